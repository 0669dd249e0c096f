/*
 * Holds a sequence string per store code in a Hashtable that the constructor fills from a text
 * file of "code = value" lines. atualizaSequencial changes one entry and rewrites the whole file
 * from the table, while buscaSequencial only reads the table. After a successful write, the file
 * therefore matches the table.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class SequenciadorArquivoPorLoja
{
	private Hashtable sequenciaisPorLoja = new Hashtable( ) ;
	private long sequencial = 1 ;
	private String nomeArquivoSequencial ;
	
	/**
	 * The table is updated before the file, and an IOException is swallowed, which leaves memory
	 * changed while the file may be stale or already deleted. Lines are written in Hashtable
	 * enumeration order, which is unspecified.
	 */
	public void atualizaSequencial( String idLoja, String sequencial )
	{
		if( sequenciaisPorLoja.containsKey( idLoja ))
		{
		    sequenciaisPorLoja.remove( idLoja ) ;
		}
		    
		sequenciaisPorLoja.put( idLoja, sequencial ) ;
		
		try
		{
 		    File arqAntigo = new File( nomeArquivoSequencial ) ;
		    if( arqAntigo.exists( ))
		    {
		        arqAntigo.delete( ) ;
		    }
		    FileOutputStream fos = new FileOutputStream( nomeArquivoSequencial, false ) ;
		    Enumeration comps = sequenciaisPorLoja.keys( ) ;
		    String conteudo = "" ;
			while( comps.hasMoreElements( ))		    
			{
			    String comp = (String)comps.nextElement( ) ;
			    String seq = (String)sequenciaisPorLoja.get( comp ) ;
				conteudo = new StringBuffer( String.valueOf( conteudo ) ).append( comp ).append( " = " ).append( seq ).append( System.getProperty( "line.separator" ) ).toString( ) ;
			}
			
		    fos.write( conteudo.getBytes( )) ;
		    fos.flush( ) ;
		    fos.close( ) ;
		}
		catch( IOException e )
		{
		}
	}
	
	/**
	 * A missing or unreadable file is ignored and leaves the table empty or partly filled; each
	 * line read is echoed to standard output.
	 */
	private void inicializaSequenciais( )
	{
	    try
		{
		    FileReader arq = new FileReader( nomeArquivoSequencial ) ;
			BufferedReader reader = new BufferedReader( arq ) ;
			String linha ;
	    	for( linha = reader.readLine( ) ; linha != null ; linha = reader.readLine( ) )
	    	{
	    		System.out.println( linha ) ;
	    		// Splits on '=' and keeps only lines with exactly two tokens, trimmed: "L01 = 57"
	    		// stores "L01" → "57", while a line with no '=' or a second '=' is skipped.
	    		StringTokenizer strTk = new StringTokenizer( linha, "=", false ) ;
	    		if( strTk.countTokens( ) == 2 )
	    		{
	    		    String componente = strTk.nextToken( ).trim( ) ;
	    		    String sequencial = strTk.nextToken( ).trim( ) ;
	    		    sequenciaisPorLoja.put( componente, sequencial ) ;
	    		}
	    	}
		}
		catch( FileNotFoundException e )
		{
		}
		catch( IOException e )
		{
		}
	}
	
	public SequenciadorArquivoPorLoja( String nomeArquivo )
	{
		nomeArquivoSequencial = nomeArquivo ;
		// The file name must be set first, since loading reads it.
		inicializaSequenciais( ) ;
	}
	
	public String buscaSequencial( String codLoja )
	{
		
		// Returns null for a store code that was never loaded or updated.
		String seqTransacao = (String)sequenciaisPorLoja.get( codLoja ) ;
		return seqTransacao ;
	}
}
