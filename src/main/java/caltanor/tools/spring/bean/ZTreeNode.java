/*
 * Node of a tree sent to the zTree widget: display fields, an info map of extra values and a list
 * of child nodes. addInfo and addChild create their collection on first use, so getInfo and
 * getChildren return null for a node that never received any entry. ReadClassThread hands back a
 * root of these, and the class-tree test walks it through getChildren and getName.
 */
package caltanor.tools.spring.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * zTree的节点
 */
public class ZTreeNode {
	private String id;
	private String name;
	private String title;
	private boolean isParent;
	private boolean open;
	private String iconSkin;
	private Map<String, Object> info;
	private List<ZTreeNode> children;

	public void addInfo(String key, Object value) {
		// Created on the first call; a repeated key replaces the earlier value, as HashMap.put
		// does.
		if (info == null) {
			info = new HashMap<String, Object>();
		}
		info.put(key, value);
	}

	public void addChild(ZTreeNode child) {
		if (children == null) {
			children = new ArrayList<ZTreeNode>();
		}
		children.add(child);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Named getIsParent, so the bean property is isParent, the key the resource nodes test reads
	 * as $[0].isParent.
	 */
	public boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public boolean getOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getIconSkin() {
		return iconSkin;
	}

	public void setIconSkin(String iconSkin) {
		this.iconSkin = iconSkin;
	}

	public Map<String, Object> getInfo() {
		return info;
	}

	public void setInfo(Map<String, Object> info) {
		this.info = info;
	}

	public List<ZTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<ZTreeNode> children) {
		this.children = children;
	}
}
