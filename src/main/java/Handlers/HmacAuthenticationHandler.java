/*
 * Signs and sends HTTP GET and POST requests. Each method turns the user secret into a key through
 * UserSecretService and takes an MD5 of any non-empty body. It joins the method, server time, that
 * MD5, the user name and the lower-cased URL path with newlines, then HMAC-SHA256s the message. It
 * sends the result in headers through a fresh DefaultHttpClient and wraps the status and body in a
 * ServiceResponse. The client field is replaced on every call and shut down before returning.
 */
package Handlers;

import Domains.ServiceResponse;

import Signature.HmacSignatureCalculator;

import Utility.Utilities;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HmacAuthenticationHandler {
	
	/**
	 * Overwritten by each request method, so one handler instance should not send two requests at
	 * once.
	 */
	private HttpClient client;
	
	public ServiceResponse HttpGetRequest(String UserName, String UserSecret, String URL, String Content)
			                 throws NoSuchAlgorithmException,
			                 ClientProtocolException, IOException{
		
		HmacSignatureCalculator _hmacSignatureCalculator=new HmacSignatureCalculator();
		HttpGet GETRequest = new HttpGet(URL);
		
		String contentMd5 = "";
		String hmac = "";
		
		// The raw secret is never the HMAC key; only the derived string is used.
		String UserSecretKey = new UserSecretService().GetUserSecret(UserSecret);
			
		    // With an empty or null body the MD5 line in the signed message stays empty.
		    if(Content != null && Content != "")
					contentMd5 = _hmacSignatureCalculator.calculateMD5(Content);
		    
		    String currentDate = new Utilities().getServerTime();
			
			// getPath drops the query and lower-casing applies, so "/api/PT?Imei=..." signs as
			// "GET\n<time>\n\n<user>\n/api/pt"; query parameters are not covered by the signature.
			String RequestMessage = GETRequest.getMethod()+"\n"+currentDate+"\n"+contentMd5+"\n"+UserName
					+"\n"+GETRequest.getURI().getPath().toLowerCase();
			
			hmac = calculateHMAC(UserSecretKey, RequestMessage);
			
			System.out.println("URL:"+URL);
			System.out.println("RequestMessage : "+RequestMessage);
			System.out.println("contentMd5 : "+contentMd5);
			System.out.println("hmac : "+hmac);
			
			GETRequest.addHeader("X-ApiAuth-Username", UserName);
			// Uses the same currentDate that was signed, so the receiver can rebuild the identical
			// message.
			GETRequest.addHeader("Date", currentDate);
			GETRequest.addHeader("Content", Content);
			GETRequest.addHeader("Authorization", "ApiAuth " + hmac );
			
			

			System.out.println("X-ApiAuth-Username," +UserName);
			System.out.println("Date," +currentDate);
			System.out.println("Authorization,ApiAuth " + hmac);


            client = new DefaultHttpClient();
            HttpResponse response = client.execute(GETRequest);
	        HttpEntity entity = response.getEntity();
	        System.out.println("client response code:"+response.getStatusLine().getStatusCode());
	        // The body is read into a string before the shutdown below, which would otherwise
	        // close the stream.
	        ServiceResponse serviceResponse = new ServiceResponse(response.getStatusLine().getStatusCode(), EntityUtils.toString(entity), "");
	        client.getConnectionManager().shutdown();
	        
	    return serviceResponse; 
        
	}
	
	public ServiceResponse HttpPostRequest(String UserName, String UserSecret, String URL, String Content)
			                       throws NoSuchAlgorithmException,
			                       ClientProtocolException, IOException{
		
		HttpPost postRequest = new HttpPost(URL);
		
		String contentMd5 = "";
		String hmac = "";
		
		String UserSecretKey = new UserSecretService().GetUserSecret(UserSecret);
			
			// Compares by value, so only a genuinely empty string skips the MD5.
			if(Content != null && !Content.equals(""))
				contentMd5 = new HmacSignatureCalculator().calculateMD5(Content);
			
			String currentDate = new Utilities().getServerTime();
			
			String RequestMessage = postRequest.getMethod()+"\n"+currentDate+"\n"+contentMd5+"\n"+UserName
					+"\n"+postRequest.getURI().getPath().toLowerCase();
			
			hmac = calculateHMAC(UserSecretKey, RequestMessage);
			
			System.out.println("URL:"+URL);
			System.out.println("RequestMessage : "+RequestMessage);
			System.out.println("contentMd5 : "+contentMd5);
			System.out.println("hmac : "+hmac);
			
			postRequest.setHeader("X-ApiAuth-Username", UserName);
			postRequest.setHeader("Date", currentDate);
			// Unlike the GET path, the Content header here carries the MD5 string rather than the
			// body.
			postRequest.setHeader("Content", contentMd5);
			postRequest.setHeader("Authorization", "ApiAuth " + hmac );
			// Content must be non-null here, or toString throws NullPointerException; the body is
			// sent as UTF-8.
			postRequest.setEntity(new StringEntity(Content.toString(), "UTF-8"));
			
			
			
			System.out.println("X-ApiAuth-Username," +UserName);
			System.out.println("Date," +currentDate);
			System.out.println("Authorization,ApiAuth " + hmac);


            client = new DefaultHttpClient();
            HttpResponse response = client.execute(postRequest);
	        HttpEntity entity = response.getEntity();
	        System.out.println("client response code:"+response.getStatusLine().getStatusCode());
	        ServiceResponse serviceResponse = new ServiceResponse(response.getStatusLine().getStatusCode(), EntityUtils.toString(entity), "");
	        client.getConnectionManager().shutdown();
	        
	    return serviceResponse; 
        

	}
	
	
	/**
	 * Returns the Base64 of the 32-byte HMAC-SHA256 digest, always 44 characters; key and data
	 * bytes use the default charset.
	 */
	public String calculateHMAC(String secret,String data)
	{
		try {
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(), "hmacSHA256");
            Mac mac = Mac.getInstance("hmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            String result = new String(Base64.encodeBase64(rawHmac));
           
            return result ;
        } catch (GeneralSecurityException e) {
            // Any key or algorithm failure becomes an unchecked IllegalArgumentException with no
            // message.
            throw new IllegalArgumentException();
        }
		
	}

}
