package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform's query filter, tested against rows in memory: "=", "in" and
 * "not in" on a property that may be dotted; an entry matches when any of its rows does, a
 * referenced row compares by its id and numbers by value.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        andFilters.add(filter);
        return this;
    }

    public boolean test(DynamicObject row) {
        if (!matches(row, property.split("\\."), 0)) {
            return false;
        }
        for (QFilter filter : andFilters) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(Object fieldValue, String[] path, int index) {
        if (fieldValue instanceof Collection) {
            for (Object row : (Collection<?>) fieldValue) {
                if (matches(row, path, index)) {
                    return true;
                }
            }
            return false;
        }
        if (index == path.length) {
            return compare(fieldValue);
        }
        return fieldValue instanceof DynamicObject && matches(((DynamicObject) fieldValue).get(path[index]), path, index + 1);
    }

    private boolean compare(Object fieldValue) {
        switch (cp) {
            case "=":
                return same(fieldValue, value);
            case "in":
                return contains(fieldValue);
            case "not in":
                return !contains(fieldValue);
            default:
                // Any operator other than "=", "in" and "not in" throws here, unlike the
                // platform's QFilter, which also accepts comparison operators such as ">" and
                // "like".
                throw new UnsupportedOperationException(cp);
        }
    }

    private boolean contains(Object fieldValue) {
        for (Object one : (Collection<?>) value) {
            if (same(fieldValue, one)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object left, Object right) {
        Object l = left instanceof DynamicObject ? ((DynamicObject) left).get("id") : left;
        Object r = right instanceof DynamicObject ? ((DynamicObject) right).get("id") : right;
        if (l instanceof Number && r instanceof Number) {
            return new BigDecimal(l.toString()).compareTo(new BigDecimal(r.toString())) == 0;
        }
        return Objects.equals(l, r);
    }
}
