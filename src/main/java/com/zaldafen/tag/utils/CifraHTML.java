/*
 * Body tag that buffers its content, passes the text through Tools.cifraHTML and writes the result
 * to the page in place of the raw body.
 */
package com.zaldafen.tag.utils;

import com.zaldafen.utils.Tools;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class CifraHTML extends BodyTagSupport {
	static final long serialVersionUID = 2L;
	int count=0;
  String output="";

  public int doStartTag() {
    count=0;
    output="";
    return EVAL_BODY_BUFFERED;
  }

  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent(); 
    // The previous writer lies outside this tag's buffer, so the converted text reaches the
    // surrounding page rather than the body buffer.
    JspWriter out = getPreviousOut(); 
    try { 
      String miCuerpo=bc.getString();
      Tools mitool=new  Tools();
      miCuerpo=mitool.cifraHTML(miCuerpo);
      mitool=null;
      out.write(miCuerpo); 
    } catch (IOException ex) {}
    // Stops after one pass, so the body is processed exactly once.
    return SKIP_BODY;
  }
}
