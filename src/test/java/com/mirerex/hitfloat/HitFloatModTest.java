/*
 * These tests cover the server side. A LivingDamageEvent posted on the bus becomes a float on the
 * client, filtered by rules on attacker, target and amount. A crit is decided from the attacker's
 * falling state. The packet's wire format is checked by a round trip. All tests share Game.PLAYER,
 * so after each one the configs are reset and fall(false) restores the player's movement state.
 */
package com.mirerex.hitfloat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirerex.hitfloat.network.DamageFloatPacket;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.PacketBuffer;
import net.minecraft.potion.Effects;
import net.minecraftforge.fml.network.NetworkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HitFloatModTest {
    private static final List<String> NOTHING = Collections.emptyList();

    @BeforeAll
    static void load() throws IOException {
        Game.start("", "");
    }

    @AfterEach
    void defaults() throws IOException {
        Game.defaults();
        fall(false);
    }

    @Test
    void aPlayersHitOnTheServerIsDrawnOnTheClient() {
        assertEquals(Collections.singletonList("-4.5"), Game.hit(Game.PLAYER, Game.ZOMBIE, 4.5F));
    }

    @Test
    void combatDropsTheHitsItsRulesRefuse() throws IOException {
        // The target is the client world's copy of zombie 2, not the server's, and the hit yields
        // nothing.
        assertEquals(NOTHING, Game.hit(Game.PLAYER, (net.minecraft.entity.LivingEntity) Game.CLIENT.func_73045_a(2), 4.5F));
        // The threshold lies between 0.09, which is dropped, and 0.1, which shows as "-0.1".
        assertEquals(NOTHING, Game.hit(Game.PLAYER, Game.ZOMBIE, 0.09F));
        assertEquals(Collections.singletonList("-0.1"), Game.hit(Game.PLAYER, Game.ZOMBIE, 0.1F));
        // A zombie as attacker, and a hit with no attacker at all, are both dropped.
        assertEquals(NOTHING, Game.hit(Game.ZOMBIE, Game.ZOMBIE, 4.0F));
        assertEquals(NOTHING, Game.hit(null, Game.ZOMBIE, 4.0F));
        // By default a player target is allowed, even the attacker itself. showAgainstPlayers =
        // false refuses player targets but still allows the zombie.
        assertEquals(Collections.singletonList("-4"), Game.hit(Game.PLAYER, Game.PLAYER, 4.0F));

        Game.reconfigure("[general]\nshowAgainstPlayers = false\n", "");
        assertEquals(NOTHING, Game.hit(Game.PLAYER, Game.PLAYER, 4.0F));
        assertEquals(Collections.singletonList("-4"), Game.hit(Game.PLAYER, Game.ZOMBIE, 4.0F));
    }

    @Test
    void aFallingPlayersHitIsCriticalUnlessSomethingStopsIt() {
        // The player is airborne with a fall distance of 1.5, so a 9-damage hit reads "CRIT 9".
        fall(true);
        assertEquals(Collections.singletonList("CRIT 9"), Game.hit(Game.PLAYER, Game.ZOMBIE, 9.0F));

        List<Runnable> stoppers = Arrays.asList(
                () -> Game.PLAYER.onGround = true,
                () -> Game.PLAYER.field_70143_R = 0.0F,
                () -> Game.PLAYER.inWater = true,
                () -> Game.PLAYER.passenger = true,
                () -> Game.PLAYER.effects.add(Effects.field_76440_q),
                () -> Game.PLAYER.onLadder = true);
        for (Runnable stopper : stoppers) {
            // Each pass resets to falling first, so exactly one condition is broken at a time, and
            // each one alone must turn the crit into a plain "-9".
            fall(true);
            stopper.run();
            assertEquals(Collections.singletonList("-9"), Game.hit(Game.PLAYER, Game.ZOMBIE, 9.0F));
        }
    }

    @Test
    void thePacketCarriesIdDamageAndCritInItsWireOrder() {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        DamageFloatPacket.encode(new DamageFloatPacket(300, 4.5F, true), buffer);
        // The id goes first as a VarInt. 300 takes two bytes, 0xAC then 0x02, followed by the
        // float and the boolean.
        assertEquals(300, buffer.func_150792_a());
        assertEquals(4.5F, buffer.readFloat());
        assertEquals(true, buffer.readBoolean());

        DamageFloatPacket.encode(new DamageFloatPacket(Game.ZOMBIE.func_145782_y(), 9.0F, true), buffer);
        // Only the floats are cleared; the encoded bytes stay in the buffer to be decoded.
        Game.clear();
        DamageFloatPacket.handle(DamageFloatPacket.decode(buffer), NetworkEvent.Context::new);
        assertEquals(Collections.singletonList("CRIT 9"), Game.frame());
    }

    /**
     * This sets all six conditions the crit tests read. Falling means airborne with a fall
     * distance of 1.5; not falling restores a grounded, dry, unmounted, effect-free player off any
     * ladder.
     */
    private static void fall(boolean falling) {
        Game.PLAYER.onGround = !falling;
        Game.PLAYER.field_70143_R = falling ? 1.5F : 0.0F;
        Game.PLAYER.inWater = false;
        Game.PLAYER.passenger = false;
        Game.PLAYER.effects.clear();
        Game.PLAYER.onLadder = false;
    }
}
