/*
 * Plugs quota generate/adjust documents into the operation pipeline. Field preparation names what
 * the document check reads, and validator registration then adds that check.
 */
package kd.wtc.wtte.opplugin.web.quota;

import com.google.common.collect.Lists;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtte.opplugin.web.quota.validator.QTDetailCarryAdjustValidator;

/**
 * 定额生成/调整单据op
 *
 */
public class QTDetailCarryAdjustOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        // Calling super first keeps the base fields, and the keys below only extend them; the
        // dotted qtdetailcdrecd keys are entry fields, and attfileid.number feeds the discard
        // message.
        super.onPreparePropertys(args);
        // The fields QTDetailCarryAdjustValidator reads.
        args.getFieldKeys().addAll(Lists.newArrayList("id", "name", "cdmode",
                "cdsdelay", "cdsdelayvalue", "cdedelay", "cdedelayvalue",
                "cdtype", "cdvalue", "cdvdelay", "cdvdelayvalue",
                "attfileid.boid", "attfileid.number", "qttypeid.id", "qtdetailcdrecd",
                "qtdetailcdrecd.qtdetailid", "qtdetailcdrecd.source", "qtdetailcdrecd.periodnum",
                "qtdetailcdrecd.periodcircleid", "qtdetailcdrecd.crossday"));
    }

    /**
     * Adds QTDetailCarryAdjustValidator after the base validators.
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        // A new validator instance on each call, so nothing carries over between operations.
        args.addValidator(new QTDetailCarryAdjustValidator());
    }
}
