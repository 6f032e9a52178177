package caltanor.tools.struts.extended;

import static org.junit.Assert.assertEquals;

import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.junit.Test;

public class URLRewriteTest {
	private static String mapped(String uri) {
		ActionMapping mapping = URLRewrite.getActionMapping(uri);
		return mapping.getNamespace() + " " + mapping.getName() + " " + mapping.getMethod();
	}

	@Test
	public void pathToNamespaceActionAndMethod() {
		assertEquals("/ default null", mapped("/"));
		assertEquals("/ action null", mapped("/action"));
		assertEquals("/ action method", mapped("/action/method"));
		assertEquals("/ns/more action method", mapped("/ns/more/action/method"));
		assertEquals("/ action method", mapped("/Action/method;jsessionid=abc"));
		assertEquals("/config-browser showConfig null", mapped("/config-browser/showConfig"));
		assertEquals("", URLRewrite.getActionMapping("/action").getExtension());
	}
}
