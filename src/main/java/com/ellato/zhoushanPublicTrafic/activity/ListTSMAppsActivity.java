/*
 * Fetches the list of applications held on a TSM platform, shows them in a list, and opens a
 * details screen for the tapped entry. onCreate fetches only when CustomerApplication.seStatus is
 * at least 2. Creating a TsmService leads to onServiceConnected, which asks for the application
 * list with this activity as the listener. onSuccess or onFailure then reports to the progress
 * dialog, which was built with msgHandler. The handler dismisses the dialog and, on code 0, hands
 * appInfoList to the adapter. A tap runs a zoom animation, and the end of that animation launches
 * the details screen for appPosition.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.AppInfoListAdapter;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @name ListTSMAppsActivity.java
 * 从TSM平台上获取现有应用列表
 */

public class ListTSMAppsActivity extends BaseActivity implements TsmService.InfoListener, Animation.AnimationListener, TsmService.IServiceConnected{
	
	private Context mContext;
	public static TsmService tsmService;
	
	private ListView listview_app_list;
	/**
	 * This is the same list object the adapter was built with, and onSuccess refills it in place
	 * rather than replacing it.
	 */
	private List<AppInfo> appInfoList;
	private AppInfoListAdapter adapter;

	/**
	 * Holds the row chosen by the last tap and is read later in onAnimationEnd, so a second tap
	 * before the animation ends changes which entry opens.
	 */
	private int appPosition;
	Animation anima_zoom_in;
	Animation anima_fade_out;
	
	private MyProgressDialog progressBar;

	/**
	 * Codes 255 and 254 show error toasts, 0 pushes appInfoList into the adapter and refreshes the
	 * list, and 101 shows msg.obj as a toast; any other code only closes the dialog.
	 */
	private Handler msgHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Code 101 leaves the dialog open, so a text message can appear while the fetch is
			// still waiting; every other code dismisses it.
			if (progressBar!=null&&msg.what!=101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 255:
				ToastUtil.showToast(ListTSMAppsActivity.this, "未知异常");
				break;
			case 254:
				ToastUtil.showToast(ListTSMAppsActivity.this, "连接超时，请稍候再试！");
				break;
			case 101:
				ToastUtil.showToast(ListTSMAppsActivity.this, msg.obj.toString());
				break;
			case 0:
				adapter.setList(appInfoList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			// Marks the dialog finished, with no further report, for every code except 101,
			// matching the dismissal above.
			if (msg.what!=101) {
				progressBar.setFinishAndNoNeedReport();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_tsmapps);
		
		mContext = this;
		// The list must exist before the adapter, which is given this same instance.
		appInfoList = new ArrayList<AppInfo>();
		adapter = new AppInfoListAdapter(this, appInfoList);

		anima_zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		// Both animations report to this activity, but only the end of the zoom-in is acted on.
		anima_zoom_in.setAnimationListener(this);
		anima_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		anima_fade_out.setAnimationListener(this);
		
		initial_ui();
		
		// Below 2, the fetch is skipped and a dialog that cannot be cancelled offers a single
		// button, which closes this activity.
		if (CustomerApplication.seStatus>=2) {
			//显示现有TSM上的应用列表
			getApplistFromTSM();
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("您的手机不支持虚拟卡功能！");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					ListTSMAppsActivity.this.finish();
				}
			});
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	private void initial_ui() {
		listview_app_list = (ListView)findViewById(R.id.listView_app_list);
		listview_app_list.setAdapter(adapter);
		
		listview_app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is kept in a field because the details screen opens only once the
				// icon animation ends.
				appPosition = position;
				ImageView appImg = (ImageView)view.findViewById(R.id.imageView_app_small_img);
				appImg.startAnimation(anima_zoom_in);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private void getApplistFromTSM() {
		try {
			progressBar = new MyProgressDialog(this, "请稍候", "正在获取平台上现有应用列表", 0, msgHandler);
			progressBar.show();
			// Constructing the service with this activity as the connection listener is what leads
			// to onServiceConnected and the list request.
			tsmService = new TsmService(mContext, TsmService.SeTypeEnum.eSE, this);
		} catch (SecurityException se) {
			se.printStackTrace();
			Log.e("Smart Card Activity Exception", String.valueOf(se.getMessage()));
			// Either failure marks the dialog as excepted instead of rethrowing, so the activity
			// stays open with an empty list.
			progressBar.setExcept(true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Smart Card Activity Exception", String.valueOf(e.getMessage()));
			progressBar.setExcept(true);
		}
	}
	
	@Override
	public void exceptionCaught(int errorCode, String message, Throwable tr) {
		progressBar.setExcept(true);
	}
	
	@Override
	public void onServiceConnected(TsmService service, ClientInfo clientInfo) {
		// This activity is also the info listener, so the result arrives in onSuccess or
		// onFailure.
		tsmService.applicationList(this);
	}
	
	@Override
	public void onFailure(Throwable tr) {
		//获取不到应用列表
		progressBar.setExcept(true);
	}
	
	@Override
	public void onSuccess(Object result) {
		// Copies into the existing list rather than swapping references, and nothing is shown
		// until the handler's code 0 branch passes the list to the adapter. The cast assumes the
		// result is a list of AppInfo, and anything else throws ClassCastException here.
		appInfoList.clear();
		@SuppressWarnings("unchecked")
		List<AppInfo> appInfoListTsm = (List<AppInfo>)result;
		for (int i = 0; i < appInfoListTsm.size(); i++) {
			appInfoList.add(appInfoListTsm.get(i));
		}
		progressBar.setFinish(true);
	}

	
	@Override
	public void onAnimationEnd(Animation anim) {
		if (anim == anima_zoom_in) {
			Intent intent = new Intent(ListTSMAppsActivity.this,
					TsmAppDetailsActivity.class);
			// Only the AID of the chosen entry is passed to the details screen.
			intent.putExtra("AppAid", appInfoList.get(appPosition).getAppAid());
			startActivity(intent);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	
}
