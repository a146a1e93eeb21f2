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

    /**
     * Contract for the customize_express table.
     */
    public static final class CustomizeExpresses {

        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_express");
        }

        /**
         * The id is appended as the last segment, e.g. id 3 gives .../customize_express/3.
         */
        public static Uri getItemUri(long id) {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + "/customize_express/" + id);
        }

        private CustomizeExpresses() {
            // Not instantiable
        }

        /**
         * Identical column names to ExpressColumns; DESCRIPTION maps to desc.
         */
        public interface CustomizeExpressColumns extends BaseColumns {

            // ---------- 表情表字段 -----------

            /**
             * Express id.
             */
            String EXPRESS_ID = "express_id";

            /**
             * Express描述.
             */
            String DESCRIPTION = "desc";

            /**
             * Express表情时长
             */
            String DURATION = "duration";

            /**
             * Express表情总帧数.
             */
            String FRAMES = "frames";

            /**
             * Express表情格式.
             */
            String FORMAT = "format";

            /**
             * Express intrinsic width.
             */
            String INTRINSIC_WIDTH = "intrinsic_width";

            /**
             * Express文件路径
             */
            String FILE_PATH = "file_path";
        }
    }
}
