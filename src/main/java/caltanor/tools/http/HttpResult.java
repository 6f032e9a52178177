/*
 * Outcome holder for HttpRequest.execute: the status and response text, or the caught exception.
 * Its setters are package-private, so only code in this package fills it.
 */
package caltanor.tools.http;

/**
 * HttpRequest的结果：状态码和返回内容，没有得到响应时为异常
 */
public class HttpResult {
	private int status;
	private String response;
	private Exception exception;

	public int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
	}

	public String getResponse() {
		return response;
	}

	void setResponse(String response) {
		this.response = response;
	}

	public Exception getException() {
		return exception;
	}

	void setException(Exception exception) {
		this.exception = exception;
	}
}
