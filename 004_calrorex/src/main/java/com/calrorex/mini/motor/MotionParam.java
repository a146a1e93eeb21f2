/*
 * Holds one motor command (motor id, target angle, run mode and run time), checked as the values
 * are set and carried between processes as a Parcelable. An id outside 1 to 14 or a run time
 * outside 50 to 5000 throws IllegalArgumentException. An angle the motor does not support is
 * replaced by AngleChecker's limited value after a logged warning. MotorApi turns each instance
 * into a MotorArg for a move request.
 */
package com.calrorex.mini.motor;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.util.Log;

import com.calrorex.mini.motor.utils.AngleChecker;

@Keep
public class MotionParam implements Parcelable {

    private int id;
    private int angle;
    private RunMode runMode;
    private int runTime;

    /**
     * Only the id is checked here; the angle is stored as given, runMode stays null and runTime
     * stays 0.
     */
    public MotionParam(int id, int angle) {
        checkId(id);

        this.id = id;
        this.angle = angle;
    }

    /**
     * Id-only form: angle and runTime are 0 and runMode is null until they are set.
     */
    public MotionParam(int id) {
        checkId(id);
        this.id = id;
    }

    /**
     * Id and runTime are checked first. The id is then assigned before checkAngle runs, because
     * the angle limits are looked up for the id held in the field.
     */
    public MotionParam(@IntRange(from = 1, to = 14) int id,
                       @IntRange(from = 0, to = 360) int angle,
                       RunMode runMode,
                       @IntRange(from = 50, to = 5000) int runTime) {
        checkParam(id, runTime);

        this.id = id;
        this.angle = checkAngle(angle);
        this.runMode = runMode;
        this.runTime = runTime;
    }

    /**
     * Reads the four ints in the exact order writeToParcel writes them; changing only one side
     * would misread every field.
     */
    protected MotionParam(Parcel in) {
        id = in.readInt();
        angle = in.readInt();
        runMode = RunMode.forNumber(in.readInt());
        runTime = in.readInt();
    }

    public static final Creator<MotionParam> CREATOR = new Creator<MotionParam>() {
        @Override
        public MotionParam createFromParcel(Parcel in) {
            return new MotionParam(in);
        }

        @Override
        public MotionParam[] newArray(int size) {
            return new MotionParam[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Changing the id does not re-check an angle stored under the previous id.
     */
    public void setId(int id) {
        checkId(id);
        this.id = id;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Uses the current id's limits, so when both change, set the id before the angle.
     */
    public void setAngle(int angle) {
        this.angle = checkAngle(angle);
    }

    public RunMode getRunMode() {
        return runMode;
    }

    public void setRunMode(RunMode runMode) {
        this.runMode = runMode;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        checkRunTime(runTime);
        this.runTime = runTime;
    }

    void checkParam(int id, int runTime) {
        checkId(id);
        checkRunTime(runTime);
    }

    private void checkId(int id) {
        if (id < 1 || id > 14) {
            throw new IllegalArgumentException("id not in rang of [1, 14]");
        }
    }

    /**
     * Returns the angle unchanged if it is supported; otherwise it logs a warning with this id's
     * lower and upper limits and returns AngleChecker.limitAngle(id, angle).
     */
    private int checkAngle(int angle) {
        if (!AngleChecker.isSupportedAngle(id, angle)) {
            Log.w("OpenSdk", String.format("angle should be in rang of [%d, %d], %d-motor", AngleChecker.getLowerLimitAngle(id),
                    AngleChecker.getUpperLimitAngle(id), id));

            return AngleChecker.limitAngle(id, angle);
        }
        return angle;
    }

    /**
     * The bounds are inclusive: 50 and 5000 pass, while 49 or 5001 throw.
     */
    private void checkRunTime(int runTime) {
        if (runTime < 50 || runTime > 5000) {
            throw new IllegalArgumentException("runTime not in rang of [50 ,5000]");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(angle);
        // The run mode is written as its intValue and rebuilt with RunMode.forNumber when read.
        dest.writeInt(runMode.intValue);
        dest.writeInt(runTime);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("id: %d, angle: %d, runMode: %s, runTime: %d",
                id, angle, runMode.name(), runTime);
    }
}
