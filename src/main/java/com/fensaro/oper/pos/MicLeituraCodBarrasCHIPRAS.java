/*
 * Reads a bank-correspondent document number from the keyboard, the document reader or the scanner
 * and stores eight characters of it in CMOS as the client identification. processa first resolves
 * the PDV and its CMOS manager, then picks the identification mode, switching to the PFIN mode
 * when ehCasaMobiliada or ehProdutoFinanceiro holds, and goes on only when that mode is "8". It
 * then loops on input until a read is accepted or the operator presses VOLTA, checks the digits of
 * the collected number, and calls capturaCHIPRAS. The numeroDocumento field carries the number
 * from the loop to the check and the extraction, so capturaCHIPRAS must run after the loop has
 * filled it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Controla a leitura do código de barras do documento de correspondente bancário para obtenção
 * do código CHIPRAS.
 */
public class MicLeituraCodBarrasCHIPRAS extends MicLeituraDoctoCorrespBancario {

    /**
     * Message keys resolved through MensagensPDV for the warnings shown with esperaVolta when the
     * code or its check digit is rejected.
     */
    private static final String CODIGO_INVALIDO = "ERRO11";
    private static final String DIGITO_INVALIDO = "PDV359";
    /**
     * Selects the check run after the loop: CONVENIO validates with
     * CodigoFebraban.validaDigitoGeral, any other value with modulo 11 and the argument 5.
     */
    private static final int CONVENIO = 1;
    private static final int TITULO = 2;
    /**
     * Controla a leitura do código de barras para obtenção do código CHIPRAS.
     *
     * @param componente Componente ao qual a micro-operação pertence.
     * @param evento Evento que ocasionou sua ativação.
     * @param macroOperacao Macro-operação que possui esta micro-operação.
     * @return Código de retorno (rota) da micro-operação.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        // Stays 0 when the loop ends on an accepted read, becomes 2 on VOLTA, and takes the result
        // of leGruposCodigoTitulo for typed title codes.
        int retorno = 0;
        PDV pdv = null;
        GerenciadorCMOS cmos;
        try {
            // Both casts sit in one try, so a failure on either reports an ERRO18 invalid-data
            // transaction and returns route 2.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = 
                TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        ControladorPerifericos control = pdv.getPerifericos();
        
        String stringLida = "";
        String modoIdentificacao;
        // The general mode is used unless one of the two checks below selects the PFIN mode.
        modoIdentificacao = cmos.getModoIdentificacaoCliente();
        CSIDebug.println("cmos.getModoIdentificacaoCliente():: "+cmos.getModoIdentificacaoCliente());
        CSIDebug.println("cmos.getModoIdentificacaoClientePFIN():: "+cmos.getModoIdentificacaoClientePFIN());
        if (ehCasaMobiliada(evento,cmos) || ehProdutoFinanceiro(cmos)) {
        	modoIdentificacao = cmos.getModoIdentificacaoClientePFIN();
        }
        
        // A null mode gives route 1, any mode other than "8" gives route 0 without reading
        // anything, and only "8" goes on to the reading loop.
        if (modoIdentificacao == null) {
            return 1;
        } else if (!modoIdentificacao.equals("8")) {
            return 0;
        }
        int tipoConta = TITULO;
        // Cleared so the prompt starts empty and no number from an earlier run reaches the checks.
        numeroDocumento = "";
        boolean continua = true;
        try {
            while (continua) {
                EventoDispositivoEntrada ev = null;
                control.limpaDisplay("Operador");
                // The prompt uses a 48-character input mask and shows the current numeroDocumento
                // as its initial content; the + 1 is string concatenation onto the message text.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV209") + 1,
                    "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", numeroDocumento);
                control.posicionaCursorDisplay("Ambos", 1, 0);
                // Accepts the keyboard, scanner and document reader; the same values 1, 2 and 16
                // are later stored with setFormaLeituraDocto to record which one supplied the
                // number.
                ev = control.leDados(new long[] {1L, 2L, 16L});
                if (ev instanceof EventoTeclado) {
                    EventoTeclado evTeclado = (EventoTeclado)ev;
                    // Caso a tecla pressionada seja a tecla "VOLTA".
                    if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                        // Ends the loop with route 2; the continue jumps to the loop test, which
                        // now fails.
                        continua = false;
                        retorno = 2;
                        continue;
                    } else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                        // The read string fills the 48-character mask, so the typed digits are its
                        // last numDigitos characters.
                        stringLida = evTeclado.getStringLida().trim();
                        int numDigitos = evTeclado.getNumCaracteresDigitados();
                        if (numDigitos > 0) {
                            // For example, 10 typed digits give substring(38), the last 10
                            // characters.
                            numeroDocumento = stringLida.substring(48 - numDigitos);
                        }
                        // At least three digits are needed before the first three can be parsed as
                        // the prefix.
                        if (numDigitos > 2 &&
                                Integer.parseInt(numeroDocumento.substring(0,3)) < 810) {
                            tipoConta = TITULO;
                        }
                        CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - stringLida = "+
                        		 stringLida);
                        CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - TECLADO, numeroDocumento = "+
                                numeroDocumento);
                        // The continue skips the setFormaLeituraDocto(1L) below, so the reader
                        // form stays recorded and the loop ends with retorno 0, leading to the
                        // digit checks.
                        if (numDigitos >= 44) {
                            // Com 44 ou mais dígitos, trata a entrada como leitura do leitor de
                            // documento.
                            cmos.setFormaLeituraDocto(16L);
                            continua = false;
                            CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - simulando o leitor, numeroDocumento = "+
                                numeroDocumento);
                            continue;
                        } else {
                            // A rejected code is cleared so the next prompt starts empty and the
                            // loop asks again.
                            if (tipoConta == CONVENIO) {
                                control.esperaVolta(
                                    MensagensPDV.getDescricao(CODIGO_INVALIDO),
                                    "", "");
                                numeroDocumento = "";
                            } else {
                                CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - TITULO");
                                // A typed title code must have exactly 10 digits; anything else is
                                // warned and cleared.
                                if (numeroDocumento.length() != 10) {
                                    control.esperaVolta(
                                        MensagensPDV.getDescricao(CODIGO_INVALIDO),
                                        "", "");
                                    numeroDocumento = "";
                                } else {
                                    // Efetua crítica simples.
                                    CodigoFebraban.validaDigitoGrupo("00" + numeroDocumento);
                                    // Lê grupos.
                                    retorno = leGruposCodigoTitulo(componente);
                                    // Only route 0 stores the typed code, converts it and ends the
                                    // loop; any other value keeps the loop asking.
                                    if (retorno == 0) {
                                        // Muda para o próximo estado caso estejam todos preenchidos.
                                        cmos.setCodigoCorrespondenteDigitado(numeroDocumento);
                                        converteCodigoTitulo();
                                        continua = false;
                                    }
                                }
                            }
                        }
                        // Seta a forma de leitura como sendo manual.
                        cmos.setFormaLeituraDocto(1L);
                    } // Fim do else if (evento.teclaFinalizadora.equals("ENTRA"))...
                    // Keyboard events go straight back to the loop test and never reach the prefix
                    // check at the bottom.
                    continue;
                } else if (ev instanceof EventoLeitorDocumento) {
                    // A reader event records form 16 but does not end the loop, so the prompt is
                    // shown again holding the read number.
                    numeroDocumento = ((EventoLeitorDocumento)ev).getCodigo().trim();
                    cmos.setFormaLeituraDocto(16L);
                    CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - LEITOR_DOCUMENTO, numeroDocumento = "+
                            numeroDocumento);
                } else {
                    // Any event that is neither keyboard nor document reader is handled as a
                    // scanner read, which ends the loop.
                    numeroDocumento = ((EventoScanner)ev).getCodigo().trim();
                    cmos.setFormaLeituraDocto(2L);
                    continua = false;
                    CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - SCANNER, numeroDocumento = "+
                            numeroDocumento);
                }
                // Documentos com prefixo abaixo de 810 são tratados como título.
                if (numeroDocumento.length() > 2 &&
                        Integer.parseInt(numeroDocumento.substring(0,3)) < 810) {
                    tipoConta = TITULO;
                } 
            } // Fim do while(continua).
            // The checks and the capture run only when the loop ended with route 0, not after
            // VOLTA.
            if (retorno == 0) {
                try {
                    CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - numeroDocumento = "+
                        numeroDocumento);
                    if (tipoConta == CONVENIO) {
                        CodigoFebraban.validaDigitoGeral(numeroDocumento);
                    } else {
                        CalculadorDigito.validaDigitoModulo11(numeroDocumento, 5);
                    }
                    // A digit or code exception thrown here is not caught by the inner catch and
                    // reaches the outer handlers, which warn and return route 1.
                    cmos.setIdentificacaoCliente(capturaCHIPRAS());
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(), 
                            new String[] {this.getClass().getName()}, 
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        } catch (ExcecaoDigitoInvalido exDigInv) {
            // A rejected check digit shows the invalid-digit warning and returns route 1; if the
            // display or keyboard fails meanwhile, ERRO9 is reported and route 2 returned.
            try {
                control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO),
                    "", "");
                return  1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = 
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                        componente.getEstadoMacroOperacao(), 
                        new String[] {this.getClass().getName()}, 
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
        } catch (ExcecaoCodigoInvalido exDigInv) {
            // Same handling as for the check digit, with the invalid-code message.
            try {
                control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO),
                    "", "");
                return  1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = 
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                        componente.getEstadoMacroOperacao(), 
                        new String[] {this.getClass().getName()}, 
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
        } catch (ExcecaoNaoLocal e) {
            // Device failures anywhere in the loop or the checks are reported as ERRO9 with route
            // 2.
            TransacaoErroPerifericos transacaoErro = 
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                    componente.getEstadoMacroOperacao(), 
                    new String[] {this.getClass().getName()}, 
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
        CSIDebug.println("MicLeituraCodBarrasCHIPRAS::processa - FIM - retorno = "+
                retorno);
        return retorno;
    }

    /**
     * Captura o código CHIPRAS do documento de correspondente bancário.
     *
     * @return Código CHIPRAS do documento de correspondente bancário.
     */
    private String capturaCHIPRAS() {
        // Stays empty when the number has fewer than 36 characters.
        String codigoCHIPRAS = "";
        // Extrai o código das posições 28 a 35 do documento.
        if (numeroDocumento.length() >= 36) {
            // For a 44-digit code this takes the characters at indices 28 to 35, eight characters.
            codigoCHIPRAS = numeroDocumento.substring(28, 36);
        }
        return codigoCHIPRAS;
    }
	/**
	 * True when a guarantee was sold on the last registered product while CMOS is in state VENDA,
	 * or when the operation type is ASSISTENCIA_COMPUTADOR_AVULSO in any state except
	 * RECEBIMENTO_GARANTIA; the null check keeps a missing type from failing the equals call.
	 */
	private boolean ehProdutoFinanceiro(GerenciadorCMOS cmos) {
		return (cmos.getVendeuGarantiaUltimoProdutoRegist() && cmos.getEstado().getEstado().equals("VENDA")) ||
			(!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") &&
			 cmos.getTipoDeOperacao()!=null && 
			 cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO"));
	}
	
	/**
	 * True only when CMOS is in DISPONIVEL or DISPONIVEL_PENDENTE, the triggering event is ENTRA,
	 * ignoring case, and a guarantee was sold on the last registered product.
	 */
	private boolean ehCasaMobiliada(EventoTransicaoEstado eventoTransicao,
							GerenciadorCMOS cmos) {
		return (cmos.getEstado().getEstado().equals("DISPONIVEL") || 
				cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")) &&  
				eventoTransicao.getIdEvento().equalsIgnoreCase("ENTRA") && 
				cmos.getVendeuGarantiaUltimoProdutoRegist();
	}

}
