// Stand-in for the host (Minecraft): a kind of particle, named for output.
package net.minecraft.particles;

public interface IParticleData {
}
