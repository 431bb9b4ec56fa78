package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base adapter over a results collection; subclasses bind the rows. With automatic updates on,
 * every change notification redraws the whole list.
 */
public abstract class RealmRecyclerAdapter<T extends io.realm.g, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context                context;
    protected io.realm.i<T> results;
    protected LayoutInflater inflater;

    private final io.realm.c changeListener;

    public RealmRecyclerAdapter( Context context, io.realm.i<T> realmResults, boolean automaticUpdate) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        this.context = context;
        this.results = realmResults;
        this.inflater = LayoutInflater.from(context);

        // When automaticUpdate is false no listener is built or registered, so the list only
        // changes when a caller notifies the adapter.
        changeListener = !automaticUpdate ? null : new io.realm.c() {
            @Override
            public void QP() {
                notifyDataSetChanged();
            }
        };

        if (changeListener != null && realmResults != null) {
            // Registration is skipped silently if the reflective lookup fails and returns null.
            io.realm.b collectionListener = getCollectionListener(realmResults);
            if (collectionListener != null) {
                collectionListener.a(changeListener);
            }
        }
    }

    // Reads the private listener holder of the results through reflection
    private io.realm.b getCollectionListener(io.realm.i<T> realmResults) {
        io.realm.b result = null;

        try {
            // Looked up by name, so the call depends on that private method keeping its name. Any
            // reflection failure is printed and yields null.
            Method m = io.realm.i.class.getDeclaredMethod("VZ");
            m.setAccessible(true);
            result = (io.realm.b) m.invoke(realmResults);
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
        // Null results count as an empty list rather than throwing.
        return results == null ? 0 : results.size();
    }

    @Override
    public long getItemId( int position) {
        // The position doubles as the stable id, so ids shift when items are inserted or removed.
        return position;
    }
}
