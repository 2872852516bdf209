/*
 * Maps a unit view direction to a packed 0xRRGGBB colour for one planet. colour turns the
 * direction into elevation and azimuth in degrees and sends the three giant types to giant, a
 * banded sky with no ground. Every other planet value goes to landscape, which splits by elevation
 * into sky above a per-azimuth horizon, a mountain strip between zero and that horizon, and ground
 * projected onto a floor plane. All randomness comes from hash on integer lattice cells, so the
 * methods are pure and the same inputs give the same colour. Sky layers are painted in a fixed
 * order: gradient, stars, clouds or glitches, neighbours, black hole, then rings.
 */
package com.lorrovel.client;

/** Procedural colours for the skies and landscapes of each planet. */
public final class AstralSceneArt {
    /**
     * Planet indices double as switch keys and as numbers: sky finds neighbours by index
     * arithmetic and blackHole shrinks the hole by the index, so renumbering changes both.
     */
    public static final int LAVA = 0;
    public static final int TOXIC = 1;
    public static final int EARTH = 2;
    public static final int MARS = 3;
    public static final int MOON = 4;
    public static final int GLITCHED = 5;
    public static final int GAS_GIANT = 6;
    public static final int RINGED = 7;
    public static final int CYAN_GIANT = 8;
    public static final int ICE_GIANT = 9;
    public static final int ICE = 10;
    /**
     * Count of planet indices, used as the modulus that wraps neighbour indices, e.g. LAVA's
     * previous neighbour is (0 + 11 - 1) % 11 = 10, ICE.
     */
    public static final int PLANETS = 11;

    /* The black hole drawn in every sky. */
    private static final double HOLE_AZIMUTH = 40.0;
    /**
     * Azimuth and elevation are degrees fed to direction(); HOLE_SIZE is the half-angle in degrees
     * before HOLE_SHRINK times the planet index is taken off.
     */
    private static final double HOLE_ELEVATION = 28.0;
    private static final double HOLE_SIZE = 15.0;
    private static final double HOLE_SHRINK = 1.0;
    private static final int HOLE_BLACK = 0x050208;
    private static final int HOLE_RING = 0xFFF1B0;
    private static final int HOLE_RIM = 0xE8A82A;
    private static final int HOLE_DISK = 0xF08ACF;
    private static final int HOLE_DISK_DARK = 0xB04E9E;
    private static final int HOLE_GLOW = 0x6A2A9A;

    private AstralSceneArt() {}

    /** Colour seen along the unit direction (x, y, z) on the given planet. */
    public static int colour(int planet, double x, double y, double z) {
        // Clamping keeps asin in its domain when y drifts just past ±1. Elevation runs -90..90;
        // atan2(x, z) puts azimuth 0 on +z and 90 on +x, in -180..180.
        double upness = Math.max(-1.0, Math.min(1.0, y));
        double elevation = Math.toDegrees(Math.asin(upness));
        double azimuth = Math.toDegrees(Math.atan2(x, z));
        return switch (planet) {
            // Each giant passes its own band list, cloud colour, haze colour and salt (3, 4, 5),
            // so noise, storm rings and stars differ between giants.
            case GAS_GIANT -> giant(x, y, z, elevation, azimuth, new int[] {
                    0x6E4428, 0x9A6640, 0xB07A4E, 0xCFA06A,
                    0xE3C08A, 0xEAD7AE, 0xF1E3C4}, 0x9A6640, 0xF1E3C4, 3, planet);
            case CYAN_GIANT -> giant(x, y, z, elevation, azimuth, new int[] {
                    0x2E6E78, 0x5FB0BE, 0x86CCD7, 0x93D9E3,
                    0x9FE2EA, 0xC8F2F6}, 0x5FB0BE, 0xC8F2F6, 4, planet);
            case ICE_GIANT -> giant(x, y, z, elevation, azimuth, new int[] {
                    0x14265E, 0x1D3680, 0x2848A8, 0x335AC4,
                    0x3B66DA, 0x4A78E6}, 0x2848A8, 0xDDE8FF, 5, planet);
            default -> landscape(planet, x, y, z, elevation, azimuth);
        };
    }

    private static int landscape(int type, double x, double y, double z,
            double elevation, double azimuth) {
        // Horizon height in degrees at this azimuth; every case of horizon returns a positive
        // value, so the sky branch only sees positive elevations.
        double horizon = horizon(type, azimuth);
        if (elevation >= horizon) return sky(type, x, y, z, elevation, azimuth);
        if (elevation >= 0.0) return mountains(type, elevation, horizon, azimuth);
        // Below zero elevation y is negative, so depth is positive and x/depth, z/depth place the
        // ray's hit point on the plane one unit down, e.g. y = -0.5, x = 0.5 gives floorX = 1.
        double depth = -y;
        double floorX = x / depth;
        double floorZ = z / depth;
        // Rays near the horizon have small depth and get haze: depth 0.1 gives nearness 0.5 and
        // haze amount 0.25 * 0.85 ≈ 0.21; depth 0.2 or more gets none.
        double nearness = Math.max(0.0, Math.min(1.0, 1.0 - depth * 5.0));
        int earth = ground(type, floorX, floorZ);
        return mix(earth, haze(type), nearness * nearness * 0.85);
    }

    private static double horizon(int type, double azimuth) {
        // smooth expects radians because it divides by 2π to spread its knots over a full turn.
        double turn = Math.toRadians(azimuth);
        return switch (type) {
            // ridge lies in 0..1; the second term only adds where the finer ridge exceeds 0.6, at
            // most 4 * 0.4 * 2.5 = 4, so lava peaks span 1.5..10.5 degrees.
            case LAVA -> 1.5 + 5.0 * ridge(turn, 3, 11)
                    + 4.0 * Math.max(0.0, ridge(turn, 7, 12) - 0.6) * 2.5;
            case EARTH -> 1.0 + 3.5 * smooth(turn, 3, 31) + 1.5 * smooth(turn, 9, 32);
            // Flooring smooth * 3 gives steps 0, 1 or 2, making terraces at 0.8, 3.0 and 5.2
            // degrees; GLITCHED does the same with four steps of 1.5.
            case MARS -> 0.8 + Math.floor(smooth(turn, 5, 41) * 3.0) * 2.2;
            case GLITCHED -> 1.0 + Math.floor(smooth(turn, 8, 61) * 4.0) * 1.5;
            case ICE -> 0.6 + spikes(azimuth);
            case TOXIC -> 1.0 + 2.5 * smooth(turn, 4, 21);
            case MOON -> 0.5 + 1.2 * smooth(turn, 6, 51);
            case RINGED -> 0.8 + 2.0 * smooth(turn, 4, 71);
            // Covers any planet value without its own case; colour sends the giants elsewhere
            // before reaching here.
            default -> 1.0;
        };
    }

    /** Jagged shards packed into cells across the ice horizon. */
    private static double spikes(double azimuth) {
        // Azimuth is cut into 9-degree cells, each holding at most one triangular shard. Its
        // centre sits 0.2..0.8 across the cell, about 55% of cells get height 3..12 degrees, and
        // the half-width is 1.2..2.8 degrees. A shard is evaluated only inside its own cell, so
        // one overhanging a cell edge is cut off there.
        double cell = 9.0;
        double slot = Math.floor(azimuth / cell);
        double center = (slot + 0.2 + 0.6 * hash(slot, 3, 81)) * cell;
        double rise = hash(slot, 5, 82) < 0.55
                ? 3.0 + 9.0 * hash(slot, 7, 83) : 0.0;
        double width = 1.2 + 1.6 * hash(slot, 9, 84);
        return Math.max(0.0, rise * (1.0 - Math.abs(azimuth - center) / width));
    }

    private static int mountains(int type, double elevation, double horizon, double azimuth) {
        // Brightness varies 0.5..1.0 in diagonal streaks across azimuth and elevation.
        double highlight = 0.75 + 0.25 * Math.sin(Math.toRadians(azimuth) * 7.0 + elevation * 0.3);
        int base = switch (type) {
            case LAVA -> 0x241616;
            case EARTH -> 0x3E7A36;
            case MARS -> 0x7A3220;
            case GLITCHED -> 0x52287F;
            case ICE -> 0x9CC2E6;
            case TOXIC -> 0x3E6A22;
            case MOON -> 0x5E5E5E;
            case RINGED -> 0xA48E5E;
            default -> 0x404040;
        };
        int colour = scale(base, highlight);
        // Half-degree cells with hash below 0.07, about 7%, become glowing spots on lava slopes.
        if (type == LAVA && hash(Math.floor(azimuth * 2.0), Math.floor(elevation * 2.0), 91) < 0.07) {
            colour = 0xFF7A1A;
        }
        // Ice peaks get a cap over their top 1.2 degrees; Earth caps only the 0.7 degrees below
        // horizons taller than 4 degrees.
        if (type == ICE && horizon - elevation < 1.2) colour = 0xF4FAFF;
        if (type == EARTH && horizon - elevation < 0.7 && horizon > 4.0) colour = 0xF2F6FA;
        // About 10% of one-degree cells are replaced with one of two fixed colours, chosen per
        // azimuth column.
        if (type == GLITCHED && hash(Math.floor(azimuth), Math.floor(elevation), 92) < 0.1) {
            colour = hash(Math.floor(azimuth), 1.0, 93) < 0.5 ? 0xFF00FF : 0x00FFFF;
        }
        // A fixed 25% blend toward the planet's haze pushes the mountains back against the sky.
        return mix(colour, haze(type), 0.25);
    }

    private static int ground(int type, double x, double z) {
        return switch (type) {
            case LAVA -> {
                // Seams are the contour where low-frequency noise is near 0.5: within 0.03 gives
                // the inner colour, within 0.07 the outer edge.
                double seam = noise(x * 2.2, z * 2.2, 101);
                double distance = Math.abs(seam - 0.5);
                if (distance < 0.03) yield 0xFFD055;
                if (distance < 0.07) yield 0xFF7A1A;
                // pick splits 0..1 into equal bins, one per colour listed.
                yield pick(noise(x * 9.0, z * 9.0, 102), 0x1E1515, 0x2B1F1F, 0x4A3029);
            }
            case TOXIC -> {
                double pool = noise(x * 1.6, z * 1.6, 111);
                // Pools fill where noise exceeds 0.66; the 0.66..0.7 band is the rim, and inside,
                // 8% of 1/14-unit cells sparkle.
                if (pool > 0.66) {
                    if (pool > 0.7) {
                        yield hash(Math.floor(x * 14.0), Math.floor(z * 14.0), 112) < 0.08
                                ? 0xF4FFC8 : 0xC4E27E;
                    }
                    yield 0xE8F8A0;
                }
                yield pick(noise(x * 8.0, z * 8.0, 113), 0x4A7E22, 0x5E9A2E, 0x86BE45);
            }
            case EARTH -> {
                double surface = noise(x * 0.9, z * 0.9, 121);
                // Bands of one noise value: below 0.3 deep water, 0.3..0.38 shallow, 0.38..0.41
                // shore, then land with 9% of 1/10-unit cells darker.
                if (surface < 0.38) yield surface < 0.3 ? 0x1E3F8C : 0x2D5FC0;
                if (surface < 0.41) yield 0xD8C890;
                if (hash(Math.floor(x * 10.0), Math.floor(z * 10.0), 122) < 0.09) yield 0x2E5A22;
                yield pick(noise(x * 7.0, z * 7.0, 123), 0x4C9A3B, 0x5FAA44, 0x6E8C3A);
            }
            case MARS -> {
                // Sine stripes along x, warped by noise, give a 0..1 value that selects one of
                // four dune shades.
                double dune = Math.sin(x * 9.0 + noise(x * 2.0, z * 2.0, 131) * 6.0) * 0.5 + 0.5;
                if (hash(Math.floor(x * 12.0), Math.floor(z * 12.0), 132) < 0.04) yield 0x5A2410;
                yield pick(dune, 0x8F3B22, 0xA8452A, 0xC4552F, 0xDB7A4C);
            }
            case MOON -> {
                int point = crater(x * 1.4, z * 1.4, 141);
                if (point == 1) yield 0xB4B4B4;
                if (point == 2) yield 0x5A5A5A;
                yield pick(noise(x * 8.0, z * 8.0, 142), 0x6A6A6A, 0x7A7A7A, 0x8C8C8C, 0x9C9C9C);
            }
            case GLITCHED -> {
                double tile = noise(x * 1.5, z * 1.5, 151);
                if (tile > 0.68) {
                    // Checkerboard of 1/6-unit squares inside tiles where noise exceeds 0.68. A
                    // negative odd sum gives -1 from %, not 0, so parity is still decided
                    // correctly.
                    boolean dark = ((int) Math.floor(x * 6.0) + (int) Math.floor(z * 6.0)) % 2 == 0;
                    yield dark ? 0xFF00FF : 0x000000;
                }
                // Whole rows 1/20 unit deep in z are streaked with 5% chance, the colour fixed per
                // row.
                if (hash(Math.floor(z * 20.0), 0.0, 152) < 0.05) {
                    yield hash(Math.floor(z * 20.0), 1.0, 153) < 0.5 ? 0xFF00FF : 0x00FFFF;
                }
                yield pick(noise(x * 7.0, z * 7.0, 154), 0x52287F, 0x6A3AA0, 0x8A4FD0);
            }
            case RINGED -> {
                // Dunes here run along z instead of x as on Mars.
                double dune = Math.sin(z * 7.0 + noise(x * 2.0, z * 2.0, 161) * 5.0) * 0.5 + 0.5;
                yield pick(dune, 0xA48E5E, 0xC09A50, 0xD6BB7A, 0xE8D49A);
            }
            case ICE -> {
                // Cracks follow the 0.5 contour of noise, 0.025 to either side.
                double crack = Math.abs(noise(x * 2.5, z * 2.5, 171) - 0.5);
                if (crack < 0.025) yield 0x6E9CC8;
                yield pick(noise(x * 6.0, z * 6.0, 172),
                        0xB9D6F0, 0xCCE2F6, 0xDDEEFF);
            }
            default -> 0x404040;
        };
    }

    /** Small sunken pits scattered over the plains. */
    private static int crater(double ox, double oz, int salt) {
        // Returns 0 for open ground, 1 for a crater rim and 2 for a crater floor. A crater's
        // centre lies inside its cell and its radius is 0.15..0.45, so it can reach a neighbouring
        // cell; hence the 3×3 scan. Cells hashing above 0.55 have no crater. The inner 80% of the
        // radius is floor. Where craters overlap, the first hit in loop order wins.
        double cellX = Math.floor(ox);
        double cellZ = Math.floor(oz);
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                double cx = cellX + i;
                double cz = cellZ + j;
                if (hash(cx, cz, salt) > 0.55) continue;
                double centerX = cx + hash(cx, cz, salt + 1);
                double centerZ = cz + hash(cx, cz, salt + 2);
                double radius = 0.15 + 0.3 * hash(cx, cz, salt + 3);
                double d = Math.hypot(ox - centerX, oz - centerZ);
                if (d < radius * 0.8) return 2;
                if (d < radius) return 1;
            }
        }
        return 0;
    }

    private static int sky(int type, double x, double y, double z,
            double elevation, double azimuth) {
        // Three stops from horizon to zenith, blended by climb below.
        int[] gradient = switch (type) {
            case LAVA -> new int[] {0xA8401A, 0x5A1C10, 0x1A0808};
            case EARTH -> new int[] {0xC8E4F8, 0x6EA2E0, 0x2E58B8};
            case MARS -> new int[] {0xE8B080, 0xB06A40, 0x4A2014};
            case GLITCHED -> new int[] {0x6A2A94, 0x3A1258, 0x14061F};
            case ICE -> new int[] {0xF0F8FF, 0xB9D6F0, 0x7AA6D6};
            case TOXIC -> new int[] {0xD8E07A, 0x9AAA48, 0x3E4A1A};
            case MOON -> new int[] {0x18181C, 0x08080A, 0x020203};
            case RINGED -> new int[] {0x6A5A40, 0x2A2438, 0x0A0A16};
            default -> new int[] {0x404050, 0x202030, 0x080810};
        };
        // The first quarter of climb, 0..15 degrees, blends stop 0 to 1; the rest, 15..60, blends
        // stop 1 to 2. Elevation 30 gives climb 0.5, a third of the way from stop 1 to 2.
        double climb = Math.min(1.0, elevation / 60.0);
        int colour = climb < 0.25
                ? mix(gradient[0], gradient[1], climb / 0.25)
                : mix(gradient[1], gradient[2], (climb - 0.25) / 0.75);
        double stars = switch (type) {
            case LAVA, MARS -> 0.006;
            case MOON -> 0.05;
            case GLITCHED, RINGED -> 0.025;
            default -> 0.0;
        };
        // Stars sit in 1/1.2-degree cells. Density scales with elevation up to 20 degrees, e.g.
        // MOON at 10 degrees gives 0.05 * 0.5 = 0.025; none appear below 6 degrees.
        if (stars > 0.0 && elevation > 6.0
                && hash(Math.floor(azimuth * 1.2),
                        Math.floor(elevation * 1.2), 201)
                < stars * Math.min(1.0, elevation / 20.0)) {
            colour = hash(Math.floor(azimuth * 1.2),
                    Math.floor(elevation * 1.2), 202) < 0.3 ? 0xDDE6FF : 0xFFFFFF;
        }
        if (type == EARTH && elevation > 6.0) {
            // Clouds lie on a plane above, reached by dividing by y; the 0.15 floor stops the
            // coordinates blowing up near the horizon. Cover fades in between 6 and 16 degrees,
            // peaking at 90%.
            double drift = noise(x / Math.max(0.15, y) * 1.3,
                    z / Math.max(0.15, y) * 1.3, 211);
            if (drift > 0.6) {
                int puff = drift > 0.66 ? 0xF2F6FA : 0xD4DEEA;
                colour = mix(colour, puff,
                        0.9 * Math.min(1.0, (elevation - 6.0) / 10.0));
            }
        }
        if (type == GLITCHED) {
            double band = Math.floor(elevation * 1.5);
            // Rows are 1/1.5 degree tall; 6% of row and 25-degree sector pairs glitch, and within
            // those, 70% of 1/0.6-degree columns.
            if (hash(band, Math.floor(azimuth / 25.0), 221) < 0.06
                    && hash(Math.floor(azimuth * 0.6), band, 222) < 0.7) {
                colour = hash(band, 0.0, 223) < 0.5 ? 0xFF00FF : 0x00FFFF;
            }
        }
        /* The two neighbouring planets hang in the sky. */
        colour = neighbour(x, y, z, colour, (type + 1) % PLANETS,
                160.0, 22.0, 2.6);
        // Neighbours are the next and previous planet index; adding PLANETS before subtracting
        // keeps the modulus non-negative, so type 0 yields 10.
        colour = neighbour(x, y, z, colour, (type + PLANETS - 1) % PLANETS,
                255.0, 40.0, 1.8);
        // Drawn after the neighbours so the hole covers them where they overlap; rings go last and
        // cross over the hole.
        colour = blackHole(type, x, y, z, colour);
        return type == RINGED ? rings(x, y, z, colour) : colour;
    }

    /** A ring band tilted across the sky, with two gaps. */
    private static int rings(double x, double y, double z, int colour) {
        double tx = 0.039;
        double ty = 0.805;
        double tz = -0.592;
        // The band is all directions whose component along this tilt axis is within 0.16, a belt
        // about 9 degrees either side of the ring plane.
        double length = Math.sqrt(tx * tx + ty * ty + tz * tz);
        double across = (x * tx + y * ty + z * tz) / length;
        double radius = Math.abs(across);
        if (radius > 0.16) return colour;
        double belt = radius / 0.16;
        // Two gaps sit at 55..62% and 82..85% of the half-width; the remainder splits into four
        // shades outward from the centre line.
        if ((belt > 0.55 && belt < 0.62) || (belt > 0.82 && belt < 0.85)) return colour;
        int ring = belt < 0.3 ? 0xEEDDB0 : belt < 0.55 ? 0xE2CE9C
                : belt < 0.82 ? 0xD6BB7A : 0xC09A50;
        // Lower rays let more sky through, from 0.15 at y ≥ 0.3 up to 0.255 at y = 0.
        return mix(ring, colour, 0.15 + 0.35 * Math.max(0.0, 0.3 - y));
    }

    /** Paints a small half-lit neighbour world where the ray passes
     * close to its direction. */
    private static int neighbour(double x, double y, double z, int colour,
            int type, double azimuth, double elevation, double size) {
        double[] center = direction(azimuth, elevation);
        double dot = x * center[0] + y * center[1] + z * center[2];
        // Angular distance in degrees from the neighbour's centre; only rays within size degrees
        // are painted.
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, dot))));
        if (angle > size) return colour;
        int[] look = switch (type) {
            case LAVA -> new int[] {0xFF7A1A, 0x4A3029};
            case TOXIC -> new int[] {0xA6D65E, 0x5E9A2E};
            case EARTH -> new int[] {0x4C9A3B, 0x1E3F8C};
            case MARS -> new int[] {0xC4552F, 0x8F3B22};
            case MOON -> new int[] {0xB4B4B4, 0x7A7A7A};
            case GLITCHED -> new int[] {0xFF00FF, 0x6A3AA0};
            case GAS_GIANT -> new int[] {0xEAD7AE, 0x9A6640};
            case RINGED -> new int[] {0xE8D49A, 0xC09A50};
            case CYAN_GIANT -> new int[] {0xC8F2F6, 0x5FB0BE};
            case ICE_GIANT -> new int[] {0x4A78E6, 0x2848A8};
            default -> new int[] {0xDDEEFF, 0x8AB4DC};
        };
        /* Lit on the side facing the black hole. */
        double[] star = direction(HOLE_AZIMUTH, HOLE_ELEVATION);
        // The ray's offset from the disc centre, projected on the hole direction, splits the disc
        // into a lit half facing the hole and a dark half.
        double facing = (x - center[0]) * star[0]
                + (y - center[1]) * star[1] + (z - center[2]) * star[2];
        return facing > 0.0 ? look[0] : look[1];
    }

    /** The black hole: a dark square core ringed by light, crossed by a
     * flat accretion disk and surrounded by a fading glow. */
    private static int blackHole(int type, double x, double y, double z,
            int colour) {
        /* The hole shrinks by one degree per planet index. */
        double size = Math.tan(Math.toRadians(HOLE_SIZE - HOLE_SHRINK * type));
        // size is tan of the half-angle, so after dividing by forward the ray's coordinates on the
        // plane facing the hole are in units where 1 is the rim, e.g. tan(15°) ≈ 0.268 for LAVA
        // and tan(5°) for ICE.
        double[] center = direction(HOLE_AZIMUTH, HOLE_ELEVATION);
        double forward = x * center[0] + y * center[1] + z * center[2];
        // Rays pointing away from the hole would project through the back, so they are left
        // unchanged.
        if (forward <= 0.0) return colour;
        // side is horizontal and perpendicular to the hole direction, and up is their cross
        // product, giving a square frame that stays level.
        double[] side = normalise(new double[] {center[2], 0.0, -center[0]});
        double[] up = cross(center, side);
        double u = (x * side[0] + y * side[1] + z * side[2]) / forward / size;
        double v = (x * up[0] + y * up[1] + z * up[2]) / forward / size;
        // The larger of |u| and |v| gives square contours, so core, ring and rim are nested
        // squares.
        double box = Math.max(Math.abs(u), Math.abs(v));
        /* The accretion disk is checked first, so it crosses in front of
         * the core. */
        boolean ribbon = Math.abs(v) < 0.14 && Math.abs(u) < 1.9;
        // The disk extends to 1.9 rim widths sideways, past the square, with its upper half in one
        // colour and lower half in another.
        if (ribbon) return v > 0.0 ? HOLE_DISK : HOLE_DISK_DARK;
        if (box < 0.62) return HOLE_BLACK;
        if (box < 0.81) return HOLE_RING;
        if (box < 1.0) return HOLE_RIM;
        // The glow falls from 0.55 at box 1.0 to 0 at box 1.5, e.g. 0.275 at box 1.25.
        if (box < 1.5) return mix(colour, HOLE_GLOW, 0.55 * (1.5 - box) / 0.5);
        return colour;
    }

    private static int giant(double x, double y, double z, double elevation,
            double azimuth, int[] bands, int cloud, int haze, int salt, int type) {
        // Noise and a sine wobble bend the stripes by up to about 9 degrees. Adding 90 keeps
        // shifted positive, and stripes are 7 degrees tall: elevation 0 with no swirl gives
        // floor(12.86) = 12, band 12 mod 7 = 5.
        double swirl = noise(azimuth / 18.0, elevation / 9.0, salt * 10 + 1) * 7.0
                + Math.sin(Math.toRadians(azimuth) * 3.0) * 2.0;
        double stripeScale = 7.0;
        double shifted = (elevation + swirl + 90.0) / stripeScale;
        int band = bands[Math.floorMod((int) Math.floor(shifted), bands.length)];
        /* A storm oval at a fixed place in the bands. */
        double stormAz = 200.0;
        double stormEl = -6.0;
        double[] storm = direction(stormAz, stormEl);
        double dot = x * storm[0] + y * storm[1] + z * storm[2];
        double stormAngle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, dot))));
        // An ellipse 18 degrees wide and 7 tall around azimuth 200, elevation -6;
        // azimuthDifference handles the wrap at ±180, and the 30-degree angle check must also
        // pass.
        double nx = Math.abs(azimuthDifference(azimuth, stormAz)) / 18.0;
        double ny = Math.abs(elevation - stormEl) / 7.0;
        int colour = band;
        if (nx * nx + ny * ny < 1.0 && stormAngle < 30.0) {
            // Squared radius cut into quarters alternates between the first band colour and the
            // cloud colour, drawing concentric rings.
            double depth = Math.floor((nx * nx + ny * ny) * 4.0);
            colour = depth % 2.0 == 0.0 ? bands[0] : cloud;
        }
        if (elevation < 0.0) {
            // Below the horizon the view darkens toward 35% of the cloud colour, fully at -60
            // degrees.
            colour = mix(colour, scale(cloud, 0.35), Math.min(1.0, (-elevation) / 60.0));
        } else {
            // Haze rises to its 85% cap at 46.75 degrees; stars above 45 degrees are rare at 1.5%,
            // and the hole is drawn only above the horizon.
            colour = mix(colour, haze, Math.min(0.85, elevation / 55.0));
            if (elevation > 45.0
                    && hash(Math.floor(azimuth * 1.2),
                            Math.floor(elevation * 1.2), salt + 300) < 0.015) {
                colour = 0xFFFFFF;
            }
            /* Giant skies get the black hole too. */
            colour = blackHole(type, x, y, z, colour);
        }
        return colour;
    }

    private static int haze(int type) {
        return switch (type) {
            case LAVA -> 0x7A2A10;
            case EARTH -> 0xA8D0F0;
            case MARS -> 0xD8986A;
            case GLITCHED -> 0x521D74;
            case ICE -> 0xE6F2FF;
            case TOXIC -> 0xB8C860;
            case MOON -> 0x2A2A2E;
            case RINGED -> 0x5A4C38;
            default -> 0x404040;
        };
    }

    /**
     * Inverse of colour's angle conversion: azimuth 0, elevation 0 gives (0, 0, 1); azimuth 90
     * gives (1, 0, 0).
     */
    static double[] direction(double azimuth, double elevation) {
        double yaw = Math.toRadians(azimuth);
        double pitch = Math.toRadians(elevation);
        return new double[] {
                Math.sin(yaw) * Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
    }

    /** The signed difference between two azimuths, wrapped to -180..180. */
    static double azimuthDifference(double a, double b) {
        // Java's % keeps the dividend's sign, giving -360..360 before folding, e.g. 10 - 350 =
        // -340 becomes 20.
        double wrapped = (a - b) % 360.0;
        if (wrapped > 180.0) wrapped -= 360.0;
        else if (wrapped < -180.0) wrapped += 360.0;
        return wrapped;
    }

    static double[] normalise(double[] v) {
        double length = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return new double[] {v[0] / length, v[1] / length, v[2] / length};
    }

    /**
     * Right-handed cross product; in blackHole it turns the hole direction and side axis into the
     * up axis.
     */
    static double[] cross(double[] a, double[] b) {
        return new double[] {
                a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]
        };
    }

    /** Smooth noise around the compass. */
    static double smooth(double angle, int bumps, int salt) {
        // Angles -π..π map to 0..bumps. floorMod wraps the knot index, so the last knot equals the
        // first and the curve joins at ±180. With bumps 4, angle 0 lands on knot 2 exactly.
        double position = (angle / (Math.PI * 2.0) + 0.5) * bumps;
        int lower = (int) Math.floor(position);
        double blend = position - lower;
        double a = hash(Math.floorMod(lower, bumps), 0.0, salt);
        double b = hash(Math.floorMod(lower + 1, bumps), 0.0, salt);
        // Smoothstep, 3b² - 2b³, flattens the slope at each knot so the outline has no corners.
        blend = blend * blend * (3.0 - 2.0 * blend);
        return a + (b - a) * blend;
    }

    /** Jagged peaks from layered smooth rows. */
    static double ridge(double angle, int bumps, int salt) {
        double broad = smooth(angle, bumps, salt) * 0.6
                + smooth(angle, bumps * 3, salt + 1) * 0.4;
        // Folding around 0.5 puts peaks of height 1 where the blend crosses 0.5 and valleys at 0
        // and 1.
        return 1.0 - Math.abs(broad * 2.0 - 1.0);
    }

    /** Fractal value noise for blobby material patches. */
    static double noise(double x, double z, int salt) {
        double total = 0.0;
        double weight = 0.0;
        double scale = 1.0;
        double amplitude = 1.0;
        // Three octaves, each twice the frequency and half the amplitude; dividing by the summed
        // weight of 1.75 keeps the result in 0..1.
        for (int octave = 0; octave < 3; octave++) {
            total += valueNoise(x * scale, z * scale, salt + octave * 17) * amplitude;
            weight += amplitude;
            scale *= 2.0;
            amplitude *= 0.5;
        }
        return total / weight;
    }

    static double valueNoise(double x, double z, int salt) {
        double gx = Math.floor(x);
        double gz = Math.floor(z);
        double fx = x - gx;
        double fz = z - gz;
        // Smoothstep on the fractions hides the lattice lines that plain bilinear blending of the
        // four corners would show.
        fx = fx * fx * (3.0 - 2.0 * fx);
        fz = fz * fz * (3.0 - 2.0 * fz);
        double va = hash(gx, gz, salt);
        double vb = hash(gx + 1.0, gz, salt);
        double vc = hash(gx, gz + 1.0, salt);
        double vd = hash(gx + 1.0, gz + 1.0, salt);
        double top = va + (vb - va) * fx;
        double bottom = vc + (vd - vc) * fx;
        return top + (bottom - top) * fz;
    }

    /** Cheap stable hash to 0..1 for lattice cells. */
    static double hash(double a, double b, int salt) {
        // The casts truncate toward zero, so callers pass floored values for each cell to get its
        // own value. Coordinates and salt are multiplied by distinct odd constants, combined with
        // xor, then mixed by rounds of shift, xor and multiply.
        long hash = (long) a * 0x9E3779B97F4A7C15L
                ^ (long) b * 0xC2B2AE3D27D4EB4FL
                ^ salt * 0x165667B19E3779F9L;
        hash = (hash ^ (hash >>> 31)) * 0xBF58476D1CE4E5B9L;
        hash ^= hash >>> 29;
        hash *= 0x94D049BB133111EBL;
        hash ^= hash >>> 32;
        // Keeping the top 53 bits and multiplying by 2^-53 gives a double in 0..1 that never
        // reaches 1.
        return (hash >>> 11) * (1.0 / (1L << 53));
    }

    static int pick(double value, int... colours) {
        // Clamping to 0.9999 keeps value 1 inside the array; with three colours, 0.5 gives 1.5 and
        // index 1.
        int index = (int) Math.floor(Math.max(0.0, Math.min(0.9999, value)) * colours.length);
        return colours[index];
    }

    static int mix(int a, int b, double amount) {
        // Each channel blends linearly with amount clamped to 0..1; bits above 24 are dropped.
        // mix(0x000000, 0xFF0000, 0.5) rounds 127.5 up to give 0x800000.
        amount = Math.max(0.0, Math.min(1.0, amount));
        int red = (int) Math.round(((a >> 16) & 255) * (1.0 - amount)
                + ((b >> 16) & 255) * amount);
        int green = (int) Math.round(((a >> 8) & 255) * (1.0 - amount)
                + ((b >> 8) & 255) * amount);
        int blue = (int) Math.round((a & 255) * (1.0 - amount)
                + (b & 255) * amount);
        return red << 16 | green << 8 | blue;
    }

    static int scale(int colour, double amount) {
        // Blending from black scales brightness: amount 1 returns the colour and 0 returns black.
        return mix(0x000000, colour, amount);
    }
}
