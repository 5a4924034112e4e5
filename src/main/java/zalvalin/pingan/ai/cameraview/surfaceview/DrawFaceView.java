/*
 * Draws the face-capture mask: a white layer with a transparent circular hole and a coloured ring
 * around it. The circle is centred horizontally, 280dp from the top, and sized from the screen
 * width at construction. setCirclePosition and updateBorderColor change the geometry or colour and
 * request a redraw. The getters report the centre and the ring's outer radius.
 */
package zalvalin.pingan.ai.cameraview.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import hc.mhis.paic.com.essclibrary.scancode.DisplayUtil;

/**
 *  自定义画布类，自动生成人脸框的圆和后面的背景
 */
public class DrawFaceView extends View {

    private Paint paint;
    private float circleX = 0;
    private float circleY = 0;
    private float circleRadius = 0;//圆圈半径
    private float borderWidth = 0;
    private int borderColor = Color.parseColor("#1E87DE");
    private float horizontalOffset = 0;
    private float topOffset = 0;

    public DrawFaceView(Context context) {
        this(context, null);
    }

    public DrawFaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 画背景圆圈
     */
    private void drawBackgroundCircle(Canvas canvas) {
        paint.setAntiAlias(true);
        canvas.drawColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // XOR of opaque black over opaque white leaves zero alpha, so the circle becomes a
        // transparent hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawCircle(circleX, circleY, circleRadius, paint);
        paint.setXfermode(null);
    }

    private void drawRound(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        // A stroke is centred on its path, so adding half the border width puts the ring's inner
        // edge on the hole's edge.
        canvas.drawCircle(circleX, circleY, circleRadius + borderWidth * 0.5f, paint);
    }

    private void init(Context context) {
        paint = new Paint();
        borderWidth = DisplayUtil.dip2px(context, 10f);
        horizontalOffset = DisplayUtil.dip2px(context, 15f);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        setCirclePosition(point.x / 2.0f, DisplayUtil.dip2px(context, 280f));
    }
    public int getCircleX(){
        return (int)circleX;
    }
    public int getCircleY(){
        return (int)circleY;
    }
    public int getRadius(){
        // Outer edge of the ring, e.g. 465 + 30 = 495 px with the numbers traced in
        // setCirclePosition.
        return (int)(circleRadius+borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景圆圈
        drawBackgroundCircle(canvas);
        drawRound(canvas);
    }

    public void setCirclePosition(float x, float y){
        circleX = x;
        circleY = y;
        // The radius depends only on x: with a 1080 px screen at density 3, x is 540, the border
        // is 30 and the offset 45, so the radius is 465 and the ring's outer edge sits 45 px from
        // each side.
        circleRadius = x - borderWidth - horizontalOffset;
        invalidate();
    }

    /**
     * 更新人脸框的颜色
     */
    public void updateBorderColor(@ColorInt final int color) {
        borderColor = color;
        invalidate();
    }
}
