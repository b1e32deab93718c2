/*
 * Gallery screen that stacks a thumbnail grid above a toolbar 50 dp tall at the bottom. The
 * children are made in initChildren, not the constructor, so it must run before layout,
 * refreshGrid or suspendDrawing. suspendDrawing pauses the thumbnails and makes onDraw and
 * dispatchDraw return early, so neither the panel nor its children draw.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyvatro.sketchbook.util.DisplayUtils;

public class GalleryPanel extends ViewGroup

{
    Animation animation = null;

    private GalleryToolbar toolbar;
    private ThumbnailGallery grid;
    private ImageView imageView = null;
    private Handler handler = null;
    private boolean drawingSuspended = false;

    public GalleryPanel(Context context) {
        super(context);
    }

    public void initChildren() {

        toolbar = new GalleryToolbar(getContext(), this);
        toolbar.createButtons();
        addView(toolbar);

        grid = new ThumbnailGallery(getContext());
        grid.init();
        addView(grid);
    }

    public void onResume() {
    }

    public void refreshGrid() {
        grid.refresh();
    }

    public void suspendDrawing() {
        drawingSuspended = true;
        grid.pauseThumbnails();
    }

    public GalleryToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawingSuspended) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawingSuspended) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    private void layoutChildren(int width, int height) {

        // If dpToPx(50) returned 150, a panel 1000 px tall would give the grid 0 to 850 and the
        // toolbar 850 to 1000.
        final int toolbarHeight = DisplayUtils.dpToPx(50);

        toolbar.layout(0, height - toolbarHeight, width, height);
        grid.layout(0, 0, width, height - toolbarHeight);
    }
}
