// Stand-in for the host (Minecraft): a living entity, with its effects and whether it is on a ladder.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.potion.Effect;
import net.minecraft.world.World;

public class LivingEntity extends Entity {
    public final Set<Effect> effects = new HashSet<>();
    public boolean onLadder;

    public LivingEntity(World world, int id, float width, float height, double x, double y, double z) {
        super(world, id, width, height, x, y, z);
    }

    public boolean func_70644_a(Effect effect) {
        return effects.contains(effect);
    }

    public boolean func_70617_f_() {
        return onLadder;
    }
}
