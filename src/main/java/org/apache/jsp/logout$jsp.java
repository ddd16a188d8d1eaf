/*
 * Ends the current session and also serves as the login page. When YGZH is posted, it looks up YG
 * by that name and YGMM; a match is stored as UserInfor in a new session and the browser goes to
 * the KHLX list with second_barid=2, otherwise an error text is set. In all other cases it writes
 * the login form, which posts back to this page.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.User;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class logout$jsp extends HttpJspBase {
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

//结束会话; 提交了用户名和密码时登录, 进入客户管理栏目(second_barid=2)的联系人
String YGZH = Convert.toGBK(request.getParameter("YGZH")).trim();
// Decoded like the name but not trimmed, so spaces count as part of the password.
String YGMM = Convert.toGBK(request.getParameter("YGMM"));
String msg = "";
// Done before the lookup, so any earlier login is dropped even when the new one fails.
session.invalidate();
// An empty or missing name skips the lookup and just shows the form.
if (!YGZH.equals("")) {
  conn = new DataConn();
  // Returns null unless both name and password match a YG row.
  UserInfor user = new User(conn).getInfor(YGZH, YGMM);
  conn.close();
  if (user != null) {
    // A new session is needed because the old one was invalidated above.
    request.getSession(true).setAttribute("UserInfor", user);
    // Return stops the form from being written after the redirect.
    response.sendRedirect(request.getContextPath() + "/crm/kh/KHLX_index.jsp?second_barid=2");
    return;
  }
  msg = "用户名或密码错误!";
}

      out.write("<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n</head>\r\n<body>\r\n<form name=\"form\" method=\"post\" action=\"logout.jsp\">\r\n<table align=\"center\">\r\n  <tr><td colspan=\"2\"><b>");
      out.print(Message.COMPANY_NAME);
      out.write("</b>&nbsp;");
      // msg is "" on a first visit and the error text after a failed login.
      out.print(msg);
      out.write("</td></tr>\r\n  <tr><td>用户名</td><td><input type=\"text\" name=\"YGZH\"></td></tr>\r\n  <tr><td>密码</td><td><input type=\"password\" name=\"YGMM\"></td></tr>\r\n  <tr><td colspan=\"2\" align=\"center\"><input type=\"submit\" value=\"登录\"></td></tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Closes conn when an exception skipped the close above; otherwise it is closed again.
      if (conn != null) conn.close();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
