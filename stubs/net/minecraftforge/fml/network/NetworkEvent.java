// Stand-in for the host (Forge): the context a packet handler receives.
package net.minecraftforge.fml.network;

public class NetworkEvent {
    public static class Context {
        /** The client's main thread is the calling one here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The local connection sends no acknowledgement, so nothing reads this. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
