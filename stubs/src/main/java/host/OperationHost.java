package host;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;
import kd.wtc.wtte.opplugin.web.ex.ExRecordCancelConfirmOp;
import kd.wtc.wtte.opplugin.web.fieldscheme.DisplaySchemeSaveOp;
import kd.wtc.wtte.opplugin.web.quota.QTAddSaveOp;
import kd.wtc.wtte.opplugin.web.quota.QTDetailCarryAdjustOp;
import kd.wtc.wtte.opplugin.web.quota.QTLineDetailOp;
import kd.wtc.wtte.opplugin.web.quota.QuotaKDString;

/**
 * Stand-in for the platform's part: runs an operation plug-in through its events. Its main is the
 * project's example, one run of each job.
 */
public class OperationHost {
    public static final String QT_CARRY_ADJUST = "wtte_qtdetailcarryaj";

    /**
     * Runs op over the data entities of entityKey in the platform's order; an entity that a
     * validator gives an error message leaves the operation, and when the operation saves, the
     * rest are stored. Returns the error messages by entity.
     */
    public static Map<DynamicObject, List<String>> run(AbstractOperationServicePlugIn op, String entityKey,
            String operationKey, boolean saves, DynamicObject... dataEntities) {
        // The event args are built and dropped, so field keys a plug-in adds load nothing here,
        // whereas the platform loads those fields onto the data entities.
        op.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs addValidatorsEventArgs = new AddValidatorsEventArgs();
        op.onAddValidators(addValidatorsEventArgs);
        ExtendedDataEntity[] extendedDataEntities = new ExtendedDataEntity[dataEntities.length];
        for (int i = 0; i < dataEntities.length; i++) {
            extendedDataEntities[i] = new ExtendedDataEntity(dataEntities[i]);
        }
        Map<DynamicObject, List<String>> errors = new LinkedHashMap<>();
        for (AbstractValidator validator : addValidatorsEventArgs.getValidators()) {
            validator.setEntityKey(entityKey);
            validator.setDataEntities(extendedDataEntities);
            validator.validate();
            validator.getErrorMessages().forEach((entity, messages) ->
                    errors.computeIfAbsent(entity, k -> new ArrayList<>()).addAll(messages));
        }
        List<DynamicObject> passed = new ArrayList<>(Arrays.asList(dataEntities));
        passed.removeAll(errors.keySet());
        DynamicObject[] rest = passed.toArray(new DynamicObject[0]);
        op.beforeExecuteOperationTransaction(new BeforeOperationArgs(operationKey, rest));
        op.beginOperationTransaction(new BeginOperationTransactionArgs());
        if (saves) {
            new HRBaseServiceHelper(entityKey).update(rest);
        }
        // The run ends after endOperationTransaction; afterExecuteOperationTransaction, which the
        // platform raises once the transaction is done, is never called here.
        op.endOperationTransaction(new EndOperationTransactionArgs(rest));
        return errors;
    }

    /** A row of the entity with the given field key, value pairs. */
    public static DynamicObject row(String entityKey, Object... keyValues) {
        DynamicObject row = new DynamicObject(entityKey);
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    public static DynamicObjectCollection entries(DynamicObject... rows) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.addAll(Arrays.asList(rows));
        return entries;
    }

    public static DynamicObject[] stored(String entityKey) {
        return new HRBaseServiceHelper(entityKey).query("id", new QFilter[0]);
    }

    /** A quota generate/adjust document of attFile and quota type 701, with the given fields. */
    public static DynamicObject carryAdjust(String name, DynamicObject attFile, Object... keyValues) {
        DynamicObject document = row(QT_CARRY_ADJUST, keyValues);
        document.set("name", name);
        document.set("attfileid", attFile);
        document.set("qttypeid", row("wtp_qttype", "id", 701L));
        return document;
    }

    /** The entry row of a quota record from source DT-000 in period cycle 601. */
    public static DynamicObject quotaRecord(long detailId, int periodNum, Date crossDay) {
        return row("qtdetailcdrecd", "qtdetailid", row("wtp_qtdetail", "id", detailId), "source", "DT-000",
                "periodnum", periodNum, "periodcircleid", row("wtp_periodcircle", "id", 601L), "crossday", crossDay);
    }

    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(10086L);

        DynamicObject attFile = row("wtp_attfilebase", "id", 11L, "boid", 11L, "number", "ATT-001", "busstatus", "0");
        DynamicObject discardedFile = row("wtp_attfilebase", "id", 12L, "boid", 12L, "number", "ATT-002", "busstatus", "1");
        new HRBaseServiceHelper("wtp_attfilebase").update(new DynamicObject[]{attFile, discardedFile});
        new HRBaseServiceHelper(QT_CARRY_ADJUST).update(new DynamicObject[]{carryAdjust("已审核单据-1", attFile,
                "status", "C", "qtdetailcdrecd", entries(quotaRecord(501L, 1, null)))});
        print("定额生成/调整单据 save (" + QT_CARRY_ADJUST + ")", run(new QTDetailCarryAdjustOp(), QT_CARRY_ADJUST, "save", true,
                carryAdjust("开始延迟为0", attFile, "cdmode", "B", "cdsdelay", "1", "cdsdelayvalue", 0),
                carryAdjust("延迟生成为-1", attFile, "cdmode", "C", "cdvdelay", "1", "cdvdelayvalue", -1),
                carryAdjust("两条定额记录", attFile, "qtdetailcdrecd", entries(quotaRecord(504L, 2, null), quotaRecord(505L, 3, null))),
                carryAdjust("档案已废弃", discardedFile, "qtdetailcdrecd", entries(quotaRecord(506L, 4, null))),
                carryAdjust("同一定额记录", attFile, "qtdetailcdrecd", entries(quotaRecord(501L, 5, null))),
                carryAdjust("同一组合", attFile, "qtdetailcdrecd", entries(quotaRecord(502L, 1, null))),
                carryAdjust("正确单据", attFile, "cdmode", "B", "cdsdelay", "1", "cdsdelayvalue", 2,
                        "qtdetailcdrecd", entries(quotaRecord(503L, 6, null)))), QT_CARRY_ADJUST);

        Date shiftDate = Date.valueOf("2026-12-01");
        DynamicObject[] exRecords = new DynamicObject[3];
        DynamicObjectCollection earlierRows = new DynamicObjectCollection();
        for (int i = 0; i < exRecords.length; i++) {
            exRecords[i] = row("wtte_exrecord", "personid", 100L + i, "attitemid", 21L, "shiftdate", shiftDate,
                    "punchcardpair", 1, "attitemvalue", 8, "confirmstatus", i < 2 ? "1" : "0");
            earlierRows.add(row("wtte_exrecordconfirm", "personid", 100L + i, "attitemid", 21L, "shiftdate", shiftDate,
                    "punchcardpair", 1, "islatest", Boolean.TRUE));
        }
        new HRBaseServiceHelper("wtte_exrecordconfirm").save(earlierRows);
        print("异常记录取消确认 cancelconfirm (wtte_exrecord)", run(new ExRecordCancelConfirmOp(), "wtte_exrecord",
                "cancelconfirm", true, exRecords), "wtte_exrecord", "wtte_exrecordconfirm");

        DynamicObject firstDetail = row("wtp_qtlinedetail", "busstatus", "0");
        DynamicObject secondDetail = row("wtp_qtlinedetail", "busstatus", "0");
        QTLineDetailDBService.lineDetailDao.update(new DynamicObject[]{firstDetail, secondDetail});
        print("定额明细 discard (wtp_qtlinedetail)", run(new QTLineDetailOp(), "wtp_qtlinedetail", "discard", false,
                firstDetail, secondDetail), "wtp_qtlinedetail");
        print("定额明细 qtenable (wtp_qtlinedetail)", run(new QTLineDetailOp(), "wtp_qtlinedetail", "qtenable", false,
                firstDetail), "wtp_qtlinedetail");

        run(new DisplaySchemeSaveOp(), "wtte_displayscheme", "save", true,
                row("wtte_displayscheme", "displayname", "考勤汇总"), row("wtte_displayscheme", "displayname", "考勤明细"));
        print("字段展示方案 save (wtte_displayscheme)", run(new DisplaySchemeSaveOp(), "wtte_displayscheme", "save", true,
                row("wtte_displayscheme", "displayname", "考勤汇总")), "wtte_displayscheme");

        print("新增额度 save (wtte_qtadd)", run(new QTAddSaveOp(), "wtte_qtadd", "save", true,
                row("wtte_qtadd", "name", "年假额度", "usestartdate", Date.valueOf("2026-01-01"), "useenddate", Date.valueOf("2026-12-31")),
                row("wtte_qtadd", "name", "调休额度", "usestartdate", Date.valueOf("2026-03-01"), "useenddate", Date.valueOf("2026-03-01")),
                row("wtte_qtadd", "name", "日期颠倒", "usestartdate", Date.valueOf("2026-12-31"), "useenddate", Date.valueOf("2026-01-01"))),
                "wtte_qtadd");

        System.out.println("== QuotaKDString");
        System.out.println("  " + QuotaKDString.yearStr2IntegerError("20x6"));
        System.out.println("  " + QuotaKDString.qtTypleDisable("QT-001"));
    }

    private static void print(String title, Map<DynamicObject, List<String>> errors, String... entityKeys) {
        System.out.println("== " + title);
        errors.forEach((entity, messages) -> System.out.println("  rejected "
                + (entity.get("name") != null ? entity.get("name") : entity) + ": " + messages));
        for (String entityKey : entityKeys) {
            for (DynamicObject row : stored(entityKey)) {
                System.out.println("  stored " + row);
            }
        }
    }
}
