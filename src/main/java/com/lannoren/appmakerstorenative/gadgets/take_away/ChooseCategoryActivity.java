/*
 * Lets the user pick a take-away category in two panes, each a CategoryListFragment taken from the
 * layout. The top pane always loads the gadget's top-level categories. Tapping one reloads the
 * bottom pane with that category's subcategories. Tapping a subcategory returns it to the caller
 * under CATEGORY_ARG with RESULT_OK and finishes. An item passed in the launch intent preselects
 * its parent category and shows its siblings.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.lannoren.appmakerstorenative.BaseAppActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

public class ChooseCategoryActivity extends BaseAppActivity {

    /**
     * Not used inside this class; it is the request code for starting this screen for a result.
     */
    public static final int CATEGORY_CHOOSER_REQUEST_CODE = 22;

    public static final String SUBCATEGORY_ITEM_ARG = "category_id_arg";

    public static final String CATEGORY_ARG = "category_arg";

    private RealmTakeAwayItem mSubcategoryTakeAwayGadgetItem;

    private CategoryListFragment categoryFragment;

    private CategoryListFragment subcategoryFragment;

    private long mGadgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        adjustActionBar();

        categoryFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.categoryFragment);
        subcategoryFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.subcategoryFragment);

        adjustFragments();
    }

    private void adjustFragments() {

        // A missing "gadget_id" extra gives 0; SUBCATEGORY_ITEM_ARG is optional and null means
        // nothing is preselected.
        mGadgetId = getIntent().getLongExtra("gadget_id", 0);
        mSubcategoryTakeAwayGadgetItem = getIntent().getParcelableExtra(SUBCATEGORY_ITEM_ARG);

        categoryFragment.setItemLayout(R.layout.fragment_take_away_category_item);
        subcategoryFragment.setItemLayout(R.layout.fragment_take_away_subcategory_item);

        categoryFragment.fetchCategories(mGadgetId);

        if (mSubcategoryTakeAwayGadgetItem == null) {
            subcategoryFragment.setMessage(R.string.choose_category);
        } else {
            RealmTakeAwayItem parent;
            // An item with a root item is shown among that root's subcategories; an item without
            // one is treated as the parent itself.
            if (mSubcategoryTakeAwayGadgetItem.getRootItem() != null) {
                parent = mSubcategoryTakeAwayGadgetItem.getRootItem();
            } else {
                parent = mSubcategoryTakeAwayGadgetItem;
            }
            long category = parent.getId();

            subcategoryFragment.fetchSubcategories( parent, category, mGadgetId);

            // Highlights the parent in the top pane so it matches the subcategories shown below.
            categoryFragment.setSelectionId(category);
        }

        categoryFragment.setOnItemClickListener(mOnCategoryClick);
        subcategoryFragment.setOnItemClickListener(mOnSubcategoryClick);
    }

    private CategoryListFragment.OnItemClickListener mOnCategoryClick = new CategoryListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(RealmTakeAwayItem item) {
            // fetchSubcategories resets the bottom pane first, so the previous category's
            // subcategories are replaced rather than kept.
            subcategoryFragment.fetchSubcategories( item, item.getId(), mGadgetId);
        }
    };

    private CategoryListFragment.OnItemClickListener mOnSubcategoryClick = new CategoryListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(RealmTakeAwayItem item) {
            Intent data = new Intent();
            data.putExtra(CATEGORY_ARG, item);
            setResult(RESULT_OK, data);
            finish();
        }

    };

    private void adjustActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarUtils.setColor(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.choose_category);
        }
    }

    /**
     * Up runs the same handling as Back, so the screen closes without a result being set.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

}
