// Stand-in for the CloudWalk face SDK engine (not served): init always succeeds.
package cn.cloudwalk;

import android.content.Context;

public class CloudwalkSDK {
    /** 初始化，0 表示成功 */
    public int cwInit(Context context, String licence) {
        return 0;
    }

    public void cwDestory() {
    }
}
