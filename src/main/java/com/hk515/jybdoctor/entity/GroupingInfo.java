package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * A patient group. Its colour follows the last digit of the group id: digit n takes
 * the colour gouping_n, which the list keeps at index (n + 9) % 10.
 */
public class GroupingInfo implements Serializable {
    private String groupId = "";
    private String groupName = "";
    private boolean checked = false; // 选中状态

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Index of the group's colour, 0 to 9. An id that does not end in a digit falls back to
     * its hash.
     */
    public int getColor() {
        if (groupId == null || groupId.length() == 0) {
            return 0;
        }
        char last = groupId.charAt(groupId.length() - 1);
        if (last >= '0' && last <= '9') {
            return (last - '0' + 9) % 10;
        }
        return Math.abs(groupId.hashCode() % 10);
    }

}
