/*
 * Drives a point-of-sale step that, for every payment entry held in the CMOS manager, sends a
 * code-085 request carrying a card number to an external authorizer over TCP/IP and reads back its
 * reply. processa opens the connection and sorts the entries by payment date. For each entry it
 * stores the entry's document number as the CMOS card number, calls enviaMensagemAutorizacaoALTSA
 * to build and send the request, then calls recebeAutorizacaoALTSA to read, check and record the
 * reply. The reply parser fills the inherited acaoPDV, resultadoRequisicao and mensagemRecuperada
 * fields and motivoImpedimento, and appends the authorizer's NSU and date to two CMOS vectors.
 * Errors are shown on the display and mostly end in a return of 2; the finally block closes the
 * connection and uses acaoPDV to decide whether to chain another step.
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
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Relies on inherited helpers for connection setup, header building, tracing, ping and reply
 * validation, and on the inherited fields that recebeAutorizacaoALTSA fills.
 */
public class MicEnviaAutorizacaoCancelamentoNovoCartaoPresente extends MicEnviaAutorizacaoCartaoPresente {
	/**
	 * Text after the 80-character header of the last reply; kept in the instance so processa can
	 * show it when the parse ends with an ExcecaoParametroInvalido coded ERRO_CLIENTE_IMPEDIDO.
	 */
	private String motivoImpedimento = "";
	/**
	 * Construtor padrao
	 */
	public MicEnviaAutorizacaoCancelamentoNovoCartaoPresente() {
		super();
	}
	
	/**
	 * Builds and writes one request for the card number currently in CMOS: a type character, a
	 * 17-position barcode field and a 25-position magnetic field, behind a header from
	 * montaCabecalhoALTSA.
	 */
	private void enviaMensagemAutorizacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException {
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		adicionaSequencialPDV();
		
		String tpEntrada = "D";
		String numeroCartPresen = cmos.getNumeroCartaoConveniado().substring(1); // Pegar a partir do segundo caractere do numero do cartao.
		
		
		// Only a remainder longer than 25 keeps 25 characters; any other length is cut to 17. For
		// example, a 30-character stored number leaves 29, which is cut to 25 and sent as type X,
		// while a 26-character one leaves 25, which is cut to 17 and sent as type D.
		if(numeroCartPresen.length() > 25) // Se o tamanho do cartao for maior q 25,      
			numeroCartPresen = numeroCartPresen.substring(0,25); // Truncado o numero do cartao para os primeiros 25 digitos. 
		else
			numeroCartPresen = numeroCartPresen.substring(0,17);
		
		// Length 25 can only come from the truncation above, so X is chosen exactly when the
		// remainder exceeded 25.
		if(numeroCartPresen.length() == 25 ) 
			tpEntrada = "X";	// 1 caractere tipo de entrada = "D" - codigo de barras ou "X" - magnetico
		
		resposta.append(tpEntrada);
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::Tipo de Entrada = " + tpEntrada);
		
		// Zero defaults fill whichever field the card does not use, so both fields are always
		// present in the body.
		String numCodBarras = "00000000000000"; // *** 14 caracteres do código de barras.
		String numCodMagnetico = "0000000000000000000000000";
		
		if(tpEntrada.equals("D"))
			numCodBarras = numeroCartPresen;
		else
			numCodMagnetico = numeroCartPresen;
		
		// Completed to 17 positions with '0', so the 14-zero default also becomes 17 positions and
		// a normal body is 1 + 17 + 25 = 43 characters.
		resposta.append(StringUtil.completaString(numCodBarras,17,'0',true));
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodBarras,17,'0',true));
		
		//Trilha do Cartão Presente, completada com zeros até 25 posições.
		resposta.append(StringUtil.completaString(numCodMagnetico,25,'0',true));
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodMagnetico,25,'0',true));
		
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());
		
		// The length argument counts the 80 header bytes plus the body, e.g. 80 + 43 = 123; the
		// reply parser likewise treats the first 80 characters as header.
		byte[] cabecalho = montaCabecalhoALTSA(componente, "085",
									80 + resposta.length());
		
		String traceMsg = new String(cabecalho) + resposta.toString();
		
		gerarTrace("085", "in", traceMsg);
		
		x.write(cabecalho);
		x.write(resposta.toString().getBytes());
		
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: tamanho da mensagem enviada = " + traceMsg);
		
		// Header and body are assembled in the byte buffer first so they leave in a single write
		// call.
		saida.write(x.toByteArray());
	}
	
	/**
	 * Reads one length-prefixed reply, traces it, splits the 80-character header from the rest,
	 * runs the inherited validations and records NSU and date in CMOS, returning the text after
	 * the header. Read failures become a plain Exception; short or oversized frames become
	 * ExcecaoParametroInvalido with the message processa matches to show PDV801.
	 */
	private String recebeAutorizacaoALTSA(Componente componente, InputStream entrada, OutputStream saida) throws ExcecaoParametroInvalido, Exception {
		String complemento = "                                        ";
		// Room for the 2-byte length prefix plus at most 2052 bytes of payload.
		byte[] msg2 = new byte[2054];
		
		int lidos;
		try {
			lidos = entrada.read(msg2);
		} catch (IOException e) {
			throw new Exception("Erro na manipula\u00e7\u00e3o de input stream", e);
		}
		
		// Fewer than two bytes means even the length prefix is incomplete.
		if (lidos < 2) {
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		
		// Os dois primeiros bytes trazem o tamanho da resposta (byte menos significativo primeiro)
		final int tamanho = 256*byteToUnsignedInt(msg2[1]) + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);
		
		// E.g. prefix bytes 0x2C, 0x01 give 256*1 + 44 = 300; any length above 2052 cannot fit
		// after the prefix and is rejected before further reads.
		if (tamanho > msg2.length - 2) {
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		
		try {
			// A single read may return only part of the frame, so reading continues at offset
			// lidos until tamanho + 2 bytes are in, each call asking only for the bytes still
			// missing.
			while (lidos < tamanho + 2) {
				int n = entrada.read(msg2, lidos, tamanho + 2 - lidos);
				// End of stream before the frame is complete is reported the same way as a
				// malformed frame.
				if (n < 0) {
					throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
				}
				lidos += n;
			}
		} catch (IOException e) {
			throw new Exception("Erro na manipula\u00e7\u00e3o de input stream", e);
		}
		
		// Payload without the prefix, decoded with the platform default charset.
		byte[] msg = new byte[tamanho];
		System.arraycopy(msg2, 2, msg, 0, tamanho);
		String mensagem = new String (msg);
		
		gerarTrace("085", "out", mensagem + complemento);
		CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA:: resposta = " + mensagem);
		
		try {
			// Set before the validations so processa still has the text to show if one of them
			// throws.
			motivoImpedimento = mensagem.substring(80);
			String cabecalho = mensagem.substring(0,80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			// The two characters at header offsets 52 and 53.
			resultadoRequisicao = cabecalho.substring(52,54);
			mensagemRecuperada= mensagem.substring(80);
			validaConsistenciaRespostaAutorizador(cabecalho);
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			
			// Each vector is created on first use, and each parsed reply appends one entry to
			// both: the 9 characters at offsets 57-65 as NSU and the 14 at 66-79 as date. NSU and
			// date for a reply therefore share the same index.
			if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente() == null) {
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).setNsuAutorizadorExternoNovoCartaoPresente(new Vector());
			}
			((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente().add(mensagem.substring(57, 66));
			Vector vectorCartao = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente();
			((GerenciadorCMOS)componente.getPerifericos().getCmos()).setNsuAutorizadorExternoNovoCartaoPresente(vectorCartao);
			
			if (((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente() == null) {
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).setDataAutorizadorExternoNovoCartaoPresente(new Vector());
			}
			((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente().add(mensagem.substring(66, 80));
			Vector vectorData = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente();
			((GerenciadorCMOS)componente.getPerifericos().getCmos()).setDataAutorizadorExternoNovoCartaoPresente(vectorData);
			setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS)componente.getPerifericos().getCmos());
			
		} catch (ArrayIndexOutOfBoundsException e) {
			// Rewrapped with the message processa matches to show PDV801.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		return mensagemRecuperada; 
	}
	
	/**
	 * Runs the whole exchange and returns 0 or 2. Explicit error, cancel and rejection paths
	 * return 2, but ExcecaoAutorizadoraOffLine, the ping-valid code and unmatched
	 * ExcecaoParametroInvalido codes fall through to 0 unless acaoPDV leads to 2.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			pdv = (PDV) componente;
			// Both casts must hold; a failure is reported as ERRO18.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		//exibe mensagem de conexao
		try {
			control.limpaDisplay("Operador");
			// Message shown before the connection is opened; a display fault aborts with ERRO9.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			return 2;
		}

		ConectorTCPIP conexao = null;
		// Passed to abreConexao as its timeout.
		int time_out_consulta = 5000;
			conexao = inicializaConexao(componente);
		
		try{
		    CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
	        CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: processa() :: Conexão iniciada");
		}catch(Exception e){			
			try {
				control.limpaDisplay("Operador");
				// On a failed open the operator chooses. VOLTA leaves with 2 and no state change.
				// ENTRA sets the CMOS offline flag, whatever the card length, and also returns 2;
				// with that flag set, a later call pings the authorizer before sending.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF11"),"",new String[]{"VOLTA","ENTRA"});
				
				EventoDispositivoEntrada eventoEntrada = control.leDados(new long[]{1});
				
				EventoTeclado evTeclado = (EventoTeclado)eventoEntrada;
				
				if (evTeclado.getTeclaFinalizadora().equals("VOLTA"))
					return 2;
				else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
					String numeroCartao = cmos.getNumeroCartaoConveniado();
					if ( numeroCartao.length() < 25) {
						cmos.setOperacaoOff(true); 
						return 2;
					} else {
						cmos.setOperacaoOff(true);
						return 2;
					}
				} else
					return 2;
				
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", ex,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				return 2;
			}
		}

		//Todo o processamento comeca no bloco try para poder fechar a conexao em qualquer condicao de retorno
		InputStream entrada;
		OutputStream saida;
		// Stream lookup failure closes the connection quietly and reports ERRO28.
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				conexao.fechaConexao();
			}catch(Throwable e1) {}
			
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
					"Off line", e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28" );
			return 2;
		}

		
		// With the offline flag set a ping must succeed first; ExcecaoAutorizadorExternoOff ends
		// the call with 2.
		if (cmos.getOperacaoOff())
			try {
				enviaMensagemPing(componente, entrada, saida);
			} catch (ExcecaoAutorizadorExternoOff e) {
				return 2;
			}
		
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		// Entries are copied into an array so ordenaCrescente can reorder them without changing
		// the order of the CMOS collection itself.
		Object[] objetos = new Object[conjunto.tamanho()];
		Enumeration enumer = conjunto.elementos();
		
		int pos = 0;
		while (enumer.hasMoreElements()) {
			objetos[pos] = (Object)enumer.nextElement();
			pos++;
		}
		
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: ordenaCrescente ");

		objetos = ordenaCrescente(objetos);
		
		InformacoesPagamento info = null;
		
		try{
			// One request/reply pair per entry, earliest payment date first. The CMOS card number
			// is overwritten on every pass, so afterwards it holds the last entry's document
			// number. The first exception stops the loop and leaves later entries unsent.
			for (int indice = 0; indice < objetos.length; indice++) {
				info = (InformacoesPagamento)objetos[indice];
				cmos.setNumeroCartaoConveniado(info.getNumeroDoc());
				
				enviaMensagemAutorizacaoALTSA(componente, saida, cmos);
				String mensagem = recebeAutorizacaoALTSA(componente, entrada, saida);
				CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA:: mensagem recebida = " + mensagem);
			}
		} catch(ExcecaoDadoInvalido e) {
			// Invalid data shows PDV1052 and returns 2; the finally block closes the connection.
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"),"","");
			} catch (ExcecaoNaoLocal ef) {}
				return 2;

		} catch (ExcecaoAutorizadoraOffLine aeo) {
			// Autorizadora off-line: segue para o fechamento da conexao
		} catch (ExcecaoParametroInvalido e) {
			// Cases are told apart by code for ping-valid and impeded client but by message for
			// frame errors; a code matching none of the three falls through, leaving the finally
			// block to close.
			if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
				
				try {
					// Ping-valid code: shown, connection closed, then fall-through, so the result
					// is 0 unless acaoPDV says otherwise.
					control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"","");
				} catch (ExcecaoNaoLocal enl) {
				}
				try {
					CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (1)");
					conexao.fechaConexao();
				} catch(Throwable e2) {}

			} else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")){
				
				try {
					// Shows the text kept from the rejected reply.
					control.esperaVolta(motivoImpedimento,"","");
					
				} catch (ExcecaoNaoLocal enl) {
				}
				try {
					CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (2)");
					conexao.fechaConexao();
					// If closing throws, this return is skipped and execution falls through.
					return 2;
				} catch(Throwable e2) {}
				
			} else if (e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")){
				
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
				} catch (Exception e1) {
				}
				try {
					CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (3)");
					conexao.fechaConexao();
				} catch(Throwable e2) {}
				
				return 2;
			}

		} catch(Exception e) {
			// Any other failure closes the connection, clears both displays and shows PDV1050; if
			// any of these throws, the return is skipped.
			CSIDebug.println(e);
			try {
				conexao.fechaConexao();
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1050"),"","");
				return 2;
			} catch (Throwable ef) {}
			
		} finally {
			//Fecha a conexao se ela ainda estiver aberta, seja por exceção garantindo o correto fechamento da conexao
			try {
				// Closes only a connection that is still established.
				if (conexao.estabelecida()) {
					conexao.fechaConexao();
				}
			} catch(ExcecaoConexaoNaoEstabelecida e) {
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
                        "Erro de comunicação", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO28" );
				// A return inside finally replaces any value or exception pending from the try or
				// catch blocks above.
				return 2;
			}
			CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente :: ACAO PDV - " + acaoPDV);
			int resposta;
			
			// acaoPDV comes from the header of the last parsed reply. "1" chains
			// MicAutorizacaoFuncoesParametrizadas and returns 2 if it yields nonzero, and "2"
			// returns 2; both override any earlier return. Any other value lets the earlier
			// outcome stand.
			if(acaoPDV!=null && acaoPDV.equalsIgnoreCase("1")){
				resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente, evento, macroOperacao);
				if (resposta != 0) return 2;
			} else if(acaoPDV!=null && acaoPDV.equalsIgnoreCase("2")){
				return 2;
			}
		}
		// Reached only when no block above returned.
		return 0;
	}
	
	/**
	 * Sorts in place by getDataPagamento read as a long, smallest first, using n passes of
	 * adjacent swaps; equal values are never swapped, so their order is kept. E.g. 30, 10, 20
	 * becomes 10, 20, 30 after the first pass. A value that is not a plain integer makes
	 * Long.parseLong throw NumberFormatException. The same array is returned.
	 */
	public Object[] ordenaCrescente(Object[] obj) {
        long valorAtual=0, proximoValor=0;
       
        for(int i=0;i<obj.length;i++) {
                for(int j=0;j<obj.length-1;j++) {
                        valorAtual = Long.parseLong((((InformacoesPagamento)obj[j]).getDataPagamento()).toString());
                        proximoValor = Long.parseLong((((InformacoesPagamento)obj[j+1]).getDataPagamento()).toString());
                       
                        if(valorAtual > proximoValor) {     
                                Object objetoArmazenado = obj[j];     
                                obj[j] = obj[j+1];       
                                obj[j+1] = objetoArmazenado;     
                        }
                }
        }
       
        return obj;  
	}
}
