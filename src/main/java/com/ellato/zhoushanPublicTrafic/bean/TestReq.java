/*
 * Request type that adds no fields to the BaseReq it extends.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class TestReq extends BaseReq {
}
