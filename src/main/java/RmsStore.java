/*
 * Wraps one shared static RecordStore: the open methods replace it, saveRecord appends, loadRecord
 * reads by zero-based index, and closeStore closes it. Strings are stored as two bytes per char.
 * An empty or single-space string is saved as the marker "null", which loadRecord turns back into
 * "". A store must be opened before saving or loading; without one, saveRecord returns false, and
 * loadRecord and closeStore catch the exception and return null or false.
 */
import javax.microedition.rms.RecordStore;

final public class RmsStore
{
	private static RecordStore recordStore = null;

	public static boolean openOrCreate(String rms)
	{
		System.out.println("---RMSUtil.openRSAnyway:" + rms + "---");
		// Reset before opening so a failed open leaves no store, and later saves return false
		// instead of writing to a store opened earlier.
		recordStore = null;
		// MIDP limits record store names to 32 characters, so a longer name is rejected before the
		// open is tried.
		if (rms.length() > 32)
		{
			return false;
		}
		try
		{
			recordStore = RecordStore.openRecordStore(rms, true);
		}
		catch (Exception e)
		{
			return false;
		}
		System.out.println("---RMSUtil.openRSAnyway Done---");
		return true;
	}

	public static boolean openExisting(String rms)
	{
		System.out.println("---RMSUtil.openRSExisted:" + rms + "---");
		recordStore = null;
		if (rms.length() > 32)
		{
			return false;
		}
		try
		{
			recordStore = RecordStore.openRecordStore(rms, false);
		}
		catch (Exception e)
		{
			return false;
		}
		System.out.println("---RMSUtil.openRSExisted Done---");
		return true;
	}

	static boolean deleteStore(String rms)
	{
		if (rms.length() > 32)
		{
			return false;
		}
		try
		{
			RecordStore.deleteRecordStore(rms);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	static boolean saveRecord(String aString)
	{
		// For example, " " is stored as "null", so it loads back as "" rather than as a space.
		if ((aString.equals("")) || aString.equals(" ") || (aString.length() == 0)) aString = "null";
		byte ba[];
		char[] ca = aString.toCharArray();

		// Each char is stored as two bytes, low byte first
		int pointer = 0;
		ba = new byte[ca.length * 2];
		for (int i = 0; i < ca.length; ++i)
		{
			ba[pointer++] = (byte) ca[i];
			ba[pointer++] = (byte) (ca[i] >> 8);
		}
		if (recordStore == null)
		{
			System.out.println("---RMSUtil.saveRecordStore Fail---");
			return false;
		}
		try
		{
			recordStore.addRecord(ba, 0, ba.length);
		}
		catch (Exception rse)
		{
			rse.printStackTrace();
			System.out.println("---RMSUtil.saveRecordStore Fail---");
			return false;
		}
		System.out.println("---RMSUtil.saveRecordStore Done---");
		return true;
	}

	static String loadRecord(int recordId)
	{
		System.out.println("---RMSUtil.getRecordStore:" + recordId + "---");
		String msg;
		// Record ids in a record store start at 1
		recordId += 1;
		try
		{
			if (recordStore.getRecord(recordId) == null) return null;
			byte[] record = recordStore.getRecord(recordId);
			msg = decodeString(record, record.length);
			if (msg.equals("null")) msg = "";
		}
		catch (Exception rse)
		{
			rse.printStackTrace();
			return null;
		}
		System.out.println("---RMSUtil.getRecordStore:return:" + msg + "---");
		return msg;
	}

	static boolean closeStore()
	{
		System.out.println("---RMSUtil.closeRecordStore()---");
		try
		{
			recordStore.closeRecordStore();
		}
		catch (Exception rse)
		{
			System.out.println("***RMSUtil.closeRecordStore() Fail***");
			return false;
		}
		System.out.println("---RMSUtil.closeRecordStore() Done---");
		return true;
	}

	private static String decodeString(byte[] ba, int len)
	{
		int bp = 0;
		int fc = 0;
		int sc = 0;
		StringBuffer sb = new StringBuffer("");
		while (bp < len)
		{
			fc = ba[bp++];
			// Bytes are signed, so adding 256 restores the unsigned value, e.g. -1 becomes 255.
			if (fc < 0) fc += 256;
			sc = ba[bp++];
			if (sc < 0) sc += 256;
			// A char 0x0141 was saved as 0x41 then 0x01 and rebuilds as 0x41 + (0x01 << 8) =
			// 0x0141.
			sb.append((char) (fc + (sc << 8)));
		}
		return sb.toString();
	}
}
