/*
 * Constants for the customized-action table: authority, URIs for the table and for one row, and
 * column names. It shares its authority with ActionStore, and its columns match ActionStore's
 * except that FILE_PATH and DOMAIN are absent. Nothing here can be instantiated.
 */
package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 自定义动作数据库
 */
public final class CustomizeActionStore {

    /**
     * Private here, but the same value as the package-visible authority in ActionStore.
     */
    private static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String STORE_NAME = "CustomizeActionStore";
    /**
     * Scheme plus authority, the prefix for both URIs below.
     */
    private static final String BASE_URI = "content://" + AUTHORITY;

    private CustomizeActionStore() {
        // Not instantiable
    }

    public static final class CustomizeActions {

        public static Uri getContentUri() {
            // The base URI followed by /customize_action, parsed on each call.
            return Uri.parse(BASE_URI + "/customize_action");
        }

        public static Uri getItemUri(long id) {
            // For example, id 7 gives the base URI followed by /customize_action/7.
            return Uri.parse(BASE_URI + "/customize_action/" + id);
        }

        private CustomizeActions() {
            // Not instantiable
        }

        /**
         * Column names for the customized-action table, plus _ID and _COUNT from BaseColumns.
         */
        public interface CustomizeActionColumns extends BaseColumns {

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
        }
    }
}
