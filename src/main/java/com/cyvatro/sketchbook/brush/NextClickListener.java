/*
 * Turns a click on the pager's forward button into PagerView.goNext, which stops at the last page.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class NextClickListener
  implements View.OnClickListener
{
  final PagerView owner;
  
  NextClickListener(PagerView pagerView)
  {
    owner = pagerView;
  }
  
  public void onClick(View view)
  {
    owner.goNext();
  }
}
