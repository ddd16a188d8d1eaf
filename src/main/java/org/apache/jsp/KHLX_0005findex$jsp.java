/*
 * Serves a paged, searchable list of contact records and renders it as a gb2312 HTML page for the
 * logged-in session user. _jspService redirects to logout.jsp when there is no user, then settles
 * the current bar id from the request or from the session's BarInfor. When a bar id is known, it
 * loads the bar names, the user's manager right and the module tabs. A second connection checks
 * module 96's manager-only flag, builds a SQL condition from a whitelisted search field, fetches
 * one page through KHLX and looks up each row's customer through KHZL. Hidden form fields carry
 * search and paging state back to this page or on to the update and control pages.
 */
package org.apache.jsp;

import com.ijipin.crm.KHLX;
import com.ijipin.crm.KHLXInfo;
import com.ijipin.crm.KHZL;
import com.ijipin.crm.KHZLInfo;
import com.ijipin.database.DataConn;
import com.ijipin.database.PageInfor;
import com.ijipin.property.Module;
import com.ijipin.property.ModuleInfor;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Extends HttpJspBase, which hands each request to _jspService; the only state kept between
 * requests is the static init flag.
 */
public class KHLX_0005findex$jsp extends HttpJspBase {

    public KHLX_0005findex$jsp( ) {
    }

    /**
     * Shared by every instance because it is static; set to true once _jspx_init has run, so later
     * requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five HTML-special characters so record and request text can go into element
     * content or double-quoted attributes, e.g. a<"b becomes a&lt;&quot;b; null passes through as
     * null.
     */
    private static String htmlEncode(String s) {
	if (s == null) return null;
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

    private static String jsEncode(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
		sb.append(c);
	    } else {
		String hex = Integer.toHexString(c);
		sb.append("\\u");
		for (int k = hex.length(); k < 4; k++) sb.append('0');
		sb.append(hex);
	    }
	}
	return sb.toString();
    }

    /**
     * Runs once per request: it sets up the page context, checks the session user, loads bar and
     * module data, then writes the page. Every exit, including the early redirect, passes through
     * the finally block that closes both connections.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;
	// conn serves only the bar, right and module lookups; dataConn serves the module check, the
	// list and the customer lookups. Both start as null so the finally block closes only the ones
	// actually opened.
	DataConn conn = null;
	DataConn dataConn = null;


	try {
	    // Double-checked so that _jspx_init runs once, even when several requests arrive before
	    // the flag is set.
	    if (!_jspx_inited) {
		synchronized (this) {
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The charset must be set before the page context obtains its writer, or the output would
	    // not be encoded as gb2312.
	    response.setContentType("text/html;charset=gb2312");
	    // The page gets a session, an 8192-byte buffer and auto-flush; because the whitespace
	    // written before the login check is still buffered, the sendRedirect below can still
	    // replace the response.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

out.write("\r\n\r\n\r\n\r\n\r\n\r\n");



	// pageNo keeps the raw page text for the hidden page fields, while iPage below holds the
	// parsed and reported number.
	String pageNo = Convert.toZeroStr(request.getParameter("page"));

	String searchField = Convert.toGBK(request.getParameter("searchField"));
	String searchKey = Convert.toGBK(request.getParameter("searchKey"));
	String ACTION = Convert.toGBK(request.getParameter("ACTION"));
	String sortField = Convert.toGBK(request.getParameter("sortField"));
	String sortOrder = Convert.toGBK(request.getParameter("sortOrder"));

out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	String parname = "";
	String barname = "";

	// Stays false when no bar id is resolved, so manager-only modules and tabs are then refused.
	boolean right = false;    //本模块权限

	int barid;    //栏目ＩＤ

	Iterator listIterator = null;

	UserInfor userInfor = null;

	userInfor = (UserInfor) session.getAttribute("UserInfor");

	String contextPath = request.getContextPath();
	String serverName = request.getServerName();
	String serverPort = Integer.toString(request.getServerPort());

	// A missing user or a YGID of 0 counts as not logged in; the return still runs the finally
	// block, where both connections are still null.
	if (userInfor == null || userInfor.getYGID() == 0) {
	    response.sendRedirect(contextPath + "/logout.jsp");
	    return;
	}

	// Integer.parseInt throws on non-numeric text, and the outer catch then hands the exception to
	// the page context.
	barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
	BarInfor tBarInfor = (BarInfor) session.getAttribute("BarInfor");

	//测试栏目

	if (tBarInfor == null || tBarInfor.getLMID() == 0 || tBarInfor.getLMID() != barid || barid == 0) {
	    if (tBarInfor != null && tBarInfor.getLMID() != 0 && barid == 0) {
		barid = tBarInfor.getLMID();
	    }
	}

	// Storing barInfor in the session lets a later request without second_barid fall back to this
	// bar through the check above.
	if (barid != 0) {  //有栏目ＩＤ时

	    conn = new DataConn();

	    Bar bar = new Bar(conn);
	    BarInfor barInfor = bar.getInfor(barid);
	    if (barInfor != null) {
		session.setAttribute("BarInfor", barInfor);
		parname = bar.getParentBarName(barid);
		barname = barInfor.getLMMC();
	    }
	    Right right_bj = new Right(conn);
	    //右边模块的初始化
	    right = right_bj.isBarManager(userInfor.getYGID(), barid); //模块权限

	    Module module = new Module(conn);
	    // Loads the modules whose SXLM is this bar, ordered by SXSX, to draw the tab row; e.g.
	    // barid 7 yields the condition "SXLM=7 order by SXSX".
	    listIterator = module.getList("SXLM=" + barid + " order by SXSX").iterator();

	    conn.close();


	}

out.write("\r\n\r\n");

  //公共导航条的显示
  String command_type = Convert.toZeroStr(request.getParameter("type"));
  String flag = Convert.toZeroStr(request.getParameter("flag"));

  //动作栏
  String root = "../../";  //返回根目录的相对路径
  // Prefix taken from the user's PFLJ value; it locates css.css and the paging images under
  // common/.
  String jspath = "../" + userInfor.getPFLJ();  //CSS文件的路径
  String CUR_PAGE  = "KHLX_index.jsp";

  // Each pair is a column name and its label, used both to whitelist searchField before it enters
  // SQL and to fill the search drop-down.
  String cursort[][] = {     {"LXBM", "部门名称"},
               {"LXZW", "职务名称"},
               {"LXMC", "名字"},
               {"LXCW", "称谓"},
               {"LXBGDH", "办公电话"},
               {"LXYDDH", "移动电话"},
               {"LXYJ", "EMAIL"},
               {"LXSR", "生日"}
             };
  //动作栏的末尾
  //文件地址
  String FILE_infor = "KHLX_update.jsp";  //查看资料的地址
  String FILE_control = "KHLX_control.jsp";  //删除操作的地址
  //公共导航条的显示
  //列表头
  int managerOnly = 0;
  // Opened even when no bar id was found; the finally block closes it.
  dataConn = new DataConn();

  Module smodule = new Module(dataConn);
  ModuleInfor smoduleinfor = smodule.getInfor(96);
  managerOnly = smoduleinfor.getSXGLBJ();  //是否为管理员模块
  // If module 96 is flagged manager-only (SXGLBJ 1) and the user lacks the bar-manager right, only
  // an alert script and a redirect to logout.jsp are written, and none of the page below is.
  if (managerOnly == 1 && (! right) )  //需分配给用户权限才能访问此模块
      {
    out.println("<Script language='JavaScript'>");
    out.println("alert('您不是管理人员，不能访问本页面');");
    out.println("document.location.href='" + root + "logout.jsp'");
    out.println("</Script>");
  } else
  {

  int sortnum    = cursort.length;
  int iPage      = 1;    //从第几页开始显示
  int recordcount = 0;   //记录总数
  int pagecount  = 0;   //总页数

  int iOrder = 1;   //排序标记
  int actionWidth = 120;   //动作栏的末尾宽

  int uid = userInfor.getYGID();   //当前用户编号


  //------------------------------------------------

  String sC     = " 1 <> 1";   //查询语句  为了让第一次进来就显示空的列表
  // Column passed to KHLX.getList as the sort expression, together with iOrder.
  String sD     = "LXID";    //排序语句

out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"");
out.print(jspath);
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>");
out.print(parname);
out.write("</b>--><b>");
out.print(barname);
out.write("</b></td>\r\n  </tr>\r\n</table>");
out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          ");
//显示公共动作栏
      ModuleInfor		actmoduleinfor = null;
      // Counts only the tabs actually drawn, so the first visible tab gets tab_left and the rest
      // get tab_middle.
      int iTab = 0;
      //遍历用户对模块的权限
      while ( listIterator != null && listIterator.hasNext()) {
	      actmoduleinfor = (ModuleInfor) listIterator.next();
	      // Manager-only modules are skipped for non-managers before iTab is incremented, which
	      // keeps the left-edge styling on the first visible tab.
	      if ((actmoduleinfor.getSXGLBJ() == 1) && (!right) )  //需分配给用户权限才能访问此模块
		continue;
	      iTab++;
out.write("\r\n          ");
 if (iTab == 1) { 
out.write("\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n          ");
        } else {
out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          ");
         } 
out.write("\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             ");
 // The tab whose SXID matches the module checked above (96) is wrapped in a highlighted span.
 if (actmoduleinfor.getSXID() == 96) { 
out.write("\r\n             <span style=\"background-color: #B0CDFC;\">\r\n             ");
 } 
out.write("\r\n             <a href=\"");
out.print(root + actmoduleinfor.getSXLJ());
out.write("\">");
out.print(actmoduleinfor.getSXMC());
out.write("</a>\r\n             ");
 if (actmoduleinfor.getSXID() == 96) { 
out.write("\r\n             </span>\r\n             ");
 } 
out.write("\r\n          </td>\r\n          ");
    }
out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
out.write("\r\n");

  //动作栏的ＳＱＬ构造，只接受列表中的查询字段
  boolean validField = false;
  // Compares case-insensitively, so searchField "lxmc" is accepted and is then put into the SQL
  // exactly as sent.
  for (int tc=0; tc<sortnum; tc++) {
    if (cursort[tc][0].equalsIgnoreCase(searchField)) validField = true;
  }
  if (! searchKey.equalsIgnoreCase("") && validField) {
    // Single quotes in the key are doubled before the key is placed in the LIKE pattern; e.g.
    // field LXMC with key O'Neil gives " 1 = 1 and LXMC like '%O''Neil%'".
    sC = " 1 = 1 and " + searchField + " like '%" + searchKey.replace("'", "''") + "%'";
  }

  String searchKHID = "0";
  // With flag=1, the key's first and last characters are stripped to get a customer id, e.g.
  // "(37)" gives "37". This runs after sC is built, so the query still used the full key; clearing
  // searchKey only empties the key echoed back in the hidden fields.
  if ( flag.equals("1") && searchKey.length() > 1 ) {   //根据关联客户来查找联系人
    searchKHID = searchKey.substring(1, searchKey.length() - 1);
    searchKey = "";
  }

  //动作栏的SQL语句的末尾

  //----------
  try {
    // A page value that does not parse leaves iPage at 1.
    iPage = Integer.parseInt(pageNo); //当前页码
  }
  catch (Exception ee) {
  }

  KHLX khlx   = new KHLX(dataConn);
  KHLXInfo khlxinfor = new KHLXInfo();
  //返回本模块的 结果集
  Iterator iter_khlx = khlx.getList(sC, sD, iOrder, iPage).iterator();

  PageInfor pageinfor = khlx.getPageInfor();   //返回本模块的 PageInfor
  recordcount = pageinfor.getRecordCount();  //本次成功选取的记录数(全部)
  pagecount = pageinfor.getPageCount();    // (全部)页面数
  // iPage is overwritten with the page KHLX reports, so the page links and the page box below use
  // the page actually shown.
  iPage = pageinfor.getCurrentPage();  //当前为第几页

	//----------------------------------------------------- 
	//列表定义结束
	String srcURL="KHLX_index.jsp";

out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n        <form name=\"form2\"  action=\"");
out.print(srcURL);
out.write("\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" align=\"center\" nowrap>\r\n              <input type=\"button\" class=\"buttonAdd\" onclick=\"javaScript:goUrl('");
out.print(FILE_infor);
out.write("?ACTION=ADD&type=");
out.print(jsEncode(command_type));
out.write("&KHID=");
out.print(jsEncode(searchKHID));
// After confirmation, posts formList, including any checked C_ID boxes, to the control page with
// ACTION=DELETE.
out.write("');\"  name=\"B2\">\r\n            </td>\r\n            <td width=\"5\" align=\"center\" nowrap>\r\n              <input type=\"button\" class=\"buttonDel\" onclick=\"javaScript:goFormUrlConfirm(formList,'");
out.print(FILE_control);
out.write("?ACTION=DELETE','相关资料将一同删除，是否继续？');\"  name=\"B2\">\r\n            </td>\r\n            <td align=\"left\" nowrap>");

//公共排序栏

out.write("<select name=\"searchField\" size=\"1\" class=\"search\" id=\"searchField\">\r\n  <option  value=\"\">--查找--</option>\r\n  ");
 for (int tc=0; tc<sortnum; tc++) { 
out.write("\r\n  <option ");
 // Re-selects the field the user last searched on, so the drop-down matches the current query.
 if ( searchField.equalsIgnoreCase(cursort[tc][0]) ) { 
out.write(" selected ");
 } 
out.write(" value=\"");
out.print(cursort[tc][0]);
out.write("\">");
out.print(cursort[tc][1]);
out.write("</option>\r\n  ");
 } 
out.write("\r\n</select>\r\n<input name=\"searchKey\" type=\"text\" class=\"search\" id=\"searchKey\"  value=\"");
out.print(htmlEncode(searchKey));
// The script refuses to submit unless both a field and a key are given; it then posts to this page
// with the current page number.
out.write("\"  maxlength=\"12\">\r\n<input type=\"button\" class=\"buttonSearch\"  onclick=\"CheckSearch(this.form)\"  value=\"\" name=\"B2\">\r\n\r\n<script language=\"Javascript\">\r\n    // 查询\r\n    function  CheckSearch(theForm)\r\n    {\r\n        if (theForm.searchField.value == \"\")\r\n        {\r\n            alert (\"请选择查询字段！\");\r\n            theForm.searchField.focus();\r\n            return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n            alert (\"请输入查询内容！\");\r\n            theForm.searchKey.focus();\r\n            return false;\r\n        }\r\n        theForm.action=\"");
out.print(CUR_PAGE);
out.write("?page=");
out.print(iPage);
out.write("\";\r\n        theForm.target=\"_self\";\r\n        theForm.submit();\r\n    }\r\n</script>\r\n\r\n");
//公共排序栏的末尾
out.write("</td>\r\n            <td align=\"right\" nowrap>&nbsp;</td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n  <form name=\"formList\"  action=\"");
out.print(srcURL);
out.write("\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      <input type=\"hidden\" name=\"type\" value=\"");
out.print(htmlEncode(command_type));
out.write("\">\r\n      ");
out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
out.print(htmlEncode(searchField));
out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
out.print(htmlEncode(searchKey));
out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
out.print(htmlEncode(pageNo));
out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
out.print(htmlEncode(ACTION));
// formPage, written later, repeats these same function definitions, so either copy behaves the
// same.
out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
out.write("\r\n      <td width=\"5\" align=\"center\">\r\n        <input type=\"checkbox\" name=\"checkall\" value=\"1\" onclick=\"CheckAll(this.form)\">\r\n      </td>\r\n      <td>名字</td>\r\n      <td>称谓</td>\r\n      <td>所属客户</td>\r\n      <td>部门名称</td>\r\n      <td>职务名称</td>\r\n      <td>办公电话</td>\r\n      <td>EMAIL</td>\r\n      <td>备注</td>\r\n      <td width=\"");
out.print(actionWidth);
out.write("\">操作</td>\r\n    </tr>\r\n ");
//显示客户
      int LXID = 0;
      // Counts the rows written so that a "no data" row can be shown when the page is empty.
      int rowCount =0;
      String LIS_LXBH = "";  //联系编号
      String LIS_LXKH = "";  //所属客户
      String LIS_LXBM = "";  //联系部门
      String LIS_LXZW = "";  //职务名称
      String LIS_LXMC = "";  //联系人名称
      String LIS_LXCW = "";  //称谓
      String LIS_LXZY = "";  //职业
      String LIS_LXBGDH = "";  //办公电话
      String LIS_LXYDDH = "";  //移动电话
      String LIS_LXYJ = "";  //邮件
      String LIS_LXQT = "";  //其它
      String LIS_LXSR = "";  //生日
      String LIS_LXTX = "";  //提醒
      String LIS_LXTXTS = "";  //提醒天数
      String LIS_LXBZ = "";  //备注
      int LIS_LXRY = 0;  //联系人编号
      String LIS_LXRYXM = "";  //联系人名字
      String LIS_LXRQ = "";  //录入日期
      String LIS_KHMC = "";
      int LIS_KHID = 0;

    // One KHZL is reused for every row's customer lookup on dataConn.
    KHZL khzl = new KHZL(dataConn);
    KHZLInfo khzl_infor = null;
while (iter_khlx.hasNext()) {
khlxinfor = (KHLXInfo)iter_khlx.next();
    LXID = khlxinfor.getLXID();
    LIS_LXBH = khlxinfor.getLXBH();
    LIS_LXKH = khlxinfor.getLXKH();
    LIS_LXBM = khlxinfor.getLXBM();
    LIS_LXZW = khlxinfor.getLXZW();
    LIS_LXMC = khlxinfor.getLXMC();
    LIS_LXCW = khlxinfor.getLXCW();
    LIS_LXZY = khlxinfor.getLXZY();
    LIS_LXBGDH = khlxinfor.getLXBGDH();
    LIS_LXYDDH = khlxinfor.getLXYDDH();
    LIS_LXYJ = khlxinfor.getLXYJ();
    LIS_LXQT = khlxinfor.getLXQT();
    LIS_LXSR = khlxinfor.getLXSR();
    LIS_LXTX = khlxinfor.getLXTX();
    LIS_LXTXTS = String.valueOf(khlxinfor.getLXTXTS());
    LIS_LXBZ = khlxinfor.getLXBZ();
    LIS_LXRY = khlxinfor.getLXRY();
    LIS_LXRYXM = khlxinfor.getLXRYXM();
    LIS_LXRQ = khlxinfor.getLXRQ();

    // LXKH is placed as is inside IN(...), e.g. "12" gives "KHID IN(12)"; only the single KHZLInfo
    // returned supplies the name and id shown.
    khzl_infor = khzl.getInfor("KHID IN(" + LIS_LXKH + ")");
    // Reset for every row so that a failed lookup shows an empty name and id 0 rather than the
    // previous row's customer.
    LIS_KHMC = "";
    LIS_KHID = 0;
    if (khzl_infor != null) {  //能取到
      LIS_KHID = khzl_infor.getKHID();
      LIS_KHMC = khzl_infor.getKHMC();
    } //能取到的结束

out.write("\r\n   <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td  valign=\"top\" align=\"center\" width=\"5\">\r\n");
 // Only contacts entered by the current user (LXRY equals uid) get a C_ID checkbox carrying LXID;
 // other rows get a disabled box under another name, which the browser does not submit, so they
 // cannot be sent for deletion.
 if (uid==LIS_LXRY)  {  //本人录入的联系人
out.write("\r\n        <input type=\"checkbox\" name=\"C_ID\" value=\"");
out.print(LXID);
out.write("\">\r\n");
} else {
out.write("\r\n        <input type=\"checkbox\" name=\"C_ID2\" disabled>\r\n");
 } 
out.write("\r\n      </td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXMC));
out.write("&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXCW));
out.write("&nbsp;</td>\r\n      <td valign=\"top\"><a href=\"javascript:goFormUrl(formList,'KHZL_update.jsp?ACTION=VIEW&KEY=");
// With no customer found, the link carries KEY=0.
out.print(LIS_KHID);
out.write("');\">");
out.print(htmlEncode(LIS_KHMC));
out.write("</a>&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXBM));
out.write("&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXZW));
out.write("&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXBGDH));
out.write("&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXYJ));
out.write("&nbsp;</td>\r\n      <td valign=\"top\">");
out.print(htmlEncode(LIS_LXBZ));
out.write("&nbsp;</td>\r\n      <td>\r\n        <a  href=\"javaScript:goFormUrl(formList,'");
out.print(FILE_infor);
out.write("?ACTION=VIEW&KEY=");
out.print(LXID);
out.write("');\">查看</a>\r\n");
 // The edit link is shown on the same ownership rule as the checkbox; the view link is shown on
 // every row.
 if (uid==LIS_LXRY)  {  //有修改资料的权限
out.write("\r\n        <a  href=\"javaScript:goFormUrl(formList,'");
out.print(FILE_infor);
out.write("?ACTION=UPDATE&KEY=");
out.print(LXID);
out.write("');\">修改</a>\r\n");
 } 
out.write("\r\n      </td>\r\n    </tr>\r\n\r\n");
  rowCount++;
} //(loop for resultset)
out.write("\r\n     ");
 // Spans 20 columns so the message covers the whole header row.
 if (rowCount==0) { 
out.write("\r\n    <tr  class=\"toptr3\"><td colspan=\"20\" align=\"center\">没有数据</td></tr>\r\n    ");
 } 
// form1 carries type and the search state so that paging keeps the current filter; Page_top puts
// the target page in the action URL.
out.write("\r\n   </form>\r\n </table>\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n        <form name=\"form1\"  action=\"");
out.print(srcURL);
out.write("\"  method=\"post\">\r\n          <input type=\"hidden\" name=\"type\" value=\"");
out.print(htmlEncode(command_type));
out.write("\">\r\n          <input type=\"hidden\" name=\"searchField\" value=\"");
out.print(htmlEncode(searchField));
out.write("\">\r\n          <input type=\"hidden\" name=\"searchKey\" value=\"");
out.print(htmlEncode(searchKey));
out.write("\">\r\n          <tr>\r\n            <td align=\"right\" nowrap>");
//页码显示
                out.print("            第" +
                            iPage +
                            "页/共" +
                            pagecount +
                            "页\r\n            ");
 // First and previous links appear only past page 1, and next and last only before pagecount; e.g.
 // iPage 3 of 5 links to pages 1, 2, 4 and 5.
 if ( iPage > 1) { 
out.write("\r\n              <a href=\"javaScript:Page_top('");
out.print(CUR_PAGE);
out.write("?page=1');\"><img src=\"");
out.print(jspath);
out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
out.print(CUR_PAGE);
out.write("?page=");
out.print(iPage-1);
out.write("');\"><img src=\"");
out.print(jspath);
out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
} else { 
out.write("\r\n              <img src=\"");
out.print(jspath);
out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
out.print(jspath);
out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
out.write("\r\n            ");
 if (iPage < pagecount) { 
out.write("\r\n              <a href=\"javaScript:Page_top('");
out.print(CUR_PAGE);
out.write("?page=");
out.print(iPage+1);
out.write("');\"><img src=\"");
out.print(jspath);
out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
out.print(CUR_PAGE);
out.write("?page=");
out.print(pagecount);
out.write("');\"><img src=\"");
out.print(jspath);
out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
} else { 
out.write("\r\n              <img src=\"");
out.print(jspath);
out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
out.print(jspath);
out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
} 
out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
out.print(iPage);
out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
out.write("</td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
// formPage is the form goUrl and goUrlConfirm submit; it echoes the raw pageNo rather than iPage.
out.write("<form name=\"formPage\" method=\"post\">\r\n");
out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
out.print(htmlEncode(searchField));
out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
out.print(htmlEncode(searchKey));
out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
out.print(htmlEncode(pageNo));
out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
out.print(htmlEncode(ACTION));
out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
// The calendar frame starts off-screen at left -500px; its name and id embed the agenda.js path
// under root.
out.write("\r\n</form>\r\n<iframe width=168 height=190 name=\"gToday:normal:");
out.print(root);
out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
out.print(root);
out.write("share/calendar/agenda.js\" src=\"");
out.print(root);
// These helpers open the department and user pickers under root in fixed-size windows, passing the
// target field names in the query string.
out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n<script language=\"javascript\">\r\n\r\n/////////////弹出部门选者\r\nfunction Win_DepartmentSelect(obj_name) {\r\n    var url = \"");
out.print(root);
out.write("share/select/win_department_name_mult.jsp?obj_name=\" + obj_name;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=yes,width=280,height=380');\r\n}\r\n////////////人员选者\r\nfunction Win_UserSelect_Mult(obj_id, obj_name) {\r\n    var url = \"");
out.print(root);
out.write("share/select/win_user_mult.jsp?obj_name=\" + obj_name+ \"&obj_id=\" + obj_id;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=no,width=280,height=380');\r\n}\r\n</script>\r\n\r\n");
out.write("\r\n");
// The closing tags are written only in the branch where access was allowed.
out.write("\r\n</body>\r\n</html>\r\n\r\n\r\n");
 } 

    } catch( Throwable t ) {
	    // Buffered output is discarded before the error page is produced, so a half-written page
	    // is not sent with it.
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on every path, including the early redirect and the access-denied branch, so both
	// connections are closed and the page context is released.
	if (conn != null) conn.close();
	if (dataConn != null) dataConn.close();
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
