package caltanor.tools.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLStorerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	public static class Item {
		private String name;
		private int count;

		Item(String name, int count) {
			this.name = name;
			this.count = count;
		}
	}

	@Test
	public void addReadBackDeleteOneAndAll() {
		File file = new File(folder.getRoot(), "data/items.xml");
		XMLStorer<Item> storer = new XMLStorer<>(file);
		storer.add(new Item("pen", 1));
		storer.addList(Arrays.asList(new Item("book", 2), new Item("ink", 3)));

		List<Item> items = new XMLStorer<Item>(file).getAll();
		assertEquals(3, items.size());
		assertEquals("book", items.get(1).name);
		assertEquals(3, items.get(2).count);

		storer.del(new Item("book", 2));
		items = new XMLStorer<Item>(file).getAll();
		assertEquals(2, items.size());
		assertEquals("ink", items.get(1).name);

		storer.deleteAll();
		assertEquals(0, new XMLStorer<Item>(file).getAll().size());
	}
}
