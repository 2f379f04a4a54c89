// Stand-in for the host (Minecraft): the render manager; its camera orientation is the identity rotation.
package net.minecraft.client.renderer.entity;

import net.minecraft.util.math.vector.Quaternion;

public class EntityRendererManager {
    private final Quaternion cameraOrientation = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);

    public Quaternion func_229098_b_() {
        return cameraOrientation;
    }
}
