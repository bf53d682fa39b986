// Stand-in for Forge's LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * No damage source here, unlike Forge's event.
 */
public class LivingDropsEvent extends EntityEvent {
	private final Collection<ItemEntity> drops;

	public LivingDropsEvent(Entity entity, Collection<ItemEntity> drops) {
		super(entity);
		this.drops = drops;
	}

	public Collection<ItemEntity> getDrops() { return drops; }
}
