package caltanor.tools.beans.charts.echarts.style;

/**
 * 线样式
 */
public class LineStyle {
	// TODO type(EchartsLineType)
	// TODO color
	// TODO width
	// TODO shadowColor
	// TODO shadowBlur
	// TODO shadowOffsetX
	// TODO shadowOffsetY
}
