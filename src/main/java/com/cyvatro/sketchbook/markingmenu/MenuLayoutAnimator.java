/*
 * Places and animates the marking menu's children around a circle. setGeometry records the center,
 * the clamped radius and the menu size. layoutItem and computeBounds map a MenuDirection to a box:
 * eight compass slots on the ring, eCenter in the middle and four corner slots at the menu's
 * edges. animateItem compares that box with an item-sized box at the center to build a 200 ms
 * slide-and-fade. Its listener calls layoutItem back at the start, so the view sits in its final
 * box while the translation runs.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.canvas.EditorContainer;
import com.cyvatro.sketchbook.util.DisplayUtils;

public class MenuLayoutAnimator {
    /**
     * Radius limits are passed through DisplayUtils.dpToPx before setGeometry clamps against them.
     * The minimum wins for any request below it, including the zero used at construction.
     */
    private final int maxRadius = 135;
    private final int minRadius = 120;
    private int centerX = 0;
    private int centerY = 0;
    private int radius = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Item sizes are also passed through dpToPx wherever they are used: the center view gets
     * centerItemWidth and centerItemHeight, ring items get itemWidth or itemHeight, and corner
     * items get cornerSize.
     */
    int centerItemWidth = 140;
    int centerItemHeight = 140;
    int itemWidth = 44;
    int itemHeight = 44;
    int spareWidth = 44;
    int cornerSize = 44;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Hold the per-direction top-left that the slide starts from or ends at. They are indexed by
     * MenuDirection ordinal, sized to cover every value, and rewritten by animateItem on each
     * call.
     */
    int leftOffsets[] = null;
    int topOffsets[] = null;

	public MenuLayoutAnimator(int centerX, int centerY, int radius,
			int width, int height) {
		this.setGeometry(centerX, centerY, radius, width, height);
        // Allocated after setGeometry, which does not touch these arrays.
        leftOffsets = new int[MenuDirection.values().length];
        topOffsets = new int[MenuDirection.values().length];
	}

	public void setGeometry(int centerX, int centerY, int radius,
			int width, int height) {
        this.centerX = centerX;
        this.centerY = centerY;
        // The limits are converted on each call. Example: if dpToPx(135) is 405 and dpToPx(120) is
        // 360, a request of 360 passes unchanged, 500 becomes 405 and 0 becomes 360.
        int maxD = DisplayUtils.dpToPx(maxRadius);
        int minD = DisplayUtils.dpToPx(minRadius);

        if (radius > maxD) {
            radius = maxD;
        } else if (radius < minD) {
            radius = minD;
        }
        // width and height are the menu's full size, and only the corner slots use them.
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    /**
     * Starts one item's open or close animation. Every translation is measured from the box
     * computeBounds reports, so the view must end up laid out in that same box.
     */
    public void animateItem(View view, MenuDirection direction, boolean bExpanded) {
        int width;
        int height;
        int[] left = new int[1];
        int[] top = new int[1];
        /* To figure out the layout bound of child */
        if (direction == MenuDirection.eCenter) {
            width = DisplayUtils.dpToPx(centerItemWidth);
            height = DisplayUtils.dpToPx(centerItemHeight);
        } else {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemHeight);
        }
        // left[0] and top[0] receive the item's final top-left.
        computeBounds(view, direction, left, top);

        if (bExpanded) {
            int fromX = 0;
            int fromY = 0;
            int toX = 0;
            int toY = 0;
            // Corner slots store their own final position, so fromX and fromY come out 0 and these
            // items only fade in.
            if (direction == MenuDirection.eTopLeft) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eTopRight){
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eBottomLeft) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eBottonRight) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else {
                leftOffsets[direction.ordinal()] = centerX - width/2;
                topOffsets[direction.ordinal()] = centerY - height/2;
            }

            // This is the offset from the final position back to the start. Example: with centerX
            // 540, radius 270 and item size 88, eEast has a final left of 540+270-44 = 766 and a
            // start of 540-44 = 496. fromX is then -270, so the item slides out by one radius.
            fromX = leftOffsets[direction.ordinal()]-left[0];
            toX = 0;
            fromY = topOffsets[direction.ordinal()]-top[0];
            toY = 0;

            /* To configure the animation of child's position */
            TranslateAnimation animation = new TranslateAnimation(fromX,toX,fromY,toY);
            animation.setDuration(200L);
            animation.setRepeatCount(0);
            animation.setRepeatMode(Animation.REVERSE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            animation.setInterpolator(interpolator);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            // The listener is created with bExpanded true, so at the start it lays the view into
            // its final box and the end offset of 0 lands exactly on that box.
            animation.setAnimationListener(new MenuAnimationListener(this, view, direction, bExpanded));

            /* To configure the animation of child's alpha */
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200L);
            // The slide and the fade both run over 200 ms; passing true makes them share the set's
            // interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setFillEnabled(true);
            animationSet.setFillAfter(false);
            // Creates the canvas overlay the first time it is needed, then marks it shown while
            // the items animate.
            EditorContainer containerView = SketchBook.getInstance().getCanvasView();
            if (containerView.getOverlayView() == null) {
                containerView.showOverlay();
            }
            containerView.setOverlayShown(true);

            // startAnimation moves only where the view is drawn; the view's layout bounds come
            // from the listener's layoutItem call.
            view.startAnimation(animationSet);
        } else {
            int fromX = 0;
            int fromY = 0;
            int toX = 0;
            int toY = 0;
            // Closing computes the same start points as opening, but uses them as end points.
            if (direction == MenuDirection.eTopLeft) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eTopRight){
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eBottomLeft) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else if (direction == MenuDirection.eBottonRight) {
                leftOffsets[direction.ordinal()] = left[0];
                topOffsets[direction.ordinal()] = top[0];
            } else {
                leftOffsets[direction.ordinal()] = centerX - width/2;
                topOffsets[direction.ordinal()] = centerY - height/2;
            }

            // This mirrors the open case: the slide runs from the final box (offset 0) back toward
            // the menu center. With the numbers above, eEast ends at toX -270.
            fromX = 0;
            toX = leftOffsets[direction.ordinal()]-left[0];
            fromY = 0;
            toY = topOffsets[direction.ordinal()]-top[0];

            /* To configure the animation of child's position */
            TranslateAnimation animation = new TranslateAnimation(fromX,toX,fromY,toY);
            animation.setDuration(200L);
            animation.setRepeatCount(0);
            animation.setRepeatMode(Animation.REVERSE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            animation.setInterpolator(interpolator);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setAnimationListener(new MenuHideListener(this, direction, view, bExpanded));

            /* To configure the animation of child's alpha */
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200L);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setFillEnabled(true);
            animationSet.setFillAfter(false);
            EditorContainer containerView = SketchBook.getInstance().getCanvasView();
            if (containerView.getOverlayView() == null) {
                containerView.showOverlay();
            }
            containerView.setOverlayShown(true);

            /* To start the configured animation on the target child */
            view.startAnimation(animationSet);
        }

    }

    /**
     * Computes the item's center point (x, y) and its size for the given direction, then lays the
     * view out centered on that point. When bExpanded is false it changes nothing, so a collapsed
     * item keeps its last bounds.
     */
    public void layoutItem(View view, MenuDirection direction, boolean bExpanded) {
        int width = 0;
        int height = 0;
        int left = 0;
        int top = 0;

        int x = centerX;
        int y = centerY;

        /* To figure out the layout bound of child */
        if (direction == MenuDirection.eCenter) {
            width = DisplayUtils.dpToPx(centerItemWidth);
            height = DisplayUtils.dpToPx(centerItemHeight);
            x = centerX;
            y = centerY;
        } else if (direction == MenuDirection.eNorth) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = centerX;
            y = centerY - radius;
        } else if (direction == MenuDirection.eNorthEast) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            // Diagonal slots sit at 45 degrees, where cos and sin of PI/4 are both about 0.7071.
            // With centerX 540 and radius 270, x is (int)(540+190.9) = 730, because the cast
            // truncates.
            x = (int)(centerX + radius * Math.cos(Math.PI/4));
            y = (int)(centerY - radius * Math.sin(Math.PI/4));
        } else if (direction == MenuDirection.eEast) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = centerX + radius;
            y = centerY;
        } else if (direction == MenuDirection.eSouthEast) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = (int)(centerX + radius * Math.cos(Math.PI/4));
            y = (int)(centerY + radius * Math.sin(Math.PI/4));
        } else if (direction == MenuDirection.eSouth) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = centerX;
            y = centerY + radius;
        } else if (direction == MenuDirection.eSouthWest) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            // eSouthWest and eNorthWest take cos for y as well, which gives the same value as sin
            // at this angle.
            x = (int)(centerX - radius * Math.cos(Math.PI/4));
            y = (int)(centerY + radius * Math.cos(Math.PI/4));
        } else if (direction == MenuDirection.eWest) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = centerX - radius;
            y = centerY;
        } else if (direction == MenuDirection.eNorthWest) {
            width = DisplayUtils.dpToPx(itemHeight);
            height = DisplayUtils.dpToPx(itemHeight);
            x = (int)(centerX - radius * Math.cos(Math.PI/4));
            y = (int)(centerY - radius * Math.cos(Math.PI/4));
        } else if (direction == MenuDirection.eTopLeft) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            x = width/2;
            y = height/2;
        } else if (direction == MenuDirection.eTopRight) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            x = this.width - width/2;
            y = height/2;
        } else if (direction == MenuDirection.eBottomLeft) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            // Bottom corners are raised a further dpToPx(10) above the bottom edge.
            int bottomMargin = DisplayUtils.dpToPx(10);
            x = width/2;
            y = this.height - height/2-bottomMargin;

        } else if (direction ==  MenuDirection.eBottonRight) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            int bottomMargin = DisplayUtils.dpToPx(10);
            x = this.width - width/2;
            y = this.height - height/2-bottomMargin;
        }

        // Example: eEast with centerX 540, radius 270 and size 88 is laid out at left 766 and top
        // centerY-44.
        if (bExpanded) {
            left = x - width/2;
            top = y - height/2;

            /* To lay the child out */
            view.layout(left, top, left+width, top+height);
        } else {
            /* Nothing */
        }
    }

    /**
     * Uses the same geometry as layoutItem, but always writes the final top-left into left[0] and
     * top[0] whatever the expansion state, so animateItem can measure its offsets from it. Any
     * geometry change in one of the two methods has to be copied to the other.
     */
    public void computeBounds(View view, MenuDirection direction, int[] left, int[] top) {
        int width = 0;
        int height = 0;

        int x = centerX;
        int y = centerY;

        /* To figure out the layout bound of child */
        if (direction == MenuDirection.eCenter) {
            width = DisplayUtils.dpToPx(centerItemWidth);
            height = DisplayUtils.dpToPx(centerItemHeight);
            x = centerX;
            y = centerY;
        } else if (direction == MenuDirection.eNorth) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = centerX;
            y = centerY - radius;
        } else if (direction == MenuDirection.eNorthEast) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = (int)(centerX + radius * Math.cos(Math.PI/4));
            y = (int)(centerY - radius * Math.sin(Math.PI/4));
        } else if (direction == MenuDirection.eEast) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = centerX + radius;
            y = centerY;
        } else if (direction == MenuDirection.eSouthEast) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = (int)(centerX + radius * Math.cos(Math.PI/4));
            y = (int)(centerY + radius * Math.sin(Math.PI/4));
        } else if (direction == MenuDirection.eSouth) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = centerX;
            y = centerY + radius;
        } else if (direction == MenuDirection.eSouthWest) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = (int)(centerX - radius * Math.cos(Math.PI/4));
            y = (int)(centerY + radius * Math.cos(Math.PI/4));
        } else if (direction == MenuDirection.eWest) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = centerX - radius;
            y = centerY;
        } else if (direction == MenuDirection.eNorthWest) {
            width = DisplayUtils.dpToPx(itemWidth);
            height = DisplayUtils.dpToPx(itemWidth);
            x = (int)(centerX - radius * Math.cos(Math.PI/4));
            y = (int)(centerY - radius * Math.cos(Math.PI/4));
        } else if (direction == MenuDirection.eTopLeft) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            x = width/2;
            y = height/2;
        } else if (direction == MenuDirection.eTopRight) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            x = this.width - width/2;
            y = height/2;
        } else if (direction == MenuDirection.eBottomLeft) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            int bottomMargin = DisplayUtils.dpToPx(10);
            x = width/2;
            y = this.height - height/2-bottomMargin;

        } else if (direction ==  MenuDirection.eBottonRight) {
            width = DisplayUtils.dpToPx(cornerSize);
            height = DisplayUtils.dpToPx(cornerSize);
            int bottomMargin = DisplayUtils.dpToPx(10);
            x = this.width - width/2;
            y = this.height - height/2-bottomMargin;
        }

        // Both arrays need at least one element, because they serve as out parameters.
        left[0] = x - width/2;
        top[0] = y - height/2;
    }
}
