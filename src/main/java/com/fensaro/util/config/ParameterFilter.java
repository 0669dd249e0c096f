package com.fensaro.util.config;

import org.jdom.Element;
import org.jdom.filter.ElementFilter;

/**
 * Filters an Element's Content's list to return only Parameters objects
 * (Elements of type "Parameter" with a name that matches the given name).
 */
class ParameterFilter extends ElementFilter
{
    /**
     * Null matches every Parameter element.
     */
    String nameFilter;

    public ParameterFilter(String nameFilter)
    {
        super(ConfigConstants.PARAMETER_ELEMENT);
        this.nameFilter = nameFilter;
    }

    public boolean matches(Object obj)
    {
        // Parent class checks the element name is PARAMETER_ELEMENT.
        if (! super.matches(obj))
        {
            return false;
        }

        if (this.nameFilter == null)
        {
            return true;
        }
        else
        {
            Element e = (Element)obj;

            // Compared as nameFilter.equals(...), so an element with no name attribute never
            // matches.
            if (this.nameFilter.equals(e.getAttributeValue("name")))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
