/*
 * Process-wide holder for the client of the integration monitoring server. getInstancia lazily
 * creates the single instance, and the client getter builds the client on first use from three
 * general parameters (address, port, name), then returns that same client on every later call.
 * Lookup failures are rethrown as ExcecaoComunicacaoComServidor carrying the original code, and a
 * failed build leaves the field null, so the next call tries again. Neither lazy step is
 * synchronized.
 */
package com.fensaro.components.client;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.comm.servicosGerais.ClienteMonitoramentoIntegracaoSAP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class AcessoServidorIntegracaoSAP {

	private ClienteMonitoramentoIntegracaoSAP clienteMonitorIntegracaoSAP;
	private static AcessoServidorIntegracaoSAP instancia;
	
	private AcessoServidorIntegracaoSAP() {
		super();
	}	

	public ClienteMonitoramentoIntegracaoSAP getClienteMonitoramentoIntegracaoSAP() throws ExcecaoComunicacaoComServidor {
		if (clienteMonitorIntegracaoSAP == null) {
			try {
				String ip = ParametrosGerais.getDescricao("IP_SERVIDOR_INTEGRACAO_SAP");
				String porta = ParametrosGerais.getDescricao("PORTA_SERVIDOR_INTEGRACAO_SAP");
				String nome = ParametrosGerais.getDescricao("NOME_SERVIDOR_INTEGRACAO_SAP");
				// new Integer(porta) throws an unchecked NumberFormatException, which is not
				// mapped, if the port parameter is not numeric.
				clienteMonitorIntegracaoSAP = new ClienteMonitoramentoIntegracaoSAP(ip, new Integer(porta), nome);
			}catch(ExcecaoObjetoInexistente e) {
				throw new ExcecaoComunicacaoComServidor(e.getCodigo());
			}catch(ExcecaoLocal e) {
				throw new ExcecaoComunicacaoComServidor(e.getCodigo());
			}
			
		}
		return clienteMonitorIntegracaoSAP;
	}

	public static AcessoServidorIntegracaoSAP getInstancia() {
		if (instancia == null) {
			instancia = new AcessoServidorIntegracaoSAP();
		}
		return instancia;
	}
	
	/**
	 * Manual check: it builds its own instance through the private constructor, bypassing the
	 * shared one, and prints the count of pending transactions.
	 */
	public static void main(String[] args) throws Exception{
		
		AcessoServidorIntegracaoSAP acesso = new AcessoServidorIntegracaoSAP();
		
		int i = acesso.getClienteMonitoramentoIntegracaoSAP().getQuantidadeTransacoesPendentes();
		System.out.println(new StringBuffer("i=").append(i).toString());
	}
	

	
}
