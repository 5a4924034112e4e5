// Stand-in for the ADSuyi CSJ adapter's default privacy controller (not served); used by TTSYInitManager.
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class DefaultCustomController extends TTCustomController {
    public DefaultCustomController(TTSYInitManager manager) {
    }
}
