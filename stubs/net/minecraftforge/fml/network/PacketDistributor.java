// Stand-in for the host (Forge): picks who receives a packet; here the local client always does.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget();
    }

    public static final class PacketTarget {
        private PacketTarget() {
        }
    }
}
