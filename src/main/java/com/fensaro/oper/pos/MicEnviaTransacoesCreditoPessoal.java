/*
 * Runs the personal-credit (loan) step at the point of sale. It asks an external authorizer over
 * TCP/IP for the customer's loan data and, when a positive principal comes back, stages a cash
 * receipt and a payment record in the CMOS store. If the socket cannot be opened, processa falls
 * back to a synchronous request through a configured consultation server. Over the socket it may
 * first send a customer-complement request (035) to resolve the card, then sends the loan request
 * (036); each reply is a two-byte little-endian length, an 80-character header and a fixed-width
 * body. The receive methods fill inherited fields (acaoPDV, motivoImpedimento,
 * resultadoRequisicao, mensagemRecuperada) that processa reads right after each exchange. processa
 * returns 0 when the amount screen ends without VOLTA, 1 on VOLTA, and 2 on the abort and error
 * paths it handles.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.mensagens.cliente.creditoPessoal.MensagemConsultaCreditoPessoal;
import com.fensaro.info.mensagens.cliente.creditoPessoal.RespostaConsultaCreditoPessoal;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Microfuncionalidade que envia a consulta ao autorizador externo. Se receber a
 * consulta aprovada, prepara o pagamento do crédito pessoal.<ul>
 * <li>Envia a consulta ao autorizador através do protocolo TCP-IP.</li>
 * <li>Recebe a resposta do autorizador.</li></ul>
 */
public class MicEnviaTransacoesCreditoPessoal extends MicConsultaAutorizadorExterno {

    /**
     * Método que processa a regra de negócio desta microfuncionalidade.
     * @param componente Componente
     * @param evento EventoTransicaoEstado
     * @param macroOperacao ParametroMacroOperacao
     * @see	com.fensaro.components.Componente
     * @see	com.fensaro.info.tiposGerais.EventoTransicaoEstado
     * @see	com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao
     * @return int
     */
    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
	// Drives the whole step in a fixed order: display, connection (or the On/Off fallback),
	// optional 035 exchange, 036 exchange, amount validation, CMOS staging, operator confirmation,
	// and finally marking the CMOS operation type. The fields acaoPDV, motivoImpedimento,
	// resultadoRequisicao and mensagemRecuperada are inherited, not declared here. They are
	// written by the receive methods and read in this method, so every read must follow the
	// matching receive call.
	CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa :: INICIO");
	PDV pdv = (PDV) componente;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        DadosClienteCrediario dadosClienteCrediario = null;
        DadosCreditoPessoal dadosCreditoPessoal = null;
        boolean ehCartaoBandeirado = false;

        // An identification of exactly 16 characters is treated as a branded card. That flag later
        // sends the raw identification in the 19-character field of both requests, and it forces
        // the 035 lookup even in identification modes 0 and 5.
        if ((cmos.getIdentificacaoCliente() != null) && (cmos.getIdentificacaoCliente().length() == 16)) {
            ehCartaoBandeirado = true;
        }

        // Set to true only when the socket could not be opened and the fallback consultation
        // supplied the data. It is written into CMOS at the very end, so it survives only when
        // processa reaches its final block.
        boolean operacaoOff = false;
        String numeroCartao = "";
        String digitoCartao = "";

        try {
            // Clears the operator display and shows the waiting message before any network work. A
            // peripheral failure here is reported as a peripheral error transaction under ERRO9
            // and aborts before a connection is even built.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        // inicializaConexao and time_out_consulta come from the superclass. The same timeout
        // bounds both opening the socket and the fallback request, so changing it affects both
        // paths.
        ConectorTCPIP conexao = inicializaConexao(componente);
        try {
            // Se a conexao nao puder ser aberta, realiza a consulta On/Off
            CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa() :: Iniciando conexão");
            // Any exception while opening, not just a connection refusal, switches the flow to the
            // On/Off fallback below.
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa() :: Conexão iniciada");
        } catch (Exception e) {
            CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa :: Ocorreu erro na consulta On/On");
            CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa :: Vou realizar consulta On/Off");
            try {
                // The fallback maps its outcomes to operator messages. ExcecaoClienteInvalido,
                // raised when the server answers result 1, shows PDV884. Any other exception,
                // including the result-9 ExcecaoLocal or a non-numeric identification mode, shows
                // PDV344. Each of these returns 2.
                dadosCreditoPessoal = realizaConsultaCreditoPessoalOnOff(componente, time_out_consulta);
            } catch (ExcecaoClienteInvalido e1) {
                CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: realizaConsultaCreditoPessoalOnOff() :: (ExcecaoClienteInvalido)");
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV884"), "", "");
                } catch (ExcecaoNaoLocal e2) {
                }
                return 2;
            } catch (Exception e1) {
                CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: realizaConsultaCreditoPessoalOnOff() :: (Exception)");
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV344"), "", "");
                } catch (ExcecaoNaoLocal e2) {
                }
                return 2;
            }

            // The fallback returns null when its parameters or host cannot be set up, or when the
            // server gives no answer. Both cases end here with PDV884.
            if (dadosCreditoPessoal == null) {
                CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: processa :: Ocorreu erro na consulta On/Off");
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV884"), "", "");
                } catch (ExcecaoNaoLocal e2) {
                }
                return 2;
            }

            operacaoOff = true;
            // In the fallback the card comes straight from the identification: the last character
            // is the check digit and the rest is the number. For example, "12345678901234" becomes
            // number "1234567890123" and digit "4", and the full text is kept as the card number
            // on the loan data.
            dadosCreditoPessoal.setNumeroCartao(cmos.getIdentificacaoCliente());
            numeroCartao = cmos.getIdentificacaoCliente().trim();
            digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
            numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
        }

        if (!operacaoOff) {
            // From here on the socket stays open across the 035 and 036 exchanges. Every abort
            // path below tries fechaConexao before returning 2.
            InputStream entrada = null;
            OutputStream saida = null;
            try {
                entrada = conexao.getFluxoEntrada();
                saida = conexao.getFluxoSaida();
            } catch (ExcecaoConexaoNaoEstabelecida e) {
                try {
                    conexao.fechaConexao();
                } catch (Throwable ex) {
                    return 2;
                }
                TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
                return 2;
            }

            // A non-branded card in modes 0 or 5 can be split locally, in the same way as the
            // fallback path, so no 035 lookup is needed. Branded cards and the document-based
            // modes ask the authorizer for the card through 035.
            if (!ehCartaoBandeirado && (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0") || cmos.getModoIdentificacaoCliente().equalsIgnoreCase("5"))) {
                numeroCartao = cmos.getIdentificacaoCliente().trim();
                digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
                numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
            } else {
                try {
                    // A send failure is only logged. The receive below still runs and will usually
                    // fail or time out on its own, which decides the outcome.
                    enviarConsultaComplementoCliente35(componente, saida, cmos);
                } catch (IOException e) {
                    CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: enviarConsultaComplementoCliente35()");
                    CSIDebug.println(e);
                }

                try {
                    // The card number and digit come from the authorizer's customer data rather
                    // than from the typed identification.
                    dadosClienteCrediario = receberConsultaComplementoCliente35(componente, entrada, saida, cmos, evento.getIdEvento());
                    numeroCartao = dadosClienteCrediario.getCodCartao();
                    digitoCartao = dadosClienteCrediario.getDigitoCartao();
                } catch (ExcecaoDadoInvalido e) {
                    try {
                        control.limpaDisplay("Ambos");
                        control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
                        return 2;
                    } catch (ExcecaoNaoLocal ef) {
                        return 2;
                    }
                } catch (ExcecaoParametroInvalido e) {
                    // The exception code is compared with the text of the
                    // AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA message itself. That same text is shown
                    // to the operator before the connection is closed.
                    if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
                        } catch (ExcecaoNaoLocal enl) {
                        }
                        try {
                            CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
                            conexao.fechaConexao();
                            return 2;
                        } catch (Throwable ex) {
                            return 2;
                        }
                    } else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
                        try {
                            control.esperaVolta(motivoImpedimento, "", "");
                            DadosClienteCrediario dados = new DadosClienteCrediario();
                            dados.setAcaoPDV(acaoPDV);
                            dados.setResultadoConsulta(resultadoRequisicao);
                            preencheDadosClienteCrediario(componente, dados, mensagemRecuperada, evento.getIdEvento());
                        } catch (ExcecaoNaoLocal enl) {
                        }
                        try {
                            CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
                            conexao.fechaConexao();
                        } catch (Throwable ex) {
                        }
                    } else if (e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
                        } catch (Exception e1) {
                        }
                        try {
                            CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
                            conexao.fechaConexao();
                            return 2;
                        } catch (Throwable ex) {
                            return 2;
                        }
                    }
                } catch (Exception e) {
                    CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: receberConsultaComplementoCliente35()");
                    CSIDebug.println(e);
                } finally {
                    // A finally block runs after every outcome of the 035 exchange, including
                    // catches that already returned. A return here overrides theirs. acaoPDV "2"
                    // always aborts. Action "1" runs the parameterized-function authorization, and
                    // any nonzero result aborts. Any other action lets the flow reach the 036
                    // request.
                    CSIDebug.println("MicConsultaAutorizadorExterno :: ACAO PDV - " + acaoPDV);

                    if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
                        return 2;
                    } else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
                        int resposta = (new MicAutorizacaoFuncoesParametrizadas()).processa(componente, evento, macroOperacao);
                        if (resposta != 0) {
                            return 2;
                        }
                    }
                }
            }

            try {
                // As with 035, a send failure is only logged, and the outcome is decided by the
                // receive.
                enviarConsultaEmprestimoPessoal36(componente, saida, numeroCartao, digitoCartao, cmos, ehCartaoBandeirado);
            } catch (Exception e) {
                CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: enviarConsultaEmprestimoPessoal36()");
                CSIDebug.println(e);
            }

            try {
                // The loan data is tagged with the card as number followed by digit. For example,
                // "1234567890123" and "4" give "12345678901234".
                dadosCreditoPessoal = receberConsultaEmprestimoPessoal36(componente, entrada, saida, control, cmos);
                dadosCreditoPessoal.setNumeroCartao((new StringBuffer()).append(numeroCartao).append(digitoCartao).toString());
            } catch (ExcecaoDadoInvalido e) {
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
                } catch (ExcecaoNaoLocal ef) {
                }
                return 2;
            } catch (ExcecaoParametroInvalido e) {
                if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
                    } catch (ExcecaoNaoLocal enl) {
                    }
                    try {
                        CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
                        conexao.fechaConexao();
                    } catch (Throwable ex) {
                    }
                    return 2;
                } else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
                    try {
                        control.esperaVolta(motivoImpedimento, "", "");
                    } catch (ExcecaoNaoLocal enl) {
                    }
                    try {
                        CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
                        conexao.fechaConexao();
                    } catch (Throwable ex) {
                    }
                    return 2;
                } else if (e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException") || e.getMessage().equalsIgnoreCase("NumberFormatException")) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
                    } catch (Exception e1) {
                    }
                    try {
                        CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
                        conexao.fechaConexao();
                    } catch (Throwable ex) {
                    }
                    return 2;
                }
            } catch (Exception e) {
                CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: receberConsultaComplementoCliente36()");
                CSIDebug.println(e);
                try {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
                } catch (Exception e1) {
                }
                try {
                    CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
                    conexao.fechaConexao();
                } catch (Throwable ex) {
                }
                return 2;
            }

            CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: receberConsultaComplementoCliente36() :: ACAO PDV - " + acaoPDV);

            // This is the same action check as after 035, applied to the acaoPDV set by the 036
            // reply. When authorization under action "1" succeeds, the loan data is parsed again
            // from the saved body, which also stores the NSU in CMOS again, and the card is
            // re-attached.
            if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
                return 2;
            } else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
                int resposta = (new MicAutorizacaoFuncoesParametrizadas()).processa(componente, evento, macroOperacao);
                if (resposta != 0) {
                    return 2;
                }
                dadosCreditoPessoal = setInformacoesDadosCreditoPessoal(cmos, mensagemRecuperada);
                dadosCreditoPessoal.setNumeroCartao((new StringBuffer()).append(numeroCartao).append(digitoCartao).toString());
            }

            try {
                // This is the normal close after a completed exchange. A failure to close is
                // reported as ERRO28 and aborts, even though the loan data was already received.
                conexao.fechaConexao();
            } catch (ExcecaoConexaoNaoEstabelecida e) {
                TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
                return 2;
            }
        }

        // The principal must be present and strictly positive. The parser sets zero when the
        // principal field is not numeric, so a malformed amount also ends here with
        // VALOR_EMPRESTIMO_INVALIDO.
        if (dadosCreditoPessoal == null || dadosCreditoPessoal.getValorPrincipal() == null || dadosCreditoPessoal.getValorPrincipal().lesserOrEquals(CSIBigDecimal.ZERO)) {
            try {
                control.esperaVolta(MensagensPDV.getDescricao("VALOR_EMPRESTIMO_INVALIDO"), "", "");
            } catch (Exception e) {
            }
            return 2;
        }

        try {

            // When no 035 lookup happened (local split or fallback), a minimal customer record is
            // built from the card parts. It also receives the instalment value when one was
            // parsed.
            if (dadosClienteCrediario == null) {
                dadosClienteCrediario = new DadosClienteCrediario();
                dadosClienteCrediario.setCodCartao(numeroCartao);
                dadosClienteCrediario.setDigitoCartao(digitoCartao);

                if ((dadosCreditoPessoal != null) && (dadosCreditoPessoal.getValorPrestacao() != null)) {
                    dadosClienteCrediario.setValPrestacao(dadosCreditoPessoal.getValorPrestacao());
                }
            }

            Constante constante = null;
            try {
                // If status "1" does not exist, the receipt gets a null status rather than
                // aborting.
                constante = TiposStatusRecebimento.getConstante("1");
            } catch (ExcecaoObjetoInexistente e) {
            }

            Moeda moedaAVista = pdv.getConfiguracao().getMoedaPadrao();

            // The cash receipt carries the loan principal in the default currency, while the CMOS
            // total and payment below use the financed value. Both values come from the same reply
            // and can differ.
            Recebimento recebimentoAVista = new RecebimentoAVista();
            recebimentoAVista.setMoedaUtilizada(moedaAVista.getMoedaTransacao());
            recebimentoAVista.setValorBruto(dadosCreditoPessoal.getValorPrincipal());
            recebimentoAVista.setFormaRecebimentoAssociada(new ChaveInteira(1));
            recebimentoAVista.setIdFormaImpressora(Mensagens.getDescricao("INST001"));
            recebimentoAVista.setTipoForma(1);
            recebimentoAVista.setStatus(constante);
            recebimentoAVista.setValorBrutoMoedaUtilizada(dadosCreditoPessoal.getValorPrincipal());

            Cliente cliente = new Cliente(new PessoaFisica());
            cliente.setNome(dadosCreditoPessoal.getNomeCliente());

            // The contract number is both the key of the payment record and its document number.
            // The card string built above becomes the customer number.
            InformacoesPagamentoExtensivel informacoesPagamentoExtensivel = new InformacoesPagamentoExtensivel(dadosCreditoPessoal.getNumeroContrato());

            CSIBigDecimal[] valoresSeguro = new CSIBigDecimal[1];
            valoresSeguro[0] = dadosCreditoPessoal.getValorSeguro();

            informacoesPagamentoExtensivel.setTipoPagamento(11);
            informacoesPagamentoExtensivel.setCliente(cliente);
            informacoesPagamentoExtensivel.setNumeroDoc(dadosCreditoPessoal.getNumeroContrato());
            informacoesPagamentoExtensivel.setNumeroCliente(dadosCreditoPessoal.getNumeroCartao());
            informacoesPagamentoExtensivel.setValorPagamento(dadosCreditoPessoal.getValorPrincipal());
            informacoesPagamentoExtensivel.setValorSeguro(valoresSeguro);
            informacoesPagamentoExtensivel.setCodigoTipoVenda(dadosCreditoPessoal.getCodigoTipoVenda());

            ConjuntoInformacoesPagamento conjuntoInformacoesPagamento = new ConjuntoInformacoesPagamento();
            conjuntoInformacoesPagamento.inclui(informacoesPagamentoExtensivel);

            // Staging order matters for the receipt slot: the counter is incremented first, and
            // the receipt is stored at the new index. For example, a counter at 0 becomes 1 and
            // the receipt goes to slot 1. The insurance record below points at that same index.
            cmos.setDadosClienteCrediario(dadosClienteCrediario);
            cmos.setNumeroVoucher(null);
            cmos.setDadosCreditoPessoal(dadosCreditoPessoal);
            cmos.setValorTotal(dadosCreditoPessoal.getValorFinanciado());
            cmos.setValorPagamento(dadosCreditoPessoal.getValorFinanciado());
            cmos.setInformacoesPagamento(conjuntoInformacoesPagamento);

            cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
            cmos.setRecebimento(cmos.getNumRecebimento(), recebimentoAVista);

            try {
                // Insurance data is created only for a positive insurance value. The payment plan
                // must parse as an integer (for example "012" gives 12). Otherwise the exception
                // is logged and no insurance record is stored, while the rest of the staging stays
                // in place.
                if (dadosCreditoPessoal != null && dadosCreditoPessoal.getValorSeguro() != null && dadosCreditoPessoal.getValorSeguro().greater(CSIBigDecimal.ZERO)) {
                    DadosSeguro dadosSeguro = new DadosSeguro("0",
                                                              dadosCreditoPessoal.getValorSeguro(),
                                                              "0",
                                                              Integer.parseInt(dadosCreditoPessoal.getPlanoPagamento()),
                                                              cmos.getNumRecebimento());

                    cmos.setDadosSeguro(dadosSeguro);
                }
            } catch (Exception e) {
                CSIDebug.println(e);
            }

            control.limpaDisplay("Ambos");
            control.imprimeDisplayOperador("Emprestimo", "", 0, 0);
            // The principal is shown with two decimals, using comma and dot as the separator
            // characters passed in, with ENTRA and VOLTA offered. Only a keyboard event ending in
            // VOLTA returns 1. Any other key or event type continues to the success path, and the
            // CMOS staging above is kept in both cases.
            control.imprimeDisplayOperador(StringUtil.numeroToString(dadosCreditoPessoal.getValorPrincipal(), 2, 0, ",", ".", false), "", new String[] { "ENTRA", "VOLTA" }, 1, 0);

            EventoDispositivoEntrada evGeral = control.leDados(new long[] { 1L });
            if (evGeral instanceof EventoTeclado) {
                EventoTeclado evTeclado = (EventoTeclado) evGeral;
                if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) {
                    return 1;
                }
            }
        } catch (ExcecaoP2k e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        try {
            // The off-line flag and the CREDITO_PESSOAL operation type are recorded only on the
            // success path. A failure here is ignored, and the method still returns 0.
            cmos.setOperacaoOff(operacaoOff);
            cmos.setTipoDeOperacao("CREDITO_PESSOAL");
        } catch (ExcecaoNaoLocal e) {
        }

        return 0;
    }

    /**
     * Envia a consulta de complemento de cliente (035) ao autorizador.
     * @param componente Componente
     * @param saida OutputStream
     * @param cmos GerenciadorCMOS
     * @return String
     */
    private String enviarConsultaComplementoCliente35(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException {
        // Builds the 035 body after the version header produced by the superclass. The body fields
        // are: 13-digit card number, 1-digit check digit, 1-character document type, 20-character
        // document number, 2-character state code, 6-character date and a 19-character
        // branded-card field, 62 characters in all. Defaults are zeros, so fields a mode does not
        // use are still sent at their full width.
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream x = new ByteArrayOutputStream();
        x.write(montaCabecalhoVersaoAutorizador(componente, "035", 142, "00", null, "0002"));

        String numeroCartao = "0000000000000";
        String digitoCartao = "0";
        String codDocumento = "0";
        String numDocumento = "00000000000000000000";
        String UF = "00";
        String data = "000000";
        String modoIdCliente = cmos.getModoIdentificacaoCliente();
        boolean ehCartaoBandeirado = false;

        if ((cmos.getIdentificacaoCliente() != null) && (cmos.getIdentificacaoCliente().length() == 16)) {
            ehCartaoBandeirado = true;
        }

        // Modes 0 and 5 send the split card only for non-branded identifications. A branded card
        // keeps the zero card fields and travels only in the trailing 19-character field.
        if (modoIdCliente.equalsIgnoreCase("0") || modoIdCliente.equalsIgnoreCase("5")) {
            if (!ehCartaoBandeirado) {
                numeroCartao = cmos.getIdentificacaoCliente().trim();
                digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
                numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
            }
        } else {
            // pos stays -1 unless mode 2 finds a space. In that case the document number is cut at
            // that space.
            int pos = -1;

            if (modoIdCliente.equalsIgnoreCase("3")) {
                codDocumento = "1";
            } else if (modoIdCliente.equalsIgnoreCase("4")) {
                codDocumento = "2";
            } else if (modoIdCliente.equalsIgnoreCase("2")) {
                // Mode 2 expects the document and a date separated by a space. The date keeps the
                // first four characters and everything from the seventh onward. For example, "55
                // 12345678" gives document "55" and date "123478".
                codDocumento = "3";

                data = new String();
                data = cmos.getIdentificacaoCliente();
                if (data != null) {
                    pos = data.indexOf(" ");
                    data = data.substring(pos + 1);
                    data = data.substring(0, 4) + data.substring(6);
                }
            } else {
                codDocumento = "0";
            }

            // Every mode other than 0 and 5, including unrecognized modes sent with type "0", uses
            // the identification as the document number. Spaces are removed and leading zeros
            // handled before padding.
            numDocumento = cmos.getIdentificacaoCliente();

            if (pos != -1) {
                numDocumento = numDocumento.substring(0, pos);
            }

            numDocumento = StringUtil.removeChar(numDocumento, ' ');
            numDocumento = StringUtil.zerosEsquerda(numDocumento);

            // Mode 3 documents are completed to 11 characters and mode 4 documents to 14
            // characters with '0'. Every document is then completed to 20 characters with spaces
            // when appended.
            if (modoIdCliente.equalsIgnoreCase("3")) {
                numDocumento = StringUtil.completaString(numDocumento, 11, '0', true);
            } else if (modoIdCliente.equalsIgnoreCase("4")) {
                numDocumento = StringUtil.completaString(numDocumento, 14, '0', true);
	    }
	}

        resposta.append(numeroCartao);
        resposta.append(digitoCartao);
        resposta.append(codDocumento);
        resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
        resposta.append(UF);
        resposta.append(data);

        // A branded card is sent completed to 19 characters with '0'. Otherwise the field is
        // nineteen zeros.
        if (ehCartaoBandeirado) {
            resposta.append(StringUtil.completaString(cmos.getIdentificacaoCliente(), 19, '0', true));
        } else {
            resposta.append(StringUtil.completaString("0", 19, '0', true));
	}

        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: enviarConsultaComplementoCliente35() :: mensagem enviada = " + resposta.toString());
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: enviarConsultaComplementoCliente35() :: tamanho da mensagem enviada = " + resposta.toString().length());
        // Header and body are assembled in memory and written with a single write, so the
        // authorizer receives them as one contiguous message. The string returned is the body
        // only.
        x.write(resposta.toString().getBytes());
        saida.write(x.toByteArray());
        return resposta.toString();
    }

    /**
     * Recebe informacoes de cliente.
     * @param componente Componente
     * @param entrada InputStream
     * @param saida OutputStream
     * @param cmos GerenciadorCMOS
     * @param idEvento String
     * @return DadosClienteCrediario
     */
    private DadosClienteCrediario receberConsultaComplementoCliente35(Componente componente, InputStream entrada, OutputStream saida, GerenciadorCMOS cmos, String idEvento) throws ExcecaoParametroInvalido, Exception {
        // The buffer holds the 2-byte length plus up to 2052 bytes of reply. Only one read is
        // made, so a reply split across several TCP segments is cut at whatever that read
        // returned.
        byte[] msgTemp = new byte[2054];
        int lidos = entrada.read(msgTemp);

        // The length is little-endian: the second byte is the high part. For example, bytes 0x2C
        // and 0x01 give 1*256+44 = 300.
        int tamanho = byteToUnsignedInt(msgTemp[1]) * 256 + byteToUnsignedInt(msgTemp[0]);
        tamanho = limitaTamanhoResposta(tamanho, lidos);
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaComplementoCliente35() :: tamanho da resposta = " + tamanho);
        byte[] msg = new byte[tamanho];

        try {
            for (int i = 0; i < tamanho; i++) {
		msg[i] = msgTemp[i + 2];
            }
        } catch (Exception e) {
            CSIDebug.println(e);
        }

        String mensagem = new String(msg);
        DadosClienteCrediario dados = null;

        // An existing customer record in CMOS is reused and overwritten by this reply. A clone is
        // first stored as the receipt copy, so the earlier values stay available there.
        if (cmos.getDadosClienteCrediario() == null) {
            dados = new DadosClienteCrediario();
        } else {
            dados = cmos.getDadosClienteCrediario();
            DadosClienteCrediario dadosBkp = (DadosClienteCrediario) ObjetoClonavel.clone(dados);
            cmos.setDadosClienteCrediarioRecebimento(dadosBkp);
        }

        try {
            // The impediment reason is read from the whole message first, so it is available to
            // processa even if the header checks below fail.
            motivoImpedimento = recuperaMotivoImpedimento(mensagem);

            String cabecalho = mensagem.substring(0, 80);

            // The action and the result code (header characters 54 and 55) are stored before
            // validation on purpose. The finally block in processa acts on acaoPDV even when
            // validation throws.
            acaoPDV = recuperaAcaoPDV(cabecalho);
            resultadoRequisicao = cabecalho.substring(54, 56);
            dados.setResultadoConsulta(resultadoRequisicao);
            dados.setAcaoPDV(acaoPDV);

            // The body after the 80-character header is kept in an inherited field. processa
            // reuses it to refill customer data for an impeded customer.
            mensagemRecuperada = mensagem.substring(80);
            // Both validations run before the customer data is filled. A rejected header therefore
            // leaves the record with only the result code and action set above.
            validaConsistenciaRespostaAutorizador(cabecalho);
            validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
            preencheDadosClienteCrediario(componente, dados, mensagemRecuperada, idEvento);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
        }

        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: recebeMensagem() :: dados = " + dados.getAcaoPDV());
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaComplementoCliente35() :: mensagem recebida = " + mensagem);
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaComplementoCliente35() :: tamanho da mensagem recebida = " + mensagem.length());
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaComplementoCliente35() :: dados = " + dados);
        return dados;
    }

    /**
     * Envia a consulta de emprestimo pessoal (036) ao autorizador.
     * @param componente Componente
     * @param saida OutputStream
     * @param numeroCartao String
     * @param digitoCartao String
     * @param cmos GerenciadorCMOS
     * @param ehCartaoBandeirado boolean
     * @return String
     */
    private String enviarConsultaEmprestimoPessoal36(Componente componente, OutputStream saida, String numeroCartao, String digitoCartao, GerenciadorCMOS cmos, boolean ehCartaoBandeirado) throws IOException {
        // Builds the 036 body: the 13-digit card number, or thirteen zeros when empty, then the
        // check digit, or "0" when empty, then the 19-character branded-card field.
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream x = new ByteArrayOutputStream();
        byte[] msg = montaCabecalhoVersaoAutorizador(componente, "036", 113, "00", null, "0002");
        x.write(msg);

        if ((numeroCartao == null) || numeroCartao.equals("")) {
            resposta.append(StringUtil.completaString("0", 13, '0', true));
        } else {
            resposta.append(numeroCartao);
        }
        if ((digitoCartao == null) || digitoCartao.equals("")) {
            resposta.append("0");
        } else {
            resposta.append(digitoCartao);
        }

        // A branded card is sent completed with zeros to 19 characters. Otherwise nineteen zeros
        // are sent. This matches the trailing field of the 035 request.
        if (ehCartaoBandeirado) {
            resposta.append(StringUtil.completeStringZERO(cmos.getIdentificacaoCliente(), 19));
        } else {
            resposta.append(StringUtil.copia("0", 19));
        }

        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: enviarConsultaEmprestimoPessoal36() :: mensagem enviada = " + resposta.toString());
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: enviarConsultaEmprestimoPessoal36() :: tamanho da mensagem enviada = " + resposta.toString().length());
        // The trace records header and body exactly as sent, labelled "in". The reply is traced as
        // "out" by the receive method.
        String traceMsg = new StringBuffer().append(new String(msg)).append(resposta.toString()).toString();
        gerarTrace("036", "in", traceMsg);
        x.write(resposta.toString().getBytes());
        saida.write(x.toByteArray());
        return resposta.toString();
    }

    /**
     * Recebe a resposta da consulta efetuada.
     * @param componente Componente
     * @param entrada InputStream
     * @param saida OutputStream
     * @param control ControladorPerifericos
     * @param cmos GerenciadorCMOS
     * @return DadosCreditoPessoal
     */
    private DadosCreditoPessoal receberConsultaEmprestimoPessoal36(Componente componente, InputStream entrada, OutputStream saida, ControladorPerifericos control, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {
        // Same framing as the 035 receive: a single read into a 2054-byte buffer, a little-endian
        // two-byte length, clamped to the bytes actually read.
        byte[] msgTemp = new byte[2054];
        int lidos = entrada.read(msgTemp);
        int tamanho = byteToUnsignedInt(msgTemp[1]) * 256 + byteToUnsignedInt(msgTemp[0]);
        tamanho = limitaTamanhoResposta(tamanho, lidos);
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaEmprestimoPessoal36() :: tamanho da resposta = " + tamanho);

        byte[] msg = new byte[tamanho];

        try {
            for (int i = 0; i < tamanho; i++) {
		msg[i] = msgTemp[i + 2];
            }
        } catch (Exception e) {
            CSIDebug.println(e);
        }

        String mensagem = new String(msg);
        gerarTrace("036", "out", mensagem);

        String cabecalho = null;
        String acaoDoPDV = null;
        // This local shadows the inherited field of the same name. This method therefore leaves
        // that field as the 035 exchange set it, while acaoPDV, motivoImpedimento and
        // mensagemRecuperada are updated.
        String resultadoRequisicao = null;

        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaEmprestimoPessoal36() :: acaoDoPDV = " + acaoDoPDV);
        CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: receberConsultaEmprestimoPessoal36() :: resultado da consulta = " + resultadoRequisicao);
        String canal = "";

        try {
            motivoImpedimento = recuperaMotivoImpedimento(mensagem);

            cabecalho = mensagem.substring(0, 80);

            acaoPDV = recuperaAcaoPDV(cabecalho);
            // The channel is header characters 15 and 16. It is attached to the parsed loan data
            // below.
            canal = cabecalho.substring(15, 17);
            resultadoRequisicao = cabecalho.substring(54, 56);
            mensagemRecuperada = mensagem.substring(80);

            validaConsistenciaRespostaAutorizador(cabecalho);
            validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
        } catch (NumberFormatException e) {
            throw new ExcecaoParametroInvalido("NumberFormatException");
        }

        // Authorization fields are copied from the header into CMOS only after both validations
        // passed.
        setCamposAutorizacaoCMOS(cabecalho, cmos);
        mensagem = mensagem.substring(80);

        // The body is parsed into a new loan-data object, which also records the authorizer NSU in
        // CMOS.
        DadosCreditoPessoal dados = setInformacoesDadosCreditoPessoal(cmos, mensagemRecuperada);
        dados.setCanal(canal);
        return dados;
    }

    /**
     * Limita o tamanho informado na resposta aos bytes efetivamente lidos.
     * @param tamanho int tamanho informado no cabecalho da resposta
     * @param lidos int quantidade de bytes lidos (incluindo os 2 bytes de tamanho)
     * @return int
     */
    private int limitaTamanhoResposta(int tamanho, int lidos) {
        // Subtracts the two length bytes from what was read and never goes below zero. For
        // example, 50 bytes read with a declared 100 gives 48. A read returning -1 gives 0, and a
        // declared length within the received bytes is returned as is.
        int disponivel = Math.max(lidos - 2, 0);
        if (tamanho > disponivel) {
            CSIDebug.println("MicEnviaTransacoesCreditoPessoal :: tamanho informado (" + tamanho + ") maior que o recebido (" + disponivel + ")");
            return disponivel;
        }
        return tamanho;
    }

    /**
     * Seta o DadosCreditoPessoal a partir da resposta do autorizador.
     *
     * @param cmos       GerenciadorCMOS
     * @param mensagem   String
     * @return DadosCreditoPessoal
     */
    private DadosCreditoPessoal setInformacoesDadosCreditoPessoal(GerenciadorCMOS cmos, String mensagem) {
        // Cuts the reply body field by field, each cut advancing the string. From the start: NSU
        // 9, name 25, principal, IOF and financed value 10 each, plan 3, instalment 10, two ddmmyy
        // dates, TAC, charges and financing 10 each, monthly rate 6, annual rate 8, contract 9,
        // reason 40, insurance 10, certificate 15, insurance type 4, 33 skipped, CET 8, sale type
        // 4, event 4, then a cupom of declared length. Cuts outside a try throw on a short body.
        DadosCreditoPessoal dados = new DadosCreditoPessoal();
        String nsuAutorizador = mensagem.substring(0, 9);
        mensagem = mensagem.substring(9);
        dados.setNsuAutorizador(nsuAutorizador);
        // The NSU is also written into CMOS, so every call of this method updates it there, not
        // only the returned object.
        cmos.setNsuAutorizadorExterno(nsuAutorizador);

        String nomeCliente = mensagem.substring(0, 25);
        mensagem = mensagem.substring(25);
        dados.setNomeCliente(nomeCliente);

        // Valor Principal, 8 inteiros e 2 decimais
        String valorPrincipal = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            // Amounts carry an implied decimal point after the eighth digit. For example,
            // "0000150050" becomes "00001500.50", that is 1500.50. A non-numeric field becomes
            // zero instead of failing the parse.
            String valFormatado = valorPrincipal.substring(0, 8) + "." + valorPrincipal.substring(8);
            dados.setValorPrincipal(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorPrincipal(new CSIBigDecimal("0"));
        }

        // Valor IOF, 8 inteiros e 2 decimais
        String valorIOF = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorIOF.substring(0, 8) + "." + valorIOF.substring(8);
            dados.setValorIOF(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorIOF(new CSIBigDecimal("0"));
        }

        // Valor Financiado, 8 inteiros e 2 decimais
        String valorFinanciado = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorFinanciado.substring(0, 8) + "." + valorFinanciado.substring(8);
            dados.setValorFinanciado(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorFinanciado(new CSIBigDecimal("0"));
        }

        // Plano de Pagamento, 3 posicoes
        String planoPagamento = mensagem.substring(0, 3);
        mensagem = mensagem.substring(3);
        dados.setPlanoPagamento(planoPagamento);

        // Valor da Prestacao, 8 inteiros e 2 decimais
        String valorPrestacao = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorPrestacao.substring(0, 8) + "." + valorPrestacao.substring(8);
            dados.setValorPrestacao(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorPrestacao(new CSIBigDecimal("0"));
        }

        // Data do Primeiro Vencimento, dia, mes e ano (2, 2, 2)
        String dataPrimeiroVencimento = mensagem.substring(0, 6);
        mensagem = mensagem.substring(6);
        try {
            // Dates are two digits each for day, month and year, passed unchanged to Data. Any
            // parse or construction failure stores a default Data instead.
            int dia = Integer.parseInt(dataPrimeiroVencimento.substring(0, 2));
            int mes = Integer.parseInt(dataPrimeiroVencimento.substring(2, 4));
            int ano = Integer.parseInt(dataPrimeiroVencimento.substring(4, 6));
            Data dataFormatada = new Data(dia, mes, ano);
            dados.setDataPrimeiroVencimento(dataFormatada);
        } catch (Exception e) {
            dados.setDataPrimeiroVencimento(new Data());
        }

        // Data do Ultimo Vencimento, dia, mes e ano (2, 2, 2)
        String dataUltimoVencimento = mensagem.substring(0, 6);
        mensagem = mensagem.substring(6);
        try {
            int dia = Integer.parseInt(dataUltimoVencimento.substring(0, 2));
            int mes = Integer.parseInt(dataUltimoVencimento.substring(2, 4));
            int ano = Integer.parseInt(dataUltimoVencimento.substring(4, 6));
            Data dataFormatada = new Data(dia, mes, ano);
            dados.setDataUltimoVencimento(dataFormatada);
        } catch (Exception e) {
            dados.setDataUltimoVencimento(new Data());
        }

        // Valor da TAC, 8 inteiros e 2 decimais
        String valorTAC = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorTAC.substring(0, 8) + "." + valorTAC.substring(8);
            dados.setValorTAC(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorTAC(new CSIBigDecimal("0"));
        }

        // Valor Encargos Financeiros, 8 inteiros e 2 decimais
        String valorEncargosFinanceiros = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorEncargosFinanceiros.substring(0, 8) + "." + valorEncargosFinanceiros.substring(8);
            dados.setValorEncargosFinanceiros(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorEncargosFinanceiros(new CSIBigDecimal("0"));
        }

        // Valor do Financiamento, 8 inteiros e 2 decimais
        String valorFinanciamento = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorFinanciamento.substring(0, 8) + "." + valorFinanciamento.substring(8);
            dados.setValorFinanciamento(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorFinanciamento(new CSIBigDecimal("0"));
        }

        // Taxa do mes, 4 inteiros e 2 decimais
        String taxaJurosMes = mensagem.substring(0, 6);
        mensagem = mensagem.substring(6);
        try {
            // The monthly rate has four integer digits and two decimals. For example, "000215"
            // gives 2.15.
            String valFormatado = taxaJurosMes.substring(0, 4) + "." + taxaJurosMes.substring(4);
            dados.setTaxaJurosMes(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setTaxaJurosMes(new CSIBigDecimal("0"));
        }

        // Taxa anual, 6 inteiros e 2 decimais
        String taxaJurosAno = mensagem.substring(0, 8);
        mensagem = mensagem.substring(8);
        try {
            // The annual rate has six integer digits and two decimals. For example, "00002950"
            // gives 29.50.
            String valFormatado = taxaJurosAno.substring(0, 6) + "." + taxaJurosAno.substring(6);
            dados.setTaxaJurosAno(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setTaxaJurosAno(new CSIBigDecimal("0"));
        }

        // Numero do Contrato
        String numeroContrato = mensagem.substring(0, 9);
        mensagem = mensagem.substring(9);
        dados.setNumeroContrato(numeroContrato);

        // Motivo do Impedimento
        String motivoImpedimento = mensagem.substring(0, 40);
        mensagem = mensagem.substring(40);
        dados.setMotivoImpedimento(motivoImpedimento);

        // Valor do Seguro, 8 inteiros e 2 decimais
        String valorSeguro = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try {
            String valFormatado = valorSeguro.substring(0, 8) + "." + valorSeguro.substring(8);
            dados.setValorSeguro(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorSeguro(new CSIBigDecimal("0"));
        }

        // Numero do Certificado do Seguro
        String numeroCertificadoSeguro = mensagem.substring(0, 15);
        mensagem = mensagem.substring(15);
        dados.setNumeroCertificadoSeguro(numeroCertificadoSeguro);

        // Tipo de Seguro
        String tipoSeguro = mensagem.substring(0, 4);
        mensagem = mensagem.substring(4);
        dados.setTipoSeguro(tipoSeguro);

        // Campos nao utilizados (13, 1 e 19 posicoes)
        mensagem = mensagem.substring(13);
        mensagem = mensagem.substring(1);
        mensagem = mensagem.substring(19);

        // Valor do CET, 6 inteiros e 2 decimais
        String valorCet = mensagem.substring(0, 8);
        mensagem = mensagem.substring(8);
        try {
            // CET has six integer digits and two decimals, like the annual rate.
            String valFormatado = valorCet.substring(0, 6) + "." + valorCet.substring(6);
            dados.setValorCet(new CSIBigDecimal(valFormatado));
        } catch (Exception e) {
            dados.setValorCet(new CSIBigDecimal("0"));
        }

        // Codigo do Tipo de Venda
        try {
            String codigoTipoVenda = mensagem.substring(0, 4);
            mensagem = mensagem.substring(4);
            dados.setCodigoTipoVenda(Integer.parseInt(codigoTipoVenda));
        } catch (Exception e) {
            CSIDebug.println("Não foi possivel recuperar o codigo do tipo de venda");
        }

        // Codigo do Evento
        try {
            String codigoEvento = mensagem.substring(0, 4);
            mensagem = mensagem.substring(4);
            dados.setCodigoEvento(Integer.parseInt(codigoEvento));
        } catch (Exception e) {
            CSIDebug.println("Não foi possivel recuperar o codigo do evento");
            CSIDebug.println(e);
        }

        // Cupom: quantidade de bytes (3 posicoes) seguida do cupom
        try {
            // The cupom is prefixed by a three-digit character count. For example, "005ABCDE"
            // yields "ABCDE", right-trimmed. A missing or invalid count, or fewer characters than
            // declared, stores an empty cupom.
            String modalidadeVenda = mensagem.substring(0, 3);
            int quantCaracteres = Integer.parseInt(modalidadeVenda);
            mensagem = mensagem.substring(3);
            String cupom = mensagem.substring(0, quantCaracteres);

            CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Cupom (999 bytes) = "+cupom);

            dados.setCupom(StringUtil.rTrim(cupom));
            try{
              mensagem = mensagem.substring(quantCaracteres);
            }catch(Exception e) {
                CSIDebug.println(e);
            }
        } catch (Exception e) {
            dados.setCupom("");
            CSIDebug.println("Não foi possivel recuperar o cupom para impressao.");
            CSIDebug.println(e);
        }

        return dados;
    }

    /**
     * Fallback path used when the authorizer socket cannot be opened. The PDV681 message waits for
     * the operator to acknowledge, then the consultation server address and port are read from the
     * general PDV parameters. The request carries the identification, the numeric identification
     * mode and the current date. A null return means setup failed or no answer came, and processa
     * turns that into PDV884.
     */
    private DadosCreditoPessoal realizaConsultaCreditoPessoalOnOff(Componente componente, int timeout) throws ExcecaoClienteInvalido, ExcecaoLocal, ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException, Exception {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        DadosCreditoPessoal dadosCreditoPessoal = null;

        String ip = "";
        String porta = "";
        Host host = null;
        Servico servico = null;

        Data dataEmprestimo = null;

        try {
            control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV682"), "");

            ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
            porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");

            host = new Host(ip);
            servico = new Servico(host, porta);
        } catch (Throwable e) {
            CSIDebug.println(e);
            return dadosCreditoPessoal;
        }

        dataEmprestimo = new Data();

        // Integer.parseInt on the identification mode throws for a non-numeric mode. The exception
        // escapes to processa, which shows PDV344.
        MensagemConsultaCreditoPessoal mensagemSolicitacao = new MensagemConsultaCreditoPessoal(cmos.getIdentificacaoCliente(),
                                                                                                Integer.parseInt(cmos.getModoIdentificacaoCliente()),
                                                                                                dataEmprestimo);

        // This is a synchronous send bounded by the given timeout. A TimeoutException or send
        // error propagates to processa as a generic failure.
        RespostaConsultaCreditoPessoal respostaSolicitacao = (RespostaConsultaCreditoPessoal) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, timeout);

        if (respostaSolicitacao != null) {
            // Result 1 means an invalid client and result 9 carries the server-side exception as
            // an ExcecaoLocal. Every other result returns the loan data carried in the reply,
            // which may itself be null.
            switch (respostaSolicitacao.getResultadoConsulta()) {
		case 1:
                    throw new ExcecaoClienteInvalido();
		case 9:
                    throw new ExcecaoLocal("99", respostaSolicitacao.getExcecao().getLocalizedMessage(), respostaSolicitacao.getExcecao().getMessage(), respostaSolicitacao.getExcecao());
		default:
                    dadosCreditoPessoal = respostaSolicitacao.getDadosCreditoPessoal();
            }
        }

        return dadosCreditoPessoal;
    }
}
