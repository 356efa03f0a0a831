/*
 * Builds each screen's navigation drawer and turns row clicks into screen changes. Build keeps the
 * list in a static field, gives it a new Rows adapter whose head shows Family and Company from
 * "mypref", and sets the click listener. displayView then marks the current row on that stored
 * list, so Build must run first on every screen. TITLES and SCREENS are parallel arrays indexed by
 * row, and rows 4 and 5 open the same screen with different "type" extras.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorbelix.InstructionsActivity;
import com.pririro.book.R;
import com.pririro.book.databinding.DrawerListItemBinding;
import com.pririro.book.databinding.DrawerListItemHeadBinding;

/**
 * Fills a screen's navigation drawer: the head row with the user's name and company, then one row
 * per screen. The position of a row is its place in the list, the head being 0.
 */
public class NavConstructor {
    /**
     * Index 0 is the head row and its title is never shown; every other index must line up with
     * SCREENS.
     */
    static final String[] TITLES = {"", "صفحه اصلی", "مرخصی ساعتی", "مرخصی روزانه", "ماموریت", "تعطیلی",
            "فرم فعالیت ها", "ارسال اطلاعات", "تیکت", "گزارشات", "دستورالعمل ها", "نرم افزارها", "نقشه"};
    /**
     * Same length as TITLES; entry 0 is null and is never started, because clicks on row 0 return
     * early.
     */
    static final Class<?>[] SCREENS = {null, MainActivity.class, SaatiActivity.class, RoozaneActivity.class,
            MamooriatActivity.class, MamooriatActivity.class, ActivitiesActivity.class, MainSyncActivity.class,
            TicketActivity.class, ReportsActivity.class, InstructionsActivity.class, SoftwaresActivity.class,
            MapsActivity2.class};

    /** The drawer built last: the one of the screen now shown, which displayView marks. */
    private static ListView drawerList;

    public static void Build(final Activity activity, final ListView list, final DrawerLayout drawer, int position) {
        // Replaces the list of any earlier screen, so displayView always acts on the list from the
        // latest Build.
        drawerList = list;
        SharedPreferences pref = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final String company = pref.getString("Company", "");
        // The head is two lines: family F and company C give "F\nC", and a missing value leaves
        // that line empty.
        final Rows rows = new Rows(activity.getLayoutInflater(), pref.getString("Family", "") + "\n" + company, position);
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, i, id) -> {
            drawer.closeDrawer(Gravity.END);
            // The list marks the clicked row; the screen's own row stays the marked one.
            list.setItemChecked(rows.current, true);
            // A click on the head or on the screen's own row only closes the drawer.
            if (i == 0 || i == rows.current) {
                return;
            }
            Intent intent = new Intent(activity, SCREENS[i]);
            // Row 4 sends type 3 and row 5 sends type 6, the values MamooriatActivity reads.
            if (i == 4 || i == 5) {
                intent.putExtra("type", i == 4 ? 3 : 6);
            } else if (SCREENS[i] == InstructionsActivity.class) {
                intent.putExtra("lblidText", company);
            }
            // The current activity stays below the new one, because nothing here finishes it.
            activity.startActivity(intent);
        });
    }

    /** Marks the row of the screen now shown. */
    public static void displayView(int position) {
        // Reads the adapter of the stored list, so a call made before any Build throws
        // NullPointerException.
        Rows rows = (Rows) drawerList.getAdapter();
        rows.current = position;
        drawerList.setItemChecked(position, true);
        // Redrawing the rows moves the grey background that getView gives to current.
        rows.notifyDataSetChanged();
    }

    /** The rows of one screen's drawer, which keeps its own current row. */
    private static final class Rows extends BaseAdapter {
        private final LayoutInflater inflater;
        private final String head;
        /**
         * Left mutable and package-visible so that displayView can set it and the click listener
         * can read it.
         */
        int current;

        Rows(LayoutInflater inflater, String head, int current) {
            this.inflater = inflater;
            this.head = head;
            this.current = current;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object getItem(int i) {
            return TITLES[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Row 0 is type 0 and all other rows are type 1, one type for each of the two layouts.
            return 2;
        }

        @Override
        public int getItemViewType(int i) {
            return i == 0 ? 0 : 1;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new view.
            if (i == 0) {
                DrawerListItemHeadBinding binding = DrawerListItemHeadBinding.inflate(inflater, parent, false);
                binding.drawertitle.setText(head);
                return binding.getRoot();
            }
            DrawerListItemBinding row = DrawerListItemBinding.inflate(inflater, parent, false);
            row.drawertitle.setText(TITLES[i]);
            row.icon.setImageResource(R.drawable.ic_drawer);
            // Only the current row is grey; every other row is transparent.
            row.getRoot().setBackgroundColor(i == current ? Color.LTGRAY : Color.TRANSPARENT);
            return row.getRoot();
        }
    }
}
