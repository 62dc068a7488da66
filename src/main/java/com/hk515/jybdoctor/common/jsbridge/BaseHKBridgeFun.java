/*
 * Empty base class that HKBridgeFun extends; it declares no members.
 */
package com.hk515.jybdoctor.common.jsbridge;

public class BaseHKBridgeFun {
}
