// Stand-in for KubeJS's EventGroup.
package dev.latvian.mods.kubejs.event;

import java.util.*;
import java.util.function.Supplier;

public class EventGroup {
	public static final Map<String, EventGroup> REGISTERED = new HashMap<>();
	public final Map<String, EventHandler> handlers = new HashMap<>();
	private final String name;

	private EventGroup(String name) { this.name = name; }
	public static EventGroup of(String name) { return new EventGroup(name); }
	public void register() { REGISTERED.put(name, this); }

	/**
	 * The event type supplier is ignored here; KubeJS keeps it on the handler.
	 */
	public EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
		EventHandler handler = new EventHandler();
		handlers.put(name, handler);
		return handler;
	}
}
