// Stand-in for the ADSuyi ad SDK native ad item (not served); the stand-in SDK never delivers one.
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiNativeAdInfo {
    private boolean released;

    public boolean isNativeExpress() {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
