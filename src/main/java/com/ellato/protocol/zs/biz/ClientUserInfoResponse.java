package com.ellato.protocol.zs.biz;

/**
 * 用户信息查询响应（与登录共用消息类型和字段）
 */
public class ClientUserInfoResponse extends ClientLoginResponse {
}
