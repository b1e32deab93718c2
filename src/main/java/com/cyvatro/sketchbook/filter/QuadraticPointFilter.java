/*
 * Smooths a stream of points over a sliding window of three: adding a third point pulls the middle
 * one toward its neighbours, and nextPoint hands that middle point out and drops the oldest, so
 * each nextPoint after a successful addPoint slides the window by one.
 */
package com.cyvatro.sketchbook.filter;

import android.graphics.Point;

import java.util.ArrayList;

public class QuadraticPointFilter implements PointFilter {
    private ArrayList points;

    public QuadraticPointFilter() {
        points = new ArrayList();
    }

    public void reset() {

    }

    public ArrayList getPoints() {
        return points;
    }

    /**
     * One point is emitted unchanged, two emit nothing until a third arrives, and three or more
     * emit the already smoothed middle point, then drop the oldest.
     */
    public boolean nextPoint(Point output) {
        boolean result = false;
        if (points.size() == 1) {
            output.set(((Point)points.get(0)).x, ((Point)points.get(0)).y);
            result = true;
        }
        else if (points.size() == 2) {
            result = false;
        }
        else if (points.size() >= 3) {
            // update touch point
            output.set(((Point)points.get(1)).x, ((Point)points.get(1)).y);

            // remove former point
            points.remove(0);

            result = true;
        }
        return result;
    }

    public boolean addPoint(Point point) {
        boolean canEvaluate = false;
        points.add(point);
        
        // Add one point to filter list and evaluate the weighted middle point
        if (points.size() >= 3){
            // The stored middle Point is overwritten in place, so a Point passed to addPoint may
            // itself change.
            Point middlePoint = weightedMidpoint((Point)points.get(0), (Point)points.get(1), (Point)points.get(2));
            ((Point)points.get(1)).set(middlePoint.x, middlePoint.y);
            canEvaluate = true;
        }
        return canEvaluate;
    }

    public void clear() {
        points.clear();
    }

    /**
     * Weights 1:2:1, truncated toward zero by the int cast: x of 0, 4, 8 gives 0 + 2 + 2 = 4, and
     * y of 0, 0, 10 gives 2.5, stored as 2.
     */
    private Point weightedMidpoint(Point p0, Point p1, Point p2) {
        Point result = new Point();
        result.x = (int)(p0.x * 0.25f + p1.x * 0.5f + p2.x * 0.25f);
        result.y = (int)(p0.y * 0.25f + p1.y * 0.5f + p2.y * 0.25f);

        return result;
    }

    public Point getCurrentPoint() {
        if (points != null && points.size() == 1) {
            return (Point)points.get(0);
        }
        else if (points != null && points.size() == 3){
            return (Point)points.get(1);
        }
        else {
            return null;
        }
    }
}
