package com.galtaren.meirang.bean.home;

/**
 * The ranking (forum/rank): the user's own rank (null when unranked) and a page of ranked users.
 */
public class RankResponse {
    private String rank;
    private PageBean page;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
