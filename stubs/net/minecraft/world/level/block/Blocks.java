// Stand-in for Minecraft's Blocks: the real game is not available here.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod names, each registered as "minecraft:<name>". */
public final class Blocks {
    public static final Block AIR = register("air", AirBlock::new,
            Properties.of().replaceable().noCollision().noLootTable().air());
    public static final Block STONE = register("stone", stone(1.5F, 6.0F));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block COARSE_DIRT = register("coarse_dirt", Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block PODZOL = register("podzol", Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block ROOTED_DIRT = register("rooted_dirt", Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block MUD = register("mud", Properties.of().strength(0.5F));
    public static final Block PACKED_MUD = register("packed_mud", Properties.of().strength(1.0F, 3.0F));
    public static final Block MUD_BRICKS = register("mud_bricks", stone(1.5F, 3.0F));
    public static final Block MUD_BRICK_SLAB = register("mud_brick_slab", SlabBlock::new, stone(1.5F, 3.0F));
    public static final Block CLAY = register("clay", Properties.of().strength(0.6F));
    /**
     * Sand, red sand and gravel are plain blocks here and so never fall, unlike Minecraft, where
     * they are falling blocks.
     */
    public static final Block SAND = register("sand", Properties.of().strength(0.5F));
    public static final Block RED_SAND = register("red_sand", Properties.of().strength(0.5F));
    public static final Block GRAVEL = register("gravel", Properties.of().strength(0.6F));
    public static final Block BEDROCK = register("bedrock", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block COBBLESTONE = register("cobblestone", stone(2.0F, 6.0F));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", stone(2.0F, 6.0F));
    public static final Block STONE_BRICKS = register("stone_bricks", stone(1.5F, 6.0F));
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks", stone(1.5F, 6.0F));
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", stone(1.5F, 6.0F));
    public static final Block SMOOTH_STONE = register("smooth_stone", stone(2.0F, 6.0F));
    public static final Block SMOOTH_STONE_SLAB = register("smooth_stone_slab", SlabBlock::new, stone(2.0F, 6.0F));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", stone(1.5F, 6.0F));
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", stone(2.0F, 6.0F));
    public static final Block DEEPSLATE = register("deepslate", stone(3.0F, 6.0F));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", stone(3.5F, 6.0F));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", stone(3.5F, 6.0F));
    public static final Block POLISHED_DEEPSLATE_STAIRS = register("polished_deepslate_stairs",
            p -> new StairBlock(POLISHED_DEEPSLATE.defaultBlockState(), p), stone(3.5F, 6.0F));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", stone(3.5F, 6.0F));
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", stone(3.5F, 6.0F));
    public static final Block DEEPSLATE_BRICK_STAIRS = register("deepslate_brick_stairs",
            p -> new StairBlock(DEEPSLATE_BRICKS.defaultBlockState(), p), stone(3.5F, 6.0F));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", stone(3.5F, 6.0F));
    public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", stone(3.5F, 6.0F));
    public static final Block DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs",
            p -> new StairBlock(DEEPSLATE_TILES.defaultBlockState(), p), stone(3.5F, 6.0F));
    public static final Block CHISELED_DEEPSLATE = register("chiseled_deepslate", stone(3.5F, 6.0F));
    public static final Block BLACKSTONE = register("blackstone", stone(1.5F, 6.0F));
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone", stone(1.5F, 6.0F));
    public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", stone(2.0F, 6.0F));
    public static final Block CHISELED_POLISHED_BLACKSTONE = register("chiseled_polished_blackstone", stone(1.5F, 6.0F));
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", stone(1.5F, 6.0F));
    public static final Block CRACKED_POLISHED_BLACKSTONE_BRICKS =
            register("cracked_polished_blackstone_bricks", stone(1.5F, 6.0F));
    public static final Block POLISHED_BLACKSTONE_BRICK_SLAB =
            register("polished_blackstone_brick_slab", SlabBlock::new, stone(2.0F, 6.0F));
    public static final Block POLISHED_BLACKSTONE_BUTTON = register("polished_blackstone_button",
            p -> new ButtonBlock(BlockSetType.POLISHED_BLACKSTONE, 20, p), buttonProperties());
    public static final Block POLISHED_BLACKSTONE_PRESSURE_PLATE = register("polished_blackstone_pressure_plate",
            p -> new PressurePlateBlock(BlockSetType.POLISHED_BLACKSTONE, p),
            Properties.of().forceSolidOn().noCollision().strength(0.5F).pushReaction(PushReaction.POPPED));
    public static final Block STONE_PRESSURE_PLATE = register("stone_pressure_plate",
            p -> new PressurePlateBlock(BlockSetType.STONE, p),
            Properties.of().forceSolidOn().noCollision().strength(0.5F).pushReaction(PushReaction.POPPED));
    public static final Block NETHERRACK = register("netherrack", stone(0.4F, 0.4F));
    public static final Block MAGMA_BLOCK = register("magma_block", stone(0.5F, 0.5F).lightLevel(state -> 3));
    public static final Block OBSIDIAN = register("obsidian", stone(50.0F, 1200.0F));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", stone(50.0F, 1200.0F).lightLevel(state -> 10));
    public static final Block TERRACOTTA = register("terracotta", stone(1.25F, 4.2F));
    public static final Block PRISMARINE_BRICKS = register("prismarine_bricks", stone(1.5F, 6.0F));
    public static final Block PACKED_ICE = register("packed_ice", Properties.of().strength(0.5F).friction(0.98F));
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", stone(1.5F, 1.0F));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", SpeleothemBlock::new,
            Properties.of().noOcclusion().strength(1.5F, 3.0F).dynamicShape());
    public static final Block AMETHYST_BLOCK = register("amethyst_block", Properties.of().strength(1.5F).requiresCorrectToolForDrops());
    /**
     * Random ticks are on, but as a plain block it grows nothing, unlike Minecraft's budding
     * amethyst, which grows clusters on its faces.
     */
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", Properties.of().strength(1.5F).randomTicks());
    public static final Block CALCITE = register("calcite", stone(0.75F, 0.75F));
    public static final Block SMOOTH_BASALT = register("smooth_basalt", stone(1.25F, 4.2F));
    public static final Block DIAMOND_ORE = register("diamond_ore", stone(3.0F, 3.0F));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", stone(4.5F, 3.0F));
    public static final Block END_STONE = register("end_stone", stone(3.0F, 9.0F));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", AmethystClusterBlock::new,
            Properties.of().forceSolidOn().noOcclusion().strength(1.5F).lightLevel(state -> 5));
    public static final Block TINTED_GLASS = register("tinted_glass", Properties.of().noOcclusion().strength(0.3F));
    public static final Block COAL_BLOCK = register("coal_block", stone(5.0F, 6.0F));
    public static final Block IRON_BLOCK = register("iron_block", stone(5.0F, 6.0F));
    public static final Block GOLD_BLOCK = register("gold_block", stone(3.0F, 6.0F));
    public static final Block LAPIS_BLOCK = register("lapis_block", stone(3.0F, 3.0F));
    public static final Block IRON_BARS = register("iron_bars", IronBarsBlock::new, stone(5.0F, 6.0F).noOcclusion());
    public static final Block COBWEB = register("cobweb", Properties.of().noCollision().strength(4.0F));
    /**
     * TNT is a plain block here with no way to be primed, unlike Minecraft's TntBlock.
     */
    public static final Block TNT = register("tnt", Properties.of().instabreak().ignitedByLava());
    public static final Block BOOKSHELF = register("bookshelf", Properties.of().strength(1.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block CHISELED_BOOKSHELF = register("chiseled_bookshelf", ChiseledBookShelfBlock::new,
            Properties.of().strength(1.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block NOTE_BLOCK = register("note_block", Properties.of().sound(SoundType.WOOD).strength(0.8F).ignitedByLava());
    public static final Block JUKEBOX = register("jukebox", Properties.of().strength(2.0F, 6.0F));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table",
            Properties.of().instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block CAULDRON = register("cauldron", stone(2.0F, 2.0F).noOcclusion());
    public static final Block BREWING_STAND = register("brewing_stand", Properties.of().strength(0.5F).lightLevel(state -> 1).noOcclusion());
    public static final Block BLAST_FURNACE = register("blast_furnace", BlastFurnaceBlock::new, stone(3.5F, 3.5F));
    public static final Block BARREL = register("barrel", BarrelBlock::new, Properties.of().strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new, stone(3.5F, 3.5F));
    public static final Block LECTERN = register("lectern", LecternBlock::new, Properties.of().strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block SPAWNER = register("spawner", SpawnerBlock::new, stone(5.0F, 5.0F).noOcclusion());
    public static final Block LADDER = register("ladder", LadderBlock::new, Properties.of().forceSolidOn().strength(0.4F).noOcclusion());
    public static final Block TORCH = register("torch", Properties.of().noCollision().instabreak().lightLevel(state -> 14)
            .sound(SoundType.WOOD).pushReaction(PushReaction.POPPED));
    public static final Block WALL_TORCH = register("wall_torch", WallTorchBlock::new, Properties.of().noCollision()
            .instabreak().lightLevel(state -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.POPPED));
    /**
     * Both redstone torches here only give light level 7 and no signal: the standing one is a
     * plain block and the wall one a WallTorchBlock, while Minecraft uses redstone torch classes
     * that power neighbours and switch off.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", Properties.of().noCollision().instabreak()
            .lightLevel(state -> 7).sound(SoundType.WOOD).pushReaction(PushReaction.POPPED));
    public static final Block REDSTONE_WALL_TORCH = register("redstone_wall_torch", WallTorchBlock::new, Properties.of()
            .noCollision().instabreak().lightLevel(state -> 7).sound(SoundType.WOOD).pushReaction(PushReaction.POPPED));
    /**
     * Fire is a plain block here, so it never spreads, burns out or hurts entities, unlike
     * Minecraft's FireBlock.
     */
    public static final Block FIRE = register("fire", Properties.of().replaceable().noCollision().instabreak()
            .lightLevel(state -> 15).noLootTable());
    public static final Block REDSTONE_LAMP = register("redstone_lamp", Properties.of().strength(0.3F));
    public static final Block SOUL_LANTERN = register("soul_lantern", LanternBlock::new,
            Properties.of().forceSolidOn().strength(3.5F).lightLevel(state -> 10).noOcclusion().pushReaction(PushReaction.POPPED));
    public static final Block TRIPWIRE = register("tripwire", TripWireBlock::new,
            Properties.of().noCollision().pushReaction(PushReaction.POPPED));
    public static final Block TRIPWIRE_HOOK = register("tripwire_hook", TripWireHookBlock::new,
            Properties.of().noCollision().pushReaction(PushReaction.POPPED));
    public static final Block OAK_PLANKS = register("oak_planks", Properties.of().instrument(NoteBlockInstrument.BASS)
            .strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block OAK_DOOR = register("oak_door", p -> new DoorBlock(BlockSetType.OAK, p), Properties.of()
            .instrument(NoteBlockInstrument.BASS).strength(3.0F).noOcclusion().ignitedByLava().pushReaction(PushReaction.POPPED));
    public static final Block OAK_SIGN = register("oak_sign", p -> new StandingSignBlock(WoodType.OAK, p),
            Properties.of().forceSolidOn().instrument(NoteBlockInstrument.BASS).noCollision().strength(1.0F).ignitedByLava());
    public static final Block SPRUCE_STAIRS = register("spruce_stairs", p -> new StairBlock(planks().defaultBlockState(), p),
            Properties.of().instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block SPRUCE_SLAB = register("spruce_slab", SlabBlock::new,
            Properties.of().instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block SPRUCE_TRAPDOOR = register("spruce_trapdoor", p -> new TrapDoorBlock(BlockSetType.SPRUCE, p),
            Properties.of().instrument(NoteBlockInstrument.BASS).strength(3.0F).noOcclusion().ignitedByLava());
    public static final Block POTTED_DEAD_BUSH = register("potted_dead_bush", p -> new FlowerPotBlock(deadBush(), p),
            flowerPotProperties());
    public static final CopperSet<Block> CUT_COPPER = new CopperSet<>("cut_copper", name -> register(name, stone(3.0F, 6.0F)));
    public static final CopperSet<Block> COPPER_GRATE = new CopperSet<>("copper_grate",
            name -> register(name, stone(3.0F, 6.0F).noOcclusion()));
    public static final CopperSet<CopperBulbBlock> COPPER_BULB = new CopperSet<>("copper_bulb",
            name -> register(name, CopperBulbBlock::new, stone(3.0F, 6.0F)));
    public static final CopperSet<LanternBlock> COPPER_LANTERN = new CopperSet<>("copper_lantern",
            name -> register(name, LanternBlock::new, Properties.of().forceSolidOn().strength(3.5F)
                    .lightLevel(state -> 15).noOcclusion().pushReaction(PushReaction.POPPED)));
    public static final CopperSet<Block> LIGHTNING_ROD = new CopperSet<>("lightning_rod",
            name -> register(name, stone(3.0F, 6.0F).noOcclusion()));
    public static final ColorSet<Block> CONCRETE = new ColorSet<>(color -> register(colored(color, "concrete"), stone(1.8F, 1.8F)));
    public static final ColorSet<Block> DYED_TERRACOTTA = new ColorSet<>(color -> register(colored(color, "terracotta"),
            stone(1.25F, 4.2F)));
    public static final ColorSet<Block> CARPET = new ColorSet<>(color -> register(colored(color, "carpet"),
            Properties.of().strength(0.1F).ignitedByLava()));
    public static final ColorSet<IronBarsBlock> STAINED_GLASS_PANE = new ColorSet<>(color -> register(
            colored(color, "stained_glass_pane"), IronBarsBlock::new, Properties.of().strength(0.3F).noOcclusion()));
    public static final ColorSet<BedBlock> BED = new ColorSet<>(color -> register(colored(color, "bed"),
            p -> new BedBlock(color, p), Properties.of().strength(0.2F).noOcclusion().ignitedByLava()
                    .pushReaction(PushReaction.POPPED)));
    public static final Block OAK_LOG = log("oak_log");
    public static final Block OAK_WOOD = log("oak_wood");
    public static final Block STRIPPED_OAK_LOG = log("stripped_oak_log");
    public static final Block STRIPPED_OAK_WOOD = log("stripped_oak_wood");
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block BIRCH_LOG = log("birch_log");
    public static final Block BIRCH_WOOD = log("birch_wood");
    public static final Block STRIPPED_BIRCH_LOG = log("stripped_birch_log");
    public static final Block STRIPPED_BIRCH_WOOD = log("stripped_birch_wood");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block SPRUCE_LOG = log("spruce_log");
    public static final Block SPRUCE_WOOD = log("spruce_wood");
    public static final Block STRIPPED_SPRUCE_LOG = log("stripped_spruce_log");
    public static final Block STRIPPED_SPRUCE_WOOD = log("stripped_spruce_wood");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Block DARK_OAK_LOG = log("dark_oak_log");
    public static final Block DARK_OAK_WOOD = log("dark_oak_wood");
    public static final Block STRIPPED_DARK_OAK_LOG = log("stripped_dark_oak_log");
    public static final Block STRIPPED_DARK_OAK_WOOD = log("stripped_dark_oak_wood");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block CHERRY_LOG = log("cherry_log");
    public static final Block CHERRY_WOOD = log("cherry_wood");
    public static final Block STRIPPED_CHERRY_LOG = log("stripped_cherry_log");
    public static final Block STRIPPED_CHERRY_WOOD = log("stripped_cherry_wood");
    public static final Block CHERRY_LEAVES = leaves("cherry_leaves");
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of()
            .replaceable().noCollision().strength(100.0F).pushReaction(PushReaction.POPPED).noLootTable().liquid());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of()
            .replaceable().noCollision().randomTicks().strength(100.0F).lightLevel(state -> 15)
            .pushReaction(PushReaction.POPPED).noLootTable().liquid());

    static {
        // Tags are fixed lists bound in code and hold only blocks defined here; Minecraft loads
        // them from data pack tag files, and its base stone, ore replaceable, dirt, logs, leaves,
        // buttons and fire tags hold more blocks, such as granite, tuff, mycelium, jungle logs,
        // wooden buttons and soul fire.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.BASE_STONE_OVERWORLD, List.of(STONE, DEEPSLATE));
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("stone_ore_replaceables")),
                List.of(STONE));
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("deepslate_ore_replaceables")),
                List.of(DEEPSLATE));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT,
                List.of(DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL, ROOTED_DIRT, MUD));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FIRE, List.of(FIRE));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.BUTTONS, List.of(POLISHED_BLACKSTONE_BUTTON));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LOGS, List.of(OAK_LOG, OAK_WOOD, STRIPPED_OAK_LOG, STRIPPED_OAK_WOOD,
                BIRCH_LOG, BIRCH_WOOD, STRIPPED_BIRCH_LOG, STRIPPED_BIRCH_WOOD,
                SPRUCE_LOG, SPRUCE_WOOD, STRIPPED_SPRUCE_LOG, STRIPPED_SPRUCE_WOOD,
                DARK_OAK_LOG, DARK_OAK_WOOD, STRIPPED_DARK_OAK_LOG, STRIPPED_DARK_OAK_WOOD,
                CHERRY_LOG, CHERRY_WOOD, STRIPPED_CHERRY_LOG, STRIPPED_CHERRY_WOOD));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES,
                List.of(OAK_LEAVES, BIRCH_LEAVES, SPRUCE_LEAVES, DARK_OAK_LEAVES, CHERRY_LEAVES));
    }

    private Blocks() {
    }

    public static Properties logProperties(MapColor topColor, MapColor sideColor, SoundType sound) {
        return Properties.of()
                .mapColor(state -> state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y ? topColor : sideColor)
                .instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(sound).ignitedByLava();
    }

    public static Properties leavesProperties(SoundType sound) {
        return Properties.of().strength(0.2F).randomTicks().sound(sound).noOcclusion()
                .isValidSpawn((state, level, pos, type) -> false).isSuffocating((state, level, pos) -> false)
                .isViewBlocking((state, level, pos, box) -> false).ignitedByLava()
                .pushReaction(PushReaction.POPPED).isRedstoneConductor((state, level, pos) -> false);
    }

    public static Properties flowerPotProperties() {
        return Properties.of().instabreak().noOcclusion().pushReaction(PushReaction.POPPED);
    }

    public static Properties buttonProperties() {
        return Properties.of().noCollision().strength(0.5F).pushReaction(PushReaction.POPPED);
    }

    /**
     * These settings carry no map colour or sound, while Minecraft gives its stone-like blocks a
     * map colour and many of them a sound of their own.
     */
    private static Properties stone(float destroyTime, float explosionResistance) {
        return Properties.of().instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops()
                .strength(destroyTime, explosionResistance);
    }

    private static String colored(DyeColor color, String kind) {
        return color.name().toLowerCase(Locale.ROOT) + "_" + kind;
    }

    /** The spruce planks that spruce stairs copy; not a constant of its own since the mod never names it. */
    private static Block planks() {
        return register("spruce_planks", Properties.of().instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F)
                .sound(SoundType.WOOD).ignitedByLava());
    }

    /** The plant in the potted dead bush. */
    private static Block deadBush() {
        return register("dead_bush", Properties.of().replaceable().noCollision().instabreak().ignitedByLava());
    }

    private static Block log(String name) {
        // Every log and wood here gets MapColor.NONE on top and sides and the wood sound, unlike
        // Minecraft, where each wood type has its own map colours.
        return register(name, RotatedPillarBlock::new, logProperties(MapColor.NONE, MapColor.NONE, SoundType.WOOD));
    }

    private static Block leaves(String name) {
        // Every leaves block here is a TintedParticleLeavesBlock with grass sound, whereas in
        // Minecraft cherry leaves have their own particles and sound.
        return register(name, p -> new TintedParticleLeavesBlock(0.01F, p), leavesProperties(SoundType.GRASS));
    }

    private static Block register(String name, Properties properties) {
        return register(name, Block::new, properties);
    }

    private static <T extends Block> T register(String name, Function<Properties, T> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
