package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the customize_behavior path. It has the same columns as BehaviorStore, but the
 * description constant is named BEHAVIOR_DESC instead of DESC.
 */
public final class CustomizeBehaviorStore {
    /**
     * The authority for the action provider
     */
    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY;

    private CustomizeBehaviorStore() {
    }

    public static final class CustomizeBehavior {
        private CustomizeBehavior() {
        }

        /**
         * The content:// style URL for this table
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_behavior");
        }

        /**
         * The content URI for a single row in this table.
         *
         * @param rowId row in the table to retrieve
         */
        public static Uri getContentUri(long rowId) {
            // The row id is the last segment, so 5 gives .../customize_behavior/5.
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_behavior/" + rowId);
        }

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
            String BEHAVIOR_DESC = "behavior_desc";
            /**
             * The file path of behavior.
             */
            String FILE_PATH = "file_path";

            /**
             * Same column name as in BehaviorStore.
             */
            String DANGEROUS = "dangerous";
        }
    }
}
