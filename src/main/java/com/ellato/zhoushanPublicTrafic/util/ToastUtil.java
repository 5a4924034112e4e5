package com.ellato.zhoushanPublicTrafic.util;

/** 旧版调用的 ToastUtil，即 ToastUtils */
public class ToastUtil extends ToastUtils {}
