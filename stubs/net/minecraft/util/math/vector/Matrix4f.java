// Stand-in for the host (Minecraft): a 4x4 matrix, row by row, that translations, rotations and scales multiply into.
package net.minecraft.util.math.vector;

public final class Matrix4f {
    private final float[] m = new float[16];

    public Matrix4f() {
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f copy() {
        Matrix4f copy = new Matrix4f();
        System.arraycopy(m, 0, copy.m, 0, 16);
        return copy;
    }

    /** this = this * other */
    public void mul(Matrix4f other) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                for (int k = 0; k < 4; k++) {
                    result[row * 4 + col] += m[row * 4 + k] * other.m[k * 4 + col];
                }
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    public static Matrix4f translate(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.m[3] = x;
        t.m[7] = y;
        t.m[11] = z;
        return t;
    }

    public static Matrix4f scale(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0] = x;
        s.m[5] = y;
        s.m[10] = z;
        return s;
    }

    public static Matrix4f rotate(Quaternion q) {
        Matrix4f r = new Matrix4f();
        r.m[0] = 1 - 2 * (q.y * q.y + q.z * q.z);
        r.m[1] = 2 * (q.x * q.y - q.z * q.w);
        r.m[2] = 2 * (q.x * q.z + q.y * q.w);
        r.m[4] = 2 * (q.x * q.y + q.z * q.w);
        r.m[5] = 1 - 2 * (q.x * q.x + q.z * q.z);
        r.m[6] = 2 * (q.y * q.z - q.x * q.w);
        r.m[8] = 2 * (q.x * q.z - q.y * q.w);
        r.m[9] = 2 * (q.y * q.z + q.x * q.w);
        r.m[10] = 1 - 2 * (q.x * q.x + q.y * q.y);
        return r;
    }

    /** Where the matrix puts the origin: x, y, z. */
    public float translation(int axis) {
        return m[axis * 4 + 3];
    }

    /** The length of the first column: the scale along x. */
    public float scaleX() {
        return (float) Math.sqrt(m[0] * m[0] + m[4] * m[4] + m[8] * m[8]);
    }
}
