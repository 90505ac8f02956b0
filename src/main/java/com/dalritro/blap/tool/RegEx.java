/*
 * Static validators that match a whole string against simple digit patterns or check for certain
 * characters; a null argument throws NullPointerException.
 */
package com.dalritro.blap.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式验证
 */

public class RegEx {
	/**
	 * 是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isMobileNO(String str) {
		Pattern p;
		Matcher m;
		boolean bret = true;
		// The star also matches an empty string, so "" returns true.
		p = Pattern.compile("[0-9]*");
		m = p.matcher(str);
		bret = m.matches();
		return bret;
	}

	/**
	 * 验证电话号码不能低于6位
	 * @param str
	 * @return
     */
	public static boolean isPhoneNO(String str) {
		Pattern p;
		Matcher m;
		boolean bret = true;
		p = Pattern.compile("^\\d{6,20}$");
		m = p.matcher(str);
		bret = m.matches();
		return bret;
	}

	//验证邮箱
	public static boolean isEmail(String str) {
		if (str.contains("@")&&!str.contains("$")) {
			return true;
		}else{
			return false;
		}

	}

}
