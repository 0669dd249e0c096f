/*
 * Starts the GESCOM import service. It creates a persistent file queue in the given directory and
 * a socket server on the given port whose InterpretadorMensagensGESCOM receives that queue. It
 * then starts a ThreadImportacaoGESCOM on a new thread that shares the same queue. The
 * three-argument overload reads port and queue directory from SDI configuration and delegates to
 * the five-argument one.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ThreadImportacaoGESCOM;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class ServicoImportacaoGESCOM {

	/**
	 * Configuration keys read through ConfiguracoesEntradaSDI; ERRO_PORTA_INVALIDA is the code
	 * raised when the port value cannot be parsed.
	 */
	private static String PORTA_INTEG_GESCOM = "PORTA_INTEG_GESCOM" ;
	private static String DIR_FILA_INTEG_GESCOM = "DIR_FILA_INTEG_GESCOM" ;
	private static String ERRO_PORTA_INVALIDA = "SDIPIE36" ;
	
	/**
	 * Only static entry points are offered, so the class is never instantiated.
	 */
	private ServicoImportacaoGESCOM( ) {
	}
	
	public static void inicializaServico( int porta, String diretorio, SpRotinasOperacionais spRotinas, SpImportExport spImpExp, SessaoComponente sessao ) throws ExcecaoLocal {
		CSIDebug.println( "ServicoImportacaoGESCOM::inicializaServico - INICIO" ) ;
		CSIDebug.println( new StringBuffer( "ServicoImportacaoGESCOM::inicializaServico - porta = " ).append( porta ).toString() ) ;
		CSIDebug.println( new StringBuffer( "ServicoImportacaoGESCOM::inicializaServico - dirFila = " ).append( diretorio ).toString() ) ;
		CSIDebug.println( new StringBuffer( "ServicoImportacaoGESCOM::inicializaServico - spRotinas = " ).append( spRotinas ).toString() ) ;
		CSIDebug.println( new StringBuffer( "ServicoImportacaoGESCOM::inicializaServico - spImpExp = " ).append( spImpExp ).toString() ) ;
		CSIDebug.println( new StringBuffer( "ServicoImportacaoGESCOM::inicializaServico - sessao = " ).append( sessao ).toString() ) ;
		// The second argument evaluates to 2 × 60 × 1000 = 120000.
		FilaPersistenteArquivoSerial fila = new FilaPersistenteArquivoSerial( diretorio, 2*60*1000L ) ;
		CSIServerSocket server = new CSIServerSocket( porta, new InterpretadorMensagensGESCOM( fila, spRotinas, spImpExp ), 0, true, true ) ;
		// The server is started before the consumer thread, so if this call throws, the import
		// thread is never created.
		server.inicializaServidor( ) ;
		ThreadImportacaoGESCOM threadImp = new ThreadImportacaoGESCOM( fila, spImpExp, sessao ) ;
		new Thread( threadImp ).start( ) ;
		CSIDebug.println( "ServicoImportacaoGESCOM::inicializaServico - FIM (servico inicializado)" ) ;
	}
	
	public static void inicializaServico( SpRotinasOperacionais spRotinas, SpImportExport spImpExp, SessaoComponente sessao ) throws ExcecaoLocal {
		try {
			String porta = ConfiguracoesEntradaSDI.getDescricao( PORTA_INTEG_GESCOM ) ;
			String dir = ConfiguracoesEntradaSDI.getDescricao( DIR_FILA_INTEG_GESCOM ) ;
			// A null or non-numeric port makes parseInt throw NumberFormatException, which becomes
			// ExcecaoParametroInvalido; exceptions from the five-argument overload pass through
			// unchanged.
			inicializaServico( Integer.parseInt( porta ), dir, spRotinas, spImpExp, sessao ) ;
		}
		catch( NumberFormatException e ) {
			throw new ExcecaoParametroInvalido( ERRO_PORTA_INVALIDA ) ;
		}
	}
	
	public static void main( String[ ] args ) {
		try {
			// Runs with null dependencies, so only the configured port and queue directory are
			// real values.
			inicializaServico( null, null, null ) ;
		}
		catch( ExcecaoLocal el ) {
			el.printStackTrace( ) ;
		}
	}
}
