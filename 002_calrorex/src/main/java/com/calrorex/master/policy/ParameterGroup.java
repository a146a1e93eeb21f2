/*
 * Holds an ordered, read-only list of parameters that can be read by index or by name and written
 * to a Parcel. Builder keys parameters by name in insertion order, so a built group has unique
 * names in the order first added. Lookup by name uses a map built lazily from the list on first
 * use and then reused. DEFAULT is a shared empty group.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParameterGroup implements Iterable<Parameter>, Parcelable {

    /**
     * Building with no parameters gives an empty group, so DEFAULT has size 0.
     */
    public static final ParameterGroup DEFAULT = new Builder().build();

    private List<Parameter> parameters;
    /**
     * volatile lets other threads see the fully built map once parameterMap() has published it.
     */
    private volatile Map<String, Parameter> parameterMap;

    private ParameterGroup(List<Parameter> parameters) {
        this.parameters = Collections.unmodifiableList(parameters);
    }

    private ParameterGroup(Parcel in) {
        // A null list read from the parcel becomes empty, so parameters is never null.
        parameters = in.createTypedArrayList(Parameter.CREATOR);
        if (parameters == null) {
            parameters = Collections.emptyList();
        }
        parameters = Collections.unmodifiableList(parameters);
    }

    public Parameter get(int index) {
        return parameters.get(index);
    }

    public int size() {
        return parameters.size();
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    public boolean contains(Parameter parameter) {
        return parameters.contains(parameter);
    }

    public boolean containsAll(Collection<? extends Parameter> parameters) {
        return this.parameters.containsAll(parameters);
    }

    public Parameter get(String parameterName) {
        // Returns null when no parameter has that name.
        return parameterMap().get(parameterName);
    }

    private Map<String, Parameter> parameterMap() {
        // Double-checked locking: the unsynchronized check skips the lock once built, and the
        // second check under the lock stops two threads building the map twice.
        if (parameterMap == null) {
            synchronized (this) {
                if (parameterMap == null) {
                    Map<String, Parameter> map = new HashMap<>();
                    for (Parameter parameter : parameters) {
                        // Names are unique for builder-made groups; for a group read from a parcel
                        // with repeated names, the later parameter wins.
                        map.put(parameter.getName(), parameter);
                    }
                    // The map is filled fully before being assigned, so readers never see a partly
                    // filled map.
                    parameterMap = map;
                }
            }
        }

        return parameterMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParameterGroup that = (ParameterGroup) o;

        // Compares only the ordered list; the cached map is derived from it.
        return parameters.equals(that.parameters);
    }

    @Override
    public int hashCode() {
        return parameters.hashCode();
    }

    @Override
    @NonNull
    public Iterator<Parameter> iterator() {
        return parameters.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list as a typed list, which the Parcel constructor reads back with
        // Parameter.CREATOR.
        dest.writeTypedList(parameters);
    }

    public static final Creator<ParameterGroup> CREATOR = new Creator<ParameterGroup>() {
        @Override
        public ParameterGroup createFromParcel(Parcel in) {
            return new ParameterGroup(in);
        }

        @Override
        public ParameterGroup[] newArray(int size) {
            return new ParameterGroup[size];
        }
    };

    @Override
    public String toString() {
        return parameters.toString();
    }

    public static class Builder {

        /**
         * LinkedHashMap keeps insertion order and one entry per name.
         */
        private LinkedHashMap<String, Parameter> parameters;

        public Builder() {
            parameters = new LinkedHashMap<>();
        }

        public Builder addParameter(Parameter parameter) {
            if (parameter == null) {
                throw new IllegalArgumentException("Argument parameter is null.");
            }
            // put returns the previous value for that name, so a non-null result means the name
            // was already present and the call fails.
            if (parameters.put(parameter.getName(), parameter) != null) {
                throw new IllegalStateException("Parameter which name is " + parameter.getName() + " has already been added.");
            }

            return this;
        }

        public Builder setParameter(Parameter parameter) {
            if (parameter == null) {
                throw new IllegalArgumentException("Argument parameter is null.");
            }

            // Replaces any parameter of the same name; replacing keeps the name's original
            // position in the order.
            parameters.put(parameter.getName(), parameter);
            return this;
        }

        public ParameterGroup build() {
            // Copies the values into a new list, so later builder changes do not alter a built
            // group.
            return new ParameterGroup(new ArrayList<>(parameters.values()));
        }
    }
}
