/*
 * Finds which attendance files referenced by a batch of documents are discarded. It uses one query
 * over all their boids, not one per document, so callers can test each document's file against the
 * returned set.
 */
package kd.wtc.wtte.business.quota;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description 定额明细服务
 */
public class QuotaDetailService {
    /**
     * 考勤档案服务
     */
    private static final HRBaseServiceHelper ATT_FILE_SERVICE = new HRBaseServiceHelper("wtp_attfilebase");

    /**
     * Of the documents' attendance files (attfileid.boid), those that are discarded: busstatus
     * "1", the value the discard operation writes.
     */
    public static Set<Long> getDisCardAttFile(ExtendedDataEntity[] dataEntities) {
        // The set collapses documents that share one file, so each boid goes into the query once.
        Set<Long> attFileBoids = new HashSet<>(dataEntities.length);
        for (ExtendedDataEntity dataEntity : dataEntities) {
            attFileBoids.add(dataEntity.getDataEntity().getLong("attfileid.boid"));
        }
        QFilter qFilter = new QFilter("boid", "in", attFileBoids);
        qFilter.and(new QFilter("busstatus", "=", "1"));
        Set<Long> disCardFile = new HashSet<>();
        // Only matching rows come back, so an empty result means no document's file is discarded.
        for (DynamicObject attFile : ATT_FILE_SERVICE.query("boid", new QFilter[]{qFilter})) {
            disCardFile.add(attFile.getLong("boid"));
        }
        return disCardFile;
    }
}
