/*
 * Type whose constructor takes sender, subject, message and recipient strings.
 */
package com.fensaro.components.sp.servlet.util;

public class SendConfirmationMail {

	public SendConfirmationMail(String from, String subject, String message, String to) {
	}

}
