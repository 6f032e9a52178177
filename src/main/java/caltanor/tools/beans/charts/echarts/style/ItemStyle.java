package caltanor.tools.beans.charts.echarts.style;

/**
 * 图形样式
 */
public class ItemStyle {
	// TODO normal
	// TODO breadth
	// TODO echartsTextStyle
	// TODO width
	// TODO shape
}
