/*
 * Component-side messaging contract keyed by each component's RMI name. It sends one message,
 * fetches a component's configuration, journal, status or pending messages, and looks up stored
 * component data by key. It does not extend java.rmi.Remote. Three of the fetch calls declare
 * RemoteException, while enviaMensagem and solicitaMensagensPendentes declare ExcecaoNaoLocal
 * instead.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.comm.mensagens.ConjuntoMensagem;
import com.fensaro.services.exceptions.manager.Jornal;

public interface IntSPComponente {
	/**
	 * Returns nothing and declares no RemoteException, only invalid-component, invalid-data and
	 * ExcecaoNaoLocal failures.
	 */
	public void enviaMensagem(java.lang.String componenteNomeRmi, 
							  com.fensaro.services.comm.mensagens.Mensagem mensagem)
							  throws com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido, 
									 com.fensaro.services.exceptions.ExcecaoDadoInvalido,
									 com.fensaro.services.exceptions.ExcecaoNaoLocal;

	public com.fensaro.info.parametrizacoes.ConfComponente solicitaConfiguracaoComponente(java.lang.String componenteNomeRmi) 
																							throws java.rmi.RemoteException,
																							com.fensaro.services.exceptions.ExcecaoDadoInvalido,
																							com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
	
	public Jornal solicitaJornal(java.lang.String componenteNomeRmi)
							  				throws	java.rmi.RemoteException,
											com.fensaro.services.exceptions.ExcecaoDadoInvalido,
											com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;

	public com.fensaro.info.parametrizacoes.Status solicitaStatus(java.lang.String componenteNomeRmi)
							throws java.rmi.RemoteException,
							com.fensaro.services.exceptions.ExcecaoDadoInvalido,
							com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;



	/**
	 * The only lookup keyed by ChaveString rather than an RMI name, and its only declared failure
	 * is ExcecaoObjetoInexistente.
	 */
	public ConfComponente buscaDadosComponente(com.fensaro.info.tiposGerais.ChaveString chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

        public ConjuntoMensagem solicitaMensagensPendentes(java.lang.String componenteNomeRmi) 
														throws com.fensaro.services.exceptions.ExcecaoNaoLocal, 
																	 com.fensaro.services.exceptions.ExcecaoDadoInvalido,
																	 com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
}
