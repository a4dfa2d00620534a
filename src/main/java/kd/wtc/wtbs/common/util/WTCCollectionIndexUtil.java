package kd.wtc.wtbs.common.util;

import java.util.List;
import java.util.Optional;

/**
 * @Description 按下标取集合元素
 */
public class WTCCollectionIndexUtil {
    /**
     * The element at index, empty when the list is null or the index is outside it.
     */
    public static <T> Optional<T> getEleFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return Optional.empty();
        }
        return Optional.ofNullable(list.get(index));
    }
}
