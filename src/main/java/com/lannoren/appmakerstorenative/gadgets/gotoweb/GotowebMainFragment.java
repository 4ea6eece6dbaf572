/*
 * Lists stored go-to-web items from Realm, searchable by title, and turns a chosen item into an
 * outside launch. Both a click and the single-item replacement go through openLink. It either
 * starts an installed app named by a store link's id parameter or hands the URL to whatever
 * activity can view it.
 */
package com.lannoren.appmakerstorenative.gadgets.gotoweb;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmGotowebItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import org.jetbrains.annotations.NotNull;

public class GotowebMainFragment extends BaseRealmGadgetListFragment<RealmGotowebItem> {
    @NotNull
    @Override
    public Class<RealmGotowebItem> getRealmClass() {
        return RealmGotowebItem.class;
    }

    @Override
    public Fragment getChildFragment(RealmGotowebItem item) {
        return null;
    }

    @Override
    public void onItemClick(int position, RealmGotowebItem item) {
        openLink(item);
    }

    @Override
    public String getSearchableField() {
        return "title";
    }

    @Override
    protected void replaceOneItem(RealmGotowebItem item) {
        openLink(item);
        getActivity().finish();
    }

    private void openLink(RealmGotowebItem item) {
        String url = item.getUrl();
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String id = host != null ? uri.getQueryParameter("id") : null;
        if(host != null && host.contains("play.google.com") && !TextUtils.isEmpty(id)) {
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(id);
            if (launchIntent == null) {//if app is not installed open google play
                openDefaultIntent(uri);
            } else {
                startActivity(launchIntent);//open installed app
            }
        } else {
            openDefaultIntent(uri);
        }

    }

    private void openDefaultIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
