package com.lorrovel.client;

/**
 * Procedural colours for the astral sky: ten realms hanging as discs in a dark
 * void, and the panorama seen from inside each realm.
 */
public final class AstralWorldArt {

    /**
     * Indices 0 to 9 select rows of PLACES and cases in the switches, and WORLDS is the count.
     * Switches without a JUNGLE case give it their default.
     */
    public static final int NETHER = 0, END = 1, AETHER = 2, TWILIGHT = 3,
            LUSH = 4, MUSHROOM = 5, CHERRY = 6, OCEAN = 7, CRYSTAL = 8,
            JUNGLE = 9, WORLDS = 10;

    // Azimuth and elevation in degrees.
    private static final double[][] PLACES = {

        {  20,  24 }, {  58,  48 }, {  95,  18 }, { 135,  40 }, { 180,  22 },
        { 222,  48 }, { 262,  24 }, { 300,  42 }, { 335,  18 }, {   0,  66 },
    };

    /**
     * world must be between 0 and WORLDS - 1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static double[] place(int world) {
        return AstralSceneArt.direction(PLACES[world][0], PLACES[world][1]);
    }

    // Angular radius of each disc, in degrees.
    public static final double DISC_RADIUS = 5.5;

    /**
     * Colour of the space-facing sky for one view direction: either a neighbouring
     * realm hanging in it, or the void around them.
     */
    public static int space(double x, double y, double z) {
        // asin is NaN outside [-1, 1], so y is clamped in case the direction is fractionally
        // longer than unit.
        double pitch = Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, y))));
        // Yaw is 0 along +z and 90 along +x, in the range -180 to 180.
        double yaw = Math.toDegrees(Math.atan2(x, z));

        // Discs are tried in index order and the first hit returns, halo included. Where they
        // overlap, an earlier realm's halo covers a later realm's disc.
        for (int w = 0; w < WORLDS; w++) {
            double[] centre = place(w);
            double facing = x * centre[0] + y * centre[1] + z * centre[2];
            // Directions more than 90° from the centre are skipped. Besides hiding the far copy of
            // the disc, this keeps facing positive for the divisions below.
            if (facing <= 0.0) continue; // behind us

            // Tangent-plane coordinates around the disc's centre.
            double[] right = AstralSceneArt.normalise(new double[] { centre[2], 0, -centre[0] });
            // The right vector is horizontal and perpendicular to the centre, but it is zero
            // before normalising for a centre straight up or down, so no PLACES elevation may be
            // 90 or -90.
            double[] up = AstralSceneArt.cross(centre, right);
            // Dividing by facing projects the direction onto the plane touching the sphere at the
            // disc's centre, so rx and ry are tangents of the angular offset. facing is positive
            // here, so the division is never by zero.
            double rx = (x * right[0] + y * right[1] + z * right[2]) / facing;
            double ry = (x * up[0] + y * up[1] + z * up[2]) / facing;

            // Scale so that the disc edge sits DISC_RADIUS degrees from its centre.
            double angular = Math.tan(Math.toRadians(DISC_RADIUS));
            // tan(5.5°) is about 0.0963. A direction 5.5° off the centre gives rx of that size and
            // so u of 1, the disc edge.
            double u = rx / angular;
            // With ry negated, positive v lies opposite the up vector. The lighting in disc() is
            // brighter towards negative u and negative v.
            double v = -ry / angular;
            int disc = disc(w, u, v);
            // disc() returns 0 for a miss and sets the top byte on every hit, so a black disc
            // pixel still counts as a hit. The mask hands back plain RGB.
            if (disc >>> 24 != 0) return disc & 0xFFFFFF;

            // A faint glow around each disc.
            double halo = Math.hypot(u, v);
            // Only halo above 1 reaches here, since anything at or inside the edge was already
            // returned by disc(). The weight runs from 0.4 at the edge down to 0 at 1.35 disc
            // radii.
            if (halo < 1.35) {
                int nebula = glow(w);
                return AstralSceneArt.mix(background(x, y, z, yaw, pitch),
                        nebula, 0.4 * (1.35 - halo) / 0.35);
            }
        }
        return background(x, y, z, yaw, pitch);
    }

    /** The dark with a smear of nebula and a few dimmer stars. */
    private static int background(double x, double y, double z, double yaw, double pitch) {
        // For a unit direction y runs from -1 to 1, so the mix goes from the first colour straight
        // down to the second straight up.
        int base = AstralSceneArt.mix(0x020309, 0x0A0C1E, 0.5 + 0.5 * y);
        // The normal (0.3, 0.8, 0.52) is almost exactly unit length, so band is close to the sine
        // of the angle from the band's great circle. The 0.35 limit keeps the band within about
        // 20° of that circle.
        double band = Math.abs(x * 0.3 + y * 0.8 + z * 0.52);
        if (band < 0.35) {
            double dust = AstralSceneArt.noise(yaw / 25.0, pitch / 15.0, 501);
            int tone = dust > 0.55 ? 0x3A1A6A : 0x1A2A5A;
            // The weight is zero at the band's edge and wherever dust is at most 0.35, and
            // strongest on the centre line.
            base = AstralSceneArt.mix(base, tone, (0.35 - band) / 0.35 * Math.max(0.0, dust - 0.35) * 1.4);
        }
        // Cells are 1/1.5 of a degree in both yaw and pitch. They cover less sky towards the
        // zenith, so stars crowd there, and they are painted over the nebula.
        double star = AstralSceneArt.hash(Math.floor(yaw * 1.5), Math.floor(pitch * 1.5), 502);
        if (star < 0.030) {
            base = star < 0.008 ? 0xFFFFFF : (star < 0.018 ? 0xBFCFFF : 0x8890B0);
        }
        return base;
    }

    /** The colour a realm gives off around and at the rim of its disc. */
    private static int glow(int world) {
        switch (world) {
            case NETHER:   return 0xC0301A;
            case END:      return 0x8A5AA8;
            case AETHER:   return 0x9AD8FF;
            case TWILIGHT: return 0x5A4A9A;
            case LUSH:     return 0x5ABA6A;
            case MUSHROOM: return 0x9A6AA8;
            case CHERRY:   return 0xF4A8C8;
            case OCEAN:    return 0x3A7AE0;
            case CRYSTAL:  return 0xB48AE8;
            default:       return 0x4AAA4A;
        }
    }

    // -------------------------------------------------------------------------
    // The discs themselves
    // -------------------------------------------------------------------------

    /**
     * Colour of a realm's disc, lit from one side. {@code u}/{@code v} are in disc
     * units, 0 at the centre. Returns 0 outside the disc, an opaque ARGB colour inside.
     */
    public static int disc(int world, double u, double v) {
        double len2 = u * u + v * v;
        // Outside the unit circle the result is 0 with no alpha, which space() reads as a miss.
        if (len2 > 1.0) return 0;

        // A sphere, nearly: recover the surface position and lighting from the disc
        // coordinates.
        double bulge = Math.sqrt(1.0 - len2);
        // Both angles reach about ±π/2 at the rim, so the 2.2 factor spreads the texture over
        // roughly ±3.46 radians across the disc.
        double roll = Math.atan2(u, bulge) * 2.2;
        double lift = Math.asin(Math.max(-1.0, Math.min(1.0, v))) * 2.2;

        int baseColour;
        switch (world) {
            case NETHER: {
                // A bright fault line across dark crust.
                double crust = AstralSceneArt.noise(roll * 1.6, lift * 1.6, 601);
                baseColour = Math.abs(crust - 0.5) < 0.05 ? 0xFF8A1A
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 4.0, lift * 4.0, 602),
                                0x4A1010, 0x6E1A1A, 0x8A2A22);
                break;
            }
            case END: {
                // Mottled pale stone.
                double mottle = AstralSceneArt.noise(roll * 4.0, lift * 4.0, 611);
                baseColour = AstralSceneArt.pick(mottle, 0xA8A870, 0xC8CC8A, 0xDBDE9E);
                break;
            }
            case AETHER: {
                // Cloud deck over green land and open blue.
                double puff = AstralSceneArt.noise(roll * 2.0, lift * 3.0, 621);
                baseColour = puff > 0.55 ? 0xF4F8FF
                        : (AstralSceneArt.noise(roll * 3.0, lift * 3.0, 622) > 0.72 ? 0x7ACB5A : 0x6EB8F0);
                break;
            }
            case TWILIGHT: {
                // Dark uplands with scattered lights.
                boolean star = AstralSceneArt.hash(Math.floor(roll * 8.0), Math.floor(lift * 8.0), 631) < 0.05;
                baseColour = star ? 0xE8FF8A
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 3.0, lift * 3.0, 632),
                                0x14301A, 0x1E4422, 0x2E4A6A);
                break;
            }
            case LUSH: {
                // Green canopy with bright blooms.
                boolean bloom = AstralSceneArt.hash(Math.floor(roll * 8.0), Math.floor(lift * 8.0), 641) < 0.08;
                baseColour = bloom ? 0xFFB040
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 3.0, lift * 3.0, 642),
                                0x3E6A2A, 0x4E7A2E, 0x6E9A3E);
                break;
            }
            case MUSHROOM: {
                // Red spots on a dull purple ground.
                boolean spot = AstralSceneArt.hash(Math.floor(roll * 7.0), Math.floor(lift * 7.0), 661) < 0.12;
                baseColour = spot ? 0xC0302A
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 3.0, lift * 3.0, 662),
                                0x5E4A62, 0x6E5A72, 0x8A7690);
                break;
            }
            case CHERRY: {
                // Pink blossom over green.
                boolean blossom = AstralSceneArt.noise(roll * 3.0, lift * 3.0, 671) > 0.55;
                baseColour = blossom ? 0xF4A8C8
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 4.0, lift * 4.0, 672),
                                0x4E8E3A, 0x6EAE4A);
                break;
            }
            case OCEAN: {
                // Deep water with white swell.
                double swell = AstralSceneArt.noise(roll * 2.5, lift * 4.0, 681);
                baseColour = swell > 0.62 ? 0xF4F8FF
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 3.0, lift * 3.0, 682),
                                0x163E86, 0x1E4E9A, 0x2A62B8);
                break;
            }
            case CRYSTAL: {
                // Checkered facets in two shades.
                double facet = Math.floor(roll * 3.0 + lift * 3.0);
                // Java's % gives -1 for an odd negative sum and 0 for an even one, so the test
                // still alternates cells across negative coordinates.
                boolean light = ((int) facet + (int) Math.floor(roll * 3.0 - lift * 3.0)) % 2 == 0;
                baseColour = light ? 0xB48AE8 : 0x6A3AA0;
                break;
            }
            default: { // Dark fault lines through green.
                double fracture = AstralSceneArt.noise(roll * 2.0, lift * 2.0, 691);
                baseColour = Math.abs(fracture - 0.5) < 0.04 ? 0x3A6AA8
                        : AstralSceneArt.pick(AstralSceneArt.noise(roll * 4.0, lift * 4.0, 692),
                                0x1E5A16, 0x2E7A22, 0x3E9A2A);
                break;
            }
        }

        // Light from one side, with a floor so the dark side is not empty.
        double sun = Math.max(0.0, -u * 0.55 - v * 0.55 + bulge * 0.65);
        baseColour = AstralSceneArt.scale(baseColour, 0.25 + 0.85 * Math.min(1.0, sun));
        // A rim in the realm's glow colour.
        if (len2 > 0.86) baseColour = AstralSceneArt.mix(baseColour, glow(world), 0.6);
        // The opaque alpha byte is what lets callers tell any hit, black included, from the 0
        // returned outside.
        return 0xFF000000 | baseColour;
    }

    // -------------------------------------------------------------------------
    // Looking around at one of them
    // -------------------------------------------------------------------------

    /**
     * Colour of a world as seen from its own sky-dome, looking in one direction.
     * The horizon is this realm's own, so the skyline is recognisable at a glance.
     */
    public static int colour(int world, double x, double y, double z) {
        double pitch = Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, y))));
        double yaw = Math.toDegrees(Math.atan2(x, z));

        double horizon = horizon(world, yaw);

        // The Aether and the End float: a patch of ground below, islands around.
        if (world == AETHER || world == END) {
            if (pitch < 0.0) {
                // pitch is negative only when y is, so floor is positive and the divisions are
                // safe.
                double floor = -y;
                double fx = x / floor;
                double fz = z / floor;
                // The chunk of ground under this realm, ragged around the edges.
                double reach = 3.2 + 0.8 * AstralSceneArt.noise(Math.atan2(fx, fz) * 1.5, 0, 701);
                if (Math.hypot(fx, fz) > reach) return below(world, x, y, z, yaw, pitch);
                int stone = ground(world, fx, fz);
                double dim = Math.max(0.0, Math.min(1.0, 1.0 - floor * 4.0));
                return AstralSceneArt.mix(stone, haze(world), dim * 0.4);
            }
            // Every 24-bit colour is non-negative, so -1 cannot be mistaken for one.
            int island = distantIslands(world, yaw, pitch);
            if (island >= 0) return island;
            return sky(world, x, y, z, yaw, pitch);
        }

        // OCEAN's horizon is 0, so every non-negative pitch goes to its sky and no skyline is
        // drawn for it.
        if (pitch >= horizon) return sky(world, x, y, z, yaw, pitch);
        if (pitch >= 0.0) return skyline(world, pitch, horizon, yaw);

        // Below the horizon: the ground, hazier the closer to the horizon you look.
        double fx = x / -y;
        double fz = z / -y;
        int stone = ground(world, fx, fz);
        // Haze fades from full at the horizon to none once y reaches -0.2, about 11.5° down.
        // Squaring and the 0.85 cap leave some ground showing at the horizon itself.
        double far = Math.max(0.0, Math.min(1.0, 1.0 - (-y) * 5.0));
        return AstralSceneArt.mix(stone, haze(world), far * far * 0.85);
    }

    /** Where the close structures of this realm stop, in degrees of pitch, per yaw. */
    private static double horizon(int world, double yaw) {
        double t = Math.toRadians(yaw);
        switch (world) {
            case NETHER:   return 2 + 7 * AstralSceneArt.ridge(t, 4, 711)
                                  + 10 * Math.max(0, AstralSceneArt.smooth(t, 9, 712) - 0.7);
            case TWILIGHT: return 6 + 14 * AstralSceneArt.smooth(t, 14, 721)
                                  + 6 * AstralSceneArt.hash(Math.floor(yaw / 4.0), 0, 722);
            case LUSH:     return 1.5 + 4 * AstralSceneArt.smooth(t, 8, 731)
                                  + 1.5 * AstralSceneArt.smooth(t, 19, 732);
            case MUSHROOM: return 0.8 + mushroomHeight(yaw);
            case CHERRY:   return 1.5 + 5 * AstralSceneArt.smooth(t, 10, 751)
                                  + 2 * AstralSceneArt.smooth(t, 23, 752);
            case JUNGLE:   return 5 + 9 * AstralSceneArt.smooth(t, 16, 761)
                                  + 4 * AstralSceneArt.smooth(t, 37, 762);
            case OCEAN:    return 0;
            case CRYSTAL:  return 0.6 + crystalHeight(yaw);
            default:       // End and Aether: a flat belt.
                return 1;
        }
    }

    /** Big mushroom domes with stalks standing in the panorama. */
    private static double mushroomHeight(double yaw) {
        double column = Math.floor(yaw / 20.0);
        if (AstralSceneArt.hash(column, 0, 771) > 0.6) return 0;
        // The cap centre falls 6° to 14° into its 20° column and the widest reach is 5°, so a
        // mushroom never crosses into the next column.
        double cap = (column + 0.3 + 0.4 * AstralSceneArt.hash(column, 1, 772)) * 20.0;
        double dx = Math.abs(yaw - cap);
        double height = 5 + 7 * AstralSceneArt.hash(column, 2, 773);
        // Within 0.8° of the centre is the stalk top at full height. From there out to 5° the
        // outline drops 0.4° per degree, ending 1.68° lower.
        if (dx < 0.8) return height;
        if (dx < 5.0) {
            double dome = height + 1.5 - dx * 0.6;
            return dome > height - 2 ? height - (dx - 0.8) * 0.4 : 0;
        }
        return 0;
    }

    /** Spires of crystal standing taller than everything else. */
    private static double crystalHeight(double yaw) {
        double fin = Math.floor(yaw / 6.0);
        // The tip lies 1.2° to 4.8° into its 6° fin and the spire spans 1.4° either side. A tip
        // near the fin's start therefore loses up to 0.2° where the previous fin takes over.
        double tip = (fin + 0.2 + 0.6 * AstralSceneArt.hash(fin, 3, 781)) * 6.0;
        double height = AstralSceneArt.hash(fin, 5, 782) < 0.6
                ? 4 + 14 * AstralSceneArt.hash(fin, 7, 783) : 0;
        return Math.max(0, height * (1.0 - Math.abs(yaw - tip) / 1.4));
    }

    /** The nearest structures, drawn between the ground and the horizon line. */
    private static int skyline(int world, double pitch, double horizon, double yaw) {
        // Vertical shading so the structures do not read as a flat band.
        double rim = 0.8 + 0.2 * Math.sin(Math.toRadians(yaw) * 9.0 + pitch * 0.4);
        int colour;
        switch (world) {
            case NETHER: {
                // Dark rock with glowing sparks, coloured tops on the tallest peaks.
                colour = AstralSceneArt.hash(Math.floor(yaw * 2.0), Math.floor(pitch * 2.0), 801) < 0.05
                        ? 0xFF7A1A
                        : (horizon > 9 && horizon - pitch < 2.5
                                ? (AstralSceneArt.hash(Math.floor(yaw / 3.0), 0, 802) < 0.5 ? 0x9A1A2A : 0x167E86)
                                : 0x3A1010);
                break;
            }
            case TWILIGHT:
                colour = horizon - pitch < 6.0 ? 0x0E2414 : 0x1A1210;
                break;
            case LUSH:
                colour = AstralSceneArt.hash(Math.floor(yaw * 2.0), Math.floor(pitch * 2.0), 811) < 0.08
                        ? 0xD070C0 : 0x3E6A2A;
                break;
            case MUSHROOM:
                // Caps near the top, pale stalks under them.
                colour = horizon - pitch < 2.0
                        ? (AstralSceneArt.hash(Math.floor(yaw / 20.0), 4, 812) < 0.5 ? 0xC0302A : 0x9A7050)
                        : 0xE8DCC8;
                break;
            case CHERRY:
                // Blossom crowns over dark trunks.
                colour = horizon - pitch < 4.0 && horizon > 3
                        ? (AstralSceneArt.hash(Math.floor(yaw * 2.0), Math.floor(pitch * 2.0), 821) < 0.25
                                ? 0xF8C8DC : 0xEC9AC0)
                        : 0x4A3226;
                break;
            case JUNGLE:
                colour = AstralSceneArt.hash(Math.floor(yaw * 3.0), Math.floor(pitch * 3.0), 831) < 0.1
                        ? 0x5ABA3A : 0x1A4A14;
                break;
            case CRYSTAL:
                // Bright tips on the spires.
                colour = horizon - pitch < 1.5 ? 0xF0E0FF : 0xA27ADC;
                break;
            default:
                colour = 0x404040;
                break;
        }
        int lit = AstralSceneArt.scale(colour, rim);
        // Far structures are small: soften towards the haze.
        return AstralSceneArt.mix(lit, haze(world), 0.2);
    }

    /** What a realm's ground looks like; {@code u}/{@code v} are ground-plane coordinates. */
    private static int ground(int world, double u, double v) {
        switch (world) {
            case NETHER: {
                // Lakes of lava through scorched rock.
                double flow = AstralSceneArt.noise(u * 0.8, v * 0.8, 901);
                if (flow > 0.64) {
                    return flow > 0.68
                            ? (AstralSceneArt.hash(Math.floor(u * 10), Math.floor(v * 10), 902) < 0.1
                                    ? 0xFFC060 : 0xFF7A1A)
                            : 0xFFB040;
                }
                if (AstralSceneArt.noise(u * 2.0, v * 2.0, 903) < 0.3) {
                    return AstralSceneArt.pick(AstralSceneArt.noise(u * 9.0, v * 9.0, 904), 0x3A2A22, 0x4E3A30);
                }
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 9.0, v * 9.0, 905), 0x5A1A1A, 0x6E2222, 0x7E2A2A);
            }
            case END:
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 8.0, v * 8.0, 911),
                        0xC0C480, 0xD4D896, 0xDBDE9E, 0xE8EBB0);
            case AETHER: {
                double cloud = AstralSceneArt.hash(Math.floor(u * 12.0), Math.floor(v * 12.0), 921);
                if (cloud < 0.05) return AstralSceneArt.hash(Math.floor(u * 12.0), Math.floor(v * 12.0), 922) < 0.5
                        ? 0xF4D03F : 0xF0F8FF;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 7.0, v * 7.0, 923),
                        0x6EBE4E, 0x7ACB5A, 0x96DC6E);
            }
            case TWILIGHT: {
                boolean star = AstralSceneArt.hash(Math.floor(u * 14.0), Math.floor(v * 14.0), 931) < 0.025;
                if (star) return 0xE8FF8A;
                boolean light = AstralSceneArt.hash(Math.floor(u * 6.0), Math.floor(v * 6.0), 932) < 0.04;
                if (light) return 0xB04040;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 7.0, v * 7.0, 933),
                        0x1E3418, 0x2E4A22, 0x3A5A2A);
            }
            case LUSH: {
                double canopy = AstralSceneArt.noise(u * 1.2, v * 1.2, 941);
                if (canopy > 0.68) return canopy > 0.71 ? 0x2E62B0 : 0x9A9AA8;
                boolean flower = AstralSceneArt.hash(Math.floor(u * 11.0), Math.floor(v * 11.0), 942) < 0.06;
                if (flower) return AstralSceneArt.hash(Math.floor(u * 11.0), Math.floor(v * 11.0), 943) < 0.5
                        ? 0xD070C0 : 0x6AAA3A;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 7.0, v * 7.0, 944),
                        0x4E7A2E, 0x5E8A36, 0x6E9A3E);
            }
            case MUSHROOM: {
                boolean spot = AstralSceneArt.hash(Math.floor(u * 10.0), Math.floor(v * 10.0), 961) < 0.04;
                if (spot) return AstralSceneArt.hash(Math.floor(u * 10.0), Math.floor(v * 10.0), 962) < 0.5
                        ? 0xC0302A : 0x9A7050;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 8.0, v * 8.0, 963),
                        0x5E4A62, 0x6E5A72, 0x7E6A82);
            }
            case CHERRY: {
                boolean blossom = AstralSceneArt.hash(Math.floor(u * 14.0), Math.floor(v * 14.0), 971) < 0.12;
                if (blossom) return 0xF4A8C8;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 7.0, v * 7.0, 972),
                        0x5E9E3E, 0x6EAE4A, 0x7EBE56);
            }
            case OCEAN: {
                double wave = Math.sin(u * 10.0 + AstralSceneArt.noise(u, v, 981) * 6.0) * 0.5 + 0.5;
                boolean foam = AstralSceneArt.hash(Math.floor(u * 16.0), Math.floor(v * 16.0), 982) < 0.02;
                if (foam) return 0xDDEEFF;
                return AstralSceneArt.pick(wave, 0x163E86, 0x1E4E9A, 0x2A62B8, 0x3A72C8);
            }
            case CRYSTAL: {
                double facet = Math.floor(u * 4.0 + v * 4.0);
                // Same parity rule as the disc facets: an odd negative sum leaves -1, which counts
                // as a dark cell.
                boolean light = ((int) facet + (int) Math.floor(u * 4.0 - v * 4.0)) % 2 == 0;
                boolean mote = AstralSceneArt.hash(Math.floor(u * 12.0), Math.floor(v * 12.0), 991) < 0.04;
                if (mote) return 0xFFFFFF;
                return light
                        ? AstralSceneArt.pick(AstralSceneArt.noise(u * 6.0, v * 6.0, 992), 0x8A5AC8, 0xA27ADC)
                        : AstralSceneArt.pick(AstralSceneArt.noise(u * 6.0, v * 6.0, 993), 0x5A2A90, 0x6A3AA0);
            }
            default: { // Green ground with dark fault lines.
                double fracture = AstralSceneArt.noise(u * 0.9, v * 0.9, 1001);
                if (Math.abs(fracture - 0.5) < 0.04) return 0x3A6A8A;
                return AstralSceneArt.pick(AstralSceneArt.noise(u * 7.0, v * 7.0, 1002),
                        0x1E5A16, 0x2E7A22, 0x3E9A2A);
            }
        }
    }

    /** The sky dome itself: horizon-to-zenith gradient and this realm's details in it. */
    private static int sky(int world, double x, double y, double z, double yaw, double pitch) {
        // Gradient stops: horizon, mid, zenith.
        int[] gradient;
        switch (world) {
            case NETHER:   gradient = new int[] { 0x6A1A10, 0x3A0C08, 0x200606 }; break;
            case END:      gradient = new int[] { 0x1A0F24, 0x100A18, 0x06040A }; break;
            case AETHER:   gradient = new int[] { 0xE8F6FF, 0x9ACDF8, 0x4A94E8 }; break;
            case TWILIGHT: gradient = new int[] { 0x8A5A8A, 0x3A3A7A, 0x0E1430 }; break;
            case LUSH:     gradient = new int[] { 0x3E5E4A, 0x2E4A3A, 0x1A2E22 }; break;
            case MUSHROOM: gradient = new int[] { 0xE0E4F4, 0xA8B8E4, 0x6E88CC }; break;
            case CHERRY:   gradient = new int[] { 0xFBE0EC, 0xC8DCF4, 0x8ABAEC }; break;
            case OCEAN:    gradient = new int[] { 0xD0E8FA, 0x7AB4EC, 0x2E6CC8 }; break;
            case CRYSTAL:  gradient = new int[] { 0x6A3A9A, 0x3A1A6A, 0x12081F }; break;
            default:       gradient = new int[] { 0xC8E8C0, 0x8AC4A8, 0x3E8AB0 }; break;
        }
        // Pitch 15° lands exactly on the mid stop, and from 60° up the colour is the zenith stop.
        double t = Math.min(1.0, pitch / 60.0);
        int colour = t < 0.25 ? AstralSceneArt.mix(gradient[0], gradient[1], t / 0.25)
                : AstralSceneArt.mix(gradient[1], gradient[2], (t - 0.25) / 0.75);

        switch (world) {
            case NETHER:
            case LUSH: {
                // A rock ceiling up here, with glowing specks.
                if (pitch > 22) {
                    double rock = AstralSceneArt.noise(yaw / 12.0, pitch / 6.0, 1101);
                    colour = world == NETHER
                            ? AstralSceneArt.pick(rock, 0x3A0E0E, 0x5A1616, 0x6E1A1A)
                            : AstralSceneArt.pick(rock, 0x2A4A20, 0x3A5A2A, 0x4A6A30);
                    boolean lava = AstralSceneArt.hash(Math.floor(yaw * 1.5), Math.floor(pitch * 1.5), 1102)
                            < (world == NETHER ? 0.03 : 0.06);
                    if (lava) colour = world == NETHER ? 0xF6D27A : 0xFFB040;
                    // The ceiling fades in between 22° and 30°. At 22° the weight towards the mid
                    // stop is 1, at 26° it is 0.5, and above 30° there is none.
                    colour = AstralSceneArt.mix(colour, gradient[1], Math.max(0, (30.0 - pitch) / 8.0));
                }
                break;
            }
            case END:
            case TWILIGHT:
            case CRYSTAL: {
                // Stars; in the Twilight they thin out towards the horizon.
                double chance = world == TWILIGHT ? 0.03 * Math.min(1, pitch / 25.0) : 0.02;
                if (pitch > 4 && AstralSceneArt.hash(Math.floor(yaw * 1.4), Math.floor(pitch * 1.4), 1111)
                        < chance) {
                    colour = world == CRYSTAL ? 0xF0D8FF : 0xFFFFFF;
                }
                break;
            }
            case AETHER:
            case MUSHROOM:
            case CHERRY:
            case OCEAN:
            case JUNGLE: {
                // Clouds, and a sun at azimuth 150, elevation 50.
                double[] sun = AstralSceneArt.direction(150, 50);
                double dot = x * sun[0] + y * sun[1] + z * sun[2];
                double sunAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, dot))));
                // Within 4° the sun disc returns at once, before clouds or petals are applied.
                // From 4° to 8° a glow fades from 0.6 to 0.
                if (sunAngle < 4.0) return 0xFFFDE8;
                if (sunAngle < 8.0) colour = AstralSceneArt.mix(colour, 0xFFF4C0, (8.0 - sunAngle) / 4.0 * 0.6);
                if (pitch > 6) {
                    // Dividing by y lays the clouds on a flat ceiling. The 0.15 floor limits the
                    // stretch between 6° and about 8.6° up, where y is still below 0.15.
                    double cloud = AstralSceneArt.noise(x / Math.max(0.15, y) * 1.2,
                            z / Math.max(0.15, y) * 1.2, 1121);
                    // Cloud strength ramps in between 6° and 16°, reaching 0.85.
                    if (cloud > 0.62)
                        colour = AstralSceneArt.mix(colour, cloud > 0.68 ? 0xFFFFFF : 0xE4ECF4,
                                0.85 * Math.min(1, (pitch - 6) / 10.0));
                }
                // Drifting petals in the Cherry sky.
                if (world == CHERRY
                        && AstralSceneArt.hash(Math.floor(yaw * 2.0), Math.floor(pitch * 2.0), 1122) < 0.01)
                    colour = 0xF8B8D4;
                break;
            }
            default:
                break;
        }
        return colour;
    }

    /** Islands hanging in the Aether's and the End's sky. Returns -1 where there are none. */
    private static int distantIslands(int world, double yaw, double pitch) {
        double column = Math.floor(yaw / 25.0);
        if (AstralSceneArt.hash(column, 0, 1201) > 0.55) return -1;
        // The island's centre falls 7.5° to 17.5° into its 25° column and its half-width is at
        // most 7°, so an island always stays inside its own column.
        double centre = (column + 0.3 + 0.4 * AstralSceneArt.hash(column, 1, 1202)) * 25.0;
        double elevation = -2 + 10 * AstralSceneArt.hash(column, 2, 1203);
        double width = 3 + 4 * AstralSceneArt.hash(column, 3, 1204);
        double dx = Math.abs(yaw - centre) / width;
        if (dx > 1) return -1;
        // Rounded underside, flat top.
        double thickness = 3.5 * (1.0 - dx * dx);
        // The top sits 0.6° above the elevation. The underside reaches 3.5° below it at the middle
        // and thins to nothing at the ends. Only non-negative pitch reaches this method, so any
        // part below the horizontal is not drawn.
        if (pitch > elevation + 0.6 || pitch < elevation - thickness) return -1;
        return world == AETHER ? (pitch > elevation ? 0x7ACB5A : 0x8A6A48)
                : (pitch > elevation ? 0xDBDE9E : 0xB8BC7C);
    }

    /** Beyond the edge of the floating ground: a cloud sea below the Aether, stars elsewhere. */
    private static int below(int world, double x, double y, double z, double yaw, double pitch) {
        if (world == AETHER) {
            // The cloud sea hanging far under the Aether.
            double sea = AstralSceneArt.noise(x / -y * 0.8, z / -y * 0.8, 1301);
            return sea > 0.45 ? (sea > 0.6 ? 0xFFFFFF : 0xEAF2FA) : 0xC4DCF0;
        }
        boolean star = AstralSceneArt.hash(Math.floor(yaw * 1.4), Math.floor(pitch * 1.4), 1302) < 0.02;
        return star ? 0xFFFFFF : 0x040208;
    }

    /** The colour a world fades to with distance. */
    private static int haze(int world) {
        switch (world) {
            case NETHER:   return 0x6A1A10;
            case END:      return 0x1A0F24;
            case AETHER:   return 0xE8F6FF;
            case TWILIGHT: return 0x3A3A5A;
            case LUSH:     return 0x2E4A3A;
            case MUSHROOM: return 0xD8DCEC;
            case CHERRY:   return 0xF4DCE8;
            case OCEAN:    return 0xC8E2F8;
            case CRYSTAL:  return 0x5A2A8A;
            default:       return 0xA8D8B0;
        }
    }

    /**
     * The class holds only static members and cannot be instantiated.
     */
    private AstralWorldArt() {}
}
