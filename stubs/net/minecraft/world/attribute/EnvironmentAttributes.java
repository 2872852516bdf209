// Stand-in for Minecraft's EnvironmentAttributes: the real game is not available here.
package net.minecraft.world.attribute;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.MobSpawnSettings;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.joml.Vector4f;
import org.joml.Vector4fc;

/** The environment attributes. */
public final class EnvironmentAttributes {
    /**
     * Registers each attribute under its id as its constant is built, so that read can look an id
     * up and decode the data value with the codec of that attribute's type. Unknown ids make read
     * throw.
     */
    private static final Map<Identifier, EnvironmentAttribute<?>> BY_ID = new HashMap<>();
    /** A colour as data writes it: "#rrggbb" ("#aarrggbb" with alpha) or the number. */
    private static final Codec<Vector4fc> COLOR = (ops, input) -> {
        int color = input.getAsJsonPrimitive().isNumber() ? input.getAsInt() : Integer.parseUnsignedInt(input.getAsString().substring(1), 16);
        return new Vector4f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >>> 24) / 255.0F);
    };
    private static final AttributeType<Float> FLOAT = new AttributeType<>((t, a, b) -> a + (b - a) * t, Codec.FLOAT);
    /**
     * Here RGB colours get null in place of an encoder, so they can only be decoded; the game's
     * attribute codecs also write values.
     */
    private static final AttributeType<Vector3fc> RGB = new AttributeType<>((t, a, b) -> new Vector3f(a).lerp(b, t),
            COLOR.xmap(color -> new Vector3f(color.x(), color.y(), color.z()), null));
    private static final AttributeType<Vector4fc> ARGB = new AttributeType<>((t, a, b) -> new Vector4f(a).lerp(b, t), COLOR);
    private static final AttributeType<MobSpawnSettings> SPAWNS = new AttributeType<>((t, a, b) -> t < 0.5F ? a : b,
            Codec.unit(MobSpawnSettings.EMPTY));

    public static final EnvironmentAttribute<Vector3fc> SKY_COLOR = rgb("visual/sky_color");
    public static final EnvironmentAttribute<Vector3fc> FOG_COLOR = rgb("visual/fog_color");
    public static final EnvironmentAttribute<Vector3fc> WATER_FOG_COLOR = rgb("visual/water_fog_color");
    public static final EnvironmentAttribute<Vector3fc> SKY_LIGHT_COLOR = rgb("visual/sky_light_color");
    public static final EnvironmentAttribute<Vector3fc> AMBIENT_LIGHT_COLOR = rgb("visual/ambient_light_color");
    public static final EnvironmentAttribute<Vector4fc> SUNRISE_SUNSET_COLOR = argb("visual/sunrise_sunset_color");
    public static final EnvironmentAttribute<Vector4fc> CLOUD_COLOR = argb("visual/cloud_color");
    public static final EnvironmentAttribute<Float> SKY_LIGHT_FACTOR = number("visual/sky_light_factor", 1.0F);
    public static final EnvironmentAttribute<Float> STAR_BRIGHTNESS = number("visual/star_brightness", 0.0F);
    public static final EnvironmentAttribute<Float> SUN_ANGLE = number("visual/sun_angle", 0.0F);
    public static final EnvironmentAttribute<Float> MOON_ANGLE = number("visual/moon_angle", 0.0F);
    public static final EnvironmentAttribute<Float> CLOUD_HEIGHT = number("visual/cloud_height", 192.33F);
    public static final EnvironmentAttribute<Float> FOG_START_DISTANCE = number("visual/fog_start_distance", 0.0F);
    public static final EnvironmentAttribute<Float> FOG_END_DISTANCE = number("visual/fog_end_distance", 1024.0F);
    public static final EnvironmentAttribute<MobSpawnSettings> NATURAL_MOB_SPAWNS =
            add(new EnvironmentAttribute<>("gameplay/natural_mob_spawns", SPAWNS, MobSpawnSettings.EMPTY));
    public static final EnvironmentAttribute<Float> CREATURE_WORLD_GEN_SPAWN_PROBABILITY =
            number("gameplay/creature_world_gen_spawn_probability", 0.1F);

    private EnvironmentAttributes() {
    }

    public static Collection<EnvironmentAttribute<?>> all() {
        return BY_ID.values();
    }

    /** Sets the attribute of that id in the map to the value data gives. */
    public static void read(EnvironmentAttributeMap map, Identifier id, DynamicOps<JsonElement> ops, JsonElement value) {
        EnvironmentAttribute<?> attribute = BY_ID.get(id);
        if (attribute == null) {
            throw new JsonParseException("Unknown environment attribute " + id);
        }
        set(map, attribute, ops, value);
    }

    private static <V> void set(EnvironmentAttributeMap map, EnvironmentAttribute<V> attribute, DynamicOps<JsonElement> ops,
            JsonElement value) {
        map.set(attribute, attribute.type().valueCodec().decode(ops, value));
    }

    private static EnvironmentAttribute<Vector3fc> rgb(String name) {
        return add(new EnvironmentAttribute<>(name, RGB, new Vector3f()));
    }

    private static EnvironmentAttribute<Vector4fc> argb(String name) {
        return add(new EnvironmentAttribute<>(name, ARGB, new Vector4f()));
    }

    private static EnvironmentAttribute<Float> number(String name, float defaultValue) {
        return add(new EnvironmentAttribute<>(name, FLOAT, defaultValue));
    }

    private static <V> EnvironmentAttribute<V> add(EnvironmentAttribute<V> attribute) {
        BY_ID.put(Identifier.withDefaultNamespace(attribute.toString()), attribute);
        return attribute;
    }
}
