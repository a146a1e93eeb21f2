package com.calrorex.speech;

import android.os.Bundle;

/**
 * 语义理解的参数获取接口，用于传递各个语义数所需要的参数。
 */
public interface IUnderstandParam {

	/**
	 * 获取任意个理解参数。可以在用户自定义的理解参数生成类中实现定制参数传递处理。
	 * @param separator 分隔符
	 * @return 各种参数的Bundle集合
	 */
	Bundle getBundle(String separator);


}
