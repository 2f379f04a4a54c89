// Stand-in for the host (Minecraft): the sounds the mod plays.
package net.minecraft.util;

public final class SoundEvents {
    /** the crit sound */
    public static final SoundEvent field_187718_dS = new SoundEvent("field_187718_dS");

    private SoundEvents() {
    }
}
