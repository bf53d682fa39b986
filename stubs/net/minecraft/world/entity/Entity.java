// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import dev.latvian.mods.kubejs.core.EntityKJS;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity implements EntityKJS {
	private final EntityType<?> type;
	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot;
	private CompoundTag persistentData = new CompoundTag(), kubeJsData = new CompoundTag();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public Level m_9236_() { return level; }
	public EntityType<?> m_6095_() { return type; }
	public UUID m_20148_() { return uuid; }
	/**
	 * Gives the registry id as the name, where Minecraft gives the custom name or the type's
	 * translated name; the corpse name simpleenemymod:usunit that the tests expect comes from
	 * this.
	 */
	public Component m_7755_() { return new Component(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type))); }
	public double m_20185_() { return x; }
	public double m_20186_() { return y; }
	public double m_20189_() { return z; }
	public float m_146908_() { return yRot; }
	public void m_146922_(float yRot) { this.yRot = yRot; }
	// Nothing here reads what these take.
	public void m_146926_(float xRot) {}
	public void m_20334_(double x, double y, double z) {}
	public void m_20124_(Pose pose) {}
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {}
	public CompoundTag getPersistentData() { return persistentData; }

	public void m_146870_() {
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.entities.remove(uuid);
		}
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.yRot = yRot;
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public CompoundTag kjs$getPersistentData() { return kubeJsData; }
	public CompoundTag kjs$getRawPersistentData() { return kubeJsData; }
	public void kjs$setRawPersistentData(CompoundTag data) { kubeJsData = data; }
}
