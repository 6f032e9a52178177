/*
 * Declares a Spring MVC controller mapped under caltanor_ui/system_property that keeps the
 * injected current request but defines no handler methods.
 */
package caltanor.tools.spring.controller.caltanor_ui.system;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("caltanor_ui/system_property")
public class SystemPropertyAction {
    @Autowired
    private HttpServletRequest request;
}
