package com.norritec.linearequation;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norritec.inapp.DemoData;

import java.util.ArrayList;

import purchase.IapCatalog;
import settings.AppSettings;

/**
 * The application object: settings, number format, CSV folder and the stored purchase state.
 */
public class Myapp extends Application {
    public AppSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new AppSettings(this);
    }

    /**
     * Format for String.format with the chosen decimal places, e.g. "%.3f".
     */
    public String getDecimalFormat() {
        return "%." + settings.getDecimalPlaces() + "f";
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The "Linear_Equations" folder on external storage, where CSV files are saved and copied.
     */
    public String getCsvDirectory() {
        return Environment.getExternalStorageDirectory() + "/Linear_Equations";
    }

    public String getDefaultPath() {
        return getCsvDirectory() + "/linear_equation.csv";
    }

    public String[] getSkus() {
        return new String[]{IapCatalog.SKU_PRO};
    }

    /**
     * Stores whether each product is owned, under its sku; PurchaseChecker reads it back.
     */
    public void savePurchaseStatus(ArrayList<DemoData> items) {
        for (DemoData item : items) {
            getSharedPreferences("pref", 0).edit().putBoolean(item.iapData.sku, item.iapData.purchased).commit();
        }
    }
}
