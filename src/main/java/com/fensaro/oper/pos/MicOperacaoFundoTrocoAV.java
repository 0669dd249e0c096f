/*
 * Runs the opening-float step for a point-of-sale operator. It decides whether the operator's
 * totals still need a float, gets the amount from the keypad or from configuration, adds it to the
 * operator's receipt totals and writes those totals back to the CMOS store. The operator, the
 * totals set and the key differentiator all come from GerenciadorCMOS, and the totals are saved
 * back there under the same differentiator used to find or create them. The configured usage mode
 * picks one of three input paths inside a loop that runs until validaFundoTroco accepts the value
 * or the operator presses VOLTA. A caught exception, other than a number-parse error or a
 * duplicate on insert, is passed to trataExcecaoMic with an error code and ends the method with 2;
 * a cancel also returns 2, and otherwise the result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Defines only processa; validaFundoTroco and getNumeroTransacao are inherited through
 * MicOperacaoFundoRessuprimento.
 */
public class MicOperacaoFundoTrocoAV extends MicOperacaoFundoRessuprimento {

    /**
     * Returns 0 when the float was recorded, or when the operator's totals were not a first entry,
     * and 2 on cancel or on any reported error. The component must be a PDV whose configuration is
     * a ConfPDV and whose CMOS controller is a GerenciadorCMOS.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
    	// Writes blank lines and a banner to standard output for tracing; they do not affect the
    	// flow.
    	System.out.println("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
    	System.out.println("**********************");
    	System.out.println("MicOperacaoFundoTrocoAV :: porcessa");
        ControladorPerifericos control = componente.getPerifericos();
        ConfPDV configuracao;
        GerenciadorCMOS cmos;
        try {
            // All three casts share one handler, so a wrong type for the component, its
            // configuration or its CMOS controller ends as ERRO18 with result 2.
            PDV pdv = (com.fensaro.components.pointOfSale.PDV) componente;
            configuracao = (ConfPDV) pdv.getConfiguracao();
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
                  // Each error path below follows this pattern: a transaction is built from the
                  // message text, the cause, the macro-operation state, this class name, the
                  // transaction number, the component number and the store code. It is handed to
                  // trataExcecaoMic with an error code, and the method returns 2.
                  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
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
        
        // Used to parse typed text into numbers and to format the configured default for display.
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        int resultado = 0;
        TotalOperador dados = null;
        // The operator recorded in CMOS becomes the component's current operator. Its ChaveString
        // key, together with the differentiator, addresses that operator's totals.
        componente.setOperadorAtual(cmos.getOperador());
        ChaveString chave = (ChaveString) componente.getOperadorAtual().getChave();
        // The configured default float, used by every path except a typed non-negative amount.
        CSIBigDecimal valorFundoTroco = configuracao.getValorFundoTroco();
        int diferenciador = cmos.getDiferenciadorChave();
        
        try {
            // On a hit, the creation below is skipped and the stored totals keep whatever
            // first-entry flag they already carry.
            dados = cmos.getConjuntoTotalOperador().busca(chave, diferenciador);
        } catch (ExcecaoObjetoInexistente inexistente) {
            // No totals yet for this operator: advance the key differentiator and start a new entry
            diferenciador++;
            try {
                // The incremented value is saved to CMOS before the new totals exist, so the later
                // store uses the same key. For example, a stored differentiator of 3 with no match
                // becomes 4, and the new entry is later stored under 4.
                cmos.setDiferenciadorChave(diferenciador);
            } catch (ExcecaoNaoLocal ex) {
                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", 
                        ex,
                        componente.getEstadoMacroOperacao(), 
                        new String[]{
                            getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO3");
                return 2;
            }     
            try {
                dados = new TotalOperador(chave.toString());
                // This flag is what makes the float prompt below run for freshly created totals.
                dados.setPrimeiraEntrada(true);
            } 
            catch (ExcecaoUsuarioInvalido excecao) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    excecao,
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
        }
        // Only totals flagged as a first entry get a float. For any other, nothing is shown or
        // stored and the method returns 0.
        if (dados.getPrimeiraEntrada()) {
            boolean sai = false;
            try {
                // The operator display is cleared once before the loop; a failure here is ERRO2.
                control.limpaDisplay("Operador");
            } catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display", 
                        e,
                        componente.getEstadoMacroOperacao(), 
                        new String[]{
                            getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
                return 2;
            }                
            // Repeats until validaFundoTroco accepts a value or the operator presses VOLTA. A
            // blank or unparsable entry leaves sai false and asks again.
            while (!sai) {
                resultado = 0;
                // In DigitaFundoTroco mode the operator must type the whole amount, and no default
                // is offered.
                if (configuracao.getUsoFundoTroco().equals("DigitaFundoTroco")) {
                    String sValor = "";
                    EventoTeclado evento;
                    try {
                        control.limpaDisplay("Operador");
                        // Prompts with message CADUS06 under a monetary display mask, then waits
                        // in leDados for one keyboard event that carries the typed text and the
                        // key that ended it.
                        control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("CADUS06"), "Z.ZZZ.ZZ9,99");
                        evento = (EventoTeclado) control.leDados(new long[]{1L});
                    } catch (ExcecaoNaoLocal e) {
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", 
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
                    // VOLTA cancels; any other finishing key takes the typed text as the amount.
                    if (!evento.getTeclaFinalizadora().equals("VOLTA")) {
                        sValor = evento.getStringLida();
                        CSIBigDecimal dValor = CSIBigDecimal.getZero();
                        try {
                            // Blank text keeps the loop going without touching the totals.
                            if (sValor.trim().length() > 0) {
                                dValor = inter.stringToNumero(sValor);
                                // The amount is stored even when validaFundoTroco rejects it. In
                                // that case sai stays false, so the loop asks again and the next
                                // value overwrites it. The stored value is the parsed number after
                                // reduzPotenciaNum.
                                sai = validaFundoTroco(control, dValor, true);
                                dados.setFundoTroco(inter.reduzPotenciaNum(dValor));
                            }
                        } catch (NumberFormatException e) {
                            // Text that stringToNumero cannot parse shows CADUS08 and waits for a
                            // key event. The display is cleared before the loop prompts again.
                            try {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperador(MensagensPDV.getDescricao("CADUS08"), "", new String[]{"VOLTA"});
                                evento = (EventoTeclado) control.leDados(new long[]{1L});
                                control.limpaDisplay("Operador");
                            } catch (ExcecaoNaoLocal ex) {
                                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado", 
                                        ex,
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
                        } catch (ExcecaoNaoLocal e) {
                            // An ExcecaoNaoLocal raised inside the parse-and-validate block is
                            // reported as ERRO9.
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", 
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
                    } else {
                        // Cancel: leave the loop with result 2, which later shows PDV17 instead of
                        // recording a float.
                        sai = true;
                        resultado = 2;
                    }
                } else if (configuracao.getUsoFundoTroco().equals("AlteraFundoTroco")) {
                    // In AlteraFundoTroco mode the configured default is offered and the operator
                    // may type a replacement.
                    EventoTeclado evento;
                    try {
                        // The prompt is CADUS07 followed by the default, formatted with the
                        // internationalization settings. Unlike the typed mode, the display is not
                        // cleared first.
                        control.imprimeDisplayOperMonet(
                            MensagensPDV.getDescricao("CADUS07") + " " + inter.numeroToString(valorFundoTroco),
                            "Z.ZZZ.ZZ9,99");
                        evento = (EventoTeclado) control.leDados(new long[]{1L});
                    } catch (ExcecaoNaoLocal e) {
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", 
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
                    if (!evento.getTeclaFinalizadora().equals("VOLTA")) {
                        // ENTRA means the typed text is used; any other key except VOLTA accepts
                        // the default unchanged.
                        if (evento.getTeclaFinalizadora().equals("ENTRA")) {
                            String sValor = evento.getStringLida();
                            CSIBigDecimal dValor = CSIBigDecimal.getZero();
                            try {
                                // Blank text after ENTRA keeps the loop going with nothing stored.
                                if (sValor.trim().length() > 0) {
                                    dValor = inter.stringToNumero(sValor);
                                    try {
                                        // A negative amount falls back to the configured default
                                        if (dValor.lesser(CSIBigDecimal.getZero())) {
                                            dValor = valorFundoTroco;
                                            sai = validaFundoTroco(control, dValor, true);
                                            // The default is stored as configured, whereas a typed
                                            // non-negative amount goes through reduzPotenciaNum
                                            // first.
                                            dados.setFundoTroco(dValor);                                        
                                        } else {
                                            sai = validaFundoTroco(control, dValor, true);
                                            dados.setFundoTroco(inter.reduzPotenciaNum(dValor));
                                        }
                                    } catch (ExcecaoNaoLocal e) {
                                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                                "Erro ocorrido no Display ou Teclado", 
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
                            } catch (NumberFormatException e) {
                                try {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("CADUS08"), "", new String[]{"VOLTA"});
                                    evento = (EventoTeclado) control.leDados(new long[]{1L});
                                    control.limpaDisplay("Operador");
                                } catch (ExcecaoNaoLocal ex) {
                                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                            "Erro ocorrido no Display ou Teclado", 
                                            ex,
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
                        } else {
                            try {
                                // The unchanged default is validated and then stored. As in the
                                // typed path, it is stored even when validation fails and the loop
                                // repeats.
                                sai = validaFundoTroco(control, valorFundoTroco, true);
                            } catch (ExcecaoNaoLocal e) {
                                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado", 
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
                            dados.setFundoTroco(valorFundoTroco);
                        }                            
                    } else {
                        // VOLTA cancels exactly as in the typed mode.
                        sai = true;
                        resultado = 2;
                    }
                } else {
                    // Any other usage mode takes the default with no keyboard input. If
                    // validaFundoTroco rejects it, the next pass validates the same value again.
                    try {
                        sai = validaFundoTroco(control, valorFundoTroco, true);
                    } catch (ExcecaoNaoLocal e) {
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", 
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
                    dados.setFundoTroco(valorFundoTroco);
                }
            }
            // Only a completed entry is recorded; a cancel skips to the PDV17 message.
            if (resultado != 2) {
                try {
                	System.out.println("MicOperacaoFundoTrocoAV :: porcessa - vai inserir");
                	
                	// The float is booked as a receipt of the VENDA_CUPOM_NAO_FISCAL operation,
                	// under receipt key 1 and the default currency's key.
                	TotalOperacao tOperacao = dados.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                	// The configuration is cast to ConfComponente to reach the default currency.
                	TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),
                			((com.fensaro.info.parametrizacoes.ConfComponente)configuracao).getMoedaPadrao().getChaveString());
                	// The value and the value in the currency used both grow by the same float.
                	// For example, an existing 50,00 plus a float of 100,00 gives 150,00 in each
                	// field.
                	tReceb.setValor(tReceb.getValor().add(dados.getFundoTroco()));
                	tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(dados.getFundoTroco()));
                	// The receipt is put back into the operation, and the operation into the
                	// operator totals, before the totals are saved.
                	tOperacao.atualizaTotalRecebimento(tReceb);
                	dados.atualizaTotalOperacao(tOperacao);
                    
                } catch (ExcecaoLocal e) {
                    // An ExcecaoLocal from these lookups or updates is reported as ERRO18.
                    com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido transacaoErro = 
                        com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido", 
                            e,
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
                
                // Trace output only.
                System.out.println("**********************");
                
                ConjuntoTotalOperador conj = cmos.getConjuntoTotalOperador();
                try {
                    // Updates the entry for this differentiator, or adds one when none exists. An
                    // entry that already exists on insert is ignored.
                    conj.atualizaElemento(dados, diferenciador);
                } catch (ExcecaoObjetoInexistente exp) {
                    try {
                        conj.inclui(dados, diferenciador);
                    } catch (ExcecaoObjetoJaExistente excecao) {
                    }
                }
                try {
                    // The set is written back to CMOS, where the next lookup reads it; a failure
                    // is ERRO3.
                    cmos.setConjuntoTotalOperador(conj);
                } catch (ExcecaoNaoLocal e) {
                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", 
                            e,
                            componente.getEstadoMacroOperacao(), 
                            new String[]{
                                getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            } else {
                // Cancel path: PDV17 is shown on a cleared operator display, and the method then
                // returns the 2 set in the loop.
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV17"), "");
                } catch (ExcecaoNaoLocal e) {
                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", 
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
        // Returns 0 when the float was recorded or not needed, and 2 after a cancel.
        return resultado;
    }

}
