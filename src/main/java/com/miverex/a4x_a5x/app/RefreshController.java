/*
 * Runs a pull-to-refresh or menu-triggered configuration request for one device and reports the
 * outcome to a RefreshListener. Either trigger turns on the spinner and starts a
 * ConfigRequestTask, which broadcasts a request through LocalBroadcastManager and waits for a
 * matching result broadcast. onConfigResult then stops the spinner, shows a toast on failure and
 * calls the listener. bindView has to run before the menu or onStop can reach the swipe layout;
 * setupRefresh does nothing if it is still unset.
 */
package com.miverex.a4x_a5x.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.views.MultiSwipeRefreshLayout;
import com.miverex.interop.networking.devicehandling.IDevice;

public class RefreshController {
    private final IDevice device;
    private final Context context;
    private final RefreshListener listener;

    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private ConfigRequestTask configTask;
    /**
     * Kept so that a setEnabled call made before bindView still applies once the layout is bound.
     */
    private boolean enabled = true;

    public RefreshController(IDevice device, Context context, RefreshListener listener) {
        this.device = device;
        this.context = context;
        this.listener = listener;
    }

    private void startConfigRequest() {
        configTask = new ConfigRequestTask();
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LocalBroadcastManager.getInstance(context));
    }

    private void onConfigResult(boolean result) {
        // The listener is called only while the spinner is still on.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            if (!result) {
                Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
            }
            listener.onRefreshComplete(result);
        }
        // Cleared so that onStop sees no running task after a result.
        configTask = null;
    }

    public void setupRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new MultiSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setRefreshing(true);
                    startConfigRequest();
                }
            });
        }
    }

    public void setRefreshMenuVisible(Menu menu, boolean visible) {
        MenuItem refresh = menu.findItem(R.id.menu_refresh);
        if (refresh != null) {
            refresh.setVisible(visible);
        }
    }

    public void bindView(View view) {
        if (view != null) {
            swipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setEnabled(enabled);
            swipeRefreshLayout.setDistanceToTriggerSync(120);
            swipeRefreshLayout.setColorSchemeResources(R.color.darkBlue,
                    R.color.blue,
                    R.color.darkAqua,
                    R.color.aqua);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            // A second tap while refreshing starts nothing new, but the item is still reported as
            // handled.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                startConfigRequest();
            }
            return true;
        }
        return false;
    }

    public void onStop() {
        // cancel(true) interrupts the waiting thread; the spinner is stopped here because a
        // cancelled task never reaches onPostExecute.
        if (configTask != null) {
            configTask.cancel(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(this.enabled);
        }
    }

    private class ConfigRequestTask extends AsyncTask<LocalBroadcastManager, Void, Integer>{
        private boolean configReceived;
        private boolean configResult;

        private BroadcastReceiver configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case "com.miverex.altair.configGet.results": {
                        final IDevice dv = intent.getParcelableExtra("com.miverex.altair.extra.device");
                        // Only results for this controller's device count; a result without a
                        // device extra, or for another device, is ignored.
                        if (dv != null && dv.equals(device)) {
                            // A result broadcast without the result extra counts as failure.
                            configResult = intent.getBooleanExtra("com.miverex.altair.extra.result", false);
                            configReceived = true;
                        }
                        break;
                    }
                }
            }
        };

        @Override
        protected Integer doInBackground(LocalBroadcastManager... params) {
            if (params.length > 0) {
                final LocalBroadcastManager localManager = params[0];
                // Up to 50 polls of 100 ms each, so the task waits at most about five seconds for
                // a result.
                final int numTries = 50;
                int tries = numTries;

                IntentFilter configFilter = new IntentFilter();
                configFilter.addAction("com.miverex.altair.configGet.results");
                // The receiver is registered before the request is sent, so a fast reply can't
                // arrive unheard.
                localManager.registerReceiver(configReceiver, configFilter);

                Intent requestConfig = new Intent("com.miverex.altair.request.configGet");
                requestConfig.putExtra("com.miverex.altair.extra.device", device);
                localManager.sendBroadcast(requestConfig);

                // The loop ends on cancellation, on a matching result or when the tries run out;
                // an interrupted sleep just wakes early, and the next check sees isCancelled.
                while (!isCancelled() && !configReceived && tries-- > 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }

                // Unregistered on every way out of the loop, including timeout and cancellation.
                localManager.unregisterReceiver(configReceiver);
                // 0 means success; a timeout, cancellation, a false result or an empty params
                // array all yield -1.
                if (!isCancelled() && configResult) {
                    return 0;
                }
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer value) {
            super.onPostExecute(value);
            // Runs on the main thread, where touching the refresh layout and showing a toast are
            // allowed.
            onConfigResult(value == 0);
        }
    }

    public interface RefreshListener {
        void onRefreshComplete(boolean result);
    }
}
