/*
 * Loads a province, city and district tree from the shengshi.xml asset with a SAX handler and
 * answers lookups on it, returning ids joined with commas. The parsed list is static, so the first
 * instance to be constructed parses the file and later instances reuse it. getDistrictList
 * searches cities across every province by exact name, while getCityID and getDistrictID build id
 * strings that end in an empty or -1 slot when no match is found.
 */
package cn.melvirio.convenient2trip.city;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import cn.melvirio.convenient2trip.utils.MineApplication;
import cn.melvirio.convenient2trip.wheel.widget.model.CityModel;
import cn.melvirio.convenient2trip.wheel.widget.model.DistrictModel;
import cn.melvirio.convenient2trip.wheel.widget.model.ProvinceModel;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UtilsShengshi
{
  Activity activity;
  List<CityModel> cityList;
  /**
   * Shared by all instances; null means the asset has not been loaded yet.
   */
  static List<ProvinceModel> provinceList = null;
  protected String[] mProvinceDatas;
  protected Map<String, String[]> mCitisDatasMap;
  protected Map<String, String[]> mDistrictDatasMap;
  protected Map<String, String> mZipcodeDatasMap;
  protected String mCurrentProviceName;
  protected String mCurrentCityName;
  protected String mCurrentDistrictName;
  protected String mCurrentZipCode;
  HashMap<Object, Object> idsmap;

  public UtilsShengshi(Activity activity)
  {
    this.mCitisDatasMap = new HashMap<String, String[]>();
    this.mDistrictDatasMap = new HashMap<String, String[]>();
    this.mZipcodeDatasMap = new HashMap<String, String>();
    this.mCurrentDistrictName = "";
    this.mCurrentZipCode = "";
    this.idsmap = new HashMap<Object, Object>();
    this.activity = activity;
    initProvinceDatas();
  }

  protected void initProvinceDatas()
  {
    // If parsing fails, the empty list assigned below stays in place, so the field is no longer
    // null and later instances do not retry the load.
    if (provinceList == null) {
      this.provinceList = new ArrayList<ProvinceModel>();
      AssetManager am = MineApplication.getInstance().getAssets();
      try {
        InputStream input = am.open("shengshi.xml");
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser parser = spf.newSAXParser();
        XmlParserHandler handler = new XmlParserHandler();
        parser.parse(input, handler);
        input.close();
        this.provinceList = handler.getDataList();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public List<ProvinceModel> getProvinceList() {
    return this.provinceList;
  }

  /**
   * Returns the districts of the first city whose name matches exactly, scanning provinces and
   * their cities in list order; null when nothing matches.
   */
  public List<DistrictModel> getDistrictList(String city) {
    for (ProvinceModel p : this.provinceList) {
      for (CityModel c : p.getCityList()) {
        if (c.getName().equals(city)) {
          return c.getDistrictList();
        }
      }
    }
    return null;
  }

  public String getCityID(String city) {
    // only the first province is searched
    if (0 < this.provinceList.size()) {
      ProvinceModel p = this.provinceList.get(0);
      for (CityModel c : p.getCityList()) {
        if (city.equals(c.getName())) {
          // For example, province id 1 and city id 5 give "1,5"; a city not found in that province
          // gives "1,".
          return p.getId() + "," + c.getId();
        }
      }
      return p.getId() + ",";
    }
    return "";
  }

  /**
   * The provice argument is matched as a substring of province names, and the city argument is
   * compared with district names, not city names.
   */
  public String getDistrictID(String provice, String city) {
    for (int i = 0; i < this.provinceList.size(); i++) {
      ProvinceModel p = this.provinceList.get(i);
      for (CityModel c : p.getCityList())
        if (p.getName().contains(provice)) {
          List<DistrictModel> districtModelArrayList = c.getDistrictList();
          for (DistrictModel d : districtModelArrayList) {
            if (city.equals(d.getName()))
              return p.getId() + "," + c.getId() + "," + d.getId();
          }
          Log.e("tag", new Gson().toJson(districtModelArrayList));
          // It gives up only after the province's last city has been searched, returning that
          // city's id with -1; for example, province 2 whose last city is 9 yields "2,9,-1".
          if (c == p.getCityList().get(p.getCityList().size() - 1))
            return p.getId() + "," + c.getId() + ",-1";
        }
    }
    // Reached when no province name contains provice, or when each province that matches has no
    // cities.
    return "";
  }
}
