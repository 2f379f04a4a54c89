// Stand-in for the host (Minecraft): an entity's id, size, position and movement state.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    /** world */
    public final World field_70170_p;
    /** last tick's x, y, z */
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    /** fallDistance */
    public float field_70143_R;
    /**
     * Starts true in this stub. The game's field starts false until movement finds ground.
     */
    public boolean onGround = true;
    public boolean inWater;
    public boolean passenger;
    private final int id;
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;

    /** Joins the world at the given position. */
    public Entity(World world, int id, float width, float height, double x, double y, double z) {
        this.field_70170_p = world;
        this.id = id;
        this.width = width;
        this.height = height;
        this.x = this.field_70142_S = x;
        this.y = this.field_70137_T = y;
        this.z = this.field_70136_U = z;
        // Joining on construction is this stub's doing. In the game an entity is created, then
        // added to its world separately.
        world.addEntity(this);
    }

    public int func_145782_y() {
        return id;
    }

    public float func_213311_cf() {
        return width;
    }

    public float func_213302_cg() {
        return height;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public boolean func_233570_aj_() {
        return onGround;
    }

    public boolean func_70090_H() {
        return inWater;
    }

    public boolean func_184218_aH() {
        return passenger;
    }
}
