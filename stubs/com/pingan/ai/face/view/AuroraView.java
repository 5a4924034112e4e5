// Stand-in for the PingAn face SDK "aurora" background view (not served): a plain view.
package com.pingan.ai.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AuroraView extends View {
    public AuroraView(Context context) {
        super(context);
    }

    public AuroraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleXY(float x, float y) {
    }

    public void setCircleRadius(float radius) {
    }
}
