/*
 * Simulates both ends of the IM service in memory. The client side (status, parser, observers) is
 * reset by start, while the kept messages and teams stay until clearServer. The service calls that
 * touch this state are synchronized. Observer events are posted to the main looper, so they run
 * only after the call that caused them has returned. Each send goes through keep, and each read
 * goes through sessionOf and view, which decide what the logged-in account sees and rebuild each
 * attachment with whatever parser is registered at read time.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): client and server in
 * one. It keeps the login state, every sent message (as the JSON of its attachment, read back
 * through the registered parser) and the teams, and calls the registered observers on the main
 * thread, as a server push would reach them. A sent message reaches the receive observers of the
 * logged-in account when it is the message's other account, or in its team, but not its sender.
 * What the API stand-in sends as the IM server is kept also while no account is logged in.
 */
final class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService, TeamServiceObserver {
    static final NimCore INSTANCE = new NimCore();

    /** Failure codes, as the app's NimManager names them. */
    private static final int CODE_NO_TEAM = 803;
    private static final int CODE_NOT_IN_TEAM = 804;
    private static final int CODE_BAD_LOGIN = 302;

    private static final class Kept {
        String to;
        SessionTypeEnum type;
        String from;
        String uuid;
        long time;
        String json;
    }

    private static final class TeamRecord {
        String icon;
        String announcement;
        final Set<String> members = new LinkedHashSet<String>();
        final Set<String> muted = new HashSet<String>();
    }

    private Handler mainHandler;
    private StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, null while logged out. */
    private String account;
    private MsgAttachmentParser parser;
    /** Every sent message, oldest first. */
    private final List<Kept> messages = new ArrayList<Kept>();
    private final Map<String, TeamRecord> teams = new HashMap<String, TeamRecord>();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<Observer<StatusCode>>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<Observer<LoginSyncStatus>>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<Observer<CustomNotification>>();
    private final List<Observer<List<Team>>> teamObservers = new CopyOnWriteArrayList<Observer<List<Team>>>();
    private final List<Observer<TeamMember>> removeObservers = new CopyOnWriteArrayList<Observer<TeamMember>>();

    private NimCore() {
    }

    /**
     * Starts the client side afresh, as a new app process would: logged out, with no parser and no
     * observers. The kept messages and teams are the server's and stay.
     */
    synchronized void start() {
        mainHandler = null;
        account = null;
        status = StatusCode.UNLOGIN;
        parser = null;
        statusObservers.clear();
        syncObservers.clear();
        receiveObservers.clear();
        notificationObservers.clear();
        teamObservers.clear();
        removeObservers.clear();
    }

    /** The server side afresh, as a new API stand-in has it, whose accounts these are: no messages, no teams. */
    synchronized void clearServer() {
        messages.clear();
        teams.clear();
    }

    synchronized StatusCode getStatus() {
        return status;
    }

    private <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private <T> void post(final List<Observer<T>> list, final T event) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : list) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private void setStatus(StatusCode code) {
        status = code;
        post(statusObservers, code);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private IllegalStateException notLoggedIn() {
        return new IllegalStateException("IM account is not logged in");
    }

    // ---- auth ----

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Only checks that the account and token are non-empty and never verifies the token,
        // unlike the SDK, whose server refuses a wrong one.
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            account = null;
            setStatus(StatusCode.PWD_ERROR);
            return Call.failed(CODE_BAD_LOGIN);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        post(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        post(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
        return Call.done(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe(syncObservers, observer, register);
    }

    // ---- messages ----

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            return Call.error(notLoggedIn());
        }
        return keep(message);
    }

    /**
     * The IM server's own send (its server API, which the API stand-in calls): kept whether or not
     * an account is logged in here, so its addressee reads it at the next login.
     */
    synchronized InvocationFuture<Void> sendFromServer(IMMessage message) {
        return keep(message);
    }

    private InvocationFuture<Void> keep(IMMessage message) {
        Kept kept = new Kept();
        kept.to = message.getSessionId();
        kept.type = message.getSessionType();
        kept.from = isEmpty(message.getFromAccount()) ? account : message.getFromAccount();
        kept.uuid = message.getUuid();
        kept.time = System.currentTimeMillis();
        MsgAttachment attachment = message.getAttachment();
        kept.json = attachment == null ? null : attachment.toJson(true);
        if (kept.type == SessionTypeEnum.Team) {
            TeamRecord team = teams.get(kept.to);
            if (team == null) {
                team = team(kept.to);
                team.members.add(kept.from);
            } else if (!team.members.contains(kept.from)) {
                return Call.failed(CODE_NOT_IN_TEAM);
            }
        }
        // A resent message replaces its earlier copy.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).uuid.equals(kept.uuid)) {
                messages.remove(i);
            }
        }
        messages.add(kept);
        // The server pushes a message to the other accounts of its session, not back to its sender.
        String session = sessionOf(kept);
        if (session != null && !account.equals(kept.from)) {
            post(receiveObservers, Collections.singletonList(view(kept, session)));
        }
        return Call.done(null);
    }

    @Override
    public synchronized void sendCustomNotification(CustomNotification notification) {
        // The notification goes back to the logged-in sender's own observers, unlike the SDK,
        // which delivers it to the account or team it is addressed to.
        if (account != null) {
            post(notificationObservers, notification);
        }
    }

    /** The message's session as the logged-in account sees it, or null if it does not see it. */
    private String sessionOf(Kept kept) {
        if (account == null) {
            return null;
        }
        if (kept.type == SessionTypeEnum.Team) {
            TeamRecord team = teams.get(kept.to);
            return team != null && team.members.contains(account) ? kept.to : null;
        }
        if (account.equals(kept.from)) {
            return kept.to;
        }
        return account.equals(kept.to) ? kept.from : null;
    }

    private IMMessage view(Kept kept, String session) {
        MsgAttachment attachment = null;
        if (kept.json != null && parser != null) {
            attachment = parser.parse(kept.json);
        }
        IMMessage message = new IMMessage(session, kept.type, kept.uuid, kept.time, attachment);
        message.setFromAccount(kept.from);
        return message;
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (account == null) {
            return Call.error(notLoggedIn());
        }
        List<RecentContact> contacts = new ArrayList<RecentContact>();
        Set<String> seen = new HashSet<String>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Kept kept = messages.get(i);
            String session = sessionOf(kept);
            if (session != null && seen.add(kept.type + "/" + session)) {
                contacts.add(new RecentContact(session, kept.type));
            }
        }
        return Call.done(contacts);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        if (account == null) {
            return Call.error(notLoggedIn());
        }
        List<IMMessage> found = new ArrayList<IMMessage>();
        // The direction argument is ignored, so only messages at or before the anchor's time are
        // read, unlike the SDK, where QUERY_NEW reads the messages after the anchor.
        for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
            Kept kept = messages.get(i);
            String session = sessionOf(kept);
            if (kept.type == anchor.getSessionType() && anchor.getSessionId().equals(session)
                    && kept.time <= anchor.getTime() && !kept.uuid.equals(anchor.getUuid())) {
                found.add(view(kept, session));
            }
        }
        if (asc) {
            Collections.reverse(found);
        }
        return Call.done(found);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<IMMessage>();
        for (Kept kept : messages) {
            String session = sessionOf(kept);
            if (session != null && uuids.contains(kept.uuid)) {
                found.add(view(kept, session));
            }
        }
        return found;
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).uuid.equals(message.getUuid())) {
                messages.remove(i);
            }
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    // ---- teams ----

    /** The team, made with the logged-in account in it when first named. */
    private TeamRecord team(String teamId) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            team = new TeamRecord();
            team.members.add(account);
            teams.put(teamId, team);
        }
        return team;
    }

    private Team snapshot(String teamId, TeamRecord team) {
        return new Team(teamId, team.icon, team.announcement, team.members.size(), team.muted.contains(account));
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Object value) {
        if (account == null) {
            return Call.error(notLoggedIn());
        }
        TeamRecord team = team(teamId);
        if (!team.members.contains(account)) {
            return Call.failed(CODE_NOT_IN_TEAM);
        }
        String text = value == null ? null : value.toString();
        if (field == TeamFieldEnum.ICON) {
            team.icon = text;
        } else if (field == TeamFieldEnum.ANNOUNCEMENT) {
            team.announcement = text;
        }
        List<Team> changed = new ArrayList<Team>();
        changed.add(snapshot(teamId, team));
        post(teamObservers, changed);
        return Call.done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        if (account == null) {
            return Call.error(notLoggedIn());
        }
        TeamRecord team = team(teamId);
        if (!team.members.contains(account)) {
            return Call.failed(CODE_NOT_IN_TEAM);
        }
        if (mute) {
            team.muted.add(account);
        } else {
            team.muted.remove(account);
        }
        return Call.done(null);
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        TeamRecord team = teams.get(teamId);
        if (account == null || team == null || !team.members.contains(account)) {
            return null;
        }
        return snapshot(teamId, team);
    }

    @Override
    public synchronized InvocationFuture<Void> removeMember(String teamId, String member) {
        // Needs no login and no owner or manager rights here, unlike the SDK, which refuses a
        // removal asked for by an ordinary member.
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            return Call.failed(CODE_NO_TEAM);
        }
        boolean seen = account != null && team.members.contains(account);
        if (!team.members.remove(member)) {
            return Call.failed(CODE_NOT_IN_TEAM);
        }
        team.muted.remove(member);
        if (seen) {
            post(removeObservers, new TeamMember(teamId, member));
        }
        return Call.done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            team = new TeamRecord();
            teams.put(teamId, team);
        }
        team.members.addAll(accounts);
        return Call.done(null);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe(teamObservers, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<TeamMember> observer, boolean register) {
        observe(removeObservers, observer, register);
    }
}
