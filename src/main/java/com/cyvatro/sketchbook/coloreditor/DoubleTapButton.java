/*
 * Shows a colour box with a thin white border and routes touches to a gesture detector, including
 * its double-tap callbacks, while gestures are enabled. With gestures off, touches fall back to
 * normal image view handling. showPanels updates the modal tools registered as "ShowBrushes" and
 * "ShowColors", skipping either one when it is absent.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolManager;

public class DoubleTapButton extends ImageView {
    private boolean gestureEnabled;
    private GestureDetector gestureDetector;
    private Paint borderPaint;
    SwatchSelectListener callback;

    public DoubleTapButton(Context context) {
        super(context);
        this.gestureEnabled = true;
        this.borderPaint = null;
        this.callback = null;
        // 45x45 px with an opaque red background.
        setLayoutParams(new ViewGroup.LayoutParams(45, 45));
        setBackgroundColor(Color.RED);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(2.0f);
        // This constructor creates the detector without a handler argument, so it must be built on
        // a thread with a looper, such as the UI thread.
        this.gestureDetector = new GestureDetector(new DoubleTapGestureListener(this, this));
        this.gestureDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureEnabled) {
            // Returning true claims the whole gesture, so the detector also receives the move and
            // up events it needs to recognise a double tap.
            this.gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCallback(SwatchSelectListener l) {
        this.callback = l;
    }

    public void setGestureEnabled(boolean b) {
        this.gestureEnabled = b;
    }

    final void showPanels() {
        ToolManager tm = ToolManager.getInstance();
        ModalTool b = (ModalTool) tm.getTool("ShowBrushes");
        if (b != null) {
            // Each tool is updated with arguments it builds from its own name.
            b.update(b.createArgs("ShowBrushes"));
        }
        ModalTool c = (ModalTool) tm.getTool("ShowColors");
        if (c != null) {
            c.update(c.createArgs("ShowColors"));
        }
    }
}
