package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Has the same columns as ActionStore's action table, minus FILE_PATH and DOMAIN. Rows live under
 * the separate customize_action path of the shared authority.
 */
public final class CustomizeActionStore {
    /**
     * The authority for the action provider
     */
    private static final String AUTHORITY = "com.calrorex.providers.action";
    /**
     * AUTHORITY is private here, so callers reach this table through getContentUri.
     */
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY;

    private CustomizeActionStore() {
    }

    public static final class CustomizeAction {
        private CustomizeAction() {
        }

        /**
         * The content:// style URL for this table
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_action");
        }

        /**
         * The content URI for a single row in this table.
         *
         * @param rowId row in the table to retrieve
         */
        public static Uri getContentUri(long rowId) {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_action/" + rowId);
        }

        /**
         * These names match ActionStore's, including REQUIRED_MOTORS stored as "motor_ids".
         * BaseColumns contributes _ID and _COUNT.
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
        }
    }

    /**
     * Contract for the customize_action table.
     */
    public static final class CustomizeActions {

        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_action");
        }

        public static Uri getItemUri(long id) {
            // The id is appended as the last segment, e.g. id 7 gives .../customize_action/7.
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_action/" + id);
        }

        private CustomizeActions() {
            // Not instantiable
        }

        /**
         * Shared names match ActionColumns, so the same column constants read either table.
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
