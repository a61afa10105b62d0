/*
 * Carries one HTTP result: the status code, the response body text and an exception text. The
 * handler always sets the exception to an empty string.
 */
package Domains;

public class ServiceResponse {

	private int ResponseCode;
	private String Content;
	private String Exception;
	
	public ServiceResponse(int responseCode, String content, String exception) {	
		ResponseCode = responseCode;
        Content = content;
		Exception = exception;
	}

	public int getResponseCode() {
		return ResponseCode;
	}


	public void setResponseCode(int responseCode) {
		ResponseCode = responseCode;
	}
	
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getException() {
		return Exception;
	}


	public void setException(String exception) {
		Exception = exception;
	}
	
}
