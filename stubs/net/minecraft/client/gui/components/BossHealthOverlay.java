// Stand-in for Minecraft's BossHealthOverlay: the real game is not available here.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

/** The boss bars on screen, by boss event id: each bar below the last, its name above it. */
public class BossHealthOverlay {
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    /** Shows the boss event's bar as it is now, or takes it off the screen. */
    public void update(BossEvent event, boolean shown) {
        if (shown) {
            events.put(event.getId(), new LerpingBossEvent(event.getId(), event.getName(), event.getProgress(),
                    event.getColor(), event.getOverlay()));
        } else {
            events.remove(event.getId());
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int x = graphics.guiWidth() / 2 - 91;
        int y = 12;
        for (LerpingBossEvent event : events.values()) {
            extractBar(graphics, x, y, event);
            graphics.text(Minecraft.getInstance().font, event.getName(), x, y - 9, -1);
            y += 19;
        }
    }

    /** The colour's background sprite, then its progress sprite as far as the progress goes. */
    private void extractBar(GuiGraphicsExtractor graphics, int x, int y, BossEvent event) {
        String sprite = "boss_bar/" + event.getColor().name().toLowerCase(Locale.ROOT);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace(sprite + "_background"), 182, 5, 0, 0,
                x, y, 182, 5);
        int progress = Mth.lerpDiscrete(event.getProgress(), 0, 182);
        if (progress > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace(sprite + "_progress"), 182, 5, 0, 0,
                    x, y, progress, 5);
        }
    }
}
