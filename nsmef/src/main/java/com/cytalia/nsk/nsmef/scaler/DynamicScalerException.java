package com.cytalia.nsk.nsmef.scaler;

/**
 *Any Exception / Exceptional scenario across the DynamicScaler framework will be wrapped into this exception.
 *
 */
public class DynamicScalerException extends Exception{
	/**
	 * Carries only a message. No cause is attached.
	 */
	public DynamicScalerException(String msg){
		super(msg);
	}


}
