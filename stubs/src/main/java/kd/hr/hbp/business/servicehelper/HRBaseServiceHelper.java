package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.id.IDService;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's data service of one entity: an in-memory store per entity key for
 * the life of the JVM, keeping copies of the rows by id.
 */
public class HRBaseServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> STORES = new HashMap<>();
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(entityName);
    }

    public void save(DynamicObjectCollection dynamicObjects) {
        update(dynamicObjects.toArray(new DynamicObject[0]));
    }

    /** Stores each row in place of the stored row with its id; a row without an id gets a new one. */
    public void update(DynamicObject[] dynamicObjects) {
        Map<Long, DynamicObject> store = store();
        for (DynamicObject row : dynamicObjects) {
            if (row.getLong("id") == 0L) {
                row.set("id", IDService.get().genLongIds(1)[0]);
            }
            store.put(row.getLong("id"), new DynamicObject(row));
        }
    }

    /** The stored rows that match every filter; all their fields come back. */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject row : store().values()) {
            boolean matches = true;
            for (QFilter filter : filters) {
                matches = matches && filter.test(row);
            }
            if (matches) {
                rows.add(new DynamicObject(row));
            }
        }
        return rows.toArray(new DynamicObject[0]);
    }

    private Map<Long, DynamicObject> store() {
        return STORES.computeIfAbsent(entityName, k -> new LinkedHashMap<>());
    }
}
