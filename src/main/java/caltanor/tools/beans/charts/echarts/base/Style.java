/*
 * Groups style enums. Align's constants are lowercase, so name() returns left, right, center, top
 * or bottom exactly as written.
 */
package caltanor.tools.beans.charts.echarts.base;

public class Style {
	/**
	 * left|right|center|top|bottom
	 */
	public enum Align {
		left, right, center, top, bottom
	}
}
