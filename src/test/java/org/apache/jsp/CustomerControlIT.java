package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ijipin.tool.Convert;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** KHZL_control.jsp */
public class CustomerControlIT {
  static final String CONTROL = Browser.KH + "KHZL_control.jsp";
  static final String SAVED = "formPage.action='KHZL_index.jsp?type=0'";

  static String add(Browser b, String name) throws Exception {
    String page = b.post(CONTROL, "ACTION", "ADD", "KHBH", "KH-T", "KHFZ", "2", "KHMC", name, "KHSX", "0",
        "KHDZ", "杭州市", "KHRY", "2", "KHRYXM", "李职员", "KHRQ", "2000-01-01");
    assertTrue(page, page.contains(SAVED));
    return Browser.query("SELECT KHID FROM KHZL WHERE KHMC=?", name).get(0);
  }

  @Test
  public void addStoresTheCustomerAsTheSignedInUsersOfToday() throws Exception {
    String name = "李四" + System.nanoTime();
    String id = add(Browser.signedIn("admin", "admin"), name);
    assertEquals(Arrays.asList("1|张经理|" + Convert.dateToString(new Date()) + "|杭州市"),
        Browser.query("SELECT KHRY||'|'||KHRYXM||'|'||KHRQ||'|'||KHDZ FROM KHZL WHERE KHID=?", id));
  }

  @Test
  public void updateChangesTheCustomer() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    String id = add(b, "改名前" + System.nanoTime());
    String name = "改名后" + System.nanoTime();
    assertTrue(b.post(CONTROL, "ACTION", "UPDATE", "KHID", id, "KHBH", "KH-T", "KHFZ", "1", "KHMC", name,
        "KHSX", "1", "KHRY", "1", "KHRYXM", "张经理", "KHRQ", "2026-01-01").contains(SAVED));
    assertEquals(Arrays.asList(id), Browser.query("SELECT KHID FROM KHZL WHERE KHMC=? AND KHSX=1", name));
  }

  @Test
  public void deleteRemovesTheCustomersAndTheirContacts() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    String one = add(b, "删除甲" + System.nanoTime());
    String two = add(b, "删除乙" + System.nanoTime());
    String kept = add(b, "保留" + System.nanoTime());
    for (String id : new String[] {one, two, kept}) {
      b.post(Browser.KH + "KHLX_control.jsp", "ACTION", "ADD", "LXKH", "0," + id + ",0", "LXMC", "联系" + id);
    }
    assertTrue(b.post(CONTROL + "?ACTION=DELETE", "C_ID", one, "C_ID", two).contains(SAVED));
    assertEquals(Arrays.asList(kept), Browser.query("SELECT KHID FROM KHZL WHERE KHID IN (?,?,?)", one, two, kept));
    assertEquals(Arrays.asList("0," + kept + ",0"),
        Browser.query("SELECT LXKH FROM KHLX WHERE LXKH IN (?,?,?)", "0," + one + ",0", "0," + two + ",0", "0," + kept + ",0"));
  }

  @Test
  public void theRequestsTextGoesIntoThePageAsText() throws Exception {
    String page = Browser.signedIn("admin", "admin").post(CONTROL, "ACTION", "ADD", "KHMC", "引号" + System.nanoTime(),
        "KHSX", "0", "searchKey", "\"华星\" & <北京>", "type", "0'");
    assertTrue(page, page.contains("name=\"searchKey\" value=\"&quot;华星&quot; &amp; &lt;北京&gt;\""));
    assertTrue(page, page.contains("formPage.action='KHZL_index.jsp?type=0\\u0027'"));
  }

  @Test
  public void aFailedOperationAlertsTheDataLayersMessageAndGoesBack() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    String page = b.post(CONTROL, "ACTION", "ADD", "KHMC", "坏属性", "KHSX", "公开");
    assertTrue(page, page.contains("alert('添加失败!');") && page.contains("history.go(-1);"));
    assertTrue(b.post(CONTROL, "ACTION", "UPDATE", "KHID", "999999", "KHSX", "0")
        .contains("alert('修改失败: 没有相应的记录!');"));
    assertTrue(b.post(CONTROL + "?ACTION=DELETE").contains("alert('删除失败: 没有选择记录!');"));
  }
}
