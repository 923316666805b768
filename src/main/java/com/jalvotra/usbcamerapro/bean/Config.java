/*
 * A settings bean kept in SharedPreferences (one file per bean class, one key per field). init
 * gives a bean with its defaults; get loads the stored values into it and stores the bean back,
 * so the defaults are persisted the first time.
 */
package com.jalvotra.usbcamerapro.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public abstract class Config {
    public abstract <T> T init();

    public <T> T get() {
        T bean = init();
        SharedPreferences preferences = Utils.getApp().getSharedPreferences(bean.getClass().getName(), Context.MODE_PRIVATE);
        Map<String, ?> stored = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        try {
            for (Class<?> type = bean.getClass(); type != Config.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = stored.get(field.getName());
                    if (value != null) {
                        field.set(bean, value);
                    }
                    value = field.get(bean);
                    if (value instanceof Boolean) {
                        editor.putBoolean(field.getName(), (Boolean) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(field.getName(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(field.getName(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(field.getName(), (Float) value);
                    } else if (value instanceof String) {
                        editor.putString(field.getName(), (String) value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        editor.apply();
        return bean;
    }
}
