package com.calrorex.action.listeners;

import android.support.annotation.NonNull;

/**
 * Receives the started, progress, completed and failure events of one action.
 */
public interface ActionExListener {
        /**
         * Invoked when a Action started.
         */
        void onActonStarted();

        /**
         * Invoked when a Action reports progress.
         *
         * @param percent         progress
         * @param remainingSecond remaining seconds
         */
        void onActionProgress(int percent, int remainingSecond);

        /**
         * Invoked when a Action completed.
         */
        void onActionCompleted();

        /**
         * Invoked when a Action failed.
         *
         * @param errorCode    error code
         * @param errorMessage error message
         */
        void onActionFailure(int errorCode, @NonNull String errorMessage);

}
