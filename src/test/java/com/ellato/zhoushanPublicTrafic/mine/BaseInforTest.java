package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.BaseInforActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.ModifyNickNameActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** Personal information: the avatar picked in PictureSelector goes up by U/U009; the nickname comes back by setResult. */
@RunWith(RobolectricTestRunner.class)
public class BaseInforTest {

    @Test
    public void changesAvatar() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        final JsonObject u = Mine.login();
        BaseInforActivity b = Robolectric.buildActivity(BaseInforActivity.class).setup().get();
        String shown = Host.show(b);
        // The page masks the name and cert number. Only the last name character and the first and
        // last four digits stay visible.
        assertTrue(shown, shown.contains("*三") && shown.contains("3309**********1238"));
        Host.click(b.findViewById(R.id.ll_head_img));
        Host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        // The request started for the album is answered below with a PictureSelector result.
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        // The bytes start with the PNG signature. The backend must store exactly these bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File f = new File(b.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(f);
        out.write(png);
        out.close();
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        // The media is marked compressed, with compressPath on the same file, so the upload reads
        // these bytes from either path.
        m.setCompressed(true);
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<LocalMedia>(Collections.singletonList(m))));
        Host.toast("头像修改成功");
        String url = u.get("pic_url").getAsString();
        // The backend keys stored files by the last segment of pic_url; for example, ".../x.png"
        // is stored as "x.png".
        assertArrayEquals(png, Host.backend().files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void nicknameReturnedByResult() {
        ModifyNickNameActivity n = Robolectric.buildActivity(ModifyNickNameActivity.class,
                new Intent().putExtra("nickName", "老张")).setup().get();
        // This clears the prefilled "老张", so the save below sees an empty name.
        Host.click(n.findViewById(R.id.ll_close));
        Host.click(n.findViewById(R.id.btn_save));
        Host.toast("请输入您的昵称，10字以内");
        // An empty name keeps the page open.
        assertFalse(n.isFinishing());
        Host.type(n, R.id.et_nick_name, "小张");
        Host.click(n.findViewById(R.id.btn_save));
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        // The new nickname goes back to the caller only through the result intent.
        assertEquals("小张", shadowOf(n).getResultIntent().getStringExtra("nickName"));
    }
}
