/*
 * Scans the classpath root in a background thread and builds a tree of ZTreeNodes, packages as
 * parents and .class files as leaves, which getRoot exposes once run has finished. Each class is
 * loaded through its own DynamicClassLoader to pick an interface, enum, annotation or class icon.
 * Names listed in config/filter_classes.data sit in a static set and are skipped; when the thread
 * dies from an uncaught throwable, the handler adds the class being processed to the set and
 * appends it to that file, so later scans pass over it. Top-level chains of single subpackages are
 * finally merged into dotted nodes.
 */
package caltanor.tools.spring.controller.caltanor_ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.core.io.ClassPathResource;

import caltanor.tools.reader.PathUtil;
import caltanor.tools.spring.bean.ZTreeNode;
import caltanor.tools.utils.DynamicClassLoader;
import caltanor.tools.utils.UUIDUtil;

public class ReadClassThread extends Thread
{
	static final String ICON_DIR = "icon_dir";
	static final String ICON_PACKAGE = "icon_package";
	static final String ICON_CLASS = "icon_class";

	static File file;

	/**
	 * Skipped class names, shared by all instances; filled from the file only while empty, then
	 * grown by the uncaught-exception handler.
	 */
	private static Set<String> filterClasses = new HashSet<>();

	private static String previousExceptionMsg;

	private ZTreeNode root;

	private String currentClassName;

	public ReadClassThread() throws IOException
	{
		setName("read class thread : " + UUIDUtil.getUUID(false));
		file = new ClassPathResource("/config/filter_classes.data").getFile();

		if (file.exists() && file.length() > 0 && filterClasses.isEmpty())
		{
			readFile();
		}
		setUncaughtExceptionHandler(new GetClassUncaughtExceptionHandler());
	}

	public class GetClassUncaughtExceptionHandler implements UncaughtExceptionHandler
	{
		@Override
		public void uncaughtException(Thread t, Throwable e)
		{

			// currentClassName is the class setNodeInfo was handling when the thread died; its
			// catch (Exception) does not stop an Error from a class load, which ends run and lands
			// here, so that class is skipped by later scans.
			filterClasses.add(currentClassName);
			System.out.println(filterClasses.size());
			writeFilterClassToFile(currentClassName);
		}
	}

	static boolean filterClass(String className)
	{
		if (filterClasses.contains(className))
		{
			return true;
		}
		return false;
	}

	static void sort(List<ZTreeNode> nodes)
	{
		Collections.sort(nodes, new Comparator<ZTreeNode>()
		{
			@Override
			public int compare(ZTreeNode o1, ZTreeNode o2)
			{
				// Parents sort before leaves, and within each group by String.compareTo, so
				// uppercase names come first, e.g. "Zeta" before "alpha".
				if ((o1.getIsParent() && o2.getIsParent()) || (!o1.getIsParent() && !o2.getIsParent()))
				{
					return o1.getName().compareTo(o2.getName());
				}
				if (o1.getIsParent())
				{
					return -1;
				}
				else
				{
					return 1;
				}
			}
		});
	}

	public static String resolveClassNameFromExceptionMsg(String msg)
	{
		// Takes the first "class" followed by whitespace and name characters, e.g. "class a.b.C
		// cannot access its superclass a.b.D" yields "a.b.C"; null when nothing matches.
		String pattern = "class\\s[a-zA-Z0-9_.$]*";
		Matcher matcher = Pattern.compile(pattern).matcher(msg);
		if (matcher.find())
		{
			return matcher.group().replaceFirst("class", "").trim();
		}
		return null;
	}

	public static void main(String[] args)
	{
		String s = "class extralib.dom4j.io.PruningDispatchHandler cannot access its superclass extralib.dom4j.io.DispatchHandler";
	}

	private void readFile()
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				if (line.length() > 0)
				{
					filterClasses.add(line);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void run()
	{
		System.out.println(this.getName());
		root = createRootNode();
		try
		{
			// Only IOException is caught, so an Error from class loading leaves run here, with
			// root having no children and not set open.
			root.setChildren(comboPackage(getZTree()));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		root.setOpen(true);
	}

	private File[] listFile(File root)
	{
		File[] files = root.listFiles(new FileFilter()
		{
			@Override
			public boolean accept(File f)
			{
				if (f.isDirectory())
				{
					return true;
				}
				else if (f.isFile() && f.getName().endsWith(".class"))
				{
					return true;
				}
				return false;
			}
		});
		return files;
	}

	public List<ZTreeNode> getZTree() throws IOException
	{
		// Ids below are made relative to PathUtil.getClassesPath(), which is expected to be this
		// classpath root directory.
		File root = new ClassPathResource("").getFile();
		File[] files = listFile(root);
		List<ZTreeNode> zTree = new ArrayList<>();
		for (File f : files)
		{
			ZTreeNode node = new ZTreeNode();
			node = setNodeInfo(f, node);
			if (node != null)
			{
				zTree.add(node);
			}
		}
		sort(zTree);
		return zTree;
	}

	private ZTreeNode setNodeInfo(File f, ZTreeNode node)
	{
		if (f.isDirectory())
		{
			// Example: with classes path "/app/classes", the directory "/app/classes/com/foo"
			// gives "com.foo".
			String packPath = f.getAbsolutePath().replace("\\", "/")
					.replace(PathUtil.getClassesPath() + "/", "")
					.replace("/", ".");
			if (filterPackage(packPath))
			{
				return null;
			}
			node.setId(packPath);
			node.setName(f.getName());
			node.setIsParent(true);
			addChildren(f, node);
			node.setIconSkin(ICON_PACKAGE);
			// A package with no kept children becomes a leaf with null children but keeps the
			// package icon.
			if (node.getChildren() == null || node.getChildren().isEmpty())
			{
				node.setChildren(null);
				node.setIsParent(false);
			}
			else
			{
				sort(node.getChildren());
			}
		}
		else
		{
			if (f.getName().endsWith(".class"))
			{
				// Same conversion plus dropping the extension, e.g. ".../com/foo/Bar$1.class"
				// gives "com.foo.Bar$1". It is stored in a field before loading so the handler can
				// name the class if the load kills the thread.
				currentClassName = f.getAbsolutePath().replace("\\", "/")
						.replace(PathUtil.getClassesPath() + "/", "")
						.replace("/", ".")
						.replace(".class", "");
				// Listed classes return null before any load, so the caller leaves them out of the
				// tree.
				if (filterClass(currentClassName))
				{
					return null;
				}
				try
				{
					Class clazz = new DynamicClassLoader(DynamicClassLoader.class.getClassLoader()).
							loadClass(f.getAbsolutePath(), currentClassName);
					if (clazz != null)
					{
						// Annotation types also report isInterface, so they are excluded here and
						// caught by the later branch.
						if (clazz.isInterface() && !clazz.isAnnotation())
						{
							node.setIconSkin("icon_interface");
						}
						else if (clazz.isEnum())
						{
							node.setIconSkin("icon_enum");
						}
						else if (clazz.isAnnotation())
						{
							node.setIconSkin("icon_annotation");
						}
						node.setId(clazz.getName());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// If loading failed, the node still gets its name and the default class icon, but
				// no id.
				node.setName(f.getName().replace(".class", ""));
				node.setIsParent(false);
				if(node.getIconSkin() == null)
				{
					node.setIconSkin(ICON_CLASS);
				}
			}
		}
		return node;
	}

	private boolean filterPackage(String packPath)
	{
		return false;
	}

	private void addChildren(File file, ZTreeNode zTreeNode)
	{
		File[] files = listFile(file);
		for (File f : files)
		{
			ZTreeNode node = new ZTreeNode();
			node = setNodeInfo(f, node);
			if (node != null)
			{
				zTreeNode.addChild(node);
			}
		}
		if (zTreeNode.getChildren() != null && zTreeNode.getChildren().size() > 0)
		{
			sort(zTreeNode.getChildren());
		}
	}

	private List<ZTreeNode> comboPackage(List<ZTreeNode> zTree)
	{
		for (ZTreeNode node : zTree)
		{
			// Example: top-level "com" whose only child is package "example" becomes "com.example"
			// with that child's id and children; merging stops at several children or a leaf only
			// child, and only top-level nodes are merged.
			while (node.getChildren() != null && node.getChildren().size() == 1 && node.getChildren().get(0).getIsParent()) 
			{
				ZTreeNode onlyChild = node.getChildren().get(0);
				node.setName(node.getName() + "." + onlyChild.getName());
				node.setId(onlyChild.getId());
				node.setTitle(onlyChild.getTitle());
				node.setIconSkin(onlyChild.getIconSkin());
				node.setOpen(onlyChild.getOpen());
				node.setInfo(onlyChild.getInfo());
				node.setChildren(onlyChild.getChildren());
			}
		}
		return zTree;
	}

	private ZTreeNode createRootNode()
	{
		ZTreeNode node = new ZTreeNode();
		node.setIsParent(true);
		node.setId("");
		node.setName("classes");
		node.setIconSkin("classes");
		return node;
	}

	public ZTreeNode getRoot()
	{
		// Null until run starts and childless until the scan ends, so callers read it after the
		// thread finishes.
		return root;
	}

	private void writeFilterClassToFile(String filterClassName)
	{
		if (!file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			// The file is opened in append mode; a newline precedes the name only when content
			// already exists, keeping one entry per line with no leading blank line.
			if (file.length() > 0)
			{
				out.newLine();
			}
			out.write(filterClassName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
