/*
 * Makes a random realm name by filling one of five style-specific patterns with an invented word
 * and an adjective. The adjective is drawn from the realm's light, gravity, sea, fog and sky
 * colour. The word, the adjective and the pattern are drawn in that fixed order from the given
 * SplittableRandom. As a result, the same seed and realm always produce the same name.
 */
package com.lorrovel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

/** Makes up display names for realms from their style and properties. */
final class RiftNames {
    /**
     * Words are built from a START piece, an optional MIDDLE piece and an END piece. For example,
     * "Vel"+"a"+"ra" gives "Velara", and without the middle piece it gives "Velra".
     */
    private static final String[] START = {
            "Vel", "Qu", "Zar", "Ith", "Mor", "Kal", "Thy", "Ess", "Ul", "Ner", "Ar", "Sil", "Dra",
            "Oph", "Cae", "Lum", "Vor", "Xan", "Ys", "Bel", "Tor", "Nim", "Eld", "Fen", "Gal", "Hal",
            "Ior", "Jun", "Kry", "Lyr", "Mar", "Nox", "Or", "Pyr", "Ry", "Sar", "Tel", "Ves", "Wyn",
            "Zeph", "Aur", "Cor", "Ely", "Hes", "Myr", "Quel", "Syl", "Thal"};
    private static final String[] MIDDLE = {
            "a", "e", "i", "o", "ae", "ia", "or", "en", "yn", "al", "es", "ith", "ar", "om", "u"};
    private static final String[] END = {
            "ra", "th", "nis", "mora", "dor", "lith", "vex", "nar", "wen", "quen", "ros", "dris",
            "lon", "ar", "is", "ul", "an", "eth", "ix", "or", "ys", "ane", "oth", "iel", "mir",
            "zon", "dra", "vel"};

    private RiftNames() {
    }

    /**
     * The adjective is always drawn, even for patterns without %A, so the random sequence consumed
     * stays the same whichever pattern is chosen.
     */
    static String name(SplittableRandom random, RiftRealms.Realm realm) {
        String word = word(random);
        String adjective = adjective(random, realm);
        // This switch expression has no default, so each style must have a case. Adding a style
        // without patterns would not compile.
        String[] patterns = switch (realm.style) {
            case PLAINS -> new String[]{"%N Fields", "The Plains of %N", "The %A Steppe of %N",
                    "%N Meadows", "The %A Wilds of %N"};
            case MOUNTAINS -> new String[]{"The %A Peaks of %N", "%N Heights", "Mount %N",
                    "The %N Crags", "The Spine of %N"};
            case OCEAN -> new String[]{"The %N Expanse", "The %A Sea of %N", "The Isles of %N",
                    "%N Shallows", "The %A Waters of %N"};
            case FLOATING -> new String[]{"%N Drift", "The Floating Isles of %N", "%N Skyreach",
                    "The %A Archipelago of %N", "The Sky Shards of %N"};
            case CAVERNS -> new String[]{"The Hollows of %N", "%N Deep", "The %A Caverns of %N",
                    "%N Underreach", "The Vaults of %N"};
            case SPIKES -> new String[]{"The %A Spires of %N", "%N Needles", "The Thorns of %N",
                    "The %N Spikes", "The Teeth of %N"};
            case MESAS -> new String[]{"%N Canyons", "The %A Mesas of %N", "The %N Badlands",
                    "The Stairs of %N", "The %A Cliffs of %N"};
        };
        // Substitution example: "The %A Peaks of %N" with "Zarith" and "Iron" becomes "The Iron
        // Peaks of Zarith".
        return patterns[random.nextInt(patterns.length)].replace("%N", word).replace("%A", adjective);
    }

    private static String word(SplittableRandom random) {
        StringBuilder word = new StringBuilder(START[random.nextInt(START.length)]);
        if (random.nextBoolean()) {
            word.append(MIDDLE[random.nextInt(MIDDLE.length)]);
        }
        word.append(END[random.nextInt(END.length)]);
        return word.toString();
    }

    private static String adjective(SplittableRandom random, RiftRealms.Realm realm) {
        List<String> pool = new ArrayList<>();
        switch (realm.light) {
            case DARK -> pool.addAll(List.of("Gloom", "Shadowed", "Starlit", "Dim"));
            case DUSK -> pool.addAll(List.of("Twilight", "Dusky", "Fading"));
            // Any other light value adds no words.
            default -> {
            }
        }
        // A gravity of exactly 1 adds nothing.
        if (realm.gravity < 1.0f) {
            pool.addAll(List.of("Weightless", "Drifting", "Feather"));
        } else if (realm.gravity > 1.0f) {
            pool.addAll(List.of("Heavy", "Iron", "Leaden"));
        }
        if (realm.sea == RiftRealms.Sea.LAVA) {
            pool.addAll(List.of("Burning", "Molten", "Ashen"));
        }
        if (!Float.isNaN(realm.fogStart)) {
            pool.addAll(List.of("Misty", "Veiled", "Clouded"));
        }
        // The colour word is added whenever the pool is still empty, so the final get never sees
        // an empty list. Otherwise it is added 30% of the time.
        if (pool.isEmpty() || random.nextFloat() < 0.3f) {
            pool.add(colour(realm.skyColor));
        }
        if (random.nextFloat() < 0.15f) {
            pool.addAll(List.of("Silent", "Endless", "Forgotten", "Wandering", "Shattered",
                    "Whispering", "Hidden", "Lost"));
        }
        // Every entry has equal weight, so larger word groups are more likely to be picked.
        return pool.get(random.nextInt(pool.size()));
    }

    /**
     * Unpacks 0xRRGGBB into HSB. For 0x3366CC, saturation is (204-51)/204 = 0.75 and hue is about
     * 0.61, which gives "Azure". Saturation below 0.25 picks "Black" or "Pale" by brightness,
     * regardless of hue.
     */
    private static String colour(int rgb) {
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
        if (hsb[1] < 0.25f) {
            return hsb[2] < 0.3f ? "Black" : "Pale";
        }
        float hue = hsb[0];
        // Red sits at both ends of the hue circle, so it covers both wrap-around bands.
        if (hue < 0.05f || hue >= 0.95f) {
            return "Crimson";
        }
        if (hue < 0.11f) {
            return "Amber";
        }
        if (hue < 0.18f) {
            return "Golden";
        }
        if (hue < 0.45f) {
            return "Emerald";
        }
        if (hue < 0.55f) {
            return "Glass";
        }
        if (hue < 0.7f) {
            return "Azure";
        }
        if (hue < 0.83f) {
            return "Violet";
        }
        return "Rose";
    }
}
