/*
 * Binds a list of clsIotaam records to the rows of a list widget, one record per row, with the row
 * index used as its id. getView fills fourteen text views from the record's getters and reuses a
 * recycled row view when one is passed in.
 */
package ssecurity.security.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IotAAMdapter extends BaseAdapter {

    Context ctx;
    int layout;
    /**
     * The caller's list itself is kept, not a copy, so later changes to it show in the rows once
     * the widget is refreshed.
     */
    ArrayList<clsIotaam> list_iot_aam  ;
    LayoutInflater inf;

    public IotAAMdapter(Context context, int _layout,
                                ArrayList<clsIotaam> _list_iot_aam ) {
        this.ctx = context;
        this.layout = _layout;
        this.list_iot_aam = _list_iot_aam ;
        // The inflater is fetched once from the given context and reused for every row.
        this.inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getCount() { return list_iot_aam.size();             }

    @Override public Object getItem(int position) { return list_iot_aam.get(position);  }

    @Override public long getItemId(int position) {
        // Ids are list positions, so they stay tied to a record only while the list order does not
        // change.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)   {

        View view = null;
        // A recycled row is reused as it is; only a missing one is inflated, with no parent, so
        // the widget attaches it itself.
        if(convertView == null)
        {  view =  inf.inflate(layout, null);  } else {  view = convertView; }

          // The row layout must contain every id looked up here, and each lookup is repeated on
          // every call.
          TextView    txtsAam_sn = (TextView) view.findViewById(R.id.sub_iot_aam_sn);
          TextView    txtsAam_txt = (TextView) view.findViewById(R.id.sub_iot_aam_txt);
          TextView    txtsAam_module_cd = (TextView) view.findViewById(R.id.sub_iot_aam_module_cd);
          TextView    txtsAam_module_gb = (TextView) view.findViewById(R.id.sub_iot_aam_module_gb);
          TextView    txtsAam_zone_no2 = (TextView) view.findViewById(R.id.sub_iot_aam_zone_no2);
          TextView    txtsAam_act_cd = (TextView) view.findViewById(R.id.sub_iot_aam_act_cd);
          TextView    txtsAam_txt_2 = (TextView) view.findViewById(R.id.sub_iot_aam_txt_2);
          TextView    txtsAam_module_cd_2 = (TextView) view.findViewById(R.id.sub_iot_aam_module_cd_2);
          TextView    txtsAam_module_gb_2 = (TextView) view.findViewById(R.id.sub_iot_aam_module_gb_2);
          TextView    txtsAam_zone_no2_2 = (TextView) view.findViewById(R.id.sub_iot_aam_zone_no2_2);
          TextView    txtsAam_act_cd_2 = (TextView) view.findViewById(R.id.sub_iot_aam_act_cd_2);
          TextView    txtsAam_acttime_2 = (TextView) view.findViewById(R.id.sub_iot_aam_acttime_2);
          TextView    txtsAam_txt_line1 = (TextView) view.findViewById(R.id.sub_iot_aam_txt_line1);
          TextView    txtsAam_txt_line2 = (TextView) view.findViewById(R.id.sub_iot_aam_txt_line2);

            // position must lie within the list size that getCount reports.
            clsIotaam iotaam =  list_iot_aam.get(position) ;

            txtsAam_sn.setText(iotaam.getClsaam_sn()  );
            txtsAam_txt.setText(iotaam.getClsaam_txt()  );
            txtsAam_module_cd.setText(iotaam.getClsaam_module_cd() );
            txtsAam_module_gb.setText(iotaam.getClsaam_module_gb() );
            txtsAam_zone_no2.setText(iotaam.getClsaam_zone_no2()  );
            txtsAam_act_cd.setText(iotaam.getClsaam_act_cd() );
            txtsAam_txt_2.setText(iotaam.getClsaam_txt_2() );
            txtsAam_module_cd_2.setText(iotaam.getClsaam_module_cd_2() );
            txtsAam_module_gb_2.setText(iotaam.getClsaam_module_gb_2() );
            txtsAam_zone_no2_2.setText(iotaam.getClsaam_zone_no2_2()  );
            txtsAam_act_cd_2.setText(iotaam.getClsaam_act_cd_2() );
            txtsAam_acttime_2.setText(iotaam.getClsaam_acttime_2() );
            // line1 and line2 repeat the txt and txt_2 values in a second pair of views.
            txtsAam_txt_line1.setText(iotaam.getClsaam_txt() );
            txtsAam_txt_line2.setText(iotaam.getClsaam_txt_2() );

            return view;
    }





}
