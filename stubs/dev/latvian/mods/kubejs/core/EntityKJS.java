// Stand-in for KubeJS's EntityKJS.
package dev.latvian.mods.kubejs.core;

import net.minecraft.nbt.CompoundTag;

public interface EntityKJS {
	CompoundTag kjs$getPersistentData();

	CompoundTag kjs$getRawPersistentData();

	void kjs$setRawPersistentData(CompoundTag data);
}
