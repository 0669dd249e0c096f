/*
 * Sends a sale reversal to an external authoriser as two fixed-format messages, each with a header
 * built by montaCabecalhoALTSA. Type 03 carries the card, contract, sale type and amount, and type
 * 13 carries a single "0". processa opens a TCP/IP connection and, when it opens, writes 03 and
 * then 13 straight to the socket before closing it. When the connection cannot be opened, the same
 * two bodies are built without a stream and each is handed to enviaTransacaoEP, which wraps it for
 * logaTransmiteTransacaoSistemaExterno. Message data comes from the GerenciadorCMOS held by the
 * peripherals controller, and from its order on the online path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MicEnviaTransacoesEstornoVenda extends MicConsultaAutorizadorExterno {
	
	/**
	 * Builds the type 03 body and returns it without the header; the header bytes reach os only
	 * when a stream is given. The body is six fields in order: the entry type "D", the card number
	 * (13), the check digit (1), the contract (9), the sale type (1) and the amount (10). Each
	 * field goes through completaString with its width and the '0' fill, so the widths add up to
	 * 35 characters with the leading "D". Fields come from the order when it is a type-2 sale with
	 * a client, and from the CMOS otherwise.
	 */
	private String enviarMensagemEstornoVenda03(Componente c, OutputStream os, GerenciadorCMOS cmos, PedidoVenda pedido) throws IOException{

		StringBuffer mensagem = new StringBuffer();
		
		ByteArrayOutputStream buffBaos = new ByteArrayOutputStream();

		CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");	
		buffBaos.write(montaCabecalhoALTSA(c,"03",115));
		CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");	
		
		
		// These defaults are sent whenever the matching source value is null or not looked up.
		String tipoEntradaMvt = "D";
		
		String numeroCartaoAssociado = "0000000000000";
		
		String digitoCartao = "0";
		
		String numContratoAssociado = "000000000";
		
		String tipoVendaFinanciada = "0";
		
		String valorIndicadorExtorno = "0000000000";
		
		if(pedido != null && pedido.getTipoVenda() == 2 && pedido.getClientePedido() != null ){
			// The cast assumes the order's client is a ClienteTransacaoExtensivel; any other
			// client type throws ClassCastException out of this method.
			ClienteTransacaoExtensivel clienteTransacaoExtensivel =(ClienteTransacaoExtensivel) pedido.getClientePedido();
			mensagem.append(tipoEntradaMvt);
			
			if(clienteTransacaoExtensivel.getNumCartaoProprio() != null){
				
				// Here the whole card number fills the card field and its last character is also
				// sent as the check digit. For example, 1234567890123 gives card 1234567890123 and
				// digit 3.
				numeroCartaoAssociado = clienteTransacaoExtensivel.getNumCartaoProprio();
				int posDigitoCartao = clienteTransacaoExtensivel.getNumCartaoProprio().length() - 1;				
				
				digitoCartao = clienteTransacaoExtensivel.getNumCartaoProprio().substring(posDigitoCartao);
			}
			
			mensagem.append(StringUtil.completaString(numeroCartaoAssociado,13,'0',true));
			mensagem.append(StringUtil.completaString(digitoCartao,1,'0',true));
			
			if(clienteTransacaoExtensivel.getNumContrato() != null){
				numContratoAssociado = clienteTransacaoExtensivel.getNumContrato();
			}
			
			mensagem.append(StringUtil.completaString(numContratoAssociado,9,'0',true));
			
			// This is always "2", because this branch is only taken when getTipoVenda() is 2.
			tipoVendaFinanciada = new StringBuffer().append(pedido.getTipoVenda()).toString();
			mensagem.append(StringUtil.completaString(tipoVendaFinanciada,1,'0',true));
			
			if(pedido.getTotalPedido() != null){
				valorIndicadorExtorno = new StringBuffer().append(pedido.getTotalPedido()).toString();
			}
			
			mensagem.append(StringUtil.completaString(valorIndicadorExtorno,10,'0',true));
		}else{
			
			mensagem.append(tipoEntradaMvt);
			
			// In mode "0" the client identification is split so that its last character becomes
			// the check digit and the rest becomes the card. For example, 12345678901234 gives
			// card 1234567890123 and digit 4.
			if(cmos.getModoIdentificacaoCliente()!= null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0")){
				
				numeroCartaoAssociado = cmos.getIdentificacaoCliente();
				digitoCartao  = numeroCartaoAssociado.substring(numeroCartaoAssociado.length()-1);
				numeroCartaoAssociado = numeroCartaoAssociado.substring(0,numeroCartaoAssociado.length()-1);
				
				mensagem.append(StringUtil.completaString(numeroCartaoAssociado,13,'0',true));
				mensagem.append(StringUtil.completaString(digitoCartao,1,'0',true));
				
			}else{
				mensagem.append(StringUtil.completaString(numeroCartaoAssociado,13,'0',true));
				mensagem.append(StringUtil.completaString(digitoCartao,1,'0',true));
			}
			
			// The payment document number fills the contract field; without one, nine zeros are
			// sent.
			if(cmos.getNumDoctoPagamento()!= null){
				mensagem.append(StringUtil.completaString(cmos.getNumDoctoPagamento(),9,'0',true));
			}else{
				mensagem.append(StringUtil.completaString(numContratoAssociado,9,'0',true));
			}
			
			// StringBuffer.toString never returns null, so the fallback to "0" applies only when
			// getTipoCartao renders as empty text.
			String tipoVendaFinanceira = new StringBuffer().append(cmos.getTipoCartao()).toString();
			
			if(tipoVendaFinanceira != null && !tipoVendaFinanceira.equals("")){
				mensagem.append(StringUtil.completaString(tipoVendaFinanceira,1,'0',true));
			}else{
				mensagem.append(StringUtil.completaString(tipoVendaFinanciada,1,'0',true));
			}
			
			if(cmos.getValorTotal() != null ){
				
				valorIndicadorExtorno = cmos.getValorTotal().toString();
				mensagem.append(StringUtil.completaString(valorIndicadorExtorno,10,'0',true));
			}else{
				mensagem.append(StringUtil.completaString(valorIndicadorExtorno,10,'0',true));
			}
		}

		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: mensagem enviada = "+mensagem.toString());
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "+ mensagem.toString().length());

		// With a null stream nothing is written and only the body text is returned, which is how
		// processa obtains the text for the offline path. Header and body go out in one write,
		// with the body encoded in the platform default charset.
		if(os != null){	
			buffBaos.write (mensagem.toString().getBytes());
			os.write(buffBaos.toByteArray());
		}

		return mensagem.toString();
	}
	
	/**
	 * Builds the type 13 message, whose header is built with code "13" and 81 and whose body is
	 * just "0". As with type 03, only the body is returned.
	 */
	private String enviarMensagemEstornoVenda13(Componente c, OutputStream os) throws IOException{

		StringBuffer mensagem = new StringBuffer();
		
		ByteArrayOutputStream buffBaos = new ByteArrayOutputStream();

		CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");	
		buffBaos.write(montaCabecalhoALTSA(c,"13",81));
		CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");	
		
		
		mensagem.append("0");
		

		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: mensagem enviada = "+mensagem.toString());
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "+ mensagem.toString().length());

		if(os != null){	
			buffBaos.write (mensagem.toString().getBytes());
			os.write(buffBaos.toByteArray());
		}

		return mensagem.toString();
	}	
	
	/**
	 * Returns 0 after the online send and close, and 1 when the connection or its streams cannot
	 * be obtained. Returns 2 on a display error or a failure while closing. Errors while writing
	 * the messages are only logged and still end in 0.
	 */
	public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao po) {

		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa :: Iniciou");
		ControladorPerifericos perifericos = c.getPerifericos();
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS) perifericos.getCmos();

		try {
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		catch (ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", enl, c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(te,"ERRO9");
			return 2;
		}
		// inicializaConexao and time_out_consulta are inherited from
		// MicConsultaAutorizadorExterno.
		ConectorTCPIP cc = this.inicializaConexao(c);
		String mensagemRecebida = "";
		boolean mensagemProcessada = false;
		try {
			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: Iniciando conex\u00e3o");
			cc.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: Conex\u00e3o iniciada");
		}
		catch (Exception enl) {
			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: Mensagem vai ser enviada para o EP");
			String mensagem03 = "";
			String mensagem13 = "";
			// Only for a sale cancellation, PDV832 is shown through esperaVolta. A display error
			// is reported as ERRO28 but does not stop the offline send.
			if(gerenciadorCMOS.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")){
				try {
					perifericos.limpaDisplay("Ambos");
					perifericos.esperaVolta(MensagensPDV.getDescricao("PDV832"),"","");
				} catch (ExcecaoNaoLocal enl1) {
					TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", enl1, c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
					c.trataExcecaoMic(te,"ERRO28");					
				}					
			}

			try {
				// Passing a null order forces the CMOS branch of the 03 builder, so offline
				// reversals take card and amount from the CMOS only; 03 is queued before 13.
				mensagem03 = enviarMensagemEstornoVenda03(c,null,gerenciadorCMOS, null);
				mensagem13 = enviarMensagemEstornoVenda13 (c,null);
				
				enviaTransacaoEP(c, gerenciadorCMOS, mensagem03);
				
				enviaTransacaoEP(c, gerenciadorCMOS, mensagem13);
				
			} catch (Exception enl1) {
				CSIDebug.println(enl);
			}
			return 1;
		}
		OutputStream os = null;
		try{
			cc.getFluxoEntrada();
			os = cc.getFluxoSaida();
		}catch (ExcecaoConexaoNaoEstabelecida enl) {
			
			// If closing also fails, 1 is returned without reporting an error transaction.
			try{ 
				cc.fechaConexao();
			} catch (Throwable th){
			
				return 1;
			}
			
			TransacaoErroComunicacao te = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o", enl, c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(te,"ERRO28");				
			return 1;
		}
		try {
			// The CMOS order is passed so that a type-2 sale with a client uses its own card,
			// contract and total. Message 03 goes out before 13 on the same stream.
			this.enviarMensagemEstornoVenda03(c,os,gerenciadorCMOS,gerenciadorCMOS.getPedidoVenda());
			this.enviarMensagemEstornoVenda13(c, os);	
		}
		catch (Exception enl) {
			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: Erro no envio da mensagem");
		}
		
		try {
			// The connection is closed even when sending failed.
			cc.fechaConexao();
		}
		catch (ExcecaoConexaoNaoEstabelecida enl) {
			
			TransacaoErroComunicacao te = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o", enl, c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(te,"ERRO28");	
			
			return 2;
		}
		
		return 0;
	}        
	

	/**
	 * Wraps one message body for the external system. It links the body to the CMOS transaction
	 * key, stamps the store, the PDV number and the movement date in all four date fields, and
	 * sets number and version to 0. The result is passed to logaTransmiteTransacaoSistemaExterno.
	 * Declared string and date exceptions propagate to the caller.
	 */
	private void enviaTransacaoEP(Componente c, GerenciadorCMOS gerenciadorCMOS, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		
		TransacaoParaSistemaExterno tse = new TransacaoParaSistemaExterno();
		tse.setChaveTransacaoOriginal(gerenciadorCMOS.getChaveTransacao());
		tse.setCodigoLoja(c.getConfiguracao().getCodigoLoja());
		tse.setData(c.getDataMovimento());
		tse.setDataAbertura(c.getDataMovimento());
		tse.setDataInicioValidade(c.getDataMovimento());
		tse.setDataUltimaAlteracao(c.getDataMovimento());
		tse.setNumero(0);
		tse.setNumeroPDV(c.getConfiguracao().getNumeroComponente());
		tse.setNumeroVersao(0);
		tse.setTransacaoSistemaExterno(mensagem);	
		
		logaTransmiteTransacaoSistemaExterno(c, tse);
	}
	}
