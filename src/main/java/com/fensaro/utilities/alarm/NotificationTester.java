/*
 * Alert condition, message text, and the ID that GerenciadorNotificacao keys threads by.
 */
package com.fensaro.utilities.alarm;

public interface NotificationTester {
	
	public boolean shouldNotify();
	
	public String getNotificationMessage();
	
	public String getTesterID();
}
