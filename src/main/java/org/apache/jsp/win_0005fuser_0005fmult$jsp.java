/*
 * Renders a multiple-choice list of all YG users for a popup window. After the login check it
 * links a stylesheet under the user's PFLJ directory, echoes obj_id and obj_name into hidden
 * fields obj1 and obj2, and fills the select with every YGID and name by YGID order. Its sItem
 * script joins the chosen ids and names, writes them through openerField into the fields named by
 * obj1 and obj2, then closes the window.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.User;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class win_0005fuser_0005fmult$jsp extends HttpJspBase {

    /**
     * Set once _jspx_init has run; the second check inside the lock keeps two first requests from
     * both running it.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        DataConn conn = null;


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
            response.setContentType("text/html;charset=gb2312");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

    UserInfor user = (UserInfor)session.getAttribute("UserInfor");
    // No user or YGID 0 sends the browser to logout.jsp, which shows the login form.
    if ((user == null) || (user.getYGID() == 0)) {
        response.sendRedirect(request.getContextPath() + "/logout.jsp");
        return;
    }

out.write("\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"../");
      // Printed as is, in front of css.css: a PFLJ of skin1/ gives ../skin1/css.css.
      out.print(user.getPFLJ());
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n");

    // obj_id, obj_name: the opener's fields that receive the ids ("0,3,4,0") and the names
    String obj_id = request.getParameter("obj_id");
    // Read without decoding; a missing value is null, toHtml(null) returns null, and out.print
    // then writes the text "null" into the field.
    String obj_name = request.getParameter("obj_name");

// sItem starts ids at "0", appends ",id" per selected option and closes with ",0", so users 5 and
// 7 give "0,5,7,0"; names are joined by spaces. With nothing selected both become "".
out.write("\r\n<script language=\"javascript\" src=\"../js/util.js\"></script>\r\n<script language=\"javascript\">\r\n    function sItem() {\r\n        var selected = \"0\";\r\n        var name = \"\";\r\n        var f = document.form.YG_info;\r\n        for (var i = 0; i < f.options.length; i++) {\r\n            if (f.options[i].selected) {\r\n                selected += \",\" + f.options[i].value;\r\n                name += (name == \"\" ? \"\" : \" \") + f.options[i].text;\r\n            }\r\n        }\r\n        if (name == \"\") {\r\n            selected = \"\";\r\n        } else {\r\n            selected += \",0\";\r\n        }\r\n        openerField(document.form.obj1.value).value = selected;\r\n        openerField(document.form.obj2.value).value = name;\r\n        window.close();\r\n    }\r\n</script>\r\n\r\n              <table width=\"100%\">\r\n                <form name=\"form\" method=\"post\" action=\"win_user_mult.jsp\">\r\n                <input type=\"hidden\" name=\"obj1\" value=\"");
      out.print(Convert.toHtml(obj_id));
out.write("\">\r\n                <input type=\"hidden\" name=\"obj2\" value=\"");
      out.print(Convert.toHtml(obj_name));
out.write("\">\r\n                <tr>\r\n                  <td>\r\n                    <select name=\"YG_info\" size=20 style=\"width:250\" multiple class=\"drpdwn2\">\r\n");

    conn = new DataConn();
    // "1=1 ORDER BY YGID" fills getList's raw condition so all rows return sorted; they are
    // already in memory, so conn can close before the loop.
    Iterator iterator_yg = new User(conn).getList("1=1 ORDER BY YGID").iterator();
    conn.close();
    while (iterator_yg.hasNext()) {
        UserInfor yg = (UserInfor)iterator_yg.next();

out.write("                       <option value=\"");
      // Option value is the numeric YGID, which sItem collects; the text is the escaped name.
      out.print(yg.getYGID());
out.write("\">");
      out.print(Convert.toHtml(yg.getYGXM()));
out.write("</option>\r\n");
    }
// The first button runs sItem; the second closes the window without writing anything back.
out.write("                    </select>\r\n                  </td>\r\n                </tr>\r\n    <tr>\r\n      <td align=\"center\"><br>\r\n        <input type=\"button\" value=\"\" class=\"buttonOk\" onClick=\"JavaScript:sItem();\">\r\n        <input type=\"button\" value=\"\" class=\"buttonClose\" OnCLick=\"window.close();\">\r\n      </td>\r\n    </tr>\r\n              </form>\r\n              </table>\r\n");
     } catch( Throwable t) {
       // Drops buffered partial output before the error page is rendered.
       if(out != null && out.getBufferSize() != 0) out.clearBuffer();
       if(pageContext != null) pageContext.handlePageException(t);
     } finally {
       // Covers an exception between opening conn and the close above; otherwise conn is closed
       // again.
       if(conn != null) conn.close();
       if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
     }
  }
}
