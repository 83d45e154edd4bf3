<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/zaldafen.tld" prefix="z" %>
<h2>sets</h2>
<z:openFlashChart numberOfDataSets="3">
select 'Jan', 10, 0, '1' union all select 'Jan', 20, 0, '3' union all select 'Feb', 5, 0, '1'
union all select 'Feb', 7, 0, '2' union all select 'Mar', 99, 0, 'Z'
</z:openFlashChart>
<h2>ymax</h2>
<z:openFlashChart>select 'a', 12.5 union all select 'b', 1234</z:openFlashChart>
<h2>named</h2>
<z:openFlashChart dbObjectName="com.zaldafen.db.ConnectDB">select 'n', 4</z:openFlashChart>
<h2>pie</h2>
<z:openFlashChart pie="true">select 'x', 3 union all select 'y', 5</z:openFlashChart>
<h2>error</h2>
<z:openFlashChart>select * from no_such_table</z:openFlashChart>
<h2>list</h2>
<z:dynamicList campo="c1" valor="Granada" no_valor="-1"></z:dynamicList>
<z:dynamicList campo="c2" valor="Rivas" no_valor="0" menosUnoEsVacio="0"></z:dynamicList>
<z:dynamicList campo="c3" valor="Masaya" no_valor="4" tabindex="3"></z:dynamicList>
