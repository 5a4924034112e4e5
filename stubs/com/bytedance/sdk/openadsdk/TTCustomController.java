// Stand-in for the CSJ (Pangle) ad SDK privacy controller (not served): only the type TTSYInitManager holds.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
