/*
 * Requests authorization from an external authorizer for the sale of a new gift card. When the
 * sale is approved, it records the card as a payment in the terminal's CMOS state. processa shows
 * a waiting message and opens a TCP connection. It then calls enviaMensagemConsultaALTSA to write
 * an 80-character header plus a fixed-order body, and recebeRetornoConsultaALTSA to read the
 * length-prefixed reply, validate it and store its NSU and date. The reply header and body stay in
 * instance fields, next to inherited ones such as acaoPDV and motivoImpedimento, so processa can
 * still use them after validation throws. processa returns 0 when done, 1 when a wedding-list
 * order needs more credit, and 2 on any failure or rejection.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MicEnviaAutorizacaoVendaNovoCartaoPresente extends MicConsultaAutorizadorExterno {

	/**
	 * Result handed from the reply parser to processa. The approval flag decides whether a payment
	 * is recorded; otherwise the reason text is shown to the operator. The credited company
	 * becomes the payment's first constructor argument.
	 */
	private class DadosRetornoConsultaValePresente{
		private boolean aprovado;
		private String mensagemMotivo;
		private String empresaCreditada;		
		
		public String getEmpresaCreditada() {
			return empresaCreditada;
		}
		public void setEmpresaCreditada(String empresaCreditada) {
			this.empresaCreditada = empresaCreditada;
		}
		/**
		 * Only the approval flag and the reason are stored here; the credited company is set
		 * afterwards by preencheDadosResposta.
		 */
		public DadosRetornoConsultaValePresente(boolean aprov, String codAprov, String motivo){
			setMensagemMotivo(motivo);
			setAprovado(aprov);
		}
		public boolean isAprovado() {
			return aprovado;
		}
		public void setAprovado(boolean aprovado) {
			this.aprovado = aprovado;
		}
		public void setMensagemMotivo(String mensagemMotivo) {
			this.mensagemMotivo = mensagemMotivo;
		}		
	}
	/**
	 * Written into the CMOS gift-card type once an approved sale has been recorded.
	 */
	private static final int CARTAO_PRESENTE_NOVO = 1;
	/**
	 * Header and body of the last reply, set before validation so that the impeded-client path in
	 * processa can rebuild the result after validaRespostaAutorizadorExterno throws.
	 */
	private String cabMensagem;
	private String corpoMensagem;	
	
	public MicEnviaAutorizacaoVendaNovoCartaoPresente() {
		super();
	}

	/**
	 * Reads one reply, splits it into header and body, sets the inherited fields processa
	 * inspects, validates it, stores NSU and date in CMOS and returns the parsed result.
	 */
	private DadosRetornoConsultaValePresente recebeRetornoConsultaALTSA(Componente componente, InputStream in, OutputStream out, GerenciadorCMOS cmos) 
																																  throws ExcecaoParametroInvalido, Exception{
		
		// Forty spaces appended to the traced text only; the parsed message does not include them.
		String complemento = "                                        ";			
		byte[] msg2 = new byte[2054];
		// One read fills as much of the buffer as the stream delivers at once. The first two bytes
		// carry the payload length, which leaves room for up to 2052 payload bytes.
		in.read(msg2);
		// The length is little-endian: bytes 0x2C then 0x01 give 1 * 256 + 44 = 300.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);				
		byte[] msg = new byte[tamanho];
		try{
			// The copy skips the two length bytes; if it runs past the buffer, the exception is
			// only logged.
			for (int i=0; i<tamanho; i++) msg[i]=msg2[i+2];	
		}catch(Exception e){CSIDebug.println(e);}
		
		// Decoded with the platform default charset.
		String mensagem = new String(msg);

		CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: recebeRetornoConsultaALTSA() :: mensagem recebida = "+mensagem);
		
		gerarTrace("081", "out", mensagem+complemento);
		
		try{
			// The first 80 characters are the header. Positions 52-53 hold the request result, and
			// everything from position 80 on is the body.
			cabMensagem = mensagem.substring(0, 80);
			acaoPDV = recuperaAcaoPDV(cabMensagem);
			resultadoRequisicao = cabMensagem.substring(52, 54);
			corpoMensagem = mensagem.substring(80);
			
			// Impediment reason: the text after the first '>' when the body is longer than 10
			// characters and contains one; else the body from index 10; else empty. For example,
			// body ABCDEFGHIJreason gives reason.
			if(corpoMensagem.length()>10 && corpoMensagem.indexOf(">")!=-1){
				motivoImpedimento = corpoMensagem.substring((corpoMensagem.indexOf(">")+1), corpoMensagem.length());
			}else if(corpoMensagem.length()>10){
				motivoImpedimento = corpoMensagem.substring(10, corpoMensagem.length());
			}else{
				motivoImpedimento = "";
			}
			
			CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: recebeRetornoConsultaALTSA() - vai validar resposta");
			
			// Both validations may throw. The fields above are already set, so processa can still
			// read them.
			validaConsistenciaRespostaAutorizador(cabMensagem);
			
			validaRespostaAutorizadorExterno(componente, in, out, cabMensagem);
			
			CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: recebeRetornoConsultaALTSA() - validou resposta");
			//gravar o CMOS		
			if(cmos.getInformacoesPagamento() == null || !cmos.getInformacoesPagamento().consulta(new ChaveString(cmos.getNumeroCartaoConveniado()))){
				//guarda os dados do autorizador externo (NSU e data) em Vector, para poder ser recuperado na hora de passar atrás no display.
				if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente() == null) {
					((GerenciadorCMOS)componente.getPerifericos().getCmos()).setNsuAutorizadorExternoNovoCartaoPresente(new Vector ());
				}
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente().add(cabMensagem.substring(57, 66));
				// NSU (header 57-65) and date (header 66-79) are appended only when no payment set
				// exists, or the set has no entry keyed by this card number. The vectors are
				// created lazily in the peripherals' CMOS and then set on cmos, which processa
				// passes in as that same object.
				Vector vectorCartao = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente();
				cmos.setNsuAutorizadorExternoNovoCartaoPresente(vectorCartao);
			
				if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente() == null){
					((GerenciadorCMOS)componente.getPerifericos().getCmos()).setDataAutorizadorExternoNovoCartaoPresente(new Vector ());
				}
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente().add(cabMensagem.substring(66, 80));
				Vector vectorData = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente();
				cmos.setDataAutorizadorExternoNovoCartaoPresente(vectorData);
			}
			// Runs for every reply that passed validation, whether or not the NSU block above was
			// taken.
			setCamposAutorizacaoCMOS(cabMensagem, cmos);
			return preencheDadosResposta(cabMensagem, corpoMensagem);
		}catch(ArrayIndexOutOfBoundsException e){
			// processa matches this message text to show PDV801 rather than a generic error.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}	
	
	/**
	 * Builds the request body in fixed order, prepends the ALTSA header and writes both to the
	 * authorizer stream. With no card number in CMOS, every field keeps its zero default and the
	 * entry type stays D.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream outParaAutorizador, GerenciadorCMOS cmos, EventoTransicaoEstado evento) throws IOException{
		
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream out2;
		out2 = new ByteArrayOutputStream();

		String tipoEntrada = "D";
		String numeroCartao = "00000000000000000";
		String numeroCartaoMag = "0000000000000000000000000";
		String valor = "0000000000";
		String valorAjustador = "";
		String numVendedor = "0000000";
		String lojaVendedor = "0000";
		String lojaAtribuicao = "0000";
		String numListaCasamento = "0000000000";
		String codCartaoSubstituido = "0000000000000000000000000";
		if(cmos.getNumeroCartaoConveniado() != null){
			// The card number drops its first character and everything from the first '-'.
			numeroCartao = cmos.getNumeroCartaoConveniado().substring(1).split("-")[0];
			// More than 17 digits marks entry type X. The full number up to '-' is zero-filled to
			// 25, and the card field becomes the characters from index 16 up to the last two,
			// zero-filled to 15.
			if (numeroCartao.length()>17) {
				numeroCartaoMag = StringUtil.completeStringZERO(cmos.getNumeroCartaoConveniado().split("-")[0],25);
				numeroCartao = StringUtil.completeStringZERO(numeroCartaoMag.substring(0, numeroCartaoMag.length()-2).substring(16), 15);
				tipoEntrada = "X";
			}
			
			// Numbers shorter than 15 are zero-filled to 17; lengths 15 to 17 are sent unchanged.
			if(numeroCartao.length()<15){
				numeroCartao = StringUtil.completeStringZERO(numeroCartao, 17);
			}
			
			// An empty event parameter means the CMOS total is the card value; otherwise the
			// parameter text is used.
			if(evento.getParam().equals("")){
				valorAjustador = cmos.getValorTotal().toString(); 
			}else{
				valorAjustador = evento.getParam().toString();
			}
			
			//remove o ponto decimal do valor
			valorAjustador = valorAjustador.substring(0,valorAjustador.indexOf("."))+valorAjustador.substring(valorAjustador.indexOf(".")+1);
			// The value text must contain '.'; 125.50 becomes 12550 and is then zero-filled to 10
			// digits.
			valor = StringUtil.completeStringZERO(valorAjustador,10);
			if (cmos.getVendedor() != null)
				numVendedor = StringUtil.completeStringZERO(cmos.getVendedor().getCodigo(), 7);
		}
		resposta.append(tipoEntrada); //tipo de entrada
		resposta.append(numeroCartao);
		resposta.append(numeroCartaoMag);
		resposta.append(valor);
		resposta.append(numVendedor);
		resposta.append(lojaVendedor);
		resposta.append(lojaAtribuicao);
		resposta.append(numListaCasamento);
		resposta.append(codCartaoSubstituido);
		
		//posições de msg + 80 do cabeçalho (ALTSA)		
		byte[] cabecalho = montaCabecalhoALTSA(componente, "081", 80 + resposta.length());
		
		// The header length argument is 80 plus the body size. Trace and log show header then
		// body, and the log skips the first two characters.
		String traceMsg = (new String(cabecalho)+resposta.toString());
		gerarTrace("081", "in", traceMsg);
		
		CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente::Mensagem enviada = "+traceMsg.substring(2));
		
		out2.write(cabecalho);
		out2.write(resposta.toString().getBytes());
		// Header and body are combined first so the authorizer receives them in a single write.
		outParaAutorizador.write(out2.toByteArray());			
	}
	
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente::processa::INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		ConectorTCPIP conexao = null;
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		try {
	        control.limpaDisplay("Operador");
			// A display failure here aborts before any connection is opened.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;		
		}
		
		conexao = inicializaConexao(componente);
		
		try {
			CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: processa() :: Iniciando conexão");
			// time_out_consulta is inherited; any failure to connect shows PDV681 and returns 2.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: processa() :: Conexão iniciada");
		} catch (Exception e) { 
			CSIDebug.println(e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			return 2;
		}

		InputStream entrada;
		OutputStream saida;
		int resposta;
		DadosRetornoConsultaValePresente dados = null;
				
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e3) {
			
			try {
				// Closed quietly before the error is reported, since the connection is open but
				// has no usable streams.
				conexao.fechaConexao();
			} catch (Throwable e) {}
			
			// tratar exceção (Erro ocorrido no Enviar e Receber)
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e3, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			
			return 2;
		}
		
		try {
			enviaMensagemConsultaALTSA(componente, saida, cmos, evento);
			// The request is fully written before the reply is read on the same connection.
			dados = recebeRetornoConsultaALTSA(componente, entrada, saida, cmos);
		} catch (ExcecaoDadoInvalido e) {
			dados = null;
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ex) {
				
			}
			return 2;
		} catch (ExcecaoAutorizadorExternoOff excSerOff) {
			dados = null;
			
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			} catch (ExcecaoNaoLocal ex) {}
			
			return 2;
		} catch (ExcecaoParametroInvalido exc) {
			dados = null;
			
			// ExcecaoParametroInvalido has three outcomes by code: ping-valid reply, impeded
			// client, or any other code.
			if(exc.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))){
				
				try{
					control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
				}catch(ExcecaoNaoLocal enl){}
				
				try {
					CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
					conexao.fechaConexao();
				} catch (Throwable e) {}
				
				return 2;
			}else if(!exc.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")){
				
				// Only the translated index error returns here. Any other code leaves dados null
				// and continues, after the finally block, to the rejection display with an empty
				// message.
				if(exc.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")){
				
					dados = null;
					
					try{
						control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
					}catch(Exception e){}
					
					try {
						CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
						conexao.fechaConexao();
					} catch (Throwable e) {
					}
					
					return 2;
				} 
				
			}else{
				
				try {
					// Impeded client: the reason parsed before validation is shown, then the CMOS
					// authorization fields and the result are rebuilt from the kept header and
					// body.
					control.esperaVolta(motivoImpedimento, "", "");
					setCamposAutorizacaoCMOS(cabMensagem, cmos);
					dados = preencheDadosResposta(cabMensagem, corpoMensagem);
				} catch (Exception e) {
					return 2;
				}
					
				try {
					CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
					conexao.fechaConexao();
					// If closing throws, this return is skipped and the rebuilt result goes on to
					// the approval check.
					return 2;
				} catch (Throwable e) {}
			}
			
		} catch (Exception e) {
			CSIDebug.println(e);
			dados = null;
			try {
				control.limpaDisplay("Operador");
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			} catch (Exception ef) {
		
			}
			return 2;
		}finally{
			
			try {
				// The finally block runs after every exit from the try, including the returns in
				// the catch blocks. So the connection is closed again and acaoPDV is acted on even
				// on error paths, and a return here replaces any pending return.
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e1) {
			}
			
			if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
				// Action 1 delegates to parametrized-function authorization. Success forces
				// approval even after a rejection, but only matters when no earlier return is
				// pending.
				resposta = (new MicAutorizacaoFuncoesParametrizadas()).processa(componente, evento, macroOperacao);
				if (resposta != 0) {
					return 2;
				} else {
					if (dados != null) dados.setAprovado(true);
					CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente :: ACAO PDV - "+acaoPDV);
				}
			}else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
				// Action 2 always ends with 2.
				return 2;
			}
		}
		
		if (dados != null && dados.isAprovado()) {
			//gravar o pagamento
			ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
			if (conjunto == null) {
				conjunto = new ConjuntoInformacoesPagamento();
			}
			try {
				// An empty payment set resets the debt before the card value is added.
				if (conjunto.tamanho() == 0)
					cmos.setTotalDivida(CSIBigDecimal.ZERO);
				
				String valorAjustador = "";
				// Same value source as the request, so the recorded payment matches the amount
				// sent for authorization.
				if(evento.getParam().equals("")){
					valorAjustador = cmos.getValorTotal().toString(); 
				}else{
					valorAjustador = evento.getParam().toString();
				}
				
				CSIBigDecimal valorCartaoPresente = new CSIBigDecimal(valorAjustador);
				// The credited company comes from header positions 8-11; both dates are fresh Data
				// instances.
				InformacoesPagamento info= new InformacoesPagamento(dados.getEmpresaCreditada(), cmos.getNumeroCartaoConveniado(), 28, new Data(), new Data(), valorCartaoPresente);
				conjunto.inclui(info);
				cmos.setInformacoesPagamento(conjunto);
				
				// Both the sale total and the debt grow by the card value: parameter 30.00 on a
				// total of 100.00 gives 130.00.
				cmos.setValorTotal(cmos.getValorTotal().add(valorCartaoPresente));
				cmos.setTotalDivida(cmos.getTotalDivida().add(valorCartaoPresente));
				cmos.setTipoCartaoPresente(CARTAO_PRESENTE_NOVO);
				
				
				// Pagamto de lista de casamento //
				if (cmos.getPedidoListaCasamento() != null) {
					PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
					// Returns 0 when the list's released credit is at most the new total, and 1
					// otherwise.
					if (pedidoLC.getValorCreditoLiberado().getValor().lesserOrEquals(cmos.getValorTotal())) {
						return 0;
					} else {
						// valor liberado maior que o valor total: permanece na mesma fase
						return 1;
					}
				}
			
				
			} catch (Exception e) {
				// Any failure while recording shows LC_VAL_CARTAO_PRES and returns 2; CMOS changes
				// already made are not undone.
				CSIDebug.println(e);
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("LC_VAL_CARTAO_PRES"), "", "");
				} catch (Exception e2) {
			
				}
				return 2;
			}
			CSIDebug.println("MicEnviaAutorizacaoVendaNovoCartaoPresente::processa::FIM");
			return 0;
		} else {
			try {
				String mmm = "";
				// Rejection, or no parsed result: the reason is shown, and it is empty when
				// nothing was parsed.
				if (dados != null) {
					mmm = dados.mensagemMotivo;
				}
				
				control.limpaDisplay("Operador");
				control.esperaVolta(mmm, "", "");				
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			
			return 2;
		}
	}
	
	
	/**
	 * Recebe a linha de retorno do autorizador 
	 * e devolve um DadosRetornoConsultaValePresente preenchidos com o que era possivel!
	 */
	private DadosRetornoConsultaValePresente preencheDadosResposta(String cabecalho, String corpoMensagem){ 
		// Approval reads header positions 54-55, not the 52-53 kept in resultadoRequisicao; only
		// 00 approves.
		boolean resultadoAprov = cabecalho.substring(54, 56).equals("00");
		String codigoAprov = cabecalho.substring(57, 66);
		String motivo = "";
		//o motivo começa na posição 10 do corpo da mensagem
		if(corpoMensagem.length()>10){
			// The reason is the body from index 10, without the '>' handling used for
			// motivoImpedimento.
			motivo = corpoMensagem.substring(10, corpoMensagem.length());
		}
		DadosRetornoConsultaValePresente dados = new DadosRetornoConsultaValePresente(resultadoAprov, codigoAprov ,motivo);
		dados.setEmpresaCreditada(cabecalho.substring(8, 12));
		return dados;
	}
	
}
