/*
 * Renders a popup page where a logged-in user picks one or more customers, optionally filtered by
 * customer group, and writes the chosen ids and names back into fields of the opener window. The
 * service method first checks the session user. It then resolves a bar id from the request or
 * session and, on one connection, loads that bar's details, the manager flag and its module list.
 * A second connection loads groups and visible customers. Each list is emitted twice: as
 * JavaScript arrays that ChangeKHFZ filters client-side, and as the initial option elements.
 */
package org.apache.jsp;

import com.ijipin.crm.KHFZ;
import com.ijipin.crm.KHFZInfo;
import com.ijipin.crm.KHZL;
import com.ijipin.crm.KHZLInfo;
import com.ijipin.database.DataConn;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class KH_0005fselect$jsp extends HttpJspBase {


    public KH_0005fselect$jsp( ) {
    }

    /**
     * One-time init flag, tested twice around the synchronized block in _jspService so concurrent
     * first requests run _jspx_init once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes text for output inside HTML attribute values
    private static String escapeHtml(String s) {
        // A null input stays null, and JspWriter.print writes a null String as the text "null".
        if (s == null) {
            return null;
        }
        // Each special character becomes its entity, for example a<b"c becomes a&lt;b&quot;c;
        // every other character is copied unchanged.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Handles one request. The page context must be obtained before session and out can be used.
     * Both database connections are opened only inside the try, so the finally block closes
     * whichever ones exist.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        DataConn conn = null;
        DataConn KHGL_conn = null;


        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset is set before getPageContext so the writer it creates encodes the
            // Chinese text as gb2312.
            response.setContentType("text/html;charset=gb2312");
            // No error page URL, session required, an 8192-char buffer and autoflush, so
            // clearBuffer in the catch can discard output that has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

    UserInfor user;
    BarInfor barInfor = null;
    String newBarsign = "";
    String selectBarsign = "";
    boolean isManager = false;
    String parentBarName = "";
    String barName = "";

    user = (UserInfor)session.getAttribute("UserInfor");
    String ctx = request.getContextPath();
    String serverName = request.getServerName();
    String serverPort = Integer.toString(request.getServerPort());

    // No session user, or a user with YGID 0, is redirected to logout, and nothing else renders;
    // the finally block still releases the page context.
    if ((user == null) || (user.getYGID() == 0)) {
        response.sendRedirect(ctx + "/logout.jsp");
        return;
    }


      // A non-numeric second_barid makes parseInt throw; the outer Throwable handler then passes
      // it to handlePageException.
      int second_barid =  Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));

      BarInfor barInfor_s = (BarInfor)session.getAttribute("BarInfor");
      // fall back to the bar kept in the session when no bar id was passed
      if(((barInfor_s == null) || (barInfor_s != null && 0 == barInfor_s.getLMID())
           || (barInfor_s.getLMID() != second_barid) || (second_barid == 0))
           && (barInfor_s != null) && (0 != barInfor_s.getLMID()) && (second_barid == 0)){
           // The whole condition holds only when the request id is 0 and the session bar exists
           // with a nonzero LMID. Example: no parameter and session LMID 7 gives 7, while a
           // request value of 5 stays 5.
           second_barid = barInfor_s.getLMID();
      }


      // With id 0 no bar lookup runs, so barInfor stays null and isManager stays false.
      if (second_barid != 0) {

        conn = new DataConn();
        Bar barDAO = new Bar(conn);
        barInfor = barDAO.getInfor(second_barid);
        if (barInfor != null) {
          // The session bar is replaced only when the lookup found a row, so an unknown id keeps
          // the previous bar.
          session.setAttribute("BarInfor", barInfor);
          parentBarName = barDAO.getParentBarName(second_barid);
          barName = barInfor.getLMMC();
        }

        Right right = new Right(conn);
        isManager = right.isBarManager(user.getYGID(), second_barid);


        // Builds a condition fragment from the numeric id, for example SXLM=7 order by SXSX.
        StringBuffer sbModuleSQL = new StringBuffer("SXLM=");
	    sbModuleSQL.append(second_barid);
	    sbModuleSQL.append(" order by SXSX");

        Module module = new Module(conn);
        module.getList(sbModuleSQL.toString()).iterator();

        conn.close();
      }

out.write("\r\n");
out.write("\r\n");

  // The stylesheet path is "../" plus the user's PFLJ plus css.css, for example PFLJ blue/ gives
  // ../blue/css.css.
  String PFLJ = user.getPFLJ();
  StringBuffer sBasePath = new StringBuffer();
  sBasePath.append("../").append(PFLJ);
out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"");
      out.print(sBasePath);
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n");

    // These name the opener's id and name fields; they go into hidden inputs obj1 and obj2, which
    // sItem reads.
    String obj_id = request.getParameter("obj_id");
    String obj_name = request.getParameter("obj_name");
    String selectType = Convert.toSpaceStr(request.getParameter("selectType"));
    // Lower-cased so MULTIPLE or Multiple also turns on multi-select below.
    selectType = selectType.toLowerCase();
  // Any Exception while loading or rendering the form is only printed, and the page then goes on
  // to the resize script, so the form may be cut off.
  try{
    KHGL_conn = new DataConn();
    KHFZ khfzDAO = new KHFZ(KHGL_conn);
    KHFZInfo khfzInfo = null;
    Iterator iterator_khfz = null;
    int khfz = 0;
    String khfzmc = "";
    StringBuffer sbSQL = new StringBuffer();
    // The always-true condition selects every group.
    sbSQL.append("1=1");
    iterator_khfz = khfzDAO.getList(sbSQL.toString()).iterator();


    // customers that are public or belong to the current user
    int ygid = user.getYGID();
    KHZL khzlDAO = new KHZL(KHGL_conn);
    KHZLInfo khzlInfo = null;
    Iterator iterator_khzl = null;
    int khid = 0;
    String khmc = "";
    int khfzid = 0;
    StringBuffer sbSQL_khzl = new StringBuffer();
    // Customers that are public (KHSX = 1) or owned by this user. For ygid 12 the fragment is KHSX
    // = 1 OR KHRY = 12 ORDER BY KHMC.
    sbSQL_khzl.append("KHSX = 1 OR KHRY = ").append(ygid);
    sbSQL_khzl.append(" ORDER BY KHMC");
    iterator_khzl = khzlDAO.getList(sbSQL_khzl.toString()).iterator();


// Each group becomes a JavaScript pair of group id and name.
out.write("\r\n<script language=\"JavaScript\">\r\n    var KHFZ_onecount;\r\n    //\u5206\u7ec4\u6570\u7ec4\r\n    KHFZ_Array = new Array();\r\n    KHFZ_onecount = 0;\r\n    ");

    while (iterator_khfz != null && iterator_khfz.hasNext()) {
        khfzInfo = (KHFZInfo)iterator_khfz.next();
        khfz = khfzInfo.getFZID();
        khfzmc = khfzInfo.getFZMC();


out.write("\r\n            KHFZ_Array[KHFZ_onecount] = new Array(\"");
      out.print(khfz);
out.write("\",\"");
      // Convert.toJs is applied to the name placed inside the double-quoted script string.
      out.print(Convert.toJs(khfzmc));
out.write("\");\r\n            KHFZ_onecount++;\r\n            ");
 } 
out.write("\r\n</script>\r\n<script language=\"javascript\">\r\n    var KHZL_Array = new Array();\r\n    var KHZL_onecount = 0;\r\n    ");

    while (iterator_khzl != null && iterator_khzl.hasNext()) {
        khzlInfo = (KHZLInfo)iterator_khzl.next();
        khid = khzlInfo.getKHID();
        khmc = khzlInfo.getKHMC();
        khfzid = khzlInfo.getKHFZ();
        String khrymc = khzlInfo.getKHRYXM();


// Each customer becomes a triple: group id, customer id and the label name[owner]. ChangeKHFZ
// shows the rows whose group matches the chosen group, or all rows when group 0 is chosen.
out.write("\r\n            KHZL_Array[KHZL_onecount] = new Array(\"");
      out.print(khfzid);
out.write("\",\"");
      out.print(khid);
out.write("\",\"");
      out.print(Convert.toJs(khmc+"["+khrymc+"]"));
out.write("\");\r\n            KHZL_onecount++;\r\n            ");
 } 
// When any option is chosen, sItem joins the selected ids between leading and trailing zeros, for
// example 4 and 9 give 0,4,9,0. It also joins their labels with spaces, writes both into the
// opener fields and closes. With nothing chosen it clears both fields.
out.write("\r\n</script>\r\n<script language=\"javascript\" src=\"../../share/js/util.js\"></script>\r\n<script language=\"javascript\">\r\n    //\u5ba2\u6237\u5206\u7ec4\r\n    function ChangeKHFZ(locationid) {\r\n        document.form.KHZL_info.length = 0;\r\n        var locationid = locationid;\r\n        var ii;\r\n\r\n        for (ii = 0; ii < KHZL_Array.length; ii ++) {\r\n            if  ((KHZL_Array[ii][0] == locationid) || (locationid==0))  {\r\n                document.form.KHZL_info.options[document.form.KHZL_info.length] = new Option(KHZL_Array[ii][2], KHZL_Array[ii][1]);\r\n            }\r\n        }\r\n    }\r\n\r\n    function sItem(str) {\r\n        var selected = \"0\";\r\n        var name = \"\";\r\n        var f = document.form.KHZL_info;\r\n        var j = 0;\r\n        for(var i =0;i<f.options.length;i++) {\r\n            if  (f.options[i].selected) {\r\n                selected += \",\" + f.options[i].value;\r\n                if (i==0) {\r\n                    name = f.options[i].text;\r\n                }\r\n                else {\r\n                    name += \" \" + f.options[i].text;\r\n                }\r\n                j = 1;\r\n            }\r\n        }\r\n\r\n        var obj1 = form.obj1.value;\r\n        var obj2 = form.obj2.value;\r\n//        if(str != \"multiple\" && selected.lastIndexOf(\",\") > 0){\r\n//            selected = selected.substring(selected.lastIndexOf(\",\") + 1);\r\n//        }else if(str == \"multiple\"){\r\n           selected += \",0\";\r\n//        }\r\n//        alert(selected);\r\n        if (j ==1) {\r\n            openerField(obj2).value = name;\r\n            openerField(obj1).value = selected;\r\n            window.close();\r\n        } else {\r\n            openerField(obj2).value = '';\r\n            openerField(obj1).value = '';\r\n            window.close();\r\n        }\r\n\r\n    }\r\n</script>\r\n\r\n              <table width=\"100%\">\r\n                <form name=\"form\" method=\"post\" action=\"KH_select.jsp\">\r\n                <input type=\"hidden\" name=\"obj1\" value=\"");
      out.print(escapeHtml(obj_id));
out.write("\">\r\n                <input type=\"hidden\" name=\"obj2\" value=\"");
      out.print(escapeHtml(obj_name));
out.write("\">\r\n                <tr>\r\n                  <td>\r\n                    <select  name=\"KHFZ_info\" onChange=\"javaScript:ChangeKHFZ(document.form.KHFZ_info.options[document.form.KHFZ_info.selectedIndex].value);\" size=\"1\" class=\"drpdwn\" style=\"width:250\">\r\n                      <option value=\"0\" selected>==\u8bf7\u9009\u62e9\u5206\u7ec4==</option>\r\n                      ");
 // The group options come from a separate unconditioned query, and their names are HTML-escaped
 // rather than script-escaped.
 iterator_khfz = khfzDAO.getList().iterator();
                        while (iterator_khfz != null && iterator_khfz.hasNext()) {
                          khfzInfo = (KHFZInfo)iterator_khfz.next();
                          khfz = khfzInfo.getFZID();
                          khfzmc = khfzInfo.getFZMC();
                      
out.write("\r\n                      <option value=\"");
      out.print(khfz);
out.write("\">");
      out.print(escapeHtml(khfzmc));
out.write("</option>\r\n                      ");
 } 
out.write("\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td>\r\n                    <select name=\"KHZL_info\" size=20 rows=20 style=\"width:250\"  ");
      // The list allows several selections only when selectType is exactly multiple after
      // lower-casing.
      out.print("multiple".equals(selectType) ? "multiple" : "");
out.write(" class=\"drpdwn2\">\r\n                    ");
 // The customer query is run again with the same fragment because the first iterator was used up
 // by the script loop.
 iterator_khzl = khzlDAO.getList(sbSQL_khzl.toString()).iterator();
                        while (iterator_khzl != null && iterator_khzl.hasNext()) {
                           khzlInfo = (KHZLInfo)iterator_khzl.next();
                           khid = khzlInfo.getKHID();
                           khmc = khzlInfo.getKHMC();
                           String khrymc = khzlInfo.getKHRYXM();
                        
out.write("\r\n                       <option value=\"");
      out.print(khid);
out.write("\">");
      out.print(escapeHtml(khmc+"["+khrymc+"]"));
out.write("</option>\r\n                    ");
 } 
out.write("\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n    <tr>\r\n      <td align=\"center\" width=\"315\"><br>\r\n        <input type=\"button\" name=\"\" value=\"\" class=\"buttonOk\"  onClick=\"JavaScript:sItem('");
      // Backslashes are doubled before quotes are escaped; in the other order the backslash added
      // for each quote would itself be doubled. Example: a'b becomes a\'b and then a\&#39;b, which
      // the browser decodes back to a\'b.
      out.print(escapeHtml(selectType.replace("\\", "\\\\").replace("'", "\\'")));
out.write("');\">\r\n        <input type=\"button\" value=\"\" class=\"buttonClose\" OnCLick=\"window.close();\">\r\n      </td>\r\n    </tr>\r\n              </form>\r\n              </table> <!--<table width=\"100%\">-->\r\n");
  } catch (Exception e) {
    System.out.println("Error=" + e);
  }

// This resize script is written even after the inner catch has swallowed an error.
out.write("\r\n<script language=\"javascript\">\r\n    window.resizeTo(280,420);\r\n</script>\r\n\r\n");
     } catch( Throwable t) {
       // Buffered page output is discarded before the exception is handed to the page context for
       // error handling.
       if(out != null && out.getBufferSize() != 0) out.clearBuffer();
       if(pageContext != null) pageContext.handlePageException(t);
     } finally {
       // Runs on every path, including the early redirect, closing any opened connection and
       // returning the page context to the factory.
       if(conn != null) conn.close();
       if(KHGL_conn != null) KHGL_conn.close();
       if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
     }
  }
}
