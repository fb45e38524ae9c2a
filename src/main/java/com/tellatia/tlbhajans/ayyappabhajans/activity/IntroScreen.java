/*
 * Shows a three-page swipeable intro: a ViewPager filled from three layout resources, a button
 * that advances one page, and three dot images marking the current page. onCreate sets the content
 * view and binds the views. On the first resume, setListeners builds the layout list, the adapter
 * and a page listener. When a page is selected, that listener redraws the dots and switches the
 * button text between NEXT and DONE. The layouts array is shared by the adapter, the button and
 * the listener, and it is filled before the adapter is set.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class IntroScreen extends AppCompatActivity {

    /**
     * Layout ids of the intro pages in display order. Its length is the page count for the
     * adapter, the button check and the last-page test.
     */
    private int[] layouts;
    MyViewPagerAdapter myViewPagerAdapter;
    @BindView(R.id.intro_view_pager) ViewPager mViewPager;
    @BindView(R.id.done_button) TextView nextBT;
    @BindView(R.id.first_dot) ImageView firstIV;
    @BindView(R.id.second_dot) ImageView secondIV;
    @BindView(R.id.third_dot) ImageView thirdIV;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro_screen);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set up once: a later resume keeps the pager's page and its one listener.
        if (myViewPagerAdapter == null)
            setListeners();
    }

    public void setListeners(){

        layouts = new int[]{R.layout.first_intro_layout, R.layout.second_intro_layout, R.layout.third_intro_layout};
        nextBT.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Index one past the current page. For example, on page 1 this gives 2, which is a
                // valid move. On the last page, index 2, it gives 3, which equals the length, so
                // no move happens.
                int current = getItem(1);
                if (current < layouts.length) {
                    // move to next screen
                    mViewPager.setCurrentItem(current);
                }
            }
        });
        ViewPager.OnPageChangeListener onPageChangeListener  = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int startingPosition, float positionOffset, int positionOffset_pixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Here i is the newly current page, from 0 to 2. It is reached both by swiping and
                // by the button's setCurrentItem.
                addBottomDots(i);

                // changing the next button text 'NEXT' / 'DONE'
                if (i == layouts.length - 1) {
                    // last page. make button text to DONE
                    nextBT.setText("DONE");

                } else {
                    // still pages are left
                    nextBT.setText("NEXT");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        myViewPagerAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myViewPagerAdapter);
        // The listener is attached after setAdapter, so it sees only later page changes, not the
        // initial selection of page 0.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * The current page's dot gets the oval drawable and the other two get oval_copy. Pages 1 and 2
     * are matched explicitly, and any other value, including 0, highlights the first dot.
     */
    private void addBottomDots(int currentPage) {

        if (currentPage == 1) {
            secondIV.setImageDrawable((getDrawable(R.drawable.oval)));
            thirdIV.setImageDrawable(getDrawable(R.drawable.oval_copy));
            firstIV.setImageDrawable(getDrawable(R.drawable.oval_copy));
        } else if (currentPage == 2) {
            secondIV.setImageDrawable((getDrawable(R.drawable.oval_copy)));
            thirdIV.setImageDrawable(getDrawable(R.drawable.oval));
            firstIV.setImageDrawable(getDrawable(R.drawable.oval_copy));
        } else {
            secondIV.setImageDrawable((getDrawable(R.drawable.oval_copy)));
            thirdIV.setImageDrawable(getDrawable(R.drawable.oval_copy));
            firstIV.setImageDrawable(getDrawable(R.drawable.oval));
        }
    }

    /**
     * Adds offset i to the current page index with no bounds check, so callers compare the result
     * against the page count themselves.
     */
    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }

    /**
     * Each page view is inflated fresh from layouts[position]. That view is also the page's key
     * object, which is why isViewFromObject compares by identity and destroyItem removes the same
     * object it received.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false keeps inflate from attaching the view, so it returns the page view
            // rather than the container. The view is then added exactly once on the next line.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull  Object object ) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
