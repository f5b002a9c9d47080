/*
 * Removes a trailing "市" from a city name and returns "" for empty input.
 */
package com.galmeno.base.utils;

public class CityUtils {

	/**
	 * 比较常用的方法，用于去掉cityName中"市"，比如"北京市">"北京"，"北京"还是"北京"。
	 *
	 * @return
	 * @see String#indexOf(String)
	 */
	public static String getCityName(String cityName) {
		if (EmptyUtils.isEmpty(cityName)){
			return "";
		}
		// Only the first "市" is checked: "北京市" becomes "北京", while "市中心" stays unchanged.
		int index=cityName.indexOf("市");
		if(index < 0){
			return cityName;
		}else if(index==cityName.length()-1){
			return cityName.substring(0,index);
		}else{
			return cityName;
		}
	}
}
