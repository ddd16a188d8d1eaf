/*
 * Drives KHLX_control.jsp as the signed-in admin, posting add, update and delete forms and
 * checking both the page sent back and the KHLX rows read back through Browser.query. add posts an
 * ADD form, requires the saved script in the answer, and looks up the new row's LXID by the name
 * it sent. Each test creates its own contacts under names made unique with System.nanoTime, and
 * update builds the UPDATE fields that a test posts against one of those rows.
 */
package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ijipin.tool.Convert;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** KHLX_control.jsp */
public class ContactControlIT {
  static final String CONTROL = Browser.KH + "KHLX_control.jsp";
  /**
   * A successful add, update or delete answers with this script aiming formPage at the list; its
   * presence is how each test tells the operation went through.
   */
  static final String SAVED = "formPage.action='KHLX_index.jsp?type=0'";

  static String add(Browser b, String name) throws Exception {
    // LXKH carries the customer id between zeros, here customer 2, the same shape as the "0," + id
    // + ",0" values that other tests build.
    String page = b.post(CONTROL, "ACTION", "ADD", "LXID", "0", "LXBH", "[由系统生成]", "LXKH", "0,2,0", "LXMC", name,
        "LXCW", "女士", "LXZY", "1", "LXTX", "0", "LXTXTS", "", "LXRY", "0");
    // The page is the failure message, so a failed assertion shows what the server answered.
    assertTrue(page, page.contains(SAVED));
    // get(0) takes the first matching row, so the name must match only this contact; if nothing
    // was stored it throws IndexOutOfBoundsException.
    return Browser.query("SELECT LXID FROM KHLX WHERE LXMC=?", name).get(0);
  }

  /**
   * Name and value pairs are laid out in the order Browser.post reads them: names at even indexes,
   * values at odd ones. days fills LXTXTS, which one test sets to a non-numeric value.
   */
  static String[] update(String id, String name, String days) {
    return new String[] {"ACTION", "UPDATE", "LXID", id, "LXBH", "LX-T", "LXKH", "0,2,0", "LXMC", name, "LXCW", "小姐",
        "LXBM", "市场部", "LXZY", "0", "LXTX", "1", "LXTXTS", days, "LXRY", "1", "LXRYXM", "张经理", "LXRQ", "2026-01-01"};
  }

  @Test
  public void anAddedContactShowsInTheSearchWithItsCustomer() throws Exception {
    Browser b = ContactListIT.admin();
    String name = "张三" + System.nanoTime();
    String id = add(b, name);
    String list = ContactListIT.search(b, "LXMC", name);
    assertTrue(list.contains(">" + name + "&nbsp;</td>\r\n      <td valign=\"top\">女士&nbsp;"));
    assertTrue(list.contains("远大贸易</a>"));
    assertTrue(list.contains("<input type=\"checkbox\" name=\"C_ID\" value=\"" + id + "\">"));
    // The ADD post sent LXRY 0, no LXRYXM and no LXRQ, yet the row holds owner 1, the signed-in
    // user's name and today's date, and LXBH starts with LX in place of the placeholder sent.
    assertEquals(Arrays.asList("1|张经理|" + Convert.dateToString(new Date()) + "|LX"),
        Browser.query("SELECT LXRY||'|'||LXRYXM||'|'||LXRQ||'|'||LEFT(LXBH, 2) FROM KHLX WHERE LXID=?", id));
  }

  @Test
  public void updateChangesTheContact() throws Exception {
    Browser b = ContactListIT.admin();
    String id = add(b, "改前" + System.nanoTime());
    assertTrue(b.post(CONTROL, update(id, "改后" + id, "7")).contains(SAVED));
    assertEquals(Arrays.asList("改后" + id + "|小姐|市场部|7"),
        Browser.query("SELECT LXMC||'|'||LXCW||'|'||LXBM||'|'||LXTXTS FROM KHLX WHERE LXID=?", id));
  }

  @Test
  public void deleteRemovesTheCheckedContacts() throws Exception {
    Browser b = ContactListIT.admin();
    String one = add(b, "删甲" + System.nanoTime());
    String two = add(b, "删乙" + System.nanoTime());
    // ACTION goes in the query string while the body sends an empty ACTION field; C_ID repeats
    // once for each checked contact.
    assertTrue(b.post(CONTROL + "?ACTION=DELETE", "ACTION", "", "C_ID", one, "C_ID", two).contains(SAVED));
    // An empty list means neither row remains.
    assertEquals(Arrays.asList(), Browser.query("SELECT LXID FROM KHLX WHERE LXID IN (?,?)", one, two));
  }

  @Test
  public void aNonNumericReminderFailsWithTheAlertAndChangesNothing() throws Exception {
    Browser b = ContactListIT.admin();
    String name = "不变" + System.nanoTime();
    String id = add(b, name);
    // A non-numeric LXTXTS makes the update fail.
    String page = b.post(CONTROL, update(id, "变了", "三天"));
    assertTrue(page, page.contains("alert('操作出现异常！');") && page.contains("history.go(-1);"));
    // The stored name is unchanged, so the failed update wrote no part of the row.
    assertEquals(Arrays.asList(name), Browser.query("SELECT LXMC FROM KHLX WHERE LXID=?", id));
  }
}
