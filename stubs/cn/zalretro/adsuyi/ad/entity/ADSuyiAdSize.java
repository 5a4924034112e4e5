// Stand-in for the ADSuyi ad SDK ad size (not served).
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiAdSize {
    private final int width, height;

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
