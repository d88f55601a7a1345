/*
 * Reads an address-match response as a DizhiPiPeiEntity and repackages it into a JGFilter the base
 * task can route.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.DizhiPiPeiEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class AddrPiPeiAsyncTask<T> extends  AbsHttpAsyncTask<T>{
    public AddrPiPeiAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult){
        DizhiPiPeiEntity addrInfo= GsonTools.getGson().fromJson(jsonResult,new TypeToken<DizhiPiPeiEntity>(){}.getType());
        JGFilter<T> filter = new JGFilter<T>();
        // Server status 0 becomes status 4, which goes to onSuccess, or to onSuccessDataNull when
        // the name is null. Any other status becomes 7, which goes to onBusiError. Appending ""
        // turns a null message into the text "null".
        if(addrInfo.getStauts()==0){
            filter.setStauts(4);
            filter.setMsg(addrInfo.getMsg()+"");
            filter.setData((T)addrInfo.getDestinationName());
        }else{
            filter.setStauts(7);
            filter.setMsg(addrInfo.getMsg()+"");
        }
        return filter;
    }
}
