package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the behavior table, under the same authority as the action tables. AUTHORITY is
 * package-visible here.
 */
public final class BehaviorStore {
    /**
     * The authority for the action provider
     */
    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY;

    private BehaviorStore() {
    }

    public static final class Behavior {
        private Behavior() {
        }

        /**
         * The content:// style URL for this table
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/behavior");
        }

        /**
         * The content URI for a single row in this table.
         *
         * @param rowId row in the table to retrieve
         */
        public static Uri getContentUri(long rowId) {
            // The row id is appended as the last segment, so 7 gives .../behavior/7.
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/behavior/" + rowId);
        }

        /**
         * DESC holds the same column name as CustomizeBehaviorStore's BEHAVIOR_DESC; only the
         * constant name differs.
         */
        public interface Columns extends BaseColumns {

            /**
             * The behavior id of behavior item.
             */
            String BEHAVIOR_ID = "behavior_id";

            /**
             * The behavior name of behavior item.
             */
            String BEHAVIOR_NAME = "behavior_name";
            /**
             * The description of behavior item.
             */
            String DESC = "behavior_desc";
            /**
             * The file path of behavior.
             */
            String FILE_PATH = "file_path";

            /**
             * Only the column name is defined here, not its values.
             */
            String DANGEROUS = "dangerous";
        }
    }
}
