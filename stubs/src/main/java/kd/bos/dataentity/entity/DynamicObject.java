package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Stand-in for the platform: one data row of an entity, its values by field key. A referenced
 * row is a DynamicObject value, an entry a DynamicObjectCollection value.
 */
public class DynamicObject {
    private final DynamicObjectType dataEntityType;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.dataEntityType = new DynamicObjectType(entityName);
    }

    /** A copy of source's values, as a store keeps and hands out rows. */
    public DynamicObject(DynamicObject source) {
        this.dataEntityType = source.dataEntityType;
        this.values.putAll(source.values);
    }

    public DynamicObjectType getDataEntityType() {
        return dataEntityType;
    }

    /** A dotted key such as attfileid.boid reads through the referenced row; null where there is none. */
    public Object get(String key) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            return values.get(key);
        }
        Object ref = values.get(key.substring(0, dot));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(key.substring(dot + 1)) : null;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public BigDecimal getBigDecimal(String key) {
        Object value = get(key);
        return value == null ? null : new BigDecimal(value.toString());
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) values.computeIfAbsent(key, k -> new DynamicObjectCollection());
    }

    @Override
    public String toString() {
        return dataEntityType.getName() + values;
    }
}
