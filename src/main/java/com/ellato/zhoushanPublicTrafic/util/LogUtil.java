package com.ellato.zhoushanPublicTrafic.util;

import cn.lanriza.keyboard.util.L;

/** 日志，同 L */
public class LogUtil extends L {
}
