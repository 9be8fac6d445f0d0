/*
 * Lets the user pick two sound settings and keeps each one both in a K field and in the database.
 * onCreate creates four MediaPlayer previews and checks the radio buttons that match K.vSetSoundgb
 * ("0" to "2") and K.vSoundFile ("0" to "3"). It then installs click handlers. Each handler checks
 * its own button, unchecks the rest of its set, updates the K field and saves it through
 * putSoundgb or putSoundValue. Both the back button and the system back key start Main and finish
 * this screen.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import ssecurity.security.app.db.Kpol_DB;

public class Setting extends CommonMain{
	/**
	 * The three rdoSetSound buttons map in order to K.vSetSoundgb values "0", "1" and "2".
	 */
	RadioButton rdoSetSound1;
	RadioButton rdoSetSound2;
	RadioButton rdoSetSound3;
	/**
	 * The four rdoSoundFile buttons map in order to K.vSoundFile values "0" to "3" and to
	 * soundPlayer1 to soundPlayer4.
	 */
	RadioButton rdoSoundFile1;
	RadioButton rdoSoundFile2;
	RadioButton rdoSoundFile3;
	RadioButton rdoSoundFile4;
	
	MediaPlayer soundPlayer1;
	MediaPlayer soundPlayer2;
	MediaPlayer soundPlayer3;
	MediaPlayer soundPlayer4;
	
	ImageView btn_back;
	ImageView btn_play_1;
	ImageView btn_play_2;
	ImageView btn_play_3;
	
	
	/**
	 * Writes the current K.vSetSoundgb, so callers must set that field first. A fresh Kpol_DB is
	 * opened and closed on every call, so no connection is kept between clicks.
	 */
	private void putSoundgb(){

		Kpol_DB rdb;

		rdb = new Kpol_DB(this);
		rdb.open();

		rdb.setSoundgb("U",K.vSetSoundgb);
		
		rdb.close();
	}
	private void putSoundValue(){

		Kpol_DB rdb;

		rdb = new Kpol_DB(this);
		rdb.open();

		// Follows the same pattern as putSoundgb, passing "U" with the sound file value.
		rdb.setSoundValue("U",K.vSoundFile);
		
		rdb.close();
	}
	
	@Override
    protected void onResume(){
    	super.onResume();
    	 
    	// vShowYn is set here and cleared in onPause, so it reads "Y" only while this screen is in
    	// the foreground.
    	K.vRecentSoundStatus = "1";
    	K.vShowYn = "Y";     	
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
 
    	K.vShowYn = "";
    }

    // The sound previews are released with the screen.
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	soundPlayer1.release();
    	soundPlayer2.release();
    	soundPlayer3.release();
    	soundPlayer4.release();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		
		soundPlayer1=MediaPlayer.create(Setting.this, R.raw.letter);
		soundPlayer2=MediaPlayer.create(Setting.this, R.raw.s_pure_bell);
		soundPlayer3=MediaPlayer.create(Setting.this, R.raw.ding_dong);
		soundPlayer4=MediaPlayer.create(Setting.this, R.raw.siren);

		rdoSetSound1= (RadioButton) findViewById(R.id.rdoSetSound1);
		rdoSetSound2= (RadioButton) findViewById(R.id.rdoSetSound2);
		rdoSetSound3= (RadioButton) findViewById(R.id.rdoSetSound3);
		
		// A value outside "0" to "2" matches no branch and leaves the buttons as the layout set
		// them; a null K.vSetSoundgb throws NullPointerException here.
		if(K.vSetSoundgb.equals("0")){
			rdoSetSound1.setChecked(true);
			rdoSetSound2.setChecked(false);
			rdoSetSound3.setChecked(false);
		}else if(K.vSetSoundgb.equals("1")){
			rdoSetSound1.setChecked(false);
			rdoSetSound2.setChecked(true);
			rdoSetSound3.setChecked(false);
		}else if(K.vSetSoundgb.equals("2")){
			rdoSetSound1.setChecked(false);
			rdoSetSound2.setChecked(false);
			rdoSetSound3.setChecked(true);
		}
		
		rdoSetSound1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Each button of the set is set explicitly, so exactly one stays checked whatever
				// state the others were in.
				rdoSetSound1.setChecked(true);
				rdoSetSound2.setChecked(false);
				rdoSetSound3.setChecked(false);
				
				K.vSetSoundgb = "0";
				putSoundgb();				
			}
		});
		rdoSetSound2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSetSound1.setChecked(false);
				rdoSetSound2.setChecked(true);
				rdoSetSound3.setChecked(false);
				
				K.vSetSoundgb = "1";
				putSoundgb();
			}
		});
		rdoSetSound3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSetSound1.setChecked(false);
				rdoSetSound2.setChecked(false);
				rdoSetSound3.setChecked(true);
				
				K.vSetSoundgb = "2";
				putSoundgb();
			}
		});
		
		rdoSoundFile1 = (RadioButton) findViewById(R.id.rdoSoundFile1);
		rdoSoundFile2 = (RadioButton) findViewById(R.id.rdoSoundFile2);
		rdoSoundFile3 = (RadioButton) findViewById(R.id.rdoSoundFile3);
		rdoSoundFile4 = (RadioButton) findViewById(R.id.rdoSoundFile4);
		
		
		// Runs the same check for the sound file: any value other than "0" to "3" leaves every
		// button as inflated.
		if(K.vSoundFile.equals("0")){
			rdoSoundFile1.setChecked(true);
			rdoSoundFile2.setChecked(false);
			rdoSoundFile3.setChecked(false);
			rdoSoundFile4.setChecked(false);
			
		}else if(K.vSoundFile.equals("1")){
			rdoSoundFile1.setChecked(false);
			rdoSoundFile2.setChecked(true);
			rdoSoundFile3.setChecked(false);
			rdoSoundFile4.setChecked(false);
			
		}else if(K.vSoundFile.equals("2")){
			rdoSoundFile1.setChecked(false);
			rdoSoundFile2.setChecked(false);
			rdoSoundFile3.setChecked(true);
			rdoSoundFile4.setChecked(false);
			
		}else if(K.vSoundFile.equals("3")){
			rdoSoundFile1.setChecked(false);
			rdoSoundFile2.setChecked(false);
			rdoSoundFile3.setChecked(false);
			rdoSoundFile4.setChecked(true);
			
		}
		
		
		rdoSoundFile1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSoundFile1.setChecked(true);
				rdoSoundFile2.setChecked(false);
				rdoSoundFile3.setChecked(false);
				rdoSoundFile4.setChecked(false);
				// Example: tapping rdoSoundFile1 plays letter through soundPlayer1, then sets
				// K.vSoundFile to "0" and saves it; start() returns at once, so the save does not
				// wait for playback.
				soundPlayer1.start();
				K.vSoundFile = "0";
				putSoundValue();
				Log.i("Tag", "Change K.vSoundFile"+K.vSoundFile);
			}
		});
		rdoSoundFile2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSoundFile1.setChecked(false);
				rdoSoundFile2.setChecked(true);
				rdoSoundFile3.setChecked(false);
				rdoSoundFile4.setChecked(false);
				soundPlayer2.start();
				K.vSoundFile = "1";
				putSoundValue();
				Log.i("Tag", "Change K.vSoundFile"+K.vSoundFile);
			}
		});
		rdoSoundFile3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSoundFile1.setChecked(false);
				rdoSoundFile2.setChecked(false);
				rdoSoundFile3.setChecked(true);
				rdoSoundFile4.setChecked(false);
				soundPlayer3.start();
				K.vSoundFile = "2";
				putSoundValue();
				Log.i("Tag", "Change K.vSoundFile"+K.vSoundFile);
			}
		});
		rdoSoundFile4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				rdoSoundFile1.setChecked(false);
				rdoSoundFile2.setChecked(false);
				rdoSoundFile3.setChecked(false);
				rdoSoundFile4.setChecked(true);
				soundPlayer4.start();
				K.vSoundFile = "3";
				putSoundValue();
				Log.i("Tag", "Change K.vSoundFile"+K.vSoundFile);
			}
		});
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				// context comes from CommonMain and must be an Activity, or this cast throws
				// ClassCastException. Main is started with request code 1, and this screen then
				// finishes so it leaves the back stack.
				Activity activity = (Activity) context;
				Intent intent = new Intent();
				intent.setClass(Setting.this, Main.class);
				activity.startActivityForResult(intent, 1);				
				// The slide animation applies to this switch to Main, so it must come after the
				// start call.
				overridePendingTransition(R.anim.right_in, R.anim.right_out);				
						
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Repeats the back-button path, so the system back key also returns to Main instead of
		// only closing this screen.
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		intent.setClass(Setting.this, Main.class);
		activity.startActivityForResult(intent, 1);				
		overridePendingTransition(R.anim.right_in, R.anim.right_out);				
				
		finish();
    }
}
