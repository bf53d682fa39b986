// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import java.util.*;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	/**
	 * Filled by hand, so a mod counts as loaded only once its id is added here.
	 */
	public final Set<String> loaded = new HashSet<>();

	public static ModList get() { return INSTANCE; }
	public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
