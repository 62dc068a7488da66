/*
 * Checks the phone-contacts screen against an address book served by a content provider registered
 * under the contacts authority. Of the three entries, one number belongs to a registered doctor,
 * one to a registered doctor who is already a friend, and one to nobody registered. The screen
 * must keep them in that order and give each a state.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.hk515.jybdoctor.entity.DoctorInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.befriend;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.registerDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactActivityTest {
    private ApiServer server;

    /** The phone's address book: name and number rows, as the contacts provider gives them. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row supplies two
            // values, name then number. A query for any other number of columns therefore fails
            // when rows are added.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Carol", "138 0000 0002"});
            // The numbers come spaced, with a country code and dashes, and plain. The test expects
            // the first two to match the doctors registered as 13800000002 and 13800000003.
            cursor.addRow(new Object[]{"Dan", "+86 138-0000-0003"});
            cursor.addRow(new Object[]{"Eve", "13900000009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Creating the provider under ContactsContract.AUTHORITY routes the activity's contact
        // queries to AddressBook.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactsWhoAreDoctorsShowAsDoctorsAndTheRestCanBeInvited() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        registerDoctor(server, "13800000002", "Dr Carol");
        befriend(server, registerDoctor(server, "13800000003", "Dr Dan"), me);
        actAs(me);

        final PhoneContactActivity activity = Robolectric.setupActivity(PhoneContactActivity.class);
        await(() -> activity.doctors.size() == 3);
        DoctorInfo carol = activity.doctors.get(0), dan = activity.doctors.get(1), eve = activity.doctors.get(2);
        assertEquals("Dr Carol", carol.name);
        // Matched doctors show the server's name rather than the contact name. The expected states
        // are 4 for a registered doctor who is not a friend, 1 for a friend, and 3 for a contact
        // who is not registered.
        assertEquals(4, carol.getState());
        assertEquals("Dr Dan", dan.name);
        assertEquals(1, dan.getState());
        assertEquals("Eve", eve.name);
        assertEquals(3, eve.getState());
        assertEquals(3, activity.adapter.getCount());
    }
}
