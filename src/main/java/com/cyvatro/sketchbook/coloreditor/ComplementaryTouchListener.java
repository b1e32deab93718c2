/*
 * Touch handler for the complementary view. It reads the owner's colorIndex, currentCode and
 * listener on every event, so it always follows the owner's current state.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.MotionEvent;
import android.view.View;

import com.sketchbool.app.R;

/**
 * A touch released on one of the complementary swatches names that swatch's code to the owner's
 * listener. The swatches share the strip evenly, so the index follows from x over its width.
 */
class ComplementaryTouchListener implements View.OnTouchListener {
    final CopicComplementary owner;

    ComplementaryTouchListener(CopicComplementary owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View strip = v.findViewById(R.id.complementaryColors);
        // Entry 0 is never offered, so a code needs at least two entries before any swatch can be
        // picked.
        String[] codes = (String[]) owner.colorIndex.get(owner.currentCode);
        if (event.getAction() == MotionEvent.ACTION_UP && strip != null && codes != null && codes.length > 1
                && owner.listener != null && strip.getWidth() > 0) {
            // getLeft and getTop are relative to the strip's parent, so this assumes v is that
            // parent.
            float x = event.getX() - strip.getLeft();
            float y = event.getY() - strip.getTop();
            if (x >= 0 && x < strip.getWidth() && y >= 0 && y < strip.getHeight()) {
                // Three codes give two swatches. On a 200 px strip, x of 150 gives index 1 and
                // picks codes[2]; because x stays below the width, the index stays below length -
                // 1.
                int index = (int) (x * (codes.length - 1) / strip.getWidth());
                owner.listener.onCodePicked(codes[1 + index]);
            }
        }
        return true;
    }
}
