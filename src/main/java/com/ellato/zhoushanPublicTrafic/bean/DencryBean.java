/*
 * Adds nothing to PAndAResp; it is a distinct type whose fields and behavior are all inherited.
 */
package com.ellato.zhoushanPublicTrafic.bean;

public class DencryBean extends PAndAResp{
}
