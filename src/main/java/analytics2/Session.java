/*
 * Holds the state of one tracking session that the task classes read and change: the in-memory
 * event array, the loaded config, the persisted files and the send flags. It also turns the
 * consent values in default shared preferences into a compact per-vendor hex string used to tag
 * events. Tasks reach the analytics manager's queue through enqueue.
 */
package analytics2;

import common.EventDispatcher;
import app.daltalix.events.LifecycleTask;

import tracking.SessionTracker;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

@SuppressWarnings("SpellCheckingInspection")
public final class Session {
    public final SessionType privacyMode;
    public final Application app;
    public final String clientId;
    public final String serviceUrl;
    public final SessionTracker sessionTracker;
    public final SharedPreferences prefs;
    /**
     * The source file holds persisted events and the extra file holds the batch being dispatched.
     * This is null when the config disables hashing, which turns persistence off.
     */
    public EventDispatcher sessionFile;
    public RemoteConfig config;
    public LifecycleTask fileSession;
    /**
     * Holds a two-character prefix plus four hex digits per configured vendor. It is null when the
     * policy version is below 2 or unreadable, or when the session is stopped.
     */
    public String consentString;
    public Session(Application app, SessionType privacyType, String clientId, String serviceUrl, String identifier, PrivacyType privacySetting) {
        privacyMode = privacyType;
        this.app = app;
        this.clientId = clientId;
        this.serviceUrl = serviceUrl;
        this.identifier = identifier;
        vendorList = privacySetting;
        sessionTracker = new SessionTracker(privacyType);
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
    }
    public String identifier;
    public PrivacyType vendorList;
    public boolean enabled;
    public boolean active;
    public JSONArray events;
    public boolean started;
    public ProcessingStatus processingStatus;
    public boolean pendingSend;
    public Thread sendThread;
    {
        enabled = true;
        started = false;
        processingStatus = ProcessingStatus.SUCCESS;
        consentString = null;
        active = false;
        pendingSend = false;
        sendThread = null;
        events = new JSONArray();
    }

    public final PreferenceListener prefListener = new PreferenceListener(this);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sets bit i + offset for each entry equal to 1. For example, [1,0,1] with offset 0 gives 1 +
     * 4 = 5, and [1,1] with offset 10 gives 1024 + 2048 = 3072.
     */
    public static double toBitmask(ArrayList<Integer> purposes, Integer offset) {
        int int_bitmaks = 0;

        for (int i = 0; i < purposes.size(); i++) {
            if(purposes.get(i) == 1) {
                int_bitmaks = (int) (int_bitmaks + Math.pow(2.0, i+offset));
            }
        }
        return int_bitmaks;
    }

    /**
     * Splits a bitfield string into single digits and skips characters that are not digits, so
     * "1a0" gives [1, 0]. Null gives an empty list.
     */
    public static ArrayList<Integer> toIntList(String strIn) {
        ArrayList<Integer> result = new ArrayList<>();
        if(strIn == null) {
            return result;
        }

        for(int i = 0; i< strIn.length(); i++) {
            String value = String.valueOf(strIn.charAt(i));
            try {
                result.add(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static int getItemOrZero(ArrayList<Integer> purposes, Integer item) {
        return item < purposes.size() && item >= 0 ? purposes.get(item): 0;
    }

    /**
     * A value stored under the key with a non-string type sets the status to
     * INVALID_PROCESSING_DATA and yields an empty string, which toIntList turns into an empty
     * list.
     */
    public final String getPrefString(SharedPreferences prefs, String key) {
        String value = "";
        try {
            value = prefs.getString(key, "");
        } catch (ClassCastException e) {
            processingStatus = ProcessingStatus.INVALID_PROCESSING_DATA;
        }
        return value;
    }

    /**
     * Precondition: config is set, since getVendors is called on it. An empty TC string or an
     * empty vendor list leaves consentString unchanged, and a non-int policy version sets
     * INVALID_PRECONDITION_DATA.
     */
    public final void updateConsentString(SharedPreferences prefs) {

        String consent = prefs.getString("IABTCF_TCString", "");
        if(consent.length() == 0) {
            return;
        }

        int policyVersion = 0;
        try {
            policyVersion = prefs.getInt("IABTCF_PolicyVersion", 0);
        }catch (ClassCastException e) {
            processingStatus = ProcessingStatus.INVALID_PRECONDITION_DATA;
            consentString = null;
            return;
        }

        if(policyVersion < 2) {
            consentString = null;
            return;
        }

        if(config.getVendors().size() == 0) {
            return;
        }
        ArrayList<Integer> vendorList = config.getVendors();

        String vendorConsentsBitfield = getPrefString(prefs, "IABTCF_VendorConsents");
        String vendorLegitimateInterestsBitField =  getPrefString (prefs, "IABTCF_VendorLegitimateInterests");

        String purposeConsentsBitfield = getPrefString(prefs,"IABTCF_PurposeConsents");
        String purposeLegitimateInterestsBitfield = getPrefString(prefs,"IABTCF_PurposeLegitimateInterests");
        String specialFeaturesOptInsBitfield = getPrefString(prefs,"IABTCF_SpecialFeaturesOptIns");

        if(vendorList.size() == 0) {
            return;
        }

        StringBuilder iabString = new StringBuilder();
        iabString.append("01");
        for(Integer vendor: vendorList) {
            ArrayList<Integer> purposesConsent = new ArrayList<>();
            ArrayList<Integer> purposeLegitimateInterest = new ArrayList<>();

            int vendorConsent = vendor - 1;
            // A vendor's consent is character vendor - 1 of the bitfield, and vendor numbers
            // outside the string count as no consent. Only a consenting vendor takes on the
            // purpose consents.
            boolean vendorWithPurposeConsent = vendorConsent >= 0 && vendorConsentsBitfield != null && vendorConsent < vendorConsentsBitfield.length() ? String.valueOf(vendorConsentsBitfield.charAt(vendorConsent)).equals("1") : false;
            if(vendorWithPurposeConsent) {
                purposesConsent = toIntList(purposeConsentsBitfield);
            }

            int vendorLegitimateInterest = vendor - 1;
            boolean vendorWithLegitimateInterest = vendorLegitimateInterest >= 0 && vendorLegitimateInterestsBitField != null && vendorLegitimateInterest < vendorLegitimateInterestsBitField.length() ? String.valueOf(vendorLegitimateInterestsBitField.charAt(vendorLegitimateInterest)).equals("1") : false;
            if(vendorWithLegitimateInterest ) {
                purposeLegitimateInterest = toIntList(purposeLegitimateInterestsBitfield);
            }

            ArrayList<Integer> specialFeaturesOptIns = toIntList(specialFeaturesOptInsBitfield);
            ArrayList<Integer> combined = new ArrayList<>();

            int purposeCount = Math.max(purposesConsent.size(), purposeLegitimateInterest.size());

            for(int i =0; i < purposeCount; i++) {
                int purCon = getItemOrZero(purposesConsent, i);
                int purLi = getItemOrZero(purposeLegitimateInterest, i);

                // A purpose counts as set when either its consent or its legitimate interest is 1.
                int value = purCon == 1 || purLi == 1 ? 1 : 0;
                combined.add(value);
            }

            double intVal = Session.toBitmask(combined, 0);
            double specialFeatures = Session.toBitmask(specialFeaturesOptIns, 10);

            // Purposes fill bits upward from 0 and special features from bit 10. For example,
            // vendor 5 whose fifth vendor-consent character is 1, with purposes 1101 and special
            // features 1, gives 1 + 2 + 8 + 1024 = 1035. That is written as 040B and later
            // lowercased, so the whole string is 01040b.
            String hexValue = String.format("%04X", ((long) intVal + (long) specialFeatures));

            iabString.append(hexValue);
        }

        String consentString = iabString.toString().toLowerCase(Locale.ROOT);
        this.consentString = consentString;
    }

    /**
     * Starting recomputes the consent string and registers prefListener for preference changes;
     * stopping clears the string and unregisters the listener.
     */
    public static void setStarted(Session session, boolean isStarted) {
        session.started = isStarted;

        PreferenceListener listener = session.prefListener;
        SharedPreferences prefs = session.prefs;

        if (isStarted) {
            session.updateConsentString(prefs);
            prefs.registerOnSharedPreferenceChangeListener(listener);
        } else {
            session.consentString = null;
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * Tasks go through AnalyticsManager's submit, with the call synchronized on the session.
     */
    public final synchronized void enqueue(SafeRunnable r) {
        AnalyticsManager.getInstance().submit(r);
    }

    public final void scheduleSend(boolean forceSend, boolean isRetry) {
        enqueue(new EventSender(this, forceSend, isRetry));
    }
}
