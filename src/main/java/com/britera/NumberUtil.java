package com.britera;

import java.text.DecimalFormat;

public class NumberUtil {

	/**
	 * 小数型double保留int位小数
	 * @param int num
	 * @param double d
	 * @return
	 */
	public static double decimalFormatD(int num,double d){
		String format = "0.";
		String result = "";
		for (int i = 0; i < num; i++){   
			format = format.concat("0");   
		}
		DecimalFormat decimal = new DecimalFormat(format);
		result = decimal.format(d);
		return Double.parseDouble(result);
	}
	
	/**
	 * 小数型float保留int位小数
	 * @param int num
	 * @param float f
	 * @return
	 */
	public static float decimalFormatF(int num,float f){
		String format = "0.";
		String result = "";
		for (int i = 0; i < num; i++){   
			format = format.concat("0");   
		}
		DecimalFormat decimal = new DecimalFormat(format);
		result = decimal.format(f);
		return Float.parseFloat(result);
	}
	
	/**
	 * double类型转String
	 * @param double
	 * @return String
	 */
	public static String doubleToString(double value){
		String s = "";
		double remainder = 0;
		while(value >= 1){
			remainder = value % 10;
			s = String.valueOf((int)remainder) + s;
			value = (value - remainder) / 10;
		}
		// the integer digits only; under 1 that is 0
		return s.equals("") ? "0" : s;
	}
}
