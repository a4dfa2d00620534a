/*
 * Runs the quota line detail discard and enable operations and the new-quota save, then checks two
 * message helpers. Results are read back from the store, where the operation should have written
 * them.
 */
package kd.wtc.wtte.opplugin.web.quota;

import static host.OperationHost.row;
import static host.OperationHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;

class QuotaOpTest {
    /**
     * Reads the stored row by id rather than the passed object, so the assertion shows what was
     * written; [0] throws if the row is not stored.
     */
    private static String storedBusStatus(DynamicObject lineDetail) {
        return QTLineDetailDBService.lineDetailDao.query("busstatus",
                new QFilter[]{new QFilter("id", "=", lineDetail.getLong("id"))})[0].getString("busstatus");
    }

    @Test
    void discardAndEnableLineDetails() {
        DynamicObject first = row("wtp_qtlinedetail", "busstatus", "0");
        DynamicObject second = row("wtp_qtlinedetail", "busstatus", "0");
        QTLineDetailDBService.lineDetailDao.update(new DynamicObject[]{first, second});
        // saves is false, so the host writes nothing and the new busstatus must come from the
        // operation itself.
        run(new QTLineDetailOp(), "wtp_qtlinedetail", "discard", false, first, second);
        assertEquals("1", storedBusStatus(first));
        assertEquals("1", storedBusStatus(second));
        // Enabling only first leaves second discarded, so the operation touches just the rows it
        // is given.
        run(new QTLineDetailOp(), "wtp_qtlinedetail", "qtenable", false, first);
        assertEquals("0", storedBusStatus(first));
        assertEquals("1", storedBusStatus(second));
    }

    @Test
    void saveNewQuotaWithUseDatesInOrder() {
        // Start and end on the same day pass, so equal dates are allowed.
        DynamicObject inOrder = row("wtte_qtadd", "name", "in order",
                "usestartdate", Date.valueOf("2026-03-01"), "useenddate", Date.valueOf("2026-03-01"));
        DynamicObject reversed = row("wtte_qtadd", "name", "reversed",
                "usestartdate", Date.valueOf("2026-12-31"), "useenddate", Date.valueOf("2026-01-01"));
        Map<DynamicObject, List<String>> errors = run(new QTAddSaveOp(), "wtte_qtadd", "save", true, inOrder, reversed);
        assertEquals(Collections.singletonMap(reversed, Collections.singletonList("使用结束日期应晚于或等于使用开始日期。")), errors);
        // Only "in order" is stored; the reversed one was rejected before the save.
        assertEquals(1, new HRBaseServiceHelper("wtte_qtadd").query("id",
                new QFilter[]{new QFilter("name", "in", Collections.singleton("in order"))}).length);
    }

    @Test
    void quotaTextsTakeTheCallersValue() {
        // The caller's text fills the placeholder as is, even when it is not a valid year.
        assertEquals("年份：20x6格式不正确，范围[0,2999]。", QuotaKDString.yearStr2IntegerError("20x6"));
        assertEquals("QT-001已被禁用，无法导入。", QuotaKDString.qtTypleDisable("QT-001"));
    }
}
