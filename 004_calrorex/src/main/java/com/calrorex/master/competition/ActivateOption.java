package com.calrorex.master.competition;

/**
 * How a session is activated: its priority. A session of the same or a higher priority takes the
 * resources of a lower one.
 */
public class ActivateOption {

    private final int priority;

    private ActivateOption(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {

        private int priority;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ActivateOption build() {
            return new ActivateOption(priority);
        }
    }
}
