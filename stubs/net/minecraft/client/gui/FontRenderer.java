// Stand-in for the host (Minecraft): measures text (6 per character, 7 when bold) and records each draw instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
    public final List<Draw> draws = new ArrayList<>();

    public int func_238414_a_(ITextComponent text) {
        // Width here is a fixed 6 per character, or 7 when bold. The game sums each glyph's own
        // advance from the font.
        return text.getString().length() * (text.getStyle().bold ? 7 : 6);
    }

    public int func_243247_a(ITextComponent text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                             IRenderTypeBuffer buffer, boolean seeThrough, int background, int light) {
        draws.add(new Draw(text.getString(), x, y, color, shadow, seeThrough, background, matrix));
        return (int) x + func_238414_a_(text);
    }

    /** One draw: text, offset, ARGB colour, flags, and where and at what scale its matrix puts it. */
    public static final class Draw {
        public final String text;
        public final float x;
        public final float y;
        public final int color;
        public final boolean shadow;
        public final boolean seeThrough;
        public final int background;
        public final float posX;
        public final float posY;
        public final float posZ;
        public final float scale;

        private Draw(String text, float x, float y, int color, boolean shadow, boolean seeThrough, int background,
                     Matrix4f matrix) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
            this.shadow = shadow;
            this.seeThrough = seeThrough;
            this.background = background;
            this.posX = matrix.translation(0);
            this.posY = matrix.translation(1);
            this.posZ = matrix.translation(2);
            this.scale = matrix.scaleX();
        }
    }
}
