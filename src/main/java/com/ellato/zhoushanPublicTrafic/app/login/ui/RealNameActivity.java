/*
 * Runs a real-name verification screen: the user types or OCR-fills a name and ID number, picks a
 * certificate type, then passes a camera permission check and a Cloudwalk liveness capture whose
 * face image goes to the presenter for recognition. Cached user info sets the shared state:
 * isRegist decides whether the fields are locked and whether a server pre-check runs, and the
 * stored auth token both initialises the SDK and licenses the liveness builder. The public
 * judgeUserData, recognizeFace, ocrRecognize and showFailDialog methods take results and send them
 * to ResultActivity, the form, or back into startLiveFront.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.RealNamePresent;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.ChangeHeadViewPopupWindow;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证页面
 */
public class RealNameActivity extends XActivity<RealNamePresent> {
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
    private CloudwalkSDK cloudwalkSDK;
    /**
     * Return code of cwInit; any non-zero value stops entry to face capture with a toast, in both
     * the permission-granted and already-granted paths.
     */
    private int initRet;
    /**
     * Starts empty and is replaced only by a non-empty token from cached user info; initFaceSdk
     * and setLicence in startLiveFront both read it.
     */
    private String faceAuthToken = "";
    /**
     * Stays null when no cached user info exists; then neither "0" nor "1" matches, so finish
     * skips input validation and takes the pre-check path.
     */
    private String isRegist;//是否已经完成实名认证：0是,1否
    /**
     * Set, with mCertNo, from the trimmed fields on each finish tap; showFailDialog reuses them,
     * so they hold the values of the last tap.
     */
    private String mName;
    private String mCertNo;
    /**
     * Kept so a new camera tap can dismiss the previous popup, and so onActivityResult can read
     * the photo path for request 1003.
     */
    private ChangeHeadViewPopupWindow currentPopupWindow = null;
    /**
     * Null until a type is picked in showListDialog, then "00" or "16"; recognizeFace receives it
     * as-is.
     */
    private String cert_type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initFaceSdk because it loads faceAuthToken, which cwInit uses.
        initView();
        //初始化人脸sdk
        initFaceSdk();
        // Shown each time initData runs; its negative button closes the screen, its submit button
        // only closes the dialog.
        CommonDialog tipDialog = new CommonDialog(context, "温馨提示", "说明: 姓名、身份证号将用于和下一步中获取的人脸信息对比，对比成功后即可完成实名认证。当前步骤支持图片自动识别，可通过拍照或相册选取确定待识别图片", 0);
        tipDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                finish();
            }
        });
        tipDialog.show();

    }


    private void initView() {
        // Without cached info, isRegist stays null, both fields stay editable and the camera icon
        // keeps its layout visibility.
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        if (userInforBean != null) {
            isRegist = userInforBean.getIs_regist();
            // Verified users get the fields filled from cache and locked, with OCR hidden, so
            // finish submits the cached values.
            if ("0".equals(isRegist)) {//已经完成实名认证
                imgCamera.setVisibility(View.GONE);
                etCertNo.setText(userInforBean.getCert_no());
                etName.setText(userInforBean.getName());
                etCertNo.setEnabled(false);
                etName.setEnabled(false);
            } else {//未完成实名认证
                imgCamera.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userInforBean.getAuth_token())) {
                faceAuthToken = userInforBean.getAuth_token();
            }
        }

    }

    private void initFaceSdk() {
        cloudwalkSDK = new CloudwalkSDK();
        //云从人脸SDK初始化
        initRet = cloudwalkSDK.cwInit(context, faceAuthToken);

    }


    @OnClick({R.id.img_camera, R.id.ll_choose_type, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_camera://相机
                // Dismissing first keeps a single popup on screen before the reference is
                // replaced.
                if (null != currentPopupWindow) {
                    currentPopupWindow.dismiss();
                    currentPopupWindow = null;
                }
                currentPopupWindow = new ChangeHeadViewPopupWindow(context);
                currentPopupWindow.showAtLocation(etName, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_choose_type:
                showListDialog();
                break;
            case R.id.btn_finish://进入人脸识别界面
                mName = etName.getText().toString().trim();
                mCertNo = etCertNo.getText().toString().trim();
                // Verified users ("0") skip these checks since their fields come from cache.
                if ("1".equals(isRegist)) {//未完成实名认证需要进行输入验证
                    if (mName == null || mName.equals("")) {
                        showToast("请输入姓名");
                        return;
                    }
                    if (mCertNo == null || mCertNo.equals("")) {
                        showToast("请输入身份证号");
                        return;
                    }
                    // The type is required too, because recognizeFace later sends it.
                    if (cert_type == null || cert_type.equals("")) {
                        showToast("请选择证件类型");
                        return;
                    }
                }


                //检查权限
                String permissions[] = {Manifest.permission.CAMERA};
                // Built up front but shown only when the camera permission is missing; its confirm
                // button starts the actual permission request.
                CommonDialog tipDialog = new CommonDialog(context, "权限申请", getString(R.string.face), 0);
                tipDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionsUtils.getInstance().chekPermissions(context, permissions, new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                //进入人脸界面
                                if (initRet != 0) {
                                    showToast("云从sdk初始化失败");
                                } else {
                                    if ("0".equals(isRegist)) {
                                        startLiveFront(mName, mCertNo);
                                    } else {
                                        //开启等待框
                                        showLoadDialog();
                                        //调用接口校验
                                        getP().judgeFaceData(mName, mCertNo);
                                    }
                                }
                            }

                            @Override
                            public void forbitedPermissons(String[] permissions) {
                                // Case where the permission can no longer be requested in-app; the
                                // dialog offers a jump to the app's system settings.
                                CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相机权限");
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
                                        Utils.jumpSeting(context);//跳转至该应用的系统设置界面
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
                        // The rationale dialog closes as soon as the request is started; the
                        // outcome arrives through the callbacks above.
                        tipDialog.dismiss();
                    }
                });
                // When the camera is already granted the rationale dialog is skipped and the same
                // capture-or-precheck branch runs at once.
                if (lacksPermissions(context, permissions)) {
                    tipDialog.show();
                } else {
                    //进入人脸界面
                    if (initRet != 0) {
                        showToast("云从sdk初始化失败");
                    } else {
                        if ("0".equals(isRegist)) {
                            startLiveFront(mName, mCertNo);
                        } else {
                            //开启等待框
                            showLoadDialog();
                            //调用接口校验
                            getP().judgeFaceData(mName, mCertNo);
                        }
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Handles the pre-check: result "0" with is_regist "0" asks for confirmation before capture,
     * result "0" otherwise captures directly, result "1" shows the server message with cancel and
     * continue, and any other result only toasts the message. Cancel in either dialog closes the
     * screen; continue passes name and certNo to startLiveFront.
     */
    public void judgeUserData(final String name, final String certNo, JudgeFaceDataResp data) {
        if (TextUtils.equals("0", data.result)) {
            if ("0".equals(data.getIs_regist())) {
                // The message warns that the named account's data is cleared once verification
                // completes; continue proceeds anyway.
                final CommonDialog dialog = new CommonDialog(context, "提示", "该用户信息已记名，完成实名认证后，记名账户信息将清除，是否继续？");
                dialog.setPositiveText("取消");
                dialog.setNegativeText("继续");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startLiveFront(name, certNo);
                    }
                });
                dialog.show();
            } else {//直接进入采集人脸
                startLiveFront(name, certNo);
            }


        } else if (TextUtils.equals("1", data.result)) {
            final CommonDialog dialog = new CommonDialog(context, "提示", data.msg);
            dialog.setPositiveText("取消");
            dialog.setNegativeText("继续");
            dialog.setNegativeColor(R.color.theme_color);
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startLiveFront(name, certNo);
                }
            });
            dialog.show();
        } else {
            // The screen stays open, so the user can correct the input and tap finish again.
            showToast(data.msg);
        }


    }


    //人脸识别界面
    private void startLiveFront(final String name, final String certNo) {
        // Capture is licensed with faceAuthToken, the same token given to cwInit.
        Builder builder = new Builder();
        //活体检测动作
        ArrayList<Integer> list = new ArrayList<>();
        // The four action codes are passed unchanged to setLives together with 2 and true.
        list.add(1000);
        list.add(1001);
        list.add(1004);
        list.add(1005);
        builder.setLicence(faceAuthToken)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] bytes, String s, byte[] bytes1, String s1, byte[] bytes2) {
                        //成功后，做人脸识别
                        showLoadDialog();

                        // Only the last image array is Base64-encoded, without line breaks, and
                        // sent with cert_type and isRegist; the answer comes back through
                        // recognizeFaceSuccess or recognizeFaceFail.
                        getP().recognizeFace(cert_type, name, certNo, Base64.encodeToString(bytes2, Base64.NO_WRAP), isRegist);

                    }

                    @Override
                    public void onLivenessFail(int errorCode) {
                        // Failure and cancel both open ResultActivity with flag 3 for verified
                        // users and 4 otherwise; for example errorCode 7 gives msg "错误代码7".
                        if ("0".equals(isRegist)) {
                            startActivity(new Intent(context, ResultActivity.class)
                                    .putExtra("flag", 3)
                                    .putExtra("msg", "错误代码" + errorCode));
                        } else {
                            startActivity(new Intent(context, ResultActivity.class)
                                    .putExtra("flag", 4)
                                    .putExtra("msg", "错误代码" + errorCode));
                        }

                    }

                    @Override
                    public void onLivenessCancel() {
                        if ("0".equals(isRegist)) {
                            startActivity(new Intent(context, ResultActivity.class)
                                    .putExtra("flag", 3)
                                    .putExtra("msg", "用户取消人脸识别"));
                        } else {
                            startActivity(new Intent(context, ResultActivity.class)
                                    .putExtra("flag", 4)
                                    .putExtra("msg", "用户取消人脸识别"));
                        }
                    }
                })
                .isFrontHack(true)// 前端是否作假检测
                .isServerLive(false)// 是否服务端活体
                .isResultPage(true)
                .setPublicFilePath(Builder.publicFilePath)
                .setLives(list, 2, true)
                .setLiveTime(10)  //活体时间
                .setPrepareTime(10)
                .setAllowMask(true)
                .startActivity(context, LiveActivity.class);
    }

    /**
     * The isRegist parameter shadows the field, so the flag follows the caller's value: "0" gives
     * 3, anything else, null included, gives 4.
     */
    public void recognizeFaceFail(String msg, String isRegist) {
        hideProgressDialog();
        //跳转至失败页面
        if ("0".equals(isRegist)) {
            startActivity(new Intent(context, ResultActivity.class)
                    .putExtra("flag", 3)
                    .putExtra("msg", msg));
        } else {
            startActivity(new Intent(context, ResultActivity.class)
                    .putExtra("flag", 4)
                    .putExtra("msg", msg));
        }
    }

    public void recognizeFaceSuccess() {
        hideProgressDialog();
        // Success uses flag 2 and carries no message.
        startActivity(new Intent(context, ResultActivity.class)
                .putExtra("flag", 2));
    }


    /**
     * OCR only fills the fields; the user still has to choose a type and tap finish.
     */
    public void ocrRecognizeSuccess(OcrRecognizeResp data) {
        hideProgressDialog();
        etName.setText(data.getName());
        etCertNo.setText(data.getCert_no());
    }

    public void ocrRecognizeFail(String msg) {
        hideProgressDialog();
        showToast(msg);
        // Fields are cleared on failure so values from an earlier image are not submitted.
        etName.setText("");
        etCertNo.setText("");
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://相册
                    showLoadDialog();
                    //耗时操作丢到子线程处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                            // Only the first selected item is used, read from its compressed path.
                            LocalMedia media1 = files.get(0);
                            //上传file
                            String img1 = Base64.encodeToString(ImageUtils.file2byte(media1.getCompressPath()), Base64.DEFAULT);
                            ModifyBaseReqReq body = new ModifyBaseReqReq();
                            body.setImg(img1);
                            // Both upload paths send the same "face" side value with the image.
                            body.setSide("face");

                            getP().ocrRecognize(body);
                        }
                    }).start();


                    break;
                case 1003://相机
                    // Without a popup there is no photo path to read, so nothing starts and no
                    // loading dialog is shown.
                    if (currentPopupWindow == null) {
                        break;
                    }
                    showLoadDialog();
                    //耗时操作丢到子线程处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String currentPhotoPath = currentPopupWindow.getCurrentPhotoPath();
                            // A blank path means nothing is uploaded.
                            if (!currentPhotoPath.trim().equals("")) {
                                //上传file
                                String img1 = Base64.encodeToString(ImageUtils.file2byte(currentPhotoPath), Base64.DEFAULT);
                                ModifyBaseReqReq body = new ModifyBaseReqReq();
                                body.setImg(img1);
                                body.setSide("face");

                                getP().ocrRecognize(body);
                            }

                        }
                    }).start();


                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK created in initFaceSdk after the base class has run its own teardown.
        cloudwalkSDK.cwDestory();
    }

    @Override
    public RealNamePresent newP() {
        return new RealNamePresent();
    }


    //接口失败后跳转至该弹窗
    public void showFailDialog(final NetError error) {
        // Not cancelable, so the user must choose: continue starts capture with the last submitted
        // name and number, cancel closes the screen.
        final CommonDialog commonDialog = new CommonDialog(context, "温馨提示", error.getMessage(), 0);
        commonDialog.setCancelable(false);
        commonDialog.setNegativeText("继续");
        commonDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveFront(mName, mCertNo);
                commonDialog.dismiss();
            }
        });
        commonDialog.setPositiveText("取消");
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonDialog.show();
    }


    /**
     * Index 0 maps to "00" and any other index to "16"; tvType shows the chosen label.
     */
    private void showListDialog() {
        String[] items = new String[]{"居民身份证", "港澳台籍"};

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(context);
        listDialog.setTitle("选择证件类型");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    cert_type = "00";
                } else {
                    cert_type = "16";
                }
                tvType.setText(items[which]);
            }
        });
        listDialog.show();
    }
}
