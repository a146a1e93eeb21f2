/*
 * Constants for the action table of a content provider: its authority, the URIs for the whole
 * table and for one row by id, and the column names. Nothing here can be instantiated, and every
 * member is static. The columns extend BaseColumns, so _ID and _COUNT come with them.
 */
package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 动作数据库
 */
public final class ActionStore {

    /**
     * Package-visible; the other stores in this package use the same authority value, so their
     * URIs resolve to the same provider.
     */
    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String STORE_NAME = "ActionStore";
    /**
     * Scheme plus authority; every table and row URI below is built by appending a path to it.
     */
    private static final String BASE_URI = "content://" + AUTHORITY;

    private ActionStore() {
        // Not instantiable
    }

    /**
     * Groups the action table's URIs and column names.
     */
    public static final class Actions {

        /**
         * Parsed anew on each call: the base URI followed by /action.
         */
        public static Uri getContentUri() {
            return Uri.parse(BASE_URI + "/action");
        }

        /**
         * Appends the id as the last path segment; for example, id 42 gives the base URI followed
         * by /action/42.
         */
        public static Uri getItemUri(long id) {
            return Uri.parse(BASE_URI + "/action/" + id);
        }

        private Actions() {
            // Not instantiable
        }

        /**
         * Column names as they appear in the provider's table; queries and inserts must use these
         * exact strings.
         */
        public interface ActionColumns extends BaseColumns {

            // ---------- ACTION表字段 -----------

            /**
             * Action id.
             */
            String ACTION_ID = "action_id";

            /**
             * Action 中文名称.
             */
            String CN_NAME = "cn_name";

            /**
             * Action英文名称.
             */
            String EN_NAME = "en_name";

            /**
             * Action描述.
             */
            String DESCRIPTION = "action_desc";

            /**
             * Action所属类型
             */
            String TYPE = "action_type";

            /**
             * Action时长
             */
            String TIME = "action_time";

            /**
             * 协议版本.
             */
            String PROTOCOL_VERSION = "protocol_version";

            /**
             * 协议头.
             */
            String PROTOCOL_HEADER = "protocol_header";

            /**
             * Unsafe action.
             */
            String UNSAFE = "unsafe_action";

            /**
             * 关节自由度ID
             */
            String MOTOR_IDS = "motor_ids";

            /**
             * Action文件路径
             */
            String FILE_PATH = "file_path";

            /**
             * 此Action所属的技能域
             */
            String DOMAIN = "domain";
        }
    }
}
