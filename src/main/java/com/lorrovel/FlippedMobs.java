package com.lorrovel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * The opposite of normal mobs.
 * <p>
 * Passive mobs — animals and villagers, but <b>not</b> Pandas, Goats, Llamas,
 * Resverd Spirits, tamed pets or mobs carrying a rider — have their Panic goal
 * removed and hunt players instead. They do this in <b>two places</b>:
 * <ul>
 *   <li><b>In the Void</b> — they chase and strike in melee; adult Happy Ghasts
 *       shoot {@link IceBall}s.</li>
 *   <li><b>Elsewhere</b>, only the ones that are currently <b>Glitched</b>.</li>
 * </ul>
 * In the Void, hostile mobs in turn drop players as targets.
 */
public class FlippedMobs {

    private static final double HUNT_RANGE = 16.0;
    private static final float ATTACK_DAMAGE = 3.0f;

    // Happy Ghasts hold an ice-ball staring match from a farther, higher station.
    private static final double GHAST_HUNT_RANGE = 32.0;
    /**
     * A ghast between 8 and 16 blocks away gets no new wanted position and keeps its last one.
     */
    private static final double GHAST_CLOSEST = 8.0;   // back away inside this
    private static final double GHAST_FURTHEST = 16.0; // close in beyond this
    private static final double GHAST_HOVER_HEIGHT = 5.0; // stay up over the target
    /**
     * 60 ticks gives one shot every three seconds.
     */
    private static final int GHAST_SHOT_INTERVAL = 60;

    public static void initialize() {
        // Rip the Panic goal out of every flipped mob when it loads.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Panic is removed only if the mob qualifies at load time. A mob that becomes Glitched
            // later keeps its Panic goal, and a removed goal stays removed after the mob stops
            // qualifying.
            if (entity instanceof Mob mob && isHunter(mob)) {
                mob.getGoalSelector().removeAllGoals(goal -> goal instanceof PanicGoal);
            }
        });

        // Every tick, aim the flipped mobs at nearby players.
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            final boolean inVoid = ModDimensions.isVoid(level);
            // Mobs are gathered first so the second loop can spawn IceBalls and deal damage
            // without changing the entity collection it is walking.
            List<Mob> candidates = new ArrayList<>();
            for (Entity entity : level.getAllEntities()) {
                if (!(entity instanceof Mob mob)) continue;
                if (!mob.isAlive()) continue;
                // Outside The Void only a *glitched* mob turns hostile; in The
                // Void every flipped mob hunts.
                if (!inVoid && !GlitchedMobs.isGlitched(mob)) continue;
                // Outside the Void, a glitched hostile mob is collected here but then does
                // nothing, because the branch that clears targets needs inVoid.
                candidates.add(mob);
            }
            for (Mob mob : candidates) {
                if (isHunter(mob)) {
                    hunt(level, mob);
                } else if (inVoid && isHostile(mob) && mob.getTarget() instanceof Player) {
                    // In the void, hostile mobs don't hunt the player — only the
                    // flipped mobs do. Clear any player target every tick.
                    mob.setTarget(null);
                    // Brain-driven mobs keep their target in ATTACK_TARGET, so clearing only
                    // setTarget would leave them attacking.
                    mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                }
            }
        });
    }

    /** Whether this mob is a hostile, non-neutral mob other than a glitch entity. */
    public static boolean isHostile(Mob mob) {
        // Glitch entities are excluded, so in the Void they keep their player targets.
        return mob instanceof Enemy && !(mob instanceof NeutralMob) && !(mob instanceof GlitchEntity);
    }

    /**
     * Whether this mob counts as a "passive mob" for the flipping rules: an
     * {@link Animal} or villager that is neither hostile nor neutral, nor a
     * Panda, Goat, Llama or Resverd Spirit.
     * <p>
     * Tamed pets, tamed horses and mobs carrying a rider are excluded.
     */
    public static boolean isPassive(Mob mob) {
        // Hostile mobs are never flipped — they hunt normally.
        if (mob instanceof Enemy) return false;

        // These never flip.
        if (mob instanceof NeutralMob || mob instanceof Panda
                || mob instanceof Goat || mob instanceof Llama) return false;

        // The order matters: every exclusion runs before the final type test, so an excluded
        // Animal never reaches it.
        if (mob instanceof ResverdSpiritEntity) return false;

        // Tamed pets and mounts stay companions.
        if (mob instanceof TamableAnimal ta && ta.isTame()) return false;
        if (mob instanceof AbstractHorse ah && ah.isTamed()) return false;
        // Mobs currently carrying a passenger don't flip.
        if (mob.isVehicle()) return false;

        // Mobs that are neither Animal nor AbstractVillager are never passive, whatever else
        // holds.
        return mob instanceof Animal || mob instanceof AbstractVillager;
    }

    /**
     * Whether this mob should hunt: it's a flipping-eligible mob and we're in
     * the Void or it's currently Glitched.
     */
    public static boolean isHunter(Mob mob) {
        // The Void is checked against the mob's own level, which matches the tick loop's inVoid
        // for mobs in that level.
        return isPassive(mob)
                && (ModDimensions.isVoid(mob.level()) || GlitchedMobs.isGlitched(mob));
    }

    private static void hunt(ServerLevel level, Mob mob) {
        // Happy Ghasts (adults only) throw ice balls instead of striking in melee.
        if (mob instanceof HappyGhast ghast && !ghast.isBaby()) {
            // Baby Happy Ghasts skip this branch and fall through to the melee path at HUNT_RANGE.
            Player target = nearbyPlayer(level, mob, GHAST_HUNT_RANGE);
            if (target != null) shootIceBalls(level, ghast, target);
            return;
        }

        Player target = nearbyPlayer(level, mob, HUNT_RANGE);
        if (target == null) return;

        // Keep their gaze on the target.
        mob.getLookControl().setLookAt(target, 30.0f, 30.0f);

        // Press toward the target every 10 ticks.
        if (mob.tickCount % 10 == 0) {
            // Speed 1.3 is used for both the navigation and the walk target.
            mob.getNavigation().moveTo(target, 1.3D);
            // Brain-driven mobs move by WALK_TARGET rather than the navigation,
            // so set both.
            mob.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(target, 1.3F, 0));
        }

        // Strike every 20 ticks while in range; babies hit for half.
        if (mob.tickCount % 20 == 0 && mob.isWithinMeleeAttackRange(target)
                && mob.getSensing().hasLineOfSight(target)) {
            // A strike needs melee range and line of sight on the same 20-tick beat. It deals 3
            // damage, or 1.5 for babies.
            mob.swingForAttack(InteractionHand.MAIN_HAND);
            target.hurtServer(level, level.damageSources().mobAttack(mob),
                    mob.isBaby() ? ATTACK_DAMAGE * 0.5f : ATTACK_DAMAGE);
        }
    }

    /**
     * This returns null when no living, non-creative, non-spectator player is within range.
     */
    private static Player nearbyPlayer(ServerLevel level, Mob mob, double range) {
        return level.getNearestPlayer(
                mob.getX(), mob.getY(), mob.getZ(), range,
                // Spectators and creative players are untargetable.
                entity -> entity instanceof Player player
                        && player.isAlive() && !player.isCreative() && !player.isSpectator());
    }

    /**
     * Ghast-style ice-ball attack: face the target, hold range (fly over the
     * target beyond 16 blocks, back off to 12 inside 8), and while the target
     * is in sight play the ghast warning sound 20 ticks before each shot, then
     * launch one {@link IceBall} every 60 ticks.
     */
    private static void shootIceBalls(ServerLevel level, HappyGhast ghast, Player target) {
        double dx = target.getX() - ghast.getX();
        double dz = target.getZ() - ghast.getZ();
        // atan2(dx, dz) turns the horizontal gap into a yaw. A target straight along +z gives 0,
        // and one straight along -x gives 90. The body and head are set too, so all three agree.
        ghast.setYRot(-(float) Mth.atan2(dx, dz) * Mth.RAD_TO_DEG);
        ghast.yBodyRot = ghast.getYRot();
        ghast.setYHeadRot(ghast.getYRot());

        // Hold a station above the player: close in whenever the gap opens
        // past 16 blocks, and back off to 12 blocks when closer than 8, always
        // aiming 5 blocks over the target's height.
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist > GHAST_FURTHEST) {
            ghast.getMoveControl().setWantedPosition(
                    target.getX(), target.getY() + GHAST_HOVER_HEIGHT, target.getZ(), 1.0D);
        } else if (dist < GHAST_CLOSEST && dist > 0.01D) {
            // (8 + 16) / 2 = 12 blocks. The wanted spot lies on the far side from the target,
            // along the line through the ghast. The 0.01 guard above avoids dividing by a
            // near-zero gap when the ghast is directly overhead.
            double backAway = (GHAST_CLOSEST + GHAST_FURTHEST) / 2.0D;
            ghast.getMoveControl().setWantedPosition(
                    target.getX() - dx / dist * backAway,
                    target.getY() + GHAST_HOVER_HEIGHT,
                    target.getZ() - dz / dist * backAway, 1.0D);
        }

        // Station keeping happens even without sight; only the warning and the shot need it.
        if (!ghast.getSensing().hasLineOfSight(target)) return;

        int cycle = ghast.tickCount % GHAST_SHOT_INTERVAL;
        // Cycle 40 falls 20 ticks before the shot at cycle 0.
        if (cycle == 40 && !ghast.isSilent()) {
            // The ghast's own vanilla shoot-warning event.
            level.levelEvent(null, 1015, ghast.blockPosition(), 0);
        }
        if (cycle == 0) {
            Vec3 eye = new Vec3(ghast.getX(), ghast.getY(0.5D), ghast.getZ());
            Vec3 aim = new Vec3(target.getX(), target.getY(0.5D), target.getZ())
                    .subtract(eye).normalize();
            // The ball spawns half the ghast's width plus 0.75 ahead, clear of the ghast's own
            // box. A width of 4 gives 2.75 blocks.
            Vec3 origin = eye.add(aim.scale(ghast.getBbWidth() / 2.0F + 0.75D));
            IceBall ball = new IceBall(level, ghast, aim);
            ball.setPos(origin.x, origin.y, origin.z);
            level.addFreshEntity(ball);
            if (!ghast.isSilent()) {
                level.levelEvent(null, 1016, ghast.blockPosition(), 0);
            }
        }
    }
}
