package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.PatientInfo;

/**
 * Flags and values that the home screens hand to each other across activities: one screen sets a
 * field, the next one reads it in onResume and clears it.
 */
public class HomeState {
    /** My patients list reloads on its next resume. */
    public static boolean needRefresh = false;
    /** Validation list reloads on its next resume. */
    public static boolean validateChanged = false;
    /** Patient removed on the details screen; my patients list drops it from its rows. */
    public static PatientInfo deletedPatient = null;
    /** When set, follow-up plans are shown and started for currentPatient only. */
    public static boolean usePatientPlans = false;
    public static PatientInfo currentPatient = null;
    /** Follow-up plan list reloads on its next resume. */
    public static boolean needRefreshPlans = false;
    /** Follow-up template list reloads on its next resume. */
    public static boolean needRefreshTemplates = false;
    /** Mass texting draft kept between visits. */
    public static String savedMessageText = "";
    public static String currentTag = "";

}
