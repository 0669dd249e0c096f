/*
 * Asks an external authorizer over TCP/IP to authorize the gift card recorded in the CMOS, as one
 * micro-operation of the point of sale. processa first refuses a card already present in the
 * sale's receipts, then opens the connection, pings first when the CMOS is flagged off-line, and
 * calls enviaMensagemAutorizacaoALTSA then recebeAutorizacaoALTSA on the same streams. The receive
 * step fills the inherited fields acaoPDV, resultadoRequisicao and mensagemRecuperada and the
 * field motivoImpedimento, and processa reads them afterwards to choose what to show and which
 * code to return. The voucher value from the reply goes to the CMOS temporary value and to the
 * event parameter.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class MicEnviaAutorizacaoCartaoPresente extends MicConsultaAutorizadorExterno
{
	/**
	 * Holds the first 10 characters of the reply body, which processa parses into a CSIBigDecimal.
	 */
	private String valorVale = "";
	/**
	 * Everything from payload character 90 onward; processa shows it on the ERRO_CLIENTE_IMPEDIDO
	 * path.
	 */
	private String motivoImpedimento = "";
    
	/**
	 * Envia a mensagem de autorizacao do cartao presente ao ponto de servico.
	 * 
	 * @param componente		Componente requisitando o servico.
	 * @param saida 			Fluxo do ponto de servico.
	 * @param cmos				Cmos com os dados da transacao
	 * @throws IOException
	 */
	private void enviaMensagemAutorizacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException
	{
		// The body follows the header: entry type, barcode field, magnetic field and the code
		// after the dash, passed to completaString with widths 1, 15, 25 and 2 and fill '0'.
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		String numeroAutorizacao = "";
		char ZERO = '0';
		char VAZIO = ' ';
		adicionaSequencialPDV();
		
		//MONTA CABECALHO
		x.write(montaCabecalhoALTSA(componente, "06",123));
		
		//Descobre o tipo de entrada (D ou X) pelo tamanho do numero do cartao
		String tpEntrada = "D";
		String numeroCartPresen = "";
		// The card number is expected as digits, a dash, then a code, and the part after the first
		// dash becomes numeroAutorizacao. Input longer than 25 characters keeps its first 25, and
		// anything else keeps its first 14. Example: "12345678901234-07" (17 characters) gives
		// card "12345678901234" and code "07".
		numeroCartPresen = cmos.getNumeroCartaoConveniado();
		if (numeroCartPresen.length()>25)
		{
			numeroAutorizacao = (numeroCartPresen.split("-"))[1].trim();
			numeroCartPresen = numeroCartPresen.substring(0,25);
		}
		else
		{
			numeroAutorizacao = (numeroCartPresen.split("-"))[1].trim();
			numeroCartPresen = numeroCartPresen.substring(0,14);
		}
		
		// Only the longer-than-25 branch can produce 25 characters here, so X marks that input and
		// D marks everything else.
		if (numeroCartPresen.length() == 25)
		{
			tpEntrada = "X";
		}
			
		resposta.append(tpEntrada);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Tipo de Entrada = " + tpEntrada);
		// The field not used by the entry type keeps its all-zero default, so only one of the two
		// carries the card.
		String numCodBarras = "00000000000000";
		String numCodMagnetico = "0000000000000000000000000";

		if (tpEntrada.equals("D"))
		{
			numCodBarras = numeroCartPresen;
		}
		else
		{
			numCodMagnetico = numeroCartPresen;
		}
			
		resposta.append(StringUtil.completaString(numCodBarras, 15, ZERO, true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodBarras, 15, ZERO, true));

		resposta.append(StringUtil.completaString(numCodMagnetico, 25, ZERO, true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodMagnetico, 25, ZERO, true));

		resposta.append(StringUtil.completaString(numeroAutorizacao, 2, ZERO, true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Seguran\u00e7a = " + StringUtil.completaString(numeroAutorizacao, 2, ZERO, true));

		// Enviando pacote
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: enviaMensagem() :: mensagem enviada = " +resposta.toString());
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: enviaMensagem() :: tamanho da mensagem enviada = "+resposta.toString().length());
		// Header and body are collected in x and sent with a single write, so the header bytes
		// come before the body on the stream.
		x.write(resposta.toString().getBytes());

		saida.write(x.toByteArray());
	}
	
	/**
	 * Recebe a autorizacao
	 * 
	 * @param entrada fluxo de entrada da conexao
	 * @param saida fluxo de saida da conexao
	 */
	private String recebeAutorizacaoALTSA(Componente componente, InputStream entrada, OutputStream saida)throws ExcecaoParametroInvalido, Exception
	{
		
		// Reply frame: two length bytes with the low byte first, then that many payload bytes. The
		// buffer size limits the payload to 2052 bytes.
		byte[] msg2 = new byte[2054];
		int lidos = 0;
		int tamanho = 0;
		
		try
		{
			lidos = entrada.read(msg2);
			
			// Fewer than two bytes, including end of stream, raises ExcecaoParametroInvalido
			// carrying the text that processa compares against getMessage() to show PDV801.
			if (lidos < 2)
				throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
			
			// Example: bytes 0x2C then 0x01 give 1 * 256 + 44 = 300 payload bytes.
			tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
			
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);
			
			if (tamanho > msg2.length - 2)
				throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
			
			// A single read may return only part of the frame, so reading continues until the two
			// length bytes and tamanho payload bytes have arrived. End of stream before that
			// raises the same exception.
			while (lidos < tamanho + 2)
			{
				int n = entrada.read(msg2, lidos, tamanho + 2 - lidos);
				if (n < 0)
					throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
				lidos += n;
			}
		}
		catch (IOException e)
		{
			// Wrapping the error in a plain Exception sends I/O failures to the generic catch in
			// processa, which logs, closes the connection and returns 0.
			throw new Exception("Erro na manipula\u00e7\u00e3o de input stream",e);
		}
		
		/*Descartando os dois bytes iniciais de tamanho*/
		byte[] msg = new byte[tamanho];
		
		System.arraycopy(msg2, 2, msg, 0, tamanho);
		
		// Decoded with the platform default charset, and the positions below count characters of
		// this string.
		String mensagem = new String(msg);
		
		try
		{
			// Payload layout used here: characters 0 to 79 are the header, the body returned to
			// processa starts at 80, and the refusal reason starts at 90. These fields and acaoPDV
			// are assigned before the validations, so they stay set when a validation throws, and
			// the finally block in processa reads acaoPDV on that path too.
			motivoImpedimento = mensagem.substring(90);
			String cabecalho = mensagem.substring(0, 80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			
			// Characters 54 and 55 of the header.
			resultadoRequisicao = cabecalho.substring(54, 56);
			mensagemRecuperada = mensagem.substring(80);
			
			
			validaConsistenciaRespostaAutorizador(cabecalho);				
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			
			// Reached only when both validations return normally.
			setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) componente.getPerifericos().getCmos());
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			// Converted to the coded exception that processa turns into PDV801.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		return mensagemRecuperada;
	}
	/**
	* Metodo de uso da microoperacao.
	* 
	* @param componente	Componente que esta executando a microoperacao.
	* @param evento		Evento relativo a microoperacao.
	* @param macroOperacao	Macrooperacao que sera utilizada pela microoperacao.
	* @return			Estado da microoperacao.
	*/
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		// Returns 0, 1 or 2. Each early return below picks one of these after showing a message or
		// reporting an error through trataExcecaoMic.
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		componente.getConcentradorCadastros();

		//CASTS NECESSARIOS PARA O FUNCIONAMENTO CORRETO
		try 
		{
			// A failed cast here, including a component that is not a PDV, is reported as ERRO18
			// and returns 2.
			pdv = (PDV) componente;
			ConfPDV configuracao = (ConfPDV) pdv.getConfiguracao();
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			
			
			
			//VALIDA SE O CARTAO JA FOI UTILIZADO
			if (cartaoJaUtilizado(cmos))
			{
				try
				{
					control.esperaVolta(MensagensPDV.getDescricao("PDV931"), "", "");
					return 1;
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							ex,
							componente.getEstadoMacroOperacao(), 
							new String[] {this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9"); 
					
					return 1;
				}
			}
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		//Exibe a mensagem PDV83 no display do operador
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");

		}
		catch(ExcecaoNaoLocal ex) 
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9"); 
			
			return 2;
		}		

		
		// Inicializando a conexao
		Host host = null;
		Servico servico = null; 
		ConectorTCPIP conexao = null;
		// Passed to abreConexao as its timeout.
		int time_out_consulta = 5000;

		conexao = inicializaConexao(componente);
		
		InputStream entrada = null;
		OutputStream saida = null;
		
		String msg = null;
		int codigoErro = 0;
		ExcecaoP2k excecao = null;
		
		try
		{
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: processa() :: Iniciando conex\u00e3o");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: processa() :: Conex\u00e3o iniciada");
		}
		catch(Exception e)
		{
			// When the connection fails, the operator chooses. VOLTA returns 1. ENTRA marks the
			// CMOS off-line, so a later run pings before authorizing, and returns 2 for a card
			// number shorter than 25 characters and 1 otherwise. Any other finishing key returns
			// 2.
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF11"),"",new String[]{"VOLTA","ENTRA"});
				EventoDispositivoEntrada eventoEntrada = control.leDados(new long[]{1});
				EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;
				if(evTeclado.getTeclaFinalizadora().equals("VOLTA"))
					return 1;
				else if (evTeclado.getTeclaFinalizadora().equals("ENTRA"))
				{
					String numeroCartao = cmos.getNumeroCartaoConveniado();
					
					if (numeroCartao.length()<25)
					{
						cmos.setOperacaoOff(true);
						return 2;
					}
					
					cmos.setOperacaoOff(true);
					return 1;
				}
				else
				{
					return 2;
				}
			}
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9"); 
				return 2;
			}
		}
		try
		{
			entrada  = conexao.getFluxoEntrada();
			saida    = conexao.getFluxoSaida();
		}
		catch(ExcecaoConexaoNaoEstabelecida e)
		{
			// The half-opened connection is closed here because this path returns before the try
			// with the closing finally block starts.
			try {conexao.fechaConexao();} catch (Throwable ignored) {}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
					"Off line", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName() },
					getNumeroTransacao(componente),  
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");      
			return 2;
		}
		
		//Envia servico PING
		if(cmos.getOperacaoOff())
		{
			try
			{
				enviaMensagemPing(componente, entrada, saida);
			}
			catch (ExcecaoAutorizadorExternoOff e)
			{
				return 1;
			}
		}
		
		try
		{
			// Send and receive run in this order on the same connection; the receive call reads
			// the reply from entrada after the request is written.
			enviaMensagemAutorizacaoALTSA(componente, saida, cmos);

			String mensagem = recebeAutorizacaoALTSA(componente, entrada, saida);
				
			// Atribuindo valor do vale
			valorVale = mensagem.substring(0, 10);
			
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA:: mensagem recebida = " + mensagem);

			// Atribuindo antes para validar o valor
	        CSIBigDecimal valor = new CSIBigDecimal(valorVale);
			cmos.setValorTemporario(valor);
			
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA:: mensagem recebida = " + valor.toString());
			// The parsed value's text is passed on through the event parameter.
			evento.setParam(valor.toString());
			
		}
		catch(ExcecaoDadoInvalido e)
		{
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			}
			catch (ExcecaoNaoLocal ef){};
		
		
			return 2;
		}
		catch(ExcecaoParametroInvalido e)
		{
			// Dispatch on the coded exception: the ping-response code shows its own text and
			// returns 2. ERRO_CLIENTE_IMPEDIDO shows motivoImpedimento and returns 0. The message
			// "ArrayIndexOutOfBoundsException" shows PDV801 and returns 2. Any other case returns
			// 0. Each branch closes the connection itself, and the finally block still runs
			// afterwards.
			if(e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")) )
			{
				try{control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"","");}
				catch(ExcecaoNaoLocal enl){};	
				try
				{
				CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: Fechando conexao (1)");
					
					conexao.fechaConexao();
				}
				catch(Throwable ignored){}
				
				return 2;
			}
			
			if(e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
			{
				try
				{
					control.esperaVolta(motivoImpedimento,"","");
				}
				catch(ExcecaoNaoLocal enl){};	
				 
				try
				{
					CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: Fechando conexao (2)");
					
					conexao.fechaConexao();
				}
				catch(Throwable ignored){}
				
				return 0;
			}
				
			if(e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException") )
			{
				try
				{
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
				}
				catch (Exception enl){};	
				 
				try
				{
					CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: Fechando conexao (3)");
					
					conexao.fechaConexao();
				}
				catch(Throwable ignored){}
				
				return 2;
			}
			return 0;
		}
		catch(ExcecaoAutorizadoraOffLine aeo)
		{
		}
		catch (Exception e) 
		{
			// Any other failure, including wrapped I/O errors from reading the reply, is logged
			// and returns 0 after closing.
			CSIDebug.println(e);
			try{conexao.fechaConexao();}catch(Throwable ignored){}

			return 0;
		}
		finally
		{		
			// A return inside finally replaces any return value or exception from the try and
			// catch blocks, so the ERRO28 path and the acaoPDV checks below can override every
			// earlier result.
			try
			{
				if (conexao.estabelecida())
					conexao.fechaConexao();
			}
			catch(ExcecaoConexaoNaoEstabelecida e)
			{
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
						"Erro de comunica\u00e7\u00e3o", e,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName() },
						getNumeroTransacao(componente),  
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");      
				return 2;
			}
			
			//Trata a Macro de Acordo com os campos recuperados.
			CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: ACAO PDV - " + acaoPDV);
			// acaoPDV comes from the reply header. "1" runs MicAutorizacaoFuncoesParametrizadas
			// and returns 2 on a non-zero result, "2" returns 2, and any other value leaves the
			// earlier result in place.
			if (acaoPDV!=null && acaoPDV.equalsIgnoreCase("1"))
			{
				int resposta = (new MicAutorizacaoFuncoesParametrizadas()).processa(componente, evento, macroOperacao);
				if (resposta != 0)
					return 2;

			}
			else if(acaoPDV!=null && acaoPDV.equalsIgnoreCase("2"))
			{
				return 2;
			}
		}
		// Reached after a successful exchange, or after the swallowed ExcecaoAutorizadoraOffLine,
		// when the finally block did not return.
		return 0;
	}

	
	/**
	 * Verifica se o cartao ja foi utilizado
	 * 
	 * @param cmos
	 * @return boolean
	 */
	private boolean cartaoJaUtilizado(GerenciadorCMOS cmos)
	{
		// Compares the card's digits before the first dash, with leading zeros removed, against
		// the description of each generic datum in each receipt. Matching ignores case and
		// scanning continues past a match. Example: "000123-45" and a description "0123" both
		// reduce to "123".
		boolean retorno = false;
		try
		{
			//Formatando codigo do cartao
			String codigoCartao = cmos.getNumeroCartaoConveniado();
			codigoCartao = limpaZerosAEsquerda(codigoCartao.substring(0,codigoCartao.indexOf("-")));
			
			// Receipts are fetched by 1-based index, from 1 to getNumRecebimento().
			for (int i = 0;i<cmos.getNumRecebimento();i++)
			{
				RecebimentoAVista rec = (RecebimentoAVista)cmos.getRecebimento(i+1);
				RecebimentoGenerico recGenerico = (RecebimentoGenerico) rec.getRecebimento();
				ConjuntoDadosGenericos dados = recGenerico.getDadosGenericos();
				Enumeration elementos = dados.elementos();
				
				while(elementos.hasMoreElements())
				{
					DadoGenerico dado = (DadoGenerico) elementos.nextElement();
					
					if (limpaZerosAEsquerda(dado.getDescricao()).equalsIgnoreCase(codigoCartao))
						retorno = true;
				}
			}
		}
		catch (ClassCastException e)
		{
			// A receipt that is not a RecebimentoAVista wrapping a RecebimentoGenerico stops the
			// scan and returns false, even if an earlier receipt matched.
			retorno = false;
		}
		
		return retorno;
	}
	
	/**
	 * Remove os zeros a esquerda da string.
	 */
	private String limpaZerosAEsquerda(String string)
	{
		// Counts the run of leading '0' characters and cuts it off: "0070" gives "70", and a
		// string of only zeros gives an empty string.
		String retorno = string;
		char[] arrayString = string.toCharArray();
		int quantidade = 0;
		
		for (int i=0; i<arrayString.length; i++)
		{
			if (arrayString[i]=='0')
				quantidade++;
			else
				break;
		}
		
		retorno = retorno.substring(quantidade);
		return retorno; 
	}
}
