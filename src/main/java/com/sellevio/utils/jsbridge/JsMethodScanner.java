/*
 * Builds a service's method table by reflection, keeping only methods whose JsSignatures.of code
 * JsBridge can dispatch.
 */
package com.sellevio.utils.jsbridge;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

final class JsMethodScanner {

	public static HashMap<String, JsMethodInfo> scanMethods(String service, Class<?> clazz) {

		HashMap<String, JsMethodInfo> methods = new HashMap<String, JsMethodInfo>();
		for (Method m : clazz.getDeclaredMethods()) {
			// only public static methods
			if (m.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
				continue;
			}

			String methodName = m.getName();
			if (methodName == null) {
				continue;
			}

			int type = JsSignatures.of(m.getParameterTypes());
			switch (type) {
			case 11:
			case 22:
			case 23:
			case 33:
			case 51:
				// Keyed by name, so an accepted overload replaces any earlier one.
				methods.put(methodName, JsMethodInfo.create(false, service, m, type));
				break;
				
			case 21:
			case 31:
			case 32:
			case 41:
				methods.put(methodName, JsMethodInfo.create(true, service, m, type));
				break;
				
			default:
				break;
			}
		}

		return methods;
	}

	public static boolean isAssignable(Class<?> provider, Class<?> argType) {
		// For example, an Activity subclass checked against Activity gives true; a null on either
		// side gives false.
		return (provider != null && argType != null && (argType.isAssignableFrom(provider) || argType.equals(provider)));
	}

}
