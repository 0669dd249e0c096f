/*
 * Thrown when a filename already has a Config; the message becomes "ConfigException:
 * ConfigWithThisFilenameExistsException: 'name'".
 */
package com.fensaro.util.config;

public class ConfigWithThisFilenameExistsException extends ConfigException
{
    public ConfigWithThisFilenameExistsException(String name)
    {
        super(new StringBuffer("ConfigWithThisFilenameExistsException: '").append(name).append("'").toString());
    }
}
