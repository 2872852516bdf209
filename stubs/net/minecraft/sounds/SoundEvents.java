// Stand-in for Minecraft's SoundEvents: the real game is not available here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The vanilla sounds the mod plays, registered under their vanilla ids. */
public final class SoundEvents {
    /**
     * Only the sounds listed here exist in this stub, and every other field of the game's
     * SoundEvents is absent; each is still registered under its default-namespace id as a
     * variable-range event.
     */
    public static final Holder.Reference<SoundEvent> AMBIENT_CAVE = registerForHolder("ambient_cave");
    public static final SoundEvent AMETHYST_BLOCK_BREAK = register("amethyst_block_break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("amethyst_block_chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = register("amethyst_block_resonate");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_DIAMOND = registerForHolder("armor_equip_diamond");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_NETHERITE = registerForHolder("armor_equip_netherite");
    public static final Holder.Reference<SoundEvent> AXE_STRIP = registerForHolder("axe_strip");
    public static final SoundEvent BEACON_ACTIVATE = register("beacon_activate");
    public static final SoundEvent BELL_BLOCK = register("bell_block");
    public static final SoundEvent BREEZE_SHOOT = register("breeze_shoot");
    public static final Holder.Reference<SoundEvent> BREEZE_WIND_CHARGE_BURST = registerForHolder("breeze_wind_charge_burst");
    public static final SoundEvent BUCKET_FILL = register("bucket_fill");
    public static final SoundEvent CHEST_CLOSE = register("chest_close");
    public static final SoundEvent CHEST_OPEN = register("chest_open");
    public static final SoundEvent DEEPSLATE_TILES_BREAK = register("deepslate_tiles_break");
    public static final SoundEvent DEEPSLATE_TILES_PLACE = register("deepslate_tiles_place");
    public static final SoundEvent ENDERMAN_AMBIENT = register("enderman_ambient");
    public static final SoundEvent ENDERMAN_DEATH = register("enderman_death");
    public static final SoundEvent ENDERMAN_HURT = register("enderman_hurt");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman_teleport");
    public static final SoundEvent ENDER_EYE_DEATH = register("ender_eye_death");
    public static final SoundEvent END_PORTAL_SPAWN = register("end_portal_spawn");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = register("evoker_prepare_summon");
    public static final SoundEvent GLASS_BREAK = register("glass_break");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = register("mace_smash_ground_heavy");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BASS = registerForHolder("note_block_bass");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_CHIME = registerForHolder("note_block_chime");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_PLING = registerForHolder("note_block_pling");
    public static final SoundEvent PLAYER_ATTACK_STRONG = register("player_attack_strong");
    public static final SoundEvent PORTAL_AMBIENT = register("portal_ambient");
    public static final SoundEvent RAVAGER_ROAR = register("ravager_roar");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = register("respawn_anchor_charge");
    public static final Holder.Reference<SoundEvent> RESPAWN_ANCHOR_DEPLETE = registerForHolder("respawn_anchor_deplete");
    public static final SoundEvent STONE_BREAK = register("stone_break");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = register("ui_toast_challenge_complete");
    public static final Holder.Reference<SoundEvent> WIND_CHARGE_BURST = registerForHolder("wind_charge_burst");
    public static final SoundEvent WIND_CHARGE_THROW = register("wind_charge_throw");
    public static final SoundEvent WITHER_DEATH = register("wither_death");
    public static final SoundEvent WOODEN_DOOR_CLOSE = register("wooden_door_close");
    public static final SoundEvent WOODEN_DOOR_OPEN = register("wooden_door_open");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
