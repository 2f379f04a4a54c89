// Stand-in for the host (Minecraft): a player, 0.6 wide and 1.8 tall.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class PlayerEntity extends LivingEntity {
    public PlayerEntity(World world, int id, double x, double y, double z) {
        super(world, id, 0.6F, 1.8F, x, y, z);
    }
}
