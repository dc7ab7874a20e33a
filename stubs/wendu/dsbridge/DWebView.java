// Stand-in for DSBridge (wendu.dsbridge), not served by any registry here: only the members this app calls.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that lets the page call the @JavascriptInterface methods of objects registered under
 * a namespace, and lets the app call functions the page defines.
 * Page side: {@code window._dsbridge.call("user.getToken", JSON.stringify(arg))} runs the method
 * getToken of the object registered as "user" with arg parsed from JSON (a JSONObject, String,
 * number, ...), and returns what it returns as a string (null for void).
 */
public class DWebView extends WebView {
    private final Map<String, Object> namespaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Dispatcher(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        namespaces.put(namespace, object);
    }

    /**
     * Calls {@code window.<name>()} in the page, e.g. "share.shareActivity" calls
     * window.share.shareActivity(), and hands its result to the callback: a JSON object or array
     * as its JSON text, a string, number or boolean as itself, null as null.
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String name, final OnReturnValue<T> handler) {
        evaluateJavascript("window." + name + "()", result -> {
            Object value = null;
            if (result != null) {
                try {
                    value = new JSONArray("[" + result + "]").get(0);
                } catch (JSONException e) {
                    value = result;
                }
            }
            if (value == JSONObject.NULL) {
                value = null;
            } else if (value instanceof JSONObject || value instanceof JSONArray) {
                value = value.toString();
            }
            handler.onValue((T) value);
        });
    }

    private class Dispatcher {
        @JavascriptInterface
        public String call(String method, String argJson) throws Exception {
            int dot = method.lastIndexOf('.');
            Object target = namespaces.get(method.substring(0, Math.max(dot, 0)));
            if (target == null) {
                return null;
            }
            String name = method.substring(dot + 1);
            Object arg = argJson == null ? null : new JSONArray("[" + argJson + "]").get(0);
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterTypes().length == 1) {
                    Object ret = m.invoke(target, arg == JSONObject.NULL ? null : arg);
                    return ret == null ? null : ret.toString();
                }
            }
            return null;
        }
    }
}
