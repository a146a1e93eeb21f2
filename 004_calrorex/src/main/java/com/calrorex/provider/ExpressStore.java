/*
 * Constants for the expression table: authority, URIs for the whole table and for one row by id,
 * and column names. The class cannot be instantiated. Its columns match CustomizeExpressStore's,
 * and only the path segment in the URIs differs.
 */
package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 表情数据库
 */
public final class ExpressStore {

    /**
     * Package-visible and equal to the authority used by the other stores here, so all of them
     * address the same provider.
     */
    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String STORE_NAME = "ExpressStore";
    /**
     * Scheme plus authority, the prefix for both URIs below.
     */
    private static final String BASE_URI = "content://" + AUTHORITY;

    private ExpressStore() {
        // Not instantiable
    }

    public static final class Expresses {

        public static Uri getContentUri() {
            // The base URI followed by /express, parsed on each call.
            return Uri.parse(BASE_URI + "/express");
        }

        public static Uri getItemUri(long id) {
            // For example, id 12 gives the base URI followed by /express/12.
            return Uri.parse(BASE_URI + "/express/" + id);
        }

        private Expresses() {
            // Not instantiable
        }

        /**
         * Column names for the expression table, plus _ID and _COUNT from BaseColumns.
         */
        public interface ExpressColumns extends BaseColumns {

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
