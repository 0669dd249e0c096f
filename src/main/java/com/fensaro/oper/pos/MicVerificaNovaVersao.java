/*
 * Decides whether a newer version than the installed one is listed in a local file of available
 * versions. temNovaVersao reads the directory and file names from the updater constants. It takes
 * the number after the last underscore of the local version file's first line as the local id. It
 * then reads the available-versions file line by line until a line's id is greater than the local
 * id. The results stay in fields, so versaoLocal, versaoNova and both ids reflect the last call.
 * processa just returns 0, and main runs it and prints a marker.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MicVerificaNovaVersao extends MicroOperacao
{
	private int idVersaoNova;
	private int idVersaoLocal;
	
	private static final String MSG_NOVA_VERSAO = "MSG_NOVA_VERSAO";	
	private static final String BT_OK = "BT_OK";
	private static final String TITULO_JANELA = "TITULO_NOVA_VERSAO";
	private static final String URL_IMAGES = "URL_IMAGES";
	private String versaoLocal;
	private String versaoNova;
	
	private String diretorioLocal;
	private String arqVersaoLocal;
	private String arqVersoesDisp;
	
	public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		return 0;
	}
	
	public static void main( String args[] )
	{
		MicVerificaNovaVersao mic = new MicVerificaNovaVersao();
		mic.processa( null, null, null );
		CSIDebug.println( "FIM" );
	}
	
	public boolean temNovaVersao()
	{
		try
		{
			// A failed lookup is only logged, and execution goes on with whatever these fields
			// held before.
			diretorioLocal = ConstantesAtualizadorVersaoComponente.getDescricao( "diretorioLocal" );
			arqVersaoLocal = ConstantesAtualizadorVersaoComponente.getDescricao( "arqVersaoLocal" );
			arqVersoesDisp = ConstantesAtualizadorVersaoComponente.getDescricao( "arqVersoesDiponiveis" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: O arquivo ConstantesAtualizadorComponente estah incompleto" );
		}
		
		try
		{
			// Only the first line of the local version file is used; a failure to open or read it
			// is logged and versaoLocal keeps its previous value.
			RandomAccessFile file = new RandomAccessFile( diretorioLocal + arqVersaoLocal, "r" );
			versaoLocal = file.readLine();
			file.close();
		}
		catch( Exception e )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: O arquivo de versao local nao existe." );
		}
		
		try
		{
			// The id is the text after the last underscore, e.g. "PDV_12" gives 12; with no
			// underscore lastIndexOf is -1, so the whole string is parsed. A non-numeric tail
			// falls back to 0, so any listed id above 0 then counts as newer.
			idVersaoLocal = Integer.parseInt( versaoLocal.substring( versaoLocal.lastIndexOf( "_" ) + 1 ) );
		}
		catch( NumberFormatException nfe )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: O formato da versao local(" + versaoLocal + ") no arquivo de versao nao e um numero valido\n Depois do _ deve vim um numero." );
			idVersaoLocal = 0;
		}
		catch( StringIndexOutOfBoundsException siobe )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: O formato da versao local(" + versaoLocal + ") no arquivo de versao nao e valido\n" + "Depois do _ deve vim um numero." );
			idVersaoLocal = 0;
		}
		
		RandomAccessFile file;
		try
		{
			// Without the available-versions file no comparison can be made, so the answer is
			// false.
			file = new RandomAccessFile( diretorioLocal + arqVersoesDisp, "r" );
		}
		catch( Exception e )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: Ocorreu um erro na leitura da nova versao do PDV.\nSua vers\u00e3o nao pode ser atualizada" );
			return false;
		}
		
		// Le as versoes disponiveis ate encontrar uma mais nova que a local
		idVersaoNova = 0;
		String versaoNovaTemp = "";
		// Starting idVersaoNova at 0 lets the loop run whenever the local id is zero or more. It
		// stops at the first newer id or at end of file; e.g. local id 5 with lines "X_3", "X_5",
		// "X_7" stops on "X_7" with idVersaoNova 7.
		while( idVersaoLocal >= idVersaoNova && versaoNovaTemp != null )
		{
			try
			{
				versaoNovaTemp = file.readLine();
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return false;
			}
			
			if( versaoNovaTemp != null )
			{
				// versaoNova is only overwritten by non-null lines, so at end of file it still
				// holds the last line read.
				versaoNova = versaoNovaTemp;
				try
				{
					// An unparsable id in this file ends the check with false, unlike the local
					// id, which falls back to 0.
					idVersaoNova = Integer.parseInt( versaoNova.substring( versaoNova.lastIndexOf( "_" ) + 1 ) );
				}
				catch( NumberFormatException nfe )
				{
					CSIDebug.println( "MicVerificaNovaVersao :: O formato da versao nova(" + versaoNova + ") no arquivo de versao nao e um numero valido\n" + "Depois do _ deve vim um numero." );
					return false;
				}
				catch( StringIndexOutOfBoundsException siobe )
				{
					CSIDebug.println( "MicVerificaNovaVersao :: O formato da versao local(" + versaoNova + ") no arquivo de versao nao e valido\n" + " Depois do _ deve vim um numero." );
					return false;
				}
			}
		}
		
		try
		{
			file.close();
		}
		catch( IOException e1 )
		{
			e1.printStackTrace();
		}
		// A null last read means end of file came before any newer id, so no update is reported.
		if( versaoNovaTemp == null )
		{
			CSIDebug.println( "MicVerificaNovaVersao :: A sua versao(" + versaoLocal + ") jah foi atualizada com as versoes disponiveis localmente." );
			return false;
		}
		
		CSIDebug.println( "MicVerificaNovaVersao :: Versao Local =" + versaoLocal + ". Versao Nova=" + versaoNova );
		
		return true;
		
	}
	
}
