/*
 * Runs the cancel-confirm operation over three exception records, two confirmed and one not. It
 * checks the rejection, the stored records and the confirm rows kept per person. Each record
 * already has a latest confirm row, saved before the run, so the test can see which rows the
 * operation retires and which it leaves.
 */
package kd.wtc.wtte.opplugin.web.ex;

import static host.OperationHost.row;
import static host.OperationHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import host.OperationHost;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class ExRecordCancelConfirmOpTest {
    @Test
    void cancelConfirmWritesOneLatestRowPerRecord() {
        // User 7 is what the new confirm rows are expected to carry as confirmpeople.
        RequestContext.get().setCurrUserId(7L);
        DynamicObject[] records = new DynamicObject[3];
        DynamicObjectCollection earlierRows = new DynamicObjectCollection();
        for (int i = 0; i < records.length; i++) {
            // Persons 200 and 201 are confirmed (status "1"); person 202, with status "0", is the
            // one the operation should refuse.
            records[i] = row("wtte_exrecord", "personid", 200L + i, "attitemid", 21L, "shiftdate", Date.valueOf("2026-12-01"),
                    "punchcardpair", 1, "confirmstatus", i < 2 ? "1" : "0");
            earlierRows.add(row("wtte_exrecordconfirm", "personid", 200L + i, "attitemid", 21L,
                    "shiftdate", Date.valueOf("2026-12-01"), "punchcardpair", 1, "islatest", Boolean.TRUE));
        }
        // Stored first so the cancel has earlier latest rows to retire; the three share attitem,
        // shift date and punch pair and differ only by person.
        new HRBaseServiceHelper("wtte_exrecordconfirm").save(earlierRows);
        // saves is true, so the host stores the two records that pass validation and leaves out
        // the third.
        Map<DynamicObject, List<String>> errors = run(new ExRecordCancelConfirmOp(), "wtte_exrecord", "cancelconfirm", true, records);
        assertEquals(Collections.singletonMap(records[2], Collections.singletonList("只允许操作已确认状态的记录。")), errors);
        // Two stored records, both now "0": the rejected record was never saved, and cancelling
        // turned "1" into "0".
        assertEquals(Arrays.asList("0", "0"), Arrays.stream(OperationHost.stored("wtte_exrecord"))
                .map(record -> record.getString("confirmstatus")).collect(Collectors.toList()));
        // personid: operatetype of its latest rows, then of its rows no longer latest.
        Map<Long, List<String>> latestRows = Arrays.stream(OperationHost.stored("wtte_exrecordconfirm"))
                .sorted((left, right) -> Boolean.compare((Boolean) right.get("islatest"), (Boolean) left.get("islatest")))
                .collect(Collectors.groupingBy(row -> row.getLong("personid"), Collectors.mapping(row ->
                        row.get("islatest") + ":" + row.getString("operatetype") + ":" + row.getLong("confirmpeople"), Collectors.toList())));
        // Sorting puts islatest true before false, and groupingBy keeps that order, so each list
        // starts with the new row; a missing confirmpeople reads as 0 and a missing operatetype as
        // null.
        assertEquals(Arrays.asList("true:1:7", "false:null:0"), latestRows.get(200L));
        assertEquals(Arrays.asList("true:1:7", "false:null:0"), latestRows.get(201L));
        // Person 202 was rejected, so its only row is the earlier one, still latest.
        assertEquals(Collections.singletonList("true:null:0"), latestRows.get(202L));
    }
}
