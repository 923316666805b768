/*
 * Base of the MVVM screens. onCreate lets the subclass set its window flags first, inflates the
 * layout named by getLayoutId, binds it with the static bind(View) of the binding class given as
 * the type argument, shows it and then calls initView. getViewModel hands out view models scoped
 * to this activity.
 */
package com.jalvotra.usbcamerapro.mvvm.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<B> extends ComponentActivity {
    public B binding;

    public abstract int getLayoutId();

    public abstract void initView();

    public void setupWindowFlags() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowFlags();
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            binding = (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + bindingClass.getName(), e);
        }
        setContentView(root);
        initView();
    }

    public ViewModel getViewModel(Class<? extends ViewModel> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
