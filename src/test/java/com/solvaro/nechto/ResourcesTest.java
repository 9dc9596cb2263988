/*
 * Inflates every layout of the app through its generated binding class in a themed
 * AppCompatActivity, and checks that each menu holds the expected items, that the launcher starts
 * WelcomeActivity and that a few values read as expected. The layout count and the menu tables
 * must change whenever layouts or menu items are added or removed.
 */
package com.solvaro.nechto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/** Issue 4: the manifest, layouts, menus and values the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every layout through its binding class, inflated with a themed activity inflater and measured. */
    @Test
    public void everyLayoutInflatesThroughItsBindingAndMenusHaveTheirItems() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity and its inflater resolve the app's theme
        // attributes.
        controller.get().setTheme(R.style.Theme_Nechto);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            // Fields the resources do not resolve by name are skipped and not counted.
            if (activity.getResources().getIdentifier(name, "layout", activity.getPackageName()) == 0) continue; // unused
            StringBuilder binding = new StringBuilder("com.solvaro.nechto.databinding.");
            // The snake-case layout name becomes a camel-case class name, so activity_main maps to
            // ActivityMainBinding.
            for (String part : name.split("_")) binding.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            Class<?> type = Class.forName(binding.append("Binding").toString());
            Object bound;
            try {
                // Ordinary bindings take inflater, parent and attach flag; bindings with a merge
                // root lack this overload, which throws NoSuchMethodException.
                Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                bound = inflate.invoke(null, inflater, parent, false);
            } catch (NoSuchMethodException merge) { // <merge> roots attach to their parent
                // The parent is emptied so that merged children of earlier layouts do not pile up.
                parent.removeAllViews();
                bound = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The layout's name is the failure message and the cause from inflation is kept.
                throw new AssertionError(name, e.getCause());
            }
            View root = (View) type.getMethod("getRoot").invoke(bound);
            // Measuring at 1080 wide, and at most 1920 tall, also catches errors raised only
            // during layout.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            inflated++;
        }
        // Every layout must have inflated; the count changes with any layout added or removed.
        assertEquals(58, inflated);

        Map<Integer, int[]> menus = Map.of(
                R.menu.pm_message, new int[]{R.id.pm_reply, R.id.pm_copy, R.id.pm_delete},
                R.menu.pm_avatar, new int[]{R.id.pm_open, R.id.pm_delete, R.id.pm_replace},
                R.menu.pm_profile, new int[]{R.id.pm_copyUserId, R.id.pm_report, R.id.pm_ban},
                R.menu.pm_photo, new int[]{R.id.pm_download},
                R.menu.pm_adminka, new int[]{R.id.pm_reports},
                R.menu.pm_room_adminka, new int[]{R.id.pm_delete},
                R.menu.nav_menu, new int[]{R.id.nav_dashboard, R.id.nav_profile, R.id.nav_rules, R.id.nav_ratings, R.id.nav_settings});
        menus.forEach((menu, items) -> {
            PopupMenu popup = new PopupMenu(activity, parent);
            popup.getMenuInflater().inflate(menu, popup.getMenu());
            // The item's resource name is the failure message, so a missing item is named.
            for (int item : items) assertNotNull(activity.getResources().getResourceEntryName(item), popup.getMenu().findItem(item));
        });
    }

    @Test
    public void manifestLaunchesWelcomeAndValuesReadThroughTheirIds() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must start WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        assertEquals("Nechto", app.getString(R.string.app_name));
        // getColor returns ARGB, so the literal carries the full alpha FF.
        assertEquals(0xFFE53935, app.getColor(R.color.red));
        // The position is the value sent to the server: 0 = seen by everyone.
        assertArrayEquals(new String[]{"Everyone", "Friends only", "Nobody"}, app.getResources().getStringArray(R.array.privacy_type));
    }
}
