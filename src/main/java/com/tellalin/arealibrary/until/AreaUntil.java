/*
 * Loads the area JSON once per instance and lets the user pick a province, a city of a named
 * province, or a district of a named province and city, each from a list dialog. Names match after
 * trimming, and when a name finds nothing the method returns without showing a dialog. Each pick
 * reaches the listener as the name plus the id turned into a string. The listener is read when the
 * row is tapped, so it can be set or replaced at any time before that.
 */
package com.tellalin.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.tellalin.arealibrary.model.CModel;
import com.tellalin.arealibrary.model.PModel;

import java.util.List;

/**
 * Province / city / district picker over assets/areaInfo.json. Each get method shows a list to
 * choose from and reports the choice (name and id) to the {@link OnAreaClickListener}.
 */
public class AreaUntil {

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String id);

        void OnCityClickListener(String name, String id);

        void OnCountyClickListener(String name, String id);
    }

    private final Activity mActivity;
    private List<PModel.Province> mProvinces;
    private OnAreaClickListener mOnAreaClickListener;

    public AreaUntil(Activity activity) {
        mActivity = activity;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mOnAreaClickListener = listener;
    }

    /**
     * Lets the user pick a province.
     */
    public void getProvinceDatas() {
        // The first call reads and parses the asset; later calls reuse the cached list.
        final List<PModel.Province> provinces = provinces();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        // which is the index of the tapped row, in the same order as names, so it maps back to the
        // same province.
        show("请选择省份", names, (dialog, which) -> {
            // With no listener set, the pick is dropped without any notice.
            if (mOnAreaClickListener != null) {
                PModel.Province province = provinces.get(which);
                mOnAreaClickListener.OnProvinceClickListener(province.getName(), String.valueOf(province.getId()));
            }
        });
    }

    /**
     * Lets the user pick a city of the named province.
     */
    public void getCityDatasName(String provinceName) {
        final List<CModel> cities = findProvince(provinceName);
        if (cities == null) {
            return;
        }
        show("请选择城市", names(cities), (dialog, which) -> {
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.OnCityClickListener(cities.get(which).getName(), String.valueOf(cities.get(which).getId()));
            }
        });
    }

    /**
     * Lets the user pick a district of the named city.
     */
    public void getDistrictDatasName(String provinceName, String cityName) {
        // findByName accepts the null from an unknown province, so an unknown province and an
        // unknown city both end here as null.
        final List<CModel> districts = findByName(findProvince(provinceName), cityName);
        if (districts == null) {
            return;
        }
        show("请选择区县", names(districts), (dialog, which) -> {
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.OnCountyClickListener(districts.get(which).getName(), String.valueOf(districts.get(which).getId()));
            }
        });
    }

    private List<PModel.Province> provinces() {
        // Parsed once and kept for the life of this instance.
        if (mProvinces == null) {
            // GetJSONString throws IllegalStateException when the asset cannot be read, so the
            // picker methods fail with it.
            String json = GetJsonDataUtil.GetJSONString(mActivity, "areaInfo.json");
            mProvinces = new Gson().fromJson(json, PModel.class).getSub();
        }
        return mProvinces;
    }

    /**
     * The cities of the province with that name (surrounding blanks ignored), or null.
     */
    private List<CModel> findProvince(String provinceName) {
        for (PModel.Province province : provinces()) {
            if (sameName(province.getName(), provinceName)) {
                return province.getSub();
            }
        }
        return null;
    }

    /**
     * The first matching name wins; later entries with the same name are never reached.
     */
    private static List<CModel> findByName(List<CModel> areas, String name) {
        if (areas != null) {
            for (CModel area : areas) {
                if (sameName(area.getName(), name)) {
                    return area.getSub();
                }
            }
        }
        return null;
    }

    private static boolean sameName(String a, String b) {
        // A null on either side never matches; trimming both sides makes " 天河区" equal "天河区".
        return a != null && b != null && a.trim().equals(b.trim());
    }

    private static String[] names(List<CModel> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        return names;
    }

    private void show(String title, String[] names, DialogInterface.OnClickListener onPick) {
        // The dialog is built on the stored activity and shown over it.
        new AlertDialog.Builder(mActivity).setTitle(title).setItems(names, onPick).show();
    }
}
