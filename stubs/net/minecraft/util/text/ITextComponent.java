// Stand-in for the host (Minecraft): styled text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();

    Style getStyle();
}
