/*
 * Collects component infos in three lists and moves them through Android parcels: a plain list of
 * skills, plus two lists that pair a skill or a service with a state string. android.util.Pair is
 * not Parcelable, so writeToParcel splits each pair list into a typed list of components and a
 * parallel string list, and the Parcel constructor zips them back by index. The getters hand out
 * the live lists, so callers fill or change an instance through them after using the no-argument
 * constructor.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.calrorex.master.component.ComponentBaseInfo;

import java.util.LinkedList;
import java.util.List;

public class SkillOpponent implements Parcelable {
    private List<ComponentBaseInfo> skillList;
    private List<Pair<ComponentBaseInfo, String>> skillStateList;
    private List<Pair<ComponentBaseInfo, String>> serviceStateList;

    public SkillOpponent() {
        skillList = new LinkedList<>();
        skillStateList = new LinkedList<>();
        serviceStateList = new LinkedList<>();
    }

    /**
     * Reads in the exact order writeToParcel writes: the skill list, then skill components and
     * their states, then service components and their states.
     */
    protected SkillOpponent(Parcel in) {
        skillList = in.createTypedArrayList(ComponentBaseInfo.CREATOR);
        List<ComponentBaseInfo> stateSkills = in.createTypedArrayList(ComponentBaseInfo.CREATOR);
        List<String> skillStates = in.createStringArrayList();
        skillStateList = new LinkedList<>();
        // Pairs element i of each list. Both lists hold the same count because writeToParcel fills
        // them in one loop; for example, two pairs give two components and two strings.
        for (int i = 0; i < stateSkills.size(); i++) {
            skillStateList.add(new Pair<>(stateSkills.get(i), skillStates.get(i)));
        }
        List<ComponentBaseInfo> stateServices = in.createTypedArrayList(ComponentBaseInfo.CREATOR);
        List<String> serviceStates = in.createStringArrayList();
        serviceStateList = new LinkedList<>();
        for (int i = 0; i < stateServices.size(); i++) {
            serviceStateList.add(new Pair<>(stateServices.get(i), serviceStates.get(i)));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(skillList);

        // Splits each pair into its first and second halves so they can be written with the
        // typed-list and string-list writers.
        List<ComponentBaseInfo> stateSkills = new LinkedList<>();
        List<String> skillStates = new LinkedList<>();
        for (Pair<ComponentBaseInfo, String> pair : skillStateList) {
            stateSkills.add(pair.first);
            skillStates.add(pair.second);
        }
        dest.writeTypedList(stateSkills);
        dest.writeStringList(skillStates);

        List<ComponentBaseInfo> stateServices = new LinkedList<>();
        List<String> serviceStates = new LinkedList<>();
        for (Pair<ComponentBaseInfo, String> pair : serviceStateList) {
            stateServices.add(pair.first);
            serviceStates.add(pair.second);
        }
        dest.writeTypedList(stateServices);
        dest.writeStringList(serviceStates);
    }

    public List<ComponentBaseInfo> getSkillList() {
        return skillList;
    }

    public List<Pair<ComponentBaseInfo, String>> getSkillStateList() {
        return skillStateList;
    }

    public List<Pair<ComponentBaseInfo, String>> getServiceStateList() {
        return serviceStateList;
    }

    /**
     * The name of each skill that holds a state, paired with that state.
     */
    public List<Pair<String, String>> getSkillIdVersionPairs() {
        // Builds a fresh list, so changing it leaves skillStateList untouched; each entry pairs
        // the component's getName() with its state string.
        List<Pair<String, String>> pairs = new LinkedList<>();
        for (Pair<ComponentBaseInfo, String> pair : skillStateList) {
            pairs.add(new Pair<>(pair.first.getName(), pair.second));
        }
        return pairs;
    }

    public String getOpponentDescription() {
        return toString();
    }

    @Override
    public String toString() {
        return "SkillOpponent{" +
                "skillList=" + skillList +
                ", skillStateList=" + skillStateList +
                ", serviceStateList=" + serviceStateList +
                '}';
    }

    public static final Creator<SkillOpponent> CREATOR = new Creator<SkillOpponent>() {
        @Override
        public SkillOpponent createFromParcel(Parcel in) {
            return new SkillOpponent(in);
        }

        @Override
        public SkillOpponent[] newArray(int size) {
            return new SkillOpponent[size];
        }
    };
}
