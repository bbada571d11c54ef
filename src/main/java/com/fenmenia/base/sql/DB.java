package com.fenmenia.base.sql;

import com.fenmenia.base.sys.Cfg;
import com.fenmenia.base.sys.Ect;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 数据库访问类
 * <p>
 * 功能：访问数据库，并提供基础SQL语句、函数和过程执行功能，各方法均提供静态版本（传入连接）和根据构造函数参数获得连接的版本。
 * <br>主要方法说明：
 * <ul>
 * <li>getConnection()：获得连接
 * <li>doUpdate()：增、删、改
 * <li>doBatch()：批量执行语句
 * <li>doFunction()：执行存储函数，并返回相应类型的值
 * <li>doProcedure()：执行存储过程，支持无返回值、返回一个、返回多个
 * <li>doQuery()：执行查询语句，并返回RowSet值
 * <li>doSingle()：执行查询返回单值（等同doQuery().getCell()）
 * <li>getRowCount()：获得查询语句的总记录数
 * </ul>
 */
public class DB{
	/**
	 * 获得连接的方式：单连接
	 * @see #getConnection()
	 */
	public static final int CONNECTION_MODE_SINGLE = 1;
	/**
	 * 获得连接的方式：连接池
	 * @see #getConnection()
	 */
	public static final int CONNECTION_MODE_POOL = CONNECTION_MODE_SINGLE+1;
	
	//连接池名称
	private String _dataSource;
	//单连接模式参数
	private String _driver;
	private String _url;
	private String _user;
	private String _password;
	
	/**
	 * 构造方法（单连接参数）
	 * @param Driver   数据库驱动名称
	 * @param Url      数据库URL
	 * @param UserName 用户名
	 * @param Password 密码
	 */
	public DB(String Driver, String Url, String UserName, String Password){
		_driver = Driver;
		_url = Url;
		_user = UserName;
		_password = Password;
	}
	
	/**
	 * 构造方法（连接池）
	 * @param DataSource 连接池名称
	 */
	public DB(String DataSource){
		_dataSource = DataSource;
	}
	
	/**
	 * 获得单连接
	 * @param Driver     数据库驱动名称
	 * @param Url        数据库URL
	 * @param UserName   用户名
	 * @param Password   密码
	 * @return           返回数据库连接Connection对象
	 * @throws Exception
	 */
	public static Connection getConnection(String Driver, String Url, String UserName, String Password) throws Exception{
		// Loads the driver class by name before DriverManager is asked for a connection.
		Class.forName(Driver).newInstance();
		return DriverManager.getConnection(Url, UserName, Password);
	}
	
	/**
	 * 获得连接池连接
	 * @param DataSource 连接池名称
	 * @return           返回数据库连接Connection对象
	 * @throws Exception
	 */
	public static Connection getConnection(String DataSource) throws Exception{
		Context initCtx = new InitialContext();
		DataSource ds = (DataSource)initCtx.lookup(DataSource);
		return ds.getConnection();
	}
	
	/**
	 * 根据构造函数参数获得连接
	 * <p>构造函数参数可以是单连接DB(_driver, _url, _user, _password)或者是连接池DB(_dataSource)
	 * @throws Exception
	 */
	public Connection getConnection() throws Exception{
		// A non-null data source name takes precedence; the driver settings are used only when the
		// pool constructor was not used.
		return _dataSource!=null ? getConnection(_dataSource) : getConnection(_driver, _url, _user, _password);
	}
	
	
	/**
	 * 更新或删除（不允许执行查询语句）
	 * <p>例如：DB.doUpdate(con, sql, arrs);
	 * <p>新增，sql="insert into tblTest (col1, col2, col3) values(?, ?, ?)"，arrs为new Object[]{obj1, obj2, obj3}
	 * <p>修改，sql="update tblTest set col1=?, col2=?, col3=? where col3=?"，arrs为new Object[]{obj1, obj2, obj3, obj3_old}
	 * <p>参数遇到第一个null值时停止绑定
	 * @param conn  数据库连接
	 * @param sql   要执行的命令
	 * @param args  对应命令中的参数值（对应Sql带有?字符的位置）
	 * @return      返回更新记录数
	 */
	public static int doUpdate(Connection conn, String sql, Object[] args) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的语句"}});
		int rtn = 0;
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement(sql);
			if(args != null){
				// Binding stops at the first null: args {a, null, c} binds only parameter 1, and c
				// is never set.
				for(int i=0; (i<args.length) && (args[i] != null); i++){
					pstmt.setObject(i+1, args[i]);
				}
			}
			rtn = pstmt.executeUpdate();
			Cfg.init().getLog().doLog(sql);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ pstmt.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 更新或删除（不允许执行查询语句）
	 * <p>例如：DB.doUpdate(con, sql);
	 * <p>一般多用于执行非参的删除等语句，更多内容请参考doUpdate(Connection, String, Object[])方法说明
	 * @param conn  数据库连接
	 * @param sql   要执行的命令
	 * @return      返回更新记录数
	 * @see #doUpdate(Connection, String, Object[])
	 */
	public static int doUpdate(Connection conn, String sql) throws Exception{
		return doUpdate(conn, sql, null);
	}
	
	/**
	 * 根据构造函数的连接执行更新或删除
	 * @param sql   要执行的命令
	 * @param args  对应命令中的参数值
	 * @return      返回更新记录数
	 * @see #DB(String)
	 */
	public int doUpdate(String sql, Object[] args) throws Exception{
		int rtn = 0;
		// Each instance call opens its own connection and closes it after the statement, whether
		// or not an error occurs.
		Connection conn = getConnection();
		try{
			rtn = doUpdate(conn, sql, args);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ conn.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 根据构造函数的连接执行更新或删除
	 * @param sql  要执行的命令
	 * @return     返回更新记录数
	 * @see #doUpdate(String, Object[])
	 */
	public int doUpdate(String sql) throws Exception{
		return doUpdate(sql, null);
	}
	
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * <p>同一条语句按args的每组参数依次执行，并作为一个事务处理，如果全部成功则会提交，如果中间有错，则会回滚。
	 * @param sql   要执行的命令
	 * @param args  对应命令中的参数值（sql语句中的参数值，对应Sql带有?字符的位置）
	 * @return      返回更新记录数数组
	 */
	public int[] doBatch(String sql, Object[][] args) throws Exception{
		return doBatch(new String[]{sql}, args);
	}
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * @param sql      要执行的命令（数组）
	 * @return         返回更新记录数数组
	 * @see #doBatch(String[], Object[][])
	 */
	public int[] doBatch(String[] sql) throws Exception{
		return doBatch(sql, null);
	}
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * @param sql      要执行的命令（数组）
	 * @param args     对应命令中的参数值（sql语句中的参数值，对应Sql带有?字符的位置）
	 * @return         返回更新记录数数组
	 * @see #doBatch(Connection, String[], Object[][])
	 */
	public int[] doBatch(String[] sql, Object[][] args) throws Exception{
		Connection conn = getConnection();
		int[] rtn;
		try{
			rtn = doBatch(conn, sql, args);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ conn.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * <p>同一条语句按args的每组参数依次执行，并作为一个事务处理，如果全部成功则会提交，如果中间有错，则会回滚。
	 * @param conn  数据库连接
	 * @param sql   要执行的命令
	 * @param args  对应命令中的参数值（sql语句中的参数值，对应Sql带有?字符的位置）
	 * @return      返回更新记录数数组
	 */
	public static int[] doBatch(Connection conn, String sql, Object[][] args) throws Exception{
		return doBatch(conn, new String[]{sql}, args);
	}
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * @param conn     数据库连接
	 * @param sql      要执行的命令（数组）
	 * @return         返回更新记录数数组
	 * @see #doBatch(Connection, String[], Object[][])
	 */
	public static int[] doBatch(Connection conn, String[] sql) throws Exception{
		return doBatch(conn, sql, null);
	}
	
	/**
	 * 批量操作（可以处理基本的insert、update、delete、创建表、创建视图等语句）
	 * <p>sql(数组)中的语句会按照顺序依次执行并作为一个事务处理，如果全部成功则会提交，如果中间有错，则会回滚。<br>
	 * 执行次数为args的长度（args为null时为sql的长度），sql数组用完后沿用最后一条语句。<br>
	 * @param conn  数据库连接
	 * @param sql   要执行的命令（数组）
	 * @param args  对应命令中的参数值（sql语句中的参数值，对应Sql带有?字符的位置）
	 * @return      返回更新记录数数组
	 */
	public static int[] doBatch(Connection conn, String[] sql, Object[][] args) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的语句"}});
		// There is one execution per args row, or one per statement when args is null. Example:
		// sql {A, B} with four rows runs A, B, B, B.
		int[] rtn = new int[args!=null ? args.length : sql.length];
		// The caller's auto-commit setting is saved here and put back after the commit or rollback.
		boolean autoCommit = conn.getAutoCommit();
		conn.setAutoCommit(false);
		try{
			String _sql = null;
			Object[] _args = null;
			for(int n=0; n<rtn.length; n++){
				// Past the end of sql the previous statement is kept, so the last one is repeated.
				_sql = n<sql.length ? sql[n] : _sql;
				_args = null;
				// With args null, or a null row, the statement runs without parameters.
				try{ _args = args[n]; }catch(Exception e){}
				rtn[n] = doUpdate(conn, _sql, _args);
			}
			conn.commit();
		}
		catch(Exception e){
			// A failing statement rolls back every earlier one in the batch before the exception
			// is rethrown.
			conn.rollback();
			throw e;
		}
		finally{
			conn.setAutoCommit(autoCommit);
		}
		return rtn;
	}
	
	
	/**
	 * 执行存储函数
	 * @param conn     数据库连接
	 * @param sql      要执行的存储函数名
	 * @param args     参数值
	 * @param outType  输出类型
	 * @return         返回存储函数执行后的值
	 */
	public static Object doFunction(Connection conn, String sql, Object[] args, int outType) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的函数名称"}});
		Object rtn = null;
		CallableStatement cstmt = null;
		try{
			// Parameter 1 is the function's return value, so inputs are bound from index 2: args
			// {x, y} go to 2 and 3.
			cstmt = conn.prepareCall("{? = call "+sql+"}");
			cstmt.registerOutParameter(1, outType);
			if(args != null){
				// Every element is bound, including nulls. Unlike doUpdate, binding does not stop
				// at the first null.
				for(int i=0; i<args.length; i++){
					cstmt.setObject(i+2, args[i]);
				}
			}
			cstmt.execute();
			rtn = cstmt.getObject(1);
			Cfg.init().getLog().doLog(sql);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ cstmt.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 执行存储函数
	 * <p>对应第三个参数为null的函数，即假定不带参数的函数
	 * @param conn     数据库连接
	 * @param sql      要执行的存储函数名
	 * @param outType  输出类型
	 * @return         返回存储函数执行后的值
	 * @see #doFunction(Connection, String, Object[], int)
	 */
	public static Object doFunction(Connection conn, String sql, int outType) throws Exception{
		return doFunction(conn, sql, null, outType);
	}
	
	/**
	 * 根据构造函数的参数执行存储函数
	 * @param sql      要执行的存储函数名
	 * @param args     参数值
	 * @param outType  输出类型
	 * @return         返回存储函数执行后的值
	 * @see #doFunction(Connection, String, Object[], int)
	 */
	public Object doFunction(String sql, Object[] args, int outType) throws Exception{
		Object rtn = null;
		Connection conn = getConnection();
		try{
			rtn = doFunction(conn, sql, args, outType);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ conn.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 根据构造函数的参数执行存储函数
	 * <p>对应第二个参数为null的函数，即假定不带参数的函数
	 * @param sql      要执行的存储函数名
	 * @param outType  输出类型
	 * @return         返回存储函数执行后的值
	 * @see #doFunction(String, Object[], int)
	 */
	public Object doFunction(String sql, int outType) throws Exception{
		return doFunction(sql, null, outType);
	}
	
	
	/**
	 * 执行存储过程
	 * <p>输入参数在前，输出参数依次排在输入参数之后。
	 * @param conn     数据库连接
	 * @param sql      要执行的存储过程名
	 * @param args     参数值
	 * @param outType  输出参数类型
	 * @return         返回输出参数的值，outType为null时返回null
	 */
	public static Object[] doProcedure(Connection conn, String sql, Object[] args, int[] outType) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的过程名称"}});
		Object[] rtn = null;
		CallableStatement cstmt = null;
		try{
			// sql is placed inside {call ...} as given, so it must carry its own placeholders,
			// such as proc(?, ?, ?), one for each input and output.
			cstmt = conn.prepareCall("{call "+sql+"}");
			// i keeps its value after the loop, so outputs start right after the inputs. Two
			// inputs and three outputs use indexes 3, 4 and 5; with args null, outputs start at 1.
			int i = 0;
			if(args != null){
				for(i=0; i<args.length; i++){
					cstmt.setObject(i+1, args[i]);
				}
			}
			
			if(outType != null){
				for(int j=0; j<outType.length; j++){
					cstmt.registerOutParameter(j+i+1, outType[j]);
				}
			}
			cstmt.execute();
			// Results come back in outType order. rtn stays null when outType is null.
			if(outType != null){
				rtn = new Object[outType.length];
				for(int j=0; j<outType.length; j++){
					rtn[j] = cstmt.getObject(j+i+1);
				}
			}
			Cfg.init().getLog().doLog(sql);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ cstmt.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	/**
	 * 执行不带输入参数的存储过程
	 * @param conn     数据库连接
	 * @param sql      要执行的存储过程名
	 * @param outType  输出参数类型
	 * @return         返回输出参数的值
	 * @see #doProcedure(Connection, String, Object[], int[])
	 */
	public static Object[] doProcedure(Connection conn, String sql, int[] outType) throws Exception{
		return doProcedure(conn, sql, null, outType);
	}
	
	/**
	 * Inputs only: no output parameters are registered, so nothing is returned.
	 */
	public static void doProcedure(Connection conn, String sql, Object[] args) throws Exception{
		doProcedure(conn, sql, args, null);
	}
	
	public static void doProcedure(Connection conn, String sql) throws Exception{
		doProcedure(conn, sql, null, null);
	}
	
	/**
	 * 根据构造函数的参数执行存储过程
	 * @param sql      要执行的存储过程名
	 * @param args     参数值
	 * @param outType  输出参数类型
	 * @return         返回输出参数的值
	 * @see #doProcedure(Connection, String, Object[], int[])
	 */
	public Object[] doProcedure(String sql, Object[] args, int[] outType) throws Exception{
		Object[] rtn = null;
		Connection conn = getConnection();
		try{
			rtn = doProcedure(conn, sql, args, outType);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ conn.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	public Object[] doProcedure(String sql, int[] outType) throws Exception{
		return doProcedure(sql, null, outType);
	}
	
	public void doProcedure(String sql, Object[] args) throws Exception{
		doProcedure(sql, args, null);
	}
	
	public void doProcedure(String sql) throws Exception{
		doProcedure(sql, null, null);
	}
	
	
	/**
	 * 执行基本查询函数（根据select）返回总记录数
	 * <p>此方法根据接收语句自动将sql由：select * from tblTest where col1=? 转化为 select count(0) from tblTest where col1=?
	 * @param conn     数据库连接
	 * @param sql      要执行的语句
	 * @param args     参数值，可以为null
	 * @return         返回总记录数
	 */
	public static int getRowCount(Connection conn, String sql, Object[] args) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的语句"}});
		sql = sql.trim();
		// iSelect counts open SELECTs, starting at 1 for the leading one. Each nested "select "
		// adds one and each " from " closes one, so the outer FROM is found even when a subquery
		// sits in the column list.
		int iFrom = 0, iSelect = 1;
		// Starts at index 6 to skip the leading "select". The keywords must be bounded by single
		// spaces, so a FROM next to a tab or newline is not recognised.
		for(int i=6; i<(sql.length()-6); i++){
			if(sql.substring(i, i+6).equalsIgnoreCase(" from ")){
				if(--iSelect == 0){
					iFrom = i;
					break;
				}
			}
			else if(sql.substring(i, i+7).equalsIgnoreCase("select ")){
				iSelect++;
			}
		}
		
		if(iFrom > 0){
			// Example: "select * from tblTest where col1=?" becomes "SELECT COUNT(0) from tblTest
			// where col1=?".
			sql = "SELECT COUNT(0)"+sql.substring(iFrom);
			// The count is read as the first cell and parsed as an int through its string form.
			return Integer.parseInt(doSingle(conn, sql, args).toString());
		}
		else{
			// Reached when no top-level " from " is found.
			throw new Exception("执行的语句存在错误！");
		}
	}
	
	public static int getRowCount(Connection conn, String sql) throws Exception{
		return getRowCount(conn, sql, null);
	}
	
	
	/**
	 * 执行基本查询函数
	 * <p>参数遇到第一个null值时停止绑定
	 * @param conn     数据库连接
	 * @param sql      要执行的sql语句
	 * @param args     参数值，可以为null，此时相当于无参情形
	 * @param maxrows  最多返回的行数，不大于0时返回全部
	 * @return         RowSet
	 * @see RowSet
	 */
	public static RowSet doQuery(Connection conn, String sql, Object[] args, int maxrows) throws Exception{
		Ect.doNull(new Object[][]{{conn, "数据库连接"}, {sql, "要执行的语句"}});
		RowSet rtn = new RowSet();
		PreparedStatement pstmt = conn.prepareStatement(sql);
		ResultSet rs = null;
		try{
			if(args != null){
				for(int i=0; (i<args.length)&&(args[i] != null); i++){
					pstmt.setObject(i+1, args[i]);
				}
			}
			
			rs = pstmt.executeQuery();
			// parseRowSet returns null when the query has no columns, and then so does this method.
			rtn = RowSet.parseRowSet(rs, maxrows);
		}
		finally{
			// The ResultSet and statement are closed only after the rows are copied into the RowSet,
			// which no longer needs them, or after an error.
			try{rs.close();}catch(Exception e){}
			try{pstmt.close();}catch(Exception e){}
		}
		Cfg.init().getLog().doLog(sql);
		return rtn;
	}
	
	public static RowSet doQuery(Connection conn, String sql, int maxrows) throws Exception{
		return doQuery(conn, sql, null, maxrows);
	}
	
	public static RowSet doQuery(Connection conn, String sql) throws Exception{
		return doQuery(conn, sql, null, 0);
	}
	
	public static RowSet doQuery(Connection conn, String sql, Object[] args) throws Exception{
		return doQuery(conn, sql, args, 0);
	}
	
	public RowSet doQuery(String sql, Object[] args, int maxrows) throws Exception{
		RowSet rtn = new RowSet();
		Connection conn = getConnection();
		try{
			rtn = doQuery(conn, sql, args, maxrows);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{ conn.close();}catch(Exception e){}
		}
		return rtn;
	}
	
	public RowSet doQuery(String sql, int maxrows) throws Exception{
		return doQuery(sql, null, maxrows);
	}
	
	public RowSet doQuery(String sql) throws Exception{
		return doQuery(sql, null, 0);
	}
	
	public RowSet doQuery(String sql, Object[] args) throws Exception{
		return doQuery(sql, args, 0);
	}
	
	
	/**
	 * 执行单值查询函数（根据select）
	 * <p>相当于doQuery(,).getCell()方法
	 * @param conn     数据库连接
	 * @param sql      要执行的语句
	 * @param args     参数值
	 * @return         返回查询获得单值（第一行第一列的值）
	 */
	public static Object doSingle(Connection conn, String sql, Object[] args) throws Exception{
		// maxrows 1 reads at most one row. getCell then takes row 0, column 0, so an empty result
		// throws instead of returning null.
		return doQuery(conn, sql, args, 1).getCell();
	}
	
	/**
	 * 执行单值查询函数（根据select）
	 * <p>相当于doQuery(,).getCell()方法
	 * @param conn     数据库连接
	 * @param sql      要执行的语句
	 * @return         返回查询获得单值（第一行第一列的值）
	 */
	public static Object doSingle(Connection conn, String sql) throws Exception{
		return doSingle(conn, sql, null);
	}
	
	/**
	 * 执行单值查询函数（根据select）
	 * <p>相当于doQuery(,).getCell()方法
	 * @param sql      要执行的语句
	 * @param args     参数值
	 * @return         返回查询获得单值（第一行第一列的值）
	 */
	public Object doSingle(String sql, Object[] args) throws Exception{
		return doQuery(sql, args, 1).getCell();
	}
	
	/**
	 * 执行单值查询函数（根据select）
	 * <p>相当于doQuery(,).getCell()方法
	 * @param sql      要执行的语句
	 * @return         返回查询获得单值（第一行第一列的值）
	 */
	public Object doSingle(String sql) throws Exception{
		return doSingle(sql, null);
	}
}
