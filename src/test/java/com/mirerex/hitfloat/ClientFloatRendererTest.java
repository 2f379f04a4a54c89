/*
 * These tests drive the client renderer through Game and read back what was drawn. Each test
 * starts a float, either as a server hit or as a damage packet. It then posts ticks and render
 * frames and checks the shadowed texts the font stub recorded, along with particles and sounds.
 * The mod is loaded once with empty config files. After each test, defaults() writes empty configs
 * again and clears every float, so no test sees another's floats or settings.
 */
package com.mirerex.hitfloat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mirerex.hitfloat.client.ClientFloatRenderer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientFloatRendererTest {
    private static final List<String> NOTHING = Collections.emptyList();

    @BeforeAll
    static void load() throws IOException {
        Game.start("", "");
    }

    @AfterEach
    void defaults() throws IOException {
        Game.defaults();
    }

    @Test
    void aHitSpawnsAFloatDrawnOverItsEntity() {
        // A zombie hit by the player shows as one float. With the default settings it reads
        // "-4.5".
        assertEquals(Collections.singletonList("-4.5"), Game.hit(Game.PLAYER, Game.ZOMBIE, 4.5F));
        List<FontRenderer.Draw> draws = Game.MC.field_71466_p.draws;
        // The outline's eight draws, the text with its shadow, and the glow.
        assertEquals(10, draws.size());
        FontRenderer.Draw text = draws.get(8);
        // The zombie stands 3 blocks ahead of the eyes; the float starts at 77% of its height.
        assertEquals(0.0D, text.posX, 0.5D);
        // The expected height works out to 64 + 1.5015 - 65.62 = -0.1185 below the camera, within
        // a tolerance of 0.07.
        assertEquals(64.0D + 1.95D * 0.77D - 65.62D, text.posY, 0.07D);
        // The camera stands at x 0 and z 0, so the zombie's z of 3 is also the draw's z.
        assertEquals(3.0D, text.posZ, 0.5D);
        // A normal hit is expected to add exactly four of this particle. At this point it has
        // played no sound.
        assertEquals(4, Collections.frequency(Game.CLIENT.particles, ParticleTypes.field_197615_h));
        assertEquals(NOTHING, Game.MC.field_71439_g.sounds);
        // Once faded in, the text stands on its background box.
        Game.tick();
        Game.frame();
        // Right after spawning, the background is expected to be 0. Only after a tick does the
        // text get a non-zero background colour.
        assertNotEquals(0, draws.get(8).background);

        Game.show(9.0F, true);
        // A crit of 9 adds 28 of this other particle and plays one sound.
        assertEquals(8 + 20, Collections.frequency(Game.CLIENT.particles, ParticleTypes.field_197614_g));
        assertEquals(1, Game.MC.field_71439_g.sounds.size());
    }

    @Test
    void theOldestFloatsGoPastMaxActiveFloats() throws IOException {
        Game.reconfigure("[general]\nmaxActiveFloats = 30\n", "");
        // Damages 1 to 31 make 31 floats, each with its own text. That is one more than the cap of
        // 30, so only the first, "-1", may be missing.
        for (int damage = 1; damage <= 31; damage++) {
            ClientFloatRenderer.getInstance().onDamagePacket(Game.ZOMBIE.func_145782_y(), damage, false);
        }
        List<String> texts = Game.frame();
        assertEquals(30, texts.size());
        assertFalse(texts.contains("-1"));
    }

    @Test
    void aFloatLivesForLifetimeTicksOfTickEnds() {
        Game.show(4.5F, false);
        // START-phase ticks must not age a float. Only END-phase ticks count toward its lifetime.
        for (int i = 0; i < 30; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        }
        // This gives 23 END ticks, one short of the default lifetime of 24. The float still shows,
        // and the 24th tick removes it.
        for (int i = 1; i < 24; i++) {
            Game.tick();
        }
        assertEquals(Collections.singletonList("-4.5"), Game.frame());
        Game.tick();
        assertEquals(NOTHING, Game.frame());
    }

    @Test
    void unloadingOrLosingTheWorldClearsEveryFloat() {
        Game.show(4.5F, false);
        // Game.clear posts WorldEvent.Unload, which must drop the float.
        Game.clear();
        assertEquals(NOTHING, Game.frame());

        Game.show(4.5F, false);
        // A tick that finds no client world must also drop the floats. The world is restored
        // before the frame so that drawing has a world to work in.
        Game.MC.field_71441_e = null;
        Game.tick();
        Game.MC.field_71441_e = Game.CLIENT;
        assertEquals(NOTHING, Game.frame());
    }

    @Test
    void theTextFollowsTheTextSettings() throws IOException {
        // One decimal place by default, with trailing zeros trimmed. 4.25 rounds up to "-4.3",
        // 4.96 becomes "-5", and a crit drops the minus for the "CRIT " label.
        assertEquals(Collections.singletonList("-4"), Game.show(4.0F, false));
        assertEquals(Collections.singletonList("-4.3"), Game.show(4.25F, false));
        assertEquals(Collections.singletonList("-5"), Game.show(4.96F, false));
        assertEquals(Collections.singletonList("CRIT 9"), Game.show(9.0F, true));

        Game.reconfigure("", "[text]\ndecimalPlaces = 3\nshowCritLabel = false\n");
        // With three places, 2.5 still shows as "-2.5". With the crit label turned off, a crit
        // shows with a minus, as "-9.125".
        assertEquals(Collections.singletonList("-2.5"), Game.show(2.5F, false));
        assertEquals(Collections.singletonList("-9.125"), Game.show(9.125F, true));

        Game.reconfigure("", "[text]\ncritLabel = \"  \"\n");
        // A label of blanks gives neither a label nor a minus, just "9".
        assertEquals(Collections.singletonList("9"), Game.show(9.0F, true));
    }

    @Test
    void aFloatWhoseEntityLeftTheWorldIsDropped() {
        Entity zombie = Game.CLIENT.func_73045_a(Game.ZOMBIE.func_145782_y());
        Game.show(4.5F, false);
        // Removing the client's zombie leaves the float with no entity. The next frame draws
        // nothing.
        Game.CLIENT.removeEntity(zombie.func_145782_y());
        assertEquals(NOTHING, Game.frame());
        Game.tick();
        // After a tick the float is gone for good, so adding the zombie back does not revive it.
        Game.CLIENT.addEntity(zombie);
        assertEquals(NOTHING, Game.frame());
    }

    @Test
    void aFloatPastMaxRenderDistanceIsNotDrawn() throws IOException {
        // Mob 7 stands 200 blocks away, past the default limit of 170.
        LivingEntity far = Game.mob(7, 200.0D);
        assertEquals(NOTHING, Game.hit(Game.PLAYER, far, 4.5F));

        Game.reconfigure("", "[style]\nmaxRenderDistance = 256\n");
        // No new hit here. The float was kept while out of range, and a larger limit draws it
        // again.
        assertEquals(Collections.singletonList("-4.5"), Game.frame());
    }

    @Test
    void nothingIsDrawnWhileDisabled() throws IOException {
        Game.show(4.5F, false);
        Game.reconfigure("[general]\nenabled = false\n", "");
        assertEquals(NOTHING, Game.frame());
        // While disabled, an existing float is hidden, and a new hit makes neither a float nor
        // particles.
        assertEquals(NOTHING, Game.hit(Game.PLAYER, Game.ZOMBIE, 4.5F));
        assertEquals(NOTHING, Game.CLIENT.particles);
    }
}
