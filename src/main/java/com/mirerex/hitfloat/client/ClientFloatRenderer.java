/*
 * Turns incoming damage notices into short-lived floating numbers above entities, plus particles
 * and an optional crit sound. onDamagePacket builds a FloatingDamage and appends it to the shared
 * active list. onClientTick ages each entry, spawns trail particles and drops expired ones or ones
 * whose entity can no longer be found. onRenderWorldLast draws every remaining entry as
 * camera-relative text, and onWorldUnload empties the list. The render pass stores a config
 * snapshot in frame before drawing, and renderFloatingText and both color helpers read that field,
 * so they depend on that order.
 */
package com.mirerex.hitfloat.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mirerex.hitfloat.config.HitFloatClientConfig;
import com.mirerex.hitfloat.config.HitFloatConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ClientFloatRenderer {

    private static final ClientFloatRenderer INSTANCE = new ClientFloatRenderer();
    /**
     * One full turn in radians, used for random drift angles, pulse phases and the crit particle
     * ring.
     */
    private static final float TAU = (float) (Math.PI * 2D);
    /**
     * Passed as the last argument to every text draw call in this class.
     */
    private static final int FULL_BRIGHT = 15_728_880;

    /**
     * Kept oldest first, because entries are appended and trimToMax removes from index 0. Its
     * per-entity count also decides how new floats stack.
     */
    private final List<FloatingDamage> active = new ArrayList<>();
    /**
     * Set once per render pass. It stays null until the first render that has active entries, so
     * the helpers that read it must only run from that pass.
     */
    private HitFloatClientConfig.Snapshot frame;

    private ClientFloatRenderer() {
    }

    public static ClientFloatRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when the feature is disabled, mc.field_71441_e is null or the id finds no
     * entity. Otherwise it derives every motion and scale parameter once, so later frames only
     * need to animate them.
     */
    public void onDamagePacket(int entityId, float amount, boolean critical) {
        if (!HitFloatConfig.enabled()) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }

        Entity entity = mc.field_71441_e.func_73045_a(entityId);
        if (entity == null) {
            return;
        }

        HitFloatClientConfig.Snapshot snap = HitFloatClientConfig.refresh();
        ThreadLocalRandom rnd = ThreadLocalRandom.current();

        // The floors of 0.30 and 0.60 keep very small entities from collapsing the offsets derived
        // from these sizes.
        float width = Math.max(0.30F, entity.func_213311_cf());
        float height = Math.max(0.60F, entity.func_213302_cg());

        // For example, width 0.6 with horizontalOffset 0 gives 0.216, and with offset 1.0 it gives
        // 0.696, before the 0.11 and 1.70 bounds are applied.
        float baseRadius = width * 0.36F + (float) HitFloatConfig.horizontalOffset() * 0.48F;
        baseRadius = MathHelper.func_76131_a(baseRadius, 0.11F, 1.70F);

        float angle = rnd.nextFloat() * TAU;

        // Stack repeated hits on the same entity into side lanes and higher rows.
        int sameEntityActive = 0;
        for (FloatingDamage damage : active) {
            if (damage.entityId == entityId) {
                sameEntityActive++;
            }
        }
        // The count modulo 3, minus 1, cycles through -1, 0, +1. With 0 earlier floats the new one
        // takes lane -1, with 1 it takes 0, with 2 it takes +1 and with 3 it is back at -1. For
        // width 0.6 the lane step is 0.102.
        float lane = (sameEntityActive % 3 - 1) * MathHelper.func_76131_a(width * 0.17F, 0.09F, 0.34F);

        // Height 1.8 gives a start of 1.386 above the feet. Each float already active on the same
        // entity adds 0.09, so with two earlier hits the start is 1.566.
        float baseYOffset = Math.max(0.62F, height * 0.77F) + sameEntityActive * 0.09F;
        // Lifetimes below 10 ticks are raised to 10, which also keeps maxAge well above zero for
        // the later divisions.
        int lifetime = Math.max(10, HitFloatConfig.lifetimeTicks());
        // With risePerTick 0.03 and lifetime 20, a normal hit rises 0.672 and a crit rises 0.81,
        // before the 0.45 and 2.90 bounds.
        float riseTotal = (float) HitFloatConfig.risePerTick() * lifetime * (critical ? 1.35F : 1.12F);
        riseTotal = MathHelper.func_76131_a(riseTotal, 0.45F, 2.90F);

        // Crits drift wider than normal hits, using 1.18 instead of 0.92 of the base radius.
        float driftRadius = baseRadius * (critical ? 1.18F : 0.92F);
        driftRadius = MathHelper.func_76131_a(driftRadius, 0.07F, 1.10F);

        float entityFactor = 1.0F;
        if (snap.scaleWithEntity) {
            // A player-sized height of 1.8 gives 1.0, and a 3.6 tall entity gives 2.0, which still
            // lies inside the 0.85 to 2.20 bounds.
            entityFactor = MathHelper.func_76131_a((float) (entity.func_213302_cg() / 1.8D), 0.85F, 2.20F);
        }

        float damageFactor = 1.0F;
        if (snap.scaleWithDamage) {
            // Damage 0 gives 0.95 and damage 27 reaches the 1.95 ceiling, so every 27 points of
            // damage add one whole unit of scale.
            damageFactor = MathHelper.func_76131_a(0.95F + amount / 27.0F, 0.95F, 1.95F);
        }

        float startScale = critical ? 1.36F : 1.14F;
        float endScale = critical ? 1.03F : 0.94F;

        // Crit pulse speed falls in [0.90, 1.20), which is about twice the normal range of [0.44,
        // 0.65).
        float pulseSpeed = critical ? 0.90F + rnd.nextFloat() * 0.30F : 0.44F + rnd.nextFloat() * 0.21F;

        // The arguments are positional, and many adjacent ones are floats, so swapping two of them
        // still compiles. The order must match the constructor exactly.
        FloatingDamage damage = new FloatingDamage(
                entityId,
                formatDamageText(amount, critical),
                amount,
                critical,
                angle,
                driftRadius,
                baseYOffset,
                riseTotal,
                lifetime,
                entityFactor,
                damageFactor,
                rnd.nextFloat() * TAU,
                lane,
                startScale,
                endScale,
                pulseSpeed
        );

        // The new entry is added before trimming, so when the cap is reached the oldest float is
        // dropped instead of the new one.
        active.add(damage);
        trimToMax();
        spawnLocalParticles(entity, critical, width, height);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so age rises by exactly one per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            // With mc.field_71441_e null no entity can be looked up, so every entry is discarded
            // instead of being kept waiting.
            active.clear();
            return;
        }

        HitFloatClientConfig.Snapshot snap = HitFloatClientConfig.snapshot();
        boolean trails = snap.trails;

        Iterator<FloatingDamage> iterator = active.iterator();
        while (iterator.hasNext()) {
            FloatingDamage damage = iterator.next();
            // The entity is looked up again each tick. If it can no longer be found, its float is
            // removed at once, whatever its age.
            Entity entity = mc.field_71441_e.func_73045_a(damage.entityId);
            if (entity == null) {
                iterator.remove();
                continue;
            }

            // Age rises before the trail checks, so the first crit trail appears at age 2 and the
            // first soft trail check happens at age 3.
            damage.age++;
            if (trails) {
                if (damage.critical && damage.age % 2 == 0) {
                    spawnCriticalTrail(entity, damage);
                }
                // This check passes every 3 ticks, but spawnSoftTrail only acts when age is a
                // multiple of 6. Soft trails therefore appear at ages 6, 12, 18 and so on.
                if (!damage.critical && damage.age % 3 == 0) {
                    spawnSoftTrail(entity, damage);
                }
            }

            // With maxAge 20, the entry is removed on the tick its age becomes 20, so rendering
            // sees ages 0 to 19 plus partial ticks.
            if (damage.age >= damage.maxAge) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        active.clear();
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        // This returns before frame is refreshed, so frame may still hold an older snapshot until
        // something is drawn.
        if (active.isEmpty() || !HitFloatConfig.enabled()) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.func_175598_ae() == null) {
            return;
        }

        // One snapshot serves every float in this pass, so the config is fetched once per frame
        // instead of once per float.
        this.frame = HitFloatClientConfig.refresh();

        MatrixStack matrix = event.getMatrixStack();
        float partialTicks = event.getPartialTicks();
        // Every float position is later made relative to this point before it is drawn.
        Vector3d camera = mc.field_71460_t.func_215316_n().func_216785_c();
        FontRenderer font = mc.field_71466_p;
        IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();

        // Floats whose entity is missing are only skipped here. Removing them is left to the tick
        // handler.
        for (FloatingDamage damage : active) {
            Entity entity = mc.field_71441_e.func_73045_a(damage.entityId);
            if (entity == null) {
                continue;
            }
            renderFloatingText(mc, font, buffer, matrix, camera, partialTicks, entity, damage);
        }

        // Runs once after the loop, so all the text queued into the shared buffer is handled
        // together at the end of the pass.
        buffer.func_228461_a_();
    }

    private void renderFloatingText(Minecraft mc,
                                    FontRenderer font,
                                    IRenderTypeBuffer.Impl buffer,
                                    MatrixStack matrix,
                                    Vector3d camera,
                                    float partialTicks,
                                    Entity entity,
                                    FloatingDamage damage) {
        HitFloatClientConfig.Snapshot snap = this.frame;

        double px = MathHelper.func_219803_d(partialTicks, entity.field_70142_S, entity.func_226277_ct_());
        double py = MathHelper.func_219803_d(partialTicks, entity.field_70137_T, entity.func_226278_cu_());
        double pz = MathHelper.func_219803_d(partialTicks, entity.field_70136_U, entity.func_226281_cx_());

        // Adding partialTicks lets motion and fading advance smoothly between ticks.
        float ageF = damage.age + partialTicks;
        // For example, age 10 with partialTicks 0.5 and maxAge 20 gives 0.525.
        float lifeProgress = MathHelper.func_76131_a(ageF / Math.max(1.0F, damage.maxAge), 0.0F, 1.0F);

        // Fade-in completes at ageF 4. At ageF 2 the input is 0.5, which smoothStep01 maps to 0.5.
        float fadeIn = smoothStep01(MathHelper.func_76131_a(ageF / 4.0F, 0.0F, 1.0F));
        // Fade-out starts at 62 percent of life and reaches zero at the end. At lifeProgress 0.81
        // the input is 0.5, so fadeOut is 0.5.
        float fadeOut = 1.0F - smoothStep01(MathHelper.func_76131_a((lifeProgress - 0.62F) / 0.38F, 0.0F, 1.0F));
        float fade = MathHelper.func_76131_a(fadeIn * fadeOut, 0.0F, 1.0F);
        float alpha = fade;
        if (damage.critical && snap.critPulse) {
            float pulse = 0.5F + 0.5F * (float) Math.sin(ageF * damage.pulseSpeed + damage.phase);
            // The crit pulse only dims alpha slightly, between 0.92 and 1.0 of the faded value.
            alpha *= 0.92F + 0.08F * pulse;
        }
        // The floor of 20 keeps text faintly visible even when fully faded. For example, alpha 0.5
        // at opacity 1.0 gives 127.
        int alphaInt = MathHelper.func_76125_a((int) (alpha * snap.textOpacity * 255.0F), 20, 255);

        // The rise is fast early and slow late. At half of life, easeOutCubic gives 0.875 of
        // totalRise.
        float rise = damage.totalRise * easeOutCubic(lifeProgress);
        // The drift radius shrinks linearly to 45 percent of its start by the end of life.
        float drift = damage.driftRadius * (1.0F - lifeProgress * 0.55F);
        // The ripple amplitude is 0.11 for crits and 0.06 otherwise, and it scales down to zero as
        // life ends.
        float ripple = (damage.critical ? 0.11F : 0.06F)
                * (1.0F - lifeProgress)
                * (float) Math.sin(lifeProgress * TAU * 2.1F * damage.pulseSpeed + damage.phase);

        double dx = Math.cos(damage.angle);
        double dz = Math.sin(damage.angle);
        // Perpendicular to the drift direction, used for the lane offset.
        double sideDx = -dz;
        double sideDz = dx;

        // The lane shift runs at right angles to the drift. With angle 0, the drift moves along +x
        // and the lane moves along z, so stacked hits spread sideways instead of overlapping.
        double worldX = px + dx * drift + sideDx * damage.laneShift;
        double worldY = py + damage.baseYOffset + rise + ripple;
        double worldZ = pz + dz * drift + sideDz * damage.laneShift;

        // These offsets serve both the distance cull and the translation that places the text.
        double relX = worldX - camera.field_72450_a;
        double relY = worldY - camera.field_72448_b;
        double relZ = worldZ - camera.field_72449_c;
        double distSq = relX * relX + relY * relY + relZ * relZ;
        // Comparing squared values avoids a square root for floats that will not be drawn.
        if (distSq > snap.maxDistanceSq) {
            return;
        }

        int textColor = damage.critical
                ? criticalColorForDamage(ageF, damage.phase, damage.damageValue)
                : normalColorForDamage(damage.damageValue);
        textColor = withAlpha(textColor, alphaInt);

        // The outline, glow and core layers take 78, 50 and 66 percent of the text alpha, so they
        // fade together with it.
        int outlineColor = withAlpha(snap.outlineColor, (int) (alphaInt * 0.78F));
        int glowColor = withAlpha(damage.critical ? 0xFFE7B6 : 0xFF9B7F, (int) (alphaInt * 0.50F));
        int coreColor = withAlpha(0xFFF7F1, (int) (alphaInt * 0.66F));

        // The background follows fade, not alpha, so the crit pulse does not flicker it. A result
        // of zero leaves the background value at 0. For example, fade 1.0 with opacity 0.25 gives
        // 63.
        int backgroundAlpha = MathHelper.func_76125_a((int) (fade * snap.backgroundOpacity * 255.0F), 0, 255);
        int background = backgroundAlpha == 0 ? 0 : (backgroundAlpha << 24) | snap.backgroundColor;

        float popScale = 1.0F;
        if (snap.pop) {
            // The pop grows from 0.84 to 1.12 over the first 3.2 ticks, then stays at 1.12 because
            // t is capped at 1.
            float t = Math.min(1.0F, ageF / 3.2F);
            popScale = 0.84F + 0.28F * (float) Math.sin(t * (Math.PI / 2.0F));
        }
        // Driven by smoothStep01 of life, between startScale and endScale: 1.36 and 1.03 for
        // crits, 1.14 and 0.94 otherwise.
        float introScale = MathHelper.func_219799_g(smoothStep01(lifeProgress), damage.startScale, damage.endScale);
        // The crit pulse moves size by up to 10 percent either way, using the same sine input as
        // the alpha pulse.
        float pulseScale = damage.critical && snap.critPulse
                ? 1.0F + 0.10F * (float) Math.sin(ageF * damage.pulseSpeed + damage.phase)
                : 1.0F;
        // At a distance of 16 this gives 1.16 minus 0.0592, about 1.10, so far text shrinks gently
        // within the 0.72 to 1.22 bounds.
        float distanceScale = snap.scaleWithDistance
                ? MathHelper.func_76131_a(1.16F - (float) Math.sqrt(distSq) * 0.0037F, 0.72F, 1.22F)
                : 1.0F;

        // For example, with text scale 1, other factors 1, pop 1.12 and intro 1.14, the result is
        // 0.024 times 1.2768, about 0.0306.
        float scale = 0.024F
                * (snap.textScale * (damage.critical ? snap.critScale : 1.0F))
                * damage.entitySizeFactor
                * damage.damageScale
                * popScale
                * introScale
                * pulseScale
                * distanceScale;

        // This call is paired with the matrix.func_227865_b_ call at the end of the method. Adding
        // a return between them would leave the pair unbalanced.
        matrix.func_227860_a_();
        matrix.func_227861_a_(relX, relY, relZ);
        matrix.func_227863_a_(mc.func_175598_ae().func_229098_b_());
        matrix.func_227862_a_(-scale, -scale, scale);

        Matrix4f matrix4f = matrix.func_227866_c_().func_227870_a_();
        ITextComponent styled = damage.styledText(font, snap);
        // styledText must run first, because it is what sets styledWidth. Half of that width
        // centres the text on the anchor.
        float x = -damage.styledWidth / 2.0F;

        // The outline is drawn before the main text so the main glyphs end up on top of it.
        if (snap.outline) {
            drawOutline(font, styled, x, 0.0F, outlineColor, matrix4f, buffer, snap.seeThrough);
        }

        font.func_243247_a(
                styled,
                x,
                0.0F,
                textColor,
                snap.shadow,
                matrix4f,
                buffer,
                snap.seeThrough,
                background,
                FULL_BRIGHT
        );

        // The glow copies sit 0.45 text units above the main text, and crits add a second copy at
        // 0.9.
        if (snap.glow) {
            font.func_243247_a(styled, x, -0.45F, glowColor, false, matrix4f, buffer, snap.seeThrough, 0, FULL_BRIGHT);
            if (damage.critical) {
                font.func_243247_a(styled, x, -0.9F, coreColor, false, matrix4f, buffer, snap.seeThrough, 0, FULL_BRIGHT);
            }
        }

        matrix.func_227865_b_();
    }

    /**
     * Uses the entity's current position with no partial ticks. Normal hits spread normalCount
     * particles and sometimes one extra. Crits add a ring, a burst, a few more particles and an
     * optional sound.
     */
    private void spawnLocalParticles(Entity entity, boolean critical, float width, float height) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }

        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        int normalCount = HitFloatConfig.normalParticleCount();

        double xSpread = Math.max(0.08D, width * 0.32D);
        double ySpread = Math.max(0.05D, height * 0.22D);
        double zSpread = xSpread;
        double y = entity.func_226278_cu_() + Math.max(0.60D, height * 0.60D);

        for (int i = 0; i < normalCount; i++) {
            mc.field_71441_e.func_195594_a(
                    ParticleTypes.field_197615_h,
                    entity.func_226277_ct_() + rnd.nextDouble(-xSpread, xSpread),
                    y + rnd.nextDouble(-ySpread, ySpread),
                    entity.func_226281_cx_() + rnd.nextDouble(-zSpread, zSpread),
                    0.0D,
                    0.02D,
                    0.0D
            );
        }
        // A 35 percent chance of one extra centred particle, only when normal particles are
        // enabled at all.
        if (normalCount > 0 && rnd.nextFloat() < 0.35F) {
            mc.field_71441_e.func_195594_a(
                    ParticleTypes.field_197603_N,
                    entity.func_226277_ct_(),
                    y,
                    entity.func_226281_cx_(),
                    0.0D,
                    0.0D,
                    0.0D
            );
        }

        if (critical) {
            int critCount = HitFloatConfig.critParticleBurst();
            // For example, a burst of 30 gives 10 ring points, while a burst of 12 gives 4, which
            // is raised to the minimum of 8.
            int ringPoints = Math.max(8, critCount / 3);
            for (int i = 0; i < ringPoints; i++) {
                // Points are spaced evenly around the ring, each with up to 0.12 radians of random
                // jitter.
                double a = TAU * i / ringPoints + rnd.nextDouble(-0.12D, 0.12D);
                double r = Math.max(0.12D, width * 0.46D);
                mc.field_71441_e.func_195594_a(
                        ParticleTypes.field_197614_g,
                        entity.func_226277_ct_() + Math.cos(a) * r,
                        y + rnd.nextDouble(-0.02D, 0.18D),
                        entity.func_226281_cx_() + Math.sin(a) * r,
                        0.0D,
                        rnd.nextDouble(0.01D, 0.06D),
                        0.0D
                );
            }

            for (int i = 0; i < critCount; i++) {
                mc.field_71441_e.func_195594_a(
                        ParticleTypes.field_197614_g,
                        entity.func_226277_ct_() + rnd.nextDouble(-xSpread * 1.2D, xSpread * 1.2D),
                        y + rnd.nextDouble(-ySpread * 1.1D, ySpread * 1.6D),
                        entity.func_226281_cx_() + rnd.nextDouble(-zSpread * 1.2D, zSpread * 1.2D),
                        rnd.nextDouble(-0.02D, 0.02D),
                        rnd.nextDouble(0.01D, 0.07D),
                        rnd.nextDouble(-0.02D, 0.02D)
                );
            }

            // Even with a burst of 0, at least 2 of these particles are spawned.
            for (int i = 0; i < Math.max(2, critCount / 6); i++) {
                mc.field_71441_e.func_195594_a(
                        ParticleTypes.field_197623_p,
                        entity.func_226277_ct_() + rnd.nextDouble(-xSpread, xSpread),
                        y + rnd.nextDouble(-ySpread * 0.6D, ySpread * 1.6D),
                        entity.func_226281_cx_() + rnd.nextDouble(-zSpread, zSpread),
                        rnd.nextDouble(-0.01D, 0.01D),
                        rnd.nextDouble(0.005D, 0.03D),
                        rnd.nextDouble(-0.01D, 0.01D)
                );
            }

            HitFloatClientConfig.Snapshot snap = HitFloatClientConfig.snapshot();
            ClientPlayerEntity player = mc.field_71439_g;
            // The sound plays only with a player present, crit sound enabled and a volume above
            // zero. Pitch varies randomly between 1.0 and 1.1.
            if (player != null && snap.critSound && snap.critSoundVolume > 0.0F) {
                player.func_184185_a(
                        SoundEvents.field_187718_dS,
                        snap.critSoundVolume,
                        1.0F + rnd.nextFloat() * 0.10F
                );
            }
        }
    }

    /**
     * Called every second tick for crits. It places particles along the float's drift angle at a
     * height that climbs linearly with age as a fraction of life.
     */
    private void spawnCriticalTrail(Entity entity, FloatingDamage damage) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }

        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        float width = Math.max(0.25F, entity.func_213311_cf());
        float height = Math.max(0.50F, entity.func_213302_cg());
        double x = entity.func_226277_ct_() + Math.cos(damage.angle) * (width * 0.38D);
        // For example, totalRise 0.8 at age 10 of 20 adds 0.8 times 0.5 times 0.55, which is 0.22.
        double y = entity.func_226278_cu_() + Math.max(0.55D, height * 0.66D)
                + damage.totalRise * ((double) damage.age / Math.max(1, damage.maxAge)) * 0.55D;
        double z = entity.func_226281_cx_() + Math.sin(damage.angle) * (width * 0.38D);

        mc.field_71441_e.func_195594_a(
                ParticleTypes.field_197623_p,
                x + rnd.nextDouble(-0.05D, 0.05D),
                y + rnd.nextDouble(-0.04D, 0.04D),
                z + rnd.nextDouble(-0.05D, 0.05D),
                0.0D,
                0.01D,
                0.0D
        );

        // Calls only happen on even ages, so this second particle appears every 4 ticks, on every
        // other call.
        if (damage.age % 4 == 0) {
            mc.field_71441_e.func_195594_a(
                    ParticleTypes.field_197614_g,
                    x + rnd.nextDouble(-0.04D, 0.04D),
                    y + rnd.nextDouble(-0.03D, 0.03D),
                    z + rnd.nextDouble(-0.04D, 0.04D),
                    rnd.nextDouble(-0.005D, 0.005D),
                    rnd.nextDouble(0.008D, 0.02D),
                    rnd.nextDouble(-0.005D, 0.005D)
            );
        }
    }

    /**
     * Only ages that are multiples of 6 get past the guard. The height climbs by 0.012 per tick of
     * age.
     */
    private void spawnSoftTrail(Entity entity, FloatingDamage damage) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }

        if (damage.age % 6 != 0) {
            return;
        }

        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        float width = Math.max(0.25F, entity.func_213311_cf());
        float height = Math.max(0.45F, entity.func_213302_cg());
        double x = entity.func_226277_ct_() + Math.cos(damage.angle) * (width * 0.32D);
        double y = entity.func_226278_cu_() + Math.max(0.50D, height * 0.58D) + damage.age * 0.012D;
        double z = entity.func_226281_cx_() + Math.sin(damage.angle) * (width * 0.32D);

        mc.field_71441_e.func_195594_a(
                ParticleTypes.field_197615_h,
                x + rnd.nextDouble(-0.02D, 0.02D),
                y + rnd.nextDouble(-0.02D, 0.02D),
                z + rnd.nextDouble(-0.02D, 0.02D),
                0.0D,
                0.0D,
                0.0D
        );
    }

    /**
     * Rounds to the configured number of decimals, prints whole results without a point and strips
     * trailing zeros from the rest. With 1 decimal, 4.25 becomes 4.3, and 5.0 becomes 5.
     */
    private String formatDamageText(float amount, boolean critical) {
        HitFloatClientConfig.Snapshot snap = HitFloatClientConfig.snapshot();
        double scale = Math.pow(10.0D, snap.decimals);
        double value = amount;
        value = Math.round(value * scale) / scale;

        String number;
        // With 2 decimals, 4.5 prints as 4.50 and then becomes 4.5. Whole values never reach the
        // zero stripping, so a bare trailing point cannot result.
        if (Math.abs(value - Math.rint(value)) < 1.0E-6D) {
            number = Long.toString((long) Math.rint(value));
        } else {
            number = String.format(Locale.US, "%." + snap.decimals + "f", value)
                    .replaceAll("0+$", "");
        }

        // A crit label replaces the minus sign. If the label is blank after trimming, the plain
        // number is returned, also without a sign.
        if (critical && snap.critLabel) {
            String label = snap.critLabelText.trim();
            if (label.isEmpty()) {
                return number;
            }
            return label + " " + number;
        }

        return snap.minusSign ? "-" + number : number;
    }

    /**
     * Low blends into mid over the first 60 percent of colorMaxDamage, and mid blends into high
     * over the rest. With a maximum of 20, damage 6 sits halfway from low to mid, and damage 16
     * sits halfway from mid to high.
     */
    private int normalColorForDamage(float damage) {
        HitFloatClientConfig.Snapshot snap = this.frame;
        float ratio = MathHelper.func_76131_a(damage / snap.colorMaxDamage, 0.0F, 1.0F);
        if (ratio < 0.6F) {
            return lerpColor(snap.colorLow, snap.colorMid, ratio / 0.6F);
        }
        return lerpColor(snap.colorMid, snap.colorHigh, (ratio - 0.6F) / 0.4F);
    }

    private int criticalColorForDamage(float ageF, float phase, float damage) {
        HitFloatClientConfig.Snapshot snap = this.frame;
        /* [EN] Maintain smooth critical color phase. [KO] 크리티컬 색상 루프를 부드럽게 유지합니다. */
        float flash = 0.5F + 0.5F * (float) Math.sin(ageF * 1.15F + phase);
        // Damage of 30 or more uses the full heavy color, and 15 sits halfway between the two.
        float intensity = MathHelper.func_76131_a(damage / 30.0F, 0.0F, 1.0F);
        /* [EN] Build crit gradient from base to heavy color. [KO] 기본색에서 강한 크리티컬색으로 그라디언트를 구성합니다. */
        int gradient = lerpColor(snap.critColor, snap.critHeavyColor, intensity);
        /* [EN] Apply flash phase on top of gradient. [KO] 사인 파동 위상으로 플래시 색상을 섞습니다. */
        return lerpColor(gradient, snap.critFlashColor, flash);
    }

    /**
     * Each 8-bit channel is extracted and blended separately. Only 24 bits are returned, and the
     * alpha is added afterwards by withAlpha.
     */
    private int lerpColor(int fromRgb, int toRgb, float ratio) {
        float t = MathHelper.func_76131_a(ratio, 0.0F, 1.0F);
        int red = (int) MathHelper.func_219799_g(t, (fromRgb >> 16) & 0xFF, (toRgb >> 16) & 0xFF);
        int green = (int) MathHelper.func_219799_g(t, (fromRgb >> 8) & 0xFF, (toRgb >> 8) & 0xFF);
        int blue = (int) MathHelper.func_219799_g(t, fromRgb & 0xFF, toRgb & 0xFF);
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Any alpha already in rgb is discarded and replaced by the bounded alpha value.
     */
    private int withAlpha(int rgb, int alpha) {
        return (MathHelper.func_76125_a(alpha, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Draws eight copies offset one text unit in each direction around the centre, with no shadow
     * and no background, to form a border.
     */
    private void drawOutline(FontRenderer font,
                             ITextComponent text,
                             float x,
                             float y,
                             int color,
                             Matrix4f matrix4f,
                             IRenderTypeBuffer buffer,
                             boolean seeThrough) {
        for (int xx = -1; xx <= 1; xx++) {
            for (int yy = -1; yy <= 1; yy++) {
                if (xx == 0 && yy == 0) {
                    continue;
                }
                font.func_243247_a(
                        text,
                        x + xx,
                        y + yy,
                        color,
                        false,
                        matrix4f,
                        buffer,
                        seeThrough,
                        0,
                        FULL_BRIGHT
                );
            }
        }
    }

    /**
     * The output rises fast early and eases at the end. Input 0.5 gives 0.875, and inputs outside
     * 0 to 1 are treated as the nearest end.
     */
    private float easeOutCubic(float t) {
        float n = 1.0F - MathHelper.func_76131_a(t, 0.0F, 1.0F);
        return 1.0F - n * n * n;
    }

    /**
     * Its slope is zero at both ends. For example, 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private float smoothStep01(float t) {
        float x = MathHelper.func_76131_a(t, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * The cap is never below 20, whatever the config says. Removing index 0 drops the oldest
     * entries first.
     */
    private void trimToMax() {
        int max = Math.max(20, HitFloatConfig.maxActiveFloats());
        while (active.size() > max) {
            active.remove(0);
        }
    }

    /**
     * Holds the fixed parameters computed at spawn, together with the age that the tick advances
     * and a cached styled text that rendering reuses.
     */
    private static final class FloatingDamage {
        private final int entityId;
        private final String text;
        private final float damageValue;
        private final boolean critical;
        private final float angle;
        private final float driftRadius;
        private final float baseYOffset;
        private final float totalRise;
        private final int maxAge;
        private final float entitySizeFactor;
        private final float damageScale;
        private final float phase;
        private final float laneShift;
        private final float startScale;
        private final float endScale;
        private final float pulseSpeed;
        /**
         * The only field the tick changes. Rendering reads it together with partialTicks.
         */
        private int age;
        private ITextComponent styledText;
        private int styledWidth;
        /**
         * Records which style the cached component was built with.
         */
        private int styledKey;

        private FloatingDamage(int entityId,
                               String text,
                               float damageValue,
                               boolean critical,
                               float angle,
                               float driftRadius,
                               float baseYOffset,
                               float totalRise,
                               int maxAge,
                               float entitySizeFactor,
                               float damageScale,
                               float phase,
                               float laneShift,
                               float startScale,
                               float endScale,
                               float pulseSpeed) {
            this.entityId = entityId;
            this.text = text;
            this.damageValue = damageValue;
            this.critical = critical;
            this.angle = angle;
            this.driftRadius = driftRadius;
            this.baseYOffset = baseYOffset;
            this.totalRise = totalRise;
            this.maxAge = maxAge;
            this.entitySizeFactor = entitySizeFactor;
            this.damageScale = damageScale;
            this.phase = phase;
            this.laneShift = laneShift;
            this.startScale = startScale;
            this.endScale = endScale;
            this.pulseSpeed = pulseSpeed;
            this.age = 0;
        }

        // Rebuilds the styled component only when the text style settings change.
        private ITextComponent styledText(FontRenderer font, HitFloatClientConfig.Snapshot snap) {
            // Rebuilding also measures the width again, so styledWidth always belongs to the
            // currently cached component.
            if (styledText == null || styledKey != snap.textStyleKey) {
                Style style = Style.field_240709_b_
                        .func_240719_a_(snap.font)
                        .func_240713_a_(snap.bold)
                        .func_240722_b_(snap.italic);
                styledText = new StringTextComponent(text).func_230530_a_(style);
                styledWidth = font.func_238414_a_(styledText);
                styledKey = snap.textStyleKey;
            }
            return styledText;
        }
    }
}
