/*
 * Offers repository-style methods for CodSegmentoFebraban without keeping any state: writes and
 * transaction calls do nothing, busca returns null and consulta returns true for every key.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.tiposGerais.ChaveString;

public class TabelaSegmentos {

	public TabelaSegmentos(){
		
	}
	
	public void atualiza(CodSegmentoFebraban segm) {}
	public void beginTransaction(int option) {}
	public CodSegmentoFebraban busca(ChaveString chave) {
		return null;
	}
	public void chackpointTransaction() {}
	public void commitTransaction() {}
	public boolean consulta(ChaveString chave) {
		return true;
	}
	public void exclui(ChaveString chave) {}
	public void inclui(CodSegmentoFebraban segmento) {}
	public void rollbackTransaction() {}
}
