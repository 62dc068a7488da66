package com.mob.tools;

/**
 * Plain stand-in for MobTools (not served), the base of ShareSDK's share pages; the app's share
 * page keeps its own settings, and nothing else of the base is used.
 */
public class FakeActivity {
}
