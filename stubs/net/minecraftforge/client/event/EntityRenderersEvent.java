// Stand-in for Forge's EntityRenderersEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
	public static class AddLayers extends EntityRenderersEvent {
		private final EntityRendererProvider.Context context;

		/**
		 * Holds only the context, with no renderer or model lookups as in Forge.
		 */
		public AddLayers(EntityRendererProvider.Context context) { this.context = context; }
		public EntityRendererProvider.Context getContext() { return context; }
	}
}
