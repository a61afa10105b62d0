/*
 * Derives the signing key by passing the input through CalculateMD5Password and then calculateMD5
 * of HmacSignatureCalculator, returning that final string.
 */
package Handlers;

import Signature.HmacSignatureCalculator;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class UserSecretService {

	public String GetUserSecret(String Input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        
		HmacSignatureCalculator _hmacSignatureCalculator=new HmacSignatureCalculator();
        
        return _hmacSignatureCalculator.calculateMD5((_hmacSignatureCalculator.CalculateMD5Password(Input)));
	}

}
