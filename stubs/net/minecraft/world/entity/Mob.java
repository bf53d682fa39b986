// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {
	public Mob(EntityType<?> type, Level level) { super(type, level); }
	// No AI runs here.
	public void m_21557_(boolean noAi) {}
	public void m_21561_(boolean aggressive) {}
}
