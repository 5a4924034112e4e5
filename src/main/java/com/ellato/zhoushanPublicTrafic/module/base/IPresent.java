package com.ellato.zhoushanPublicTrafic.module.base;

/**
 * MVP 的 P：挂上 / 取下它的 V
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
