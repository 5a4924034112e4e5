package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * Reply type that adds no fields, so only what BaseResp declares is available.
 */
public class HeadImageResp extends BaseResp {
}
