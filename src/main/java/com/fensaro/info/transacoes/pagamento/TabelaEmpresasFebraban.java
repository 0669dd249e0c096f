/*
 * Offers repository-style methods for CodEmprFebraban without keeping any state: writes and
 * transaction calls do nothing, busca returns null and consulta returns true for every key.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.tiposGerais.ChaveString;

public class TabelaEmpresasFebraban {

	public TabelaEmpresasFebraban(){
		
	}
	
	public void atualiza(CodEmprFebraban empresa) {}

	public void beginTransaction(int option) {}

	public CodEmprFebraban busca(ChaveString chave) {
		return null;
	}

	public void chackpointTransaction() {}

	public void commitTransaction() {}

	public boolean consulta(ChaveString chave) {
		return true;
	}

	public void exclui(ChaveString chave) {}
	public void inclui(CodEmprFebraban empresa) {}

	public void rollbackTransaction() {}

	

}
