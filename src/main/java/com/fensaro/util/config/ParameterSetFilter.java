package com.fensaro.util.config;

import org.jdom.Element;
import org.jdom.filter.ElementFilter;

/**
 * Filters an Element's Content's list to return only parameterSets objects
 * (Elements of type "ParameterSet" with a name that matches the given name).
 */
class ParameterSetFilter extends ElementFilter
{
    /**
     * Null matches every ParameterSet element.
     */
    String nameFilter;

    public ParameterSetFilter(String nameFilter)
    {
        super(ConfigConstants.PARAMETERSET_ELEMENT);
        this.nameFilter = nameFilter;
    }

    public boolean matches(Object obj)
    {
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

            // Compared as nameFilter.equals(...), so unnamed elements never match.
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
