package com.ellato.protocol.zs.biz.vo;

/**
 * 特色业务商户（字段同特色业务标签）
 */
public class SpecialMerchantVo extends SpecialMarkVo {
}
