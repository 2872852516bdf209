package com.lorrovel;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events: the Glitch King's fight music and the three music
 * discs' songs (the jukebox songs of {@link ModItems}).
 */
public class ModSounds {
	public static final Holder<SoundEvent> GLITCH_KING_MUSIC = register("music.glitch_king");

	public static final Holder<SoundEvent> MUSIC_DISC_GLITCH_KING = register("music_disc.glitch_king");
	public static final Holder<SoundEvent> MUSIC_DISC_LAG_SPIKE = register("music_disc.lag_spike");
	public static final Holder<SoundEvent> MUSIC_DISC_STARGAZER = register("music_disc.stargazer");

	private static Holder<SoundEvent> register(String name) {
		Identifier id = LorroVelMod.id(name);
		return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}

	public static void initialize() {
		// Registration happens via static fields
	}
}
