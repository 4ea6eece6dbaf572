// Stand-in for the Android Support Library's v4 ListFragment, over the stand-in Fragment: builds its own
// ListView (android.R.id.list) beside a progress spinner shown until an adapter is set.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ListFragment extends Fragment {
    private ListAdapter mAdapter;
    private ListView mList;
    private View mProgressContainer, mListContainer;
    private boolean mListShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout root = new FrameLayout(context);
        LinearLayout progress = new LinearLayout(context);
        progress.setGravity(Gravity.CENTER);
        progress.setVisibility(View.GONE);
        progress.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleLarge));
        root.addView(progress, match, match);
        // Only the ListView goes in this container; the library's also holds an empty-text view
        // that it sets as the list's empty view.
        FrameLayout listContainer = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setDrawSelectorOnTop(false);
        listContainer.addView(list, match, match);
        root.addView(listContainer, match, match);
        root.setLayoutParams(new ViewGroup.LayoutParams(match, match));
        mProgressContainer = progress;
        mListContainer = listContainer;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        mList = null;
        mListShown = false;
        mProgressContainer = mListContainer = null;
        super.onDestroyView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {}

    public void setListAdapter(ListAdapter adapter) {
        boolean hadAdapter = mAdapter != null;
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
            if (!mListShown && !hadAdapter && mProgressContainer != null) {
                setListShown(true);
            }
        }
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        ensureList();
        return mList;
    }

    public void setListShown(boolean shown) {
        ensureList();
        if (mProgressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        mListShown = shown;
        // Visibility switches at once here, even when unchanged; the library fades the containers
        // when the view is in a window and returns early if the state is the same.
        mProgressContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
        mListContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        mList = root instanceof ListView ? (ListView) root : (ListView) root.findViewById(android.R.id.list);
        if (mList == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }
        mListShown = true;
        mList.setOnItemClickListener((parent, v, position, id) -> onListItemClick((ListView) parent, v, position, id));
        if (mAdapter != null) {
            ListAdapter adapter = mAdapter;
            mAdapter = null;
            setListAdapter(adapter);
        } else if (mProgressContainer != null) {
            setListShown(false);
        }
    }
}
