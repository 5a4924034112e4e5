// Stand-in for the ADSuyi ad SDK splash ad item (not served); the stand-in SDK never delivers one.
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiSplashAdInfo {
}
