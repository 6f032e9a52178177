package caltanor.tools.beans.charts.echarts.style;

/**
 * 文字样式
 */
public class TextStyle {
}
