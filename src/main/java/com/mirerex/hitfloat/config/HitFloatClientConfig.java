/*
 * Declares the client config spec for how damage numbers look and sound, in text, background,
 * style, colors and effects sections, and exposes the values as immutable Snapshot objects. The
 * static block defines every value holder and then builds SPEC from the same builder. Snapshot
 * reads each holder with get() once, so its values are whatever the config holds when it is built.
 * snapshot() returns the cached copy or lazily builds the first one, and refresh() replaces it, so
 * callers only see edits after refresh() runs. Hex colours and font ids are checked by the spec
 * validators and parsed again defensively, falling back to defaults.
 */
package com.mirerex.hitfloat.config;

import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public final class HitFloatClientConfig
{
    public static final ForgeConfigSpec SPEC;

    /**
     * Exactly six hex digits with an optional leading '#'; matches() requires the whole trimmed
     * string to fit, so '#FFF' or '0xFFFFFF' fail. The validator and parseHex share it, so both
     * accept the same forms.
     */
    private static final Pattern HEX = Pattern.compile("#?[0-9A-Fa-f]{6}");

    private static final ForgeConfigSpec.DoubleValue TEXT_SCALE;
    private static final ForgeConfigSpec.DoubleValue CRIT_SCALE;
    private static final ForgeConfigSpec.DoubleValue TEXT_OPACITY;
    private static final ForgeConfigSpec.ConfigValue<String> FONT;
    private static final ForgeConfigSpec.BooleanValue BOLD;
    private static final ForgeConfigSpec.BooleanValue ITALIC;
    private static final ForgeConfigSpec.IntValue DECIMALS;
    private static final ForgeConfigSpec.BooleanValue MINUS_SIGN;
    private static final ForgeConfigSpec.BooleanValue CRIT_LABEL;
    private static final ForgeConfigSpec.ConfigValue<String> CRIT_LABEL_TEXT;

    private static final ForgeConfigSpec.DoubleValue BG_OPACITY;
    private static final ForgeConfigSpec.ConfigValue<String> BG_COLOR;

    private static final ForgeConfigSpec.BooleanValue SCALE_DAMAGE;
    private static final ForgeConfigSpec.BooleanValue SCALE_ENTITY;
    private static final ForgeConfigSpec.BooleanValue SCALE_DISTANCE;
    private static final ForgeConfigSpec.BooleanValue POP;
    private static final ForgeConfigSpec.BooleanValue CRIT_PULSE;
    private static final ForgeConfigSpec.BooleanValue OUTLINE;
    private static final ForgeConfigSpec.ConfigValue<String> OUTLINE_COLOR;
    private static final ForgeConfigSpec.BooleanValue SHADOW;
    private static final ForgeConfigSpec.BooleanValue GLOW;
    private static final ForgeConfigSpec.BooleanValue SEE_THROUGH;
    private static final ForgeConfigSpec.IntValue MAX_DISTANCE;

    private static final ForgeConfigSpec.ConfigValue<String> COLOR_LOW;
    private static final ForgeConfigSpec.ConfigValue<String> COLOR_MID;
    private static final ForgeConfigSpec.ConfigValue<String> COLOR_HIGH;
    private static final ForgeConfigSpec.DoubleValue COLOR_MAX_DAMAGE;
    private static final ForgeConfigSpec.ConfigValue<String> CRIT_COLOR;
    private static final ForgeConfigSpec.ConfigValue<String> CRIT_HEAVY_COLOR;
    private static final ForgeConfigSpec.ConfigValue<String> CRIT_FLASH_COLOR;

    private static final ForgeConfigSpec.BooleanValue TRAILS;
    private static final ForgeConfigSpec.BooleanValue CRIT_SOUND;
    private static final ForgeConfigSpec.DoubleValue CRIT_SOUND_VOLUME;

    static
    {
        // Each push opens a named section and the matching pop closes it; a missing pop would nest
        // every later value under the wrong section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Size, font and wording of the floating numbers.").push("text");

        // defineInRange takes the default and then the minimum and maximum, so textScale defaults
        // to 1.0 and accepts 0.1 to 5.0.
        TEXT_SCALE = b.comment("Size multiplier for every floating number. 1.0 = original size, 0.5 = half, 2.0 = double.")
                .defineInRange("textScale", 1.0, 0.1, 5.0);
        CRIT_SCALE = b.comment("Extra size multiplier applied on top of textScale for critical hits only.")
                .defineInRange("criticalTextScale", 1.0, 0.1, 5.0);
        TEXT_OPACITY = b.comment("Opacity of the numbers themselves (outline and glow included). 1.0 = fully solid.")
                .defineInRange("textOpacity", 1.0, 0.1, 1.0);
        // The validator rejects any string that cannot be parsed as a ResourceLocation after
        // trimming; resolveFont still falls back to minecraft:default if parsing fails.
        FONT = b.comment("Font the numbers are drawn in, as a font id. Available in this pack:",
                        "  minecraft:default        - the normal Minecraft font",
                        "  minecraft:uniform        - Unifont, the thinner font used by 'Force Unicode Font'",
                        "  supplementaries:antiquable - Supplementaries' old-style serif font",
                        "  minecraft:alt            - enchanting-table glyphs (unreadable, just for fun)",
                        "Any font a resource pack adds under assets/<namespace>/font/<name>.json also works,",
                        "including TrueType (\"type\": \"ttf\") fonts. An unknown id shows as blank boxes.")
                .define("font", "minecraft:default", HitFloatClientConfig::isResourceLocation);
        BOLD = b.comment("Draw the numbers in bold.").define("bold", false);
        ITALIC = b.comment("Draw the numbers in italics.").define("italic", false);
        DECIMALS = b.comment("Maximum decimal places shown. Trailing zeros are always dropped, so 4.0 shows as 4.")
                .defineInRange("decimalPlaces", 1, 0, 3);
        MINUS_SIGN = b.comment("Put a minus sign in front of the damage (-4 instead of 4).")
                .define("showMinusSign", true);
        CRIT_LABEL = b.comment("Show the label in front of critical hits ('CRIT 9'). When off, crits show just the",
                        "number, styled like a normal hit's (including the minus sign if that is on).")
                .define("showCritLabel", true);
        CRIT_LABEL_TEXT = b.comment("The label used for critical hits when showCritLabel is on.")
                .define("critLabel", "CRIT");

        b.pop();

        b.comment("The dark box drawn behind each number.").push("background");

        BG_OPACITY = b.comment("Opacity of the background box. 0.0 = no box at all, 1.0 = solid. Original: 0.37.")
                .defineInRange("backgroundOpacity", 0.37, 0.0, 1.0);
        BG_COLOR = b.comment("Colour of the background box, as a hex RGB code.")
                .define("backgroundColor", "#000000", HitFloatClientConfig::isHex);

        b.pop();

        b.comment("How the numbers move, scale and are layered.").push("style");

        SCALE_DAMAGE = b.comment("Bigger hits draw bigger numbers (up to about 2x for 25+ damage).")
                .define("scaleWithDamage", true);
        SCALE_ENTITY = b.comment("Numbers over tall mobs draw bigger (up to 2.2x for very large mobs).")
                .define("scaleWithEntitySize", true);
        SCALE_DISTANCE = b.comment("Slightly enlarge nearby numbers and shrink far ones, on top of normal perspective.")
                .define("scaleWithDistance", true);
        POP = b.comment("Numbers 'pop' in, growing briefly when they appear.").define("popAnimation", true);
        CRIT_PULSE = b.comment("Critical hits throb in size and flicker in opacity while they float.")
                .define("criticalPulse", true);
        OUTLINE = b.comment("Draw a dark outline around each number.").define("outline", true);
        OUTLINE_COLOR = b.comment("Colour of the outline, as a hex RGB code.")
                .define("outlineColor", "#170000", HitFloatClientConfig::isHex);
        SHADOW = b.comment("Draw the usual Minecraft drop shadow under the number.").define("textShadow", true);
        GLOW = b.comment("Draw the soft highlight layer over each number (and the bright accent on crits).")
                .define("glow", true);
        SEE_THROUGH = b.comment("Show numbers through walls and blocks.").define("seeThroughWalls", false);
        MAX_DISTANCE = b.comment("Numbers further away than this many blocks are not drawn.")
                .defineInRange("maxRenderDistance", 170, 8, 512);

        b.pop();

        b.comment("Number colours, as hex RGB codes.").push("colors");

        COLOR_LOW = b.comment("Normal hits: colour of a very small hit.")
                .define("normalColorLow", "#FFB97A", HitFloatClientConfig::isHex);
        COLOR_MID = b.comment("Normal hits: colour at 60% of normalColorMaxDamage.")
                .define("normalColorMid", "#FF7E42", HitFloatClientConfig::isHex);
        COLOR_HIGH = b.comment("Normal hits: colour at normalColorMaxDamage and above.")
                .define("normalColorHigh", "#D12020", HitFloatClientConfig::isHex);
        COLOR_MAX_DAMAGE = b.comment("Damage at which a normal hit reaches normalColorHigh.")
                .defineInRange("normalColorMaxDamage", 24.0, 1.0, 10000.0);
        CRIT_COLOR = b.comment("Critical hits: base colour of a light crit.")
                .define("criticalColor", "#FFD26C", HitFloatClientConfig::isHex);
        CRIT_HEAVY_COLOR = b.comment("Critical hits: base colour of a heavy crit (30+ damage).")
                .define("criticalHeavyColor", "#FFBD5E", HitFloatClientConfig::isHex);
        CRIT_FLASH_COLOR = b.comment("Critical hits: the colour crits flash towards.")
                .define("criticalFlashColor", "#FFF3A8", HitFloatClientConfig::isHex);

        b.pop();

        b.comment("Particles and sound. Particle counts are in hitfloat-common.toml.").push("effects");

        TRAILS = b.comment("Small particles trail each number as it rises.").define("trailParticles", true);
        CRIT_SOUND = b.comment("Play an extra crit sound when a critical number appears (vanilla already plays one).")
                .define("criticalSound", true);
        CRIT_SOUND_VOLUME = b.comment("Volume of that extra crit sound.")
                .defineInRange("criticalSoundVolume", 0.45, 0.0, 1.0);

        b.pop();

        SPEC = b.build();
    }

    private HitFloatClientConfig()
    {
    }

    // last snapshot of all values, rebuilt by refresh()
    private static Snapshot cached;
    // the last font id and its parsed location, so the id is only parsed again when it changes
    private static String cachedFontName;
    /**
     * Set together with cachedFontName in resolveFont; both start null, and id.equals(null) is
     * false, so the first call always parses.
     */
    private static ResourceLocation cachedFont;

    /**
     * The field initializers run before the constructor body, so font, bold and italic are already
     * set when textStyleKey is computed from them. Every field is final, so a Snapshot never
     * changes after construction. Because the constructor is private, refresh() is the only place
     * that creates one.
     */
    public static final class Snapshot
    {
        public final float textScale = TEXT_SCALE.get().floatValue();
        public final float critScale = CRIT_SCALE.get().floatValue();
        public final float textOpacity = TEXT_OPACITY.get().floatValue();
        /**
         * resolveFont runs for each new Snapshot but only reparses when the id string differs from
         * the previous call's.
         */
        public final ResourceLocation font = resolveFont(FONT.get());
        public final boolean bold = BOLD.get();
        public final boolean italic = ITALIC.get();
        public final int decimals = DECIMALS.get();
        public final boolean minusSign = MINUS_SIGN.get();
        public final boolean critLabel = CRIT_LABEL.get();
        public final String critLabelText = CRIT_LABEL_TEXT.get();
        public final float backgroundOpacity = BG_OPACITY.get().floatValue();
        /**
         * A malformed value falls back to the same colour as the spec default, here black.
         */
        public final int backgroundColor = parseHex(BG_COLOR.get(), 0x000000);
        public final boolean scaleWithDamage = SCALE_DAMAGE.get();
        public final boolean scaleWithEntity = SCALE_ENTITY.get();
        public final boolean scaleWithDistance = SCALE_DISTANCE.get();
        public final boolean pop = POP.get();
        public final boolean critPulse = CRIT_PULSE.get();
        public final boolean outline = OUTLINE.get();
        public final int outlineColor = parseHex(OUTLINE_COLOR.get(), 0x170000);
        public final boolean shadow = SHADOW.get();
        public final boolean glow = GLOW.get();
        public final boolean seeThrough = SEE_THROUGH.get();
        public final double maxDistanceSq;
        public final int colorLow;
        public final int colorMid;
        public final int colorHigh;
        public final float colorMaxDamage;
        public final int critColor;
        public final int critHeavyColor;
        public final int critFlashColor;
        public final boolean trails;
        public final boolean critSound;
        public final float critSoundVolume;
        // fingerprint of the font, bold and italic settings
        public final int textStyleKey;

        private Snapshot()
        {
            double d = MAX_DISTANCE.get();
            // e.g. the default 170 blocks gives maxDistanceSq 28900.0.
            this.maxDistanceSq = d * d;
            this.colorLow = parseHex(COLOR_LOW.get(), 0xFFB97A);
            this.colorMid = parseHex(COLOR_MID.get(), 0xFF7E42);
            this.colorHigh = parseHex(COLOR_HIGH.get(), 0xD12020);
            this.colorMaxDamage = COLOR_MAX_DAMAGE.get().floatValue();
            this.critColor = parseHex(CRIT_COLOR.get(), 0xFFD26C);
            this.critHeavyColor = parseHex(CRIT_HEAVY_COLOR.get(), 0xFFBD5E);
            this.critFlashColor = parseHex(CRIT_FLASH_COLOR.get(), 0xFFF3A8);
            this.trails = TRAILS.get();
            this.critSound = CRIT_SOUND.get();
            this.critSoundVolume = CRIT_SOUND_VOLUME.get().floatValue();
            // The font id, bold and italic are joined with '|' before hashing, e.g.
            // "minecraft:default|false|false". Equal settings always give equal keys; as a 32-bit
            // hash, different settings could in principle collide.
            this.textStyleKey = (this.font.toString() + '|' + this.bold + '|' + this.italic).hashCode();
        }
    }

    /**
     * Re-reads every value into a new snapshot and caches it.
     */
    public static Snapshot refresh()
    {
        // A new object replaces the old one instead of changing it, so a caller still holding the
        // previous Snapshot keeps a consistent set of old values.
        cached = new Snapshot();
        return cached;
    }

    public static Snapshot snapshot()
    {
        // The field is read once into a local, so the null check and the return use the same
        // reference. If nothing has been built yet, this falls back to refresh().
        Snapshot s = cached;
        return s != null ? s : refresh();
    }

    private static ResourceLocation resolveFont(String id)
    {
        // The raw, untrimmed id is compared, so " minecraft:default" and "minecraft:default" count
        // as different ids and each triggers a reparse, though both resolve to the same location.
        if (!id.equals(cachedFontName))
        {
            ResourceLocation parsed = ResourceLocation.func_208304_a(id.trim());
            // A null result is treated as a failed parse and replaced by minecraft:default.
            cachedFont = parsed != null ? parsed : new ResourceLocation("minecraft", "default");
            // A failed parse is cached as well, so the same bad id keeps mapping to
            // minecraft:default without being parsed again.
            cachedFontName = id;
        }
        return cachedFont;
    }

    // accepts "#RRGGBB" or "RRGGBB"; anything else falls back to the given default
    private static int parseHex(String value, int fallback)
    {
        // Null and non-matching strings return the fallback. For example, "#ff8800" passes, the
        // '#' is stripped, and "ff8800" parses to 0xFF8800.
        if (value == null || !HEX.matcher(value.trim()).matches())
        {
            return fallback;
        }
        String s = value.trim();
        if (s.startsWith("#"))
        {
            s = s.substring(1);
        }
        // Six hex digits never exceed 0xFFFFFF, so parseInt cannot overflow and the mask leaves
        // the value unchanged, keeping a plain 24-bit RGB with no alpha byte.
        return Integer.parseInt(s, 16) & 0xFFFFFF;
    }

    private static boolean isHex(Object value)
    {
        // Non-strings fail the instanceof check. Trimming means values with surrounding spaces are
        // accepted, which matches parseHex, since it also trims.
        return value instanceof String && HEX.matcher(((String) value).trim()).matches();
    }

    private static boolean isResourceLocation(Object value)
    {
        // Accepts any string that parses after trimming; resolveFont parses the trimmed id the
        // same way, so values accepted here resolve to themselves rather than the default.
        return value instanceof String && ResourceLocation.func_208304_a(((String) value).trim()) != null;
    }
}
