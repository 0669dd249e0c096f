/*
 * Streams an XML document back out through a Writer, filtering out target elements. It tracks the
 * current element path by joining open element names with "/". When that path ends with the target
 * path, the element and everything inside it are held in a buffer instead of being written. Text
 * inside the element's condition child is compared with the condition value, and a match marks the
 * buffered element to be dropped. When the target element closes, the buffer is written out or
 * discarded, and the state is reset for the next one.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.util.StringXMLEncoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXConditionalEchoHandler extends DefaultHandler
{
	public static void main(String argv [])
	{
	    long ini = System.currentTimeMillis();
	    
	    try
	    {
	    	FileWriter writer = new FileWriter("testeSAXHandler.xml");
	    	// Here each item under T_ORDEM_HEADER_P2K is left out of the output when its LOJA
	    	// child holds the text 0000.
	    	SAXConditionalEchoHandler handler = new SAXConditionalEchoHandler(writer, "T_ORDEM_HEADER_P2K/item", "LOJA", "0000");

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off on the factory before the
			// parser is created.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
			SAXParser saxParser = factory.newSAXParser();
			
	        saxParser.parse( new File("xmlCompleto.xml"), handler );
	    }
	    catch(Throwable t)
	    {
			t.printStackTrace();
		}
		    
        long tmp = System.currentTimeMillis() - ini;
		System.out.println("Tempo total = " + tmp + " ms");
        System.exit(0);
	}


    /**
     * Written ahead of the root element because the handler receives no prolog events from the
     * parser.
     */
    public void startDocument()
	throws SAXException
    {
		emit("<?xml version='1.0' encoding='UTF-8'?>");
    }

    public void endDocument()
	throws SAXException
    {
		try
		{
		    out.flush();
		}
		catch (IOException e)
		{
		    throw new SAXException("I/O error", e);
		}
    }

    /**
     * The local name is used when the parser supplies one, otherwise the qualified name. The path
     * is updated before the target check so that it includes this element.
     */
    public void startElement (String namespaceURI,
		    		  String lName,
		    		  String qName,
		    		  Attributes attrs)
	throws SAXException
    {
		String eName = lName;
		if ("".equals(eName))
		    eName = qName;
		
		novaTag(eName);
		
		StringBuffer bufferTagCompleta = new StringBuffer();
		bufferTagCompleta.append("<" + eName);
						
		if (attrs != null)
		{
		    for (int i = 0; i < attrs.getLength(); i++)
		    {
			  String aName = attrs.getLocalName(i);
			  if ("".equals(aName))
			    aName = attrs.getQName(i);
			  bufferTagCompleta.append(" ");
			  bufferTagCompleta.append(aName + "=\"" + attrs.getValue(i) + "\"");
		    }
		}
		bufferTagCompleta.append(">");
		
		// Opening a target element starts buffering; any element already inside a target goes to
		// the buffer, and all others are written at once. Attribute values are copied as received.
		if (!isInTagAlvo())
		{
			if (getTagAtual().endsWith(getTagAlvo()))
			{
			    setInTagAlvo(true);
				getBufferTagAlvo().append(bufferTagCompleta.toString());
			}
			else			
				emit(bufferTagCompleta.toString());
		}
		else
		{
			getBufferTagAlvo().append(bufferTagCompleta.toString());
		}
	}


    public void endElement(String namespaceURI,
    					   String sName,
    					   String qName
    					   )
	throws SAXException
    {
		// Only the qualified name is used, so the closing tag written out matches the opening tag
		// built from qName when no local name is given.
		sName = qName.trim();
		
		if (isInTagAlvo())
		{
			getBufferTagAlvo().append("</"+sName+">");

			// The path still names the element being closed, because fechaTag runs only after this
			// check. That is how the end of the target itself is told apart from the end of one of
			// its children.
			if (getTagAtual().endsWith(getTagAlvo()))
			{
				if (isManterTagAlvo())
				{
					emit(getBufferTagAlvo().toString());
				}
				
				// Reset for the next target: empty buffer, not inside, and kept by default until a
				// condition match says otherwise.
				setBufferTagAlvo(new StringBuffer());
				setInTagAlvo(false);
				setManterTagAlvo(true);
			}
		}
		else
		{
			emit(("</" + sName + ">"));
		}
		
				
		fechaTag(sName);
	}
    
	/**
	 * Holds the markup of the target element currently open until its closing tag decides whether
	 * it is written.
	 */
	private StringBuffer bufferTagAlvo = new StringBuffer();
	/**
	 * Stack of open element names; the last entry is the element now open.
	 */
	private LinkedList hierarqTagAtual = new LinkedList();
	private boolean inTagAlvo;
	/**
	 * Starts true and is reset to true after each target, so a target is written unless its
	 * condition text matches.
	 */
	private boolean manterTagAlvo = true;

    private static String SEPARADOR_TAGS = "/";
	private String tagAlvo;
	private String tagAtual;
	private String tagCondicao;
	private String valorCondicao;
	private Writer out;


    public SAXConditionalEchoHandler(Writer output, String tag, String tagCondicao, String conteudo)
    {
		setOut(output);
		setTagAlvo(tag);
		setValorCondicao(conteudo);
		setTagCondicao(tagCondicao);
		
    }
	private void fechaTag(String novaTag)
	{
		
		getHierarqTagAtual().removeLast();
		setTagAtual(retornaTagAtual(getHierarqTagAtual()));
		
	}
    private StringBuffer getBufferTagAlvo()
    {
		return bufferTagAlvo;
    }
    private LinkedList getHierarqTagAtual()
    {
		return hierarqTagAtual;
    }
    private Writer getOut()
    {
		return out;
    }
    private String getTagAlvo()
    {
		return tagAlvo;
    }
    private String getTagAtual()
    {
		return tagAtual;
    }
    private String getTagCondicao()
    {
    	return tagCondicao;
    }
    private String getValorCondicao()
    {
    	return valorCondicao;
    }
    private boolean isInTagAlvo()
    {
		return inTagAlvo;
    }
    private boolean isManterTagAlvo()
    {
		return manterTagAlvo;
    }

    /**
     * Text is trimmed and XML-encoded before use, so whitespace-only runs between tags become
     * empty and indentation is not reproduced. Example: with target a/item and condition LOJA,
     * text "0000" under path a/item/LOJA clears the keep flag.
     */
    public void characters (char buf [], int offset, int len)
	throws SAXException
    {
		String s = new String(buf, offset, len);
		
		s = s.trim();
		s = StringXMLEncoder.encode(s);
		
		if (isInTagAlvo())
		{
		    getBufferTagAlvo().append(s);
			
			// the target element is dropped when its condition tag holds the condition value
			if (getTagAtual().endsWith((getTagAlvo() + SEPARADOR_TAGS + getTagCondicao())))
			{
				if (s.equals(getValorCondicao()))
				{
					setManterTagAlvo(false);
				}
			}
		}
		else
		{
			emit(s);
		}
    }


    /**
     * Flushes after every write, so output reaches the Writer as it is parsed.
     */
    private void emit(String s)
	throws SAXException
    {
		try
		{
		    out.write(s);
		    out.flush();
		}
		catch (IOException e)
		{
		    throw new SAXException("I/O error", e);
		}
    }

	private void novaTag(String novaTag)
	{
		getHierarqTagAtual().addLast(novaTag);
		setTagAtual(retornaTagAtual(getHierarqTagAtual()));
	}
	/**
	 * Joins the open names with "/", for example [root, item, LOJA] gives "root/item/LOJA". It
	 * returns null once the root element has closed.
	 */
	private String retornaTagAtual(LinkedList hierarquia)
	{
		String retorno = null;
		Iterator itTags = getHierarqTagAtual().iterator();
		
		StringBuffer strBuff = null;
		while (itTags.hasNext())
		{
			String tag = (String) itTags.next();
			if (strBuff == null)
			{
				strBuff = new StringBuffer();
				strBuff.append(tag);
			}
			else
			{
				strBuff.append(SEPARADOR_TAGS);
				strBuff.append(tag);
			}
		}
		
		if (strBuff != null)
			retorno = strBuff.toString();
		return retorno;
	}
    private void setBufferTagAlvo(StringBuffer bufferTagAlvo)
    {
		this.bufferTagAlvo = bufferTagAlvo;
    }
    private void setHierarqTagAtual(LinkedList newHierarqTagAtual)
    {
		hierarqTagAtual = newHierarqTagAtual;
    }
    private void setInTagAlvo(boolean inTagAlvo)
    {
		this.inTagAlvo = inTagAlvo;
    }
    private void setManterTagAlvo(boolean manterTagAlvo)
    {
		this.manterTagAlvo = manterTagAlvo;
    }
    private void setOut(Writer newOut)
    {
		out = newOut;
    }
    private void setTagAlvo(String newTagAlvo)
    {
		tagAlvo = newTagAlvo;
    }
    private void setTagAtual(String newTagAtual)
    {
		tagAtual = newTagAtual;
    }
    private void setTagCondicao(String newTagCond)
    {
    	tagCondicao = newTagCond;
    }
    private void setValorCondicao(String newValorCondicao)
    {
    	valorCondicao = newValorCondicao;
    }
}
