/*
 * Declares a Forge config spec with a single "general" section of ten typed entries, most with
 * bounds, and exposes each entry's current value through a static getter. The static initializer
 * creates every value handle first and then calls build(), which fixes the entries in the order
 * they were defined. SPEC has to be registered with Forge's config system. The getters give
 * meaningful values only after Forge has loaded the config file.
 */
package com.mirerex.hitfloat.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class HitFloatConfig
{
    /**
     * The spec is built once, in the static initializer below, from the same builder that produced
     * every value handle.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.BooleanValue SHOW_ONLY_PLAYER_HITS;
    private static final ForgeConfigSpec.BooleanValue SHOW_AGAINST_PLAYERS;
    private static final ForgeConfigSpec.DoubleValue MIN_DAMAGE;
    private static final ForgeConfigSpec.IntValue LIFETIME_TICKS;
    private static final ForgeConfigSpec.DoubleValue RISE_PER_TICK;
    private static final ForgeConfigSpec.DoubleValue HORIZONTAL_OFFSET;
    private static final ForgeConfigSpec.IntValue NORMAL_PARTICLE_COUNT;
    private static final ForgeConfigSpec.IntValue CRIT_PARTICLE_BURST;
    private static final ForgeConfigSpec.IntValue MAX_ACTIVE_FLOATS;

    static
    {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // The push and its matching pop put every key below inside the "general" section of the
        // file.
        builder.push("general");
        ENABLED = builder
                .comment("Enable or disable the mod logic.")
                .define("enabled", true);
        SHOW_ONLY_PLAYER_HITS = builder
                .comment("If true, only hits caused by players create floating numbers.")
                .define("showOnlyPlayerHits", true);
        SHOW_AGAINST_PLAYERS = builder
                .comment("If true, damage against players also shows floating numbers.")
                .define("showAgainstPlayers", true);

        // Each defineInRange entry carries bounds, so a value in the file outside them fails the
        // spec's validation.
        MIN_DAMAGE = builder
                .comment("Minimum final damage required to show a floating number.")
                .defineInRange("minDamageToDisplay", 0.1D, 0.0D, 10000.0D);
        LIFETIME_TICKS = builder
                .comment("How long each floating number stays visible.")
                .defineInRange("lifetimeTicks", 24, 6, 120);
        // Together with the default lifetime, the default rise gives 24 ticks × 0.055 = 1.32
        // blocks of total upward travel.
        RISE_PER_TICK = builder
                .comment("Vertical movement speed of the floating number.")
                .defineInRange("risePerTick", 0.055D, 0.01D, 1.0D);

        HORIZONTAL_OFFSET = builder
                .comment("Random horizontal spawn offset around the hit entity.")
                .defineInRange("horizontalSpawnOffset", 0.28D, 0.0D, 3.0D);

        NORMAL_PARTICLE_COUNT = builder
                .comment("Damage indicator particle count for normal hits.")
                .defineInRange("normalParticleCount", 4, 0, 100);
        CRIT_PARTICLE_BURST = builder
                .comment("Critical hit particle burst count.")
                .defineInRange("criticalParticleBurst", 20, 0, 150);

        // The bound of 30 to 3000 keeps the cap from being set to zero or to an unbounded number.
        MAX_ACTIVE_FLOATS = builder
                .comment("Hard cap for active floating numbers to avoid lag spikes.")
                .defineInRange("maxActiveFloats", 300, 30, 3000);
        builder.pop();
        // build() must run last, because entries defined after it would not be part of SPEC.
        SPEC = builder.build();
    }

    /**
     * The private constructor prevents instances, since all access goes through the static
     * getters.
     */
    private HitFloatConfig()
    {
    }

    public static boolean enabled()
    {
        return ENABLED.get();
    }

    public static boolean showOnlyPlayerHits()
    {
        return SHOW_ONLY_PLAYER_HITS.get();
    }

    public static boolean showAgainstPlayers()
    {
        return SHOW_AGAINST_PLAYERS.get();
    }

    public static float minDamage()
    {
        // The config stores a double, and this narrows it to float, so 0.1 becomes the nearest
        // float value.
        return MIN_DAMAGE.get().floatValue();
    }

    public static int lifetimeTicks()
    {
        return LIFETIME_TICKS.get();
    }

    public static double risePerTick()
    {
        return RISE_PER_TICK.get();
    }

    public static double horizontalOffset()
    {
        return HORIZONTAL_OFFSET.get();
    }

    public static int normalParticleCount()
    {
        return NORMAL_PARTICLE_COUNT.get();
    }

    public static int critParticleBurst()
    {
        return CRIT_PARTICLE_BURST.get();
    }

    public static int maxActiveFloats()
    {
        return MAX_ACTIVE_FLOATS.get();
    }
}
