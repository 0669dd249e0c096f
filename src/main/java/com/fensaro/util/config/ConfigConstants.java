package com.fensaro.util.config;

/**
 * Holds constants used internally by the package classes.
 */
public interface ConfigConstants
{
    /**
     * Element and attribute names the package reads and writes in the XML.
     */
    public static final String ROOT_ELEMENT = "configuration_file";
    public static final String PARAMETER_ELEMENT = "Parameter";
    public static final String PARAMETERSET_ELEMENT = "ParameterSet";

}
