// Stand-in for Fabric API's model loading internals: Fabric is not available here.
package net.fabricmc.fabric.impl.client.model.loading;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;

/** The registered plugins; {@link #load} initializes them into a fresh context, as a model load does. */
public final class ModelLoadingPluginManager {
    public static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    private ModelLoadingPluginManager() {
    }

    public static ModelLoadingPlugin.Context load() {
        Event<ModelModifier.AfterBakeBlock> afterBakeBlock = Event.create(ModelModifier.AfterBakeBlock.class,
                listeners -> (model, context) -> {
                    BlockStateModel result = model;
                    for (ModelModifier.AfterBakeBlock listener : listeners) {
                        result = listener.modifyModelAfterBake(result, context);
                    }
                    return result;
                });
        ModelLoadingPlugin.Context context = () -> afterBakeBlock;
        for (ModelLoadingPlugin plugin : PLUGINS) {
            plugin.initialize(context);
        }
        return context;
    }
}
