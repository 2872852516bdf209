// Stand-in for Minecraft's CopperSet: the real game is not available here.
package net.minecraft.world.level.block;

import java.util.function.Function;

/** A copper block in its four weathering stages; {@link #waxed()} gives the waxed set. */
public final class CopperSet<T extends Block> {
    private final T unaffected;
    private final T exposed;
    private final T weathered;
    private final T oxidized;
    private final CopperSet<T> waxed;

    /** Makes both sets; the factory gets the registry name of each block. */
    CopperSet(String name, Function<String, T> factory) {
        this(name, "", factory);
    }

    private CopperSet(String name, String prefix, Function<String, T> factory) {
        this.unaffected = factory.apply(prefix + name);
        this.exposed = factory.apply(prefix + "exposed_" + name);
        this.weathered = factory.apply(prefix + "weathered_" + name);
        this.oxidized = factory.apply(prefix + "oxidized_" + name);
        this.waxed = prefix.isEmpty() ? new CopperSet<>(name, "waxed_", factory) : this;
    }

    public T unaffected() {
        return unaffected;
    }

    public T exposed() {
        return exposed;
    }

    public T weathered() {
        return weathered;
    }

    public T oxidized() {
        return oxidized;
    }

    public CopperSet<T> waxed() {
        return waxed;
    }
}
