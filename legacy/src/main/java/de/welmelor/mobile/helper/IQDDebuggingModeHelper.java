/*
 * Stores a debugging-mode switch and a keyword list in the default SharedPreferences and offers a
 * dialog to edit both. presentDebuggingModeDialog fills its fields through the getters and, on
 * Save, writes through the private setters. Changing the switch also applies it to WebView content
 * debugging. The preferences field is initialised when the class loads, so SZdeApplication's
 * context must already exist by then.
 */
package de.welmelor.mobile.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.common.base.Strings;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class IQDDebuggingModeHelper {
    private static final String PASSPHRASE = "__iqadtest";

    private static final String DEBUGGING_MODE_ENABLED_PREFERECNES_KEY = "IQDDebuggingEnabled";
    private static final String DEBUGGING_KEYWORDS_PREFERENCES_KEY = "IQDDebuggingKeywords";

    private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SZdeApplication.getAppContext());

    private IQDDebuggingModeHelper(){}

    /**
     * Compares the lowercased input with the constant, so any letter case is accepted; null yields
     * false.
     */
    public static boolean doesAcceptPassphrase(@Nullable String passphrase){
        return passphrase != null && (passphrase.toLowerCase().equals(PASSPHRASE));
    }

    public static void presentDebuggingModeDialog(@NonNull Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        // Inflated without a parent because the dialog supplies its own container through setView.
        @SuppressLint("InflateParams") LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.iqd_debugging_dialog, null);
        final EditText input = (EditText) dialogLayout.findViewById(R.id.iqdEditText);
        final CheckBox checkBox = (CheckBox) dialogLayout.findViewById(R.id.iqdCheckBox);

        String keywords = getDebuggingModeKeywordsString();
        if(!Strings.isNullOrEmpty(keywords)){
            input.setText(keywords);
        }

        checkBox.setChecked(isDebuggingModeEnabled());
        dialog.setTitle(R.string.debugging_mode_dialog_title);
        dialog.setView(dialogLayout);

        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Only Save persists anything; Cancel just closes the dialog and leaves both preferences
        // as they were.
        dialog.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                setDebuggingModeEnabled(checkBox.isChecked());
                setDebuggingModeKeywords(input.getText().toString());
            }
        });

        dialog.create().show();
    }

    public static boolean isDebuggingModeEnabled(){
        return preferences.getBoolean(DEBUGGING_MODE_ENABLED_PREFERECNES_KEY, false);
    }


    /**
     * WebView.setWebContentsDebuggingEnabled exists only from KitKat on, so older devices skip it.
     * Because of this check, setDebuggingModeEnabled can call this method unconditionally.
     */
    public static void enableWebViewDebuggingIfNeeded(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(IQDDebuggingModeHelper.isDebuggingModeEnabled());
        }
    }

    @NonNull
    public static List<String> getDebuggingModeKeywords(){
        // Copies the stored set into a new list, so callers never hold the set instance returned
        // by SharedPreferences. An absent key yields an empty list.
        Set<String> keywordsSet = preferences.getStringSet(DEBUGGING_KEYWORDS_PREFERENCES_KEY, new LinkedHashSet<String>());
        return keywordsSet.size() == 0 ? new ArrayList<String>() : new ArrayList<>(keywordsSet);
    }

    /**
     * Joins the keywords with commas and no trailing separator, so [foo_bar, baz] becomes
     * foo_bar,baz. This is the same format that setDebuggingModeKeywords parses back.
     */
    @NonNull
    private static String getDebuggingModeKeywordsString(){
        List<String> keywords = getDebuggingModeKeywords();
        if(keywords.size() == 0){
            return "";
        }else{
            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < keywords.size() - 1; i++){
                String keyword = keywords.get(i);
                stringBuilder.append(keyword);
                stringBuilder.append(",");
            }
            stringBuilder.append(keywords.get(keywords.size() - 1));
            return stringBuilder.toString();
        }
    }

    private static void setDebuggingModeEnabled(boolean enabled){
        preferences.edit().putBoolean(DEBUGGING_MODE_ENABLED_PREFERECNES_KEY, enabled).apply();
        enableWebViewDebuggingIfNeeded();
    }

    /**
     * A null or whitespace-only input removes the key instead of storing an empty set. Otherwise
     * the text is split at commas, including the spaces around them, and empty tokens are dropped.
     * Runs of whitespace inside a token become underscores, and duplicates collapse, so foo bar,
     * baz,,baz is stored as foo_bar and baz.
     */
    private static void setDebuggingModeKeywords(@Nullable String keywordString){
        String tokenString = keywordString != null ? keywordString : "";

        if(tokenString.matches("^\\s*$")){
            preferences.edit().remove(DEBUGGING_KEYWORDS_PREFERENCES_KEY).apply();
            return;
        }

        Pattern wsRex = Pattern.compile("\\s+");
        String[] tokens = tokenString.split("\\s*,\\s*");
        LinkedHashSet<String> set = new LinkedHashSet<>();

        for(String token : tokens){
            if(Strings.isNullOrEmpty(token)){
                continue;
            }

            // replace whitespaces with "_"
            token = wsRex.matcher(token).replaceAll("_");
            set.add(token);
        }

        preferences.edit().putStringSet(DEBUGGING_KEYWORDS_PREFERENCES_KEY, set).apply();
    }
}
