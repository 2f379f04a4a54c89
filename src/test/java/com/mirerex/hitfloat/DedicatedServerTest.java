/*
 * With the side set to a dedicated server before the mod loads, neither a server hit nor a packet
 * delivered by hand leads to any draw.
 */
package com.mirerex.hitfloat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirerex.hitfloat.client.ClientFloatRenderer;

import java.io.IOException;
import java.util.Collections;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.junit.jupiter.api.Test;

class DedicatedServerTest {
    @Test
    void onADedicatedServerTheRendererIsNeverRegistered() throws IOException {
        // This must be set before Game.start constructs the mod, so loading sees a dedicated
        // server.
        DistExecutor.currentDist = Dist.DEDICATED_SERVER;
        Game.start("", "");

        assertEquals(Collections.emptyList(), Game.hit(Game.PLAYER, Game.ZOMBIE, 4.5F));
        // Even a float made by hand is not drawn: no renderer listens for frames.
        ClientFloatRenderer.getInstance().onDamagePacket(Game.ZOMBIE.func_145782_y(), 4.5F, false);
        assertEquals(Collections.emptyList(), Game.frame());
    }
}
