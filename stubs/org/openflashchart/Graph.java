/*
 * Stand-in for the Open Flash Chart Java class, which no package registry serves. It holds only
 * the members that OpenFlashChartTag calls: each call records what it was given as a chart
 * variable named after the call, and render("js") writes the element and the script that hand
 * those variables to the Flash movie (open-flash-chart.swf, loaded with swfobject.js). The movie
 * and swfobject.js are the renderer and are not part of this project.
 */
package org.openflashchart;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each setter call as a chart variable named after the call, in call order, joining its
 * arguments and list items with commas, and numbers repeated data sets and series so later ones do
 * not overwrite earlier ones. render ignores its type argument and always writes the sized div
 * plus swfobject script, escaping every value; set_output_type only records a variable.
 */
public class Graph {
	private static int charts = 0;
	private final Map<String, String> vars = new LinkedHashMap<String, String>();
	private int width;
	private int height;
	private int dataSets = 0;
	private int series = 0;
	private String jsPath = "";
	private String swfPath = "";

	// Records one call; its arguments, and the items of a list, are joined with commas
	private void set(String name, Object... args) {
		StringBuilder value = new StringBuilder();
		for (Object arg : args) {
			for (Object item : arg instanceof List ? (List<?>) arg : Collections.singletonList(arg))
				value.append(',').append(item);
		}
		vars.put(name, value.substring(Math.min(1, value.length())));
	}

	// Each data set, and each bar, line or area series, takes the next number
	private void addSeries(String name, Object... args) {
		series++;
		set(name + (series > 1 ? "_" + series : ""), args);
	}

	public void set_width(int width) { this.width = width; set("set_width", width); }
	public void set_height(int height) { this.height = height; set("set_height", height); }
	public void set_title(String title) { set("set_title", title); }
	public void set_title(String title, String style) { set("set_title", title, style); }
	public void x_axis_colour(String colour) { set("x_axis_colour", colour); }
	public void x_axis_colour(String colour, String grid) { set("x_axis_colour", colour, grid); }
	public void set_x_axis_3d(int depth) { set("set_x_axis_3d", depth); }
	public void set_x_axis_steps(int steps) { set("set_x_axis_steps", steps); }
	public void y_axis_colour(String colour) { set("y_axis_colour", colour); }
	public void y_axis_colour(String colour, String grid) { set("y_axis_colour", colour, grid); }
	public void y_right_axis_colour(String colour) { set("y_right_axis_colour", colour); }

	public void set_data(List<String> values) {
		dataSets++;
		set("set_data" + (dataSets > 1 ? "_" + dataSets : ""), values);
	}

	public void set_x_labels(List<String> labels) { set("set_x_labels", labels); }
	public void set_y_min(int min) { set("set_y_min", min); }
	public void set_y_max(int max) { set("set_y_max", max); }
	public void set_x_min(int min) { set("set_x_min", min); }
	public void set_x_max(int max) { set("set_x_max", max); }
	public void y_label_steps(int steps) { set("y_label_steps", steps); }
	public void setOccurence(int occurence) { set("setOccurence", occurence); }
	public void set_x_offset(boolean offset) { set("set_x_offset", offset); }
	public void set_x_tick_size(int size) { set("set_x_tick_size", size); }
	public void set_y_right_max(int max) { set("set_y_right_max", max); }
	public void set_y_right_min(int min) { set("set_y_right_min", min); }
	public void set_x_label_style(String style) { set("set_x_label_style", style); }
	public void set_y_label_style(String style) { set("set_y_label_style", style); }
	public void set_y_right_label_style(String style) { set("set_y_right_label_style", style); }
	public void set_x_legend(String text) { set("set_x_legend", text); }
	public void set_x_legend(String text, int size, String colour) { set("set_x_legend", text, size, colour); }
	public void set_y_legend(String text) { set("set_y_legend", text); }
	public void set_y_right_legend(String text) { set("set_y_right_legend", text); }

	public void area_hollow(String width, String dotSize, String alpha, String colour, String text, String fontSize,
			String fillColour) {
		addSeries("area_hollow", width, dotSize, alpha, colour, text, fontSize, fillColour);
	}

	public void bar(String alpha, String colour, String text, int size) { addSeries("bar", alpha, colour, text, size); }

	public void bar_filled(String alpha, String colour, String outline, String text, int size) {
		addSeries("bar_filled", alpha, colour, outline, text, size);
	}

	public void bar_sketch(String alpha, String offset, String colour, String outline, String text, int size) {
		addSeries("bar_sketch", alpha, offset, colour, outline, text, size);
	}

	public void bar_3D(String alpha, String colour, String text, int size) { addSeries("bar_3D", alpha, colour, text, size); }

	public void bar_glass(String alpha, String colour, String outline, String text, int size) {
		addSeries("bar_glass", alpha, colour, outline, text, size);
	}

	public void bar_fade(String alpha, String colour, String text, int size) { addSeries("bar_fade", alpha, colour, text, size); }

	public void line(int width, String colour, String text, int size, int circles) {
		addSeries("line", width, colour, text, size, circles);
	}

	public void line_dot(String width, String dotSize, String colour, String text, String fontSize) {
		addSeries("line_dot", width, dotSize, colour, text, fontSize);
	}

	public void line_hollow(String width, String dotSize, String colour, String text, String fontSize) {
		addSeries("line_hollow", width, dotSize, colour, text, fontSize);
	}

	public void pie(int alpha, String lineColour, String labelColour, boolean gradient, boolean borderSize) {
		set("pie", alpha, lineColour, labelColour, gradient, borderSize);
	}

	public void pie_values(List<String> values, List<String> labels) { set("pie_values", values, labels); }
	public void pie_slice_colours(String colours) { set("pie_slice_colours", colours); }
	public void set_tool_tip(String tip) { set("set_tool_tip", tip); }
	public void set_y_format(String format) { set("set_y_format", format); }
	public void set_num_decimals(int decimals) { set("set_num_decimals", decimals); }
	public void set_is_fixed_num_decimals_forced(boolean forced) { set("set_is_fixed_num_decimals_forced", forced); }
	public void set_is_decimal_separator_comma(boolean comma) { set("set_is_decimal_separator_comma", comma); }
	public void set_is_thousand_separator_disabled(boolean disabled) { set("set_is_thousand_separator_disabled", disabled); }
	public void set_bg_colour(String colour) { set("set_bg_colour", colour); }
	public void set_bg_image(String url) { set("set_bg_image", url); }
	public void set_inner_background(String colour) { set("set_inner_background", colour); }

	public void set_inner_background(String colour, String colour2, int angle) {
		set("set_inner_background", colour, colour2, angle);
	}

	public void set_js_path(String path) { jsPath = path; set("set_js_path", path); }
	public void set_swf_path(String path) { swfPath = path; set("set_swf_path", path); }
	public void set_base(String base) { set("set_base", base); }
	public void set_output_type(String type) { set("set_output_type", type); }

	// The page fragment: the element the chart fills, and the script that embeds the movie in it
	public String render(String type) {
		String id = "ofc_chart" + (++charts);
		StringBuilder out = new StringBuilder();
		out.append("<div id=\"" + id + "\" style=\"width:" + width + "px;height:" + height + "px\"></div>\r\n");
		out.append("<script type=\"text/javascript\" src=\"" + jsPath + "swfobject.js\"></script>\r\n");
		out.append("<script type=\"text/javascript\">\r\n");
		out.append("var so = new SWFObject(\"" + jsString(swfPath) + "open-flash-chart.swf\", \"" + id + "_swf\", \""
				+ width + "\", \"" + height + "\", \"9\", \"#FFFFFF\");\r\n");
		for (Map.Entry<String, String> var : vars.entrySet())
			out.append("so.addVariable(\"" + var.getKey() + "\", \"" + jsString(var.getValue()) + "\");\r\n");
		out.append("so.write(\"" + id + "\");\r\n</script>\r\n");
		return out.toString();
	}

	// Escapes a value for a double-quoted string in a script element
	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
