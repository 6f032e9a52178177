/*
 * Maps a JSP PageContext to an XWork ValueStack; the body returns null for every input.
 */
package caltanor.tools.tags;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.jsp.PageContext;

public class TagUtils {
    public static ValueStack getStack(PageContext pageContext) {
        return null;
    }
}
