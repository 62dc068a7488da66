package com.hk515.report.model;

import java.util.LinkedHashMap;

/**
 * One record to report: field names and their values.
 */
public class ReportData extends LinkedHashMap<String, Object> {
}
