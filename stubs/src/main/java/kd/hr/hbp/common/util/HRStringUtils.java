package kd.hr.hbp.common.util;

import java.util.Objects;

/**
 * Stand-in for the platform's string helper.
 */
public class HRStringUtils {
    public static boolean equals(String left, String right) {
        return Objects.equals(left, right);
    }
}
