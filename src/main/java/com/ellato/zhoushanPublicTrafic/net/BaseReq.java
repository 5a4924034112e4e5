/*
 * Request body type declared with no fields, used by the CommonApi calls that take BaseReq.
 */
package com.ellato.zhoushanPublicTrafic.net;

public class BaseReq {
}
