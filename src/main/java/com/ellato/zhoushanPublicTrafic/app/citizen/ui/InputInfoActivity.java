/*
 * Collects either a name plus an 18-digit ID number, or a card account number, and opens
 * InputBalanceQueryActivity with them. In ID mode, initData first loads the saved user's name,
 * certificate number and face token. If the typed pair matches the saved pair, the query screen
 * opens at once. Otherwise the user grants camera permission and passes a CloudwalkSDK liveness
 * check, whose best frame goes to the presenter's judgeUserIdentity. The outcome comes back
 * through judgeUserSuccess or judgeUserFail. The isIdCard flag, toggled by rl_query_by_card_no,
 * decides which fields show and which branch the next-step button runs.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.InputInfoPresent;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;

import java.util.ArrayList;

public class InputInfoActivity extends XActivity<InputInfoPresent> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.line)
    View line;

    /**
     * name and idCard hold the saved user's name and certificate number from initData; they stay
     * null when no saved user info exists, so query() then never matches.
     */
    private String name;
    private String idCard;

    private CloudwalkSDK cloudwalkSDK;
    /**
     * Starts at -1 so the first initFaceSdk call always runs cwInit; only a result of 0 counts as
     * success and stops later re-initialisation.
     */
    private int initRet = -1;
    /**
     * mInputName and mInputIdCard are captured only after all checks on the next-step click pass;
     * the ID is upper-cased first, so an ID typed with a final 'x' is compared as 'X'.
     */
    private String mInputName;
    private String mInputIdCard;
    //人脸sdk需要的授权码
    private String faceAuthToken = "";

    /**
     * True means ID mode, with a name field and an ID field; false means card mode, where etName
     * holds the card account and etCertNo is hidden.
     */
    private boolean isIdCard = true;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.rl_query_by_card_no)
    RelativeLayout rlQueryByCardNo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // faceAuthToken is replaced only when the stored token is non-empty, so a saved user
        // without a token leaves the field's initial value in place.
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        if (userInforBean != null) {
            name = SharePerfUtils.getUserInforBean(context).getName();
            idCard = SharePerfUtils.getUserInforBean(context).getCert_no();
            if (!TextUtils.isEmpty(userInforBean.getAuth_token())) {
                faceAuthToken = userInforBean.getAuth_token();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    public InputInfoPresent newP() {
        return new InputInfoPresent();
    }

    @OnClick({R.id.btn_next_step, R.id.rl_query_by_card_no})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // The checks run in order: empty name, empty ID, length other than 18, then
                // UsualUtils.IDCardValidate. Each failure shows a toast and returns, so query()
                // runs only when all four pass.
                if (isIdCard) {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showToast("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(etCertNo.getText().toString())) {
                        showToast("请输入身份证号");
                        return;
                    }
                    if (etCertNo.getText().toString().length() != 18) {

                        showToast("请输入18位身份证号");
                        return;
                    }
                    if (!UsualUtils.IDCardValidate(etCertNo.getText().toString())) {
                        showToast("身份证号码输入格式有误，请重新输入");
                        return;
                    }
                    mInputName = etName.getText().toString();
                    mInputIdCard = etCertNo.getText().toString().toUpperCase();
                    query();

                } else {
                    // Card mode checks only that the field is non-empty. It skips the face check
                    // and passes the text under "cardNo" before closing this screen.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showToast("请输入市民卡账户");
                        return;
                    }
                    ActivityUtils.startActivity(new Intent(context, InputBalanceQueryActivity.class)
                            .putExtra("cardNo", etName.getText().toString()));
                    finish();
                }

                break;
            case R.id.rl_query_by_card_no:
                //切换
                etName.getText().clear();
                // Both fields are cleared first so text typed in one mode never carries into the
                // other; the branch below still reads the old mode because isIdCard flips last.
                etCertNo.getText().clear();
                if (isIdCard) {
                    etCertNo.setVisibility(View.GONE);
                    // The label tv always names the mode the user can switch to, not the current
                    // one.
                    tv.setText("通过身份证进行查询");
                    etName.setHint("请输入卡号");
                    line.setVisibility(View.GONE);

                } else {
                    etCertNo.setVisibility(View.VISIBLE);
                    tv.setText("通过卡号查询");
                    etName.setHint("请输入您的姓名");
                    line.setVisibility(View.VISIBLE);


                }
                isIdCard = !isIdCard;
                break;
        }
    }

    /**
     * Creates the SDK lazily and calls cwInit with faceAuthToken until it returns 0; callers must
     * check initRet afterwards and stop if it is not 0.
     */
    private void initFaceSdk() {
        if (cloudwalkSDK == null) {
            cloudwalkSDK = new CloudwalkSDK();
        }
        if (initRet != 0) {
            initRet = cloudwalkSDK.cwInit(context, faceAuthToken);
        }
    }

    /**
     * 跳转到一般场景的活体检测
     */
    private void startLiveFront(WebCallBackParams data) {
        Builder builder = new Builder();
        // The four action codes, together with 2 and true, are passed unchanged to setLives.
        ArrayList<Integer> actions = new ArrayList<>();
        actions.add(1000);
        actions.add(1001);
        actions.add(1004);
        actions.add(1005);
        builder.setLicence(faceAuthToken)
                //检测回调接口
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] returnCode, String returnJson,
                                                  byte[] returnFaceImage, String returnFaceName,
                                                  byte[] bestFrameFrontBuffer) {
                        // Shows the loading dialog, Base64-encodes the best frame without line
                        // breaks into data's img, and sends data for server-side checking.
                        // LiveActivity stays open here and is closed by judgeUserFail on failure.
                        showLoadDialog();
                        String ret = Base64.encodeToString(bestFrameFrontBuffer, Base64.NO_WRAP);
                        data.setImg(ret);
                        //调用后台接口校验
                        getP().judgeUserIdentity(data);
                    }

                    @Override
                    public void onLivenessFail(int code) {
                        //活体检测没通过，失败事件中会带相应的错误码
                        hideProgressDialog();

                        // On liveness failure and on cancel, LiveActivity is closed explicitly so
                        // the user lands back on this screen with a toast.
                        ActivityUtils.finishActivity(LiveActivity.class);
                        showToast("错误代码：" + code);
                    }

                    @Override
                    public void onLivenessCancel() {
                        //用户取消活体检测
                        hideProgressDialog();
                        ActivityUtils.finishActivity(LiveActivity.class);
                        showToast("用户取消人脸识别");
                    }
                })
                .isFrontHack(true)
                //是否启动后台检测
                .isServerLive(false)
                //是否启动结果页
                .isResultPage(true)
                //设置文件存储路径
                .setPublicFilePath(Builder.publicFilePath)
                .setLives(actions, 2, true)
                //总体活体超时时间
                .setLiveTime(10)
                .setPrepareTime(10)
                .setAllowMask(true)
                //启动一般场景的活体检测
                .startActivity(context, LiveActivity.class);
    }

    /**
     * Passes the fields' current text, so the ID goes on as typed rather than the upper-cased
     * mInputIdCard.
     */
    public void judgeUserSuccess(BaseResp data) {
        ActivityUtils.startActivity(new Intent(context, InputBalanceQueryActivity.class)
                .putExtra("name", etName.getText().toString())
                .putExtra("idCard", etCertNo.getText().toString()));
        finish();
    }

    /**
     * Hides the progress dialog, shows the server message and closes LiveActivity so the user can
     * edit and retry.
     */
    public void judgeUserFail(String msg) {
        hideProgressDialog();
        showToast(msg);
        ActivityUtils.finishActivity(LiveActivity.class);
    }

    /**
     * When both saved values match the typed ones, it navigates with the saved values and no face
     * check; since mInputName is non-null after validation, a match needs saved user info.
     */
    public void query() {
        if (TextUtils.equals(mInputName, name) && TextUtils.equals(mInputIdCard, idCard)) {
            ActivityUtils.startActivity(new Intent(context, InputBalanceQueryActivity.class)
                    .putExtra("name", name)
                    .putExtra("idCard", idCard));
            finish();
        } else {
            // Without a match, camera permission is required. If it is missing, an explanation
            // dialog is shown first, and its submit button starts the request and dismisses
            // itself.
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.face), 0);
            commonDialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionsUtils.getInstance().chekPermissions(context, permissions, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs once permission is granted and repeats the same steps
                                    // as the already-granted path below: init SDK, stop with a
                                    // toast if initRet is not 0, then fill WebCallBackParams with
                                    // other "1", cert_no and name and start liveness.
                                    initFaceSdk();
                                    if (initRet != 0) {
                                        showToast("云从sdk初始化失败");
                                        return;
                                    }
                                    WebCallBackParams data = new WebCallBackParams();
                                    data.setOther("1");
                                    data.setCert_no(etCertNo.getText().toString());
                                    data.setName(etName.getText().toString());
                                    startLiveFront(data);
                                }
                            });

                        }

                        @Override
                        public void forbitedPermissons(String[] permission) {
                            // This dialog's positive button is labelled cancel and only dismisses
                            // it; the negative button opens system settings through
                            // Utils.jumpSeting and then dismisses.
                            CommonDialog commonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相机权限");
                            commonDialog.setPositiveText("取消");
                            commonDialog.setSumbitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.setNegativeText("去设置");
                            commonDialog.setNegativeColor(R.color.colorAccent);
                            commonDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Utils.jumpSeting(context);
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        }

                        @Override
                        public void forbitPermissons() {
                            // This callback only shows a toast and opens no dialog.
                            showToast("请前往设置中打开相机权限");
                        }
                    });
                    commonDialog.dismiss();
                }
            });
            if (lacksPermissions(context, permissions)) {
                commonDialog.show();
            } else {

                // Camera permission is already held, so the face flow starts without the
                // explanation dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFaceSdk();
                        if (initRet != 0) {
                            showToast("云从sdk初始化失败");
                            return;
                        }
                        WebCallBackParams data = new WebCallBackParams();
                        data.setOther("1");
                        data.setCert_no(etCertNo.getText().toString());
                        data.setName(etName.getText().toString());
                        startLiveFront(data);
                    }
                });

            }
        }
    }

    /**
     * Only shows the message and changes no state.
     */
    public void checkFail(String msg) {
        showToast(msg);
    }
}
