/*
 * Puts android.preference screens inside an androidx Fragment by driving a framework
 * PreferenceManager through reflection. onCreate builds the manager with its hidden constructor
 * and registers a dynamic proxy as its tree-click listener, forwarding clicks to
 * onPreferenceTreeClick. onCreateView builds the list, onViewCreated binds the current screen to
 * it, and onStop, onDestroy and onActivityResult are forwarded to the manager's hidden dispatch
 * methods. Every reflective call goes through invoke(), which yields null when there is no manager
 * or the call throws.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * android.preference's PreferenceFragment on an androidx Fragment, so a preference screen can sit
 * in the activity's container like every other screen. The framework PreferenceManager does the
 * work; its members that the SDK hides are reached by reflection.
 * The view is a vertical LinearLayout holding the list, so subclasses can add views below it.
 */
public abstract class PreferenceFragment extends Fragment {

    /**
     * Passed to the manager's constructor; results for its requests come back through
     * onActivityResult.
     */
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this or any later step throws, the remaining setup is skipped and the trace
            // printed; without a manager, every invoke() and findPreference() returns null.
            Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            constructor.setAccessible(true);
            preferenceManager = constructor.newInstance(getActivity(), FIRST_REQUEST_CODE);

            // Clicks in the list come back through onPreferenceTreeClick.
            Class<?> listenerClass = Class.forName("android.preference.PreferenceManager$OnPreferenceTreeClickListener");
            // The listener interface is hidden from the SDK, so a Proxy implements it at runtime.
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onPreferenceTreeClick")) {
                        return onPreferenceTreeClick((PreferenceScreen) args[0], (Preference) args[1]);
                    }
                    return method.invoke(this, args);
                }
            });
            // Registers the proxy with the manager.
            invoke("setOnPreferenceTreeClickListener", new Class<?>[]{listenerClass}, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(inflater.getContext());
        // The standard list id, which the framework's preference binding works with.
        list.setId(android.R.id.list);
        // Height 0 with weight 1 lets the list take the space left after any views a subclass adds
        // below it.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen set before the view existed is bound here, since bindPreferences skips while
        // list is null.
        bindPreferences();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the manager's hidden dispatch method.
        invoke("dispatchActivityStop", new Class<?>[]{});
    }

    @Override
    public void onDestroyView() {
        // Cleared so a screen set after the view is gone is not bound to the old list.
        list = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the manager after the fragment's own teardown.
        invoke("dispatchActivityDestroy", new Class<?>[]{});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the manager handle results for requests it started.
        invoke("dispatchActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) invoke("getPreferenceScreen", new Class<?>[]{});
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        // setPreferences reports whether the screen changed; only then is the list rebound, and a
        // null result from a failed call counts as unchanged.
        Object changed = invoke("setPreferences", new Class<?>[]{PreferenceScreen.class}, preferenceScreen);
        if (Boolean.TRUE.equals(changed)) {
            bindPreferences();
        }
    }

    /**
     * Inflates the XML into the current screen (adding to it), as the framework fragment does.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        // Passing the current screen makes the inflated entries join it; with no screen yet a new
        // one is returned.
        PreferenceScreen screen = (PreferenceScreen) invoke("inflateFromResource",
                new Class<?>[]{android.content.Context.class, int.class, PreferenceScreen.class},
                getActivity(), preferencesResId, getPreferenceScreen());
        setPreferenceScreen(screen);
    }

    public Preference findPreference(CharSequence key) {
        // Null before onCreate or when setup failed.
        if (preferenceManager == null) return null;
        return preferenceManager.findPreference(key);
    }

    /**
     * Called when a preference in the tree is clicked; true means handled.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Default handles nothing, so the framework's own click handling applies.
        return false;
    }

    private void bindPreferences() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Binding needs both a screen and a live list; either may be missing early or late in the
        // lifecycle.
        if (preferenceScreen != null && list != null) {
            preferenceScreen.bind(list);
        }
    }

    /**
     * Looks the declared method up on every call; any lookup or invocation failure is printed and
     * yields null.
     */
    private Object invoke(String name, Class<?>[] types, Object... args) {
        if (preferenceManager == null) return null;
        try {
            Method method = PreferenceManager.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(preferenceManager, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
