// Stand-in for Minecraft's Block: the real game is not available here.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

import org.jspecify.annotations.Nullable;

/** A kind of block: its states, its settings and its behaviour. */
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_INVISIBLE = 4;
    public static final int UPDATE_IMMEDIATE = 8;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_NONE = UPDATE_INVISIBLE;
    public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;
    public static final int UPDATE_ALL_IMMEDIATE = UPDATE_ALL | UPDATE_IMMEDIATE;

    private static final List<BlockState> STATES_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity by, ItemStack stack) {
    }

    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    /** This block's default state with every property that both share copied from the other state. */
    public final BlockState withPropertiesOf(BlockState other) {
        BlockState state = defaultBlockState();
        for (Property<?> property : other.getBlock().getStateDefinition().getProperties()) {
            if (state.hasProperty(property)) {
                state = copyProperty(other, state, property);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState copyProperty(BlockState from, BlockState to, Property<T> property) {
        return to.setValue(property, from.getValue(property));
    }

    /** The id this block is registered under, from its settings or the block registry. */
    public @Nullable Identifier builtInId() {
        if (properties.id() != null) {
            return properties.id().identifier();
        }
        return BuiltInRegistries.BLOCK.getKey(this);
    }

    public String getDescriptionId() {
        if (properties.descriptionId() != null) {
            return properties.descriptionId();
        }
        Identifier id = builtInId();
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    /** What breaking the state drops: the block's own item, unless it has no loot table or no item. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos,
            @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
        // No loot table is read: any block that has a loot table and an item drops exactly one of
        // its own item, whatever the tool or breaker, unlike Minecraft, which rolls the block's
        // loot table.
        Item item = state.getBlock().asItem();
        if (state.getBlock().getLootTable().isEmpty() || item == Items.AIR) {
            return List.of();
        }
        return List.of(new ItemStack(item));
    }

    public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (level instanceof ServerLevel serverLevel) {
            dropResources(state, serverLevel, pos, blockEntity, null, ItemStack.EMPTY);
        }
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
            @Nullable Entity breaker, ItemStack tool) {
        // Only the item drops happen here, while Minecraft's version also calls spawnAfterBreak on
        // the state, which can give experience.
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack stack : getDrops(state, serverLevel, pos, blockEntity, breaker, tool)) {
                popResource(level, pos, stack);
            }
        }
    }

    /** Drops the stack as an item entity in the middle of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide() && !stack.isEmpty()) {
            // The item lands at the exact block centre and no drop game rule is checked, unlike
            // Minecraft, which offsets it a little at random and skips drops when block drops are
            // turned off.
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    /** A number for the state, the same for the whole run; air is 0. */
    public static int getId(@Nullable BlockState state) {
        if (state == null) {
            return 0;
        }
        // Ids are given out on first request, so, air at 0 aside, a state's number depends on call
        // order; Minecraft numbers every state once at registration.
        synchronized (STATES_BY_ID) {
            if (STATES_BY_ID.isEmpty()) {
                BlockState air = Blocks.AIR.defaultBlockState();
                STATES_BY_ID.add(air);
                IDS.put(air, 0);
            }
            Integer id = IDS.get(state);
            if (id == null) {
                id = STATES_BY_ID.size();
                STATES_BY_ID.add(state);
                IDS.put(state, id);
            }
            return id;
        }
    }

    public static BlockState stateById(int id) {
        synchronized (STATES_BY_ID) {
            return id >= 0 && id < STATES_BY_ID.size() ? STATES_BY_ID.get(id) : Blocks.AIR.defaultBlockState();
        }
    }

    @Override
    public String toString() {
        Identifier id = builtInId();
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
