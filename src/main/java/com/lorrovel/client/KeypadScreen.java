/*
 * Collects up to four digits from a 3×4 button grid or the keyboard, shows them on a drawn
 * display, and sends them only once the code is complete. Buttons, typed characters and key
 * presses all go through type and submit, so the length cap and the completeness check each live
 * in one place. Layout is recomputed from the screen size in init, and the title and code text are
 * drawn after super.extractRenderState.
 */
package com.lorrovel.client;

import com.lorrovel.RiftBunker;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** A four-digit keypad. Once four digits are typed, OK or Enter sends them with
 *  the keypad's position to the server and closes the screen. */
public class KeypadScreen extends Screen {
	private static final int CODE_LENGTH = 4;
	/**
	 * Each key is BUTTON wide but BUTTON - 4 tall, so rows of 20-pixel buttons sit on a 24-pixel
	 * pitch with a 4-pixel gap.
	 */
	private static final int BUTTON = 24;
	private static final int GAP = 4;
	private static final int PANEL_WIDTH = 100;
	private static final int PANEL_HEIGHT = 148;

	private final BlockPos pos;
	private String typed = "";

	public KeypadScreen(BlockPos pos) {
		super(Component.translatable("lorrovel.keypad.title"));
		this.pos = pos;
	}

	private int left() {
		return (this.width - PANEL_WIDTH) / 2;
	}

	private int top() {
		return (this.height - PANEL_HEIGHT) / 2;
	}

	@Override
	protected void init() {
		super.init();
		// The grid is 3 * 24 + 2 * 4 = 80 wide, so inside the 100-wide panel it starts 10 pixels
		// in from left().
		int x0 = left() + (PANEL_WIDTH - (BUTTON * 3 + GAP * 2)) / 2;
		// Starts the first row below the display box, which ends at top() + 38.
		int y0 = top() + 46;
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "OK"};
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Column is i % 3 and row is i / 3; for example "0" (i = 10) lands in column 1, row 3,
			// at x0 + 28, y0 + 72.
			int x = x0 + (i % 3) * (BUTTON + GAP);
			int y = y0 + (i / 3) * BUTTON;
			// Each handler captures its own key when built: C clears, OK submits, and any other
			// key appends its digit.
			Button.OnPress press = switch (key) {
				case "C" -> button -> typed = "";
				case "OK" -> button -> submit();
				default -> button -> type(key.charAt(0));
			};
			addRenderableWidget(Button.builder(Component.literal(key), press)
					.bounds(x, y, BUTTON, BUTTON - 4)
					.build());
		}
	}

	private void type(char digit) {
		// Digits past the fourth are dropped, not shifted in.
		if (typed.length() < CODE_LENGTH) {
			typed += digit;
		}
	}

	private void submit() {
		// With fewer than four digits this does nothing, so the screen stays open.
		if (typed.length() == CODE_LENGTH) {
			ClientPlayNetworking.send(new RiftBunker.KeypadCodePayload(pos, typed));
			this.onClose();
		}
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		// Only ASCII digits are consumed; other characters fall through to the default handling.
		if (event.codepoint() >= '0' && event.codepoint() <= '9') {
			type((char) event.codepoint());
			return true;
		}
		return super.charTyped(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Key codes: 42 backspace, 40 enter, 88 keypad enter.
		if (event.key() == 42 && !typed.isEmpty()) {
			// With nothing typed, backspace is not consumed and reaches super.keyPressed.
			typed = typed.substring(0, typed.length() - 1);
			return true;
		}
		// Enter is consumed even when submit ignores an incomplete code.
		if (event.key() == 40 || event.key() == 88) {
			submit();
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		int x = left();
		int y = top();
		graphics.fill(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xFF3A3F44);
		graphics.outline(x, y, PANEL_WIDTH, PANEL_HEIGHT, 0xFF1C1F22);

		// The display box spans y + 20 to y + 38, matching the 18-high, PANEL_WIDTH - 20 wide
		// outline below.
		int display = x + 10;
		graphics.fill(display, y + 20, x + PANEL_WIDTH - 10, y + 38, 0xFF0B1A10);
		graphics.outline(display, y + 20, PANEL_WIDTH - 20, 18, 0xFF1C1F22);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		int y = top();
		graphics.centeredText(font, title, this.width / 2, y + 6, 0xFFE0E0E0);

		StringBuilder code = new StringBuilder();
		// Builds one slot per digit, an underscore for empty slots, with spaces between; "12"
		// shows as "1 2 _ _".
		for (int i = 0; i < CODE_LENGTH; i++) {
			code.append(i < typed.length() ? typed.charAt(i) : '_');
			if (i < CODE_LENGTH - 1) {
				code.append(' ');
			}
		}
		// y + 25 places the code inside the display box drawn in extractBackground.
		graphics.centeredText(font, Component.literal(code.toString()), this.width / 2, y + 25, 0xFF5CFF7A);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
