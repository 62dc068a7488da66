/*
 * Keeps the member list behind a group's grid of doctors, where placeholder entries named
 * GROUP_INVITE and GROUP_REMOVE follow the real members. mode is 2 when editable (invite and
 * remove entries), 1 for invite only, and 0 for none. getMemberCount subtracts mode from the list
 * size and adds back placeholderCount. refresh drops the shared remove entry when that count is
 * below one and adds it back otherwise. addMembers inserts new doctors at that count, ahead of the
 * placeholders, then refreshes the grid.
 */
package com.hk515.jybdoctor.doctor.helper;

import android.widget.GridView;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.doctor.group.DoctorGroupAdapter;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMemberManager {
    private GridView gridView;
    /**
     * Set to 1 when refresh drops the remove entry, so getMemberCount does not subtract a
     * placeholder that is no longer in the list.
     */
    private int placeholderCount = 0;
    private List<DoctorInfo> members = null;
    /**
     * 0, 1 or 2: the number of trailing placeholder entries that the member count skips.
     */
    private int mode = 2;
    private boolean studioMode;
    private DoctorGroupAdapter adapter;
    private DoctorInfo removeItem;

    /**
     * Not editable gives mode 1 and editable keeps mode 2; members start from the default list.
     */
    public GroupMemberManager(GridView gd, boolean canEdit) {
        this.mode = 2;
        this.gridView = gd;
        this.mode = !canEdit ? 1 : this.mode;
        this.init();
    }

    public GroupMemberManager(GridView gd, List<DoctorInfo> members, boolean canEdit, boolean withDefaultItem) {
        this.mode = 2;
        this.gridView = gd;
        this.members = members;
        // withDefaultItem only changes the read-only case, to mode 0, where no placeholders are
        // appended.
        if(withDefaultItem) {
            this.mode = !canEdit ? 0 : this.mode;
        } else {
            this.mode = !canEdit ? 1 : this.mode;
        }

        this.init();
    }

    public GroupMemberManager(GridView gd, boolean canEdit, boolean isStudioMode) {
        this.mode = 2;
        this.gridView = gd;
        this.mode = !canEdit ? 1 : this.mode;
        this.studioMode = isStudioMode;
        this.init();
    }

    public void setAdapter(DoctorGroupAdapter adapter) {
        this.adapter = adapter;
    }

    private void init() {
        // A single shared remove entry, which refresh looks for with contains and remove.
        this.removeItem = new DoctorInfo();
        this.removeItem.name = "GROUP_REMOVE";
        this.removeItem.hkId = "删除";
        if(this.members == null) {
            this.members = this.createDefaultMembers();
        } else {
            this.addPlaceholders();
        }

        this.refresh();
    }

    /**
     * Returns the live list, placeholders included.
     */
    public List<DoctorInfo> getMembers() {
        return this.members;
    }

    /**
     * Builds a new list without the invite and remove placeholders, which are matched by name.
     */
    public List<DoctorInfo> getVisibleMembers() {
        ArrayList members = new ArrayList();
        Iterator memberIter = this.members.iterator();

        while(memberIter.hasNext()) {
            DoctorInfo member = (DoctorInfo)memberIter.next();
            if(!member.name.equals("GROUP_REMOVE") && !member.name.equals("GROUP_INVITE")) {
                members.add(member);
            }
        }

        return members;
    }

    /**
     * Flags every non-master entry, placeholders included, then redraws. Does nothing for an empty
     * or null list or a null adapter.
     */
    public void setRemoveMode(DoctorGroupAdapter adapter, boolean isRemove) {
        if(this.members != null && this.members.size() > 0 && adapter != null) {
            Iterator member = this.members.iterator();

            while(member.hasNext()) {
                DoctorInfo member1 = (DoctorInfo)member.next();
                if(!member1.isMaster()) {
                    member1.setIsRemove(isRemove);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void addMembers(List<DoctorInfo> newMembers) {
        if(this.members != null && newMembers != null && this.gridView != null) {
            // For example, the editable default list [self, invite, remove] counts 1, so new
            // doctors go in at index 1: [self, new..., invite, remove].
            int insertIndex = this.getMemberCount();
            // When no members are counted in edit mode, new members go at the head, before the
            // invite entry.
            if(insertIndex == 0 && this.mode == 2) {
                insertIndex = 0;
            }

            this.members.addAll(insertIndex, newMembers);
            this.refresh();
            if(this.adapter != null) {
                // Setting the adapter again makes the grid rebuild from the changed list.
                this.gridView.setAdapter(this.adapter);
            }

        }
    }

    public int getMemberCount() {
        // Example: size 3 in mode 2 with placeholderCount 0 gives 1; with no list the result is 0.
        return this.members != null?this.members.size() - this.mode + this.placeholderCount:0;
    }

    public void refresh() {
        int memberCount = this.getMemberCount();
        if(this.mode == 2) {
            if(memberCount < 1) {
                this.members.remove(this.removeItem);
                this.placeholderCount = 1;
            } else if(!this.members.contains(this.removeItem)) {
                this.members.add(this.removeItem);
                this.placeholderCount = 0;
            }
        }

    }

    /**
     * The list is the current user as master, followed by mode placeholders: invite, then the
     * shared remove item in mode 2. With no logged-in user the list is empty.
     */
    private ArrayList<DoctorInfo> createDefaultMembers() {
        ArrayList doctors = new ArrayList();
        User user = UserSession.getInstance().getUser();
        if(user != null) {
            for (int i = 0; i < this.mode + 1; i++) {
                DoctorInfo d = new DoctorInfo();
                if (i == 0) {
                    d.hkId = user.hkId;
                    d.name = user.name;
                    d.setPhotoUrl(user.thumbnailUrl);
                    d.setIsMaster(true);
                    if(studioMode == true)
                        d.setIsStudioMaster(true);
                }

                if (i == 1) {
                    d.name = "GROUP_INVITE";
                }

                if (this.mode == 2) {
                    if (i == 2) {
                        // In mode 2 the third entry is the shared removeItem instead of a fresh
                        // object, so refresh's contains and remove calls find it.
                        d = this.removeItem;
                    }
                }

                doctors.add(d);
            }
        }

        return doctors;
    }

    private void addPlaceholders() {
        // Appends an invite entry in modes 1 and 2, plus a remove entry in mode 2; mode 0 appends
        // nothing.
        if(this.members != null && this.mode > 0) {
            DoctorInfo d = new DoctorInfo();
            d.name = "GROUP_INVITE";
            this.members.add(d);
            if (this.mode == 2) {
                d = new DoctorInfo();
                d.hkId = "删除";
                d.name = "GROUP_REMOVE";
                this.members.add(d);
            }

        }
    }
}
