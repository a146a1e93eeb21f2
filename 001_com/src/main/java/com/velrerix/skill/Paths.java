/*
 * Route constants for the base host skills. For each of five kinds it holds the host's registered
 * name and the paths that start and stop it, plus one push message path. ProxySkill picks one
 * group by SkillType to start a host, stop it and recognise its stop.
 */
package com.velrerix.skill;

public class Paths {

   public static final String PUSH_MESSAG = "/openservice/pushmessage";

    /**
     * Each group follows the same pattern: NAME is matched against a stopped skill's name, EXECUTE
     * starts the host and STOP ends it.
     */
    public static final class InterruptibleSkill {

        public static final String NAME = "base_interruptible_skill";
        public static final String EXECUTE = "/baseInterruptibleSkill/execute";
        public static final String STOP = "/baseInterruptibleSkill/stopSkill";
    }

    public static final class UninterruptibleSkill {

        public static final String NAME = "base_uninterruptible_skill";
        public static final String EXECUTE = "/baseUninterruptibleSkill/execute";
        public static final String STOP = "/baseUninterruptibleSkill/stopSkill";
    }

    public static final class ParallelSkill {

        public static final String NAME = "base_parallel_skill";
        public static final String EXECUTE = "/baseParallelSkill/execute";
        public static final String STOP = "/baseParallelSkill/stopSkill";
    }

    public static final class NoRecordSkill {

        public static final String NAME = "base_norecord_skill";
        public static final String EXECUTE = "/baseNoRecordSkill/execute";
        public static final String STOP = "/baseNoRecordSkill/stopSkill";
    }

    public static final class LowPowerRunningSkill {

        /**
         * The path segment is spelled "baseLowpowerRunSkill", unlike the name
         * "base_lowpowerrun_skill". Change them only together with what they address.
         */
        public static final String NAME = "base_lowpowerrun_skill";
        public static final String EXECUTE = "/baseLowpowerRunSkill/execute";
        public static final String STOP = "/baseLowpowerRunSkill/stopSkill";
    }
}
