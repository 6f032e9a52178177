/*
 * Runs ReadClassThread to completion and walks the ZTreeNode tree it builds: a root named classes,
 * package nodes and class nodes. The test expects caltanor.tools as a single node with its
 * sub-packages below it under their last names. The nested interface, enum and annotation type
 * supply classes of each kind, so their icon skins can be checked.
 */
package caltanor.tools.spring.controller.caltanor_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import caltanor.tools.spring.bean.ZTreeNode;

/**
 * The class tree of the test classes folder; src/test/resources/config/filter_classes.data leaves caltanor.tools.entity.Article out.
 */
public class ReadClassThreadTest {
	interface Shape {
	}

	enum Color {
		RED
	}

	@interface Marker {
	}

	@Test
	public void treeOfPackagesAndClasses() throws Exception {
		ReadClassThread thread = new ReadClassThread();
		// join waits for run to finish before the root is read, so the tree is complete.
		thread.start();
		thread.join();
		ZTreeNode root = thread.getRoot();
		assertEquals("classes", root.getName());
		assertTrue(root.getOpen());

		ZTreeNode tools = child(root, "caltanor.tools");
		assertEquals("caltanor.tools", tools.getId());
		ZTreeNode entity = child(tools, "entity");
		assertEquals("caltanor.tools.entity.Person", child(entity, "Person").getId());
		assertNull(child(entity, "Article"));

		Map<String, String> icons = new HashMap<>();
		// Nested types appear beside their outer class, named Outer$Inner.
		for (ZTreeNode node : child(child(child(tools, "spring"), "controller"), "caltanor_ui").getChildren()) {
			icons.put(node.getName(), node.getIconSkin());
		}
		assertEquals("icon_interface", icons.get("ReadClassThreadTest$Shape"));
		assertEquals("icon_enum", icons.get("ReadClassThreadTest$Color"));
		assertEquals("icon_annotation", icons.get("ReadClassThreadTest$Marker"));
		assertEquals("icon_class", icons.get("ReadClassThreadTest"));
	}

	/**
	 * Returns the first child with that name, or null; it throws on a node without children,
	 * because ZTreeNode leaves the list null until a child is added.
	 */
	private static ZTreeNode child(ZTreeNode node, String name) {
		for (ZTreeNode child : node.getChildren()) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}
}
