/*
 * The start page is stored twice: once as the moving counter and once as the value restart returns
 * to. pageKey and sizeKey are only stored and returned, so the caller can name its request
 * parameters. hasMore turns false only on a short page, and only restart sets it back to true.
 */
package com.solnorix.swipemenulistview;

/**
 * Paging state of a SwipeMenuListView: the page the next request asks for, the rows a page holds,
 * the parameter names both are sent under, and whether more pages remain.
 */
public class PageCallback {
    /**
     * The page the next request asks for. restart sets it back to the first page and each page
     * received moves it on by one.
     */
    public int startPage;
    /**
     * A fixed copy of the constructor's start value, which restart goes back to.
     */
    private final int firstPage;
    private final int pageSize;
    private final String pageKey;
    private final String sizeKey;
    /**
     * It starts true so the first request is always allowed.
     */
    private boolean hasMore = true;

    public PageCallback(int startPage, int pageSize, String pageKey, String sizeKey) {
        this.startPage = startPage;
        this.firstPage = startPage;
        this.pageSize = pageSize;
        this.pageKey = pageKey;
        this.sizeKey = sizeKey;
    }

    /**
     * Starts paging over from the first page, before a refresh.
     */
    public void restart() {
        startPage = firstPage;
        hasMore = true;
    }

    /**
     * Records a page of rows received. A page shorter than pageSize is the last; returns whether
     * more pages remain.
     */
    public boolean loadPage(int rows) {
        // The counter advances before the size check, so after the page counted as 1 arrives,
        // startPage is 2 whatever the row count was.
        startPage++;
        // With pageSize 20, 20 rows keeps paging and 3 rows ends it; 0 rows also ends it.
        hasMore = rows >= pageSize;
        return hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int currentPage() {
        return startPage;
    }

    public int pageSize() {
        return pageSize;
    }

    public String pageKey() {
        return pageKey;
    }

    public String sizeKey() {
        return sizeKey;
    }
}
