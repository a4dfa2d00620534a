/*
 * Loads the localized prompts for quota generate/adjust documents from project wtc-wtte-business
 * by the keys QuotaKDStringHelper_1 to _3, with the Chinese text as the default.
 */
package kd.wtc.wtte.business.quota;

import kd.bos.dataentity.resource.ResManager;

/**
 * @Description 定额生成/调整单据提示
 */
public class QuotaKDStringHelper {
    /**
     * 一张单据最多只能选择一条定额记录。
     * @return 多语言提示
     */
    public static String mostOne() {
        // Takes no argument, so an empty array is passed and the text has no placeholder.
        return ResManager.loadKDString("一张单据最多只能选择一条定额记录。",
                "QuotaKDStringHelper_1",
                "wtc-wtte-business", new Object[0]);
    }

    /**
     * 考勤档案{0}已废弃。
     * @param attFileNumber 考勤档案编号
     * @return 多语言提示
     */
    public static String errorAttFileDiscard(String attFileNumber) {
        // The attendance file number fills {0}, as in 考勤档案ATT-32已废弃。
        return ResManager.loadKDString("考勤档案{0}已废弃。",
                "QuotaKDStringHelper_2",
                "wtc-wtte-business", attFileNumber);
    }

    /**
     * 该定额记录已被已审核的单据{0}处理。
     * @param billName 已审核单据名称
     * @return 多语言提示
     */
    public static String onlyOne(String billName) {
        return ResManager.loadKDString("该定额记录已被已审核的单据{0}处理。",
                "QuotaKDStringHelper_3",
                "wtc-wtte-business", billName);
    }
}
