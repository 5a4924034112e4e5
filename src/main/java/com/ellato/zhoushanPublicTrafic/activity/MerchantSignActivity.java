/*
 * Lets the user pick a sign type and a merchant, then tag transit cards over NFC one at a time and
 * submit each one. On creation, PreMerchantSignTask loads the choices into resp, and
 * preMerchantSignHandler fills both spinners from it; the spinner listener copies the selected ids
 * into signTypeId and merchantId. Starting a scan turns on NFC foreground dispatch, so each tapped
 * card arrives in onNewIntent; handleTag reads its card id and merchangSigning runs
 * MerchantSignTask. merchantSignHandler then adds the id to the processed list on success. resp
 * must be set before either spinner reports a selection, and progressBar is replaced by each new
 * request.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.commons.util.BytesUtil;
import com.ellato.protocol.zs.biz.SpecialPreResponse;
import com.ellato.protocol.zs.biz.vo.SpecialMarkVo;
import com.ellato.protocol.zs.biz.vo.SpecialMerchantVo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.MerchantSignTask;
import com.ellato.zhoushanPublicTrafic.syncTask.PreMerchantSignTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.io.IOException;
import java.util.List;

public class MerchantSignActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "MerchantSignActivity";
	private Context mContext;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;

	private Button btScanStart, btScanStop, btEnsure;
	private Spinner spinner_sign_type, spinner_merchant_name;

	private ListView lv_card_list;
	private TextView tvCardList;

	/**
	 * Passed to SpinnerSelectedListener so that one listener class can tell which spinner fired
	 * and which id field to update.
	 */
	private static int SPINNER_TYPE_SIGN_TYPE = 0;
	private static int SPINNER_TYPE_MERCHANT_NAME = 1;

	private MyProgressDialog progressBar;
	private ArrayAdapter<String> adapter_sign_type, adapter_merchant_name;
	private ArrayAdapter<String> adapter_card_list;
	/**
	 * Both ids are sent with every MerchantSignTask; they stay 0 until the matching spinner
	 * reports a selection.
	 */
	private long signTypeId, merchantId;
	/**
	 * The listener indexes resp's lists by spinner position, so the order of these lists must
	 * match the adapter order built in preMerchantSignSuccess.
	 */
	private SpecialPreResponse resp;

	public TagIsoService isoService;
	/**
	 * Set in handleTag and read again by merchantSignHandler, so the success toast and list entry
	 * use whichever card was read most recently.
	 */
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_sign);
		mContext = this;
		initial_ui();
		preMerchantSign();
	}

	private void initial_ui() {
		spinner_sign_type = (Spinner) findViewById(R.id.Spinner_sign_type);
		spinner_sign_type
				.setOnItemSelectedListener(new SpinnerSelectedListener(
						SPINNER_TYPE_SIGN_TYPE));
		spinner_merchant_name = (Spinner) findViewById(R.id.Spinner_merchant_list);
		spinner_merchant_name
				.setOnItemSelectedListener(new SpinnerSelectedListener(
						SPINNER_TYPE_MERCHANT_NAME));

		btScanStart = (Button) findViewById(R.id.button_scan_start);
		btScanStart.setOnClickListener(this);
		// The start button stays hidden until preMerchantSignSuccess shows it, which keeps
		// scanning from starting before the ids exist.
		btScanStart.setVisibility(View.INVISIBLE);

		btScanStop = (Button) findViewById(R.id.button_scan_stop);
		btScanStop.setOnClickListener(this);
		btScanStop.setVisibility(View.INVISIBLE);

		btEnsure = (Button) findViewById(R.id.button_ensure);
		btEnsure.setOnClickListener(this);
		btEnsure.setVisibility(View.INVISIBLE);

		lv_card_list = (ListView) findViewById(R.id.listview_merchant_name);
		// Holds the card ids already handled for the current sign type and merchant pair;
		// merchangSigning checks it for duplicates.
		adapter_card_list = new ArrayAdapter<String>(this,
				R.layout.list_item_history_user_id);
		lv_card_list.setAdapter(adapter_card_list);

		tvCardList = (TextView) findViewById(R.id.textview_card_list);
	}

	/**
	 * Code 0 carries the SpecialPreResponse; 254 shows a timeout toast; 255 and any other code
	 * show msg.obj as a String. Code 101 is the only one that leaves the dialog open and skips
	 * setFinishAndNoNeedReport.
	 */
	Handler preMerchantSignHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 0:
				resp = (SpecialPreResponse) msg.obj;
				preMerchantSignSuccess();
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时！");
				break;
			case 255:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	/**
	 * The dialog and the task share the same handler, and the task's results reach handleMessage
	 * on the main thread.
	 */
	private void preMerchantSign() {
		progressBar = new MyProgressDialog(mContext, "", "请稍候...", 0,
				preMerchantSignHandler);
		progressBar.show();

		PreMerchantSignTask task = new PreMerchantSignTask(mContext);
		task.execute(preMerchantSignHandler);
	}

	/**
	 * Joins the selected merchant name, the sign type name and a fixed suffix; for example,
	 * merchant "A" with type "B" gives "AB已处理卡号". Both adapters must exist, so this works only
	 * after preMerchantSignSuccess.
	 */
	private void showTitle() {
		String strMName = adapter_merchant_name.getItem(spinner_merchant_name
				.getSelectedItemPosition());
		String strSignType = adapter_sign_type.getItem(spinner_sign_type
				.getSelectedItemPosition());
		tvCardList.setText(strMName + strSignType + "已处理卡号");
	}

	/**
	 * Each adapter is filled in the same order as its resp list, so spinner position i maps to
	 * markList.get(i) or merchantNameList.get(i) in the listener.
	 */
	private void preMerchantSignSuccess() {
		adapter_sign_type = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter_sign_type
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<SpecialMarkVo> markList = resp.getMarkList();
		for (int i = 0; i < markList.size(); i++) {
			SpecialMarkVo smv = markList.get(i);
			adapter_sign_type.add(smv.getName());
		}
		spinner_sign_type.setAdapter(adapter_sign_type);

		adapter_merchant_name = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter_merchant_name
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<SpecialMerchantVo> merchantNameList = resp.getMerchantList();
		for (int i = 0; i < merchantNameList.size(); i++) {
			SpecialMerchantVo smv = merchantNameList.get(i);
			adapter_merchant_name.add(smv.getName());
		}
		spinner_merchant_name.setAdapter(adapter_merchant_name);

		btScanStart.setVisibility(View.VISIBLE);
		showTitle();
	}

	/**
	 * An empty processed list is refused with a toast. Otherwise the task runs with only the two
	 * selected ids and no card id.
	 */
	private void merchantSign() {
		if (adapter_card_list.getCount() == 0) {
			ToastUtil.showToast(mContext, "请先扫卡！");
		} else {
			progressBar = new MyProgressDialog(mContext, "", "请稍候...", 0,
					merchantSignHandler);
			progressBar.show();
			MerchantSignTask task = new MerchantSignTask(mContext);
			task.execute(merchantSignHandler, signTypeId, merchantId);
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		private int type;

		public SpinnerSelectedListener(int type) {
			this.type = type;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// This assumes the selection position matches an index into resp; the spinners get
			// adapters only after resp has been assigned.
			if (type == SPINNER_TYPE_SIGN_TYPE) {
				signTypeId = resp.getMarkList().get(position).getId();
			} else {
				merchantId = resp.getMerchantList().get(position).getId();
			}
			// Changing either spinner empties the processed list, so the duplicate check applies
			// only within the current pair.
			adapter_card_list.clear();
			showTitle();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_scan_start:
			// The buttons swap even when NFC could not be initialised, so Stop becomes visible
			// with no dispatch active.
			if (initNfcDevice()) {
				ToastUtil.showToast(mContext, "请将卡片置于手机背后的NFC感应区！");
				// Constant.FILTERS and Constant.TECHLISTS decide which tags are dispatched;
				// pendingIntent sends them back to this activity.
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						Constant.FILTERS, Constant.TECHLISTS);
			}
			btScanStart.setVisibility(View.INVISIBLE);
			btScanStop.setVisibility(View.VISIBLE);
			break;
		case R.id.button_scan_stop:
			// The null and enabled checks cover a Stop press after a failed start, when there is
			// no adapter or dispatch to disable.
			if (nfcAdapter != null && nfcAdapter.isEnabled()) {
				nfcAdapter.disableForegroundDispatch(this);
			}
			btScanStart.setVisibility(View.VISIBLE);
			btScanStop.setVisibility(View.INVISIBLE);
			break;
		case R.id.button_ensure:
			merchantSign();
			break;
		}
	}

	/**
	 * Returns true only when an adapter exists and is enabled, and pendingIntent is built only on
	 * that path. When NFC is off, a dialog offers to open the NFC settings screen and the method
	 * returns false.
	 */
	public boolean initNfcDevice() {
		boolean initial_ret = false;
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			ToastUtil.showToast(this, "设备不支持NFC");
		} else if (!nfcAdapter.isEnabled()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("NFC当前状态：已关闭！");// 设置内容
			builder.setTitle("提示");// 设置标题
			builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else {
			Intent intent = new Intent(mContext, getClass());
			// SINGLE_TOP makes the tag intent reach this existing instance through onNewIntent
			// instead of starting a new activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

			initial_ret = true;
		}
		return initial_ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent() still returns the launching intent, so the action logged here is not the NFC
		// intent's action.
		String action = getIntent().getAction();
		Log.i(TAG, "--onNewIntent----Action-----" + action);

		// 读取uid
		byte[] myNFCID = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		HexByteUtil.Bytes2HexString(myNFCID);

		Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

		for (String tech : tagFromIntent.getTechList()) {
			Log.d(TAG, "tech====" + tech);
		}

		Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		Tag tag = (Tag) p;

		// IsoDep.get returns null for tags without ISO-DEP support; only ISO-DEP tags go on to
		// handleTag.
		IsoDep isoTag = IsoDep.get(tag);
		if (isoTag == null) {
			progressBar.setExcept(true);
		} else {
			handleTag(tag);
		}
	}

	/**
	 * A linear scan skips an id that is already listed, so each card id appears at most once.
	 */
	private void addScanedCardId(String cardId) {
		for (int i = 0; i < adapter_card_list.getCount(); i++) {
			String UserId_in_list = "";
			UserId_in_list = adapter_card_list.getItem(i);
			if (UserId_in_list.equals(cardId)) {
				return;
			}
		}

		adapter_card_list.add(cardId);
		adapter_card_list.notifyDataSetChanged();
	}

	/**
	 * A card that is already listed is rejected with a toast naming the current sign type. A new
	 * card is not added here; only merchantSignHandler adds it, after code 0.
	 */
	private void merchangSigning(String cardId) {
		for (int i = 0; i < adapter_card_list.getCount(); i++) {
			String UserId_in_list = "";
			UserId_in_list = adapter_card_list.getItem(i);
			if (UserId_in_list.equals(cardId)) {
				ToastUtil.showToast(mContext,
						"卡号：" + cardId + "已"
								+ adapter_sign_type.getItem(spinner_sign_type
										.getSelectedItemPosition())
								+ ", 请扫其他卡！");
				return;
			}
		}
		progressBar = new MyProgressDialog(mContext, "", "卡号：" + cardId
				+ "处理中...", 0, merchantSignHandler);
		progressBar.show();
		MerchantSignTask task = new MerchantSignTask(mContext);
		task.execute(merchantSignHandler, signTypeId, merchantId, cardId);
	}

	/**
	 * Uses the same code scheme as preMerchantSignHandler; on code 0 it appends the current cardId
	 * field to the processed list.
	 */
	Handler merchantSignHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 0:
				ToastUtil.showToast(mContext, "卡号："
						+ cardId
						+ adapter_sign_type
								.getItem(spinner_sign_type
										.getSelectedItemPosition()) + "成功, 请继续扫其他卡！");
				adapter_card_list.add(cardId);
				adapter_card_list.notifyDataSetChanged();
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时！");
				break;
			case 255:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	/**
	 * Connects, selects by name and then by AID, reads the public file with getPublic15, and
	 * builds the card id from cityCode and appSerial. Any of the three caught exceptions is only
	 * printed, and merchangSigning is then not reached, so nothing is submitted and the list stays
	 * unchanged.
	 */
	private void handleTag(Tag tag) {
		isoService = new TagIsoService(tag);
		if (isoService.getIsoTag() != null) {
			try {
				isoService.connect();
				isoService.selectByName(HexByteUtil.HexString2Bytes("3F00"));
				isoService.selectByAid(HexByteUtil
						.HexString2Bytes("A00000000386980701"));
				PublicInfo card_info = PublicInfo.parseFrom(BytesUtil
						.bytesToHex(isoService.getPublic15()));
				cardId = card_info.cityCode + card_info.appSerial;

				merchangSigning(cardId);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Sw1Sw2Exception e) {
				e.printStackTrace();
			}
		}
	}
}
