/*
 * Thrown when no child element carries the requested name; parentName is the parent's
 * getIdentity() value.
 */
package com.fensaro.util.config;

public class NoSuchParameterException extends ConfigException
{
    public NoSuchParameterException(String name, String parentName)
    {
        super(new StringBuffer("NoSuchParameterException: name '").append(name).append("' in '").append(parentName).append("'.").toString());
    }
}
