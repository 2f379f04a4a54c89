// Stand-in for the host (Minecraft): the client's world; records each particle added.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.particles.IParticleData;
import net.minecraft.world.World;

public class ClientWorld extends World {
    public final List<IParticleData> particles = new ArrayList<>();

    public ClientWorld() {
        super(true);
    }

    @Override
    public void func_195594_a(IParticleData particle, double x, double y, double z,
                              double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }
}
