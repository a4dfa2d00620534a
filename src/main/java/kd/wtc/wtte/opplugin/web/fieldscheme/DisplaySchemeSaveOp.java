/*
 * Save operation that registers DisplaySchemeValidator and adds displayname to the loaded fields,
 * so the operation's entities carry that value.
 */
package kd.wtc.wtte.opplugin.web.fieldscheme;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

/**
 * 字段展示方案op
 *
 */
public class DisplaySchemeSaveOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new DisplaySchemeValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        args.getFieldKeys().add("displayname");
    }

}
