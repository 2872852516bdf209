/*
 * Entry point for the mod. On load it calls each feature class's setup once, in the listed order,
 * and then logs a load message. It also provides a helper that builds identifiers in the mod's own
 * namespace.
 */
package com.lorrovel;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorroVelMod implements ModInitializer {
	public static final String MOD_ID = "lorrovel";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// These setup calls run one after another in exactly this order, and the load message is
		// logged only after the last one returns.
		ModBlocks.initialize();
		ModFluids.initialize();
		ModItems.initialize();
		RidgedWood.initialize();
		ResverdWood.initialize();
		ResverdForest.initialize();
		ResverdSpirit.initialize();
		ModEffects.initialize();
		ModEnchantments.initialize();
		ModEntities.initialize();
		ModSounds.initialize();
		GlitchedMobs.initialize();
		ModCreativeTab.initialize();
		ModWorldgen.initialize();
		VoidPortal.registerActivation();
		EndVoidFall.initialize();
		VoidGravity.initialize();
		SingularityArmor.initialize();
		SingularityTools.initialize();
		VoidMarsh.initialize();
		FlippedMobs.initialize();
		VoidEscape.initialize();
		Observatory.initialize();
		RiftWorlds.initialize();
		RiftBunker.initialize();
		Nameless.initialize();
		HerobrineRoom.initialize();
		LOGGER.info("Void Dimension loaded!");
	}

	/**
	 * Puts the path under the "lorrovel" namespace, so id("void_marsh") gives the identifier
	 * lorrovel:void_marsh.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
