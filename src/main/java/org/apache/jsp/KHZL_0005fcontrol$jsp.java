/*
 * Handles a customer-record form post for the ADD, UPDATE and DELETE actions and answers with a
 * small HTML page whose script either goes back in history or resubmits to the listing page. A
 * logged-in UserInfor in the session is required first. The current bar is then resolved from the
 * second_barid parameter or the session BarInfor, and that session entry is refreshed. Submitted
 * KH* fields are quoted or number-checked into one string array and handed to KHZL; on delete,
 * matching KHLX rows are removed too. Two DataConn handles are opened in turn, and the finally
 * block closes each one that was created.
 */
package org.apache.jsp;

import com.ijipin.crm.KHLX;
import com.ijipin.crm.KHZL;
import com.ijipin.database.DataConn;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertDate;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class KHZL_0005fcontrol$jsp extends HttpJspBase {
  /**
   * Static flag shared by every instance, so _jspx_init runs at most once per loaded class,
   * guarded by the double check at the top of _jspService.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException {
  }

  /**
   * Wraps a value as a SQL string literal by doubling each single quote, e.g. O'Neil becomes
   * 'O''Neil'.
   */
  private static String sqlText(String s) {
    return "'" + s.replaceAll("'", "''") + "'";
  }

  /**
   * Returns the text unchanged only if Long.parseLong accepts it, e.g. "42" or "-5". Text such as
   * "4a" throws NumberFormatException, which the outer catch in _jspService turns into a failed
   * operation.
   */
  private static String sqlNumber(String s) {
    Long.parseLong(s);
    return s;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    DataConn conn = null;
    DataConn dc = null;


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
      // Content type is set before the page context and writer are obtained, so the gb2312 charset
      // applies to everything written below.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session-backed context with an 8192-byte buffer and autoflush. The buffer is
      // what lets the Throwable handler clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

UserInfor user = null;
Module module = null;
Iterator iterator = null;
Bar b = null;
BarInfor bi = null;
Right right = null;
String path1 = "";
String path2 = "";
boolean isManager = false;
int yglx = 0;
String type = "";
user = (UserInfor)session.getAttribute("UserInfor");
String contextPath = request.getContextPath();
String serverName = request.getServerName();
String serverPort = Integer.toString(request.getServerPort());

// A missing user or an employee id of 0 sends the browser to logout.jsp. Returning here still runs
// the finally block, which releases the page context.
if(user == null || user.getYGID() == 0) {
    response.sendRedirect(contextPath + "/logout.jsp");
    return;
}

int parent_id = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
bi = (BarInfor)session.getAttribute("BarInfor");
// Falls back to the session bar only when no second_barid was sent. For example, a missing
// parameter and a session bar LMID of 7 give parent_id 7, while a request for 5 stays 5 even if
// the session holds 7.
if((bi==null) || (bi.getLMID()==0)||(bi.getLMID()!=parent_id)||(parent_id==0))
{
  if ((bi!=null)&&(bi.getLMID()!=0)&&(parent_id==0))  parent_id = bi.getLMID();
}
// With a bar id, the bar's details are reloaded on a fresh connection and stored back in the
// session, replacing whatever BarInfor was there.
if (parent_id != 0) {
        conn = new DataConn();
        b = new Bar(conn);
        bi = b.getInfor(parent_id);
        if (bi != null) {
                session.setAttribute("BarInfor",bi);
                String s = b.getParentBarName(parent_id);
	        String s1 = bi.getLMMC();
        }
        //获取该用户是否是该栏目的管理员
        right = new Right(conn);
        isManager = right.isBarManager(user.getYGID(),parent_id);
Module m = new Module(conn);
// The condition is passed as a raw SQL fragment, e.g. SXLM=7 order by SXSX for bar 7.
iterator = m.getList("SXLM=" + parent_id +" order by SXSX").iterator();
// The connection is closed as soon as the bar lookups finish; the finally block closes conn again
// if it is non-null.
conn.close();
}

      out.write("\r\n");
      out.write("\r\n");

String path = "../../";

      out.write("\r\n");

// Search, paging and action values are echoed HTML-escaped into hidden fields of formPage, so the
// success script below carries them to re_url.
String pageStr = Convert.toZeroStr(request.getParameter("page"));
String searchField = Convert.toGBK(request.getParameter("searchField"));
String searchKey = Convert.toGBK(request.getParameter("searchKey"));
String ACTION = Convert.toGBK(request.getParameter("ACTION"));
String sortField = Convert.toGBK(request.getParameter("sortField"));
String sortOrder = Convert.toGBK(request.getParameter("sortOrder"));


      out.write("\r\n");
      out.write("\r\n");
      out.write("<form name=\"formPage\" method=\"post\">\r\n");
      out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
      out.print(Convert.toHtml(searchField));
      out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
      out.print(Convert.toHtml(searchKey));
      out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
      out.print(Convert.toHtml(pageStr));
      out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
      out.print(Convert.toHtml(ACTION));
      out.write("\">\r\n");
      // goUrl and goUrlConfirm retarget formPage and submit it. CheckAll copies the checkall box
      // state to every other element of the form.
      out.write("\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
      // Hidden calendar frame parked at left -500px; its name and id embed the script path built
      // from path.
      out.write("\r\n</form>\r\n<iframe width=168 height=190 name=\"gToday:normal:");
      out.print( path);
      out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
      out.print( path);
      out.write("share/calendar/agenda.js\" src=\"");
      out.print( path);
      out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n");
      out.write("<script language=\"javascript\">\r\n\r\n/////////////弹出部门选者\r\nfunction Win_DepartmentSelect(obj_name) {\r\n    var url = \"");
      out.print( path);
      out.write("share/select/win_department_name_mult.jsp?obj_name=\" + obj_name;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=yes,width=280,height=380');\r\n}\r\n////////////人员选者\r\nfunction Win_UserSelect_Mult(obj_id, obj_name) {\r\n    var url = \"");
      out.print( path);
      out.write("share/select/win_user_mult.jsp?obj_name=\" + obj_name+ \"&obj_id=\" + obj_id;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=no,width=280,height=380');\r\n}\r\n</script>\r\n");
      out.write("\r\n\r\n");

type = Convert.toZeroStr(request.getParameter("type"));

// The type value is escaped with Convert.toJs because re_url is later written inside a quoted
// JavaScript string.
String re_url = "KHZL_index.jsp?type=" + Convert.toJs(type);
// Default alert text. It is kept when parsing or the KHZL call throws, because msg is only
// replaced after the action finishes.
String msg = "操作出现异常！";
boolean sign = false;
try {
  String B_id = "0";
/** 字段的声明*/

  String ID = Convert.toZeroStr(request.getParameter("KHID")).trim();
  String BH = Convert.toGBK(request.getParameter("KHBH")).trim();
  String FZ = Convert.toZeroStr(request.getParameter("KHFZ")).trim();
  String MC = Convert.toGBK(request.getParameter("KHMC")).trim();
  String SX = Convert.toGBK(request.getParameter("KHSX")).trim();
  String DH = Convert.toGBK(request.getParameter("KHDH")).trim();
  String CZ = Convert.toGBK(request.getParameter("KHCZ")).trim();
  String DZ = Convert.toGBK(request.getParameter("KHDZ")).trim();
  String YB = Convert.toGBK(request.getParameter("KHYB")).trim();
  String WZ = Convert.toGBK(request.getParameter("KHWZ")).trim();
  String YJ = Convert.toGBK(request.getParameter("KHYJ")).trim();
  String GX = Convert.toGBK(request.getParameter("KHGX")).trim();
  String BZ = Convert.toGBK(request.getParameter("KHBZ")).trim();
  String RY = Convert.toZeroStr(request.getParameter("KHRY")).trim();
  String RYXM = Convert.toGBK(request.getParameter("KHRYXM")).trim();
  String RQ = Convert.toGBK(request.getParameter("KHRQ")).trim();
  String DS = Convert.toGBK(request.getParameter("KHDS")).trim();
/** 代入默认值*/

if (ACTION.equals("ADD")) {
  //默认值带入表单
  RY = Integer.toString(user.getYGID()) ;
  RYXM = user.getYGXM();
  // For ADD the owner id, owner name and date are always taken from the logged-in user and today's
  // date, overriding whatever the form sent.
  ConvertDate cd = new ConvertDate();
  RQ = cd.dateToString(new Date());
}

/* 生成SQL语句用的参数*/
String[] f_values={sqlNumber(ID),sqlText(BH),sqlNumber(FZ),sqlText(MC),sqlText(SX),sqlText(DH),sqlText(CZ),sqlText(DZ),sqlText(YB),sqlText(WZ),sqlText(YJ),sqlText(GX),sqlText(BZ),sqlNumber(RY),sqlText(RYXM),sqlText(RQ),sqlText(DS)};

  // f_values holds 17 entries in the fixed KH field order: ID, BH, FZ, MC, SX, DH, CZ, DZ, YB, WZ,
  // YJ, GX, BZ, RY, RYXM, RQ, DS. KHZL receives this order as is.
  dc = new DataConn();
  KHZL d = new KHZL(dc);
  try {
    if (ACTION.equals("ADD")) {
      sign = d.add(f_values);
    } else if (ACTION.equals("UPDATE")) {
      sign = d.update(f_values);
    }
    else if (ACTION.equals("DELETE")) {
      // Each selected id is number-checked before any delete, so one non-numeric id aborts the
      // whole batch through the outer catch.
      String[] ids = request.getParameterValues("C_ID");
      if (ids != null) {
        for (int i=0;i<ids.length;i++) {
          sqlNumber(ids[i]);
        }
      }
      sign =d.delete(ids);
      if (sign) {/*删除类型表中的记录*/
        KHLX dl = new KHLX(dc);
        for(int i=0;i<ids.length;i++)
        {
            // Removes KHLX rows whose LXKH text contains the id wrapped in commas, e.g. id 12
            // matches ,3,12,40, but not ,112,.
            dl.deleteByCondition("LXKH LIKE '%," + ids[i] + ",%'");
        }
      }
    }
    // Reached for any ACTION value, including one that is not ADD, UPDATE or DELETE; in that case
    // sign stays false and KHZL's message is shown.
    msg = d.getMessage();
  }
  catch (Exception e) {
    // Failures inside the KHZL call leave sign false and msg at its default, so the alert branch
    // below runs.
    System.out.println("Error="+e);
  }
}
catch (Exception e2) {
  System.out.println("错误信息:"+e2.getMessage());
}
// On failure the alert shows msg and steps back one history entry. On success formPage is posted
// to re_url with its hidden search, page and action fields.
if (!sign) {
  out.println("<Script Language='javaScript'>");
  out.println("alert('"+msg+"');");
  out.println("history.go(-1);");
  out.println("</Script>");
}
else {
  out.println("<Script Language='javaScript'>");
  out.println("formPage.action='"+re_url+"'");
  out.println("formPage.submit();");
  out.println("</Script>");
}

      out.write("\r\n");
    } catch (Throwable t) {
      // Errors anywhere in the page discard buffered output before handlePageException writes its
      // response.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Both connections are closed if they were created, whichever path the request took.
      if (conn != null) conn.close();
      if (dc != null) dc.close();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
