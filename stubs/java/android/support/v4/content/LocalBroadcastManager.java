// Stand-in for the Android Support Library's v4 LocalBroadcastManager: in-process broadcasts; a sent intent
// reaches each registered receiver whose filter matches, delivered through the main looper.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class LocalBroadcastManager {
    /**
     * The library keeps one static instance built from the first caller's application context;
     * this stub keeps one per application context in a weak map, and uses the given context itself
     * when getApplicationContext returns null.
     */
    private static final Map<Context, LocalBroadcastManager> sInstances = new WeakHashMap<>();

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();
    private final List<IntentFilter> mFilters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        mAppContext = appContext;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstances) {
            return sInstances.computeIfAbsent(app, LocalBroadcastManager::new);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(receiver);
            mFilters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            for (int i = mReceivers.size() - 1; i >= 0; i--) {
                if (mReceivers.get(i) == receiver) {
                    mReceivers.remove(i);
                    mFilters.remove(i);
                }
            }
        }
    }

    public boolean sendBroadcast(Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
        synchronized (mReceivers) {
            for (int i = 0; i < mReceivers.size(); i++) {
                if (mFilters.get(i).match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager") >= 0 && !targets.contains(mReceivers.get(i))) {
                    targets.add(mReceivers.get(i));
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mHandler.post(() -> {
            for (BroadcastReceiver receiver : targets) {
                boolean registered;
                synchronized (mReceivers) {
                    registered = mReceivers.contains(receiver);
                }
                if (registered) {
                    receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
