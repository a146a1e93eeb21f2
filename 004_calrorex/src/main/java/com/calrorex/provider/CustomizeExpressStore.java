/*
 * Constants for the customized-expression table: authority, URIs for the table and for one row by
 * id, and column names. The column set is the same as ExpressStore's, and the authority is the one
 * shared by every store in this package. The private constructor keeps the class from being
 * instantiated.
 */
package com.calrorex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 自定义表情数据库
 */
public class CustomizeExpressStore {

    static final String AUTHORITY = "com.calrorex.providers.action";
    private static final String STORE_NAME = "ExpressStore";
    /**
     * Scheme plus authority, the prefix for both URIs below.
     */
    private static final String BASE_URI = "content://" + AUTHORITY;

    private CustomizeExpressStore() {
        // Not instantiable
    }

    public static final class CustomizeExpresses {

        public static Uri getContentUri() {
            // The base URI followed by /customize_express, parsed on each call.
            return Uri.parse(BASE_URI + "/customize_express");
        }

        public static Uri getItemUri(long id) {
            // For example, id 3 gives the base URI followed by /customize_express/3.
            return Uri.parse(BASE_URI + "/customize_express/" + id);
        }

        private CustomizeExpresses() {
            // Not instantiable
        }

        /**
         * Column names for the customized-expression table, plus _ID and _COUNT from BaseColumns.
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
