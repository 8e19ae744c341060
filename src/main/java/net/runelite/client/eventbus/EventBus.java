package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delivers posted events to the {@link Subscribe} methods of registered objects whose parameter
 * type the event is an instance of.
 */
@Singleton
public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	/**
	 * Replaced whole on every change, so post can walk it without a lock.
	 */
	private volatile List<Subscriber> subscribers = new ArrayList<>();

	public synchronized void register(Object object)
	{
		List<Subscriber> next = new ArrayList<>(subscribers);
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null)
				{
					continue;
				}
				if (method.getParameterCount() != 1)
				{
					throw new IllegalArgumentException("@Subscribe method " + method + " must take one parameter");
				}
				method.setAccessible(true);
				next.add(new Subscriber(object, method, method.getParameterTypes()[0], subscribe.priority()));
			}
		}
		// Stable sort: equal priorities keep their registration order.
		next.sort(Comparator.comparingDouble(Subscriber::getPriority).reversed());
		subscribers = next;
	}

	public synchronized void unregister(Object object)
	{
		List<Subscriber> next = new ArrayList<>(subscribers);
		next.removeIf(s -> s.object == object);
		subscribers = next;
	}

	/**
	 * Calls every matching subscriber on the calling thread. A subscriber that throws is logged and
	 * the others still run.
	 */
	public void post(Object event)
	{
		for (Subscriber subscriber : subscribers)
		{
			if (subscriber.type.isInstance(event))
			{
				subscriber.invoke(event);
			}
		}
	}

	public static final class Subscriber
	{
		private final Object object;
		private final Method method;
		private final Class<?> type;
		private final float priority;

		Subscriber(Object object, Method method, Class<?> type, float priority)
		{
			this.object = object;
			this.method = method;
			this.type = type;
			this.priority = priority;
		}

		public float getPriority()
		{
			return priority;
		}

		void invoke(Object event)
		{
			try
			{
				method.invoke(object, event);
			}
			catch (InvocationTargetException e)
			{
				log.warn("Uncaught exception in event subscriber {}", method, e.getCause());
			}
			catch (IllegalAccessException e)
			{
				log.warn("Unable to call event subscriber {}", method, e);
			}
		}
	}
}
