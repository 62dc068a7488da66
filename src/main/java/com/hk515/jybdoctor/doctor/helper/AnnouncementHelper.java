/*
 * Reads a group chat announcement from the team's announcement text in the NIM SDK. It also keeps
 * a per-team flag for showing announcements automatically, stored in shared preferences under a
 * key made of a fixed prefix plus the team id.
 */
package com.hk515.jybdoctor.doctor.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONObject;

public class AnnouncementHelper {
    @Nullable
    public static ChatRoom.Announcement getAnnouncement(@NonNull String sessionId) {
        Team team = NimManager.getInstance().queryTeam(sessionId);
        // Returns null when the team is unknown, its announcement is empty, or the text is not
        // valid JSON; missing fields become an empty string or time 0.
        if (team != null && !StringUtils2.isEmpty(team.getAnnouncement())) {
            try {
                JSONObject json = new JSONObject(team.getAnnouncement());
                String content = json.optString("groupNote");
                String doctorName = json.optString("doctorName");
                long time = json.optLong("time");
                return new ChatRoom.Announcement(content, doctorName, time);
            } catch (Exception e) {
            }
        }

        return null;
    }

    public static boolean isAutoShow(@NonNull String teamId) {
        // A team never set defaults to true, and an empty id always gives false.
        return !StringUtils2.isEmpty(teamId) ? PreferencesUtils.getBoolean2("SHARED_PRE_ANNO", "ANNO_AUTO_SHOW_PREFIX" + teamId, true) : false;
    }

    public static void enableAutoShow(@NonNull String teamId) {
        if (!StringUtils2.isEmpty(teamId)) {
            PreferencesUtils.putBoolean2("SHARED_PRE_ANNO", "ANNO_AUTO_SHOW_PREFIX" + teamId, true);
        }
    }

    public static void disableAutoShow(@NonNull String teamId) {
        PreferencesUtils.putBoolean2("SHARED_PRE_ANNO", "ANNO_AUTO_SHOW_PREFIX"+teamId, false);
    }
}
