/*
 * Binds each clsIot in a list to one row of the given layout: an icon chosen by module code and
 * status, a toggle whose labels, colour and visibility depend on module type and alarm flag, up to
 * three coloured status texts, a zone number and a divider. The toggle never keeps a user's
 * change. A tap only copies the row's command string and module code into K's static fields and
 * sends message 100 to Iot.mHandler. Rows are recycled, so getView resets the switch's visibility
 * and colour and the second-line colours before applying each item's values.
 */
package ssecurity.security.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class IotAdapter extends BaseAdapter {

	Context ctx;
	int layout;
	/**
	 * The caller's list itself, not a copy, so getCount and getView see any later changes made to
	 * it.
	 */
	ArrayList<clsIot> list_iot;
	
	LayoutInflater inf;
	
	public IotAdapter(Context context, int layout, ArrayList<clsIot> data){
		ctx = context;
		this.layout = layout;
		this.list_iot = data;

		inf = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list_iot.size();
	}

	@Override
	public Object getItem(int position) {
		return list_iot.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null) {

			convertView = inf.inflate(layout, null);
			// The switch's own text colours, for a reused row to start from.
			convertView.setTag(((ToggleButton)convertView.findViewById(R.id.sub_iot_swonyn)).getTextColors());
		}

		ImageView image = (ImageView)convertView.findViewById(R.id.sub_iot_image);
		TextView module_cd = (TextView)convertView.findViewById(R.id.sub_iot_module_cd);
		TextView txt1 = (TextView)convertView.findViewById(R.id.sub_iot_txt1);
		LinearLayout lin2 = (LinearLayout)convertView.findViewById(R.id.sub_iot_lin2);
		TextView txt2_1 = (TextView)convertView.findViewById(R.id.sub_iot_txt2_1);
		TextView txt2_2 = (TextView)convertView.findViewById(R.id.sub_iot_txt2_2);
		TextView txt2_3 = (TextView)convertView.findViewById(R.id.sub_iot_txt2_3);
		TextView zone_no2 = (TextView)convertView.findViewById(R.id.sub_iot_zone_no2);
		ToggleButton swonyn = (ToggleButton)convertView.findViewById(R.id.sub_iot_swonyn);
		ImageView imgline = (ImageView)convertView.findViewById(R.id.sub_iot_imgline);

		final clsIot sc = list_iot.get(position);
		
		// img_yn packs two flags and must be at least two characters long, or substring throws.
		// The first character is the image flag: 'Y' shows the icon and 'N' hides it. The second
		// is the device status: 'C' enables the switch and 'X' disables it. For example, "YX" on
		// an IS1 row shows is1_off with the switch disabled.
		String imgyn = sc.getClsiot_img_yn().substring(0,1);
		String device_status = sc.getClsiot_img_yn().substring(1,2);

		if(imgyn.equals("Y")) {

			image.setVisibility(View.VISIBLE);
			if(device_status.equals("C")) { //정상

				if(sc.getClsiot_module_gb().equals("IC1")) {

					image.setImageResource(R.drawable.ic1);
				}
				else if(sc.getClsiot_module_gb().equals("IS1")) {

					image.setImageResource(R.drawable.is1);
				}
				else if(sc.getClsiot_module_gb().equals("IT1")) {

					// IT1 uses the if1 drawable, and IC5 shares IC1's images in both states.
					image.setImageResource(R.drawable.if1);
				}
				else if(sc.getClsiot_module_gb().equals("IA1")) {

					image.setImageResource(R.drawable.ia1);
				}
				else if(sc.getClsiot_module_gb().equals("IC5")) {

					image.setImageResource(R.drawable.ic1);
				}

				swonyn.setEnabled(true);

			}
			else if(device_status.equals("X")) {

				if(sc.getClsiot_module_gb().equals("IC1")) {

					image.setImageResource(R.drawable.ic1_off);
				}
				else if(sc.getClsiot_module_gb().equals("IS1")) {

					image.setImageResource(R.drawable.is1_off);
				}
				else if(sc.getClsiot_module_gb().equals("IT1")) {

					image.setImageResource(R.drawable.if1_off);
				}
				else if(sc.getClsiot_module_gb().equals("IA1")) {

					image.setImageResource(R.drawable.ia1_off);
				}
				else if(sc.getClsiot_module_gb().equals("IC5")) {

					image.setImageResource(R.drawable.ic1_off);
				}

				swonyn.setEnabled(false);
			}

		}
		else if(imgyn.equals("N")) {

			image.setVisibility(View.INVISIBLE);

			if(device_status.equals("C")) { //정상
				swonyn.setEnabled(true);
			}
			else if(device_status.equals("X")) {
				swonyn.setEnabled(false);
			}
		}

		// A reused row may hold the switch hidden, or red, from the item it showed before.
		swonyn.setVisibility(View.VISIBLE);
		// The cast holds only for rows inflated above, whose tag is the switch's ColorStateList.
		swonyn.setTextColor((ColorStateList)convertView.getTag());

		// In every branch, an alarm flag of "Y" turns the switch text red. Any other module code
		// leaves the labels as they are.
		if(sc.getClsiot_module_gb().equals("IC1") || sc.getClsiot_module_gb().equals("IC5")) {

			// A config1 of exactly "D" picks the 닫힘/열림 labels; any other value, including empty,
			// picks ON/OFF.
			if(sc.getClsiot_config1().equals("D")) {

				swonyn.setTextOn("닫힘");
				swonyn.setTextOff("열림");

			}
			else {

				swonyn.setTextOn("ON");
				swonyn.setTextOff("OFF");
			}

			if(sc.getClsiot_alm_yn().equals("Y")) {

				swonyn.setTextColor(Color.RED);
			}

		}
		else if(sc.getClsiot_module_gb().equals("IS1")) { //경계,해제

			swonyn.setTextOn("경계");
			swonyn.setTextOff("해제");

			if(sc.getClsiot_alm_yn().equals("Y")) {

				swonyn.setTextColor(Color.RED);
			}
		}
		else if(sc.getClsiot_module_gb().equals("IT1")) { //알림만사용

			// INVISIBLE still takes up the switch's space in the row, unlike GONE.
			swonyn.setVisibility(View.INVISIBLE);

			if(sc.getClsiot_alm_yn().equals("Y")) {

				swonyn.setTextColor(Color.RED); //알람여부Y면 텍스트빨간색처리
			}
		}
		else if(sc.getClsiot_module_gb().equals("IA1") && sc.getClsiot_zone_no2().equals("3")) {

			// IA1 splits on zone_no2. Exactly "3" gets 닫힘/열림, and any other zone, such as "1",
			// gets 경계/해제 as IS1 does.
			swonyn.setTextOn("닫힘");
			swonyn.setTextOff("열림");

			if(sc.getClsiot_alm_yn().equals("Y")) {

				swonyn.setTextColor(Color.RED);
			}
		}
		else if(sc.getClsiot_module_gb().equals("IA1") && !sc.getClsiot_zone_no2().equals("3")) {

			swonyn.setTextOn("경계");
			swonyn.setTextOff("해제");

			if(sc.getClsiot_alm_yn().equals("Y")) {

				swonyn.setTextColor(Color.RED);
			}
		}

		module_cd.setText(sc.getClsiot_module_cd());
		txt1.setText(sc.getClsiot_txt1());
		
		// The second line is dropped only when both texts are blank after trim. One non-blank text
		// shows both. Only the colour names "RED" and "BLUE" change the colour; any other keeps
		// the plain colour of txt1.
		txt2_1.setTextColor(txt1.getTextColors());
		txt2_2.setTextColor(txt1.getTextColors());
		txt2_3.setTextColor(txt1.getTextColors());
		// trim() needs both texts to be non-null. For example, "  " and "" hide lin2, while "" and
		// "12" show it with an empty first text.
		if(sc.getClsiot_txt2_1().trim().equals("") && sc.getClsiot_txt2_2().trim().equals("")) {

			lin2.setVisibility(View.GONE);
		}
		else {

			lin2.setVisibility(View.VISIBLE);
			txt2_1.setText(sc.getClsiot_txt2_1());
			if(sc.getClsiot_txt2_1_fc().equals("RED")) {

				txt2_1.setTextColor(Color.RED);
			}
			else if(sc.getClsiot_txt2_1_fc().equals("BLUE")) {

				txt2_1.setTextColor(Color.BLUE);
			}

			txt2_2.setText(sc.getClsiot_txt2_2());
			if(sc.getClsiot_txt2_2_fc().equals("RED")) {

				txt2_2.setTextColor(Color.RED);
			}
			else if(sc.getClsiot_txt2_2_fc().equals("BLUE")) {

				txt2_2.setTextColor(Color.BLUE);
			}
		}

		// txt2_3 is shown or hidden by its own text alone, apart from the lin2 test above, and its
		// colour follows the same RED/BLUE rule.
		if(sc.getClsiot_txt2_3().trim().equals("")) {

			txt2_3.setVisibility(View.GONE);
		}
		else {

			txt2_3.setVisibility(View.VISIBLE);
			txt2_3.setText(sc.getClsiot_txt2_3());
			if(sc.getClsiot_txt2_3_fc().equals("RED")) {

				txt2_3.setTextColor(Color.RED);
			}
			else if(sc.getClsiot_txt2_3_fc().equals("BLUE")) {

				txt2_3.setTextColor(Color.BLUE);
			}
		}
		zone_no2.setText(sc.getClsiot_zone_no2());
		
		// The switch state comes only from on_yn here. User taps never change it, because of the
		// listener below, which is taken off first so that a reused row's listener can't undo it.
		swonyn.setOnCheckedChangeListener(null);
		// Only exactly "Y" checks the switch; "y", "" or anything else leaves it unchecked.
		if(sc.getClsiot_on_yn().equals("Y")) {

			swonyn.setChecked(true);
		}
		else {

			swonyn.setChecked(false);
		}

		// Only "N" hides the divider; any other value, empty included, shows it.
		if(sc.getClsiot_line_yn().equals("N")) {

			imgline.setVisibility(View.INVISIBLE);
		}
		else {

			imgline.setVisibility(View.VISIBLE);
		}


		// These values are read at bind time and captured by the listener. setOnClickListener
		// replaces the listener from the row's previous item, so each tap sends the values of the
		// item last bound to this row.
		final String vUBCmdStr = sc.getCls_cmd_string();
		final String vUBCmdModule_cd = sc.getClsiot_module_cd();

		swonyn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				// Both K fields are set before the message is sent, because an empty message
				// carries no data of its own.
				K.ub_iot_cmdstr = vUBCmdStr;
				K.ub_iot_cmd_module_cd = vUBCmdModule_cd;

				Iot.mHandler.sendEmptyMessage(100);
			}
			
		});

		// 사용자가 눌러도 체크 상태를 되돌린다
		swonyn.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					// A tap toggles the switch, this puts it straight back, and the click listener
					// above still runs. So the command goes out while the switch keeps showing
					// on_yn.
					public void onCheckedChanged(CompoundButton buttonview, boolean isChecked){


						if (isChecked) {

							buttonview.setChecked(false);
						}
						else {

							buttonview.setChecked(true);
						}


					}
				}
		);
		
		return convertView;
	}

	
	  
}
