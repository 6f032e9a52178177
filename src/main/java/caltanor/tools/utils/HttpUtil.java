/*
 * Wraps the HttpRequest builder in blocking helpers for GET, POST, PUT, DELETE and HEAD, each
 * copying the returned HttpResult into a Result that holds status, body and exception. Overloads
 * fill in defaults (timeout 0, proxy host null with port 0, null parameters or body) and funnel
 * into the private five-argument doPost or the four-argument doGet, so behaviour for those
 * defaults is whatever HttpRequest does with them. The methods are instance methods, so callers
 * create an HttpUtil first, although it holds no state of its own.
 */
package caltanor.tools.utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import caltanor.tools.http.HttpRequest;
import caltanor.tools.http.HttpResult;

@Deprecated
public class HttpUtil {

	public static Log log = LogFactory.getLog(HttpUtil.class);

	/**
	 * Snapshot of an HttpResult taken at construction; only the exception can be replaced
	 * afterwards.
	 */
	public static class Result {

		private String response;
		private int status;
		private Exception exception;

		public Result(HttpResult httpResult) {
			super();
			this.response = httpResult.getResponse();
			this.status = httpResult.getStatus();
			this.exception = httpResult.getException();
		}

		public int getStatus() {
			return status;
		}

		public String getResponse() {
			return response;
		}

		public Exception getException() {
			return exception;
		}

		public void setException(Exception exception) {
			this.exception = exception;
		}

		/**
		 * Status 404 with body "x" prints "404 : x"; the exception message appears only when the
		 * body is null, directly after the status with no separator.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(status);
			if (response != null) {
				sb.append(" : ");
				sb.append(response);
			} else if (exception != null) {
				sb.append(exception.getMessage());
			}
			return sb.toString();
		}
	}

	public Result doPost(String url, Map<String, Object> params, int timeout) {
		return doPost(url, params, timeout, null, 0);
	}

	public Result doPost(String url, String body) {
		return new Result(HttpRequest.newPost().withUrl(url).withBody(body).execute());
	}

	public Result doPost(String url, Map<String, Object> params) {
		return doPost(url, params, 0, null, 0);

	}

	public Result doPost(String url, Map<String, Object> params, String ip, int port) {
		return doPost(url, params, 0, ip, port);

	}

	public Result doPut(String url, String body) {
		return new Result(HttpRequest.newPut().withUrl(url).withBody(body).execute());
	}

	/**
	 * Sends the PUT with a null body.
	 */
	public Result doPut(String url) {
		return doPut(url, null);
	}

	private Result doPost(String url, Map<String, Object> params, int timeout, String ip, int port) {
		return new Result(HttpRequest.newPost().withUrl(url).withParams(params).withProxy(ip, port).withTimeout(timeout).execute());
	}

	public Result doGet(String url) {
		return doGet(url, null, null, 0);
	}

	public Result doGet(String url, String ip, int port) {
		return doGet(url, null, ip, port);
	}

	public Result doGet(String url, Map<String, Object> map) {
		return doGet(url, map, null, 0);
	}

	public Result doGet(String url, Map<String, Object> map, String ip, int port) {
		return new Result(HttpRequest.newGet().withUrl(url).withParams(map).withProxy(ip, port).execute());
	}

	public Result doDelete(String url) {
		return new Result(HttpRequest.newDelete().withUrl(url).execute());
	}

	public Result doPost(String url) {
		// Posts an empty parameter map rather than null.
		return doPost(url, new HashMap<String, Object>());
	}

	public Result doHead(String url) {
		return new Result(HttpRequest.newHead().withUrl(url).execute());
	}

}
