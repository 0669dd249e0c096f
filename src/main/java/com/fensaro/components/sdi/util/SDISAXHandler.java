/*
 * Extracts element text from an XML string with SAX. startElement and endElement keep a stack of
 * open element names and rebuild tagAtual as those names joined with "/". characters compares that
 * path, or the innermost name, against the requested tags. buscaConteudoTag returns one value and
 * buscaConteudoDiversasTags returns a map of several; each sets the mode and targets, parses the
 * whole string with this handler, then clears them. The mode lives in a static field, so it is
 * shared by every instance of the class.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SDISAXHandler extends DefaultHandler {

	private SAXParser parser ;
	
	private String tagProcurada = "" ;
	
	private static int SEM_OPERACAO = -1 ;

	/**
	 * Static, unlike the other state: a search started on any instance changes the mode seen by
	 * the characters callback of every instance.
	 */
	private static int operacaoAtual = SEM_OPERACAO ;

	private static int OP_BUSCA_CONTEUDO_TAG = 1 ;
	
	private static int OP_BUSCA_CONTEUDO_DIVERSAS_TAG = 2 ;
	
	/**
	 * Stack of open element names, innermost last. It is not reset between searches and ends a
	 * well-formed parse empty because each startElement push is matched by an endElement pop.
	 */
	private LinkedList tagsProcessadas = new LinkedList( ) ;
	
	private String tagAtual = "" ;
	
	private static String SEPARADOR_TAG = "/" ;
	
	private String resultadoBusca ;
	
	private String[] tagsBuscadas ;
	
	private HashMap valoresTags ;
	
	
	/**
	 * Returns a map from each requested tag to the first text found for it, or null if parsing
	 * fails; tags never matched have no key. The field is set to null afterwards, but the returned
	 * reference stays usable.
	 */
	public HashMap buscaConteudoDiversasTags(String xmlCompleto, String[] tags) {
		HashMap retorno = null ;
		setOperacaoAtual(OP_BUSCA_CONTEUDO_DIVERSAS_TAG) ;
		setValoresTags(new HashMap()) ;
		setTagsBuscadas(tags) ;
		StringReader strReader = new StringReader(xmlCompleto);
	    InputSource input = new InputSource(strReader);
		try {
			// The parser is created on first use and reused by later calls on the same handler.
			getParser().parse(input, this) ;
			retorno = getValoresTags() ;
		} 
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setValoresTags(null) ;
		setOperacaoAtual(SEM_OPERACAO) ;
		return retorno ;
	}
	
	/**
	 * Returns the trimmed text matched for tag, "" if nothing matched, or null when parsing fails.
	 */
	public String buscaConteudoTag( String xmlCompleto, String tag ) {
		String retorno = null ;
		setOperacaoAtual( OP_BUSCA_CONTEUDO_TAG ) ;
		setResultadoBusca( "" ) ;
		setTagProcurada( tag ) ;
		StringReader strReader = new StringReader( xmlCompleto );
	    InputSource input = new InputSource( strReader );
		try {
			getParser( ).parse( input, this ) ;
			retorno = getResultadoBusca( ) ;
		}
		catch( ParserConfigurationException e ) {
			e.printStackTrace( ) ;
		}
		catch( SAXException e ) {
			e.printStackTrace( ) ;
		}
		catch( IOException e ) {
			e.printStackTrace( ) ;
		}
		setTagProcurada( null ) ;
		setOperacaoAtual( SEM_OPERACAO ) ;
		return retorno ;
	}

	public void characters( char ch[ ], int start, int length ) throws SAXException {
		if( getOperacaoAtual( ) == OP_BUSCA_CONTEUDO_TAG ) {
		    String folha = "" ;
		    if( !getTagsProcessadas( ).isEmpty( ) ) {
		    	folha = (String) getTagsProcessadas( ).getLast( ) ;
		    }
			// Matches by plain string suffix or by innermost name: tag "RETURN/TYPE" matches path
			// "DOC/RETURN/TYPE", and tag "CODE" also matches a path ending in "ZIPCODE". Each call
			// overwrites the result, so the value kept is the trimmed text of the last characters
			// call made while the path matched, even one that trims to "".
			if( getTagAtual().endsWith(getTagProcurada( ) ) || (folha != null && folha.equals( getTagProcurada( ) )) ) {
				String valor = new String( ch, start, length ).trim( ) ;
				setResultadoBusca( valor ) ;
			}
		}
		else if( getOperacaoAtual( ) == OP_BUSCA_CONTEUDO_DIVERSAS_TAG ) {
			String folha = "" ;
		    if( !getTagsProcessadas( ).isEmpty( ) ) {
		    	folha = (String) getTagsProcessadas( ).getLast( ) ;
		    }
		    for( int i = 0 ; i < getTagsBuscadas().length ; i++ ) {
		    	if( (getTagAtual().endsWith(getTagsBuscadas()[i]) || (folha != null && folha.equals( getTagsBuscadas()[i] ))) 
		    			&& !(getValoresTags()).containsKey(getTagsBuscadas()[i]) ) {
					String valor = new String( ch, start, length ).trim( ) ;
					(getValoresTags()).put(getTagsBuscadas()[i], valor) ;
					break ;
				}
		    }
		}
	}
	
	public void endElement (String uri, String localName, String qName ) {
	    qName = qName.trim( ) ;
		// Pops the innermost name and rebuilds the joined path from the names that remain.
		retiraUltimaTag( ) ;
	}
	
	
	private int getOperacaoAtual( ) {
		return operacaoAtual ;
	}

	private SAXParser getParser( ) throws ParserConfigurationException, SAXException {
		if( this.parser == null ) {
			// external entities disabled so parsed documents cannot read local files or remote resources
			SAXParserFactory factory = SAXParserFactory.newInstance( ) ;
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false ) ;
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false ) ;
			setParser( factory.newSAXParser( ) ) ;
		}
		return this.parser ;
	}
	
	private String getResultadoBusca( ) {
		return this.resultadoBusca ;
	}

	private String getTagAtual( ) {
		return this.tagAtual ;
	}
	
	private String getTagProcurada( ) {
		return this.tagProcurada ;
	}
		
	private LinkedList getTagsProcessadas( ) {
		return this.tagsProcessadas ;
	}

	private String[] getTagsBuscadas( ) {
		return this.tagsBuscadas ;
	}
	
	private HashMap getValoresTags( ) {
		return this.valoresTags ;
	}
	
	private void insereNovaTag( String tag ) {
		LinkedList lista = getTagsProcessadas( ) ;
		lista.addLast( tag ) ;
		Iterator it = lista.iterator( ) ;
		// Example: stack [RETURN, TYPE] gives "RETURN/TYPE"; a single entry gives just that name.
		String tagCompleta = "" ;
		while( it.hasNext( ) ) {
			String t = (String) it.next( ) ;
			if( tagCompleta.equals( "" ) ) {
				tagCompleta = t ;
			}
			else {
				tagCompleta = new StringBuffer( String.valueOf( tagCompleta ) ).append( SEPARADOR_TAG ).append( t ).toString( ) ;
			}
		}
		setTagAtual( tagCompleta ) ;
	}
	
	public static void main( String[ ] args ) {
		if( args.length < 2 ) {
			System.out.println( "Modo de usar: cmd <arquivo XML> <tag>" ) ;
			System.exit( -1 ) ;
		}
		try {
			BufferedReader reader = new BufferedReader( new FileReader( args[ 0 ] ) ) ;
			reader = new BufferedReader( new FileReader( args[ 0 ] ) ) ;
			String linha ;
			StringBuffer contXML = new StringBuffer( "" ) ;
	    	// Lines are concatenated without separators, so text split across lines is joined
	    	// directly; only args[0] is read.
	    	for( linha = reader.readLine( ) ; linha != null ; linha = reader.readLine( ) ) {
	    		contXML.append( linha ) ;
	    	}
	    	SDISAXHandler handler = new SDISAXHandler( ) ;
	    	long iniSAX = System.currentTimeMillis( ) ;	
	    	// Fixed demo query; values are printed in HashMap order, which need not match the
	    	// order of tagsB.
	    	String[] tagsB = {"RETURN/TYPE","RETURN/CODE"};
	    	HashMap contTag = handler.buscaConteudoDiversasTags(contXML.toString(), tagsB);
	    	long fimSAX = System.currentTimeMillis( ) ;
	    	System.out.println( new StringBuffer( "Tempo SAX = " ).append( fimSAX - iniSAX ).append( " ms" ).toString( ) ) ;
	    	Iterator itTags = contTag.values().iterator() ;
	    	while (itTags.hasNext()) {
	    		String content = (String)itTags.next() ;
		    	System.out.println( content ) ;	    		
			}
		} catch( FileNotFoundException e ) {
			e.printStackTrace( ) ;
			System.exit( -1 ) ;
		} catch( IOException e ) {
			e.printStackTrace( ) ;
			System.exit( -1 ) ;
		}
		System.exit( 0 ) ;
	}

	private void retiraUltimaTag( ) {
		LinkedList lista = getTagsProcessadas( ) ;
		if( !lista.isEmpty( ) ) {
			lista.removeLast( ) ;
		}
		Iterator it = lista.iterator( ) ;
		String tagCompleta = "" ;
		while( it.hasNext( ) ) {
			String t = (String) it.next( ) ;
			if( tagCompleta.equals( "" ) ) {
				tagCompleta = t ;
			}
			else {
				tagCompleta = new StringBuffer( String.valueOf( tagCompleta ) ).append( SEPARADOR_TAG ).append( t ).toString( ) ;
			}
		}
		setTagAtual( tagCompleta ) ;
	}
	
	private void setOperacaoAtual( int newOperacaoAtual ) {
		operacaoAtual = newOperacaoAtual ;
	}
	
	private void setParser( SAXParser newParser ) {
		this.parser = newParser ;
	}
	
	private void setResultadoBusca( String newResultadoBusca ) {
		this.resultadoBusca = newResultadoBusca ;
	}
	
	private void setTagAtual( String newTagAtual ) {
		this.tagAtual = newTagAtual ;
	}
	
	private void setTagProcurada( String newTagProcurada ) {
		this.tagProcurada = newTagProcurada ;
	}

	private void setTagsBuscadas( String[] newTagsBuscadas ) {
		this.tagsBuscadas = newTagsBuscadas ;
	}
	
	private void setTagsProcessadas( LinkedList newTagsProcessadas ) {
		this.tagsProcessadas = newTagsProcessadas ;
	}

	private void setValoresTags( HashMap newValoresTags ) {
		this.valoresTags = newValoresTags ;
	}


	public void startElement (String uri, String localName, String qName, Attributes attributes ) throws SAXException {
	    qName = qName.trim( ) ;
	    insereNovaTag( qName ) ;
	}
}
