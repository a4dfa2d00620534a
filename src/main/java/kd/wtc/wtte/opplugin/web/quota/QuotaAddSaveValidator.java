package kd.wtc.wtte.opplugin.web.quota;

import java.util.Date;

import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/**
 * 新增额度保存校验器
 */
public class QuotaAddSaveValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            Date useStartDate = (Date) dataEntity.getValue("usestartdate");
            Date useEndDate = (Date) dataEntity.getValue("useenddate");
            // An end date on the start date passes; a missing date is not checked here.
            if (useStartDate != null && useEndDate != null && useEndDate.before(useStartDate)) {
                addErrorMessage(dataEntity, QuotaKDString.uDateError());
            }
        }
    }
}
