// Stand-in for the ADSuyi ad SDK request parameters (not served).
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiExtraParams {
    private ADSuyiAdSize adSize;
    private boolean adShakeDisable;

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public boolean isAdShakeDisable() {
        return adShakeDisable;
    }

    public static class Builder {
        private final ADSuyiExtraParams p = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize adSize) {
            p.adSize = adSize;
            return this;
        }

        public Builder setAdShakeDisable(boolean disable) {
            p.adShakeDisable = disable;
            return this;
        }

        public ADSuyiExtraParams build() {
            return p;
        }
    }
}
