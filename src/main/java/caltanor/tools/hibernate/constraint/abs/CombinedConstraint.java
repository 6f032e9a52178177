/*
 * Groups several InquiryElements under one connector, such as AND or OR. getExp joins the
 * children's fragments inside one pair of parentheses, setC passes the entity class down to
 * children that have none, and isMatch evaluates the children in order with short-circuiting. The
 * add... methods build a child through Constraints or a constructor, append it and return this for
 * chaining.
 */
package caltanor.tools.hibernate.constraint.abs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import caltanor.tools.hibernate.AddConstraintInter;
import caltanor.tools.hibernate.Constraints;
import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.PropertyFilter;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.KeyValueConstraint;
import caltanor.tools.hibernate.constraint.NotInConstraint;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class CombinedConstraint extends Constraint implements AddConstraintInter{
	/**
	 * Children in the order they are rendered and evaluated; getList hands out this same list.
	 */
	protected List<InquiryElement> list;
	/**
	 * Stays null for the public constructors; isMatch treats any value other than OR, null
	 * included, as AND.
	 */
	private String type;//"他们之间的方式，如 AND、OR"

	public CombinedConstraint(){
		this.list = new ArrayList<>();
	}

	protected CombinedConstraint(String type){
		this();
		this.type = type;
	}

	/**
	 * Copies the elements into a new list; a List<InquiryElement> argument picks the more specific
	 * List overload below, which keeps the caller's list instead.
	 */
	public CombinedConstraint(Collection<? extends InquiryElement> list){
		this.list = new ArrayList<>();
		for(InquiryElement inquiryElement:list){
			this.list.add(inquiryElement);
		}
	}

	public CombinedConstraint(List<InquiryElement> list){
		this.list = list;
	}

	/*
	 * 将所有查询项用连接符拼接为一个括号括起的表达式
	 * @return 拼接后的表达式，没有查询项时返回空串
	 */
	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException
	{
		// A null or empty list renders as the empty string rather than "()".
		if(list!=null&&list.size()>0)
		{
			StringBuilder result = new StringBuilder();
			if(print) result.append(getIndent(printLevel));
			result.append("(");
			for(int i=0;i<list.size();i++)
			{
				InquiryElement constraint=list.get(i);
				
				if(i==0)
				{
					result.append(getIndent(print, printLevel+1));
					// Only the first child lets a nested CombinedConstraint go without extra
					// parentheses; any other child type is wrapped, with trailing indentation
					// inside.
					if(constraint instanceof CombinedConstraint || constraint instanceof KeyValueConstraint || constraint instanceof SubInquiryConstraint)
					{
						result.append(constraint.getExp(otherName, isSql, print, printLevel).trim());
					}
					else
					{
						result.append("("+constraint.getExp(otherName, isSql, print, printLevel).trim()+getIndent(print, printLevel+1)+")");
					}
				}
				else
				{
					// When not printing, a space plus a tab comes before the connector, e.g. "
					// \tOR".
					if(!print)result.append(" ");
					result.append("\t"+type);
		
					result.append(getIndent(print, printLevel+1));
					
					// From the second child on, only KeyValueConstraint and SubInquiryConstraint
					// go in bare; nested groups get one more pair of parentheses.
					if(constraint instanceof KeyValueConstraint || constraint instanceof SubInquiryConstraint)
					{
						result.append(constraint.getExp(otherName, isSql, print, printLevel).trim());
						
					}
					else
					{
						result.append("("+constraint.getExp(otherName, isSql, print, printLevel).trim()+")");
					}
				}
				if(print&&i!=(list.size()-1))
					result.append(getIndent(printLevel+1));
			}
			if(print)result.append(getIndent(printLevel));
			result.append(")");
			// The final trim removes the leading indentation, so callers get text that starts with
			// "(".
			return result.toString().trim();
		}
		else 
		{
			return "";
		}
	}

	@Override
	public CombinedConstraint setC(Class clazz){
		this.c = clazz;
		// Children that already have a class keep it, so only unbound children inherit this
		// group's class.
		for(InquiryElement constraint:list){
			if(constraint.getC()==null)
				constraint.setC(this.c);
		}
		return this;
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		// Short-circuit: OR returns true at the first child that matches, AND returns false at the
		// first that fails; with OR and results false, true the loop stops at the second child.
		boolean or=OR.equals(type);
		for(InquiryElement constraint:list)
		{
			if(constraint.asConstraint().isMatch(map)==or)
				return or;
		}
		// Reached only when no child decided the result, so an empty group gives false for OR and
		// true for AND.
		return !or;
	}

	@Override
	public String getDescription(){
		String result="(";
		for(InquiryElement constraint:list)
		{
			// A length of 1 means only "(" has been written so far, so no connector goes before
			// this child.
			if(result.length()==1)
			{
				result+=constraint.getDescription();
			}
			else
			{
				result+=" "+type+" "+constraint.getDescription();
			}
		}
		result+=")";
		return result;
	}

	@Override
	public CombinedConstraint add(Constraint constraint){
		// The Constraint is stored as an InquiryElement, and this is returned so calls can be
		// chained.
		this.list.add(constraint);
		return this;
	}

	@Override
	public CombinedConstraint addEq(String property, Object value){
		return this.add(Constraints.eq(property, value));
	}

	@Override
	public CombinedConstraint addNotIn(String property, Inquiry inquiry){
		return this.add(new NotInConstraint(property, inquiry));
	}

	@Override
	public CombinedConstraint addGe(String property, Object value){
		return this.add(Constraints.ge(property, value));
	}

	@Override
	public CombinedConstraint addGt(String property, Object value){
		return this.add(Constraints.gt(property, value));
	}

	@Override
	public CombinedConstraint addIn(String property, Collection collection){
		return this.add(Constraints.in(property, collection));
	}

	@Override
	public CombinedConstraint addNotIn(String property, Collection collection){
		return this.add(Constraints.notIn(property, collection));
	}

	@Override
	public CombinedConstraint addNotIn(String property, Object... array){
		return this.add(Constraints.notIn(property, array));
	}

	@Override
	public <T> CombinedConstraint addIn(String property, Collection<T> collection, PropertyFilter<T> filter){
		return this.add(Constraints.in(property, collection, filter));
	}

	@Override
	public CombinedConstraint addIn(String property, Inquiry inquiry){
		return this.add(Constraints.in(property, inquiry));
	}

	@Override
	public CombinedConstraint addIn(String property, Object[] value){
		return this.add(Constraints.in(property, value));
	}

	@Override
	public CombinedConstraint addIn(String property, Object[] value, PropertyFilter filter){
		return this.add(Constraints.in(property, value, filter));
	}

	@Override
	public CombinedConstraint addIsNull(String property){
		return this.add(Constraints.isNull(property));
	}

	@Override
	public CombinedConstraint addLe(String property, Object value){
		return this.add(Constraints.le(property, value));
	}

	@Override
	public CombinedConstraint addLike(String property, String value){
		return this.add(Constraints.like(property, value));
	}

	@Override
	public CombinedConstraint addLt(Object property, Object value){
		return this.add(Constraints.lt(property, value));
	}

	@Override
	public CombinedConstraint addNe(String property, Object value){
		return this.add(Constraints.ne(property, value));
	}

	@Override
	public CombinedConstraint addNotNull(String property){
		return this.add(Constraints.notNull(property));
	}

	@Override
	public CombinedConstraint addOr(InquiryElement... elements){
		return this.add(Constraints.or(elements));
	}

	@Override
	public CombinedConstraint addNotIn(String property, int[] ints){
		// The ints are boxed into a List, so the call below resolves to the Collection overload of
		// addNotIn, not the varargs one.
		List<Integer> values = new ArrayList<>();
		for(int j:ints){
			values.add(j);
		}
		return this.addNotIn(property, values);
	}

	@Override
	public CombinedConstraint addBetween(String property, Object from, Object to){
		return this.add(Constraints.between(property, from, to));
	}

	/**
	 * Returns the live list, so changes made by the caller alter what gets rendered and matched.
	 */
	public List<InquiryElement> getList(){
		return list;
	}

	public String getConnector(){
		return type;
	}

	
}
