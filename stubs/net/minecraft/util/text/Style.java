// Stand-in for the host (Minecraft): a text style (font, bold, italic); each setter gives a new style.
package net.minecraft.util.text;

import net.minecraft.util.ResourceLocation;

public final class Style {
    /** the empty style */
    public static final Style field_240709_b_ = new Style(null, false, false);

    public final ResourceLocation font;
    public final boolean bold;
    public final boolean italic;

    private Style(ResourceLocation font, boolean bold, boolean italic) {
        this.font = font;
        this.bold = bold;
        this.italic = italic;
    }

    public Style func_240719_a_(ResourceLocation font) {
        return new Style(font, bold, italic);
    }

    public Style func_240713_a_(Boolean bold) {
        return new Style(font, bold, italic);
    }

    public Style func_240722_b_(Boolean italic) {
        return new Style(font, bold, italic);
    }
}
