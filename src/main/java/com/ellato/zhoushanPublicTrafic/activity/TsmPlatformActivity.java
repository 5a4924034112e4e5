/*
 * Shows the card applications a TSM platform offers in a horizontal carousel and lets the user
 * install the selected one through TsmService. Each resume requests the app list. The TSM
 * callbacks only set showMsg or syncStatus and post a result code to msgHandler, and
 * handlerMsgWhat does all UI work: it closes the current progress dialog, then refreshes the list,
 * starts the install, or swaps the two buttons. Installing is a chain: a confirm dialog, a new
 * TsmService connection, the connected callback, appInstall on curAppInfo's AID, then onSuccess()
 * flips that app's status. The install connection is destroyed on every pause.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.android.sdk.InfoService;
import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.RecyclerAdapter;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as listener for all four TSM callback interfaces, so overloads share names:
 * onSuccess(Object) carries the app list, while the no-argument onSuccess() is treated as the end
 * of an install.
 */
public class TsmPlatformActivity extends BaseActivity implements TsmService.InfoListener, View.OnClickListener,
        TsmService.IServiceConnected, TsmService.IExecApdusListener {
    /**
     * Stop flag polled by the progress thread from startProgress; reset to false on each start.
     */
    private boolean isFinished = false;
    /**
     * Style of the latest dialog from startProgress; the thread only moves the bar when it is
     * STYLE_HORIZONTAL.
     */
    private int progressStyle;
    /**
     * Text toasted when HANDLER_MSG_EXCEPTION is handled; every path in this class that posts that
     * code sets it first.
     */
    private String showMsg = "exception";
    // 消息常量
    public final static byte HANDLER_MSG_SUCCESS = 0;
    public final static byte HANDLER_MSG_TSM_CONNECTED = 1;
    public final static byte HANDLER_MSG_GET_APP_LIST_SUCCESS = 2;
    public final static byte HANDLER_MSG_PERSONALIZE_SUCCESS = 3;
    public final static byte HANDLER_MSG_RETURN_CARD_SUCCESS = 4;
    public final static byte HANDLER_MSG_EXCEPTION = -1;
    /**
     * Static, so shared by every instance; holds the last result code and doubles as the message
     * code posted to msgHandler.
     */
    private static byte syncStatus;
    /**
     * Status strings compared against AppInfo.getAppStatus(); onSuccess() switches an app between
     * them.
     */
    private final static String APP_STATUS_PERSONALIZED = "已安装";
    private final static String APP_STATUS_UNPERSONALIZE = "未安装";
    /**
     * Replaced by each progress-start call; handlerMsgWhat dismisses whichever dialog is current.
     */
    private ProgressDialog progressBar;
    /**
     * Connection opened only for installs; the app list uses CustomerApplication.tsmService
     * instead. Set to null in onPause after destroy.
     */
    private TsmService tsmService;
    private InfoService infoService;

    /**
     * Read from shared preferences in onCreate; scale multiplies the layout sizes in initial_ui.
     */
    float screenWidth;
    float screenHeight;
    float scale;

    /**
     * Same list instance handed to the adapter, filled in place by onSuccess(Object).
     */
    private List<AppInfo> appInfoList;
    private RecyclerView mRecyclerView;
    private Button button_download;
    private Button button_get_infor;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapter adapter;
    private RelativeLayout relativelayout_content;
    /**
     * App the install acts on; set by flushCardDescription and after each list load. It is the
     * same object held in appInfoList, so status changes show on the next refresh.
     */
    private AppInfo curAppInfo;

    @SuppressLint("HandlerLeak")
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerMsgWhat(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsm_platform);
        screenWidth = MySharedPreferences.getFloat(TsmPlatformActivity.this, "screenWidth");
        screenHeight = MySharedPreferences.getFloat(TsmPlatformActivity.this, "screenHeight");
        scale = MySharedPreferences.getFloat(TsmPlatformActivity.this, "scaleSize");
        initial_ui();
    }

    private void initial_ui() {
        // Sizes scale from an 800-wide design: with scale 1.0 the card is 800 by 457 (3200/7 with
        // integer division) and margins are 30; with 0.5 it is 400 by 228.
        int margins = (int) (30 * scale);
        int imgWidth = (int) (800 * scale);
        int imgHeight = imgWidth * 4 / 7;

        // The carousel spans the full screen width and is only as tall as one card image.
        RelativeLayout.LayoutParams rllp_tsm_paltform = new RelativeLayout.LayoutParams((int) screenWidth, imgHeight);
        rllp_tsm_paltform.setMargins(0, margins, 0, margins);

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        // 设置横向排列ITEM
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLayoutParams(rllp_tsm_paltform);

        appInfoList = new ArrayList<AppInfo>();
        // 设置适配器
        adapter = new RecyclerAdapter(TsmPlatformActivity.this.getParent(), appInfoList, imgWidth, imgHeight, scale);
        adapter.setOnItemClickLitener(new RecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap scrolls the card into view and refreshes the description at once rather
                // than waiting for the scroll callback.
                mRecyclerView.smoothScrollToPosition(position);
                flushCardDescription(position);
            }
        });
        // 设置滑动监听
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否调用成功并且有一个item完全显示
                int itemId = layoutManager.findFirstCompletelyVisibleItemPosition();
                if(itemId >= 0){
                    flushCardDescription(itemId);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        relativelayout_content = (RelativeLayout) findViewById(R.id.relativelayout_zhuanshu_content);

        button_download = (Button) findViewById(R.id.button_goto_open);
        // Both action buttons stay hidden until flushCardDescription picks one by the shown app's
        // status.
        button_download.setVisibility(View.GONE);
        button_download.setOnClickListener(this);

        button_get_infor = (Button) findViewById(R.id.btn_inquiery);
        button_get_infor.setVisibility(View.GONE);
        button_get_infor.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, so statuses are refreshed when the user comes back to
        // this screen.
        getApplistFromTSM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the install connection on each pause; a later install builds a new one in
        // getTsmConnectForAppDownload.
        if (tsmService != null) {
            tsmService.destroy();
            tsmService = null;
        }
    }

    /**
     * 旋转菊花条
     */
    private void startSpinnerProgress(String title, String message) {
        // Not cancelable; only handlerMsgWhat dismisses it when a result code arrives.
        progressBar = new ProgressDialog(TsmPlatformActivity.this.getParent());
        progressBar.setTitle(title);
        progressBar.setMessage(message);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setCancelable(false);
        progressBar.show();
    }

    // 按钮函数
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_goto_open:
                // Without network only a toast is shown and no TSM connection is attempted.
                if (netAvaiable) {
                    showDialogBeforeDoawload();
                } else {
                    ToastUtil.showToast(TsmPlatformActivity.this.getParent(), "没有网络 ，请检查设置...");
                }
                break;
            case R.id.btn_inquiery:
                // Reachable only while the shown app's status is not 未安装, since
                // flushCardDescription hides this button otherwise.
                Intent intent1 = new Intent(TsmPlatformActivity.this, ShowCardInfoActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    /**
     * 获取应用列表（TSMService）
     */
    private void getApplistFromTSM() {
        // Starts at -1, which equals HANDLER_MSG_EXCEPTION, so an exception that skips the
        // assignment below leaves it there and the finally block reports it; a normal return sets
        // 0 and the result comes later through onSuccess(Object) or onFailure.
        syncStatus = -1;
        try {
            startSpinnerProgress("请稍候", "正在获取平台上现有应用列表");
            // Uses the shared service from CustomerApplication, not the tsmService field, so
            // listing needs no install connection.
            CustomerApplication.tsmService.applicationList(this);
            syncStatus = HANDLER_MSG_SUCCESS;
        } catch (SecurityException se) {
            se.printStackTrace();
            Log.e("Smart Card Activity Exception", String.valueOf(se.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Smart Card Activity Exception", String.valueOf(e.getMessage()));
        } finally {
            if (syncStatus == HANDLER_MSG_EXCEPTION) {
                syncStatus = HANDLER_MSG_EXCEPTION;
                showMsg = "发生异常";
                msgHandler.sendEmptyMessage(syncStatus);
            }
        }
    }

    /**
     * 从TSM获取应用列表失败回调函数
     */
    @Override
    public void onFailure(int errorType, String errorMsg, Throwable arg0) {
        syncStatus = HANDLER_MSG_EXCEPTION;
        showMsg = "发生异常";
        msgHandler.sendEmptyMessage(syncStatus);
    }

    /**
     * 从TSM获取应用列表成功的回调函数
     */
    @Override
    public void onSuccess(Object obj) {
        // Clears and refills the adapter's list in place; the adapter is only notified later in
        // handlerMsgWhat. A result that is not a List throws ClassCastException at the cast below.
        appInfoList.clear();

        List<AppInfo> appInfoListTsm = (List<AppInfo>) obj;
        for (int i = 0; i < appInfoListTsm.size(); i++) {
            appInfoList.add(appInfoListTsm.get(i));
        }
        syncStatus = HANDLER_MSG_GET_APP_LIST_SUCCESS;
        msgHandler.sendEmptyMessage(syncStatus);
    }

    private void handlerMsgWhat(int msgWhat) {

        // Every result code first closes the current progress dialog, so HANDLER_MSG_SUCCESS needs
        // nothing more.
        if (progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
        if (msgWhat == HANDLER_MSG_EXCEPTION)
            ToastUtil.showToast(TsmPlatformActivity.this.getParent(), showMsg);
        else if (msgWhat == HANDLER_MSG_SUCCESS) {
        } else if (msgWhat == HANDLER_MSG_TSM_CONNECTED) {
            // The connect spinner is already closed here; downloadInstallAndPersonalize opens a
            // new one for the install.
            downloadInstallAndPersonalize();
        }else if (msgWhat == HANDLER_MSG_GET_APP_LIST_SUCCESS){
            adapter.setList(appInfoList);
            adapter.notifyDataSetChanged();
            // An empty list leaves curAppInfo and the description as they were.
            if (!appInfoList.isEmpty()) {
                flushCardDescription(0);
                curAppInfo = appInfoList.get(0);
            }
        }else if (msgWhat == HANDLER_MSG_PERSONALIZE_SUCCESS){
            // Install and return results swap which button shows, matching the status onSuccess()
            // just set on curAppInfo.
            button_download.setVisibility(View.GONE);
            button_get_infor.setVisibility(View.VISIBLE);
        }
        else if(msgWhat == HANDLER_MSG_RETURN_CARD_SUCCESS){
            button_download.setVisibility(View.VISIBLE);
            button_get_infor.setVisibility(View.GONE);
        }
    }

    private void flushCardDescription(int cardPosition){
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        curAppInfo = appInfoList.get(cardPosition);
        // The description area is rebuilt from scratch on each call, so repeated scroll callbacks
        // never stack views.
        relativelayout_content.removeAllViews();

        RelativeLayout.LayoutParams rllp_titile = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp_titile.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllp_titile.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rllp_titile.topMargin = 20;

        TextView tv_titile = new TextView(this);
        tv_titile.setTextSize(20);
        tv_titile.setTextColor(Color.WHITE);
        tv_titile.setText(curAppInfo.getAppName());
        tv_titile.setLayoutParams(rllp_titile);
        // A fixed id lets the description be placed BELOW the title; the rule needs an id to refer
        // to.
        tv_titile.setId(1);
        relativelayout_content.addView(tv_titile);

        RelativeLayout.LayoutParams rllp_description = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp_description.addRule(RelativeLayout.BELOW, tv_titile.getId());
        rllp_description.leftMargin = 15;

        TextView tv_content = new TextView(this);
        tv_content.setTextSize(15);
        tv_content.setTextColor(Color.argb(255, 95, 203, 180));
        // Leading spaces indent the first line of the description.
        tv_content.setText("     " + curAppInfo.getAppDesc());
        tv_content.setLayoutParams(rllp_description);
        relativelayout_content.addView(tv_content);

        // Any status other than 未安装, including unexpected ones, shows the query button; a null
        // status would throw NullPointerException here.
        if (curAppInfo.getAppStatus().equals(APP_STATUS_UNPERSONALIZE)){
            button_download.setVisibility(View.VISIBLE);
            button_get_infor.setVisibility(View.GONE);
        }else {
            button_download.setVisibility(View.GONE);
            button_get_infor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike startSpinnerProgress it also records the style and starts a timer thread.
     */
    private void startProgress(String title, String message, int style) {
        isFinished = false;
        progressStyle = style;
        progressBar = new ProgressDialog(TsmPlatformActivity.this.getParent());
        progressBar.setTitle(title);
        progressBar.setMessage(message);
        progressBar.setProgressStyle(style);
        progressBar.setCancelable(false);
        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            progressBar.setProgress(0);
            progressBar.setMax(100);
        }
        progressBar.show();
        // Wakes every 400 ms for at most 100 passes (about 40 seconds), moving a horizontal bar to
        // the pass number and jumping it to 100 once isFinished is true; with the spinner style
        // used by both callers it only waits.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    try {
                        if (isFinished) {
                            if (progressStyle == ProgressDialog.STYLE_HORIZONTAL)
                                progressBar.setProgress(100);
                            isFinished = true;
                            return;
                        } else {
                            if (progressStyle == ProgressDialog.STYLE_HORIZONTAL)
                                progressBar.setProgress(i);
                            Thread.sleep(400);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 获取TSM连接
     */
    private void getTsmConnectForAppDownload() {
        try {
            // Preset to success so only a caught exception makes the finally block post
            // HANDLER_MSG_EXCEPTION; a successful connect is reported later by onServiceConnected.
            syncStatus = HANDLER_MSG_SUCCESS;
            startProgress(null, "请稍候...", ProgressDialog.STYLE_SPINNER);
            // Opens a connection of type eSE; this activity receives onServiceConnected when it is
            // ready.
            tsmService = new TsmService(TsmPlatformActivity.this.getParent(), TsmService.SeTypeEnum.eSE, this);
        } catch (SecurityException se) {
            se.printStackTrace();
            // Shows the exception's own message, unlike the fixed text used for list failures.
            showMsg = se.getMessage();
            syncStatus = HANDLER_MSG_EXCEPTION;
        } catch (Exception e) {
            e.printStackTrace();
            showMsg = e.getMessage();
            syncStatus = HANDLER_MSG_EXCEPTION;
        } finally {
            if (syncStatus == HANDLER_MSG_EXCEPTION)
                msgHandler.sendEmptyMessage(syncStatus);
        }
    }

    /**
     * 下载安装函数
     */
    private void downloadInstallAndPersonalize() {

        try {
            syncStatus = HANDLER_MSG_SUCCESS;
            startProgress(null, "舟山一卡通应用下载进行中...", ProgressDialog.STYLE_SPINNER);
            // Installs the app identified by curAppInfo's AID; completion arrives through
            // onSuccess() below.
            tsmService.appInstall(curAppInfo.getAppAid(), this);
        } catch (SecurityException se) {
            se.printStackTrace();
            showMsg = se.getMessage();
            syncStatus = HANDLER_MSG_EXCEPTION;
        } catch (Exception e) {
            e.printStackTrace();
            showMsg = e.getMessage();
            syncStatus = HANDLER_MSG_EXCEPTION;
        } finally {
            if (syncStatus == HANDLER_MSG_EXCEPTION)
                msgHandler.sendEmptyMessage(syncStatus);
        }
    }

    /**
     * 开卡前弹框函数
     */
    private void showDialogBeforeDoawload(){
        // Built on this activity, unlike the progress dialogs and toasts, which use getParent().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您准备好迎接一张属于你的公交卡了吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming starts the chain: connect, then onServiceConnected posts
                // HANDLER_MSG_TSM_CONNECTED, which starts the install.
                getTsmConnectForAppDownload();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void exceptionCaught(int errorType, String errorMsg, Throwable arg0) {
        // Any exception the SDK reports shows a fixed message and closes the current dialog
        // through the handler.
        showMsg = "出现异常";
        msgHandler.sendEmptyMessage(HANDLER_MSG_EXCEPTION);
    }

    /**
     * TSM连接成功后的回调，通知开始下载安装
     * @param arg0 已连接的TSM服务
     * @param clientInfo 客户端信息
     */
    @Override
    public void onServiceConnected(TsmService arg0, ClientInfo clientInfo) {
        // Only posts a code, so the install starts in handlerMsgWhat rather than inside the
        // callback.
        msgHandler.sendEmptyMessage(HANDLER_MSG_TSM_CONNECTED);
    }

    @Override
    public void onSuccess() {
        // Toggles the app just acted on: 未安装 becomes 已安装 and posts PERSONALIZE_SUCCESS; 已安装
        // becomes 未安装 and posts RETURN_CARD_SUCCESS. Any other status resends syncStatus as set
        // before the call, normally HANDLER_MSG_SUCCESS, which only closes the dialog.
        if (curAppInfo.getAppStatus().equals("未安装")){
            curAppInfo.setAppStatus(APP_STATUS_PERSONALIZED);
            syncStatus = HANDLER_MSG_PERSONALIZE_SUCCESS;
        }else if(APP_STATUS_PERSONALIZED.equals(curAppInfo.getAppStatus())){
            curAppInfo.setAppStatus(APP_STATUS_UNPERSONALIZE);
            syncStatus = HANDLER_MSG_RETURN_CARD_SUCCESS;
        }
        msgHandler.sendEmptyMessage(syncStatus);

    }

    @Override
    public void onFailure(Throwable arg0) {

    }
}
