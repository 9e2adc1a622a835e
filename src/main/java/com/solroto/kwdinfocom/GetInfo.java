/*
 * Fetches the device status page over HTTP with Jsoup and reads the values of seven elements,
 * looked up by id, into an Info. It then appends the battery level and charging status, with the
 * current time, through the DatabaseHelper built in the constructor. That helper is closed at the
 * end of each successful read. The static setDefaults and getDefaults are standalone string
 * accessors for the default SharedPreferences and use no instance state.
 */
package com.solroto.kwdinfocom;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solroto.kwdinfocom.model.Info;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.Calendar;

/**
 * This extends Application but is built directly with a context. It reads the device status page,
 * records each successful reading (date, battery level, charging status) in the DatabaseHelper and
 * returns the values in an Info. A failed read is not recorded.
 */
public class GetInfo extends Application {
    Context context;
    String date;
    DatabaseHelper db;

    public GetInfo(Context appcontext){
        this.context = appcontext;
        db = new DatabaseHelper(appcontext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = context;
    }
    /**
     * Stores value under key; commit writes synchronously, so the call blocks until the preference
     * is saved.
     */
    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getDefaults(String key, Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when key has never been set.
        return preferences.getString(key,null);
    }

    public Info getbatterylevel() throws Exception{
            Document document;
            try{
                String url = "http://jiofi.local.html";
                document = Jsoup.connect(url).get();
            }catch(Exception e) {
                Info info1 = new Info();
                info1.setBatteryLevel("Not Connected");
                info1.setChargingStatus("Not Connected");
                info1.setConnectionTime("Not Connected");
                info1.setDlCurrentDataRate("Not Connected");
                info1.setNoOfClient("Not Connected");
                info1.setSignalstrength("Not Connected");
                info1.setUlCurrentDataRate("Not Connected");
                return info1;
            }





            // BATTERY LEVEL
            String batteryinfodata = document.select("#batterylevel").val();

            // Each select(...).val() gives the value attribute of the first element with that id,
            // or an empty string when the page has none, so a changed page yields empty fields
            // instead of an error.
            Info info = new Info();
            info.setBatteryLevel(batteryinfodata);

            // getting charging status
            String chargingstatus = document.select("#batterystatus").val();
            info.setChargingStatus(chargingstatus);

            // getting connection time

            String ConnectionTime = document.select("#ConnectionTime").val();
            info.setConnectionTime(ConnectionTime);


            //getting DlCurrentDataRate
            String DlCurrentDataRateinfo = document.select("#dlCurrentDataRate").val();
            info.setDlCurrentDataRate(DlCurrentDataRateinfo);
            



            // getting NO OF CLIENTS

            String noofclient = document.select("#noOfClient").val();
            info.setNoOfClient(noofclient);

            // Getting signal strength

            String signalstrength = document.select("#signalstrength").val();
            info.setSignalstrength(signalstrength);

            // getting UlCurrentDataRate
            String ulCurrentDataRate = document.select("#ulCurrentDataRate").val();
            info.setUlCurrentDataRate(ulCurrentDataRate);

            // The time is stored as Date.toString() text. The helper's queries order by ID, so
            // this text is never used for sorting.
            date = Calendar.getInstance().getTime().toString();
            db.addData(date, batteryinfodata, chargingstatus);
            // Closes the helper's connection; a later getWritableDatabase on the same helper opens
            // it again.
            db.close();
            return info;



    }




}
