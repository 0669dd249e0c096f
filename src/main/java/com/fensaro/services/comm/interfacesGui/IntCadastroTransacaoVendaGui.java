/*
 * Declares the remote operations a GUI uses on sale transactions, keyed by date, terminal,
 * transaction id, store code and store type. The data fetch alone declares not-found and
 * not-authorized exceptions, so a caller that only needs a yes or no can use the boolean check and
 * handle fewer errors.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/* Classe usada para facilitar a comunicação com um IntCadastroTransacaoVendaGui remoto. */
public interface IntCadastroTransacaoVendaGui
{
    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido (Data data, String cod_terminal, int id_transacao, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    public boolean consultaTransacaoVendaComPedido (Data data, String cod_terminal, int id_transacao, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * The date parameter is named data_fechamento here, while the other methods call it data; it
     * also comes after cod_terminal instead of before it.
     */
    public int getIdentificadorTransacaoVendaComPedido (String cod_terminal, Data data_fechamento, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
