package com.fensaro.services.prismaControl;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;

/**
 * Interface destinda ao componente do Prisma que ira processar o lote.
 */
public interface IntProcessamentoLoteGP {
    /**
     * Identifies this component among the processors that receive batches.
     */
    public String getNumeroComponente();

    /**
     * Este metodo esta disponibilizado para que os objetos remotos realizem o
     * processamento de lotes de cargas destinados a este objeto.
     *
     * @param loteTransacoes informacoes do lote de cargas.
     * @param chaveLote chave que identifica este processamento.
     * @param idfArqPedido idenficador do arquivo de pedidos
     *
     * @return Depois que o lote de carga foi processado, retorna-se o resultado
     *         do processamento.
     */
    public ResultadoProcessamentoLotes processaLote(InfoLote loteTransacoes,
        String chaveLote, String idfArqPedido);

    /**
     * Processa os lotes pendentes enviados ao componente.
     *
     * @return Resultado da tentativa de processamento de lotes pendentes.
     */
    public ResultadoProcessamentoLotes[] processaLotesPendentes();
}
