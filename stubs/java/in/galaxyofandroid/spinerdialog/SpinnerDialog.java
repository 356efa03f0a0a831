// Stand-in for the outside library SpinnerDialog (in.galaxyofandroid.spinerdialog.SpinnerDialog),
// written for this project. An AlertDialog with a search box over a list of the items.
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerDialog {
    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private OnSpinerItemClick listener;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    public void bindOnSpinerListener(OnSpinerItemClick listener) {
        this.listener = listener;
    }

    public void showSpinerDialog() {
        final List<String> all = new ArrayList<>(items);
        final List<Integer> shown = new ArrayList<>(); // original index of each listed row
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        final EditText search = new EditText(activity);
        search.setSingleLine(true);
        search.setHint("جستجو");
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout)
                .setNegativeButton(android.R.string.cancel, null).create();

        final Runnable filter = new Runnable() {
            @Override
            public void run() {
                String query = search.getText().toString().trim().toLowerCase(Locale.ROOT);
                shown.clear();
                adapter.clear();
                for (int i = 0; i < all.size(); i++) {
                    String item = all.get(i);
                    if (query.isEmpty() || (item != null && item.toLowerCase(Locale.ROOT).contains(query))) {
                        shown.add(i);
                        adapter.add(item);
                    }
                }
            }
        };
        filter.run();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter.run();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int original = shown.get(position);
                if (listener != null) {
                    listener.onClick(all.get(original), original);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
