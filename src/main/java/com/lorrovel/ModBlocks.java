/*
 * Registers the mod's blocks, their items and their block entity types as static fields, so
 * everything runs when the class first loads, in field order. Most blocks go through
 * registerWithItem, which also makes a BlockItem. The vault, keypad, seal, portal and head blocks
 * go through register alone. The static block builds five corrupted wood kinds and fills the maps
 * that corruptedTreeBlock and isCorrupted read. initialize then adds both head blocks to the
 * vanilla skull block entity type.
 */
package com.lorrovel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import org.jspecify.annotations.Nullable;

/**
 * The mod's blocks, their block items and block entity types: Abyssite, the
 * corrupted ground and wood, the structure blocks, the Void portal and the
 * glitch head.
 */
public class ModBlocks {
    /**
     * Drops 3 to 7 experience, both ends included, when mined; hardness 3, blast resistance 9.
     */
    public static final Block ABYSSITE_ORE = registerWithItem("abyssite_ore",
        properties -> new DropExperienceBlock(UniformInt.of(3, 7), properties),
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.SAND)
            .instrument(NoteBlockInstrument.BASEDRUM)
            .requiresCorrectToolForDrops()
            .strength(3.0f, 9.0f));
    /**
     * Slower to mine than the plain ore (4.5) but with lower blast resistance (3.0).
     */
    public static final Block DEEPSLATE_ABYSSITE_ORE = registerWithItem("deepslate_abyssite_ore",
        properties -> new DropExperienceBlock(UniformInt.of(3, 7), properties),
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.DEEPSLATE)
            .instrument(NoteBlockInstrument.BASEDRUM)
            .requiresCorrectToolForDrops()
            .strength(4.5f, 3.0f)
            .sound(SoundType.DEEPSLATE));
    /** Storage block, and the frame of the Void portal. */
    public static final Block ABYSSITE_BLOCK = registerWithItem("abyssite_block", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .requiresCorrectToolForDrops()
            .strength(5.0f, 6.0f)
            .sound(SoundType.METAL));

    public static final Block CORRUPTED_GRASS_BLOCK = registerWithItem("corrupted_grass_block", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .strength(0.6f)
            .sound(SoundType.GRASS));
    public static final Block CORRUPTED_DIRT = registerWithItem("corrupted_dirt", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .strength(0.5f)
            .sound(SoundType.GRAVEL));
    /**
     * The only corrupted ground block that needs the right tool to drop.
     */
    public static final Block CORRUPTED_STONE = registerWithItem("corrupted_stone", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .instrument(NoteBlockInstrument.BASEDRUM)
            .requiresCorrectToolForDrops()
            .strength(1.5f, 6.0f));
    public static final Block CORRUPTED_SAND = registerWithItem("corrupted_sand", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .strength(0.5f)
            .sound(SoundType.SAND));

    /** Corrupted log and leaves of each vanilla wood kind of the void biomes, by kind. */
    public static final Map<String, Block> CORRUPTED_LOGS = new LinkedHashMap<>();
    /**
     * Linked maps keep the kinds in the order the static block adds them, oak first.
     */
    public static final Map<String, Block> CORRUPTED_LEAVES_BY_KIND = new LinkedHashMap<>();
    /** Vanilla log, wood, stripped log or wood, or leaves to its corrupted counterpart. */
    private static final Map<Block, Block> CORRUPTED_TREE = new HashMap<>();

    static {
        // Each call registers a log and a leaves block, each with an item, and maps the vanilla
        // blocks of that kind to them.
        corruptedKind("oak", Blocks.OAK_LOG, Blocks.OAK_WOOD, Blocks.STRIPPED_OAK_LOG, Blocks.STRIPPED_OAK_WOOD, Blocks.OAK_LEAVES);
        corruptedKind("birch", Blocks.BIRCH_LOG, Blocks.BIRCH_WOOD, Blocks.STRIPPED_BIRCH_LOG, Blocks.STRIPPED_BIRCH_WOOD, Blocks.BIRCH_LEAVES);
        corruptedKind("spruce", Blocks.SPRUCE_LOG, Blocks.SPRUCE_WOOD, Blocks.STRIPPED_SPRUCE_LOG, Blocks.STRIPPED_SPRUCE_WOOD, Blocks.SPRUCE_LEAVES);
        corruptedKind("dark_oak", Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_WOOD, Blocks.STRIPPED_DARK_OAK_LOG, Blocks.STRIPPED_DARK_OAK_WOOD, Blocks.DARK_OAK_LEAVES);
        corruptedKind("cherry", Blocks.CHERRY_LOG, Blocks.CHERRY_WOOD, Blocks.STRIPPED_CHERRY_LOG, Blocks.STRIPPED_CHERRY_WOOD, Blocks.CHERRY_LEAVES);
    }

    /** Fallbacks for logs and leaves of other kinds. */
    public static final Block CORRUPTED_LOG = CORRUPTED_LOGS.get("oak");
    /**
     * Both fallbacks read the oak entries, so they must stay below the static block; above it the
     * maps would be empty and these would be null.
     */
    public static final Block CORRUPTED_LEAVES = CORRUPTED_LEAVES_BY_KIND.get("oak");

    /**
     * Copies the vanilla deepslate tiles' properties and gets no item.
     */
    public static final Block CRUMBLING_DEEPSLATE_TILES = register("crumbling_deepslate_tiles", CrumblingTilesBlock::new,
        BlockBehaviour.Properties.ofLegacyCopy(Blocks.DEEPSLATE_TILES));

    /** The bunker vault's walls and door: only the keypad gets you in. */
    public static final Block VAULT_PLATING = register("vault_plating", Block::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(-1.0f, 3600000.0f)
            .noLootTable()
            .sound(SoundType.METAL));
    /**
     * Hardness -1 makes it unbreakable by hand, the huge resistance keeps explosions off it, and
     * PushReaction.BLOCK stops pistons from moving it.
     */
    public static final Block VAULT_DOOR = register("vault_door", VaultDoorBlock::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(-1.0f, 3600000.0f)
            .noLootTable()
            .noOcclusion()
            .pushReaction(PushReaction.BLOCK));

    /**
     * noOcclusion keeps it from hiding the faces of the blocks around it.
     */
    public static final Block KEYPAD = register("keypad", KeypadBlock::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(-1.0f, 3600000.0f)
            .noLootTable()
            .noOcclusion()
            .sound(SoundType.METAL));
    /**
     * The type accepts KEYPAD as its only block, so the KEYPAD field must be set before this line.
     */
    public static final BlockEntityType<KeypadBlockEntity> KEYPAD_ENTITY = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE, LorroVelMod.id("keypad"),
        new BlockEntityType<>(KeypadBlockEntity::new, Set.of(KEYPAD)));

    public static final Block STAR_SEAL = register("star_seal", StarSealBlock::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLACK)
            .strength(-1.0f, 3600000.0f)
            .noLootTable());
    public static final BlockEntityType<StarSealBlockEntity> STAR_SEAL_ENTITY = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE, LorroVelMod.id("star_seal"),
        new BlockEntityType<>(StarSealBlockEntity::new, Set.of(STAR_SEAL)));

    /**
     * No collision lets entities walk into it; it gives light level 15 in every state.
     */
    public static final Block VOID_PORTAL = register("void_portal", VoidPortalBlock::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLACK)
            .noCollision()
            .lightLevel(state -> 15)
            .strength(-1.0f, 3600000.0f)
            .noLootTable()
            .pushReaction(PushReaction.BLOCK));
    public static final BlockEntityType<VoidPortalBlockEntity> VOID_PORTAL_BLOCK_ENTITY = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE, LorroVelMod.id("void_portal"),
        new BlockEntityType<>(VoidPortalBlockEntity::new, Set.of(VOID_PORTAL)));

    /** The glitch's head; its item is {@link ModItems#GLITCH_HEAD}. */
    public static final Block GLITCH_HEAD = register("glitch_head",
        properties -> new SkullBlock(HeadKind.GLITCH, properties), headProperties());
    /**
     * Uses the floor head's loot table and name, so both forms drop and read the same.
     */
    public static final Block GLITCH_WALL_HEAD = register("glitch_wall_head",
        properties -> new WallSkullBlock(HeadKind.GLITCH, properties),
        headProperties()
            .overrideLootTable(GLITCH_HEAD.getLootTable())
            .overrideDescription(GLITCH_HEAD.getDescriptionId()));

    /** The mod's skull kinds. */
    public enum HeadKind implements SkullBlock.Type {
        GLITCH;

        HeadKind() {
            // Adds itself to the vanilla skull type map under its serialized name, so that name
            // resolves to this kind.
            SkullBlock.Type.TYPES.put(getSerializedName(), this);
        }

        @Override
        public String getSerializedName() {
            // GLITCH becomes "lorrovel_glitch"; Locale.ROOT keeps the lowercasing the same in
            // every locale.
            return "lorrovel_" + name().toLowerCase(Locale.ROOT);
        }
    }

    /** The corrupted counterpart of a vanilla log, wood, stripped log or wood, or leaves; else null. */
    public static @Nullable Block corruptedTreeBlock(Block block) {
        // Null for blocks outside the five kinds, such as a mangrove log.
        return CORRUPTED_TREE.get(block);
    }

    /** True for every corrupted block. */
    public static boolean isCorrupted(Block block) {
        // containsValue walks each map, checking the five kinds one by one.
        return block == CORRUPTED_GRASS_BLOCK || block == CORRUPTED_DIRT
            || block == CORRUPTED_STONE || block == CORRUPTED_SAND
            || CORRUPTED_LOGS.containsValue(block) || CORRUPTED_LEAVES_BY_KIND.containsValue(block);
    }

    public static void initialize() {
        // Without these the skull block entity type would not accept the new head blocks.
        BlockEntityTypes.SKULL.addValidBlock(GLITCH_HEAD);
        BlockEntityTypes.SKULL.addValidBlock(GLITCH_WALL_HEAD);
    }

    private static void corruptedKind(String kind, Block log, Block wood, Block strippedLog, Block strippedWood, Block leaves) {
        Block corruptedLog = registerWithItem("corrupted_" + kind + "_log", RotatedPillarBlock::new,
            Blocks.logProperties(MapColor.COLOR_PURPLE, MapColor.COLOR_PURPLE, SoundType.WOOD));
        // A plain block, not a leaves block: placed from its default state it never decays.
        Block corruptedLeaves = registerWithItem("corrupted_" + kind + "_leaves", Block::new,
            Blocks.leavesProperties(SoundType.GRASS).mapColor(MapColor.COLOR_PURPLE));
        // The two kind maps feed the fallbacks and isCorrupted; CORRUPTED_TREE feeds
        // corruptedTreeBlock.
        CORRUPTED_LOGS.put(kind, corruptedLog);
        CORRUPTED_LEAVES_BY_KIND.put(kind, corruptedLeaves);
        // Log, wood and both stripped forms all map to the same corrupted log.
        for (Block block : new Block[] {log, wood, strippedLog, strippedWood}) {
            CORRUPTED_TREE.put(block, corruptedLog);
        }
        CORRUPTED_TREE.put(leaves, corruptedLeaves);
    }

    private static BlockBehaviour.Properties headProperties() {
        return BlockBehaviour.Properties.of()
            .instrument(NoteBlockInstrument.CUSTOM_HEAD)
            .strength(1.0f)
            .pushReaction(PushReaction.DESTROY);
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, LorroVelMod.id(name));
        // The key goes onto the properties before the factory builds the block from them.
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    private static Block registerWithItem(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Block block = register(name, factory, properties);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, LorroVelMod.id(name));
        // useBlockDescriptionPrefix gives the item the block's name.
        BlockItem item = new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(key));
        // Links the block to this item in Item.BY_BLOCK, so lookups of the block's item find it.
        item.registerBlocks(Item.BY_BLOCK, item);
        Registry.register(BuiltInRegistries.ITEM, key, item);
        return block;
    }
}
