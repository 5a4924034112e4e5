/*
 * Resolves resource IDs by name at runtime through Resources.getIdentifier. Each method fixes the
 * resource type and uses the caller's package name, so the keyboard finds layouts, styles, views,
 * drawables and colours without compile-time R references.
 */
package cn.lanriza.keyboard.view;

import android.content.Context;

public class UR {

    public static int getUnionLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getUnionStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getUnionId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getUnionDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getUnionColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
