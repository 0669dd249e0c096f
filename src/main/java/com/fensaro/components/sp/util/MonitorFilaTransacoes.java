/*
 * Callback contract for queue processors to report a store's queue state: the last transaction key
 * taken, its time, the queue length and a failure flag.
 */
package com.fensaro.components.sp.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;

public interface MonitorFilaTransacoes {
	
	public void atualizaStatusFilaExp(String codLoja,
			ChaveTransacao chavUltimaTransacaoRetirada,
			Data dataHoraUltimaRetirada, long tamanhoFila,
			boolean procFail);

	public void atualizaStatusFilaSpProc(String codLoja,
			ChaveTransacao chavUltimaTransacaoRetirada,
			Data dataHoraUltimaRetirada, long tamanhoFila,
			boolean procFail);

}
