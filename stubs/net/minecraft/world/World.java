// Stand-in for the host (Minecraft): a world holding entities by id.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.particles.IParticleData;

public abstract class World {
    /** isRemote: true for the client's world. */
    public final boolean field_72995_K;
    private final Map<Integer, Entity> entities = new HashMap<>();

    protected World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /** getEntityByID; null when absent. */
    public Entity func_73045_a(int id) {
        return entities.get(id);
    }

    /** addParticle: particles are drawn on the client alone. */
    public void func_195594_a(IParticleData particle, double x, double y, double z,
                              double xSpeed, double ySpeed, double zSpeed) {
    }

    public void addEntity(Entity entity) {
        entities.put(entity.func_145782_y(), entity);
    }

    public void removeEntity(int id) {
        entities.remove(id);
    }
}
