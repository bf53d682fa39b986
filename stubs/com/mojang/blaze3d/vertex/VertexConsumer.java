// Stand-in for Mojang's VertexConsumer; nothing draws pixels here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
