/*
 * Reads one gift voucher at a point-of-sale terminal from the scanner or the keyboard, finds its
 * product in the product database, checks its tax rate and stores the voucher details in the CMOS
 * manager. processa first checks the casts and fetches the state code and the product registries.
 * It then prompts the operator, reads one input event and parses it into a bar code that must be a
 * Codigo26. Next it calls buscaProduto inside a database transaction and validaAliquota from
 * MicVendaProduto. It returns 0 when the voucher is stored and 1 when the operator backs out with
 * VOLTA or acknowledges an invalid tax rate; every error path passes an error transaction to
 * componente.trataExcecaoMic and returns 2.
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
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Title: Micro-operacao de leitura de vale
 * 
 * Description: Micro-operacao que le um vale presente (codigo 26) pelo
 * scanner ou teclado de um determinado PDV.
 * 
 */
public class MicLeituraValeScanner extends MicVendaProduto {

    /**
     * Message keys passed to MensagensPDV.getDescricao: the prompt, the not-registered warning,
     * and the text appended to the end of that warning.
     */
    private static final String VOLTA = "PDV316";
    private static final String SOLICITA_LEITURA_VALE = "SOLICITA_LEITURA_VALE";
    private static final String VALE_NAO_CADASTRADO = "VALE_NAO_CADASTRADO";

    /**
     * Este método busca o produto no banco de dados.
     * 
     * @return Produto
     */
    private Produto buscaProduto(CADBancoProdutos cadBanco,
            CadastroProduto cad,
            Codigo26 cod) throws ExcecaoObjetoInexistente,
            ExcecaoCodigoInvalido,
            ExcecaoLocal,
            ExcecaoErroCAD {
        Produto prod = null;
        // Set only on the not-found path, just before the rollback, so that this path never
        // reaches the commit.
        boolean deuRollBack = false;
        CSIDebug.println("### buscando -> "
                + cod.getEAN().getCodigoSemDigito());
        // The lookup key is the voucher's EAN without its check digit, wrapped as an automation
        // code.
        CodAutomacao codigoAutomacao = new CodAutomacao(cod.getEAN()
                .getCodigoSemDigito());
        // Opens a transaction on the product bank; on a successful lookup it is committed below,
        // and on not-found it is rolled back.
        cadBanco.beginTransaction(6);
        try {
            // Only ExcecaoObjetoInexistente is caught here; the other declared exceptions go
            // straight to processa's handlers.
            prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
        }
        catch (ExcecaoObjetoInexistente e) {
            try {
                deuRollBack = true;
                // A failing rollback is swallowed so that the original not-found exception still
                // reaches processa, which shows the voucher-not-registered message.
                cadBanco.rollbackTransaction();
            }
            catch (Exception e1) {
            }
            throw e;
        }
        if (!deuRollBack) {
            // Reached only after a successful lookup.
            cadBanco.commitTransaction();
        }
        return prod;
    }

    public static void main(String[] args) {
    }

    public int processa(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        // Assigned before the try so that the later steps have a controller; the try assigns it
        // again from the same call.
        ControladorPerifericos control = componente.getPerifericos();
        CADBancoProdutos cadBanco = null;
        CadastroProduto cad = null;
        String uf = "";

        try {
            // The component must be a PDV, and its controller's CMOS must be a GerenciadorCMOS;
            // otherwise the ClassCastException is reported as invalid data with ERRO18 and the
            // method returns 2.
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

        try {
            // The state code is needed later by validaAliquota; if it cannot be found, processing
            // stops with 2.
            uf = buscaUF(componente);
        }
        catch (ExcecaoP2k p2k) {
            // The inherited generic error and message code are reported only when both are set;
            // otherwise the method returns 2 without reporting.
            if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                componente.trataExcecaoMic(transacaoErroGenerico,
                        codigoMensagemGenerico);
            }
            return 2;
        }

        try {
            // Both the product bank (for the transaction) and the product registry (for the
            // lookup) are needed; if either fails with ExcecaoCADFatal, the error is reported as
            // ERRO12.
            cadBanco = componente.getConcentradorCadastros()
                    .getCadastroBancoProdutos();
            cad = componente.getConcentradorCadastros().getCadastroProduto();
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

        Produto prod;
        // Created before the try so that the not-found handler below can read its key.
        CodigoBarras codigo = new CodigoBarras("");

        try {
            EventoDispositivoEntrada ev = null;

            // SOLICITA UMA LEITURA DE CODIGO DE BARRAS NO DISPLAY DO OPERADOR
            control.limpaDisplay("Operador");
            // The prompt accepts ENTRA or VOLTA; the same mask string is passed to every display
            // call in this method.
            control.imprimeDisplayOperador(MensagensPDV
                    .getDescricao(SOLICITA_LEITURA_VALE),
                    "ZZZZZZZZZZZZZZ",
                    new String[]{
                            "ENTRA", "VOLTA"
                    });
            control
                    .posicionaCursorDisplay("Ambos", 1, 0);
            // Blocks until one input event arrives; only scanner and keyboard events are read
            // below.
            ev = control
                    .leDados(new long[]{
                            2L,
                            1L
                    });
            // For any other event type this stays empty and is still handed to the bar code
            // parser.
            String stringLida = "";

            if (ev instanceof EventoScanner) {
            	System.out.println(">>> EventoScanner");
                stringLida = ((EventoScanner) ev).getCodigo();
            }
            else if (ev instanceof EventoTeclado) {
            	System.out.println(">>> EventoTeclado");
                stringLida = ((EventoTeclado) ev).getStringLida();
                // A keyboard entry that ends with VOLTA returns 1 before any parsing, and the
                // typed text is discarded.
                if (((EventoTeclado) ev).getTeclaFinalizadora()
                        .equals("VOLTA")) {
                    return 1;
                }
            }

            // The parser picks the code type from the read string; anything other than a Codigo26
            // throws ExcecaoCodigoInvalido, which is reported as ERRO18.
            codigo = InterpretadorCodigosBarras
                    .constroiCodigos(stringLida);

            if (!(codigo instanceof Codigo26)) {
                CSIDebug
                        .println("MicLeituraValeScanner.processa() -> Codigo lido inválido: "
                                + codigo.getChave());
                throw new ExcecaoCodigoInvalido();
            }
            Codigo26 codVale = (Codigo26) codigo;
            // The CMOS quantity is converted through its string form; a quantity of 2 becomes
            // CSIBigDecimal "2".
            CSIBigDecimal quantidade = new CSIBigDecimal(cmos.getQuantidade()
                    + "");
            // If no product matches, ExcecaoObjetoInexistente jumps to the not-registered handler
            // at the end.
            prod = buscaProduto(cadBanco, cad, codVale);
            // When the tax-rate check fails, the error is reported without a message code and the
            // operator must acknowledge the invalid-rate message; the method then returns 1, or 2
            // with ERRO9 if the display or keyboard fails.
            if (!validaAliquota(componente, prod, cmos, uf)) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                        "Alíquota Inválida",
                        new ExcecaoDadoInvalido("EX39"),
                        componente.getEstadoMacroOperacao(),
                        new String[]{
                            getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    control
                            .esperaVolta(
                                    MensagensPDV
                                            .getDescricao(MicVendaProduto.ALIQUOTA_INVALIDA),
                                    MensagensPDV.getDescricao("PDV07"),
                                    "ZZZZZZZZZZZZZZ");
                    return 1;
                }
                catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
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
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                    return 2;
                }
            }

            
            // The unit price comes from the voucher code itself, not from the product record, and
            // is set both in the constructor and again by setPrecoUnitario.
            CSIBigDecimal prUnitario = codVale.getPreco();
            InformacoesValePresente info = new InformacoesValePresente(true, prUnitario, prUnitario);
            info.setCodigoAutomacao(codVale.getEAN().toString());
            info.setNumero(codVale.getNumero());
            info.setSerie(codVale.getSerie());
            info.setMesValidade(codVale.getMes());
            info.setAnoValidade(codVale.getAno());
            info.setIsNaoCadastrado(false);
            // Total = unit price × CMOS quantity; for example, a 50.00 voucher with quantity 2
            // gives 100.00.
            info.setPrecoTotal(prUnitario.multiply(quantidade));
            info.setPrecoUnitario(prUnitario);
            info.setStatus(true);
            info.setBin(codVale.getBin());

            // The product type is copied only when the product has one.
            if(prod.getTipoProduto()!=null){
                info.setTipoProduto(prod.getTipoProduto().getChaveString());
            }
            
            try {
                // The raw read string, the voucher info (as both the current and the last product)
                // and the product are stored in this order. If a setter throws ExcecaoNaoLocal,
                // the setters before it stay applied; the error is reported as ERRO3 and the
                // method returns 2.
                cmos.setCodigoProduto(stringLida);
                cmos.setInformacoesProduto(info);
                cmos.setInformacoesUltimoProduto(info);
                cmos.setProduto(prod);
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
        catch (ExcecaoObjetoInexistente inexistente) {
            // For an unknown voucher, the operator must confirm a message built from the
            // not-registered text, a space, the code key and the VOLTA text; the method returns 2
            // even after confirmation.
            try {
                control.limpaDisplay("Operador");
                
                control
                        .esperaVolta(
                                (MensagensPDV
                                        .getDescricao(VALE_NAO_CADASTRADO)
                                        + ""
                                        + " "
                                        + codigo.getChave() 
                                        + MensagensPDV.getDescricao(VOLTA)),
                                "", "ZZZZZZZZZZZZZZ");
                return 2;
            }
            catch (ExcecaoNaoLocal ex) {
                // This handler passes the exception wrapped inside ExcecaoNaoLocal; the other
                // handlers pass the ExcecaoNaoLocal itself.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display",
                                ex.getExcecaoOriginal(),
                                componente.getEstadoMacroOperacao(),
                                new String[]{
                                    getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
        }
        catch (ExcecaoCodigoInvalido f) {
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
        catch (ExcecaoErroCAD e) {
            // Lookup failures of type ExcecaoErroCAD and ExcecaoLocal are both reported as
            // product-database errors with ERRO12.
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
        catch (ExcecaoLocal e) {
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
        catch (ExcecaoNaoLocal e) {
            // Reached when the display, cursor or input read fails; reported as ERRO9.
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
