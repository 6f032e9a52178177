/*
 * Builds the select list, ending at FROM, for a property projection. Items come from strings
 * resolved by resolveStr against the inherited class c, or from ready-made elements. Joins
 * attached by setJoins and a CASE projection attached by setCaseWhen are read by getExp. getExp
 * writes the element items first, then each join's selected properties (SQL mode only), then the
 * CASE expression. setC hands the class to elements that have none, so it should run after
 * elements are added.
 */
package caltanor.tools.hibernate.projection;

import java.util.ArrayList;
import java.util.List;

import caltanor.tools.hibernate.BaseProperty;
import caltanor.tools.hibernate.Properties;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.JoinElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class PropertySelectProjection extends SelectProjection {

	/**
	 * Select items in output order. The List constructor stores the caller's list itself, and
	 * getElements returns this same list.
	 */
	private List<InquiryElement> elements;
	/**
	 * Stays null until setJoins is called. getExp uses it to find the alias of the join that owns
	 * an aliased property.
	 */
	private List<JoinElement> joins;
	private boolean selectSequence = false;
	private String sequenceColumnName = null;
	/**
	 * When set, rendered as the last select item. It also suppresses the automatic column fill in
	 * SQL mode.
	 */
	private CaseWhenProjection caseWhen;

	public PropertySelectProjection() {
		elements = new ArrayList<InquiryElement>();
	}

	public PropertySelectProjection(String property) {
		this();
		// Replaces the empty list created by this() with the elements resolved from the single
		// string.
		this.elements = InquiryElement.resolveStr(property, c);
	}
	
	public PropertySelectProjection(String ...properties) {
		this();
		this.elements=new ArrayList<>();
		if (properties != null && properties.length > 0) {
			for (int i = 0; i < properties.length; i++) {
				this.elements.addAll(resolveStr(properties[i], c));
			}
		}
	}

	public PropertySelectProjection(Object ...objects) {
		this();
		this.elements=new ArrayList<InquiryElement>();
		if(objects!=null&&objects.length>0) {
			// Only Strings and InquiryElements are taken. Any other object, including null, is
			// skipped without error.
			for (Object o : objects) {
				if(o instanceof String) {
					this.elements.addAll(resolveStr((String)o, c));
				}else if(o instanceof InquiryElement) {
					this.elements.add((InquiryElement)o);
				}
			}
		}
	}

	public PropertySelectProjection(List<InquiryElement> elements) {
		this();
		this.elements = elements;
	}

	public PropertySelectProjection(InquiryElement...elements) {
		this();
		this.elements=new ArrayList<InquiryElement>();
		if(elements!=null&&elements.length>0) 
			for (InquiryElement baseProperty : elements) 
				this.elements.add(baseProperty);
	}

	/**
	 * Follows the same rules as the Object constructor and returns this for chaining.
	 */
	public PropertySelectProjection addProperty(Object o) {
		if(o instanceof String) {
			this.elements.addAll(resolveStr((String)o, c));
		}else if(o instanceof InquiryElement) {
			this.elements.add((InquiryElement)o);
		}
		return this;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public PropertySelectProjection setC(Class c) {
		super.setC(c);
		if (this.elements != null)
			for (InquiryElement element : this.elements) {
				// Only elements without a class receive this one. Elements already bound to
				// another class keep it, and getExp matches that class against the joins.
				if(element.getC()==null)element.setC(c);
			}
		return this;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();

		// The select list is written only if something can be listed and the mode is not a non-SQL
		// lone "*". For example, a non-SQL call with elements ["*"] returns just "FROM".
		if(((this.elements != null && this.elements.size() > 0) || isSql 
				|| this.joins!=null) && (isSql || this.elements.size() != 1
				|| !this.elements.get(0).getExp(otherName, isSql, print, printLevel).equals("*"))){

			// In SQL mode with no items and no CASE, the class's columns are added to the field
			// itself. Later calls therefore find the list already filled and do not add them
			// again.
			if ((this.elements == null || this.elements.size() == 0) && this.caseWhen==null && isSql) {
				InquiryElement[] elements = resolveElementsFromClass();
				for (InquiryElement element : elements) {
					this.elements.add(element);
				}
			}
			sb.append("SELECT");

			/**
			 * MySQL 和 IBM DB2 中查询序号 MySQL中使用递加变量方式 SELECT (@n:=@n + 1) AS
			 * '序号',实际表字段 FROM student,(SELECT (@n:=0)) AS temp;
			 */
			if (isSql && selectSequence) {
				sb.append(getIndent(print, printLevel));
				sb.append("(@n:=@n + 1) AS '" + sequenceColumnName + "'" + ",");
			}
			String resultName="";
			if (this.elements != null && this.elements.size() > 0) {
				for (InquiryElement property : this.elements) {
					// A comma goes before every item but the first. In print mode, an indent
					// follows that comma.
					if(resultName.length()>0)resultName+=",";
					if (print && resultName.length() > 0)
						resultName+=getIndent(printLevel);
					if (property instanceof BaseProperty && ((BaseProperty) property).getByname() != null)
						if (property.getC() != null && property.getC() != getC()) {
							// A property from another class takes the alias of the first join
							// whose class matches, and break stops the search there.
							boolean findBelong = false;
							for (JoinElement j : joins) {
								if (j.getC() == property.getC()) {
									findBelong = true;
									/**
									 * case1: SELECT id BID,userName
									 * FROM xxx
									 * join XXX
									 * on XXX
									 * UNION ALL
									 * SELECT uid UID,userName
									 * FROM xxx
									 * join XXX
									 * on XXX
									 */
									resultName += property.getExp(j.getOtherName(), isSql, print, printLevel) + " "
											+ AS + " '" + ((BaseProperty) property).getByname() + "'";
									break;
								}
							}
						} else
							/**
							 * case2 : SELECT id BID,userName FROM xxx join XXX
							 * on XXX UNION ALL SELECT id BID,userName FROM xxx
							 * join XXX on XXX
							 */
							resultName += property.getExp(otherName, isSql, print, printLevel) + " " + AS
									+ " '" + ((BaseProperty) property).getByname() + "'";
					else
						resultName += appendOtherName(property.getExp(otherName, isSql, print, printLevel));
				}
			}
			// Join properties are added only in SQL mode. A comma is added only when the join
			// actually contributes non-blank text.
			if (this.joins != null && joins.size() > 0 && isSql) {
				for (JoinElement element : joins) {
					String selectedProperties = element.getSelectedProperties(print, printLevel);
					if (resultName.length() > 0 && selectedProperties.trim().length() > 0)
						resultName+=",";
					if (print && resultName.length() > 0)
						resultName+=getIndent(printLevel);
					resultName+=selectedProperties;
				}
			}
			if(this.caseWhen!=null) {
				// The CASE expression comes last and gets a comma only if other items come before
				// it.
				if (resultName.trim().length() > 0)resultName+=",";
				resultName+=caseWhen.getExp(otherName, isSql, print, printLevel);
			}
			// Print mode trims the list and indents it one level deeper before FROM. Non-print
			// mode pads it with single spaces.
			if (print)
				sb.append(getIndent(printLevel) + resultName.trim() + getIndent(printLevel + 1));
			else
				sb.append(" " + resultName + " ");
		}
		sb.append("FROM");
		return sb.toString();

	}

	private String appendOtherName(String propertyName) {
		// A "*" is returned unchanged. A bare name is qualified and aliased: with otherName u,
		// "name" becomes u.name, the AS constant, then u_name. Text containing a comma,
		// parenthesis or dot is treated as already compound and kept as is. The otherName used
		// here is the inherited field, not the otherName argument of getExp.
		if (propertyName.equals("*"))
			return propertyName;
		// select a,b,c from xxx;select * from XXX;
		if (!propertyName.contains(",") && !propertyName.contains("(") && !propertyName.contains("."))
			return otherName + "." + propertyName + " " + AS + " " + otherName + "_" + propertyName;
		return propertyName;
	}

	/**
	 * Uses the joins passed in rather than the joins field. Element properties are added before
	 * the properties of each join.
	 */
	public Properties getProperties(List<JoinElement> joins) {
		Properties result = new Properties(c);
		for (InquiryElement property : this.elements) {
			result.addProperty(property);
		}
		if (joins != null && joins.size() > 0)
			for (JoinElement element : joins) {
				result.addProperties(element.getPropertyElements());
			}
		return result;
	}

	/**
	 * Takes effect only in SQL getExp, where the counter column is written first under this name.
	 */
	public PropertySelectProjection selectSequence(String sequenceColumnName) {
		this.selectSequence = true;
		this.sequenceColumnName = sequenceColumnName;
		return this;
	}

	public List<InquiryElement> getElements() {
		return elements;
	}

	public void setJoins(List<JoinElement> joins) {
		this.joins = joins;
	}
	
	public CaseWhenProjection getCaseWhen() {
		return caseWhen;
	}
	
	public void setCaseWhen(CaseWhenProjection caseWhen) {
		this.caseWhen = caseWhen;
	}

}
