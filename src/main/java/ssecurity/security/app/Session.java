/*
 * Stores small app values under fixed keys: a result message, a registration ID, a counter, a
 * numeric choice, CCTV display options and a set of connection details. No instance state is used;
 * each method opens the file through the Context it is given. Calls may therefore come in any
 * order and from any screen, and a getter returns whatever the last committed setter wrote for its
 * key. The key strings are the stored format, so renaming one makes existing values unreachable
 * and the getter falls back to its default.
 */
package ssecurity.security.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Static helpers over the one preferences file "pref", opened in private mode. Every setter
 * uses commit(), which writes to disk before returning on the calling thread and drops the success
 * flag. Every getter returns a fixed default when the key was never written.
 */
public class Session {
	
	public static SharedPreferences pref;
	/**
	 * Every accessor here passes this name, so changing it points all of them at a new, empty
	 * file.
	 */
	public final static String prefName="pref";
	
	
	public static String getResultMsg(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Returns an empty string until setResultMsg has stored a value.
		return pref.getString("kpolresultmsg","");
	}
	public static void setResultMsg(Context context,String resultMsg) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		// The key must match the one read in getResultMsg exactly, including case.
		edit.putString("kpolresultmsg",resultMsg);
		edit.commit();
	}
	
	public static String getRegID(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getString("kpolregid","");
	}
	
	public static void setRegID(Context context,String regId) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("kpolregid",regId);
		edit.commit();
	}
	

	public static int getGCMcnt(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Returns 0 when nothing has been stored.
		return pref.getInt("kpolgcmcnt",0);
	}
	
	public static void setGCMcnt(Context context,int cnt) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("kpolgcmcnt",cnt);
		edit.commit();
	}
	
	public static int getMyChoice(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Defaults to 1, not 0, when the key is absent.
		return pref.getInt("kpolmychoice",1);
	}
	public static void setMyChoice(Context context,int myChoice) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("kpolmychoice",myChoice);
		edit.commit();
	}
	
	//========================================
	//CCTV Top
	public static String getTopInfo(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Defaults to "camera" when no value was stored.
		return pref.getString("CCTVtop", "camera");
	}
	public static void setTopInfo(Context context,String smstop)
	{
		SharedPreferences pref=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("CCTVtop",smstop);
		edit.commit();
	}

	//CCTV CameraYN
	public static Boolean getRunInfo(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Reads false until setRunInfo stores true.
		return pref.getBoolean("CCTVRun", false);
	}
	public static void setRunInfo(Context context,boolean smsrun)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putBoolean("CCTVRun",smsrun);
		edit.commit();
	}
	
	//Top Camera Select
	public static int getSelectCameraInfo(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Defaults to 4 when no camera was stored; getBottomCameraInfo uses the same default under
		// its own key.
		return pref.getInt("CCTVselectCamera", 4);
	}
	public static void setSelectCameraInfo(Context context,int cameraID)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("CCTVselectCamera",cameraID);
		edit.commit();
	}
	
	//Bottom Camera Select
	public static int getBottomCameraInfo(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getInt("CCTVbottomCamera", 4);
	}
	public static void setBottomCameraInfo(Context context,int cameraID)
	{
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("CCTVbottomCamera",cameraID);
		edit.commit();
	}
	
		// 회사명, URL, IP, PORT, ID, 비밀번호를 SharedPreferences 에 저장
		public static void setConnInfo(Context context,String company,String url,String ips,int port,String id,String password) {
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			Editor edit = pref.edit();
			// All six puts go into one editor, so the single commit below writes them together.
			edit.putString("ConnInfo_company",company);
			edit.putString("ConnInfo_url",url);												
			edit.putString("ConnInfo_ips",ips); 
			// The port is the only int among these values and would need getInt to read it back.
			edit.putInt("ConnInfo_port",port); 
			edit.putString("ConnInfo_id",id); 
			edit.putString("ConnInfo_password",password); 
			edit.commit();
		}	
		
}
