/*
 * Static helpers for parsing a date string, building letter-indexed name lists for cities and
 * provinces, turning the text "null" into empty, regex matching and writing a heap dump to
 * external storage. The index builders produce sorted, distinct uppercase tags, and the group
 * methods use such tags to interleave each tag with the names filed under it. The public static
 * responseError field is not read by these methods.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.annotation.SuppressLint;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.torvolio.gqt1872Headlines.model.City;
import com.torvolio.gqt1872Headlines.model.Province;
import com.torvolio.gqt1872Headlines.model.ResponseError;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	public static ResponseError responseError;
	/**
	 * Parses the format that Date.toString produces, in the US locale; on a ParseException it logs
	 * and returns the current time instead of null.
	 */
	public static Date convertStringDate(String sdate) {
		SimpleDateFormat inSdf = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss z yyyy", Locale.US);
		Date dateS = new Date();
		try {
			dateS = inSdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateS;
	}

	/**
	 * Output is flat. For index [B, S] and cities spelled beijing, shanghai and baoding, the
	 * result is B, the name of beijing, the name of baoding, S, the name of shanghai, with names
	 * in input order. A name whose spell matches several tags appears under each of them, and a
	 * name matching none is left out.
	 */
	@SuppressLint("DefaultLocale")
	public static List<String> groupCountries(List<City> countries,
			List<String> index) {
		// 用来保存整理好的数据
		List<String> array_sort = new ArrayList<String>();

		List<City> removed = new ArrayList<City>();

		int i = 0;
		for (; i < index.size(); i++) {

			removed.clear();

			String s = index.get(i);
			array_sort.add(s);
			int j = 0;
			for (; j < countries.size(); j++) {

				// Spell is uppercased with the default locale, so tags must be uppercase for
				// startsWith to match.
				if (countries.get(j).getSpell().toUpperCase()
						.startsWith(index.get(i).toString())) {

					array_sort.add(countries.get(j).getName());
					removed.add(countries.get(j));
				}
			}
		}
		return array_sort;
	}
	
	/**
	 * Same grouping as groupCountries, applied to provinces.
	 */
	@SuppressLint("DefaultLocale")
	public static List<String> groupProvinces(List<Province> provinces,
			List<String> index) {
		// 用来保存整理好的数据
		List<String> array_sort = new ArrayList<String>();

		List<Province> removed = new ArrayList<Province>();

		int i = 0;
		for (; i < index.size(); i++) {

			removed.clear();

			String s = index.get(i);
			array_sort.add(s);
			int j = 0;
			for (; j < provinces.size(); j++) {

				if (provinces.get(j).getSpell().toUpperCase()
						.startsWith(index.get(i).toString())) {

					array_sort.add(provinces.get(j).getName());
					removed.add(provinces.get(j));
				}
			}
		}
		return array_sort;
	}

	/**
	 * Tags come from getPyIndex and are uppercased; a HashSet drops duplicates and the sort
	 * restores alphabetical order, so b, S, B gives [B, S].
	 */
	@SuppressLint("DefaultLocale")
	public static List<String> createIndex(List<City> rest) {
		// 创建索引
		List<String> index = new ArrayList<String>();

		for (int i = 0; i < rest.size(); i++) {
			index.add(rest.get(i).getPyIndex().toUpperCase());
		}
		// 去掉重复的Tag
		Set<String> set = new HashSet<String>(index);
		index.clear();

		index = new ArrayList<String>(set);
		// Needed because HashSet iteration order is unspecified.
		Collections.sort(index);
		return index;
	}
	
	/**
	 * Same as createIndex, applied to provinces.
	 */
	@SuppressLint("DefaultLocale")
	public static List<String> createProvinceIndex(List<Province> rest) {
		// 创建索引
		List<String> index = new ArrayList<String>();

		for (int i = 0; i < rest.size(); i++) {
			index.add(rest.get(i).getPyIndex().toUpperCase());
		}
		// 去掉重复的Tag
		Set<String> set = new HashSet<String>(index);
		index.clear();

		index = new ArrayList<String>(set);
		Collections.sort(index);
		return index;
	}
	
	/**
	 * Throws NullPointerException on null input; only the literal text "null" becomes empty.
	 */
	public static String clearNull(String str){
		return str.equals("null") ? "" : str;		
	}
	/**
	 * matches requires the whole body to fit the pattern, not just a part of it; the pattern is
	 * compiled again on every call.
	 */
	public static boolean isPass(String body, String valString){
		Pattern pattern = Pattern.compile(valString);
		Matcher matcher = pattern.matcher(body);
		return matcher.matches();

 	}
    //下边是创建dump文件的代码
    
    public static boolean createDumpFile(){
        boolean flag = false;
        final String LOG_PATH = "/dump.gc/";
        // The timestamp becomes the file name, so a dump overwrites an earlier one only if both
        // are taken in the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ssss");
        String createTime = sdf.format(new Date(System.currentTimeMillis()));
        String state = Environment.getExternalStorageState();
        // Without mounted external storage nothing is written and false is returned.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + LOG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String LOG_FILE_PATH = file.getAbsolutePath();
            // Ensures exactly one separator before the file name.
            if (!LOG_FILE_PATH.endsWith("/")) {
                LOG_FILE_PATH += "/";
            }
            String LOG_FILE_NAME = LOG_FILE_PATH + createTime + ".hprof";
            try {
                // flag becomes true only if the dump completes without an IOException.
                Debug.dumpHprofData(LOG_FILE_NAME);
 
                flag = true;
                Log.d("ANDROID_LAB", "create dumpfile done!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("ANDROID_LAB", "nosdcard!");
        }
        return flag;
    }
}
