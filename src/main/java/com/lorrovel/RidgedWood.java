/*
 * Creates a full wood family of blocks, block items and two boat entity types, and registers each
 * one in the built-in registries as the static fields initialize. Fields initialize from top to
 * bottom, so each block, wood type or grower that a later field uses is declared above it. The
 * boat entities are the exception: they reach their items only through suppliers that run later.
 * Every block and item passes through registerBlock, registerBlockItem or registerItem, which
 * build a resource key and attach it to the properties before construction. initialize() then adds
 * fire spread values, dispenser behaviour and an axe-stripping listener that uses the STRIPPED
 * map.
 */
package com.lorrovel;

import static com.lorrovel.LorroVelMod.id;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.object.builder.v1.block.type.BlockSetTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.block.type.WoodTypeBuilder;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.dispenser.BoatDispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.boat.ChestBoat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TintedParticleLeavesBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;
import net.minecraft.world.phys.AABB;

public class RidgedWood
{
    /**
     * Copies oak's set type and registers it under the id "ridged". WOOD_TYPE on the next line
     * takes this instance, so the order of these two fields must stay as it is.
     */
    public static final BlockSetType SET_TYPE = BlockSetTypeBuilder.copyOf(BlockSetType.OAK).register(id("ridged"));
    public static final WoodType WOOD_TYPE = WoodTypeBuilder.copyOf(WoodType.OAK).register(id("ridged"), SET_TYPE);
    public static final ResourceKey<Feature> TREE = ResourceKey.create(Registries.FEATURE, id("ridged_tree"));
    /**
     * The grower stores TREE only as a ResourceKey. The feature is found by that key elsewhere,
     * and nothing in this class defines it.
     */
    public static final TreeGrower TREE_GROWER = new TreeGrower("lorrovel:ridged", WeightedList.of(TREE), WeightedList.of(), WeightedList.of(), TREE);
    /**
     * WOOD_COLOR colours cut or stripped surfaces on the map. BARK_COLOR colours bark-covered
     * faces.
     */
    private static final MapColor WOOD_COLOR = MapColor.COLOR_BLACK;
    private static final MapColor BARK_COLOR = MapColor.COLOR_LIGHT_GRAY;
    /**
     * strength(2f, 3f) sets destroy time 2 and explosion resistance 3. The fence and shelf below
     * use the same pair.
     */
    public static final Block PLANKS =
        registerBlock("ridged_planks", Block::new, BlockBehaviour
            .Properties.of()
            .mapColor(WOOD_COLOR)
            .instrument(NoteBlockInstrument.BASS)
            .strength(2f, 3f)
            .sound(SoundType.WOOD)
            .ignitedByLava());
    /**
     * logProperties takes the top colour and then the side colour. The unstripped log gets bark on
     * its sides, while the stripped log uses WOOD_COLOR for both.
     */
    public static final Block LOG =
        registerBlock("ridged_log", RotatedPillarBlock::new, Blocks.logProperties(WOOD_COLOR, BARK_COLOR, SoundType.WOOD));
    public static final Block STRIPPED_LOG =
        registerBlock("stripped_ridged_log", RotatedPillarBlock::new, Blocks.logProperties(WOOD_COLOR, WOOD_COLOR, SoundType.WOOD));
    /**
     * With one argument, strength(2) sets destroy time and explosion resistance both to 2.
     */
    public static final Block WOOD =
        registerBlock("ridged_wood", RotatedPillarBlock::new, BlockBehaviour
            .Properties.of()
            .mapColor(BARK_COLOR)
            .instrument(NoteBlockInstrument.BASS)
            .strength(2)
            .sound(SoundType.WOOD)
            .ignitedByLava());
    public static final Block STRIPPED_WOOD =
        registerBlock("stripped_ridged_wood", RotatedPillarBlock::new, BlockBehaviour
            .Properties.of()
            .mapColor(WOOD_COLOR)
            .instrument(NoteBlockInstrument.BASS)
            .strength(2)
            .sound(SoundType.WOOD)
            .ignitedByLava());
    public static final Block LEAVES =
        registerBlock(
            "ridged_leaves", properties -> new TintedParticleLeavesBlock(.01f, properties), Blocks.leavesProperties(SoundType.GRASS).mapColor(MapColor.SNOW));
    /**
     * TREE_GROWER must already be set when this factory runs, because the sapling keeps the
     * instance it is given. PushReaction.POPPED makes a piston push break the sapling instead of
     * moving it.
     */
    public static final Block SAPLING =
        registerBlock(
            "ridged_sapling",
            properties -> new SaplingBlock(TREE_GROWER, properties),
            BlockBehaviour
                .Properties.of()
                .mapColor(MapColor.SNOW)
                .noCollision()
                .randomTicks()
                .instabreak()
                .sound(SoundType.GRASS)
                .pushReaction(PushReaction.POPPED));
    /**
     * The pot holds SAPLING as its content, so SAPLING has to be declared above this field.
     */
    public static final Block POTTED_SAPLING =
        registerBlock(
            "potted_ridged_sapling",
            properties -> new FlowerPotBlock(SAPLING, properties),
            Blocks.flowerPotProperties());
    /**
     * ofLegacyCopy starts from the planks' settings. The view-blocking test is then replaced so
     * that only the real occlusion boxes of the partial shape count against the camera's near
     * plane.
     */
    public static final Block STAIRS =
        registerBlock(
            "ridged_stairs",
            properties -> new StairBlock(PLANKS.defaultBlockState(), properties),
            BlockBehaviour.Properties.ofLegacyCopy(PLANKS).isViewBlocking(RidgedWood::nearPlaneIntersectsOutline));
    public static final Block SLAB =
        registerBlock(
            "ridged_slab",
            SlabBlock::new,
            BlockBehaviour.Properties.ofLegacyCopy(PLANKS).isViewBlocking(RidgedWood::nearPlaneIntersectsOutline));
    public static final Block FENCE =
        registerBlock(
            "ridged_fence",
            FenceBlock::new,
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2f, 3f)
                .ignitedByLava()
                .sound(SoundType.WOOD));
    public static final Block FENCE_GATE =
        registerBlock(
            "ridged_fence_gate",
            properties -> new FenceGateBlock(WOOD_TYPE, properties),
            BlockBehaviour.Properties.of().mapColor(WOOD_COLOR).forceSolidOn().instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).ignitedByLava());
    /**
     * noOcclusion stops the door from hiding the faces of neighbouring blocks.
     */
    public static final Block DOOR =
        registerBlock(
            "ridged_door",
            properties -> new DoorBlock(SET_TYPE, properties),
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .instrument(NoteBlockInstrument.BASS)
                .strength(3.0F)
                .noOcclusion()
                .ignitedByLava()
                .pushReaction(PushReaction.POPPED));
    /**
     * The spawn predicate returns false for every entity type, so no mob can spawn on top of this
     * trapdoor.
     */
    public static final Block TRAPDOOR =
        registerBlock(
            "ridged_trapdoor",
            properties -> new TrapDoorBlock(SET_TYPE, properties),
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .instrument(NoteBlockInstrument.BASS)
                .strength(3.0F)
                .noOcclusion()
                .isValidSpawn((state, level, pos, type) -> false)
                .ignitedByLava());
    /**
     * 30 is the number of ticks the button stays pressed after it is used.
     */
    public static final Block BUTTON =
        registerBlock(
            "ridged_button",
            properties -> new ButtonBlock(SET_TYPE, 30, properties),
            Blocks.buttonProperties());
    public static final Block PRESSURE_PLATE =
        registerBlock(
            "ridged_pressure_plate",
            properties -> new PressurePlateBlock(SET_TYPE, properties),
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .forceSolidOn()
                .instrument(NoteBlockInstrument.BASS)
                .noCollision()
                .strength(0.5F)
                .ignitedByLava()
                .pushReaction(PushReaction.POPPED));
    public static final Block SIGN =
        registerBlock(
            "ridged_sign",
            properties -> new StandingSignBlock(WOOD_TYPE, properties),
            signProperties());
    /**
     * The wall sign takes its loot table and description id from SIGN. Breaking either sign
     * therefore drops the same loot, and both show the same name. SIGN must be initialized first.
     */
    public static final Block WALL_SIGN =
        registerBlock(
            "ridged_wall_sign",
            properties -> new WallSignBlock(WOOD_TYPE, properties),
            signProperties()
                .overrideLootTable(SIGN.getLootTable())
                .overrideDescription(SIGN.getDescriptionId()));
    public static final Block HANGING_SIGN =
        registerBlock(
            "ridged_hanging_sign",
            properties -> new CeilingHangingSignBlock(WOOD_TYPE, properties),
            signProperties());
    /**
     * The same pattern as WALL_SIGN: the wall hanging sign inherits drops and name from
     * HANGING_SIGN.
     */
    public static final Block WALL_HANGING_SIGN =
        registerBlock(
            "ridged_wall_hanging_sign",
            properties -> new WallHangingSignBlock(WOOD_TYPE, properties),
            signProperties()
                .overrideLootTable(HANGING_SIGN.getLootTable())
                .overrideDescription(HANGING_SIGN.getDescriptionId()));
    public static final Block SHELF =
        registerBlock(
            "ridged_shelf",
            ShelfBlock::new,
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .instrument(NoteBlockInstrument.BASS)
                .sound(SoundType.SHELF)
                .ignitedByLava()
                .strength(2f, 3f));

    /**
     * Adds the new blocks to the valid-block sets of the vanilla sign, hanging-sign and shelf
     * block entity types, so those types accept block entities at these blocks. This static block
     * runs after the block fields above it because static initialization follows source order.
     */
    static
    {
        BlockEntityTypes.SIGN.addValidBlock(SIGN);
        BlockEntityTypes.SIGN.addValidBlock(WALL_SIGN);
        BlockEntityTypes.HANGING_SIGN.addValidBlock(HANGING_SIGN);
        BlockEntityTypes.HANGING_SIGN.addValidBlock(WALL_HANGING_SIGN);
        BlockEntityTypes.SHELF.addValidBlock(SHELF);
    }

    private static final ResourceKey<EntityType<?>> BOAT_KEY =
        ResourceKey.create(Registries.ENTITY_TYPE, id("ridged_boat"));
    /**
     * The factory reads BOAT_ITEM inside a supplier. The item field is assigned further down, so
     * reading it here directly would capture null. The width is 1 + 3/8 = 1.375 and the height is
     * 0.5625.
     */
    public static final EntityType<Boat> BOAT =
        Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            BOAT_KEY,
            EntityType.Builder.<Boat>of(
                (type, level) -> new Boat(type, level, () -> RidgedWood.BOAT_ITEM),
                MobCategory.MISC)
                .noLootTable()
                .sized(1f + 3f/8f, 0.5625f)
                .eyeHeight(0.5625f)
                .clientTrackingRange(10)
                .build(BOAT_KEY));
    private static final ResourceKey<EntityType<?>> CHEST_BOAT_KEY =
        ResourceKey.create(Registries.ENTITY_TYPE, id("ridged_chest_boat"));
    /**
     * Built the same way as BOAT. The supplier delays the read of CHEST_BOAT_ITEM until a chest
     * boat is actually constructed.
     */
    public static final EntityType<ChestBoat> CHEST_BOAT =
        Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            CHEST_BOAT_KEY,
            EntityType.Builder.<ChestBoat>of(
                (type, level) -> new ChestBoat(type, level, () -> RidgedWood.CHEST_BOAT_ITEM),
                MobCategory.MISC)
                .noLootTable()
                .sized(1f + 3f/8f, 0.5625f)
                .eyeHeight(0.5625f)
                .clientTrackingRange(10)
                .build(CHEST_BOAT_KEY));
    /**
     * Each fuel(...) call names a burn-time provider key. Furnaces resolve that key into a
     * duration later, so no tick count is stored here.
     */
    public static final Item PLANKS_ITEM =
        registerBlockItem(PLANKS, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item LOG_ITEM =
        registerBlockItem(LOG, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item STRIPPED_LOG_ITEM =
        registerBlockItem(STRIPPED_LOG, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item WOOD_ITEM =
        registerBlockItem(WOOD, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item STRIPPED_WOOD_ITEM =
        registerBlockItem(STRIPPED_WOOD, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item LEAVES_ITEM =
        registerBlockItem(LEAVES, new Item.Properties().compostable(ContextIntProviders.COMPOSTABLE_LOW));
    /**
     * The sapling can be composted and also burns as fuel, using the dry-plant burn time rather
     * than a wood one.
     */
    public static final Item SAPLING_ITEM =
        registerBlockItem(SAPLING, new Item.Properties().compostable(ContextIntProviders.COMPOSTABLE_LOW).cookingFuel(ContextIntProviders.COOKING_TIME_DRY_PLANTS));
    public static final Item STAIRS_ITEM =
        registerBlockItem(STAIRS, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item SLAB_ITEM =
        registerBlockItem(SLAB, fuel(ContextIntProviders.COOKING_TIME_WOOD_SLABS));
    public static final Item FENCE_ITEM =
        registerBlockItem(FENCE, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item FENCE_GATE_ITEM =
        registerBlockItem(FENCE_GATE, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    /**
     * DoubleHighBlockItem places both halves of the two-block-tall door.
     */
    public static final Item DOOR_ITEM =
        registerBlockItem(DOOR, DoubleHighBlockItem::new, fuel(ContextIntProviders.COOKING_TIME_WOOD_ITEMS_LARGE));
    public static final Item TRAPDOOR_ITEM =
        registerBlockItem(TRAPDOOR, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    public static final Item BUTTON_ITEM =
        registerBlockItem(BUTTON, fuel(ContextIntProviders.COOKING_TIME_WOOD_ITEMS_EXTRA_SMALL));
    public static final Item PRESSURE_PLATE_ITEM =
        registerBlockItem(PRESSURE_PLATE, fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS));
    /**
     * StandingAndWallBlockItem picks between SIGN and WALL_SIGN depending on the face the player
     * clicks. The sign stacks to 16 and carries the signText component.
     */
    public static final Item SIGN_ITEM =
        registerBlockItem(
            SIGN,
            (block, properties) -> new StandingAndWallBlockItem(block, WALL_SIGN, Direction.DOWN, properties),
            fuel(ContextIntProviders.COOKING_TIME_WOOD_ITEMS_LARGE)
                .stacksTo(16)
                .signText());
    public static final Item HANGING_SIGN_ITEM =
        registerBlockItem(
            HANGING_SIGN,
            (block, properties) -> new HangingSignItem(block, WALL_HANGING_SIGN, properties),
            fuel(ContextIntProviders.COOKING_TIME_HANGING_SIGNS)
                .stacksTo(16)
                .signText());
    /**
     * The shelf item starts with an empty container component, so a freshly created stack holds no
     * stored items.
     */
    public static final Item SHELF_ITEM =
        registerBlockItem(
            SHELF,
            fuel(ContextIntProviders.COOKING_TIME_WOOD_BLOCKS).component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    /**
     * Boat items have no block, so they go straight to registerItem with their own name. Each one
     * stacks to 1.
     */
    public static final Item BOAT_ITEM =
        registerItem("ridged_boat", properties -> new BoatItem(BOAT, properties), fuel(ContextIntProviders.COOKING_TIME_BOATS).stacksTo(1));
    public static final Item CHEST_BOAT_ITEM =
        registerItem("ridged_chest_boat", properties -> new BoatItem(CHEST_BOAT, properties), fuel(ContextIntProviders.COOKING_TIME_BOATS).stacksTo(1));
    /**
     * Maps each strippable block to its stripped form. Only these two pairs exist, so any other
     * clicked block looks up null and the stripping listener passes.
     */
    private static final Map<Block, Block> STRIPPED =
        Map.of(
            LOG, STRIPPED_LOG,
            WOOD, STRIPPED_WOOD);

    /**
     * True for logs, wood and leaves, stripped or not. Planks, saplings and every crafted block
     * give false.
     */
    public static boolean isTreeBlock(BlockState state)
    {
        return
            state.is(LOG)
            || state.is(WOOD)
            || state.is(STRIPPED_LOG)
            || state.is(STRIPPED_WOOD)
            || state.is(LEAVES);
    }

    /**
     * For each block, FlammableBlockRegistry.add takes a burn chance and then a spread chance.
     * Leaves at 30/60 catch and spread fire far more readily than logs at 5/5.
     */
    public static void initialize()
    {
        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();
        for(Block block : new Block[] {PLANKS, SLAB, STAIRS, FENCE, FENCE_GATE})
        {
            fire.add(block, 5, 20);
        }
        for(Block block : new Block[] {LOG, WOOD, STRIPPED_LOG, STRIPPED_WOOD})
        {
            fire.add(block, 5, 5);
        }
        fire.add(LEAVES, 30, 60);
        fire.add(SHELF, 30, 20);
        // A dispenser holding either boat item spawns the matching entity type instead of dropping
        // the item.
        DispenserBlock.registerBehavior(BOAT_ITEM, new BoatDispenseItemBehavior(BOAT));
        DispenserBlock.registerBehavior(CHEST_BOAT_ITEM, new BoatDispenseItemBehavior(CHEST_BOAT));
        registerStripping();
    }

    /**
     * Adds a global block-use listener. It returns PASS in every case it does not handle, so
     * normal interaction continues for any other block or held item.
     */
    private static void registerStripping()
    {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            ItemStack stack = player.getItemInHand(hand);
            BlockPos pos = hit.getBlockPos();
            BlockState clicked = level.getBlockState(pos);
            Block stripped = STRIPPED.get(clicked.getBlock());
            if(stripped != null && stack.is(ItemTags.AXES) && player.mayBuild())
            {
                // If the main hand holds the axe, the off hand holds an item with BLOCKS_ATTACKS,
                // and the player is not sneaking, the listener passes and leaves the use to that
                // off-hand item.
                if(
                    hand == InteractionHand.MAIN_HAND
                    && player.getOffhandItem().has(DataComponents.BLOCKS_ATTACKS)
                    && !player.isSecondaryUseActive())
                {
                    return InteractionResult.PASS;
                }
                // Only the server changes the world. The client still returns SUCCESS below, so
                // the hand swings right away without waiting for the server.
                if(!level.isClientSide())
                {
                    // withPropertiesOf copies the shared state properties onto the stripped block.
                    // A log lying along the X axis therefore stays along X after stripping.
                    BlockState result = stripped.withPropertiesOf(clicked);
                    if(player instanceof ServerPlayer serverPlayer)
                    {
                        CriteriaTriggers.ITEM_USED_ON_BLOCK.trigger(serverPlayer, pos, stack);
                    }
                    // The flags combine three effects: neighbours are notified, clients get the
                    // change, and the update is rendered immediately.
                    level.setBlock(pos, result, Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS | Block.UPDATE_IMMEDIATE);
                    // Passing null as the player makes the sound reach everyone nearby, including
                    // the player who did the stripping.
                    level.playSound(null, pos, SoundEvents.AXE_STRIP.value(), SoundSource.BLOCKS, 1.0f, 1.0f);
                    level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, result));
                    // Costs the axe one point of durability, charged to the slot of the hand in
                    // use. The item breaks if that point was its last.
                    stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                }
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
    }

    /**
     * Returns a new Properties object on every call. The four sign blocks each get their own
     * builder, and their loot and description overrides don't leak into one another.
     */
    private static BlockBehaviour.Properties signProperties()
    {
        return
            BlockBehaviour
                .Properties
                .of()
                .mapColor(WOOD_COLOR)
                .forceSolidOn()
                .instrument(NoteBlockInstrument.BASS)
                .noCollision()
                .strength(1)
                .ignitedByLava();
    }

    /**
     * Moves each occlusion box from block-local coordinates to the world position and returns true
     * at the first one that touches the near plane. For example, a bottom slab's box
     * (0,0,0)-(1,0.5,1) at (10,64,10) becomes (10,64,10)-(11,64.5,11). An empty occlusion shape
     * gives no boxes, so the result is false.
     */
    private static boolean nearPlaneIntersectsOutline(BlockState state, BlockGetter level, BlockPos pos, AABB nearPlane)
    {
        for(AABB box : state.getOcclusionShape().toAabbs())
        {
            if(box.move(pos).intersects(nearPlane))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared starting point for item properties whose only extra setting is a burn-time provider.
     * Callers chain further settings onto the returned object.
     */
    private static Item.Properties fuel(ResourceKey<ContextIntProvider> burnTime)
    {
        return new Item.Properties().cookingFuel(burnTime);
    }

    /**
     * Builds the block key from name through id and sets it on the properties before calling the
     * factory, so the block is constructed already knowing its id. Returns the instance that was
     * registered.
     */
    private static Block registerBlock(
        String name,
        Function<BlockBehaviour.Properties, Block> factory,
        BlockBehaviour.Properties properties)
    {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    /**
     * Shorthand for a plain BlockItem, used by most blocks in this family.
     */
    private static Item registerBlockItem(Block block, Item.Properties properties)
    {
        return registerBlockItem(block, BlockItem::new, properties);
    }

    /**
     * Takes the item name from the block's registry path, so each item shares its block's id. This
     * only works after the block has been registered. useBlockDescriptionPrefix makes the item
     * reuse the block's translation key, and registerBlocks fills Item.BY_BLOCK so that a lookup
     * from block to item finds this item.
     */
    private static Item registerBlockItem(
        Block block,
        BiFunction<Block, Item.Properties, Item> factory,
        Item.Properties properties)
    {
        Item item =
            registerItem(
                BuiltInRegistries.BLOCK.getKey(block).getPath(),
                itemProperties -> factory.apply(block, itemProperties),
                properties.useBlockDescriptionPrefix());
        if(item instanceof BlockItem blockItem)
        {
            blockItem.registerBlocks(Item.BY_BLOCK, item);
        }
        return item;
    }

    /**
     * Does for items what registerBlock does for blocks: it builds the key, sets it on the
     * properties, constructs the item through the factory and registers it.
     */
    private static Item registerItem(
        String name,
        Function<Item.Properties, Item> factory,
        Item.Properties properties)
    {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
