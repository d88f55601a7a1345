package com.bralaren.pinanda.utils;

import android.util.SparseArray;
import android.view.View;


/**
 * View lookup helper that avoids repeated findViewById calls.
 */
public class SimpleViewHolder{
	
	// Caches child views by id in a SparseArray stored as the parent view's tag.
	public static<T extends View> T get(View view,int id){		
		
		SparseArray<View> holder = (SparseArray<View>)view.getTag();		
		if (holder==null) {
				
			holder = new SparseArray<View>();
			view.setTag(holder);				
		}
		
		View ret= holder.get(id);
		if (ret==null) {
					
			ret = view.findViewById(id);				
			holder.put(id, ret);				
		}
		
		return (T) ret;			
	}
}
