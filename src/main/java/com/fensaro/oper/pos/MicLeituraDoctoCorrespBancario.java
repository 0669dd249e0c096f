/*
 * Reads a bank payment code at the point-of-sale terminal, from the scanner, the document reader
 * or the operator keyboard, and records it in the CMOS manager as the document to pay. processa
 * drives a prompt loop. When the operator types only the first group, a three-digit prefix of 810
 * or more keeps the 12-digit convênio path, and a lower prefix selects the 10-digit título path.
 * leGruposCodigoConvenio or leGruposCodigoTitulo then asks for the remaining groups. The static
 * numeroDocumento is the shared state: processa clears it, the helpers read the first group from
 * it and write back the assembled code, and converteCodigoTitulo rewrites a título line into
 * barcode order. After a final check-digit test, processa stores the number, account type and
 * operation type.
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
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/** Classe que tem a incumbência de digitar um cod. de barras de titulo ou de cobrança
 */
public class MicLeituraDoctoCorrespBancario extends MicroOperacao {

    /**
     * Message key shown when a group has the wrong digit count or an ExcecaoCodigoInvalido reaches
     * processa.
     */
    private static final String CODIGO_INVALIDO = "ERRO11";
    /**
     * tipoConta value for convênio (cobrança) codes and the default until a prefix below 810
     * switches it to 2; it is also printed as group number 1 in the first prompt.
     */
    private static final int CONVENIO = 1;

    /**
     * Message key shown when a group or general check digit fails validation.
     */
    private static final String DIGITO_INVALIDO = "PDV359";

    /**
     * Returns 0 once a code is stored, 1 after an invalid code or digit message, and 2 on VOLTA at
     * the first prompt or a reported cast or peripheral error. The loop ends on a scanner read, a
     * typed full barcode, VOLTA, or a helper returning 0; a helper result of 1 or 2 leaves
     * continua true, so the first-group prompt is shown again.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        int retorno = 0;
        PDV pdv = null;
        GerenciadorCMOS cmos;
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            // A failed cast is reported before any peripheral is touched, and the operation ends
            // with 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        ControladorPerifericos control = pdv.getPerifericos();
        String stringLida = "";
        // Reset because the field is static and would otherwise still hold the previous
        // operation's code, which the prompt shows as its initial text.
        numeroDocumento = "";
        // Inside the loop tipoConta is only ever set to 2, never back to 1.
        int tipoConta = 1; //Por padrão, convênio
        boolean continua = true;
        try {
            while (continua) {
                EventoDispositivoEntrada ev = null;
                control.limpaDisplay("Operador");
                // The prompt is labelled with group 1 and uses a 48-character mask; 48 is also the
                // field width from which the typed digits are cut below.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV209") + CONVENIO , "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", numeroDocumento);
                control.posicionaCursorDisplay("Ambos", 1, 0);
                // The requested sources 1, 2 and 16 are the values the branches below store with
                // setFormaLeituraDocto: 1 after keyboard groups, 2 for the scanner, and 16 for the
                // document reader or a fully typed barcode.
                ev = control.leDados(new long[] { 1L, 2L, 16L });

	            if(ev instanceof EventoTeclado) {
		            EventoTeclado evTeclado = (EventoTeclado) ev;
		            // VOLTA on the first prompt cancels the whole operation with 2.
		            if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
			            continua = false;
			            retorno = 2;
		            } else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
			            stringLida = evTeclado.getStringLida().trim();
			            int numDigitos = evTeclado.getNumCaracteresDigitados();
			            // The typed digits sit at the end of the 48-character field, so
			            // substring(48 - n) keeps the last n characters; for 12 typed digits it
			            // keeps index 36 onward.
			            if (numDigitos > 0) {
				            // Existe alguma string digitada
				            numeroDocumento = stringLida.substring(48 - numDigitos);
			            }

			            // The prefix is tested only once at least three digits are typed; for
			            // example 816 stays convênio, while 001 (value 1, below 810) switches to
			            // título.
			            if (numDigitos > 2 && Integer.parseInt(numeroDocumento.substring(0, 3)) < 810) {
				            tipoConta = 2;
			            }

			            CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - stringLida = " + stringLida);
                        CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - TECLADO, numeroDocumento = " + numeroDocumento);

			            // Forty-four or more typed characters are handled like a reader read: the
			            // loop ends with no group prompts, and the code goes straight to the
			            // general check-digit test.
			            if (numDigitos >= 44) {
			            	// operador digitou o código de barras por extenso
				            cmos.setFormaLeituraDocto(16L);
				            continua = false;
	                        CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - simulando o leitor, numeroDocumento = " + numeroDocumento);
				            continue;
			            }

			            // A convênio first group is 12 digits, 11 data digits plus its group check
			            // digit; a wrong length shows the message and clears the prompt.
			            if (tipoConta == CONVENIO) {
                            CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - CONVENIO");
				            // Todo código de convenio (cobrança) tem 12 dígitos
                            if (numeroDocumento.length() != 12) {
					            control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO) , "", "");
					            numeroDocumento = "";
				            } else {
					            // If this throws ExcecaoDigitoInvalido, the loop is left for the
					            // handler below, which shows the message and returns 1.
					            CodigoFebraban.validaDigitoGrupo(numeroDocumento);

					            retorno = leGruposCodigoConvenio(componente);
					            // The helper returns 0 when all groups were accepted, which ends
					            // the loop; otherwise the first-group prompt repeats.
					            continua = retorno != 0;
				            }

			            } else {
                            // A título first group is 10 digits; it is padded with "00" so it
                            // reaches the 12-digit length that validaDigitoGrupo is given for
                            // convênio groups.
                            CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - TITULO");
				            // Todo código de titulo tem 10 dígitos
                            if (numeroDocumento.length() != 10) {
					            control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO) , "", "");
					            numeroDocumento = "";
				            } else {
					            CodigoFebraban.validaDigitoGrupo("00" + numeroDocumento);

					            retorno = leGruposCodigoTitulo(componente);
					            continua = retorno != 0;
					            // Only after the helper succeeds is the 47-character typed line
					            // saved to CMOS and then reduced to 44-character barcode order in
					            // numeroDocumento.
					            if (!continua) {
						            // Salva o código digitado
						            cmos.setCodigoCorrespondenteDigitado(numeroDocumento);
						            // Converte para a sequência do código de barras
						            converteCodigoTitulo();
					            }
				            }
			            }
			            // This is reached after any ENTRA that skipped the 44-digit shortcut, so
			            // even a rejected entry records keyboard as the reading form.
			            cmos.setFormaLeituraDocto(1L);

                    }
                    // Finishing keys other than VOLTA and ENTRA fall through here and simply
                    // redraw the prompt.
                    continue;
                }
                if (ev instanceof EventoLeitorDocumento) {
                    // The reader branch leaves continua true, so the prompt is drawn again with
                    // the read code as its initial text.
                    numeroDocumento = ((EventoLeitorDocumento) ev).getCodigo().trim();
                    cmos.setFormaLeituraDocto(16L);
                    CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - LEITOR_DOCUMENTO, numeroDocumento = " + numeroDocumento);
                } else {
                    //Assume que foi lido via scanner
                    numeroDocumento = ((EventoScanner) ev).getCodigo().trim();
                    // Any event that is neither keyboard nor reader is cast as a scanner event,
                    // and it ends the loop.
                    cmos.setFormaLeituraDocto(2L);
                    continua = false;
                    CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - SCANNER, numeroDocumento = " + numeroDocumento);
                }

                // Scanned and reader codes get the same 810 prefix rule as typed ones.
                if (numeroDocumento.length() > 2 && Integer.parseInt(numeroDocumento.substring(0, 3)) < 810) {
                    tipoConta = 2;
                }
            }

            // When retorno is nonzero, nothing is validated or stored in CMOS.
            if (retorno == 0) {
                try {
                    CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - numeroDocumento = " + numeroDocumento);
                    // Convênio codes use the Febraban general digit test, and título barcodes use
                    // modulo 11 with argument 5; converteCodigoTitulo places the general digit at
                    // the fifth character (index 4).
                    if (tipoConta == CONVENIO) {
                        CodigoFebraban.validaDigitoGeral(numeroDocumento);
                    } else {
                        CalculadorDigito.validaDigitoModulo11(numeroDocumento, 5);
                    }
                    // The stored account type is 1 for convênio or 2 for título.
                    cmos.setNumDoctoPagamento(numeroDocumento);
                    cmos.setTipoCartao(tipoConta);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }

        } catch (ExcecaoDigitoInvalido exDigInv) {
            try {
                // An ExcecaoDigitoInvalido from any group or general test ends here: the message
                // is shown and processa returns 1 instead of re-prompting.
                control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), "", "");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
        } catch (ExcecaoCodigoInvalido exDigInv) {
            try {
                // An ExcecaoCodigoInvalido gets the same handling, with the invalid-code message.
                control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO), "", "");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
        } catch (ExcecaoNaoLocal e) {
            // A peripheral failure anywhere in the loop or in the CMOS writes is reported with
            // ERRO9 and ends with 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
        CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - FIM - retorno = " + retorno);
        if (retorno == 0) {
            try {
                // The operation type is set only on success; a CMOS failure here is only logged
                // and leaves the 0 result.
                cmos.setTipoDeOperacao("PAGAMENTO_TITULO");
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(e);
            }
        }

        return retorno;
    }

    /**
     * Static, so every instance and call shares it; processa clears it, the helpers take the first
     * group from it and leave the assembled code in it.
     */
    protected static String numeroDocumento = "";

    /**
     * tipoConta value for título codes, the value processa assigns when the prefix is below 810.
     */
    private static final int TITULO = 2;

    // Converte a linha digitável do título para a sequência do código de barras
    public final void converteCodigoTitulo() {
        // Expects the 47-character line from leGruposCodigoTitulo: groups at 0-9, 10-20 and 21-31,
        // the general digit at 32 and the value at 33-46. It keeps 0-3, the general digit, the
        // value, 4-8, 10-19 and 21-30, which drops the group digits at 9, 20 and 31, giving
        // 4+1+14+5+10+10 = 44 characters.
        String codigoDigitado = numeroDocumento;
        CSIDebug.println("MicLeituraDoctoCorrespBancario::converteCodigoTitulo - codigo digitado = " + codigoDigitado);
        numeroDocumento = codigoDigitado.substring(0, 4) + codigoDigitado.charAt(32) + codigoDigitado.substring(33, 47) + codigoDigitado.substring(4, 9) + codigoDigitado.substring(10, 20) + codigoDigitado.substring(21, 31);
        CSIDebug.println("MicLeituraDoctoCorrespBancario::converteCodigoTitulo - codigo convertido = " + numeroDocumento);
    }

    /**
     * Prompts for convênio groups 2 to 4 after the first has been accepted; i is the group index,
     * and VOLTA steps back one group while earlier entries stay shown as initial text.
     */
    private final int leGruposCodigoConvenio(Componente componente) {
        int retorno = 0;
        ControladorPerifericos control = ((PDV) componente).getPerifericos();
        String[] codigo = new String[4];
        String codigoDigitado = numeroDocumento;
        // Keeps only the 11 data digits of the first group and drops its check digit.
        codigo[0] = numeroDocumento.substring(0, 11);
        int i = 1;
        CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - INICIO");
        while (i < codigo.length && i > 0) {
            EventoTeclado ev = null;
            try {
                CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - codigo[i] = " + codigo[i]);
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV209") + (i + 1), "ZZZZZZZZZZZZ", ((codigo[i] != null) ? codigo[i] : ""));
                // Only source 1 is requested here, and the event is used as a keyboard event.
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            // VOLTA from group 2 drops i to 0, which ends the loop with 2; from later groups it
            // redisplays the previous group.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - VOLTA");
                i--;
                if (i <= 0) {
                    retorno = 2;
                    try {
                        control.limpaDisplay("Operador");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                }
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                // Each later convênio group must also have exactly 12 digits; otherwise the
                // message is shown and the same group is asked for again.
                if (ev.getNumCaracteresDigitados() != 12) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO), "", "");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                    continue;
                }
                try {
                    // Each group is validated before it is stored, so codigo holds only groups
                    // whose check digit passed.
                    CodigoFebraban.validaDigitoGrupo(ev.getStringLida().trim());
                    codigo[i] = ev.getStringLida().trim();
                    i++;
                } catch (ExcecaoDigitoInvalido exDigInv) {
                    try {
                        // A bad digit here re-prompts the same group instead of returning, unlike
                        // the título helper.
                        control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), "", "");
                        continue;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                }
            }
        }
        if (retorno == 0) {
            // Joins the first 11 digits of each group: 4 × 11 = 44 characters.
            numeroDocumento = codigo[0];
            for (i = 1; i < codigo.length; i++) {
                numeroDocumento += codigo[i].substring(0, 11);
            }
        } else if (i <= 0) {
            CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - voltou os grupos, numeroDocumento = " + codigoDigitado);
            // After the operator backs out of group 2, the original 12-digit first group is
            // restored, so processa's prompt shows it again.
            numeroDocumento = codigoDigitado;
        }

        CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - FIM - retorno = " + retorno);

        return retorno;
    }

    /**
     * Prompts for título groups 2 to 5: two 11-digit groups, the one-digit general check digit and
     * the value, each prompt also showing the previous group.
     */
    public int leGruposCodigoTitulo(Componente componente) {
        int retorno = 0;
        ControladorPerifericos control = ((PDV) componente).getPerifericos();
        String[] codigo = new String[5];
        String codigoDigitado = numeroDocumento;
        // Unlike the convênio helper, the first group keeps its check digit, because
        // converteCodigoTitulo needs the full 47-character line.
        codigo[0] = numeroDocumento;
        int i = 1;

        CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoTitulo - INICIO");
        while (i < codigo.length && i > 0) {
            EventoTeclado ev = null;
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV209") + (i + 1) + " " + codigo[i - 1], "ZZZZZZZZZZZZZZ", codigo[i]);
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoTitulo - VOLTA");
                i--;
                if (i <= 0) {
                    retorno = 2;
                    try {
                        control.limpaDisplay("Operador");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                }
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                // Groups 2 and 3 (i = 1, 2) need 11 digits, and the general digit (i = 3) needs
                // exactly one; the value (i = 4) has no length check.
                if ((i == 0 && ev.getNumCaracteresDigitados() != 10) || ((i == 1 || i == 2) && ev.getNumCaracteresDigitados() != 11) || (i == 3 && ev.getNumCaracteresDigitados() != 1)) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(CODIGO_INVALIDO), "", "");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                    continue;
                }
                String stringLida = ev.getStringLida().trim();
                // Like processa, this keeps the last n characters, here of the 14-character field
                // that matches the prompt's 14-character mask.
                int numDigitos = ev.getNumCaracteresDigitados();
                String codDigitado = "";
                if (numDigitos > 0) {
                    // Existe alguma string digitada
                    codDigitado = stringLida.substring(14 - numDigitos);
                }

                // Groups 2 and 3 are padded with "0" to 12 digits for the group check; the general
                // digit is stored as typed, and the value is made 14 characters long with '0' by
                // completaString.
                if (i == 0 || i == 1 || i == 2) {
                    try {
                        codDigitado.substring(codDigitado.length() - 1);

                        CSIDebug.println("MicLeituraDoctoCorrespBancario::codDigitado = " + codDigitado);
                        // Calcula o DV e verifica se é igual ao DV digitado
                        // Coloca na String correspondente o código digitado pelo operador com o DV.
                        CodigoFebraban.validaDigitoGrupo(i == 0 ? "00" + codDigitado : "0" + codDigitado);

                        codigo[i] = codDigitado;
                        i++;
                    } catch (ExcecaoDigitoInvalido exDigInv) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), "", "");
                            // A bad digit returns 1 at once, and processa then re-prompts from the
                            // first group.
                            return 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 2;
                        }
                    }
                } else {
                	// i >= 3: DV geral e valor, sem validação de dígito
                    codigo[i] = i == 4 ? StringUtil.completaString(codDigitado, 14, '0', true) : codDigitado;
                    i++;
                }
            }
        }
        if (retorno == 0) {
            for (i = 1; i < codigo.length; i++) {
                // Appends groups 2 to 5 to the 10-digit first group: 10+11+11+1+14 = 47
                // characters.
                numeroDocumento += codigo[i];
            }
        } else if (i <= 0) {
            CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoConvenio - voltou os grupos, numeroDocumento = " + codigoDigitado);
            // Backing out of group 2 restores the typed first group.
            numeroDocumento = codigoDigitado;
        }
        CSIDebug.println("MicLeituraDoctoCorrespBancario::leGruposCodigoTitulo - FIM - retorno = " + retorno);

        return retorno;
    }
}
