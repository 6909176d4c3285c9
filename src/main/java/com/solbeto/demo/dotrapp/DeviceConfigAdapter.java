/*
 * Backs the device settings grid with five tiles: buzzer volume, vibration, battery-life check,
 * battery level and charge state. Each bind reads current values from Settings and ReaderModel and
 * picks the icon, title, status text and colour from them. Nothing is cached in the adapter, so
 * notifyDataSetChanged after a settings change redraws the tiles. For tiles 2 and 4, a non-null
 * text from Settings overrides the value-based choice with the not-supported status.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.Settings;
import com.solbeto.demo.rfiddemopm.R;

class DeviceConfigAdapter extends BaseAdapter
{
	private Context context;
	String modelName = ReaderModel.getModelName();
	final String logTag = "com.solbeto.demo.dotrapp.BaseAdapter_Deviceconfig_Gridview";
	
	/**
	 * getCount reads only this array's length; getView chooses the icons that are actually shown.
	 */
	private Integer[] icons = {
            R.drawable.tile_icon_device_buzzer_high,
            R.drawable.tile_icon_device_vibration,
            R.drawable.tile_icon_device_battlife_enable,
            R.drawable.battery_0,
            R.drawable.tile_icon_device_batterycharging
	};
	
	DeviceConfigAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount(){
		return icons.length;
	}

	@Override
	public Object getItem(int position){
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view = convertView;
		if(view == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.activity_main_fragment_config_grid_row, parent, false);
		}
		
		ImageView imageViewIcon = view.findViewById(R.id.imageView_config_image);
		TextView textViewTitle = view.findViewById(R.id.textView_config_title);
		TextView textViewStatus = view.findViewById(R.id.textView_config_status);

		// Read on every bind so the vibration tile follows the current model.
		String currentModelName = ReaderModel.getModelName();
		
		switch (position) {
			case 0:
				textViewTitle.setText(R.string.string_buzzer_title);

				int ringValue = Settings.BuzzerVolume.getVolume();
				int ringIcon;
				int ringStatus;
				int ringColor;

				// Volume 0 is mute, 1 is low and 2 is high; any other value breaks out early and
				// leaves the icon and status as the row already had them.
				if(ringValue == 0){
					ringIcon = R.drawable.tile_icon_device_buzzer_mute;
					ringStatus = R.string.string_buzzer_mute;
					ringColor = R.color.colorDemo3;
				}else if(ringValue == 1){
					ringIcon = R.drawable.tile_icon_device_buzzer_low;
					ringStatus = R.string.string_buzzer_low;
					ringColor = R.color.colorOrange;
				}else if(ringValue == 2){
					ringIcon = R.drawable.tile_icon_device_buzzer_high;
					ringStatus = R.string.string_buzzer_high;
					ringColor = R.color.colorOrange;
				}else{
					break;
				}
				imageViewIcon.setImageResource(ringIcon);
				textViewStatus.setText(ringStatus);
				textViewStatus.setBackgroundResource(ringColor);
				
				break;
				
			case 1:
				textViewTitle.setText(R.string.string_vibrator_title);
				imageViewIcon.setImageResource(R.drawable.tile_icon_device_vibration);

				// Starts as disabled and switches to enabled when Settings reports vibration on.
				int vibStatus = R.string.string_disable;
				int vibColor = R.color.colorDemo3;
				if (Settings.Vibration.isEnabled()) {
					vibStatus = R.string.string_enable;
					vibColor = R.color.colorOrange;
				}

				textViewStatus.setText(vibStatus);
				textViewStatus.setBackgroundResource(vibColor);
                // For the two model names checked here, the status label is hidden and the
                // disabled vibration icon replaces the one set above.
                if(currentModelName.equals("R900") || currentModelName.equals("R900i")){
                    textViewStatus.setVisibility(View.INVISIBLE);
                }

                if(currentModelName.equals("R900") || currentModelName.equals("R900i")){
                    imageViewIcon.setImageResource(R.drawable.tile_icon_device_vibration_disable);
                }
				break;
				
			case 2:
				// Mode 0 asks for a battery replacement and 1 reports a good battery; other modes
				// set nothing in these branches.
				int battLife = Settings.BatteryCheck.getMode();
				String battLifeError = Settings.BatteryCheckText.getLabel();
				String battLifeValue = String.valueOf(battLife);

				Log.d(logTag, "DeviceConfigActivity.TILE_BATTLIFE value : " + battLifeValue);

				if(battLife == 0){
                    textViewTitle.setText(R.string.string_battlife_title);
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_battlife_replace);
					textViewStatus.setBackgroundResource(R.color.colorOrange);
					textViewStatus.setText(R.string.string_battlifereplace);
				}else if(battLife == 1){
                    textViewTitle.setText(R.string.string_battlife_title);
					textViewStatus.setBackgroundResource(R.color.colorOrange);
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_battlife_enable);
					textViewStatus.setText(R.string.string_battlifegood);
				}
				
				// Applied after the mode branches, so a non-null label wins and the tile shows not
				// supported; the label is then set to an empty string.
				if(battLifeError != null){
                    textViewTitle.setText(R.string.string_battlife_title);
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_battlife_disable);
					textViewStatus.setBackgroundResource(R.color.colorDemo3);
					textViewStatus.setText(R.string.string_not_support);
					Settings.BatteryCheckText.setLabel("");
				}
				
				break;
				
			case 3:
				// The level picks the icon in steps: below 10 gives battery_0, below 30
				// battery_20, and so on up to 90 or more for battery_100. For example, 45 is under
				// 50 and shows battery_40 with the status "45%".
				int battLevel = Settings.BatteryLevel.getLevel();
				int battIcon;

				    if(battLevel < 10){
                        battIcon = R.drawable.battery_0;
                    }else if(battLevel < 30){
                        battIcon = R.drawable.battery_20;
                    }else if(battLevel < 50){
                        battIcon = R.drawable.battery_40;
                    }else if(battLevel < 70){
                        battIcon = R.drawable.battery_60;
                    }else if(battLevel < 90){
                        battIcon = R.drawable.battery_80;
                    }else{
                        battIcon = R.drawable.battery_100;
                    }
                    imageViewIcon.setImageResource(battIcon);
                    textViewTitle.setText(R.string.string_battlevel);
                    boolean isPrintLn = true;
                    String levelText = String.valueOf(battLevel);
                    if(isPrintLn){
                        System.out.println(levelText);
                    }
                    textViewStatus.setText(levelText + "%");
				break;

			case 4:
				int chargeState = Settings.ChargeStatus.getStatus();
				String chargeError = Settings.ChargeText.getText();
				Log.d(logTag, "strError : " + chargeError);
				// States 0 and 1 set the title and status text; other values leave them as the row
				// already had them.
				if(chargeState == 0){
					Log.d(logTag, "nBattCharge : " + chargeState);
					textViewTitle.setText("Battery status");
					textViewStatus.setText("Battery not charging");
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_batterycharging);
					textViewStatus.setBackgroundResource(R.color.colorOrange);
				}else if(chargeState == 1){
					Log.d(logTag, "nBattCharge : " + chargeState);
					textViewTitle.setText("Battery status");
					textViewStatus.setText("Battery chanrging");
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_batterycharging);
					textViewStatus.setBackgroundResource(R.color.colorOrange);
				}
				// Checked last, so a non-null charge text replaces whatever the state branches set
				// with the not-supported status.
				if(chargeError != null){
					Log.d(logTag, "TILE_BATTCHARGING : " + chargeError);
					textViewTitle.setText("Battery status");
					imageViewIcon.setImageResource(R.drawable.tile_icon_device_batterycharging);
					textViewStatus.setBackgroundResource(R.color.colorDemo3);
					textViewStatus.setText(R.string.string_not_support);
				}
				
				break;
				
			default: break;

		}
		return view;
	}
}
