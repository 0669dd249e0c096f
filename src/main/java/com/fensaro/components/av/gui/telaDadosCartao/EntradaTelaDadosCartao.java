/*
 * Backs the card payment screen. It tracks whether the card is credit or debit and the amount,
 * lists card administrators and their masks, and reports the current date parts and the configured
 * installment count. It also finds any TEF receipt already in the order to prefill the screen. The
 * card type chosen by setTipoCartao decides which stored form type getRecebimento searches for,
 * and the installment being processed comes from the configuration. The administrator list is read
 * inside a transaction on the administrators bank, and the card reader comes from the peripherals.
 */
package com.fensaro.components.av.gui.telaDadosCartao;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;


public class EntradaTelaDadosCartao extends EntradaDadosTela implements
        IntEntradaTelaDadosCartao {
    /**
     * Set only through setValorCartao, with no range check; null until then.
     */
    private CSIBigDecimal valorCartao;

    public static final int CARTAO_CREDITO = 0;
    public static final int CARTAO_DEBITO = 1;
    /**
     * Credit until setTipoCartao chooses otherwise.
     */
    private int tipoCartao = CARTAO_CREDITO;

    public EntradaTelaDadosCartao(AssistenteVendas av)
            throws ExcecaoDadoInvalido {
        super(av);
    }

    /**
     * Year from the local system clock at call time.
     */
    public int getAnoAtual() {
        GregorianCalendar calendario = new GregorianCalendar();
        int ano = calendario.get(Calendar.YEAR);

        return ano;
    }


    public AdministradoraCartoes[] getListaAdministradoras()
            throws ExcecaoTelaGenerica {

        AdministradoraCartoes[] adm = null;

        try {
            // The whole administrator list is read in one transaction and copied into an array
            // sized from the collection.
            getAV().getConcentradorCadastros()
                    .getCadastroBancoAdministradoras()
                    .beginTransaction(6);
            Collection c = getAV().getConcentradorCadastros()
                    .getCadastroAdministradora().busca();

            adm = new AdministradoraCartoes[c.size()];
            c.toArray(adm);

            getAV().getConcentradorCadastros()
                    .getCadastroBancoAdministradoras().commitTransaction();

        } catch (ExcecaoObjetoInexistente inexistente) {
            // With no administrators the transaction is rolled back, a rollback failure is
            // ignored, and the screen is told none exist.
            try {
                getAV().getConcentradorCadastros()
                        .getCadastroBancoAdministradoras().rollbackTransaction();
            } catch (ExcecaoP2k p2k) {
            }
            throw new ExcecaoTela("DADO_CARTAO_ADV_ADM_INEXISTENTE");
        } catch (ExcecaoP2k ep) {
            // Other registry failures roll back the same way and surface as a screen error with
            // code 002 and the cause.
            try {
                getAV().getConcentradorCadastros()
                        .getCadastroBancoAdministradoras().rollbackTransaction();
            } catch (ExcecaoP2k p2k) {
            }
            throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO", "002", ep);
        }

        return adm;
    }

    public String getMascara(String adm) throws ExcecaoErroCAD,
            ExcecaoCADFatal, ExcecaoObjetoInexistente {
        // Reads the administrator by name key with no transaction of its own; registry exceptions
        // reach the caller.
        return getAV().getConcentradorCadastros()
                .getCadastroAdministradora()
                .busca(new ChaveString(adm)).getMascara();
    }

    public int getMesAtual() {
        GregorianCalendar calendario = new GregorianCalendar();
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
        int mes = calendario.get(Calendar.MONTH);

        return mes;
    }

    public int getNumParcelas() {
        // Taken from the processing configuration, not from the order.
        return getAV().getConfigProc().getNumParcelas();
    }

    public RecebimentoTEF getRecebimento() {

        RecebimentoTEF retorno = null;

        if (getAV().getPedido().pagamentoPedidoVazio())
            return null;

        Enumeration e = getAV().getPedido().getPagamentos().elements();
        boolean achou = false;
        int forma;


        // Credit searches stored payments of form type 4, and debit searches those of type 5.
        if (getTipoCartao() == this.CARTAO_CREDITO) {
            forma = 4;
        } else {
            forma = 5;
        }

        // Stops at the first payment of the wanted form type.
        while (e.hasMoreElements() && !achou) {
            PagamentoPedido pp = (PagamentoPedido) e.nextElement();
            if (pp.getRecebimento().getTipoForma() == forma) {
                if (getTipoCartao() == this.CARTAO_CREDITO) {
                    // An at-sight receipt holds one inner receipt; an on-term one is searched by
                    // the installment being processed, so installment 2 is looked up with key 2.
                    if (pp.getRecebimento() instanceof RecebimentoAVista) {
                        retorno = (RecebimentoTEFCreditoMagnetico) ((RecebimentoAVista) pp
                                .getRecebimento()).getRecebimento();
                    } else {
                        try {
                            int parcela = getAV().getConfigProc()
                                    .getParcelaAProcessar();
                            retorno = (RecebimentoTEFCreditoMagnetico) ((RecebimentoAPrazo) pp
                                    .getRecebimento()).getRecebimentos().busca(
                                    new ChaveInteira(parcela));
                        } catch (ExcecaoObjetoInexistente inexistente) {
                            // A missing installment leaves retorno null for this search.
                            achou = true;
                        }
                    }
                } else {
                    if (pp.getRecebimento() instanceof RecebimentoAVista) {
                        retorno = (RecebimentoTEFDebitoMagnetico) ((RecebimentoAVista) pp
                                .getRecebimento()).getRecebimento();
                    } else {
                        try {
                            int parcela = getAV().getConfigProc()
                                    .getParcelaAProcessar();
                            retorno = (RecebimentoTEFDebitoMagnetico) ((RecebimentoAPrazo) pp
                                    .getRecebimento()).getRecebimentos().busca(
                                    new ChaveInteira(parcela));
                        } catch (ExcecaoObjetoInexistente inexistente) {
                            achou = true;
                        }
                    }
                }
                // Any payment of the wanted form type ends the loop, whatever the lookup found.
                achou = true;
            }
        }
        return retorno;
    }

    public RecebimentoTEF getRecebimentoParcelaAtual() {

        CSIDebug.println("Verificando existencia previa!!");

        RecebimentoTEF rec = null;

        if (getAV().getPedido().pagamentoPedidoVazio()) {
            CSIDebug.println("Recebimento nao existente!!");
            return null;
        }

        Enumeration e = getAV().getPedido().getPagamentos().elements();
        boolean sair = false;
        while (e.hasMoreElements() && sair) {

            PagamentoPedido pp = (PagamentoPedido) e.nextElement();

            if (pp.getRecebimento() instanceof RecebimentoAPrazo) {
                // Form type 5 receipts are looked up by the installment being processed; form type
                // 4 takes the first stored installment.
                if (pp.getRecebimento().getTipoForma() == 5) {
                    try {

                        rec = (RecebimentoTEF) ((RecebimentoAPrazo) pp
                                .getRecebimento())
                                .getRecebimentos()
                                .busca(
                                        new ChaveInteira(getAV()
                                                .getConfigProc()
                                                .getParcelaAProcessar()));
                        sair = true;
                    } catch (ExcecaoObjetoInexistente inexistente) {
                        sair = true;
                    }
                }
                if (pp.getRecebimento().getTipoForma() == 4) {
                    rec = (RecebimentoTEF) ((RecebimentoAPrazo) pp
                            .getRecebimento()).getRecebimentos().elementos()
                            .nextElement();
                    sair = true;
                }
            }
        }

        return rec;
    }

    public int getTipoCartao() {
        return tipoCartao;
    }

    public CSIBigDecimal getValor() {
        return valorCartao;
    }

    public boolean leitorCartao() {
        LeitorCartao leitorCartao = getAV().getPerifericos().getLeitorCartao();
        boolean retorno;

        // True when the peripherals provide a card reader, false when none is configured.
        if (leitorCartao == null)
            retorno = false;
        else
            retorno = true;

        return retorno;
    }

    public void lerCartao() throws ExcecaoTelaGenerica {
        LeitorCartao leitorCartao = getAV().getPerifericos().getLeitorCartao();

        // A missing reader is reported as a screen error before any attempt to enable it.
        if (leitorCartao == null)
            throw new ExcecaoTela("DADO_CARTAO_MSG_ERR_LEITOR_INIC ");
        try {
            // This call only enables the reader; peripheral failures become a screen error with
            // code 008.
            leitorCartao.habilita();
        } catch (ExcecaoPerifericos e) {
            throw new ExcecaoTela("DADO_CARTAO_MSG_ERR_LEITOR ", "008", e);
        }
    }

    public void setTipoCartao(int tipo) throws ExcecaoTelaGenerica {
        // Only 0 (credit) and 1 (debit) are accepted; anything else is an abend with code 005, and
        // the type is left unchanged.
        if (tipo != CARTAO_CREDITO && tipo != CARTAO_DEBITO) {
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005");
        }
        tipoCartao = tipo;
    }

    public void setValorCartao(CSIBigDecimal novoValorCartao) {
        valorCartao = novoValorCartao;
    }

    public boolean verificaPlanoPrazo() {
        // Any plan that is not a PlanoAVista counts as on-term, including a null plan, since
        // instanceof is false for null.
        if (getAV().getPlanoCorrente() instanceof PlanoAVista) {
            return false;
        } else {
            return true;
        }
    }
}
