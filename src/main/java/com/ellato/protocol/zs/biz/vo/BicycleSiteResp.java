package com.ellato.protocol.zs.biz.vo;

/**
 * 自行车租赁站点（字段同充值网点）
 */
public class BicycleSiteResp extends RechargeSiteResp {
}
