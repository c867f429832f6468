package com.sellevio.utils.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

	/**
	 * Records the argument say received, so the test can confirm the call reached the page.
	 */
	public static class Page implements JsBridgeHost {
		String got;
	}

	public static class EchoModule implements ModuleInterface {
		@Override
		public String getModuleName() {
			return "echo";
		}

		public static String say(Page page, String arg) {
			page.got = arg;
			return "said " + arg;
		}

		public static String plain(String arg) {
			return "plain " + arg;
		}

		public static String act(Activity activity, String arg) {
			return activity.getClass().getSimpleName() + " " + arg;
		}

		public static String web(Activity activity, WebView view, String arg) {
			return (view != null) + " " + arg;
		}

		public static void later(String arg, JsResultWriter writer) {
			writer.write("done " + arg);
		}

		/**
		 * The int parameter is not a supported signature, so invoke is expected to return null.
		 */
		public static String count(Page page, int n) {
			return "never";
		}

		/**
		 * Being package-private, this method must be absent from the script and not invocable.
		 */
		static String hidden(Page page, String arg) {
			return "never";
		}
	}

	private WebView webView;

	@Before
	public void setUp() {
		webView = new WebView(RuntimeEnvironment.getApplication());
		JsBridge.getRegistry().clear();
		JsBridge.getRegistry().namespace("TestBridge").register(EchoModule.class);
	}

	@Test
	public void registeredModuleIsOfferedAndCalledWithPageAndArgument() {
		// The script is loaded as a javascript: URL, so the shadow's last loaded URL holds it.
		JsBridge.injectScript(webView);
		String script = shadowOf(webView).getLastLoadedUrl();
		assertTrue(script, script.startsWith("javascript:window.TestBridge = {echo:{"));
		assertTrue(script, script.contains("say:function(a){return prompt('TestBridge://echo/say?'"));
		assertFalse(script, script.contains("hidden"));

		Page page = new Page();
		// Passing a null activity is allowed here; the text after ? becomes the argument.
		assertEquals("said 3", JsBridge.invoke(null, webView, page, "TestBridge://echo/say?3"));
		assertEquals("3", page.got);
	}

	@Test
	public void unknownServiceMethodNamespaceOrSignatureGiveNull() {
		Page page = new Page();
		assertNull(JsBridge.invoke(null, webView, page, "TestBridge://nope/say?1"));
		assertNull(JsBridge.invoke(null, webView, page, "TestBridge://echo/nope?1"));
		assertNull(JsBridge.invoke(null, webView, page, "TestBridge://echo/count?1"));
		assertNull(JsBridge.invoke(null, webView, page, "TestBridge://echo/hidden?1"));
		// A different namespace must not reach the module registered under TestBridge.
		assertNull(JsBridge.invoke(null, webView, page, "OtherBridge://echo/say?1"));
		assertNull(page.got);
		// After clear, even a route that worked before gives null.
		JsBridge.getRegistry().clear();
		assertNull(JsBridge.invoke(null, webView, page, "TestBridge://echo/say?1"));
	}

	@Test
	public void eachSignatureGetsItsArguments() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// %20 in the argument is decoded to a space before the call.
		assertEquals("plain a b", JsBridge.invoke(activity, webView, "TestBridge://echo/plain?a%20b"));
		assertEquals("Activity x", JsBridge.invoke(activity, webView, "TestBridge://echo/act?x"));
		assertEquals("true y", JsBridge.invoke(activity, webView, "TestBridge://echo/web?y"));

		// asynchronous form: the result goes to the page callback registered under the port
		assertNull(JsBridge.invoke(activity, webView, "TestBridge://echo:7/later?z"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:window.JsBridgeCallbacks.call(\"7\",\"done z\")", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void addBridgeChainIsNamespaceChainAndHandlersSurviveClear() {
		BridgeRegistry registry = JsBridge.getRegistry();
		registry.clear();
		// namespace and register both return the same registry, allowing chained calls.
		assertSame(registry, registry.namespace("OtherBridge").register(EchoModule.class));
		assertEquals("OtherBridge", registry.getNamespace());
		assertEquals("plain q", JsBridge.invoke(null, webView, "OtherBridge://echo/plain?q"));

		JsBridge.injectScript(webView);
		String script = shadowOf(webView).getLastLoadedUrl();
		// An asynchronous method takes a callback f that the script files under a counter in
		// JsBridgeCallbacks. The script ends by defining that object, keeping one that already
		// exists, whose call runs and deletes a stored callback.
		assertTrue(script, script.contains("later:function(a,f){var i=-1;if(f){var c=window.JsBridgeCallbacks;"));
		assertTrue(script, script.endsWith("};window.JsBridgeCallbacks=window.JsBridgeCallbacks||{n:0,f:{},call:function(i,r){var c=this.f[i];if(c){delete this.f[i];c(r);}}};"));
	}
}
