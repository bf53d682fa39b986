// Stand-in for Minecraft 1.20.1's Entity, with Forge's persistent data and KubeJS's EntityKJS mixin (its data kept apart from Forge's).
package net.minecraft.world.entity;

import dev.latvian.mods.kubejs.core.EntityKJS;

import java.util.EnumMap;
import java.util.Map;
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
	private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
	private double x, y, z, dx, dy, dz;
	private float yRot, xRot;
	private Pose pose = Pose.STANDING;
	private CompoundTag persistentData = new CompoundTag(), kubeJsData;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public Level m_9236_() { return level; }
	public EntityType<?> m_6095_() { return type; }
	public UUID m_20148_() { return uuid; }
	public Component m_7755_() { return new Component(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type))); }
	public double m_20185_() { return x; }
	public double m_20186_() { return y; }
	public double m_20189_() { return z; }
	public float m_146908_() { return yRot; }
	public void m_146922_(float yRot) { this.yRot = yRot; }
	public void m_146926_(float xRot) { this.xRot = xRot; }
	public void m_20124_(Pose pose) { this.pose = pose; }
	public void m_8061_(EquipmentSlot slot, ItemStack stack) { slots.put(slot, stack); }
	public CompoundTag getPersistentData() { return persistentData; }

	public void m_146870_() {
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.entities.remove(uuid);
		}
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void m_20334_(double x, double y, double z) {
		dx = x;
		dy = y;
		dz = z;
	}

	public CompoundTag kjs$getPersistentData() {
		if (kubeJsData == null) {
			kubeJsData = new CompoundTag();
		}
		return kubeJsData;
	}

	public CompoundTag kjs$getRawPersistentData() { return kubeJsData; }
	public void kjs$setRawPersistentData(CompoundTag data) { kubeJsData = data; }
}
