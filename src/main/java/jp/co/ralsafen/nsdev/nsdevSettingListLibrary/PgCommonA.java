package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

public class PgCommonA {

	/**
	 * @param psSouceFunc String
	 * @param piLineNo int
	 */
	public static void setLog(String psSouceFunc, int piLineNo) {
		setLog(psSouceFunc, piLineNo, null, null);
	}

	/**
	 * Empty body: no call logs anything, including calls from the two-argument overload.
	 */
	public static void setLog(String psSouceFunc, int piLineNo, String[] ParmNames, Object[] ParmValues) {
		// ログは出力しません
	}

}
