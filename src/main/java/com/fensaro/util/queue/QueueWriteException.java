/*
 * Thrown when an element cannot be written or its file deleted, or when the processor fails during
 * insert or remove.
 */
package com.fensaro.util.queue;

public class QueueWriteException extends QueueException
{

    public QueueWriteException(String message)
    {
        super(message);
    }
    
    public QueueWriteException(String message, Exception nestedException)
    {
        super(message,nestedException);
    }    
    
}
