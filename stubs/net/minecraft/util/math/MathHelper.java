// Stand-in for the host (Minecraft): clamp and lerp.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {
    }

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double func_219803_d(double t, double a, double b) {
        return a + t * (b - a);
    }

    public static float func_219799_g(float t, float a, float b) {
        return a + t * (b - a);
    }
}
