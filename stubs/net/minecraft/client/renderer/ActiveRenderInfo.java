// Stand-in for the host (Minecraft): the camera.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo {
    public Vector3d position = new Vector3d(0.0D, 0.0D, 0.0D);

    public Vector3d func_216785_c() {
        return position;
    }
}
