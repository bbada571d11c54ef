package com.fenmenia.base.sql;

/**
 * <p>Page主要供分页使用，除将RowSet分页作为新的RowSet返回外，还提供行数、页数等信息
 * @see RowSet#getPage()
 */
public interface Page{
	
	/**
	 * 获得RowSet的行数
	 */
	int getRowCount();
	
	/**
	 * 获得每页行数
	 */
	int getRowCountOfPage();
	
	/**
	 * 获得总页数
	 */
	int getPageCount();
	
	/**
	 * 获得当前页码
	 */
	int getPageNumber();
	
	/**
	 * 获得当前页码的RowSet
	 */
	RowSet getRowSet();
	
	/**
	 * 设置当前页码
	 */
	void setPageNumber(int PageNumber);
	
	/**
	 * 重设每页行数
	 */
	void setRowCountOfPage(int RowCountOfPage);
}
