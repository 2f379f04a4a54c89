// Stand-in for the host (Minecraft): the particle kinds the mod adds, each named by its field.
package net.minecraft.particles;

public final class ParticleTypes {
    public static final IParticleData field_197615_h = named("field_197615_h");
    public static final IParticleData field_197603_N = named("field_197603_N");
    public static final IParticleData field_197614_g = named("field_197614_g");
    public static final IParticleData field_197623_p = named("field_197623_p");

    private ParticleTypes() {
    }

    private static IParticleData named(String name) {
        return new IParticleData() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
