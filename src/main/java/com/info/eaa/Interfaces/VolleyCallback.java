/*
 * Callback contract with two methods, each delivering a single boolean result.
 */
package com.info.eaa.Interfaces;

public interface VolleyCallback
{
	void onSuccess(boolean result);
	void customOnSuccess(boolean Result);


}
