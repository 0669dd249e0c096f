package com.fensaro.util.config;

import org.jdom.Element;
import org.jdom.IllegalAddException;

/**
 * Controls an individual parameter element.
 *
 * It's MANDATORY that the name be set when creating it.
 *
 * If you don't never attach the parameter to a parameterset, when it is
 * detatched, its content will be lost, as it is maintained by backing jdom
 * Element.
 */
public class Parameter implements ConfigConstants
{
    /** backing JDOM element */
    protected Element jdomElement;

    /**
     * Instantiates a new parameter element. (Not attached)
     *
     * @param name the Parameter's name (mandatory)
     *
     * @throws IllegalArgumentException if the passed name is an empty string.
     */
    public Parameter(String name) throws IllegalArgumentException
    {
        // A null name throws NullPointerException here, not IllegalArgumentException.
        this.checkName(name);

        this.jdomElement = new Element(this.PARAMETER_ELEMENT);
        this.jdomElement.setAttribute("name", name);
    }

    /**
     * Instantiates a new parameter element. (Not attached)
     *
     * @param name the Parameter's name (mandatory)
     * @param value the Parameter's value
     *
     * @throws IllegalArgumentException if the passed name is an empty string.
     */
    public Parameter(String name, String value) throws IllegalArgumentException
    {
        this.checkName(name);

        this.jdomElement = new Element(this.PARAMETER_ELEMENT);
        this.jdomElement.setAttribute("name", name);
        this.jdomElement.setText(value);
    }

    /**
     * Used internally for loading data from file.
     */
    protected Parameter(Element jdomElement)
    {
        // Wraps the element without copying, so changes show in the owning document.
        this.jdomElement = jdomElement;
    }

    /**
     * Returns parameter content
     *
     * @return The value found in the file
     */
    public String getContent()
    {
        String returnString;

        // Locks on the shared element, so every Parameter wrapping the same element is serialized.
        synchronized (this.jdomElement)
        {
            returnString = this.jdomElement.getText();
        }

        return returnString;
    }

    /**
     * Changes the parameter's value.
     *
     * @param newContent the new content
     */
    public void setContent(String newContent)
    {
        synchronized (this.jdomElement)
        {
            this.jdomElement.setText(newContent);
        }
    }

    /**
     * Returns parameter name
     *
     * @return The name found in the file
     */

    public String getName()
    {
        String returnString;

        synchronized (this.jdomElement)
        {
            returnString = this.jdomElement.getAttributeValue("name");
        }

        return returnString;
    }

    /**
     * Changes the parameter name to a valid name.
     *
     * @param newName the new name
     */
    public void setName(String newName)
    {
        synchronized (this.jdomElement)
        {
            this.jdomElement.setAttribute("name", newName);
        }
    }

    /**
     * Detaches this parameter from its parameterSet.  If you don't have any
     * variable referencing this Parameter object after calling this method,
     * you lose all the information it contains.
     */
    public Parameter detach()
    {
        synchronized (this.jdomElement)
        {
            this.jdomElement.detach();
        }

        return this;
    }

    /**
     * Attaches this parameter to a parentSet, by attaching its jdom's element
     * to the given parentSet's jdom element.  If it fails, or the Parameter
     * already has a parent (in which case attaching would mean detaching first)
     * it will try to detach its backing jdom element to force attaching.  If
     * it still can't attach, an UnsupportedOperationException will be thrown.
     *
     * Supposing that a Parameter X is currently attached to a ParameterSet Y,
     * attaching it to a ParameterSet Z will detach the Parameter X from Y and
     * attach it to Z.
     *
     * @param newParent the ParameterSet to attach the parameter element to
     */
    protected void attach(Element newParent)
    {
        // Lock is on this element only, not on newParent.
        synchronized (this.jdomElement)
        {
            try
            {
                newParent.addContent(this.jdomElement);
            }
            catch (IllegalAddException e1)
            {
                try
                {
                    this.jdomElement.detach();
                    newParent.addContent(this.jdomElement);
                }
                catch (IllegalAddException e2)
                {
                    throw new UnsupportedOperationException(
                        "Could not detach() jdom element: " + e2.getMessage());
                }
            }
        }
    }

    /**
     * Create an independent clone of this Parameter.  The new parameter will be
     * the same type and have the same name and contents as the old one, but it
     * will not include any changes made to the old one.  The result is a new
     * "root" Parameter (no parents) that can be attached anywhere.
     */
    public Object clone()
    {
        // Deep copy with no parent, so edits to either side do not affect the other.
        Element newElement   = (Element)this.jdomElement.clone();
        Parameter newParameter = new Parameter(newElement);

        return newParameter;
    }

    /**
     * Just throws an IllegalArgumentException if the passed string is empty.
     *
     * @throws IllegalArgumentException if the passed name is an empty string.
     */
    private void checkName(String name) throws IllegalArgumentException
    {
        // Only the empty string is rejected; blank names are accepted.
        if (name.length() == 0)
        {
            throw new IllegalArgumentException("Parameter name may not be empty");
        }
    }
}
