/*
 * Shows the photos of one Flickr gadget item in a grid. onCreate takes a detached copy of the item
 * from Realm and, when online, starts a Retrofit request: by photoset id through the Flickr REST
 * API, or by the user id taken from the item's public feed URL. Each response becomes FlickrItems
 * tagged with the parent id, replaces that parent's cached rows in Realm and fills the grid, while
 * onActivityCreated shows whatever is already cached. Tapping a cell opens
 * FlickrContentViewPageFragment at that position.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmFlickrItem;
import com.lannoren.appmakerstorenative.data.network.FlickerApi;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.Toaster;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.SimpleXMLConverter;

public class FlickrContentFragment extends BaseRealmGadgetFragment {

    /**
     * Unmanaged copy of the gadget item, so the network callbacks can read its fields without a
     * live Realm object.
     */
    private RealmFlickrItem mItem;
    /**
     * Null until onCreateView runs; setAdapter checks it because a network callback can arrive
     * before the view exists.
     */
    private GridView gridView;

    public static FlickrContentFragment newInstance() {
        Bundle args = new Bundle();
        FlickrContentFragment fragment = new FlickrContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = getContentGadgetItem(RealmFlickrItem.class);
        if (mItem != null) {
            mItem = getRealm().copyFromRealm(mItem);
        }
        // The request starts before the view is created. If it finishes first, saveInDB still
        // stores the items and loadItemsFromDB shows them in onActivityCreated.
        fetchFlickrItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_gadget_flickr_content, container, false);
        gridView = rootView.findViewById(R.id.gridViewFlickr);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress stays on until setAdapter calls stopProgress, which happens only once
        // cached or fetched items exist.
        startProgress();
        loadItemsFromDB();
    }

    private void loadItemsFromDB() {
        List<FlickrItem> items = getRealm().where(FlickrItem.class)
                .equalTo("parentId", getParentId())
                .findAll();

        // An empty cache leaves the grid empty and the progress running until the network result
        // arrives.
        if (!items.isEmpty()) {
            // copyFromRealm gives unmanaged objects, the same kind the network paths build, so the
            // adapter and pager get plain lists not tied to this Realm.
            items = getRealm().copyFromRealm(items);
            ArrayList<FlickrItem> arrayList = new ArrayList<>(items);
            setAdapter(arrayList);
        }
    }

    private void fetchFlickrItems() {
        if (mItem != null && CheckInternetConnection.isConnected(getActivity())) {
            // Only the exact value "photoset" uses the photoset API; any other data type, null
            // included, uses the feed.
            if ("photoset".equals(mItem.getDataType())) {
                getFlickrItemsByPhotoset();
            } else {
                getFlickrItemsByRss();
            }
        }
    }

    /**
     * The list is captured by the click listener and passed whole to the pager, which opens at the
     * tapped position.
     */
    private void setAdapter(final ArrayList<FlickrItem> flickrItemList) {
        if (gridView != null) {
            stopProgress(false);
            FlickrContentFragmentAdapter adapter = new FlickrContentFragmentAdapter(getActivity(), flickrItemList);
            gridView.setAdapter(adapter);
            // replace swaps this grid out of R.id.container, and addToBackStack lets Back return
            // to it.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Fragment fragment = FlickrContentViewPageFragment.newInstance(flickrItemList, position);
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack("flickr")
                            .commit();
                }
            });
        }
    }

    private void getFlickrItemsByRss() {
        // Keeps only the query after the "?", e.g.
        // ".../photos_public.gne?id=X&lang=en" gives "id=X&lang=en". The do-while calls nextToken
        // at least once, so an empty query throws.
        // The feed host is a setting (system property) whose default is Flickr's.
        String feedHost = System.getProperty("ams.flickr.feed.url", "http://api.flickr.com");
        String token = mItem.getUrl().substring(mItem.getUrl().indexOf('?') + 1);
        String id = null;

        StringTokenizer tokenizer = new StringTokenizer(token, "&");
        // Example: query "lang=en&id=X" first checks key "lang", then stops at "id=X" with id "X";
        // with no "id" key, id stays null and is passed on as null.
        do {
            StringTokenizer tokenizerId = new StringTokenizer(tokenizer.nextToken(), "=");
            if (tokenizerId.nextToken().equals("id")) {
                id = tokenizerId.nextToken();
                break;
            }
        } while (tokenizer.hasMoreTokens());

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(feedHost)
                .setConverter(new SimpleXMLConverter())
                .build();

        FlickerApi flickerApi = restAdapter.create(FlickerApi.class);

        // The language and format arguments are fixed values; the SimpleXMLConverter set above
        // parses the feed into FlickrResponseRss.
        flickerApi.getFlickerItemsByRSS(id, "en-us", "rss_200", new Callback<FlickrResponseRss>() {
            @Override
            public void success(FlickrResponseRss flickrResponseRss, Response response) {
                List<FlickrResponseRss.Item> itemList = flickrResponseRss.getChannel().getItemList();
                ArrayList<FlickrItem> flickrItemList = new ArrayList<>();

                for (FlickrResponseRss.Item item : itemList) {
                    String nickname = item.getNickname();
                    String title = null;
                    // An item with an empty list gets a null title instead of aborting the whole
                    // list.
                    try {
                        title = item.getList().get(0);
                    } catch (IndexOutOfBoundsException e) {
                    }
                    String url = item.getContent().getUrl();

                    flickrItemList.add(new FlickrItem(getParentId(), title, url, nickname));
                }

                // Saved before display, so the cache matches what the grid shows.
                saveInDB(flickrItemList);
                setAdapter(flickrItemList);
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });

    }

    private void getFlickrItemsByPhotoset() {
        final String photosetId = mItem.getPhotosetId();

        // No converter is set, so this response is parsed by Retrofit's default Gson converter
        // rather than as XML.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("ams.flickr.api.url", "https://api.flickr.com"))
                .build();

        FlickerApi flickerApi = restAdapter.create(FlickerApi.class);

        flickerApi.getFlickerItemsByPhotoset(getString(R.string.flickr_api_key), photosetId, new Callback<FlickrResponsePhotoset>() {
            @Override
            public void success(FlickrResponsePhotoset flickrResponse, Response response) {
                String status = flickrResponse.getStatus();
                // Any other status shows nothing: no items are saved and no error toast appears.
                if ("ok".equals(status)) {
                    String nickname = flickrResponse.getPhotoset().getNickname();
                    ArrayList<FlickrItem> flickrItems = new ArrayList<>();
                    for (FlickrResponsePhotoset.FlickerPhoto flickerPhoto : flickrResponse.getPhotoset().getFlickerPhotoArrayList()) {

                        String photoBase = String.format(System.getProperty("ams.flickr.photos.url",
                                "https://farm%s.staticflickr.com"), flickerPhoto.getFarm()) + "/" + flickerPhoto.getServer() + "/" +
                                flickerPhoto.getId() + "_" + flickerPhoto.getSecret();

                        String urlImage = photoBase + "_b.jpg";
                        String urlSmallImage = photoBase + ".jpg";
                        flickrItems.add(new FlickrItem(getParentId(), flickerPhoto.getTitle(), urlImage, urlSmallImage, nickname));
                    }
                    saveInDB(flickrItems);
                    setAdapter(flickrItems);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * When Retrofit gives a message, it is appended after a space to the localized failure text.
     */
    private void showError(RetrofitError error) {
        String errorMess = error.getMessage();
        if (errorMess != null) {
            Toaster.showError(getActivity(), getString(R.string.failed_to_download_data) + " " + errorMess);
        } else {
            Toaster.showError(getActivity(), getString(R.string.failed_to_download_data));
        }
    }

    private void saveInDB(final ArrayList<FlickrItem> flickrItemList) {
        // executeTransaction runs synchronously on this thread. Deleting this parent's rows and
        // inserting the new ones in a single transaction leaves exactly the latest fetch for the
        // parent, and rows of other parents stay.
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(FlickrItem.class)
                        .equalTo("parentId", getParentId())
                        .findAll()
                        .deleteAllFromRealm();
                realm.insertOrUpdate(flickrItemList);
            }
        });
    }
}
