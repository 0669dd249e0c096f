/*
 * Wraps a JDOM parse failure while loading a Config, keeping only its message text.
 */
package com.fensaro.util.config;

import org.jdom.JDOMException;

public class ParseConfigException extends ConfigException
{
    public ParseConfigException(JDOMException e)
    {
        super(new StringBuffer("ParseConfigException: ").append(e.getMessage()).toString());
    }
}
