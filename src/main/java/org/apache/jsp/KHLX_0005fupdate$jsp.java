/*
 * Serves an HTML form for adding, editing or viewing one KHLX record tied to a customer, and the
 * form posts to KHLX_control.jsp. A request needs a UserInfor in the session. It then resolves the
 * current bar from second_barid or from the BarInfor kept in the session, reads the bar names, the
 * user's manager right and the bar's module list, and closes that connection. A second DataConn
 * checks whether module 96 is for managers only, loads the record by KEY for UPDATE or VIEW, and
 * looks up the customer name before writing the tab strip, the fields and the client-side
 * validation script. The finally block closes whichever DataConn conn last held and releases the
 * page context, and escapeAttr encodes the record and request strings echoed into attributes.
 */
package org.apache.jsp;

import com.ijipin.crm.KHLX;
import com.ijipin.crm.KHLXInfo;
import com.ijipin.crm.KHZL;
import com.ijipin.crm.KHZLInfo;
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class KHLX_0005fupdate$jsp extends HttpJspBase{
/**
 * Static, so it is shared by every request to this class; it is set once _jspx_init has run.
 */
private static boolean _jspx_inited = false;

public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    HttpSession session = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Declared outside the try so the finally block can close it however the body exits.
    DataConn conn = null;

    try{
      // The first check skips the lock on later requests, and the second check inside the lock
      // stops two first requests from both running _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context and its writer are created,
      // so the writer encodes the Chinese labels as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
	  _jspx_out = pageContext.getOut();
	
	  
	  
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");

	
	    // These defaults are what the title bar shows when no bar is resolved or the bar lookup
	    // returns null, giving empty names around the arrow.
	    String parentBarName="";
	    String barName = "";
	    int barID;
	    boolean isManager=false;
	    int moduleID;
	    Iterator moduleIterator = null;
	
		//session 是否为空
	    UserInfor userInfor=(UserInfor)session.getAttribute("UserInfor");
		String AppPath = request.getContextPath();
		String SerName = request.getServerName();
		String SerPort = Integer.toString(request.getServerPort());
		if (userInfor == null || userInfor.getYGID() == 0) { //no logged-in user: redirect to the logout page
			// Everything else the page writes lives in the else branch, so a redirected request
			// produces no form.
			response.sendRedirect(AppPath+"/logout.jsp");
		} else {

		    // A KHLX record is not needed here; the bar id comes from the request, and a
		    // non-numeric value makes parseInt throw, which the catch hands to
		    // handlePageException.
		    barID=Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
			BarInfor barInfor;
			//取得barInfor
			barInfor=(BarInfor)session.getAttribute("BarInfor");
			
			// The fallback fires only when the request id is 0 and the session bar is nonzero. For
			// example, with second_barid 0 and a session bar LMID 12, barID becomes 12. With
			// second_barid 7, the request id wins.
			if((barInfor==null || barInfor.getLMID()==0 || barInfor.getLMID()!=barID) && barID==0){
				if(barInfor!=null && barInfor.getLMID()!=0){
					barID=barInfor.getLMID();		
				}
			}
			//若不为零，则取得栏目信息,并且执行下一步操作
			if (barID!=0){				
				conn = new DataConn();			

				Bar bar = new Bar(conn);
				barInfor=bar.getInfor(barID);
				if (barInfor != null) {
						// Storing the fresh BarInfor is what lets a later request without
						// second_barid fall back to this bar.
						session.setAttribute("BarInfor", barInfor);
						parentBarName=bar.getParentBarName(barID);
						barName=barInfor.getLMMC();
				}
				//取得该操作员是否管理此栏目
				Right right = new Right(conn);
				isManager=right.isBarManager(userInfor.getYGID(),barID);
						
				Module module=new Module(conn);
				// barID is an int, so the condition text holds only digits. The modules come back
				// in SXSX order, which is the left-to-right order of the tabs drawn below.
				moduleIterator=module.getList("SXLM="+barID+" order by SXSX").iterator();
				
				// This connection is closed before a new one is opened below. If an exception is
				// thrown before this line, the finally block closes it instead, because conn still
				// refers to it.
				conn.close();
		
			}
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");

// pageNO, the search fields, ACTION and the sort fields are read only to be echoed back, or, for
// ACTION, to pick the form mode. The search and page values go into hidden fields so the control
// page receives the list state.
String pageNO=Convert.toZeroStr(request.getParameter("page"));  //当前页面
String searchField=Convert.toGBK(request.getParameter("searchField")); //查询字段字符串
String searchKey=Convert.toGBK(request.getParameter("searchKey"));   //查询关键字符串
String ACTION=Convert.toGBK(request.getParameter("ACTION"));   //动作类型字符串
String sortField=Convert.toGBK(request.getParameter("sortField"));   //排序字段字符串
String sortOrder=Convert.toGBK(request.getParameter("sortOrder"));   //排序顺序字符串

      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");

String type=Convert.toZeroStr(request.getParameter("type"));
// basepath prefixes links to shared scripts, images and module pages; stylepath points at the
// user's own style folder through getPFLJ.
String basepath="../../";
String stylepath="../"+userInfor.getPFLJ();	//css基准路径
String uPage="KHLX_update.jsp";
int tdWidth=5;		//input box与其label间的间隔所占的宽度

String crudPage="KHLX_control.jsp";
// MKID is compared with each module's SXID to highlight this form's tab, and it is also used to
// read this module's managers-only flag.
int MKID=96; //本表单所在模块ID



// conn is reassigned here, and the finally block closes this second connection.
conn=new DataConn();
// modules flagged for managers only are closed to other users
if(new Module(conn).getInfor(MKID).getSXGLBJ()==1 && !isManager){
	_jspx_out.println("<Script language='JavaScript'>");
	_jspx_out.println("alert('您不是管理人员，不能访问本页面');");
	_jspx_out.println("document.location.href='"+basepath+"logout.jsp'");
	_jspx_out.println("</Script>");
}else{
	KHLX alBean=new KHLX(conn);
	
	// These values are the defaults for an add. They also stay in place for UPDATE or VIEW when no
	// record matches KEY, so LXID 0 and the placeholder LXBH are posted back.
	String KHID="0";
	int bjflag=0;


	int LXID=0;
	String LXBH="[由系统生成]";
	String LXKH="";
	String LXBM="";
	String LXZW="";
	String LXMC="";
	String LXCW="";
	// LXZY and LXTX default to "0", which checks the second radio button of each pair below.
	String LXZY="0";
	String LXBGDH="";
	String LXYDDH="";
	String LXYJ="";
	String LXQT="";
	String LXSR="";
	String LXTX="0";
	int LXTXTS=0;
	String LXBZ="";
	int LXRY=0;
	String LXRYXM="";
	String LXRQ="";
	
	String readonly="";
	// VIEW sets bjflag to 1, which drops both save buttons, and adds the readonly attribute to the
	// text fields and the textarea; the radio buttons and the customer select button are left as
	// they are.
	if(ACTION.equals("VIEW")){
		bjflag=1;
		readonly="readonly";
	}
	// A KEY that is not numeric makes parseInt throw, and the catch block handles it like any
	// other page failure.
	String KEY=Convert.toZeroStr(request.getParameter("KEY"));
	if (ACTION.equals("UPDATE") || ACTION.equals("VIEW")) {
		KHLXInfo alInfor=alBean.getInfor(Integer.parseInt(KEY));
		if (alInfor!=null) {
			LXID=alInfor.getLXID();
			LXBH=alInfor.getLXBH();
			LXKH=alInfor.getLXKH();
			LXBM=alInfor.getLXBM();
			LXZW=alInfor.getLXZW();
			LXMC=alInfor.getLXMC();
			LXCW=alInfor.getLXCW();
			LXZY=alInfor.getLXZY();
			LXBGDH=alInfor.getLXBGDH();
			LXYDDH=alInfor.getLXYDDH();
			LXYJ=alInfor.getLXYJ();
			LXQT=alInfor.getLXQT();
			LXSR=alInfor.getLXSR();
			LXTX=alInfor.getLXTX();
			LXTXTS=alInfor.getLXTXTS();
			LXBZ=alInfor.getLXBZ();
			LXRY=alInfor.getLXRY();
			LXRYXM=alInfor.getLXRYXM();
			LXRQ=alInfor.getLXRQ();
		}
	}else{
		// For an add, the customer comes from the KHID request parameter, so a list page can
		// pre-select the customer.
		LXKH=Convert.toZeroStr(request.getParameter("KHID"));
	}
	String KHNAME="";
	// only numeric id lists may reach the IN clause
	String KHfilter = (LXKH != null && LXKH.matches("[0-9,\\-]+")) ? LXKH : "0";
	KHZLInfo khInfor = new KHZL(conn).getInfor("KHID IN("+KHfilter+")");
	// When no customer matches, KHNAME stays empty, so the read-only customer box is blank and the
	// client check on LXKHstr blocks submission.
	if(khInfor!=null){
		KHNAME=khInfor.getKHMC();
	}



      _jspx_out.write("\r\n");
      _jspx_out.write("<html>\r\n");
      _jspx_out.write("<head>\r\n");
      _jspx_out.write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
      _jspx_out.write("<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n");
      _jspx_out.write("<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n");
      _jspx_out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      _jspx_out.write("<title>");
      _jspx_out.print(Message.COMPANY_NAME);
      _jspx_out.write("</title>\r\n");
      _jspx_out.write("<link href=\"");
      _jspx_out.print(stylepath);
      _jspx_out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n");
      _jspx_out.write("</head>\r\n");
      _jspx_out.write("<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
      _jspx_out.write("<form name=\"form\" method=\"post\" action=\"");
      _jspx_out.print(crudPage);
      _jspx_out.write("\" onsubmit=\"javaScript:return check_validate(this);\">\r\n");
      _jspx_out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
      _jspx_out.write("  <tr class=\"main_title\">\r\n");
      _jspx_out.write("    <td height=\"23\">&nbsp;&nbsp;<b>");
      _jspx_out.print(parentBarName);
      _jspx_out.write("</b>--><b>");
      _jspx_out.print(barName);
      _jspx_out.write("</b></td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("</table>");
      _jspx_out.write("\r\n");
      _jspx_out.write("<table class=\"tab_back\">\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n");
      _jspx_out.write("        <tr align=middle>\r\n");
      _jspx_out.write("          <td width=5>&nbsp;</td>\r\n");
      _jspx_out.write("          ");

	// i counts only the tabs actually drawn, so the first visible module gets the tab_left cell
	// and later ones get tab_middle, even when hidden modules come before it.
	int i=0;
	ModuleInfor moduleInfor;

	while(moduleIterator!=null && moduleIterator.hasNext()){
		moduleInfor=(ModuleInfor)moduleIterator.next();
		// Modules flagged SXGLBJ 1 are skipped for non-managers. The page's own module was already
		// checked above, so for a non-manager any tab skipped here is another module.
		if(!(moduleInfor.getSXGLBJ()==1 && !isManager)){
			i++;

      _jspx_out.write("\r\n");
      _jspx_out.write("          ");
 if(i==1){ 
      _jspx_out.write("\r\n");
      _jspx_out.write("          <td class=\"tab_left\">&nbsp;</td>\r\n");
      _jspx_out.write("          ");
}else{
      _jspx_out.write("\r\n");
      _jspx_out.write("          <td class=\"tab_middle\">&nbsp;</td>\r\n");
      _jspx_out.write("          ");
} 
      _jspx_out.write("\r\n");
      _jspx_out.write("          <td class=\"tab_on\" valign=\"bottom\">\r\n");
      _jspx_out.write("             ");
 // The same test opens and closes the span, so the tab for module MKID is wrapped in a highlighted
 // background.
 if(moduleInfor.getSXID()==MKID){ 
      _jspx_out.write("\r\n");
      _jspx_out.write("             <span style=\"background-color: #B0CDFC;\">\r\n");
      _jspx_out.write("             ");
} 
      _jspx_out.write("\r\n");
      _jspx_out.write("             <a href=\"");
      _jspx_out.print(basepath+moduleInfor.getSXLJ());
      _jspx_out.write("\">");
      _jspx_out.print(moduleInfor.getSXMC());
      _jspx_out.write("</a>\r\n");
      _jspx_out.write("             ");
 if(moduleInfor.getSXID()==MKID){ 
      _jspx_out.write("\r\n");
      _jspx_out.write("             </span>\r\n");
      _jspx_out.write("             ");
} 
      _jspx_out.write("\r\n");
      _jspx_out.write("          </td>\r\n");
      _jspx_out.write("          ");
}
	}

      _jspx_out.write("\r\n");
      _jspx_out.write("          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n");
      _jspx_out.write("        </tr>\r\n");
      _jspx_out.write("      </table>\r\n");
      _jspx_out.write("    </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("</table>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
      _jspx_out.write("  <tr class=\"toptr2\">\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n");
      _jspx_out.write("        <tr>\r\n");
      _jspx_out.write("          ");
 // The save button appears only when bjflag is 0, that is, for any ACTION other than VIEW; reset
 // and back are always shown.
 if(bjflag==0) {
           
      _jspx_out.write("\r\n");
      _jspx_out.write("            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n");
      _jspx_out.write("          ");
}
      _jspx_out.write("\r\n");
      _jspx_out.write("          <td width=\"5%\"><input type=\"reset\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" ></td>\r\n");
      _jspx_out.write("          <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javaScript:history.go(-1);\"></td>\r\n");
      _jspx_out.write("          <td width=\"87%\">&nbsp;</td>\r\n");
      _jspx_out.write("        </tr>\r\n");
      _jspx_out.write("      </table>\r\n");
      _jspx_out.write("    </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("</table>\r\n");
      _jspx_out.write("<br>\r\n");
      // These hidden fields carry the record id and its creator's id, name and date to the control
      // page unchanged. LXID and LXRY are ints, so they are printed without escaping.
      _jspx_out.write("<input type=\"hidden\" name=\"LXID\"  value=\"");
      _jspx_out.print(LXID);
      _jspx_out.write("\" ><!--联系人ID-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"LXRY\"  value=\"");
      _jspx_out.print(LXRY);
      _jspx_out.write("\" ><!--添加人员-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"LXRYXM\"  value=\"");
      _jspx_out.print(escapeAttr(LXRYXM));
      _jspx_out.write("\" ><!--添加姓名-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"LXRQ\"  value=\"");
      _jspx_out.print(escapeAttr(LXRQ));
      _jspx_out.write("\" ><!--添加日期-->\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\" width=\"90%\" align=\"center\">\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">联系人编号</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXBH\"  value=\"");
      // LXBH is always read-only, whatever the action, because the number is not edited on this
      // form.
      _jspx_out.print(escapeAttr(LXBH));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ReadOnly></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">所属客户</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td nowrap>\r\n");
      // The hidden LXKH holds the customer id or ids that are posted; LXKHstr only displays the
      // name and is what the validation script checks.
      _jspx_out.write("        <input type=\"hidden\" name=\"LXKH\" value=\"");
      _jspx_out.print(escapeAttr(LXKH));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("        <input type=\"text\" name=\"LXKHstr\"  value=\"");
      _jspx_out.print(escapeAttr(KHNAME));
      _jspx_out.write("\" class=\"tex3\" style=\"WIDTH:160pt\" ReadOnly>\r\n");
      _jspx_out.write("       <input type=\"button\" value=\"选择\" name=\"bt1\" class=\"sbttn\" onclick=\"javascript:PersonSelect2();\">\r\n");
      _jspx_out.write("   </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">部门名称</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXBM\"  value=\"");
      _jspx_out.print(escapeAttr(LXBM));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">职务名称</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXZW\"  value=\"");
      _jspx_out.print(escapeAttr(LXZW));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">名字</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXMC\"  value=\"");
      _jspx_out.print(escapeAttr(LXMC));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">称谓</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("        <input type=\"radio\" name=\"LXCW\" value=\"先生\" ");
// An empty LXCW also checks the first option, so a new record always starts with one LXCW choice
// selected.
if(LXCW.equals("")||LXCW.equals("先生")){_jspx_out.print("checked");}
      _jspx_out.write(">先生&nbsp;&nbsp;\r\n");
      _jspx_out.write("        <input type=\"radio\" name=\"LXCW\" value=\"女士\" ");
if(LXCW.equals("女士")){_jspx_out.print("checked");}
      _jspx_out.write(">女士&nbsp;&nbsp;\r\n");
      _jspx_out.write("        <input type=\"radio\" name=\"LXCW\" value=\"小姐\" ");
if(LXCW.equals("小姐")){_jspx_out.print("checked");}
      _jspx_out.write(">小姐&nbsp;&nbsp;\r\n");
      _jspx_out.write("   </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">办公电话</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXBGDH\"  value=\"");
      _jspx_out.print(escapeAttr(LXBGDH));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">移动电话</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXYDDH\"  value=\"");
      _jspx_out.print(escapeAttr(LXYDDH));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">EMAIL</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXYJ\"  value=\"");
      _jspx_out.print(escapeAttr(LXYJ));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">其他联系方式</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXQT\"  value=\"");
      _jspx_out.print(escapeAttr(LXQT));
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">生日</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXSR\"  value=\"");
      _jspx_out.print(escapeAttr(LXSR));
      _jspx_out.write("\" class=\"tex3\" style=\"WIDTH:150pt\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write(">\r\n");
      _jspx_out.write("       <a href=\"javascript:void(0)\" onclick=\"javascript:gfPop.fPopCalendar(document.form.LXSR);return false;\" HIDEFOCUS>\r\n");
      _jspx_out.write("         <img name=\"pop1\" align=\"absbottom\" src=\"");
      _jspx_out.print(basepath);
      _jspx_out.write("share/calendar/calbtn.gif\"\r\n");
      _jspx_out.write("              width=\"34\" height=\"22\" border=\"0\" alt=\"\" ></a>\r\n");
      _jspx_out.write("     </td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">是否生日提醒</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("       <input type=\"radio\" name=\"LXTX\" value=\"1\" ");
// For LXTX, a value other than "1" or "0" leaves both buttons unchecked.
if(LXTX.equals("1")){_jspx_out.print("checked");}
      _jspx_out.write("> 是&nbsp;&nbsp;\r\n");
      _jspx_out.write("       <input type=\"radio\" name=\"LXTX\" value=\"0\" ");
if(LXTX.equals("0")){_jspx_out.print("checked");}
      _jspx_out.write("> 否\r\n");
      _jspx_out.write("    </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">提前提醒天数</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td><input type=\"text\" name=\"LXTXTS\"  value=\"");
      // LXTXTS is an int, so it is printed raw; a new record shows 0.
      _jspx_out.print(LXTXTS);
      _jspx_out.write("\" class=\"tex3\"  maxlength=\"50\" ");
      _jspx_out.print(readonly);
      _jspx_out.write("></td>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">主要联系人</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("       <input type=\"radio\" name=\"LXZY\" value=\"1\" ");
if(LXZY.equals("1")){_jspx_out.print("checked");}
      _jspx_out.write("> 是&nbsp;&nbsp;\r\n");
      _jspx_out.write("       <input type=\"radio\" name=\"LXZY\" value=\"0\" ");
if(LXZY.equals("0")){_jspx_out.print("checked");}
      _jspx_out.write("> 否\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("  <tr>\r\n");
      _jspx_out.write("    <td width=\"30%\" align=\"right\">备注</td><td width=\"");
      _jspx_out.print(tdWidth);
      _jspx_out.write("\">&nbsp;</td>\r\n");
      _jspx_out.write("    <td colspan=\"4\">\r\n");
      _jspx_out.write("      <textArea name=\"LXBZ\" class=\"drpdwn2\" style=\"WIDTH:300pt;HEIGHT:80pt\" ");
      _jspx_out.print(readonly);
      _jspx_out.write(">");
      // The textarea body uses the same attribute escaping, so markup characters in LXBZ are shown
      // as text and cannot close the element.
      _jspx_out.print(escapeAttr(LXBZ));
      _jspx_out.write("</textArea></td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("</table>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("<br>\r\n");
      // These hidden fields echo the list state back so KHLX_control.jsp receives the type,
      // search, page and action that led here.
      _jspx_out.write("<input type=\"hidden\" name=\"type\" value=\"");
      _jspx_out.print(escapeAttr(type));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("<!--查询信息-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"searchField\" value=\"");
      _jspx_out.print(escapeAttr(searchField));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"searchKey\" value=\"");
      _jspx_out.print(escapeAttr(searchKey));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("<!--分页信息-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"page\" value=\"");
      _jspx_out.print(escapeAttr(pageNO));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("<!--动作信息-->\r\n");
      _jspx_out.write("<input type=\"hidden\" name=\"ACTION\" value=\"");
      _jspx_out.print(escapeAttr(ACTION));
      _jspx_out.write("\">\r\n");
      _jspx_out.write("\r\n");
      // The helpers in this script submit a form to a URL, optionally after a confirm dialog,
      // toggle every checkbox from one named checkall, or open a centred 600 by 500 window.
      _jspx_out.write("<script language=\"Javascript\">\r\n");
      _jspx_out.write("    function  goUrl(url) {\r\n");
      _jspx_out.write("        document.formPage.action = url;\r\n");
      _jspx_out.write("        document.formPage.submit();\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("    function goUrlConfirm(url,msg) {\r\n");
      _jspx_out.write("        if (confirm(msg)) {\r\n");
      _jspx_out.write("            document.formPage.action = url;\r\n");
      _jspx_out.write("            document.formPage.submit();\r\n");
      _jspx_out.write("        } else {\r\n");
      _jspx_out.write("            ////////////需要在这里加入控制光标形状的代码\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("    function  goFormUrl(theForm, url) {\r\n");
      _jspx_out.write("        theForm.action = url;\r\n");
      _jspx_out.write("        theForm.submit();\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("    function goFormUrlConfirm(theForm, url, msg) {\r\n");
      _jspx_out.write("        if (confirm(msg)) {\r\n");
      _jspx_out.write("            theForm.action = url;\r\n");
      _jspx_out.write("            theForm.submit();\r\n");
      _jspx_out.write("        } else {\r\n");
      _jspx_out.write("            ////////////需要在这里加入控制光标形状的代码\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("    // 全选\r\n");
      _jspx_out.write("    function CheckAll(theForm) {\r\n");
      _jspx_out.write("       for (var i=0;i<theForm.elements.length;i++) {\r\n");
      _jspx_out.write("           var e = theForm.elements[i];\r\n");
      _jspx_out.write("           if (e.name != \"checkall\") {\r\n");
      _jspx_out.write("               e.checked = theForm.checkall.checked;\r\n");
      _jspx_out.write("           }\r\n");
      _jspx_out.write("       }\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("    //打开新窗口的函数\r\n");
      _jspx_out.write("    function toUrl(url) {\r\n");
      _jspx_out.write("        if  (window.closed)\r\n");
      // The window is centred from the screen size. For example, an availHeight of 900 gives top =
      // (900 - 500) / 2 = 200.
      _jspx_out.write("                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n");
      _jspx_out.write("        else\r\n");
      _jspx_out.write("        {\r\n");
      _jspx_out.write("                window.close();\r\n");
      _jspx_out.write("                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("</script>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
      _jspx_out.write("  <tr class=\"toptr2\">\r\n");
      _jspx_out.write("    <td>\r\n");
      _jspx_out.write("      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n");
      _jspx_out.write("        <tr>\r\n");
      _jspx_out.write("          ");
 if(bjflag==0) {
           
      _jspx_out.write("\r\n");
      _jspx_out.write("            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n");
      _jspx_out.write("          ");
}
      _jspx_out.write("\r\n");
      _jspx_out.write("            <td width=\"5%\"><input type=\"reset\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" ></td>\r\n");
      _jspx_out.write("            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javaScript:history.go(-1);\"></td>\r\n");
      _jspx_out.write("            <td width=\"87%\">&nbsp;</td>\r\n");
      _jspx_out.write("        </tr>\r\n");
      _jspx_out.write("      </table>\r\n");
      _jspx_out.write("    </td>\r\n");
      _jspx_out.write("  </tr>\r\n");
      _jspx_out.write("</table>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("</form>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("<Script Language=\"javaScript\" src=\"");
      _jspx_out.print(basepath);
      _jspx_out.write("share/js/util.js\"></Script>\r\n");
      _jspx_out.write("<Script Language=\"javaScript\">\r\n");
      // Only a few checks are active: the customer name and LXMC must not be blank, LXSR and
      // LXTXTS are required when the first LXTX radio (value 1) is checked, and LXTXTS must be
      // blank or pass isNum_flow. The other checks sit inside comment blocks.
      _jspx_out.write("    function  check_validate(theForm) {\r\n");
      _jspx_out.write("/*\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXID.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写联系人ID\");\r\n");
      _jspx_out.write("            theForm.LXID.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXBH.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写联系人编号\");\r\n");
      _jspx_out.write("            theForm.LXBH.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("*/\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXKHstr.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写所属客户\");\r\n");
      _jspx_out.write("            theForm.LXKHstr.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("/*\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXBM.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写部门名称\");\r\n");
      _jspx_out.write("            theForm.LXBM.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXZW.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写职务名称\");\r\n");
      _jspx_out.write("            theForm.LXZW.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("*/\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXMC.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写名字\");\r\n");
      _jspx_out.write("            theForm.LXMC.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("/*\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXCW.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写称谓\");\r\n");
      _jspx_out.write("            theForm.LXCW.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXZY.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写主要联系人\");\r\n");
      _jspx_out.write("            theForm.LXZY.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXBGDH.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写办公电话\");\r\n");
      _jspx_out.write("            theForm.LXBGDH.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXYDDH.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写移动电话\");\r\n");
      _jspx_out.write("            theForm.LXYDDH.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXYJ.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写EMAIL\");\r\n");
      _jspx_out.write("            theForm.LXYJ.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXQT.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写其他联系方式\");\r\n");
      _jspx_out.write("            theForm.LXQT.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("*/\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXSR.value) && theForm.LXTX[0].checked == true) {\r\n");
      _jspx_out.write("            alert(\"请填写生日\");\r\n");
      _jspx_out.write("            theForm.LXSR.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("/*\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXTX.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写是否生日提醒\");\r\n");
      _jspx_out.write("            theForm.LXTX.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("*/\r\n");
      _jspx_out.write("        if (theForm.LXTX[0].checked == true && isSpace(theForm.LXTXTS.value)){\r\n");
      _jspx_out.write("            alert(\"请填写提前提醒天数\");\r\n");
      _jspx_out.write("            theForm.LXTXTS.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      // A blank LXTXTS passes here when the reminder is off; otherwise every character must be a
      // digit or a dot.
      _jspx_out.write("        if( !(isSpace(theForm.LXTXTS.value) || isNum_flow(theForm.LXTXTS.value))) {\r\n");
      _jspx_out.write("            alert(\"请填写数字\");\r\n");
      _jspx_out.write("            theForm.LXTXTS.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("/*\r\n");
      _jspx_out.write("        if (isSpace(theForm.LXBZ.value)) {\r\n");
      _jspx_out.write("            alert(\"请填写备注\");\r\n");
      _jspx_out.write("            theForm.LXBZ.focus();\r\n");
      _jspx_out.write("            return false;\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("*/");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      // DisableAll comes from util.js, which is loaded above; returning true lets the submit
      // continue.
      _jspx_out.write("        DisableAll(theForm);\r\n");
      _jspx_out.write("        return true;\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("   //检查是否全部为数字\r\n");
      // Each character is tested separately. For example, "12" and "1.5" return true, "1a" returns
      // false, and an empty string returns true because the loop never runs.
      _jspx_out.write("    function isNum_flow(str) {\r\n");
      _jspx_out.write("        var len = 0;\r\n");
      _jspx_out.write("        len = str.length;\r\n");
      _jspx_out.write("        var i = 0;\r\n");
      _jspx_out.write("        for( i=0; i< len; i++) {\r\n");
      _jspx_out.write("            temp = str.substring(i,i+1);\r\n");
      _jspx_out.write("            if  ((temp >=\"0\" && temp<=\"9\") || (temp==\".\") ) {\r\n");
      _jspx_out.write("                continue;\r\n");
      _jspx_out.write("            }\r\n");
      _jspx_out.write("            else {\r\n");
      _jspx_out.write("                return false;\r\n");
      _jspx_out.write("            }\r\n");
      _jspx_out.write("        }\r\n");
      _jspx_out.write("        return true;\r\n");
      _jspx_out.write("   }\r\n");
      _jspx_out.write("    ///////////人员选择\r\n");
      // The popup receives the expressions naming the LXKH and LXKHstr fields as obj_id and
      // obj_name, so the customer choice can be written into both.
      _jspx_out.write("    function PersonSelect2() {\r\n");
      _jspx_out.write("       var vObj_name = \"document.form.LXKHstr\";\r\n");
      _jspx_out.write("       var vObj_id = \"document.form.LXKH\";\r\n");
      _jspx_out.write("       var vOpenStr = \"KH_select.jsp?selectType=&obj_id=\"+vObj_id+\"&obj_name=\"+vObj_name;\r\n");
      _jspx_out.write("       window.open(vOpenStr,'','left=120,top=120,scrollbars=no,resizable=no,status=no,width=300,height=380');\r\n");
      _jspx_out.write("    }\r\n");
      _jspx_out.write("</Script>\r\n");
      _jspx_out.write("</body>\r\n");
      _jspx_out.write("</html>\r\n");
      // The calendar frame is placed at left -500px, off screen, and the LXSR calendar button
      // calls gfPop.fPopCalendar to show a date picker for that field.
      _jspx_out.write("<iframe width=168 height=190 name=\"gToday:normal:");
      _jspx_out.print(basepath);
      _jspx_out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
      _jspx_out.print(basepath);
      _jspx_out.write("share/calendar/agenda.js\" src=\"");
      _jspx_out.print(basepath);
      _jspx_out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n");
      _jspx_out.write("</iframe>");
}
							
		}		
	} catch (Throwable t) {
	    // Buffered output is discarded first so the error handling does not follow a half-written
	    // page. handlePageException then forwards to an error page or rethrows, as the JSP API
	    // defines.
	    if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
		_jspx_out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // This closes whichever connection conn refers to last: the first one if the failure came
	    // before its close, otherwise the second.
	    if (conn != null) conn.close();
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }

  /**
   * Encodes &, <, >, " and ' as entities so a value cannot end the quoted attribute or add tags.
   * For example, a"<b becomes a&quot;&lt;b. A null argument returns the four-character string
   * null.
   */
  private static String escapeAttr(String s) {
    if (s == null) return String.valueOf(s);
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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
   * The method is empty, so the once-only guard in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }
}
