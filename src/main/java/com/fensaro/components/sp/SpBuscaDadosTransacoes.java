/*
 * Shared access point to the transaction repository, which is taken once from FabricaDALEP when
 * the single instance is built. It offers three operations: fetching a transaction's data by key,
 * checking whether a key exists, and computing the next identifier for a store, date and PDV.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class SpBuscaDadosTransacoes {

	private IntRepositorioTransacoes repTransacoes;

	private static SpBuscaDadosTransacoes myInstance;

	/**
	 * If the factory throws, the stack trace is printed and repTransacoes stays null. The object
	 * is still created and kept by getMyInstance.
	 */
	private SpBuscaDadosTransacoes() {

		try {
			this.repTransacoes = FabricaDALEP.getCadastroTransacoes();
		} catch (Exception eea) {
			eea.printStackTrace();
		}
	}
	


	public DadosTransacao buscaDadosTransacao(ChaveTransacao chaveTransacao) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		// busca returns a wrapper, and its getDados payload is cast to DadosTransacao.
		return ((DadosTransacao) repTransacoes.busca(chaveTransacao).getDados());
	}

	public boolean consultaTransacao(ChaveTransacao chaveTransacao) throws ExcecaoErroCAD {
		return repTransacoes.consulta(chaveTransacao);
	}

	/**
	 * The instance is built on the first call and then reused, so the repository lookup happens
	 * once.
	 */
	public static SpBuscaDadosTransacoes getMyInstance() {
		if (SpBuscaDadosTransacoes.myInstance == null) {
			SpBuscaDadosTransacoes.myInstance = new SpBuscaDadosTransacoes();
		}
		return SpBuscaDadosTransacoes.myInstance;
	}
	
	
	public int getIdentificadorTransacao(String loja, Data data, String pdv)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		System.out.println("\n::: Estou no identificadior transacao");
		int resposta = 0;
		// The result is one past what the repository returns for that store, date and PDV. For
		// example, 41 from the repository gives 42.
		resposta = repTransacoes.buscaIdentificador(loja, data, pdv) + 1;
		System.out.println("\n::: Peguei do banco o nsu: " + resposta);
		return resposta;
	}
}
