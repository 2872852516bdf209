// Stand-in for Minecraft's DensityBuffer: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

/** The values a sampler writes for a volume. */
public final class DensityBuffer {
    private final float[] values;

    public DensityBuffer(int size) {
        this.values = new float[size];
    }

    public void set(int index, float value) {
        values[index] = value;
    }

    public float get(int index) {
        return values[index];
    }

    public int size() {
        return values.length;
    }
}
