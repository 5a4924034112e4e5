/*
 * Request body for opening a session; both constructors tag it with command ID 1. The
 * three-argument constructor fills the CPLC, the device info and the apk token. The service ID,
 * request type and FunCall instance and service AIDs stay null until their setters run.
 */
package com.solrilio.otaserver2.protocol.session;

import com.solrilio.otaserver2.common.DeviceInfo;
import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class BuildSessionReq extends ProtocolHeader {

  /**
   * CPLC 模拟号。
   */
  private byte[] cplc;
  /**
   * 终端机型常量
   */
  private DeviceInfo deviceInfo;
  /**
   * 下载模块 apk 令牌。
   */
  private byte[] apkToken;
  /**
   * 下载 service 管理服务 aid
   */
  private String serviceID;
  /**
   * 请求类型
   */
  private String reqType;
  /**
   * 当前操作的 FunCall 的实例 AID。
   */
  private String instanceAID;
  /**
   * 当前操作的 FunCall 的服务 Aid。
   */
  private String funCallerID;

  public BuildSessionReq() {
    // Every field stays null until a setter fills it.
    this.commandID = 1;
  }

  public BuildSessionReq(final byte[] cplc, final DeviceInfo deviceInfo, final byte[] apkToken) {
    // Repeats the command ID because this constructor does not chain to the no-arg one.
    this.commandID = 1;
    // Both arrays are kept by reference, not copied, so later writes by the caller change this
    // request.
    this.cplc = cplc;
    this.deviceInfo = deviceInfo;
    this.apkToken = apkToken;
  }

  public byte[] getApkToken() {
    return apkToken;
  }

  public byte[] getCplc() {
    return cplc;
  }

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public String getFunCallerID() {
    return funCallerID;
  }

  public String getInstanceAID() {
    return instanceAID;
  }

  public String getReqType() {
    return reqType;
  }

  public String getServiceID() {
    return serviceID;
  }

  /**
   * Stores the given reference as is; passing null clears the token.
   */
  public void setApkToken(final byte[] apkToken) {
    this.apkToken = apkToken;
  }

  public void setCplc(final byte[] cplc) {
    this.cplc = cplc;
  }

  public void setDeviceInfo(final DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setFunCallerID(final String funCallerID) {
    this.funCallerID = funCallerID;
  }

  public void setInstanceAID(final String instanceAID) {
    this.instanceAID = instanceAID;
  }

  public void setReqType(final String reqType) {
    this.reqType = reqType;
  }

  public void setServiceID(final String serviceID) {
    this.serviceID = serviceID;
  }

}
