package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the customize_express path, with the same columns as ExpressStore. The class is not
 * final, but the private constructor keeps other classes from creating or extending it.
 */
public class CustomizeExpressStore {
    /**
     * The authority for the action provider
     */
    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY;

    private CustomizeExpressStore() {
    }

    public static final class CustomizeExpress {
        private CustomizeExpress() {
        }

        /**
         * The content:// style URL for this table
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_express");
        }

        /**
         * The content URI for a single row in this table.
         *
         * @param rowId row in the table to retrieve
         */
        public static Uri getContentUri(long rowId) {
            // The row id is the last segment, so 9 gives .../customize_express/9.
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_express/" + rowId);
        }

        /**
         * These names mirror ExpressStore.Columns exactly. BaseColumns contributes _ID and _COUNT.
         */
        public interface Columns extends BaseColumns {

            /**
             * The express id of express item.
             */
            String EXPRESS_ID = "express_id";

            /**
             * The express name of express item.
             */
            String EXPRESS_NAME = "express_name";
            /**
             * The description of express item.
             */
            String EXPRESS_DESC = "express_desc";
            /**
             * The duration of express.
             */
            String DURATION = "duration";
            /**
             * The frames of express.
             */
            String FRAMES = "frames";
            /**
             * The format of express.
             */
            String FORMAT = "format";
            /**
             * The intrinsicWidth of express.
             */
            String INTRINSIC_WIDTH = "intrinsic_width";
            /**
             * The file path of express.
             */
            String FILE_PATH = "file_path";
        }
    }
}
