package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * What a user does and sees in the browse, playlist and player tests: the first-run guide, the
 * bottom navigation, list rows, popup menus, lyric lines.
 */
final class Screens {

    private Screens() {
    }

    /** Starts the app and taps NEXT, then OK on the first-run playlist guide. */
    static HomeActivity startPastGuide() {
        HomeActivity home = AppHost.startHome().get();
        tap(home.findViewById(R.id.friendguider_ok));
        tap(home.findViewById(R.id.friendguider_ok));
        return home;
    }

    /** Adds the first songs of the Search tab with their + icons (the first one plays). */
    static String[] addFromSearch(HomeActivity home, int count) {
        RecyclerView songs = tab(home, R.id.search_layout).findViewById(R.id.all_bhajans_recycler_view);
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = name(songs, i);
            tap(row(songs, i).findViewById(R.id.favourite_icon_layout));
        }
        return names;
    }

    static void tap(View view) {
        view.performClick();
        AppHost.idle();
    }

    /** A tab of the bottom navigation: R.id.search_layout, favourites_layout, settings_layout. */
    static View tab(HomeActivity home, int tabId) {
        tap(home.findViewById(R.id.nav_bar_layout).findViewById(tabId));
        return screen(home);
    }

    /** The view of the fragment shown above the bottom navigation. */
    static View screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout).getView();
    }

    /** The row at this position, after a layout pass as the next frame would do. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.song_name)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item at this index of the popup menu shown last, counting items as the code does. */
    static void choose(int index) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MenuBuilder menu = ((MenuAdapter) list.getAdapter()).getAdapterMenu();
        menu.performItemAction(menu.getItem(index), 0);
        AppHost.idle();
    }

    /** Media ids of a playlist, in order. */
    static String ids(List<MediaMetaData> playlist) {
        return playlist.stream().map(MediaMetaData::getMediaId).collect(Collectors.joining(","));
    }

    /** Which of the first `lines` lyric lines is shown in blue; -1 if none. */
    static int highlightedLine(ViewGroup lyrics, int lines) {
        int found = -1;
        for (int i = 0; i < lines; i++) {
            if (((TextView) lyrics.getChildAt(i)).getCurrentTextColor() == lyrics.getContext().getColor(R.color.colorBlue)) {
                assertEquals("a second line in blue", -1, found);
                found = i;
            }
        }
        return found;
    }
}
