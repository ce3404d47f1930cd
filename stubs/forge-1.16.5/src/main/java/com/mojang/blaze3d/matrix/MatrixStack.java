// Stand-in for the host (Minecraft 1.16.5): the pose stack, with real matrices so recorded draws show translate, scale and rotate.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.add(new Entry(new Matrix4f()));
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.getLast().matrix.mul(Matrix4f.translate((float) x, (float) y, (float) z));
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        stack.getLast().matrix.mul(Matrix4f.scale(x, y, z));
    }

    /** rotate */
    public void func_227863_a_(Quaternion rotation) {
        stack.getLast().matrix.mul(new Matrix4f(rotation));
    }

    /** push */
    public void func_227860_a_() {
        stack.addLast(new Entry(stack.getLast().matrix.copy()));
    }

    /** pop: a pop without its push empties the stack, and the next use fails as in the game. */
    public void func_227865_b_() {
        stack.removeLast();
    }

    /** getLast */
    public Entry func_227866_c_() {
        return stack.getLast();
    }

    public static final class Entry {
        private final Matrix4f matrix;

        Entry(Matrix4f matrix) {
            this.matrix = matrix;
        }

        /** getMatrix */
        public Matrix4f func_227870_a_() {
            return matrix;
        }
    }
}
