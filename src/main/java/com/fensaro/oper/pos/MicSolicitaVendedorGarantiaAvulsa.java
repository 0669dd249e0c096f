/*
 * Asks the operator at the point-of-sale terminal for a salesperson code, looks the code up in the
 * user registry, shows the name found for confirmation, and records that salesperson against the
 * complementary warranty entries held by the CMOS manager. processa first decides whether to ask
 * at all. It then either asks once per entry in the warranty vector (standalone warranty, or
 * standalone computer assistance with portable insurance, when not offline) or asks once and tags
 * the last entry or the last N financial products. leUsuario runs the prompt, read, lookup and
 * confirm loop and returns null when VOLTA is pressed; at the prompt it also sets
 * teclaVoltaAcionada, which processa reads to step back one warranty. Failures are reported
 * through trataExcecaoMic and surface from processa as return code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Vector;

/**
 * ******************************************************** 
 *                                                          
 * MicSolicitaVendedorGarantiaAvulsa.java                             
 *                                                          
 * Esta classe é responsável por pedir o código do vendedor para 
 * as compras de garantias avulsas.                                   
 * ********************************************************
 */
public class MicSolicitaVendedorGarantiaAvulsa extends MicroOperacao {
    /**
     * Se o atendente pressionou a tecla VOLTA esta flag deve ser true
     */
    private boolean teclaVoltaAcionada = false;

    /**
     * Message key passed to MensagensPDV.getDescricao to obtain the prompt text shown when asking
     * for the salesperson.
     */
    private final static String PEDE_VENDEDOR = "PDV250";

    /**
     * Repeats prompt, read and lookup until a registered UsuarioFuncionario is confirmed with a
     * non-VOLTA key, then returns it. It returns null when VOLTA is pressed at the prompt or at
     * the name confirmation. Only the prompt case sets teclaVoltaAcionada; either case may undo
     * the furnished-house values. Peripheral and database failures are reported through
     * trataExcecaoMic and then thrown as ExcecaoNaoLocal, so the caller only needs to return its
     * error code.
     */
    private Usuario leUsuario(PDV pdv, EventoTransicaoEstado eventoTransicaoEstado) throws ExcecaoNaoLocal {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
        String login = "";
        boolean loginAlfa = false;
        Usuario usuario = null;
        EventoDispositivoEntrada evento = null;
        CADBancoProdutos cadBanco = null;
        CadastroUsuarios cadastro = null;
        ConcentradorCadastrosComponente concentrador = null;

        // The registries are fetched before anything is shown. If this fails, no prompt appears:
        // the error is reported as a database failure and rethrown wrapped.
        try {
            concentrador = pdv.getConcentradorCadastros();
            cadBanco = concentrador.getCadastroBancoProdutos();
            cadastro = concentrador.getCadastroUsuarios();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de produtos",
                e,
                pdv.getEstadoMacroOperacao(),
                new String[] { getClass().getName()},
                pdv.getNumeroTransacao(),
                pdv.getConfiguracao().getNumeroComponente(),
                pdv.getConfiguracao().getCodigoLoja()
            );
            pdv.trataExcecaoMic(transacaoErro);
            throw new ExcecaoNaoLocal(e);
        }

        String pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);
        // A lookup result starting with "MsgNotFound" means the parameter is absent, so the
        // default salesperson falls back to an empty field.
        String vendedorPadrao = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
        if (vendedorPadrao.startsWith("MsgNotFound")) {
            vendedorPadrao = "";
        }

        // While warranties exist and the operator has a key, the operator's key replaces the
        // configured default. For example, with one warranty entry and operator key set, the
        // prompt opens prefilled with the operator's key.
        if (cmos.getGarantiasComplementares() != null &&
            cmos.getGarantiasComplementares().size() > 0 &&
            cmos.getOperador() != null &&
            cmos.getOperador().getChaveString() != null) {

            DadosGarantiaComplementar garantia = null;
            garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(cmos.getGarantiasComplementares().size() -1);
            if (garantia != null) {
                vendedorPadrao = cmos.getOperador().getChaveString();
            }
        }

        // Six '@' placeholders form the input field, right-aligned by starting at numColunas minus
        // 6; on a 40-column display the field starts at column 34.
        String mascaraAlfa6Digitos = "@@@@@@";
        int lengthMascaraAlfa6Digitos = mascaraAlfa6Digitos.length();
        int numeroCaracteresDigitados = 0;
        String stringLida = "";

        while (true) {
            // Reset on every pass so that a non-numeric entry from an earlier attempt does not
            // force the alphanumeric lookup on the next one.
            loginAlfa = false;
            try {
                // A salesperson already stored in CMOS becomes the default. The operator-key
                // override below is then applied again, so the stored salesperson is shown only
                // when there are no warranties or no operator key.
                if (cmos.getVendedor() != null) {
                    String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
                    control.limpaDisplay("Operador");

                    vendedorPadrao = cmos.getVendedor().getChaveString();
                    if (cmos.getGarantiasComplementares() != null &&
                        cmos.getGarantiasComplementares().size() > 0 &&
                        cmos.getOperador() != null &&
                        cmos.getOperador().getChaveString() != null) {

                        DadosGarantiaComplementar garantia = null;
                        garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares()
                            .get(cmos.getGarantiasComplementares().size() -1);
                        if (garantia != null) {
                            vendedorPadrao = cmos.getOperador().getChaveString();
                        }
                    }           
                    control.imprimeDisplayOperador(
                        false,
                        false,
                        false,
                        mascaraAlfa6Digitos,
                        1,
                        control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos,
                        "",
                        "",
                        false,
                        pedeVendedor,
                        0,
                        0,
                        vendedorPadrao,
                        teclasFinalizadoras,
                        false);

                } else {
                    String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        false,
                        false,
                        false,
                        mascaraAlfa6Digitos,
                        1,
                        control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos,
                        "",
                        "",
                        false,
                        pedeVendedor,
                        0,
                        0,
                        vendedorPadrao,
                        teclasFinalizadoras,
                        false);
                }

                // Blocks until one input event arrives from the devices listed in the array; the
                // event type decides which branch below extracts the typed text.
                evento = control.leDados(new long[] { 1L, 2L });

            } catch (ExcecaoNaoLocal e) {
                // A peripheral failure is logged and reported here, then rethrown unchanged so
                // processa can stop with its error code.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido em algum periferico",
                    e.getExcecaoOriginal(),
                    pdv.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(pdv),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw e;
            }

            if (evento instanceof EventoScanner) {
                EventoScanner evScanner = (EventoScanner)evento;

                // A scanned code is taken whole: its full length becomes the character count, so
                // the substring below keeps every character.
                stringLida = evScanner.getCodigo();
                numeroCaracteresDigitados = stringLida.length();
            }

            EventoTeclado ev = null;
            if (evento instanceof EventoTeclado) {
                ev = (EventoTeclado)evento;
                // VOLTA at the prompt clears both displays and marks the step-back flag. When
                // ehCasaMobiliada holds, it also undoes the furnished-house value and the
                // warranty-sold flag before returning null.
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    control.limpaDisplay("Ambos");
                    teclaVoltaAcionada = true;
                    if (ehCasaMobiliada(eventoTransicaoEstado, cmos)) {
                        cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
                        cmos.setCasaMobiliada(null);
                        cmos.setVendeuGarantiaUltimoProdutoRegist(false);
                    }
                    return null;
                }
                // For keyboard input, only the first getNumCaracteresDigitados characters of the
                // read string are used as the login.
                stringLida = ev.getStringLida();
                numeroCaracteresDigitados = ev.getNumCaracteresDigitados();
            }

            try {
                // The lookup runs inside a product-database transaction. Every failure branch
                // below rolls it back and ignores rollback errors, so the original error is the
                // one reported.
                cadBanco.beginTransaction(6);

                if (stringLida != null) {
                    // If stringLida is null, login keeps its value from the previous pass, which
                    // is empty on the first pass.
                    login = stringLida.substring(0, numeroCaracteresDigitados);

                    // Blank input becomes "0", so it is treated as a numeric terminal login rather
                    // than an empty alphanumeric one.
                    if (login.trim().equals("")) {
                        login = "0";
                    }
                }

                // Login não numérico é buscado pelo login alfanumérico
                try {
                    // parseInt serves only as a numeric test. "00123" goes to buscaPorLoginPDV,
                    // while "ab12" goes to buscaPorLogin. A digit string beyond int range, such as
                    // a long scanned code, also fails and is looked up alphanumerically.
                    Integer.parseInt(login);
                } catch (NumberFormatException e) {
                    loginAlfa = true;
                }

                Usuario res = null;
                if (loginAlfa) {
                    res = cadastro.buscaPorLogin(login);
                } else {
                    res = cadastro.buscaPorLoginPDV(login);
                }

                cadBanco.commitTransaction();

                // Any result that is not a UsuarioFuncionario, including null, is treated as a
                // nonexistent user and thrown into the catch clauses below.
                if (!(res instanceof UsuarioFuncionario)) {
                    try {
                        cadBanco.rollbackTransaction();
                    } catch (Exception ex) {
                    }
                    throw new ExcecaoUsuarioInexistente();
                }
                usuario = (UsuarioFuncionario)res;
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }
                try {
                    control.esperaVolta(
                        MensagensPDV.getDescricao("PDV684"),
                        "",
                        "");
                    continue;
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        ex.getExcecaoOriginal(),
                        pdv.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(pdv),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());

                    pdv.trataExcecaoMic(transacaoErro);
                    CSIDebug.println(transacaoErro.toString(), 3);
                    throw ex;
                }
            } catch (ExcecaoLocal e) {
                // Any other local database error is rolled back, reported as a product-database
                // failure and rethrown wrapped as ExcecaoNaoLocal.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }

                TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoNaoLocal e) {
                // A non-local database error is rolled back, reported with its original cause, and
                // rethrown unchanged.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e.getExcecaoOriginal(),
                    pdv.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw e;
            }
            EventoDispositivoEntrada ede = null;
            String[] teclasFinal = { "ENTRA", "VOLTA" };
            control.limpaDisplay("Operador");
            // Shows the found user's name so the operator can confirm it before it is returned.
            control.imprimeDisplayOperador(usuario.getNome(), "", teclasFinal);
            ede = control.leDados(new long[] { 1L });
            // An event that is not from the keyboard, such as a scan, matches neither branch, so
            // the outer loop runs again and prompts from the start.
            if (ede instanceof EventoTeclado) {
                EventoTeclado ev1 = (EventoTeclado)ede;
                // VOLTA at confirmation returns null without setting teclaVoltaAcionada, and
                // undoes furnished-house values under the same condition as at the prompt.
                if (ev1.getTeclaFinalizadora().equals("VOLTA")) {
                    if (ehCasaMobiliada(eventoTransicaoEstado, cmos)) {
                        cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
                        cmos.setCasaMobiliada(null);
                        cmos.setVendeuGarantiaUltimoProdutoRegist(false);
                    }
                    control.limpaDisplay("Ambos");
                    return null;
                } else {
                    return usuario;
                }
            }
        }
    }

    /**
     * Returns 0 when the salesperson step is skipped or completed. Returns 1 when the operator
     * backs out with VOLTA along the paths that undo or restore state. Returns 2 after an error
     * has been reported.
     */
    public final int processa(
        Componente componente,
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

        // Skipped when salesperson sales are disabled in CMOS and VENDE_SEM_VENDEDOR reads "true"
        // in any letter case.
        if (!cmos.getHabilitaVendaVendedor() &&
            ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR").equalsIgnoreCase("true")) {
            return 0;
        }

        // An online wedding-list order is skipped unless the analyser classifies it as phase 1;
        // offline orders are still asked.
        if (cmos.getPedidoListaCasamento() != null) {
            if (!cmos.getFlagPedidoLCOff()) {
                if (!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos)) {
                    return 0;
                }
            }
        }

        // The current state's display message and mask are kept so the display can be restored
        // after backing out; both stay empty when there is no state.
        EstadoPDV estado = (EstadoPDV)componente.getEstadoMacroOperacao().getEstadoAtual();

        String mensagemDisplay = "", mascaraDisplay = "";
        if (estado != null) {
            mensagemDisplay = estado.getMensagemDisplay();
            mascaraDisplay = estado.getMascaraDisplay();
        }
        PDV pdv;
        try {
            // The component must be a PDV for leUsuario. A failed cast is reported as invalid data
            // and ends the step with 2.
            pdv = (PDV)componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        try {
            // Limpa o display do operador.
            control.limpaDisplay("Operador");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }

        // The same vector is read by leUsuario for its default and written below per index, so its
        // order and size drive the loop.
        Vector garantias = cmos.getGarantiasComplementares();

        Usuario us = null;

        // Per-warranty mode requires a non-empty warranty vector, a non-offline operation, and an
        // operation type of standalone warranty, or standalone computer assistance with portable
        // insurance.
        if ((garantias != null &&
            !garantias.isEmpty()) &&
            (cmos.getTipoDeOperacao() != null &&
            (cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") ||
            (cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") &&
             cmos.getEhSeguroPortateis()))) &&
            !cmos.getOperacaoOff()) {

            // Uso de Loop para capturar vendedor para todas garantias
            // compradas
            int i = 0;
            // i moves forward on each confirmed salesperson and back on a prompt VOLTA. For
            // example, with two warranties: confirm the first (i becomes 1), VOLTA (i becomes 0,
            // asking for the first again), VOLTA again (i becomes -1, everything is undone and 1
            // is returned).
            while (i < garantias.size()) {
                try {
                    // leUsuario has already reported the failure, so only the error code is
                    // returned here.
                    us = this.leUsuario(pdv, eventoTransicao);
                } catch (ExcecaoNaoLocal e) {
                    return 2;
                }
                if (us == null) {
                    try {
                        // garante caso esqueça o vendedor já existe um obj
                        cmos.setVendedor(null);

                        // Restores the state's own message, mask and keys after the salesperson
                        // prompt is abandoned.
                        control.imprimeDisplayOperador(
                            mensagemDisplay,
                            mascaraDisplay,
                            ConstantesComponentes.TODAS_TECLAS);

                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }

                    // CASO APERTE A TECLA VOLTA é necessário retirar o valor
                    // e o serviço da compra efetivada
                    if (teclaVoltaAcionada) {
                        // Recua um passo para desfazer a garantia cadastrada
                        i -= 1;
                        // Stepping back past the first warranty removes the warranty line and
                        // zeroes the debt, total, payment, non-fiscal and service values. Display
                        // or CMOS errors during this undo are ignored, and 1 is still returned.
                        if (i < 0) {
                            CSIDebug.println("MicSolicitaVendedorGarantiaAvulsa :: processa :: Desfaz valores garantia avulsa");
                            try {
                                control.limpaDisplay("Ambos");
                                cmos.excluiLinhaGarantiasComplementares();
                                cmos.setTotalDivida(CSIBigDecimal.ZERO);
                                cmos.setValorTotal(CSIBigDecimal.ZERO);
                                cmos.setValorPagamento(CSIBigDecimal.ZERO);
                                cmos.setTotalNaoFiscal(CSIBigDecimal.ZERO);
                                cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
                                cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
                                cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
                                // The pending event transaction is cleared only for portable
                                // insurance.
                                if (cmos.getEhSeguroPortateis()) {
                                    cmos.limpaEventoTransacao();
                                }
                            } catch (ExcecaoNaoLocal e) {
                            }
                            return 1;
                        }
                    }

                } else {
                    try {
                        //seta vendedor                                     	
                        cmos.setVendedor(us);
                        if (cmos.getGarantiasComplementares() != null &&
                            cmos.getGarantiasComplementares().get(i) != null &&
                            us.getChaveString() != null) {

                            ((DadosGarantiaComplementar)cmos.getGarantiasComplementares()
                                .get(i)).setCodigoVendedor(us.getChaveString());
                        }
                        i++;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }
                }
            }
        } else {
            try {
                // Single-prompt mode: one salesperson is asked for, and that one answer applies to
                // the entries tagged below.
                us = this.leUsuario(pdv, eventoTransicao);
            } catch (ExcecaoNaoLocal e) {
                return 2;
            }

            if (us == null) {
                // Backing out during warranty sale clears the product and queues a VOLTA
                // transition event from the keyboard. During financial-product sale it only clears
                // the product. Errors during this cleanup are ignored.
                if (cmos.getEstado() != null &&
                    cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_GARANTIA")) {
                    try {                      
                        cmos.setProduto(null);
                        cmos.setCodigoProduto(null);
                        EventoTransicaoEstado evento = new EventoTransicaoEstado(control.getTeclado(), "VOLTA", "");
                        control.limpaDisplay("Ambos");
                        cmos.incluiElementoFilaEventos(evento);
                    } catch (ExcecaoNaoLocal e) {
                    }
                } else if (cmos.getEstado() != null &&
                    cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO")) {
                    try {
                        cmos.setProduto(null);
                        cmos.setCodigoProduto(null);
                    } catch (ExcecaoNaoLocal e) {
                    }
                }
                try {
                    // The previous state's display is restored before returning 1; if the display
                    // fails, the error is reported and 2 is returned instead.
                    control.imprimeDisplayOperador(
                        mensagemDisplay,
                        mascaraDisplay,
                        ConstantesComponentes.TODAS_TECLAS);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                return 1;
            }
            // The last N entries receive both code and name. For example, with 5 entries and a
            // quantity of 2, positions 4 and 3 are tagged. A failure on one entry is logged and
            // the rest are still processed.
            if (cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() > 0) {
                int qtdProdutoFinanceiro = cmos.getQtdProdutoFinanceiroUltimoProdutoRegist();
                int posElemento = 0;
                for (int n = 0; n < qtdProdutoFinanceiro; n++) {
                    posElemento = (cmos.getGarantiasComplementares().size() - 1) - n;
                    DadosGarantiaComplementar dados = null;
                    dados = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(posElemento);
                    try {
                        dados.setCodigoVendedor(us.getChaveString());
                        dados.setNomeVendedor(us.getNome());
                    } catch (Exception e) {
                        CSIDebug.println("Erro MicSolicitaVendedorGarantiaAvulsa ::" + e);
                    }
                }
            } else {
                // Associa o vendedor à última garantia complementar
                if (cmos.getGarantiasComplementares() != null &&
                    !cmos.getGarantiasComplementares().isEmpty()) {
                    // Without a financial-product count, only the last entry is tagged, and with
                    // the code alone.
                    int tamanho = 0;
                    if (cmos.getGarantiasComplementares().size() >= 0) {
                        tamanho = cmos.getGarantiasComplementares().size() - 1;
                    }
                    DadosGarantiaComplementar dados = (DadosGarantiaComplementar)cmos.getGarantiasComplementares()
                        .get(tamanho);
                    try {
                        dados.setCodigoVendedor(us.getChaveString());
                    } catch (Exception e) {
                        CSIDebug.println("Erro MicSolicitaVendedorGarantiaAvulsa ::" + e);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True only when the CMOS state is DISPONIVEL or DISPONIVEL_PENDENTE, the triggering event id
     * is ENTRA in any case, and the last registered product sold a warranty. Callers use it to
     * decide whether backing out must reset the furnished-house value.
     */
    private boolean ehCasaMobiliada(EventoTransicaoEstado eventoTransicao, GerenciadorCMOS cmos) {
        return (cmos.getEstado().getEstado().equals("DISPONIVEL") ||
            cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")) &&
            eventoTransicao.getIdEvento().equalsIgnoreCase("ENTRA") &&
            cmos.getVendeuGarantiaUltimoProdutoRegist();
    }
}
