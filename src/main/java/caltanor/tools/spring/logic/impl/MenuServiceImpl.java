/*
 * Serves the UI menu list parsed from caltanor_ui/json/menu.json under the project root. The list
 * is cached in static fields shared by all instances and is parsed again only when the file's
 * modification time is newer than the one recorded. On an IOException it prints the stack trace
 * and returns null.
 */
package caltanor.tools.spring.logic.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;

import caltanor.tools.json.GsonObject;
import caltanor.tools.reader.PathUtil;
import caltanor.tools.spring.bean.Menu;
import caltanor.tools.spring.logic.inter.MenuService;

@Service
public class MenuServiceImpl implements MenuService {
    private static List<Menu> menus;
    /**
     * Zero means nothing has been loaded yet and forces the first read.
     */
    private static long menuFileModifiedTime = 0;

    @Override
    public List<Menu> getMenus() {
        try {
            File menuFile = new File(PathUtil.getProjectRoot() + "/caltanor_ui/json/menu.json");
            // reload the menus only when the file has changed since the last read
            if (menuFileModifiedTime == 0 || menuFileModifiedTime < menuFile.lastModified()) {
                menus = GsonObject.parse(FileUtils.readFileToString(menuFile, "utf-8"), new TypeReference<List<Menu>>() {
                });
                menuFileModifiedTime = menuFile.lastModified();
            }
            return menus;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
