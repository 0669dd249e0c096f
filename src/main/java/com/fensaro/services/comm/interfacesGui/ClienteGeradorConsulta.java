/*
 * Gives interface code a local proxy to the remote query generator, which returns a query result
 * as raw bytes, as a PDFPrinter or as a StyleSheet. The remote reference is looked up once in the
 * constructor, and conexaoAberta looks it up again whenever the field is null. Each query method
 * calls conexaoAberta first, then forwards its three arguments unchanged. A RemoteException clears
 * the reference, so the next call repeats the lookup, and is rethrown wrapped in
 * ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;

/**
 * Cliente de conex?o com o GeradorConsulta no Servidor
 */
public class ClienteGeradorConsulta extends ClienteRMI
{
	/**
	 * Refer?ncia remota com o servidor
	 */
	private IntGeradorConsulta interfaceServidor = null;

	/**
	 * Construtor P?blico.
	 * ?Realiza a Rotina de Cria??o de refer?ncia de acesso remoto com o Servidor
	 *  - inicializar refer?ncia remota b?sica??
	 *
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteGeradorConsulta(String host, int porta, String nomeExterno)
	{
		super(host, porta, nomeExterno);
		// A failed lookup is only logged, so an unreachable server does not stop construction; the
		// reference stays null and the first query retries it.
		try
		{
			CSIDebug.println("ClienteGeradorConsulta:ClienteGeradorConsulta() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntGeradorConsulta) inicializaReferenciaRemota();
			CSIDebug.println("ClienteGeradorConsulta:ClienteGeradorConsulta() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("ClienteGeradorConsulta:ClienteGeradorConsulta() -> Erro incializando a referencia.", 13);
		}
	}

	/**
	 * @see ClienteRMI#conexaoAberta
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor
	{
		// The lookup is lazy. If it fails, the failure propagates as ExcecaoComunicacaoComServidor
		// carrying the lookup's error code rather than returning false.
		if (interfaceServidor == null)
		{
			interfaceServidor = (IntGeradorConsulta) inicializaReferenciaRemota();	
		}	
		if (interfaceServidor != null)
		{
			return true;	
		} else {
			return false;		
		}	
	}

	public byte[] geraConsultaByte(int tipoConsulta,ParametrosConsultas parametroConsulta, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.geraConsultaByte(tipoConsulta, parametroConsulta,sessao);
			} catch (java.rmi.RemoteException e)
			{
				// Dropping the stale stub forces conexaoAberta to look the service up again on the
				// next call instead of reusing a dead reference.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}	
		} else {
			// This is reached only when conexaoAberta returns false, which happens only if the
			// lookup itself returned null.
			throw new ExcecaoComunicacaoComServidor();			
		}	
	}
	
	public PDFPrinter geraConsultaPDF(int tipoConsulta,ParametrosConsultas parametroConsulta, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.geraConsultaPDF(tipoConsulta, parametroConsulta,sessao);
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}	
		} else {
			throw new ExcecaoComunicacaoComServidor();			
		}	
	}

	public StyleSheet geraConsultaStyleReport(int tipoConsulta,ParametrosConsultas parametroConsulta, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal 
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.geraConsultaStyleReport(tipoConsulta, parametroConsulta,sessao);
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}	
		} else {
			throw new ExcecaoComunicacaoComServidor();			
		}	
	}

}
