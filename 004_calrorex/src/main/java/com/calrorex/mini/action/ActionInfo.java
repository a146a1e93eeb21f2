/*
 * Holds one action's id, name, description, duration and two flags, and carries them across
 * processes as a Parcelable. The setters are package-private, so only code in this package can
 * fill or change an instance; other code only reads it. The Parcel constructor must read fields in
 * the order writeToParcel writes them. Equality and hashing use the id alone.
 */
package com.calrorex.mini.action;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Objects;

@Keep
public final class ActionInfo implements Parcelable {

    /**
     * Package-private constructor. Strings start null, duration 0 and both flags false until the
     * setters fill them.
     */
    ActionInfo() {
    }

    private String id;
    private String name;
    private String description;

    private long duration;

    private boolean isDangerous;
    private boolean isCustomize;

    /**
     * Booleans arrive as ints, and only 1 reads as true.
     */
    protected ActionInfo(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        description = parcel.readString();
        duration = parcel.readLong();
        isDangerous = parcel.readInt() == 1;
        isCustomize = parcel.readInt() == 1;
    }


    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isDangerous() {
        return isDangerous;
    }

    void setDangerous(boolean dangerous) {
        isDangerous = dangerous;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(description);
        out.writeLong(duration);
        out.writeInt(isDangerous() ? 1 : 0);
        out.writeInt(isCustomize() ? 1 : 0);
    }

    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel parcel) {
            return new ActionInfo(parcel);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format(
                "id: %s, name:%s, duration: %d, isDangerous: %s, description: %s",
                getId(),
                getName(),
                getDuration(),
                isDangerous(),
                getDescription()
        );
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof ActionInfo) {
            ActionInfo rhs = (ActionInfo) o;
            // java.util.Objects exists only from API 19, so older devices use the hand-written
            // null-safe comparison, which gives the same result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.equals(rhs.getId(), getId());
            } else {
                return rhs.getId() == getId() || (getId() != null && getId().equals(rhs.getId()));
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return getId() == null ? 0 : getId().hashCode();
    }


    public boolean isCustomize() {
        return isCustomize;
    }

    void setCustomize(boolean customize) {
        isCustomize = customize;
    }


}
