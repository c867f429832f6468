/*
 * Reads the carrier name, country and operator code of a SIM slot in two ways. One path uses the
 * slot's active SubscriptionInfo; the other uses a TelephonyManager created for that subscription.
 * info looks up the slot, and manager builds on it. Both paths therefore return "" when the slot
 * has no active subscription.
 */
package com.sellevio.utils.data.utils;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * SIM details per slot (0, 1): from the slot's subscription, or ("Alt") from a TelephonyManager
 * bound to it. "" when the slot is empty; calls may throw without the phone-state permission.
 */
public class SimInfoUtils {

    public static String getOperatorName(Context context, int slot) {
        SubscriptionInfo info = info(context, slot);
        // getCarrierName is a CharSequence and may be null. Both null cases give "".
        return info == null || info.getCarrierName() == null ? "" : info.getCarrierName().toString();
    }

    public static String getOperatorNameAlt(Context context, int slot) {
        TelephonyManager tm = manager(context, slot);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public static String getCountryIso(Context context, int slot) {
        SubscriptionInfo info = info(context, slot);
        return info == null ? "" : info.getCountryIso();
    }

    public static String getCountryIsoAlt(Context context, int slot) {
        TelephonyManager tm = manager(context, slot);
        return tm == null ? "" : tm.getSimCountryIso();
    }

    public static String getOperatorCode(Context context, int slot) {
        SubscriptionInfo info = info(context, slot);
        // An MCC of 0 counts as unknown. The MNC is padded to at least two digits: MCC 310 with
        // MNC 4 gives "31004", and with MNC 410 gives "310410".
        return info == null || info.getMcc() == 0 ? "" : info.getMcc() + String.format("%02d", info.getMnc());
    }

    public static String getOperatorCodeAlt(Context context, int slot) {
        TelephonyManager tm = manager(context, slot);
        // Returns the MCC and MNC as one string, as reported by the system.
        return tm == null ? "" : tm.getSimOperator();
    }

    private static SubscriptionInfo info(Context context, int slot) {
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // The slot index is 0-based. A slot with no active subscription gives null.
        return sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
    }

    private static TelephonyManager manager(Context context, int slot) {
        SubscriptionInfo info = info(context, slot);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // createForSubscriptionId binds the manager to that subscription, so its SIM calls
        // describe this slot rather than the default one.
        return info == null || tm == null ? null : tm.createForSubscriptionId(info.getSubscriptionId());
    }
}
