/*
 * Mutable pair of float coordinates, x and y.
 */
package com.norreNex;

public class PointF {
    public float x;
    public float y;
    PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
