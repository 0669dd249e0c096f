/*
 * Turns the fields typed on the credit-letter screen into a receipt and stores it in the current
 * order. atualizaDadosCartaCredito packs the fields into Dado values and lets ProcessamentoFormas
 * build the receipt for the current plan. It then walks the order's payments: a payment whose
 * receiving form has the same code as f gets the new receipt, and otherwise a new payment is
 * added. Each form lookup runs in its own transaction on the products bank.
 */
package com.fensaro.components.av.gui.telaDadosCartaCredito;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;



public class SaidaTelaDadosCartaCredito extends SaidaDadosTela implements
        IntSaidaTelaDadosCartaCredito {

    public SaidaTelaDadosCartaCredito(AssistenteVendas av)
            throws ExcecaoDadoInvalido {
        super(av);
    }


    public void atualizaDadosCartaCredito(int tipoCota, int codigo,
            String[] campos, Data dataLimite, String grupo, String cota,
            String nCarta, CSIBigDecimal valorLimite, FormaGenerica f)
            throws ExcecaoTelaGenerica {

        ProcessamentoFormas pF = null;
        Recebimento rec = null;
        // Passed to ProcessamentoFormas together with the values array.
        int codDadoRecebimento = 1;
        // Fixed slot order handed to the processor: 0 tipoCota, 1 dataLimite, 2 grupo, 3 cota, 4
        // nCarta.
        Dado[] valores = new Dado[5];
        DadoInt dadoTipo = new DadoInt();
        dadoTipo.setValor(tipoCota);
        valores[0] = dadoTipo;

        DadoData dadoData = new DadoData();
        dadoData.setValor(dataLimite);
        valores[1] = dadoData;

        DadoString dadoGrupo = new DadoString();
        dadoGrupo.setValor(grupo);
        valores[2] = dadoGrupo;

        DadoString dadoCota = new DadoString();
        dadoCota.setValor(cota);
        valores[3] = dadoCota;

        DadoString dadoNumC = new DadoString();
        dadoNumC.setValor(nCarta);
        valores[4] = dadoNumC;

        // A processing failure is only logged, and the method returns with the order's payments
        // untouched and no error raised to the screen.
        try {
            pF = new ProcessamentoFormas(getAV());
            rec = pF.processa(f, getAV().getPlanoCorrente().getCodigo(),
                    valorLimite, campos, valores, codDadoRecebimento);
        } catch (ExcecaoNaoLocal enl) {
            CSIDebug.println(enl.toString());
            CSIDebug.println(enl.getMessage());
            return;
        } catch (ExcecaoParametroInvalido epi) {
            CSIDebug.println(epi.toString());
            CSIDebug.println(epi.getMessage());
            return;
        }

        // The caller's code is stamped on the receipt before it is stored.
        rec.setCodigo(codigo);

        int codigoFormaRecPrevio, codigoFormaAnalisado;
        Enumeration e = getAV().getPedido().getPagamentos().elements();
        FormasRecebimento f2 = null;
        while (e.hasMoreElements()) {
            PagamentoPedido pagPrevio = (PagamentoPedido) e.nextElement();

            try {
                // Each existing payment's form is looked up so its code can be compared with f.
                ChaveInteira chave = (ChaveInteira) pagPrevio.getRecebimento()
                        .getFormaRecebimentoAssociada();
                getAV().getConcentradorCadastros()
                        .getCadastroBancoProdutos()
                        .beginTransaction(6);
                f2 = getAV().getConcentradorCadastros()
                        .getCadastroFormasRecebimento().busca(chave);
                getAV().getConcentradorCadastros().getCadastroBancoProdutos()
                        .commitTransaction();
            } catch (ExcecaoLocal exLocal) {
                // A failed lookup rolls back and returns, so the new receipt is neither placed in
                // an existing payment nor added.
                try {
                    getAV().getConcentradorCadastros()
                            .getCadastroBancoProdutos().rollbackTransaction();
                    return;
                } catch (ExcecaoLocal exInterna) {
                    return;
                }
            } catch (ExcecaoNaoLocal exNaoLocal) {
                try {
                    getAV().getConcentradorCadastros()
                            .getCadastroBancoProdutos().rollbackTransaction();
                    return;
                } catch (ExcecaoLocal exInterna) {
                    return;
                }
            }

            // f must be a FormasRecebimento for this cast; its code is compared with the code of
            // each stored payment's form.
            codigoFormaAnalisado = ((FormasRecebimento) f).getCodigo();
            codigoFormaRecPrevio = f2.getCodigo();

            // On a matching code the existing payment takes the new receipt and the method stops,
            // so re-entering data for form 3 replaces the old form-3 receipt instead of adding a
            // second payment.
            if (codigoFormaRecPrevio == codigoFormaAnalisado) {
                pagPrevio.setRecebimento(rec);
                return;
            }
        }


        // No payment had the same form, so a new one is created carrying the receipt and the
        // current plan code.
        PagamentoPedido pp = new PagamentoPedido();
        pp.setRecebimento(rec);
        pp.getRecebimento().setPlanoUtilizado(
                getAV().getPlanoCorrente().getCodigo());
        try {
            getAV().getPedido().incluiPagamentoPedido(pp);
        } catch (ExcecaoObjetoJaExistente eji) {
            eji.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_CARTA_MSG_ERR_PROCESSAMENTO",
                    eji);
        } catch (ExcecaoDadoInvalido edi) {
            edi.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_CARTA_MSG_ERR_PROCESSAMENTO",
                    edi);
        }
    }
}
