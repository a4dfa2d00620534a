/*
 * Cancels the confirmation of exception records. A validator lets through only records whose
 * confirmstatus is "1", and each record's confirmstatus is set to "0" before the transaction. When
 * the transaction ends, one new wtte_exrecordconfirm row is built per record, with operatetype
 * CANCEL_CONFIRM and islatest true, and saved. The saved rows are then passed to
 * ExRecordService.updateConfirmRecord2Old.
 */
package kd.wtc.wtte.opplugin.web.ex;

import java.time.LocalDateTime;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.id.IDService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import com.google.common.collect.Lists;
import kd.wtc.wtbs.wtte.common.enums.ExConfirmOperateTypeEnum;
import kd.wtc.wtte.business.ex.ExRecordService;
import kd.wtc.wtte.opplugin.web.ex.validator.ExRecordCancelConfirmValidator;

public class ExRecordCancelConfirmOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        // List every field that is copied into the confirm row in endOperationTransaction here,
        // plus confirmstatus, which the validator reads and the next hook rewrites; a field
        // missing from this list would not be loaded on the entities.
        args.getFieldKeys().addAll(Lists.newArrayList("recorddate",
                "punchcardpair", "calversion",
                "personid", "attitemvalue",
                "attitemid", "shiftdate", "id", "confirmstatus"));
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs eventArgs) {
        super.onAddValidators(eventArgs);
        eventArgs.addValidator(new ExRecordCancelConfirmValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        // Only the entities in memory are changed here; this hook itself saves nothing.
        for(DynamicObject entity:args.getDataEntities()){
            // 改确认状态为 未确认
            entity.set("confirmstatus","0");
        }
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs event) {
        HRBaseServiceHelper exRecordConfirmService = new HRBaseServiceHelper("wtte_exrecordconfirm");

        DynamicObject[] dataEntities = event.getDataEntities();
        // The ids are fetched in one batch sized to the entity count, and idIndex steps through
        // them with the loop, so with two records the first gets genLongIds[0] and the second
        // genLongIds[1].
        long[] genLongIds = IDService.get().genLongIds(dataEntities.length);
        int idIndex = 0;
        // The current user is read once and set as confirmpeople on every confirm row.
        Long userId = RequestContext.get().getCurrUserId();
        DynamicObjectCollection confirmCollection = new DynamicObjectCollection();
        for (DynamicObject dynamicObject : dataEntities) {
            long id = genLongIds[idIndex++];
            // Each row starts empty from the wtte_exrecordconfirm entity and takes the record's
            // data fields unchanged; confirmtime is read from the clock separately for each row.
            DynamicObject confirmDyn = exRecordConfirmService.generateEmptyDynamicObject();
            confirmDyn.set("confirmpeople", userId);
            confirmDyn.set("confirmtime", HRDateTimeUtils.localDateTime2Date(LocalDateTime.now()));
            confirmDyn.set("recorddate", dynamicObject.get("recorddate"));
            confirmDyn.set("punchcardpair", dynamicObject.get("punchcardpair"));
            confirmDyn.set("calversion", dynamicObject.get("calversion"));
            confirmDyn.set("personid", dynamicObject.get("personid"));
            confirmDyn.set("attitemvalue", dynamicObject.get("attitemvalue"));
            confirmDyn.set("attitemid", dynamicObject.get("attitemid"));
            confirmDyn.set("shiftdate", dynamicObject.get("shiftdate"));
            confirmDyn.set("id", id);
            // Marks the row as latest and tags it with the cancel-confirm operation code rather
            // than a confirm code.
            confirmDyn.set("islatest", Boolean.TRUE);
            confirmDyn.set("operatetype", ExConfirmOperateTypeEnum.CANCEL_CONFIRM.getCode());
            confirmCollection.add(confirmDyn);
        }
        // The collection is saved before it is passed to updateConfirmRecord2Old, so that call
        // receives rows that already carry their generated ids.
        exRecordConfirmService.save(confirmCollection);
        ExRecordService.updateConfirmRecord2Old(confirmCollection);
    }
}
