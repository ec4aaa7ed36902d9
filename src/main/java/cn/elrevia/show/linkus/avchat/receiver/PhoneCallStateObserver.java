/*
 * Only a shared, mutable list behind a singleton holder; nothing here registers, notifies or
 * locks, so callers manage the list themselves.
 */
package cn.elrevia.show.linkus.avchat.receiver;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the observers that hang up a call when the phone itself rings.
 */
public class PhoneCallStateObserver {
    public List<Observer<Integer>> autoHangUpObservers = new ArrayList<>();

    public static class InstanceHolder {
        public final static PhoneCallStateObserver instance = new PhoneCallStateObserver();
    }
}
