// Stand-in for the host (Forge): the context a packet handler receives.
package net.minecraftforge.fml.network;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /** The client's main thread is the calling one here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
