// Stand-in for the limxing date dialog: month, day and year wheels and an OK button.
package com.limxing.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.limxing.library.LoopView.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlertView {
    private final AlertDialog dialog;

    public AlertView(String title, Context context, int minYear, int maxYear, final OnConfirmeListener listener) {
        final LoopView monthView = wheel(context, 1, 12);
        final LoopView dayView = wheel(context, 1, 31);
        final LoopView yearView = wheel(context, minYear, maxYear);
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(monthView, params);
        layout.addView(dayView, params);
        layout.addView(yearView, params);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int year = Integer.parseInt(yearView.getItems().get(yearView.getSelectedItem()));
                        int month = monthView.getSelectedItem() + 1;
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(year, month - 1, 1);
                        // A day past the month's end (e.g. 31 in April) becomes its last day.
                        int day = Math.min(dayView.getSelectedItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        listener.result(String.valueOf(month), String.valueOf(day), String.valueOf(year));
                    }
                })
                .create();
    }

    private static LoopView wheel(Context context, int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        LoopView view = new LoopView(context);
        view.setItems(items);
        return view;
    }

    public void show() {
        dialog.show();
    }
}
