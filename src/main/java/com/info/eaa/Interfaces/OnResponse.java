package com.info.eaa.Interfaces;

/**
 * Generic, so each caller fixes the response type it gets back.
 */
public interface OnResponse<T> 
{   
	/* Interface for receiving back the result from the server */       
	void serviceResponse(T postResponse);  
}
