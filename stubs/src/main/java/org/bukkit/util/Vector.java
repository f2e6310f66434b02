// Stand-in for the Bukkit API: a mutable three-part vector.
package org.bukkit.util;

import java.util.Locale;

public class Vector implements Cloneable {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double getZ() {
        return z;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    @Override
    public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Rounds each part to two decimals with spaces, while Bukkit prints each part in full,
        // separated by commas.
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }
}
