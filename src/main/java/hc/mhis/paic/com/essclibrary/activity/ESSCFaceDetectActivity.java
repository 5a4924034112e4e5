/*
 * Runs a camera-based liveness face check and hands the captured face image to a caller-supplied
 * listener. toNextActivity stores the listener in a static field and passes a JSON request string;
 * baseInit parses it into the static mFaceReqMap, and that map drives the title, camera choice,
 * voice prompts, detector thresholds and the required actions. Preview frames go to
 * PaFaceDetectorManager, whose listener callbacks update tip text, prompt sounds and frame colour,
 * and restart a 20-second countdown after each completed action. On completion the image and
 * digest go to the listener through onNewResult; interruptions and timeouts stop detection and
 * offer exit or retry. A second path, toResultActivity, checks the photo on a background thread
 * and posts the parsed result through MsgHandler.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.view.AuroraView;

import zalvalin.pingan.ai.cameraview.impl.PreviewCallback;
import zalvalin.pingan.ai.cameraview.surfaceview.CameraSurfaceView;
import zalvalin.pingan.ai.cameraview.surfaceview.DrawFaceView;
import zalvalin.pingan.ai.request.biap.Biap;
import zalvalin.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import zalvalin.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.common.Tips;
import hc.mhis.paic.com.essclibrary.dialog.FaceExitDialog;
import hc.mhis.paic.com.essclibrary.dialog.TimeOutDialog;
import hc.mhis.paic.com.essclibrary.dialog.TipDialog;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.DevicMsgUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.SoundPlayUtils;
import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ESSCFaceDetectActivity extends ESSCBaseActivity implements View.OnClickListener, PreviewCallback {

    /**
     * Static so the static MsgHandler can read aac201/aae586 from it; mOwnFaceReqMap records which
     * map this instance parsed, so onDestroy clears the shared map only if no later instance has
     * replaced it.
     */
    private static HashMap mFaceReqMap;
    private HashMap mOwnFaceReqMap;

    private TextView tvTime;
    private DrawFaceView drawFaceView;
    private CameraSurfaceView cameraSurfaceView;
    private int previewCount = 0;
    private PaFaceDetectorManager detector;
    private AuroraView auroraView;
    private PaFaceDetectFrame detectAllDoneFaceInfo;
    private TextView tvBlinkTime;
    private ProgressBar progressBar;
    private static PingAnFaceLitener pingAnFaceLitenerS;
    private boolean isInitSuccess;

    private boolean modleFlag = false;
    private TipDialog tipDialog;
    private TimeOutDialog mTimeOutDialog;
    private FaceExitDialog mFaceExitDialog;
    private MsgHandler mMsgHandler = new MsgHandler(this);

    private RelativeLayout rlTitle;
    private TextView mTvTitle;
    private ImageView mIvBack;


    private boolean readNumFlag = false; //语音播报标志
    private boolean bsound = true; //语音开闭标志
    private boolean isPause = false;   //faceresume
    private LinearLayout mSoundBg;
    private TextView tvSoundMsg;
    private ImageView mIvSound;
    private ImageView ivFaceBg;


    private static final int FACE_DETECT_TIME_OUT = 0;

    static {
        // Native detector libraries load when the class is initialised, before initDetector or any
        // frame reaches the detector.
        System.loadLibrary("face_detect");
        System.loadLibrary("face_nllvm");
    }


    /**
     * Plays only when voice was enabled in the request (readNumFlag) and bsound is false; bsound
     * starts true and is flipped by the sound toggle in onClick, so prompts stay silent until the
     * user switches them on.
     */
    private void SoundPlay(int soundId) {
        if (!readNumFlag) {
            return;
        }
        if (bsound) {
            return;
        }
        SoundPlayUtils.play(soundId);
    }

    //人脸参数初始化
    @Override
    protected void baseInit(Bundle savedInstanceState) {
        LogUtils.e("--------------create--------");


        getFaceParam();

        // faceType "5" sets modleFlag, which picks camera index 0 instead of 1 in initPreviewView
        // and forces the guide dialog on every resume.
        if (mFaceReqMap.get("faceType") != null && mFaceReqMap.get("faceType").equals("5")) {
            modleFlag = true;
        } else {
            modleFlag = false;
        }

        if (mFaceReqMap.get("voiceSwitch") != null && mFaceReqMap.get("voiceSwitch").equals("1")) {
            readNumFlag = true;
            SoundPlayUtils.init(this);
        } else {
            readNumFlag = false;

        }

        initView();
        // Registered under "face" so errortoSend can close this screen through EsscSDK once its
        // weak reference has been cleared.
        EsscSDK.addDestoryActivity(this, "face");


    }
    private boolean onceShowWarning = false;
    private int onceWarningCount = 0;

    // 初始化页面；
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_faceback);
        tvTime = (TextView) findViewById(R.id.tv_time); //核身时间返回
        tvBlinkTime = (TextView) findViewById(R.id.tv_blink_time); // 动作提示

        progressBar = (ProgressBar) findViewById(R.id.pb_face_detect);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_toolbar);
        FrameLayout flPreview = (FrameLayout) findViewById(R.id.fl_preview); // 容器
        mTvTitle = (TextView) findViewById(R.id.tv_facetitle);
        mIvSound = (ImageView) findViewById(R.id.iv_sound);
        mSoundBg = (LinearLayout) findViewById(R.id.sound_bg);
        tvSoundMsg = (TextView) findViewById(R.id.tv_soundmsg);
        drawFaceView = (DrawFaceView) findViewById(R.id.drawFaceView);
        auroraView = (AuroraView) findViewById(R.id.auroraView);
        TextView tvSDKVersion = (TextView) findViewById(R.id.sdk_version);
        tvSDKVersion.setText("版本号v" + DevicMsgUtil.getSDKVersion());
        mSoundBg.setVisibility(readNumFlag ? View.VISIBLE : View.INVISIBLE);

        // The default layout title is kept when faceTitle is missing or empty.
        if (mFaceReqMap.get("faceTitle") != null && !TextUtils.isEmpty(mFaceReqMap.get("faceTitle").toString())) {
            mTvTitle.setText(mFaceReqMap.get("faceTitle").toString());
        }
        mIvBack.setOnClickListener(this);
        mSoundBg.setOnClickListener(this);

        // Order matters: the preview and overlay views must exist before initDetector hands
        // auroraView to the detector and starts detection.
        initPreviewView(flPreview);
        initTitleTextColor();
        initDetector();
    }


    /**
     * 设置标题栏
     */
    private void initTitleTextColor() {
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(rlTitle);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mTvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
        }
    }

    private void initPreviewView(FrameLayout flPreview) {

        cameraSurfaceView = new CameraSurfaceView(this);
        // Camera index follows modleFlag: 0 when faceType is "5", otherwise 1.
        cameraSurfaceView.initPreview(flPreview, modleFlag ? 0 : 1);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // The overlay circle is centred in a 3:4 area, e.g. width 1080 gives height 1440 and
        // centre (540, 720); on a folded device the height comes from the display and width =
        // height*9/16, e.g. 2160 gives width 1215.
        int height = width * 4 / 3;
        if (ScreenUtil.isDeviceFolded(this)) {
            height = display.getHeight();
            width = height * 9 / 16;
        }

        float circleX = width * 0.5f;
        float circleY = height * 0.5f;
        drawFaceView.setCirclePosition(circleX, circleY);

        // The aurora effect copies the circle geometry from drawFaceView so both overlays line up.
        auroraView.setCircleXY(drawFaceView.getCircleX(), drawFaceView.getCircleY());
        auroraView.setCircleRadius(drawFaceView.getRadius());
        cameraSurfaceView.setPreviewCallback(this);
    }

    /**
     * 动作设置
     **/
    private void startFaceDetect() {
        LogUtils.e("startFaceDetect", "start");
        // Starts the 20-second countdown together with detection; a retry or resume comes back
        // through this method.
        timer.start();
        ArrayList<Integer> detectAction = new ArrayList<>();
        try {
            // Request values "1" to "5" map to detector motion codes 1003, 1004, 1002, 1005 and
            // 1006; other values are skipped, so a list of only unknown values leaves the motions
            // empty. A missing or empty list, or a value that isn't a List of strings, falls back
            // to 1003 alone.
            List<String> actions = (List<String>) mFaceReqMap.get("aliveActions");
            if (actions != null && actions.size() > 0) {
                for (String aliveAction : actions) {
                    LogUtils.e("startFaceDetect", aliveAction);
                    switch (aliveAction) {
                        case "1":
                            detectAction.add(1003);
                            break;
                        case "2":
                            detectAction.add(1004);
                            break;
                        case "3":
                            detectAction.add(1002);
                            break;
                        case "4":
                            detectAction.add(1005);
                            break;
                        case "5":
                            detectAction.add(1006);
                            break;
                    }
                }
            } else {
                LogUtils.e("startFaceDetect", "kong");
                detectAction.add(1003);
            }
        } catch (Exception e) {
            LogUtils.e("startFaceDetect", "error");
            detectAction.add(1003);
        }
        if (detector != null) {
            detector.setMotions(detectAction);
            // Stopping before starting resets any detection still running, so retry and resume
            // begin from the first action.
            detector.stopFaceDetect();
            detector.startFaceDetect();
        }
        // Clears the last-played sound record in SoundPlayUtils before the new run begins.
        SoundPlayUtils.sLastSoundId = 0;
    }


    // 跳过前15帧后再进行人脸检测
    @Override
    public void onPreviewFrame(byte[] data) {
        // Frames are ignored if the detector failed to initialise; the counter never resets, so
        // only the first 15 frames after creation are skipped, and it is also passed as the frame
        // index.
        if (!isInitSuccess) {
            return;
        }
        previewCount++;
        if (previewCount > 15) {
            detector.detectPreviewFrame(previewCount, data, cameraSurfaceView.getCameraMode(), cameraSurfaceView.getCameraOri(), cameraSurfaceView.getCameraWidth(), cameraSurfaceView.getCameraHeight());
        }
    }

    private void initDetector() {
        try {
            LogUtils.e("初始化人脸");
            // Any exception here is only logged; isInitSuccess can then stay false and
            // onPreviewFrame drops every frame.
            detector = PaFaceDetectorManager.getInstance();
            // 设置为false不输出人脸日志
            detector.setLoggerEnable(false);
            // 初始化人脸识别
            isInitSuccess = detector.initFaceDetector(this);
            LogUtils.e(isInitSuccess + "init");
            detector.setOnFaceDetectorListener(onPaFaceDetectorListener);

            Map<String, String> extensionMap = new HashMap<>();

            if (mFaceReqMap.get("qualityThr") != null && !TextUtils.isEmpty(mFaceReqMap.get("qualityThr").toString())) {
                extensionMap.put("qualityThr", mFaceReqMap.get("qualityThr").toString());
            } else {
                LogUtils.e("默认质量");
                // Quality threshold defaults to "70" when the request omits it; resizeWidth is
                // forwarded only when supplied.
                extensionMap.put("qualityThr", "70");
            }

            if (mFaceReqMap.get("resizeWidth") != null && !TextUtils.isEmpty(mFaceReqMap.get("resizeWidth").toString())) {
                extensionMap.put("resizeWidth", mFaceReqMap.get("resizeWidth").toString());
            }

            // 设置流光效果的背景View
            detector.setAuroraBg(auroraView);
            // 设置核身参数
            LiveFaceConfig.LiveFaceConfigBuilder builder = new LiveFaceConfig.LiveFaceConfigBuilder()
                    .extensionMap(extensionMap);

            // A lower far threshold of 0.2 is applied for one specific device model only.
            if (TextUtils.equals("HONOR", DevicMsgUtil.getSystemManufacturer()) && TextUtils.equals("ELZ-AN10", DevicMsgUtil.getSystemModel())) {
                builder.farThreshold(0.2f);
            }
            detector.setLiveFaceConfig(builder.build());

            LogUtils.e("开启人脸");
            // 开启人脸检测
            startFaceDetect();
        } catch (Exception e) {
            LogUtils.e("初始化错误", e.toString());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_face_detect;
    }

    OnPaFaceDetectorListener onPaFaceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectComplete(int errorCode, PaFaceDetectFrame[] frames) {
            // Stops the countdown so it cannot fire a timeout dialog after success; a null or
            // empty frames array throws, is caught, and the screen just finishes.
            timer.cancel();
            try {
                LogUtils.e("onDetectComplete", errorCode + "");
                detectAllDoneFaceInfo = frames[0];
                compressBitmap(mFaceReqMap);

            } catch (Exception e) {
                LogUtils.e("error", e.toString());
                finish();
            }
        }

        @Override
        public void onDetectMotionDone(int motion) {
            super.onDetectMotionDone(motion);
            // Each completed action gets a fresh countdown.
            timer.start();
        }

        @Override
        public void onDetectMotionTips(int motioncode) {

            // After a 2023 or 2024 tip, motion tips are throttled: counts 0 to 14 are suppressed
            // and the 16th call shows the tip and resets the counter to 0.
            if (!onceShowWarning || onceWarningCount++ >= 15) {
                onceWarningCount = 0;
                tvBlinkTime.setText(Tips.getDescription(motioncode));
                onDetectMotion(motioncode);
            } else {
                LogUtils.i("intercept warning");
            }
        }

        @Override
        public void onDetectTips(int tipCode, PaFaceDetectFrame frame) {
            super.onDetectTips(tipCode, frame);
            // Each general tip sets or clears the throttle flag and is always shown.
            onceShowWarning = tipCode == 2023 || tipCode == 2024;
            tvBlinkTime.setText(Tips.getDescription(tipCode));
            onDetectMotion(tipCode);
        }


        @Override
        public void onInterruptError(int i, List<PaFaceDetectFrame> list) {
            super.onInterruptError(i, list);
            // Interruptions use dialog type 1 and, because the code is not -1, also report a
            // faceFail map to the listener.
            showErrorDialog(i, 1);
        }

        @Override
        public void onDetectFaceInfo(int i, PaFaceDetectFrame paFaceDetectFrame) {
        }
    };

    /**
     * Ticks every second for 20 seconds, showing whole seconds left, e.g. 19999 ms shows "19".
     */
    private CountDownTimer timer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Timeouts pass -1, so no faceFail is reported to the listener; only the type 0 dialog
            // and sound 17.
            showErrorDialog(-1, FACE_DETECT_TIME_OUT);
            SoundPlay(17);
        }
    };

    /**
     * 动作提示
     *
     * @param tipCode
     */
    private void onDetectMotion(int tipCode) {
        LogUtils.d("当前动作:" + tipCode);
        int soundId;
        // Each tip or motion code selects a prompt sound; 1002 to 1005 and 2002/2003 also recolour
        // the face frame, and unlisted codes return without any sound.
        switch (tipCode) {
            case 1002:
                soundId = 14;
                toggleFaceBg(true);
                break;
            case 1003:
                soundId = 2;
                toggleFaceBg(true);
                break;
            case 1004:
                soundId = 15;
                toggleFaceBg(true);
                break;
            case 1005:
                soundId = 19;
                toggleFaceBg(true);
                break;
            case 1006:
                soundId = 16;
                break;
            case 2002:
                soundId = 1;
                toggleFaceBg(false);
                break;
            case 2003:
                soundId = 3;
                toggleFaceBg(false);
                break;
            case 2005:
            case 2006:
            case 2007:
            case 2008:
                soundId = 1;
                break;
            case 2009:
                soundId = 12;
                break;
            case 2010:
                soundId = 13;
                break;
            case 2011:
                soundId = 6;
                break;
            case 2012:
                soundId = 5;
                break;
            case 2013:
                soundId = 4;
                break;

            case 2014:
                soundId = 8;
                break;
            case 2015:
                soundId = 7;
                break;
            default:
                return;
        }
        SoundPlay(soundId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_faceback) {
            showExitDialog();
        }
        // The toggle shows the state being switched to: when bsound is true, voice is shown as on
        // and bsound becomes false, which lets SoundPlay play.
        if (id == R.id.sound_bg) {
            if (bsound) {
                mIvSound.setImageResource(R.mipmap.essc_opensound);
                tvSoundMsg.setText("语音开启");
            } else {
                mIvSound.setImageResource(R.mipmap.essc_nosound);
                tvSoundMsg.setText("语音关闭");
            }

            bsound = !bsound;
        }
    }

    private void showExitDialog() {
        // Detection, tip text and countdown are stopped before the dialog so no timeout fires
        // behind it; restart runs startFaceDetect again.
        detector.stopFaceDetect();
        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        mFaceExitDialog = new FaceExitDialog();
        mFaceExitDialog.show(getFragmentManager(), null);
        mFaceExitDialog.setOnExitClickListener(new FaceExitDialog.onFaceExitListener() {
            @Override
            public void exit() {
                finish();
            }

            @Override
            public void restart() {
                startFaceDetect();
            }
        });
    }

    /**
     * 停止检测并显示错误弹窗，errorCode 不为 -1 时回调人脸失败
     *
     * @param errorCode
     * @param dialogType
     */
    private void showErrorDialog(int errorCode, int dialogType) {
        // A -1 code means a timeout and skips the listener call; other codes are sent as {action:
        // faceFail, clientType: android, result: {PAErrorType: code}}.
        if (errorCode != -1) {
            Map map = new HashMap();
            map.put("action", "faceFail");
            map.put("clientType", "android");
            Map map2 = new HashMap();
            map2.put("PAErrorType", errorCode);
            map.put("result", map2);
            pingAnFaceLitenerS.onFaceError(map);
        }
        detector.stopFaceDetect();
        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        mTimeOutDialog = new TimeOutDialog(dialogType);
        mTimeOutDialog.show(getFragmentManager(), null);
        mTimeOutDialog.setOnExitClickListener(new TimeOutDialog.onExitClickListener() {
            @Override
            public void onExitClick() {

                finish();
            }
        });
        mTimeOutDialog.setOnReDetectClickListener(new TimeOutDialog.onReDetectClickListener() {
            @Override
            public void onReDetectClick() {
                startFaceDetect();
            }
        });
    }

    /**
     * Uses the static frame captured in onDetectComplete; the camera is released before the result
     * goes out because the activity finishes right after.
     */
    private void compressBitmap(HashMap mFaceReqMap) {
        String imageBase64 = detectAllDoneFaceInfo.imageBase64;
        LogUtils.e("图片的大小是", imageBase64.getBytes().length + "");
        LogUtils.e("图片的摘要", detectAllDoneFaceInfo.imageDigest + "");
        cameraSurfaceView.stopPreview();
        cameraSurfaceView.relaseCamera();//释放相机
        Map params = new HashMap();
        params.put("photo", imageBase64);
        params.put("format", "JPEG");
        params.put("imageDigest", detectAllDoneFaceInfo.imageDigest); // 人脸取图后的图片摘要

        LogUtils.d("获取参数:" + params);
        Map newParams = new HashMap();
        // The listener receives {result: {photo, format: "JPEG", imageDigest}}.
        newParams.put("result", params);
        pingAnFaceLitenerS.onNewResult(newParams);
        progressBar.setVisibility(View.GONE);
        finish();
    }

    /**
     * Entry point: the listener is kept statically because the new activity instance has no other
     * way to reach it, and the JSON request travels as the "info" extra.
     */
    public static void toNextActivity(Activity activity, String info, PingAnFaceLitener pingAnFaceLiteners) {
        pingAnFaceLitenerS = pingAnFaceLiteners;
        Intent intent = new Intent(activity, ESSCFaceDetectActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }


    private void getFaceParam() {
        try {
            String info = getIntent().getStringExtra("info");
            LogUtils.e("facereq", info);
            // A parse failure falls back to an empty map, so every optional field takes its
            // default.
            mFaceReqMap = JSONObject.parseObject(info, HashMap.class);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            mFaceReqMap = new HashMap();
        }
        mOwnFaceReqMap = mFaceReqMap;
    }


    private void toResultActivity(HashMap mFaceReqMap, String photoBase64, String imageDigest) {
        // The photo check runs on MsgThread off the main thread; its result comes back through
        // MsgHandler, which hides the progress bar and finishes.
        progressBar.setVisibility(View.VISIBLE);
        MsgThread photoDetectThread = new MsgThread(this, photoBase64, mFaceReqMap, imageDigest);
        photoDetectThread.start();
    }

    //切换人脸框颜色
    private void toggleFaceBg(boolean faceExist) {
        // Default border colour, replaced by the highlight colour when a face is present.
        String colorString = "#1E87DE";
        if (faceExist) {
            colorString = "#70edee";
        }
        drawFaceView.updateBorderColor(Color.parseColor(colorString));
    }

    @Override
    protected void onResume() {
        super.onResume();
        doFaceonResume();
    }

    private void doFaceonResume() {
        LogUtils.e("--------------resume--------");
        try {
            // The camera is reopened on every resume because doFaceonPause releases it.
            cameraSurfaceView.openCamera();
        } catch (Exception e) {
            LogUtils.e("cameraerror", "-------------" + e.toString() + "--------------");
        }

        if (ScreenUtil.isDeviceFolded(this)) {
            cameraSurfaceView.transformSurfaceSize(this);
        }
        FrameLayout flPreview = (FrameLayout) findViewById(R.id.fl_preview);
        LogUtils.d("获取fl尺寸:" + flPreview.getHeight());
        cameraSurfaceView.startPreview();

        // The guide dialog appears on the first resume of this instance when the "isGuide"
        // preference is still true or modleFlag is set; the countdown stays cancelled until the
        // dialog is closed, which also clears the preference.
        if (tipDialog == null && ((boolean) SpUtil.get(this, "isGuide", true) || modleFlag)) { // 第一次进来
            tipDialog = new TipDialog();
            if (!tipDialog.isVisible()) { // 没有展现
                tipDialog.show(getFragmentManager(), null);
                timer.cancel();
            }
            tipDialog.setOnCloseClickListener(new TipDialog.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    SpUtil.put(ESSCFaceDetectActivity.this, "isGuide", false);
                    timer.start();
                }
            });
        } else {
            // Detection stopped by onPause is restarted on the next resume that doesn't show the
            // guide dialog.
            if (isPause) {
                startFaceDetect();
                isPause = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doFaceonPause();
    }

    private void doFaceonPause() {
        // isPause is set only when detection was actually running, so a resume restarts it only in
        // that case.
        if (isInitSuccess && detector != null) {
            detector.stopFaceDetect();
            isPause = true;
        }
        if (cameraSurfaceView != null) {
            cameraSurfaceView.stopPreview();
            cameraSurfaceView.relaseCamera();
        }
        if (null != timer) {
            timer.cancel();
        }
        if (null != tipDialog) {
            tipDialog.dismiss();
        }
        if (null != mTimeOutDialog) {
            mTimeOutDialog.dismiss();
        }
        if (null != mFaceExitDialog) {
            mFaceExitDialog.dismiss();
        }
        // Full teardown runs only when finishing: pending handler messages, detector, camera and
        // the static listener are released, so an ordinary pause can resume later.
        if (isFinishing()) {
            LogUtils.e("facedestory", "人脸退出");
            if (mMsgHandler != null) {
                mMsgHandler.removeCallbacksAndMessages(null);
            }
            if (detector != null) {
                detector.release();
            }
            if (cameraSurfaceView != null) {
                cameraSurfaceView.relase();
            }

            if (pingAnFaceLitenerS != null) {
                pingAnFaceLitenerS = null;
            }
            modleFlag = false;
        } else {
            LogUtils.e("facedestory", "人脸onpause");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("--------------newIntent--------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared map is cleared only if it is still the one this instance parsed, so a newer
        // instance's map is left alone.
        if (mFaceReqMap != null && mFaceReqMap == mOwnFaceReqMap) {
            mFaceReqMap.clear();
            mFaceReqMap = null;
        }
        if (readNumFlag) {
            // Restores the muted default and frees the sound pool that baseInit set up only when
            // voice was enabled.
            bsound = true;
            SoundPlayUtils.releaseSoundPool();
        }
    }


    /**
     * Recreates the handler if it was cleared, so MsgThread always has somewhere to post.
     */
    private MsgHandler getMsgHandler() {
        if (mMsgHandler == null) {
            LogUtils.e("bbug", "新建msghandler");
            mMsgHandler = new MsgHandler(this);
            return mMsgHandler;
        } else {
            LogUtils.e("bbug", "返回默认");
            return mMsgHandler;
        }
    }

    /**
     * Static with a weak reference so a pending message doesn't keep a finished activity alive.
     */
    private static class MsgHandler extends Handler {
        WeakReference<ESSCFaceDetectActivity> actReference;

        public MsgHandler(ESSCFaceDetectActivity activity) {
            actReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // msg.obj is the parsed checkPhoto bean from MsgThread; if the activity
                        // was collected, get() throws inside the try and errortoSend takes over.
                        CheckPhotoReultBean result = (CheckPhotoReultBean) msg.obj;
                        if (pingAnFaceLitenerS != null) {
                            actReference.get().progressBar.setVisibility(View.VISIBLE);
                            //返回结果中增加自定义结果
                            if (!TextUtils.isEmpty(result.getMsgCode()) && "000000".equalsIgnoreCase(result.getMsgCode())) {
                                result.setCode("001");
                                Map newParams = result.getResult();
                                newParams.put("aac201", mFaceReqMap.get("aac201"));
                                newParams.put("aae586", mFaceReqMap.get("aae586"));
                                result.setResult(newParams);
                            } else {
                                result.setCode("002");
                            }
                            pingAnFaceLitenerS.onResult(result);
                        }
                        actReference.get().progressBar.setVisibility(View.GONE);
                        actReference.get().finish();
                    } catch (Exception e) {
                        errortoSend(actReference);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 线程  结果判断
     */
    private static class MsgThread extends Thread {
        WeakReference<ESSCFaceDetectActivity> mThreadActivityRef;
        HashMap<String, String> mFaceReq;
        String mImageBase64;
        String mImageDigest;

        public MsgThread(ESSCFaceDetectActivity activity, String imageBase64, HashMap faceRe, String digest) {
            mThreadActivityRef = new WeakReference<>(activity);
            mImageBase64 = imageBase64;
            mFaceReq = faceRe;
            mImageDigest = digest;
        }

        @Override
        public void run() {
            super.run();
            String result = null;
            String errorMsg = "-------------facenull-----------------";
            Message msg = Message.obtain();
            // The remote check runs only while the activity, request map and handler all exist;
            // otherwise the "facenull" message is logged and an error result is sent.
            if (mThreadActivityRef != null && mThreadActivityRef.get() != null && mFaceReq != null && mThreadActivityRef.get().mMsgHandler != null) {
                result = Biap.getInstance().checkPhoto(mFaceReq, mImageBase64, mImageDigest);
                LogUtils.e("face", result);
                errorMsg = "-------------facecatch-----------------";
                try {
                    // An empty response or a parse failure both end in errortoSend; a parse
                    // failure first logs "facecatch".
                    if (TextUtils.isEmpty(result)) {
                        errortoSend(mThreadActivityRef);
                        return;
                    }
                    CheckPhotoReultBean psLivingReultBean = JSONObject.parseObject(result, CheckPhotoReultBean.class);
                    msg.obj = psLivingReultBean;
                    msg.what = 0;
                    mThreadActivityRef.get().getMsgHandler().sendMessage(msg);
                    return;
                } catch (Exception e) {
                }

            }
            LogUtils.e(errorMsg);
            errortoSend(mThreadActivityRef);
        }
    }

    /**
     * Sends an empty result bean to the listener, then finishes the activity directly or, if it
     * was collected, through EsscSDK using the "face" tag.
     */
    private static void errortoSend(WeakReference<ESSCFaceDetectActivity> mThreadActivityRef) {
        LogUtils.e("-------------sendError-----------------");
        if (pingAnFaceLitenerS != null) {
            CheckPhotoReultBean checkPhotoReultBean = new CheckPhotoReultBean();
            pingAnFaceLitenerS.onResult(checkPhotoReultBean);
        }
        if (mThreadActivityRef == null || mThreadActivityRef.get() == null) {
            EsscSDK.getInstance().destoryFlagActivity("face");
        } else {
            mThreadActivityRef.get().finish();
        }
    }

}
