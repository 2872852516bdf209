package com.lorrovel.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds corrupted variants of the heart icons by blending patches of the corruption texture over them.
 */
public final class CorruptedHeartIcon {

	/** How many patches, and so variants of each heart, are picked. */
	public static final int PATCHES = 3;
	/** The share of the heart's drawn pixels a patch should cover. */
	private static final double COVERAGE = 0.35;

	/** Smallest Manhattan distance between two picked patches. */
	private static final int SPREAD = 20;

	/** Heart pixels darker than this are left untouched. */
	private static final int DARK = 60;

	private CorruptedHeartIcon() {
	}

	/**
	 * Picks up to {@link #PATCHES} top-left corners in the pattern whose coverage of the heart is closest to
	 * {@link #COVERAGE}, kept at least {@link #SPREAD} apart.
	 */
	public static List<int[]> pickPatches(int[] heart, int hw, int hh, int[] pattern, int pw, int ph) {
		// Entries are {x, y, score}, only at offsets where the whole heart fits; a pattern smaller
		// than the heart yields none.
		List<int[]> ranked = new ArrayList<>();
		for (int y = 0; y + hh <= ph; y++) {
			for (int x = 0; x + hw <= pw; x++) {
				// The score is the distance from COVERAGE scaled by 10000 and truncated, so
				// differences under 0.0001 tie.
				ranked.add(new int[] { x, y, (int) (Math.abs(coverage(heart, hw, hh, pattern, pw, x, y) - COVERAGE) * 10000) });
			}
		}
		// Ties go to the smaller y, then x, so the same images always give the same picks.
		ranked.sort((a, b) -> a[2] != b[2] ? Integer.compare(a[2], b[2])
				: a[1] != b[1] ? Integer.compare(a[1], b[1]) : Integer.compare(a[0], b[0]));

		List<int[]> picked = new ArrayList<>();
		for (int[] spot : ranked) {
			// May end with fewer than PATCHES when too few spots are SPREAD apart.
			if (picked.size() == PATCHES) {
				break;
			}
			// Each new spot must be SPREAD away from every one already picked.
			boolean spaced = picked.stream().allMatch(p -> Math.abs(p[0] - spot[0]) + Math.abs(p[1] - spot[1]) >= SPREAD);
			if (spaced) {
				picked.add(new int[] { spot[0], spot[1] });
			}
		}
		return picked;
	}

	/**
	 * The fraction of the heart's drawn pixels that the pattern covers at this offset.
	 */
	private static double coverage(int[] heart, int hw, int hh, int[] pattern, int pw, int offX, int offY) {
		int drawn = 0, covered = 0;
		for (int y = 0; y < hh; y++) {
			for (int x = 0; x < hw; x++) {
				// A pixel counts as drawn when its alpha is not zero.
				if (heart[y * hw + x] >>> 24 != 0) {
					drawn++;
					if (pattern[(offY + y) * pw + offX + x] >>> 24 != 0) {
						covered++;
					}
				}
			}
		}
		// A fully clear heart scores 0 rather than dividing by zero.
		return drawn == 0 ? 0.0 : covered / (double) drawn;
	}

	/**
	 * The heart with the pattern at this offset blended over its drawn pixels that are not too dark.
	 */
	public static int[] make(int[] heart, int hw, int hh, int[] pattern, int pw, int offX, int offY) {
		// A copy, so the input stays unchanged and skipped pixels keep their colour.
		int[] out = heart.clone();
		for (int y = 0; y < hh; y++) {
			for (int x = 0; x < hw; x++) {
				int healthy = heart[y * hw + x];
				int shade = pattern[(offY + y) * pw + offX + x];
				if (healthy >>> 24 == 0 || shade >>> 24 == 0 || brightness(healthy) < DARK) {
					continue;
				}
				out[y * hw + x] = blend(healthy, shade);
			}
		}
		return out;
	}

	private static int brightness(int argb) {
		// The brightest channel, so a pixel below DARK in all three keeps its colour.
		return Math.max((argb >> 16) & 0xFF, Math.max((argb >> 8) & 0xFF, argb & 0xFF));
	}

	private static int blend(int under, int over) {
		int a = over >>> 24;
		// E.g. alpha 128, over 200, under 100: (25600 + 12700) / 255 = 150.
		int r = (((over >> 16) & 0xFF) * a + ((under >> 16) & 0xFF) * (255 - a)) / 255;
		int g = (((over >> 8) & 0xFF) * a + ((under >> 8) & 0xFF) * (255 - a)) / 255;
		int b = ((over & 0xFF) * a + (under & 0xFF) * (255 - a)) / 255;
		// The heart's own alpha is kept, so its outline never changes.
		return (under & 0xFF000000) | r << 16 | g << 8 | b;
	}
}
