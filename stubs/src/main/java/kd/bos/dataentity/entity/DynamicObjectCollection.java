package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * Stand-in for the platform: the rows of an entry, or any list of data rows.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
