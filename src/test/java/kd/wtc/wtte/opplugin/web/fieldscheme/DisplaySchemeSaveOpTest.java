/*
 * Saves display schemes through the save operation. The test checks that a display name can be
 * taken only once among stored schemes, while a scheme may still be saved again under its own
 * name.
 */
package kd.wtc.wtte.opplugin.web.fieldscheme;

import static host.OperationHost.row;
import static host.OperationHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.OperationHost;
import kd.bos.dataentity.entity.DynamicObject;

class DisplaySchemeSaveOpTest {
    @Test
    void saveRejectsTakenDisplayName() {
        DynamicObject first = row("wtte_displayscheme", "displayname", "考勤汇总");
        // Two distinct names in one batch both pass and are stored.
        assertTrue(run(new DisplaySchemeSaveOp(), "wtte_displayscheme", "save", true,
                first, row("wtte_displayscheme", "displayname", "考勤明细")).isEmpty());
        // Saving a stored scheme again under its own id passes.
        assertTrue(run(new DisplaySchemeSaveOp(), "wtte_displayscheme", "save", true, first).isEmpty());
        // A new row with a taken name has no id of its own to exclude, so the stored first scheme
        // matches.
        DynamicObject same = row("wtte_displayscheme", "displayname", "考勤汇总");
        Map<DynamicObject, List<String>> errors = run(new DisplaySchemeSaveOp(), "wtte_displayscheme", "save", true, same);
        assertEquals(Collections.singletonMap(same, Collections.singletonList("展示名称“考勤汇总”已存在。")), errors);
        // Two rows, not three: the rejected one was not saved, and the resave of first replaced
        // its row rather than adding one.
        assertEquals(2, OperationHost.stored("wtte_displayscheme").length);
    }
}
