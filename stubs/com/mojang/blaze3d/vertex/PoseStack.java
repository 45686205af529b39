// Stand-in for PoseStack.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public double x, y, z;

    public void translate(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }
}
