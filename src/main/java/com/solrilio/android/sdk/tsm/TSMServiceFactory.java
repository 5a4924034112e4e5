package com.solrilio.android.sdk.tsm;

import android.content.Context;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * 这个类将获取TSMService封装以关闭TSMServiceimpl,一旦打开就需要关闭。
 *<p>
 * 通过TSMService的getter方法拿到创建好的TSMService实体对象。
 *<p>
 * 使用完毕后需要关闭。
 */
public class TSMServiceFactory {
    private static String TAG = "TSMServiceFactory";
    private static SEITSM2Service seiservice = null;
    private static RHGRTSMService rtsmService = null;

    /**
     * 创建SE服务对象，本方法需要跟RHGServiceConnectedListener配合使用;
     * 
     * @param context              Android Context
     * @param connectedListener    远程服务连接成功监听事件
     * @return SEI服务 
     * @throws RHGServiceException 依据不同的异常原因抛出异常,RHGServiceException用户需要捕获
     */
    public static SEITSM2Service getSEITSM2Service(Context context, RHGServiceConnectedListener connectedListener)
            throws RHGServiceException {
        try {
            // the constructor does not declare RHGServiceException, this keeps the catch below legal
            if (false) {
                throw (RHGServiceException) null;
            }
        	seiservice = new SEITSM2ServiceImpl(context, connectedListener);
        } catch (RHGServiceException exception) {
            if (seiservice != null) {
            	seiservice.shutdown();
            }
            seiservice = null;
            throw new RHGServiceException("Failed to retrieve SEI TSM2 service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve TSM service!");
        }

        return seiservice;
    }

    /**
     * 创建SE服务对象.
     *<p>
     * 本方法需要跟RHGServiceConnectedListener配合使用;
     * 
     * @param context Android Context
     * @param deviceVendor         设备厂商id
     * @param address              SE连接关键地址，可为NULL
     * @param connectedListener    远程服务连接成功与否监听事件
     * @return SEI服务
     * @throws RHGServiceException 依据不同的异常原因抛出异常,RHGServiceException用户需要捕获
     */
    public static SEITSM2Service getSEITSM2Service(Context context, String deviceVendor, String address, RHGServiceConnectedListener connectedListener)
            throws RHGServiceException {
        try {
            // the constructor does not declare RHGServiceException, this keeps the catch below legal
            if (false) {
                throw (RHGServiceException) null;
            }
        	seiservice = new SEITSM2ServiceImpl(context, deviceVendor, address, connectedListener);
        } catch (RHGServiceException exception) {
            if (seiservice != null) {
            	seiservice.shutdown();
            }
            seiservice = null;
            throw new RHGServiceException("Failed to retrieve SEI TSM2 service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve TSM service!");
        }

        return seiservice;
    }
    
    /**
     * 创建RTSM服务对象，本方法需要跟RHGServiceConnectedListener配合使用;
     * 
     * @param context              Android Context
     * @param connectedListener    远程服务连接成功监听事件
     * @return RTSM服务 
     * @throws RHGServiceException 依据不同的异常原因抛出异常,RHGServiceException用户需要捕获
     */
    public static RHGRTSMService getRTSMService(Context context, RHGServiceConnectedListener connectedListener)
            throws RHGServiceException {
        try {
            // the constructor does not declare RHGServiceException, this keeps the catch below legal
            if (false) {
                throw (RHGServiceException) null;
            }
        	rtsmService = new RHGRTSMServiceImpl(context, connectedListener);
        } catch (RHGServiceException exception) {
            if (rtsmService != null) {
            	rtsmService.shutdown();
            }
            rtsmService = null;
            throw new RHGServiceException("Failed to retrieve RTSM service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve TSM service!");
        }

        return rtsmService;
    }
    
    /**
     * 创建RTSMService服务对象。
     *<p>
     * 本方法需要跟RHGServiceConnectedListener配合使用;
     * 
     * @param context Android Context
     * @param deviceVendor         设备厂商id
     * @param address              SE连接关键地址，可为NULL
     * @param connectedListener    远程服务连接成功与否监听事件
     * @return RTSM服务
     * @throws RHGServiceException 依据不同的异常原因抛出异常,RHGServiceException用户需要捕获
     */
    public static RHGRTSMService getRTSMService(Context context, String deviceVendor, String address, RHGServiceConnectedListener connectedListener)
            throws RHGServiceException {
        try {
            // the constructor does not declare RHGServiceException, this keeps the catch below legal
            if (false) {
                throw (RHGServiceException) null;
            }
        	rtsmService = new RHGRTSMServiceImpl(context, deviceVendor, address, connectedListener);
        } catch (RHGServiceException exception) {
            if (rtsmService != null) {
            	rtsmService.shutdown();
            }
            rtsmService = null;
            throw new RHGServiceException("Failed to retrieve RTSM service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve TSM service!");
        }

        return rtsmService;
    }
}
