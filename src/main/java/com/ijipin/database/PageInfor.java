/*
 * Derives the page count and a clamped current page from a record count, a page size and a
 * requested page.
 */
package com.ijipin.database;

/** 分页信息: 记录总数, 总页数, 当前页(限于 1 到总页数) */
public class PageInfor {
  private int recordCount;
  private int pageCount;
  private int currentPage;

  public PageInfor(int recordCount, int pageSize, int page) {
    this.recordCount = recordCount;
    // Ceiling division: 25 records at 10 per page give (25+9)/10 = 3 pages.
    this.pageCount = (recordCount + pageSize - 1) / pageSize;
    // Clamped into 1..pageCount: page 5 of 3 becomes 3 and page 0 becomes 1; with 0 records
    // pageCount is 0 and the result is still 1.
    this.currentPage = Math.max(1, Math.min(page, pageCount));
  }

  public int getRecordCount() {
    return recordCount;
  }

  public int getPageCount() {
    return pageCount;
  }

  public int getCurrentPage() {
    return currentPage;
  }
}
