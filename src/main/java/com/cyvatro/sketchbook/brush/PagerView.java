/*
 * Page navigator for a BrushGridView: a back button, a "current/total" label, and a forward button
 * centered in the row. goPrevious and goNext move one page and clamp to the valid range before
 * calling setPage. updatePage refreshes the label and the buttons' visibility. createViews already
 * calls updatePage, so the grid must be ready at construction, and no method that reads pages may
 * run after release.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sketchbool.app.R;

class PagerView
  extends ViewGroup
{
  private TextView pageLabel;
  private ImageButton prevButton;
  private ImageButton nextButton;
  private BrushGridView pages;
  
  public PagerView(Context context, BrushGridView gridView)
  {
    super(context);
    pages = gridView;
    createViews();
  }
  
  public void release()
  {
    pages = null;
    removeAllViews();
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int height = b - t;
    int width = r - l;
    
    // Fixed gap in pixels between the two buttons; the page label sits inside it.
    int paddingSize = 40;
    
    prevButton.measure(width, height);
    // buttons keep their aspect ratio at the full height
    int buttonWidth = prevButton.getMeasuredWidth() * height / prevButton.getMeasuredHeight();
    // The buttons plus the gap are centered. For example, width 400, height 50 and a 40x40 button
    // give buttonWidth 50 and left 130: back in 130..180, label centered in 180..220, forward in
    // 220..270.
    int left = (width - buttonWidth * 2 - paddingSize) / 2;
    prevButton.layout(left, 0, left + buttonWidth, 0 + height);
    left += buttonWidth;
    
    // the page label is centered in the gap between the buttons
    pageLabel.measure(width, height);
    int labelHeight = pageLabel.getMeasuredHeight();
    int labelWidth = pageLabel.getMeasuredWidth();
    int labelTop = (height - labelHeight) / 2 + 0;
    int labelLeft = (paddingSize - labelWidth) / 2 + left;
    pageLabel.layout(labelLeft, labelTop, labelWidth + labelLeft, labelHeight + labelTop);
    
    left += paddingSize;
    nextButton.layout(left, 0, buttonWidth + left, height + 0);
  }
  
  public void createViews()
  {
    pageLabel = new TextView(getContext());
    pageLabel.setText("0");
    pageLabel.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(pageLabel);
    prevButton = new ImageButton(getContext());
    prevButton.setBackgroundDrawable(null);
    prevButton.setImageResource(R.drawable.back_selected);
    prevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    prevButton.setOnClickListener(new PrevClickListener(this));
    addView(prevButton);
    nextButton = new ImageButton(getContext());
    nextButton.setBackgroundDrawable(null);
    nextButton.setImageResource(R.drawable.forward_selected);
    nextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    nextButton.setOnClickListener(new NextClickListener(this));
    addView(nextButton);
    updatePage();
  }
  
  public void updatePage()
  {
    int currPage = pages.getCurrentPage();
    int numPages = pages.getPageCount();
    // Pages are zero-based internally but shown one-based, so page 0 of 3 reads 1/3.
    pageLabel.setText(String.format("%d/%d", currPage + 1, numPages));
    // INVISIBLE hides a button but keeps its space, so the layout does not shift. With one page
    // the first branch applies.
    if (currPage == 0)
    {
      prevButton.setVisibility(View.INVISIBLE);
      nextButton.setVisibility(View.VISIBLE);
    }
    else if (currPage + 1 == numPages)
    {
      prevButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      prevButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
    }
  }
  
  final void goPrevious()
  {
    int curr_page = pages.getCurrentPage();
    // Does nothing on the first page.
    if (curr_page > 0) {
      pages.setPage(curr_page - 1);
    }
  }
  
  final void goNext()
  {
    int curr_page = pages.getCurrentPage();
    // Does nothing on the last page.
    if (curr_page + 1 < pages.getPageCount()) {
      pages.setPage(curr_page + 1);
    }
  }
}
