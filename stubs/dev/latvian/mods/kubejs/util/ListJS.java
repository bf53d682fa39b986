// Stand-in for KubeJS's ListJS.
package dev.latvian.mods.kubejs.util;

import java.util.*;

public class ListJS {
	public static List<?> orSelf(Object value) {
		if (value instanceof List<?> list) {
			return list;
		}
		return value instanceof Object[] array ? Arrays.asList(array) : Collections.singletonList(value);
	}
}
