/*
 * Rejects a display scheme whose display name is already held by a stored record of the same
 * entity. Each entity is checked with its own query against the store.
 */
package kd.wtc.wtte.opplugin.web.fieldscheme;

import java.util.Collections;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/**
 * 字段展示方案校验器：展示名称不可重复
 */
public class DisplaySchemeValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        // The caller's entity key picks the store, so the check is against stored rows only and
        // does not compare unsaved schemes in one batch with each other.
        HRBaseServiceHelper schemeService = new HRBaseServiceHelper(getEntityKey());
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            String displayName = (String) dataEntity.getValue("displayname");
            // Another stored record of this entity, any other id, with the same display name.
            QFilter qFilter = new QFilter("displayname", "=", displayName);
            // A new entity has no stored id to exclude, while a stored one excludes only itself,
            // which lets a resave keep its own name.
            qFilter.and(new QFilter("id", "not in", Collections.singleton(dataEntity.getDataEntity().getLong("id"))));
            if (schemeService.query("id", new QFilter[]{qFilter}).length > 0) {
                addErrorMessage(dataEntity, ResManager.loadKDString("展示名称“{0}”已存在。",
                        "DisplaySchemeValidator_0", "wtc-wtte-opplugin", displayName));
            }
        }
    }
}
