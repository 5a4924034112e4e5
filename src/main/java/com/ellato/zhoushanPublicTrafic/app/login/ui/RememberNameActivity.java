/*
 * Collects a user's identity-card details for a named registration. The user photographs or picks
 * the portrait side and the emblem side of an ID card. Each image is Base64-encoded on a
 * background thread and sent to the presenter for OCR. A successful OCR leads to an upload: the
 * returned URL replaces the local path, and the OCR fields fill the form. The shared imgType field
 * decides which side, path and fields each callback touches, so it must not change between a tap
 * and that image's upload or failure callback. Submitting validates the form and asks for
 * confirmation before the presenter's rememberName call.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.RememberNamePresent;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.UploadImgResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.widget.ChangeHeadViewPopupWindow;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RememberNameActivity extends XActivity<RememberNamePresent> {

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    /**
     * Kept as a field so the permission and activity-result callbacks can reach the same popup
     * that started the camera or album action.
     */
    private ChangeHeadViewPopupWindow currentPopupWindow;  //拍照或相册选择窗口
    /**
     * Holds the local file path of the portrait side until upload succeeds, then the returned
     * picture URL; reset to an empty string when OCR fails, which blocks submit.
     */
    private String path1;
    /**
     * Same lifecycle as path1, but for the emblem side.
     */
    private String path2;


    /**
     * 1 selects the portrait ("face") side; every other value is treated as the emblem ("back")
     * side in the callbacks below.
     */
    private int imgType;//第一张还是第二张

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("RememberNameActivity", "enter");
    }


    @OnClick({R.id.img1, R.id.img2, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Closes the keyboard first so it does not cover the photo popup or the date picker.
        hideSoftInputs(context, img1);
        switch (view.getId()) {
            case R.id.img1:
                this.imgType = 1;
                showSelectPhotoPopup();
                break;
            case R.id.img2:
                this.imgType = 2;
                showSelectPhotoPopup();
                break;
            case R.id.tv_start_time:
                showTimePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showTimePicker(tvEndTime);
                break;
            case R.id.btn_submit:
                // Both images are checked before any text field, so a missing image is reported
                // ahead of empty name or number fields.
                if (TextUtils.isEmpty(path1)) {
                    showToast("请上传身份证人像面");
                    return;
                }
                if (TextUtils.isEmpty(path2)) {
                    showToast("请上传身份证国徽面");
                    return;
                }
                String name = etName.getText().toString().trim();
                String starTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                String certNo = etCertNo.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入您的姓名");
                    return;
                }
                if (TextUtils.isEmpty(certNo)) {
                    showToast("请输入证件号码");
                    return;
                }
                if (TextUtils.isEmpty(starTime)) {
                    showToast("请选择起始时间");
                    return;
                }

                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择截止时间");
                    return;
                }

                // The end date "长期" (long-term) skips the order check, because checkTime would
                // fail to parse it and return false, wrongly rejecting the form.
                if (!"长期".equals(endTime)) {
                    if (!checkTime(starTime, endTime)) {
                        showToast("起始时间不得大于截止时间");
                        return;

                    }
                }
                CommonDialog dialog = new CommonDialog(context, "提示", "记名信息认证后不可修改，请确认信息无误。");
                // The positive button reads "cancel" and only dismisses; the negative button reads
                // "confirm" and sends the request, so the two handlers below are deliberately
                // crossed.
                dialog.setPositiveText("取消");
                dialog.setNegativeText("确认");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        // The captured name, certNo and dates are the values read at submit time;
                        // path1 and path2 are read when confirm is clicked, so at that point they
                        // should already hold uploaded URLs.
                        SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
                        sendRealNameCodeReq.setCert_no(certNo);
                        sendRealNameCodeReq.setName(name);
                        sendRealNameCodeReq.setStart_date(starTime);
                        sendRealNameCodeReq.setEnd_date(endTime);
                        sendRealNameCodeReq.setFace_img_url(path1);
                        sendRealNameCodeReq.setBack_img_url(path2);
                        getP().rememberName(sendRealNameCodeReq);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Parses both strings as yyyy-MM-dd and compares millisecond values, so equal dates pass:
     * 2020-01-01 to 2030-01-01 returns true, 2030-01-01 to 2020-01-01 returns false. Any
     * unparseable text lands in the catch and also returns false, which submit reports as a
     * start-after-end error.
     */
    private boolean checkTime(String startTime, String endTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
            return date1.getTime() <= date2.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showTimePicker(TextView tv) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(StringUtils.dateToString(date, "DEFAULT"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).build();
        pvTime.show();

    }


    private void showSelectPhotoPopup() {
        currentPopupWindow = new ChangeHeadViewPopupWindow(this);
        // img1 serves only as the anchor view that supplies the window; the popup appears at the
        // bottom centre whichever image was tapped.
        currentPopupWindow.showAtLocation(img1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Judging by the toasts, 1001 is the album-read permission and 1002 the camera permission;
        // once granted, the popup resumes with action 1 or 2 respectively.
        switch (requestCode) {
            case 1001:
            case 1002:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (currentPopupWindow != null) {
                        currentPopupWindow.doAction(requestCode == 1001 ? 1 : 2);
                    }
                } else {
                    showToast(requestCode == 1001 ? "读取相册权限被拒绝" : "相机权限被拒绝");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave path1, path2 and the form untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:  //拍照
                    if (currentPopupWindow == null) {
                        break;
                    }
                    showLoadDialog();
                    // File reading and Base64 encoding run off the main thread; the presenter's
                    // ocrRecognize is therefore called from this worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String currentPhotoPath = currentPopupWindow.getCurrentPhotoPath();
                            // A blank photo path skips the OCR call and leaves both paths
                            // unchanged.
                            if (!currentPhotoPath.trim().equals("")) {
                                if (imgType == 1) {
                                    path1 = currentPhotoPath;
                                } else {
                                    path2 = currentPhotoPath;
                                }
                                String img = android.util.Base64.encodeToString(ImageUtils.file2byte(currentPhotoPath), Base64.DEFAULT);
                                ModifyBaseReqReq baseReq = new ModifyBaseReqReq();
                                baseReq.setImg(img);
                                // The side string tells the OCR service which face of the card the
                                // image shows, derived from imgType at the moment the thread runs.
                                baseReq.setSide(imgType == 1 ? "face" : "back");
                                getP().ocrRecognize(baseReq);
                            }
                        }
                    }).start();
                    break;
                case 188:  //相册选择
                    showLoadDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            // Only the first selected item is used, and its compressed file rather
                            // than the original.
                            final String compressPath = selectList.get(0).getCompressPath();
                            if (imgType == 1) {
                                path1 = compressPath;
                            } else {
                                path2 = compressPath;
                            }
                            String img = android.util.Base64.encodeToString(ImageUtils.file2byte(compressPath), Base64.DEFAULT);
                            ModifyBaseReqReq baseReq = new ModifyBaseReqReq();
                            baseReq.setImg(img);
                            baseReq.setSide(imgType == 1 ? "face" : "back");
                            getP().ocrRecognize(baseReq);
                        }
                    }).start();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Clears only the path and fields belonging to the failed side, so a side already recognised
     * keeps its data: a face failure empties name and number but keeps the dates.
     */
    public void ocrRecognizeFail(String msg) {
        hideProgressDialog();
        showToast(msg);
        if (imgType == 1) {
            path1 = "";
            etName.setText("");
            etCertNo.setText("");
        } else {
            path2 = "";
            tvStartTime.setText("");
            tvEndTime.setText("");
        }
    }

    /**
     * The encoded image is passed back to the presenter for upload, and the OCR response travels
     * with it so uploadImgSuccess can fill the form.
     */
    public void ocrRecognizeSuccess( OcrRecognizeResp resp, String img) {
        getP().uploadImg(img, resp);
    }

    public void uploadImgSuccess(UploadImgResp resp, OcrRecognizeResp ocrRecognizeResp) {
        if (imgType == 1) {
            // The preview is loaded from the local path before path1 is overwritten with the URL;
            // reversing these lines would make the preview load the remote URL instead.
            Glide.with(context).load(path1).into(img1);
            path1 = resp.getPic_url();
            etName.setText(ocrRecognizeResp.getName());
            etCertNo.setText(ocrRecognizeResp.getCert_no());
        } else {
            Glide.with(context).load(path2).into(img2);
            path2 = resp.getPic_url();
            tvStartTime.setText(ocrRecognizeResp.getStart_date());
            // The end date is copied as OCR returns it, which may be the "长期" text that submit
            // treats specially.
            String end_date = ocrRecognizeResp.getEnd_date();
            tvEndTime.setText(end_date);
        }
    }

    public void rememberNameSuccess() {
        // Passes flag 5 to ResultActivity, then finishes so Back does not return to this completed
        // form.
        startActivity(new Intent(context, ResultActivity.class).putExtra("flag", 5));
        finish();
    }

    @Override
    public RememberNamePresent newP() {
        return new RememberNamePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remember_name;
    }
}
