/*
 * An image view that acts as a checkbox. A click only ever checks it, through CheckClickListener.
 * setChecked swaps between the checked and unchecked drawables and notifies the single registered
 * listener, but only when the state actually changes.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class CheckableImageView extends ImageView 
{
    private BitmapDrawable checkedDrawable   = null;
    private BitmapDrawable uncheckedDrawable = null;
    private CheckChangeListener listener = null;
    private boolean checked = false;
    private final int size = 40;
    
    public CheckableImageView(Context context) 
    {
        super(context);
        setOnClickListener(new CheckClickListener(this));
        
        Bitmap temp = BitmapFactory.decodeResource(SketchBook.getInstance().getResources(), R.drawable.check_box);
        checkedDrawable = new BitmapDrawable(temp);
    }
    
    public void setChecked(boolean checked)
    {
        // Same-state calls do nothing, so the listener fires only on a real transition.
        if (this.checked != checked)
        {
            this.checked = checked;
            
            if (this.checked) 
            {
                setImageDrawable(checkedDrawable);
            }
            else 
            {
                setImageDrawable(uncheckedDrawable);
            }
            
            if (listener != null) 
            {
                // The drawable is swapped before the listener runs, so the callback already sees
                // the new image and isChecked value.
                listener.onCheckedChanged(this, this.checked);
            }
            
            invalidate();
        }
    }

    public boolean isChecked() 
    {
        return checked;
    }
    
    /**
     * Only one listener is held; a new call replaces the old one, and null stops notifications.
     */
    public void setOnCheckChangeListener(CheckChangeListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        // The width is whatever size the parent's spec carries, in any mode, while the height is
        // always the fixed size of 40 dp.
        int set_width = MeasureSpec.getSize(widthMeasureSpec);
        int set_height = DisplayUtils.dpToPx(size);
        setMeasuredDimension(set_width, set_height);
    }

}
