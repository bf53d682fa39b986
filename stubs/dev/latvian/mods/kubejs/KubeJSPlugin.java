// Stand-in for KubeJS's KubeJSPlugin; loadAll is KubeJS's start.
package dev.latvian.mods.kubejs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public abstract class KubeJSPlugin {
	public void registerEvents() {
	}

	public static void loadAll() throws Exception {
		for (URL resource : Collections.list(KubeJSPlugin.class.getClassLoader().getResources("kubejs.plugins.txt"))) {
			try (InputStream in = resource.openStream()) {
				for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
					if (!line.isBlank()) {
						((KubeJSPlugin) Class.forName(line.trim()).getConstructor().newInstance()).registerEvents();
					}
				}
			}
		}
	}
}
