package com.fenmenia.base.sql;

import com.fenmenia.base.sys.Ect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>结果集行，即数据库中返回结果集的一行
 * <br>注意：列名不论大小写，总转为大写进行存储、读取
 */
public class Row{
	
	//存储列名称的列表
	private ArrayList _al = new ArrayList();

	//存储列名称以及值的映射列表
	@SuppressWarnings("unchecked")
	private HashMap _map = new HashMap();
	
	/**
	 * Row构造函数
	 */
	public Row(){}
	
	 /**
	  * 添加新列
	  * @param name   列的名称
	  * @param value  值
	  */
	 @SuppressWarnings("unchecked")
	public void add(String name, Object value) throws Exception{
		 Ect.doNull(name, "列名");
		 name = name.toUpperCase();						//注意，放在doNull之后处理，否则可能null.toUpperCase()
		 // A repeated name keeps its first position in _al and only replaces the value, so
		 // length() counts distinct names.
		 if(!_map.containsKey(name)){
			 _al.add(name);
		 }
		 _map.put(name, value);
	 }
	
	 /**
	  * 获得行的列数（实际列）
	  * @return   行的列数
	  */
	 public int length(){
		 return _map.size();
	 }
	 
	 /**
	  * 获得指定列名的值
	  * <p>该指定列名可以为任意一组大小写字母（列名与此大小写无关系）
	  * @param name  列名称
	  * @return      该列的值
	  */
	 public Object get(String name){
		// The name is upper-cased before lookup, so a null name throws NullPointerException.
		return _map.get(name.toUpperCase());
	 }
	 
	 /**
	  * 获得指定列（顺序）的值
	  * <p>根据列顺序获得列值（从0开始计数）
	  * @param which  列次序
	  * @return       该列的值
	  */
	 public Object get(int which){
		 // which is a 0-based position in insertion order.
		 return get(getName(which));
	 }
	 
	 /**
	  * 获得指定列（顺序）的名称
	  * @param which 列次序
	  * @return      该列的名称
	  */
	 public String getName(int which){
		 return (String)_al.get(which);
	 }
	 
	 /**
	  * 获得结果集的所有列的列名
	  * @return  列名数组
	  */
	 public String[] getColNames(){
		// Names come out in HashMap iteration order, not column order; use getName(i) when order
		// matters.
		String[] _ary = new String[_map.size()];
		Iterator itor = _map.entrySet().iterator();
		int i = 0;
		while(itor.hasNext()){
			Map.Entry map = (Map.Entry)itor.next();
			_ary[i] = map.getKey().toString();
			i++;
		}
		return _ary;
	 }
	 
	 //output
	 public void println(){
		String name = "";
		Object value = null;
		for(int i=0; i<length(); i++){
			name = getName(i);
			value = get(name);
			System.out.print(name+" = "+value+"; ");
		}
		System.out.println("\n");
	 }
}
