package com.ellato.zhoushanPublicTrafic.event;

/**
 * 切换到“服务”页
 */
public class GoServiceEvent {
}
