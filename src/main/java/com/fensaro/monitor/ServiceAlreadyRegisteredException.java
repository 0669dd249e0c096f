package com.fensaro.monitor;

/**
Thrown when the service has already been registered
but a register operation has been attempted.

@see Monitorable
*/
public class ServiceAlreadyRegisteredException extends Exception
{
    /**
    Constructor
    @param message The detail message.
    */
    public ServiceAlreadyRegisteredException(String message)
    {
        // The message names the service, e.g. "Service [cpu] is already registered".
        super(message);
    }
}
