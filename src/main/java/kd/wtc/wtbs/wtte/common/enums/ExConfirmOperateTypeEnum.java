/*
 * Maps exception-confirm operation types to stored string codes; cancelling a confirmation is code
 * "1".
 */
package kd.wtc.wtbs.wtte.common.enums;

/**
 * @Description 异常确认操作类型
 */
public enum ExConfirmOperateTypeEnum {
    /**
     * 取消确认
     */
    CANCEL_CONFIRM("1");

    private final String code;

    ExConfirmOperateTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
