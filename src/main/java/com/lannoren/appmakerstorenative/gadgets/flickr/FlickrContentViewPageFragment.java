/*
 * Full-screen pager over the Flickr photos tapped in the grid. newInstance stores the whole item
 * list as Parcelables, plus the start position, in the arguments. onCreateView reads them back,
 * builds a FlickrPagerAdapter with the title view and progress bar, and opens the pager at that
 * position.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;

import java.util.ArrayList;

public class FlickrContentViewPageFragment extends Fragment {

    /**
     * Keys shared by newInstance and onCreateView; changing one without the other leaves the list
     * null or the position 0.
     */
    public static final String ARG_ITEMS_LIST = "arg_items_list";
    public static final String ARG_POSITION = "arg_position";

    public FlickrContentViewPageFragment() {
        // Required empty public constructor
    }

    /**
     * putParcelableArrayList needs an ArrayList of Parcelable items, and position indexes into
     * that list.
     */
    public static FlickrContentViewPageFragment newInstance(ArrayList<FlickrItem> flickrItemList, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS_LIST, flickrItemList);
        args.putInt(ARG_POSITION, position);
        FlickrContentViewPageFragment fragment = new FlickrContentViewPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_gadget_flickr_content_view_page, container, false);

        TextView textViewTitle = rootView.findViewById(R.id.textView_title);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

        // Get data
        Bundle bundle = getArguments();
        int position = bundle.getInt(ARG_POSITION);
        ArrayList<FlickrItem> flickrItemList = bundle.getParcelableArrayList(ARG_ITEMS_LIST);

        // Setting adapter
        FlickrPagerAdapter adapter = new FlickrPagerAdapter(getActivity(), flickrItemList, textViewTitle, progressBar);
        viewPager.setAdapter(adapter);
        // Called after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(position);

        return rootView;
    }
}
