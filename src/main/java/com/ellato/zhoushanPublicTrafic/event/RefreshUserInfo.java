package com.ellato.zhoushanPublicTrafic.event;

/**
 * 登录后刷新用户信息
 */
public class RefreshUserInfo {
}
