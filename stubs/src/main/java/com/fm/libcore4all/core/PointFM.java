// Stand-in for the maker's library: a pair of coordinates or sizes.
package com.fm.libcore4all.core;

public class PointFM {
    private final double x;
    private final double y;

    public PointFM(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
