/*
 * Thrown by the read methods for an invalid index, an unreadable element file or a processor
 * failure.
 */
package com.fensaro.util.queue;

public class QueueReadException extends QueueException
{

    public QueueReadException(String message)
    {
        super(message);
    }
    
    public QueueReadException(String message, Exception nestedException)
    {
        super(message,nestedException); 
    }
    
}
