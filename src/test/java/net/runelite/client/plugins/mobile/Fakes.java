package net.runelite.client.plugins.mobile;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Function;

/**
 * Interface fakes that answer each method from a map by name; "setX" stores into "getX", and a
 * method with no answer returns its type's zero.
 */
final class Fakes
{
	private Fakes()
	{
	}

	@SuppressWarnings("unchecked")
	static <T> T of(Class<T> type, Map<String, Object> answers)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) ->
		{
			String name = method.getName();
			if (name.startsWith("set") && args != null && args.length == 1)
			{
				answers.put("get" + name.substring(3), args[0]);
				return null;
			}
			if (answers.containsKey(name))
			{
				Object answer = answers.get(name);
				return answer instanceof Function ? ((Function<Object[], ?>) answer).apply(args) : answer;
			}
			Class<?> result = method.getReturnType();
			if (result == boolean.class)
			{
				return false;
			}
			if (result == int.class)
			{
				return 0;
			}
			if (result == double.class)
			{
				return 0.0;
			}
			return null;
		}));
	}
}
