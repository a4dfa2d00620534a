/*
 * Save operation for quota records. It registers QuotaAddSaveValidator and adds fields to the set
 * loaded on each entity, so the entities carry their entry rows and selected values from
 * attfilebase and quotatype, plus name, org and the generation and use dates. The two transaction
 * hooks add no behaviour beyond the base class.
 */
package kd.wtc.wtte.opplugin.web.quota;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

/**
 * 新增额度保存op
 *
 */
public class QTAddSaveOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new QuotaAddSaveValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs preparePropertysEventArgs) {
        // entryentity brings in the entry rows. The dotted keys load single properties of the
        // referenced attfilebase and quotatype objects, with attfilebase.attperson.id reaching two
        // levels deep. The attfilebase reference itself is also loaded.
        preparePropertysEventArgs.getFieldKeys().add("entryentity");
        preparePropertysEventArgs.getFieldKeys().add("attfilebase.boid");
        preparePropertysEventArgs.getFieldKeys().add("attfilebase.number");
        preparePropertysEventArgs.getFieldKeys().add("attfilebase");
        preparePropertysEventArgs.getFieldKeys().add("name");
        preparePropertysEventArgs.getFieldKeys().add("attfilebase.attperson.id");
        preparePropertysEventArgs.getFieldKeys().add("genestartdate");
        preparePropertysEventArgs.getFieldKeys().add("useenddate");
        preparePropertysEventArgs.getFieldKeys().add("usestartdate");
        preparePropertysEventArgs.getFieldKeys().add("quotatype.id");
        preparePropertysEventArgs.getFieldKeys().add("quotatype.name");
        preparePropertysEventArgs.getFieldKeys().add("attfilebase.name");
        preparePropertysEventArgs.getFieldKeys().add("org");
    }

    /**
     * This hook and beginOperationTransaction below only call the base class.
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
    }
}
