/*
 * String keys for semantic understanding sources: each SOURCE_ name identifies a source, and the
 * constants after it name that source's parameters.
 */
package com.calrorex.speech;

public class UnderstandConstant {

	/** 本体sdk */
	public static final String SOURCE_EMOTIBOT = "zhujian";
	/**
	 * This key and SOURCE_UBT_APPID share the value appid, so one Bundle cannot hold different app
	 * ids for both sources under these keys.
	 */
	public static final String SOURCE_EMOTIBOT_APPID = "appid";
	/**
	 * userid
	 */
	public static final String SOURCE_EMOTIBOT_USERID = "userid";
	/**
	 * city
	 */
	public static final String SOURCE_EMOTIBOT_CITY = "city";

	/** 百度sdk */
	public static final String SOURCE_BAIDU = "baidu";
	/**
	 * Parameter keys for the baidu source.
	 */
	public static final String SOURCE_BAIDU_CLIENT_ID = "client_id";
	public static final String SOURCE_BAIDU_CLIENT_SECRET = "client_secret";
	public static final String SOURCE_BAIDU_SCENE_ID = "scene_id";

	/** google sdk 参数 */
	public static final String SOURCE_GOOGLE = "google";
	/**
	 * The google source takes one parameter key, token.
	 */
	public static final String SOURCE_GOOGLE_DIALOG_TOKEN = "token";

	/** 优必选NLP 参数 */
	public static final String SOURCE_UBT_NLP = "ubt_nlp";
	/**
	 * Parameter keys for the ubt_nlp source.
	 */
	public static final String SOURCE_UBT_BOT_KEY = "botAppKey";
	public static final String SOURCE_UBT_APPID = "appid";
	public static final String SOURCE_UBT_SIGNKEY = "signkey";

}
