/*
 * Fetches component configurations by store from a remote RMI service. The shared instance reads
 * the service URL from the "servico" entry of the confServDALRMI configuration and falls back to
 * the localhost default when that entry is missing. The remote stub is looked up on first use and
 * cached in servConfComp. buscaPorLoja retries up to three times on RemoteException, dropping the
 * cached stub and looking it up again each time. Failures reach callers as ExcecaoErroCAD.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 *	Essa classe faz a ponte entre o Repositorio de Configuração de Componentes
 *	Local (cliente) e o servidor (servidor)
 *
 */
public class CadastroConfComponentesRemoto {
	private static String CONF_SERV_DAL_RMI = "confServDALRMI"; //$NON-NLS-1$
	private RepositorioConfComponentes componentes;
	private static CadastroConfComponentesRemoto myInstance;
	private IntServicoConfComponenteEP servConfComp;
	private String strConn = "rmi://localhost:5000/acessoConfComp"; //$NON-NLS-1$

	/**
	 *	Construtor privado do singleton
	 */
	private CadastroConfComponentesRemoto() {
		ConstantesConfiguracao constConfig= new ConstantesConfiguracao(CONF_SERV_DAL_RMI);
		try {
			strConn = constConfig.getDescricao("servico"); //$NON-NLS-1$
		} catch (ExcecaoObjetoInexistente e) {	
			strConn = "rmi://localhost:5000/acessoConfComp"; //$NON-NLS-1$
		}
		CSIDebug.println("CadastroConfComponentesRemoto Construtor  : serviço = " + strConn); //$NON-NLS-1$
	}
	
	/**
	 *	Este eh o get da instancia do singleton
	 */
	public static synchronized CadastroConfComponentesRemoto getMyInstance() {
		if (myInstance == null) {
			myInstance = new CadastroConfComponentesRemoto();
		}
		return myInstance;
	}
	

	/**
	 * Conecta-se ao servidor (EP)
	 */
	private synchronized IntServicoConfComponenteEP getServico() throws Exception {
		// Lookup happens only while no stub is cached; a failed lookup leaves it null, so the next
		// call tries again.
		if(servConfComp==null) {
			try {
				servConfComp=(IntServicoConfComponenteEP)Naming.lookup(strConn);
			} catch (Exception e) {
				servConfComp=null;
				throw e;
		} }
		return servConfComp;
	}
	
	public synchronized Collection buscaPorLoja(ChaveString chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		IntServicoConfComponenteEP servico=null;
		int cont=0;
		Exception exOcorrida=null;
		try {
			servico = getServico();
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); //$NON-NLS-1$
		}
		// With three consecutive RemoteExceptions, cont goes 1, 2, 3. Each failure clears the stub
		// and looks it up again, and then the last RemoteException is thrown wrapped. A failed
		// re-lookup throws at once, while ExcecaoObjetoInexistente from the service propagates
		// unchanged.
		while(cont<3) {
			try {
				return servico.buscaPorLoja(chave);
			} catch (RemoteException e) {
				cont++;
				exOcorrida=e;
				servico=null;servConfComp=null;
				try {
					servico=getServico();
				}catch(Exception ex1) {
					throw new ExcecaoErroCAD(new ExcecaoLocal("", ex1)); //$NON-NLS-1$
		}	}	}
		throw new ExcecaoErroCAD(new ExcecaoLocal("", exOcorrida)); //$NON-NLS-1$
	} 
	
	public static void main(String args[]) {
		
	}

}
