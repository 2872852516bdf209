// Stand-in for Minecraft's GameRules: the real game is not available here.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import org.jspecify.annotations.Nullable;

/** A server's game rule values; a rule never set has its default value. */
public class GameRules {
    public static final GameRule<Boolean> WATER_SOURCE_CONVERSION =
            register("water_source_conversion", GameRuleCategory.UPDATES, true);
    public static final GameRule<Integer> RANDOM_TICK_SPEED = register("random_tick_speed", GameRuleCategory.UPDATES, 3);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    private static <T> GameRule<T> register(String name, GameRuleCategory category, T defaultValue) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.GAME_RULE, id, new GameRule<>(id, category, defaultValue));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return values.containsKey(rule) ? (T) values.get(rule) : rule.defaultValue();
    }

    public <T> void set(GameRule<T> rule, T value) {
        values.put(rule, value);
    }

    public <T> void set(GameRule<T> rule, T value, @Nullable MinecraftServer server) {
        set(rule, value);
    }

    /** A copy with the same values, for a new world with the given features. */
    public GameRules copy(FeatureFlagSet enabledFeatures) {
        GameRules copy = new GameRules();
        copy.values.putAll(values);
        return copy;
    }
}
