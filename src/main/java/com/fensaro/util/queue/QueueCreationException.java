/*
 * Thrown when the queue's element directory is missing and cannot be created.
 */
package com.fensaro.util.queue;

public class QueueCreationException extends QueueException
{

    public QueueCreationException(String message)
    {
        super(message);
    }
    
    public QueueCreationException(String message, Exception nestedException)
    {
        super(message,nestedException);
    }
    
}
