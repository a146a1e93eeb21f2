/*
 * Maps each SKILL_NAME constant to a command phrase and a skill group name, and starts a skill by
 * passing that phrase, with an optional protobuf Any parameter, to SkillHelper.startSkillByIntent.
 * The phrase table is a static LinkedHashMap that the static initializer fills once and every
 * caller shares. The single instance is reached through get(), and the nested Holder builds it on
 * first use. The constructor obtains and configures a service proxy from Master, which is the only
 * state an instance holds. loadAllSkills lists the map's keys in the order the static block
 * inserted them.
 */
package com.velrerix.skill;

import android.support.annotation.Keep;

import com.google.protobuf.Any;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final with a private constructor, so get() is the only way to obtain an instance.
 */
@Keep
public final class SkillApi {

    private static final String TAG = "SkillApi";
    /**
     * Proxy to the system service registered under "ir", created and configured once, in the
     * constructor, before any other code can reach it.
     */
    private final ServiceProxy serviceProxy;

    /**
     * Keys of the skill table. The static block below gives every constant a phrase; a new
     * constant without a matching put makes startSkill return false for it.
     */
    public enum SKILL_NAME {
        SHOW_TALENT,
        PUSH_UP,
        DANCING,
        YOGA,
        RAISINGRIGHTLEG,
        RAISINGLEFTLEG,
        STOOP,
        GO_AHEAD,
        BACK_UP,
        WELCOME,
        STAND_BY,
        SIT_DOWN,
        SHUT_DOWN,
        CROUCH,
        SNEEZE,
        BURP,
        FART,
        STRETCH,
        DOZE,
        TAIJI,
        KONGFU,
        STANDUP,
        EXERCISEPUSHUP,
        STANDONEFOOT,
        DAPENGWING,
        WHAT_CAN_DO,
        GOOD_MORNING,
        I_AM_BACK,
        I_LIKE_YOU,
        MY_BIRTHDAY,
        INTELLIGENCE,
        HOBBY,
        TOMMOROW_MONDAY,
        I_AM_NOT_HAPPY,
        I_FElL_OUT_OF_LOVE,
        POWER_SAVING,
        RAISING_HAND_TO_SURRENDER,
        TURN_LEFT,
        TURN_RIGHT,
        LAUGH,
        TAKE_PHOTO,
        BOW_STEP,
        //打招呼
        SAY_HI,
        //挠痒痒
        SCRATCH,
        HAND_KISS,
        HUG,
        HANDSHAKE,
        NOD,
        SHAKE_HEAD,
        TURN_HEAD,
        BE_CUTE,
        DANCE_SHOW,
        HEALTH_SONG,
        DANCE_MONK,
        DANCE_YOUTH,
        DANCE_HOLLYDOLLY,
        SHUT_OFF_SURVEILLANCE,
        BUG_FLY,
        SEAWEED,
        LIKE_BATH,
        GENERAL_UPDATE,
        COMMUNICATE_ON,
        COMMUNICATE_OFF,
        FRIGHTEN,
        TURN_ON_PROVINCIAL_MODE,
        TURN_OFF_PROVINCIAL_MODE,
        CAR_EXIT,
        CAR_HORN,
        CAR_TURN_ON_SIREN,
        CAR_TURN_OFF_SIREN,
        CAR_STOP_MOVE,
        SINGLE_KICK,
        DANCE_LOCA,
        DANCE_TIE,
        DANCE_SKIRT,
        DANCE_ASH,
        DANCE_98K,
        DANCE_TIMO,
        DANCE_DURA,

        /**
         * The network toggles and how-to questions from here to the end of the enum all map to the
         * speech_actor group.
         */
        OPEN_WIFIT,
        CLOSE_WIFIT,
        OPEN_4G,
        CLOSE_4G,
        HOWBIND,
        HOWCONNECT,
        HOWSTOP,
        HOWVOLUME,
        HOWSHUTOFF,
        HOWREST,
        HOWLTE,
        HOWPHOTO,
        HOWWEATHER,
        HOWSTOCK,
        HOWMUSIC,
        HOWSTORY,
        HOWALARM,
        HOWCHANGE,//汇率
        WIFISWITCH,//切网
        FOURGSTATUS,//4G开关状态
        CHARGESTATUS,//充电
        WHICHWIFI,//联哪个网
        WHOADMIN,//管理员
        WHOBINDER,//谁可以绑定
        HOWBATTERY,//多少份电量
        HOWCONTENT,//容量

    }

    /**
     * LinkedHashMap keeps the order in which the static block puts entries, and that is the order
     * loadAllSkills returns. The map is filled only during class initialization, so every
     * startSkill lookup sees the complete table.
     */
    private static Map<SKILL_NAME, Data> dataHashMap = new LinkedHashMap<>();

    /**
     * Group names stored in Data.skillName; several keys share each one, e.g. TAIJI, KONGFU and
     * YOGA all use speech_highrisk_actor.
     */
    private static String SKILL_NAME_HIGH_RISH_ACTOR = "speech_highrisk_actor";
    private static String SKILL_SPEECH_ACTOR = "speech_actor";
    private static String SKILL_TAKE_PICTURE = "take_picture";
    private static String SKILL_STOP_AVATAR = "stopAvatar";
    private static String SKILL_COMMON_UPDATE = "common_upgrade_skill";
    private static String SKILL_SPEAKING = "SpeakingSkill";
    private static String SKILL_SAVE_DATA = "save_data_skill";
    private static String SKILL_JIMU_CAR = "jimucar";
    private static String SKILL_STAND_BY = "standby";
    private static String SKILL_SHUT_DOWN = "shutdown";

    static {
        // Each put pairs a key with the phrase that startSkill sends and with its group; TAIJI is
        // inserted first, so it heads the list from loadAllSkills.
        dataHashMap.put(SKILL_NAME.TAIJI, new Data("打太极", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.KONGFU, new Data("打功夫", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.YOGA, new Data("瑜伽", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.PUSH_UP, new Data("俯卧撑", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.SIT_DOWN, new Data("坐来", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.STANDUP, new Data("站起", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.EXERCISEPUSHUP, new Data("做个运动", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.STANDONEFOOT, new Data("金鸡独立", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.DAPENGWING, new Data("大鹏展翅", SKILL_NAME_HIGH_RISH_ACTOR));
        dataHashMap.put(SKILL_NAME.WELCOME, new Data("欢迎", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.CROUCH, new Data("蹲下", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SNEEZE, new Data("打喷嚏", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.BURP, new Data("打嗝", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.FART, new Data("放屁", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.STRETCH, new Data("伸懒腰", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DOZE, new Data("打瞌睡", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SHOW_TALENT, new Data("展示才艺", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCING, new Data("跳个舞吧", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.RAISINGRIGHTLEG, new Data("抬右腿", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.RAISINGLEFTLEG, new Data("抬左腿", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.STOOP, new Data("弯腰", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.GO_AHEAD, new Data("前进", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.BACK_UP, new Data("后退", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.WHAT_CAN_DO, new Data("能做什么", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.GOOD_MORNING, new Data("早上好", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.I_AM_BACK, new Data("我回来了", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.I_LIKE_YOU, new Data("我喜欢你", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.MY_BIRTHDAY, new Data("我的生日", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.INTELLIGENCE, new Data("智慧", SKILL_SPEECH_ACTOR));
        // MY_BIRTHDAY is put again with the same values; re-putting an existing key in a
        // LinkedHashMap replaces the value but keeps the key's first position, so the list order
        // does not change.
        dataHashMap.put(SKILL_NAME.MY_BIRTHDAY, new Data("我的生日", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOBBY, new Data("爱好", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.TOMMOROW_MONDAY, new Data("明天周一", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.I_AM_NOT_HAPPY, new Data("我不开心", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.I_FElL_OUT_OF_LOVE, new Data("我失恋了", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.POWER_SAVING, new Data("省电", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.RAISING_HAND_TO_SURRENDER, new Data("举手投降", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.TURN_LEFT, new Data("左转", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.TURN_RIGHT, new Data("右转", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.LAUGH, new Data("大笑", SKILL_SPEECH_ACTOR));
        // TAKE_PHOTO is the only key in the take_picture group, just as SHUT_OFF_SURVEILLANCE is
        // the only one in stopAvatar and GENERAL_UPDATE the only one in common_upgrade_skill.
        dataHashMap.put(SKILL_NAME.TAKE_PHOTO, new Data("拍照", SKILL_TAKE_PICTURE));
        dataHashMap.put(SKILL_NAME.BOW_STEP, new Data("弓步", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SAY_HI, new Data("打招呼", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SCRATCH, new Data("挠痒痒", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HAND_KISS, new Data("飞吻", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HUG, new Data("拥抱", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HANDSHAKE, new Data("握手", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.NOD, new Data("点头", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SHAKE_HEAD, new Data("摇头", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.TURN_HEAD, new Data("歪头", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.BE_CUTE, new Data("卖萌", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_SHOW, new Data("舞蹈串烧", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HEALTH_SONG, new Data("健康歌", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_MONK, new Data("少林英雄", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_YOUTH, new Data("青春修炼手册", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_HOLLYDOLLY, new Data("甩葱歌", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SHUT_OFF_SURVEILLANCE, new Data("关闭视频监控", SKILL_STOP_AVATAR));
        dataHashMap.put(SKILL_NAME.BUG_FLY, new Data("虫儿飞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.SEAWEED, new Data("海草舞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.LIKE_BATH, new Data("我爱洗澡", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.GENERAL_UPDATE, new Data("升级", SKILL_COMMON_UPDATE));
        // The two camera-privacy entries share SpeakingSkill and differ only in their phrase.
        dataHashMap.put(SKILL_NAME.COMMUNICATE_ON, new Data("打开摄像头隐私", SKILL_SPEAKING));
        dataHashMap.put(SKILL_NAME.COMMUNICATE_OFF, new Data("关闭摄像头隐私", SKILL_SPEAKING));
        dataHashMap.put(SKILL_NAME.FRIGHTEN, new Data("吓你一跳", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.TURN_ON_PROVINCIAL_MODE, new Data("开启省流量模式", SKILL_SAVE_DATA));
        dataHashMap.put(SKILL_NAME.TURN_OFF_PROVINCIAL_MODE, new Data("关闭省流量模式", SKILL_SAVE_DATA));
        dataHashMap.put(SKILL_NAME.SINGLE_KICK, new Data("单踢腿", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_LOCA, new Data("洛卡舞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_TIE, new Data("小可爱与小领带", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_SKIRT, new Data("甩裙舞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_ASH, new Data("拍灰舞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_98K, new Data("98k", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_TIMO, new Data("佛系少女", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.DANCE_DURA, new Data("都拉舞", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.OPEN_WIFIT, new Data("打开wifi", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.CLOSE_WIFIT, new Data("关闭wifi", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.OPEN_4G, new Data("打开4G", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.CLOSE_4G, new Data("关闭4G", SKILL_SPEECH_ACTOR));

        dataHashMap.put(SKILL_NAME.HOWBIND, new Data("怎么绑定", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWCONNECT, new Data("怎么联网", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWSTOP, new Data("怎么停止", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWVOLUME, new Data("怎么调音量", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWSHUTOFF, new Data("怎么关机", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWREST, new Data("怎么休眠", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWLTE, new Data("怎么开启4G", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWPHOTO, new Data("怎么拍照", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWWEATHER, new Data("怎么查天气", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWSTOCK, new Data("怎么查股票", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWMUSIC, new Data("怎么听音乐", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWSTORY, new Data("怎么听故事", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWALARM, new Data("怎么定闹钟", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWCHANGE, new Data("怎么查汇率", SKILL_SPEECH_ACTOR));


        dataHashMap.put(SKILL_NAME.WIFISWITCH, new Data("怎么切网", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.FOURGSTATUS, new Data("4G开关状态", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.CHARGESTATUS, new Data("充电状态", SKILL_SPEECH_ACTOR));

        dataHashMap.put(SKILL_NAME.WHICHWIFI, new Data("联哪个网", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.WHOADMIN, new Data("查询管理员", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.WHOBINDER, new Data("查询绑定者", SKILL_SPEECH_ACTOR));

        dataHashMap.put(SKILL_NAME.HOWBATTERY, new Data("有多少电量", SKILL_SPEECH_ACTOR));
        dataHashMap.put(SKILL_NAME.HOWCONTENT, new Data("有多少容量", SKILL_SPEECH_ACTOR));

        // The five car commands all share the jimucar group.
        dataHashMap.put(SKILL_NAME.CAR_EXIT, new Data("关闭小车", SKILL_JIMU_CAR));
        dataHashMap.put(SKILL_NAME.CAR_HORN, new Data("按喇叭", SKILL_JIMU_CAR));
        dataHashMap.put(SKILL_NAME.CAR_TURN_ON_SIREN, new Data("拉警笛", SKILL_JIMU_CAR));
        dataHashMap.put(SKILL_NAME.CAR_TURN_OFF_SIREN, new Data("关闭警笛", SKILL_JIMU_CAR));
        dataHashMap.put(SKILL_NAME.CAR_STOP_MOVE, new Data("停止", SKILL_JIMU_CAR));

        // STAND_BY and SHUT_DOWN are inserted last, so they end the loadAllSkills list.
        dataHashMap.put(SKILL_NAME.STAND_BY, new Data("待机", SKILL_STAND_BY));
        dataHashMap.put(SKILL_NAME.SHUT_DOWN, new Data("关机", SKILL_SHUT_DOWN));
    }

    /**
     * Value pair for one skill: directName is the phrase that startSkill hands to SkillHelper, and
     * skillName is one of the group strings above. Both fields are package-private and are set
     * only by this constructor.
     */
    static class Data {
        String directName;
        String skillName;

        Data(String directName, String skillName) {
            this.directName = directName;
            this.skillName = skillName;
        }
    }

    /**
     * Runs once, from Holder's static initializer. It asks Master for its global context, creates
     * a proxy to the "ir" system service, and applies a CallConfiguration that suppresses the
     * warning for synchronous calls made on the main thread.
     */
    private SkillApi() {
        Master master = Master.get();
        serviceProxy = master.getGlobalContext().createSystemServiceProxy("ir");
        CallConfiguration config =
                new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).build();
        serviceProxy.setConfiguration(config);
    }

    /**
     * The first call triggers Holder's class initialization, which the JVM runs once under its own
     * lock, so concurrent first calls still get one instance. The static map is already filled by
     * then, because calling this static method initializes SkillApi first.
     */
    public static SkillApi get() {
        return Holder._api;
    }

    /**
     * 启动技能
     */
    public boolean startSkill(SKILL_NAME skillName, ResponseListener<Void> listener) {
        // Every constant is in the map, so the lookup gives null only for a null key; the method
        // then returns false without calling SkillHelper.
        Data data = dataHashMap.get(skillName);
        if (data == null)
            return false;
        // Sends the phrase with no parameter. A return of true reports only that the lookup
        // succeeded and the call was made.
        SkillHelper.startSkillByIntent(data.directName, null, listener);
        return true;
    }

    /**
     * Same lookup as the listener overload, but it hands a transport-level ResponseCallback to
     * SkillHelper instead.
     */
    public boolean startSkill(SKILL_NAME skillName, ResponseCallback callback) {
        Data data = dataHashMap.get(skillName);
        if (data == null)
            return false;
        SkillHelper.startSkillByIntent(data.directName, null, callback);
        return true;
    }

    /**
     * Forwards skillParam as the skill's argument, where the other two overloads pass null.
     */
    public boolean startSkill(SKILL_NAME skillNam, Any skillParam, ResponseListener<Void> listener) {
        Data data = dataHashMap.get(skillNam);
        if (data == null)
            return false;
        SkillHelper.startSkillByIntent(data.directName, skillParam, listener);
        return true;
    }

    /**
     * 加载所有的技能
     */
    public List<SKILL_NAME> loadAllSkills() {
        // keySet iterates in insertion order (TAIJI, KONGFU, YOGA, PUSH_UP first), not in enum
        // declaration order, where SHOW_TALENT comes first.
        Set<SKILL_NAME> set = dataHashMap.keySet();
        List<SKILL_NAME> skill_types = new ArrayList<>();
        // The keys are copied into a new ArrayList, so callers can change the returned list
        // without touching the shared map.
        skill_types.addAll(set);
        return skill_types;
    }

    /**
     * _api is built when Holder is first accessed, and only get() accesses it.
     */
    private static final class Holder {

        private static SkillApi _api = new SkillApi();
    }
}
