/*
 * Wraps MIDP RecordStore access as one-shot string operations: each method opens the named store,
 * does a single read, write or delete, and closes it again before returning. The field rs only
 * carries the store between those steps and is overwritten by every call. Failures become return
 * values rather than exceptions: -1, false or an empty string.
 */
package PriveVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.microedition.rms.RecordStore;

public class PresistentStorage {

	RecordStore rs;

	public PresistentStorage() {
	}

	/**
	 * Opening with the create flag true makes the store if it is absent; it is closed at once, so
	 * this only ensures the store exists and returns false on any error.
	 */
	public boolean CreateNewRecordStore(String sRecordStoreName) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, true);
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Opening with the create flag false throws when the store is missing, and the catch turns
	 * that into false.
	 */
	public boolean IsRecordStoreExist(String sRecordStoreName) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The store must already exist; returns the new record's ID, or -1 on any failure after trying
	 * to close the store.
	 */
	public int AddRecord(String sRecordStoreName, String sValue, int iType) {
		// iType: 1 - platform default encoding, otherwise Big5
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			byte[] byteAryTmp;

			// Type 1 uses the platform default charset and any other value encodes through a Big5
			// writer, so ReadRecord must be called with the same type to decode the bytes
			// correctly.
			if (iType == 1)
				byteAryTmp = sValue.getBytes();
			else {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				OutputStreamWriter osw = new OutputStreamWriter(bos, "Big5");
				osw.write(sValue); // convert your string to bytes using the given encoding
				osw.close(); // close the streams in the reverse order from opening
				bos.close();
				byteAryTmp = bos.toByteArray();
			}

			int iID = rs.addRecord(byteAryTmp, 0, byteAryTmp.length);
			rs.closeRecordStore();
			return iID;
		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception e2) {}
			return -1;
		}
	}

	/**
	 * Overwrites record iID in place, so that ID must already exist in the store; GameZone.quitApp
	 * writes the high scores to IDs 1 to 5 with type 1.
	 */
	public boolean SetRecord(String sRecordStoreName, String sValue, int iID, int iType) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			byte[] byteAryTmp;

			if (iType == 1) {
				byteAryTmp = sValue.getBytes();
			} else {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				OutputStreamWriter osw = new OutputStreamWriter(bos, "Big5");
				osw.write(sValue);
				// convert your string to bytes using the given encoding
				osw.close();
				// close the streams in the reverse order from opening
				bos.close();
				byteAryTmp = bos.toByteArray();
			}

			rs.setRecord(iID, byteAryTmp, 0, byteAryTmp.length);

			rs.closeRecordStore();
			return true;

		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception e2) {}
			return false;
		}

	}

	/**
	 * RecordStore does not reuse deleted IDs, so later AddRecord calls return fresh ones.
	 */
	public boolean DeleteRecord(String sRecordStoreName, int iID) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			rs.deleteRecord(iID);
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception e2) {}
			return false;
		}
	}

	/**
	 * Returns -1 rather than 0 when the store cannot be opened, so a caller can tell a missing
	 * store from an empty one.
	 */
	public int GetNumRecord(String sRecordStoreName) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			int iTmp = rs.getNumRecords();
			rs.closeRecordStore();
			return iTmp;
		} catch (Exception e) {
			return -1;
		}
	}

	public String ReadRecord(String sRecordStoreName, int iID, int iType) {
		try {
			rs = RecordStore.openRecordStore(sRecordStoreName, false);
			// The buffer is sized from the record itself, so the whole record is copied in one
			// getRecord call.
			byte[] retrieved = new byte[rs.getRecordSize(iID)];
			int iTmpOffset, iTmpLength;
			char[] charAryTmp = new char[1024];
			rs.getRecord(iID, retrieved, 0);
			String sResult;

			if (iType == 1) {
				sResult = new String(retrieved);
			}
			else {
				ByteArrayInputStream bis = new ByteArrayInputStream(retrieved);
				InputStreamReader isr = new InputStreamReader(bis, "Big5");

				iTmpOffset = 0;
				iTmpLength = 0;
				// Decoded text is capped at 1024 chars; once the buffer is full, read asks for 0
				// chars and returns 0, which ends the loop.
				while ((iTmpLength = isr.read(charAryTmp, iTmpOffset, 1024 - iTmpOffset)) > 0)
					iTmpOffset += iTmpLength;
				// Only the chars actually decoded, iTmpOffset of them, become the result; for
				// example, 3 decoded chars give a 3-char string rather than 1024.
				sResult = String.valueOf(charAryTmp, 0, iTmpOffset);

				isr.close();
				bis.close();
			}

			rs.closeRecordStore();
			return sResult;
		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception e2) {}
			// An empty string stands for any failure, including a missing store or record ID, so
			// it cannot be told apart from a stored empty value.
			return "";
		}
	}

	/**
	 * Errors such as a missing or still-open store are swallowed.
	 */
	public void DeleteRecordStore(String sRecordStoreName) {
		try {
			RecordStore.deleteRecordStore(sRecordStoreName);
		} catch (Exception e) {}
	}
}
