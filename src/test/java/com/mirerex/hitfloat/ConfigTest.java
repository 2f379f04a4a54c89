/*
 * Loads the mod once with hand-written config files, then checks that accepted values change
 * behaviour and that refused values (malformed or out of range) keep their defaults.
 */
package com.mirerex.hitfloat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirerex.hitfloat.config.HitFloatClientConfig;
import com.mirerex.hitfloat.config.HitFloatConfig;

import java.io.IOException;
import java.util.Collections;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeAll
    static void loadWithWrittenFiles() throws IOException {
        Game.start("[general]\nshowOnlyPlayerHits = false\nlifetimeTicks = 500\n",
                "[text]\nshowMinusSign = false\ndecimalPlaces = 2\nfont = \"Bad Font!\"\ntextScale = \"big\"\n"
                        + "[style]\noutlineColor = \"#12345\"\nmaxRenderDistance = 9999\n");
    }

    @Test
    void writtenFilesChangeWhatTheModDoes() {
        // A zombie hitting the player still shows, because showOnlyPlayerHits is off. There is no
        // minus sign, and two places keep 4.25 whole.
        assertEquals(Collections.singletonList("4.25"), Game.hit(Game.ZOMBIE, Game.PLAYER, 4.25F));
    }

    @Test
    void refusedValuesKeepTheirDefaults() {
        HitFloatClientConfig.Snapshot snapshot = HitFloatClientConfig.snapshot();
        // "#12345" has only five hex digits, so the default colour stands.
        assertEquals(0x170000, snapshot.outlineColor);
        assertEquals(new ResourceLocation("minecraft", "default"), snapshot.font);
        assertEquals(1.0F, snapshot.textScale);
        // 9999 is refused, so the limit stays at 170, kept squared.
        assertEquals(170.0D * 170.0D, snapshot.maxDistanceSq);
        // A lifetime of 500 is refused, and the default of 24 stays.
        assertEquals(24, HitFloatConfig.lifetimeTicks());
    }
}
