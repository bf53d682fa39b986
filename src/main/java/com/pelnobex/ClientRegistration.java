/*
 * Swaps SimpleEnemyCorpseRenderer in as the client renderer for the entity type registered under
 * CorpseDropHandler.CORPSE_ID. It runs on the renderer-layer event and rewrites the dispatcher's
 * renderer map. If that type is not registered, it changes nothing and logs an error.
 */
package com.pelnobex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = PelnoBex.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientRegistration {
	private ClientRegistration() {
	}

	@SubscribeEvent
	public static void replaceCorpseRenderer(final EntityRenderersEvent.AddLayers event) {
		final EntityType<?> corpseType = ForgeRegistries.ENTITY_TYPES.getValue(CorpseDropHandler.CORPSE_ID);
		if (corpseType == null) {
			PelnoBex.LOGGER.error("Corpse entity type was unavailable while replacing its renderer");
			return;
		}

		final EntityRenderDispatcher dispatcher = event.getContext().m_174022_();
		// Copies the dispatcher's current map into a new HashMap, overrides only the corpse entry
		// and assigns the copy back, so every other entity type keeps the renderer it already had.
		final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>(dispatcher.f_114362_);
		renderers.put(corpseType, new SimpleEnemyCorpseRenderer(event.getContext()));
		dispatcher.f_114362_ = renderers;
		PelnoBex.LOGGER.info("Installed Simple Enemy renderer for Corpse entities");
	}
}
