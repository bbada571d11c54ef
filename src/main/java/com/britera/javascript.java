/*
 * Builds HTML and JavaScript snippets for server-rendered pages: script-tag wrappers, an alert
 * with escaped text, window actions, select lists, a select-all checkbox and year and month
 * pickers. Most helpers return text ready to print, wrapped in script tags through
 * Common.javascript or this class's own javascript method, while event13 and html_radio return
 * bare statements for the caller to embed. Option keys and labels pass through escapeHtml and
 * script values through jsString, while names such as selectname are inserted as given. A
 * selection is made either with a selected attribute at render time or with a trailing script that
 * sets the select's value in the browser.
 */
package com.britera;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.struts.util.ResponseUtils;

public class javascript {
	
	public static String javascript(String script)
	{
		return "<script>"+script.toString()+"</script>";
	}
	
	public static String alert(String message)
	{
		// Here the escaped text goes inside single quotes, which jsString also escapes.
		message="alert('"+jsString(message)+"')";
		return Common.javascript(message);
	}

	private static String jsString(String s)
	{
		// Uses the same escaping as Common.jsString, and null input becomes the text null.
		String str=String.valueOf(s);
		StringBuffer sb=new StringBuffer(str.length());
		for(int i=0;i<str.length();i++)
		{
			char ch=str.charAt(i);
			switch(ch)
			{
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case 0x2028: sb.append("\\").append("u2028"); break;
				case 0x2029: sb.append("\\").append("u2029"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	private static String escapeHtml(Object o)
	{
		// ResponseUtils.filter replaces HTML special characters with entities, so keys and labels
		// can sit in quoted attributes and option text; a null key or value prints as null.
		return ResponseUtils.filter(String.valueOf(o));
	}
	
	public static String close()
	{
		return Common.javascript("self.close()");
	}
	
	public static String historyback()
	{
		return Common.javascript("history.back(0)");
	}
	
	public static String locationhref()
	{
		// Assigning the current href makes a fresh navigation to the same address, while reload
		// repeats the page's last request.
		return Common.javascript("location.href=location.href");
	}
	
	public static String reload()
	{
		return Common.javascript("location.reload()");
	}
	
	public static String inputreadonly(String[] ary)
	{
		StringBuffer strb=new StringBuffer();
		for(int i=0;i<ary.length;i++)
		{
			// Each name is read as a property of the first form on the page, so every entry must
			// be a field name in that form.
			strb.append("document.forms[0]."+ary[i]+".readonly=true;");
		}
		return Common.javascript(strb.toString());
	}
	
	//重新加载父窗口
	public static String DialogArgumentsReload()
	{
		// window.dialogArguments exists only in a modal dialog opened with an argument, so the
		// opener must pass its own window for this reload to reach it.
		return javascript("window.dialogArguments.location.reload()");
	}
	
	
	public static String event13(String text)
	{
		StringBuffer strb=new StringBuffer();
		strb.append("if(event.keyCode==13){");
		strb.append(text);
		strb.append("}");
		return strb.toString();
	}
	
	public static String html_input_select(HashMap hm,String selectname)
	{
		// HashMap iteration order is unspecified, so options may come out in any order; the array
		// overload keeps a fixed order.
		Iterator itor=hm.entrySet().iterator();
		Map.Entry map;
		StringBuffer strb=new StringBuffer();
		strb.append("<select name='"+selectname+"' id='"+selectname+"'>");
		while(itor.hasNext())
		{
			map=(Map.Entry) itor.next();
			strb.append("<option value='"+escapeHtml(map.getKey())+"'>"+escapeHtml(map.getValue())+"</option>");
		}
		strb.append("</select>");
		return strb.toString();
	}
	
	public static String html_input_select(String[][] ary,String selectname)
	{
		StringBuffer strb=new StringBuffer();
		
		strb.append("<select name='"+selectname+"' id='"+selectname+"'>");
		for(int i=0;i<ary.length;i++)
		{
			// Column 0 is the option value and column 1 the label, rows keep array order, and each
			// row needs at least two entries.
			strb.append("<option value='"+escapeHtml(ary[i][0])+"'>"+escapeHtml(ary[i][1])+"</option>");	
		}
		strb.append("</select>");
		return strb.toString();
	}
	//下拉框
	public static String html_input_select(HashMap hm,String selectname,String value)
	{
		Iterator itor=hm.entrySet().iterator();
		Map.Entry map;
		StringBuffer strb=new StringBuffer();
		strb.append("<select name='"+selectname+"' id='"+selectname+"'>");
		// mp maps only value to the word selected, so an option gets that attribute only when its
		// key equals value; a key of another type, such as an Integer, never matches the String.
		HashMap mp=new HashMap();
		mp.put(value, "selected");
		
		while(itor.hasNext())
		{
			map=(Map.Entry) itor.next();
			strb.append("<option value='"+escapeHtml(map.getKey())+"' "+(mp.get(map.getKey())==null?"":mp.get(map.getKey())) +">"+escapeHtml(map.getValue())+"</option>\r\n");
		}
		strb.append("</select>");
		return strb.toString();
	}
	
	//单选
	public static String html_input_selected(HashMap hm,String selectname,String value)
	{
		StringBuffer strb=new StringBuffer();
		strb.append("var obj=document.getElementById(\""+selectname+"\");\r\n");
		strb.append("obj.value=\""+jsString(value)+"\";\r\n");
		// The script follows the select so that getElementById finds the element when the script
		// runs, and setting obj.value picks the option in the browser.
		return html_input_select(hm, selectname)+"<script>"+strb.toString()+"</script>";
	}
	//单选
	public static String html_input_selected(String selectname,String value)
	{
		StringBuffer strb=new StringBuffer();
		strb.append("var obj=document.getElementById(\""+selectname+"\");\r\n");
		strb.append("obj.value=\""+jsString(value)+"\";\r\n");
		// Returns only the script, for appending after a select that is already on the page.
		return "<script>"+strb.toString()+"</script>";
	}	
	//指定只显示一条
	public static String html_input_select_single(HashMap hm,String selectname,String value,String single)
	{

		Iterator itor=hm.entrySet().iterator();
		Map.Entry map;
		StringBuffer strb=new StringBuffer();
		strb.append("<select name='"+selectname+"' id='"+selectname+"'>");
		HashMap mp=new HashMap();
		mp.put(value, "selected");
		int i=0;
		while(itor.hasNext())
		{
			map=(Map.Entry) itor.next();
			
			// An empty value with single set to -1 lists every entry; otherwise only the entry
			// whose key text equals value is written, and the loop stops there.
			if(value.equals("")&&single.equals("-1"))
			{
				strb.append("<option value='"+escapeHtml(map.getKey())+"' "+(mp.get(map.getKey())==null?"":mp.get(map.getKey())) +">"+escapeHtml(map.getValue())+"</option>\r\n");	
			}
			else
			{
				if((map.getKey().toString().equals(value)))
				{
					i++;
					strb.append("<option value='"+escapeHtml(map.getKey())+"'>"+escapeHtml(map.getValue())+"</option>\r\n");
					break;
				}	
			}
		}
		// When value matches no key, i stays 0 and the list holds a single empty-value
		// placeholder; an empty value with single not -1 gives an empty select unless some key is
		// the empty string.
		if(!value.equals("")&&i==0)
		{
			strb.append("<option value=''>请选择</option>\r\n");
		}
		strb.append("</select>");
		
		return strb.toString();
	}
	
	public static String checkbox_all(String checkboxname)
	{
		StringBuffer strb=new StringBuffer();
		// allchecked is a global function, so a second call on the same page redefines it, and
		// both boxes then act on the second name.
		strb.append("<input type=\"checkbox\" onclick=\"allchecked(this)\" name=\"allc\"/>全选</center>");
		strb.append("<script>\r\n");
		strb.append("function allchecked(obj)\r\n");
		strb.append("{\r\n");
		strb.append("if(obj.checked==true)\r\n");
		strb.append("{\r\n");
		strb.append("for(var i=0;i<document.getElementsByName(\""+checkboxname+"\").length;i++)\r\n");
		strb.append("{\r\n");
		strb.append("document.getElementsByName(\""+checkboxname+"\")[i].checked=true;\r\n");
		strb.append("}\r\n");
		strb.append("}\r\n");
		strb.append("else\r\n");
		strb.append("{\r\n");
		strb.append("for(var i=0;i<document.getElementsByName(\""+checkboxname+"\").length;i++)\r\n");
		strb.append("{\r\n");
		strb.append("document.getElementsByName(\""+checkboxname+"\")[i].checked=false;\r\n");
		strb.append("}\r\n");
		strb.append("}\r\n");
		strb.append("\r\n");
		strb.append("}\r\n");
		strb.append("</script>\r\n");
		return strb.toString();
	}
	
	
	
	public static String html_radio(String radioname)
	{
		StringBuffer strb=new StringBuffer();
		// The statements leave obj holding the first checked radio of that name, or null when none
		// is checked, for the caller's code that follows.
		strb.append("var obj=null;\r\n");
		strb.append("for(var i=0;i<document.getElementsByName(\""+radioname+"\").length;i++)\r\n");
		strb.append("{\r\n");
		strb.append("var obj1=document.getElementsByName(\""+radioname+"\")[i];\r\n");
		strb.append("if(obj1.checked==true)\r\n");
		strb.append("{\r\n");
		strb.append("obj=obj1;\r\n");
		strb.append("break;\r\n");
		strb.append("}\r\n");
		strb.append("}\r\n");
		return strb.toString();
	}
	
	
//	选择年
	public static String html_select_year(int StartYear,int EndYear,String selectname)
	{
		// EndYear is exclusive, so StartYear n with EndYear n+3 gives n, n+1 and n+2; equal years
		// give an empty select, and a smaller EndYear throws NegativeArraySizeException.
		String[][] ary=new String[EndYear-StartYear][2];
		int t=0;
		for(int i=StartYear;i<EndYear;i++)
		{   
			ary[t][0]=String.valueOf(i);
			ary[t][1]=String.valueOf(i);
			t++;
		}
		
		return html_input_select(ary, selectname);		
	}
	
	 public static String html_select_year(int StartYear,int EndYear,String selectname,String value)
	{
		// The selecting script follows the select, so value must match an option value exactly.
		return html_select_year(StartYear, EndYear, selectname)+html_input_selected(selectname, value);
		
	}
	 
	 public static String html_select_month(String selectname)
	{
			String[][] ary=new String[12][2];
			int t=0;
			for(int i=1;i<=12;i++)
			{
				// Months are written without a leading zero, so 3 selects March but 03 selects
				// nothing.
				ary[t][0]=String.valueOf(i);
				ary[t][1]=String.valueOf(i);
				t++;
			}
			
			return html_input_select(ary, selectname);		
	}
	 
	  public static String html_select_month(String selectname,String value)
	{
		return html_select_month(selectname)+html_input_selected(selectname, value);
	}
	
	
	
	
}
