// Stand-in for Minecraft's EntityRendererProvider and its Context.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
	record Context(EntityRenderDispatcher m_174022_) {
	}
}
