// Stand-in for KubeJS's ItemStackJS.
package dev.latvian.mods.kubejs.item;

import java.util.regex.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStackJS {
	private static final Pattern COUNT_AND_ID = Pattern.compile("(?:(\\d+)x\\s+)?(.+)");

	public static ItemStack of(Object value) {
		if (value instanceof ItemStack stack) {
			return stack;
		}
		Matcher matcher = COUNT_AND_ID.matcher(String.valueOf(value).trim());
		Item item = value instanceof CharSequence && matcher.matches() ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(matcher.group(2))) : null;
		return item == null ? ItemStack.f_41583_ : new ItemStack(item, matcher.group(1) == null ? 1 : Integer.parseInt(matcher.group(1)));
	}
}
