/*
 * Static factories returning projection objects for counting, deleting, updating, min and max
 * aggregates, and property selection.
 */
package caltanor.tools.hibernate;

import java.util.List;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.projection.BasicProjection;
import caltanor.tools.hibernate.projection.CountProjection;
import caltanor.tools.hibernate.projection.DeleteProjection;
import caltanor.tools.hibernate.projection.Projection;
import caltanor.tools.hibernate.projection.PropertySelectProjection;
import caltanor.tools.hibernate.projection.UpdateProjection;

public class Projections {

	public static Projection count() {
		return new CountProjection();
	}

	public static Projection count(String property) {
		return new CountProjection(property);
	}
	
	public static Projection delete(){
		return new DeleteProjection();
	}
	
	/**
	 * max and min share BasicProjection and differ only in the function name passed as its first
	 * argument.
	 */
	public static Projection max(String property) {
		return new BasicProjection("max", property);
	}

	public static Projection min(String property) {
		return new BasicProjection("min", property);
	}

	/**
	 * A single String argument resolves to this fixed-arity overload rather than a varargs one,
	 * since Java prefers non-varargs methods.
	 */
	public static Projection property(String property) {
		return new PropertySelectProjection(property);
	}
	public static Projection update(){
		return new UpdateProjection();
	}

	/**
	 * Of the String and Object varargs overloads, Java picks this one for String arguments as the
	 * more specific. Mixed arguments go to the Object version.
	 */
	public static PropertySelectProjection property(String... properties) {
		return new PropertySelectProjection(properties);
	}

	public static PropertySelectProjection property(Object... properties) {
		return new PropertySelectProjection(properties);
	}

	public static Projection property(InquiryElement... elements) {
		return new PropertySelectProjection(elements);
	}

	public static PropertySelectProjection property() {
		return new PropertySelectProjection();
	}

	public static Projection property(List<InquiryElement> elements) {
		return new PropertySelectProjection(elements);
	}

}
