package com.ellato.zhoushanPublicTrafic.event;

/**
 * 账号在别处登录，被挤下线
 */
public class OfflineEvent {
}
