// Stand-in for Minecraft 1.20.1's Component: a plain text.
package net.minecraft.network.chat;

public record Component(String getString) {
}
