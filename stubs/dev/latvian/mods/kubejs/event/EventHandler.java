// Stand-in for KubeJS's EventHandler.
package dev.latvian.mods.kubejs.event;

import java.util.*;
import java.util.function.Consumer;

public class EventHandler {
	public final List<Consumer<EventJS>> listeners = new ArrayList<>();

	public <E extends EventJS> void listen(Consumer<E> listener) { listeners.add(event -> listener.accept((E) event)); }
	public boolean hasListeners() { return !listeners.isEmpty(); }
	public void post(EventJS event) { listeners.forEach(listener -> listener.accept(event)); }
}
