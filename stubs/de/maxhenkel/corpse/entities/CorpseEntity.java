// Stand-in for the Corpse mod's CorpseEntity.
package de.maxhenkel.corpse.entities;

import de.maxhenkel.corpse.corelib.death.Death;

import java.util.*;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CorpseEntity extends Entity {
	private Death death;
	private NonNullList<ItemStack> equipment;
	private UUID corpseUUID;
	private String corpseName;
	private byte corpseModel;

	public CorpseEntity(EntityType<?> type, Level level) { super(type, level); }
	public Death getDeath() { return death; }
	public void setDeath(Death death) { this.death = death; }
	public NonNullList<ItemStack> getEquipment() { return equipment; }
	public void setEquipment(NonNullList<ItemStack> equipment) { this.equipment = equipment; }
	public Optional<UUID> getCorpseUUID() { return Optional.ofNullable(corpseUUID); }
	public void setCorpseUUID(UUID corpseUUID) { this.corpseUUID = corpseUUID; }
	public String getCorpseName() { return corpseName; }
	public void setCorpseName(String corpseName) { this.corpseName = corpseName; }
	public byte getCorpseModel() { return corpseModel; }
	public void setCorpseModel(byte corpseModel) { this.corpseModel = corpseModel; }
}
