/*
 * Runs one gift-card balance query against the external authorizer over TCP/IP and shows the
 * result on the operator display, returning 0 when the card may be used and 2 otherwise. processa
 * drives the flow: it shows a waiting message, opens the connection, sends the request built by
 * enviaMensagemConsultaALTSA, then reads and validates the length-prefixed reply in
 * recebeRetornoConsultaALTSA. That reply step fills cabMensagem, corpoMensagem, acaoPDV and
 * motivoImpedimento, which later branches of processa reuse, so it must run before them.
 * preencheDadosResposta cuts the body at fixed positions into a
 * DadosRetornoConsultaNovoValePresente, and imprimeStatusCartaoPresente shows its status and
 * balance. The finally block of processa always closes the connection and may run
 * parameterized-function authorization depending on acaoPDV.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * Micro comando de comunicação com o Autorizador Externo
 * para consulta de cartão presente.
 *
 */
public class MicEnviaConsultaNovoCartaoPresente extends MicConsultaAutorizadorExterno
{	
	/**
	 * First 80 characters of the last reply; kept so the ERRO_CLIENTE_IMPEDIDO branch of processa
	 * can store authorization data and parse the reply after validation has thrown.
	 */
	private String cabMensagem;
	/**
	 * Everything after character 80 of the last reply; passed to the event and parsed at fixed
	 * offsets by preencheDadosResposta.
	 */
	private String corpoMensagem;
	
	/**
	 * classe auxiliar MicEnviaConsultaNovoCartaoPresente
	 *
	 *
	 */
	private class DadosRetornoConsultaNovoValePresente
	{
		private String codigoCartao;
		
		private String lojaAquisicao;
		
		/**
		 * One-character card status taken from body position 52; "C" or "I" make
		 * imprimeStatusCartaoPresente return 2.
		 */
		private String codStatus;
		
		private String descStatus;
		
		private CSIBigDecimal valorInicial;
		
		private CSIBigDecimal valorUtilizado;
		
		/**
		 * May be negative when the balance field of the body contains a "-".
		 */
		private CSIBigDecimal valorSaldo;
		
		/**
		 * Text after the first ">" in the body, or empty when there is none.
		 */
		private String mensagemMotivo;
		
		/**
		 * Not set by the constructor, so it starts false; processa sets it true only after
		 * MicAutorizacaoFuncoesParametrizadas returns 0.
		 */
		private boolean aprovado;

		/**
		 * @return Returns the codigoCartao.
		 */
		public String getCodigoCartao()
		{
			return codigoCartao;
		}
		
		/**
		 * @param codigoCartao The codigoCartao to set.
		 */
		public void setCodigoCartao(String codigoCartao)
		{
			this.codigoCartao = codigoCartao;
		}
		
		/**
		 * @return Returns the lojaAquisicao.
		 */
		public String getLojaAquisicao()
		{
			return lojaAquisicao;
		}
		
		/**
		 * @param lojaAquisicao The lojaAquisicao to set.
		 */
		public void setLojaAquisicao(String lojaAquisicao)
		{
			this.lojaAquisicao = lojaAquisicao;
		}
		
		/**
		 * @return Returns the valorInicial.
		 */
		public CSIBigDecimal getValorInicial()
		{
			return valorInicial;
		}
		
		/**
		 * @param valorInicial The valorInicial to set.
		 */
		public void setValorInicial(CSIBigDecimal valorInicial)
		{
			this.valorInicial = valorInicial;
		}
		
		/**
		 * @return Returns the valorSaldo.
		 */
		public CSIBigDecimal getValorSaldo()
		{
			return valorSaldo;
		}
		
		/**
		 * @param valorSaldo The valorSaldo to set.
		 */
		public void setValorSaldo(CSIBigDecimal valorSaldo)
		{
			this.valorSaldo = valorSaldo;
		}
		
		/**
		 * @return Returns the valorUtilizado.
		 */
		public CSIBigDecimal getValorUtilizado()
		{
			return valorUtilizado;
		}
		
		/**
		 * @param valorUtilizado The valorUtilizado to set.
		 */
		public void setValorUtilizado(CSIBigDecimal valorUtilizado)
		{
			this.valorUtilizado = valorUtilizado;
		}
		
		/**
		 * Construtor DadosRetornoConsultaNovoValePresente
		 * @param codigoCartao
		 * @param codStatus
		 * @param descStatus
		 * @param lojaAquisicao
		 * @param valorInicial
		 * @param valorUtilizado
		 * @param valorSaldo
		 * @param motivo
		 */
		public DadosRetornoConsultaNovoValePresente(String codigoCartao, String codStatus, String descStatus, String lojaAquisicao, CSIBigDecimal valorInicial, CSIBigDecimal valorUtilizado, CSIBigDecimal valorSaldo,String motivo)
		{
			super();
			this.setMensagemMotivo(motivo);
			this.setCodigoCartao(codigoCartao);
			this.setLojaAquisicao(lojaAquisicao);
			this.setValorInicial(valorInicial);
			this.setValorUtilizado(valorUtilizado);
			this.setValorSaldo(valorSaldo);
			this.setCodStatus(codStatus);
			this.setDescStatus(descStatus);
		}
	
		/**
		 * @return Returns the aprovado.
		 */
		public boolean isAprovado()
		{
			return aprovado;
		}
		
		/**
		 * @param aprovado The aprovado to set.
		 */
		public void setAprovado(boolean aprovado)
		{
			this.aprovado = aprovado;
		}

		/**
		 * @return Returns the mensagemMotivo.
		 */
		public String getMensagemMotivo()
		{
			return mensagemMotivo;
		}
		
		/**
		 * @param mensagemMotivo The mensagemMotivo to set.
		 */
		public void setMensagemMotivo(String mensagemMotivo)
		{
			this.mensagemMotivo = mensagemMotivo;
		}

		public String getDescStatus() {
			return descStatus;
		}

		public void setDescStatus(String descStatus) {
			this.descStatus = descStatus;
		}

		public String getCodStatus() {
			return codStatus;
		}

		public void setCodStatus(String codStatus) {
			this.codStatus = codStatus;
		}		
	}	

	/**
	 * 
	 * método recebeRetornoConsultaALTSA
	 * recebe a resposta da interface
	 * 	  
	 * @param componente
	 * @param is
	 * @param os
	 * @param cmos
	 * @param evento
	 * @return dados da resposta
	 * @throws ExcecaoParametroInvalido
	 * @throws Exception
	 */
	private DadosRetornoConsultaNovoValePresente recebeRetornoConsultaALTSA(Componente componente, InputStream is, OutputStream os,GerenciadorCMOS cmos,EventoTransicaoEstado evento) throws ExcecaoParametroInvalido,Exception
	{
		// Forty spaces added only to the traced text; they are never parsed.
		String complemento = "                                        ";
		// Room for the 2 length bytes plus at most 2052 payload bytes.
		byte[] msg2 = new byte[2054];
		
		//os dois primeiros bytes da mensagem indicam o tamanho do resto da resposta
		int lidos = is.read(msg2);
		// read returns -1 at end of stream; clamping to 0 lets completaLeitura start filling at
		// offset 0.
		if (lidos < 0)
		{
			lidos = 0;
		}
		// A single read may return only one byte, so keep reading until both length bytes are
		// present.
		lidos = completaLeitura(is, msg2, lidos, 2);
		if (lidos < 2)
		{
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		// Length is little-endian: bytes 0x2C, 0x01 give 1*256 + 44 = 300 payload bytes.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("MicEnviaConsultaNovoCartaoPresente::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);		
		// A declared length above 2052 would not fit the buffer; the exception message
		// "ArrayIndexOutOfBoundsException" is what processa matches to show PDV801.
		if (tamanho > msg2.length - 2)
		{
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		// The total includes the 2 length bytes, so for length 300 the loop stops at 302 bytes or
		// at end of stream.
		lidos = completaLeitura(is, msg2, lidos, tamanho + 2);
		if (lidos < tamanho + 2)
		{
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		byte[] msg = new byte[tamanho];
		//copia o resto da mensagem
		for(int i = 0; i < tamanho ; i++)
		{
			msg[i] = msg2[i+2];
		}
		// Decoded with the platform default charset, the same one the request uses in getBytes.
		String mensagem = new String(msg);
		
		CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
		
		try
		{
			this.gerarTrace("080","out",mensagem + complemento);
			
			// A reply shorter than 80 characters throws StringIndexOutOfBoundsException, which the
			// catch below does not take, so processa handles it in its generic Exception branch.
			cabMensagem = mensagem.substring(0,80);
			
			acaoPDV = this.recuperaAcaoPDV(cabMensagem);
			
			// Characters 54 and 55 of the header carry the request result code.
			resultadoRequisicao = cabMensagem.substring(54,56);
			corpoMensagem = mensagem.substring(80);
			
			// A body longer than 10 characters containing ">" gives the text after the first ">";
			// otherwise a body under 153 characters gives everything from position 10, so a
			// 40-character body yields characters 10 to 39; a full body gives "". processa treats
			// any non-empty value as a refusal.
			if(corpoMensagem.length() > 10 && corpoMensagem.indexOf(">") != -1)
			{
				motivoImpedimento = corpoMensagem.substring(corpoMensagem.indexOf(">")+1,corpoMensagem.length());
			}
			else if(corpoMensagem.length() < 153)
			{
				motivoImpedimento = corpoMensagem.substring(10,corpoMensagem.length());
			}
			else
			{
				motivoImpedimento = "";
			}
			
			CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: recebeRetornoConsultaALTSA() - vai validar resposta");
			// If either validation throws, the CMOS update and parsing below are skipped; the
			// ERRO_CLIENTE_IMPEDIDO branch of processa repeats them from cabMensagem and
			// corpoMensagem.
			validaConsistenciaRespostaAutorizador(cabMensagem);
			validaRespostaAutorizadorExterno(componente,is,os,cabMensagem);
			CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: recebeRetornoConsultaALTSA() - validou resposta");
			this.setCamposAutorizacaoCMOS(cabMensagem,cmos);                                                                 
			
			// The raw body goes to the event for later steps of the operation.
			evento.setParam(corpoMensagem);
			
			DadosRetornoConsultaNovoValePresente dados = preencheDadosResposta(cabMensagem,corpoMensagem);
			return dados;			
		}
		catch (ArrayIndexOutOfBoundsException e)
		{				
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}		
	}
	
	/**
	 * Fills buffer from offset lidos until total bytes are read or the stream ends; a result below
	 * total means end of stream, and callers check for it.
	 */
	private int completaLeitura(InputStream is, byte[] buffer, int lidos, int total) throws IOException
	{
		while (lidos < total)
		{
			int n = is.read(buffer, lidos, total - lidos);
			if (n < 0)
			{
				break;
			}
			lidos += n;
		}
		return lidos;
	}
	
	/**
	 * 
	 * método enviaMensagemConsultaALTSA
	 * envia mensagem para interface
	 * 
	 * @param componente
	 * @param os
	 * @param cmos
	 * @throws IOException
	 */
	private void enviaMensagemConsultaALTSA(Componente componente,OutputStream os,GerenciadorCMOS cmos) throws IOException
	{		
		// Holds the request body: entry type followed by card number.
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();	
		// The header is written first, then the entry type and card number.
		byte [] cabecalho = montaCabecalhoALTSA(componente,"080",98);
		byteArrayOS.write(cabecalho);
		// With no card in CMOS the request uses type "D" and seventeen zeros.
		String tipoEntrada = "D";
		String numeroCartao = "00000000000000000";
		if(cmos.getNumeroCartaoConveniado() != null)
		{
			// Drops the first character and everything from the first "-": "A123456789012-9"
			// becomes "123456789012".
			numeroCartao = cmos.getNumeroCartaoConveniado().substring(1).split("-")[0];			
			// Numbers longer than 17 digits switch the entry type to "X" and are sent at full
			// length.
			if(numeroCartao.length()>17) 
			{
				tipoEntrada = "X";
			}			
			// Only numbers under 15 digits are padded to 17; lengths 15 to 17 are sent as they
			// are.
			if(numeroCartao.length()<15) 
			{
				numeroCartao = StringUtil.completeStringZERO(numeroCartao,17);
			}
		}
		
		resposta.append(tipoEntrada);
		resposta.append(numeroCartao);		
		
		String traceMsg = new String(cabecalho) + resposta.toString();
		gerarTrace("080","in",traceMsg);
		CSIDebug.println("MicEnviaConsultaNovoCartaoPresente::Mensagem enviada = " + resposta.toString());
		byteArrayOS.write(resposta.toString().getBytes());
		// Header and body go out in a single write.
		os.write(byteArrayOS.toByteArray());
	}
	
	/**
	 * 
	 * Método processa.
	 *  
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicEnviaConsultaNovoCartaoPresente::processa::INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		DadosRetornoConsultaNovoValePresente dados = null;
		// Result of the parameterized-function authorization run in the finally block.
		int resposta=0;
		
		ParametrosInternacionalizacao inter = ((PDV)componente).getConfiguracao().getParametroInternacionalizacao();
		try
		{
			//mostra mensagem no display do operador enquanto consulta o cartão
			control.limpaDisplay("Operador");
			// If the display fails here, the method returns 2 before any connection is opened.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			return 2;
		}
		
		ConectorTCPIP conexao = this.inicializaConexao(componente);
		try
		{
			CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: processa() :: Iniciando conexão");
			// This block sits outside the try/finally below, so an open failure neither closes the
			// connection there nor consults acaoPDV.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: processa() :: Conexão iniciada");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
				
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",ex,componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO2");
				return 2;
			}					
			return 2;	
		}

		InputStream is;
		OutputStream os;
		try
		{	
			is = conexao.getFluxoEntrada();
			os = conexao.getFluxoSaida();
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
			try
			{
				// Closes and resets the display first, ignoring any error, before logging the
				// ERRO28 communication error.
				conexao.fechaConexao();
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
			}
			catch (Throwable ex)
			{}
			
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
			
		// Returns inside this try take effect only if the finally block completes normally; a
		// return in the finally replaces them.
		try
		{				
			try
			{
				enviaMensagemConsultaALTSA(componente,os,cmos);		
				dados = this.recebeRetornoConsultaALTSA(componente, is, os,cmos,evento);
				
				// A non-empty reason from the reply means refusal: show it and skip the status
				// screen.
				if(!motivoImpedimento.equals(""))
				{
					control.esperaVolta(motivoImpedimento,"","");
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
					return 2;
				}	
				
				// Returns 0 or 2 from the status screen, which the finally block may still turn
				// into 2.
				return imprimeStatusCartaoPresente(componente,control,dados,inter);
			}
			catch(ExcecaoDadoInvalido e)
			{
				try
				{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV1052"),"","");
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
					return 2;
				}
				catch (ExcecaoNaoLocal ef)
				{
					return 2;
				}
			}
			catch(ExcecaoAutorizadorExternoOff eao)
			{
				try
				{
					control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"", "");
					eao.printStackTrace();
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
				}
				catch (ExcecaoNaoLocal e)
				{}
				return 2;
			}
			catch(ExcecaoParametroInvalido epi)
			{		
				// The code is compared against the text of message
				// AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA, not a fixed code.
				if (epi.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
				{													
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"", "");
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
					}
					catch (ExcecaoNaoLocal e)
					{}
					
					try
					{
						CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
						conexao.fechaConexao();
					}
					catch (Throwable ex)
					{}
					
					return 2;
				}
				else if(epi.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
				{	
					try
					{
						control.esperaVolta(motivoImpedimento,"","");
						setCamposAutorizacaoCMOS(cabMensagem,cmos);
						dados = preencheDadosResposta(cabMensagem,corpoMensagem);
					}
					catch(Exception enl)
					{
						return 2;
					}
					
					try
					{
						CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
						conexao.fechaConexao();
						return 2;
					}
					catch (Throwable ex)
					{}
				}
				else if(epi.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException"))
				{								
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
					}
					catch (Exception e)
					{}					
					
					try
					{
						CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
						conexao.fechaConexao();
					}
					catch (Throwable ex)
					{}
					
					return 2;
				}
			}
			catch(Exception ex)
			{
				// Any other failure, including a short reply, shows PDV681 and returns 2.
				CSIDebug.println(ex);
				try
				{
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
				}
				catch(Exception ex2)
				{}
				return 2;
			}
		}
		finally
		{				
			try
			{	
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida ex)
			{}
			
			// acaoPDV "1": pede autorização de funções parametrizadas; "2": volta a operação
			if(acaoPDV != null && acaoPDV.equalsIgnoreCase("1"))
			{
				// Runs with the same event and macro-operation; any non-zero result forces 2
				// whatever the try block returned.
				resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente,evento,macroOperacao);	
				if(resposta != 0)						
				{	
					return 2;	
				}
				
				// dados is null when the exchange failed before parsing.
				if (dados != null)
					dados.setAprovado(true);
				
				CSIDebug.println("MicEnviaConsultaNovoCartaoPresente :: ACAO PDV - " + acaoPDV);
			}				
			else if (this.acaoPDV != null && this.acaoPDV.equalsIgnoreCase("2"))
			{						
				// Action "2" forces 2 even after a successful status screen.
				return 2;	
			}
				
		}
		// Reached only when the try block ended without a return.
		CSIDebug.println("MicEnviaConsultaNovoCartaoPresente::processa::FIM");
		return 0;
	}	
	
	/**
	 * 
	 * método imprimeStatusCartaoPresente
	 * imprime os dados do cartao presente para o usuario
	 *	  
	 * @param componente
	 * @param control
	 * @param dados
	 * @param inter
	 * @return 0 se o cartao pode ser usado, 2 caso contrario
	 */
	private int imprimeStatusCartaoPresente(Componente componente, ControladorPerifericos control,DadosRetornoConsultaNovoValePresente dados,ParametrosInternacionalizacao inter)
	{				
		EventoDispositivoEntrada eventoEntrada;
		// Repeats the display and read until the VOLTA key is pressed; any other input redraws the
		// same screen.
		while(true)
		{
			try
			{
				control.limpaDisplay("Operador");
				// dados must be non-null here; processa calls this only after a successful parse.
				control.imprimeDisplayOperador(dados.getDescStatus().trim(), "", 0, 0);
				// Balance is formatted by the internationalization parameters and offered with the
				// VOLTA key.
				control.imprimeDisplayOperador("R$ " + inter.numeroToString(dados.getValorSaldo()) + " ", "", new String[] {"VOLTA"}, 1, 0);
				
				eventoEntrada = control.leDados(new long[] { 1L });
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}				
						
			if (eventoEntrada instanceof EventoTeclado)
			{
				EventoTeclado ev = (EventoTeclado)eventoEntrada;
				
				CSIDebug.println("MicEscolheFuncaoEntreCartoesPresentes:: --> evento::" + eventoEntrada.getRepresentacaoString());
				
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{										
					// Any status other than "C" or "I" lets the card be used.
					if(!dados.getCodStatus().equals("C") && !dados.getCodStatus().equals("I"))
					{
						return 0;
					}
					return 2;
				}
			}				
		}					
							
	}	
	

	/**
	 * 
	 * método preencheDadosResposta
	 * preenche os atributos com os dados passados na resposta
	 *	  
	 * @param cabecalho
	 * @param corpoMensagem
	 * @return dados da resposta
	 */
	private DadosRetornoConsultaNovoValePresente preencheDadosResposta(String cabecalho, String corpoMensagem)
	{
		// Uses only the ">" rule, so unlike motivoImpedimento it stays empty when the body has no
		// ">".
		String motivo = "";
		if(corpoMensagem.length() > 10 && corpoMensagem.indexOf(">") != -1)
		{
			motivo = corpoMensagem.substring(corpoMensagem.indexOf(">")+1,corpoMensagem.length());
		}
		
		// Fixed offsets need a body of at least 145 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		String codigoCartao = corpoMensagem.substring(0,17);
		String codStatus = corpoMensagem.substring(52,53); //status do cartao
		String descStatus = corpoMensagem.substring(53,73); //descricao do status do cartao
		String lojaAquisicao = corpoMensagem.substring(81, 85); //loja onde o cartao foi adquirido
		
		//Valor Incial
		CSIBigDecimal valorInicial = new CSIBigDecimal(corpoMensagem.substring(115,123) + "." + corpoMensagem.substring(123,125), 2);
		
		//Valor Utilizado
		CSIBigDecimal valorUtilizado = new CSIBigDecimal(corpoMensagem.substring(125,133) + "." + corpoMensagem.substring(133,135), 2);
		
		String decimal = corpoMensagem.substring(135,143);
		// A field such as "-0000150" splits into "" and "0000150", and with decimals "75" gives
		// -0000150.75; text before the first "-" is dropped.
		String[] negativo = decimal.split("-");
		
		// Always overwritten by one of the two branches below.
		CSIBigDecimal valorSaldo = CSIBigDecimal.ZERO;
		
		//Valor Saldo negativo
		if(negativo.length > 1)
		{
			valorSaldo = new CSIBigDecimal("-"+negativo[1]+"." + corpoMensagem.substring(143,145), 2);
		}
		//Valor Saldo positivo
		else
		{
			valorSaldo = new CSIBigDecimal(corpoMensagem.substring(135,143) + "." + corpoMensagem.substring(143,145), 2);
		}
		
		DadosRetornoConsultaNovoValePresente dados = new DadosRetornoConsultaNovoValePresente(codigoCartao, codStatus, descStatus,lojaAquisicao, valorInicial, valorUtilizado, valorSaldo,motivo);
		return dados;				
	}

}
