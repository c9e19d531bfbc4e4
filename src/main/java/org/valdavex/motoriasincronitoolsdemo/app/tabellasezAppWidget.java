package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.ui.AppHelper;

/**
 * Implementation of App Widget functionality.
 */
public class tabellasezAppWidget extends AppWidgetProvider {
    public final AppHelper helper = new AppHelper();
    /**
     * The number of characters the text moves forward on each click.
     */
    public static final int textWindowSize = (19 * 7);

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.tabellasez_app_widget);
            Intent i = new Intent(context, tabellasezAppWidget.class);
            i.setAction("WIDGET_CLICKED");
            // The extra is always 0, whichever widget built the intent.
            i.putExtra("appwidgetid", 0);
            views.setOnClickPendingIntent(R.id.tabellaTW_widg, PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE));
            Intent intent =  new  Intent(context, MainActivityStart.class);
            views.setOnClickPendingIntent(R.id.button8, PendingIntent.getActivity(context, 0 /* no requestCode */, intent, PendingIntent.FLAG_IMMUTABLE));

            // saving current displayed text matrix position... it will be updated
            // each time user click text area of the widget
            helper.putPreferenceApply(context, "tabellawidg_position", String.valueOf(textWindowSize));

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public final void onEnabled(Context context) { /* Enter relevant functionality for when the first widget is created */ }

    @Override
    public final void onDisabled(Context context) { /* Enter relevant functionality for when the last widget is disabled */ }

    /** @noinspection deprecation*/
    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        final String action = intent.getAction();
        // Concatenating with "" turns a null action into "null", so the comparison cannot throw.
        if ((action + "").equals("WIDGET_CLICKED")) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.tabellasez_app_widget);
            String matrix =  context.getString(R.string.tabella_twidg);
            int _pos = 0;
            String savedPos = helper.getPreferenceOrDash(context, "tabellawidg_position");
            // "-" is treated as no saved position, so the text starts at 0. Any other non-numeric
            // value makes parseInt throw.
            if(!savedPos.equals("-")) _pos = Integer.parseInt(savedPos);
            //Display text
            views.setTextViewText(R.id.tabellaTW_widg, matrix.substring(_pos));
            // The new views replace the whole widget, so the click handlers are set again.
            views.setOnClickPendingIntent(R.id.tabellaTW_widg, PendingIntent.getBroadcast(context, 0, new Intent(context, tabellasezAppWidget.class).setAction("WIDGET_CLICKED").putExtra("appwidgetid", 0), PendingIntent.FLAG_IMMUTABLE));
            views.setOnClickPendingIntent(R.id.button8, PendingIntent.getActivity(context, 0, new Intent(context, MainActivityStart.class), PendingIntent.FLAG_IMMUTABLE));
            _pos += textWindowSize;
            // Wraps to 0 when the next window would pass the end. For example, with 400 characters
            // the windows start at 133, 266 and then 0.
            if(_pos > matrix.length() - textWindowSize){
                _pos = 0;
            }
            helper.putPreferenceApply(context, "tabellawidg_position", String.valueOf(_pos));

            ComponentName cn = new ComponentName(context, tabellasezAppWidget.class);
            // Every instance is updated through the class name, so all widgets share one saved
            // position.
            AppWidgetManager.getInstance(context).updateAppWidget(cn, views);
        }
    }
}
