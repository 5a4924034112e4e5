/*
 * Adds no members of its own, so it carries exactly what BaseResp declares.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class AccumulationResp extends BaseResp {
}
