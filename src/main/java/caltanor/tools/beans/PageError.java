/*
 * Gathers, for one page, general error texts, error texts grouped by field name, and informational
 * messages. clear empties all three.
 */
package caltanor.tools.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageError {
	private List<String> errors = new ArrayList<String>();
	private Map<String, ArrayList<Object>> fieldErrors = new HashMap<String, ArrayList<Object>>();
	private List<String> messages = new ArrayList<String>();

	public void addError(String error) {
		this.errors.add(error);
	}

	public void addFieldError(String field, String error) {
		// A field's list is created on its first error, and later errors append to it.
		if (fieldErrors.get(field) == null)
			fieldErrors.put(field, new ArrayList<Object>());
		fieldErrors.get(field).add(error);
	}

	public void addMessage(String message) {
		messages.add(message);
	}

	public List<String> getErrors() {
		return errors;
	}

	public List<String> getMessages() {
		return messages;
	}

	public int getErrorCount() {
		// Each field with errors counts once, however many errors it has, and messages are not
		// counted. Two errors on one field plus one general error give 2.
		return errors.size() + fieldErrors.size();
	}

	public void clear() {
		errors.clear();
		messages.clear();
		fieldErrors.clear();
	}
}
