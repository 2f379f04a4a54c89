// Stand-in for the host (Minecraft): the client's own player; records each sound it plays.
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class ClientPlayerEntity extends PlayerEntity {
    /** Each sound played, with its volume and pitch. */
    public final List<String> sounds = new ArrayList<>();

    public ClientPlayerEntity(World world, int id, double x, double y, double z) {
        super(world, id, x, y, z);
    }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        sounds.add(String.format(Locale.US, "%s volume %.2f pitch %.2f", sound, volume, pitch));
    }
}
