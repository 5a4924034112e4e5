/*
 * Runs a real-name check: the user's name and certificate number either arrive prefilled and
 * locked (isregist "0") or are typed in or filled by OCR from a photo. After camera permission and
 * a successful face SDK init, the presenter's judgeFaceData verifies the identity, and a "0"
 * result in judgeUserDataSuccess launches liveness detection. A successful liveness capture sends
 * the head image through judgeUserIdentity. Outcomes go to CheckResultActivity, and
 * onActivityResult turns its answers into this activity's result or a CheckCodeActivity step.
 * isRegist, faceAuthToken, initRet and cert_type are shared across these steps.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.CheckRealNamePresent;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.Config;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;
import com.ellato.zhoushanPublicTrafic.widget.ChangeHeadViewPopupWindow;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class CheckRealNameActivity extends XActivity<CheckRealNamePresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_choose_type)
    LinearLayout llChooseType;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    private boolean isExit = false;
    /**
     * Kept only to forward to CheckCodeActivity when the result page asks for the code-check step.
     */
    private String phone;
    private String login_name;
    private String mName;
    private String mCertNo;

    /**
     * login_name and ses_id come from the intent and are passed unchanged to both presenter calls
     * and to the liveness payload.
     */
    private String ses_id;
    private String isRegist;//是否注册；1为注册，0不为注册
    public static int CHECKREALNAMECODE = 1001;
    /**
     * Serves both as the cwInit token and as the liveness licence. It is replaced in initView by
     * the "auth_token" extra, which is null if that extra is absent.
     */
    private String faceAuthToken = "";
    /**
     * Held so that a second camera tap dismisses the earlier popup, and so that the 1003 result
     * can read the photo path that popup recorded.
     */
    private ChangeHeadViewPopupWindow currentPopupWindow = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_realame;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first because initFaceSdk reads faceAuthToken, which initView loads
        // from the intent.
        initView();
        initFaceSdk();
        //弹出dialog
        CommonDialog dialog = new CommonDialog(context, "温馨提示", "说明: 姓名、身份证号将用于和下一步中获取的人脸信息对比，对比成功后即可完成人脸认证。当前步骤支持图片自动识别，可通过拍照或相册选取确定待识别图片", 0);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Declining the notice closes the activity without calling setResult, so the caller sees
        // Android's default RESULT_CANCELED.
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void initView() {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the toolbar reports a cancel, just like the hardware back key in
                // onKeyDown.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        login_name = getIntent().getStringExtra("login_name");
        ses_id = getIntent().getStringExtra("ses_id");
        phone = getIntent().getStringExtra("phone");
        faceAuthToken = getIntent().getStringExtra("auth_token");
        isRegist = getIntent().getStringExtra("isregist");
        // Only the exact string "0" takes the locked path; "1", any other value or a missing extra
        // all show the camera for OCR and leave the fields editable.
        if ("0".equals(isRegist)) {
            mName = getIntent().getStringExtra("name");
            mCertNo = getIntent().getStringExtra("cert_no");
            etCertNo.setText(mCertNo);
            etName.setText(mName);
            etCertNo.setEnabled(false);
            etName.setEnabled(false);
            imgCamera.setVisibility(View.GONE);
            // Matches the code that showListDialog assigns to its first item, so the locked path
            // carries the same type as a manual 居民身份证 choice.
            cert_type="00";
            tvType.setText("居民身份证");
        } else {
            imgCamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-zero means the SDK failed to start; both verification branches in gotonext check this
     * before calling the presenter.
     */
    private int initRet;
    private CloudwalkSDK cloudwalkSDK;
    private void initFaceSdk() {
        cloudwalkSDK = new CloudwalkSDK();
        initRet = cloudwalkSDK.cwInit(context, faceAuthToken);
    }
    @OnClick({R.id.ll_choose_type, R.id.img_camera, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_type:
                showListDialog();
                break;
            case R.id.img_camera:
                // Dismisses any popup still open so repeated taps never stack windows, and so
                // currentPopupWindow always points at the one whose photo path is used.
                if (currentPopupWindow != null) {
                    currentPopupWindow.dismiss();
                    currentPopupWindow = null;
                }
                currentPopupWindow = new ChangeHeadViewPopupWindow(context);
                currentPopupWindow.showAtLocation(etName, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_finish:
                gotonext();
                break;
        }
    }

    /**
     * Reads the trimmed input on every tap. For example, a name of "  " becomes "" and stops at
     * the first toast. Validation runs only when isRegist is "1"; the "0" path relies on the
     * locked intent values.
     */
    private void gotonext() {
        mName = etName.getText().toString().trim();
        mCertNo = etCertNo.getText().toString().trim();
        if("1".equals(isRegist)){
            if (mName.equals("")) {
                showToast("请输入姓名");
                return;
            }
            if (mCertNo.equals("")) {
                showToast("请输入身份证号");
                return;
            }
            if (TextUtils.isEmpty(cert_type)) {
                showToast("请选择证件类型");
                return;
            }
        }
        // The explanation dialog appears only when lacksPermissions reports the camera permission
        // missing; otherwise the else branch below verifies at once.
        String[] permission = {Manifest.permission.CAMERA};
        CommonDialog dialog = new CommonDialog(context, "权限申请", getString(R.string.face), 0);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtils.getInstance().chekPermissions(context, permission, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // Repeats the init check and presenter call from the direct branch,
                        // because this callback runs only after the permission result arrives.
                        if (initRet != 0) {
                            showToast("云从sdk初始化失败");
                            return;
                        }
                        // On the "0" path the presenter is called without the loading dialog;
                        // every other value shows it first.
                        if ("0".equals(isRegist)) {
                            getP().judgeFaceData(context, login_name, ses_id, mName, mCertNo);
                        }else{
                            showLoadDialog();
                            getP().judgeFaceData(context, login_name, ses_id, mName, mCertNo);
                        }
                    }

                    @Override
                    public void forbitedPermissons(final String[] premissons) {
                        final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相机权限");
                        mCommonDialog.setPositiveText("取消");
                        mCommonDialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCommonDialog.dismiss();
                            }
                        });
                        mCommonDialog.setNegativeText("去设置");
                        mCommonDialog.setNegativeColor(R.color.colorAccent);
                        mCommonDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.jumpSeting(context);
                                mCommonDialog.dismiss();
                            }
                        });
                        mCommonDialog.show();
                    }

                    @Override
                    public void forbitPermissons() {
                        showToast("请前往设置中打开相机权限");
                    }
                });
                // The dialog is dismissed right after the request is made, so it is gone before
                // any permission callback fires.
                dialog.dismiss();
            }
        });
        if (lacksPermissions(context, permission)) {
            dialog.show();
        } else {
            if (initRet != 0) {
                showToast("云从sdk初始化失败");
                return;
            }
            if ("0".equals(isRegist)) {
                getP().judgeFaceData(context, login_name, ses_id, mName, mCertNo);
            }else{
                showLoadDialog();
                getP().judgeFaceData(context, login_name, ses_id, mName, mCertNo);
            }
        }
    }

    /**
     * 校验用户信息成功
     *
     * @param name
     * @param certNo
     */
    public void judgeUserDataSuccess(String name, String certNo,JudgeFaceDataResp resp) {
        // TextUtils.equals treats a null result as a mismatch. Any value other than "0" cancels
        // and closes instead of starting liveness.
        if(TextUtils.equals("0",resp.result)){
            startLiveFront(name, certNo);
        }else{
            showToast("身份信息校验失败!");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * A network failure in judgeFaceData ends the flow the same way as a rejected identity: toast,
     * cancel, finish.
     */
    public void judgeUserDataFail(NetError error){
        showToast("身份信息校验失败："+error.getMessage());
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Configures and launches the Cloudwalk LiveActivity. The four codes in int_array are passed
     * unchanged to setLives together with 2 and true, and the flags, times and file path go
     * straight to the Builder.
     */
    private void startLiveFront(String name, String certNo) {
        Builder builder = new Builder();
        ArrayList<Integer> int_array = new ArrayList<>();
        int_array.add(1000);
        int_array.add(1001);
        int_array.add(1004);
        int_array.add(1005);
        builder.setLicence(faceAuthToken)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] bytes, String s, byte[] bytes1, String s1, byte[] headImg) {
                        // Rebuilds the request from the current field text, which here is not
                        // trimmed as it was in gotonext. The head image is Base64 NO_WRAP, so the
                        // string has no line breaks, and term_id is the device's Android id.
                        showLoadDialog();
                        WebCallBackParams webCallBackParams = new WebCallBackParams();
                        webCallBackParams.setOther("1");
                        webCallBackParams.setCert_no( etCertNo.getText().toString());
                        webCallBackParams.setName(etName.getText().toString());
                        webCallBackParams.setImg(Base64.encodeToString(headImg,Base64.NO_WRAP));
                        webCallBackParams.setSms_type("15");
                        webCallBackParams.setTerm_id(Config.getAndroidId(context));
                        webCallBackParams.setLogin_name(login_name);
                        webCallBackParams.setSes_id(ses_id);
                        getP().judgeUserIdentity(webCallBackParams);
                    }

                    @Override
                    public void onLivenessFail(int i) {
                        // The failure code is added to the message, so i = 3 shows "错误代码3" on the
                        // flag 7 result page. The activity then finishes at once.
                        if ("0".equals(isRegist)) {
                            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", "错误代码" + i), CheckResultActivity.CHECKRESULTCODE);
                        }else{
                            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", "错误代码" + i), CheckResultActivity.CHECKRESULTCODE);
                        }
                        finish();
                    }

                    @Override
                    public void onLivenessCancel() {
                        // A user cancel is treated as a failure: flag 7 with a fixed message,
                        // followed by finish.
                        if ("0".equals(isRegist)) {
                            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", "用户取消人脸识别"), CheckResultActivity.CHECKRESULTCODE);
                        }else{
                            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", "用户取消人脸识别"), CheckResultActivity.CHECKRESULTCODE);
                        }
                        finish();
                    }
                })
                .isFrontHack(true)
                .isServerLive(false)
                .isResultPage(true)
                .setPublicFilePath(Builder.publicFilePath)
                .setLives(int_array, 2, true)
                .setLiveTime(10)
                .setPrepareTime(10)
                .setAllowMask(true)
                .startActivity(context, LiveActivity.class);

    }

    /**
     * The isRegist parameter shadows the field, so the branch uses the caller's value. Both
     * branches open the flag 7 page with msg.
     */
    public void recognizeFaceFail(String msg, String isRegist) {
        hideProgressDialog();
        if ("0".equals(isRegist)) {
            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", msg), CheckResultActivity.CHECKRESULTCODE);
        }else{
            startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", msg), CheckResultActivity.CHECKRESULTCODE);
        }
    }

    /**
     * Flag 2 is the success page; flag 7 is used for every failure in this activity.
     */
    public void recognizeFaceSuccess() {
        hideProgressDialog();
        startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 2), CheckResultActivity.CHECKRESULTCODE);
    }

    /**
     * respBase is not inspected. Any call to this method opens the flag 2 success page.
     */
    public void judgeUserSuccess(BaseResp respBase) {
        startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 2), CheckResultActivity.CHECKRESULTCODE);
    }

    public void judgeUserFail(NetError error) {
        startActivityForResult(new Intent(context, CheckResultActivity.class).putExtra("flag", 7).putExtra("msg", error.getMessage()), CheckResultActivity.CHECKRESULTCODE);
    }

    /**
     * The OCR values only fill the fields; they stay editable and are checked again in gotonext.
     */
    public void ocrRecognizeSuccess(OcrRecognizeResp resp){
        hideProgressDialog();
        etName.setText(resp.getName());
        etCertNo.setText(resp.getCert_no());
    }
    public void ocrRecognizeFail(String msg){
        hideProgressDialog();
        showToast(msg);
        // Clearing both fields after a failed recognition leaves no half-recognised values for
        // gotonext to submit.
        etName.setText("");
        etCertNo.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers to request 1002 are routed by result code. Result code 1 returns without
        // changing this activity's result or closing it.
        if (requestCode == 1002) {
            if (resultCode == 1) return;
            if (resultCode == RESULT_CANCELED) {
                // A cancel sets the result but does not finish, so the user stays on this screen.
                setResult(RESULT_CANCELED);
            } else if (resultCode == CheckResultActivity.GOTOCHECKCODE) {
                // The code-check step runs under request 1004, whose answer is handled in the next
                // branch.
                startActivityForResult(new Intent(context, CheckCodeActivity.class).putExtra("flag", 5).putExtra("phone", phone), 1004);
            } else if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 1004) {
            // Any result from the code-check step other than RESULT_OK closes this activity with a
            // cancel.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }else {
            // The photo requests 188 and 1003 are acted on only when the answer is RESULT_OK.
            if(resultCode == RESULT_OK){
                if(requestCode==188) {
                    showLoadDialog();
                    //选择照片的回调
                    new Thread(new Runnable() {
                        public void run() {
                            // Takes the compressed path of the first selected item. The file read,
                            // Base64 encoding and OCR request run on a worker thread, keeping the
                            // image work off the UI thread.
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            String compressPath = selectList.get(0).getCompressPath();
                            String s = Base64.encodeToString(ImageUtils.file2byte(compressPath), Base64.DEFAULT);
                            ModifyBaseReqReq reqReq=new ModifyBaseReqReq();
                            reqReq.setImg(s);
                            // Both photo sources send side "face" to ocrRecognize, so the answer
                            // comes back through ocrRecognizeSuccess or ocrRecognizeFail.
                            reqReq.setSide("face");
                            getP().ocrRecognize(reqReq);
                        }
                    }).start();

                }else if(requestCode==1003){
                    // The path comes from the popup that started the capture. A missing popup or a
                    // blank path returns before the loading dialog is shown.
                    final String mCurrentPhotoPath = currentPopupWindow == null ? null : currentPopupWindow.getCurrentPhotoPath();
                    if (mCurrentPhotoPath == null || mCurrentPhotoPath.trim().equals("")) return;
                    showLoadDialog();
                    new Thread(new Runnable() {
                        public void run() {
                            if(!mCurrentPhotoPath.trim().equals("")){
                                String s = Base64.encodeToString(ImageUtils.file2byte(mCurrentPhotoPath), Base64.DEFAULT);
                                ModifyBaseReqReq reqReq=new ModifyBaseReqReq();
                                reqReq.setImg(s);
                                reqReq.setSide("face");
                                getP().ocrRecognize(reqReq);
                            }

                        }
                    }).start();

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel and closes. The method returns true for every key code, so no key
        // event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK instance created in initFaceSdk.
        cloudwalkSDK.cwDestory();
    }

    @Override
    public CheckRealNamePresent newP() {
        // Supplies the presenter that getP() returns for every presenter call in this activity.
        return new CheckRealNamePresent();
    }

    /**
     * Stays null until the locked path or showListDialog sets it. gotonext requires it to be
     * non-empty only when isRegist is "1".
     */
    private String cert_type;

    /**
     * The position picks the code: 0 (居民身份证) sets "00" and 1 (港澳台籍) sets "16". tvType shows the
     * chosen label.
     */
    private void showListDialog() {
        final String[] items = {"居民身份证", "港澳台籍"};
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_select);
        TextView title = dialog.findViewById(R.id.title);
        ListView listView = dialog.findViewById(R.id.listView);
        title.setText("选择证件类型");
        final ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                // Sets each row's text colour to black on every getView call, including rows
                // reused through convertView.
                textView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    cert_type = "00";
                } else {
                    cert_type = "16";
                }
                tvType.setText(items[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
