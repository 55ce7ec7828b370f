// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to Android (here Robolectric) for everything it shows.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Reaches Java classes by reflection: new instances, and static or instance methods. */
public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			if (fits(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args));
				return;
			}
		}
		throw new NoSuchMethodException(className + " has no constructor for these arguments");
	}

	/** The class itself: RunMethod then calls its static methods. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
					&& fits(m.getParameterTypes(), args))
				return m.invoke(isStatic ? null : target, args);
		}
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		int n = args == null ? 0 : args.length;
		if (types.length != n)
			return false;
		for (int i = 0; i < n; i++) {
			Class<?> t = types[i].isPrimitive() ? boxed(types[i]) : types[i];
			if (args[i] != null && !t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> boxed(Class<?> p) {
		if (p == int.class)
			return Integer.class;
		if (p == boolean.class)
			return Boolean.class;
		if (p == long.class)
			return Long.class;
		if (p == float.class)
			return Float.class;
		if (p == double.class)
			return Double.class;
		return p;
	}
}
