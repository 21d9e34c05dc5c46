// Stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<>();

	/**
	 * Plugin argument unused.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] { listener, method });
		}
		handlers.sort(Comparator.comparing(h -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event) || event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
			try {
				method.invoke(handler[0], event);
			} catch (ReflectiveOperationException e) {
				// Handler errors propagate here; Bukkit logs them and continues.
				throw new IllegalStateException(e.getCause());
			}
		}
	}
}
