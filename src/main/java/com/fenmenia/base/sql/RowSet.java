package com.fenmenia.base.sql;

import com.fenmenia.base.sys.Ect;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

/**
 * <p>结果集，数据库中返回结果集的类型，该类提供了大量方法以方便检索、获取查询返回结果集信息。
 * <p>两种方式获得结果集：(1)采用DB的doQuery方法获得，(2)RowSet可由ResultSet经过RowSet.parseRowSet(ResultSet rs, int maxrows)转化而来
 * @see DB#doQuery(String)
 * @see #parseRowSet(ResultSet, int)
 * @see Row
 */
public class RowSet{
	
	private ArrayList _al = new ArrayList();
	
   /**
    * 构造函数
    */
   public RowSet(){
	   
   }
   
   /**
    * 删除指定行数据
    * @param index
    */
   public void remove(int index){
	   _al.remove(index);
   }
   
   public void add(int index,Row row){
	   _al.add(index, row);
   }
	   
   /**
    * Row添加到结果集
    * @param row  添加的行
    */
   public void add(Row row){
	   _al.add(row);
   }
   
   /**
    * 获得行数
    * @return  行数
    */
   public int length(){
	   return _al==null ? 0 : _al.size();
   }
   
   /**
    * 获得指定行（顺序）
    * <p>根据行顺序获得该行（从0开始计数）
    * @param which  行次序
    * @return       指定行的Row对象
    */
   public Row get(int which){
	   return (Row)_al.get(which);
   }
   
   /**
    * get(int which)的别名
    * @see #get(int)
    */
   public Row getRow(int which){
	   return (Row)_al.get(which);
   }
   

   /**
    * 获得第一行指定列（顺序）的值
    * <p>根据列顺序获得列值（从0开始计数）
    * @param cols   列次序
    * @return       该列的值
    */
   public Object getCell(int cols)
   {
	 return getCell(0,cols);   
   }
   
   /**
    * 获得第一行第一列的值
    * @return  第一行第一列的值
    */
   public Object getCell(){
	   return getCell(0, 0);
   }
   
   /**
    * 获得指定行（顺序）指定列（顺序）的值
    * <p>根据行、列顺序获得值（从0开始计数）
    * @param rows   行次序
    * @param cols   列次序
    * @return       该列的值
    */
   public Object getCell(int rows, int cols){
	   return get(rows).get(cols);
   }
   
   /**
    * 获得指定行（顺序）指定列的值
    * <p>根据行顺序与列名获得值（从0开始计数，列名规则参考Row的get(String name)说明）
    * @param rows   行次序
    * @param cols   列名称
    * @return       该列的值
    */
   public Object getCell(int rows, String cols){
	   return get(rows).get(cols);
   }
   
   /**
    * 获得第一行指定列的值
    * <p>根据列名称获得列值（列名规则参考Row的get(String name)说明）
    * @param cols   列名称
    * @return       该列的值
    */
   public Object getCell(String cols){
	   return getCell(0, cols);
   }
   
   /**
    * 获得所有列名称
    * @return    列名称数组
    */
   public String[] getColNames(){
	   return length()>0 ? get(0).getColNames() : null;
   }
   
   /**
    * 指定列求和
    * <p>对结果集中指定列的所有结果求和，无法转为数字的值被忽略
    * @return       指定列求和值
    */
   public double getSum(String cols){
	   double rtn = 0.00D;
	   for(int i=0; i<length(); i++){
		   try{
			   // Null cells and values that do not parse as numbers are skipped by the catch.
			   rtn += Double.parseDouble(getCell(i, cols).toString());
		   }
		   catch(Exception e){
		   }
	   }
	   return rtn;
   }
   
   /**
    * 指定列求和
    * <p>对结果集中指定列的所有结果求和
    * @return       指定列求和值
    */
   public double getSum(int cols){
	   // The column name comes from the first row, so an empty set throws.
	   return getSum(get(0).getName(cols));
   }
   
   //output
   public void println(){
	   System.out.println("\n");
	   for(int i=0; i<length(); i++){
		   get(i).println();
	   }
   }
   
	/**
	 * 将ResultSet转化为RowSet（不关闭ResultSet）
	 * @param rs          数据库中返回的ResultSet型结果集
	 * @param maxrows     最多读取的行数
	 *                    <ul>
	 *                    <li>当取值大于0时，表取满该数目的结果集；
	 *                    <li>取值不大于0时，表取结果集中所有记录
	 *                    </ul>
	 * @return            RowSet结果集，结果集没有列时返回null
	 * @throws Exception
	 */
	public static RowSet parseRowSet(ResultSet rs, int maxrows) throws Exception{
		Ect.doNull(rs, "ResultSet对象");
		RowSet rtn = new RowSet();
		ResultSetMetaData rsmd = rs.getMetaData();
		int cols = rsmd.getColumnCount();
		// A result with no columns yields null rather than an empty set.
		if(cols == 0) return null;
		
		int rows = 0;
		while(rs.next()){
			Row row = new Row();
			for(int i=1; i<=cols; i++){
				String name = rsmd.getColumnName(i);
				Object value = rs.getObject(i);
				// Names are upper-cased here as well as in Row.add.
				row.add(name.toUpperCase(), value);
			}
			rtn.add(row);
			rows++;
			// The row is added before the check, so maxrows 3 reads exactly three rows.
			if(maxrows > 0 && rows >= maxrows){
				break;
			}
		}
		
		return rtn;
	}
	
	/**
	 * 将ResultSet转化为RowSet，默认地，maxrows=0
	 * @param rs          数据库中返回的ResultSet型结果集
	 * @return            RowSet结果集
	 * @see #parseRowSet(ResultSet, int)
	 */
	public static RowSet parseRowSet(ResultSet rs) throws Exception{
		return parseRowSet(rs, 0);
	}
	
	private int j=0;
	/**
	 * 类似ResultSet.next()，移动内部游标，到达末尾后返回false
	 * @throws Exception
	 */
	public boolean next() throws Exception{
		// Only advances j; it returns true length() times, then false.
		if(j < _al.size()){
			j++;
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * 将RowSet转换为分页形式
	 * <p>默认地，每页行数为RowSet的行数，页码为1（即第一页）
	 * @return  Page型变量
	 * @see Page
	 */
	public Page getPage(){
		// The default page holds all rows on page 1.
		return new _Page();
	}
	
	/**
	 * 将RowSet转换为分页形式
	 * <p>默认地，页码为1（即第一页）
	 * @param RowCountOfPage  每页行数
	 * @return  Page型变量
	 * @see Page
	 */
	public Page getPage(int RowCountOfPage){
		return new _Page(RowCountOfPage);
	}
	
	/**
	 * 将RowSet转换为分页形式
	 * @param RowCountOfPage  每页行数
	 * @param PageNumber      指定页数
	 * @return                Page型变量
	 * @see Page
	 */
	public Page getPage(int RowCountOfPage, int PageNumber){
		return new _Page(RowCountOfPage, PageNumber);
	}
	
	/**
	 * Page实现类
	 * @see RowSet#getPage()
	 */
	private class _Page implements Page{
		
		private int _RowCount;
		private int _RowCountOfPage;
		private int _PageNumber;
		
		public _Page(){
			// The row count is taken once here. Rows added to the RowSet later are not counted,
			// though getRowSet still reads them up to length().
			_RowCount = length();
			_RowCountOfPage = _RowCount;
			_PageNumber = 1;
		}
		
		public _Page(int RowCountOfPage){
			_RowCount = length();
			_RowCountOfPage = _RowCount;
			_PageNumber = 1;
			setRowCountOfPage(RowCountOfPage);
		}
		
		public _Page(int RowCountOfPage, int PageNumber){
			_RowCount = length();
			_RowCountOfPage = _RowCount;
			_PageNumber = 1;
			setRowCountOfPage(RowCountOfPage);
			setPageNumber(PageNumber);
		}
		
		/**
		 * @see Page#getRowCount()
		 */
		public int getRowCount(){
			return _RowCount;
		}
		
		/**
		 * @see Page#getRowCountOfPage()
		 */
		public int getRowCountOfPage(){
			return _RowCountOfPage;
		}
		
		/**
		 * @see Page#getPageCount()
		 */
		public int getPageCount(){
			// 空结果集时每页行数为0，此时没有页
			if(_RowCountOfPage <= 0) return 0;
			// Ceiling division: 25 rows at 10 per page gives (25+9)/10 = 3 pages.
			return (_RowCount+_RowCountOfPage-1)/_RowCountOfPage;
		}
		
		/**
		 * @see Page#getPageNumber()
		 */
		public int getPageNumber(){
			return _PageNumber;
		}
		
		/**
		 * @see Page#setPageNumber(int)
		 */
		public void setPageNumber(int PageNumber){
			// Values of 0 or less are ignored, and larger values are clamped to the last page.
			// With no pages this sets 0, which getRowSet turns into an empty page.
			_PageNumber = PageNumber>0 ? ( PageNumber>getPageCount() ? getPageCount() : PageNumber ) : _PageNumber;
		}
		
		/**
		 * @see Page#setRowCountOfPage(int)
		 */
		public void setRowCountOfPage(int RowCountOfPage){
			// Changing the page size always resets to page 1, which is why the constructors call
			// it before setPageNumber.
			_RowCountOfPage = RowCountOfPage>0 ? RowCountOfPage : _RowCountOfPage;
			_PageNumber = 1;
		}
		
		/**
		 * @see Page#getRowSet()
		 */
		public RowSet getRowSet(){
			RowSet rtn = new RowSet();
			// Page 2 at 10 rows per page covers indexes 10 to 19, and the last page stops at
			// length(). The Row objects are shared with this set, not copied.
			int begin = Math.max(_RowCountOfPage*(_PageNumber-1), 0);
			int end = _RowCountOfPage*_PageNumber;
			for(int i=begin; i<end && i<length(); i++){
				rtn.add(get(i));
			}
			return rtn;
		}
	}
}
