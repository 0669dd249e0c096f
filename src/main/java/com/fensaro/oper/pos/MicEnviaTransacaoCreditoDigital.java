/*
 * Sends a digital-credit recharge over the TEF channel and records the approved result in the CMOS
 * state as a payment. The processa method drives the whole flow. It sets the inherited control and
 * pdv fields that the private helpers rely on, builds the request in recuperaParametroCTF, and
 * sends it through enviaTransacao. It then turns the reply into a payment record and writes
 * totals, payments and the TEF response into the CMOS. It returns 0 on success, 1 when writing to
 * the CMOS fails, and 2 for failures before that point.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtratoExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicEnviaTransacaoCreditoDigital extends MicInicioTransacaoTEF {
    /** * Calcula o dígito verificador módulo 11 (pesos de 2 a 7) */
    private String calculaDigito(String n) {
        n = StringUtil.completaString(n.trim(), 13, '0', true);
        int peso = 2;
        int base = 7;
        int resultado = 0;
        for (int i = n.length(); i > 0; i--) {
            int dig = new Integer(n.substring(i - 1, i)).intValue();
            dig = dig * peso;
            resultado += dig;
            if (peso == base) peso = 2; else peso++;
        }
        resultado = 11 - (resultado % 11);
        // A remainder of 0 or 1 gives 11 or 10, and both of these map to the single digit 0.
        if (resultado >= 10) resultado = 0;
        return "" + resultado;
    }

    /**
     * Clears the operator display and shows the sending message before the call. If the send
     * throws ExcecaoTEF, the error is registered and shown, then rethrown. If showing the error
     * itself fails with ExcecaoNaoLocal, that exception is thrown in place of the TEF one.
     */
    private final RetornoCTF enviaTransacao(ParamsTransCreditoDigital params) throws ExcecaoNaoLocal, ExcecaoTEF {
        RetornoCTF retorno = null;
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            // The TEF start-of-day runs only while the CMOS flag is false. The flag is set right
            // after it succeeds, so later sends skip it. If inicioDia throws, the flag stays false
            // and the next send tries it again.
            if (!cmos.getInicioDiaTEF()) {
                pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }
            retorno = pdv.getCxTef().enviaTransRecargaCreditoDigital(params);
            control.limpaDisplay("Operador");
        } catch (ExcecaoTEF e) {
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName() }, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(transacaoErro);
            try {
                processaErro(getMensagemExcecao(e), false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName() }, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
                throw ex;
            }
            throw e;
        }
        return retorno;
    }

    public MicEnviaTransacaoCreditoDigital() {
        super();
    }

    /** * Envia transação de recarga de crédito digital * * @param componente * @param evento * @param macroOp * @return int */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOp) {
        ParamsTransCreditoDigital params = null;
        RetornoCTF retorno = null;
        GerenciadorCMOS cmos = null;
        control = componente.getPerifericos();
        try {
            // Both casts must succeed before anything else runs, because the helpers use pdv and
            // the CMOS manager.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        try {
            params = recuperaParametroCTF();
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }
        try {
            retorno = enviaTransacao(params);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        } catch (ExcecaoTEF e) {
            try {
                cmos.decrementaContadorTransTEF();
            } catch (ExcecaoNaoLocal e1) {
                CSIDebug.println("MicEnviaTransacaoCreditoDigital :: processa :: " + e1);
            }
            return 2;
        }
        DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
        Data dataMov = componente.getDataMovimento();
        ConjuntoInformacoesPagamento pagamentos = new ConjuntoInformacoesPagamento();
        try {
            // The movement date is used for both date arguments, and the recharge value is the
            // payment amount.
            InformacoesPagamentoExtratoExtensivel pagamento = new InformacoesPagamentoExtratoExtensivel(dados.getCodigoEmpresa(), dados.getTelefone(), 9, dataMov, dataMov, dados.getValor());
            CSIDebug.println("MicEnviaTransacaoCreditoDigital::processa:: cmos.getVendedor() --> " + cmos.getVendedor());
            // The seller's code and name are copied only when a seller is set in the CMOS.
            // Otherwise the payment keeps whatever the constructor gave it.
            if (cmos.getVendedor() != null) {
                CSIDebug.println("MicEnviaTransacaoCreditoDigital::processa:: cmos.getVendedor().getCodigo() --> " + cmos.getVendedor().getCodigo());
                pagamento.setCodVendedor(cmos.getVendedor().getCodigo());
                CSIDebug.println("MicEnviaTransacaoCreditoDigital::processa:: cmos.getVendedor().getNome() --> " + cmos.getVendedor().getNome());
                pagamento.setNomeVendedor(cmos.getVendedor().getNome());
            }
            // Each link is checked before the cast, so a missing response or authorizer only skips
            // the NSU and logs a message instead of failing.
            if (retorno != null && retorno.getRetornoOperacaoTEF() != null && ((RespostaCTF) retorno.getRetornoOperacaoTEF()).getAutorizadora() != null) {
                Autorizadora aut = ((RespostaCTF) retorno.getRetornoOperacaoTEF()).getAutorizadora();
                CSIDebug.println("MicEnviaTransacaoCreditoDigital::processa:: aut.getCodigo() --> " + aut.getCodigo());
                pagamento.setNsuAutorizadora(aut.getCodigo());
            } else {
                CSIDebug.println("MicEnviaTransacaoCreditoDigital::processa:: alguma coisa nula");
            }
            pagamento.setParametroTransacaoCTF(params);
            pagamento.setRespostaCTF((RespostaCTF) retorno.getRetornoOperacaoTEF());
            pagamentos.inclui(pagamento);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        try {
            // The sale totals, the debt and the payment value all equal the recharge value,
            // because this operation is a single recharge paid in one payment.
            cmos.setTipoDeOperacao("CREDITO_DIGITAL");
            cmos.setTotalDivida(dados.getValor());
            cmos.setValorTotal(dados.getValor());
            cmos.setValorPagamento(dados.getValor());
            cmos.setInformacoesPagamento(pagamentos);
            // With no pending payment the response index is -1. With pending payments it is one
            // below the negated count of pending digital-credit entries. For example, 2 pending
            // entries give -(2 + 1) = -3.
            int ind = -1;
            if (cmos.emPagtoPendente()) {
                int numCredDigital = calculaNumCredDigital(cmos);
                ind = -(numCredDigital + 1);
            }
            cmos.incluiRespostaCTF(new RespostaCTFCMOS((RespostaCTF) retorno.getRetornoOperacaoTEF(), ind));
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
        return 0;
    }

    /** * Recupera os parâmetros necessários para enviar uma recarga * * @return ParamsTransCreditoDigital * @throws ExcecaoNaoLocal */
    private ParamsTransCreditoDigital recuperaParametroCTF() throws ExcecaoNaoLocal {
        ParamsTransCreditoDigital params = null;
        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
        int numTrans;
        String oper;
        String strNumDoc;
        int codMoeda;
        try {
            numTrans = cmos.incrementaContadorTransTEF();
            // The operation code is fixed and the currency code is 0 for every recharge.
            oper = "F5";
            int nDoc = control.getGerenciadorImpressora().getLeituraNumeroCupom();
            // The document number is the printer's last coupon number plus one. For example, a
            // reading of 41 gives "42".
            strNumDoc = Integer.toString(nDoc + 1);
            codMoeda = 0;
            String ddd = dados.getDdd();
            // A null DDD becomes an empty string, so the check digit is computed from the phone
            // number alone instead of from the text "null".
            if (ddd == null) {
                ddd = "";
            }
            // "00" is sent when the recharge data does not ask for a check digit. A computed check
            // digit is always a single character.
            String digitoVerificador = "00";
            if (dados.isIndicadorCalculoDV()) {
                String telefone = dados.getTelefone();
                digitoVerificador = calculaDigito(ddd + telefone);
            }
            params = new ParamsTransCreditoDigital(numTrans, oper, strNumDoc, codMoeda, dados.getValor(), null, dados.getCodigoEmpresa(), dados.getDdd(), digitoVerificador, dados.getTelefone(), cmos.getOperador().getCodigo());
        } catch (ExcecaoNaoLocal e) {
            throw e;
        }
        return params;
    }

    /**
     * Counts the digital-credit entries among the pending payments. It finds them by scanning the
     * map keys for the CREDITO_DIGITAL description and taking the size of the Vector stored under
     * that key. It returns 0 when no payment is pending, when the map is null, or when the key is
     * absent or maps to null.
     */
    private int calculaNumCredDigital(GerenciadorCMOS cmos) {
        int retorno = 0;
        Hashtable opPendentes = cmos.getMapOperacaoValor();
        if (cmos.emPagtoPendente() && opPendentes != null) {
            Enumeration enumKeys = opPendentes.keys();
            while (enumKeys.hasMoreElements()) {
                String tipoOp = (String) enumKeys.nextElement();
                if (tipoOp.equals(TiposOperacao.getDescricao("CREDITO_DIGITAL"))) {
                    Vector objChValor = (Vector) opPendentes.get(tipoOp);
                    if (objChValor != null) retorno = objChValor.size();
                }
            }
        }
        return retorno;
    }
}
