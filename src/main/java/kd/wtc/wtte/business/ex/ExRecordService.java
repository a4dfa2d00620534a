package kd.wtc.wtte.business.ex;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description 异常记录服务
 */
public class ExRecordService {
    /**
     * The fields that name one exception record in its confirm rows.
     */
    private static final String[] RECORD_KEYS = {"personid", "attitemid", "shiftdate", "punchcardpair"};

    /**
     * The rows passed in were just saved as latest: every other confirm row that is still latest
     * for the same exception record is set to not latest and saved.
     */
    public static void updateConfirmRecord2Old(DynamicObjectCollection confirmCollection) {
        HRBaseServiceHelper exRecordConfirmService = new HRBaseServiceHelper("wtte_exrecordconfirm");
        Set<Long> ids = new HashSet<>(confirmCollection.size());
        for (DynamicObject confirmDyn : confirmCollection) {
            ids.add(confirmDyn.getLong("id"));
        }
        DynamicObjectCollection oldCollection = new DynamicObjectCollection();
        for (DynamicObject confirmDyn : confirmCollection) {
            QFilter qFilter = new QFilter("islatest", "=", Boolean.TRUE);
            qFilter.and(new QFilter("id", "not in", ids));
            for (String key : RECORD_KEYS) {
                qFilter.and(new QFilter(key, "=", confirmDyn.get(key)));
            }
            for (DynamicObject oldDyn : exRecordConfirmService.query("id,islatest", new QFilter[]{qFilter})) {
                oldDyn.set("islatest", Boolean.FALSE);
                oldCollection.add(oldDyn);
            }
        }
        exRecordConfirmService.save(oldCollection);
    }
}
