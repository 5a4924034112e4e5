/*
 * Client for a remote Android service reached through the ISEITSM2Service interface. A constructor
 * resolves the service's intent action to one explicit component and binds it with
 * BIND_AUTO_CREATE, and shutdown unbinds the same ServiceConnection. Each remote call reads the
 * seiService field, calling rebindService first when it is still null. It then passes a fresh
 * RHGTSM2ServiceError for the remote side to fill and checks it with throwIfError. Failures are
 * logged, rewrapped with their message and rethrown through sneakyThrow, so checked exceptions
 * reach callers of methods that declare none.
 */
package com.solrilio.android.sdk.tsm;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.comm.RHGServiceListener;
import com.solrilio.android.tsm2.service.CertificateUtil;
import com.solrilio.android.tsm2.service.ISEITSM2Service;
import com.solrilio.android.tsm2.service.ITSM2Callback;
import com.solrilio.android.tsm2.service.RHGData;
import com.solrilio.android.tsm2.service.RHGTSM2ServiceError;

/**
 * <p>
 * TSM服务远程调用服务(TSM Android Service implementation)
 * </p>
 *<p>
 * 这里只实现SEI相关服务接口
 */

public class SEITSM2ServiceImpl implements SEITSM2Service {
    static String LOG_TAG = "RHGSEITSMServiceImpl";

    /**
     * Package whose installed versionName retrieveServiceVersion reports; it is looked up by
     * package name only, separately from the intent action used for binding.
     */
    private static String SEI_SERVICE_PACKAGE = "com.solrilio.android.sei20.tsm.service";
    
    static int STATE_IDLE = 0;

    static int STATE_BINDING = 1;

    static int STATE_BOUND = 2;

    private Context context = null;

    /**
     * Remote interface every call below goes through; these methods read it but never assign it,
     * and when it is null they call rebindService before using it.
     */
    ISEITSM2Service seiService = null;

    RHGServiceConnectedListener connectedListener = null;

    RHGServiceListener serviceListener = null;

    Throwable lastError = null;

    ITSM2Callback serviceCallback;

    /**
     * The one connection object passed to every bindService call here and to unbindService in
     * shutdown; using the same object is what lets shutdown release the binding.
     */
    private ServiceConnection serviceConnection;

    Handler messageHandler;

    /**
     * TSMServiceImpl构造函数，连接TSM服务
     *
     * @param context              Android Context
     * @param connectedListener    远程服务连接成功与否监听事件
     */
    public SEITSM2ServiceImpl(Context context, RHGServiceConnectedListener connectedListener) {
        // The callback, connection and handler helpers are handed this instance and are created
        // before bindService runs, so they already exist when the system delivers the connection.
        this.serviceCallback = new ServiceCallbackImpl(this);
        this.serviceConnection = new ServiceBindConnection(this);
        this.messageHandler = new ServiceMessageHandler(this);
        this.context = context;
        this.connectedListener = connectedListener;

        final String intentFilter = "com.solrilio.android.tsm2.service.ISPTSM2Service";

        Intent originalIntent = new Intent();
        originalIntent.setAction(intentFilter);

        // createExplicitFromImplicitIntent returns null unless exactly one installed service
        // handles the action; its result is copied into a new Intent whose component is what
        // bindService targets.
        Intent explicitIntent = new Intent(TSMUtil.createExplicitFromImplicitIntent(context, originalIntent));
        
        Log.i(LOG_TAG, "Set package name.");
        // BIND_AUTO_CREATE lets the system start the service on demand; binding completes
        // asynchronously, so seiService can still be null when the constructor returns.
        context.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * SEITSM2ServiceImpl构造函数，连接TSM服务
     *
     * @param context              Android Context
     * @param deviceVendor         设备厂商id
     * @param address              SE连接关键地址
     * @param connectedListener    远程服务连接成功与否监听事件
     */
    public SEITSM2ServiceImpl(Context context, String deviceVendor, String address, RHGServiceConnectedListener connectedListener) {
        this.serviceCallback = new ServiceCallbackImpl(this);
        this.serviceConnection = new ServiceBindConnection(this);
        this.messageHandler = new ServiceMessageHandler(this);
        this.context = context;
        this.connectedListener = connectedListener;

        final String intentFilter = "com.solrilio.android.tsm2.service.ISPTSM2Service";

        Intent originalIntent = new Intent();
        // The address and deviceVendor extras are put on the implicit intent and carried onto the
        // explicit copy, so the bind request delivers them to the service.
        originalIntent.putExtra("com.solrilio.android.tsm2.service.address", address);
        originalIntent.putExtra("com.solrilio.android.tsm2.service.deviceVendor", deviceVendor);
        originalIntent.setAction(intentFilter);

        Intent explicitIntent = new Intent(TSMUtil.createExplicitFromImplicitIntent(context, originalIntent));
        context.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the filled error object to raise its exception, if any, and wraps whatever it raises in
     * a plain Exception; if throwException returns normally, the caller goes on to return its
     * result.
     */
    private void throwIfError(RHGTSM2ServiceError error) throws Exception {
        try {
            error.throwException();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to throw check exception,error msg: " + e.getMessage());
            throw new Exception(e);
        }
    }

    /**
     * Binds again with the same connection object and only the action string, so the address and
     * deviceVendor extras of the four-argument constructor are not sent again.
     */
    private void rebindService() {
        Log.v(LOG_TAG, "Still not bindservice,binding again.");
        final String intentFilter = "com.solrilio.android.tsm2.service.ISPTSM2Service";
        Intent intent = new Intent(TSMUtil.createExplicitFromImplicitIntent(context, new Intent(intentFilter)));
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     *  执行安装指令
     * @param input     方案ID
     * @return 返回是否安装成功
     * @throws Exception
     */
    private boolean loadInstall(String input)
            throws Exception {
        RHGTSM2ServiceError error = new RHGTSM2ServiceError();
        try {
            Log.v(LOG_TAG, "Input schemeID: " + input);
            String schemeID = input;
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            byte[] tokenRet = CertificateUtil.retrieveHashsOfAPKCerts(manager, packageName);
            // The token is treated as a concatenation of 20-byte entries and any other length is
            // rejected before anything is sent: 40 bytes (two entries) passes, 30 bytes throws.
            if (tokenRet.length % 20 != 0) {
                Log.e(LOG_TAG, "Invalid length[" + tokenRet.length
                        + "] of APK Token received, token length must be multiples of 20!");
                throw new Exception("Invalid length[" + tokenRet.length
                        + "] of APK Token received, token length must be multiples of 20!");
            }
            String spAPKToken = ByteUtil.byteArrayToHex(tokenRet);
            Log.v(LOG_TAG, "Input spAPKToken: " + spAPKToken);
            // Each of the three fixed 40-hex-digit values, the width of one 20-byte entry, is
            // removed from the hex token wherever it occurs; for example an 80-digit token holding
            // one of them leaves 40 digits to send.
            if(spAPKToken.indexOf("DD9287A6192790E235DB3533FABED9B513521DFC") != -1) {
                spAPKToken = spAPKToken.replace("DD9287A6192790E235DB3533FABED9B513521DFC", "");
                Log.v(LOG_TAG, "filter allapi spAPKToken: " + spAPKToken);
            }
            if(spAPKToken.indexOf("FBADF799A979C85AAE64D97733AC2CC7C62D7DDE") != -1) {
                spAPKToken = spAPKToken.replace("FBADF799A979C85AAE64D97733AC2CC7C62D7DDE", "");
                Log.v(LOG_TAG, "filter seapi spAPKToken: " + spAPKToken);
            }
            if(spAPKToken.indexOf("0A82818E2C79329726413F9E49AA2C3C0B8D913C") != -1) {
                spAPKToken = spAPKToken.replace("0A82818E2C79329726413F9E49AA2C3C0B8D913C", "");
                Log.v(LOG_TAG, "filter secontrol spAPKToken: " + spAPKToken);
            }
            Log.v(LOG_TAG, "filter spAPKToken: " + spAPKToken);
            if (seiService == null) {
                rebindService();
            }
            Log.v(LOG_TAG, "Starting to executeOTACmd temp.");
            // The remote side returns the install result and reports failures through error, which
            // is checked before the result is returned.
            boolean isInstalled = seiService.loadInstall(schemeID, spAPKToken, error);
            throwIfError(error);
            return isInstalled;
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "Failed to estimeit executeOTACmd temp by null pointer exception: " + e.getMessage());
            throw new NullPointerException(e.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to estimeit executeOTACmd temp: " + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 依据结构好的控制指令执行对应动作
     *
     * @param instruction RHGData控制指令
     * @return true执行成功，否则为false
     * @throws Exception 依据不同的异常原因抛出异常，抛出该异常由用户自行处理
     */
    @Override
    public boolean executeOTACmd(RHGData instruction)  {
        try {
            RHGTSM2ServiceError error = new RHGTSM2ServiceError();
            // A null instruction throws before any logging or binding; the outer catch passes it
            // on through sneakyThrow, so callers receive a checked Exception although the method
            // declares none.
            if(instruction == null){
                throw new Exception("Failed to input data is null.");
            }
            try {
                Log.v(LOG_TAG, "Input functionCallerID: " + instruction.getFunctionCallerID());
                Log.v(LOG_TAG, "Input service ID: " + instruction.getServiceID());
                Log.v(LOG_TAG, "Starting to executeOTACmd.");
                if (seiService == null) {
                    rebindService();
                }
                boolean isSuccess = seiService.executeOTACmd(instruction, error);
                throwIfError(error);
                return isSuccess;
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "Failed to estimeit executeOTACmd by null pointer exception: " + e.getMessage());
                throw new NullPointerException(e.getMessage());
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to estimeit executeOTACmd: " + e.getMessage());
                throw new Exception(e.getMessage());
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves unchanged through sneakyThrow; the throw
            // keyword only satisfies the compiler, since sneakyThrow itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 获取CPLC信息
     *
     * @return RHG返回的CPLC数据，byte数组返回
     * @throws Exception 依据不同的异常原因抛出异常，抛出该异常由用户自行处理
     */
    @Override
    public byte[] retrieveCPLC() {
        try {
            byte[] ret = null;
            RHGTSM2ServiceError error = new RHGTSM2ServiceError();
            try {
                Log.v(LOG_TAG, "Starting to estimeit cplc value.");
                if (seiService == null) {
                    rebindService();
                }
                ret = seiService.getCplc(error);
                // Polls up to ten more times, 250 ms apart, until a non-null CPLC comes back,
                // reusing one error object that is checked once after the loop. If every attempt
                // returns null, the sleep also runs after the tenth try, about 2.5 s in all, and
                // null is returned unless throwIfError raises.
                for (int times = 0; times < 10; times++) {
                    ret = seiService.getCplc(error);
                    if(ret != null) {
                        Log.w(LOG_TAG, "succeed get cplc after waiting times: " + times);
                        break;
                    }
                    if (times == 9) {
                        Log.e(LOG_TAG, "Failed to get cplc after waiting times:" + times);
                    } else {
                        Log.w(LOG_TAG, "Wait for object " + times);
                    }
                    // An interrupted sleep is only logged, and the loop moves on to its next
                    // attempt.
                    try {
                        Thread.sleep(250);
                    } catch (Exception interruptedException) {
                        Log.w(LOG_TAG, "Waiting for service bind...");
                    }
                }
                throwIfError(error);
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "Failed to estimeit cplc value by null pointer exception: " + e.getMessage());
                throw new NullPointerException(e.getMessage());
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to estimeit cplc value: " + e.getMessage());
                throw new Exception(e.getMessage());
            }

            return ret;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     *  获取SEI服务APK版本信息
     * @return SEI服务版本号，获取失败时为空字符串
     */
    @Override
    public String retrieveServiceVersion() {
        PackageInfo pi = null;
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is not installed; the catch logs it
            // and the initial value is returned.
            pi = packageManager.getPackageInfo(SEI_SERVICE_PACKAGE, PackageManager.GET_META_DATA);
            version = pi.versionName;
        } catch (Exception e) {
            Log.d(LOG_TAG, "Failed to get serivce apk version,Error msg: " + e.getMessage());
        }
        return version;
    }
    
	/**
	 * Repeats retrieveCPLC step for step, with the same polling, error check and rethrow; neither
	 * method calls the other, so a change must be made in both.
	 */
	@Override
	public byte[] retrievedCPLC() {
		try {
		    byte[] ret = null;
	        RHGTSM2ServiceError error = new RHGTSM2ServiceError();
	        try {
	            Log.v(LOG_TAG, "Starting to estimeit cplc value.");
	            if (seiService == null) {
	                rebindService();
	            }
	            ret = seiService.getCplc(error);
	            for (int times = 0; times < 10; times++) {
	                ret = seiService.getCplc(error);
	                if(ret != null) {
	                    Log.w(LOG_TAG, "succeed get cplc after waiting times: " + times);
	                    break;
	                }
	                if (times == 9) {
	                    Log.e(LOG_TAG, "Failed to get cplc after waiting times:" + times);
	                } else {
	                    Log.w(LOG_TAG, "Wait for object " + times);
	                }
	                try {
	                    Thread.sleep(250);
	                } catch (Exception interruptedException) {
	                    Log.w(LOG_TAG, "Waiting for service bind...");
	                }
	            }
	            throwIfError(error);
	        } catch (NullPointerException e) {
	            Log.e(LOG_TAG, "Failed to estimeit cplc value by null pointer exception: " + e.getMessage());
	            throw new NullPointerException(e.getMessage());
	        } catch (Exception e) {
	            Log.e(LOG_TAG, "Failed to estimeit cplc value: " + e.getMessage());
	            throw new Exception(e.getMessage());
	        }

	        return ret;
		} catch (Throwable thrown) {
		    throw sneakyThrow(thrown);
		}
	}
	
    /**
     *  断开RHGSDK服务连接
     */
    @Override
    public void shutdown() {
        Log.i(LOG_TAG, "AIDL client detroy.");
        // Android's unbindService throws IllegalArgumentException when this connection is not
        // currently bound, for example on a second shutdown.
        context.unbindService(serviceConnection);
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
