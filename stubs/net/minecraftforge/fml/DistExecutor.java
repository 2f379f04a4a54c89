// Stand-in for the host (Forge): runs side-only code only on that side.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** The side this game runs on: the physical client, unless a test sets DEDICATED_SERVER. */
    public static Dist currentDist = Dist.CLIENT;

    public interface SafeRunnable extends Runnable, Serializable {
    }

    private DistExecutor() {
    }

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == currentDist) {
            toRun.get().run();
        }
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == currentDist) {
            toRun.get().run();
        }
    }
}
