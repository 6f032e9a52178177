/*
 * Holds settings for a chart title: main and subtitle text with their text styles, placement, gap
 * between them, alignment, colours, border, padding, and link addresses with their target windows.
 */
package caltanor.tools.beans.charts.echarts;

import caltanor.tools.beans.charts.echarts.style.TextStyle;

public class Title {
	private String text;
	private String subtext;
	private TextStyle textStyle;
	private TextStyle subtextStyle;
	/**
	 * 水平安放位置，默认为'left'，可选为：'center' | 'left' | 'right' | {number}（x坐标，单位px）
	 */
	private String x;
	/**
	 * 垂直安放位置，默认为'top'，可选为： 'top' | 'bottom' | 'center' | {number}（y坐标，单位px）
	 */
	private String y;
	/**
	 * 标题内容和副标题内容间的间距
	 */
	private Integer itemGap;

	private String textAlign;
	private String backgroundColor;
	private String borderColor;
	private Integer borderWidth;
	private Integer[] padding;
	/**
	 * text被链接的地址
	 */
	private String link;
	/**
	 * text主标题被链接的窗口 ‘self’：当前框架 ‘blank’：新窗口
	 */
	private String target;
	private String sublink;
	private String subtarget;
}
