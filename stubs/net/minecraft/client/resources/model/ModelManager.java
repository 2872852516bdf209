// Stand-in for Minecraft's ModelManager: the real game is not available here.
package net.minecraft.client.resources.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/**
 * The baked block models by block state. A reload reads each block's blockstates file (its "" variant) and
 * that variant's model, whose parent minecraft:block/cube_all is a cube with its texture "all" on every
 * face (a game's block is a cube of its block/NAME picture); then the mods' model loading plugins may replace
 * each state's model. It also bakes each item's model from its items file, the missing model where there is none.
 */
public class ModelManager {
    private static final Identifier CUBE_ALL = Identifier.withDefaultNamespace("block/cube_all");

    private Map<BlockState, BlockStateModel> models = Map.of();
    private final Map<Identifier, ItemModel> itemModels = new HashMap<>();
    private ItemModel missingItemModel = layers(List.of());

    public void reload(ResourceManager resources, TextureAtlas blocks, TextureAtlas items) {
        itemModels.clear();
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            read(resources, id.withPath(path -> "items/" + path + ".json"))
                    .ifPresent(file -> itemModels.put(id, bakeItem(resources, items, file.getAsJsonObject("model"))));
        }
        missingItemModel = layers(List.of(items.getSprite(Identifier.withDefaultNamespace("missingno"))));
        ModelModifier.AfterBakeBlock afterBake = ModelLoadingPluginManager.load().modifyBlockModelAfterBake().invoker();
        Map<BlockState, BlockStateModel> baked = new HashMap<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            read(resources, id.withPath(path -> "blockstates/" + path + ".json"))
                    .map(file -> Identifier.parse(file.getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString()))
                    .flatMap(model -> read(resources, model.withPath(path -> "models/" + path + ".json")))
                    .filter(model -> Identifier.parse(model.get("parent").getAsString()).equals(CUBE_ALL))
                    .map(model -> Identifier.parse(model.getAsJsonObject("textures").get("all").getAsString()))
                    // A block without a file here (the game's own): a cube of its picture, where the atlas has one.
                    .or(() -> Optional.of(id.withPath(path -> "block/" + path)).filter(name -> blocks.getSprite(name).contents().name().equals(name)))
                    .ifPresent(texture -> {
                        Cube cube = new Cube(blocks.getSprite(texture));
                        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                            baked.put(state, afterBake.modifyModelAfterBake(cube, () -> state));
                        }
                    });
        }
        models = baked;
    }

    /** An item model of the kinds the items files use: a model's texture layers, or a pick by display context. */
    private static ItemModel bakeItem(ResourceManager resources, TextureAtlas items, JsonObject json) {
        // Any object with "cases" is taken as a pick by display context, and its "property" and
        // "type" are never read, unlike the game's select model, which can switch on other
        // properties too.
        if (json.has("cases")) {
            Map<ItemDisplayContext, ItemModel> cases = new EnumMap<>(ItemDisplayContext.class);
            for (JsonElement entry : json.getAsJsonArray("cases")) {
                // "when": one context, or a list of them.
                JsonElement when = entry.getAsJsonObject().get("when");
                ItemModel model = bakeItem(resources, items, entry.getAsJsonObject().getAsJsonObject("model"));
                for (JsonElement context : when.isJsonArray() ? when.getAsJsonArray() : List.of(when)) {
                    cases.put(ItemDisplayContext.valueOf(context.getAsString().toUpperCase(Locale.ROOT)), model);
                }
            }
            ItemModel fallback = bakeItem(resources, items, json.getAsJsonObject("fallback"));
            return (output, stack, context) -> cases.getOrDefault(context, fallback).update(output, stack, context);
        }
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        // Only this model's own "textures" are read, in file order, and no parent is followed; the
        // game resolves the parent chain and draws the layers in the order layer0, layer1 and so
        // on.
        read(resources, Identifier.parse(json.get("model").getAsString()).withPath(path -> "models/" + path + ".json"))
                .ifPresent(model -> model.getAsJsonObject("textures").entrySet()
                        .forEach(layer -> sprites.add(items.getSprite(Identifier.parse(layer.getValue().getAsString())))));
        return layers(sprites);
    }

    private static ItemModel layers(List<TextureAtlasSprite> sprites) {
        return (output, stack, context) -> {
            output.quads.addAll(sprites);
            output.foil = stack.isEnchanted();
        };
    }

    public ItemModel getItemModel(Identifier id) {
        return itemModels.getOrDefault(id, missingItemModel);
    }

    private static Optional<JsonObject> read(ResourceManager resources, Identifier file) {
        return resources.getResource(file).map(resource -> {
            try (InputStreamReader reader = new InputStreamReader(resource.open())) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public @Nullable BlockStateModel getBlockModel(BlockState state) {
        return models.get(state);
    }

    /** A full block with one sprite on each of its six faces. */
    private record Cube(TextureAtlasSprite sprite) implements BlockStateModel {
        @Override
        public void emitQuads(QuadEmitter emitter, BlockAndTintGetter blockView, BlockPos pos, BlockState state,
                RandomSource random, Predicate<@Nullable Direction> cullTest) {
            // cullTest is ignored, so all six faces are emitted; the game's cube models leave out
            // faces that are culled against their neighbours.
            for (Direction face : Direction.values()) {
                int axis = face.getAxis().ordinal();
                emitter.nominalFace(face);
                for (int i = 0; i < 4; i++) {
                    float[] at = new float[3];
                    float s = i >> 1;
                    float t = i == 1 || i == 2 ? 1 : 0;
                    at[axis] = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? 1 : 0;
                    at[(axis + 1) % 3] = s;
                    at[(axis + 2) % 3] = t;
                    emitter.pos(i, at[0], at[1], at[2]).uv(i, sprite.getU(s), sprite.getV(t));
                }
                emitter.emit();
            }
        }
    }
}
