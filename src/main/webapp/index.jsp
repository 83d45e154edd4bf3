<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.zaldafen.db.ConnectDB, com.zaldafen.utils.Pager" %>
<%@ taglib uri="/WEB-INF/zaldafen.tld" prefix="z" %>
<%
	int curPage = request.getParameter("page") == null ? 1 : Integer.parseInt(request.getParameter("page"));
	int rowsPerPage = request.getParameter("rowsPerPage") == null ? 10 : Integer.parseInt(request.getParameter("rowsPerPage"));
%>
<html>
<head><title>Ciudades</title></head>
<body>
<h1><z:cifraHTML>Ciudades & municipios de Nicaragua <León></z:cifraHTML></h1>
<p><a href="TestDB?DS=SolJavaDS">TestDB</a></p>

<form name="form" action="index.jsp">
<z:dynamicList campo="ciudad" valor="Managua" no_valor="1">document.form.ciudad.focus();</z:dynamicList>
</form>

<z:openFlashChart width="400" height="250" title="Ciudades por inicial" bar_colour="#3300ff" bar_text="Ciudades">
select left(city_name, 1), count(*) from city group by left(city_name, 1) order by 1
</z:openFlashChart>

<%
	ConnectDB db = new ConnectDB("index.jsp");
	try {
		Pager pager = new Pager();
		pager.setTotRows(db.selectCount("city"));
		pager.setCurPage(curPage);
		pager.setRowsPerPage(rowsPerPage);
		pager.setPagesURL("index.jsp?lista=ciudades");
		db.selectPaginatedX("select city_name from city order by city_name", curPage, rowsPerPage);
		while (db.getNext()) {
%>
<%= db.getStringHTML("city_name") %><br />
<%
		}
		out.print(pager.getPagesURL());
	} finally {
		db.cleanup();
	}
%>
</body>
</html>
