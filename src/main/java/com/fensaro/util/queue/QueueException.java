/*
 * Base class of the queue exceptions; it keeps the cause in its own nestedException field,
 * separate from the message passed to the superclass.
 */
package com.fensaro.util.queue;

public class QueueException extends Exception
{

    private Exception nestedException;

    public QueueException(String message)
    {
        this(message,null);
    }
       
    public QueueException(String message,Exception nestedException)
    {
        super(message);
        setNestedException(nestedException);
    }
    
    public Exception getNestedException()
    {
        return nestedException;
    }
    public void setNestedException(Exception nestedException)
    {
        this.nestedException = nestedException;
    }
}
