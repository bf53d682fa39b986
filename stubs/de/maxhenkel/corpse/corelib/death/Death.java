// Stand-in for the Corpse mod's Death.
package de.maxhenkel.corpse.corelib.death;

import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Death {
	private NonNullList<ItemStack> mainInventory, armorInventory, offHandInventory, additionalItems, equipment;

	public NonNullList<ItemStack> getMainInventory() { return mainInventory; }
	public NonNullList<ItemStack> getArmorInventory() { return armorInventory; }
	public NonNullList<ItemStack> getOffHandInventory() { return offHandInventory; }
	public NonNullList<ItemStack> getAdditionalItems() { return additionalItems; }
	public NonNullList<ItemStack> getEquipment() { return equipment; }

	public static class Builder {
		private final Death death = new Death();

		// Nothing here reads what the no-ops take.
		public Builder(UUID playerUUID, UUID id) {}
		public Builder playerName(String name) { return this; }
		public Builder mainInventory(NonNullList<ItemStack> items) { death.mainInventory = items; return this; }
		public Builder armorInventory(NonNullList<ItemStack> items) { death.armorInventory = items; return this; }
		public Builder offHandInventory(NonNullList<ItemStack> items) { death.offHandInventory = items; return this; }
		public Builder additionalItems(NonNullList<ItemStack> items) { death.additionalItems = items; return this; }
		public Builder equipment(NonNullList<ItemStack> items) { death.equipment = items; return this; }
		public Builder timestamp(long timestamp) { return this; }
		public Builder posX(double x) { return this; }
		public Builder posY(double y) { return this; }
		public Builder posZ(double z) { return this; }
		public Builder dimension(String dimension) { return this; }
		public Builder model(byte model) { return this; }
		public Death build() { return death; }
	}
}
