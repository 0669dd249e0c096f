package com.fensaro.util.config;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;
import org.jdom.IllegalAddException;

/**
 * Controls an individual parameterSet element.  You can fill it with other
 * ParameterSets or with Parameters (these ARE NOT cloned).  When you attach it
 * to a parent element, its jdom Element is attached. When you take Parameters
 * or ParameterSets from it, they are NOT cloned. Therefore, as it maintains the
 * contents of the elements inside the parameterSet in form of a backing jdom
 * Element, when you Detach the parameterSet from the parent's, you'll lose all
 * the contents inside of it.
 */
public class ParameterSet implements ConfigConstants
{
    /** backing JDOM element */
    protected Element jdomElement;

    /**
     * This constructor is used internally by the new operator so a parent
     * ParameterSet (or subclass) can create one of its childs when reading
     * one from a backing file.
     *
     * @param jdomElement a "parameterSet" jdom element.
     */
    protected ParameterSet(Element jdomElement)
    {
        // Wraps the given element without copying it; the element is used as given.
        this.jdomElement = jdomElement;
    }

    /**
     * Instantiates a new ParameterSet element.
     *
     * @param name the name of the new ParameterSet
     */
    public ParameterSet(String name)
    {
        this.jdomElement = new Element(this.PARAMETERSET_ELEMENT);
        this.jdomElement.setAttribute("name",name);
    }


    /**
     * Gets a Parameter object from this ParameterSet object.
     *
     * The exception messages use getIdentity(), which a subclass backed by a
     * file overrides to report the filename.
     *
     * @param name the name of the Parameter we want to retrieve.
     * @return a Parameter object
     * @throws MultipleNamesFoundException if more than one parameter element
     *      has the passed name.
     * @throws NoSuchParameterException if no parameter element with that name
     *      could be found.
     */
    public synchronized Parameter getParameter(String name)
           throws MultipleNamesFoundException, NoSuchParameterException
    {
        List childParams;

        // A live filtered view over the children, queried while this set is locked.
        childParams = this.jdomElement.getContent(new ParameterFilter(name));
        if (childParams.size() > 1)
        {
            throw new MultipleNamesFoundException(name, this.getIdentity());
        }
        else if (childParams.size() == 0)
        {
            throw new NoSuchParameterException(name, this.getIdentity());
        }
        else
        {
            // A fresh wrapper each call; two calls give different objects over the same element.
            return new Parameter((Element)childParams.get(0));
        }
    }

    /**
     * Gets a list of Parameter objects from this ParameterSet object. Passing
     * name as null will return all "Parameter" elements. This method will never
     * return a list with any null pointers.
     *
     * If there's no match and name is not null, an exception will be thrown,
     * if name is null and there's no parameter, an empty list will be returned.
     *
     * @param name the name (attribute name) of the Parameters contained in the
     *      list. Null will return anything
     * @return a list of Parameter objects.
     * @throws NoSuchParameterException if no parameter element with that name
     *      could be found and name was not null
     */
    public synchronized List getParameters(String name)
        throws NoSuchParameterException
    {
        List        childParams = this.jdomElement.getContent(
                                       new ParameterFilter(name));
        LinkedList  returnList= new LinkedList();
        Iterator    iterator;

        // Empty result is an error only for a named lookup; a null name returns an empty list.
        if (childParams.size() == 0 && name != null)
        {
            throw new NoSuchParameterException(name, this.getIdentity());
        }

        iterator = childParams.iterator();
        while (iterator.hasNext())
        {
            Element e = (Element)iterator.next();
            returnList.add(new Parameter(e));
        }

        return returnList;
    }

    /**
     * Gets a ParameterSet object from this ParameterSet object.
     *
     * Same description for the subclass as getParameter().
     *
     * @param name the name of the ParameterSet we want to retrieve.
     * @return a ParameterSet object
     * @throws MultipleNamesFoundException if more than one parameterSet element
     *      has the passed name.
     * @throws NoSuchParameterException if no parameterSet element with that name
     *      could be found.
     */
    public synchronized ParameterSet getParameterSet(String name)
           throws MultipleNamesFoundException, NoSuchParameterException
    {
        List childParamSets;

        childParamSets = this.jdomElement.getContent(
                              new ParameterSetFilter(name));

        if (childParamSets.size() > 1)
        {
            throw new MultipleNamesFoundException(name, this.getIdentity());
        }
        else if (childParamSets.size() == 0)
        {
            throw new NoSuchParameterException(name, this.getIdentity());
        }
        else
        {
            // Always a plain ParameterSet, never a subclass such as Config.
            return new ParameterSet((Element)childParamSets.get(0));
        }
    }

    /**
     * Gets a list of ParameterSet objects from this ParameterSet object
     * matching the given name.  This method will never return a list with any
     * null pointers, passing name as null will return all childs.
     *
     * Same description for the subclass as getParameters().
     *
     * @param name the name (attribute) of the ParameterSet we want to retrieve
     *      or null to return al childs parameterSets.
     * @return a list of ParameterSet(s) objects or an empty list as decribed
     *      above.
     * @throws NoSuchParameterException if no parameter element with that name
     *      could be found and name was not null
     */
    public synchronized List getParameterSets(String name)
               throws NoSuchParameterException
    {
        List                childParamSets = this.jdomElement.getContent(
                                     new ParameterSetFilter(name));
        LinkedList          returnList     = new LinkedList();
        Iterator            iterator;

        if (childParamSets.size() == 0 && name != null)
        {
            throw new NoSuchParameterException(name, this.getIdentity());
        }

        iterator = childParamSets.iterator();
        while (iterator.hasNext())
        {
            Element e = (Element)iterator.next();
            returnList.add(new ParameterSet(e));
        }

        return returnList;
    }

    /**
     * Returns a list of all the Parameters of the set.  This method will never
     * return null, so if there are no parameters, an empty list will be
     * returned.
     */
    public List getAllParameters()
    {
        List returnList;

        try
        {
            // Null name never throws, so the catch is only there for the checked exception.
            returnList = this.getParameters(null);
        }
        catch (NoSuchParameterException e)
        {
            /* Shouldn't get here because name passed was null */
            returnList = new LinkedList();
        }

        return returnList;
    }

    /**
     * Returns a list of all the ParameterSets of the set.  This method will
     * never return null, so if there are no parameterSets, an empty list will
     * be returned.
     */
    public List getAllParameterSets()
    {
        List returnList;

        try
        {
            returnList = this.getParameterSets(null);
        }
        catch (NoSuchParameterException e)
        {
            /* Shouldn't get here because name passed was null */
            returnList = new LinkedList();
        }

        return returnList;
    }

    /**
     * Attach a Parameter to this ParameterSet, see Parameter.attach() for a
     * description of what this does.
     *
     * @param newParameter Parameter to be attached
     */
    public void attachParameter(Parameter newParameter)
    {
        // Locks this set, then attach locks the child's element.
        synchronized (this.jdomElement)
        {
            newParameter.attach(this.jdomElement);
        }
    }

    /**
     * Attach a ParameterSet to this ParameterSet, see Parameter.attach() for a
     * description of what this does.
     *
     * @param newParameterSet ParameterSet to be attached
     */
    public void attachParameterSet(ParameterSet newParameterSet)
    {
        synchronized (this.jdomElement)
        {
            newParameterSet.attach(this.jdomElement);
        }
    }

    /**
     * Detaches this parameterSet from its parent's.  If you don't have any
     * variable referencing this parameterSet after calling this method, you
     * lose all the information it contains.
     */
    public ParameterSet detach()
    {
        synchronized (this.jdomElement)
        {
            this.jdomElement.detach();
        }

        return this;
    }

    /**
     * Attaches this ParameterSet to a parent ParameterSet, by attaching its
     * jdom element to the given parent's jdom element.  If it fails, or its
     * parent != null (in which case attaching would mean detaching first) it
     * will try to detach its backing jdom element to force attaching.  If it
     * still can't attach, an UnsupportedOperationException will be thrown.
     *
     * Supposing that a ParameterSet X is currently attached to a ParameterSet
     * Y, attaching it to a ParameterSet Z will detach the ParameterSet X from
     * Y and attach it to Z.
     *
     * @param newParent the ParameterSet to attach the parameter element to
     */
    protected void attach(Element newParent)
    {
        // Same detach-and-retry move as Parameter.attach.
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
     * Create an independent clone of this ParameterSet.  The new ParameterSet
     * will be the same type and have the same name and contents, but it will
     * not include any changes made to the old one.  The result is a new
     * "root" ParameterSet (no parents) that can be attached anywhere.  It is
     * detached when it is created.
     */
    public Object clone()
    {
        // Deep copy with no parent, independent of the original tree.
        Element newElement   = (Element)this.jdomElement.clone();
        ParameterSet newParameterSet = new ParameterSet(newElement);

        return newParameterSet;
    }

    /**
     * Returns location of set, to be used in exceptions.
     */
    protected String getIdentity()
    {
        // Subclasses override this; a set with no name attribute reports null.
        return jdomElement.getAttributeValue("name");
    }
}
