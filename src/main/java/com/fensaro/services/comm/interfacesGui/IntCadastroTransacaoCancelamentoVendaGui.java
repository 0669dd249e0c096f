/*
 * Declares the remote operations a GUI uses to read sale-cancellation transactions, located by
 * cancellation date, terminal, sale transaction id, store code and store type. The full-data fetch
 * can also fail with not-found or not-authorized exceptions, while the two boolean checks declare
 * only communication and CAD errors.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/* Classe usada para facilitar a comunicação com um IntCadastroTransacaoCancelamentoVendaGui remoto. */
public interface IntCadastroTransacaoCancelamentoVendaGui
{
    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda (Data data_cancelamento, String cod_terminal, int id_trans_venda, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * consultaTransacaoCancelamentoVenda and existeCancelamento take the same parameters and
     * declare the same exceptions, so the signature alone does not tell them apart.
     */
    public boolean consultaTransacaoCancelamentoVenda (Data data_cancelamento, String cod_terminal, int id_trans_venda, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    public boolean existeCancelamento (Data data_cancelamento, String cod_terminal, int id_trans_venda, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Takes no sale transaction id and lists cod_terminal before the date, the reverse of the
     * other methods' order.
     */
    public int getIdentificadorTransacaoCancelamentoVenda (String cod_terminal, Data data_cancelamento, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
