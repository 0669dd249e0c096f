/*
 * Sends the customer's card and phone data to an external authorizer as message 079 over TCP, then
 * acts at the point of sale on the authorizer's reply. processa checks the component and CMOS,
 * shows a wait message and opens the connection. When the CMOS is in off-line mode it pings first,
 * then calls the send method and the receive method in that order on the same streams. The receive
 * step stores the reply's PDV action, result code and block reason in fields that processa reads
 * afterwards, in its catch blocks and in its finally block. The result is 0 to go on or 2 to stop,
 * and an action of 1 hands control to MicAutorizacaoFuncoesParametrizadas.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeCampanhas;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Inherits the header builder, ping, trace and reply validation, plus the acaoPDV,
 * resultadoRequisicao and mensagemRecuperada fields that the receive method fills.
 */
public class MicEnviaConfirmacaoTelefoneCliente extends MicConsultaAutorizadorExterno {
    
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;
    
    /**
     * Text of a voucher value; an empty string is read as zero in the blocked-client branch of
     * processa, and a zero voucher skips the change prompt there.
     */
    private String valorValeString = "";    
    /**
     * Valor para ser digitado pelo operador, necessário para impressao em tela de alerta de troco
     */
    private CSIBigDecimal valorDigitado = CSIBigDecimal.ZERO;
    
    /**
     * Filled from the reply before it is validated, so it is already set when validation raises
     * ERRO_CLIENTE_IMPEDIDO and processa shows it to the operator.
     */
    private String motivoImpedimento = "";
    
    private boolean usarBandeirado = false;
    
    private static final String SALDO_RESTANTE_CARTAO_PRESENTE = "PDV1080";
    /**
     * Version handed to the header builder for message 079.
     */
    private static final String VERSAO_MENSAGEM = "0003";
    
    //Monta e envia a mensagem 079 ao autorizador
    private void enviaMensagemConsultaALTSA(Componente comp, OutputStream fluxoSaida, GerenciadorCMOS cmos) throws IOException {
    	// Builds a fixed-width body of card number (13), check digit (1), area code plus phone
    	// (3+10) and operator code (10), 37 characters when each value fits. It then sends header
    	// and body together on fluxoSaida. Each all-zero default is kept when the CMOS value is
    	// null or, for phone and operator, empty.
    	StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        String strNumeroCartao = "0000000000000", strDigitoCartao = "0", strTelefone = "0000000000", strVendedor = "0000000000";
        boolean ehBandeirado = false;
        
        if(cmos.getIdentificacaoCliente() != null && cmos.getIdentificacaoCliente().length() == 16 && usarBandeirado) {
            ehBandeirado = true;
        }
        
        // The client identification is only logged here, padded to 25 characters; it is not placed
        // in the body.
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Envio da Mensagem    079 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));
        
        if (cmos.getDadosClienteCrediario().getCodCartao() != null) {
            strNumeroCartao = cmos.getDadosClienteCrediario().getCodCartao();
        }
        if (cmos.getDadosClienteCrediario().getDigitoCartao() != null) {
            strDigitoCartao = cmos.getDadosClienteCrediario().getDigitoCartao();
        }
        if(cmos.getTelefone() != null && cmos.getTelefone().length() > 0) {
            strTelefone = cmos.getTelefone();
        }
        if(cmos.getOperador() != null && cmos.getOperador().getCodigo().length() > 0) {
            strVendedor = cmos.getOperador().getCodigo();
        }
        //Número do cartão (13 chars)
        resposta.append(StringUtil.completaString(strNumeroCartao, 13, '0', true));
        //Dígito verificador do cartão (1 char)
        resposta.append(StringUtil.completaString(strDigitoCartao, 1, '0', true));
        
//      DDD do telefone (3 caracteres) seguido do número (10 caracteres), ambos com zeros a esquerda
        if(strTelefone != null && strTelefone.length() > 2) {
          // Splits after the first two characters: they become the 3-character area code and the
          // rest the 10-character number, zero-filled on the left. Example: 1133334444 gives 011
          // and 0033334444, 13 characters in all. The 10-zero default also passes this test and
          // becomes 13 zeros. A phone of one or two characters skips the split and is appended as
          // it is, shortening the body.
          strTelefone = StringUtil.completaString(strTelefone.substring(0,2), 3, '0', true)+
          StringUtil.completaString(strTelefone.substring(2), 10, '0', true);
        }
        resposta.append(strTelefone);
        
//      Chapa do operador (10 caracteres, preencher com zeros a esquerda)
        resposta.append(StringUtil.completaString(strVendedor, 10, '0', true));
        
        CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
        CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

        //Montagem do cabecalho
        byte[] msg = montaCabecalhoVersaoAutorizador(comp, "079", 80 + resposta.length(), VERSAO_MENSAGEM);
        
        // The length given to the header builder counts 80 for the header plus the body, for
        // example 117 for a 37-character body.
        byteOutputStream.write(msg);
        
        // The trace holds header and body as text under direction "in"; the reply is traced as
        // "out".
        String traceMsg = new String(msg) + resposta.toString();
        gerarTrace("079", "in",traceMsg);
        
        byteOutputStream.write(resposta.toString().getBytes());
        
        // Header and body are gathered in memory first so the authorizer receives them in a single
        // write.
        fluxoSaida.write(byteOutputStream.toByteArray());
    } 

    /**
     * Makes one read call into a 32768-byte buffer and takes the body length from the first two
     * bytes, with the second byte as the high byte. It then decodes that many bytes after them.
     * Example: bytes 0x2C then 0x01 give 1*256+44 = 300 bytes of message.
     */
    private String recebeRetornoConsultaALTSA(Componente comp, InputStream fluxoEntrada, OutputStream fluxoSaida, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {
      byte[] bufferEntrada = new byte[32768];
      fluxoEntrada.read(bufferEntrada);
      
      //Leitura do Tamanho do buffer
      int i = byteToUnsignedInt(bufferEntrada[1])*256 + byteToUnsignedInt(bufferEntrada[0]);
      CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente::recebeRetornoConsultaALTSA::tamnho da resposta = "+i);
      
      byte[] mensagemBytes = new byte[i];
      
      // If the declared length runs past the buffer, the copy stops at the exception, which is
      // only printed, and the rest of mensagemBytes stays zero.
      try{
	      //Leitura da mensagem propriamente dita
	      for (int j = 0; j < i; j++) { 
	          mensagemBytes[j] = bufferEntrada[j+2]; 
	      }
      } catch(Exception e) { CSIDebug.println(e); }
      
      String mensagem = new String(mensagemBytes);
      
      CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: recebeMensagem() :: mensagem recebida = " + mensagem);    
      CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());    
      
      String traceMsg = new String(mensagemBytes);
      gerarTrace("079", "out", traceMsg);
      
              try {
                      // Block reason and PDV action are stored before the validation calls, so
                      // processa can still use them when those calls throw.
                      motivoImpedimento = recuperaMotivoImpedimento(mensagem);
                      String cabecalho = mensagem.substring(0,80);
                      acaoPDV = recuperaAcaoPDV(cabecalho);
                      // The result code is characters 54 and 55 of the 80-character header;
                      // everything after the header is kept in mensagemRecuperada.
                      resultadoRequisicao = cabecalho.substring(54, 56);
                      CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: recebeMensagem() :: acaoDoPDV = " + acaoPDV);
                      CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: recebeMensagem() :: resultado da consulta = " + resultadoRequisicao);

                      mensagemRecuperada = mensagem.substring(80);
                      // Exceptions from both validations pass up to processa, which tells them
                      // apart by code or by message.
                      validaConsistenciaRespostaAutorizador(cabecalho);
                      validaRespostaAutorizadorExterno(comp, fluxoEntrada, fluxoSaida, cabecalho);
              } catch(ArrayIndexOutOfBoundsException e) {
                      // processa compares this exact message text to choose the PDV801 screen.
                      throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
              }
              
      return mensagem;
  }

    /**
     * Returns 2 on each abort path and 0 when the flow may go on. Returns inside the finally block
     * below take precedence over those in the try and catch blocks.
     */
    public int processa(Componente comp, EventoTransicaoEstado eet, ParametroMacroOperacao pmo) {
        ControladorPerifericos control = comp.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        RetornoTelaExibeCampanhas rs = null;
        ConfPDV configuracao;
        try {
            // A component that is not a PDV, or a CMOS of another type, is reported as ERRO18
            // before any other step.
            pdv = (PDV) comp;
            configuracao = (ConfPDV) pdv.getConfiguracao();
            cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        } catch(ClassCastException cce) {
            TransacaoErroDadoInvalido txErroUm = TransacaoErroDadoInvalido.getTransacao(
			"Cast inválido",
			new ExcecaoObjetoInvalido(),
			comp.getEstadoMacroOperacao(),
			new String[] {this.getClass().getName()},
			this.getNumeroTransacao(comp),
			comp.getConfiguracao().getNumeroComponente(),
			comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(txErroUm, "ERRO18");
            return 2;
        }
        
        try {
            // Clears the phone pop-up flag first; if the CMOS call fails, ERRO3 is reported and
            // nothing is sent.
            cmos.setFlagPopUpTelefone(false);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos txErro = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido na CMOS",
            e,
            comp.getEstadoMacroOperacao(),
            new String[] { this.getClass().getName()},
            this.getNumeroTransacao(comp),
            comp.getConfiguracao().getNumeroComponente(),
            comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(txErro, "ERRO3");
            CSIDebug.println("MicLimpaDadosValePresente:: cmos.getOpcao() -> " + cmos.getOpcao());
            return 2;        	
        }
        
        ParametrosInternacionalizacao inter = configuracao.getParametroInternacionalizacao();

        try {
            // Shows PDV83 to the operator while the authorizer is contacted; a display failure
            // stops with ERRO9.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos txErroUm = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display ou Teclado",
                ex,
                comp.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                this.getNumeroTransacao(comp),
                comp.getConfiguracao().getNumeroComponente(),
                comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(txErroUm, "ERRO9");
            return 2;
        }
        
        ConectorTCPIP conexao = null;
        
        // Timeout handed to abreConexao for the connect attempt.
        int time_out_consulta = 5000;
        
        conexao = inicializaConexao(comp);
        
        //Abre a conexao com o autorizador
        try {
            CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: processa() :: Iniciando conexão");
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println("MicEnviaConfirmacaoTelefoneCliente :: processa() :: Conexão iniciada");
        } catch(Exception e) {
            // On a failed connect the operator chooses between VOLTA and ENTRA on the TEF11
            // screen. Any key other than ENTRA stops with 2. ENTRA marks the CMOS as off-line, so
            // a later call pings before sending, and also returns 2.
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("TEF11"),
                    "",
                    new String[] {
                        "VOLTA",
                        "ENTRA"
                    });
                
                //ESPERA EVENTO DO TECLADO
                EventoDispositivoEntrada eventoEntrada = control.leDados(new long[] {1L});
                EventoTeclado evTeclado = (EventoTeclado)eventoEntrada;
                
                if(evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                    return 2;
                } else if(!evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                    return 2;
                } else {
                    String numeroCartaoPresente = cmos.getNumeroCartaoConveniado();
                  
                    if(numeroCartaoPresente.length() < 25){
                    	cmos.setOperacaoOff(true);
                    	return 2;
                    }else{
                    	cmos.setOperacaoOff(true);
                    	return 2;
                    }
                }
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos txErroUm = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        ex,
                        comp.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(comp),
                        comp.getConfiguracao().getNumeroComponente(),
                        comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(txErroUm, "ERRO9");
                    return 2;
            }
        }
            
        InputStream fluxoEntrada;
        OutputStream fluxoSaida;
        
        try {
            // If the streams are not available, the connection is closed with errors ignored and
            // ERRO28 is reported.
            fluxoEntrada = conexao.getFluxoEntrada();
            fluxoSaida = conexao.getFluxoSaida();
        } catch (ExcecaoConexaoNaoEstabelecida e1) {
            try {
                conexao.fechaConexao();    
            } catch (Throwable tr) {
                // Ignora erro
            }
            TransacaoErroComunicacao txErroUm = TransacaoErroComunicacao.getTransacao(
                "Off line",
                e1,
                comp.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                this.getNumeroTransacao(comp),
                comp.getConfiguracao().getNumeroComponente(),
                comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(txErroUm, "ERRO28");
            return 2;
        }
        
        //Se estiver operando off-line, verifica o autorizador com PING
        if(cmos.getOperacaoOff()){
            // An authorizer that is still off-line stops the call with 2; a ping that succeeds
            // lets the 079 exchange go ahead.
            try {
                enviaMensagemPing(comp, fluxoEntrada, fluxoSaida);    
            } catch (ExcecaoAutorizadorExternoOff e) {
                // Autorizador continua Offline
                return 2;
            }
        }
        
        int status = 2;
            try {
                // Send must come before receive on the same streams, because the reply read is the
                // answer to this 079.
                enviaMensagemConsultaALTSA(comp, fluxoSaida, cmos);
                recebeRetornoConsultaALTSA(comp, fluxoEntrada, fluxoSaida, cmos);
            } catch (ExcecaoDadoInvalido e) {
                // Invalid data shows PDV1052 and waits for VOLTA, ignoring display errors; the
                // finally block still runs and may change the return.
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
                } catch (ExcecaoNaoLocal ef) {
			
                }
                return 2;
            } catch (ExcecaoAutorizadoraOffLine aeo) {
            } catch (ExcecaoParametroInvalido e) {
                // Codes are checked in order: a valid ping reply, a blocked client, then the
                // out-of-bounds message set by the receive method. Any other code falls through to
                // the finally block, as does an off-line authorizer exception, which is swallowed.
                if(e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
                    } catch (ExcecaoNaoLocal enl) { }
                    
                    try {
                        CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (1)");
            
                        conexao.fechaConexao();
                    } catch(Throwable ex) { }
                    return 2;
                } else if(e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
                    try {
                        control.esperaVolta(motivoImpedimento, "", "");
                    } catch (ExcecaoNaoLocal enl) { }
                    
                    // For a blocked client, a non-zero voucher below the typed value shows the
                    // voucher with PDV1084. The operator then confirms with ENTRA or backs out
                    // with VOLTA.
                    CSIBigDecimal valorVale = !(valorValeString.equals(""))?new CSIBigDecimal(valorValeString):CSIBigDecimal.ZERO;
                    if(!valorVale.equals(CSIBigDecimal.ZERO) && valorDigitado.greater(valorVale)) {
                        try {
	                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1084") + " "+
	                                inter.numeroToString(valorVale.divide(CSIBigDecimal.CEM, 2, 4), "Z.ZZZ.ZZ9,99"),
	                                "", 0, 0);
	                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1085") +" ", "", new String[] {"ENTRA", "VOLTA"}, 1, 0);
	
	                        EventoDispositivoEntrada evento_tecla = control.leDados(new long[] {1L});
	
	                        if(evento_tecla instanceof EventoTeclado) {
		                        CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: " + valorDigitado.subtract(valorVale));
		                        EventoTeclado ev = (EventoTeclado)evento_tecla;
		                        if(ev.getTeclaFinalizadora().equals("VOLTA")) {
			                        CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
		                            return 2;
		                        } else if(ev.getTeclaFinalizadora().equals("ENTRA")) {
		                            CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado entra");
		                            // ENTRA runs processa again from the start, with a new
		                            // connection, and ignores its result.
		                            processa(comp, eet, pmo);
		                            return 0;
		                        }
	                        }
	                    } catch(Exception ex) { }
                    }
                    try {
                        CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (2)");
            
                        // The return 2 is reached only if the close does not throw; otherwise
                        // control leaves the catch and goes to the finally block.
                        conexao.fechaConexao();
                        return 2;
                    } catch(Throwable ex) { }
                } else if(e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException" )) {
                    // Matches the message that the receive method sets when the reply is shorter
                    // than declared.
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
                    } catch (Exception e1) { }
                    
                    try {
                        CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (3)");
            
                        conexao.fechaConexao();
                    } catch(Throwable ex) { }
                    return 2;
                }
            } catch (Exception e) {
                // Any other error closes the connection and shows PDV1050; a failure in those
                // steps is swallowed.
                CSIDebug.println(e);
                try {
                    conexao.fechaConexao();
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV1050"), "", "");
                    return 2;
                } catch(Throwable ex) { }
            } finally {	
                try {
                	// Closes only a connection that is still open; paths that already closed it
                	// skip this.
                	if(conexao.estabelecida()) {
                        conexao.fechaConexao();
                	}
                } catch (ExcecaoConexaoNaoEstabelecida e1) {
                    TransacaoErroComunicacao txErroUm = TransacaoErroComunicacao.getTransacao(
                        "Erro de comunicação",
                        e1,
                        comp.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(comp),
                        comp.getConfiguracao().getNumeroComponente(),
                        comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(txErroUm, "ERRO28");
                    return 2;
                }
                // A return here replaces any value an earlier return in the try or catch blocks
                // chose. Only action 1 with status 0 lets the finally end normally, so that
                // earlier return, or the return 0 below, stands.
                CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: ACAO PDV - " + acaoPDV);
                if(acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
                    // Action 1 runs the parametrized authorization; a non-zero status from it
                    // stops with 2.
                    MicAutorizacaoFuncoesParametrizadas mic = new MicAutorizacaoFuncoesParametrizadas();
                    status = mic.processa(comp, eet, pmo);
                    
                    if(status != 0) {
                        return 2;
                    }
                } else if(acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
                    return 2;
                } else {
                    // Any other action, including a null one, returns 0.
                    return 0;
                }
            }
            // Reached only when the try completed without returning and action 1 finished with
            // status 0.
            return 0;
    }
}
