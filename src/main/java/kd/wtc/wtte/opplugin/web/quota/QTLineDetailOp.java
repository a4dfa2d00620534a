/*
 * Sets the busstatus of quota line details according to the operation key and writes the entities
 * through QTLineDetailDBService.lineDetailDao in the pre-transaction hook. The discard operation
 * sets busstatus to "1" and qtenable sets it to "0". Only id and busstatus are loaded on the
 * entities.
 */
package kd.wtc.wtte.opplugin.web.quota;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;

public class QTLineDetailOp extends HRDataBaseOp {
    private static final String BUSSTATUS = "busstatus";
    private static final String DISCARD_OP = "discard";
    private static final String QTENABLE_OP = "qtenable";
    private static final String INVALID_VALUE = "1";
    private static final String EFFECT_VALUE = "0";

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs preparePropertysEventArgs) {
        preparePropertysEventArgs.getFieldKeys().add("id");
        preparePropertysEventArgs.getFieldKeys().add(BUSSTATUS);
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        DynamicObject[] dynamicObjects = args.getDataEntities();
        // Any other operation key leaves busstatus as it was loaded, but the update below still
        // runs for that key.
        if (DISCARD_OP.equals(args.getOperationKey())){
            for(DynamicObject dy:dynamicObjects){
                dy.set(BUSSTATUS,INVALID_VALUE);
            }
        }else if (QTENABLE_OP.equals(args.getOperationKey())){
            for(DynamicObject dy:dynamicObjects){
                dy.set(BUSSTATUS,EFFECT_VALUE);
            }
        }
        // The write happens here through the dao in the pre-transaction hook, whatever the key.
        // For a discard of two lines, both are stored with busstatus "1".
        QTLineDetailDBService.lineDetailDao.update(dynamicObjects);
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
    }
}
