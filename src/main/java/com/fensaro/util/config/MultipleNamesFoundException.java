/*
 * Thrown by getParameter and getParameterSet when several children share the name; parentName is
 * the parent's getIdentity() value.
 */
package com.fensaro.util.config;

public class MultipleNamesFoundException extends ConfigException
{
    public MultipleNamesFoundException(String name, String parentName)
    {
        super(new StringBuffer("MultipleNamesFoundException: name '").append(name).append("' in '").append(parentName).append("'.").toString());
    }
}
