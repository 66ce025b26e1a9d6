/*
 * Client for a SOAP service built on ksoap2. Each call builds a SoapObject in NAMESPACE and wraps
 * it in a SOAP 1.1 envelope with dotNet set. It then posts the envelope to URL with the action
 * NAMESPACE plus the method name and reads envelope.bodyIn. logIn and getSSO block the caller's
 * thread, while setMembersNum runs its call in an AsyncTask. getSSO reads the stored email from
 * the InteractiveArabic shared preferences, and setMembersNum caches the count there under
 * MembersNum.
 */
package com.lorleno.webservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebservicesUtils {

	private final String NAMESPACE = "https://mobile-service.example/";
	/** The setting interactivearabic.service.url points the service elsewhere. */
	private final String URL = System.getProperty("interactivearabic.service.url",
			"https://mobile-service.example/MobileService.asmx?WSDL");
	/**
	 * Used for shared preferences and system services, so getSSO, setMembersNum and isConnected
	 * need it to be non-null.
	 */
	Context context;

	public WebservicesUtils(Context con) {
		this.context = con;
	}

	/**
	 * Returns the response only when its text contains "<member>". Any other reply, or any
	 * exception such as a null bodyIn failing on toString, gives null. A null email throws before
	 * the request is sent, because trim runs outside the try.
	 */
	public SoapObject logIn(String email, String password) {
		String METHOD_NAME = "GetMember";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;

		SoapObject request = null;
		SoapObject response = null;

		request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("keyID", "YOUR_SERVICE_KEY");
		request.addProperty("email", email.trim());
		request.addProperty("password", password);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 encode the request in the form that .NET ASMX services expect.
		envelope.dotNet = true;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			response = null;
			response = (SoapObject) envelope.bodyIn;
			if (response.toString().contains("<member>")) {

				return response;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	public String getSSO() {
		String METHOD_NAME = "GeneratSSOKey";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;

		SoapObject request = null;
		SoapObject response = null;

		request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("key", "YOUR_SERVICE_KEY");
		
		// If no email has been stored, the request carries an empty string.
		request.addProperty("email", context.getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE)
				.getString("email", ""));


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			response = null;
			response = (SoapObject) envelope.bodyIn;
			if (response == null) {

				return "";
			}else{
				String message = response.toString();
				
				// the key is the text after '=' in the response
				String [] split = message.split("\\=");
				String Result = "";
				// split always has at least one element, so this check passes. When the reply has
				// no '=', split[1] throws, and the catch makes the method return an empty string.
				if(split.length >0){
					Result = split[1];
				}
				
				
				// A reply ending "Result=abc; }" splits into "abc; }" and becomes "abc" here.
				return Result.replace(";", "").replace("}", "").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}


	/**
	 * First shows the cached count, or N/A, then fetches a fresh count in the background, caches
	 * it and shows it. It must be called on the main thread, because the AsyncTask callbacks
	 * update the TextView.
	 */
	public void setMembersNum(final TextView memberTV) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				
				try{
				memberTV.setText(context.getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE)
						.getString("MembersNum", "N/A"));
				}catch (Exception e) {
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				// This cached value, or 1111 if none is cached, is what gets returned when the
				// call fails or the response is null. For a reply of "Result=2500; }", split[1] is
				// "2500; }" and the method returns "2500".
				String Result = context.getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE)
						.getString("MembersNum", "1111");
				String METHOD_NAME = "GetMembersCount";
				String SOAP_ACTION = NAMESPACE + METHOD_NAME;
				SoapObject request = null;
				SoapObject response = null;

				request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("keyID",
						"YOUR_SERVICE_KEY");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;

				try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);

					androidHttpTransport.call(SOAP_ACTION, envelope);
					response = null;
					response = (SoapObject) envelope.bodyIn;
					if (response != null) {
						String message = response.toString();

						String[] split = message.split("\\=");

						if (split.length > 0) {
							
							Result = split[1];
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return Result.replace(";", "").replace("}", "").trim();
			}

			@Override
			protected void onPostExecute(String result) {
				// commit writes synchronously, and the value is cached even when it is only the
				// fallback.
				context.getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE).edit()
						.putString("MembersNum", result).commit();
				try{
					memberTV.setText(result);
				}catch (Exception e) {
				}
				
			}

		}.execute(new Void[] { null, null });
	}

	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts as connected only when an active network exists and is both available and
		// connected. getActiveNetworkInfo is queried again for each check.
		if (connMgr.getActiveNetworkInfo() != null
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected())
			return true;

		return false;
	}

}
