/*
 * Keeps a list of objects in one XML file. XStream turns each object into XML, and the result is
 * stored as a child of a single "root" element in a dom4j document held in memory. The constructor
 * loads that document or starts an empty one. Every change then rewrites the whole file, and
 * objects are read back by deserializing each child element.
 */
package caltanor.tools.xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XMLStorer<T> {
	private final File xmlFile;
	private final String rootText = "root";
	Log log = LogFactory.getLog(XMLStorer.class);
	private Document document;
	private Element root;

	/**
	 * Creates any missing parent folders before init runs, so that the first save can create the
	 * file.
	 */
	public XMLStorer(File xmlFile) {
		this.xmlFile = xmlFile;
		if (xmlFile.getParentFile() != null
				&& !xmlFile.getParentFile().exists()) {
			xmlFile.getParentFile().mkdirs();
		}
		init();
	}

	public void add(T type) {
		XStream xStream = new XStream();
		String xml = xStream.toXML(type);
		try {
			// If parsing fails, the object is not added and the file is left as it was; only the
			// XML text and the error are logged.
			Document docTmp = DocumentHelper.parseText(xml);
			Element typeElm = docTmp.getRootElement();
			root.add(typeElm);
			saveDocumentToFile();
		} catch (Exception ex) {
			log.error(xml, ex);
		}
	}

	public void addList(List<T> list) {
		XStream xStream = new XStream();
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");

		// A failing item is logged and skipped while the rest are still added. The file is saved
		// once after the loop, even for an empty list.
		for (T t : list) {
			String xml = xStream.toXML(t);
			try {
				Document docTmp = DocumentHelper.parseText(xml);
				Element typeElm = docTmp.getRootElement();
				root.add(typeElm);
			} catch (Exception ex) {
				log.error(xml, ex);
			}
		}
		saveDocumentToFile();
	}

	public void del(T type) {
		XStream xStream = new XStream(new DomDriver());

		String xml = xStream.toXML(type);
		try {
			List nodes = this.root.elements();
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				Element element = (Element) it.next();
				// Each stored element is turned back into an object and then into XML again, so
				// both strings come from the same serializer. Only the first matching entry is
				// removed.
				T t = (T) xStream.fromXML(element.asXML());
				if (xStream.toXML(t).equals(xml)) {
					this.root.remove(element);
					saveDocumentToFile();
					break;
				}
			}
		} catch (Exception ex) {
			log.error(xml, ex);
		}
	}

	public void deleteAll() {
		try {
			List nodes = this.root.elements();
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				Element element = (Element) it.next();
				this.root.remove(element);
				saveDocumentToFile();
			}
		} catch (Exception ex) {
			log.error(null, ex);
		}
	}

	public List<T> getAll() {
		List<T> retval = new ArrayList<T>();
		try {
			List nodes = this.root.elements();
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				Element companyElm = (Element) it.next();
				XStream xStream = new XStream(new DomDriver());
				// An error stops the loop, so the returned list holds only the objects read before
				// it.
				T t = (T) xStream.fromXML(companyElm.asXML());
				retval.add(t);
			}
		} catch (Exception ex) {
			log.error(null, ex);
		}
		return retval;
	}

	private void init() {
		try {
			// A missing or zero-length file starts a new document with an empty "root" element.
			if ((!this.xmlFile.exists()) || (this.xmlFile.length() <= 0L)) {
				this.document = DocumentHelper.createDocument();
				this.root = this.document.addElement(rootText);
			} else {
				SAXReader reader = new SAXReader();
				// do not resolve external entities from the stored file
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				this.document = reader.read(this.xmlFile);
				this.root = this.document.getRootElement();
			}
		} catch (Exception ex) {
			// An unreadable file is replaced by an empty document, so the next save overwrites its
			// content.
			log.error(null, ex);
			this.document = DocumentHelper.createDocument();
			this.root = this.document.addElement(rootText);
		}
	}

	private void saveDocumentToFile() {
		try {
			// The file is emptied first, and then the whole document is written again as
			// pretty-printed UTF-8.
			if (this.xmlFile.exists()) {
				this.xmlFile.delete();
			} else {
				this.xmlFile.createNewFile();
			}
			try {
				FileOutputStream fs = new FileOutputStream(this.xmlFile);
				fs.write(new byte[0]);
				fs.close();
			} catch (Exception e) {
				log.error(null, e);
			}
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			XMLWriter writer = new XMLWriter(new FileOutputStream(
					this.xmlFile), format);
			writer.write(this.document);

			writer.close();
		} catch (Exception ex) {
			log.error(this.xmlFile.getAbsolutePath(), ex);
		}
	}
}
