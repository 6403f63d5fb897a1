/*
 * Keeps one shared context and lifecycle hooks; all but onDestroy are empty. onDestroy clears both
 * singletons so the next getInstance calls start fresh.
 */
package com.privelix.sdkMethod;

import android.content.Context;

public class WYDActivityManager {

	private static  WYDActivityManager instance=null;
  	public Context context=null;
	
	private WYDActivityManager(Context _context){
		context =_context;
	}

	/**
	 * Keeps the first context, so later calls with another context still return the instance built
	 * with the first.
	 */
	public static WYDActivityManager getInstance(Context context){
		if(instance==null){
			instance= new WYDActivityManager(context);
        }
        return instance;       
	}
	
	public static WYDActivityManager getInstance(){
		if(instance==null){
			System.out.println("not a context");
			return null;
        }
        return instance;
	}

	public void onResume(){

	}

	public void onPause(){

	}

	public void onCreate(){

	}

	public void onFinish(){

	}
	
		public void onStart(){
		
	}

	public void onStop(){

	}

	public void onDestroy(){
		SDKPort.getInstance().onDestroy();
		SDKPort.instance = null;
		instance = null;
	}

	public void onRestart(){

	}
	
}
