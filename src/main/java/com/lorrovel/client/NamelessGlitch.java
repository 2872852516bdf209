package com.lorrovel.client;

import com.lorrovel.Nameless;
import com.lorrovel.LorroVelMod;

import java.util.Random;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/** The full-screen glitch the Nameless sends to the client, drawn as a HUD layer for
 *  as many ticks as the payload says. The same layer also draws the version text
 *  while {@link AlphaLook} is active. */
public final class NamelessGlitch {
	private static long start;
	/**
	 * Millisecond times. Both start at 0, so nothing runs until a payload arrives.
	 */
	private static long end;
	private static final int[] COLOURS = {
			0x000000, 0xFFFFFF, 0xFF00FF, 0x00FFFF, 0x55FF55, 0x7F7F7F,
	};

	private NamelessGlitch() {}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(Nameless.GlitchPayload.TYPE, (payload, context) -> {
			start = Util.getMillis();
			// 50 ms per tick, so 40 ticks last 2000 ms. A new payload restarts the glitch rather
			// than extending it.
			end = start + payload.ticks() * 50L;
		});
		HudElementRegistry.addLast(LorroVelMod.id("nameless_glitch"), NamelessGlitch::hud);
	}

	/** Whether the glitch is currently running. */
	public static boolean active() {
		return Util.getMillis() < end;
	}

	private static void hud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
		Minecraft minecraft = Minecraft.getInstance();
		// The version text is hidden while the debug screen is up.
		if (AlphaLook.active() && !minecraft.getDebugOverlay().showDebugScreen()) {
			graphics.text(minecraft.font, Component.literal("Minecraft Alpha v1.0.")
					.append(Component.literal("00").withStyle(ChatFormatting.OBFUSCATED)), 2, 2, 0xFFFFFFFF);
		}
		if (active()) {
			draw(graphics, false);
		}
	}

	/** Draws coloured bands and strips of grey specks over the screen. Outside of
	 *  {@code loading} it fades in over the first tenth of the glitch and out over
	 *  the last third, and sometimes blacks out a whole frame; while {@code loading}
	 *  it runs at full strength over a black background. The pattern changes every
	 *  40 ms. */
	public static void draw(GuiGraphicsExtractor graphics, boolean loading) {
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		long now = Util.getMillis();
		// Guards the division when the glitch has zero length. Progress 1 then gives intensity 0.
		float progress = end > start ? (float) (now - start) / (end - start) : 1.0F;
		// Fades in to progress 0.10 and out from 0.66; at progress 0.05 or 0.83 the intensity is
		// 0.5.
		float intensity = loading ? 1.0F
				: progress < 0.10F ? progress / 0.10F
				: progress > 0.66F ? (1.0F - progress) / 0.34F
				: 1.0F;

		// The seed is fixed within each 40 ms window, so every frame in that window draws the same
		// pattern.
		Random random = new Random((now / 40L) * 0x9E3779B97F4A7C15L);
		if (loading) {
			graphics.fill(0, 0, width, height, 0xFF000000);
		} else if (random.nextFloat() < 0.15F * intensity) {
			graphics.fill(0, 0, width, height, 0xFF000000);
			return;
		}

		int colours = COLOURS.length;
		int bands = (int) (6 + 22 * intensity);
		for (int i = 0; i < bands; i++) {
			int y = random.nextInt(height);
			// The max keeps the bound at least 2 on short screens, where height / 18 would be 0
			// and nextInt would throw.
			int bandHeight = 1 + random.nextInt(Math.max(2, height / 18));
			int x0 = random.nextInt(3) == 0 ? random.nextInt(width) : 0;
			// x1 lands between x0 and width inclusive.
			int x1 = random.nextInt(3) == 0 ? x0 + random.nextInt(width - x0 + 1) : width;
			// Alpha is 80..223 before scaling, so it stays within the top byte.
			int alpha = (int) ((80 + random.nextInt(144)) * intensity);
			graphics.fill(x0, y, x1, y + bandHeight,
					alpha << 24 | COLOURS[random.nextInt(colours)]);
		}

		int strips = (int) (2 + 6 * intensity);
		int speck = 3;
		for (int i = 0; i < strips; i++) {
			int y = random.nextInt(height);
			int stripHeight = speck * (1 + random.nextInt(4));
			for (int sy = y; sy < y + stripHeight; sy += speck) {
				for (int sx = 0; sx < width; sx += speck) {
					int grey = random.nextInt(256);
					int alpha = (int) ((96 + random.nextInt(159)) * intensity);
					graphics.fill(sx, sy, sx + speck, sy + speck,
							alpha << 24 | grey << 16 | grey << 8 | grey);
				}
			}
		}
	}
}
