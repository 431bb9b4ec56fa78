/*
 * Base RecyclerView adapter whose items come from a ConfigDatabase.Results list of compliance
 * config records, with subclasses creating and binding the view holders. When automaticUpdate is
 * set, the constructor finds the database behind the results through reflection and registers a
 * listener on it. Every change then redraws the whole list through notifyDataSetChanged. The item
 * count follows the results, and item ids are plain positions.
 */
package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class RealmRecyclerAdapter<T extends ComplianceConfigRecord, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context                context;
    protected ConfigDatabase.Results<T> results;
    protected LayoutInflater inflater;

    /**
     * Null when automatic updates are off. The field is final, so the instance built here is the
     * one that gets registered.
     */
    private final ConfigDatabase.ChangeListener changeListener;

    public RealmRecyclerAdapter( Context context, ConfigDatabase.Results<T> realmResults, boolean automaticUpdate) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        this.context = context;
        this.results = realmResults;
        this.inflater = LayoutInflater.from(context);

        changeListener = !automaticUpdate ? null : new ConfigDatabase.ChangeListener() {
            @Override
            public void onChange() {
                notifyDataSetChanged();
            }
        };

        // A null results list, or a database that reflection could not reach, leaves the adapter
        // without updates, and no error is raised.
        if (changeListener != null && realmResults != null) {
            ConfigDatabase collectionListener = getCollectionListener(realmResults);
            if (collectionListener != null) {
                collectionListener.addChangeListener(changeListener);
            }
        }
    }

    // Reads the private listener holder of the results through reflection
    private ConfigDatabase getCollectionListener(ConfigDatabase.Results<T> realmResults) {
        ConfigDatabase result = null;

        try {
            // getDeclaredMethod finds the method even if it is not public, and setAccessible lets
            // invoke call it. Any reflection failure is printed and null is returned.
            Method m = ConfigDatabase.Results.class.getDeclaredMethod("getDatabase");
            m.setAccessible(true);
            result = (ConfigDatabase) m.invoke(realmResults);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // A null results list gives an empty list instead of a NullPointerException.
        return results == null ? 0 : results.size();
    }

    @Override
    public long getItemId( int position) {
        // Ids equal positions, so they are not tied to records and change when items shift.
        return position;
    }
}
