/*
 * Serves configuration constants from the confSC bundle, keeping one loaded ConstantesConfiguracao
 * per language in a shared Hashtable. Each lookup checks the table for the locale's language code,
 * loads and stores the set on a miss, then delegates to it. Methods without a Locale use
 * localPadrao, which starts as the JVM default and can be replaced with setLocalPadrao. Unknown
 * codes passed to getConstante and getDescricao get a "Message not Found: " placeholder instead of
 * an error.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class ConfigSC {

	/**
	 * Keyed by Locale.getLanguage() only, so pt_BR and pt_PT share one entry and whichever loads
	 * first serves both; entries are never removed or reloaded.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();

	private static final String NOMEARQUIVO = "confSC";

	private ConfigSC() {
	}

	/**
	 * After a miss the table is read again; a failed load throws ErroP2k from
	 * inicializaConstantes, so c is non-null whenever the delegation below runs.
	 */
	public static boolean existeConstante( String codigo ) {

		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );

		if( c == null ) {
			inicializaConstantes( getLocalPadrao() );
			c =
				(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );
		}

		return c.existeConstante( codigo );
	}

	public static boolean existeConstante( String codigo, Locale loc ) {

		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );

		if( c == null ) {
			inicializaConstantes( loc );
			c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );
		}

		return c.existeConstante( codigo );
	}

	public static Constante getConstante( String codigo ) {

		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );

		if( c == null ) {
			inicializaConstantes( getLocalPadrao() );
			c =
				(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );
		}

		try {
			return c.getConstante( codigo );
		}
		catch( ExcecaoObjetoInexistente inexistente ) {

			// Placeholder for an unknown code, e.g. XY9 gets the description "Message not Found:
			// XY9"; if Constante rejects these strings, null is returned.
			Constante constante = null;

			try {
				constante = new Constante( codigo, "Message not Found: " + codigo );
			}
			catch( ExcecaoStringInvalido invalido ) {

				System.out.println( "Não entra!" );
			}

			return constante;

		}
	}

	public static Constante getConstante( String codigo, Locale loc ) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );

		if( c == null ) {
			inicializaConstantes( loc );
			c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );
		}

		try {
			return c.getConstante( codigo );
		}
		catch( ExcecaoObjetoInexistente inexistente ) {

			Constante constante = null;

			try {
				constante = new Constante( codigo, "Message not Found: " + codigo );
			}
			catch( ExcecaoStringInvalido invalido ) {
			}

			return constante;
		}
	}


	public static Constante[] getConstantes() {

		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );

		if( c == null ) {
			inicializaConstantes( getLocalPadrao() );
			c =
				(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );
		}

		return c.getConstantes();
	}

	public static Constante[] getConstantes( Locale loc ) {

		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );

		if( c == null ) {
			inicializaConstantes( loc );
			c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );
		}

		return c.getConstantes();
	}

	/**
	 * Declares ExcecaoObjetoInexistente, but an unknown code returns the placeholder text instead
	 * of throwing.
	 */
	public static String getDescricao( String codigo ) throws ExcecaoObjetoInexistente {

		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );

		if( c == null ) {
			inicializaConstantes( getLocalPadrao() );
			c =
				(ConstantesConfiguracao) tabela.get( getLocalPadrao().getLanguage() );
		}

		try {
			return c.getDescricao( codigo );
		}
		catch( ExcecaoObjetoInexistente inexistente ) {

			String descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}

	public static String getDescricao( String codigo, Locale loc ) {

		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );

		if( c == null ) {
			inicializaConstantes( loc );
			c = (ConstantesConfiguracao) tabela.get( loc.getLanguage() );
		}

		try {
			return c.getDescricao( codigo );
		}
		catch( ExcecaoObjetoInexistente inexistente ) {

			String descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}

	public static Locale getLocalPadrao() {

		return localPadrao;
	}


	/**
	 * Any exception while building the set becomes an unchecked ErroP2k, and nothing is put in the
	 * table, so the next call for that language loads again.
	 */
	private static void inicializaConstantes( Locale loc ) {

		try {
			tabela.put( loc.getLanguage(), new ConstantesConfiguracao( NOMEARQUIVO, loc ) );
		}
		catch( Exception e ) {

			throw new ErroP2k( "File Messages for Client SP not found" );
		}
	}

	/**
	 * Manual check that looks codes up through Mensagens rather than this class, passing each
	 * imprime call a label, a literal and the looked-up value; an IOException ends the process
	 * with status 1.
	 */
	public static void main( String[] args ) {

		Testador t = null;

		try {
			t = new Testador( "Mensagem" );

			Constante c = null;

			t.imprime(
				"Descricao de ID02: ",
				"Dígito não é válido para o código.",
				Mensagens.getDescricao( "ID02" )
				);
			t.imprime(
				"Descricao de CL03: ",
				"Nome nulo ou vazio",
				Mensagens.getDescricao( "CL03" )
				);
			t.imprime(
				"Descricao de CT04: ",
				"Resource bundle não encontrado",
				Mensagens.getDescricao( "CT04" )
				);
			t.imprime(
				"Existe constante ID10: ",
				true,
				Mensagens.existeConstante( "ID10" )
				);
			t.imprime(
				"Existe constante LHEBES: ",
				false,
				Mensagens.existeConstante( "LHEBES" )
				);

			c = Mensagens.getConstante( "ID03" );
			t.imprime( "Código da constante: ", "ID03", c.getCodigo() );
			t.imprime( "Descricao da constante: ", "Dígito nulo ou vazio.", c.getDescricao() );

			t.finaliza();
		}
		catch( IOException e ) {
			System.out.println( "Erro: " + e );
			System.exit( 1 );
		}
	}

	/**
	 * Changes only which language the no-Locale methods use; sets already cached for other
	 * languages stay and are reused if the locale is switched back.
	 */
	public static void setLocalPadrao( Locale local ) {

		localPadrao = local;
	}
}
