// Stand-in for the host (Forge): world events; Unload is posted when a world is unloaded.
package net.minecraftforge.event.world;

public class WorldEvent {
    public static class Unload extends WorldEvent {
    }
}
