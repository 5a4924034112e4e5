/*
 * Bottom popup for changing the avatar. Building it dims the host activity, and dismissing it
 * restores the activity. Each choice first dismisses the popup, then checks the needed runtime
 * permission. If the permission is already granted, doAction opens the picture library's cropping
 * gallery or launches the system camera, which writes to a file in app storage. Otherwise the host
 * receives the permission result under REQ_GALLERY or REQ_CAMERA, and doAction is public so it can
 * continue from there. The camera result returns under NATIVE_CAMERA_REQUEST, after which
 * getCurrentPhotoPath gives the photo with its EXIF rotation applied.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 更换头像弹窗（相册/拍照）
 */

public class ChangeHeadViewPopupWindow extends PopupWindow {
    /**
     * Request codes passed to ActivityCompat.requestPermissions; the host activity sees them in
     * its permission result.
     */
    public static final int REQ_GALLERY = 1001, REQ_CAMERA = 1002;

    private View mMenuView;

    /**
     * Must be an XActivity, because the camera path casts it without a check in order to show
     * toasts.
     */
    private Activity context;

    private TextView btnGallery;
    private TextView btnTakePhoto;
    private TextView btnCancel;

    public ChangeHeadViewPopupWindow(final Activity context) {
        super(context);
        this.context = context;
        // Dim flag and window alpha are set as soon as the popup is built; the dismiss listener
        // below clears both.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置背景半透明
        setBackgroundAlpha(context, 0.3f);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_change_headview, null);
        //选择相册
        btnGallery = (TextView) mMenuView.findViewById(R.id.btn_gallery);
        //拍照
        btnTakePhoto = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
        //取消
        btnCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        //选择相册
        btnGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                // 1 means gallery. Every other value, including the 2 used here, means camera,
                // both here and in doAction.
                checkAndRequestPermission(1);
            }
        });
        //拍照
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                checkAndRequestPermission(2);
            }
        });

        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popupwindowanim);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置pop关闭监听，用于改变背景透明度
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setBackgroundAlpha(context, 1.0f);
            }
        });
    }


    /**
     * 改变背景值
     */
    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha runs from 0 to 1: 0.3 at construction leaves the activity 30% opaque, and
        // 1.0 on dismiss restores it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    //API 24上按锚点下方剩余空间设置弹窗高度
    @Override
    public void showAsDropDown(View anchor) {
        // Example: on a 1920 px tall display with the anchor's visible bottom at 400 px, the popup
        // height becomes 1520 px.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private void checkAndRequestPermission(int index) {
        //需要请求的权限
        String permission;
        //请求权限的code
        int code;
        if (index == 1) {
            //如果是相册，专门处理
            if (Build.VERSION.SDK_INT >= 33) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            code = REQ_GALLERY;
        } else {
            //相机
            permission = Manifest.permission.CAMERA;
            code = REQ_CAMERA;
        }

        // Only one permission is requested at a time, matching the single action chosen.
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, code);
        } else {
            doAction(index);
        }


    }

    /**
     * Set only when the camera is launched; getCurrentPhotoPath reads it back after the camera
     * result arrives.
     */
    private String currentPhotoPath;

    public void doAction(int index) {
        //相册
        if (index == 1) {
            // Single selection with the camera entry hidden, compression on and free-aspect
            // cropping. The chosen image returns to the host activity under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(true)
                    .isCamera(false)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {    //相机
            takePhotoNative();
        }
    }

    private void takePhotoNative() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity is null when no app handles ACTION_IMAGE_CAPTURE; a toast is shown
        // instead of starting the intent.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ((XActivity) context).showToast("创建拍照文件失败");
            }
            // If the file could not be created, the camera is not launched at all and
            // currentPhotoPath keeps its previous value.
            if (photoFile != null) {
                currentPhotoPath = photoFile.getAbsolutePath();
                // The camera app gets a content URI, not a file path. The authority is the package
                // name plus ".fileprovider" and must match the provider in the manifest. The grant
                // flags let the camera write into that file.
                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                context.startActivityForResult(cameraIntent, NATIVE_CAMERA_REQUEST);
            }
        } else {
            ((XActivity) context).showToast("未找到相机应用");
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds a random part between this prefix and ".jpg", so two photos taken in
        // the same second still get separate files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific Pictures directory under external storage, which this app can write without
        // a storage permission.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    public static final int NATIVE_CAMERA_REQUEST = 1003;

    /**
     * 修复图片旋转并直接覆盖原文件，没有任何旋转则保持原样
     */
    private String fixImageRotation(String imagePath) {
        FileOutputStream fos = null;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag reads as normal. Mirrored or transposed orientations also fall to the
            // default case and are left unrotated.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int angle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    // 正常方向，无需旋转
                    break;
            }

            if (angle == 0) {
                // 没有任何旋转，直接返回原文件路径
                Log.d("ImageRotation", "EXIF为0，保持相机原始物理输出，不进行任何旋转");
                return imagePath;
            }

            Log.d("ImageRotation", "检测到EXIF旋转标记，开始旋转图片，角度: " + angle);

            // 读取原始图片
            Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
            if (originalBitmap == null) {
                return imagePath;
            }

            // 创建旋转矩阵
            Matrix matrix = new Matrix();
            // Positive angles rotate clockwise, matching the EXIF tags. Example: a 4000×3000 photo
            // tagged ROTATE_90 becomes 3000×4000.
            matrix.postRotate(angle);

            // 旋转图片
            Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

            // 直接覆盖保存为原文件路径
            fos = new FileOutputStream(imagePath);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();

            // 释放资源
            originalBitmap.recycle();
            rotatedBitmap.recycle();

            Log.d("ImageRotation", "图片旋转并保存成功");
        } catch (Exception e) {
            // Any failure is logged and the same path is returned, so the caller still gets a
            // usable, possibly unrotated file.
            Log.e("ImageRotation", "读取或旋转图片失败", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return imagePath;
    }

    public String getCurrentPhotoPath() {
        // Every call runs the rotation check again. After the first fix the file has no
        // orientation tag, so later calls return the path without rotating.
        if (currentPhotoPath != null && !currentPhotoPath.isEmpty()) {
            currentPhotoPath = fixImageRotation(currentPhotoPath);
        }
        return currentPhotoPath;
    }
}
