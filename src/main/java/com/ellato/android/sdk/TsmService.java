/*
 * Wraps a secure-element connection and offers asynchronous TSM operations, each of which starts a
 * new background task. The constructor maps the SE type to an integer, creates an SEConnection and
 * registers this object as its callback. When the connection reports that it is ready, seConnected
 * starts a UserAuthThread with this service and the IServiceConnected listener. Server queries go
 * to AppListThread and GetInfoThread. Application and security-domain lifecycle calls pass
 * seConnection, an AID and a fixed operation code to ExecApdusThread. Creating an eSE service
 * overwrites the shared Constants.ISDAID for the whole process.
 */
package com.ellato.android.sdk;

import android.content.Context;
import android.util.Log;

import com.ellato.android.card.SEConnection;
import com.ellato.android.sdk.thread.AppListThread;
import com.ellato.android.sdk.thread.ExecApdusThread;
import com.ellato.android.sdk.thread.GetInfoThread;
import com.ellato.android.sdk.thread.TestThread;
import com.ellato.android.sdk.thread.UserAuthThread;
import com.ellato.commons.util.ByteUtil;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;

public class TsmService implements SEConnection.ICallback {
	
	private static final String TAG = TsmService.class.getSimpleName();
	
	public final Context mContext;
	private IServiceConnected mServiceConnected;
	private SeTypeEnum seTypeEnum;
	private SEConnection seConnection;
	
	/**
	 * SIM is passed to SEConnection as type 0 and eSE as type 1.
	 */
	public static enum SeTypeEnum {
		SIM,
		eSE,
	};
	
	public SeTypeEnum getSeTypeEnum() {
		return seTypeEnum;
	}

	public void setSeTypeEnum(SeTypeEnum seTypeEnum) {
		this.seTypeEnum = seTypeEnum;
	}

	public TsmService(Context context, SeTypeEnum _seTypeEnum, IServiceConnected listener) {
		if (context == null) {
			throw new NullPointerException("context must not be null");
		}
		if (listener == null) {
			throw new NullPointerException("listener must not be null");
		}
		mContext = context;
		mServiceConnected = listener;
		seTypeEnum = _seTypeEnum;
		
		// 0: SIM, 1: embedded SE
		int seType = 0;
		// A null _seTypeEnum makes this switch throw NullPointerException, so the SE type must be
		// given even though it is not checked above.
		switch (seTypeEnum) {
		case SIM:
			seType = 0;
			break;
		case eSE:
			seType = 1;
			// This replaces the static ISD AID for every later user in the process, including any
			// value loaded from isd.aid.
			Constants.ISDAID = Constants.AMSDAID;
			break;
		}
		// seConnected is called back later through this reference, so operations that need the SE
		// depend on that callback having fired.
		seConnection = new SEConnection(context, seType, this);
	}
	
	/**
	 * 测试
	 */
	public void test(String aid) {
		TestThread task = new TestThread(mContext);
		task.execute(seConnection, aid);
	}
	
	/****测试***应用是否已安装？*****/
	public boolean isInstall(String aid) {
		try {
			// Runs on the caller's thread. It returns true only when a channel to the given AID
			// opens with a non-null response; a null response or any exception, such as a
			// malformed hex AID, gives false.
			byte[] b = seConnection.openLogicalChannel(ByteUtil.hexToBytes(aid));
			if (b != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 查询后台可下载的应用列表
	 */
	public void applicationList(InfoListener listener) {
		AppListThread task = new AppListThread(mContext, listener);
		task.execute();
	}
	/**
	 *  查询某个SD或APP详细信息
	 * @param oid 0xA000000001010001
	 */
	public void getInfo(String oid, InfoListener listener) {
		GetInfoThread task = new GetInfoThread(mContext, listener);
		// The oid is sent together with the fixed request code 100007.
		task.execute(oid, 100007);
	}
	/**
	 * 应用安装
	 * @param aid  0xA000000001010001
	 */
	public void appInstall(String aid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		// Each lifecycle method builds its own ExecApdusThread and differs only in the fixed code
		// passed with seConnection and the AID. For example, appInstall sends 100101 and appDelete
		// sends 100102.
		task.execute(seConnection, aid, 100101);
	}
	/**
	 * 应用个人化
	 * @param aid  0xA000000001010001
	 */
	public void appPersonal(String aid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, aid, 100115);
	}
	/**
	 * 应用锁定
	 * @param aid  0xA000000001010001
	 */
	public void appLock(String aid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, aid, 100106);
	}
	/**
	 * 应用解锁
	 * @param aid  0xA000000001010001
	 */
	public void appUnLock(String aid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, aid, 100107);
	}
	/**
	 * 应用删除
	 * @param aid  0xA000000001010001
	 */
	public void appDelete(String aid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, aid, 100102);
	}
	/**
	 * 应辅助域安装
	 * @param sdAid  0xA000000001010001
	 */
	public void sdInstall(String sdAid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, sdAid, 100103);
	}
	/**
	 * 辅助域密钥更新
	 * @param sdAid  0xA000000001010001
	 */
	public void sdUpdateKey(String sdAid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, sdAid, 100105);
	}
	/**
	 * 辅助域删除
	 * @param sdAid  0xA000000001010001
	 */
	public void sdDelete(String sdAid, IExecApdusListener listener) {
		ExecApdusThread task = new ExecApdusThread(mContext, listener);
		task.execute(seConnection, sdAid, 100104);
	}

	/**
	 * applet info
	 */
	public interface InfoListener {
		
		public void onSuccess(Object returnInfoPairs2);
		
		public void onFailure(Throwable error);
	}
	
	/**
	 * apdu执行监听器
	 */
	public interface IExecApdusListener {
		
		/**
		 * apdu执行成功
		 */
		public void onSuccess();
		
		/**
		 * The code and msg let a caller tell failures apart.
		 */
		public void onFailure(int code, String msg, Throwable error);
	}
	
	public interface IServiceConnected {
		/**
		 * 回调方法
		 * @param tsmService
		 */
		public void onServiceConnected(TsmService tsmService, ClientInfo clientInfo);
		/**
		 * 异常捕捉方法
		 * @param code
		 * @param msg
		 * @param error
		 */
		public void exceptionCaught(int code, String msg, Throwable error);
	}

	/**
	 * close the SE connection
	 */
	public void close() {
		// close and destroy both delegate to seConnection, so either fails with
		// NullPointerException only if the constructor threw before assigning it.
		seConnection.close();
	}
	
	/**
	 * 回收链接资源
	 */
	public void destroy() {
		seConnection.destroy();
	}

	@Override
	public void seConnected(SEConnection seConnection) {
		Log.d(TAG, "-------SEConnection-------" + seConnection);
		if (mServiceConnected != null) {
		}
		
		// A new authentication task starts on each connection callback and is given this service
		// and the listener it reports to.
		UserAuthThread task = new UserAuthThread(mContext, this, mServiceConnected);
		task.execute(seConnection);
	}

}
