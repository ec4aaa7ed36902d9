/*
 * Holds the registered observers and fans each change notice out to all of them in one task posted
 * to the main thread.
 */
package cn.elrevia.show.linkus.uikit.uinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered screens, on the main thread, which accounts' user info changed.
 */
public class UserInfoObservable {
    /**
     * A copy-on-write list lets an observer unregister from inside its callback while the loop
     * runs, and lets other threads register meanwhile.
     */
    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    public void registerObserver(UserInfoObserver observer) {
        // Null is ignored and registering the same observer twice adds nothing, so each hears a
        // notice once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(final List<String> accounts) {
        // Posting means the callbacks run after this returns, even when it is called on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoObserver observer : observers) {
                    observer.onUserInfoChanged(accounts);
                }
            }
        });
    }
}
