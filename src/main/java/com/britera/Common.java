/*
 * Static helpers for a Struts web layer: response cache headers, script-tag snippets, date parsing
 * and formatting in yyyy-MM-dd, label/value lists loaded from the Commcode table through HQuery,
 * reflective method calls, an Excel export script, and conversion of an amount to Chinese capital
 * numerals. The methods share no state, and each call builds its own formatter, query or buffer.
 * alert runs its text through jsString before embedding it, while both javascript overloads and
 * Excel insert their input unchanged.
 */
package com.britera;

import com.syravel.HQuery;
import com.syravel.ParaList;
import com.syravel.Paras;

import java.lang.reflect.Method;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts.util.LabelValueBean;

public class Common {


	public static void clearbuf(HttpServletResponse response)
	{

		response.setHeader("Pragma","No-Cache"); 
		response.setHeader("Cache-Control","No-Cache"); 
		response.setDateHeader("Expires", 0); 

	}
	public static String  alert(String message)
	{
		
		// The escaped text sits inside double quotes, so a message cannot end the string literal
		// or the script element early.
		message="<script>alert(\""+jsString(message)+"\")</script>";
		return message;
	}

	private static String jsString(String s)
	{
		// String.valueOf turns a null argument into the text null rather than throwing.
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
				// Angle brackets become hex escapes so a message containing </script> cannot close
				// the surrounding tag, while the JavaScript string keeps the same characters.
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case 0x2028: sb.append("\\").append("u2028"); break;
				case 0x2029: sb.append("\\").append("u2029"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	public static String javascript(StringBuffer script)
	{
		return "<script>"+script.toString()+"</script>";
	}
	
	public static String javascript(String script)
	{
		return "<script>"+script.toString()+"</script>";
	}

	/**
	 * date to String
	 * @param strdate
	 * @return
	 */
	public static String formatedate(String strdate)
	{
		//将字符串形式的时间转化为字符串
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		// The current time is the fallback: if parsing fails, the message is printed and today's
		// date is returned instead of an error.
		java.util.Date date=new java.util.Date();
		try
		{
			date=formatter.parse(strdate);
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
		}
		// Parsing and then formatting normalises the text, so a single-digit month or day comes
		// back zero-padded.
		return formatter.format(date);
		
	}
	
	public static String get_now_date()
	{
		java.util.Date cdate=new java.util.Date();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		return formatter.format(cdate);
		
	}
	public static Date now_date()
	{
		return new java.util.Date();
	}
	public static Date setdate(String strdate)
	{
		String[] sc=strdate.split("-");
		//将字符串形式的时间转化为日期
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		// As in formatedate, text that cannot be parsed falls back to the current date, which
		// still carries the time of day.
		java.util.Date date=new java.util.Date();
		try
		{
			date=formatter.parse(strdate);
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
		}
		return date;
	}

	public static Vector codelist(String type)
	{
		HQuery hq=new HQuery();
		// Each row comes back as a two-element array with val at index 0 and name at index 1, and
		// the loop below relies on that order.
		hq.setQueryString("select code.val,code.name from Commcode as code where code.type=?");
		Paras para=new Paras();
		para.setPName(type);
		para.setTypeNo(Types.VARCHAR);
		ParaList paralist=new ParaList();
		paralist.addParas(para);
		hq.setParalist(paralist);
		List list=hq.find();
		Object[] os;
		Vector v=new Vector();
		Iterator iter=list.iterator();
		while(iter.hasNext())
		{
			os=(Object[])iter.next();
			// name becomes the label and val the value; a null column throws on toString, and no
			// rows give an empty Vector.
			v.add(new LabelValueBean(os[1].toString(),os[0].toString()));
		}
	return v;
	}

	public static Vector codelist(String type,String val)
	{
		HQuery hq=new HQuery();
		hq.setQueryString("select code.val,code.name from Commcode as code where code.type=? and code.val=?");
		Paras typePara=new Paras();
		typePara.setPName(type);
		typePara.setTypeNo(Types.VARCHAR);
		Paras valPara=new Paras();
		valPara.setPName(val);
		valPara.setTypeNo(Types.VARCHAR);
		ParaList paralist=new ParaList();
		// The parameters must be added in placeholder order, type first and then val.
		paralist.addParas(typePara);
		paralist.addParas(valPara);
		hq.setParalist(paralist);
		List list=hq.find();
		Object[] os;
		Vector v=new Vector();
		Iterator iter=list.iterator();
		while(iter.hasNext())
		{
			os=(Object[])iter.next();
			v.add(new LabelValueBean(os[1].toString(),os[0].toString()));

		}
		return v;
	}

	public static Object DyRunClass(String ClassName,String MethodName,Object obj,Class[] cla,Object[] o)
	{
		// On any failure the message is printed and this plain Object is returned, so failure does
		// not show up as null; a void method gives null from invoke.
		Object object=new Object();
		try{
		Class c=Class.forName(ClassName);
		// getMethod finds only public methods whose parameter types match cla, and obj may be null
		// for a static method.
		Method mg=c.getMethod(MethodName,cla);
		object=mg.invoke(obj, o);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}

		return object;
	}


	public static String Excel(String tablename){
		StringBuffer strb=new StringBuffer();
		strb.append("function AllAreaExcel()");
		strb.append("{");
		strb.append("var oXL = new ActiveXObject(\"Excel.Application\");");// 创建AX对象excel 
		strb.append("var oWB = oXL.Workbooks.Add();");// 获取workbook对象 
		strb.append("var oSheet = oWB.ActiveSheet;");//激活当前sheet 
		strb.append("var sel=document.body.createTextRange();");
		// tablename is inserted as a JavaScript expression, not a quoted string, so it must name
		// an element reachable as a global, such as by its id.
		strb.append("sel.moveToElementText("+tablename+");");
		strb.append("sel.select();");
		strb.append("sel.execCommand(\"Copy\");");
		strb.append("oSheet.Paste();");
		strb.append("oXL.Visible = true;");
		strb.append("}");
		// The function is only defined, not called, so the page must invoke AllAreaExcel itself.
		return javascript.javascript(strb.toString());
	}
	
	
	//数字转大写
	public static String convertToChineseNumber(double number) {
	    StringBuffer chineseNumber = new StringBuffer();
	    String[] num = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	    String[] unit = { "分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "万" };
	    //分四组处理
	    String tempNumber = String.valueOf(Math.round(number * 100)); //去表示小数
	    // Rounding to whole fen makes each digit's distance from the right its unit index: 1001.5
	    // becomes 100150, so the last digit is 分, the next 角 and the third 元.
	    int tempNumberLength = tempNumber.length();
	    // An amount that rounds to zero fen, such as 0.004, returns 零元整 directly.
	    if ("0".equals(tempNumber)) {
	        return "零元整";
	    }
	    // unit has 15 entries, so at most 15 digits fit, which is up to 9999999999999.99.
	    if (tempNumberLength > 15) {
	        return "超出转化范围.";
	    }
	
	    // preReadZero starts true so zeros at the low end write no 零, and it goes false after each
	    // nonzero digit, so a run of inner zeros collapses to a single 零.
	    boolean preReadZero = true;
	    for (int i = tempNumberLength; i > 0; i--) {
	        // True at unit indexes 2, 6, 10 and 14 (元, 万, 亿, 万). A group of four zeros there is
	        // skipped whole, since the loop's own decrement adds the fourth step; a skipped 元
	        // group still writes 元.
	        if ((tempNumberLength - i + 2) % 4 == 0) {
	            //是否分（亿/万/元）节
	            if (i - 4 >= 0 && "0000".equals(tempNumber.substring(i - 4, i))) {
	                if (!preReadZero) {
	                    chineseNumber.insert(0, "零");
	                    preReadZero = true;
	                }
	                if (tempNumberLength - i == 2) {
	                    chineseNumber.insert(0, unit[2]);
	                }
	                i -= 3;
	                continue;
	            } else {
	                // Entering a group that is not all zeros resets the flag, so a zero in that
	                // group's lowest place writes only the group unit and no 零.
	                preReadZero = true;
	            }
	        }
	        int digit = Integer.parseInt(tempNumber.substring(i - 1, i));
	        if (digit == 0) { //零
	            if (!preReadZero) {
	                chineseNumber.insert(0, "零");
	                preReadZero = true;
	            }
	            // A zero at a group position still writes its unit, such as 万 when higher digits
	            // of that group are nonzero.
	            if ((tempNumberLength - i + 2) % 4 == 0) { //节
	                chineseNumber.insert(0, unit[tempNumberLength - i]);
	            }
	        } else {
	            // Trace for 100150: 伍角 first, then 壹元; the zeros above 元 give one 零, and the
	            // leading 1 at index 5 gives 壹仟, so the result is 壹仟零壹元伍角.
	            chineseNumber.insert(0, num[digit] + unit[tempNumberLength - i]);
	            preReadZero = false;
	        }
	    }
	
	    // 整 is added only when the 角 and 分 digits are both zero, so 120000 gives 壹拾贰万元整.
	    if (tempNumberLength - 2 >= 0 && "00".equals(tempNumber.substring(tempNumberLength - 2, tempNumberLength))) {
	        chineseNumber.append("整");
	    }
	    return chineseNumber.toString();
	}
	
	
	
}
