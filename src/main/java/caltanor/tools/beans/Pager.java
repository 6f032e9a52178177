/*
 * Keeps paging state: total row count, a 1-based current page, page size (limit) and a derived
 * page count. Setting count or limit recomputes pagecount whenever limit is non-zero, so the two
 * may be set in either order. setPagecount overwrites the derived value directly.
 */
package caltanor.tools.beans;

/**
 * 用于分页
 */
public class Pager {
	private long count=0;
	private long currentpage=0;
	private long limit=0;
	private long pagecount=0;

	public Pager(){

	}

	public Pager(int currentpage,int limit){
		this.currentpage=currentpage;
		this.limit=limit;
	}
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count=count;
		if(this.limit!=0){
			// Rounds up: 25 rows with limit 10 give 2 + 1 = 3 pages, and 20 rows give exactly 2.
			// With limit 0, pagecount keeps its old value.
			this.pagecount=count/this.limit+(count%this.limit==0?0:1);
		}
	}
	/**
	 * 在分页查询过程中，需要的参数start
	 */
	public long getCurrentIndex(){
		// Page 3 with limit 10 starts at row 20. With the default page 0 the result is -limit.
		return (currentpage-1)*limit;
	}
	public long getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(long currentpage) {
		this.currentpage = currentpage;
	}
	public long getLimit() {
		return this.limit;
	}
	public void setLimit(long limit) {
		this.limit = limit;
		if(this.limit!=0){
			this.pagecount=count/this.limit+(count%this.limit==0?0:1);
		}
	}
	public long getPagecount() {
		return pagecount;
	}
	public void setPagecount(long pagecount) {
		this.pagecount = pagecount;
	}
}
