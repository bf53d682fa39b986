/*
 * Forge mod entry point that registers the corpse drop handler's static listeners on the Forge
 * event bus and, only when KubeJS is loaded, reflectively calls the KubeJS handler's static
 * register method.
 */
package com.pelnobex;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(PelnoBex.MOD_ID)
public final class PelnoBex {
	public static final String MOD_ID = "simple_enemy_corpse_compat";
	public static final Logger LOGGER = LogUtils.getLogger();

	public PelnoBex() {
		MinecraftForge.EVENT_BUS.register(CorpseDropHandler.class);
		if (ModList.get().isLoaded("kubejs")) {
			registerKubeJsIntegration();
		}
	}

	private static void registerKubeJsIntegration() {
		try {
			// The class is looked up by name, so this class holds no direct reference to it; any
			// reflection failure is logged and mod construction continues.
			Class.forName("com.pelnobex.kubejs.KubeJsEntityHandler").getMethod("register").invoke(null);
			LOGGER.info("Enabled KubeJS integration");
		} catch (final ReflectiveOperationException exception) {
			LOGGER.error("Failed to enable KubeJS integration", exception);
		}
	}
}
