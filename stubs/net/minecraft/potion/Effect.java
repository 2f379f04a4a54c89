// Stand-in for the host (Minecraft): a status effect.
package net.minecraft.potion;

public class Effect {
}
