package live.jialing.org.base.dict;

/**
 * 参与方状态
 */
public enum PartyStatusEnum {
    /**
     * Add new states at the end so existing positions keep their meaning.
     */
    NEW,//新建
    NORMAL,//正常
    ABNORMAL,//异常（锁定、关闭）
}
