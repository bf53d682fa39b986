/*
 * Replaces the target entity's raw KubeJS persistent data with the source's tag. When the source
 * data is missing or empty it does nothing, so the target keeps its own data.
 */
package com.pelnobex.kubejs;

import dev.latvian.mods.kubejs.core.EntityKJS;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public final class KubeJsPersistentDataBridge {
    private KubeJsPersistentDataBridge() {
    }

    public static void copy(Entity source, Entity target) {
        CompoundTag sourceData = ((EntityKJS) source).kjs$getRawPersistentData();
        if (sourceData == null || sourceData.m_128456_()) {
            return;
        }
        ((EntityKJS) target).kjs$setRawPersistentData(sourceData.m_6426_());
    }
}
