package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Plano de Pagamento efetiidas no
 * Cadastro.
 */
public interface IntCadastroPlanoPagamentoGui {

    /**
     * Retorna dados de um Plano de Pagamento especificado.
     * 
     * @param seqInfo
     *            seq do Plano de Pagamento
     * @param seqInfoNatOperacao
     *            seq de uma Natureza de Operacao
     * @return DadosPlanoPagamento Dados de um Plano de Pagamento especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosPlanoPagamento buscaDadosPlanoPagamento(String seqInfo,
            int seqInfoNatOperacao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se j? existe um Plano de Pagamento cadastrado.
     * 
     * @param seqInfoPlanoPagamento
     *            seq do Plano de Pagamento
     * @param seqInfoNatOperacao
     *            seq de uma Natureza de Operacao
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaPlanoPagamento(String seqInfoPlanoPagamento,
            int seqInfoNatOperacao) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Plano de Pagamento no CAD.
     * 
     * @param seqInfoPlanoPagamento
     *            seq do Plano de Pagamento
     * @return int Identificador do Plano de Pagamento
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public int getIdentificadorPlanoPagamento(String seqInfoPlanoPagamento)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
