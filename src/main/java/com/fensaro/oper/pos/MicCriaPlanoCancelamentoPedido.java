/*
 * Builds a fixed two-installment payment plan for order cancellation and passes it on through the
 * event parameters. processa accepts only a PDV component and calls criaPlano. criaPlano assembles
 * two installments of CSIBigDecimal.CEM one month apart, a compound-interest constant, the payment
 * form found by buscaFormaCrediario, and zeroed discount, charge and rates. The plan is placed in
 * evento.setParam as the second element of a two-element array. processa returns 0 on success, 1
 * when building the plan throws, and 2 for a non-PDV component.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

public class MicCriaPlanoCancelamentoPedido extends MicroOperacao {

    /**
     * The same key is used as the Constante code and to look up the interest type's description.
     */
    private static final String COMPOSTO = "2";

    //Cria o Plano fixo

    private PlanoNumeroParcelasFixas criaPlano(Componente componente) throws ExcecaoP2k {
        PlanoNumeroParcelasFixas plano = null;
        try {
            CSIVector parcelas = new CSIVector();
            Data dataVencimento = new Data();

            // The installments are numbered 0 and 1. The second falls one month after the first,
            // computed with somaMeses(1) on the same Data.
            Parcela parcela1 = new Parcela(0, new DataVenc(dataVencimento), CSIBigDecimal.CEM);
            Parcela parcela2 = new Parcela(1, new DataVenc(dataVencimento.somaMeses(1)), CSIBigDecimal.CEM);
            parcelas.add(parcela1);
            parcelas.add(parcela2);
            Constante constante = new Constante(COMPOSTO, TiposJuros.getDescricao(COMPOSTO));

            FormasRecebimento forma = buscaFormaCrediario(componente);

            FormaComprovante formaComprovante = new FormaComprovante(forma);

            Periodo periodo = new Periodo(new Data(1, 1, 1900), new Data(1, 1, 2050));
            // The constructor receives only the first installment; the loop below adds the rest
            // starting at index 1, so the vector order becomes the plan's installment order.
            plano =
                new PlanoNumeroParcelasFixas(
                    "plano",
                    999,
                    periodo,
                    formaComprovante,
                    0,
                    constante,
                    0,
                    (Parcela) parcelas.elementAt(0));
            for (int i = 1; i < parcelas.size(); i++)
                plano.incluiParcelas((Parcela) parcelas.elementAt(i));

            plano.setPeso(0);
            plano.setTipoDesconto(0);
            plano.setTipoEncargo(0);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setTaxaJurosAno(CSIBigDecimal.getZero());
            plano.setTaxaJurosMes(CSIBigDecimal.getZero());
            // "023" is the default macro operation. It is replaced by the MACRO_OPERACAO_PLANO
            // parameter when that lookup succeeds, and any exception from the lookup keeps the
            // default.
            String macro = "023";
            try {
                macro = ParametrosGeraisPDV.getDescricao("MACRO_OPERACAO_PLANO");
            } catch(Exception ex) {
            }
            plano.incluiMacroOperacao(new ChaveString(macro), "01");
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // The exception is rethrown after being reported, so the caller also sees the failure.
            throw e;
        }

        return plano;

    }

    public final int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao parametrosMacroOperacao) {

            GerenciadorCMOS cmos = null;

            if (componente instanceof PDV) {
                PDV pdv = (PDV)componente;
                ControladorPerifericos control = componente.getPerifericos();
                cmos = (GerenciadorCMOS) control.getCmos();

                try {
                    PlanoNumeroParcelasFixas plano = criaPlano(componente);
                    CSIDebug.println("Setei plano....");
                    // Index 0 holds the fixed string "0000000" and index 1 holds the plan;
                    // anything reading these event parameters depends on this layout.
                    Object[] param = new Object[2];
                    param[0] = "0000000";
                    param[1] = plano;
                    evento.setParam(param);

                    return 0;
                } catch (ExcecaoP2k e) {
                    CSIDebug.println("Setei plano....");
                    CSIDebug.println(e);
                    return 1;
                }

            } else {

                // A component that is not a PDV is reported as an invalid cast with code ERRO18
                // and returns 2, without building a plan.
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");

                return 2;
            }

    }

    private FormasRecebimento buscaFormaCrediario(Componente componente) {
        CADBancoProdutos cadBancoPr = null;
        CadastroFormasRecebimento cadFormas = null;

        FormasRecebimento forma = null;
        // codForma stays -1 when the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter is missing or not
        // an integer, because the exception is swallowed; the lookup then uses key -1.
        int codForma = -1;
        String codFormaStr;
        try {
            codFormaStr =
                ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
            codForma = Integer.parseInt(codFormaStr);
        } catch (Exception e) {}

        try {

            cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            cadFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
            // The lookup runs inside a transaction opened with 6 and committed on success. On
            // ExcecaoP2k the transaction is rolled back and forma stays null, and that null is
            // passed on to FormaComprovante in criaPlano.
            cadBancoPr.beginTransaction(6);

            forma = cadFormas.busca(new ChaveInteira(codForma));
            cadBancoPr.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                cadBancoPr.rollbackTransaction();
            } catch (Exception ee) {}
        }
        return forma;

    }

}
