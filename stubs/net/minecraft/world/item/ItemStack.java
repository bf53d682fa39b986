// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(null, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean m_41619_() { return item == null || count <= 0; }
	/**
	 * Copies only the item and count, since this stub keeps no tag data.
	 */
	public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }
	public int m_41613_() { return m_41619_() ? 0 : count; }
	public int m_41741_() { return item == null ? 64 : item.maxStackSize; }
	public void m_41769_(int amount) { count += amount; }
	public void m_41774_(int amount) { count -= amount; }
	public static boolean m_150942_(ItemStack first, ItemStack second) { return first.item == second.item; }
	public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(item); }
}
