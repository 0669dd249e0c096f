/*
 * Reports a parsed file with a missing or wrong root element; both constructors prefix the message
 * text.
 */
package com.fensaro.util.config;

public class StructureConfigException extends ConfigException
{
    public StructureConfigException()
    {
        super("StructureConfigException: invalid configuration file");
    }

    public StructureConfigException(String msg)
    {
        super(new StringBuffer("StructureConfigException: ").append(msg).toString());
    }
}
