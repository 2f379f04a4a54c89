// Stand-in for the host (Minecraft): where draws are queued until the batch is finished.
package net.minecraft.client.renderer;

public interface IRenderTypeBuffer {
    class Impl implements IRenderTypeBuffer {
        /** finish: the recorded draws stand as they are, so there is nothing to flush. */
        public void func_228461_a_() {
        }
    }
}
