// Stand-in for Minecraft 1.20.1's RenderType: how to draw, here just the texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
}
