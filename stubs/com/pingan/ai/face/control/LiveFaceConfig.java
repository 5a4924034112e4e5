// Stand-in for the PingAn face SDK detection settings (not served).
package com.pingan.ai.face.control;

import java.util.Map;

public class LiveFaceConfig {
    public Map<String, String> extensionMap;
    public float farThreshold;

    public static class LiveFaceConfigBuilder {
        private final LiveFaceConfig c = new LiveFaceConfig();

        public LiveFaceConfigBuilder extensionMap(Map<String, String> map) {
            c.extensionMap = map;
            return this;
        }

        public LiveFaceConfigBuilder farThreshold(float threshold) {
            c.farThreshold = threshold;
            return this;
        }

        public LiveFaceConfig build() {
            return c;
        }
    }
}
