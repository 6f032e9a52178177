/*
 * Serves a web editor for text files under the project root, addressed by ids that are paths
 * relative to that root. getFile maps an id to a file only inside the directories FileEditor
 * lists, and both content and save go through it. getTreeNodes lists one directory level, keeping
 * subdirectories and files whose extension FileEditor accepts, as tree nodes whose ids feed back
 * into later requests; nodes returns them as JSON and file_list renders them with size and date.
 * save writes the text and compiles a .less file in a less or css folder to CSS.
 */
package caltanor.tools.spring.controller.caltanor_ui;

import com.asual.lesscss.LessEngine;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import caltanor.tools.beans.MapDataResult;
import caltanor.tools.beans.MyDate;
import caltanor.tools.reader.PathUtil;
import caltanor.tools.spring.FileEditor;
import caltanor.tools.spring.bean.ZTreeNode;
import caltanor.tools.utils.FileUtil;

@Controller
@RequestMapping("caltanor_ui/resource")
public class JspEditorAction
{
	@Autowired
	private FileEditor fileEditor;
	@Autowired
	private HttpServletRequest request;
	
	/**
	 * When this class came from a jar, the URL is cut after the last "!", e.g.
	 * "jar:file:/x/app.jar!/caltanor/..." becomes "jar:file:/x/app.jar!"; otherwise the project
	 * root is the base. Exactly one "/" is then put between base and resource, so "config/a.xml"
	 * and "/config/a.xml" give the same result.
	 */
	public static String getResourcePath(String resource)
	{
		String str = JspEditorAction.class.getResource("").toString();
		if (str.startsWith("jar:"))
		{
			str = str.substring(0, str.lastIndexOf("!")) + "!";
		}
		else
		{
			str = PathUtil.getProjectRoot();
		}
		if (resource.startsWith("/"))
		{
			str += resource;
		}
		else
		{
			str += "/" + resource;
		}
		return str;
	}
	
	/**
	 * id对应的文件，只在可编辑的目录内，否则为null
	 */
	private File getFile(String id)
	{
		try
		{
			String projectRoot = PathUtil.getProjectRoot();
			// The id is appended to the root as is, so it is expected to start with "/", as tree
			// node ids do. Both paths are canonicalized, resolving ".." and links, before
			// Path.startsWith compares them element by element, so a directory "web" does not
			// match "webx". Null comes back when no configured directory contains the file or
			// canonicalization throws.
			File file = new File(projectRoot + id).getCanonicalFile();
			for (String dir : fileEditor.getDirs())
			{
				if (file.toPath().startsWith(new File(projectRoot, dir).getCanonicalFile().toPath()))
				{
					return file;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@RequestMapping("file_manage")
	public ModelAndView list(ModelAndView view)
	{
		view.setViewName("abs:jsp_edit/list");
		return view;
	}
	
	@RequestMapping("content")
	@ResponseBody
	public MapDataResult getContent(String id, MapDataResult result)
	{
		File file = getFile(id);
		if (file == null)
		{
			result.setMsg("文件不存在或已被删除");
			return result;
		}
		String content = FileUtil.readFile(file);
		result.put("content", content);
		return result;
	}
	
	@RequestMapping("file_list")
	public ModelAndView getFileList(String id, ModelAndView view)
	{
		List<ZTreeNode> nodes = getTreeNodes(id, true);
		view.addObject("id", id);
		// The parent id drops the last path element, e.g. "/WEB-INF/jsp" gives "/WEB-INF" and
		// "/WEB-INF" gives "", so the id is expected to contain "/".
		if (id != null && id.length() > 0)
		{
			view.addObject("parentId", id.substring(0, id.lastIndexOf("/")));
		}
		view.addObject("nodes", nodes);
		view.setViewName("abs:jsp_edit/file_list");
		return view;
	}
	
	
	
	/**
	 * 获取文件树
	 */
	@RequestMapping("nodes")
	@ResponseBody
	public List getNodes(String id)
	{
		return getTreeNodes(id, false);
	}

	private List<ZTreeNode> getTreeNodes(String id, final boolean addInfo)
	{
		List<ZTreeNode> result = new ArrayList<>();
		File root = null;
		if (id == null)
		{
			root = new File(PathUtil.getProjectRoot());
		}
		else
		{
			root = getFile(id);
		}
		if (root == null || !root.isDirectory())
		{
			return result;
		}
		File[] files = root.listFiles(new FileFilter()
		{
			@Override
			public boolean accept(File f)
			{
				if (f.isDirectory())
				{
					// Only at the top level are subdirectories limited to the configured names;
					// deeper ones all pass because their parent came from getFile and already lies
					// inside one.
					if (id == null && !fileEditor.getDirs().contains(f.getName()))
					{
						return false;
					}
					return true;
				}
				else if (f.isFile() && f.getName().contains("."))
				{
					String suffix = f.getName().substring(f.getName().lastIndexOf(".") + 1);
					if (fileEditor.getTypes().contains(suffix))
					{
						return true;
					}
				}
				return false;
			}
		});

		List<File> fileList = new ArrayList<File>();
		for (File file : files)
		{
			fileList.add(file);
		}

		// Directories go before files; other pairs compare equal and Collections.sort is stable,
		// so each group keeps the order listFiles returned.
		Collections.sort(fileList, new Comparator<File>()
		{
			@Override
			public int compare(File o1, File o2)
			{
				if (o1.isDirectory() && o2.isFile())
				{
					return -1;
				}
				else if (o1.isFile() && o2.isDirectory())
				{
					return 1;
				}
				return 0;
			}
		});

		for (File file : fileList)
		{
			ZTreeNode zTreeNode = new ZTreeNode();
			zTreeNode.setName(file.getName());
			// Example: with project root "/srv/app", the file "/srv/app/css/a.less" gets id
			// "/css/a.less", which getFile appends to the root again.
			zTreeNode.setId(file.getAbsolutePath().replace("\\", "/").replace(PathUtil.getProjectRoot(), ""));
			zTreeNode.setIsParent(file.isDirectory());
			if (addInfo)
			{
				zTreeNode.addInfo("length", file.length());
				zTreeNode.addInfo("lastModified", new MyDate(file.lastModified()));
			}
			if (file.isFile() && file.getName().contains("."))
			{
				String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
				zTreeNode.addInfo("ext", ext);
				switch (ext)
				{
				case "json":
					zTreeNode.setIconSkin("icon_json");
					break;
				case "js":
					zTreeNode.setIconSkin("icon_js");
					break;
				case "jsp":
					zTreeNode.setIconSkin("icon_jsp");
					break;
				case "xml":
					zTreeNode.setIconSkin("icon_xml");
					break;
				case "properties":
					zTreeNode.setIconSkin("icon_properties");
					break;
				case "css":
					zTreeNode.setIconSkin("icon_css");
					break;
				case "less":
					zTreeNode.setIconSkin("icon_less");
					break;
				case "html":
					zTreeNode.setIconSkin("icon_html");
					break;
				default:
					break;
				}
			}
			result.add(zTreeNode);
		}
		return result;
	}

	@RequestMapping("save")
	@ResponseBody
	public MapDataResult save(String id, String value, MapDataResult result)
	{
		File file = getFile(id);
		if (file != null && file.exists())
		{
			try
			{
				// The text is written before any LESS compile, so a compile failure still leaves
				// the .less file saved while the result reports failure.
				FileUtils.write(file, value, "UTF-8");
				result.setSuccess(true);
				LessEngine engine = new LessEngine();
				result.setMsg("保存文件成功");
				if (id.endsWith(".less") ) 
				{
					String cssId = null;
					if (file.getParentFile().getName().equals("less"))
					{
						// Example: "/static/less/main.less" becomes "/static/css/main.css";
						// replaceFirst swaps the first "less" in the path, here the folder name.
						cssId = id.substring(0, id.lastIndexOf(".")).replaceFirst("less", "css") + ".css";
					}
					else if (file.getParentFile().getName().equals("css"))
					{
						// A .less file in a css folder compiles to a sibling, e.g.
						// "/static/css/theme.less" gives "/static/css/theme.css".
						cssId = id.substring(0, id.lastIndexOf(".")) + ".css";
					}
					if (cssId != null)
					{
						File cssFile = new File(PathUtil.getProjectRoot() + cssId);
						String cssStr = engine.compile(value);
						FileUtils.write(cssFile, cssStr, "UTF-8");
						result.setMsg("LESS文件保存并编译成功");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// success was set true before the LESS step, so it is reset here for failures from
				// either the write or the compile.
				result.setSuccess(false);
				result.setE(e);
				result.setMsg("保存文件失败：" + e.getMessage());
			}
		}
		else
		{
			result.setMsg("文件不存在或已被删除");
		}
		return result;
	}

}
