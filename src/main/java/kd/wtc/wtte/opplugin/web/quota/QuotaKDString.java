/*
 * Returns the localized prompt texts for quota entry and import checks by looking each one up
 * through ResManager.loadKDString under the "wtc-wtte-opplugin" resource project. Each method
 * passes the default Chinese text, a fixed key from QuotaKDString_1 to QuotaKDString_9, and either
 * no arguments or a single string argument. The methods share no state, so they can be called in
 * any order.
 */
package kd.wtc.wtte.opplugin.web.quota;

import kd.bos.dataentity.resource.ResManager;

/**
 * @Description 定额相关提示
 */
public class QuotaKDString {
    /**
     * 请先选择“类型”和“单位”后再添加“定额类型”。
     * @return 多语言提示
     */
    public static String mustCategoryUnit() {
        // The first argument is the default text, used together with the key "QuotaKDString_1" to
        // find the localized resource; changing the key would break any existing translations
        // stored under it.
        return ResManager.loadKDString("请先选择“类型”和“单位”后再添加“定额类型”。",
                "QuotaKDString_1",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * {0}已停止考勤，无法导入定额。
     * @return 多语言提示
     */
    public static String attFileIsStop() {
        // An empty argument array is passed, so no value is supplied here for the {0} placeholder
        // in this text.
        return ResManager.loadKDString("{0}已停止考勤，无法导入定额。",
                "QuotaKDString_2",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * 更改“类型”或“单位”，会清空所录入“定额类型”中分录的数据，是否继续？
     * @return 多语言提示
     */
    public static String changeClear() {
        return  ResManager.loadKDString("更改“类型”或“单位”，会清空所录入“定额类型”中分录的数据，是否继续？",
                "QuotaKDString_3",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * 生成结束日期应晚于或等于生成开始日期。
     * @return 多语言提示
     */
    public static String dgDateError() {
        return ResManager.loadKDString("生成结束日期应晚于或等于生成开始日期。",
                "QuotaKDString_4",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * 使用结束日期应晚于或等于使用开始日期。
     * @return 多语言提示
     */
    public static String uDateError() {
        return ResManager.loadKDString("使用结束日期应晚于或等于使用开始日期。",
                "QuotaKDString_5",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * 可用值范围是[0-999]。
     * @return 多语言提示
     */
    public static String qtValueUpLimitError() {
        return ResManager.loadKDString("可用值范围是[0-999]。",
                "QuotaKDString_6",
                "wtc-wtte-opplugin", new Object[0]);
    }

    /**
     * 年份：%s格式不正确，范围[0,2999]。
     * @return 多语言提示
     */
    public static String yearStr2IntegerError(String str) {
        // The caller's year string is passed as the only format argument for this message.
        return ResManager.loadKDString("年份：%s格式不正确，范围[0,2999]。",
                "QuotaKDString_7",
                "wtc-wtte-opplugin", str);
    }

    /**
     * 可用值：%s格式不正确，范围[0-999]。
     * @return 多语言提示
     */
    public static String qtValueStr2BigDecimalError(String str) {
        // The invalid value text is passed as the only format argument, as in
        // yearStr2IntegerError.
        return ResManager.loadKDString("可用值：%s格式不正确，范围[0-999]。",
                "QuotaKDString_8",
                "wtc-wtte-opplugin", str);
    }

    /**
     * {0}已被禁用，无法导入。
     * @param number 定额类型编号
     * @return 多语言提示
     */
    public static String qtTypleDisable(String number) {
        // The quota type number is passed as the argument for the {0} placeholder.
        return ResManager.loadKDString("{0}已被禁用，无法导入。",
                "QuotaKDString_9",
                "wtc-wtte-opplugin", number);
    }
}
