/*
 * Request body fields for one Baidu understanding query.
 */
package com.calrorex.speech.understand.baidu;

public class BaiduParam {
    public String query;
    public String session_id;
    public int scene_id;
}
