// Stand-in for Minecraft's Enchantment: the real game is not available here.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

/**
 * An enchantment: its highest level, its effect components (type -> value) and the
 * entity effects it applies after an attack.
 */
public record Enchantment(int maxLevel, DataComponentMap effects,
        List<EnchantmentEntityEffect> postAttackEffects) {
    private static final Identifier POST_ATTACK = Identifier.withDefaultNamespace("post_attack");
    private static final Codec<EnchantmentEntityEffect> ENTITY_EFFECT_CODEC = (ops, input) -> BuiltInRegistries.ENCHANTMENT_ENTITY_EFFECT_TYPE
            .byNameCodec().<EnchantmentEntityEffect>dispatch(EnchantmentEntityEffect::codec, Function.identity()).decode(ops, input);
    /** Reads max_level and the effects: {@code minecraft:post_attack} entries' effects, and the other components. */
    public static final Codec<Enchantment> DIRECT_CODEC = (ops, input) -> {
        DataComponentMap.Builder effects = DataComponentMap.builder();
        List<EnchantmentEntityEffect> postAttack = new ArrayList<>();
        for (Map.Entry<String, JsonElement> effect : input.getAsJsonObject().getAsJsonObject("effects").entrySet()) {
            Identifier id = Identifier.parse(effect.getKey());
            if (id.equals(POST_ATTACK)) {
                for (JsonElement entry : effect.getValue().getAsJsonArray()) {
                    // Only the effect of each entry is read; its enchanted and affected roles and
                    // its requirements are dropped, so every entry acts as if unconditional.
                    postAttack.add(ENTITY_EFFECT_CODEC.decode(ops, entry.getAsJsonObject().get("effect")));
                }
            } else {
                DataComponentType<?> type = BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.get(id)
                        .orElseThrow(() -> new JsonParseException("Unknown enchantment effect " + id)).value();
                set(effects, type, ops, effect.getValue());
            }
        }
        // Description, supported items, weight, costs, slots and exclusive set in the JSON are
        // ignored.
        return new Enchantment(input.getAsJsonObject().get("max_level").getAsInt(), effects.build(), List.copyOf(postAttack));
    };

    private static <T> void set(DataComponentMap.Builder effects, DataComponentType<T> type, DynamicOps<JsonElement> ops,
            JsonElement value) {
        if (type.codec() == null) {
            throw new JsonParseException("Not a data component: " + type);
        }
        effects.set(type, type.codec().decode(ops, value));
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }
}
