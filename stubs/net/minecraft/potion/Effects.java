// Stand-in for the host (Minecraft): the status effects the mod reads.
package net.minecraft.potion;

public final class Effects {
    /** blindness */
    public static final Effect field_76440_q = new Effect();

    private Effects() {
    }
}
