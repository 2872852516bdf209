// Stand-in for Minecraft's EnvironmentAttribute: the real game is not available here.
package net.minecraft.world.attribute;

/** A value of the environment (sky colour, fog distance, mob spawns...) that varies by place. */
public final class EnvironmentAttribute<V> {
    private final String name;
    private final AttributeType<V> type;
    private final V defaultValue;

    public EnvironmentAttribute(String name, AttributeType<V> type, V defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public AttributeType<V> type() {
        return type;
    }

    public V defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
