/*
 * Carries one damage event (entity id, amount, critical flag) from server to client. encode and
 * decode mirror each other field by field, and handle hands the three values to the client float
 * renderer on the main thread.
 */
package com.mirerex.hitfloat.network;

import com.mirerex.hitfloat.client.ClientFloatRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public final class DamageFloatPacket {
    private final int entityId;
    private final float damage;
    private final boolean critical;

    public DamageFloatPacket(int entityId, float damage, boolean critical) {
        this.entityId = entityId;
        this.damage = damage;
        this.critical = critical;
    }

    /**
     * Fields go out as id, damage, critical, and decode must read them in that same order or every
     * later field is misread.
     */
    public static void encode(DamageFloatPacket packet, PacketBuffer buffer) {
        buffer.func_150787_b(packet.entityId);
        buffer.writeFloat(packet.damage);
        buffer.writeBoolean(packet.critical);
    }

    public static DamageFloatPacket decode(PacketBuffer buffer) {
        int entityId = buffer.func_150792_a();
        float damage = buffer.readFloat();
        boolean critical = buffer.readBoolean();
        return new DamageFloatPacket(entityId, damage, critical);
    }

    public static void handle(DamageFloatPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the call off the network thread, and the renderer call runs only on
        // the client dist, so a dedicated server skips it.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientFloatRenderer.getInstance().onDamagePacket(packet.entityId, packet.damage, packet.critical)));
        context.setPacketHandled(true);
    }
}
