/*
 * Robolectric tests that load the app's manifest and compiled resources through one Application
 * and its Resources, and check that they resolve as declared. They cover the package identity,
 * every generated R id, theme attributes, config values, and whether every drawable, mipmap and
 * raw entry opens. Each test only reads from these shared fields, so no test depends on another's
 * order.
 */
package com.belvatro.rwomoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void startsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.belvatro.rwomoapp", app.getPackageName());
        assertEquals("rwomoapp", app.getPackageManager().getApplicationLabel(info));
        // One array assertion checks label, icon, round icon and theme together, in that order.
        assertArrayEquals(new int[] {R.string.app_name, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.style.AppTheme},
                new int[] {info.labelRes, info.icon, info.roundIconRes, info.theme});
    }

    @Test
    public void everyIdIsItsResource() throws Exception {
        int count = 0;
        // getClasses yields the nested types such as R.string and R.drawable, and their public
        // fields are static int ids, so getInt(null) reads them without an instance.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Resource names may contain dots while field names use underscores, so
                // Theme.App.SplashScreen must match Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                count++;
            }
        }
        // Total across all R nested types, so adding or removing any resource changes it.
        assertEquals(49, count);
    }

    @Test
    public void themesApply() {
        Resources.Theme splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        int[] attrs = {android.R.attr.windowBackground, android.R.attr.editTextBackground,
                android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark};
        TypedArray values = splash.obtainStyledAttributes(attrs);
        int[] ids = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            // 0 is returned when an attribute holds no resource reference, which fails the
            // comparison below.
            ids[i] = values.getResourceId(i, 0);
        }
        assertArrayEquals(new int[] {R.drawable.splashscreen, R.drawable.rn_edit_text_material,
                R.color.colorPrimary, R.color.colorPrimaryDark}, ids);
        // Index 2 is colorPrimary in attrs, so the themed color must equal the direct lookup.
        assertEquals(res.getColor(R.color.colorPrimary, null), values.getColor(2, 0));
        TypedArray editText = app.obtainStyledAttributes(R.style.ResetEditText, new int[] {android.R.attr.padding});
        // The -1 default tells a missing padding apart from an explicit zero.
        assertEquals(0, editText.getDimensionPixelSize(0, -1));
    }

    @Test
    public void configValuesResolve() {
        assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
        assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        // 0xffffffff is the int -1, opaque white in ARGB.
        assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    }

    @Test
    public void imagesAndFontsOpen() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getFields()) {
                assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
            }
        }
        for (Field field : R.raw.class.getFields()) {
            // Opening each raw id proves the entry exists, and try-with-resources closes the
            // stream.
            try (InputStream font = res.openRawResource(field.getInt(null))) {
                assertNotNull(font);
            }
        }
    }
}
