// Stand-in for Minecraft's DataSlot: the real game is not available here.
package net.minecraft.world.inventory;

/** An int a menu keeps in step between server and client. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() {
                return this.value;
            }

            @Override
            public void set(int value) {
                this.value = value;
            }
        };
    }
}
