/*
 * Copies selected customer records, with their contact records, to each of a set of staff members.
 * It first checks the session user and resolves the current column ID from the request or session.
 * It then refreshes the session's column info and writes a hidden paging form plus client scripts.
 * Each customer in the comma-separated C_id list is inserted once per user in the YGID list with
 * that user as owner, and the source customer's linked contacts are copied onto each new row. A
 * script then reports success and failure counts and returns to the index page.
 */
package org.apache.jsp;

import com.ijipin.crm.KHLX;
import com.ijipin.crm.KHLXInfo;
import com.ijipin.crm.KHZL;
import com.ijipin.crm.KHZLInfo;
import com.ijipin.database.DataConn;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.User;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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

public class KHZL_0005ftransat_0005fcontrol$jsp extends HttpJspBase {

  /**
   * Set once by the double-checked block in _jspService so that _jspx_init runs a single time per
   * servlet instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // 转义输出到 HTML 属性中的文本
  private static String htmlEscape(String s) {
    // A null input returns null rather than an empty string.
    if (s == null) return null;
    // The ampersand is replaced first so the entities added by later replacements are not escaped
    // again, e.g. "<" becomes "&lt;" and not "&amp;lt;".
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // 生成 SQL 字符串字面量，单引号加倍
  private static String sqlQuote(String s) {
    // Example: O'Neil becomes 'O''Neil'; a null argument becomes the quoted text 'null', not SQL
    // NULL.
    return "'" + String.valueOf(s).replace("'", "''") + "'";
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    DataConn dtcon = null;
    DataConn dc = null;


    try {
      // The unsynchronized check skips locking once initialised; the second check inside the lock
      // stops two threads both running init.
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
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

	// 声明公共权限控制
	boolean bar_isManager=false;			//  是否是栏目管理员
	
  out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
			  
// 获取用户信息
	UserInfor userinfo=(UserInfor)session.getAttribute("UserInfor");

    // Without a logged-in user, or with employee ID 0, the page redirects and returns before any
    // database work.
    if( userinfo == null || userinfo.getYGID()==0 ) {
		response.sendRedirect(request.getContextPath() + "/logout.jsp");
		return;
	}

/*  本栏目ID  */
	int barID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));

	//获取当前栏目信息和栏目管理员信息
	BarInfor barinfo = (BarInfor)session.getAttribute("BarInfor");
	if ( (barinfo==null || barinfo.getLMID()==0 || barinfo.getLMID()!=barID) ||
		 (barID==0)
	   ) {
		// Falls back to the session's column only when the request gave none, e.g. second_barid
		// missing and session LMID 12 gives barID 12. A nonzero request ID is kept even if it
		// differs from the session.
		if (  barinfo!=null && 
			  barinfo.getLMID()!=0 &&
			  barID==0
			) {
			barID = barinfo.getLMID();
		}
	}

	if ( barID!=0 ) {
		dtcon=new DataConn();
		// 获取栏目层次，并把它放入会话中存储
		Bar bar = new Bar(dtcon);					// 实例化栏目
		// The session copy is replaced only when the lookup returns a column, so a failed lookup
		// leaves the old BarInfor in place.
		barinfo = bar.getInfor(barID);	// 获取当前栏目
		if ( barinfo != null ) {
			session.setAttribute("BarInfor",barinfo);		// 放入到栏目信息中去
		}

		Right right = new Right(dtcon);							// 实例化权限
		bar_isManager = right.isBarManager(userinfo.getYGID(),barID);	// 判断是否是栏目管理员

		// 获取当前栏目下的模块
		Module module = new Module(dtcon);
		Iterator modules=module.getList("SXLM="+barID+" order by SXSX").iterator();

		dtcon.close();				// 关闭数据库连接
	}

  out.write("\r\n\r\n");

	// 注意本页一定要确保在以下话路径设置正确
	String strAbsolutePath="../../";

  out.write("\r\n");

	String pageNo = Convert.toZeroStr(request.getParameter("page"));
	String searchField = Convert.toGBK(request.getParameter("searchField"));
	String searchKey = Convert.toGBK(request.getParameter("searchKey"));
	String action = Convert.toGBK(request.getParameter("ACTION"));

  // Echoes the search, paging and action parameters into hidden fields so goUrl and goUrlConfirm
  // can resubmit them to another page.
  out.write("\r\n\r\n<form name=\"formPage\" method=\"post\">\r\n<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
  out.print(htmlEscape(searchField));
  out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
  out.print(htmlEscape(searchKey));
  out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
  out.print(htmlEscape(pageNo));
  out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
  out.print(htmlEscape(action));
  out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");

  out.write("\r\n</form>\r\n<iframe width=168 height=190 name=\"gToday:normal:");
  out.print(strAbsolutePath);
  out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
  out.print(strAbsolutePath);
  out.write("share/calendar/agenda.js\" src=\"");
  out.print(strAbsolutePath);
  out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n<script language=\"javascript\">\r\n\r\n/////////////弹出部门选者\r\nfunction Win_DepartmentSelect(obj_name) {\r\n    var url = \"");
  out.print(strAbsolutePath);
  out.write("share/select/win_department_name_mult.jsp?obj_name=\" + obj_name;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=yes,width=280,height=380');\r\n}\r\n////////////人员选者\r\nfunction Win_UserSelect_Mult(obj_id, obj_name) {\r\n    var url = \"");
  out.print(strAbsolutePath);
  out.write("share/select/win_user_mult.jsp?obj_name=\" + obj_name+ \"&obj_id=\" + obj_id;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=no,width=280,height=380');\r\n}\r\n</script>\r\n\r\n");
  out.write("\r\n");

    //客户转移处理页

	String type=Convert.toZeroStr(request.getParameter("type"));
       
	// type is passed through Convert.toJs because the URL is later written inside a JavaScript
	// string literal.
	String index=new StringBuffer("KHZL_index.jsp?type=").append(Convert.toJs(type)).toString();

	// Both counters count customer-user pairs, not customers.
	int succeedCount=0; int failureCount=0;
    dc=new DataConn();
	try{
		  String C_id=request.getParameter("C_id");
		  String YGID=request.getParameter("YGID");
		  // 编号列表只保留数字和逗号
		  if (C_id != null) C_id = C_id.replaceAll("[^0-9,]", "");
		  if (YGID != null) YGID = YGID.replaceAll("[^0-9,]", "");

		  KHZL P=new KHZL(dc);
		  KHZLInfo Pinfo=null;

		  User U=new User(dc);
		  UserInfor Uinfo=null;
		  // The target users are loaded once and reused for every customer.
		  ArrayList<UserInfor> U_pl = (ArrayList<UserInfor>)U.getList("YGID IN( " + YGID + ")");

		  KHLX L=new KHLX(dc);
		  ArrayList<KHLXInfo> L_pl=null;
		  KHLXInfo Linfo=null;

		  // addDate stamps the copied contacts and dateTimes stamps the copied customers.
		  String addDate=Convert.dateToString(new Date());
		  String dateTimes=Convert.dateToString(new Date());

		  Iterator pl=P.getList("KHID IN ( " + C_id + ")").iterator();
			while( pl.hasNext() ) { Pinfo=(KHZLInfo)pl.next();

				int khid=Pinfo.getKHID();

				String khbh=Pinfo.getKHBH();
				int khfz=Pinfo.getKHFZ();
				String khmc=Pinfo.getKHMC();
				// Every copy starts with status "0" whatever the source status was.
				String khzt="0";
				String khdh=Pinfo.getKHDH();
				String khcz=Pinfo.getKHCZ();
				String khdz=Pinfo.getKHDZ();
				String khyb=Pinfo.getKHYB();
				String khwz=Pinfo.getKHWZ();
				String khyj=Pinfo.getKHYJ();
				String khgx=Pinfo.getKHGX();
				// The remark gets a note naming the previous owner taken from KHRYXM.
				String khbz=Pinfo.getKHBZ()+"[资料由"+Pinfo.getKHRYXM()+"转入]";
				int khxgyg=0;
				String khxgbz="";
				String khds=Pinfo.getKHDS();

		  // 添加客户信息
		  String[] khzlValues = {"0",sqlQuote(khbh),String.valueOf(khfz),sqlQuote(khmc),sqlQuote(khzt),sqlQuote(khdh),sqlQuote(khcz),
							  sqlQuote(khdz),sqlQuote(khyb),sqlQuote(khwz),sqlQuote(khyj),sqlQuote(khgx),sqlQuote(khbz),
							  String.valueOf(khxgyg),sqlQuote(khxgbz),sqlQuote(dateTimes),sqlQuote(khds)
							 };

				// LXKH holds comma-delimited customer IDs, so wrapping khid in commas avoids
				// partial matches: "0,12,0" matches 12 but not 2.
				L_pl=(ArrayList<KHLXInfo>)L.getList("LXKH LIKE '%," +khid+ ",%'");

			  for (Iterator uplist = U_pl.iterator(); uplist.hasNext();) {
				  Uinfo = (UserInfor)uplist.next();
				  // Slots 13 and 14 start as 0 and empty and are overwritten with the current
				  // user's ID and quoted name before each insert. The one array is shared by all
				  // users of this customer.
				  khzlValues[13]=Integer.toString(Uinfo.getYGID());
				  khzlValues[14]=sqlQuote(Uinfo.getYGXM());

				  boolean added = P.transat_add(khzlValues);
				  // The new key is read straight after the insert and used only when the insert
				  // succeeded.
				  int KHID=P.getNewKey();
				  		if ( added ) {

							succeedCount += 1;
							// 插入管理关系记录
							String YGid  = Integer.toString(Uinfo.getYGID());  			// 员工ID
							String YGxm = Uinfo.getYGXM();  							// 员工姓名
							// Written in the same comma-wrapped form that the LIKE pattern above
							// searches, e.g. KHID 57 gives "0,57,0".
							String KHid = "0," + KHID + ",0";							// 客户ID
							  // 添加客户联系人
							for (Iterator lxlist = L_pl.iterator(); lxlist.hasNext();) {
								 Linfo=(KHLXInfo)lxlist.next();
								 String lxbh=Linfo.getLXBH();
								 String lxbm=Linfo.getLXBM();
								 String lxzw=Linfo.getLXZW();
								 String lxmc=Linfo.getLXMC();
								 String lxcw=Linfo.getLXCW();
								 String lxzy=Linfo.getLXZY();
								 String lxbgdh=Linfo.getLXBGDH();
								 String lxyddh=Linfo.getLXYDDH();
								 String lxyj=Linfo.getLXYJ();
								 String lxqt=Linfo.getLXQT();
								 String lxsr=Linfo.getLXSR();
								 String lxtx=Linfo.getLXTX();
								 int lxtxts=Linfo.getLXTXTS();
								 String lxbz=Linfo.getLXBZ();
								 String[] khlxValues = {"0",sqlQuote(lxbh),sqlQuote(KHid),sqlQuote(lxbm),sqlQuote(lxzw),sqlQuote(lxmc),sqlQuote(lxcw),
										 sqlQuote(lxzy),sqlQuote(lxbgdh),sqlQuote(lxyddh),sqlQuote(lxyj),sqlQuote(lxqt),sqlQuote(lxsr),sqlQuote(lxtx),
										 String.valueOf(lxtxts),sqlQuote(lxbz),YGid,sqlQuote(YGxm),sqlQuote(addDate)};
								// The result of each contact insert is ignored, so contacts never
								// change the success or failure counts.
								L.add(khlxValues);
							 }

			 		} else {
					 	// A failed customer insert skips that user's contact copies.
					 	failureCount += 1;
			 		}

				} // for

			} ; // while
			

	}
	catch(Exception e){
		// Any exception prints its message and ends the request, so the count alert and redirect
		// script are not written.
		out.println("错误信息:"+ e.getMessage());
		return;
	}
	out.println("<Script Language='javaScript'>");
	// The doubled backslash becomes \n inside the JavaScript string, so the alert shows the two
	// counts on separate lines.
	out.println("alert('正确添加了 "+succeedCount+"个记录\\n添加上出错误的数目:"+failureCount+" 个');");
	out.println("window.location.replace('"+index+"');");
	out.println("</Script>");

    } catch (Throwable t) {
			// Discards partly written page output before the page context forwards the exception
			// to error handling.
			if (out != null && out.getBufferSize() != 0) {
				out.clearBuffer();
			}
			if (pageContext != null) {
			    pageContext.handlePageException(t);
			}
    } finally {
      // Both connections are closed here whether the request succeeded or failed; dtcon may also
      // have been closed after the column lookup.
      if (dtcon != null) dtcon.close();
      if (dc != null) dc.close();
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
