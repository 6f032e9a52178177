/*
 * Holds the main class and the ordered select elements of a query. Position i in the list
 * describes column i of each result row read by EntityBuilder.
 */
package caltanor.tools.hibernate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import caltanor.tools.hibernate.constraint.InquiryElement;

public class Properties {
	private Class mainClass;
	private List<InquiryElement> properties;

	public Properties(Class mainClass) {
		super();
		this.mainClass = mainClass;
		this.properties = new ArrayList<InquiryElement>();
	}

	public void addProperty(InquiryElement property) {
		this.properties.add(property);
	}

	public Class getMainClass() {
		return mainClass;
	}

	public List<InquiryElement> getProperties() {
		return properties;
	}

	public int size() {
		return properties.size();
	}

	public InquiryElement getProperty(int i) {
		return properties.get(i);
	}

	/**
	 * Recomputed on each call from the classes of elements not bound to the main class. Duplicates
	 * collapse and list order is not kept.
	 */
	public Set<Class> getSubClasses() {
		Set<Class> result = new HashSet<Class>();
		for (InquiryElement element : properties) {
			if (element.getC() != mainClass) {
				result.add(element.getC());
			}
		}
		return result;
	}

	public void addProperties(List<InquiryElement> propertyElements) {
		properties.addAll(propertyElements);
	}

}
