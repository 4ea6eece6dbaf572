/*
 * Shows one Facebook page's recent posts in a list. onActivityCreated reads the stored gadget item
 * from Realm by the "gadget_id" and "param_id" arguments, puts its title in a list header and
 * makes a footer button open its URL. The last path segment of that URL names the page for the
 * Graph API. When the device is online, a FacebookAsyncTask fetches the page name and feed off the
 * main thread, maps each post to a FacebookItem and hands the list to
 * FacebookContentFragmentAdapter. The task is kept in a field so onDetach can cancel it, and fetch
 * errors reach the UI as a progress update that shows a toast.
 */
package com.lannoren.appmakerstorenative.gadgets.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmFacebookItem;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.restfb.Connection;
import com.restfb.DefaultFacebookClient;
import com.restfb.Parameter;
import com.restfb.exception.FacebookJsonMappingException;
import com.restfb.exception.FacebookOAuthException;
import com.restfb.types.Post;
import com.restfb.types.User;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class FacebookContentFragment extends ListFragment {

    public static final String ARG_FACEBOOK_ITEM = "arg_facebook_item";
    /**
     * Prefix of the photo page links that FacebookAsyncTask builds for posts without a name.
     */
    public static final String HTTPS_WWW_FACEBOOK_COM = "https://www.facebook.com/";
    public static final String HTTP_WWW_FACEBOOK_COM = "http://www.facebook.com/";
    public static final String HTTPS = "https";
    /**
     * Set only when a fetch starts; it stays null when no item is found or the device is offline,
     * which is why onDetach checks it.
     */
    private FacebookAsyncTask facebookAsyncTask;

    public FacebookContentFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments start empty, but onActivityCreated reads "gadget_id" and "param_id" from them,
     * so a caller must add both before attaching; otherwise Bundle.getLong returns 0 and the query
     * looks up id 0.
     */
    public static FacebookContentFragment newInstance() {
        Bundle args = new Bundle();
        FacebookContentFragment fragment = new FacebookContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // userName
        View header = getActivity().getLayoutInflater().inflate(R.layout.fragment_gadget_facebook_list_header_text_view, null);
        TextView textViewUserName = (TextView) header.findViewById(R.id.header);
        // The header and footer are added here and the adapter only later in onPostExecute, since
        // older ListView versions reject header views added after setAdapter.
        getListView().addHeaderView(header);

        // Footer
        View footer = getActivity().getLayoutInflater().inflate(R.layout.fragment_gadget_list_footer_button, null);
        Button button = (Button) footer.findViewById(R.id.button);
        getListView().addFooterView(footer);

        // The Realm instance lives only inside this method and is closed in finally, so the item's
        // title and url are copied into the view and a local String while it is open, and the
        // click lambda captures that String rather than the managed object.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmFacebookItem item = realm.where(RealmFacebookItem.class)
                    .equalTo("gadgetId", getArguments().getLong("gadget_id"))
                    .equalTo("id", getArguments().getLong("param_id"))
                    .findFirst();

            if (item != null) {
                // userName
                textViewUserName.setText(item.getTitle());

                // URL
                final String url = item.getUrl();
                button.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                });
                // Get userName
                StringTokenizer tokenizer = new StringTokenizer(url.trim(), "/");
                String token = null;
                while (tokenizer.hasMoreElements()) {
                    token = tokenizer.nextToken();
                }

                // Offline, no task is created, so the list shows only its header and footer.
                if (CheckInternetConnection.isConnected(getActivity())) {
                    facebookAsyncTask = new FacebookAsyncTask();
                    facebookAsyncTask.execute(token);
                }
            }

        } finally {
            realm.close();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // cancel(true) interrupts the worker thread and makes AsyncTask call onCancelled instead
        // of onPostExecute, so no adapter is set on a detached fragment.
        if (facebookAsyncTask != null) {
            facebookAsyncTask.cancel(true);
        }
    }

    /**
     * Takes the page token as its only parameter and runs both Graph API requests on a worker
     * thread. It returns the built list, or null when cancelled before starting or when an OAuth
     * or JSON mapping error is caught.
     */
    private class FacebookAsyncTask extends AsyncTask<String, Void, List<FacebookItem>> {

        public static final String FEED = "/feed";
        public static final String PHOTOS = "/photos/";

        @Override
        protected List<FacebookItem> doInBackground(String... strings) {
            List<FacebookItem> facebookItemList = null;

            try {
                // Checked once before any network work; a cancel arriving later does not stop the
                // loop, but onPostExecute is then skipped.
                if (!isCancelled()) {

                    // A client is built for each run with the access token from string resources;
                    // both requests below use the same page token.
                    DefaultFacebookClient facebookClient = new DefaultFacebookClient(getString(R.string.facebook_access_token));
                    // The Graph host is a setting (system property) whose default is Facebook's.
                    facebookClient.setFacebookGraphEndpointUrl(System.getProperty("ams.facebook.graph.url", "https://graph.facebook.com"));
                    // Only the name field is requested; it becomes the title of posts that carry
                    // no name of their own.
                    User user = facebookClient.fetchObject(strings[0],
                            User.class,
                            Parameter.with("fields", "name"));

                    // The field list limits each Post to what the mapping below reads, and only
                    // the first page of the connection, feeds.getData(), is walked.
                    Connection<Post> feeds = facebookClient.fetchConnection(strings[0] + FEED,
                            Post.class,
                            Parameter.with("fields", "name,link,description,picture,updated_time,message,object_id"));

                    // Get data
                    String userName = user.getName();
                    // 25 is only the initial capacity; the list grows if the feed page holds more
                    // posts.
                    facebookItemList = new ArrayList<>(25);

                    for (Post post : feeds.getData()) {
                        // Get values
                        String urlImage = post.getPicture();
                        Date date = post.getUpdatedTime();
                        String urlDate = null;
                        // The first action's link becomes the link on the row's date in the
                        // adapter; with no actions urlDate stays null and the date is not linked.
                        if (post.getActions().size() > 0) {
                            urlDate = post.getActions().get(0).getLink();
                        }

                        String title = null;
                        String urlTitle = null;
                        String description = null;
                        if (post.getName() == null) {
                            title = userName;
                            if (urlImage != null) {
                                urlTitle = HTTPS_WWW_FACEBOOK_COM + strings[0] + PHOTOS + post.getObjectId();
                            }
                            description = post.getMessage();
                        } else {
                            title = post.getName();
                            urlTitle = post.getLink();
                            if (!TextUtils.isEmpty(post.getMessage())) {
                                description = post.getMessage();
                            } else {
                                description = post.getDescription();
                            }
                        }

                        // Create FacebookItem
                        facebookItemList.add(new FacebookItem(urlImage, title, urlTitle, description, date, urlDate));
                    }
                }
            } catch (FacebookOAuthException | FacebookJsonMappingException e) {
                // publishProgress moves the error to the UI thread, where onProgressUpdate shows a
                // toast; both fetches come before the list is created, so their errors return
                // null.
                publishProgress();
                e.printStackTrace();
            }
            return facebookItemList;
        }

        @Override
        protected void onPostExecute(List<FacebookItem> facebookItemList) {
            super.onPostExecute(facebookItemList);
            // Skips a detached fragment and the null result of a failed run; an empty list still
            // gets an adapter.
            if (getActivity() != null & facebookItemList != null) {
                FacebookContentFragmentAdapter adapter = new FacebookContentFragmentAdapter(getActivity(), facebookItemList);
                setListAdapter(adapter);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // The update can reach the UI thread after the fragment has left its activity, when
            // getActivity() is null.
            if (getActivity() != null) {
                Toaster.showShort(getActivity(), getString(R.string.incorrect_address_of_the_page));
            }
        }
    }
}
