// Stand-in for Minecraft's ColorParticleOption: the real game is not available here.
package net.minecraft.core.particles;

/** A particle tinted with an ARGB colour. */
public record ColorParticleOption(ParticleType<ColorParticleOption> type, int color) implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int color) {
        return new ColorParticleOption(type, color);
    }

    @Override
    public ParticleType<ColorParticleOption> getType() {
        return type;
    }
}
