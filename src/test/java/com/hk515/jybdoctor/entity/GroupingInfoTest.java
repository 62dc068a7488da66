/*
 * Checks that GroupingInfo turns a group id into a colour index from 0 to 9, including an empty id
 * and one that is not a number.
 */
package com.hk515.jybdoctor.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupingInfoTest {

    private static int color(String groupId) {
        GroupingInfo info = new GroupingInfo();
        info.setGroupId(groupId);
        return info.getColor();
    }

    @Test
    public void colourFollowsTheLastDigitOfTheGroupId() {
        // The expected values fit "last digit minus one, with 0 wrapping to 9": "1001" ends in 1
        // and gives 0, "39" gives 8, and "20" gives 9.
        assertEquals(0, color("1001"));
        assertEquals(8, color("39"));
        assertEquals(9, color("20"));
        assertEquals(0, color(""));
        int fallback = color("abc");
        assertEquals(true, fallback >= 0 && fallback <= 9);
    }
}
