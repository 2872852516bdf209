// Stand-in for Minecraft's EntityTypes: the real game is not available here.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The vanilla entity types the mod names, registered under "minecraft:<name>". Vanilla mobs the
 * mod never names by class are plain animals, pets, mounts, villagers or monsters here.
 */
public final class EntityTypes {
    /**
     * Types built without sized keep the builder's 0.6 by 1.8 here, while the game sizes many of
     * them otherwise, for example the spider at 1.4 by 0.9 and the cat at 0.6 by 0.7.
     */
    public static final EntityType<Animal> ARMADILLO = register("armadillo",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    /**
     * The game files the axolotl under its own AXOLOTLS category, not CREATURE.
     */
    public static final EntityType<Animal> AXOLOTL = register("axolotl",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Mob> BAT = register("bat",
            EntityType.Builder.<Mob>of(Ambient::new, MobCategory.AMBIENT)
            .sized(0.5F, 0.9F));
    /**
     * No type here calls fireImmune, though the game makes the blaze, ghast, magma cube, strider,
     * wither skeleton and zombified piglin immune to fire.
     */
    public static final EntityType<Monster> BLAZE = register("blaze",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<Monster> BOGGED = register("bogged",
            EntityType.Builder.<Monster>of(Undead::new, MobCategory.MONSTER));
    public static final EntityType<AbstractHorse> CAMEL = register("camel",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<AbstractHorse> CAMEL_HUSK = register("camel_husk",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<TamableAnimal> CAT = register("cat",
            EntityType.Builder.<TamableAnimal>of(Pet::new, MobCategory.CREATURE));
    public static final EntityType<Monster> CAVE_SPIDER = register("cave_spider",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<Animal> CHICKEN = register("chicken",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE)
            .sized(0.4F, 0.7F));
    /**
     * The game puts cod, salmon, pufferfish and tropical fish in WATER_AMBIENT; only the dolphin
     * and squid here match its WATER_CREATURE.
     */
    public static final EntityType<PathfinderMob> COD = register("cod",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<Animal> COW = register("cow",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE)
            .sized(0.9F, 1.4F));
    public static final EntityType<Monster> CREEPER = register("creeper",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<PathfinderMob> DOLPHIN = register("dolphin",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<AbstractHorse> DONKEY = register("donkey",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<Monster> ENDERMAN = register("enderman",
            EntityType.Builder.<Monster>of(NeutralHostile::new, MobCategory.MONSTER));
    public static final EntityType<Animal> FOX = register("fox",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Animal> FROG = register("frog",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Monster> GHAST = register("ghast",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER)
            .sized(4.0F, 4.0F));
    public static final EntityType<Goat> GOAT = register("goat",
            EntityType.Builder.<Goat>of(Goat::new, MobCategory.CREATURE));
    public static final EntityType<HappyGhast> HAPPY_GHAST = register("happy_ghast",
            EntityType.Builder.<HappyGhast>of(HappyGhast::new, MobCategory.CREATURE)
            .sized(4.0F, 4.0F));
    public static final EntityType<Monster> HOGLIN = register("hoglin",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<AbstractHorse> HORSE = register("horse",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE)
            .sized(1.3964844F, 1.6F));
    public static final EntityType<Monster> HUSK = register("husk",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    /**
     * The game's lightning bolt can be summoned by command and has a tracking range of 16; here
     * noSummon forbids summoning and the builder's default range of 5 applies.
     */
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            EntityType.Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC)
            .sized(0.0F, 0.0F).noSummon());
    public static final EntityType<Llama> LLAMA = register("llama",
            EntityType.Builder.<Llama>of(Llama::new, MobCategory.CREATURE));
    public static final EntityType<Slime> MAGMA_CUBE = register("magma_cube",
            EntityType.Builder.<Slime>of(Slime::new, MobCategory.MONSTER)
            .sized(0.52F, 0.52F));
    public static final EntityType<Animal> MOOSHROOM = register("mooshroom",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<AbstractHorse> MULE = register("mule",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<Animal> NAUTILUS = register("nautilus",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Animal> OCELOT = register("ocelot",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Panda> PANDA = register("panda",
            EntityType.Builder.<Panda>of(Panda::new, MobCategory.CREATURE));
    public static final EntityType<TamableAnimal> PARROT = register("parrot",
            EntityType.Builder.<TamableAnimal>of(Pet::new, MobCategory.CREATURE));
    public static final EntityType<Animal> PIG = register("pig",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE)
            .sized(0.9F, 0.9F));
    public static final EntityType<Monster> PIGLIN = register("piglin",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<Animal> POLAR_BEAR = register("polar_bear",
            EntityType.Builder.<Animal>of(NeutralAnimal::new, MobCategory.CREATURE));
    public static final EntityType<PathfinderMob> PUFFERFISH = register("pufferfish",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<Animal> RABBIT = register("rabbit",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<PathfinderMob> SALMON = register("salmon",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<Animal> SHEEP = register("sheep",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE)
            .sized(0.9F, 1.3F));
    public static final EntityType<Monster> SILVERFISH = register("silverfish",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<Monster> SKELETON = register("skeleton",
            EntityType.Builder.<Monster>of(Undead::new, MobCategory.MONSTER));
    public static final EntityType<AbstractHorse> SKELETON_HORSE = register("skeleton_horse",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<Slime> SLIME = register("slime",
            EntityType.Builder.<Slime>of(Slime::new, MobCategory.MONSTER)
            .sized(0.52F, 0.52F));
    public static final EntityType<Animal> SNIFFER = register("sniffer",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Monster> SPIDER = register("spider",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<PathfinderMob> SQUID = register("squid",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<Monster> STRAY = register("stray",
            EntityType.Builder.<Monster>of(Undead::new, MobCategory.MONSTER));
    public static final EntityType<Animal> STRIDER = register("strider",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<PathfinderMob> TROPICAL_FISH = register("tropical_fish",
            EntityType.Builder.<PathfinderMob>of(WaterCreature::new, MobCategory.WATER_CREATURE));
    public static final EntityType<Animal> TURTLE = register("turtle",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<AbstractVillager> VILLAGER = register("villager",
            EntityType.Builder.<AbstractVillager>of(Villager::new, MobCategory.MISC));
    public static final EntityType<AbstractVillager> WANDERING_TRADER = register("wandering_trader",
            EntityType.Builder.<AbstractVillager>of(Villager::new, MobCategory.CREATURE));
    public static final EntityType<Monster> WITCH = register("witch",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<Monster> WITHER_SKELETON = register("wither_skeleton",
            EntityType.Builder.<Monster>of(Hostile::new, MobCategory.MONSTER));
    public static final EntityType<TamableAnimal> WOLF = register("wolf",
            EntityType.Builder.<TamableAnimal>of(NeutralPet::new, MobCategory.CREATURE));
    public static final EntityType<Monster> ZOMBIE = register("zombie",
            EntityType.Builder.<Monster>of(Undead::new, MobCategory.MONSTER));
    public static final EntityType<AbstractHorse> ZOMBIE_HORSE = register("zombie_horse",
            EntityType.Builder.<AbstractHorse>of(Mount::new, MobCategory.CREATURE));
    public static final EntityType<Animal> ZOMBIE_NAUTILUS = register("zombie_nautilus",
            EntityType.Builder.<Animal>of(Creature::new, MobCategory.CREATURE));
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = register("zombified_piglin",
            EntityType.Builder.<Monster>of(NeutralHostile::new, MobCategory.MONSTER));
    /**
     * The game gives orbs and dropped items a tracking range of 6 and an update interval of 20;
     * these keep the builder's 5 and 3.
     */
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb",
            EntityType.Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).noLootTable());
    public static final EntityType<ItemEntity> ITEM = register("item",
            EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).noLootTable());
    /**
     * The game's player type also forbids summoning and saving and tracks at 32 chunks every 2
     * ticks; here only size and eye height are set, so canSummon stays true.
     */
    public static final EntityType<Player> PLAYER = register("player",
            EntityType.Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    /**
     * Apart from Undead, these classes add nothing of their own, so all types that share one, such
     * as cat and parrot under Pet, act alike, unlike the game's separate classes.
     */
    private static final class Creature extends Animal {
        Creature(EntityType<? extends Animal> type, Level level) {
            super(type, level);
        }
    }

    private static final class NeutralAnimal extends Animal implements NeutralMob {
        NeutralAnimal(EntityType<? extends Animal> type, Level level) {
            super(type, level);
        }
    }

    private static final class Pet extends TamableAnimal {
        Pet(EntityType<? extends TamableAnimal> type, Level level) {
            super(type, level);
        }
    }

    private static final class NeutralPet extends TamableAnimal implements NeutralMob {
        NeutralPet(EntityType<? extends TamableAnimal> type, Level level) {
            super(type, level);
        }
    }

    private static final class Mount extends AbstractHorse {
        Mount(EntityType<? extends AbstractHorse> type, Level level) {
            super(type, level);
        }
    }

    private static final class Villager extends AbstractVillager {
        Villager(EntityType<? extends AbstractVillager> type, Level level) {
            super(type, level);
        }
    }

    private static final class WaterCreature extends PathfinderMob {
        WaterCreature(EntityType<? extends PathfinderMob> type, Level level) {
            super(type, level);
        }
    }

    private static final class Ambient extends Mob {
        Ambient(EntityType<? extends Mob> type, Level level) {
            super(type, level);
        }
    }

    private static final class Hostile extends Monster {
        Hostile(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    private static final class NeutralHostile extends Monster implements NeutralMob {
        NeutralHostile(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    /** Zombies and skeletons: they burn in daylight. */
    private static final class Undead extends Monster {
        Undead(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }

        @Override
        protected boolean burnsInDaylight() {
            return true;
        }
    }
}
