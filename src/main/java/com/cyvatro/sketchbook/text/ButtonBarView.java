/*
 * Lays out four buttons side by side in equal-width slots, each inset 2 px from the top and bottom
 * of the bar.
 */
package com.cyvatro.sketchbook.text;

import android.view.ViewGroup;
import android.widget.Button;

class ButtonBarView extends ViewGroup{
    
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;
    
    @Override
    protected void onLayout(final boolean isChanged, final int left, final int top, final int right, final int bottom) {
        this.layoutButtons(right - left, bottom - top);
    }
    
    private void layoutButtons(final int width, final int height) {
        // For example, a 404 px wide, 60 px tall bar gives w = 100, so the buttons span x 2–102,
        // 102–202, 202–302 and 302–402, each from y 2 to 58; integer division leaves any remainder
        // unused on the right.
        final int w = (width - 4) / 4;
        this.firstButton.layout(2, 2, 2 + w, height - 2);
        final int n4 = 2 + w;
        this.secondButton.layout(n4, 2, n4 + w, height - 2);
        final int n5 = n4 + w;
        this.thirdButton.layout(n5, 2, n5 + w, height - 2);
        final int n6 = n5 + w;
        this.fourthButton.layout(n6, 2, n6 + w, height - 2);
    }

    protected ButtonBarView() {
        super(null);
    }
}
