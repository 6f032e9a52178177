/*
 * Fluent builder for one HTTP request over HttpURLConnection. A static factory fixes the method,
 * the with-methods set URL, body, parameters, proxy and timeout, and execute sends the request.
 * Parameters are URL-encoded; for GET they go on the URL, and for other methods they replace the
 * body as a UTF-8 form. execute catches exceptions and stores them in the returned HttpResult.
 */
package caltanor.tools.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 基于HttpURLConnection的HTTP请求
 */
public class HttpRequest {
	private static final String UTF8 = "UTF-8";
	private String method;
	private String url;
	private String body;
	private Map<String, Object> params;
	private Proxy proxy;
	/**
	 * Used as both the connect and the read timeout; the default 0 means no limit.
	 */
	private int timeout;

	private HttpRequest(String method) {
		this.method = method;
	}

	public static HttpRequest newGet() {
		return new HttpRequest("GET");
	}

	public static HttpRequest newPost() {
		return new HttpRequest("POST");
	}

	public static HttpRequest newPost(String url) {
		return newPost().withUrl(url);
	}

	public static HttpRequest newPut() {
		return new HttpRequest("PUT");
	}

	public static HttpRequest newDelete() {
		return new HttpRequest("DELETE");
	}

	public static HttpRequest newHead() {
		return new HttpRequest("HEAD");
	}

	public HttpRequest withUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest withBody(String body) {
		this.body = body;
		return this;
	}

	/**
	 * GET请求时作为查询串，其他请求时作为表单
	 */
	public HttpRequest withParams(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	/**
	 * ip为null时不使用代理
	 */
	public HttpRequest withProxy(String ip, int port) {
		this.proxy = ip == null ? null : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, port));
		return this;
	}

	/**
	 * 毫秒，0为不限
	 */
	public HttpRequest withTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpResult execute() {
		HttpResult result = new HttpResult();
		try {
			String query = encodeParams();
			// A form body is sent only when parameters exist and the method is not GET.
			boolean form = query != null && !method.equals("GET");
			// For GET, the query is joined with & if the URL already has a query, else with ?;
			// e.g. path p?a=1 with b=2 targets p?a=1&b=2.
			String target = query == null || form ? url : url + (url.contains("?") ? "&" : "?") + query;
			// With form parameters, any explicit body is ignored.
			String content = form ? query : body;
			URL u = new URL(target);
			HttpURLConnection connection = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
			connection.setRequestMethod(method);
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			// Output is enabled only when there is content, so a request with neither body nor
			// parameters sends no body.
			if (content != null) {
				if (form) {
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				}
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(content.getBytes(UTF8));
				out.close();
			}
			result.setStatus(connection.getResponseCode());
			// A status of 400 or above reads the error stream, which may be null and then yields
			// an empty response.
			InputStream in = result.getStatus() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			result.setResponse(read(in));
			connection.disconnect();
		} catch (Exception e) {
			result.setException(e);
		}
		return result;
	}

	private String encodeParams() throws Exception {
		if (params == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Entries are joined with & in the map's iteration order; a null value gives key= with
			// nothing after it.
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), UTF8)).append("=");
			if (entry.getValue() != null) {
				sb.append(URLEncoder.encode(entry.getValue().toString(), UTF8));
			}
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws Exception {
		// A missing stream gives an empty string; otherwise the stream is read as UTF-8 and closed
		// in every case.
		if (in == null) {
			return "";
		}
		try {
			return IOUtils.toString(in, UTF8);
		} finally {
			in.close();
		}
	}
}
