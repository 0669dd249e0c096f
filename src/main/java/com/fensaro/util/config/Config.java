package com.fensaro.util.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Reads and manages "parameter file" elements.
 *
 * The sub-elements of "parameter file" are managable by the superclass,
 * ParameterSet (which manages generic "parameter set" elements).
 */
public class Config extends ParameterSet
{
    /** To prevent instantiating two different Config objects for the same file
        in different places.  This uses the filename as a key and returns the
        Config for a given filename */
    private static Hashtable configStore;

    /** JDOM document */
    private Document jdom;

    /** The file where the config data is being loaded from/written to */
    private String filename;

    /**
     * Constructor is not used, makes no sense.
     */
    private Config()
    {
        // Private so a Config cannot be built without a file.
        super(ConfigConstants.ROOT_ELEMENT);
    }


    /**
     * Instantiate a Config object with the data in a parameter file.
     */
    private Config(String filename)
            throws FileNotFoundException, SecurityException, ParseConfigException,
            StructureConfigException
    {
        // Parses the whole file now; later reads and writes work on the in-memory JDOM tree until
        // save().
        super(ConfigConstants.ROOT_ELEMENT);

        this.filename = filename;

        try
        {
            SAXBuilder builder = new SAXBuilder();

            // possible I/O exceptions here, we can't do anything about them, we
            // want to pass them on to the dude who wants the config data.
            jdom = builder.build(new FileInputStream(filename));
        }
        catch (JDOMException e)
        {
            throw new ParseConfigException(e);
        }
        catch (IOException e)
        {
            // Every I/O failure is reported as FileNotFoundException, so callers cannot tell a
            // missing file from a read error.
            throw new FileNotFoundException("IOException gerado pelo JDOM");
        }
        try
        {
            this.jdomElement = jdom.getRootElement();

            // The root must be named ROOT_ELEMENT, otherwise the file is rejected as wrongly
            // structured.
            if (!this.jdomElement.getName().equals(this.ROOT_ELEMENT))
            {
                throw new StructureConfigException("'" + filename + "' has " +
                        "invalid root element: '" +
                        jdom.getRootElement().getName() + "'. Should be: " +
                        "'" + this.ROOT_ELEMENT + "'.");
            }
        }
        catch (IllegalStateException e)
        {
            throw new StructureConfigException("'" + filename + "' DOM has " +
                    "no root element.");
        }
    }

    /**
     * Returns the Config object responsible for reading and writing file data
     * to the given file.  This method is here to enforce the constraint of only
     * having one Config for a given file so that multiple falavors of the same
     * file can't get out of sync.
     */
    public static synchronized Config getConfig(String filename)
    throws FileNotFoundException, SecurityException, ParseConfigException,
    StructureConfigException
    {
        // At most one Config per filename string; a different spelling of the same path gets its
        // own instance.
        Config.initConfigStore();

        if (Config.configStore.containsKey(filename))
        {
            return (Config)Config.configStore.get(filename);
        }

        // Only cached when parsing succeeds, so a bad file is retried on the next call.
        Config newconf = new Config(filename);
        Config.configStore.put(filename, newconf);
        return newconf;
    }

    /**
     * Creates a blank parameter configuration file with the given filename and
     * loads it, returning a Config object for it.
     */
    public static synchronized Config getBlankConfig(String filename)
    throws ConfigWithThisFilenameExistsException, SecurityException,
    IOException, ParseConfigException, StructureConfigException
    {
        Config.initConfigStore();

        // Refuses a name already in the cache, but an existing file on disk not yet loaded is
        // overwritten.
        if (Config.configStore.containsKey(filename))
        {
            throw new ConfigWithThisFilenameExistsException(filename);
        }

        FileOutputStream outf = new FileOutputStream(filename);
        Document newjdom = new Document(
                                new Element(ROOT_ELEMENT));
        XMLOutputter out = new XMLOutputter();

        out.output(newjdom, outf);
        outf.close();

        // Reloads the file just written, so the returned Config is parsed and cached like any
        // other.
        return Config.getConfig(filename);
    }

    /**
     * Initializes the Hashtable used to store references to Config objects.
     */
    private static synchronized void initConfigStore()
    {
        if (Config.configStore == null)
        {
            Config.configStore = new Hashtable();
        }
    }

    /**
     * Changes the filename that this Config object will be saved to
     *
     * @param newFilename the new filename
     *
     */
    public void setFilename(String newFilename)
    throws ConfigWithThisFilenameExistsException
    {
        // Not synchronized on the class; assumes getConfig or getBlankConfig already created the
        // store.
        if (Config.configStore.containsKey(newFilename))
        {
            throw new ConfigWithThisFilenameExistsException(newFilename);
        }

        // Old key is removed before the new one is added so the cache never maps two names to this
        // object.
        Config.configStore.remove((Object)this.filename);
        this.filename = newFilename;
        Config.configStore.put(newFilename, this);
    }

    /**
     * Writes the configuration data to the file
     *
     * @throws IOException thrown if the FileOutputStream object fails to be
     *      created, or if the writing process fails.
     * @throws SecurityException from the FileOutputStream object
     */
    public synchronized void save() throws SecurityException, IOException
    {
        XMLOutputter out = new XMLOutputter();
        // Overwrites the file in full with the current tree.
        FileOutputStream outf = new FileOutputStream(this.filename);
        out.output(jdom, outf);
        outf.close();
    }

    /**
     * Returns location of Config document, to be used in exceptions.
     */
    protected String getIdentity()
    {
        // Prefix marks the identity as a file, in exception messages.
        return "file::" + this.filename;
    }
}
