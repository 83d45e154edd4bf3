/*
 * JSP body tag that renders an autocomplete-style field. doStartTag writes a hidden no_<campo>
 * input that holds the selected id, a visible text input, a clear button image and an empty div
 * for the choices. It returns EVAL_BODY_BUFFERED, so the body is collected rather than written.
 * doAfterBody copies the buffered body into javaScript, and doEndTag writes that text inside a
 * script element. The attributes set through the setters are read only while doStartTag builds the
 * markup.
 */
package com.zaldafen.tag.report;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public class DynamicList extends BodyTagSupport{
	static final long serialVersionUID = 2L;
	
	/**
	 * Base name for the rendered elements: the text input uses it as name and id, the hidden input
	 * uses no_ plus it, and the image uses it plus _img.
	 */
	private String campo;
	/**
	 * Suffix added to autocomplete_choices to form the id of the choices div.
	 */
	private String div="";
	private String valor;
	/**
	 * Value of the hidden input. It has no default, so doStartTag throws NullPointerException
	 * unless setNo_valor was called.
	 */
	private String no_valor;
	private int size=30;
	private int maxLength=200;
	private String otro="";
	private String form="form";
	private String ajaxUrl="AjaxListaDyn";
	private String ajaxSQL="ajaxSQL";
	private int minChar=2;
	private String getSql="getFiltro";
	private String getSelectionId="getSelectedId";
	private String autoSelect="true";
	/**
	 * Filled by doAfterBody from the tag body and written by doEndTag; it stays empty if the body
	 * is never evaluated.
	 */
	private String javaScript="";
	private String nolimit="";
	private String whereClause="";
	private String localSQL="";
	private String style="";   // inline CSS
	private String inputClass="";
	/**
	 * Zero means no tabindex attribute is written.
	 */
	private int tabindex=0;
	private String image="images/abajo.gif";
	/**
	 * Sentinel id meaning "no selection". It blanks the visible value in doStartTag, and the clear
	 * button's onclick puts it back into the hidden input without quotes, so it must be a valid
	 * script literal such as the default -1.
	 */
	private String menosUnoEsVacio="-1";

	public int doStartTag() throws JspException {

		JspWriter out = pageContext.getOut();
		try {
			// With the default sentinel, no_valor "-1" renders the text input with value=""
			// whatever valor holds.
			if (no_valor.equals(menosUnoEsVacio))
				valor = "";
			out.append(" <input type=\"hidden\" name=\"no_" + campo
					+ "\" id=\"no_" + campo + "\" value='" + no_valor
					+ "'>\r\n");
			out.append("<input type=\"text\" id=\"" + campo + "\" name=\""
					+ campo + "\" size=\"" + size + "\" maxlength=\""
					+ maxLength + "\" value=\"" + valor + "\" "
					+ (style.equals("")?"":" style=\"" + style + "\" ")
					+ (inputClass.equals("")?"":" class=\"" + inputClass + "\" ")
					+ (tabindex == 0?"":" tabindex=\"" + tabindex + "\" ")
					+ "\r\n");
			// otro is inserted as-is inside the input tag, so it can carry extra attributes or
			// event handlers; the input element is closed here.
			out.append(" onfocus=\"this.select();\" "
					+ otro
					+ " title=\"Si no hay valor que cumple con el texto entrado, muestra ?? \"/>\r\n");
			// The onclick reaches the inputs as document.<form>.<name>, so form must match the
			// name of the enclosing HTML form for the clear button to reset both fields.
			out.append("<img src=\""
					+ image
					+ "\" name=\""
					+ campo
					+ "_img\" id=\""
					+ campo
					+ "_img\" border=\"0\" height=\"15px\" class=\"noprint\" "
					+ "onclick=\""
					+ "document."
					+ form
					+ ".no_"
					+ campo
					+ ".value="
					+ menosUnoEsVacio
					+ ";"
					+ "document."
					+ form
					+ "."
					+ campo
					+ ".value='';\""
					+ " title=\"Borrar el valor\" "
					+ "style=\"vertical-align: text-bottom;\""
					+ ">\r\n");

			out
					.append("<div id=\"autocomplete_choices"
							+ div
							+ "\" class=\"autocomplete\"   style=\"text-align:left;\"></div>\r\n");
            // Buffers the body so that doAfterBody can read it as a string instead of having it
            // written to the page directly.
            return BodyTagSupport.EVAL_BODY_BUFFERED;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return BodyTagSupport.EVAL_BODY_BUFFERED;
		}
	}




	/**
	 * Takes the whole buffered body and returns SKIP_BODY, so the body is evaluated only once; the
	 * text is emitted later by doEndTag, not here.
	 */
	public int doAfterBody() throws JspException {
		BodyContent bc = getBodyContent(); 
		javaScript = bc.getString(); 
		return (SKIP_BODY);
  }


	
	/**
	 * Wraps the body captured in doAfterBody in a script element written after the markup from
	 * doStartTag.
	 */
	public int doEndTag() throws JspException {

		JspWriter out = pageContext.getOut();
		try {
			out.write("<script type=\"text/javascript\">\r\n");
			out.write(javaScript);
			out.append("</script>   \r\n");
			return TagSupport.SKIP_BODY;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return TagSupport.SKIP_BODY;
		}
	}


	public void setCampo(String campo) {
		this.campo = campo;
	}

	public void setDiv(String div) {
		this.div = div;
	}

	public void setValor(String valor) {
		  this.valor = valor;
	}

	public void setNo_valor(String no_valor) {
		this.no_valor = no_valor;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setOtro(String otro) {
		this.otro = otro;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setAjaxUrl(String ajaxUrl) {
		this.ajaxUrl = ajaxUrl;
	}

	public void setAjaxSQL(String ajaxSQL) {
		this.ajaxSQL = ajaxSQL;
	}

	public void setMinChar(int minChar) {
		this.minChar = minChar;
	}

	public void setGetSql(String getSql) {
		this.getSql = getSql;
	}

	public void setGetSelectionId(String getSelectionId) {
		this.getSelectionId = getSelectionId;
	}


	public void setAutoSelect(String autoSelect) {
		this.autoSelect = autoSelect;
	}

	public void setNolimit(String nolimit) {
		this.nolimit = nolimit;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public void setLocalSQL(String localSQL) {
		this.localSQL = localSQL;
	}

	
	public void setStyle(String style) {  // inline CSS
		this.style = style;
	}


	public void setInputClass(String inputClass) {
		this.inputClass = inputClass;
	}


	/**
	 * Takes an Integer and unboxes it into the int field, so a null argument throws
	 * NullPointerException.
	 */
	public void setTabindex(Integer tabindex) {
		this.tabindex = tabindex;
	}


	public String getImage() {
		return image;
	}


	public void setImage(String image) {
		this.image = image;
	}


	public void setMenosUnoEsVacio(String menosUnoEsVacio) {
		this.menosUnoEsVacio = menosUnoEsVacio;
	}




	
		
}
