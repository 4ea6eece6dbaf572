/*
 * Shows one goods item: its name as text and action bar title, its original photo through Glide,
 * its HTML description in a CustomWebView, and a button that opens the item's link in another app
 * when a link exists. onCreateView reads the item and stores the image URL and link in fields,
 * which the options menu and the button listener read later; the share action sends the image URL
 * as text.
 */
package com.lannoren.appmakerstorenative.gadgets.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmGoodsItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.ShareUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GoodsContentFragment extends BaseRealmGadgetFragment
{
    public static final String ARG_ITEM = "arg_item";
    public static final String APPM = "/appm/";
    public static final String GOODS = "#goods-";

    private String mUrlImage;
    private String mLink;

    public static GoodsContentFragment newInstance()
    {
        Bundle args = new Bundle();
        GoodsContentFragment fragment = new GoodsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsContentFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_gadget_goods_content, container, false);

        TextView textViewName = (TextView) rootView.findViewById(R.id.textViewNameGoodsContent);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageViewGoodsContent);
        CustomWebView htmlTextViewDescription = (CustomWebView) rootView.findViewById(R.id.htmlTextViewGoodsContent);

        // The item comes from the base class; when it is null the method returns null, so no view
        // is shown and mUrlImage stays unset.
        RealmGoodsItem item = getContentGadgetItem(RealmGoodsItem.class);
        if (item == null)
            return null;

        String name = item.getName();
        // Uses the original-size photo when there is one; a missing photo leaves the URL null,
        // which also keeps the share menu hidden.
        mUrlImage = item.getPhoto() != null ? item.getPhoto().getOriginal() : null;
        mLink = item.getLink();

        textViewName.setText(name);
        ActionBarUtils.setTitle(getActivity(), name);

        Glide.with(getActivity())
                .load(mUrlImage)
                .asBitmap()
                .transform(new BitmapTransformation[]{new LogoTransformation(getActivity())})
                .into(imageView);

        htmlTextViewDescription.loadData(item.getDescription());

        if (!TextUtils.isEmpty(mLink))
        {
            if (!mLink.startsWith("http") && !mLink.startsWith("https"))
                mLink = "http://" + mLink;

            View btnGo = rootView.findViewById(R.id.btnGo);
            btnGo.setVisibility(View.VISIBLE);
            btnGo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Reads mLink at click time, so it uses the prefixed value stored above.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
                    startActivity(intent);
                }
            });
        }


        return rootView;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The share action is added only when onCreateView found an image URL.
        if (!TextUtils.isEmpty(mUrlImage))
            inflater.inflate(R.menu.share_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_item_share:
                // Shares the image URL rather than the item link; returning true below marks the
                // click handled, while other ids go to the superclass.
                ShareUtils.shareText(getActivity(), mUrlImage);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
