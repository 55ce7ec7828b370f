// Stand-in for the B4A runtime: not the real library. Written from the calls that this app's
// modules make; it hands on to OkHttp for the HTTP work.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An HTTP client. Execute raises, on the main thread, `<event>_responsesuccess(response, taskId)`
 * for a 2xx status, else `<event>_responseerror(response, reason, statusCode, taskId)`.
 *
 * The system property b4a.okhttp.redirect ("https://from.host=http://127.0.0.1:8123") sends the
 * requests whose URL starts with the first part to the second instead, e.g. to a local stand-in.
 */
public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
	public static final String REDIRECT = "b4a.okhttp.redirect";
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new OkHttpClient());
	}

	static String redirect(String url) {
		String map = System.getProperty(REDIRECT, "");
		int eq = map.indexOf('=');
		if (eq > 0 && url.startsWith(map.substring(0, eq)))
			return map.substring(eq + 1) + url.substring(eq);
		return url;
	}

	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		Request.Builder b = request.getObject();
		Request r = b.build();
		b.url(redirect(r.url().toString()));
		getObject().newCall(b.build()).enqueue(new Callback() {
			public void onResponse(Call call, Response response) throws IOException {
				OkHttpResponse res = new OkHttpResponse();
				res.setObject(response);
				if (response.isSuccessful()) {
					ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responsesuccess",
							false, new Object[] { res, taskId });
					return;
				}
				res.errorResponse = response.body() == null ? "" : response.body().string();
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responseerror", false,
						new Object[] { res, response.message(), response.code(), taskId });
			}

			public void onFailure(Call call, IOException e) {
				ba.setLastException(e);
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responseerror", false,
						new Object[] { new OkHttpResponse(), e.toString(), -1, taskId });
			}
		});
	}

	/** The same, with basic authentication. */
	public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, String user, String password) {
		request.getObject().header("Authorization", Credentials.basic(user, password));
		Execute(ba, request, taskId);
	}

	public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
		public void InitializeGet(String url) {
			setObject(new Request.Builder().url(url).get());
		}
	}

	public static class OkHttpResponse extends AbsObjectWrapper<Response> {
		private String errorResponse = "";

		/** The body that came with an error status, or "". */
		public String getErrorResponse() {
			return errorResponse;
		}

		public void Release() {
			if (IsInitialized())
				getObject().close();
		}

		/**
		 * Copies the body to the stream on another thread, then raises
		 * `<event>_streamfinish(success, taskId)`; a failure is kept as the last exception.
		 */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean close,
				final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(new Runnable() {
				public void run() {
					boolean ok = false;
					try {
						InputStream in = getObject().body().byteStream();
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;)
							out.write(buf, 0, n);
						if (close)
							out.close();
						ok = true;
					} catch (Exception e) {
						ba.setLastException(e);
					} finally {
						getObject().close();
					}
					ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, taskId, event, false, new Object[] { ok, taskId });
				}
			}).start();
		}
	}
}
