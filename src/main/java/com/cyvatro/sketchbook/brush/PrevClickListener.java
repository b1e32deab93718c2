/*
 * Turns a click on the pager's back button into PagerView.goPrevious, which stops at the first
 * page.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class PrevClickListener
  implements View.OnClickListener
{
  final PagerView owner;
  
  PrevClickListener(PagerView pagerView)
  {
    owner = pagerView;
  }
  
  public void onClick(View view)
  {
    owner.goPrevious();
  }
}
