// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

public class EventBus {
	private final Set<Class<?>> registered = new HashSet<>();
	private final List<Method> listeners = new ArrayList<>();

	public void register(Class<?> type) {
		if (registered.add(type)) {
			for (Method method : type.getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
					listeners.add(method);
				}
			}
			listeners.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
		}
	}

	// A cancelled event reaches no further listener; returns whether it was cancelled.
	public boolean post(Event event) {
		for (Method listener : listeners) {
			// This stub ignores receiveCanceled, whereas Forge still passes cancelled events to
			// listeners that set it.
			if (!event.isCanceled() && listener.getParameterTypes()[0].isInstance(event)) {
				try {
					listener.invoke(null, event);
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException(exception);
				}
			}
		}
		return event.isCanceled();
	}
}
