package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's id service: ids never handed out before in this JVM.
 */
public class IDService {
    private static final IDService SERVICE = new IDService();
    private final AtomicLong nextId = new AtomicLong(1_000_000L);

    public static IDService get() {
        return SERVICE;
    }

    public long[] genLongIds(int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = nextId.getAndIncrement();
        }
        return ids;
    }
}
