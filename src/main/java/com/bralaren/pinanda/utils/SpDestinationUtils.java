/*
 * Keeps a most-recent-first history of up to ten KeyValue entries as one JSON string in a private
 * SharedPreferences file. saveDestinationHistory reads the current list through
 * getDestinationHistory, removes any entry with the same key, trims the list, puts the new entry
 * first and writes the list back with Gson. Both methods must use the same file and key names.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SpDestinationUtils {



    private static final String  SHARE_DESTINATION_HISTORY = "destination_history";
    private static final String DESTINATION_LIST_JSON = "destination_list_json";
    private static final String DESTINATION_IS_SORT = "is_sort";



    public static void saveDestinationHistory(Context context,KeyValue keyValue){
        List<KeyValue> keyValueList = getDestinationHistory(context);
        if(keyValueList==null){
            keyValueList = new ArrayList<>();
        }
        if(keyValueList.size()>0){
            // The copy is edited while the original is iterated, so removals don't shift the
            // indices of the loop.
            List<KeyValue> lls = new ArrayList<>();
            lls.addAll(keyValueList);
            for(int index=0;index<keyValueList.size();index++){
                KeyValue bean = keyValueList.get(index);
                if(bean.getKey().equals(keyValue.getKey())){
                    lls.remove(index);
                }
            }
            keyValueList.clear();
            keyValueList.addAll(lls);
        }
        // Trimming comes after the duplicate is removed. With ten stored entries and a new key,
        // the oldest is dropped and the list ends at ten. With a key already present, the list
        // first shrinks to nine and nothing more is dropped.
        if(keyValueList.size()>=10){
            keyValueList.remove(keyValueList.size()-1);
        }
        List<KeyValue> nLl = new ArrayList<>();
        nLl.addAll(keyValueList);
        keyValueList.clear();
        keyValueList.add(keyValue);
        keyValueList.addAll(nLl);
        // commit writes synchronously before returning.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_DESTINATION_HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String data  = gson.toJson(keyValueList);
        editor.putString(DESTINATION_LIST_JSON,data);
        editor.commit();
    }


    public static List<KeyValue> getDestinationHistory(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_DESTINATION_HISTORY, Context.MODE_PRIVATE);
        String jsonResult = sharedPreferences.getString(DESTINATION_LIST_JSON,"");
        // Callers get null rather than an empty list when nothing is stored or the stored list is
        // empty.
        if(TextUtils.isEmpty(jsonResult))return null;
        Gson gson = new Gson();
        List<KeyValue> keyValueList = gson.fromJson(jsonResult,new TypeToken<List<KeyValue>>(){}.getType());
        if(keyValueList==null||keyValueList.size()==0)return null;
        return keyValueList;
    }

}
