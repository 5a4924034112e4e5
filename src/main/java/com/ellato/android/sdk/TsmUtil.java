/*
 * Supports an app that depends on a separate TSM service APK and on a secure element. It uses
 * PackageManager to check whether the service package or another agent package is installed, and
 * whether the installed service version is at least 2.2.3. It can also copy a bundled APK from
 * assets into private storage and open the system installer on it through a FileProvider URI. The
 * check methods store the Context in a static field that the install path later reads, so one of
 * them must run before installTsmServiceAPK. It also selects a security domain by AID over an
 * SEConnection and judges from status words and a GET DATA reply whether the domain and its
 * keysets exist.
 */
package com.ellato.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ellato.android.card.SEConnection;
import com.ellato.android.card.exception.AppletNotFoundException;
import com.ellato.android.card.exception.CardAccessException;
import com.ellato.android.card.exception.NoARARuleException;
import com.ellato.commons.util.ByteUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.NoSuchElementException;

public class TsmUtil {
	private static String TAG = TsmUtil.class.getSimpleName();
	
	// TSM Service Android SDK 报名
	private static String TSM_ANDROID_SDK_PKGNAME = "com.ellato.android.tsm.service";
	
	// 请将新版本的apk放在assets目录下，默认名为TsmService23.apk
	private static String APK_NAME = "TsmService23.apk";
	
	// APK更新URL地址
	private static String UPDATE_TSMSERVICE_APK_URL = "";
	
	/**
	 * Set by isTSMServiceAPKExist and isSamSungServiceAPKExist, and read by installTsmServiceAPK,
	 * copyTsmService and update; it stays null until one of those checks has run, so calling the
	 * installer first throws a NullPointerException.
	 */
	private static Context mContext = null;
	
	// SDK 版本号
	private static String VERSION_SKD = "1.1.0";

	public static String retrieveSDKVersionCode() {
		return VERSION_SKD;
	}
	
	public boolean isAPKInstalled() {
		
		// Infers installation only from whether the package's data directory path exists; no
		// PackageManager lookup is made.
		File file = new File("/data/data/" + TSM_ANDROID_SDK_PKGNAME);
		return file.exists();
	}

	public static boolean isTSMServiceAPKExist(Context paramContext) {
		boolean isExist2 = false;
		
		mContext = paramContext;
		
		PackageManager localPackageManager = paramContext.getPackageManager();
		List localList1 = localPackageManager.getInstalledPackages(0);
		for (int i = 0; i < localList1.size(); i++) {
			PackageInfo localPackageInfo = (PackageInfo) localList1.get(i);
			// The package name is matched case-insensitively. A version check that throws, for
			// example NumberFormatException on a non-numeric version name, is printed and the loop
			// goes on with the result still false.
			if (localPackageInfo.packageName
					.equalsIgnoreCase(TSM_ANDROID_SDK_PKGNAME)) {
				
				try {
					isExist2 = compareAgentVerVal(paramContext);
					if (isExist2) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return isExist2;
	}
	
	/**
     * 检测TSM-ServiceAgent版本，必须为2.2.3以上版本
     * @param context
     * @return true/false
     */
    private static boolean compareAgentVerVal(Context context) {
    	// Starts true, so if the package cannot be found the method still reports an acceptable
    	// version.
    	boolean localBol = true;

    	PackageManager manager = context.getPackageManager();
		try {
			
			PackageInfo info = manager.getPackageInfo(TSM_ANDROID_SDK_PKGNAME, 
					PackageManager.GET_META_DATA);

			// 当前已经安装的版本
			String newVerName = info.versionName;
			Log.d(TAG, "Retrieved serivce apk version: " + newVerName);
			// Splits on runs of non-digits, so "2.2.3" gives [2, 2, 3]; a missing second or third
			// part counts as 0.
			String[] verParts = newVerName.split("\\D+");
			int firstNum = Integer.parseInt(verParts[0]);
			Log.d(TAG, "Agent first number: " + firstNum);
			
			if (firstNum >= 2) {
				int secondNum = verParts.length > 1 ? Integer.parseInt(verParts[1]) : 0;
				Log.d(TAG, "Agent second number: " + secondNum);
				int thirdNum = verParts.length > 2 ? Integer.parseInt(verParts[2]) : 0;
				Log.d(TAG, "Agent third number: " + thirdNum);			
				// Accepts any major above 2, major 2 with minor above 2, or 2.2 with patch 3 or
				// more. For example, 2.2.3 passes on the last clause, 2.3.0 passes on the minor,
				// and 2.1.9 falls to the else branch.
				if (firstNum > 2 || secondNum > 2 || (secondNum == 2 && thirdNum >= 3)) {// 版本2.2.3以上服务
					localBol = true;
				} else {
					Log.d(TAG, "Failed to the agent version too low.");	
					localBol = false;
				}
			} else {
				Log.d(TAG, "Failed to the agent version too low.");
				localBol = false;
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "Failed to get serivce apk version,Error msg: " + e.getMessage());
		}
		
        return localBol;
    }
    
	public static boolean isSamSungServiceAPKExist(Context paramContext) {
		boolean isExist = false;
		mContext = paramContext;
		
		PackageManager localPackageManager = paramContext.getPackageManager();
		List localList1 = localPackageManager.getInstalledPackages(0);
		for (int i = 0; i < localList1.size(); i++) {
			PackageInfo localPackageInfo = (PackageInfo) localList1.get(i);
			// Only the presence of the agent package is checked; unlike the TSM service check, its
			// version is not examined.
			if (localPackageInfo.packageName
					.equalsIgnoreCase("com.skms.android.agent")) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	
	/***
	 * 安装apk
	 * @param apkName
	 * @throws FileNotFoundException
	 */
	public static void installTsmServiceAPK(String apkName) throws FileNotFoundException {
		try {
			// A null or empty name keeps the current APK_NAME; a given name replaces it for later
			// calls too.
			if (apkName != null && apkName.length() > 0) {
				APK_NAME = apkName;
			}
			
			// Opening the asset only proves it exists. A missing asset raises
			// FileNotFoundException, which is logged and rethrown, while other IO errors are only
			// printed. copyTsmService reopens the asset itself.
			InputStream localInputStream = mContext.getAssets().open(APK_NAME);

			if (localInputStream != null) {
				copyTsmService();
			}
		}catch (FileNotFoundException e) {
			Log.e(TAG, "Failed to find TSM apk");
			throw new FileNotFoundException("Failed to find TSM apk");
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	private static void copyTsmService() {
		// Every failure here, including the installer launch, is printed and swallowed, so a
		// caller of installTsmServiceAPK gets no signal that copying or launching failed.
		try {
			
			InputStream localInputStream = mContext.getAssets().open(
					APK_NAME);

			BufferedInputStream localBufferedInputStream = new BufferedInputStream(
					localInputStream);
			DataInputStream localDataInputStream = new DataInputStream(
					localBufferedInputStream);
	
			// Writes into the app's private files area under the same name as the asset, replacing
			// any earlier copy.
			FileOutputStream localFileOutputStream = mContext.openFileOutput(
					APK_NAME,
					Context.MODE_PRIVATE);

			BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(
					localFileOutputStream);

			// The buffer size comes from available(), the byte count the asset stream reports as
			// readable without blocking.
			int len = localDataInputStream.available();
			Log.v(TAG, "File len: " + len);

			byte[] str = new byte[len];
			long i = 0;int k;
			
			while ((k = localDataInputStream.read(str)) != -1) {
				localBufferedOutputStream.write(str, 0, k);
				i += k;
			}

			// Launches the installer from here, so a completed copy goes straight on to
			// installation.
			update();
			localBufferedOutputStream.close();
			localDataInputStream.close();
			localBufferedInputStream.close();
			localInputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private static void update() {
		Log.v(TAG, "Updating apk.");
		Intent intent = new Intent("android.intent.action.VIEW");

		String path = "/data/data/" + mContext.getPackageName() + "/files";
		File apkFile = new File(path, APK_NAME);
		// Builds a content URI with authority packageName + ".fileprovider", so the host app must
		// declare a FileProvider with that authority covering this path. The read-permission flag
		// lets the installer open the file, and NEW_TASK is required because mContext need not be
		// an Activity.
		intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
	
	/**
     * 判断对应AID的SSD状态
     * @param seConnection
     * @param aid
     * @return true/false
     * @throws CardAccessException
     */
    public boolean isSSDExisted(SEConnection seConnection, String aid)
            throws CardAccessException {
        boolean isExisted = false;
        byte[] command;
		try {
            // A null connection or a null or empty AID skips the card entirely and returns false.
            if (seConnection != null && aid != null
                    && !"".equalsIgnoreCase(aid)) {
                // 选择SSD
                byte[] SsdAid = ByteUtil.hexToBytes(aid);
                byte[] selectResult = seConnection.selectByAid(SsdAid);
                // processSelectResult treats any status other than 6A82 as present, so a locked
                // domain still goes on to the keyset query.
                boolean isSuccess = processSelectResult(selectResult);
                if (!isSuccess) {
                    Log.e(TAG, "SSD not exist,aid: " + ByteUtil.bytesToHex(SsdAid));
                    return false;
                }
                // 发送指令获取状态
                command = new byte[] { (byte) 0x80, (byte) 0xCA, (byte) 0x00, (byte) 0xE0, (byte) 0x00 };
                // Sends a GET DATA APDU (CLA 80, INS CA) with P1-P2 00 E0 and Le 00. The whole
                // response, status word included, is passed to isExistKeySet.
                selectResult = seConnection.execute(command);
                Log.d(TAG, "SSD keyset reponse apdu: " + ByteUtil.bytesToHex(selectResult));

                // 判断keyset是否存在
                isExisted = isExistKeySet(selectResult);
                if(!isExisted){
                    Log.d(TAG, "Keyset not exist.");
                }else{
                    Log.d(TAG, "isSSDCreated status: " + isExisted);
                }
            } else {
                Log.e(TAG, "isAppletLoaded return false as AID is null or se connection is null!");
                isExisted = false;
            }

        } catch (NoARARuleException e) {
            // ARA, security and no-applet errors return false. Any other exception is rethrown as
            // CardAccessException carrying only its message.
            isExisted = false;
            Log.w(TAG, "no ARA rule: " + e.getMessage());
        } catch (AppletNotFoundException e) {
            isExisted = false;
            Log.w(TAG, "no applet found " + e.getMessage());
        } catch (SecurityException e) {
            isExisted = false;
            Log.w(TAG, "no ARA rule: " + e.getMessage());
        } catch (NoSuchElementException e) {
            isExisted = false;
            Log.w(TAG, "no applet found " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, " Retrievd isInstanceExisted state:" + e.getMessage());
            e.printStackTrace();
            throw new CardAccessException(e.getMessage());
        }

        return isExisted;
	}
	
    /**
     * 查看keyset情况
     * @param apduResult
     * @return
     */
    private static boolean isExistKeySet(byte[] apduResult) {
    	boolean defaultAppLoadMode = false;
    	
    	String resultStr = ByteUtil.bytesToHex(apduResult);
    	String keyStr = "C004"; 
    	// Splitting on "C004" yields one more piece than there are occurrences when the text does
    	// not end with it, so a length of four or more needs at least three occurrences. For
    	// example, three mid-response matches give four pieces and true, while two give three
    	// pieces and false.
    	String[] resultStrSouce = resultStr.split(keyStr);
    	if(resultStrSouce != null && resultStrSouce.length >= 4) {
    		defaultAppLoadMode = true;	
    	}
    	
    	return defaultAppLoadMode;
    }
    
	/**
     * 处理SELECT bY AID结果
     *
     * @return true:success;false:fail
     */
    public static boolean processSelectResult(byte[] selectResult) {
        boolean returnFlag = false;
        if (selectResult == null) {
            System.err.println("SelectResult is Null!");
        } else {
            byte[] result = selectResult;
            int resultLen = result.length;
            if(result == null
                    || resultLen < 2) {
                System.err.println("Result Codes is Invalid!");
            } else {
                byte[] resultCode = new byte[2];
                // The status word is the last two bytes; for example, 6F 00 90 00 yields 90 00 and
                // returns true.
                resultCode[0] = result[resultLen - 2];
                resultCode[1] = result[resultLen - 1];

                // 定义两种卡应答状态码
                byte[] successFlag = { (byte) 0x90, (byte) 0x00 };
                byte[] appNotFoundFlag = { (byte) 0x6A, (byte) 0x82 };

                // Only 6A82 yields false; 9000 and every other status word return true.
                if (ByteUtil.compareBytes(resultCode,successFlag)) {
                    // 应用已安装
                    System.out.println("Application is Installed!");
                    returnFlag = true;
                } else if (ByteUtil.compareBytes(resultCode,appNotFoundFlag)) {
                    // 应用未安装
                    System.err.println("Application not found!");
                } else {
                    // 应用可能已锁定
                    System.out.println("Application maybe Locked!");
                    returnFlag = true;
                }
            }
        }
        return returnFlag;
    }
}
