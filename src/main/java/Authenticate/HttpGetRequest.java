/*
 * Sends HMAC-signed HTTP requests by handing a user name, secret, URL and body to
 * HmacAuthenticationHandler and returning its ServiceResponse. The static GET and POST methods use
 * the class's fixed fields. The instance overloads take all four values from the caller. main runs
 * the static GET and prints the response body. getToken is independent of the request path and
 * builds a Base64 token from a password and the current GMT time.
 */
package Authenticate;

import Domains.ServiceResponse;

import Handlers.HmacAuthenticationHandler;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.ClientProtocolException;

public class HttpGetRequest {
	
	private final static String URL = "http://localhost:1492/api/PT?Imei=123456789012345&VectorAngle=0&VectorSpeed=0&Altitude=0&GpsTime=2015-11-19T15:39:49&VisibleSatelites=10&X=67.033577&Y=24.827377";
	private final static String UserName = "123456789012345";
	private final static String UserSecret = "USER_SECRET_PLACEHOLDER";
	/**
	 * Empty body, so the handler computes no MD5 for it.
	 */
	private static String Content = "";
	
	public static void main(String[] args) throws NoSuchAlgorithmException, ClientProtocolException,
	            IOException {

	   // Prints only the body; the status code in the ServiceResponse is not shown.
	   System.out.println(ExecuteHttpGet().getContent());
	  		
	}
	
	public static ServiceResponse ExecuteHttpGet() throws NoSuchAlgorithmException, ClientProtocolException,
    IOException {

		// Each call builds a new handler, so no client state carries over between requests.
		return new HmacAuthenticationHandler().HttpGetRequest(UserName, UserSecret, URL, Content);
	}
		
	public static ServiceResponse ExecuteHttpPost() throws NoSuchAlgorithmException, ClientProtocolException,
    IOException {

		return new HmacAuthenticationHandler().HttpPostRequest(UserName, UserSecret, URL, Content);
	}
		
	/**
	 * Instance overloads; the caller supplies every value, including the body the signature
	 * covers.
	 */
	public ServiceResponse ExecuteHttpGet(String userName, String userSecret, String uRL, String content) throws NoSuchAlgorithmException, ClientProtocolException,
    IOException {

		return new HmacAuthenticationHandler().HttpGetRequest(userName, userSecret, uRL, content);
	}
		
	public ServiceResponse ExecuteHttpPost(String userName, String userSecret, String uRL, String content) throws NoSuchAlgorithmException, ClientProtocolException,
    IOException {

		return new HmacAuthenticationHandler().HttpPostRequest(userName, userSecret, uRL, content);
	}
	
	// Builds a time-based token: GMT date + salted, Base64-encoded password + reversed date, Base64-encoded
	public static String getToken(String  password){

		String   encodedPassword = EncodeBase64(password);
		// The loop below runs once per Base64 character, and the count is also written into the
		// token.
		int passLenght = encodedPassword.length();

		// Pattern order is hour, day, year, month; GMT keeps the token independent of the device's
		// zone.
		SimpleDateFormat dateFormatGmt = new SimpleDateFormat("HHddyyyyMM");
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));			

		String FormatedDate = "" + dateFormatGmt.format(new Date()) + "";
		String reverseDate = new StringBuilder(FormatedDate).reverse().toString();
		String salt ="SALT_PLACEHOLDER";
		StringBuilder sb = new StringBuilder();
		// Length prefix then interleave: encoded "ABCD" with salt "xy" gives "4*AxByCD", since
		// salt characters stop once i reaches the salt's length.
		sb.append(""+passLenght+"*");
		for (int i = 0; i < passLenght; i++) {
			sb.append(""+""+encodedPassword.charAt(i)+""+( salt.length() > i ? salt.charAt(i) : "" )+"");
		}
		// The secret is the formatted date, then the interleaved part, then the same date
		// reversed.
		String Secret = ""+FormatedDate+""+sb+""+reverseDate+"";
		
		return EncodeBase64(Secret);
		
	}

    private static String EncodeBase64(String input) {
		  
		    // Uses the platform default charset for the string bytes.
		    byte[] bytesEncoded = Base64.encodeBase64(input.getBytes());
		    return new String(bytesEncoded );
		   
		}
}
