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
}
