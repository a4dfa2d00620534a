/*
 * Validates quota carry/adjust bills before an operation is saved or submitted. The checks run in
 * two stages: first, each bill's mode-specific numeric fields must be greater than zero; then the
 * bills are checked against audited bills (status "C") already stored through the
 * "wtte_qtdetailcarryaj" service. In doValidate, each bill's first "qtdetailcdrecd" entry is
 * mapped by its quota detail id. doValidateOnlyById runs first and removes the bills it flags from
 * the shared map, so doValidateOnlyByType never reports them a second time. doValidateOnlyByType
 * then groups the remaining "DT-000" bills by attendance file, quota type, period number and
 * cycle, and compares their cross days.
 */
package kd.wtc.wtte.opplugin.web.quota.validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.wtc.wtbs.common.util.WTCCollectionIndexUtil;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import kd.wtc.wtte.business.quota.QuotaDetailService;
import kd.wtc.wtte.business.quota.QuotaKDStringHelper;

/**
 * @Description 定额生成/调整校验器
 */
public class QTDetailCarryAdjustValidator extends HRDataBaseValidator {
    /**
     * 定额调整/生成单据服务
     */
    HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtte_qtdetailcarryaj");
    /**
     * Separator for the composite key built in doValidateOnlyByType; for example, file 11, type
     * 22, period 3 and cycle 44 give the key "11_22_3_44".
     */
    private static final String SPLIT_STR = "_";

    /**
     * The field checks run over every entity first, and the database uniqueness checks run only
     * when there is at least one entity to check.
     */
    @Override
    public void validate() {
        super.validate();
        numberValueMustInputValidate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        if (dataEntities != null && dataEntities.length > 0) {
            doValidate(dataEntities);
        }
    }

    /**
     * 勾选延迟或调整方式为普通天数时，对应的数值字段必须大于0。
     */
    private void numberValueMustInputValidate() {
        // String flags such as "cdsdelay" count as ticked only when their value is "1".
        for (ExtendedDataEntity extDataEntity : this.getDataEntities()) {
            DynamicObject dataEntity = extDataEntity.getDataEntity();
            String cdMode = dataEntity.getString("cdmode");
            // Mode "B" checks the start-delay and end-delay values and, for adjustment type "A",
            // the day value. Mode "C" checks only the "cdvdelayvalue" field. Any other mode gets
            // no numeric check.
            if ("B".equals(cdMode)) {
                String cdSDelay = dataEntity.getString("cdsdelay");
                //延迟生成勾选了
                if ("1".equals(cdSDelay)) {
                    validateNumberFieldGT0(extDataEntity, dataEntity, "cdsdelayvalue");
                }
                String cdEDelay = dataEntity.getString("cdedelay");
                if ("1".equals(cdEDelay)) {
                    validateNumberFieldGT0(extDataEntity, dataEntity, "cdedelayvalue");
                }

                /* 调整方式为普通天数 */
                String cdtype = dataEntity.getString("cdtype");
                if ("A".equals(cdtype)) {
                    validateNumberFieldGT0(extDataEntity, dataEntity, "cdvalue");
                }
            } else if ("C".equals(cdMode)) {
                String cdvDelay = dataEntity.getString("cdvdelay");
                //延迟生成勾选了
                if ("1".equals(cdvDelay)) {
                    validateNumberFieldGT0(extDataEntity, dataEntity, "cdvdelayvalue");
                }
            }
        }
    }

    private void validateNumberFieldGT0(ExtendedDataEntity extDataEntity, DynamicObject dataEntity, String numberField) {
        BigDecimal numberVal = dataEntity.getBigDecimal(numberField);
        // A null value, zero or a negative value fails; for example, 0 gives a compareTo result of
        // 0, which is >= 0, so it is flagged, while 0.5 gives -1 and passes.
        if (numberVal == null || BigDecimal.ZERO.compareTo(numberVal) >= 0) {
            IDataEntityProperty field = dataEntity.getDataEntityType().getProperties().get(numberField);
            // If the property can't be found, an error is still recorded, but with an empty
            // message.
            addErrorMessage(extDataEntity, field == null ? "" : getValueGT0Tip(field.getDisplayName().getLocaleValue()));
        }
    }

    /** “{0}”应大于0。*/
    private String getValueGT0Tip(String fieldName) {
        return ResManager.loadKDString("“{0}”应大于0。",
                "QTDetailCarryAdjustValidator_0",
                "wtc-wtte-opplugin", fieldName);
    }

    /**
     * Collects the ids of every bill in the batch and maps each bill's first entry's detail id to
     * that bill; the two uniqueness checks below then read this map.
     */
    private void doValidate(final ExtendedDataEntity[] dataEntities) {
        Map<Long, ExtendedDataEntity> map = new HashMap<>();
        Set<Long> ids = Sets.newHashSetWithExpectedSize(dataEntities.length);
        // The set holds the attendance file boids that QuotaDetailService reports as discarded;
        // each bill's "attfileid.boid" is compared against it.
        Set<Long> disCardFile = QuotaDetailService.getDisCardAttFile(dataEntities);
        for (int index = 0; index < dataEntities.length; index++) {
            ExtendedDataEntity dataEntity = dataEntities[index];
            DynamicObject dynamicObject = dataEntity.getDataEntity();
            // The id is added before the empty-entry check, so every bill in the batch is later
            // excluded from the stored-bill queries, even a bill with no entries.
            ids.add(dynamicObject.getLong("id"));
            DynamicObjectCollection dynamicObjects = dynamicObject.getDynamicObjectCollection("qtdetailcdrecd");
            if(CollectionUtils.isEmpty(dynamicObjects)){
                continue;
            }
            // A bill with several entries gets an error but is still checked further, using only
            // its first entry.
            if(dynamicObjects.size() > 1){
                addErrorMessage(dataEntity, QuotaKDStringHelper.mostOne());
            }
            if (disCardFile.contains(dynamicObject.getLong("attfileid.boid"))) {
                addErrorMessage(dataEntity, QuotaKDStringHelper.errorAttFileDiscard(dynamicObject.getString("attfileid.number")));
            }
            Long detailId = dynamicObjects.get(0).getLong("qtdetailid.id");
            // If two bills share a detail id, the later one replaces the earlier one in the map,
            // so only the later one reaches the stored-bill checks.
            map.put(detailId, dataEntity);
        }
        // The order matters: doValidateOnlyById removes the bills it flags from the map, which
        // keeps them out of doValidateOnlyByType.
        doValidateOnlyById(map, ids);
        doValidateOnlyByType(map, ids);
    }

    /**
     * 一个定额记录（数据层面）只能被一个定额处理单据选中。
     */
    private void doValidateOnlyById(Map<Long, ExtendedDataEntity> map, Set<Long> ids){
        QFilter qFilter = new QFilter("qtdetailcdrecd.qtdetailid", "in", map.keySet());
        qFilter.and(new QFilter("status", "=", "C"));
        if(!CollectionUtils.isEmpty(ids)){
            // Excluding the batch's own ids stops a bill that is already stored from conflicting
            // with its own saved copy.
            qFilter.and(new QFilter("id", "not in", ids));
        }
        DynamicObject[] tagArr = hrBaseServiceHelper.query("id,name,number,qtdetailcdrecd.qtdetailid", new QFilter[]{qFilter});
        if (tagArr == null || tagArr.length == 0) {
            return;
        }
        for (int index = 0; index < tagArr.length; index++) {
            DynamicObject dynamicObject = tagArr[index];
            DynamicObjectCollection dynamicObjects = dynamicObject.getDynamicObjectCollection("qtdetailcdrecd");
            if(CollectionUtils.isEmpty(dynamicObjects)){
                continue;
            }

            Long detailId = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()?
                    WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getLong("qtdetailid.id") : null;
            if(map.containsKey(detailId)){
                // Removing the entry means that each batch bill gets at most one error here, even
                // when several audited bills reference the same detail.
                ExtendedDataEntity dataEntity = map.remove(detailId);
                addErrorMessage(dataEntity, QuotaKDStringHelper.onlyOne(dynamicObject.getString("name")));
            }
        }
    }

    /**
     * 考勤档案 + 定额类型 + 周期 + 期间 + 交叉日的组合，仅允许被一个已审核的定额调整/生成单据处理。
     */
    private void doValidateOnlyByType(Map<Long, ExtendedDataEntity> map, Set<Long> ids){
        Set<Long> attFileBoids = Sets.newHashSetWithExpectedSize(map.size());
        Set<Long> qttypeids = Sets.newHashSetWithExpectedSize(map.size());
        Set<Integer> periodnums = Sets.newHashSetWithExpectedSize(map.size());
        Set<Long> periodcircleids = Sets.newHashSetWithExpectedSize(map.size());
        // Bills with the same composite key are grouped in one list, so one stored bill can be
        // reported against several batch bills.
        Map<String, List<ExtendedDataEntity>> dyMap = Maps.newHashMapWithExpectedSize(map.size());
        for (Map.Entry<Long, ExtendedDataEntity> entry : map.entrySet()) {
            ExtendedDataEntity dataEntity = entry.getValue();
            DynamicObject dynamicObject = dataEntity.getDataEntity();
            DynamicObjectCollection dynamicObjects = dynamicObject.getDynamicObjectCollection("qtdetailcdrecd");
            String source = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()?
                    WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getString("source") : null;
            // Only entries whose source is "DT-000" take part in this check; bills from other
            // sources are skipped.
            if(!"DT-000".equals(source)){
                continue;
            }
            Long attFileBoid = dynamicObject.getLong("attfileid.boid");
            attFileBoids.add(attFileBoid);
            Long qttypeid = dynamicObject.getLong("qttypeid.id");
            qttypeids.add(qttypeid);
            if(!WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()){
                return;
            }
            int periodnum = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getInt("periodnum");
            periodnums.add(periodnum);
            Long periodcircleid = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()?
                    WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getLong("periodcircleid.id") : null;
            periodcircleids.add(periodcircleid);
            String key = attFileBoid + SPLIT_STR + qttypeid + SPLIT_STR + periodnum + SPLIT_STR + periodcircleid;
            List<ExtendedDataEntity> extendedDataEntities = dyMap.get(key);
            if(extendedDataEntities != null){
                extendedDataEntities.add(dataEntity);
            }else{
                dyMap.put(key, new ArrayList<>(Collections.singletonList(dataEntity)));
            }
        }

        // Each key part is filtered with its own IN condition, so combinations can come back that
        // no batch bill has. For example, a batch holding (1,10,3,5) and (2,20,4,6) may return a
        // stored bill keyed (1,20,3,6); its key is not in dyMap, so it is skipped below.
        QFilter dyQFilter = new QFilter("attfileid.boid", "in", attFileBoids);
        dyQFilter.and(new QFilter("qttypeid", "in", qttypeids));
        dyQFilter.and(new QFilter("qtdetailcdrecd.periodnum", "in", periodnums));
        dyQFilter.and(new QFilter("qtdetailcdrecd.periodcircleid", "in", periodcircleids));
        dyQFilter.and(new QFilter("qtdetailcdrecd.source", "=", "DT-000"));
        dyQFilter.and(new QFilter("status", "=", "C"));
        if(!CollectionUtils.isEmpty(ids)){
            dyQFilter.and(new QFilter("id", "not in", ids));
        }
        DynamicObject[] dyTagArr = hrBaseServiceHelper.query("id,name,number,attfileid.boid,qtdetailcdrecd.qtdetailid," +
                "qttypeid.id,qtdetailcdrecd.periodnum,qtdetailcdrecd.periodcircleid,qtdetailcdrecd.crossday",
                new QFilter[]{dyQFilter});
        if (dyTagArr == null || dyTagArr.length == 0) {
            return;
        }

        for (int index = 0; index < dyTagArr.length; index++) {
            DynamicObject dynamicObject = dyTagArr[index];
            DynamicObjectCollection dynamicObjects = dynamicObject.getDynamicObjectCollection("qtdetailcdrecd");
            if(CollectionUtils.isEmpty(dynamicObjects)){
                continue;
            }
            Long attFileBoid = dynamicObject.getLong("attfileid.boid");
            Long qttypeid = dynamicObject.getLong("qttypeid.id");
            if(!WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()){
                return;
            }
            int periodnum = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getInt("periodnum");
            Long periodcircleid = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()?
                    WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getLong("periodcircleid.id") : null;
            // This key is built the same way as on the batch side, so the map lookup keeps only
            // exact four-part matches.
            String key = attFileBoid + SPLIT_STR + qttypeid + SPLIT_STR + periodnum + SPLIT_STR + periodcircleid;
            List<ExtendedDataEntity> datas = dyMap.get(key);
            if (datas == null) {
                continue;
            }
            Date crossday = WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).isPresent()?
                    WTCCollectionIndexUtil.getEleFromList(dynamicObjects,0).get().getDate("crossday") : null;
            for (ExtendedDataEntity data : datas) {
                DynamicObject dy = data.getDataEntity();
                DynamicObjectCollection dyEntrys = dy.getDynamicObjectCollection("qtdetailcdrecd");
                if(CollectionUtils.isEmpty(dynamicObjects)){
                    continue;
                }
                Date newCrossday = WTCCollectionIndexUtil.getEleFromList(dyEntrys,0).isPresent()?
                        WTCCollectionIndexUtil.getEleFromList(dyEntrys,0).get().getDate("crossday") : null;
                // A conflict exists when both cross days are equal, or when both are null. For
                // example, stored and new dates that are both on the 15th conflict, while a stored
                // date of the 15th and a new date of the 16th are allowed, as is a case where only
                // one of the dates is null.
                if(newCrossday != null && crossday != null && newCrossday.compareTo(crossday) == 0){
                    addErrorMessage(data, QuotaKDStringHelper.onlyOne(dynamicObject.getString("name")));
                }else if(newCrossday == null && crossday == null){
                    addErrorMessage(data, QuotaKDStringHelper.onlyOne(dynamicObject.getString("name")));
                }
            }
        }
    }
}
