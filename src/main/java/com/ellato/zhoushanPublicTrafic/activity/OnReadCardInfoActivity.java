/*
 * Reads a transit card, either from an NFC tag carried by the launching intent or from an embedded
 * secure element through SeService, choosing the route from the static
 * CustomerApplication.scanPurpuse and the card's physical type. Both routes select card
 * applications, parse the public info for the card id and, unless the purpose needs only that id
 * (10 for NFC, 11 for the secure element), fill the shared CustomerApplication.cardInfo with
 * balance, records and cardholder data. Each route ends by closing its channel and calling
 * setFinish or setExcept on the progress dialog, which is built with mHandler. mHandler dismisses
 * the dialog and, on code 0, opens the next screen picked from scanPurpuse and closes this one.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.widget.TextView;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.CardRecord;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.SeService;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.commons.util.BytesUtil;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.CardholderData;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.model.YearCardInfoOnADF2;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Passed as the callback when SeService is created in readCardInfo, so the secure-element read
 * runs in seConnected rather than in readCardInfo.
 */
public class OnReadCardInfoActivity extends Activity implements SeService.ICallback{
	private static final String TAG = "OnReadCardInfoActivity";
	private TextView tv_info;
	private Context mContext;
	private MyProgressDialog progressBar;
	private String NFCID;
	/**
	 * Also stored in CustomerApplication.isoService in handleTag, so the next activity can reach
	 * the same tag service.
	 */
	public TagIsoService isoService;
	protected SeService seService;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 101 leaves the dialog open and skips setFinishAndNoNeedReport; every other code
			// dismisses it first.
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 0:
				// Null when scanPurpuse has no case in getNextIntentAfterScanSuccess (for example
				// 6 or 9); this page then stays open.
				Intent intent = getNextIntentAfterScanSuccess();
				if (intent != null) {
					startActivity(intent);
					finishThisPage();
				}
				break;
			case 254:
				tv_info.setText("读取超时！");
				break;
			case 255:
				// Unlike the timeout case, an error also closes the page.
				tv_info.setText("读取异常！");
				finishThisPage();
				break;
			default:
				// Any other code must carry a String in msg.obj, or the cast throws
				// ClassCastException.
				tv_info.setText((String) msg.obj);// 显示信息
				break;
			}
			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_on_read_card_info);
		tv_info = (TextView) this.findViewById(R.id.text_info);
		mContext = this;
		// 初始化进度框
		progressBar = new MyProgressDialog(this, "", "读取中，请稍候...", 0, mHandler);
		progressBar.show();
		readCardInfo();
	}

	/**
	 * Purpose 10 always reads over NFC and 11 always uses the secure element; for other purposes a
	 * physical type of 0 picks NFC and any other value picks the secure element. For those other
	 * purposes cardInfo must already be set.
	 */
	public void readCardInfo() {
		if(CustomerApplication.scanPurpuse == 10 ){
			getOutsideCardInfoByNFC();
		}else{
			if(CustomerApplication.scanPurpuse == 11){
				seService = new SeService(this, SeService.SeTypeEnum.eSE, this);
			}
			else{
				if(CustomerApplication.cardInfo.getCardPhicicalType() == 0){
					getOutsideCardInfoByNFC();
				}else{
					seService = new SeService(this, SeService.SeTypeEnum.eSE, this);
				}
			}
		}
	}

	private void finishThisPage() {
		this.finish();
	}

	/**
	 * Cases 7 and 8 also write payment settings before returning. In case 7 the amount is the
	 * selected bill's amount plus its penalty, so 100 and 5 give 105.
	 */
	public Intent getNextIntentAfterScanSuccess() {
		Intent intent = null;
		switch (CustomerApplication.scanPurpuse) {
		case 0://查余额
			intent = new Intent(mContext, ShowCardInfoActivity.class);
			break;
		case 1://充值码
			intent = new Intent(mContext, SelectMoneyActivity.class);
			break;
		case 2://修改线上交易密码
			intent = new Intent(mContext, ChangeOnlinePayPWDActivity.class);
			break;
		case 3://自行车租车服务
			intent = new Intent(mContext, BikeRentServiceActivity.class);
			break;
		case 4://普陀山通用月票绑定/更新任务
			intent = new Intent(mContext, PutuoshanCardActivity.class);
			break;
		case 5://朱家尖定制票任务
			intent = new Intent(mContext, ZhujiajianCardActivity.class);
			break;
		case 7://水费线上缴费--输入缴费号码
			CustomerApplication.orderOnPayInfo.setPayFeeFor(7);			
			intent = new Intent(mContext, EnsureTransMoneyActivity.class);
			CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ONLINE_PAY);
			CustomerApplication.orderOnPayInfo.setTransMoney(WaterBillDetailsActivity.selectWaterBill.getAmount()+ WaterBillDetailsActivity.selectWaterBill.getPenalSum());
			break;
		case 8://燃气费线上缴费---输入缴费号码
			CustomerApplication.orderOnPayInfo.setPayFeeFor(8);
			intent = new Intent(mContext, EnsureTransMoneyActivity.class);
			CustomerApplication.addPayModeForSelect(PayMode.PAY_MODE_ONLINE_PAY);
			break;
		case 10:
		case 11:
			intent = new Intent(mContext, EnsureTransMoneyActivity.class);
			break;
		case 12:
			intent = new Intent(mContext, ChangeBoundCardActivity.class);
			break;
		case 17:
			intent = new Intent(mContext, WriteCardForLoadActivity.class);
			break;
		case 18:
			intent = new Intent(mContext, WriteCardForOpenBusinessActivity.class);
			break;
		}
		return intent;
	}

	private void getOutsideCardInfoByNFC() {
		// Requires an intent that carries EXTRA_TAG; the tech-list loop below dereferences the tag
		// without a null check.
		Intent intent = getIntent();
		String action = getIntent().getAction();
		Log.i(TAG, "--onNewIntent----Action-----" + action);
		byte[] myNFCID = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		NFCID = HexByteUtil.Bytes2HexString(myNFCID);
		Tag tagFromIntent = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		for (String tech : tagFromIntent.getTechList()) {
			Log.d(TAG, "tech====" + tech);
		}
		Parcelable parcelable = intent .getParcelableExtra(NfcAdapter.EXTRA_TAG);
		Tag tag = (Tag) parcelable;
		// IsoDep.get returns null for a tag without ISO-DEP support; the read is then reported as
		// failed and nothing is sent to the card.
		IsoDep isoTag = IsoDep.get(tag);
		if(isoTag == null){
			//连接异常
			progressBar.setExcept(true);
		}
	    else {
			handleTag(tag);
		}
	}

	private void handleTag(Tag tag) {
		// Starts true and is cleared only after the last step, so finally reports failure for any
		// exception thrown before that point.
		boolean exception_occured = true;
		isoService = new TagIsoService(tag);
		CustomerApplication.isoService = isoService;
		// Purposes 17 and 18 send no commands and report success at once, leaving the stored tag
		// service for the write screen opened next.
		if((CustomerApplication.scanPurpuse == 17) || 
		(CustomerApplication.scanPurpuse == 18)){
			progressBar.setFinish(true);
		}else{
			if (isoService.getIsoTag() != null) {
				try {
					isoService.connect();
					// 选择主目录
					isoService.selectByName(HexByteUtil.HexString2Bytes("3F00"));
					// 选择公共卡文件
					isoService.selectByAid(HexByteUtil.HexString2Bytes("A00000000386980701"));
					// 获取存储在15文件中的公共信息
					PublicInfo pi = PublicInfo.parseFrom(BytesUtil.bytesToHex(isoService.getPublic15()));
					// Set for every purpose, including 10, which stops after this step.
					CustomerApplication.orderOnPayInfo.setOnLinePayCardId(pi.appSerial);					
					if (CustomerApplication.scanPurpuse != 10) {   //不是阅读外卡信息
						CustomerApplication.cardInfo.setPublicInfo(pi);
					    // 获取余额
						byte balance219[] = isoService.getBalance();
						String banlStr = HexByteUtil.Bytes2HexString(balance219);
						// The balance bytes are read as an unsigned hex number: bytes 00 00 27 10
						// give "00002710", which is 10000. An empty string would throw
						// NumberFormatException, which the IllegalArgumentException handler
						// catches.
						CustomerApplication.cardInfo.setEpBalance(Long.parseLong(banlStr,16));				
						
						// Cleared first so records from an earlier read are not added a second
						// time.
						CustomerApplication.cardInfo.clearCardRecord();

						// 获取圈存交易记录
						List<CardRecord> loadRecords = isoService.getLoadRecordInfo();
						for (int i = 0; i < loadRecords.size(); i++) {
							CardRecord temp = loadRecords.get(i);
							CustomerApplication.cardInfo.addCardRecord(temp);
						}
						// 获取非圈存交易记录
						List<CardRecord> localRecords = isoService .getLocalRecordInfo();
						for (int i = 0; i < localRecords.size(); i++) {
							CardRecord temp = localRecords.get(i);
							CustomerApplication.cardInfo.addCardRecord(temp);
						}
								
						// 获取持卡人信息
						byte ch[] = isoService.readBinary((byte) 0x16, 0x00, 81);
						String ccHex = HexByteUtil.Bytes2HexString(ch);
						CardholderData chd = CardholderData.parseFrom(ccHex);
						CustomerApplication.cardInfo.setCardHolder(chd);
						
						// 选择月票应用目录
						isoService.selectByAid(HexByteUtil .HexString2Bytes("4D4F4E54484C592E504159"));
						byte[] cardInfo = isoService.readBinary((byte) 0x16, 0x00,40);
						String cardInfo219 = HexByteUtil.Bytes2HexString(cardInfo);
						// 设置年票信息
						YearCardInfoOnADF2 yearCardInfoOnADF2 = YearCardInfoOnADF2.parseFrom(cardInfo219);
						CustomerApplication.cardInfo.setYearCardInfo(yearCardInfoOnADF2);
						// Orders the transaction records by their natural ordering.
						Collections.sort(CustomerApplication.cardInfo.getList_trans_record());
					}
					exception_occured = false;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (Sw1Sw2Exception e) {
					e.printStackTrace();
				} finally {
					// Closed on success and failure alike, before the dialog is told the outcome.
					isoService.close();
					if(exception_occured)
						progressBar.setExcept(true);
					else
						progressBar.setFinish(true);
				}
			} else {
				progressBar.setExcept(true);
				System.err.println("没有ISO标签错误！");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the secure-element service is released here; the tag service is closed at the end
		// of handleTag.
		if (seService != null) {
			seService.destroy();
			seService = null;
		}
	}

	@Override
	public void seConnected(SeService service) {
		boolean exceptFlag = true;
		try {
			// 选择公共卡文件
			seService.selectByAid(HexByteUtil.HexString2Bytes("315041592E5359532E4444463031"));

			seService.getIssue05();
			    //选择/基本文件1001
			    seService.selectByName(HexByteUtil
					.HexString2Bytes("1001"));
				// 获取存储在15文件中的公共信息
				PublicInfo pi = PublicInfo.parseFrom(BytesUtil
						.bytesToHex(seService.getPublic15()));
				CustomerApplication.orderOnPayInfo.setOnLinePayCardId(pi.appSerial);
				// Purpose 11 needs only the card id set above.
				if (CustomerApplication.scanPurpuse != 11) {
					CustomerApplication.cardInfo.setPublicInfo(pi);
					CustomerApplication.seCardId = CustomerApplication.cardInfo.getCardIdStr();

					String banlStr = HexByteUtil.Bytes2HexString(seService.getBalance());
					CustomerApplication.cardInfo.setEpBalance(Long.parseLong(banlStr,16));
				    CustomerApplication.seBallance = CustomerApplication.cardInfo.getEpBalance();
					
					CustomerApplication.cardInfo.clearCardRecord();

					// 获取圈存交易记录
					List<CardRecord> loadRecords = seService.getLoadRecordInfo();
					for (int i = 0; i < loadRecords.size(); i++) {
						CardRecord temp = loadRecords.get(i);
						CustomerApplication.cardInfo.addCardRecord(temp);
					}
					// 获取非圈存交易记录
					List<CardRecord> localRecords = seService.getLocalRecordInfo();
					for (int i = 0; i < localRecords.size(); i++) {
						CardRecord temp = localRecords.get(i);
						CustomerApplication.cardInfo.addCardRecord(temp);
					}
					
					// 获取持卡人信息
					byte ch[] = seService.readBinary((byte) 0x16, 0x00, 81);
					String ccHex = HexByteUtil.Bytes2HexString(ch);
					CardholderData chd = CardholderData.parseFrom(ccHex);
					CustomerApplication.cardInfo.setCardHolder(chd);
					
					CustomerApplication.cardInfo.clearServiceStatusListForSE();
					Collections.sort(CustomerApplication.cardInfo.getList_trans_record());
				} 
				exceptFlag = false;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (Sw1Sw2Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in every case, as in handleTag, so a failed read does not keep the channel
			// open.
			seService.close();
			if (exceptFlag)
				progressBar.setExcept(true);
			else
				progressBar.setFinish(true);
		}
	}
}
