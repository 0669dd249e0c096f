/*
 * Declares the remote operations a GUI uses on payment transactions, keyed by date, terminal,
 * transaction id, store code and type. Only the full-data fetch declares not-found and
 * not-authorized exceptions; the boolean check and the identifier lookup declare just
 * communication and CAD errors.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/* Classe usada para facilitar a comunicação com um IntCadastroTransacaoPagamentoGui remoto. */

public interface IntCadastroTransacaoPagamentoGui
{
    public DadosTransacaoPagamento buscaDadosTransacaoPagamento (Data data, String terminal, int id_transacao, String cod_loja, String tipo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    public boolean consultaTransacaoPagamento (Data data, String cod_terminal, int id_transacao, String cod_loja, String tipo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Takes no transaction id and places cod_terminal ahead of the date, unlike the other two
     * methods.
     */
    public int getIdentificadorTransacaoPagamento (String cod_terminal, Data data, String cod_loja, String tipo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
