package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the action table. Every store in this package uses the same authority, so one
 * provider serves all of these tables and tells them apart by the first path segment.
 */
public final class ActionStore {
    /**
     * The authority for the action provider
     */
    public static final String AUTHORITY = "com.calrorex.providers.action";

    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY;

    private ActionStore() {
    }

    public static final class Action {
        private Action() {
        }

        /**
         * The content:// style URL for this table
         */
        public static Uri getContentUri() {
            // A new Uri is parsed on every call.
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/action");
        }

        /**
         * The content URI for a single row in this table.
         *
         * @param rowId row in the table to retrieve
         */
        public static Uri getContentUri(long rowId) {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/action/" + rowId);
        }

        /**
         * BaseColumns adds _ID and _COUNT. REQUIRED_MOTORS is stored as "motor_ids", not under its
         * constant's name.
         */
        public interface Columns extends BaseColumns {

            /**
             * The action id of action item.
             */
            String ACTION_ID = "action_id";

            String ACTION_NAME = "action_name";
            /**
             * The description of action item.
             */
            String ACTION_DESC = "action_desc";

            /**
             * The action type of action item.
             */
            String ACTION_TYPE = "action_type";
            /**
             * The action time of action item.
             */
            String ACTION_TIME = "action_time";

            /**
             * The protocol version of action item.
             */
            String PROTOCOL_VERSION = "protocol_version";

            /**
             * The protocol header of action item.
             */
            String PROTOCOL_HEADER = "protocol_header";

            /**
             * This field indicates whether the action is doable safely
             */
            String UNSAFE_ACTION = "unsafe_action";

            /**
             * The required motors of the action.
             */
            String REQUIRED_MOTORS = "motor_ids";

            /**
             * The file path of action.
             */
            String FILE_PATH = "file_path";

            /**
             * The domains of action.
             */
            String DOMAIN = "domain";
        }
    }

    /**
     * Contract for the action table: content URIs and column names.
     */
    public static final class Actions {

        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/action");
        }

        /**
         * The id is appended as the last segment, e.g. id 42 gives .../action/42.
         */
        public static Uri getItemUri(long id) {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/action/" + id);
        }

        private Actions() {
            // Not instantiable
        }

        /**
         * Column names; _ID and _COUNT come from BaseColumns. FILE_PATH and DOMAIN are not in
         * CustomizeActionColumns.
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
