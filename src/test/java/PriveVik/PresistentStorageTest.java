/*
 * Checks PresistentStorage against the host's record stores: a missing store gives false, -1 or an
 * empty string, records round-trip in both encodings, and long text is capped on read.
 */
package PriveVik;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class PresistentStorageTest {

	/**
	 * JUnit makes a new test instance for each method, so each test has its own PresistentStorage.
	 */
	private final PresistentStorage ps = new PresistentStorage();

	@BeforeClass
	public static void host() {
		Game.launch(); // the record stores live in the host
	}

	@Test
	public void missingStoreGivesFalseMinusOneOrEmpty() {
		assertFalse(ps.IsRecordStoreExist("none"));
		assertEquals(-1, ps.AddRecord("none", "1", 1));
		assertFalse(ps.SetRecord("none", "1", 1, 1));
		assertEquals(-1, ps.GetNumRecord("none"));
		assertEquals("", ps.ReadRecord("none", 1, 1));
		assertFalse(ps.DeleteRecord("none", 1));
		// The failed calls above must not create the store.
		assertFalse(ps.IsRecordStoreExist("none"));

		assertTrue(ps.CreateNewRecordStore("E"));
		// In an empty store, record 3 cannot be set and reads as empty.
		assertFalse(ps.SetRecord("E", "1", 3, 1));
		assertEquals("", ps.ReadRecord("E", 3, 1));
	}

	@Test
	public void recordsRoundTripInPlatformEncoding() {
		assertTrue(ps.CreateNewRecordStore("P"));
		assertTrue(ps.IsRecordStoreExist("P"));
		assertEquals(0, ps.GetNumRecord("P"));
		int iID = ps.AddRecord("P", "12345", 1);
		int iID2 = ps.AddRecord("P", "6", 1);
		// The store gives consecutive record IDs.
		assertEquals(iID + 1, iID2);
		assertEquals(2, ps.GetNumRecord("P"));
		assertEquals("12345", ps.ReadRecord("P", iID, 1));
		assertTrue(ps.SetRecord("P", "777", iID, 1));
		assertEquals("777", ps.ReadRecord("P", iID, 1));
		assertTrue(ps.DeleteRecord("P", iID2));
		assertEquals(1, ps.GetNumRecord("P"));
		ps.DeleteRecordStore("P");
		assertFalse(ps.IsRecordStoreExist("P"));
	}

	@Test(timeout = 10000)
	public void recordsRoundTripInBig5() {
		assertTrue(ps.CreateNewRecordStore("B"));
		int iID = ps.AddRecord("B", "馬中", 2);
		assertEquals("馬中", ps.ReadRecord("B", iID, 2));
		assertTrue(ps.SetRecord("B", "賽馬 1", iID, 2));
		assertEquals("賽馬 1", ps.ReadRecord("B", iID, 2));
		char[] cAryLong = new char[1100];
		java.util.Arrays.fill(cAryLong, '馬');
		assertTrue(ps.SetRecord("B", new String(cAryLong), iID, 2));
		// 1100 characters are written but only the first 1024 are read back; the timeout fails the
		// test if the read hangs.
		assertEquals(new String(cAryLong, 0, 1024), ps.ReadRecord("B", iID, 2)); // capped, not hung
		ps.DeleteRecordStore("B");
	}
}
