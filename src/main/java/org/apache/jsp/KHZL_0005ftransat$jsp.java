/*
 * Renders a form page for sending a set of selected customer records to chosen users, posting to
 * KHZL_transat_control.jsp. The page first requires a logged-in UserInfor in the session and
 * redirects to logout otherwise. It then works out the bar id from the request or from the
 * session's BarInfor. With that id it loads the bar names, the user's manager right and the bar's
 * module list through one DataConn, which it closes at once. A second DataConn fetches module 95
 * and blocks non-managers if that module is management-only. It then writes a title row, a tab row
 * built from the module list, save/back buttons, a user picker, and a hidden field listing the
 * submitted C_ID values after a leading 0.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.property.Module;
import com.ijipin.property.ModuleInfor;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class KHZL_0005ftransat$jsp extends org.apache.jasper.runtime.HttpJspBase{

      /**
       * Static, so it is shared by every instance of this class; it flips to true once, the first
       * time _jspx_init has run.
       */
      private static boolean _jspx_inited = false;
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Each request runs the page from top to bottom; every early return still passes through the
     * finally block, which closes whichever connections were opened and releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        DataConn db = null;
        DataConn checkDB = null;
    

        try {
            // The outer test skips the lock once initialised, and the inner test under the lock
            // keeps two simultaneous first requests from both running _jspx_init.
            if( !_jspx_inited ) {
                synchronized( this ) {
                    if( !_jspx_inited ) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // The page context is asked for a session, with an 8192-byte buffer and autoflush on;
            // out and session below both come from it.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Kept so the catch block can clear buffered output from the same writer.
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n");

	 String pageNo = Convert.toZeroStr(request.getParameter("page"));
	 String searchField = Convert.toGBK(request.getParameter("searchField"));
	 String searchKey = Convert.toGBK(request.getParameter("searchKey"));
	 String action = Convert.toGBK(request.getParameter("ACTION"));
	 String sortField = Convert.toGBK(request.getParameter("sortField"));
	 String sortOrder = Convert.toGBK(request.getParameter("sortOrder"));

            out.write("\r\n");
            out.write("\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	//定义变量
	Iterator moduleIterator = null;
	int MKID = 0;

	// A missing UserInfor or a YGID of 0 counts as not logged in; the return happens before any
	// DataConn is opened.
	UserInfor userInfor = (UserInfor)session.getAttribute("UserInfor");
	String ctxPath=request.getContextPath();       //项目名称
	String serverName = request.getServerName();   //本地地址
	String serverPort = Integer.toString(request.getServerPort());//本地端口
	if (userInfor == null || userInfor.getYGID() == 0) {
		//权限处理
		response.sendRedirect(ctxPath+"/logout.jsp");
		return;
	}
        //获取栏目id
        int barID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
        //获取栏目信息
	BarInfor barInfor = (BarInfor)session.getAttribute("BarInfor");
	// The session's bar id is taken only when the request gave none and the session holds a
	// nonzero LMID. For example, no second_barid with a session LMID of 12 gives barID 12. A
	// request id of 7 against a session LMID of 12 keeps 7, and the session entry is replaced
	// below if bar 7 is found.
	if ((barInfor == null || barInfor.getLMID() == 0 || barInfor.getLMID() != barID) || (barID == 0)) {
		if(barInfor!=null&&barInfor.getLMID()!=0&&(barID==0)){
		barID=barInfor.getLMID();
		}
	}
	Bar bar = null;
	boolean bManager = false;
	String parentBarName = "";
	String barName = "";
	// With no bar id, bManager stays false, moduleIterator stays null and both bar names stay empty. The
	// tab row then shows only its end cells, and a management-only page refuses everyone.
	if (barID != 0) {
		db = new DataConn();
		bar = new Bar(db);
		barInfor = bar.getInfor(barID);
		if (barInfor != null) {
			session.setAttribute("BarInfor", barInfor);
			parentBarName = bar.getParentBarName(barID);
			barName = barInfor.getLMMC();
		}
		Right right = new Right(db);
		// bManager decides both the management-only check further down and which tabs are drawn.
		bManager = right.isBarManager(userInfor.getYGID(), barID);

		Module mdl = new Module(db);
		// The filter is built from the integer barID, so only digits reach it; SXSX sets the tab
		// order.
		moduleIterator = mdl.getList("SXLM=" + barID + " order by SXSX").iterator();
		db.close();
	}

            out.write("\r\n");
            out.write("\n");

	String type = Convert.toZeroStr(request.getParameter("type"));
	String PrevPath = "../../";
	// The stylesheet path comes from the user's PFLJ, one directory up from this page.
	String TmpStyleSheet = "../" + userInfor.getPFLJ();
	String CurPageName = "KHZL_transat_control.jsp";
	String pageMessageString = "操作出现异常";

	String[] C_ID = request.getParameterValues("C_ID");
	// Fixed module id of this page, used for the access check below and to highlight the matching
	// tab.
	MKID=95;

        // Modules flagged for management only are closed to non-managers
        checkDB = new DataConn();
        Module module = new Module(checkDB);
        ModuleInfor moduleInfor = module.getInfor(MKID);
        // The refusal is written as a script that alerts and then sends the browser to logout.jsp
        // through PrevPath; the return ends the page before any HTML head is written.
        if(moduleInfor.getSXGLBJ()==1){
         if(!bManager){
           out.println("<Script language='JavaScript'>");
     out.println("alert('您不是管理人员，不能访问本页面');");
     out.println("document.location.href='"+PrevPath+"logout.jsp'");
     out.println("</Script>");
     return;
         }
        }

            out.write("\n<head>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\">\n<title>");
            out.print(Message.COMPANY_NAME);
            out.write("</title>\n<link href=\"");
            out.print(TmpStyleSheet);
            out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n");
            out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>");
            out.print(parentBarName);
            out.write("</b>--><b>");
            out.print(barName);
            out.write("</b></td>\r\n  </tr>\r\n</table>");

	ModuleInfor mdlInfor = null;
	int iTab = -1;

            out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          ");


					// The null test covers the case where no bar id was found and no module list
					// was loaded.
					while (moduleIterator != null && moduleIterator.hasNext()) {
						mdlInfor = (ModuleInfor)moduleIterator.next();
						// iTab counts only the tabs actually shown and starts at -1, so the first
						// visible tab gets tab_left and every later one gets tab_middle.
						if (mdlInfor.getSXGLBJ() != 1 || bManager) {
							iTab ++;

            out.write("\r\n          ");

							if (iTab == 0) {

            out.write("\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n          ");

							} else {

            out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          ");

							}

            out.write("\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             ");

                                                        // Only the tab whose SXID equals MKID gets the
                                                        // highlighted span; the same test closes the span
                                                        // below.
                                                        if (mdlInfor.getSXID() == MKID) {

            out.write("\r\n             <span style=\"background-color: #B0CDFC;\">\r\n             ");
                                                        }
                                                        
            out.write("\r\n             <a href=\"");
            // Module links are relative, prefixed with PrevPath to climb two directories.
            out.print(PrevPath + mdlInfor.getSXLJ());
            out.write("\">");
            out.print(mdlInfor.getSXMC());
            out.write("</a>\r\n             ");
                                                       if (mdlInfor.getSXID() == MKID) {
                                                        
            out.write("\r\n             </span>\r\n             ");
                                                       }
                                                        
            out.write("\r\n          </td>\r\n          ");

						}
					}

            // The closing tab_right cell is written whether or not any tab was shown.
            out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
            out.write("\n<form name=\"form\" method=\"post\" action=\"KHZL_transat_control.jsp\" style=\"MARGIN:0pt\" onsubmit=\"javaScript:return check_validate(this);\">\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr class=\"toptr2\">\n    <td align=\"left\">\n      <table width=\"100%\" border=0 align=\"left\" cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\n        <tr>\n");
// The save button appears only when C_ID values were posted.
if(C_ID!=null){
            out.write("\n          <td width=\"5\" align=\"left\" nowrap>\n              <input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\">\n          </td>\n");
        }
            out.write("\n            <td width=\"5\" align=\"left\" nowrap>\n              <input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javascript:window.location='KHZL_index.jsp';\">\n            </td>\n          <td width=\"*\">&nbsp;</td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n");
// keyList starts with 0, so it is never empty and each id follows a comma. For example, C_ID
// values 3 and 8 give "0,3,8".
StringBuffer keyList = new StringBuffer();
keyList.append(0);
if(C_ID!=null){
         for(int i1=0;i1<C_ID.length;i1++){
            keyList.append(",");
            keyList.append(C_ID[i1]);
         }
      }else{
              // Stops with an error text when no C_ID was posted; the header, tabs and first
              // button row have already been sent.
              out.print("错误:没有客户资料!");
              return;
         }

            out.write("\n<table width=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"center\">\n   <tr><td height=\"30\" colspan=\"2\"></td></tr>\n   <tr><td align=\"left\" width=\"100%\">发送到以下用户:</td></tr>\n   <tr>\n      <td align=\"left\">\n         <textArea name=\"YGMC\" class=\"drpdwn2\" style=\"WIDTH:250pt;HEIGHT:50pt\" readOnly></textArea>\n         &nbsp;\n         <input type=\"button\" value=\"选择\" name=\"bt1\" class=\"sbttn\" OnClick=\"javascript:PersonSelect();\"></td>\n      </td>\n   </tr>\n   <tr><td height=\"30\" colspan=\"2\"></td></tr>\n</table>\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr class=\"toptr2\">\n    <td align=\"left\">\n      <table width=\"100%\" border=0 align=\"left\" cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\n        <tr>\n");
// Second button row, with the same rules as the first.
if(C_ID!=null){
            out.write("\n          <td width=\"5\" align=\"left\" nowrap>\n              <input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\">\n          </td>\n");
        }
            out.write("\n            <td width=\"5\" align=\"left\" nowrap>\n              <input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javaScript:window.location='KHZL_index.jsp';\">\n            </td>\n          <td width=\"*\">&nbsp;</td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n<input type=\"hidden\" name=\"YGID\" value=\"\"%>");
            // Sends the id list to the control page under the name C_id.
            out.write("\n<input type=\"hidden\" name=\"C_id\" value=\"");
            // Request values are escaped before going into the attribute
            out.print(keyList.toString().replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
            out.write("\">");
            // check_validate blocks submission while YGMC is blank, using isSpace from util.js,
            // and otherwise calls DisableAll before allowing it. PersonSelect opens
            // win_user_mult.jsp in a fixed-size window, passing the paths of the YGMC and YGID
            // fields as obj_name and obj_id.
            out.write("\n</form>\n<Script Language=\"javaScript\" src=\"../../share/js/util.js\"></Script>\n<Script Language=\"javaScript\">\n    function  check_validate(theForm) {\n        if (isSpace(theForm.YGMC.value)) {\n            alert(\"请先选择用户\");\n            theForm.YGMC.focus();\n            return false;\n        }\n        DisableAll(theForm);\n        return true;\n    }\n    ///////////\\u4EBA\\u5458\\u9009\\u62E9\n    function PersonSelect() {\n       var vObj_name = \"document.form.YGMC\";\n       var vObj_id = \"document.form.YGID\";\n       var vOpenStr = \"../../share/select/win_user_mult.jsp?obj_id=\"+vObj_id+\"&obj_name=\"+vObj_name;\n       window.open(vOpenStr,'','left=120,top=120,scrollbars=no,resizable=no,status=no,width=300,height=380');\n    }\n</Script>\n</body>\n</html>");
        } catch (Throwable t) {
                // Any partly buffered page is discarded before handlePageException deals with the
                // Throwable.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including the redirect, refusal and missing-customer returns, so
            // each connection that was created is closed here.
            if (db != null) db.close();
            if (checkDB != null) checkDB.close();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
