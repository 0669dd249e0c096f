/*
 * Lazily creates one shared InstanciadorServletCliente and caches one ParametrosClient per session
 * id. Each ParametrosClient is built from three ServidorRMI endpoints (host, port, name) whose
 * values come from ParametrosGerais when the singleton's fields initialize. Both servlets call
 * getInstancia().getParametros(idSessao), so repeated calls with the same id reuse one
 * ParametrosClient.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

public class InstanciadorServletCliente
{

	private static InstanciadorServletCliente _instanciador = null;

	protected InstanciadorServletCliente() throws ExcecaoObjetoInexistente
	{
		super();
	}

	/**
	 * Raw map from session id String to ParametrosClient, which is why getParametros casts on
	 * read.
	 */
	private HashMap instanciasParamClient = new HashMap();

	/**
	 * This field and the eight below are initialized after super() returns, so each value is read
	 * from ParametrosGerais once, when the singleton is constructed.
	 */
	private String IP_SERVIDOR_SP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");

	private String PORTA_SERVIDOR_SP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");

	private String NOME_SERVIDOR_SP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");

	private String IP_SERVIDOR_CNTS = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");

	private String PORTA_SERVIDOR_CNTS = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");

	private String NOME_SERVIDOR_CNTS = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");

	private String IP_SERVIDOR_ACESSO = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");

	private String PORTA_SERVIDOR_ACESSO = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");

	private String NOME_SERVIDOR_ACESSO = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");

	/**
	 * The first call builds the instance and later calls return the same object. If construction
	 * throws, the trace is printed and null is returned, and the next call tries again.
	 */
	public static InstanciadorServletCliente getInstancia()
	{
		if (_instanciador == null)
		{
			try
			{
				_instanciador = new InstanciadorServletCliente();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
		}
		return _instanciador;
	}

	public ParametrosClient getParametros(String idSessao)
	{
		ParametrosClient params = (ParametrosClient) instanciasParamClient.get(idSessao);
		// On a miss, a new ParametrosClient is built with the SP, constants and access-control
		// endpoints in that argument order and stored under this id. HashMap accepts a null id as
		// a key as well.
		if (params == null)
		{
			params =
				new ParametrosClient(new ServidorRMI(IP_SERVIDOR_SP, PORTA_SERVIDOR_SP,
					NOME_SERVIDOR_SP), new ServidorRMI(IP_SERVIDOR_CNTS, PORTA_SERVIDOR_CNTS,
					NOME_SERVIDOR_CNTS), new ServidorRMI(IP_SERVIDOR_ACESSO, PORTA_SERVIDOR_ACESSO,
					NOME_SERVIDOR_ACESSO));
			instanciasParamClient.put(idSessao, params);
		}
		return params;
	}
}
