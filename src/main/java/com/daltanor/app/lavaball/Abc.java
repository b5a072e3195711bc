/*
 * Decides whether a device identifier is on a fixed list of fifteen strings. The single static
 * method holds no state and does a plain string comparison, so nothing else in the class affects
 * the result.
 */
package com.daltanor.app.lavaball;

public class Abc {
	
    /**
     * Each ternary arm returns true on an exact, case-sensitive match and otherwise tries the next
     * string, ending in false. A null deviceId throws NullPointerException because equals is
     * called on it.
     */
    public static boolean abc( String deviceId ) {
    
    		return  deviceId.equals("A0000015E28EC8")?true:
    				deviceId.equals("A0000022154EC7")?true:
    					deviceId.equals("A1000013505022")?true:
    						deviceId.equals("A1000007C84827")?true:
    							deviceId.equals("A100001351992C")?true:
    								deviceId.equals("357841033886462")?true:
    									deviceId.equals("356693031162318")?true:
    										deviceId.equals("353509030139367")?true:
    											deviceId.equals("A0000015B8F337")?true:
    												deviceId.equals("A100000DA4B5B2")?true:
    													deviceId.equals("355078030127275")?true:
    														deviceId.equals("A100000123AF03E")?true:
    															deviceId.equals("354957030504347")?true:
    																deviceId.equals("A100000D991287")?true:
    																	deviceId.equals("354635030268945")?true:false;
    			
    	}
}
