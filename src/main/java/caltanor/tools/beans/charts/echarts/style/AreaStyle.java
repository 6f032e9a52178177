package caltanor.tools.beans.charts.echarts.style;

/**
 * 区域填充样式
 * 
 */
public class AreaStyle {
	// TODO type
	// TODO color
	// TODO opacity
}
