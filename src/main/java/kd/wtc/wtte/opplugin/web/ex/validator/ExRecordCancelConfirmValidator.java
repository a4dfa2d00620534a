/*
 * Checks the cancel-confirm operation by adding an error for each entity whose confirmstatus is
 * not the string "1". The error message states that only records in confirmed status may be
 * operated on.
 */
package kd.wtc.wtte.opplugin.web.ex.validator;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

public class ExRecordCancelConfirmValidator extends HRDataBaseValidator {


    @Override
    public void validate() {
        super.validate();
        for(ExtendedDataEntity dataEntity : getDataEntities()){
            String confirmStatus = (String) dataEntity.getValue("confirmstatus");
            if (!HRStringUtils.equals(confirmStatus,"1")){
                addErrorMessage(dataEntity,ResManager.loadKDString("只允许操作已确认状态的记录。","ExRecordCancelConfirmValidator_0","wtc-wtte-opplugin",new Object[0]));
            }

        }
    }
}
