/*
 * Checks the quota generate/adjust validator through its operation. The cases cover positive delay
 * and adjust values by mode, at most one quota record per document, a live attendance file, and a
 * quota record or period combination not already handled by an audited document. Helpers put
 * attendance files and earlier documents straight into the store, and submit stores nothing, so
 * each case is judged only against what the helpers stored.
 */
package kd.wtc.wtte.opplugin.web.quota;

import static host.OperationHost.QT_CARRY_ADJUST;
import static host.OperationHost.carryAdjust;
import static host.OperationHost.entries;
import static host.OperationHost.quotaRecord;
import static host.OperationHost.row;
import static host.OperationHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.OperationHost;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QTDetailCarryAdjustOpTest {
    /**
     * Stored with id equal to boid and number ATT-<boid>, so the discard query finds it by boid
     * and the message can show the number.
     */
    private static DynamicObject attFile(long boid, String busStatus) {
        DynamicObject attFile = row("wtp_attfilebase", "id", boid, "boid", boid, "number", "ATT-" + boid, "busstatus", busStatus);
        new HRBaseServiceHelper("wtp_attfilebase").update(new DynamicObject[]{attFile});
        return attFile;
    }

    /**
     * Written to the store without running the operation, so these documents skip validation;
     * their status tells audited ("C") from not audited ("A").
     */
    private static void audited(DynamicObject... documents) {
        new HRBaseServiceHelper(QT_CARRY_ADJUST).update(documents);
    }

    private static Map<DynamicObject, List<String>> validate(DynamicObject... documents) {
        return run(new QTDetailCarryAdjustOp(), QT_CARRY_ADJUST, "submit", false, documents);
    }

    @Test
    void saveKeepsCorrectDocumentAndRejectsWrongOne() {
        DynamicObject attFile = attFile(11L, "0");
        DynamicObject wrong = carryAdjust("wrong", attFile, "cdmode", "B", "cdsdelay", "1", "cdsdelayvalue", 0);
        DynamicObject correct = carryAdjust("correct", attFile, "cdmode", "B", "cdsdelay", "1", "cdsdelayvalue", 2,
                "qtdetailcdrecd", entries(quotaRecord(1101L, 1, null)));
        Map<DynamicObject, List<String>> errors = run(new QTDetailCarryAdjustOp(), QT_CARRY_ADJUST, "save", true, wrong, correct);
        assertEquals(Collections.singletonMap(wrong, Collections.singletonList("“开始延迟天数”应大于0。")), errors);
        assertEquals(1, Arrays.stream(OperationHost.stored(QT_CARRY_ADJUST))
                .filter(document -> "correct".equals(document.getString("name"))).count());
    }

    @Test
    void valuesAboveZeroByMode() {
        DynamicObject attFile = attFile(21L, "0");
        // Mode B fails three ways, in this order: start delay flagged with 0, end delay flagged
        // with no value, and type A with -1. A missing value counts as not above zero.
        DynamicObject modeB = carryAdjust("B", attFile, "cdmode", "B", "cdsdelay", "1", "cdsdelayvalue", 0,
                "cdedelay", "1", "cdtype", "A", "cdvalue", -1);
        // No error here: an unflagged start delay, type B with 0 and a flagged generate delay are
        // not checked in mode B.
        DynamicObject modeBUnflagged = carryAdjust("B0", attFile, "cdmode", "B", "cdsdelay", "0", "cdsdelayvalue", 0,
                "cdtype", "B", "cdvalue", 0, "cdvdelay", "1");
        // Mode C fails only on the flagged generate delay of 0; a flagged start delay and type A
        // with no values pass here.
        DynamicObject modeC = carryAdjust("C", attFile, "cdmode", "C", "cdvdelay", "1", "cdvdelayvalue", 0,
                "cdsdelay", "1", "cdtype", "A");
        // 0.5 passes, so any value above zero is enough.
        DynamicObject modeCPositive = carryAdjust("C1", attFile, "cdmode", "C", "cdvdelay", "1", "cdvdelayvalue", 0.5);
        Map<DynamicObject, List<String>> errors = validate(modeB, modeBUnflagged, modeC, modeCPositive);
        assertEquals(Arrays.asList("“开始延迟天数”应大于0。", "“结束延迟天数”应大于0。", "“调整天数”应大于0。"), errors.get(modeB));
        assertEquals(Collections.singletonList("“延迟生成天数”应大于0。"), errors.get(modeC));
        assertEquals(2, errors.size());
    }

    @Test
    void oneQuotaRecordAndLiveAttFile() {
        DynamicObject discarded = attFile(32L, "1");
        DynamicObject twoRecords = carryAdjust("two", attFile(31L, "0"),
                "qtdetailcdrecd", entries(quotaRecord(3101L, 1, null), quotaRecord(3102L, 2, null)));
        DynamicObject onDiscarded = carryAdjust("discarded", discarded, "qtdetailcdrecd", entries(quotaRecord(3103L, 1, null)));
        // No quota record on the discarded file gives no error, so the discard message only comes
        // with a chosen record.
        DynamicObject noRecord = carryAdjust("none", discarded);
        Map<DynamicObject, List<String>> errors = validate(twoRecords, onDiscarded, noRecord);
        assertEquals(Collections.singletonList("一张单据最多只能选择一条定额记录。"), errors.get(twoRecords));
        assertEquals(Collections.singletonList("考勤档案ATT-32已废弃。"), errors.get(onDiscarded));
        assertEquals(2, errors.size());
    }

    @Test
    void quotaRecordHandledByOneAuditedDocument() {
        DynamicObject attFile = attFile(41L, "0");
        Date crossDay = Date.valueOf("2026-12-05");
        // 审核-1 is audited with detail 4101, period 1 and a cross day; 审核-2 is audited with detail
        // 4102, period 2 and no cross day; 未审核, with 4103, is not audited.
        audited(carryAdjust("审核-1", attFile, "status", "C", "qtdetailcdrecd", entries(quotaRecord(4101L, 1, crossDay))),
                carryAdjust("审核-2", attFile, "status", "C", "qtdetailcdrecd", entries(quotaRecord(4102L, 2, null))),
                carryAdjust("未审核", attFile, "status", "A", "qtdetailcdrecd", entries(quotaRecord(4103L, 3, null))));
        // The same detail with another period number still clashes, so the detail alone is enough.
        DynamicObject sameRecord = carryAdjust("same", attFile, "qtdetailcdrecd", entries(quotaRecord(4101L, 9, null)));
        // 4103 is held only by an unaudited document, so it passes.
        DynamicObject unaudited = carryAdjust("unaudited", attFile, "qtdetailcdrecd", entries(quotaRecord(4103L, 8, null)));
        // A new detail with period 1 and an equal but separate cross day clashes with 审核-1, so the
        // cross day is compared by value.
        DynamicObject equalCrossDay = carryAdjust("equal", attFile,
                "qtdetailcdrecd", entries(quotaRecord(4111L, 1, Date.valueOf("2026-12-05"))));
        // Period 2 without a cross day matches 审核-2, whose day is also empty.
        DynamicObject bothEmpty = carryAdjust("bothEmpty", attFile, "qtdetailcdrecd", entries(quotaRecord(4112L, 2, null)));
        // Period 1 without a cross day misses 审核-1, which has one; otherDay likewise has a day
        // where 审核-2 has none.
        DynamicObject oneEmpty = carryAdjust("oneEmpty", attFile, "qtdetailcdrecd", entries(quotaRecord(4113L, 1, null)));
        DynamicObject otherDay = carryAdjust("otherDay", attFile,
                "qtdetailcdrecd", entries(quotaRecord(4114L, 2, Date.valueOf("2026-12-06"))));
        Map<DynamicObject, List<String>> errors = validate(sameRecord, unaudited, equalCrossDay, bothEmpty, oneEmpty, otherDay);
        assertEquals(Collections.singletonList("该定额记录已被已审核的单据审核-1处理。"), errors.get(sameRecord));
        assertEquals(Collections.singletonList("该定额记录已被已审核的单据审核-1处理。"), errors.get(equalCrossDay));
        assertEquals(Collections.singletonList("该定额记录已被已审核的单据审核-2处理。"), errors.get(bothEmpty));
        assertEquals(3, errors.size());
    }
}
