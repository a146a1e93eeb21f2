/*
 * Process-wide registry of Subscribers keyed by interest string, each interest mapping to a
 * CopyOnWriteArrayList. addSubscriber creates lists on demand, and subscribers can be removed by
 * instance, by receiver or by skill name. getSubscribers returns a detached snapshot. fillAll
 * writes every interest's subscribers into a Bundle as Parcelable arrays, with an index of
 * interests. The single instance comes from get().
 */
package com.calrorex.mini.sysevent;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.ubtech.utilcode.utils.LogUtils;
import com.ubtech.utilcode.utils.StringUtils;
import com.calrorex.mini.sysevent.receiver.base.Receiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SubscriberManager  {


    /**
     * Every list stored here is created by addSubscriber as a CopyOnWriteArrayList, which the
     * casts in the remove and print methods rely on.
     */
    protected ConcurrentHashMap<String, List<Subscriber>> mSubsPool = new ConcurrentHashMap<>(10);


    // 添加订阅
    public void addSubscriber(@NonNull Subscriber subscriber) {
        LogUtils.i("UCat","addSubscriber");
        List<Subscriber> subs;
        if ((subs = mSubsPool.get(subscriber.getInterest())) != null) {
            subs.add(subscriber);
        } else {
            subs = new CopyOnWriteArrayList<>();
            // If another thread inserted a list for this interest first, putIfAbsent returns that
            // list and the subscriber is added to it, so no concurrent add is lost.
            List<Subscriber> prev = mSubsPool.putIfAbsent(subscriber.getInterest(), subs);
            if (prev != null) {
                subs = prev;
            }
            subs.add(subscriber);
        }
        // Puts the same list back under the interest. This re-creates the key if a concurrent
        // removal dropped it after the list was obtained.
        mSubsPool.put(subscriber.getInterest(), subs);
    }


    /**
     * 删除指定的的 Subscriber
     * @param subscriber
     */
    public void removeSubscriber(@NonNull Subscriber subscriber){
        LogUtils.i("UCat","removeSubscriber");
        List<Subscriber> subs = mSubsPool.get(subscriber.getInterest());
        if(subs == null){
            return;
        }
        // The key is dropped only when the list is empty or holds just this subscriber. Example:
        // [A] removing A removes the key. [B] removing A falls to the else branch, where remove
        // does nothing and the list is put back.
        if(subs.size()<2 && (subs.isEmpty() || subs.contains(subscriber))){
            mSubsPool.remove(subscriber.getInterest());
        }else{
            subs.remove(subscriber);
            mSubsPool.put(subscriber.getInterest(), subs);
        }
    }


    // 查找订阅
    public List<Subscriber> getSubscribers(@NonNull String interest) {
        List<Subscriber> subscribers = mSubsPool.get(interest);
        // Never returns null. The copy lets callers iterate or change the result without touching
        // the pool.
        if(subscribers==null || subscribers.size()<=0){
            return new ArrayList<>();
        }
        return new ArrayList<>(subscribers);
    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    public void removeSubscribersByReceiver(Receiver receiver){
        LogUtils.i("UCat","removeSubscribersByReceiver");
        // The ConcurrentHashMap key-set iterator tolerates concurrent changes without
        // ConcurrentModificationException, but may or may not see keys added during the loop.
        Iterator<String> iterator = mSubsPool.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            CopyOnWriteArrayList<Subscriber> subs = (CopyOnWriteArrayList)mSubsPool.get(key);
            if(subs != null){
                foreachRemoveByReceiver(receiver,subs);
            }else {
                // Reached when a key vanished between next() and get(), for example after a
                // concurrent removeSubscriber.
                LogUtils.w("发现空的订阅！" + key);
            }
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    private void foreachRemoveByReceiver( Receiver receiver, CopyOnWriteArrayList<Subscriber> subs) {
        // Only the first match in each interest list is removed. For [A(r), B(r)] only A goes.
        // Emptied lists stay in the map, so size() still counts their interest.
        int index = -1;
        for(int i=0;i<subs.size();i++){
            Subscriber item = subs.get(i);
            // Receivers are compared by reference, not equals.
            if(item.getReceiver() == receiver){
                index = i;
                break;
            }
        }
        if(index != -1){
            subs.remove(index);
        }
    }




    @RequiresApi(api = Build.VERSION_CODES.N)
    public void removeSubscribersBySkill(@NonNull String skillName){
        LogUtils.i("UCat","removeSubscribersBySkill");
        Iterator<String> iterator = mSubsPool.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            CopyOnWriteArrayList<Subscriber> subs = (CopyOnWriteArrayList)mSubsPool.get(key);
            if(subs != null){
                foreachRemoveBySkill(skillName, subs);
            }else {
                LogUtils.w("发现空的订阅！" + key);
            }
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    private void foreachRemoveBySkill( String skillName, CopyOnWriteArrayList<Subscriber> subs) {
        int index = -1;
        for(int i=0;i<subs.size();i++){
            Subscriber item = subs.get(i);
            // Skill names are compared through StringUtils.isEquals. As with receivers, only the
            // first matching subscriber per interest is removed.
            if(StringUtils.isEquals(item.getSkillName(),skillName)){
                index = i;
                break;
            }
        }
        if(index != -1){
            subs.remove(index);
        }
    }



    /**
     * Counts interests, not subscribers, including interests whose list has become empty.
     */
    public int size() {
        return mSubsPool.size();
    }

    public void clear() {
        mSubsPool.clear();
    }




    /**
     * List.forEach needs API 24. This method suppresses the lint check instead of declaring
     * RequiresApi like the removal methods.
     */
    @SuppressLint("NewApi")
    public void printAllSubscribers(){
        Iterator<String> iterator = mSubsPool.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            CopyOnWriteArrayList<Subscriber> subs = (CopyOnWriteArrayList)mSubsPool.get(key);
            if(subs != null){
                subs.forEach(e->  LogUtils.i("UCat","遍历Client中所有的订阅："+e));
            }else {
                LogUtils.w("发现空的订阅！" + key);
            }
        }
    }


    /**
     * 填充所有的Subscriber
     *
     * @param bundle
     */
    public void fillAll(@NonNull Bundle bundle) {
        // Each interest becomes a Bundle key holding its subscribers as a Parcelable array. The
        // interest names are stored under "SUBSCRIBER_ALL_INTERESTS" so the reader can find those
        // keys.
        Iterator<String> iterator = mSubsPool.keySet().iterator();
        ArrayList<String> interests =new ArrayList<>();
        while (iterator.hasNext()){
            String key = iterator.next();
            List<Subscriber> subs = mSubsPool.get(key);
            if(subs!=null){
                Parcelable[] items = new Parcelable[subs.size()];
                bundle.putParcelableArray(key,subs.toArray(items));
                interests.add(key);
            }
        }
        bundle.putStringArrayList("SUBSCRIBER_ALL_INTERESTS",interests);
        // Sets this class's loader so Subscriber.CREATOR can be resolved when the arrays are
        // unparcelled.
        bundle.setClassLoader(getClass().getClassLoader());
    }


    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private final static SubscriberManager DEFAULT = new SubscriberManager();

    private SubscriberManager() {

    }

    public final static SubscriberManager get() {
        return DEFAULT;
    }
}
