/*
 * Loads the meter list for the stored "UserId" with a Volley GET, shows it in a RecyclerView
 * through AddUserAdapter, and receives the selected meter strings back through setValues. Two
 * radio buttons switch between an existing-user form (user name and Go) and a new-user form (first
 * name, last name, email and Submit). On either button the form is validated, the selected strings
 * are packed with the user fields and a NewUser flag into a JSON object, and
 * ExistingUserWebService posts it with AQuery. The server's IsSuccess value decides which of two
 * CommonFunction dialogs shows the first Error message. al_new is the shared state between
 * selection and submission: it starts empty, only setValues replaces it, and every submit path
 * refuses to post while it is empty.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.Interfaces.DataTransferInterface;
import com.info.eaa.R;
import com.info.eaa.adapter.AddUserAdapter;
import com.info.eaa.dto.AddUserDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddUserActivity extends AppCompatActivity implements DataTransferInterface, View.OnClickListener
{

	RecyclerView mRecyclerView;
	RecyclerView.LayoutManager mLayoutManager;
	AddUserAdapter mAdapter;
	EditText userNameEditText,userEmailEditText,lastNameEditText,firstNameEditText;
	Button btn_go,btn_submit;
	private AQuery aq;
	Context context;

	LinearLayout linear_user_name,linear_first_name,linear_last_name,linear_email_address;

	/**
	 * Tracks which radio option was last checked, starting in the existing-user mode that init
	 * lays out.
	 */
	String isUser="Existing User";

	/**
	 * Replaced wholesale by each Gson parse of the meter-list response.
	 */
	ArrayList<AddUserDto> isMeterDtos = new ArrayList<>();
	/**
	 * Selected meter strings sent under MeterIds, kept empty until setValues is called.
	 */
	ArrayList<String> al_new = new ArrayList<>();
	String str_neter_serial_no="";

	/**
	 * The meter-list URL gets a CustomerId query parameter, while the create/associate URL is
	 * posted to with no query parameters.
	 */
	private String URL_GET_METER_LIST = Const.URL_GET_METER_LIST;

	private String URL_ASSOCIATE_CREATE_AMR_USER = Const.URL_ASSOCIATE_CREATE_AMR_USER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		// Keeps the soft keyboard hidden when the screen opens, even though a text field is
		// visible.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Cached so the Volley listener can build the adapter, since inside the anonymous listener
		// this refers to the listener.
		context=AddUserActivity.this;

		setToolbar();

		// Runs after the toolbar is set up, and ends by starting the network request.
		init();
	}

	private void setToolbar()
	{
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setLogo(R.drawable.logo_for_header);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(Color.parseColor("#415968"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The toolbar's up arrow closes the screen, and the event is still passed to super.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the views, lays out the existing-user form, then requests the meter list only when a
	 * connection is available.
	 */
	public void init(){

		aq = new AQuery(AddUserActivity.this);

		linear_user_name=(LinearLayout)findViewById(R.id.linear_user_name);
		linear_first_name=(LinearLayout)findViewById(R.id.linear_first_name);
		linear_last_name=(LinearLayout)findViewById(R.id.linear_last_name);
		linear_email_address=(LinearLayout)findViewById(R.id.linear_email_address);

		btn_go=(Button)findViewById(R.id.btn_go);
		btn_submit=(Button)findViewById(R.id.btn_submit);

		btn_go.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		userNameEditText=(EditText)findViewById(R.id.userNameEditText);
		firstNameEditText=(EditText)findViewById(R.id.firstNameEditText);
		lastNameEditText=(EditText)findViewById(R.id.lastNameEditText);
		userEmailEditText=(EditText)findViewById(R.id.userEmailEditText);

		// Both the EditTexts and their wrapping layouts are toggled, so every mode switch has to
		// update both sets to stay consistent.
		userNameEditText.setVisibility(View.VISIBLE);
		firstNameEditText.setVisibility(View.GONE);
		lastNameEditText.setVisibility(View.GONE);
		userEmailEditText.setVisibility(View.GONE);
		btn_submit.setVisibility(View.GONE);

		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);

		// use this is to improve performance if you know that changes in content do not change the layout size of the RecyclerView
		mRecyclerView.setHasFixedSize(true);

		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		linear_user_name.setVisibility(View.VISIBLE);
		linear_first_name.setVisibility(View.GONE);
		linear_last_name.setVisibility(View.GONE);
		linear_email_address.setVisibility(View.GONE);
		btn_submit.setVisibility(View.GONE);
		btn_go.setVisibility(View.VISIBLE);

		// When offline no request is made, so the list stays empty, al_new stays empty and both
		// buttons stop at the meter check.
		if (CommonFunction.haveInternet(getApplicationContext())) {
			// The stored "UserId" preference is passed as orgId, which becomes the CustomerId
			// query value.
			getMeterService(SharedPreferencesUtility.getStringPreferences(getApplicationContext(), "UserId"));
		} else {
			CommonFunction
					.showMessage(
							"Please check your internet connection and relaunch the app.", this);
		}
	}

	/**
	 * Switches the visible form by the clicked radio id and clears the hidden form's fields, so
	 * its text is not sent with the other mode's request.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
			case R.id.radioButton_yes:
				// isUser changes only if the button ends up checked, but the layout switch happens
				// either way.
				if (checked) {
					isUser="Existing User";
				}
				linear_user_name.setVisibility(View.VISIBLE);
				linear_first_name.setVisibility(View.GONE);
				linear_last_name.setVisibility(View.GONE);
				linear_email_address.setVisibility(View.GONE);


				userNameEditText.setVisibility(View.VISIBLE);
				firstNameEditText.setVisibility(View.GONE);
				lastNameEditText.setVisibility(View.GONE);
				userEmailEditText.setVisibility(View.GONE);

				firstNameEditText.setText("");
				lastNameEditText.setText("");
				userEmailEditText.setText("");

				btn_submit.setVisibility(View.GONE);
				btn_go.setVisibility(View.VISIBLE);

				break;

			case R.id.radioButton_no:
				if (checked) {
					isUser="New User";
				}
				linear_user_name.setVisibility(View.GONE);
				linear_first_name.setVisibility(View.VISIBLE);
				linear_last_name.setVisibility(View.VISIBLE);
				linear_email_address.setVisibility(View.VISIBLE);


				firstNameEditText.setVisibility(View.VISIBLE);
				lastNameEditText.setVisibility(View.VISIBLE);
				userEmailEditText.setVisibility(View.VISIBLE);
				userNameEditText.setVisibility(View.GONE);

				btn_go.setVisibility(View.GONE);
				btn_submit.setVisibility(View.VISIBLE);

				userNameEditText.setText("");
				break;

		}
	}

	/**
	 * Shows a non-cancelable progress dialog, sends the GET, and on a response parses a JSON array
	 * of AddUserDto into a new adapter. The success, parse-failure and error paths all dismiss the
	 * dialog.
	 */
	private void getMeterService(String orgId) 
	{
		try 
		{

			// A single dialog instance is created lazily and reused on later calls.
			if (pg == null) 
			{
				pg = new ProgressDialog(this);
			}
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();


			// Appends the id under the ParameterUtill.CustomerId key, so an id of 42 gives
			// base?<key>=42.
			Uri.Builder builtUri1 = Uri.parse(URL_GET_METER_LIST).buildUpon()
					.appendQueryParameter(ParameterUtill.CustomerId, orgId);
			String url1 = builtUri1.build().toString();
			LoggerUtil.e("uri get meter list.....robin here ", "  " + url1);

			StringRequest strReq = new StringRequest(Request.Method.GET,
					url1, new Response.Listener<String>() 
			{
				@Override
				public void onResponse(String response1) 
				{
					try
					{
						LoggerUtil.e("Response for Meter List",
								"  " + response1);

						// Gson expects a JSON array here, and any other shape throws into the
						// catch below, leaving the previous adapter in place.
						if (response1 != null) 
						{
							isMeterDtos= new Gson().fromJson(response1.toString(), new TypeToken<List<AddUserDto>>() {}.getType());
							LoggerUtil.e("isMeterDtos SIZe", ""+isMeterDtos.size());

							// A new adapter is built on each response, with the activity itself
							// handed over along with the list.
							mAdapter = new AddUserAdapter(isMeterDtos,context,AddUserActivity.this);
							mRecyclerView.setAdapter(mAdapter);
						}

						// Dismissed in both the success and catch branches, because the dialog
						// cannot be cancelled by the user.
						if (pg != null) 
						{
							pg.dismiss();
						}
					}
					catch (Exception e)
					{
						LoggerUtil.e("Exception",
								"Exception  " + e.toString());
						if (pg != null)
						{
							pg.dismiss();
						}
					}
				}

			}, new Response.ErrorListener() 
			{
				@Override
				public void onErrorResponse(VolleyError error) 
				{
					// Network errors are only logged, and the list stays as it was.
					LoggerUtil.e("onErrorResponse", "  " + error);

					if (pg != null) 
					{
						pg.dismiss();
					}

				}
			});

			RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
			// Each attempt gets a 60000 ms timeout, with Volley's default retry count and backoff
			// multiplier.
			strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(strReq);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	ProgressDialog pg,pg1;


	/**
	 * Copies into a fresh list instead of keeping the caller's reference, so later edits to the
	 * caller's list do not reach al_new until the next call. An empty input list blocks
	 * submission.
	 */
	@Override
	public void setValues(ArrayList<String> al_new_change) {
		al_new = new ArrayList<String>();

		al_new.addAll(al_new_change);

		Log.e("size_download", String.valueOf(al_new_change.size()));

		Log.e("al_new in set value", "" + al_new.size());

	}

	@Override
	public void onClick(View v) {

		// Go serves the existing-user form and Submit serves the new-user form.
		if (v.getId() == R.id.btn_go) {


			// A blank or whitespace-only name is rejected before the meter check, so each tap
			// shows at most one message.
			if(userNameEditText.getText().toString().trim().equalsIgnoreCase(""))
			{
				CommonFunction.showMessage("Please enter user name", AddUserActivity.this);

			}else

				if (al_new.size() == 0) {
					CommonFunction.showMessage("Please select atleast one meter", AddUserActivity.this);
				}
			else{
					String user_name="";
					user_name=userNameEditText.getText().toString().trim();

					JSONObject jsonObject = null;

					try {
						JSONArray jsonArray = new JSONArray();

						// Copied into a JSONArray so MeterIds serializes as a JSON array of
						// strings.
						for (int i1 = 0; i1 < al_new.size(); i1++) {
							jsonArray.put(al_new.get(i1));
						}

						jsonObject = new JSONObject();


						// With meters ["A1","B2"] and name "sam", the body holds MeterIds
						// ["A1","B2"], UserName "sam", empty EmailId, FirstName and LastName, and
						// NewUser as the string "false", under whatever key names ParameterUtill
						// defines.
						jsonObject.put(ParameterUtill.MeterIds, jsonArray);
						jsonObject.put(ParameterUtill.UserName, user_name);
						jsonObject.put(ParameterUtill.EmailId, "");
						jsonObject.put(ParameterUtill.FirstName, "");
						jsonObject.put(ParameterUtill.LastName, "");
						jsonObject.put(ParameterUtill.NewUser, "false");

						ExistingUserWebService(jsonObject);

					} catch (Exception e) {
						e.printStackTrace();
					}


				}

		}

		else if (v.getId() == R.id.btn_submit) {
			// Fields are checked in order (first name, last name, email), and only the first
			// failing one is reported.
			if (firstNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
				CommonFunction.showMessage("Please enter first name", this);
			} else if (lastNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
				CommonFunction.showMessage("Please enter last name", this);
			} else if (userEmailEditText.getText().toString().trim().equalsIgnoreCase("")) {
				CommonFunction.showMessage("Please enter email address", this);
			}

			else if(!userEmailEditText.getText().toString().trim().equals(""))
			{
				String userEmail = userEmailEditText.getText().toString().trim();
				if (CommonFunction.eMailValidation(userEmail)) {

					if (al_new.size() == 0) {
						CommonFunction.showMessage("Please select atleast one meter", AddUserActivity.this);
					}
					else {
						String first_name = "", last_name = "", email_id = "";


						first_name = firstNameEditText.getText().toString().trim();
						last_name = lastNameEditText.getText().toString().trim();
						email_id = userEmailEditText.getText().toString().trim();

						JSONObject jsonObject = null;

						try {

							JSONArray jsonArray = new JSONArray();

							for (int i1 = 0; i1 < al_new.size(); i1++) 
							{
								jsonArray.put(al_new.get(i1));
							}

							jsonObject = new JSONObject();
							// Same shape as the existing-user body, but UserName is blank, the
							// three name and email fields are filled, and NewUser is "true".
							jsonObject.put(ParameterUtill.MeterIds, jsonArray);
							jsonObject.put(ParameterUtill.UserName, "");
							jsonObject.put(ParameterUtill.FirstName, first_name);
							jsonObject.put(ParameterUtill.LastName, last_name);
							jsonObject.put(ParameterUtill.EmailId, email_id);
							jsonObject.put(ParameterUtill.NewUser, "true");

							ExistingUserWebService(jsonObject);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					// An invalid address is reported regardless of whether any meter is selected.
					CommonFunction.showMessage("Please enter valid email address", AddUserActivity.this);
				}
			}

			else if(userEmailEditText.getText().toString().trim().equals(""))
			{
				if (al_new.size() == 0) 
				{
					CommonFunction.showMessage("Please select atleast one meter", AddUserActivity.this);
				}
				else 
				{
					String first_name = "", last_name = "", email_id = "";
					first_name = firstNameEditText.getText().toString().trim();
					last_name = lastNameEditText.getText().toString().trim();
					email_id = userEmailEditText.getText().toString().trim();

					JSONObject jsonObject = null;

					try 
					{

						jsonObject = new JSONObject();
						jsonObject.put(ParameterUtill.MeterIds, al_new);
						jsonObject.put(ParameterUtill.UserName, "");
						jsonObject.put(ParameterUtill.FirstName, first_name);
						jsonObject.put(ParameterUtill.LastName, last_name);
						jsonObject.put(ParameterUtill.EmailId, email_id);
						jsonObject.put(ParameterUtill.NewUser, "true");

						ExistingUserWebService(jsonObject);

					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				}

			}
		}
	}
	/**
	 * Posts the given JSON to the fixed associate/create URL for both the new-user and
	 * existing-user paths, and reports the server's first Error message.
	 */
	private void ExistingUserWebService(final JSONObject jsonObject) {

		Log.e("jsonObject in Add user service",""+jsonObject);

		Uri.Builder builtUri = Uri.parse(URL_ASSOCIATE_CREATE_AMR_USER)
				.buildUpon();

		String url = builtUri.build().toString();

		try {
			// AQuery shows the dialog from Utility.GetDialog while the POST is in flight and
			// parses the reply as a JSONObject.
			aq.progress(Utility.GetDialog("Please wait...", this)).post(
					url, jsonObject,
					JSONObject.class,
					new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url,
								JSONObject json,
								AjaxStatus status) {
							LoggerUtil.e("--",
									"Update Comment service Url--->"
											+ url);
							LoggerUtil.e("--",
									"Update Comment service Res--->"
											+ json);



							// A null reply, whether from a failed call or a non-JSON body, is only
							// logged, and nothing is shown.
							if (json != null) {

								// Both keys must be present, otherwise the reply is ignored
								// silently.
								if (json.has("Error") && json.has("IsSuccess")) {
									// Compared as text, so a JSON boolean true and the string
									// "true" both count as success.
									if (json.optString("IsSuccess").equals("true")) {

										try {
											// Error is read as text and reparsed as an array. Only
											// its first entry is shown, and an empty array throws
											// at get(0), which is caught and shows nothing.
											JSONArray errorarry = new JSONArray(json.optString("Error"));
											LoggerUtil.e("error msg true ", "" + errorarry.get(0).toString());
											// On success the message goes to
											// AboutBoxWithFinishActivitywithBack, and otherwise to
											// showMessage.
											CommonFunction.AboutBoxWithFinishActivitywithBack(errorarry.get(0).toString(),AddUserActivity.this);
										} catch (JSONException e) {
											e.printStackTrace();
										}


									} else {
										try {
											JSONArray errorarry = new JSONArray(json.optString("Error"));
											LoggerUtil.e("error msg false", "" + errorarry.get(0).toString());
											CommonFunction.showMessage(errorarry.get(0).toString(), AddUserActivity.this);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

							}


						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
