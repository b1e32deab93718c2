package com.cyvatro.sketchbook.filter;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Raw samples go in through addPoint, and smoothed points come out through nextPoint.
 */
public interface PointFilter {
    // reset current stat
    void reset();
    
    // retrieve filtered point list
    ArrayList getPoints();
    
    // add a new point to filter and return  whether can evaluate a point
    boolean addPoint(Point point);
    
    // get next evaluate point and return whether it can get point
    boolean nextPoint(Point output);

    // clear point list
    void clear();

    Point getCurrentPoint();
}
