// Stand-in for the host (Forge and Minecraft): plays the game's part so the mod can be tried; see README.
package net.minecraftforge.fml;

import com.mirerex.hitfloat.HitFloatMod;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public final class ExampleHost {
    private static final Pattern HIT = Pattern.compile("(player|zombie|giant|none)>(player|zombie|giant)=(\\d+(?:\\.\\d+)?)(!?)");
    private static final String[] NAMES = {"player", "zombie", "giant"};

    private ExampleHost() {
    }

    public static void main(String[] args) {
        for (String arg : args) {
            if (!HIT.matcher(arg).matches()) {
                System.err.println("usage: attacker>target=amount[!] ...  (attacker: player, zombie, giant or none;"
                        + " target: player, zombie or giant; ! after the amount: the attacker is falling)");
                System.exit(2);
            }
        }
        // The host sets up logging, then constructs the @Mod class; the mod loads its configs from config/.
        System.setProperty("log4j2.level", "INFO");
        // Forge finds and constructs the @Mod class from its annotation during loading; here the
        // host constructs it directly, before any world exists.
        new HitFloatMod();

        ServerWorld server = new ServerWorld();
        ClientWorld client = new ClientWorld();
        Map<String, LivingEntity> onServer = new HashMap<>();
        for (String name : NAMES) {
            onServer.put(name, spawn(server, name));
            spawn(client, name);
        }
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = client;
        mc.field_71439_g = (ClientPlayerEntity) client.func_73045_a(1);
        mc.field_71460_t.func_215316_n().position = new Vector3d(0.0D, 64.0D + 1.62D, 0.0D);

        for (String arg : args) {
            Matcher hit = HIT.matcher(arg);
            hit.matches();
            LivingEntity attacker = onServer.get(hit.group(1));
            if (attacker != null) {
                attacker.onGround = hit.group(4).isEmpty();
                attacker.field_70143_R = attacker.onGround ? 0.0F : 1.5F;
            }
            System.out.println("hit " + arg);
            MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(onServer.get(hit.group(2)),
                    new DamageSource(attacker), Float.parseFloat(hit.group(3))));
            play(mc);
        }
    }

    private static LivingEntity spawn(World world, String name) {
        switch (name) {
            case "player":
                return world.field_72995_K ? new ClientPlayerEntity(world, 1, 0.0D, 64.0D, 0.0D)
                        : new PlayerEntity(world, 1, 0.0D, 64.0D, 0.0D);
            case "zombie":
                return new LivingEntity(world, 2, 0.6F, 1.95F, 0.0D, 64.0D, 3.0D);
            default:
                return new LivingEntity(world, 3, 3.6F, 12.0F, 0.0D, 64.0D, 12.0D);
        }
    }

    /** Frames and client ticks, one frame a tick, until a frame draws nothing. */
    private static void play(Minecraft mc) {
        FontRenderer font = mc.field_71466_p;
        for (int frame = 0; ; frame++) {
            font.draws.clear();
            // Each frame gets a fresh MatrixStack and partial ticks of 0, where the game passes
            // its camera-oriented stack and the fraction of the current tick already elapsed.
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack(), 0.0F));
            if (font.draws.isEmpty()) {
                System.out.println(frame == 0 ? "  nothing drawn" : "  frame " + frame + ": nothing drawn");
                return;
            }
            if (frame == 0) {
                for (FontRenderer.Draw draw : font.draws) {
                    System.out.println("  draw " + describe(draw) + String.format(Locale.US,
                            " offset (%.1f, %.1f)%s%s", draw.x, draw.y, draw.shadow ? " shadow" : "",
                            draw.background != 0 ? String.format(" background #%08X", draw.background) : ""));
                }
                Map<String, Integer> particles = new TreeMap<>();
                for (IParticleData particle : mc.field_71441_e.particles) {
                    particles.merge(particle.toString(), 1, Integer::sum);
                }
                System.out.println("  particles " + particles);
                for (String sound : mc.field_71439_g.sounds) {
                    System.out.println("  sound " + sound);
                }
            } else {
                // The main text is the most opaque of a float's draws.
                FontRenderer.Draw main = font.draws.get(0);
                for (FontRenderer.Draw draw : font.draws) {
                    main = (draw.color >>> 24) > (main.color >>> 24) ? draw : main;
                }
                System.out.println("  frame " + frame + ": " + font.draws.size() + " draws, text " + describe(main)
                        + ", " + mc.field_71441_e.particles.size() + " trail particles");
            }
            mc.field_71441_e.particles.clear();
            mc.field_71439_g.sounds.clear();
            // Exactly one START and one END client tick follow each frame here, while the game
            // runs ticks at a fixed rate and draws frames independently of them.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private static String describe(FontRenderer.Draw draw) {
        return String.format(Locale.US, "\"%s\" #%08X at (%+.2f, %+.2f, %+.2f) scale %.4f",
                draw.text, draw.color, draw.posX, draw.posY, draw.posZ, draw.scale);
    }
}
