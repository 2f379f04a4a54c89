/*
 * Boots the mod when Forge constructs it: registers the common and client config files and the
 * network setup, then creates one damage-float manager and hands it to the combat event handler on
 * the Forge event bus. Only on the physical client is the float renderer registered as well.
 */
package com.mirerex.hitfloat;

import com.mirerex.hitfloat.client.ClientFloatRenderer;
import com.mirerex.hitfloat.combat.CombatEvents;
import com.mirerex.hitfloat.combat.DamageFloatManager;
import com.mirerex.hitfloat.config.HitFloatClientConfig;
import com.mirerex.hitfloat.config.HitFloatConfig;
import com.mirerex.hitfloat.network.HitFloatNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(HitFloatMod.MOD_ID)
public class HitFloatMod {
    public static final String MOD_ID = "hitfloat";
    public static final Logger LOGGER = LogManager.getLogger();

    private final DamageFloatManager damageFloatManager;

    public HitFloatMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HitFloatConfig.SPEC, "hitfloat-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HitFloatClientConfig.SPEC, "hitfloat-client.toml");
        HitFloatNetwork.register();

        // Shared with CombatEvents through its constructor, so combat handling works on this
        // single instance.
        damageFloatManager = new DamageFloatManager();

        MinecraftForge.EVENT_BUS.register(new CombatEvents(damageFloatManager));
        // The nested supplier is only invoked on the client dist, so ClientOnly and the renderer
        // class are never resolved on a dedicated server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnly.init());
        LOGGER.info("HitFloat initialized.");
    }

    // Kept in its own class so client-only types are not loaded on a dedicated server.
    private static final class ClientOnly {
        private static void init() {
            // Registers the shared renderer instance so Forge delivers its client events to it.
            MinecraftForge.EVENT_BUS.register(ClientFloatRenderer.getInstance());
        }
    }
}
