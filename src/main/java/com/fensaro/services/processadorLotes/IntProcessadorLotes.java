/*
 * Defines the contract for processing one compressed batch file into a
 * ResultadoProcessamentoLotes, and for deleting that batch's files afterwards.
 */
package com.fensaro.services.processadorLotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;

public interface IntProcessadorLotes {

    public void apagaArquivoLote(String arquivoCompactado);

    public ResultadoProcessamentoLotes processaLote(String umIdLote, int umNumLote, int baseLote, Data data, String arquivoCompactado, String dirTemporario, ChaveTransacao chaveTransacao);

}
