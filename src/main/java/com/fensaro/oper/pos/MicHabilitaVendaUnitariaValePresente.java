/*
 * Validates a gift voucher (vale presente) item being sold and then asks the TEF/CTF service to
 * enable it, returning 0 on success, 1 after showing a rejection message, and 2 on an internal
 * failure. processa stores the peripheral controller and the PDV in inherited fields, checks
 * quantity, the per-coupon voucher limit, price and validity month, and only then calls
 * recuperaParametroCTF and enviaTransacaoCTF, which rely on those fields. The CMOS manager is the
 * shared state: it holds the item data being sold, the TEF transaction counter, the TEF
 * start-of-day flag and the count of vouchers already enabled in the coupon.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesValePresente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Classe que contém a microoperação que habilita a venda um a um de vales
 * presente
 * 
 */

public class MicHabilitaVendaUnitariaValePresente extends
        MicInicioTransacaoTEF {

    // Chave de venda de vale presente com o pdv off-line
    private static final String PDV_OFFLINE = "VENDA_VALE_PRESENTE_OFFLINE";

    // Chave de nova tentativa de venda de vale
    private static final String VENDA_VALE_TENTA_DE_NOVO = "VENDA_VALE_TENTA_DE_NOVO";

    // Constante que define o código Mercadológico de um Vale Presente
    private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE";

    // Chave do parametro com o limite de vales no mesmo cupom
    private static final String LIMITE_VALE_PRESENTE_CUPOM = "LIMITE_VALE_PRESENTE_CUPOM";

    // constante para o caso a mensagem de limite de vales no cupom estourou
    private static final String LIMITE_VALE_CUPOM_EXCEDIDO = "LIMITE_VALE_CUPOM_EXCEDIDO";

    // constante para o caso a mensagem de limite de vales no cupom estourou
    // junto com outros itens
    private static final String FECH_CUPOM_VALE_PRESENTE = "FECH_CUPOM_VALE_PRESENTE";

    // constante para o caso a mensagem de data de validade do vale presente
    // invalida
    private static final String DATA_VALID_VALE_INVALIDA = "DATA_VALID_VALE_INVALIDA";

    // constante para o caso a operador tente introduzir uma quantidade maior
    // que 1 (um)
    private static final String QTD_VALE_PRESENTE_INVALIDA = "QTD_VALE_PRESENTE_INVALIDA";

    // constante para o caso a mensagem de preco incorreto
    private static final String PRECO_VALE_INCORRETO = "PRECO_VALE_INCORRETO";

    // constante de limite de vale presente por cupom default
    private static final int LIMITE_VALE_PRESENTE_CUPOM_DEFAULT = 15;

    /**
     * Runs the checks in a fixed order and stops at the first one that fails: quantity, limit from
     * registered items, limit from the CMOS voucher counter, price, validity, and finally the CTF
     * transaction. The voucher counter in CMOS is only incremented after the CTF call succeeds, so
     * a rejected or failed voucher is never counted.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        // These inherited fields must be set here, before recuperaParametroCTF and
        // enviaTransacaoCTF run, because both read control and pdv instead of receiving the
        // component.
        control = componente.getPerifericos();

        GerenciadorCMOS cmos = null;
        // If the component is not a PDV or the CMOS is not a GerenciadorCMOS, the cast error is
        // reported as invalid data and the micro-operation ends with 2.
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        CSIDebug.println("MicVerificaVendaUnitariaValePresente -> itens = "
                + cmos.getQuantidade());
        // A null quantity is accepted and treated like a single unit; only a value above 1 is
        // rejected.
        if (cmos.getQuantidade() != null
                && cmos.getQuantidade().intValue() > 1) {
            return exibeErroAlternativaUm(componente, QTD_VALE_PRESENTE_INVALIDA);
        }

        // The merchandise code that identifies a voucher comes from the general PDV parameters,
        // and each registered item is compared against it as a string.
        String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
        Enumeration eventos = cmos.getConjuntoEventoTransacao().elementos();
        boolean excedeuLimite = false;
        int numVales = 0;
        int limiteVales = LIMITE_VALE_PRESENTE_CUPOM_DEFAULT;

        // Integer.parseInt throws NumberFormatException for a missing or non-numeric parameter, so
        // in that case the default of 15 stays in effect.
        try {
            limiteVales = Integer.parseInt(ParametrosGeraisPDV.getDescricao(LIMITE_VALE_PRESENTE_CUPOM));
        } catch (NumberFormatException nfe) {
            // mantem o limite padrao
        }

        // verifica se cada item ja registrado e um vale presente.
        // Se for, incrementa o contador. Se o contador atingir o limite, exibe
        // mensagem de erro
        // e aguarda que o usuario leia o erro.
        while (eventos.hasMoreElements() && !excedeuLimite) {
            // Only ItemRegistrado events are counted; other transaction events still pass through
            // the limit check below without changing numVales.
            EventoTransacao eventoAtual = (EventoTransacao) eventos.nextElement();
            if (eventoAtual instanceof ItemRegistrado) {
                CSIDebug.println("MicVerificaVendaUnitariaValePresente -> Item Transacao...");
                ItemTransacao item = ((ItemRegistrado) eventoAtual).getItem();
                if (item != null && item.getProduto() != null
                        && item.getProduto().getMercadologico() != null) {
                    // The product's merchandise key is cast to ChaveString, so its value can be
                    // compared with the configured voucher code.
                    ChaveString chaveMerc = (ChaveString) item.getProduto().getMercadologico();
                    if (chaveMerc.getValor() != null
                            && chaveMerc.getValor().equals(mercadologicoVale)) {
                        CSIDebug.println("MicVerificaVendaUnitariaValePresente -> E vale presente...");
                        numVales++;
                    }
                }
            }
            // The limit check runs after every event, so the sale is refused as soon as the number
            // of vouchers already in the coupon reaches the limit. With a limit of 15, the
            // fifteenth registered voucher triggers the refusal, so a sixteenth cannot be sold. If
            // the limit is 0 or negative, the first event already triggers it.
            if (numVales >= limiteVales) {
                return exibeErroAlternativaUm(componente,
                        LIMITE_VALE_CUPOM_EXCEDIDO);
            }
        }
        CSIDebug.println("MicVerificaVendaUnitariaValePresente -> limite de vales Ok");

        // This second check uses the counter that processa increments after each successful CTF
        // enablement, rather than counting the registered items.
        if (cmos.getNumeroValesCupom() > limiteVales) {
            return exibeErroAlternativaUm(componente,
                    FECH_CUPOM_VALE_PRESENTE);
        }
        CSIDebug.println("MicVerificaVendaUnitariaValePresente -> "
                + "Sem venda atacado (numVales < " + limiteVales + ") - Ok");

        // verifica se o preco lido e igual ao preco do produto
        if (cmos.getInformacoesProduto() != null) {
            // The price read with the voucher is compared with the product's registered sale price
            // using equals. The check is skipped when either the item information or the product's
            // price data is null.
            CSIBigDecimal precoLido = cmos.getInformacoesProduto().getPrecoUnitario();
            if (cmos.getProduto().getPrecos() != null) {
                CSIBigDecimal precoProd = cmos.getProduto().getPrecos().getPrecoVenda().getValor();

                CSIDebug.println("MicVerificaVendaUnitariaValePresente -> preco lido = "
                        + precoLido);
                CSIDebug.println("MicVerificaVendaUnitariaValePresente -> preco no bd = "
                        + precoProd);
                if (!precoLido.equals(precoProd)) {
                    return exibeErroAlternativaUm(componente,
                            PRECO_VALE_INCORRETO);
                }
            }
        }

        // verifica se a validade (ano/mes) nao e anterior ao mes corrente.
        if (cmos.getInformacoesProduto() instanceof InformacoesValePresente) {
            InformacoesValePresente info = (InformacoesValePresente) cmos.getInformacoesProduto();
            Data hoje = new Data();
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> " + "vale ano = " +
                    info.getAnoValidade() + " mes = " + info.getMesValidade());
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> " + "hoje ano = " +
                    hoje.getAno() + " mes = " + hoje.getMes());
            if (info.getAnoValidade() < hoje.getAno()) {
                return exibeErroAlternativaUm(componente,
                        DATA_VALID_VALE_INVALIDA);
            } else if (info.getAnoValidade() == hoje.getAno()
                    && info.getMesValidade() < hoje.getMes()) {
                return exibeErroAlternativaUm(componente,
                        DATA_VALID_VALE_INVALIDA);
            }
        } else {
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> " + "Informacoes do produto nao e de vale presente.");
        }

        // When the CTF call raises ExcecaoTEF, enviaTransacaoCTF has already reported the error
        // and shown it, so the failure here only returns 2. ExcecaoNaoLocal is not caught and
        // propagates to the caller.
        try {
            ParamsTransValePresente params = recuperaParametroCTF(componente);
            enviaTransacaoCTF(params);
        } catch (ExcecaoTEF e1) {
            return 2;
        }
        // Success is recorded only after the CTF answer, which keeps the check against the CMOS
        // voucher counter consistent with the vouchers that were actually enabled.
        cmos.setNumeroValesCupom(cmos.getNumeroValesCupom() + 1);
        return 0;
    }

    /**
     * Método que envia as transações com CTF
     * 
     * @param params
     *            Parametros da transação
     * @return RetornoCTF
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoTEF
     */
    private final RetornoCTF enviaTransacaoCTF(ParamsTransValePresente params)
            throws ExcecaoNaoLocal, ExcecaoTEF {
        // Shows the ENOP19 message while the request is being processed, opens the TEF day if
        // needed, and returns the CTF reply. On ExcecaoTEF it reports the error and rethrows it,
        // so the caller sees the failure.
        RetornoCTF retorno = null;
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),
                    "");

            // The start of the TEF day is sent only once, and the flag is kept in CMOS so that
            // later transactions skip it. The flag is set only after inicioDia returns normally,
            // so a failed start is tried again on the next voucher.
            if (cmos.getInicioDiaTEF() == false) {
                // Início dia do TEF
                pdv.getCxTef().inicioDia(
                        pdv.getConfiguracao().getCodigoLoja(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }
            retorno = pdv.getCxTef().enviaTransHabilitacaoValePresente(params);
            CSIDebug.println("********* retorno = " + retorno);
            control.limpaDisplay("Operador");
            return retorno;
        } catch (ExcecaoTEF excecao) {
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(excecao.getMensagemCTF(),
                    excecao,
                    pdv.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(transacaoErro);
            // This decrement undoes the increment of the TEF transaction counter made by
            // recuperaParametroCTF, so a failed transaction does not use up a sequence number.
            try {
                cmos.decrementaContadorTransTEF();
                processaErro(getMensagemExcecao(excecao), false, excecao);
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());
                pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
                // If showing or handling the error fails on a peripheral, that ExcecaoNaoLocal
                // replaces the TEF exception and leaves the method.
                throw e;
            }

            throw excecao;
        }
    }

    /**
     * Método para exibir erro alternativo um
     * 
     * @param componente
     *            componente utilizado
     * @param codMensagem
     *            código da mensagem de erro
     * @return código de retorno da microoperação
     */
    private int exibeErroAlternativaUm(Componente componente,
            String codMensagem) {
        // Shows the message with a VOLTA option and waits in leDados for the operator's input
        // before returning 1. This makes the operator acknowledge every rejection. A display or
        // keyboard failure is reported under ERRO9 and returns 2 instead.
        ControladorPerifericos control = componente.getPerifericos();

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem),
                    "", new String[] { "VOLTA" });
            control.leDados(new long[] { 1L });
            return 1;
        } catch (ExcecaoNaoLocal e1) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                    e1,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO9");
            return 2;
        }
    }

    /**
     * Método que recupera os parâmetros necessários para transação com CTF
     * 
     * @param componente
     *            componente utilizado
     * 
     * @return parâmetros da transação de vale presente
     * 
     * @throws ExcecaoNaoLocal
     *             Caso ocorra algum erro
     */
    private ParamsTransValePresente recuperaParametroCTF(Componente componente)
            throws ExcecaoNaoLocal {
        ParamsTransValePresente paramsTransacao = null;
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        // Expects the current item information in CMOS to be an InformacoesValePresente, because
        // the BIN, series, number and validity are all read from it.
        InformacoesValePresente infoVale = (InformacoesValePresente) cmos.getInformacoesProduto();
        try {
            // Takes the next TEF transaction number from CMOS. If the transaction fails,
            // enviaTransacaoCTF decrements the counter again.
            int numTrans = cmos.incrementaContadorTransTEF();
            String oper = "E8";
            // The coupon number read from the printer is sent twice: once as the document string
            // and once as an integer argument.
            int cupom = control.getGerenciadorImpressora().getLeituraNumeroCupom();
            String numDoc = Integer.toString(cupom);

            int codMoeda = 986;
            // The price segment of the voucher number always has three characters. It is built
            // from intValue() of the unit price: a longer value keeps only its first three digits,
            // so 1250 becomes "125". A shorter value is filled with '0' by
            // StringUtil.completaString up to three characters.
            String preco = infoVale.getPrecoUnitario().intValue() + "";
            if (preco.length() > 3) {
                preco = preco.substring(0, 3);
            } else {
                preco = StringUtil.completaString(preco, 3, '0', true);
            }
            // The voucher number is the BIN, then the three-character price, then the series, then
            // the number, joined without separators.
            String valePresente = infoVale.getBin() + preco +
                    infoVale.getSerie() + infoVale.getNumero();

            paramsTransacao = new ParamsTransValePresente(numTrans,
                    oper,
                    numDoc,
                    codMoeda,
                    infoVale.getPrecoUnitario(),
                    null,
                    valePresente,        // Número do Vale Presente
                    0,
                    "0", "0", "0",
                    cupom,
                    infoVale.getMesValidade(),
                    infoVale.getAnoValidade());
            return paramsTransacao;
        } catch (ExcecaoNaoLocal e) {
            throw e;
        }
    }
}
