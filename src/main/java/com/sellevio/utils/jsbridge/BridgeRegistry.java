/*
 * Collects what the JS bridge exposes. register() sorts each class into a map of scanned methods
 * keyed by service name, into a list of handler classes, or into both. The getters hand out the
 * live collections. Calls chain, as in create().namespace(...).register(...).
 */
package com.sellevio.utils.jsbridge;

import com.sellevio.utils.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The JS namespace, its services (modules by name) and the handler classes. clear() drops the
 * modules; handlers stay.
 */
public class BridgeRegistry {
	private String namespace = "JsBridge";
	private final HashMap<String, HashMap<String, JsMethodInfo>> services = new HashMap<String, HashMap<String, JsMethodInfo>>();
	private final List<Class> handlerClasses = new ArrayList<Class>();

	public static BridgeRegistry create() {
		return new BridgeRegistry();
	}

	public BridgeRegistry namespace(String namespace) {
		this.namespace = namespace;
		return this;
	}

	public BridgeRegistry register(Class<?> c) {
		try {
			if (ModuleInterface.class.isAssignableFrom(c)) {
				// Builds a throwaway instance only to read the service name, so the class needs a
				// no-argument constructor; otherwise the failure is logged and the class is
				// skipped. A later module with the same name replaces the earlier one's methods.
				String service = ((ModuleInterface) c.newInstance()).getModuleName();
				services.put(service, JsMethodScanner.scanMethods(service, c));
			}
			// A class may be both a module and a handler; the contains check keeps a handler from
			// being listed twice.
			if (JsHandler.class.isAssignableFrom(c) && !handlerClasses.contains(c)) {
				handlerClasses.add(c);
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
		return this;
	}

	public void clear() {
		services.clear();
	}

	public String getNamespace() {
		return namespace;
	}

	public HashMap<String, HashMap<String, JsMethodInfo>> getServices() {
		return services;
	}

	public List<Class> getHandlerClasses() {
		return handlerClasses;
	}
}
