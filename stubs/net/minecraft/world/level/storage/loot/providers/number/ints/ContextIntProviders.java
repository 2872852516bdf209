// Stand-in for Minecraft's ContextIntProviders: the real game is not available here.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The keys of the built-in context numbers. */
public final class ContextIntProviders {
    private static final ResourceKey<Registry<ContextIntProvider>> REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("context_int_provider"));

    public static final ResourceKey<ContextIntProvider> COMPOSTABLE_LOW = key("compostable_low");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_BOATS = key("cooking_time_boats");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_DRY_PLANTS = key("cooking_time_dry_plants");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_HANGING_SIGNS = key("cooking_time_hanging_signs");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_WOOD_BLOCKS = key("cooking_time_wood_blocks");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_WOOD_ITEMS_EXTRA_SMALL =
            key("cooking_time_wood_items_extra_small");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_WOOD_ITEMS_LARGE = key("cooking_time_wood_items_large");
    public static final ResourceKey<ContextIntProvider> COOKING_TIME_WOOD_SLABS = key("cooking_time_wood_slabs");

    private ContextIntProviders() {
    }

    private static ResourceKey<ContextIntProvider> key(String name) {
        return ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(name));
    }
}
