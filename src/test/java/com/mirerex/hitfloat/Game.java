package com.mirerex.hitfloat;

import com.mirerex.hitfloat.client.ClientFloatRenderer;
import com.mirerex.hitfloat.config.HitFloatClientConfig;
import com.mirerex.hitfloat.config.HitFloatConfig;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** The host's part in the tests: a server and a client world holding the same player and zombie. */
final class Game {
    static final Minecraft MC = Minecraft.func_71410_x();
    static final ServerWorld SERVER = new ServerWorld();
    static final ClientWorld CLIENT = new ClientWorld();
    static final PlayerEntity PLAYER = new PlayerEntity(SERVER, 1, 0.0D, 64.0D, 0.0D);
    static final LivingEntity ZOMBIE = mob(2, 3.0D);

    static {
        MC.field_71439_g = new ClientPlayerEntity(CLIENT, 1, 0.0D, 64.0D, 0.0D);
        MC.field_71441_e = CLIENT;
        MC.field_71460_t.func_215316_n().position = new Vector3d(0.0D, 65.62D, 0.0D);
    }

    private Game() {
    }

    /** A zombie-sized mob at (0, 64, z) in both worlds; returns the server's. */
    static LivingEntity mob(int id, double z) {
        new LivingEntity(CLIENT, id, 0.6F, 1.95F, 0.0D, 64.0D, z);
        return new LivingEntity(SERVER, id, 0.6F, 1.95F, 0.0D, 64.0D, z);
    }

    /** As the host loads the mod: the config files are in place, then the @Mod class is constructed. */
    static void start(String common, String client) throws IOException {
        config(common, client);
        new HitFloatMod();
    }

    /** Writes both config files into the game directory's config/. */
    static void config(String common, String client) throws IOException {
        Files.createDirectories(Paths.get("config"));
        Files.write(Paths.get("config", "hitfloat-common.toml"), common.getBytes(StandardCharsets.UTF_8));
        Files.write(Paths.get("config", "hitfloat-client.toml"), client.getBytes(StandardCharsets.UTF_8));
    }

    /** New config files, loaded again by the host. */
    static void reconfigure(String common, String client) throws IOException {
        config(common, client);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HitFloatConfig.SPEC, "hitfloat-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HitFloatClientConfig.SPEC, "hitfloat-client.toml");
    }

    /** From no floats, a hit on the server, then a frame: the texts drawn, one a float. */
    static List<String> hit(Entity attacker, LivingEntity target, float amount) {
        clear();
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, new DamageSource(attacker), amount));
        return frame();
    }

    /** From no floats, a damage packet for the zombie arrives, then a frame. */
    static List<String> show(float amount, boolean critical) {
        clear();
        ClientFloatRenderer.getInstance().onDamagePacket(ZOMBIE.func_145782_y(), amount, critical);
        return frame();
    }

    /** Draws a frame; the texts drawn with a shadow, the main text of each float. */
    static List<String> frame() {
        MC.field_71466_p.draws.clear();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack(), 0.0F));
        List<String> texts = new ArrayList<>();
        for (FontRenderer.Draw draw : MC.field_71466_p.draws) {
            if (draw.shadow) {
                texts.add(draw.text);
            }
        }
        return texts;
    }

    static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Back to default configs and no floats. */
    static void defaults() throws IOException {
        reconfigure("", "");
        clear();
    }

    static void clear() {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload());
        CLIENT.particles.clear();
        MC.field_71439_g.sounds.clear();
    }
}
