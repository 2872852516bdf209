// Stand-in for Minecraft's PreparableReloadListener: the real game is not available here.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Reloads something from the resources: prepares in the background, waits at the barrier, applies on the game thread. */
public interface PreparableReloadListener {
    CompletableFuture<Void> reload(SharedState state, Executor backgroundExecutor, PreparationBarrier barrier,
            Executor gameExecutor);

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }

    /** What every listener of one reload shares: the resources. */
    final class SharedState {
        private final ResourceManager resourceManager;

        public SharedState(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager resourceManager() {
            return resourceManager;
        }
    }
}
