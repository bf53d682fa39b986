// Stand-in for Minecraft 1.20.1's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	private boolean noAi, aggressive;

	public Mob(EntityType<?> type, Level level) { super(type, level); }
	public void m_21557_(boolean noAi) { this.noAi = noAi; }
	public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
}
