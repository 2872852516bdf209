// Stand-in for Fabric API's ClientTickEvents: Fabric is not available here.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** Called at the end of each client tick ({@link Minecraft#tick}). */
public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = Event.create(EndTick.class, listeners -> client -> {
        for (EndTick listener : listeners) listener.onEndTick(client);
    });

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
