package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe responsável pela comunicação com o Autorizador Externo, para <b>efetivar</b> 
 * uma carta de crédito.
 * 
 */
public class MicEnviaEfetivacaoCartaCredito extends MicConsultaAutorizadorExterno
{	
	/** Código da Mensagem de Efetivação para Cartão de Crédito. */
    private final static String MENSAGEM_EFETIVACAO_CARTA_CREDITO = "43";
    
/**
	 * Processa o objeto Transacao.
	 * 
	 * @param cmp <code>Cliente operador relativo a este processamento.</code>.
	 * @param eventoAtual <code>Evento atual.</code>.
	 * @param parmo <code>Protocolo de operacao.</code>.
	 * @return Código do estado para qual deve ser feita a transição.
	 */
	public int processa(Componente cmp,
						EventoTransicaoEstado eventoAtual,
						ParametroMacroOperacao parmo) 
	{
        // recupera o controlador de periféricos
        ControladorPerifericos control = cmp.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// If the CMOS is not a GerenciadorCMOS, the error is reported as ERRO18 and the method
			// returns state 1.
			cmos           = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ccex) {
			// Erro de CAST
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
						new ExcecaoObjetoInvalido(),cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
						getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
			cmp.trataExcecaoMic(transacaoErro,"ERRO18");
            return 1;
		}
        InformacoesCartaCredito infoCCred = null;
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal enl) {
            // Erro no display ou teclado
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
						enl,cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
						getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
			cmp.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 2;
        }
		try {
			infoCCred       = cmos.getInformacoesCartaCredito();
		}
        catch (ExcecaoNaoLocal enl) {
            // Erro de COMUNICAÇÃO COM CMOS
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
						enl,cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
						getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
			cmp.trataExcecaoMic(transacaoErroUm,"ERRO3");
            return 2;
        }
		
		// When no credit letter is pending, nothing is sent and the method returns state 0.
		if (infoCCred != null) {
	        // variaveis auxiliares para conversao da mensagem
			InputStream entrada = null;
			OutputStream saida = null;
			ConectorTCPIP conexao = null;    
			// The connection open waits up to 5000 ms.
			int time_out_consulta = 5000;
			conexao = inicializaConexao(cmp);       
			try 
			{
                CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: processa :: Iniciando conexão");
				conexao.abreConexao (time_out_consulta) ;
                CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: processa :: Conexão iniciada");
			} catch (ExcecaoLocal excecao2) 
			{
				// A failed open only shows TEF11 and returns 1, without creating an error
				// transaction.
				try
                {
                    control.esperaVolta(MensagensPDV.getDescricao("TEF11"),"","");
			        return 1;
                }
                catch (ExcecaoNaoLocal enl) {
                    // Erro no display ou teclado
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
								enl,cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
								getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
					cmp.trataExcecaoMic(transacaoErroUm,"ERRO9");             
                    return 1;
                }
			}
			try 
			{
				entrada = conexao.getFluxoEntrada ();
				saida = conexao.getFluxoSaida ();
			} catch (ExcecaoConexaoNaoEstabelecida excecao3) 
			{
				try 
				{
					conexao.fechaConexao ();
				} catch (Throwable excecao5) 
				{
				}
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Off line", 
							excecao3,cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
							getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
				cmp.trataExcecaoMic(transacaoErroUm,"ERRO28");
                return 2;
			}
			
			try 
			{
				try
				{
                	// envia msg para o autorizado
					enviaMensagemAutorizacaoALTSA(cmp, saida, cmos, infoCCred.getNsuAutorizador());
					// recebe msg para o autorizado        
					String msg = recebeAutorizacaoALTSA(entrada, cmp, cmos, saida);
                    CSIDebug.println("MicEnviaEfetivacaoCartaCredito::recebeAutorizacaoALTSA:: mensagem recebida = " + msg);
				} catch (ExcecaoAutorizadoraOffLine exceptionfora)
				{
				} catch(ExcecaoParametroInvalido exceptionlocal)
				{
					// The code is compared with the message text for
					// AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA, not with a fixed code.
					if (exceptionlocal.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
					{
						try
						{
							control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"","");
						} catch (ExcecaoNaoLocal enl) {}
						try
						{
                            CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: Fechando conexao (1)");
							conexao.fechaConexao();						
						} catch (Throwable e) {}
						return 2;
					}
					else if (exceptionlocal.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
					{
						try
						{
							control.esperaVolta(motivoImpedimento,"","");
						} catch (ExcecaoNaoLocal enl) {}
						try
						{
                            CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: Fechando conexao (2)");
							conexao.fechaConexao();						
						} catch (Throwable e) {}
						return 2;
					}
					else
					if (exceptionlocal.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException") ||
						exceptionlocal.getMessage().equalsIgnoreCase("StringIndexOutOfBoundsException"))
					{
						try
						{
							control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
						} catch (Exception e2) {}
						try
						{
                            CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: Fechando conexao (3)");
							conexao.fechaConexao();						
						} catch (Throwable e) {}
						return 2;
					}
				}
				catch (Exception e)
				{
					CSIDebug.println(e);
					try
					{
						conexao.fechaConexao();
					}
					catch (Throwable e2) {}
				}
			}
			finally
			{
				try
				{
					// The connection is closed here unless an earlier branch already closed it. A
					// return from this finally block replaces any return value set in the try.
					if (conexao.estabelecida())
					{
                        conexao.fechaConexao();
					}
				} catch (ExcecaoConexaoNaoEstabelecida excecao3) 
				{
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", 
								excecao3,cmp.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
								getNumeroTransacao(cmp), cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja());
					cmp.trataExcecaoMic(transacaoErroUm,"ERRO28");
                    return 2;
				}
				
	            CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: ACAO PDV - " + acaoPDV);
				// A non-zero PDV action clears the stored credit letter so it is not sent again.
				// If clearing fails, the method falls through to return 0.
				if ((acaoPDV != null && !acaoPDV.equalsIgnoreCase("0")))
	            {
	                try {
	                    cmos.setInformacoesCartaCredito(null);
	                    return 1;
	                } catch (ExcecaoNaoLocal e) {
	                    e.printStackTrace();
	                }
	            }
			}
			
            return 0;
		} else {
            CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: processa :: Não há dados a autorizar");
            return 0; 
        }
    }
    
    /**
     * Envia a mensagem de efetivação da carta de crédito.
     * @param cmp Classe Componente.
     * @param saida Stream de saída com o autorizador externo.
     * @param cmos Gerenciador do CMOS contendo os dados.
     * @param nsu NSU de alguma mensagem anterior.
     * @throws IOException Erro no envio de dados.
     * @throws ExcecaoNaoLocal Erro na obtenção de dados do autorizador.
     */
    private void enviaMensagemAutorizacaoALTSA(Componente cmp,
											   OutputStream saida,
                                               GerenciadorCMOS cmos, 
                                               String nsu) 
                                       throws IOException, 
                                              ExcecaoNaoLocal 
	{	
		ByteArrayOutputStream buffer = new ByteArrayOutputStream ();
		//Atualizar o seqeuncial de transacoes do PDV
		adicionaSequencialPDV();  
		// Cabecalho
		buffer.write(montaCabecalhoALTSA(cmp, MENSAGEM_EFETIVACAO_CARTA_CREDITO,81, null, nsu));
        // The body is the single character "0", added after the header that montaCabecalhoALTSA
        // builds with type 43 and the value 81.
        final String mensagem = "0"; // 01 byte
        
        buffer.write(mensagem.getBytes());
        CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: x.toByteArray()      = " + new String(buffer.toByteArray()));
        // envia a mensagem
		saida.write (buffer.toByteArray());
    }
    
    /**
     * Efetua a interpretação da mensagem de resposta do autorizador externo.
     * 
     * @param entrada Stream de entrada do autorizador externo.
     * @param cmp Componente.
     * @param cmos Gerenciador do CMOS.
     * @param saida Stream de saída de dados com o autorizador.
     * @return Mensagem recuperada
     * @throws Exception Erros na receção de mensagem.
     * @throws ExcecaoParametroInvalido Mensagem de resposta fora do formato esperado.
     */
	private String recebeAutorizacaoALTSA(InputStream entrada, 
		  								  Componente cmp,
		  								  GerenciadorCMOS cmos, 
		  								  OutputStream saida) 
                               throws ExcecaoParametroInvalido, 
                                      Exception
	{	        
		// variavel auxiliar para conversao de byte para unsignedint
		int i;
		// variavel que armazena tamanho da mensagem a ser recebida
		int tamanho; 
		String mensagem = null;
			
        // A single read fills this buffer, so a response split across several TCP segments can
        // arrive short. Bytes that were not received stay zero.
        final byte entradaBytes[] = new byte[2054];
        try {
			// recebe toda a msg
			entrada.read(entradaBytes);
		}
        catch (IOException exceptionerror) {
			throw new Exception ("Erro na manipulação de input stream", exceptionerror);
		}
		
		// calcula tamanho da mensagem recebida
		tamanho = byteToUnsignedInt (entradaBytes[1]) *256 + byteToUnsignedInt (entradaBytes[0]);
        CSIDebug.println("MicEnviaEfetivacaoCartaCredito::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);
		
		byte msg[] = new byte[tamanho]; 

		// monta a mensagem sem a informacao sobre o tamanho
		try {
			// If the declared length runs past the 2052 payload bytes, the copy stops with an
			// exception that is only logged. The rest of msg stays zero, and the header parse
			// below still runs on it.
			for (i = 0; i<tamanho; i++)
				msg[i] = entradaBytes [i+2];
			}
		catch (Exception exceptionerrodois) {
			CSIDebug.println(exceptionerrodois);
       	}	
		mensagem = new String (msg);
        CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);
		
		try {
			
			// cabeçalho recuperado
			String cabecalho = mensagem.substring(0, 80);
			// acaoPDV is kept in a field and read in the finally block of processa. Any value
			// other than null or "0" clears the credit letter from the CMOS and makes processa
			// return 1.
			acaoPDV = recuperaAcaoPDV(cabecalho);			
            // The request result sits at header positions 54 and 55, which need an 80-character
            // header.
            resultadoRequisicao = cabecalho.substring(54, 56);
			// Everything after the header is kept as the impediment reason. processa shows it when
			// the code ERRO_CLIENTE_IMPEDIDO comes back.
			motivoImpedimento   = mensagem.substring(80);			

			CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: recebeAutorizacaoALTSA :: resultadoRequisicao = " + resultadoRequisicao);
			CSIDebug.println("MicEnviaEfetivacaoCartaCredito :: recebeAutorizacaoALTSA :: motivoImpedimento  = " + motivoImpedimento);
			
			validaRespostaAutorizadorExterno(cmp, entrada, saida, cabecalho);			
            setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) cmp.getPerifericos().getCmos());
            
            // When the concentrator result fails validation, the efetivação-off string from the
            // previous call is sent before it is replaced below. The order of these two steps
            // matters.
            if (!validaResultadoConcentrador(cabecalho))
            {
                enviaTransacaoSistemaExterno(cmp, cmos,getEfetivacaoOff());
            }
            // efetivacao off recuperada
            setEfetivacaoOff(formatarStringEfetivacaoOff(cabecalho, getTamanhoMensagem()));
			
		} 
		catch (ArrayIndexOutOfBoundsException excecao1) {
		    throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		catch (StringIndexOutOfBoundsException excecao2) {
			throw new ExcecaoParametroInvalido("StringIndexOutOfBoundsException");
		}		
		
		// The value returned is the inherited field mensagemRecuperada, not the local mensagem.
		return mensagemRecuperada;
		
	}// fim recebeautorizacao
}
