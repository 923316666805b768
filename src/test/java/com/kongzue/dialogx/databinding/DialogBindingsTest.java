/*
 * Checks four generated view bindings against Robolectric inflation, and checks bind on a root
 * that lacks a required view. The first test calls each class's static inflate by reflection into
 * a fresh parent. It then requires a RelativeLayout root, attached as the parent's first child,
 * and a non-null value in every public instance field. The second test expects a
 * NullPointerException whose message ends with the missing id.
 */
package com.kongzue.dialogx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import viewbinding.RootViewBinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DialogBindingsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Class<?> type : new Class<?>[]{LayoutDialogxBottomMaterialBinding.class,
                LayoutDialogxBottomMaterialDarkBinding.class, LayoutDialogxCustomBinding.class, LayoutDialogxEmptyBinding.class}) {
            FrameLayout parent = new FrameLayout(activity);
            // inflate is static, so invoke takes null as receiver; attachToParent true is why the
            // root must then appear as the parent's child.
            RootViewBinding binding = (RootViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, true);
            assertTrue(type.getSimpleName(), binding.getRoot() instanceof RelativeLayout);
            assertSame(binding.getRoot(), parent.getChildAt(0));
            // getFields lists public fields only; static ones are skipped so just the per-binding
            // view references are checked.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void missingViewIsNamed() {
        DialogXBaseRelativeLayout bare = new DialogXBaseRelativeLayout(activity);
        assertMissing(() -> LayoutDialogxBottomMaterialBinding.bind(bare), "id/bkg");
        assertMissing(() -> LayoutDialogxBottomMaterialDarkBinding.bind(bare), "id/bkg");
        assertMissing(() -> LayoutDialogxCustomBinding.bind(bare), "id/box_custom");
    }

    /**
     * fail throws AssertionError, which the catch does not take, so a bind that succeeds fails the
     * test; a message such as "Missing required view with ID: ...id/bkg" passes.
     */
    private static void assertMissing(Runnable bind, String id) {
        try {
            bind.run();
            fail("bound without " + id);
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: ")
                    && e.getMessage().endsWith(id));
        }
    }
}
