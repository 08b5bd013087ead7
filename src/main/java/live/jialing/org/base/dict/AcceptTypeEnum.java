package live.jialing.org.base.dict;

/**
 * 采纳的类型，采纳信息来源于上级
 */
public enum AcceptTypeEnum {
    /**
     * Stored by name in Company.accept, so renaming a constant breaks existing rows.
     */
    none,//没有采用
    unauthorized,//未授权采用（自定义合并信息）
    autherized,//完全采纳过来
    half//参考采纳（与以前有差异）
}
