/*
 * Maps a source name to a concrete Understander, reading that source's settings from the Bundle
 * the generator returns for the same name. For baidu, zhujian and ubt_nlp, the language decides
 * whether the engine is wrapped in a TranslateUnderstander that translates into Chinese first,
 * then in an UnderstanderAdapter. google is never wrapped. Any other name throws
 * IllegalArgumentException.
 */
package com.calrorex.speech.understand;

import android.content.Context;
import android.os.Bundle;

import com.calrorex.speech.AbstractNLUParamGenerator;
import com.calrorex.speech.PreconditionGetter;
import com.calrorex.speech.Understander;
import com.calrorex.speech.UnderstanderAdapter;
import com.calrorex.speech.UnderstanderFactory;
import com.calrorex.speech.translate.TranslateUnderstander;
import com.calrorex.speech.understand.baidu.BaiduUnderstander;
import com.calrorex.speech.understand.emotibot.EmotibotUnderstander;
import com.calrorex.speech.understand.google.GoogleUnderstander;
import com.calrorex.speech.understand.ubt.UbtParam;
import com.calrorex.speech.understand.ubt.UbtUnderstander;
import com.calrorex.speech.understand.xml.MapManager;

/**
 * 本类复写UnderstandFactory的createUnderstander方法,在其内部继续添加其他源理解器
 */
public class CruzrUnderstanderFactory implements UnderstanderFactory {

    private Context mContext;

    public CruzrUnderstanderFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public Understander createUnderstander(String source, String language, AbstractNLUParamGenerator generator, MapManager mapManager) {
        Understander understander = null;
        Bundle bundle;
        // Switching on a null source throws NullPointerException before any case is tried.
        switch (source) {
            case "baidu":
                bundle = generator.getBundle("baidu");
                // Bundle.getString without a default yields null for a missing key, so absent
                // baidu settings reach the constructor as null.
                String client_id = bundle.getString("client_id");
                String client_secret = bundle.getString("client_secret");
                String scene_id = bundle.getString("scene_id");
                Understander baiduUnderstander = new BaiduUnderstander(mContext, scene_id, client_id, client_secret, mapManager);
                // Language routing: en is translated from en to zh only when the precondition
                // check is false; when it is true, en falls through to the plain engine. zh-TW
                // uses the cht code and th-TH uses th. Every other language gets the engine
                // unwrapped. Example: zh-TW with baidu gives
                // UnderstanderAdapter(TranslateUnderstander(baidu, cht, zh)).
                if ("en".equals(language) && !PreconditionGetter.get(mContext).isPrecondition()) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(baiduUnderstander, "en", "zh"));
                } else if ("zh-TW".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(baiduUnderstander, "cht", "zh"));
                } else if ("th-TH".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(baiduUnderstander, "th", "zh"));
                } else {
                    understander = baiduUnderstander;
                }
                break;
            case "google":
                // google reads only a token and ignores language, so it gets no translation layer.
                bundle = generator.getBundle("google");
                String token = bundle.getString("token");
                GoogleUnderstander googleUnderstander = new GoogleUnderstander(mContext, token, mapManager);
                understander = googleUnderstander;
                break;
            case "zhujian":
                bundle = generator.getBundle("zhujian");
                String userId = bundle.getString("userid");
                String appId = bundle.getString("appid");
                String city = bundle.getString("city");
                Understander zhujianUnderstander = new EmotibotUnderstander(mContext, appId, userId, city, mapManager);
                // Same language routing as baidu, applied to the zhujian engine.
                if ("en".equals(language) && !PreconditionGetter.get(mContext).isPrecondition()) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(zhujianUnderstander, "en", "zh"));
                } else if ("zh-TW".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(zhujianUnderstander, "cht", "zh"));
                } else if ("th-TH".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(zhujianUnderstander, "th", "zh"));
                } else {
                    understander = zhujianUnderstander;
                }
                break;
            case "ubt_nlp":
                // Unlike the other sources, every ubt_nlp key has a default: empty strings, and 0
                // for the timestamp, so missing settings never become null.
                bundle = generator.getBundle("ubt_nlp");
                UbtParam bean = new UbtParam();
                bean.setBotAppKey(bundle.getString("botAppKey", ""));
                bean.setDeviceId(bundle.getString("deviceId", ""));
                bean.setSessionId(bundle.getString("sessionId", ""));
                UbtParam.LocationBean locBean = new UbtParam.LocationBean();
                locBean.setLatitude(bundle.getString("latitude", ""));
                locBean.setLongitude(bundle.getString("longitude", ""));
                locBean.setAddress(bundle.getString("address", ""));
                bean.setLocation(locBean);
                bean.setUtcTimestamp(bundle.getLong("utcTimestamp", 0L));
                String ubtAppId = bundle.getString("appid", "");
                String signKey = bundle.getString("signkey", "");

                UbtUnderstander ubtUnderstander = new UbtUnderstander(mContext, mapManager, bean, ubtAppId, signKey);
                // Same language routing again, around the ubt engine.
                if ("en".equals(language) && !PreconditionGetter.get(mContext).isPrecondition()) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(ubtUnderstander, "en", "zh"));
                } else if ("zh-TW".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(ubtUnderstander, "cht", "zh"));
                } else if ("th-TH".equals(language)) {
                    understander = new UnderstanderAdapter(new TranslateUnderstander(ubtUnderstander, "th", "zh"));
                } else {
                    understander = ubtUnderstander;
                }
                break;
            default:
                throw new IllegalArgumentException("unknown source");
        }
        return understander;
    }
}
