/*
 * Clears the transaction and payment state kept in the CMOS manager once a pending payment is
 * finalized, so the next sale starts from empty values. The component's peripherals must supply a
 * GerenciadorCMOS. Any other type is reported as an invalid-data transaction with code ERRO18, and
 * 2 is returned. Fields are reset in a fixed sequence inside one try block, and 0 is returned only
 * when every setter in that block succeeds.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicFinalizaTransPagtoEmPendente extends MicroOperacao {

    public final int processa(
        Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicCriaTransPagtoEmPendente::processa - INICIO");
        GerenciadorCMOS cmos = null;

        // The store code is read before the cast so that the error transaction built in the catch
        // block can carry it.
        String loja = componente.getConfiguracao().getCodigoLoja();

        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[]{ getClass().getName()}, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), loja);


            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        CSIDebug.println(
            "MicCriaTransPagtoEmPendente::processa - vai atualizar cmos");

        // The setters run in order. If one throws ExcecaoNaoLocal, the rest are skipped, so
        // earlier fields are already cleared while later fields keep the values from the finished
        // transaction.
        try {
            cmos.setInformacoesPagamento(null);
            cmos.setDadosClienteCrediario(null);
            cmos.setNumeroVoucher(null);
            cmos.setIdentificacaoCliente(null);
            cmos.setNumItensVendidos(0);
            cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
            cmos.setVendeuGarantiaUltimoProdutoRegist(false);
            cmos.setDadosSeguro(null);
            cmos.setEmCompraProtegida(false);
            cmos.setQuantidadeRecCartaoProprio(0);
            // Unlike the fields around it, the complementary warranty line is removed from the
            // CMOS rather than set to null.
            cmos.excluiLinhaGarantiasComplementares();
            // Entrega Domicilio
            cmos.setImprimiuInformacoesEntregaDomicilio(false);
            cmos.setInformacaoEntrega(null);
            // Fim Entrega Domicilio
            cmos.setHashTrocoEmPendente(null);
            // Amounts are reset to CSIBigDecimal.ZERO rather than null, unlike the object fields
            // above.
            cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
            cmos.setTotalDesconto(CSIBigDecimal.ZERO);

            /******************** CAMPANHAS ****************************************/
            cmos.setDescontoVenda(CSIBigDecimal.ZERO);
            cmos.setObjetoNsuDataAutorizadorExterno(null);
            cmos.setUtilizouDescontoCupomCampanha(false);
            cmos.setCampanhasUtilizadas(null);
            cmos.setMapaCampanhasOnda5(null);
            // The transaction event counter restarts at zero together with the campaign data.
            cmos.setContadorEventoTransacao(0);
            cmos.setCuponsCampanhas(null);
            /************************* FIM CAMPANHAS ***********************************************/

            cmos.setPedidoListaCasamento(null);
            cmos.setEhVendaListaCasamento(false);

            return 0;
        } catch (ExcecaoNaoLocal e) {
            // A CMOS failure is wrapped with the caught exception as a peripherals error
            // transaction and handed to the component with code ERRO3. It returns 2, the same
            // result as a cast failure.
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e, componente.getEstadoMacroOperacao(),
                    new String[]{ getClass().getName()}, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());


            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
    }
}
