/*
 * Sets up the mod's single Forge channel and sends damage packets over it; register must run
 * before sendDamage so the packet type has an id on the channel.
 */
package com.mirerex.hitfloat.network;

import com.mirerex.hitfloat.HitFloatMod;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class HitFloatNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Each registerMessage call takes the current value and advances it, so message ids follow
     * registration order starting at 0.
     */
    private static int packetId = 0;

    /**
     * Both acceptance checks compare the peer's version with PROTOCOL, so a client or server
     * reporting a different string is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(HitFloatMod.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private HitFloatNetwork() {}

    public static void register() {
        CHANNEL.registerMessage(packetId++, DamageFloatPacket.class,
                DamageFloatPacket::encode,
                DamageFloatPacket::decode,
                DamageFloatPacket::handle);
    }

    public static void sendDamage(LivingEntity entity, float amount, boolean isCritical) {
        // Reaches every player tracking the entity, plus the entity itself when it is a player.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new DamageFloatPacket(entity.func_145782_y(), amount, isCritical));
    }
}
