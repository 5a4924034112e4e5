package cn.zalretro.adsuyi.adapter.gromore;

/**
 * 资源id
 */
public final class R {
    private R() {
    }

    /**
     * drawable
     */
    public static final class drawable {
        public static final int adsuyi_toutiao_platform_icon = 2131230844;

        private drawable() {
        }
    }

}
