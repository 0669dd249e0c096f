/*
 * Reads the event configuration from XML files under the processEvents directory of the current
 * working directory, using JDOM. Every call parses its file again, with nothing cached. An index
 * file, NOME_EVENTOS_XML, lists evento elements that pair an event id with the name of a per-event
 * listener file; getEventList and getEvent read that index. The other three methods read the
 * per-event file passed in as listenerFileId, which holds the event id, the parallel flag, the
 * status-change listener class and the listener class names. All element text is trimmed before
 * use, and any parse or I/O exception goes to the caller.
 */
package com.fensaro.utilities.processListener;

import com.fensaro.info.constantes.Constante;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

class ParametersLoader
{
  private static String fileSep = System.getProperty( "file.separator" );

  private static final String DIR_EVENTOS_XML = "processEvents"; 
  private static final String NOME_EVENTOS_XML = "eventosProcessos.xml";

  /**
   * Only this exact trimmed value of ind-proc-paralelo allows parallel runs;
   * EXECUCAO_PARALELA_NAO_PERM or any other text means not allowed.
   */
  private static final String EXECUCAO_PARALELA_PERM = "P";
  private static final String EXECUCAO_PARALELA_NAO_PERM = "S";

  /**
   * Index-file tags: each evento child of the root carries an id-evento and an xml-evento element.
   */
  private static final String TAG_EVENTO = "evento";
  private static final String TAG_ID_EVENTO_LST_EVENTOS = "id-evento";
  private static final String TAG_FILE_LISTENERS = "xml-evento";
  
  /**
   * Per-event file tags, read as direct children of its root; the listener elements sit inside the
   * listeners element.
   */
  private static final String TAG_ID_EVENTO_LST_LISTENERS = "id-evento";
  private static final String TAG_IND_PROC_PARALELO = "ind-proc-paralelo";
  private static final String TAG_STATUS_CHANGE_LST = "status-change-lst";
  private static final String TAG_LISTA_LISTENERS = "listeners";
  private static final String TAG_LISTENER = "listener";

    
  
  /**
   * Returns true only when the root's trimmed ind-proc-paralelo text equals
   * EXECUCAO_PARALELA_PERM; idEvent is not read, so the file alone decides.
   */
  boolean allowMultipleExecution( String idEvent, String listenerFileId )
    throws Exception
  {
    SAXBuilder sb = new SAXBuilder();

    Document doc = sb.build( new File( new StringBuffer( "." ).append( fileSep )
                                       .append( DIR_EVENTOS_XML ).append( fileSep )
                                       .append( listenerFileId )
                                       .toString() ) );

    Element root = doc.getRootElement();
    
    return root.getChild( TAG_IND_PROC_PARALELO ).getTextTrim().equals( EXECUCAO_PARALELA_PERM );
  }
  

  /**
   * Returns the trimmed status-change-lst text, which the controller then loads as a class name by
   * reflection.
   */
  String getClassStatusListener( String idEvent, String listenerFileId )
    throws Exception
  {
    SAXBuilder sb = new SAXBuilder();

    Document doc = sb.build( new File( new StringBuffer( "." ).append( fileSep )
                                       .append( DIR_EVENTOS_XML ).append( fileSep )
                                       .append( listenerFileId )
                                       .toString() ) );

    Element root = doc.getRootElement();
    
    return root.getChild( TAG_STATUS_CHANGE_LST ).getTextTrim();
  }
  

  /**
   * Scans the index in document order and returns the first evento whose trimmed id equals
   * idEvent, as a Constante of id and listener file name. Returns null when no evento matches or
   * the index has none.
   */
  Constante getEvent( String idEvent )
    throws Exception
  {
    SAXBuilder sb = new SAXBuilder();

    Document doc = sb.build( new File( new StringBuffer( "." ).append( fileSep )
                                       .append( DIR_EVENTOS_XML ).append( fileSep )
                                       .append( NOME_EVENTOS_XML )
                                       .toString() ) );

    Element root = doc.getRootElement();
    
    List listaEventos = root.getChildren( TAG_EVENTO );
    
    if( listaEventos != null && !listaEventos.isEmpty() )
    {
      Iterator it = listaEventos.iterator();
      
      while( it.hasNext() )
      {
        Element evento = (Element) it.next();
        
        String idEvento = evento.getChild( TAG_ID_EVENTO_LST_EVENTOS ).getTextTrim();
        
        if ( idEvento.equals( idEvent ) )
        { 
          String arqListeners = evento.getChild( TAG_FILE_LISTENERS ).getTextTrim();
          
          return new Constante( idEvento, arqListeners );
        }
      }
    }

    return null;
  }
  
  
  /**
   * Builds one Constante of id and listener file per evento, in document order, for the
   * controller's startup load. Returns null, not an empty list, when the index has no evento
   * elements.
   */
  LinkedList getEventList()
    throws Exception
  {
    SAXBuilder sb = new SAXBuilder();

    Document doc = sb.build( new File( new StringBuffer( "." ).append( fileSep )
                                       .append( DIR_EVENTOS_XML ).append( fileSep )
                                       .append( NOME_EVENTOS_XML )
                                       .toString() ) );

    Element root = doc.getRootElement();
    
    List listaEventos = root.getChildren( TAG_EVENTO );
    
    if( listaEventos != null && !listaEventos.isEmpty() )
    {
      Iterator it = listaEventos.iterator();
      
      LinkedList ll = new LinkedList();
      
      while( it.hasNext() )
      {
        Element evento = (Element) it.next();
        
        String idEvento = evento.getChild( TAG_ID_EVENTO_LST_EVENTOS ).getTextTrim();
        
        String arqListeners = evento.getChild( TAG_FILE_LISTENERS  ).getTextTrim();
          
        Constante eventFile = new Constante( idEvento, arqListeners );
        
        ll.add( eventFile );
      }

      return ll;
    }

    return null;
  }
  
  
  /**
   * Returns the trimmed listener class names in file order, but only when the file's own id-evento
   * equals eventId. A mismatched id or an empty listeners element gives null, which the controller
   * records as an empty listener file.
   */
  LinkedList getListenerList( String eventId, String listenerFileId )
    throws Exception
  {
    SAXBuilder sb = new SAXBuilder();

    Document doc = sb.build( new File( new StringBuffer( "." ).append( fileSep )
                                       .append( DIR_EVENTOS_XML ).append( fileSep )
                                       .append( listenerFileId )
                                       .toString() ) );

    Element root = doc.getRootElement();
    
    String eventIdXML = root.getChild( TAG_ID_EVENTO_LST_LISTENERS ).getTextTrim();
   
    if ( eventIdXML.equals( eventId ) )
    {
        List listaListeners = root.getChild( TAG_LISTA_LISTENERS ).getChildren( TAG_LISTENER );
        
        if( listaListeners != null && !listaListeners.isEmpty() )
        {
          Iterator it = listaListeners.iterator();

          LinkedList ll = new LinkedList();

          while( it.hasNext() )
          {
            Element elemNomeClasse = (Element) it.next();

            ll.add( elemNomeClasse.getTextTrim() );
          }

          return ll;
        }

        return null;
    }
   
    return null;
  }
  
}
