// Stand-in for KubeJS's EntityEventJS.
package dev.latvian.mods.kubejs.entity;

import dev.latvian.mods.kubejs.event.EventJS;

import net.minecraft.world.entity.Entity;

public abstract class EntityEventJS extends EventJS {
	public abstract Entity getEntity();
}
