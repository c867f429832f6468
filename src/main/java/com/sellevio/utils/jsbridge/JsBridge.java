/*
 * Connects WebView JavaScript to Java methods held in one shared BridgeRegistry. injectScript
 * defines a window object named after the registry namespace, with one entry per service built
 * from each method's script, then appends each handler class's script. invoke parses a URL sent
 * from the page, looks up the service and method, and builds arguments from the method's type
 * code. It returns the response as a string, or null.
 */
package com.sellevio.utils.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sellevio.utils.common.Logger;

import java.util.HashMap;

public class JsBridge {

	private static BridgeRegistry registry;
	
	static{
		registry = BridgeRegistry.create();
		
		//注册基本模块
		registry.register(JsApiModule.class);
	}

	public static BridgeRegistry getRegistry() {
		return registry;
	}

	public static void injectScript(WebView webView) {

		StringBuilder sb = new StringBuilder();
		sb.append("window." + registry.getNamespace() + " = {");

		for (String serviceName : registry.getServices().keySet()) {
			sb.append(serviceName + ":{");
			HashMap<String, JsMethodInfo> methods = registry.getServices().get(serviceName);
			for (String methodName : methods.keySet()) {
				sb.append(methods.get(methodName).getScript());
			}
			sb.append("},");
		}

		sb.append("};");

		for (Class handlerClass : registry.getHandlerClasses()) {
			try {
				// Each handler is created through its no-argument constructor. One that fails is
				// logged and skipped, and the rest of the script still loads.
				sb.append(((JsHandler) handlerClass.newInstance()).getScript());
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

		webView.loadUrl("javascript:" + sb.toString());
	}

	public static String invoke(Activity activity, WebView webView, String url) {
		return invoke(activity, webView, null, url);
	}

	public static String invoke(Activity activity, WebView webView, JsBridgeHost bridgeHost, String url) {
		String result = null;
		if (webView == null || TextUtils.isEmpty(url)) {
			return result;
		}

		Uri uri = Uri.parse(url);
		String service = "";
		String methodName = "";
		String json = "";
		String callback = "";

		if (url.startsWith(registry.getNamespace())) {
			service = uri.getHost();
			json = uri.getQuery();
			String path = uri.getPath();
			callback = uri.getPort() + "";

			if (!TextUtils.isEmpty(path)) {
				methodName = path.replace("/", "");
			}
		}

		if (registry.getServices().containsKey(service)) {
			HashMap<String, JsMethodInfo> methods = registry.getServices().get(service);
			if (methods == null || methods.size() == 0) {
				return result;
			}

			if (methods.containsKey(methodName)) {
				JsMethodInfo mi = methods.get(methodName);
				if (mi == null || mi.getMethod() == null || mi.getType() == -1) {
					return result;
				}

				Object response = null;

				try {
					// the type is the parameter signature code computed by JsSignatures.of
					switch (mi.getType()) {
					case 11:
						
						response = mi.invoke(new Object[] { json });
						
						break;
						
					case 21:
						
						response = mi.invoke(new Object[] { json, new JsResultWriter(webView, mi, callback) });
						
						break;
						
					case 51:
						
						response = mi.invoke(new Object[] { bridgeHost, json });
						
						break;
					case 22:
						
						response = mi.invoke(new Object[] { activity, json });
						
						break;
						
					case 31:
						
						response = mi.invoke(new Object[] { activity, json, new JsResultWriter(webView, mi, callback) });
						
						break;
						
					case 23:
						
						response = mi.invoke(new Object[] { webView, json });
						
						break;
						
					case 32:
						
						response = mi.invoke(new Object[] { webView, json, new JsResultWriter(webView, mi, callback) });
						
						break;
						
					case 33:
						
						response = mi.invoke(new Object[] { activity, webView, json });
						
						break;
						
					case 41:
						
						response = mi.invoke(new Object[] { activity, webView, json, new JsResultWriter(webView, mi, callback) });
						
						break;
						
					default:
						return result;
					}
					
					// A null response, an unlisted code or a thrown exception all leave result
					// null.
					if (response != null) {
						result = response.toString();
					}

				} catch (Exception e) {
					Logger.logError(e);
					
				}

			}
		}

		return result;
	}
}
