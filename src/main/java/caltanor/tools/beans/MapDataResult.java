/*
 * Result object sent to the page as JSON, with a success flag, message, optional exception and a
 * map of named data entries that starts empty.
 */
package caltanor.tools.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给页面的JSON结果
 */
public class MapDataResult {
	private boolean success;
	private String msg;
	private Exception e;
	private Map<String, Object> data = new HashMap<String, Object>();

	/**
	 * Returns this so several entries can be added in one chained expression; a repeated key
	 * replaces the earlier value.
	 */
	public MapDataResult put(String key, Object value) {
		data.put(key, value);
		return this;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
