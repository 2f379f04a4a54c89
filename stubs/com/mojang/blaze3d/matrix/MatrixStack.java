// Stand-in for the host (blaze3d): a stack of transforms.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new Entry(new Matrix4f()));
    }

    /** push */
    public void func_227860_a_() {
        stack.push(new Entry(stack.peek().matrix.copy()));
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.peek().matrix.mul(Matrix4f.translate((float) x, (float) y, (float) z));
    }

    /** rotate */
    public void func_227863_a_(Quaternion rotation) {
        stack.peek().matrix.mul(Matrix4f.rotate(rotation));
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        stack.peek().matrix.mul(Matrix4f.scale(x, y, z));
    }

    /** pop */
    public void func_227865_b_() {
        stack.pop();
    }

    /** the last entry */
    public Entry func_227866_c_() {
        return stack.peek();
    }

    /**
     * Holds only the pose matrix here. The game's entry also carries a normal matrix, which rotate
     * and scale update.
     */
    public static final class Entry {
        private final Matrix4f matrix;

        private Entry(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f func_227870_a_() {
            return matrix;
        }
    }
}
