/*
 * Switches the three-tab bottom navigation bar on a tab click. Each click handler receives the
 * clicked tab's icon and label first, then the other two pairs. It tints the clicked pair with the
 * active colour and the other two with the inactive colour, then asks HomeActivity to load the
 * matching fragment. Because all three pairs are recoloured on every click, only one tab looks
 * selected at a time.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;

public class BottomNavBarUtils {

    /**
     * The argument order differs per handler: the clicked tab's views always come first, so
     * swapping pairs would highlight the wrong tab.
     */
    public void onSearchClick( HomeActivity mActivity, ImageView ivSearch, TextView tvSearch,
                               ImageView ivFavourites, TextView tvFavourites,
                               ImageView ivSettings, TextView tvSettings){
        setResourcesToActive(mActivity, ivSearch, tvSearch);
        setResourcesToInActivie(mActivity, ivFavourites, tvFavourites, ivSettings, tvSettings);

        // Colours are updated before the fragment loads, so the bar reflects the new tab even if
        // loading takes a moment.
        mActivity.loadSearchFragment();
    }

    public void onFavouritesClick( HomeActivity mActivity, ImageView ivFavourites, TextView tvFavourites,
                                   ImageView ivSearch, TextView tvSearch,
                                   ImageView ivSettings, TextView tvSettings){
        setResourcesToActive(mActivity, ivFavourites, tvFavourites);
        setResourcesToInActivie(mActivity, ivSearch, tvSearch, ivSettings, tvSettings);

        mActivity.loadFavouritesFragment();
    }

    public void onSettingsClick( HomeActivity mActivity,  ImageView ivSettings, TextView tvSettings,
                                 ImageView ivSearch, TextView tvSearch,
                                 ImageView ivFavourites, TextView tvFavourites){
        setResourcesToActive(mActivity, ivSettings, tvSettings);
        setResourcesToInActivie(mActivity, ivSearch, tvSearch, ivFavourites, tvFavourites);

        mActivity.loadSettingsFragment();
    }


    public void setResourcesToActive( HomeActivity mActivity, ImageView ivNavIcon, TextView tvNavIconLabel){
        // SRC_IN keeps the icon's shape (its alpha) and replaces its colours with the tint, so any
        // icon drawable becomes solid blue.
        ivNavIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorBlue), android.graphics.PorterDuff.Mode.SRC_IN);
        tvNavIconLabel.setTextColor(mActivity.getResources().getColor(R.color.colorBlue));
    }

    /**
     * Takes the two non-clicked tabs as icon and label pairs and gives both the same inactive
     * colour, undoing any earlier active tint.
     */
    public void setResourcesToInActivie(HomeActivity mActivity, ImageView ivNavIcon1, TextView tvNavIconLabel1,
                                        ImageView ivNavIcon2, TextView tvNavIconLabel2){
        ivNavIcon1.setColorFilter(ContextCompat.getColor(mActivity, R.color.bottomNavIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        ivNavIcon2.setColorFilter(ContextCompat.getColor(mActivity, R.color.bottomNavIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        tvNavIconLabel1.setTextColor(mActivity.getResources().getColor(R.color.bottomNavIconColor));
        tvNavIconLabel2.setTextColor(mActivity.getResources().getColor(R.color.bottomNavIconColor));
    }
}
