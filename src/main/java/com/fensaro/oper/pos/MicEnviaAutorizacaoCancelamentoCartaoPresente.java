/*
 * Runs a card cancellation authorization against an external authorizer over TCP and, when the
 * reply is accepted, records the result in the CMOS. processa first reads the card number from the
 * CMOS into the cartaoPre field and opens the connection. enviaAutorizacaoCancCartaoPresente
 * builds the request from that field, and receberRespostaAutorizacaoCanc reads the reply and fills
 * inherited fields (acaoPDV, motivoImpedimento, mensagemRecuperada) that processa then inspects.
 * The reply, rebuilt as comma-separated text by preencheRespostaAutorizador, is parsed for the
 * amount, which is added to the CMOS payment set, reply lists and running total. Most paths that
 * return 2 first set the CMOS exit flag through setFlagDeSaida.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MicEnviaAutorizacaoCancelamentoCartaoPresente extends MicConsultaAutorizadorExterno {
  
  /**
   * Card text taken from the CMOS and reset on each processa call.
   * enviaAutorizacaoCancCartaoPresente reads it untrimmed, while processa later trims and cuts it
   * for the payment record, so its value depends on where in processa it is read.
   */
  private String cartaoPre = "";
  /**
   * Processa autorizacao cancelamento.
   * 
   * @param componente Componente.
   * @param evento Evento.
   * @param macroOperacao ParametroMacroOperacao.
   * @return the int.
   */
  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    
    // Returns 0 after the amount is recorded, or from the offline path for a stripe-read card.
    // Returns 1 from the offline path for a card not read from the stripe, or when the payment
    // already exists. Returns 2 in the remaining failure cases.
    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
    ControladorPerifericos control = componente.getPerifericos();
    
    String resposta = "";
    int retornoFluxo = 0;
    
    // A null card number becomes an empty string, which counts as not read from the stripe and is
    // sent with type "D".
    cartaoPre = ((cmos.getNumeroCartaoConveniado() != null) ? 
        cmos.getNumeroCartaoConveniado() : "");
    boolean autorizadorOff = false;
    boolean cartaoNaoLidoPelaTarja = true;
    
    // A length of 25 or more is taken as a stripe read. The same threshold picks "X" or "D" in the
    // request and the truncation rule used later, so all three must change together; for example,
    // 25 characters means stripe and 16 means typed.
    if (cartaoPre.length() >= 25){
      cartaoNaoLidoPelaTarja = false;
    }
    
    ConectorTCPIP conexao = inicializaConexao(componente);
     
    try {  
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: processa() :: Iniciando conexão");
     
      // If the connection fails to open (ExcecaoP2k), the offline path runs instead of an error
      // report. A result of 2 from it also sets the exit flag, while 0 or 1 are passed back
      // unchanged.
      conexao.abreConexao(time_out_consulta);
      
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: processa() :: Conexão iniciada");
    } catch (ExcecaoP2k e) {
      int retorno = preparaFluxoCancCartPresenteOff(componente, 
          autorizadorOff, cartaoNaoLidoPelaTarja);
      if (retorno == 2)
        setFlagDeSaida(cmos, componente);
      return retorno;
    } 
    InputStream entrada;
    OutputStream saida;
    
    try {
      entrada = conexao.getFluxoEntrada();
      saida = conexao.getFluxoSaida();
    } catch (ExcecaoConexaoNaoEstabelecida e) {
      // When the streams are unavailable, the connection is closed first; if that close throws,
      // the method returns 2 without reporting ERRO28.
      try {
        conexao.fechaConexao();
      } catch (Throwable ex){
        setFlagDeSaida(cmos, componente);
        return 2;
      }
      TransacaoErroComunicacao transacaoErroUm = 
        TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, 
            componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
      setFlagDeSaida(cmos, componente);
      return 2;
    }
    
    try {
      enviaAutorizacaoCancCartaoPresente(componente, saida);
    } catch (IOException e) {
      CSIDebug.println(e);
      fechaConexao(conexao, componente);
      setFlagDeSaida(cmos, componente);
      return 2;
    }
  
    try {
      resposta = receberRespostaAutorizacaoCanc(entrada, componente, saida);
    } catch (ExcecaoDadoInvalido e) {
      try {
        // Invalid data in the reply shows PDV1052 on both displays and returns 2 without setting
        // the exit flag.
        control.limpaDisplay("Ambos");
        control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
      } catch (ExcecaoNaoLocal enl) {}
      return 2;
    } catch (ExcecaoAutorizadorExternoOff e) {
      retornoFluxo = preparaFluxoCancCartPresenteOff(componente, autorizadorOff, 
          cartaoNaoLidoPelaTarja);
      if (retornoFluxo == 2)
        setFlagDeSaida(cmos, componente);
      return retornoFluxo;
    } catch (ExcecaoParametroInvalido epi) {
      // Exception codes are compared case-insensitively with the text of message keys, not with
      // the keys themselves.
      if (epi.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
        try {
          control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
        } catch (ExcecaoNaoLocal enl) {}
        try {
          CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
          conexao.fechaConexao();
        } catch (Throwable ex) {}
        setFlagDeSaida(cmos, componente);
        return 2;
      } else if (epi.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")){
        try {
          // The impediment reason stored by receberRespostaAutorizacaoCanc is shown, and resposta
          // is rebuilt from the stored raw message. No return follows, so the code goes on to the
          // parsing below; if the display call throws, resposta stays empty.
          control.esperaVolta(motivoImpedimento, "", "");
          resposta = preencheRespostaAutorizador(mensagemRecuperada);
        } catch (ExcecaoNaoLocal enl) {}
        try {
          CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
          conexao.fechaConexao();
        } catch (Throwable ex) {}
      } else if (epi.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")) {
        try {
          control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");          
        } catch (Exception e1) {}
        try {
          CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
          conexao.fechaConexao();
        } catch (Throwable ex) {}
        setFlagDeSaida(cmos, componente);
        return 2;
      }
    } catch (Exception e) {
      CSIDebug.println(e);
      fechaConexao(conexao, componente);
      setFlagDeSaida(cmos, componente);
      return 2;
    } finally {
    	
      // This finally runs after the try and after every catch, including those that already
      // returned. A return inside it replaces their value, and if it completes normally the
      // earlier return stands. Action "1" runs the parameterized functions with the same
      // arguments, and any non-zero result ends with 2; action "2" always ends with 2.
      if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
          
          int retornoAutoFunc = new MicAutorizacaoFuncoesParametrizadas().processa(
        		  componente, evento, macroOperacao);
          
          if (retornoAutoFunc != 0) {
        	  setFlagDeSaida(cmos, componente);
              return 2;
          }
          
    	  CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: ACAO PDV - "+ 
        		  acaoPDV);
        	  
        } else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
        	
        	//Faz uma volta no menu principal
            setFlagDeSaida(cmos, componente);
            
            return 2;
        	
        }
    }
    

        
    // Also reached after the ERRO_CLIENTE_IMPEDIDO branch, which has already closed the connection
    // once. A result of 1 means ERRO28 was reported.
    int retorno = fechaConexao(conexao, componente);
    
    if (retorno == 1) {
      setFlagDeSaida(cmos, componente);
      return 2;
    }
    
    // resposta has the form header,value,reason. Part 1 is the 10-character field from message
    // positions 80 to 89 only as long as the header holds no comma.
    String[] partesResposta = resposta.split(",");
    String cabecalho = partesResposta[0];
    String resultado = cabecalho.substring(54, 56);

    CSIBigDecimal valorACancelar = CSIBigDecimal.getZero();
    
    try {
      // The first 8 of those 10 characters become the amount, with 2 passed as the second
      // constructor argument.
      valorACancelar = new CSIBigDecimal(partesResposta[1].substring(0, 8), 2);

      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
          "ValorAcanc = " + valorACancelar);
      
      ArrayList respostasCancelamento = null;
      // The list is created on first use. Each cancellation appends the whole reply, a comma and
      // the raw CMOS card number (not the truncated one), so entries build up across calls.
      if (cmos.getListaParamsCTF() == null){
        respostasCancelamento = new ArrayList();
      } else {
        respostasCancelamento = cmos.getListaParamsCTF();
      }
      
      // Incluir as respostas do cancelamento no CMOS
      respostasCancelamento.add(resposta+","+cmos.getNumeroCartaoConveniado());
      cmos.setListaParamsCTF(respostasCancelamento);
      
      //incluir o Cartao na lista de cartoes da cmos/
      cartaoPre = cartaoPre.trim();
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
      	"cartaoPre = " + cartaoPre);
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
          	"cartaoPre tamanho = " + cartaoPre.length());
      // A 25-character stripe card keeps characters 9 to 22 (14 characters). A 16-character typed
      // card loses its last 3 and keeps 13. These match the barcode sent in the request, minus its
      // leading "0", when the card text has no surrounding spaces.
      if(cartaoPre.length()>=25)
      {
      	cartaoPre = cartaoPre.substring(0,23);
      	cartaoPre = cartaoPre.substring(9);
      }
      else
      {
    	if( cartaoPre.length() > 0 )
    		cartaoPre = cartaoPre.substring(0, cartaoPre.length()-3); // Remove os 3 ultimos caracteres
      }
      CSIDebug.println("MicExibeCartoesPresente::" +
      	"cartaoPre truncado= " + cartaoPre);
              
      // The payment record is keyed by the truncated code, with payment type 25 and the parsed
      // amount. The CMOS payment set is created when it is missing, and a repeated entry lands in
      // the duplicate handler below.
      InformacoesPagamento info = new InformacoesPagamento(cartaoPre);
      info.setTipoPagamento(25);
      info.setValorPagamento(valorACancelar);
      ConjuntoInformacoesPagamento conj = null;
      if (cmos.getInformacoesPagamento() == null){
        conj = new ConjuntoInformacoesPagamento();
      } else{
        conj = cmos.getInformacoesPagamento();
      }
      conj.inclui(info);
      cmos.setInformacoesPagamento(conj);
      
    } catch (ExcecaoValorInvalido e) {
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente:: " +
          "ExcecaoValorInvalido!!!");
      setFlagDeSaida(cmos, componente);
      return 2;
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
            componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      setFlagDeSaida(cmos, componente);
      return 2;
    } catch (ExcecaoNumeroDocInvalido e) {
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
          "ExcecaoNumeroDocInvalido!!!");
      CSIDebug.println(e);
      setFlagDeSaida(cmos, componente);
      return 2;
    } catch (ExcecaoObjetoJaExistente eoje) {
      // For a duplicate payment, PDV198 is shown on the operator display and 1 is returned without
      // the exit flag. By this point listaParamsCTF already holds this reply.
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
          "ExcecaoObjetoJaExistente!!!");
      try {
        control.limpaDisplay("Operador");
        control.esperaVolta(MensagensPDV.getDescricao("PDV198"), "", "");
        return 1;
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = 
          TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
            componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        setFlagDeSaida(cmos, componente);
        return 2;
      }
    }
    
    try {
      // Adds this amount to the CMOS running payment total; this is reached only after the payment
      // record has been stored.
      cmos.setValorPagamento(valorACancelar.add(
        cmos.getValorPagamento()));
      
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
          "TotalAcumulado = " + cmos.getValorPagamento());
      
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
            componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      setFlagDeSaida(cmos, componente);
      return 2;
    }
    
    return 0;
  }
  
  /**
   * Seta flag de saida.
   * 
   * @param cmos GerenciadorCMOS.
   * @param componente Componente.
   * @return void.
   */
  private void setFlagDeSaida(GerenciadorCMOS cmos, Componente componente) {
    // Marks voltaNoCancelamentoTef in the CMOS. A CMOS failure is reported as ERRO3 and swallowed,
    // so callers still return their own code.
    try {
      cmos.setVoltaNoCancelamentoTef(true);
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
            componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
    }
  }

    /**
     * Fecha conexao.
     * 
     * @param connTCPIP ConectorTCPIP.
     * @param componente Componente.
     * @return the int.
     */
    private int fechaConexao(ConectorTCPIP connTCPIP, Componente componente) {
      // Returns 1 only when ConectorTCPIP reports no established connection, after ERRO28 has been
      // reported; otherwise returns 0.
      int retorno = 0;
      try {
       
        connTCPIP.fechaConexao();
        
      } catch (ExcecaoConexaoNaoEstabelecida e) {
        TransacaoErroComunicacao transacaoErroUm = 
          TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, 
              componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
              getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
              componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
        retorno = 1;
      }
      return retorno;
    }
  
  /**
   * Receber resposta autorizacao canc.
   * 
   * @param entrada InputStream.
   * @param componente Componente.
   * @param saida OutputStream.
   * @return the string.
   * @throws ExcecaoParametroInvalido.
   * @throws Exception o exception.
   */
  private String receberRespostaAutorizacaoCanc(InputStream entrada, 
                                      Componente componente, 
                                      OutputStream saida) 
                                      throws ExcecaoParametroInvalido, Exception {
      
      /** Obtem CMOS. */
    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.
        getPerifericos().getCmos();
    // One read fills this buffer with 2 length bytes and up to 2052 message bytes; data arriving
    // after that single read is not collected.
    byte[] msgTemp = new byte[2054];
      
      
    int bytesLidos = entrada.read(msgTemp);
    // The length is little-endian, low byte first; for example, bytes 0x04 and 0x01 give 1*256+4 =
    // 260. The unsigned conversion turns 0xFF into 255 rather than -1.
    int tamanho = (byteToUnsignedInt(msgTemp[1]) * 256 + byteToUnsignedInt(msgTemp[0]));
    // The length is capped at the bytes actually received minus the 2-byte prefix, so no leftover
    // buffer content is copied. For example, a stated 260 with 200 bytes read gives 198, and
    // read() returning -1 gives 0.
    int disponivel = Math.max(bytesLidos - 2, 0);
    if (tamanho > disponivel) {
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente:: receberRespostaAutorizacaoCanc() :: " +
        "tamanho informado (" + tamanho + ") maior que os bytes recebidos (" + disponivel + ")");
      tamanho = disponivel;
    }
    CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente:: receberRespostaAutorizacaoCanc() :: " +
      "tamanho da resposta = " + tamanho);
    byte[] msg = new byte[tamanho];
        
    try {
      for (int i = 0; i < tamanho; i++) {
        msg[i] = msgTemp[i + 2];
      }
    } catch (Exception e) {
      CSIDebug.println(e);
    }
        
    // Bytes are decoded with the platform default charset, so the offsets below count chars.
    String mensagem = new String(msg);
        
    try {
      // Needs at least 90 chars. A shorter message makes substring throw
      // StringIndexOutOfBoundsException, which the catch below does not take, so it reaches
      // processa's general Exception handler and ends with 2.
      motivoImpedimento = mensagem.substring(90);
            
      String cabecalho = mensagem.substring(0, 80);

      /** Recupera a acao PDV. */
      acaoPDV = recuperaAcaoPDV(cabecalho);

      // Chars 54 and 55 of the 80-char header hold the request result code.
      resultadoRequisicao = cabecalho.substring(54, 56);
      mensagemRecuperada = mensagem;

      /** Valida Consitencia da resposta do autoriador externo. */
      validaConsistenciaRespostaAutorizador(cabecalho);
      /** Valida Resposta do autorizador externo. */
      validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
      
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: " +
        "receberRespostaAutorizacaoCanc() :: mensagem recebida = " + mensagem);
      CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: " +
        "receberRespostaAutorizacaoCanc() :: tamanho da mensagem recebida = " + mensagem.length());
      
      // Runs only after both validations pass. It stores the authorization fields, then appends
      // "NSU,date" to listaRespCTF, creating the list when it is null.
      setCamposAutorizacaoCMOS(cabecalho, cmos);
      
      ArrayList listaCamposAutorizacao = cmos.getListaRespCTF();
      if (listaCamposAutorizacao == null) {
        listaCamposAutorizacao = new ArrayList();
      }
      
      listaCamposAutorizacao.add(
        cmos.getNsuAutorizadorExterno() + "," + cmos.getDataAutorizadorExterno());
      cmos.setListaRespCTF(listaCamposAutorizacao);
      
    } catch (ArrayIndexOutOfBoundsException e) {
      // Rewrapped with this exact message so processa's message check routes it to PDV801.
      throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
    }   
    return preencheRespostaAutorizador(mensagem);
  }
  
  /**
   * Envia autorizacao canc cartao presente.
   * 
   * @param componente Componente.
   * @param saida OutputStream.
   * @return void.
   * @throws IOException Sinaliza que uma tentativa de entrada/saida ocorreu com falha.
   */
  private void enviaAutorizacaoCancCartaoPresente(Componente componente, OutputStream saida) 
                                                    throws IOException {
    
    // The request is the header from montaCabecalhoALTSA followed by type, barcode, magnetic data
    // and authorization. A 25-character stripe card gives "X", "0" plus characters 9 to 22,
    // characters 0 to 24, and characters 23 to 24, which is 43 chars. A 16-character typed card
    // gives "D", "0" plus the first 13, 25 zeros and the last 2, which is 42 chars.
    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
    StringBuffer resposta = new StringBuffer();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    
    buffer.write(montaCabecalhoALTSA(
      componente, "07", 123, "00", null));
    
    CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente::" +
    		"cartaoPre = " + cartaoPre);
    String tipoEnt = "";
    // Uses the untrimmed field and the same 25-character threshold as processa.
    if(cartaoPre.length() < 25)
    	tipoEnt = "D";
    else
    	tipoEnt = "X";
	String numCodBarras = "";
    String numAutorizacao = "";
	String numCodMagnetico = "";
	if(tipoEnt.equals("X"))
    {
		numCodMagnetico = cartaoPre.substring(0,25);
		numCodBarras = cartaoPre.substring(0,23);
		numCodBarras = numCodBarras.substring(9);
	}
	else
	{
		numCodMagnetico = "0000000000000000000000000";
    	numCodBarras = cartaoPre.substring(0, cartaoPre.length()-3);// Remove os 3 ultimos caracteres
	}
	numCodBarras = "0"+numCodBarras;
	// For a typed card the last two characters overlap the three dropped from the barcode; with 16
	// characters the barcode keeps 0 to 12 and the authorization takes 14 and 15.
	numAutorizacao = cartaoPre.substring(cartaoPre.length()-2);
    resposta.append(tipoEnt);
    resposta.append(numCodBarras);
    resposta.append(numCodMagnetico);
    resposta.append(numAutorizacao);
    CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: "+
    		"enviaAutorizacaoCancCartaoPresente() :: mensagem enviada = " +
    		resposta.toString());
    CSIDebug.println("MicEnviaAutorizacaoCancelamentoCartaoPresente :: "+
      "enviaAutorizacaoCancCartaoPresente() :: tamanho da mensagem enviada = " +
      resposta.toString().length());
    // Header and body are written in a single write; the body uses the platform default charset.
    buffer.write(resposta.toString().getBytes());
    saida.write(buffer.toByteArray());
  }
  
  /**
   * Prepara fluxo canc cartaopresente off.
   * 
   * @param componente Componente.
   * @param autorizadorOff flag
   * @param cartaoNaoLidoPelaTarja flag
   * @return the int
   */
  private int preparaFluxoCancCartPresenteOff(Componente componente, 
                                    boolean autorizadorOff, boolean cartaoNaoLidoPelaTarja) {
    
    // Offline fallback: turns off CMOS operation confirmation and shows TEF11, space-padded to 20
    // characters, followed by PDV216 on the operator display. For a card not read from the stripe
    // it sets cartaoFacilita and returns 1; a stripe card returns 0. A CMOS or display error is
    // reported as ERRO3 and returns 2.
    try {
    
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    
    cmos.setConfirmaOperacao(false);
    autorizadorOff = true;
    control.limpaDisplay("Operador");
    
    String msg = StringUtil.completaString(
      MensagensPDV.getDescricao("TEF11"), 20, ' ', false);
    msg += MensagensPDV.getDescricao("PDV216");       
                  
    control.esperaVolta(msg, "", "");
    
    if (cartaoNaoLidoPelaTarja) {
      cmos.setCartaoFacilita(true);
    } else {
      return 0;
    }
    } catch (ExcecaoNaoLocal enl) {
      TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl, 
          componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
          getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;
    }
    
    return 1;
  }
  
  /**
   * Preenche resposta autorizador.
   * 
   * @param mensagem String.
   * @return the string
   */
  private String preencheRespostaAutorizador(String mensagem) {
    // Needs a message of at least 90 chars. A 100-char message splits into header 0 to 79, value
    // 80 to 89 and reason 90 to 99, joined by commas. The local motivoImpedimento shadows the
    // inherited field, so the field is not changed here.
    StringBuffer resposta = new StringBuffer();
    
    String cabecalho = mensagem.substring(0, 80);
    String valDoVale = mensagem.substring(80, 90);
    String motivoImpedimento = mensagem.substring(90);
    
    resposta.append(cabecalho);
    resposta.append("," + valDoVale);
    resposta.append("," + motivoImpedimento);
    
    return resposta.toString();
  }
    
}
