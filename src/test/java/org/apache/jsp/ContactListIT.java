/*
 * Exercises KHLX_index.jsp, the contact list: the first visit, searches, escaping of stored text,
 * the manager check, and paging. admin signs in and opens the list with second_barid=2 before
 * anything else, and search posts searchField and searchKey to the same page. count tallies the
 * literal occurrences of a string in a page. The paging test reads the hidden fields of the
 * pager's form1 and posts them back to fetch later pages.
 */
package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** KHLX_index.jsp */
public class ContactListIT {
  static final String INDEX = Browser.KH + "KHLX_index.jsp";

  static Browser admin() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    // The entry visit with second_barid=2 is the one that turns staff away; its answer is dropped.
    b.get(INDEX + "?second_barid=2");
    return b;
  }

  static String search(Browser b, String field, String key) throws Exception {
    return b.post(INDEX, "searchField", field, "searchKey", key);
  }

  static int count(String text, String part) {
    // Pattern.quote makes the part literal, and limit -1 keeps trailing empty pieces, so pieces
    // minus one is the count: "a>x>" split on ">" gives "a", "x", "" and 3 - 1 = 2.
    return text.split(Pattern.quote(part), -1).length - 1;
  }

  @Test
  public void theFirstVisitListsNothingUnderTheColumnsModules() throws Exception {
    String page = admin().get(INDEX);
    // A visit without a search shows the empty-list text.
    assertTrue(page.contains("没有数据"));
    assertTrue(page.contains("<a href=\"../../crm/kh/KH_select.jsp\">客户资料</a>"));
    // Whitespace is collapsed to single spaces so line breaks in the menu markup don't matter.
    assertTrue(page.replaceAll("\\s+", " ")
        .contains("<span style=\"background-color: #B0CDFC;\"> <a href=\"../../crm/kh/KHLX_index.jsp\">联系人</a>"));
  }

  @Test
  public void aSearchListsTheMatchesWithTheirCustomerAndEditsOnlyTheUsersOwn() throws Exception {
    Browser b = admin();
    // The seeded contact owned by admin shows an enabled C_ID checkbox and an edit link.
    String own = search(b, "LXMC", "王明");
    assertTrue(own.contains(">王明&nbsp;"));
    assertTrue(own.contains("KHZL_update.jsp?ACTION=VIEW&KEY=1');\">华星公司</a>"));
    assertTrue(own.contains("<input type=\"checkbox\" name=\"C_ID\" value=\"1\">"));
    assertTrue(own.contains("KHLX_update.jsp?ACTION=UPDATE&KEY=1');\">修改</a>"));

    // A contact owned by another user gets a disabled checkbox named C_ID2 and no edit link.
    String others = search(b, "LXMC", "孙强");
    assertTrue(others.contains("东方电子</a>"));
    assertTrue(others.contains("<input type=\"checkbox\" name=\"C_ID2\" disabled>"));
    assertFalse(others.contains("修改</a>"));
  }

  /** Adds a contact whose name and remark hold quotes, an ampersand and angle brackets; returns its name. */
  static String addWithMarks(Browser b) throws Exception {
    String name = "Tom & \"Jerry\" <Ltd>" + System.nanoTime();
    // The control page's answer is not checked here; callers find the row by the returned name.
    b.post(Browser.KH + "KHLX_control.jsp", "ACTION", "ADD", "LXKH", "0,2,0", "LXMC", name, "LXBZ", "见<合同> & \"附件\"");
    return name;
  }

  @Test
  public void storedTextIsListedAsText() throws Exception {
    Browser b = admin();
    String list = search(b, "LXMC", addWithMarks(b));
    assertTrue(list, list.contains(">Tom &amp; &quot;Jerry&quot; &lt;Ltd&gt;"));
    assertTrue(list, list.contains(">见&lt;合同&gt; &amp; &quot;附件&quot;&nbsp;"));
  }

  @Test
  public void aSearchByAFieldOutsideTheListFindsNothing() throws Exception {
    // A searchField that is not one of the list's columns, here with extra SQL text, gives the
    // empty-list text rather than any matches.
    assertTrue(search(admin(), "1=1 or LXMC", "王").contains("没有数据"));
  }

  @Test
  public void theManagersModuleTurnsANonManagerAway() throws Exception {
    Browser b = Browser.signedIn("staff", "staff");
    String page = b.get(INDEX + "?second_barid=2");
    assertTrue(page.contains("alert('您不是管理人员，不能访问本页面');"));
    // Only the alert is shown; the list itself is never rendered.
    assertFalse(page.contains("没有数据"));
  }

  /** Adds contacts through KHLX_control.jsp and pages through them as the pager's form1 does. */
  @Test
  public void moreRowsThanAPageGoOnToPageTwoOfTheSearch() throws Exception {
    Browser b = admin();
    String name = "翻页" + System.nanoTime();
    // Twelve rows under one name make two pages at ten rows each: ten on the first, two on the
    // second.
    for (int i = 0; i < 12; i++) {
      b.post(Browser.KH + "KHLX_control.jsp", "ACTION", "ADD", "LXKH", "0,2,0", "LXMC", name);
    }
    String first = search(b, "LXMC", name);
    assertTrue(first.contains("第1页/共2页"));
    assertEquals(10, count(first, ">" + name + "&nbsp;"));

    // DOTALL lets the lazy match cross lines and stop at form1's own closing tag.
    Matcher form1 = Pattern.compile("<form name=\"form1\".*?</form>", Pattern.DOTALL).matcher(first);
    assertTrue(form1.find());
    // Each hidden input adds its name and then its value, the pair order that Browser.post
    // expects.
    Matcher input = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form1.group());
    List<String> fields = new ArrayList<>();
    while (input.find()) {
      fields.add(input.group(1));
      fields.add(input.group(2));
    }
    String second = b.post(INDEX + "?page=2", fields.toArray(new String[0]));
    assertTrue(second.contains("第2页/共2页"));
    assertEquals(2, count(second, ">" + name + "&nbsp;"));

    // A page past the end is shown as the last page.
    assertTrue(b.post(INDEX + "?page=9", fields.toArray(new String[0])).contains("第2页/共2页"));
  }
}
