/*
 * Builds file-system paths for named resources (expressions, actions, behaviors, scenes, local
 * TTS, music, scripts, system audio) under the current root, the patch root and the customize
 * root. The findSystem methods read the current role from an Android system property through
 * reflection. They then probe patch/role, patch, root/role and root in that order and return the
 * first file that exists. Expression lookup tries .gif, .json and .png in each directory and
 * returns null when nothing matches. The other resources use one fixed suffix and fall back to the
 * root path without checking it. Customize lookups ignore roles and the patch directory.
 */
package com.calrorex.mini.properties.sdk;

import java.io.File;
import java.lang.reflect.Method;

/**
 * MINI资源路径查找。
 * <p>
 * 有角色时查找顺序：补丁目录/角色 》补丁目录 》系统目录/角色 》系统目录；
 * 无角色时：补丁目录 》系统目录。
 **/


public final class PropertiesApi {

    /**
     * The holder class is loaded only when get() first touches it, so the instance is created
     * lazily, once. The JVM's class-init locking keeps that creation single even across threads.
     */
    private static final class Holder {
        private static PropertiesApi _api = new PropertiesApi();
    }


    public static PropertiesApi get() {
        return Holder._api;
    }

    /**
     * Passing null restores the system root. The new root affects every later get*Dir and
     * findSystem* call, because those build paths from Path.DIR_MINI_FILES_ROOT each time.
     */
    public static void setRootPath(File dir) {
        if (dir == null) {
            Path.DIR_MINI_FILES_ROOT = Path.DIR_MINI_FILES_SYSTEM_ROOT;
        } else {
            Path.DIR_MINI_FILES_ROOT = dir;
        }
    }

    public static String getRootPath() {
        return Path.DIR_MINI_FILES_ROOT.getPath();
    }


    public static String getSystemRootPath() {
        return Path.DIR_MINI_FILES_SYSTEM_ROOT.getPath();
    }

    public static String getSdcardRootPath() {
        return Path.DIR_MINI_FILES_SDCARD_ROOT.getPath();
    }

    public static String getCustomizeRootPath() {
        return Path.DIR_MINI_FILES_CUSTOMIZE_ROOT.getPath();
    }

    public static String getPatchRootPath() {
        return Path.DIR_MINI_FILES_PATCH_ROOT.getPath();
    }

    public static String getResourceDownloadRootPath() {
        return Path.DIR_MINI_FILES_DOWNLOAD_ROOT.getPath();
    }


    public static final String TAG = "ResourceSdk";

    /**
     * Folder name shared by all three roots, for example /system/files/expresss,
     * /data/files/expresss and /sdcard/customize/expresss with the default roots.
     */
    public static final String EXPRESSS = "expresss";
    public static final String ACTIONS = "actions";
    public static final String BEHAVIORS = "behaviors";
    public static final String SCENES = "scenes";
    public static final String LOCAL_TTS = "localTts";
    public static final String MUSIC = "music";
    public static final String SCRIPTS = "scripts";
    public static final String SYSTEM_AUDIO = "systemAudio";


    /**
     * These eight getters build under the current root, so their result changes after setRootPath.
     */
    public static String getExpressDir() {
        return Path.getDirectory(EXPRESSS).getPath();
    }

    public static String getActionDir() {
        return Path.getDirectory(ACTIONS).getPath();
    }

    public static String getBehaviorDir() {
        return Path.getDirectory(BEHAVIORS).getPath();
    }

    public static String getLocalTTSDir() {
        return Path.getDirectory(LOCAL_TTS).getPath();
    }

    public static String getMusicDir() {
        return Path.getDirectory(MUSIC).getPath();
    }

    public static String getScenesDir() {
        return Path.getDirectory(SCENES).getPath();
    }

    public static String getSystemAudioDir() {
        return Path.getDirectory(SYSTEM_AUDIO).getPath();
    }

    public static String getScriptDir() {
        return Path.getDirectory(SCRIPTS).getPath();
    }


    /**
     * Same folder names under the fixed patch root, /data/files, which setRootPath does not
     * change.
     */
    public static String getPatchExpressDir() {
        return Path.getPatchDirectory(EXPRESSS).getPath();
    }

    public static String getPatchActionDir() {
        return Path.getPatchDirectory(ACTIONS).getPath();
    }

    public static String getPatchBehaviorDir() {
        return Path.getPatchDirectory(BEHAVIORS).getPath();
    }

    public static String getPatchLocalTTSDir() {
        return Path.getPatchDirectory(LOCAL_TTS).getPath();
    }

    public static String getPatchMusicDir() {
        return Path.getPatchDirectory(MUSIC).getPath();
    }

    public static String getPatchScenesDir() {
        return Path.getPatchDirectory(SCENES).getPath();
    }

    public static String getPatchSystemAudioDir() {
        return Path.getPatchDirectory(SYSTEM_AUDIO).getPath();
    }

    public static String getPatchScriptDir() {
        return Path.getPatchDirectory(SCRIPTS).getPath();
    }


    public static String getCustomizeExpressDir() {
        return Path.getCustomizeDirectory(EXPRESSS).getPath();
    }

    public static String getCustomizeActionDir() {
        return Path.getCustomizeDirectory(ACTIONS).getPath();
    }

    public static String getCustomizeBehaviorDir() {
        return Path.getCustomizeDirectory(BEHAVIORS).getPath();
    }

    public static String getCustomizeLocalTTSDir() {
        return Path.getCustomizeDirectory(LOCAL_TTS).getPath();
    }

    public static String getCustomizeMusicDir() {
        return Path.getCustomizeDirectory(MUSIC).getPath();
    }

    public static String getCustomizeScenesDir() {
        return Path.getCustomizeDirectory(SCENES).getPath();
    }

    public static String getCustomizeSystemAudioDir() {
        return Path.getCustomizeDirectory(SYSTEM_AUDIO).getPath();
    }

    public static String getCustomizeScriptDir() {
        return Path.getCustomizeDirectory(SCRIPTS).getPath();
    }


    /**
     * Every member is static, so the instance returned by get() carries no state of its own.
     */
    private PropertiesApi() {
    }

    /**
     * 查找表情路径
     *
     * @param expressName
     *
     * @return
     */
    public static String findSystemExpressPath(String expressName) {
        // This directory is under the current root from setRootPath, which is not necessarily
        // /system/files.
        String resSysDir = getExpressDir() + File.separator; // 系统目录
        String resPathDir = getPatchRootPath() + File.separator + EXPRESSS + File.separator; // 补丁目录
        // getCurrentRole returns "" when the reflective property read fails, so a failure takes
        // the no-role branch.
        String roleName = getCurrentRole(); // 当前角色
        String temp;
        if (roleName == null || "".equals(roleName)) { // 非角色
            temp = resPathDir + expressName;
            // In each directory the suffix priority is .gif, then .json, then .png; the first
            // existing file wins.
            if (new File(temp + ".gif").exists()) {
                return temp + ".gif";
            } else if (new File(temp + ".json").exists()) {
                return temp + ".json";
            } else if (new File(temp + ".png").exists()) {
                return temp + ".png";
            }
            temp = resSysDir + expressName;
        } else { // 角色
            // Example with role "kid" and name "smile" on the default roots: the probes are
            // /data/files/expresss/kid/smile.*, then /data/files/expresss/smile.*, then
            // /system/files/expresss/kid/smile.*, then /system/files/expresss/smile.*. That is at
            // most twelve exists() checks.
            temp = resPathDir + roleName + File.separator + expressName;
            if (new File(temp + ".gif").exists()) {
                return temp + ".gif";
            } else if (new File(temp + ".json").exists()) {
                return temp + ".json";
            } else if (new File(temp + ".png").exists()) {
                return temp + ".png";
            }
            temp = resPathDir + expressName;
            if (new File(temp + ".gif").exists()) {
                return temp + ".gif";
            } else if (new File(temp + ".json").exists()) {
                return temp + ".json";
            } else if (new File(temp + ".png").exists()) {
                return temp + ".png";
            }
            temp = resSysDir + roleName + File.separator + expressName;
            if (new File(temp + ".gif").exists()) {
                return temp + ".gif";
            } else if (new File(temp + ".json").exists()) {
                return temp + ".json";
            } else if (new File(temp + ".png").exists()) {
                return temp + ".png";
            }
            // Both branches end by leaving the unroled root candidate in temp for the shared check
            // below.
            temp = resSysDir + expressName;
        }
        if (new File(temp + ".gif").exists()) {
            return temp + ".gif";
        } else if (new File(temp + ".json").exists()) {
            return temp + ".json";
        } else if (new File(temp + ".png").exists()) {
            return temp + ".png";
        }
        // Null means no candidate in any searched directory exists.
        return null;
    }

    /**
     * 查找动作路径
     *
     * @param actionName
     *
     * @return
     */
    public static String findSystemActionPath(String actionName) {
        return _resolveResourcePath(actionName, getActionDir(), ACTIONS, ".ubx");
    }

    /**
     * 查找行为路径
     *
     * @param behaviorName
     *
     * @return
     */
    public static String findSystemBehaviorPath(String behaviorName) {
        return _resolveResourcePath(behaviorName, getBehaviorDir(), BEHAVIORS, ".xml");
    }

    /**
     * 查找场景路径
     *
     * @param senceName
     *
     * @return
     */
    public static String findSystemScenePath(String senceName) {
        return _resolveResourcePath(senceName, getScenesDir(), SCENES, ".xml");
    }

    /**
     * 查找tts路径
     *
     * @param ttsName
     *
     * @return
     */
    public static String findSystemTTsPath(String ttsName) {
        return _resolveResourcePath(ttsName, getLocalTTSDir(), LOCAL_TTS, ".mp3");
    }

    /**
     * 查找音频路径
     *
     * @param musicName
     *
     * @return
     */
    public static String findSystemMusicPath(String musicName) {
        return _resolveResourcePath(musicName, getMusicDir(), MUSIC, ".mp3");
    }

    /**
     * 查找脚本路径
     *
     * @param scriptName
     *
     * @return
     */
    public static String findSystemScriptPath(String scriptName) {
        return _resolveResourcePath(scriptName, getScriptDir(), SCRIPTS, ".lua");
    }

    /**
     * 查找系统音频路径
     *
     * @param audioName
     *
     * @return
     */
    public static String findSystemAudioPath(String audioName) {
        return _resolveResourcePath(audioName, getSystemAudioDir(), SYSTEM_AUDIO, ".mp3");
    }

    /**
     * Shared search for single-suffix resources. resSysDir arrives as a get*Dir result without a
     * trailing separator, and resParentDir is the folder name used under the patch root.
     */
    private static String _resolveResourcePath(String resName, String resSysDir, String resParentDir, String suffix) {
        resSysDir += File.separator;
        String resPathDir = getPatchRootPath() + File.separator + resParentDir + File.separator; // 补丁目录
        String roleName = getCurrentRole();

        String fileName = resName + suffix;
        String temp;
        // Without a role only two candidates are tried: patch, then root.
        if (roleName == null || "".equals(roleName)) { // 非角色
            temp = resPathDir + fileName;
            if (new File(temp).exists()) {
                return temp;
            }
            temp = resSysDir + fileName;
        } else { // 角色
            temp = resPathDir + roleName + File.separator + fileName;
            if (new File(temp).exists()) {
                return temp;
            }
            temp = resPathDir + fileName;
            if (new File(temp).exists()) {
                return temp;
            }

            temp = resSysDir + roleName + File.separator + fileName;
            if (new File(temp).exists()) {
                return temp;
            }
            // The last candidate is not checked for existence; it is simply returned below.
            temp = resSysDir + fileName;
        }
        // Never null. If nothing exists, the unroled root path comes back anyway: action "wave"
        // with no role gives /system/files/actions/wave.ubx on the default root. Callers must test
        // the file themselves.
        return temp;

    }

    // ---------------------------------- 自定义路径 -----------------------------------

    /**
     * 查找自定义表情路径
     *
     * @param expressName
     *
     * @return
     */
    public static String findCustomizeExpressPath(String expressName) {
        // Only the customize directory is searched, with the same .gif/.json/.png priority as
        // findSystemExpressPath, and null is returned when none exists.
        String temp = getCustomizeRootPath() + File.separator + EXPRESSS + File.separator + expressName;
        if (new File(temp + ".gif").exists()) {
            return temp + ".gif";
        } else if (new File(temp + ".json").exists()) {
            return temp + ".json";
        } else if (new File(temp + ".png").exists()) {
            return temp + ".png";
        }
        return null;
    }

    /**
     * 查找自定义动作路径
     *
     * @param actionName
     *
     * @return
     */
    public static String findCustomizeActionPath(String actionName) {
        // This and the following customize finders only build the path and do not check that the
        // file exists.
        return getCustomizeRootPath() + File.separator + ACTIONS + File.separator + actionName + ".ubx";
    }

    /**
     * 查找自定义行为路径
     *
     * @param behaviorName
     *
     * @return
     */
    public static String findCustomizeBehaviorPath(String behaviorName) {
        return getCustomizeRootPath() + File.separator + BEHAVIORS + File.separator + behaviorName + ".xml";
    }

    /**
     * 查找自定义TTs路径
     *
     * @param ttsName
     *
     * @return
     */
    public static String findCustomizeTTsPath(String ttsName) {
        return getCustomizeRootPath() + File.separator + LOCAL_TTS + File.separator + ttsName + ".mp3";
    }

    /**
     * 查找自定义场景路径
     *
     * @param sceneName
     *
     * @return
     */
    public static String findCustomizeScenePath(String sceneName) {
        return getCustomizeRootPath() + File.separator + SCENES + File.separator + sceneName + ".xml";
    }

    /**
     * 查找自定义脚本路径
     *
     * @param scriptName
     *
     * @return
     */
    public static String findCustomizeScriptPath(String scriptName) {
        return getCustomizeRootPath() + File.separator + SCRIPTS + File.separator + scriptName + ".lua";
    }

    /**
     * 查找自定义音频路径
     *
     * @param musicName
     *
     * @return
     */
    public static String findCustomizeMusicPath(String musicName) {
        return getCustomizeRootPath() + File.separator + MUSIC + File.separator + musicName + ".mp3";
    }

    /**
     * 查找自定义系统音频路径
     *
     * @param audioName
     *
     * @return
     */
    public static String findCustomizeAudioPath(String audioName) {
        return getCustomizeRootPath() + File.separator + SYSTEM_AUDIO + File.separator + audioName + ".mp3";
    }

    /**
     * The system property key holding the role name, read by getCurrentRole and written by
     * setCurrentRole.
     */
    private static final String PERSIST_ROLE = "persist.mini.role";

    /**
     * android.os.SystemProperties is reached by reflection and its static get(key, default) is
     * invoked with default "". Any exception is printed and "" is returned, which the finders
     * treat as having no role.
     */
    public static String getCurrentRole() {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, PERSIST_ROLE, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Calls the static SystemProperties.set through reflection. Exceptions are only printed, so
     * the caller gets no sign that the role was not stored.
     */
    public static void setCurrentRole(String role) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(c, PERSIST_ROLE, role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
