package com.calralix.easysoftkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.indexer.PickApplicationActivity;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.FloatDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonAppsTest {

    @After
    public void forgetServiceAndPanel() {
        FloatButton.isRunning = false;
        FloatButton.instance = null;
        FloatDialog.instance = null;
    }

    @Test
    public void anEmptySlotPicksAnAppThatTheSlotThenLaunchesUntilTheBadgeEmptiesIt() throws Exception {
        install("com.example.chat", "微信", new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        install("com.example.notes", "Zeta Notes", new ColorDrawable(Color.BLUE));
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        host.launch();
        host.advance(Duration.ofSeconds(2));
        FloatButton service = (FloatButton) host.services.get(0);
        DeviceHost.tap(service.floatButton);
        GridView slots = FloatDialog.instance.arrowTop.findViewById(R.id.common_app_gridview);
        assertEquals(6, slots.getAdapter().getCount());

        slot(slots).findViewById(R.id.panel_item_rel_common_app).performClick();
        PickApplicationActivity picker = (PickApplicationActivity) host.advance(Duration.ZERO);
        Map<String, List<TextView>> rows = rows(picker);
        assertEquals("微信", rows.get("W").get(0).getText().toString());
        TextView notes = rows.get("Z").get(0);
        assertEquals("Zeta Notes", notes.getText().toString());

        ((View) notes.getParent()).performClick();
        assertTrue(picker.isFinishing());
        View filled = slot(slots);
        assertEquals("Zeta Notes", text(filled, R.id.panel_item_text_common_app));
        assertTrue(new File((String) FunctionList.getCommonApplication(picker).get(0).get("icon")).exists());
        filled.findViewById(R.id.panel_item_rel_common_app).performClick();
        assertEquals("com.example.notes", shadowOf(picker.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        filled.findViewById(R.id.panel_item_rel_common_app).performLongClick();
        View badge = filled.findViewById(R.id.panel_item_delete_common_app);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        assertEquals(picker.getString(R.string.add_app), text(slot(slots), R.id.panel_item_text_common_app));
        assertNull(FunctionList.getCommonApplication(picker).get(0).get("packageName"));
    }

    @Test
    public void lettersGroupLatinByCaseDigitsUnderHashFirstAndTheRestUnderStarLast() throws Exception {
        Drawable icon = new ColorDrawable(Color.RED);
        install("com.example.game", "2048", icon);
        install("com.example.mail", "mail", icon);
        install("com.example.star", "★ Star", icon);
        install("com.example.blank", " ", icon);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickApplicationActivity.class)
                .putExtra("position", 2);
        PickApplicationActivity picker = Robolectric.buildActivity(PickApplicationActivity.class, intent).setup().get();
        Map<String, List<TextView>> rows = rows(picker);
        List<String> letters = new ArrayList<>(rows.keySet());
        assertEquals("#", letters.get(0));
        assertEquals("*", letters.get(letters.size() - 1));
        assertEquals("2048", rows.get("#").get(0).getText().toString());
        assertEquals("mail", rows.get("M").get(0).getText().toString());
        assertEquals("★ Star", rows.get("*").get(0).getText().toString());
        assertEquals(2, rows.get("*").size());
    }

    /** Registers a launchable app with the package manager, as an installed one is. */
    private static void install(String packageName, String label, Drawable icon) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        packages.setUnbadgedApplicationIcon(packageName, icon);
    }

    private static View slot(GridView slots) {
        return slots.getAdapter().getView(0, null, slots);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the picker's loader, then reads each letter row and the app names under it. */
    private static Map<String, List<TextView>> rows(Activity picker) throws InterruptedException {
        ListView list = picker.findViewById(R.id.listView);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = list.getAdapter();
        Map<String, List<TextView>> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            ViewGroup apps = row.findViewById(R.id.gridLayout);
            List<TextView> names = new ArrayList<>();
            for (int j = 0; j < apps.getChildCount(); j++) {
                names.add(apps.getChildAt(j).findViewById(R.id.name));
            }
            rows.put(text(row, R.id.label), names);
        }
        return rows;
    }
}
