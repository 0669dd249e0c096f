/*
 * Wraps a remote RMI service that looks up component sessions and returns server configuration,
 * default internationalization parameters and named constants from configuration files. Every
 * public method calls the reference from getInterfaceServidor. If that call throws
 * RemoteException, the method retries exactly once on the reference returned by
 * reconectaServidorRMI. A second RemoteException becomes ExcecaoComunicacaoComServidor built from
 * the first failure, so callers never receive RemoteException. Exceptions the remote side
 * declares, such as ExcecaoObjetoInexistente, propagate unchanged and are not retried.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.RemoteException;

/**
 * Connection details go unchanged to ClienteRMI, whose inherited getIntServidor and
 * refazReferenciaRemota supply the references used by every call below.
 */
public class ClienteServicosGeraisCadastrosSP extends ClienteRMI {
	public ClienteServicosGeraisCadastrosSP(String iServidor, int pPortaServidorRMI, String nomeServicoExternoRMI) {
		super(iServidor, pPortaServidorRMI, nomeServicoExternoRMI);
	}
	/**
	 * @param hashKeySessao
	 * @return SessaoComponente
	 */
	public SessaoComponente buscaSessao(ChaveString hashKeySessao)
	throws
		ExcecaoComunicacaoComServidor,
		ExcecaoObjetoInexistente
	{
		try {
			return getInterfaceServidor().buscaSessao(hashKeySessao);
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaSessao(hashKeySessao);
			} catch (RemoteException re) {
				// The exception thrown wraps e, the first RemoteException, so the retry's own
				// error re is not carried; the same choice is made in every method of this class.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * @return ConfSpServers
	 */
	public ConfSpServers getConfiguracaoSPServer() throws ExcecaoComunicacaoComServidor
	{
		try {
			return getInterfaceServidor().getConfiguracaoSPServer();
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().getConfiguracaoSPServer();
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	public ParametrosInternacionalizacao getParametroInternacionalizacaoDefaut()
	throws ExcecaoComunicacaoComServidor
	{
		try {
			return getInterfaceServidor().getParametroInternacionalizacaoDefaut();
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().getParametroInternacionalizacaoDefaut();
			} catch (RemoteException re) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	private IntServicosGeraisCadastrosSP getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// The cast assumes the inherited reference implements IntServicosGeraisCadastrosSP; any
		// other type fails with ClassCastException rather than ExcecaoComunicacaoComServidor.
		return (IntServicosGeraisCadastrosSP)getIntServidor();
	}
	
	private IntServicosGeraisCadastrosSP reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntServicosGeraisCadastrosSP)refazReferenciaRemota();
	}
	
public String getConstanteArquivoConfiguracao(String nomeArquivoConfiguracao, String nomeParametro) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor  {
	
	try {
			return(getInterfaceServidor().getConstanteArquivoConfiguracao(nomeArquivoConfiguracao, nomeParametro));			
	} 
	catch (RemoteException e) {
				// Unlike the other methods here, this one prints both failures and their stack
				// traces to standard output before retrying or giving up, but it follows the same
				// single-retry rule.
				e.printStackTrace();
				System.out.println("########## ERRO -> "+e);
			try {
				System.out.println("########## TENTADO DE NOVO");
				return(reconectaServidorRMI().getConstanteArquivoConfiguracao(nomeArquivoConfiguracao, nomeParametro));				
			} catch (RemoteException re) {
				System.out.println("########## ERRO DE NOVO -> "+re);
				re.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
				}  
			}
		}
}
