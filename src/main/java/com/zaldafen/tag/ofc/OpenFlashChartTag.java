/*
 * A JSP body tag that takes the SQL text in its body, runs it through a database helper and groups
 * the rows into x labels and up to twelve value series. It then sets up an org.openflashchart
 * Graph and writes the script that the graph renders into the page. Dozens of attribute setters
 * fill fields that default to empty strings or sentinel numbers, and doAfterBody treats each
 * default as "not set", passing only other values on to the graph. In one evaluation,
 * initConnection creates the helper, the result loop fills the shared data lists through getSetnum
 * and useDataSet, and the graph is built as either an axis chart or a pie. The finally block then
 * releases the helper. The data lists and readDB are instance fields, so each body evaluation
 * rebuilds them.
 */
package com.zaldafen.tag.ofc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Extends BodyTagSupport so the container buffers the tag body for doAfterBody. The buffered text
 * is read as a query and is never copied to the page.
 */
public class OpenFlashChartTag extends BodyTagSupport {

    /**
     * Chart size. Both values go to set_width and set_height on every render, so a tag with no
     * size attributes gets 250 by 200.
     */
    private int width = 250;
    private int height = 200;
    /**
     * Axis bounds and step count are held as text, and an empty string means "not set". Any other
     * value is parsed with Integer.parseInt, so a value such as "2.5" throws. The outer catch then
     * prints the trace and nothing is written for this tag.
     */
    private String y_min = "";
    private String y_max = "";
    private String x_min = "";
    private String x_max = "";
    private String y_steps = "";
    private String title = "";
    private String title_style = "";
    /**
     * Zero means "not set". Any other value is forwarded through setOccurence in both axis and pie
     * mode.
     */
    private int occurence = 0;
    private String x_offset = "";
    /**
     * -1 is the "not set" sentinel, which lets an explicit 0 tick size still reach
     * set_x_tick_size.
     */
    private int x_tick_size = -1;
    private String y2_max = "";
    private String y2_min = "";
    private String x_axis_colour = "";
    private String x_axis_3d = "";
    private String x_grid_colour = "";
    /**
     * Forwarded only when greater than 1, so values of 1, 0 or below leave the graph's own step
     * setting untouched.
     */
    private int x_axis_steps = 1;
    private String y_axis_colour = "";
    private String y_grid_colour = "";
    private String y2_axis_colour = "";
    private String x_label_style = "";
    private String y_label_style = "";
    private String y_label_style_right = "";
    private String x_legend = "";
    /**
     * These defaults double as sentinels. The three-argument set_x_legend call is made only when
     * the size differs from 20 or the colour differs from "#000000".
     */
    private int x_legend_size = 20;
    private String x_legend_colour = "#000000";
    private String y_legend = "";
    private String y_legend_right = "";

    /**
     * Background settings. The two-colour inner background also needs inner_bg_angle, which is
     * parsed as an integer whenever either inner_bg_colour_2 or inner_bg_angle is non-empty.
     */
    private String bg_colour = "";
    private String bg_image = "";
    private String inner_bg_colour = "";
    private String inner_bg_colour_2 = "";
    private String inner_bg_angle = "";

    /**
     * Any non-empty value switches the whole render to pie mode. The text itself is only checked
     * for emptiness.
     */
    private String pie = "";
    /**
     * Pie alpha is an int. Unlike the string fields it is passed to g.pie every time a pie is
     * drawn, so the default of 1 always applies.
     */
    private int pie_alpha = 1;
    private String pie_line_colour = "";
    private String pie_label_colour = "";
    private String pie_gradient = "";
    private String pie_border_size = "";
    /**
     * Comma-separated slice colours. When empty at render time, a built-in list of twenty is put
     * into this field.
     */
    private String pie_colours = "";

    private String tool_tip = "";

    /**
     * Number-format options. The four is_ flags count as true only when they equal "true" ignoring
     * case, so "yes" or "1" send false. An empty string skips the call entirely.
     */
    private String y_format = "";
    private String num_decimals = "";
    private String is_fixed_num_decimals_forced = "";
    private String is_decimal_separator_comma = "";
    private String is_thousand_separator_disabled = "";
    /**
     * Area settings, passed through as strings. The area series is added only when
     * area_hollow_text is non-empty, so the other six do nothing on their own.
     */
    private String area_hollow_width = "";
    private String area_hollow_dot_size = "";
    private String area_hollow_colour = "";
    private String area_hollow_alpha = "";
    private String area_hollow_text = "";
    private String area_hollow_font_size = "";
    private String area_hollow_fill_colour = "";

    private int line_width = 0;
    private String line_colour = "#aa00ff";
    private String line_text = "";
    private int line_size = 0;
    private int line_circles = 0;
    private String line_dot_width = "";
    private String line_dot_dot_size = "";
    private String line_dot_colour = "#aa00ff";
    private String line_dot_text = "";
    private String line_dot_font_size = "";
    private String line_hollow_width = "";
    private String line_hollow_dot_size = "";
    private String line_hollow_colour = "#aa00ff";
    private String line_hollow_text = "";
    private String line_hollow_font_size = "";

    private String line2_colour = "#009999";
    private String line2_text = "";
    private String line2_dot_colour = "#009999";
    private String line2_dot_text = "";
    private String line2_hollow_colour = "#009999";
    private String line2_hollow_text = "";

    private String line3_colour = "#009922";
    private String line3_text = "";
    private String line3_dot_colour = "#009922";
    private String line3_dot_text = "";
    private String line3_hollow_colour = "#009922";
    private String line3_hollow_text = "";

    private String line4_colour = "#887700";
    private String line4_text = "";
    private String line4_dot_colour = "#887700";
    private String line4_dot_text = "";
    private String line4_hollow_colour = "#887700";
    private String line4_hollow_text = "";

    private String line5_colour = "#ff3311";
    private String line5_text = "";
    private String line5_dot_colour = "#ff3311";
    private String line5_dot_text = "";
    private String line5_hollow_colour = "#ff3311";
    private String line5_hollow_text = "";

    private String line6_colour = "#ff33ee";
    private String line6_text = "";
    private String line6_dot_colour = "#ff33ee";
    private String line6_dot_text = "";
    private String line6_hollow_colour = "#ff33ee";
    private String line6_hollow_text = "";

    private String line7_colour = "#1100cc";
    private String line7_text = "";
    private String line7_dot_colour = "#1100cc";
    private String line7_dot_text = "";
    private String line7_hollow_colour = "#1100cc";
    private String line7_hollow_text = "";

    private String line8_colour = "#002233";
    private String line8_text = "";
    private String line8_dot_colour = "#002233";
    private String line8_dot_text = "";
    private String line8_hollow_colour = "#002233";
    private String line8_hollow_text = "";

    private String line9_colour = "#770000";
    private String line9_text = "";
    private String line9_dot_colour = "#770000";
    private String line9_dot_text = "";
    private String line9_hollow_colour = "#770000";
    private String line9_hollow_text = "";

    private String line10_colour = "#ff7777";
    private String line10_text = "";
    private String line10_dot_colour = "#ff7777";
    private String line10_dot_text = "";
    private String line10_hollow_colour = "#ff7777";
    private String line10_hollow_text = "";

    private String line11_colour = "#ff77ff";
    private String line11_text = "";
    private String line11_dot_colour = "#ff77ff";
    private String line11_dot_text = "";
    private String line11_hollow_colour = "#ff77ff";
    private String line11_hollow_text = "";

    private String line12_colour = "#ff7700";
    private String line12_text = "";
    private String line12_dot_colour = "#ff7700";
    private String line12_dot_text = "";
    private String line12_hollow_colour = "#ff7700";
    private String line12_hollow_text = "";

    /**
     * Bar settings shared by every bar variant and every series: alpha, offset (used only by
     * sketch bars), outline colour (used by filled, sketch and glass bars) and size.
     */
    private String bar_alpha = "";
    private String bar_offset = "";
    private String bar_colour = "";
    private String bar_colour_outline = "";
    private String bar_text = "";
    private int bar_size = 1;

    /**
     * Colour and text for the second and third plain bar series. Their texts are also used as the
     * labels of the matching filled, sketch, 3D, glass and fade variants.
     */
    private String bar2_colour = "";
    private String bar2_text = "";

    private String bar3_colour = "";
    private String bar3_text = "";


    /**
     * Each non-empty colour adds one more bar series of that style. Series 1 uses bar_text, series
     * 2 uses bar2_text and series 3 uses bar3_text.
     */
    private String bar_filled_colour = "";
    private String bar_filled2_colour = "";
    private String bar_filled3_colour = "";
    private String bar_sketch_colour = "";
    private String bar_sketch2_colour = "";
    private String bar_sketch3_colour = "";
    private String bar_glass_colour = "";
    private String bar_glass2_colour = "";
    private String bar_glass3_colour = "";
    private String bar_fade_colour = "";
    private String bar_fade2_colour = "";
    private String bar_fade3_colour = "";
    private String bar_3D_colour = "";
    private String bar_3D2_colour = "";
    private String bar_3D3_colour = "";


    /**
     * One means a two-column result (label, value). Anything larger switches to grouped mode,
     * where column 4 names the data set. Values above 12 have no list to fill or pass on.
     */
    private int numberOfDataSets = 1;
    /**
     * Values compared with the column-4 text by exact String.equals. The defaults "1" to "12" let
     * a query return the set number itself.
     */
    private String set1Value = "1";
    private String set2Value = "2";
    private String set3Value = "3";
    private String set4Value = "4";
    private String set5Value = "5";
    private String set6Value = "6";
    private String set7Value = "7";
    private String set8Value = "8";
    private String set9Value = "9";
    private String set10Value = "10";
    private String set11Value = "11";
    private String set12Value = "12";


    /**
     * One list of value strings per data set, filled row by row. In pie mode only the first list
     * is used, as slice values.
     */
    private List<String> data = new ArrayList<String>();
    private List<String> data2 = new ArrayList<String>();
    private List<String> data3 = new ArrayList<String>();
    private List<String> data4 = new ArrayList<String>();
    private List<String> data5 = new ArrayList<String>();
    private List<String> data6 = new ArrayList<String>();
    private List<String> data7 = new ArrayList<String>();
    private List<String> data8 = new ArrayList<String>();
    private List<String> data9 = new ArrayList<String>();
    private List<String> data10 = new ArrayList<String>();
    private List<String> data11 = new ArrayList<String>();
    private List<String> data12 = new ArrayList<String>();


    /**
     * "ConnectDB" is a sentinel for the built-in helper. Any other value is treated as a fully
     * qualified class name and loaded by reflection.
     */
    protected String dbObjectName = "ConnectDB";

    /**
     * Helper for the current evaluation only. It is created in initConnection and set back to null
     * in the finally block of doAfterBody.
     */
    protected com.zaldafen.db.ConnectDB readDB;

    /**
     * Builds readDB before the query runs. The built-in helper receives this tag's class name. Any
     * failure is printed and swallowed, leaving readDB null, so the select call that follows
     * throws and the outer catch ends the tag with no output.
     */
    protected void initConnection() {
        try {
            if(dbObjectName.equals("ConnectDB")){
                readDB = new com.zaldafen.db.ConnectDB(this.getClass().getName());
            }else{
               // Uses the no-argument constructor of the named class. The cast means the class
               // must be ConnectDB or a subclass; otherwise a ClassCastException lands in the
               // catch below.
               Class c = Class.forName(dbObjectName);
               readDB = (com.zaldafen.db.ConnectDB)c.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per tag use, because every path returns SKIP_BODY. It reads the query from the
     * body, collects the rows, configures the graph and writes the rendered script to the
     * enclosing writer.
     */
    @Override
    public int doAfterBody() throws JspException {
        BodyContent bc = getBodyContent();
        // The previous writer is the page's writer outside this body. Output goes there because
        // the body buffer itself is discarded.
        JspWriter out = getPreviousOut();
        try {
            initConnection();

            //generate and output graph here
            String sql = bc.getString();

            // Fresh lists are needed because a container may reuse a tag handler instance. Without
            // this reset, rows from an earlier use would be added to this chart.
            data = new ArrayList<String>();
            data2 = new ArrayList<String>();
            data3 = new ArrayList<String>();
            data4 = new ArrayList<String>();
            data5 = new ArrayList<String>();
            data6 = new ArrayList<String>();
            data7 = new ArrayList<String>();
            data8 = new ArrayList<String>();
            data9 = new ArrayList<String>();
            data10 = new ArrayList<String>();
            data11 = new ArrayList<String>();
            data12 = new ArrayList<String>();

            List<String> x_labels = new ArrayList<String>();
            // Starts at 0, so for data that is all zero or negative the derived y maximum stays 0.
            Double maxValY = 0.0;

            //when using multiple data sets, column 4 of each row names its data set
            //(matched against set1Value..set12Value); rows are expected grouped by
            //the x label in column 1, with the data sets of a label in ascending order
            int prevDataSet = 0;
            int currentDataSet = 1;
            try{
                readDB.select(sql);
                while (readDB.getNext()) {
                    // Two-column mode: each row adds one label and one value, in result order.
                    if(this.numberOfDataSets==1){
                        x_labels.add(readDB.getString(1));
                        data.add(readDB.getString(2));
                        if(readDB.getDouble(2)>maxValY){
                            maxValY = readDB.getDouble(2);
                        }
                    }else{
                        // Maps the column-4 text to a set number through the set1Value to
                        // set12Value fields. Rows whose text matches none of them are skipped.
                        currentDataSet = getSetnum(readDB.getString(4));
                        if(currentDataSet==-1){
                            //value in column 4 matches no data set - skip the row
                            continue;
                        }
                        // A new label starts on the first row and whenever the set number does not
                        // increase. For example, with three sets, rows (A,5,"1"), (A,7,"3"),
                        // (B,2,"1"), (B,4,"2"), (B,6,"3") give labels [A,B] and the lists
                        // data=[5,2], data2=[0,4], data3=[7,6].
                        if(prevDataSet==0||currentDataSet<=prevDataSet){
                            x_labels.add(readDB.getString(1));
                        }
                        // if back to first data set - add zero values for rest of data
                        if(currentDataSet<=prevDataSet){
                            // Pads the sets after the previous row's set for the label just
                            // finished. For example, with three sets, rows (A,"1") and (A,"2")
                            // followed by (B,"1") append "0" to data3 before B is handled.
                            for(int i = prevDataSet+1; i <= numberOfDataSets;i++){
                                useDataSet(i,"0");
                            }
                            // Treats set 1 as the slot already taken for the new label, so the
                            // fill loop below starts at set 2.
                            prevDataSet = 1;
                        }
                        // fill in missing data sets with zero
                        for(int i = prevDataSet+1; i < currentDataSet;i++){
                                // Pads sets skipped within the same label. In the example above,
                                // row (A,7,"3") after (A,5,"1") adds "0" to data2 first, which
                                // keeps every list aligned with x_labels.
                                useDataSet(i,"0");
                        }

                        // Stores the value as text. useDataSet ignores set numbers outside 1 to
                        // 12.
                        useDataSet(currentDataSet,readDB.getString(2));
                        prevDataSet = currentDataSet;

                        // The maximum is taken across all sets, so every series shares one derived
                        // y maximum.
                        if(readDB.getDouble(2)>maxValY){
                            maxValY = readDB.getDouble(2);
                        }
                    }
                }
            }catch (SQLException err) {
                // Error details are written into the page itself, including each chained
                // exception's message, code and SQL state.
                out.println("Unable to step thru results of query");
                SQLException e = err;
                        do {
                            out.println(e.getMessage());
                            out.println("Error Code: " + e.getErrorCode());
                            out.println("SQL State: " + e.getSQLState());
                            e = e.getNextException();
                        } while (e != null);
                // Ends the tag without drawing a chart. The finally block below still runs, so the
                // helper is cleaned up on this path too.
                return SKIP_BODY;
            }

            // Chart settings are applied in this order: size, title, axes, then either the
            // axis-chart block or the pie block, then general formatting, and finally paths and
            // render.
            org.openflashchart.Graph g = new org.openflashchart.Graph();

            g.set_width(this.width);
            g.set_height(this.height);

            if (!this.title.equals("")) {
                g.set_title(this.title);
            }
            // When a style is given, this second call replaces the plain title set above, carrying
            // both title and style.
            if (!this.title_style.equals("")) {
                g.set_title(this.title, this.title_style);
            }


            if (!this.x_axis_colour.equals("")) {
                g.x_axis_colour(this.x_axis_colour);
            }
            if (!this.x_grid_colour.equals("")) {
                // When a grid colour is given, this call sends the axis colour together with the
                // grid colour, even if x_axis_colour is still empty.
                g.x_axis_colour(this.x_axis_colour, this.x_grid_colour);
            }
            if (!this.x_axis_3d.equals("")) {
                // The 3D depth arrives as text and is parsed here, so a non-integer ends the tag
                // through the outer catch.
                g.set_x_axis_3d(Integer.parseInt(this.x_axis_3d));
            }
            if (this.x_axis_steps > 1) {
                g.set_x_axis_steps(this.x_axis_steps);
            }


            if (!this.y_axis_colour.equals("")) {
                g.y_axis_colour(this.y_axis_colour);
            }
            if (!this.y_grid_colour.equals("")) {
                // Same pattern as the x axis: a grid colour forces the two-argument call, which
                // carries the y axis colour as well.
                g.y_axis_colour(this.y_axis_colour, this.y_grid_colour);
            }
            if (!this.y2_axis_colour.equals("")) {
                g.y_right_axis_colour(this.y2_axis_colour);
            }


            // Axis-chart mode. Everything in this block is skipped once pie is non-empty.
            if (this.pie.equals("")) {

                // Rounds the maximum up, keeping roughly two leading digits, based on the length
                // of Double.toString. For 1234.5 the text has 6 characters, so the exponent is 2
                // and ceil(12.345)×100 gives 1300. For 57.0 the exponent is 0 and the value stays
                // 57.
                int maxValYSize = maxValY.toString().length() - 4;
                maxValY = Math.ceil(maxValY / Math.pow(10, maxValYSize)) * Math.pow(10, maxValYSize);

                // Adds one series of values per configured set, in set order. The first list is
                // always passed, and any sets beyond twelve are not passed on.
                g.set_data(data);
                if (this.numberOfDataSets >= 2) {
                    g.set_data(data2);
                }
                if (this.numberOfDataSets >= 3) {
                    g.set_data(data3);
                }
                if (this.numberOfDataSets >= 4) {
                    g.set_data(data4);
                }
                if (this.numberOfDataSets >= 5) {
                    g.set_data(data5);
                }
                if (this.numberOfDataSets >= 6) {
                    g.set_data(data6);
                }
                if (this.numberOfDataSets >= 7) {
                    g.set_data(data7);
                }
                if (this.numberOfDataSets >= 8) {
                    g.set_data(data8);
                }
                if (this.numberOfDataSets >= 9) {
                    g.set_data(data9);
                }
                if (this.numberOfDataSets >= 10) {
                    g.set_data(data10);
                }
                if (this.numberOfDataSets >= 11) {
                    g.set_data(data11);
                }
                if (this.numberOfDataSets >= 12) {
                    g.set_data(data12);
                }


                // Labels line up with the values by position, because the multi-set loop pads
                // every list once per label.
                g.set_x_labels(x_labels);
                if (!this.y_min.equals("")) {
                    g.set_y_min(Integer.parseInt(this.y_min));
                }
                if (!this.y_max.equals("")) {
                    g.set_y_max(Integer.parseInt(this.y_max));
                } else {
                    // With no explicit y_max, the rounded maximum from the data is truncated to an
                    // int and used as the top of the axis.
                    g.set_y_max(maxValY.intValue());
                }
                if (!this.x_min.equals("")) {
                    g.set_x_min(Integer.parseInt(this.x_min));
                }
                if (!this.x_max.equals("")) {
                    g.set_x_max(Integer.parseInt(this.x_max));
                }

                if (!this.y_steps.equals("")) {
                    g.y_label_steps(Integer.parseInt(this.y_steps));
                }
                if (this.occurence != 0) {
                    g.setOccurence(this.occurence);
                }
                if (!this.x_offset.equals("")) {
                    // Any non-empty value is sent as a boolean that is true only for "true",
                    // ignoring case.
                    g.set_x_offset(x_offset.equalsIgnoreCase("true"));
                }
                if (this.x_tick_size != -1) {
                    g.set_x_tick_size(this.x_tick_size);
                }
                if (!this.y2_max.equals("")) {
                    // The right-hand axis bounds are parsed the same way as the left ones, and are
                    // also sent only when non-empty.
                    g.set_y_right_max(Integer.parseInt(this.y2_max));
                }
                if (!this.y2_min.equals("")) {
                    g.set_y_right_min(Integer.parseInt(this.y2_min));
                }

                if (!this.x_label_style.equals("")) {
                    g.set_x_label_style(this.x_label_style);
                }
                if (!this.y_label_style.equals("")) {
                    g.set_y_label_style(this.y_label_style);
                }
                if (!this.y_label_style_right.equals("")) {
                    g.set_y_right_label_style(this.y_label_style_right);
                }


                if (!this.x_legend.equals("")) {
                    g.set_x_legend(this.x_legend);
                }
                if (this.x_legend_size != 20) {
                    // Sends the legend text with its size and colour whenever either differs from
                    // its default. If both differ, the same call is made twice with the same
                    // arguments.
                    g.set_x_legend(this.x_legend, this.x_legend_size, this.x_legend_colour);
                }
                if (!this.x_legend_colour.equals("#000000")) {
                    g.set_x_legend(this.x_legend, this.x_legend_size, this.x_legend_colour);
                }
                if (!this.y_legend.equals("")) {
                    g.set_y_legend(this.y_legend);
                }
                if (!this.y_legend_right.equals("")) {
                    g.set_y_right_legend(this.y_legend_right);
                }


                if (!this.area_hollow_text.equals("")) {
                    // All seven area values are passed as strings exactly as given, with no
                    // parsing here.
                    g.area_hollow(this.area_hollow_width,this.area_hollow_dot_size,
                            this.area_hollow_alpha,this.area_hollow_colour,
                            this.area_hollow_text,this.area_hollow_font_size,this.area_hollow_fill_colour);
                }

                //bar
                if (!this.bar_colour.equals("")) {
                    // Bar series are added in a fixed order: for each of series 1, 2 and 3, plain,
                    // filled, sketch, 3D, glass, then fade. That order decides which value list
                    // each bar style draws against in the chart.
                    g.bar(this.bar_alpha,this.bar_colour,this.bar_text,this.bar_size);
                }
                if (!this.bar_filled_colour.equals("")) {
                    // Filled bars take the shared outline colour along with their own fill colour.
                    g.bar_filled(this.bar_alpha,this.bar_filled_colour,this.bar_colour_outline,this.bar_text,this.bar_size);
                }
                if (!this.bar_sketch_colour.equals("")) {
                    // Sketch bars are the only style that also receives bar_offset.
                    g.bar_sketch(this.bar_alpha,this.bar_offset,this.bar_sketch_colour,this.bar_colour_outline,this.bar_text,this.bar_size);
                }
                if (!this.bar_3D_colour.equals("")) {
                    g.bar_3D(this.bar_alpha,this.bar_3D_colour,this.bar_text,this.bar_size);
                }
                if (!this.bar_glass_colour.equals("")) {
                    g.bar_glass(this.bar_alpha,this.bar_glass_colour,this.bar_colour_outline,this.bar_text,this.bar_size);
                }
                if (!this.bar_fade_colour.equals("")) {
                    g.bar_fade(this.bar_alpha,this.bar_fade_colour,this.bar_text,this.bar_size);
                }

                // Series 2 bars reuse every shared bar setting and change only the colour and the
                // bar2_text label.
                if (!this.bar2_colour.equals("")) {
                    g.bar(this.bar_alpha,this.bar2_colour,this.bar2_text,this.bar_size);
                }
                if (!this.bar_filled2_colour.equals("")) {
                    g.bar_filled(this.bar_alpha,this.bar_filled2_colour,this.bar_colour_outline,this.bar2_text,this.bar_size);
                }
                if (!this.bar_sketch2_colour.equals("")) {
                    g.bar_sketch(this.bar_alpha,this.bar_offset,this.bar_sketch2_colour,this.bar_colour_outline,this.bar2_text,this.bar_size);
                }
                if (!this.bar_3D2_colour.equals("")) {
                    g.bar_3D(this.bar_alpha,this.bar_3D2_colour,this.bar2_text,this.bar_size);
                }
                if (!this.bar_glass2_colour.equals("")) {
                    g.bar_glass(this.bar_alpha,this.bar_glass2_colour,this.bar_colour_outline,this.bar2_text,this.bar_size);
                }
                if (!this.bar_fade2_colour.equals("")) {
                    g.bar_fade(this.bar_alpha,this.bar_fade2_colour,this.bar2_text,this.bar_size);
                }

                // Series 3 bars follow the same pattern, labelled with bar3_text.
                if (!this.bar3_colour.equals("")) {
                    g.bar(this.bar_alpha,this.bar3_colour,this.bar3_text,this.bar_size);
                }
                if (!this.bar_filled3_colour.equals("")) {
                    g.bar_filled(this.bar_alpha,this.bar_filled3_colour,this.bar_colour_outline,this.bar3_text,this.bar_size);
                }
                if (!this.bar_sketch3_colour.equals("")) {
                    g.bar_sketch(this.bar_alpha,this.bar_offset,this.bar_sketch3_colour,this.bar_colour_outline,this.bar3_text,this.bar_size);
                }
                if (!this.bar_3D3_colour.equals("")) {
                    g.bar_3D(this.bar_alpha,this.bar_3D3_colour,this.bar3_text,this.bar_size);
                }
                if (!this.bar_glass3_colour.equals("")) {
                    g.bar_glass(this.bar_alpha,this.bar_glass3_colour,this.bar_colour_outline,this.bar3_text,this.bar_size);
                }
                if (!this.bar_fade3_colour.equals("")) {
                    g.bar_fade(this.bar_alpha,this.bar_fade3_colour,this.bar3_text,this.bar_size);
                }

                //line
                if (!this.line_text.equals("")) {
                    // Line series are added after all bars, each switched on by a non-empty text.
                    // The plain, dot and hollow styles for series 1 come first.
                    g.line(this.line_width,this.line_colour,this.line_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line_dot_colour,
                            this.line_dot_text,this.line_dot_font_size);
                }
                if (!this.line_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line_hollow_colour,
                            this.line_hollow_text,this.line_hollow_font_size);
                }


                if (!this.line2_text.equals("")) {
                    g.line(this.line_width,this.line2_colour,this.line2_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line2_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line2_dot_colour,
                            this.line2_dot_text,this.line_dot_font_size);
                }
                if (!this.line2_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line2_hollow_colour,
                            this.line2_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line3_text.equals("")) {
                    g.line(this.line_width,this.line3_colour,this.line3_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line3_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line3_dot_colour,
                            this.line3_dot_text,this.line_dot_font_size);
                }
                if (!this.line3_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line3_hollow_colour,
                            this.line3_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line4_text.equals("")) {
                    g.line(this.line_width,this.line4_colour,this.line4_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line4_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line4_dot_colour,
                            this.line4_dot_text,this.line_dot_font_size);
                }
                if (!this.line4_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line4_hollow_colour,
                            this.line4_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line5_text.equals("")) {
                    g.line(this.line_width,this.line5_colour,this.line5_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line5_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line5_dot_colour,
                            this.line5_dot_text,this.line_dot_font_size);
                }
                if (!this.line5_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line5_hollow_colour,
                            this.line5_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line6_text.equals("")) {
                    g.line(this.line_width,this.line6_colour,this.line6_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line6_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line6_dot_colour,
                            this.line6_dot_text,this.line_dot_font_size);
                }
                if (!this.line6_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line6_hollow_colour,
                            this.line6_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line7_text.equals("")) {
                    g.line(this.line_width,this.line7_colour,this.line7_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line7_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line7_dot_colour,
                            this.line7_dot_text,this.line_dot_font_size);
                }
                if (!this.line7_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line7_hollow_colour,
                            this.line7_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line8_text.equals("")) {
                    g.line(this.line_width,this.line8_colour,this.line8_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line8_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line8_dot_colour,
                            this.line8_dot_text,this.line_dot_font_size);
                }
                if (!this.line8_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line8_hollow_colour,
                            this.line8_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line9_text.equals("")) {
                    g.line(this.line_width,this.line9_colour,this.line9_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line9_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line9_dot_colour,
                            this.line9_dot_text,this.line_dot_font_size);
                }
                if (!this.line9_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line9_hollow_colour,
                            this.line9_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line10_text.equals("")) {
                    g.line(this.line_width,this.line10_colour,this.line10_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line10_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line10_dot_colour,
                            this.line10_dot_text,this.line_dot_font_size);
                }
                if (!this.line10_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line10_hollow_colour,
                            this.line10_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line11_text.equals("")) {
                    g.line(this.line_width,this.line11_colour,this.line11_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line11_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line11_dot_colour,
                            this.line11_dot_text,this.line_dot_font_size);
                }
                if (!this.line11_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line11_hollow_colour,
                            this.line11_hollow_text,this.line_hollow_font_size);
                }

                if (!this.line12_text.equals("")) {
                    g.line(this.line_width,this.line12_colour,this.line12_text,
                            this.line_size,this.line_circles);
                }
                if (!this.line12_dot_text.equals("")) {
                    g.line_dot(this.line_dot_width,this.line_dot_dot_size,this.line12_dot_colour,
                            this.line12_dot_text,this.line_dot_font_size);
                }
                if (!this.line12_hollow_text.equals("")) {
                    g.line_hollow(this.line_hollow_width,this.line_hollow_dot_size,this.line12_hollow_colour,
                            this.line12_hollow_text,this.line_hollow_font_size);
                }

            }

            // Pie mode uses only the first value list, with the x labels as slice names. Any extra
            // data sets that were collected are ignored.
            if (!this.pie.equals("")) {
                g.pie(this.pie_alpha,this.pie_line_colour,
                        this.pie_label_colour,this.pie_gradient.equalsIgnoreCase("true"),this.pie_border_size.equalsIgnoreCase("true"));
                g.pie_values(data, x_labels);

                //slice colours
                if (this.pie_colours.equals("")) {
                    // Writes the twenty-colour default into the field itself, so the same handler
                    // instance keeps these colours on later uses unless pie_colours is set again.
                    this.pie_colours = "#3300ff,#0088ee,#00ccaa,#009922,#777700,#881100,#9900bb,#7755ff,#7799ff,#44bbff,#ff55ff,#440066,#003355,#445500,#771100,#990088,#33ffbb,#ddff77,#ffccaa,#ffbbcc";
                }
                g.pie_slice_colours(this.pie_colours);

                if (this.occurence != 0) {
                    g.setOccurence(this.occurence);
                }
            }

            //general
            if (!this.tool_tip.equals("")) {
                // These general settings apply in both axis and pie mode.
                g.set_tool_tip(this.tool_tip);
            }
            if (!this.y_format.equals("")) {
                g.set_y_format(this.y_format);
            }
            if (!this.num_decimals.equals("")) {
                // num_decimals is parsed as an int, so a non-integer ends the tag through the
                // outer catch.
                g.set_num_decimals(Integer.parseInt(this.num_decimals));
            }
            if (!this.is_fixed_num_decimals_forced.equals("")) {
                g.set_is_fixed_num_decimals_forced(this.is_fixed_num_decimals_forced.equalsIgnoreCase("true"));
            }
            if (!this.is_decimal_separator_comma.equals("")) {
                g.set_is_decimal_separator_comma(this.is_decimal_separator_comma.equalsIgnoreCase("true"));
            }
            if (!this.is_thousand_separator_disabled.equals("")) {
                g.set_is_thousand_separator_disabled(this.is_thousand_separator_disabled.equalsIgnoreCase("true"));
            }
            if (!this.bg_colour.equals("")) {
                g.set_bg_colour(this.bg_colour);
            }
            if (!this.bg_image.equals("")) {
                g.set_bg_image(this.bg_image);
            }

            if (!this.inner_bg_colour.equals("")) {
                g.set_inner_background(this.inner_bg_colour);
            }
            if (!this.inner_bg_colour_2.equals("")) {
                // The two-colour background always parses inner_bg_angle. This call and the one
                // below run with the same arguments when both colour_2 and angle are given.
                g.set_inner_background(this.inner_bg_colour,
                        this.inner_bg_colour_2, Integer.parseInt(this.inner_bg_angle));
            }
            if (!this.inner_bg_angle.equals("")) {
                 g.set_inner_background(this.inner_bg_colour,
                        this.inner_bg_colour_2, Integer.parseInt(this.inner_bg_angle));
            }

            // The script, player and base paths are fixed relative paths. They resolve against the
            // page's own location, not against a tag attribute.
            g.set_js_path("chart/");
            g.set_swf_path("chart/");
            g.set_base("chart/");
            g.set_output_type("js");

            // Only reached after every setting has been applied. The rendered script is the only
            // thing this tag writes on success.
            out.write(g.render("js"));
        } catch (Exception e) {
            // Any other failure, such as a number that fails to parse or a null helper, is printed
            // to the server log and leaves the page without a chart.
            e.printStackTrace();
            return SKIP_BODY;
        } finally {
            try {
                if (readDB != null) {
                    // Runs on every exit path, including the early return after an SQL error.
                    // Setting readDB to null forces the next evaluation to build a new helper.
                    readDB.cleanup();
                }
                readDB = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return SKIP_BODY;
    }

    /**
     * Checks the set values in order 1 to 12 and returns the first match. If two set values are
     * equal, the lower number always wins. A result of -1 tells the caller to skip the row.
     */
    private int getSetnum(String val){
        if(val.equals(this.set1Value)) return 1;
        if(val.equals(this.set2Value)) return 2;
        if(val.equals(this.set3Value)) return 3;
        if(val.equals(this.set4Value)) return 4;
        if(val.equals(this.set5Value)) return 5;
        if(val.equals(this.set6Value)) return 6;
        if(val.equals(this.set7Value)) return 7;
        if(val.equals(this.set8Value)) return 8;
        if(val.equals(this.set9Value)) return 9;
        if(val.equals(this.set10Value)) return 10;
        if(val.equals(this.set11Value)) return 11;
        if(val.equals(this.set12Value)) return 12;
        return -1;
    }

    /**
     * Appends to the list numbered dataSet. Numbers outside 1 to 12 add nothing, which keeps the
     * padding loop harmless when numberOfDataSets is above twelve.
     */
    private void useDataSet(int dataSet,String val){
        if(dataSet == 1) data.add(val);
        if(dataSet == 2) data2.add(val);
        if(dataSet == 3) data3.add(val);
        if(dataSet == 4) data4.add(val);
        if(dataSet == 5) data5.add(val);
        if(dataSet == 6) data6.add(val);
        if(dataSet == 7) data7.add(val);
        if(dataSet == 8) data8.add(val);
        if(dataSet == 9) data9.add(val);
        if(dataSet == 10)data10.add(val);
        if(dataSet == 11)data11.add(val);
        if(dataSet == 12)data12.add(val);
    }


    /**
     * The tag attribute setters below only store their values. Nothing is checked or parsed until
     * doAfterBody runs.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    /**
     * Stores into the id field inherited from TagSupport.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setY_min(String y_min) {
        this.y_min = y_min;
    }

    public void setY_max(String y_max) {
        this.y_max = y_max;
    }

    public void setX_min(String x_min) {
        this.x_min = x_min;
    }

    public void setX_max(String x_max) {
        this.x_max = x_max;
    }

    public void setY_steps(String y_steps) {
        this.y_steps = y_steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_style(String title_style) {
        this.title_style = title_style;
    }

    /**
     * Passing 0 leaves the setting off, because 0 is the "not set" sentinel.
     */
    public void setOccurence(int occurence) {
        this.occurence = occurence;
    }

    public void setX_offset(String x_offset) {
        this.x_offset = x_offset;
    }

    /**
     * Passing -1 leaves the tick size unset.
     */
    public void setX_tick_size(int x_tick_size) {
        this.x_tick_size = x_tick_size;
    }

    public void setY2_max(String y2_max) {
        this.y2_max = y2_max;
    }

    public void setY2_min(String y2_min) {
        this.y2_min = y2_min;
    }

    public void setX_axis_colour(String x_axis_colour) {
        this.x_axis_colour = x_axis_colour;
    }

    public void setX_axis_3d(String x_axis_3d) {
        this.x_axis_3d = x_axis_3d;
    }

    public void setX_grid_colour(String x_grid_colour) {
        this.x_grid_colour = x_grid_colour;
    }

    /**
     * Only values above 1 take effect.
     */
    public void setX_axis_steps(int x_axis_steps) {
        this.x_axis_steps = x_axis_steps;
    }

    public void setY_axis_colour(String y_axis_colour) {
        this.y_axis_colour = y_axis_colour;
    }

    public void setY_grid_colour(String y_grid_colour) {
        this.y_grid_colour = y_grid_colour;
    }

    public void setY2_axis_colour(String y2_axis_colour) {
        this.y2_axis_colour = y2_axis_colour;
    }

    public void setX_label_style(String x_label_style) {
        this.x_label_style = x_label_style;
    }

    public void setY_label_style(String y_label_style) {
        this.y_label_style = y_label_style;
    }

    public void setY_label_style_right(String y_label_style_right) {
        this.y_label_style_right = y_label_style_right;
    }

    public void setX_legend(String x_legend) {
        this.x_legend = x_legend;
    }

    /**
     * Only a size other than 20 triggers the three-argument legend call.
     */
    public void setX_legend_size(int x_legend_size) {
        this.x_legend_size = x_legend_size;
    }

    public void setX_legend_colour(String x_legend_colour) {
        this.x_legend_colour = x_legend_colour;
    }

    public void setY_legend(String y_legend) {
        this.y_legend = y_legend;
    }

    public void setY_legend_right(String y_legend_right) {
        this.y_legend_right = y_legend_right;
    }

    public void setBg_colour(String bg_colour) {
        this.bg_colour = bg_colour;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setInner_bg_colour(String inner_bg_colour) {
        this.inner_bg_colour = inner_bg_colour;
    }

    public void setInner_bg_colour_2(String inner_bg_colour_2) {
        this.inner_bg_colour_2 = inner_bg_colour_2;
    }

    /**
     * Must be an integer string whenever it or inner_bg_colour_2 is non-empty.
     */
    public void setInner_bg_angle(String inner_bg_angle) {
        this.inner_bg_angle = inner_bg_angle;
    }

    /**
     * Any non-empty text switches the chart to pie mode.
     */
    public void setPie(String pie) {
        this.pie = pie;
    }

    public void setTool_tip(String tool_tip) {
        this.tool_tip = tool_tip;
    }

    public void setY_format(String y_format) {
        this.y_format = y_format;
    }

    public void setNum_decimals(String num_decimals) {
        this.num_decimals = num_decimals;
    }

    public void setIs_fixed_num_decimals_forced(String is_fixed_num_decimals_forced) {
        this.is_fixed_num_decimals_forced = is_fixed_num_decimals_forced;
    }

    public void setIs_decimal_separator_comma(String is_decimal_separator_comma) {
        this.is_decimal_separator_comma = is_decimal_separator_comma;
    }

    public void setIs_thousand_separator_disabled(String is_thousand_separator_disabled) {
        this.is_thousand_separator_disabled = is_thousand_separator_disabled;
    }

    public void setLine_width(int line_width) {
        this.line_width = line_width;
    }

    public void setLine_colour(String line_colour) {
        this.line_colour = line_colour;
    }

    public void setLine_text(String line_text) {
        this.line_text = line_text;
    }

    public void setLine_size(int line_size) {
        this.line_size = line_size;
    }

    public void setLine_circles(int line_circles) {
        this.line_circles = line_circles;
    }

    public void setLine_dot_width(String line_dot_width) {
        this.line_dot_width = line_dot_width;
    }

    public void setLine_dot_dot_size(String line_dot_dot_size) {
        this.line_dot_dot_size = line_dot_dot_size;
    }

    public void setLine_dot_colour(String line_dot_colour) {
        this.line_dot_colour = line_dot_colour;
    }

    public void setLine_dot_text(String line_dot_text) {
        this.line_dot_text = line_dot_text;
    }

    public void setLine_dot_font_size(String line_dot_font_size) {
        this.line_dot_font_size = line_dot_font_size;
    }

    public void setLine_hollow_width(String line_hollow_width) {
        this.line_hollow_width = line_hollow_width;
    }

    public void setLine_hollow_dot_size(String line_hollow_dot_size) {
        this.line_hollow_dot_size = line_hollow_dot_size;
    }

    public void setLine_hollow_colour(String line_hollow_colour) {
        this.line_hollow_colour = line_hollow_colour;
    }

    public void setLine_hollow_text(String line_hollow_text) {
        this.line_hollow_text = line_hollow_text;
    }

    public void setLine_hollow_font_size(String line_hollow_font_size) {
        this.line_hollow_font_size = line_hollow_font_size;
    }

    /**
     * Controls both how many lists are filled and how many are passed to the graph. Values above 1
     * require the query to return the set name in column 4.
     */
    public void setNumberOfDataSets(int numberOfDataSets) {
        this.numberOfDataSets = numberOfDataSets;
    }

    /**
     * These must match the column-4 text exactly, including case and surrounding spaces.
     */
    public void setSet1Value(String set1Value) {
        this.set1Value = set1Value;
    }

    public void setSet2Value(String set2Value) {
        this.set2Value = set2Value;
    }

    public void setSet3Value(String set3Value) {
        this.set3Value = set3Value;
    }

    public void setSet4Value(String set4Value) {
        this.set4Value = set4Value;
    }

    public void setSet5Value(String set5Value) {
        this.set5Value = set5Value;
    }

    public void setSet6Value(String set6Value) {
        this.set6Value = set6Value;
    }

    public void setSet7Value(String set7Value) {
        this.set7Value = set7Value;
    }

    public void setSet8Value(String set8Value) {
        this.set8Value = set8Value;
    }

    public void setSet9Value(String set9Value) {
        this.set9Value = set9Value;
    }

    public void setSet10Value(String set10Value) {
        this.set10Value = set10Value;
    }

    public void setLine2_colour(String line2_colour) {
        this.line2_colour = line2_colour;
    }

    public void setLine2_text(String line2_text) {
        this.line2_text = line2_text;
    }

    public void setLine2_dot_colour(String line2_dot_colour) {
        this.line2_dot_colour = line2_dot_colour;
    }

    public void setLine2_dot_text(String line2_dot_text) {
        this.line2_dot_text = line2_dot_text;
    }

    public void setLine2_hollow_colour(String line2_hollow_colour) {
        this.line2_hollow_colour = line2_hollow_colour;
    }

    public void setLine2_hollow_text(String line2_hollow_text) {
        this.line2_hollow_text = line2_hollow_text;
    }

    public void setLine3_colour(String line3_colour) {
        this.line3_colour = line3_colour;
    }

    public void setLine3_text(String line3_text) {
        this.line3_text = line3_text;
    }

    public void setLine3_dot_colour(String line3_dot_colour) {
        this.line3_dot_colour = line3_dot_colour;
    }

    public void setLine3_dot_text(String line3_dot_text) {
        this.line3_dot_text = line3_dot_text;
    }

    public void setLine3_hollow_colour(String line3_hollow_colour) {
        this.line3_hollow_colour = line3_hollow_colour;
    }

    public void setLine3_hollow_text(String line3_hollow_text) {
        this.line3_hollow_text = line3_hollow_text;
    }

    public void setLine4_colour(String line4_colour) {
        this.line4_colour = line4_colour;
    }

    public void setLine4_text(String line4_text) {
        this.line4_text = line4_text;
    }

    public void setLine4_dot_colour(String line4_dot_colour) {
        this.line4_dot_colour = line4_dot_colour;
    }

    public void setLine4_dot_text(String line4_dot_text) {
        this.line4_dot_text = line4_dot_text;
    }

    public void setLine4_hollow_colour(String line4_hollow_colour) {
        this.line4_hollow_colour = line4_hollow_colour;
    }

    public void setLine4_hollow_text(String line4_hollow_text) {
        this.line4_hollow_text = line4_hollow_text;
    }

    public void setLine5_colour(String line5_colour) {
        this.line5_colour = line5_colour;
    }

    public void setLine5_text(String line5_text) {
        this.line5_text = line5_text;
    }

    public void setLine5_dot_colour(String line5_dot_colour) {
        this.line5_dot_colour = line5_dot_colour;
    }

    public void setLine5_dot_text(String line5_dot_text) {
        this.line5_dot_text = line5_dot_text;
    }

    public void setLine5_hollow_colour(String line5_hollow_colour) {
        this.line5_hollow_colour = line5_hollow_colour;
    }

    public void setLine5_hollow_text(String line5_hollow_text) {
        this.line5_hollow_text = line5_hollow_text;
    }

    public void setLine6_colour(String line6_colour) {
        this.line6_colour = line6_colour;
    }

    public void setLine6_text(String line6_text) {
        this.line6_text = line6_text;
    }

    public void setLine6_dot_colour(String line6_dot_colour) {
        this.line6_dot_colour = line6_dot_colour;
    }

    public void setLine6_dot_text(String line6_dot_text) {
        this.line6_dot_text = line6_dot_text;
    }

    public void setLine6_hollow_colour(String line6_hollow_colour) {
        this.line6_hollow_colour = line6_hollow_colour;
    }

    public void setLine6_hollow_text(String line6_hollow_text) {
        this.line6_hollow_text = line6_hollow_text;
    }

    public void setLine7_colour(String line7_colour) {
        this.line7_colour = line7_colour;
    }

    public void setLine7_text(String line7_text) {
        this.line7_text = line7_text;
    }

    public void setLine7_dot_colour(String line7_dot_colour) {
        this.line7_dot_colour = line7_dot_colour;
    }

    public void setLine7_dot_text(String line7_dot_text) {
        this.line7_dot_text = line7_dot_text;
    }

    public void setLine7_hollow_colour(String line7_hollow_colour) {
        this.line7_hollow_colour = line7_hollow_colour;
    }

    public void setLine7_hollow_text(String line7_hollow_text) {
        this.line7_hollow_text = line7_hollow_text;
    }

    public void setLine8_colour(String line8_colour) {
        this.line8_colour = line8_colour;
    }

    public void setLine8_text(String line8_text) {
        this.line8_text = line8_text;
    }

    public void setLine8_dot_colour(String line8_dot_colour) {
        this.line8_dot_colour = line8_dot_colour;
    }

    public void setLine8_dot_text(String line8_dot_text) {
        this.line8_dot_text = line8_dot_text;
    }

    public void setLine8_hollow_colour(String line8_hollow_colour) {
        this.line8_hollow_colour = line8_hollow_colour;
    }

    public void setLine8_hollow_text(String line8_hollow_text) {
        this.line8_hollow_text = line8_hollow_text;
    }

    public void setLine9_colour(String line9_colour) {
        this.line9_colour = line9_colour;
    }

    public void setLine9_text(String line9_text) {
        this.line9_text = line9_text;
    }

    public void setLine9_dot_colour(String line9_dot_colour) {
        this.line9_dot_colour = line9_dot_colour;
    }

    public void setLine9_dot_text(String line9_dot_text) {
        this.line9_dot_text = line9_dot_text;
    }

    public void setLine9_hollow_colour(String line9_hollow_colour) {
        this.line9_hollow_colour = line9_hollow_colour;
    }

    public void setLine9_hollow_text(String line9_hollow_text) {
        this.line9_hollow_text = line9_hollow_text;
    }

    public void setLine10_colour(String line10_colour) {
        this.line10_colour = line10_colour;
    }

    public void setLine10_text(String line10_text) {
        this.line10_text = line10_text;
    }

    public void setLine10_dot_colour(String line10_dot_colour) {
        this.line10_dot_colour = line10_dot_colour;
    }

    public void setLine10_dot_text(String line10_dot_text) {
        this.line10_dot_text = line10_dot_text;
    }

    public void setLine10_hollow_colour(String line10_hollow_colour) {
        this.line10_hollow_colour = line10_hollow_colour;
    }

    public void setLine10_hollow_text(String line10_hollow_text) {
        this.line10_hollow_text = line10_hollow_text;
    }


    /**
     * Pie settings are read only when the pie attribute is non-empty.
     */
    public void setPie_alpha(int pie_alpha) {
        this.pie_alpha = pie_alpha;
    }

    public void setPie_line_colour(String pie_line_colour) {
        this.pie_line_colour = pie_line_colour;
    }

    public void setPie_label_colour(String pie_label_colour) {
        this.pie_label_colour = pie_label_colour;
    }

    public void setPie_gradient(String pie_gradient) {
        this.pie_gradient = pie_gradient;
    }

    public void setPie_border_size(String pie_border_size) {
        this.pie_border_size = pie_border_size;
    }

    /**
     * An empty value here lets the built-in twenty-colour list be used at render time.
     */
    public void setPie_colours(String pie_colours) {
        this.pie_colours = pie_colours;
    }

    public void setArea_hollow_width(String area_hollow_width) {
        this.area_hollow_width = area_hollow_width;
    }

    public void setArea_hollow_dot_size(String area_hollow_dot_size) {
        this.area_hollow_dot_size = area_hollow_dot_size;
    }

    public void setArea_hollow_colour(String area_hollow_colour) {
        this.area_hollow_colour = area_hollow_colour;
    }

    public void setArea_hollow_alpha(String area_hollow_alpha) {
        this.area_hollow_alpha = area_hollow_alpha;
    }

    public void setArea_hollow_text(String area_hollow_text) {
        this.area_hollow_text = area_hollow_text;
    }

    public void setArea_hollow_font_size(String area_hollow_font_size) {
        this.area_hollow_font_size = area_hollow_font_size;
    }

    public void setArea_hollow_fill_colour(String area_hollow_fill_colour) {
        this.area_hollow_fill_colour = area_hollow_fill_colour;
    }

    /**
     * Shared by every bar style and all three bar series.
     */
    public void setBar_alpha(String bar_alpha) {
        this.bar_alpha = bar_alpha;
    }

    public void setBar_offset(String bar_offset) {
        this.bar_offset = bar_offset;
    }

    public void setBar_colour(String bar_colour) {
        this.bar_colour = bar_colour;
    }

    public void setBar_colour_outline(String bar_colour_outline) {
        this.bar_colour_outline = bar_colour_outline;
    }

    public void setBar_text(String bar_text) {
        this.bar_text = bar_text;
    }

    /**
     * One size applies to every bar series.
     */
    public void setBar_size(int bar_size) {
        this.bar_size = bar_size;
    }

    public void setBar2_colour(String bar2_colour) {
        this.bar2_colour = bar2_colour;
    }

    public void setBar2_text(String bar2_text) {
        this.bar2_text = bar2_text;
    }

    public void setBar3_colour(String bar3_colour) {
        this.bar3_colour = bar3_colour;
    }

    public void setBar3_text(String bar3_text) {
        this.bar3_text = bar3_text;
    }

    /**
     * Each variant colour adds its own series whenever it is non-empty, independently of
     * bar_colour.
     */
    public void setBar_filled_colour(String bar_filled_colour) {
        this.bar_filled_colour = bar_filled_colour;
    }

    public void setBar_filled2_colour(String bar_filled2_colour) {
        this.bar_filled2_colour = bar_filled2_colour;
    }

    public void setBar_filled3_colour(String bar_filled3_colour) {
        this.bar_filled3_colour = bar_filled3_colour;
    }

    public void setBar_sketch_colour(String bar_sketch_colour) {
        this.bar_sketch_colour = bar_sketch_colour;
    }

    public void setBar_sketch2_colour(String bar_sketch2_colour) {
        this.bar_sketch2_colour = bar_sketch2_colour;
    }

    public void setBar_sketch3_colour(String bar_sketch3_colour) {
        this.bar_sketch3_colour = bar_sketch3_colour;
    }

    public void setBar_glass_colour(String bar_glass_colour) {
        this.bar_glass_colour = bar_glass_colour;
    }

    public void setBar_glass2_colour(String bar_glass2_colour) {
        this.bar_glass2_colour = bar_glass2_colour;
    }

    public void setBar_glass3_colour(String bar_glass3_colour) {
        this.bar_glass3_colour = bar_glass3_colour;
    }

    public void setBar_fade_colour(String bar_fade_colour) {
        this.bar_fade_colour = bar_fade_colour;
    }

    public void setBar_fade2_colour(String bar_fade2_colour) {
        this.bar_fade2_colour = bar_fade2_colour;
    }

    public void setBar_fade3_colour(String bar_fade3_colour) {
        this.bar_fade3_colour = bar_fade3_colour;
    }

    public void setBar_3D_colour(String bar_3D_colour) {
        this.bar_3D_colour = bar_3D_colour;
    }

    public void setBar_3D2_colour(String bar_3D2_colour) {
        this.bar_3D2_colour = bar_3D2_colour;
    }

    public void setBar_3D3_colour(String bar_3D3_colour) {
        this.bar_3D3_colour = bar_3D3_colour;
    }

    public String getDbObjectName() {
        return dbObjectName;
    }

    /**
     * A value other than "ConnectDB" must name a ConnectDB subclass with a no-argument
     * constructor.
     */
    public void setDbObjectName(String dbObjectName) {
        this.dbObjectName = dbObjectName;
    }

    public String getLine11_colour() {
        return line11_colour;
    }

    public void setLine11_colour(String line11_colour) {
        this.line11_colour = line11_colour;
    }

    public String getLine11_text() {
        return line11_text;
    }

    public void setLine11_text(String line11_text) {
        this.line11_text = line11_text;
    }

    public String getLine11_dot_colour() {
        return line11_dot_colour;
    }

    public void setLine11_dot_colour(String line11_dot_colour) {
        this.line11_dot_colour = line11_dot_colour;
    }

    public String getLine11_dot_text() {
        return line11_dot_text;
    }

    public void setLine11_dot_text(String line11_dot_text) {
        this.line11_dot_text = line11_dot_text;
    }

    public String getLine11_hollow_colour() {
        return line11_hollow_colour;
    }

    public void setLine11_hollow_colour(String line11_hollow_colour) {
        this.line11_hollow_colour = line11_hollow_colour;
    }

    public String getLine11_hollow_text() {
        return line11_hollow_text;
    }

    public void setLine11_hollow_text(String line11_hollow_text) {
        this.line11_hollow_text = line11_hollow_text;
    }


    public String getLine12_colour() {
        return line12_colour;
    }

    public void setLine12_colour(String line12_colour) {
        this.line12_colour = line12_colour;
    }

    public String getLine12_text() {
        return line12_text;
    }

    public void setLine12_text(String line12_text) {
        this.line12_text = line12_text;
    }

    public String getLine12_dot_colour() {
        return line12_dot_colour;
    }

    public void setLine12_dot_colour(String line12_dot_colour) {
        this.line12_dot_colour = line12_dot_colour;
    }

    public String getLine12_dot_text() {
        return line12_dot_text;
    }

    public void setLine12_dot_text(String line12_dot_text) {
        this.line12_dot_text = line12_dot_text;
    }

    public String getLine12_hollow_colour() {
        return line12_hollow_colour;
    }

    public void setLine12_hollow_colour(String line12_hollow_colour) {
        this.line12_hollow_colour = line12_hollow_colour;
    }

    public String getLine12_hollow_text() {
        return line12_hollow_text;
    }

    public void setLine12_hollow_text(String line12_hollow_text) {
        this.line12_hollow_text = line12_hollow_text;
    }

    public String getLine10_colour() {
        return line10_colour;
    }

    public String getLine10_text() {
        return line10_text;
    }

    public String getLine10_dot_colour() {
        return line10_dot_colour;
    }

    public String getLine10_dot_text() {
        return line10_dot_text;
    }

    public String getLine10_hollow_colour() {
        return line10_hollow_colour;
    }

    public String getLine10_hollow_text() {
        return line10_hollow_text;
    }

    /**
     * Without these two setters, sets 11 and 12 could only be matched by the column-4 texts "11"
     * and "12".
     */
    public void setSet11Value(String set11Value) {
        this.set11Value = set11Value;
    }

    public void setSet12Value(String set12Value) {
        this.set12Value = set12Value;
    }



}
