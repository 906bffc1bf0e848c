/*
 * A process-wide singleton that holds the selected city and province, plus the hot and normal city
 * and province lists and their grouping and index strings, which callers store and read. On
 * construction it obtains the shared DatabaseHelper and a new SharedPreferencesEditor. No shown
 * method loads or derives data, so every list and selection stays null until its setter has been
 * called. Getters return the stored references, so a list changed through one caller is seen by
 * all others.
 */
package com.torvolio.gqt1872Headlines.services;

import android.content.Context;

import com.torvolio.gqt1872Headlines.model.City;
import com.torvolio.gqt1872Headlines.model.Province;
import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;
import com.torvolio.gqt1872Headlines.utils.SharedPreferencesEditor;

import java.util.List;

public class CityServiceImpl {

    public static final String SERVICE_FIND_HOT_CITIES = "/order/hotCity/search.ws";
    public static final String SERVICE_FIND_CRS_CITIES = "/crs/course/findCrsCities.ws";

    /**
     * Fixed default region values. DEFAULT_CITY_UID and the coordinates are boxed types, so
     * compare them with equals rather than ==.
     */
    public static final String REGION_CHINA_ID = "4";
    public static final String DEFAULT_CITY_NAME = "长沙";
    public static final Long DEFAULT_CITY_UID = 749l;
    public static final Double DEFAULT_LAT = 28.2282;
    public static final Double DEFAULT_LNG = 112.9388;

    /**
     * Key name for storing the city id.
     */
    public static final String PREFS_CITY = "city_id";

    /**
     * volatile makes a thread that reads the field without the lock see a fully constructed
     * instance.
     */
    private static volatile CityServiceImpl service;

    private DatabaseHelper databaseHelper;
    private SharedPreferencesEditor editor;

    private final String TAG = "RegionService";

    private City currentCity;
    private List<City> hotRegions;
    private List<City> normalRegions;
    /**
     * Package-private, so classes in this package can read and write these lists directly as well
     * as through the accessors.
     */
    List<String> grouped;
    List<String> hotGrouped;
    List<String> index;
    
    /**
     * Province-level lists, kept separate from the City lists above; neither set is derived from
     * the other.
     */
    private List<Province> hotRegion;
    private List<Province> normalRegion;
    List<String> provincegrouped;
    List<String> provinceIndex;
    private Province currentProvince;

    /**
     * The context is neither stored nor used; the helper comes from a static accessor.
     */
    private CityServiceImpl(Context context) {
        this.databaseHelper = DatabaseHelper.getHelper();
        this.editor = new SharedPreferencesEditor();
    }

    /**
     * Because the method is static synchronized, every caller already holds the class lock. The
     * first call builds the instance, and later calls return it and ignore their context argument.
     */
    public static synchronized CityServiceImpl getInstance(Context context) {
        if (service == null) {
            synchronized (CityServiceImpl.class) {
                if (service == null) {
                    service = new CityServiceImpl(context);
                }
            }
        }
        return service;
    }

    /**
     * Null until setCurrentCity is called.
     */
    public City getCurrentCity() {
        return currentCity;
    }
    
    public Province getCurrentProvince(){
    	return currentProvince;
    }
    
    public void setCurrentProvince(Province currentProvince){
    	this.currentProvince = currentProvince;
    }

    public void setCurrentCity(City currentCity) {
        this.currentCity = currentCity;
    }

    public List<City> getHotRegions() {
        return hotRegions;
    }
    
    /**
     * Returns the same reference as getHotRegions.
     */
    public List<City> retriveHotRegions() {
        return hotRegions;
    }
    
    public List<Province> getHotRegion(){
    	return hotRegion;
    }
    
    public void setHotRegion(List<Province> hotRegion){
    	this.hotRegion = hotRegion;
    }
        
    public void retriveRegions() {
       
    }

    public void setHotRegions(List<City> hotRegions) {
        this.hotRegions = hotRegions;
    }

    public List<String> getGrouped() {
        return grouped;
    }

    public void setGrouped(List<String> grouped) {
        this.grouped = grouped;
    }

    public List<String> getIndex() {
        return index;
    }

    public void setIndex(List<String> index) {
        this.index = index;
    }

    public List<String> getHotGrouped() {
        return hotGrouped;
    }

    public void setHotGrouped(List<String> hotGrouped) {
        this.hotGrouped = hotGrouped;
    }

    public List<City> getNormalRegions() {
        return normalRegions;
    }

    public void setNormalRegions(List<City> normalRegions) {
        this.normalRegions = normalRegions;
    }
    
    public List<Province> getNormalRegion(){
    	return normalRegion;
    }
    
    public void setNormalRegion(List<Province> normalRegion){
    	this.normalRegion = normalRegion;
    }
    
    public List<String> getProvinceIndex(){
    	return provinceIndex;
    }
    
    public void setProvinceIndex(List<String> provinceIndex){
    	this.provinceIndex = provinceIndex;
    }
    
    public List<String> getProvincegrouped(){
    	return provincegrouped;
    }
    
    public void setProvincegrouped(List<String> provincegrouped){
    	this.provincegrouped = provincegrouped;
    }


}
