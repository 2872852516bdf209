/*
 * Registers the glitch fluid's source and flowing forms, then the liquid block placed in the world
 * for it and a bucket that carries it. Java runs these static initializers top to bottom when the
 * class first loads. The fluids must therefore stay above the block and bucket that read
 * GLITCH_FLUID, or those would receive null. Calling initialize is what triggers that load.
 */
package com.lorrovel;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class ModFluids {
    public static final FlowingFluid GLITCH_FLUID = Registry.register(
        BuiltInRegistries.FLUID,
        LorroVelMod.id("glitch_fluid"),
        new GlitchFluid.Source()
    );

    public static final FlowingFluid FLOWING_GLITCH_FLUID = Registry.register(
        BuiltInRegistries.FLUID,
        LorroVelMod.id("flowing_glitch_fluid"),
        new GlitchFluid.Flowing()
    );

    /**
     * The id given to setId and the name passed to registerBlock are both glitch_fluid and must be
     * changed together. The light function ignores the state, so every level of the liquid glows
     * at 5. With noLootTable, breaking it drops nothing.
     */
    public static final Block GLITCH_FLUID_BLOCK = registerBlock(
        "glitch_fluid",
        new LiquidBlock(
            GLITCH_FLUID,
            BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, LorroVelMod.id("glitch_fluid")))
                .mapColor(MapColor.COLOR_PURPLE)
                .replaceable()
                .noCollision()
                .strength(100.0f)
                .pushReaction(PushReaction.POPPED)
                .noLootTable()
                .liquid()
                .sound(SoundType.EMPTY)
                .lightLevel(blockState -> 5)
        )
    );

    public static final Item GLITCH_FLUID_BUCKET = registerItem(
        "glitch_fluid_bucket",
        new BucketItem(
            GLITCH_FLUID,
            new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, LorroVelMod.id("glitch_fluid_bucket")))
                .craftRemainder(Items.BUCKET)
                .stacksTo(1)
        )
    );

    private static Block registerBlock(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, LorroVelMod.id(name), block);
    }

    private static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, LorroVelMod.id(name), item);
    }

    public static void initialize() {
        // Fluid registration happens via static fields
    }
}
