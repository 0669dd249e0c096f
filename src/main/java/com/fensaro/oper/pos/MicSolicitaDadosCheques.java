/*
 * Collects the bank, branch, account and cheque numbers for a cheque tendered at the point of
 * sale, then attaches a cheque record to the pending receipt kept in CMOS storage. processa reads
 * the next receipt slot and takes defaults from the last cheque of an installment receipt. When
 * the SOLICITA_DADOS_CHEQUE parameter is true or the event is DEVOLUCAO, it drives a state
 * variable through bank, branch, account and cheque-number prompts, or slices a document-reader
 * code instead. When prompts run, a non-blank bank is looked up in the bank register and the
 * cheque is compared with the cheques of earlier receipts before the record is built. An
 * installment receipt gets a cheque for its lowest-numbered installment, a cash receipt gets one
 * for its value less any discount, and the receipt is written back to the same CMOS slot.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Takes getParcela and the generic error fields used when that call fails from MicDadosCheque; it
 * holds only message-key constants, so all working state lives in locals of processa and in the
 * CMOS manager.
 */
public class MicSolicitaDadosCheques extends MicDadosCheque {
    /**
     * Message keys for the four data-entry prompts and the invalid-bank notice, each resolved to
     * display text through MensagensPDV.getDescricao.
     */
    private static final String NUMERO_BANCO = "ENOP27";
    private static final String BANCO_INVALIDO = "ENOP28";
    private static final String NUMERO_AGENCIA = "ENOP29";
    private static final String NUMERO_CONTA = "ENOP30";
    private static final String NUMERO_CHEQUE = "ENOP31";
    private static final String DATA_CHEQUE = "ENOP32";

    /**
     * Message keys shown when the bank lookup fails and when a cheque repeats one already
     * recorded.
     */
    private static final String ERRO_ACESSO_BANCOS = "PDV163";
    private static final String CHEQUE_INVALIDO = "ENOP73";

    /**
     * Returns 0 when it finishes, 1 on most document-reader rejections and on a bank that
     * zerosEsquerda rejects as non-numeric, and 2 on cast, register and most peripheral errors or
     * on VOLTA at the bank prompt. Error paths after the bank prompt return 2 when the keyboard
     * was in use and 1 otherwise.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        RecebimentoCheque dado = null;
        GerenciadorCMOS cmos = null;
        PDV pdv = null;
        // Set by the bank prompt and false once a document-reader event arrives; it decides
        // whether a rejected value re-prompts (keyboard) or ends the step with 1 (reader).
        boolean usandoTeclado = true;
        boolean solictaDadosCheque = false;
        String codigoLeitorDocumento = ""; // Guarda o codigo lido do cheque
        // State of the entry loop: 0 bank, 1 branch, 2 account, 3 cheque number, 4 slice the
        // reader code, 5 uniqueness check. The loop runs while it is below 4, and states 4 and 5
        // are handled in the same pass that sets them.
        int situacao = 0;
        int numCaracteresDigitados = 0;

        // These stay empty when no prompts run, so the cheque record is then built with empty
        // bank, branch, account and number.
        String numBanco = "";
        String agencia = "";
        String conta = "";
        String cheque = "";

    // testa se pode fazer cast
        try {
            // Both casts must succeed, since the CMOS manager's receipt methods and the PDV passed
            // to getParcela are used below; a mismatch reports ERRO18 and ends with 2.
            cmos = (GerenciadorCMOS) control.getCmos();
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, this.getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

    // verifica o parametro para solicitar ou não os dados do cheque
        solictaDadosCheque = false;

        // Any value other than true, compared without case, leaves prompting off unless the event
        // is DEVOLUCAO.
        String indicador = ParametrosGeraisPDV.getDescricao("SOLICITA_DADOS_CHEQUE");
        if (indicador.toLowerCase().equalsIgnoreCase("true")) {
            solictaDadosCheque = true;
        } else {
            solictaDadosCheque = false;
        }

    // verifica se dados recebimento foi informado
        if (!(cmos.existeDadosRecebimento())) {
            // Runs only when the CMOS reports no receipt data, otherwise the method goes straight
            // to returning 0. The slot after the current receipt count is read, and the same index
            // is written back at the end. Example: with getNumRecebimento() at 2, slot 3 is read
            // and later rewritten.
            Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
            String telefone = cmos.getTelefone();
            String rg = cmos.getIdentidade();
            // Null phone and identity become empty strings because both are copied into the cheque
            // record below.
            if (telefone == null) {
                telefone = "";
            }
            if (rg == null) {
                rg = "";
            }
            numBanco = "";
            agencia = "";
            conta = "";
            cheque = "";
            // Defaults shown in the prompts; they stay null unless filled from an earlier cheque
            // or a long keyboard entry, and the parse checks below turn null into an empty
            // default.
            String ultimoBanco = null;
            String ultimoNumeroAgencia = null;
            String ultimoNumeroConta = null;
            String ultimoNumeroCheque = null;
            String descParcela = null;

            if (rec instanceof RecebimentoAPrazo) {
                // Walks the installment receipt's list to its end so obj holds the last data
                // record added, or null when the list is empty.
                Enumeration e = ((RecebimentoAPrazo) rec).consultaRecebimentos();
                Object obj = null;
                while (e.hasMoreElements()) {
                    obj = e.nextElement();
                }

                // Only a cheque supplies defaults: its bank (passed through zerosEsquerda when
                // non-empty), its branch and its account; no previous cheque number is carried
                // over.
                if ((obj != null) && (obj instanceof RecebimentoCheque)) {
                    dado = (RecebimentoCheque) obj;
                    if (dado.getBanco() != null && !dado.getBanco().equals("")) {
                        ultimoBanco = StringUtil.zerosEsquerda(dado.getBanco());
                    }
                    ultimoNumeroAgencia = dado.getAgencia();
                    ultimoNumeroConta = dado.getConta();
                } else {
                    CSIDebug.println("Dado Recebimento invalido=" + obj);
                }
            }

            try {
                // The label returned by getParcela prefixes every prompt; if the call fails, the
                // inherited generic error is reported and the step ends with 2.
                descParcela = getParcela(pdv);
            } catch (ExcecaoNaoLocal e) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 2;
            }

            CSIDebug.println("Dado Recebimento solictaDadosCheque=" + solictaDadosCheque);

           // verifica se foi informado um evento do tipo devolucao no parametro eventoTransicao
            String evento = eventoTransicao.getIdEvento();
            CSIDebug.println("Dado Recebimento evento = " + evento);
            // A DEVOLUCAO event forces the prompts even when the parameter turns them off.
            boolean ehChequePresente = false;
            if (evento != null && evento.equalsIgnoreCase("DEVOLUCAO")) {
                ehChequePresente = true;
            }

            // Inside the loop each state block is tested in order within one pass, so a block that
            // sets the next state is followed at once by that state's block; VOLTA at the branch,
            // account or cheque prompt steps back one state.
            if (solictaDadosCheque || ehChequePresente) { // se quero a informacao dos dados do cheque

                // pergunta o banco
                while (situacao < 4) {
                    // solicita o numero do Banco
                    if (situacao == 0) {
                        // Clears a default that is null, non-numeric or all zeros; for example
                        // "000" parses to 0 and is shown as an empty field. Catching Throwable
                        // covers the NumberFormatException that Long.parseLong throws for null.
                        try {
                            if (Long.parseLong(ultimoBanco) == 0) {
                                ultimoBanco = "";
                            }
                        } catch (Throwable th) {
                            ultimoBanco = "";
                        }
                        EventoDispositivoEntrada ev = null;
                        // Clears both displays, shows the prompt with the previous bank as default
                        // and waits on two device ids, so the event may come from the document
                        // reader or the keyboard; a peripheral failure reports ERRO9 and ends with
                        // 2.
                        try {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(descParcela + MensagensPDV.getDescricao(NUMERO_BANCO),
                                "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", ultimoBanco);
                            long deviceIDs[] = { 1L, 16L };
                            ev = control.leDados(deviceIDs);
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()},
                                getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 2;
                        }

                        if (ev instanceof EventoLeitorDocumento) { // leu com o leitor
                            CSIDebug.println("MicSolicitaDadosCheques:: Usando leitor de Cheque");
                            usandoTeclado = false;
                            // A reader error or a code type other than 0 ends the step with 1.
                            // Otherwise the bank is characters 1 to 3 of the code, and state 4
                            // cuts the remaining fields from the same code.
                            if (((EventoLeitorDocumento) ev).getErro() || ((EventoLeitorDocumento) ev).getTipoCodigo() != 0) {
                                System.out.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
                                return 1;
                            } else {
                                codigoLeitorDocumento = ((EventoLeitorDocumento) ev).getCodigo();
                                numBanco = codigoLeitorDocumento.substring(1, 4);
                                situacao = 4;
                            }
                        } else { // digitou o banco
                            CSIDebug.println("MicSolicitaDadosCheques:: Usando teclado");
                            usandoTeclado = true;
                            // VOLTA at the bank prompt discards all pending input events on both
                            // queues, then ends the step with 2.
                            if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
                                control.getEntradaDeDados().limpaTodasFilasEventos();
                                control.getTeclado().limpaFilaEventos();
                                return 2;
                            } else {

                                // The number of characters typed decides the path: up to four is a
                                // bank code, more is treated as a whole code entered through the
                                // keyboard.
                                String strDig = ((EventoTeclado) ev).getStringLida();
                                numCaracteresDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();

                                CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado " + strDig);

                                // The long entry loses its first 18 characters, and the bank,
                                // branch, cheque number and account are cut from fixed positions
                                // of what remains. The entry must hold at least 48 characters for
                                // these slices and for the marker step below.
                                if (numCaracteresDigitados > 4) {
                                    codigoLeitorDocumento = strDig;
                                    strDig = strDig.substring(18);

                                    CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado limpa " + strDig);

                                    // Offsets in the shortened string: bank 0-2, branch 3-6,
                                    // cheque 11-16, account 20-28; each value also becomes the
                                    // default for its prompt.
                                    ultimoBanco = strDig.substring(0, 3);
                                    numBanco = ultimoBanco;
                                    ultimoNumeroAgencia = agencia = strDig.substring(3, 7);
                                    ultimoNumeroConta = conta = strDig.substring(20, 29);
                                    ultimoNumeroCheque = cheque = strDig.substring(11, 17);

                                    String dvAgenc = strDig.substring(8, 11);

                                    CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod Antes" + codigoLeitorDocumento);

                                    // Inserts marker letters after original positions 25, 35 and
                                    // 47, then drops the first 17 characters. For a 48-character
                                    // entry the result has 51 characters before the cut and 34
                                    // after, and it ends up in the record's customer-name field.
                                    codigoLeitorDocumento = codigoLeitorDocumento.substring(0, 26) + "A" +
                                        codigoLeitorDocumento.substring(26, 36) + "B" +
                                        codigoLeitorDocumento.substring(36, 48) + "C";

                                    codigoLeitorDocumento = codigoLeitorDocumento.substring(17);

                                    CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod depois" + codigoLeitorDocumento);

                                    // Skips the branch, account and cheque prompts; the bank check
                                    // below still runs before the uniqueness check.
                                    situacao = 5;
                                } else {
                                    // Keeps only the characters actually typed, taken from the end
                                    // of the returned string; for example, a returned string of
                                    // length 5 with 3 typed characters gives substring(2), its
                                    // last three characters.
                                    numBanco = ((EventoTeclado) ev).getStringLida().substring(
                                        ((EventoTeclado) ev).getStringLida().length() - numCaracteresDigitados);
                                    situacao = 1;
                                }
                            }
                        }
                        // Bank validation runs for every path that produced a non-blank bank,
                        // including the reader and the long entry. A blank bank ends reader input
                        // with 1 and sends keyboard input back to state 0.
                        boolean resp = false;
                        // verifica se e um banco valido
                        if (!numBanco.trim().equals("")) {
                            CSIDebug.println("MicSolicitaDadosCheques :: numBanco antes =" + numBanco);
                            try {
                                // A bank that zerosEsquerda rejects with NumberFormatException
                                // ends the step with 1, whichever device supplied it.
                                numBanco = StringUtil.zerosEsquerda(numBanco);
                            } catch (java.lang.NumberFormatException e) {
                                CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro numerico.");
                                return 1;
                            }
                            CSIDebug.println("MicSolicitaDadosCheques :: numBanco depois =" + numBanco);

                            // The bank becomes the default before the lookup, so a rejected bank
                            // is shown again when the prompt repeats.
                            ultimoBanco = numBanco;
                            // The lookup is wrapped in a begin/commit on the bank-products
                            // register. Each failure path rolls back (ignoring a failing
                            // rollback), reports ERRO17, shows the bank-access error until a key
                            // on device 1, and ends with 2.
                            try {
                                // Operacao sobre Arquivos: Inicio
                                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

                                // consulta reports whether the normalised bank code exists in the
                                // bank register.
                                resp = componente.getConcentradorCadastros().getCadastroBanco().consulta(new ChaveString(numBanco));

                                // Operacao sobre Arquivos: Fim
                                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                            } catch (ExcecaoLocal e) {
                                // Operacao sobre Arquivos: Rollback
                                try {
                                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                                } catch (ExcecaoLocal e2) {
                                }
                                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                                try {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] { "VOLTA"});
                                    control.leDados(new long[] { 1L });
                                } catch (ExcecaoNaoLocal e2) {
                                    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro2, "ERRO9");
                                }
                                return 2;
                            } catch (ExcecaoNaoLocal e) {
                                // Operacao sobre Arquivos: Rollback
                                try {
                                    // Same handling as the local-exception branch above, applied
                                    // to a non-local failure.
                                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                                } catch (ExcecaoLocal e2) {
                                }
                                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                                try {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] { "VOLTA"});
                                    control.leDados(new long[] { 1L });
                                } catch (ExcecaoNaoLocal e2) {
                                    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro2, "ERRO9");
                                }
                                return 2;
                            }

                            // An unknown bank is shown on the customer and operator displays until
                            // a key is pressed. Reader input then ends with 1; keyboard input goes
                            // back to state 0, overriding the state 1 or 5 chosen above.
                            if (!resp) {
                                try {
                                    control.limpaDisplay("Ambos");
                                    control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(BANCO_INVALIDO));
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO), "", new String[] { "VOLTA"});
                                    control.leDados(new long[] { 1L });

                                    if (!usandoTeclado) {
                                        return 1;
                                    } else {
                                        situacao = 0;
                                    }
                                } catch (ExcecaoNaoLocal e2) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                    return 2;
                                }
                            }
                        } else {
                            if (!usandoTeclado) {
                                CSIDebug.println("P0");
                                return 1;
                            } else {
                                situacao = 0;
                            }
                        }
                    }

                    // solicita o numero da agencia
                    if (situacao == 1) {
                        // Same default clearing as the bank prompt; this prompt and the next two
                        // read only device 1 and cast the event to EventoTeclado.
                        try {
                            if (Long.parseLong(ultimoNumeroAgencia) == 0) {
                                ultimoNumeroAgencia = "";
                            }
                        } catch (Throwable th) {
                            ultimoNumeroAgencia = "";
                        }
                        EventoTeclado ev = null;

                        try {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(descParcela + MensagensPDV.getDescricao(NUMERO_AGENCIA), "ZZZZ", ultimoNumeroAgencia);
                            ev = (EventoTeclado) control.leDados(new long[] { 1L });
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            // An input failure here reports ERRO9 and ends with 2 for keyboard
                            // input, 1 otherwise.
                            if (usandoTeclado) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }

                        // VOLTA returns to the bank prompt. An entry made only of zeros or spaces
                        // repeats this prompt; for example "0000" becomes blank once its zeros are
                        // replaced and trimmed. Any other entry becomes the default and moves to
                        // state 2.
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 0;
                        } else {
                            numCaracteresDigitados = ev.getNumCaracteresDigitados();
                            agencia = ev.getStringLida().substring(ev.getStringLida().length() - numCaracteresDigitados);
                            if ((agencia.replace('0', ' ').trim()).equals("")) {
                                situacao = 1;
                            } else {
                                ultimoNumeroAgencia = agencia;
                                situacao = 2;
                            }
                        }
                    }

                    // solicita o numero da conta
                    if (situacao == 2) {
                        try {
                            if (Long.parseLong(ultimoNumeroConta) == 0) {
                                ultimoNumeroConta = "";
                            }
                        } catch (Throwable th) {
                            ultimoNumeroConta = "";
                        }
                        EventoTeclado ev = null;
                        try {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(descParcela + MensagensPDV.getDescricao(NUMERO_CONTA), "ZZZZZZZZZZ", ultimoNumeroConta);
                            ev = (EventoTeclado) control.leDados(new long[] { 1L });
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            if (usandoTeclado) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }

                        // VOLTA returns to the branch prompt, an all-zero account repeats this
                        // prompt, and an accepted account becomes the default and moves to state
                        // 3.
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 1;
                        } else {
                            numCaracteresDigitados = ev.getNumCaracteresDigitados();
                            conta = ev.getStringLida().substring(ev.getStringLida().length() - numCaracteresDigitados);
                            if ((conta.replace('0', ' ').trim()).equals("")) {
                                situacao = 2;
                            } else {
                                ultimoNumeroConta = conta;
                                situacao = 3;
                            }
                        }
                    }

                    // solicita o numero do cheque
                    if (situacao == 3) {
                        // The uniqueness check sends keyboard input back to this state when the
                        // cheque repeats, so only the number is asked again.
                        try {
                            if (Long.parseLong(ultimoNumeroCheque) == 0) {
                                ultimoNumeroCheque = "";
                            }
                        } catch (Throwable th) {
                            ultimoNumeroCheque = "";
                        }
                        EventoTeclado ev = null;
                        try {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(descParcela + MensagensPDV.getDescricao(NUMERO_CHEQUE), "ZZZZZZZZZZ", ultimoNumeroCheque);
                            ev = (EventoTeclado) control.leDados(new long[] { 1L });
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            if (usandoTeclado) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }

                        // VOLTA returns to the account prompt; an all-zero number repeats this
                        // prompt, and any other goes to the uniqueness check in state 5 without
                        // being stored as the default.
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 2;
                        } else {
                            numCaracteresDigitados = ev.getNumCaracteresDigitados();
                            cheque = ev.getStringLida().substring(ev.getStringLida().length() - numCaracteresDigitados);
                            if ((cheque.replace('0', ' ').trim()).equals("")) {
                                situacao = 3;
                            } else {
                                situacao = 5;
                            }
                        }
                    }

                    // extrai agencia, conta e cheque do codigo lido pelo leitor
                    if (situacao == 4) {
                        try {
                            // Fixed offsets in the reader code: branch 4-7, cheque 13-18, account
                            // 22-31, each passed through zerosEsquerda; the bank came from 1-3 at
                            // the bank prompt.
                            agencia = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(4, 8));
                            conta = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(22, 32));
                            cheque = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(13, 19));
                            // Any all-zero field ends the step with 1. A code too short for these
                            // slices throws, and the catch below ends the step with 2.
                            if (agencia.replace('0', ' ').trim().equals("") || conta.replace('0', ' ').trim().equals("") ||
                                cheque.replace('0', ' ').trim().equals("")) {
                                CSIDebug.println("P1");
                                return 1;
                            }
                            situacao = 5;
                        } catch (Exception e) {
                            CSIDebug.println("MicSolicitaDadosCheques :: Erro na String retornada pelo leitor");
                            return 2;
                        }
                    }

                    // Reached from the cheque prompt, the reader slicing or the long keyboard
                    // entry. Once it passes, the loop condition fails and the loop ends; only a
                    // duplicate keyboard cheque keeps it running.
                    if (situacao == 5) {
                        CSIDebug.println("MicSolicitaDadosCheques :: numBanco =" + numBanco);
                        CSIDebug.println("MicSolicitaDadosCheques :: agencia =" + agencia);
                        CSIDebug.println("MicSolicitaDadosCheques :: conta =" + conta);
                        CSIDebug.println("MicSolicitaDadosCheques :: cheque =" + cheque);

                        //////////////////////////   validar unicidade do cheque
                        CSIDebug.println("\n\n\nMicSolicitaDadoCheque :: vou validar unicidade do cheque");
                        CSIDebug.println("************************************************************** \n\n\n");
                        boolean chequeUnico = true;
                        // Scans receipt slots from the current one (count + 1) down to 1 and stops
                        // at the first match. With a count of 2 it checks slots 3, 2 and 1, so
                        // cheques already added to the current installment receipt count too.
                        int qtosRecebimentos = cmos.getNumRecebimento() + 1;

                        Recebimento recebimento = null;
                        while ((qtosRecebimentos > 0) && chequeUnico) {
                            recebimento = cmos.getRecebimento(qtosRecebimentos);
                            if (recebimento instanceof RecebimentoAPrazo) {
                                CSIDebug.println("MicSolicitaDadoCheque :: >>>> a prazo");
                                Enumeration recebimentos = ((RecebimentoAPrazo) recebimento).consultaRecebimentos();
                                RecebimentoCheque recAnterior = null;
                                DadosRecebimento dadosRec = null;

                                // In an installment receipt, every cheque record in its list is
                                // compared.
                                while (recebimentos.hasMoreElements() && chequeUnico) {
                                    dadosRec = (DadosRecebimento) recebimentos.nextElement();
                                    if (dadosRec instanceof RecebimentoCheque) {
                                        recAnterior = (RecebimentoCheque) dadosRec;
                                        // A match needs a non-empty stored bank and equal bank,
                                        // branch, account and number, with both sides passed
                                        // through zerosEsquerda before each comparison.
                                        if (recAnterior != null && recAnterior.getBanco() != null && !recAnterior.getBanco().equals("") &&
                                            StringUtil.zerosEsquerda(recAnterior.getBanco()).equals(StringUtil.zerosEsquerda(numBanco)) &&
                                            StringUtil.zerosEsquerda(recAnterior.getAgencia()).equals(StringUtil.zerosEsquerda(agencia)) &&
                                            StringUtil.zerosEsquerda(recAnterior.getConta()).equals(StringUtil.zerosEsquerda(conta)) &&
                                            StringUtil.zerosEsquerda(recAnterior.getNumCheque()).equals(StringUtil.zerosEsquerda(cheque))) {
                                            chequeUnico = false;
                                        }
                                    }
                                }
                            } else if (recebimento instanceof RecebimentoAVista) {
                                CSIDebug.println("MicSolicitaDadoCheque :: >>>> a vista");
                                // A cash receipt contributes its one data record, compared only
                                // when it is a cheque.
                                if (((RecebimentoAVista) recebimento).getRecebimento() instanceof RecebimentoCheque) {
                                    RecebimentoCheque recAnterior = (RecebimentoCheque) ((RecebimentoAVista) recebimento).getRecebimento();
                                    if (recAnterior != null && recAnterior.getBanco() != null && !recAnterior.getBanco().equals("") &&
                                        StringUtil.zerosEsquerda(recAnterior.getBanco()).equals(StringUtil.zerosEsquerda(numBanco)) &&
                                        StringUtil.zerosEsquerda(recAnterior.getAgencia()).equals(StringUtil.zerosEsquerda(agencia)) &&
                                        StringUtil.zerosEsquerda(recAnterior.getConta()).equals(StringUtil.zerosEsquerda(conta)) &&
                                        StringUtil.zerosEsquerda(recAnterior.getNumCheque()).equals(StringUtil.zerosEsquerda(cheque))) {
                                        chequeUnico = false;
                                    }
                                }
                            }
                            qtosRecebimentos--;
                        }
                        // A repeat shows the invalid-cheque message on both displays and waits for
                        // a key on device 1.
                        if (!chequeUnico) {
                            CSIDebug.println("MicSolicitaDadoCheque :: cheque repetido ************************");
                            try {
                                control.limpaDisplay("Ambos");
                                control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
                                control.imprimeDisplayOperador(MensagensPDV.getDescricao(CHEQUE_INVALIDO), "", new String[] { "VOLTA"});
                                control.leDados(new long[] { 1L });
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                if (usandoTeclado) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                            // Keyboard input re-asks only the cheque number, keeping bank, branch
                            // and account; reader input ends with 1.
                            if (usandoTeclado) {
                                situacao = 3;
                                CSIDebug.println("MicSolicitaDadoCheque :: situacao " + situacao + " ************************");
                                continue;
                            } else {
                                return 1;
                            }
                        }
                    }
                }
                System.out.println("MicSolicitaDadosCheques :: Recebeu todos os dados do Cheque");
            }
            // Preenche dados do recebimento de cheque
            if (rec instanceof RecebimentoAPrazo) {
                ConjuntoParcela conj = cmos.getConjuntoParcela();
                Enumeration chaves = conj.chaves();
                Chave chave;
                while (chaves.hasMoreElements()) {
                    chave = (Chave) chaves.nextElement();
                }

                try {
                    Enumeration parcsEnum = conj.elementos();
                    Parcela parcAtual;
                    Parcela parcAux;
                    int numeroParcela = 0;

                    // Finds the lowest installment number: it starts from the first element and
                    // takes each later number that is not greater. Example: numbers 3, 1, 2 give
                    // 3, then 1, and 1 stays. An empty set leaves 0 for the lookup.
                    if (parcsEnum.hasMoreElements()) {
                        parcAtual = (Parcela) parcsEnum.nextElement();
                        numeroParcela = parcAtual.getNumero();

                        while (parcsEnum.hasMoreElements()) {
                            parcAux = (Parcela) parcsEnum.nextElement();
                            if (numeroParcela >= parcAux.getNumero()) {
                                numeroParcela = parcAux.getNumero();
                            } else {
                                continue;
                            }

                        }
                    }

                    // The chosen installment supplies the cheque's value, code and due date.
                    Parcela parc = conj.busca(new ChaveInteira(numeroParcela));

                    dado = new RecebimentoCheque(parc.getValor());
                    ((DadosRecebimento) dado).setCodigo(parc.getNumero());
                    dado.setAgencia(agencia);
                    dado.setBanco(numBanco);
                    dado.setConta(conta);
                    // The cheque date is the installment's due date, read by casting getVenceEm to
                    // DataVenc.
                    Data data = ((DataVenc) parc.getVenceEm()).getData();
                    dado.setData(data);
                    // Phone and identity come from the CMOS customer data and the person id from
                    // getCpfCgc. The customer-name field receives the reader or long-entry code,
                    // or an empty string when the bank was typed at the keyboard.
                    dado.setFone(telefone);
                    dado.setIdentificacaoPessoa(cmos.getCpfCgc());
                    dado.setNumCheque(cheque);
                    dado.setNumeroIdentidade(rg);
                    dado.setNomeCliente(codigoLeitorDocumento);

                    ((RecebimentoAPrazo) rec).incluiRecebimentos(dado);
                } catch (ExcecaoLocal e) {
                    // A failure while building the installment record reports ERRO18 and ends with
                    // 2 for keyboard input or 1 otherwise.
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    if (usandoTeclado) {
                        return 2;
                    } else {
                        return 1;
                    }
                }

            } else if (rec instanceof RecebimentoAVista) {

                try {
                    // The cheque value is the receipt's computed value, less its discount when one
                    // is set.
                    if (((RecebimentoAVista) rec).getDesconto() != null) {

                        dado = new RecebimentoCheque(((RecebimentoAVista) rec).calculaValorDadoRecebimento().subtract(
                            ((RecebimentoAVista) rec).getDesconto()));
                    } else {
                        dado = new RecebimentoCheque(((RecebimentoAVista) rec).calculaValorDadoRecebimento());
                    }

                    ((DadosRecebimento) dado).setCodigo(0);
                    System.out.println("MicSolicitaDadosCheques :: Vai sertar dados do recebimento a vista");
                    dado.setAgencia(agencia);
                    dado.setBanco(numBanco);
                    dado.setConta(conta);
                    // A cash cheque is coded 0 and dated with the component's movement date rather
                    // than a due date, and setRecebimento then attaches it to the receipt.
                    dado.setData(componente.getDataMovimento());
                    dado.setFone(telefone);
                    dado.setIdentificacaoPessoa(cmos.getCpfCgc());
                    dado.setNumCheque(cheque);
                    dado.setNumeroIdentidade(rg);
                    dado.setNomeCliente(codigoLeitorDocumento);

                    ((RecebimentoAVista) rec).setRecebimento(dado);
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    if (usandoTeclado) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
            try {
                // Writes the updated receipt back to the slot read at the start; a CMOS failure
                // reports ERRO3 and ends with 2 or 1 depending on the input device.
                cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                if (usandoTeclado) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
        System.out.println("MicSolicitaDadosCheques :: FIM OK ");
        // Also reached directly when the CMOS already reported receipt data, in which case nothing
        // was prompted or written.
        return 0;
    }
}
