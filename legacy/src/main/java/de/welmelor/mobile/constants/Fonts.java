/*
 * Supplies the app's typefaces by loading each from a font file in the assets folder on its first
 * request, then keeping it in a static field for later calls. Callers reach the getters through
 * one shared instance, which holds no state of its own.
 */
package de.welmelor.mobile.constants;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	/**
	 * Each typeface stays null until its getter first runs. Being static, the cache is shared by
	 * the whole process.
	 */
	private static Typeface sansRegular;
	private static Typeface sansBold;
	private static Typeface sansRegularItalic;
	private static Typeface textRegular;
	private static Typeface textBold;
	private static Typeface textRegularItalic;
    private static Typeface szplus;
	private static final Fonts fontInstance = new Fonts();

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private Fonts() {

	}

	public static Fonts getInstance() {
		return fontInstance;
	}

	public Typeface getSZSansRegular(Context context) {
		// The context is used only to reach the assets on the first call. Later calls return the
		// cached typeface whatever context is passed.
		if (sansRegular == null)
			sansRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SZoSans-Regular.ttf");
		return sansRegular;
	}

	public Typeface getSZSansBold(Context context) {
		if (sansBold == null)
			sansBold = Typeface.createFromAsset(context.getAssets(), "fonts/SZoSans-Bold.ttf");
		return sansBold;
	}

	public Typeface getSZSansItalic(Context context) {
		if (sansRegularItalic == null)
			sansRegularItalic = Typeface.createFromAsset(context.getAssets(), "fonts/SZoSans-RegularItal.ttf");
		return sansRegularItalic;
	}

	public Typeface getSZTextRegular(Context context) {
		if (textRegular == null)
			textRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SZoText-Regular.ttf");
		return textRegular;
	}

	public Typeface getSZTextBold(Context context) {
		if (textBold == null)
			textBold = Typeface.createFromAsset(context.getAssets(), "fonts/SZoText-Bold.ttf");
		return textBold;
	}

	public Typeface getSZTextItalic(Context context) {
		if (textRegularItalic == null)
			textRegularItalic = Typeface.createFromAsset(context.getAssets(), "fonts/SZoText-RegularItal.ttf");
		return textRegularItalic;
	}

    public Typeface getSZPlusFont(Context context) {
        if (szplus == null) {
            szplus = Typeface.createFromAsset(context.getAssets(), "fonts/szplus.ttf");
        }
        return szplus;
    }
}
