// Stand-in for Minecraft's EnvironmentAttributes: the real game is not available here.
package net.minecraft.world.attribute;

import net.minecraft.world.level.biome.MobSpawnSettings;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.joml.Vector4f;
import org.joml.Vector4fc;

/** The environment attributes. */
public final class EnvironmentAttributes {
    private static final AttributeType<Float> FLOAT = new AttributeType<>((t, a, b) -> a + (b - a) * t);
    private static final AttributeType<Vector3fc> RGB = new AttributeType<>((t, a, b) -> new Vector3f(a).lerp(b, t));
    private static final AttributeType<Vector4fc> ARGB = new AttributeType<>((t, a, b) -> new Vector4f(a).lerp(b, t));
    private static final AttributeType<MobSpawnSettings> SPAWNS = new AttributeType<>((t, a, b) -> t < 0.5F ? a : b);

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
            new EnvironmentAttribute<>("gameplay/natural_mob_spawns", SPAWNS, MobSpawnSettings.EMPTY);
    public static final EnvironmentAttribute<Float> CREATURE_WORLD_GEN_SPAWN_PROBABILITY =
            number("gameplay/creature_world_gen_spawn_probability", 0.1F);

    private EnvironmentAttributes() {
    }

    private static EnvironmentAttribute<Vector3fc> rgb(String name) {
        return new EnvironmentAttribute<>(name, RGB, new Vector3f());
    }

    private static EnvironmentAttribute<Vector4fc> argb(String name) {
        return new EnvironmentAttribute<>(name, ARGB, new Vector4f());
    }

    private static EnvironmentAttribute<Float> number(String name, float defaultValue) {
        return new EnvironmentAttribute<>(name, FLOAT, defaultValue);
    }
}
