// Stand-in for Minecraft 1.20.1's EntityRendererProvider and its Context.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
	record Context(EntityRenderDispatcher m_174022_) {
	}
}
