// Stand-in for Fabric API's SimpleReloadListener: Fabric is not available here.
package net.fabricmc.fabric.api.resource.v1.reloader;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/** A reload listener in two steps: {@link #prepare} in the background, then {@link #apply} on the game thread. */
public abstract class SimpleReloadListener<T> implements PreparableReloadListener {
    @Override
    public final CompletableFuture<Void> reload(SharedState state, Executor backgroundExecutor,
            PreparationBarrier barrier, Executor gameExecutor) {
        return CompletableFuture.supplyAsync(() -> prepare(state), backgroundExecutor)
                .thenCompose(barrier::wait)
                .thenAcceptAsync(prepared -> apply(prepared, state), gameExecutor);
    }

    protected abstract T prepare(SharedState state);

    protected abstract void apply(T prepared, SharedState state);
}
