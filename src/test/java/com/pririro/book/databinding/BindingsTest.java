/*
 * Finds every generated Binding class next to ActivityMainBinding, inflates each through its
 * static inflate(LayoutInflater), and requires a root view. The fixed count at the end fails
 * whenever a layout binding is added or removed without updating it.
 */
package com.pririro.book.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** bind() throws unless its layout holds every view the binding names, with that view's type. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Turning the class's resource URL into a File works only when the compiled classes sit in
        // a directory on disk; inside a jar, toURI gives a URI that new File rejects.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        int bindings = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            // Skips classes in the folder whose names end in Binding but that do not implement
            // ViewBinding.
            if (!ViewBinding.class.isAssignableFrom(type)) continue;
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            bindings++;
        }
        assertEquals(16, bindings);
    }
}
