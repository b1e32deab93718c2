package com.cyvatro.sketchbook.colorpicker2;

import android.view.View;

/**
 * Checks the given CheckableImageView when it is clicked.
 */
class CheckClickListener implements View.OnClickListener
{
    final CheckableImageView _o_o_check;

    CheckClickListener(CheckableImageView theCheck)
    {
        _o_o_check = theCheck;
    }

    /**
     * Always sets checked to true, so clicking an already checked view changes nothing and
     * notifies no one.
     */
    public void onClick(View v)
    {
        _o_o_check.setChecked(true);
    }
}
