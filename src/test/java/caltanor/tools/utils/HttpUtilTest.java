package caltanor.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * HttpUtil against a server on 127.0.0.1 that answers the method, query string and body it got.
 */
public class HttpUtilTest {
	private static HttpServer server;
	private static String url;
	private HttpUtil http = new HttpUtil();

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
			String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ IOUtils.toString(exchange.getRequestBody(), "UTF-8");
			byte[] bytes = answer.getBytes("UTF-8");
			int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
			exchange.sendResponseHeaders(status, exchange.getRequestMethod().equals("HEAD") ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (!exchange.getRequestMethod().equals("HEAD")) {
					out.write(bytes);
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	private static Map<String, Object> params() {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("q", "你好 world");
		params.put("n", 1);
		return params;
	}

	@Test
	public void getPostPutDeleteHead() {
		HttpUtil.Result get = http.doGet(url, params());
		assertEquals(200, get.getStatus());
		assertEquals("GET q=%E4%BD%A0%E5%A5%BD+world&n=1 ", get.getResponse());
		assertEquals("POST null q=%E4%BD%A0%E5%A5%BD+world&n=1", http.doPost(url, params()).getResponse());
		assertEquals("POST null {\"a\":1}", http.doPost(url, "{\"a\":1}").getResponse());
		assertEquals("PUT null body", http.doPut(url, "body").getResponse());
		assertEquals("DELETE null ", http.doDelete(url).getResponse());
		HttpUtil.Result head = http.doHead(url);
		assertEquals(200, head.getStatus());
		assertEquals("", head.getResponse());
	}

	@Test
	public void anErrorStatusKeepsItsBody() {
		HttpUtil.Result result = http.doGet(url.replace("/echo", "/missing"));
		assertEquals(404, result.getStatus());
		assertEquals("GET null ", result.getResponse());
	}

	@Test
	public void timeoutAndProxySettingsAreUsed() {
		// the test server itself as an HTTP proxy: it answers for the host asked of it
		assertTrue(http.doGet("http://caltanor.invalid/echo", "127.0.0.1", server.getAddress().getPort()).getResponse().startsWith("GET "));
		HttpUtil.Result slow = http.doPost(url.replace("/echo", "/slow"), params(), 300);
		assertTrue(slow.getException() instanceof SocketTimeoutException);
	}

	@Test
	public void nothingListeningGivesTheException() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpUtil.Result result = http.doGet("http://127.0.0.1:" + port + "/");
		assertEquals(0, result.getStatus());
		assertNotNull(result.getException());
		assertEquals(null, result.getResponse());
	}
}
