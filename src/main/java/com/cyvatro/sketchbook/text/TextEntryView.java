/*
 * Builds the content of the text input dialog: a single-line text field, a scrollable list of six
 * font names with Sans-Normal checked, and confirm and cancel buttons, all drawn over a
 * translucent, rounded dark background. The text field's focus listener turns the font list off
 * while the field has focus. The text watcher and both button listeners get this view as their
 * owner. Callers read the entered text and chosen typeface through getText and getTypeface, and
 * can store a result listener through setResultListener. Measuring sizes the font scroller and
 * caps the total height, and layout places the children using fixed 10px margins.
 */
package com.cyvatro.sketchbook.text;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

class TextEntryView extends ViewGroup {
    private EditText inputField;
    /**
     * Package-visible so the focus listener can turn the list on and off directly.
     */
    FontListView fontList = null;
    private ButtonBarView buttonBar = null;
    TextInputDialog dialog;
    
    Button confirmButton = null;
    private Button cancelButton = null; 
    
    DialogInterface.OnClickListener resultListener = null;
    private ScrollView fontScroll;

    public TextEntryView(Context context, TextInputDialog dlg) {
        super(context);
        
        dialog = dlg;
        
        inputField = new EditText(getContext());
        inputField.setSingleLine(true);
        inputField.addTextChangedListener(new InputTextWatcher(this));
        inputField.setOnFocusChangeListener(new EditFocusListener(this));
        addView(inputField);
        
        // Add font list
        fontList = new FontListView(getContext());
        fontList.addItem("Sans-Normal");
        fontList.addItem("Sans-Bold");
        fontList.addItem("Serif-Normal");
        fontList.addItem("Serif-Bold");
        fontList.addItem("Serif-Italic");
        fontList.addItem("Serif-Bold-Italic");
        fontList.setItemChecked("Sans-Normal", true);
        
        // The list sits in a ScrollView so fonts below the capped dialog height can still be
        // scrolled to.
        fontScroll = new ScrollView(context);
        fontScroll.addView(fontList);
        addView(fontScroll);
        
        confirmButton = new Button(context);
        confirmButton.setText(R.string.dialog_confirm);
        confirmButton.setPadding(0, DisplayUtils.dipToPixels(12), 0, 0);
        confirmButton.setOnClickListener(new TextEntryConfirmListener(this));
        addView(confirmButton);
        
        cancelButton = new Button(context);
        cancelButton.setText(R.string.dialog_cancel);
        cancelButton.setPadding(0, DisplayUtils.dipToPixels(12), 0, 0);
        cancelButton.setOnClickListener(new TextEntryCancelListener(this));
        addView(cancelButton);
        
        initBackground();
    }
    
    public void setResultListener(DialogInterface.OnClickListener listener) { resultListener = listener; }
    
    public String getText() { return inputField.getText().toString(); }
    public void setText(String text) { inputField.setText(text); }
    public Typeface getTypeface() { return fontList.getSelectedTypeface(); }
    
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // The scroller gets exactly the font list's full height, so the list is never shrunk
        // during measuring, and the width inside the 10px side margins it is laid out in.
        fontScroll.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - 10 * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fontList.measureHeight(), MeasureSpec.EXACTLY));
        // Width takes the whole offered size, while height comes from computeHeight rather than
        // the offered height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), computeHeight());
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l, b - t);
    }
    
    /**
     * Adds the text field and font list heights, each with 20px of spacing, and clamps the sum to
     * 80% of the screen height. A 60px field and a 300px list give 400, which a 1000px screen (cap
     * 800) leaves as is, while a 900px list would give 1000, clamped to 800. The button row is not
     * counted.
     */
    private int computeHeight() {
        inputField.measure(1000, 1000);
        
        int height = 0;
        height += inputField.getMeasuredHeight() + 20;
        
        height += fontList.measureHeight() + 20;
        
        int maxHeight = (int)(DisplayUtils.getScreenHeight() * 0.8f);
        if (height <= maxHeight) {
            return height;
        } else {
            return maxHeight;
        }
    }
    
    /**
     * Uses 10px side margins: the text field sits 20px from the top, the font scroller 20px below
     * it, and the two buttons side by side in a 50dip row that ends 10px above the bottom.
     */
    private void layoutChildren(int width, int height) {
        // The field is measured again here because its measured height decides where the scroller
        // starts.
        inputField.measure(width, height);
        int childHeight = inputField.getMeasuredHeight();
        int buttonHeight = DisplayUtils.dipToPixels(50);
        int innerWidth = width - 10 * 2;
        int innerHeight = height - 10 * 2 - buttonHeight;
        
                
        int top = 20;
        inputField.layout(10, top, 10 + innerWidth, top + childHeight);
        
        top = top + childHeight + 20;
        // The scroller's bottom edge is the full height less both margins and the button row.
        fontScroll.layout(10, top, 10 + innerWidth, innerHeight);
        
        // From here childHeight holds each button's width: (500 - 30) / 2 = 235 for a 500px width,
        // so confirm spans 10..245.
        childHeight = (width - 10 * 3) / 2;
        if (top <= height - 10 - buttonHeight) {
            top = (height - 10 - buttonHeight);
        }
        confirmButton.layout(10, height - 10 - buttonHeight, 10 + childHeight, height - 10);
        
        // Cancel starts one margin to the right of confirm's right edge, so it spans 255..490 in
        // the same example.
        top = 10 + childHeight + 10;
        cancelButton.layout(top, height - 10 - buttonHeight, top + childHeight, height - 10);
    }
    
    private void initBackground() {
        // RoundRectShape reads the eight values as x/y radius pairs, so each of the four corners
        // gets a 5px radius.
        ShapeDrawable background = createRoundedDrawable(new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f });
        setBackgroundDrawable(background);
    }
    
    private ShapeDrawable createRoundedDrawable(float[] shape) {
        RoundRectShape rect = new RoundRectShape(shape, null, null);
        ShapeDrawable d = new ShapeDrawable(rect);
        
        Paint paint = d.getPaint();
        // Translucent black, so the content behind the dialog shows through dimmed.
        paint.setColor(0x5C000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        return d;
    }
}
