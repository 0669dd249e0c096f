/*
 * Reads a gift voucher by scanner alone and stores its details in the CMOS manager, without any
 * product lookup or tax-rate check. processa checks the casts and whether the product registries
 * can be reached, prompts the operator and reads one input event. The read string must parse into
 * a Codigo26; the voucher information is then built with a quantity of one and stored as the
 * current product information. It returns 0 when the voucher is stored and 1 on any keyboard
 * event; every error path calls componente.trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.Codigo26;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesValePresente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Title: Micro-operacao de leitura de vale no recebimento
 * 
 * Description: Micro-operacao que le um vale presente (codigo 26) pelo
 * scanner de um determinado PDV.
 * 
 */
public class MicLeituraValeScannerRecebimento extends MicroOperacao {

    private static final String VOLTA = "PDV316";
    private static final String SOLICITA_LEITURA_VALE = "SOLICITA_LEITURA_VALE";
    private static final String VALE_NAO_CADASTRADO = "VALE_NAO_CADASTRADO";

    public int processa(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();

        try {
            // The component must be a PDV, and its controller's CMOS must be a GerenciadorCMOS; a
            // ClassCastException is reported as invalid data with ERRO18.
            pdv = (PDV) componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{
                                getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        //Verifica o acesso ao banco de produtos
        try {
            // The returned registries are discarded; these calls matter only because an
            // ExcecaoCADFatal here stops the operation with ERRO12.
            componente.getConcentradorCadastros().getCadastroBancoProdutos();
            componente.getConcentradorCadastros().getCadastroProduto();
        }
        catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{
                        getClass().getName()
                    },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }

        CodigoBarras codigo = new CodigoBarras("");

        try {
            EventoDispositivoEntrada ev = null;

            // SOLICITA UMA LEITURA DE CODIGO DE BARRAS NO DISPLAY DO OPERADOR
            control.limpaDisplay("Operador");
            // Only VOLTA is offered as a key, since typed input is not accepted below.
            control.imprimeDisplayOperador(MensagensPDV
                    .getDescricao(SOLICITA_LEITURA_VALE),
                    "ZZZZZZZZZZZZZZ",
                    new String[]{
                        "VOLTA"
                    });
            control
                    .posicionaCursorDisplay("Ambos", 1, 0);
            ev = control
                    .leDados(new long[]{
                            2L,
                            1L
                    });
            // For an input event that is neither scanner nor keyboard, this stays empty and is
            // still parsed.
            String stringLida = "";

            if (ev instanceof EventoScanner) {
                stringLida = ((EventoScanner) ev).getCodigo();
            }
            else if (ev instanceof EventoTeclado) {
                // Any keyboard event returns 1 without reading the typed text, so a voucher can
                // only arrive through the scanner.
                return 1;
            }

            codigo = InterpretadorCodigosBarras.constroiCodigos(stringLida);
            // The quantity is fixed at one, so the total equals the unit price; for example, a
            // 25.00 voucher gives a total of 25.00.
            CSIBigDecimal quantidade = CSIBigDecimal.getUm();

            // A non-voucher code throws ExcecaoCodigoInvalido, which the handler below reports as
            // ERRO18.
            if (!(codigo instanceof Codigo26)) {
                CSIDebug
                        .println("MicLeituraValeScanner.processa() -> Codigo lido inválido: "
                                + codigo.getChave());
                throw new ExcecaoCodigoInvalido();
            }
            Codigo26 codVale = (Codigo26)codigo;
            
            // The price comes from the voucher code; no product record is loaded, so no product
            // type is set on the info.
            CSIBigDecimal prUnitario = codVale.getPreco();
            InformacoesValePresente info = new InformacoesValePresente(true, prUnitario,
                    prUnitario);
            info.setCodigoAutomacao(codVale.getEAN().toString());
            info.setNumero(codVale.getNumero());
            info.setSerie(codVale.getSerie());
            info.setMesValidade(codVale.getMes());
            info.setAnoValidade(codVale.getAno());
            info.setIsNaoCadastrado(false);
            info.setPrecoTotal(prUnitario.multiply(quantidade));
            info.setPrecoUnitario(prUnitario);
            info.setStatus(true);
            info.setBin(codVale.getBin());
            
            try {
                // Only the current product information is stored in the CMOS; a failure is
                // reported as ERRO3 and the method returns 2.
                cmos.setInformacoesProduto(info);
                return 0;
            }
            catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{
                                    getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }
        catch (ExcecaoCodigoInvalido f) {
            // Invalid or non-voucher codes end the operation with ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Código inválido",
                            f,
                            componente.getEstadoMacroOperacao(),
                            new String[]{
                                getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        catch (ExcecaoNaoLocal e) {
            // Failures of the display, the cursor or the input read are reported as ERRO9.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display ou Teclado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{
                                getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
    }
}
