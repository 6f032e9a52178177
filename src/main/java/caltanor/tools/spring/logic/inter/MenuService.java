/*
 * Declares the single operation that supplies the list of UI menus.
 */
package caltanor.tools.spring.logic.inter;

import java.util.List;

import caltanor.tools.spring.bean.Menu;

public interface MenuService {
    public List<Menu> getMenus();
}
