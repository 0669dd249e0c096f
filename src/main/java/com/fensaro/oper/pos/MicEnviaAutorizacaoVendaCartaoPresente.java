/*
 * Asks an external authorizer over TCP to approve a gift-card sale. On approval, it adds the
 * card's value as a payment in the CMOS. processa shows a wait message and opens the connection.
 * It then calls enviaMensagemConsultaALTSA to send a header plus the card fields, and
 * recebeRetornoConsultaALTSA to parse the length-prefixed reply, validate it and append its NSU
 * and date to CMOS lists. preencheDadosResposta turns the fixed-position reply fields into a
 * result object. After the connection closes, a PDV action code read from the reply header can run
 * parameterised-function authorization or end the operation.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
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
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Relies on the superclass for connection setup, header building, reply validation, CMOS
 * authorization fields and the acaoPDV, resultadoRequisicao and motivoImpedimento fields.
 */
public class MicEnviaAutorizacaoVendaCartaoPresente extends MicConsultaAutorizadorExterno
{
	/**
	 * Header (characters 0-79) and body (the rest) of the last reply. They are stored before
	 * validation runs, so the rejected-customer branch in processa can still rebuild the result
	 * after validation throws.
	 */
	private String cabMensagem;
	private String corpoMensagem;
	
	/**
	 * Parsed reply holding the approval flag, card value, approval code, reason text and credited
	 * company code; processa may force aprovado to true under PDV action 1.
	 */
	private class DadosRetornoConsultaValePresente
    {
		private CSIBigDecimal valorCartao;
		private String mensagemMotivo;
		private boolean aprovado;
		private String codAprovacao;
		/**
		 * Not set by the constructor; preencheDadosResposta fills it from header characters 8-11.
		 */
		private String empresaCreditada;
    	public String getEmpresaCreditada()
		{
			return empresaCreditada;
		}

		public void setEmpresaCreditada(String empresaCreditada)
		{
			this.empresaCreditada = empresaCreditada;
		}

    	public DadosRetornoConsultaValePresente(CSIBigDecimal valor, boolean aprov, String codAprov, String motivo)
    	{
    		super();
    		setMensagemMotivo(motivo);
    		setValorCartao(valor);
    		setAprovado(aprov);
    		setCodAprovacao(codAprov);
    	}
    	
    	/**
    	 * @return the aprovado
    	 */
    	public boolean isAprovado()
    	{
    		return aprovado;
    	}
    	/**
    	 * @param aprovado the aprovado to set
    	 */
    	public void setAprovado(boolean aprovado)
    	{
    		this.aprovado = aprovado;
    	}
    	/**
    	 * @return the codAprovacao
    	 */
    	public String getCodAprovacao()
    	{
    		return codAprovacao;
    	}
    	/**
    	 * @param codAprovacao the codAprovacao to set
    	 */
    	public void setCodAprovacao(String codAprovacao)
    	{
    		this.codAprovacao = codAprovacao;
    	}
    	/**
    	 * @return the mensagemMotivo
    	 */
    	public String getMensagemMotivo()
    	{
    		return mensagemMotivo;
    	}
    	/**
    	 * @param mensagemMotivo the mensagemMotivo to set
    	 */
    	public void setMensagemMotivo(String mensagemMotivo)
    	{
    		this.mensagemMotivo = mensagemMotivo;
    	}
    	/**
    	 * @return the valorCartao
    	 */
    	public CSIBigDecimal getValorCartao()
    	{
    		return valorCartao;
    	}
    	/**
    	 * @param valorCartao the valorCartao to set
    	 */
    	public void setValorCartao(CSIBigDecimal valorCartao)
    	{
    		this.valorCartao = valorCartao;
    	}
    }
	
	/**
	 * Recebe a resposta do autorizador ALTSA, valida a consistência do retorno,
	 * registra NSU e data no CMOS e preenche os dados de retorno.
	 * @param componente
	 * @param entrada
	 * @param saida
	 * @param cmos
	 * @return - DadosRetornoConsultaValePresente
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private DadosRetornoConsultaValePresente recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception
	{
		// One read into a fixed 2054-byte buffer: a 2-byte length followed by up to 2052 message
		// bytes.
		byte[] msg2 = new byte[2054];
		
			entrada.read(msg2);
			// os dois primeiros bytes indicam o tamanho da mensagem (byte menos significativo primeiro)
			int tamanho = 0;
			// Little-endian length, for example bytes 0x5A then 0x01 give 1*256 + 90 = 346.
			tamanho = (byteToUnsignedInt(msg2[1]) * 256) + byteToUnsignedInt(msg2[0]);
			
			CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoVendaCartaoPresente::recebeRetornoConsultaALTSA::tamnho da resposta = ").append(tamanho).toString());
			
			byte[] msg;
			msg = new byte[tamanho]; // msg é usado pq msg2 possui 2054 caracteres
			try
			{
				// A length over 2052 makes msg2[i+2] run past the buffer; the exception is only
				// logged, so the remaining bytes of msg stay zero.
				for (int i = 0; i < tamanho; i++)
				{
					msg[i] = msg2[i+2];
				}
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
			
			// Decoded with the platform default charset.
			String mensagem = new String(msg);
			
			CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoVendaCartaoPresente :: recebeRetornoConsultaALTSA() :: mensagem recebida = ").append(mensagem).toString());
			
			try
			{
				// Fixed layout: result code at header characters 54-55, reason text from body
				// index 10. These are set before validation so processa can show motivoImpedimento
				// when the customer is rejected.
				cabMensagem = mensagem.substring(0, 80);
				acaoPDV = recuperaAcaoPDV(cabMensagem);
				resultadoRequisicao = cabMensagem.substring(54,56);
				corpoMensagem = mensagem.substring(80);
				motivoImpedimento = corpoMensagem.substring(10, corpoMensagem.length());
				
				CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: recebeRetornoConsultaALTSA() - vai validar resposta");
				
				// An exception from either inherited validation leaves this method before the CMOS
				// is touched, so such a reply adds no NSU or date entry.
				validaConsistenciaRespostaAutorizador(cabMensagem);	
				validaRespostaAutorizadorExterno(componente, entrada, saida, cabMensagem);
				
				CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: recebeRetornoConsultaALTSA() - validou resposta");
				
				setCamposAutorizacaoCMOS(cabMensagem, cmos);
				
				// The NSU list is created on first use. Each reply that passes validation appends
				// the 9 characters at positions 57-65, the same span preencheDadosResposta uses as
				// the approval code.
				if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente() == null )
				{
					((GerenciadorCMOS)componente.getPerifericos().getCmos()).setNsuAutorizadorExternoNovoCartaoPresente(new Vector());
				}
				
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente().add(mensagem.substring(57, 66));
				// The list is read from the CMOS reached through the component and stored on the
				// cmos argument, which processa obtains from the same controller.
				Vector vectorCartao = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente();
				
				cmos.setNsuAutorizadorExternoNovoCartaoPresente(vectorCartao);
				
				// The date list follows the same pattern, appending the 14 characters at positions
				// 66-79 in the same step as the NSU entry.
				if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente() == null )
				{
					((GerenciadorCMOS)componente.getPerifericos().getCmos()).setDataAutorizadorExternoNovoCartaoPresente(new Vector());
				}
				
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente().add(mensagem.substring(66, 80));
				Vector vectorData = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente();
				cmos.setDataAutorizadorExternoNovoCartaoPresente(vectorData);
				return preencheDadosResposta(cabMensagem, corpoMensagem);
				
			}// final do try
			catch(ArrayIndexOutOfBoundsException e)
			{
				// Processa matches this message text to show PDV801 and return 2. A reply too
				// short for the substrings raises StringIndexOutOfBoundsException instead, which
				// is not caught here and reaches processa's generic handler.
				throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
			}
	}
	

	
	/**
	 * Monta e envia a mensagem de consulta ao autorizador ALTSA: cabeçalho seguido de
	 * tipo de entrada, número do cartão, número do cartão magnético e número de autorização.
	 * @param componente
	 * @param saida
	 * @param cmos
	 * @throws IOException 
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException 
	{
		
		// The payload follows the header: entry type (1), card number (15), magnetic number (25)
		// and authorization number (2), which is 43 characters with the defaults.
		StringBuffer resposta = new StringBuffer();
		
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		x.write(montaCabecalhoALTSA(componente, "005", 123, "00", null));
		String tipoEntrada = "D"; 
        String numeroCartao = "000000000000000";
        String numeroCartaoMag = "0000000000000000000000000";
        String numeroAutorizacao = "00";
        // The CMOS card value is split on '-' into card and authorization. Without a '-' the split
        // has one element, and index 1 throws ArrayIndexOutOfBoundsException, which reaches
        // processa's generic handler.
        if (cmos.getNumeroCartaoConveniado() != null){
			numeroCartao = cmos.getNumeroCartaoConveniado().split("-")[0];
			// Numbers longer than 14 characters are treated as magnetic and padded to 25. For a
			// 25-character value, substring(0, 23).substring(16) keeps positions 16-22, which are
			// zero-completed to 15, and the entry type becomes X.
			if (numeroCartao.length() > 14){
				numeroCartaoMag = StringUtil.completeStringZERO(cmos.getNumeroCartaoConveniado().split("-")[0],25);
				numeroCartao = StringUtil.completeStringZERO(numeroCartaoMag.substring(0, numeroCartaoMag.length()-2).substring(16),15);
				tipoEntrada = "X";
			}
			// Numbers of 14 characters or fewer are zero-completed to 15, keeping entry type D and
			// an all-zero magnetic field.
			if (numeroCartao.length() < 15){
				 numeroCartao = StringUtil.completeStringZERO(numeroCartao,15);
			}
			numeroAutorizacao = cmos.getNumeroCartaoConveniado().split("-")[1];
        }
       
        
        resposta.append(tipoEntrada);
		resposta.append(numeroCartao);
		resposta.append(numeroCartaoMag);
		resposta.append(numeroAutorizacao);
		CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoVEndaCartaoPresente::Mensagem enviada = ").append(resposta.toString()).toString());
        
        // Header and payload go out in one write; getBytes uses the platform default charset.
        x.write(resposta.toString().getBytes());
        
		saida.write(x.toByteArray());
	}
	

	/**
	 * Método principal;
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Returns 0 only when the card ends up approved. The try and catch blocks return 1 for
		// connection failures, an offline authorizer and the valid-ping reply, and 2 for other
		// failures, but a return in the finally block can replace these.
		CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente::processa::INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
        try 
        {
			// A display failure here is reported as ERRO9 and returns 2 before any connection is
			// opened.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
        catch (ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
                componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            
            return 2;
        }
        
        // An open failure shows PDV681 and returns 1.
        ConectorTCPIP conexao = inicializaConexao(componente);
		
		String msg = null;
		int codigoErro = 0;
		ExcecaoP2k excecao = null;
		
		try
		{
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Iniciando conexão");
			
			conexao.abreConexao(time_out_consulta);
			
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Conexão iniciada");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			
			try
			{
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}

			return 1;
		}
		
		InputStream entrada;
		OutputStream saida;
		DadosRetornoConsultaValePresente dados = null;
		
		try
		{
			// A connection that opened but yields no streams is closed, close errors are ignored,
			// and the failure is reported as ERRO28.
			entrada = conexao.getFluxoEntrada();
			saida   = conexao.getFluxoSaida();
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
			try
			{
				conexao.fechaConexao();
			}
			catch (Throwable ex)
			{
			}
			
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
				componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			
			return 1;
			
		}
		
		
		 
			 try
			{
				// Send and receive use the same connection. The receive step also validates the
				// reply and updates the CMOS lists.
				enviaMensagemConsultaALTSA(componente, saida, cmos);
				
				dados = recebeRetornoConsultaALTSA(componente, entrada, saida, cmos);
    		}
    	    	 
			catch (ExcecaoDadoInvalido e)
        	{
				// Returns 2 whether or not showing PDV1052 succeeds.
				try{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
				}
				catch (ExcecaoNaoLocal ef)
				 {
					return 2;
    				
				 }
				return 2;
        	}
			catch (ExcecaoAutorizadorExternoOff eao)
			{
				return 1;
			}
        	catch (ExcecaoParametroInvalido epi)
        	{
        		// The exception code is compared with the same message text that is then shown to
        		// the operator.
        		if (epi.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
        		{
        			try 
            		{
        				control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
        			}
    	            catch (ExcecaoNaoLocal enl)
    	            {    				
    	            }
        			
        			try
    				{
                    	CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
        				conexao.fechaConexao();
    				}
                    catch (Throwable ex)
                    {
                    }
        			
        			return 1;
        		}
        		else
        		if (epi.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
        		{
        			// A rejected customer does not return here. Because the receive step threw
        			// before setCamposAutorizacaoCMOS, this branch sets the CMOS fields, rebuilds
        			// the result from the stored header and body, and falls through. If the
        			// display throws, dados stays null.
        			try 
            		{
        				control.esperaVolta(motivoImpedimento, "", "");
        				setCamposAutorizacaoCMOS(cabMensagem, cmos);
        				dados = preencheDadosResposta(cabMensagem, corpoMensagem);
        			}
    	            catch (ExcecaoNaoLocal enl)
    	            {    				
    	            }
        			
        			try
    				{
                    	CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
        				conexao.fechaConexao();
    				}
                    catch (Throwable ex)
                    {
                    }
        		}
        		else
            	if (epi.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException"))
            	{
        			// Matches the message set by recebeRetornoConsultaALTSA for array index
        			// errors. Any other code skips all three branches and continues with dados
        			// null, ending in the rejection branch with an empty message.
        			try
        			{
        				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
        			}
        			catch (Exception e)
        			{}
        			
            		try
    				{
                    	CSIDebug.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
						conexao.fechaConexao();
					}
                    catch (Throwable ex)
                    {
                    }
                    
                    return 2;
            	}
			}
        	catch (Exception ex)
        	{
        		CSIDebug.println(ex);
        		// Any other failure, including stream I/O errors, shows PDV681 and returns 2;
        		// display errors are ignored.
        		try
        		{
	        		control.limpaDisplay("Operador");
	            	control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
        		}
        		catch (Exception ex2)
        		{}
        		return 2;
             }
        	finally
            {
            	try
            	{
            		// Runs on every path after the streams were obtained, even when a catch block
            		// already closed the connection.
            		conexao.fechaConexao();
            	}
            	catch (ExcecaoConexaoNaoEstabelecida ex)
            	{}
            	
            	// acaoPDV comes from the last parsed header. A return inside finally replaces any
            	// try or catch result, so action 2, or a nonzero result under action 1, always
            	// yields 2. Action 1 with result 0 marks dados approved.
            	if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1"))
            	{
            		int resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente, evento, macroOperacao);
            		if (resposta != 0){
            			return 2;
            		}
            		if (dados != null){
            			dados.setAprovado(true);
            		}
            		CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoVendaCartaoPresente :: ACAO PDV - ").append(acaoPDV).toString());
        		}
        		else
        		if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2"))
        		{
        			return 2;
        		}
            }
		
		if (dados != null && dados.isAprovado())
    	{
    	
			// A missing payment set is created here before the card payment is added.
			ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
			if (conjunto == null)
			{
				conjunto = new ConjuntoInformacoesPagamento();
			}
			
			try
			{
				// With no payments recorded yet, the debt total is reset to zero before the card
				// value is added.
				if (conjunto.tamanho() == 0)
				{
					cmos.setTotalDivida(CSIBigDecimal.ZERO);
				}
				
				// Uses the credited-company code, the full CMOS card value including its
				// authorization suffix, and the current date twice.
				InformacoesPagamento info = new InformacoesPagamento(dados.getEmpresaCreditada(),
						cmos.getNumeroCartaoConveniado(),
                        8, //id Convênio
                        new Data(),
                        new Data(),
                        dados.getValorCartao());	
				
				conjunto.inclui(info);
				cmos.setInformacoesPagamento(conjunto);
				
				//Atualiza Saldo
				cmos.setTotalDivida(cmos.getTotalDivida().add(dados.getValorCartao()));
				cmos.setValorTotal(cmos.getTotalDivida().add(dados.getValorCartao()));
				
			}
			catch (Exception ex)
			{
				// Errors while recording the payment are only logged; the method still returns 0.
				CSIDebug.println(ex);
			} // final do catch
			
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente::processa::FIM");
			
			return 0;
    	}
        else
    	{
        	try
        	{	
        		// Reached with no parsed result or a declined one; the reason shown is empty when
        		// dados is null.
        		String mmm = ""; 
        		
        		if (dados != null)
        		{
        			mmm = dados.mensagemMotivo;
        		}
        		
        		control.limpaDisplay("Operador");
        		control.esperaVolta(mmm, "", "");
        	}
        	catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
            }
        	return 2;
    	}
	}
	
	private DadosRetornoConsultaValePresente preencheDadosResposta(String cabecalho, String corpoMensagem)
    {
    	// Approved only when header characters 54-55 are "00"; the approval code is the 9
    	// characters at positions 57-65.
    	boolean resultadoAprov = cabecalho.substring(54,56).equals("00");
        String codigoAprov = cabecalho.substring(57, 66);
        // Body characters 0-7 are the whole part and 8-9 the cents, so a body starting
        // "0000125050" gives "00001250.50".
        CSIBigDecimal valorCartao = new CSIBigDecimal(new StringBuffer().append(corpoMensagem.substring(0, 8)).append(".").append(corpoMensagem.substring(8, 10)).toString(), 2);
        String motivo = corpoMensagem.substring(10, corpoMensagem.length());
        DadosRetornoConsultaValePresente dados = new MicEnviaAutorizacaoVendaCartaoPresente.DadosRetornoConsultaValePresente(valorCartao, resultadoAprov, codigoAprov,motivo);
        
        dados.setEmpresaCreditada(cabecalho.substring(8, 12));
        return dados;
    }	
}
