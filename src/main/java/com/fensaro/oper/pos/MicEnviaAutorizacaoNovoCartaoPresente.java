/*
 * Authorizes a gift-card payment with an external authorizer over TCP/IP and lets the operator
 * accept or cancel based on the card balance returned. processa works out the amount, using the
 * outstanding debt when none was typed. It opens the connection and pings first when CMOS carries
 * the offline flag. It then calls enviaMensagemAutorizacaoALTSA to send a 083 request and
 * recebeAutorizacaoALTSA to read and parse the reply. The reader stores the balance, refusal text
 * and action code in fields and appends the reply's NSU and date-time to CMOS lists, which
 * processa trims again on cancel. Failures raised while parsing are turned into operator messages
 * in processa's catch blocks, and its finally block closes the connection and acts on the reply's
 * action code.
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
import com.fensaro.info.recebimentos.Recebimento;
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
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Relies on inherited helpers for the sequential number, header, trace, connection and validation,
 * and on the inherited fields acaoPDV, resultadoRequisicao and mensagemRecuperada that the reader
 * writes.
 */
public class MicEnviaAutorizacaoNovoCartaoPresente extends MicEnviaAutorizacaoCartaoPresente 
{

	/**
	 * Ten characters cut from positions 80 to 90 of the reply; processa parses it both after a
	 * normal reply and inside the ERRO_CLIENTE_IMPEDIDO handler, so it is set before validation
	 * can throw.
	 */
	private String valorValeString = "";
	/**
	 * Digit string without a decimal point; the ERRO_CLIENTE_IMPEDIDO handler compares against
	 * this field, because the local variable of the same name inside the try block is out of scope
	 * there.
	 */
	private CSIBigDecimal valorDigitado = CSIBigDecimal.ZERO;
	/**
	 * Refusal text cut from the reply after position 90; shown to the operator when validation
	 * raises ERRO_CLIENTE_IMPEDIDO.
	 */
	private String motivoImpedimento = "";

		// Declarao de constantes
		
		private static final String SALDO_RESTANTE_CARTAO_PRESENTE = "PDV1080";
		
		/**
		 * Writes one 083 request: a header from montaCabecalhoALTSA followed by fixed-width body
		 * fields. After its first character is dropped, the stored card number must contain a
		 * hyphen followed by the security code and be at least 17 characters long, or split or
		 * substring throws.
		 */
		private void enviaMensagemAutorizacaoALTSA( Componente componente, OutputStream saida,	GerenciadorCMOS cmos,	String valorDigitadoString ) throws IOException
		{
			StringBuffer resposta = new StringBuffer();

			byte[] cabecalho;

			ByteArrayOutputStream bufferSaida = new ByteArrayOutputStream();

			String tpEntrada;
			String numCodBarras;
			String numCodMagnetico;
			String numeroAutorizacao = "";

			// Adiciona Sequencial ao cabecalho da mensagem
			adicionaSequencialPDV();	

			// Se o tamanho do codigo for igual a 25 o cartao tem tamanho diferente
			// e e enviado como codigo magnetico.
			tpEntrada = "D";
			// What remains is the card code, a hyphen and the security code.
			String numeroCartPresen = cmos.getNumeroCartaoConveniado().substring(1);

			// Only strings longer than 25 are treated as magnetic and cut to 25; anything else is
			// cut to 17, so a string of exactly 25 takes the barcode path. Example:
			// "12345678901234567-123" (21 chars) gives card "12345678901234567", security code
			// "123" and entry type D.
			if (numeroCartPresen.length() > 25)
			{
				// Text between the first and second hyphens, trimmed, becomes the security code.
				numeroAutorizacao = numeroCartPresen.split( "-" )[1].trim();
				numeroCartPresen = numeroCartPresen.substring( 0 , 25 );
			}
			else
			{
				numeroAutorizacao = numeroCartPresen.split( "-" )[1].trim();
				numeroCartPresen = numeroCartPresen.substring( 0 , 17 );
			}

			// Only the 25-character cut can have length 25 here, so X marks magnetic entry while
			// the 17-character cut keeps D.
			if (numeroCartPresen.length() == 25)
				tpEntrada = "X";

			// B. Tipo Entrada
			resposta.append( tpEntrada );
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::Tipo de Entrada = " + tpEntrada );

			// Montagem da string com as informaçoes para compor o cartão

			numCodBarras = "00000000000000";
			numCodMagnetico = "0000000000000000000000000";

			// The code field that is not used keeps its run of zeros, so both the barcode and
			// magnetic fields are sent in every request.
			if (tpEntrada.equals( "D" ))
			{
				numCodBarras = numeroCartPresen;
			}
			else
			{
				numCodMagnetico = numeroCartPresen;
			}

			// C. Codigo de Barras
			resposta.append( StringUtil.completaString( numCodBarras , 17 , '0' , true ) );
			// Padding is done with completaString to width 17 and fill '0'; the 14-zero default
			// therefore becomes a field of zeros.
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::Codigo Cartao = " + StringUtil.completaString( numCodBarras , 17 , '0' , true ) );

			// D. Codigo Magnetico
			resposta.append( StringUtil.completaString( numCodMagnetico , 25 , '0' , true ) );
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::Codigo Cartao = " + StringUtil.completaString( numCodMagnetico , 25 , '0' , true ) );

			// E. Codigo de Segurança
			resposta.append( StringUtil.completaString( numeroAutorizacao , 3 , '0' , true ) );
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::Codigo Segurança = " + StringUtil.completaString( numeroAutorizacao , 3 , '0' , true ) );

			// F. Valor Digitado
			resposta.append( StringUtil.completaString( valorDigitadoString , 10 ,'0',true ) );
			// The amount goes out as digits without a decimal point, as processa builds it, padded
			// to width 10; for example "1250" fills ten positions.
			CSIDebug.println("MicEnviaAutorizacaoNovoCartaoPresente:: Valor Digitado = "+StringUtil.completaString(valorDigitadoString, 10, '0', true));

			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: mensagem enviada = " + resposta.toString() );
			// When every field fits its width, the body is 1+17+25+3+10 = 56 characters, and the
			// length passed for the header adds 80, giving 136.
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length() );

			// Montagem do cabealho da mensagem

			cabecalho = montaCabecalhoALTSA( componente , "083" , ( 80 + resposta.length() ) );

			// Imprime no Trace a Mensagem a ser Enviada
			String traceMsg = new String( cabecalho ) + resposta.toString();
			// The request is traced before the socket write, so it appears in the trace even if
			// writing fails.
			gerarTrace( "083" , "in" , traceMsg );

			// Header and body are joined in one buffer so that a single write sends the whole
			// request; getBytes uses the platform default charset.
			bufferSaida.write( cabecalho );
			bufferSaida.write( resposta.toString().getBytes() );

			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: enviaMensagem() :: tamanho da mensagem enviada = " + traceMsg );
			saida.write( bufferSaida.toByteArray() );
		}
		
		/**
		 * Reads one length-prefixed reply and keeps the 80-character header and the fields after
		 * it in instance and CMOS state. It then runs the inherited validations, which report
		 * refusals by throwing. Frames that are short or too large become ExcecaoParametroInvalido
		 * with the message ArrayIndexOutOfBoundsException, which processa turns into message
		 * PDV801.
		 */
		private String recebeAutorizacaoALTSA( Componente componente , InputStream entrada , OutputStream saida ) throws ExcecaoParametroInvalido, Exception
		{
			String mensagem;

			// Two length bytes plus room for at most 2052 bytes of payload.
			byte[] msg2 = new byte[2054];

			// A. Tamanho Cabealho
			// B. ID de execuo Macro
			// C. Origem
			// D. Destino
			// E. Sequencial
			// F. Retorno da Requisio
			// G. Mensagem de Informao ao Operador
			// H. CPF
			// I. CNPJ
			// J. Valor Vale
			// K. Nome Portador
			// L. Nome Associado
			// M. Codigo Rede Associado
			// N. Inscrio Estadual
			// O. CEP
			// P. Endereo
			// Q. Cidade
			// R. UF
			// S. Numero da Loja
			// Z. Msg final de resposta

			int lidos;

			try
			{
				// The first read may return only part of the frame; the loop below reads the rest.
				lidos = entrada.read( msg2 );
			}
			catch (IOException e)
			{
				// The IOException is wrapped in a plain Exception, which processa catches in its
				// generic handler that shows PDV1050.
				throw new Exception( "Erro na manipulação de input stream" , e );
			}

			// Both length bytes must be present before the size can be computed.
			if (lidos < 2)
				throw new ExcecaoParametroInvalido( "ArrayIndexOutOfBoundsException" );

			// The length prefix is little-endian, with byte 0 low and byte 1 high. Example: 0x88,
			// 0x00 gives 136; 0x10, 0x02 gives 2*256+16 = 528.
			int tamanho = ( byteToUnsignedInt( msg2[1] ) * 0x100 ) + ( byteToUnsignedInt( msg2[0] ) );

			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho );

			// Rejects a declared size that would not fit in the buffer after the prefix, that is,
			// more than 2052.
			if (tamanho > msg2.length - 2)
				throw new ExcecaoParametroInvalido( "ArrayIndexOutOfBoundsException" );

			try
			{
				// Reads until prefix plus payload are in; end of stream (-1) stops the loop, and
				// the check below rejects the short frame.
				while (lidos < tamanho + 2)
				{
					int n = entrada.read( msg2 , lidos , tamanho + 2 - lidos );
					if (n < 0)
						break;
					lidos += n;
				}
			}
			catch (IOException e)
			{
				throw new Exception( "Erro na manipulação de input stream" , e );
			}

			if (lidos < tamanho + 2)
				throw new ExcecaoParametroInvalido( "ArrayIndexOutOfBoundsException" );

			byte[] msg = new byte[tamanho];

			// Skips the two prefix bytes; the text is decoded with the platform default charset.
			System.arraycopy( msg2 , 2 , msg , 0 , tamanho );

			mensagem = new String( msg );

			String complemento = "                                        ";
			gerarTrace( "083" , "out" , mensagem + complemento );
			CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA:: resposta = " + mensagem );

			try
			{
				// Offsets are character positions in the decoded reply: 0-80 header, 80-90
				// balance, 90 onward operator text. A reply shorter than 90 makes substring throw
				// StringIndexOutOfBoundsException, which the ArrayIndexOutOfBoundsException catch
				// below does not take, so it reaches processa's generic handler.
				String cabecalho = mensagem.substring( 0 , 80 );
				
				motivoImpedimento = mensagem.substring(90);
				// If the tail is longer than 10 and the reply contains '>', the text after the
				// first '>' in the tail is kept; when the only '>' lies before position 90,
				// indexOf gives -1 and the whole tail stays. Otherwise the first 10 characters are
				// skipped, and tails of 153 or more become empty.
				if(motivoImpedimento.length() > 10 && mensagem.indexOf(">") != -1)
					motivoImpedimento = motivoImpedimento.substring(motivoImpedimento.indexOf(">")+1, motivoImpedimento.length());
				else
				{
					if(motivoImpedimento.length() < 153)
						motivoImpedimento = motivoImpedimento.substring(10, motivoImpedimento.length());
					else
						motivoImpedimento = "";
				}
					
					
				// These fields are set before the validation calls so that processa's handlers and
				// finally block can still read them when validation throws.
				acaoPDV = recuperaAcaoPDV( cabecalho );
				
				resultadoRequisicao = cabecalho.substring( 52 , 54 );

				mensagemRecuperada = mensagem.substring( 90 );

				// Valor Vale
				
				valorValeString = mensagem.substring( 80 , 90 );

				// Verifica Consistência da Resposta do Autorizador atravs do
				//codigo de retorno
				validaConsistenciaRespostaAutorizador( cabecalho );

				// Verifica se o autorizador externo deu retorno valido
				validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);

				// Verifica existencia do componente criando uma nova instancia caso necessário
				if (( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).getNsuAutorizadorExternoNovoCartaoPresente() == null)
					( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).setNsuAutorizadorExternoNovoCartaoPresente( new Vector<String>() );

				// Adiciona o Sequencial a variavel do GerenciadorCMOS
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNsuAutorizadorExternoNovoCartaoPresente().add( mensagem.substring( 57 , 66 ) );
				// The NSU (characters 57-66) is appended only after both validations pass, one
				// entry per accepted reply; processa removes the last entry again when the
				// operator presses VOLTA on the balance screen.
				Vector vectorCartao = ( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).getNsuAutorizadorExternoNovoCartaoPresente();
				( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).setNsuAutorizadorExternoNovoCartaoPresente( vectorCartao );

				// Created on first use like the NSU list, so both lists grow in step.
				if (( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).getDataAutorizadorExternoNovoCartaoPresente() == null){
					( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).setDataAutorizadorExternoNovoCartaoPresente( new Vector<String>());
				}
				// Adiciona Data-Hora a variavel do GerenciadorCMOS
				((GerenciadorCMOS)componente.getPerifericos().getCmos()).getDataAutorizadorExternoNovoCartaoPresente().add( mensagem.substring( 66, 80 ) );
				// The date-time (characters 66-80) is paired with the NSU just added.
				Vector vectorData = ( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).getDataAutorizadorExternoNovoCartaoPresente();
				( (GerenciadorCMOS) componente.getPerifericos().getCmos() ).setDataAutorizadorExternoNovoCartaoPresente( vectorData );

				// Trata os dados do cabealho de acordo com a respectiva resposta
				// do TS
				setCamposAutorizacaoCMOS( cabecalho , ((GerenciadorCMOS) componente.getPerifericos().getCmos()) );
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				// An array overrun in the steps above gets the same marker message as the frame
				// checks, so processa shows PDV801 for it too.
				throw new ExcecaoParametroInvalido( "ArrayIndexOutOfBoundsException" );
			}
			// Returns the reply text from position 90 on, as stored in the inherited field.
			return mensagemRecuperada;
		}
		
		/**
		 * 
		 * 
		 * @see com.fensaro.components.Microfuncao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
		 */
		public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
		{
			// Returns 0 when the authorization goes through or is retried, and 2 on the cancel and
			// error paths; a return value chosen inside the try or a catch can still be replaced
			// by the returns in the finally block.
			ControladorPerifericos control = componente.getPerifericos();
			PDV pdv = null;
			ConfPDV configuracao;
			GerenciadorCMOS cmos = null;
			int resposta;

			try
			{
				// All three casts share one handler: any mismatch reports ERRO18 and returns 2.
				pdv = (PDV) componente;
				configuracao = (ConfPDV) pdv.getConfiguracao();
				cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			}
			catch (ClassCastException e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido" , new ExcecaoObjetoInvalido() , componente.getEstadoMacroOperacao() , new String[] { getClass().getName() } , getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() );

				componente.trataExcecaoMic( transacaoErro , "ERRO18" );
				return 2;
			}

			// The event parameter carries the typed amount as digits without a decimal point.
			String valorDigitadoString = (String) evento.getParam();
			// Blank or nine zeros means no amount was typed, so the outstanding debt is charged
			// instead.
			if (valorDigitadoString.trim().equals( "000000000" ) || valorDigitadoString.trim().equals( "" ))
			{
				int qtdRecebimentos = cmos.getNumRecebimento(  );
				CSIBigDecimal valorTotalJaRecebido = CSIBigDecimal.ZERO;
				for (int n = 1; n <= qtdRecebimentos; n++)
				{
					Recebimento rec = cmos.getRecebimento(n);
					valorTotalJaRecebido = valorTotalJaRecebido.add(rec.getValorRecebimento());
				}
				// Scaling to two decimals and removing the point turns the debt into cents:
				// "12.50" becomes "1250".
				valorDigitadoString = StringUtil.removeChar( cmos.getTotalDivida()
																  .setScale(2, 1)
																  .toString(), '.' );
			}

			valorDigitado = new CSIBigDecimal(valorDigitadoString);

			ParametrosInternacionalizacao inter = configuracao.getParametroInternacionalizacao();

			try
			{
				control.limpaDisplay( "Operador" );
				// A display failure here reports ERRO9 and returns 2 before any connection is
				// attempted.
				control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV83" ) , "" );
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado" , ex , componente.getEstadoMacroOperacao() , new String[] { getClass().getName() } , getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErroUm , "ERRO9" );
				return 2;
			}

			// Instancia objeto de conexo com a autorizadora
			ConectorTCPIP conexao = null;
			// Passed to abreConexao as the timeout for opening the connection.
			int time_out_consulta = 5000;

			// Obtm o objeto conexo.
			conexao = inicializaConexao( componente );

			try
			{
				CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: processa() :: Iniciando conexão" );
				// This try lies outside the main one, so a failed open never reaches the finally
				// block or the acaoPDV handling.
				conexao.abreConexao( time_out_consulta );
				CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: processa() :: Conexão iniciada" );
			}
			catch (Exception e)
			{
				try
				{
					control.limpaDisplay( "Operador" );
					// On a failed open the operator chooses: VOLTA ends without offline mode, and
					// ENTRA sets the CMOS offline flag; every outcome returns 2.
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( "TEF11" ) , "" , new String[] { "VOLTA" , "ENTRA" } );

					EventoDispositivoEntrada eventoEntrada = control.leDados( new long[] { 1L } );
					EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;

					if (evTeclado.getTeclaFinalizadora().equals( "VOLTA" ))
					{
						// NO ACEITA OPERACO OFF
						return 2;
					}
					else if (evTeclado.getTeclaFinalizadora().equals( "ENTRA" ))
					{
						String numeroCartao = cmos.getNumeroCartaoConveniado();

						// Verifica o tipo do cartão pela quantidade de
						//caracteres
						if (numeroCartao.length() < 25)
						{

							// Indica o uso de operacao OFF
							cmos.setOperacaoOff( true );

							return 2;
						}
						else
						{
							// Indica o uso de operacao OFF
							cmos.setOperacaoOff( true );

							return 2;
						}
					}
					// Any other finalizing key also returns 2 without setting the flag.
					return 2;
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado" , ex , componente.getEstadoMacroOperacao() , new String[] { getClass().getName() } , getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transacaoErroUm , "ERRO9" );
					return 2;
				}
			}

			// Efetua conexao com a autorizadora
			InputStream entrada;
			OutputStream saida;

			try
			{
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			}
			catch (ExcecaoConexaoNaoEstabelecida e)
			{
				try
				{
					// The close is attempted quietly, then ERRO28 is reported.
					conexao.fechaConexao();
				}
				catch (Throwable ex)
				{}

				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao( "Off line" , e , componente.getEstadoMacroOperacao() , new String[] { getClass().getName() } , getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErroUm , "ERRO28" );

				return 2;
			}

			// Verifica se a operacao esta off, ou seja, o autorizador
			//esta off
			if (cmos.getOperacaoOff())
			{

				try
				{
					// With the offline flag left by an earlier failed open, a ping runs first.
					// Only ExcecaoAutorizadorExternoOff stops the flow here with 2; this happens
					// before the main try, so the finally block does not run for it.
					enviaMensagemPing( componente , entrada , saida );

				}
				catch (ExcecaoAutorizadorExternoOff e)
				{
					return 2;
				}

			}

			try
			{
				
				// Send and receive use the same connection in this order; the reader also fills
				// valorValeString, acaoPDV and the CMOS lists used below.
				enviaMensagemAutorizacaoALTSA(componente, saida, cmos, valorDigitadoString);
				

				/*
				 * Efetua a recepção da mensagem recebida
				 */
				String mensagem = recebeAutorizacaoALTSA( componente , entrada , saida );
				
				CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA:: mensagem recebida = " + mensagem );


				CSIBigDecimal valor = new CSIBigDecimal(valorValeString);
				// The balance from the reply is stored in CMOS as the temporary value whether or
				// not the operator accepts below.
				cmos.setValorTemporario(valor);				
				
				CSIBigDecimal valorDigitado = new CSIBigDecimal(valorDigitadoString);
				// Both amounts are in cents, so the difference is divided by CEM to two decimals
				// for display. Example: balance 5000 and amount 3000 leave 2000 before the
				// division; an amount equal to or above the balance gives zero or less and skips
				// the prompt.
				CSIBigDecimal valorRestante = valor.subtract(valorDigitado).divide(CSIBigDecimal.CEM,2, 4);
				
				String strTroco = null;
				
				// Only a positive remainder makes the operator confirm; otherwise the flow goes
				// straight to setting the parameter.
				if(valorRestante.greater(CSIBigDecimal.ZERO))
				{
					
					// MSG SALDO RESTANTE
					String aux = MensagensPDV.getDescricao( SALDO_RESTANTE_CARTAO_PRESENTE );
					control.limpaDisplay( "Operador" );
					control.imprimeDisplayOperador( aux , "" , 0 , 0 );
					// Converte o valor
					strTroco = new StringBuffer( "R$ " ).append( inter.numeroToString( valorRestante ) ).toString();
					// Atualiza o valor no display
					control.imprimeDisplayOperador( strTroco , "" , new String[] { "ENTRA" , "VOLTA" } , 1 , 0 );

					// Obtem o evento
					EventoDispositivoEntrada evento_tecla = control.leDados( new long[] { 1 } );
					
					// An event that is not from the keyboard is ignored, and the authorization
					// stands.
					if(evento_tecla instanceof EventoTeclado)
					{
						CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: "+(valorDigitado.subtract(valor)));
						
						// Pegando a tecla finalizadora lida
						EventoTeclado ev = (EventoTeclado) evento_tecla;
						// Verifica se eh para retornar com ESC
						if (ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
							// REMOVE NSU
							cmos.getNsuAutorizadorExternoNovoCartaoPresente().remove( cmos.getNsuAutorizadorExternoNovoCartaoPresente().lastElement() );
							// REMOVE DHA
							cmos.getDataAutorizadorExternoNovoCartaoPresente().remove( cmos.getDataAutorizadorExternoNovoCartaoPresente().lastElement() );
							// VOLTA drops the NSU and date-time the reader just appended, then
							// returns 2. remove(Object) drops the first element equal to the last
							// one, so with duplicate strings an earlier entry is the one removed.
							return 2;
						}
						// Verifica se eh uma expecao operacao
						else if (	ev.getTeclaFinalizadora().equals("ENTRA")	)
						{
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado entra");
							// NO FAZ NADA
						}
						
					}
					
				}
				CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente::recebeAutorizacaoALTSA:: mensagem recebida = " + valor.toString() );
				// Passes on the amount actually authorized, which may be the debt computed above
				// rather than the typed value.
				evento.setParam( valorDigitadoString );
	 	 	
			}
			catch (ExcecaoDadoInvalido e)
			{
				/*
				 * No veio o valor da consulta
				 */
				try
				{
					// Both displays show PDV1052 until VOLTA; a display failure is ignored and the
					// result is still 2.
					control.limpaDisplay( "Ambos" );
					control.esperaVolta( MensagensPDV.getDescricao( "PDV1052" ) , "" , "" );
				}
				catch (ExcecaoNaoLocal ef)
				{
					// Apenas finaliza a microfuncao
				}
				return 2;
			}
			catch (ExcecaoAutorizadoraOffLine aeo)
			{
				// Segue para o tratamento da acao do PDV
			}
			catch (ExcecaoParametroInvalido e)
			{
				// Resposta de ping valida
				if (e.getCodigo().equalsIgnoreCase( MensagensPDV.getDescricao( "AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA" ) ))
				{
					// A valid ping reply raised inside the try ends the attempt: the message is
					// shown, the connection is closed and 2 is returned.
					try
					{
						control.esperaVolta( MensagensPDV.getDescricao( "AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA" ) , "" , "" );
					}
					catch (ExcecaoNaoLocal enl)
					{
						// Quando no conseguir exibir mensagem, sair
					}

					// Fecha a conexao
					try
					{
						CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (1)" );
						conexao.fechaConexao();
					}
					catch (Throwable ex)
					{}
					return 2;
				}

				// Codigo impedimento
				if (e.getCodigo().equalsIgnoreCase( "ERRO_CLIENTE_IMPEDIDO" ))
				{
					
						try
						{
							// Shows the refusal text that recebeAutorizacaoALTSA parsed before its
							// validation threw.
							control.esperaVolta( motivoImpedimento , "" , "" );
						}
						catch( ExcecaoNaoLocal enl )
						{
							// Quando no conseguir exibir mensagem, sair
						}
					
						CSIBigDecimal valorVale = new CSIBigDecimal( valorValeString );
						
						// Se o valor recuperado for diferente de ZERO e o valor digitado for maior que o valor do vale
						// efetuar confirmacao com o Operador
						if (!valorVale.equals( CSIBigDecimal.ZERO ) && valorDigitado.greater(valorVale)) 
						{
							
							// When the card has a nonzero balance below the requested amount, the
							// operator may retry for the balance instead. Example: amount 8000 and
							// balance 5000 show the balance divided by CEM in the mask and ask for
							// ENTRA or VOLTA.
							try
							{
								// Exibe no display o saldo do vale compras
								control.imprimeDisplayOperador(new StringBuffer( MensagensPDV.getDescricao( "PDV1084" ) ).append(" ").
										append( inter.numeroToString( valorVale.divide(CSIBigDecimal.CEM, 2, 4) //numero com 2 casas decimais 
												,  "Z.ZZZ.ZZ9,99" ) //mascara
										).toString(), "" , 0 , 0 );
								
								control.imprimeDisplayOperador( new StringBuffer( MensagensPDV.getDescricao( "PDV1085" ) ).append(" ").toString() , "" , new String[] { "ENTRA" , "VOLTA" } , 1 , 0 );
	
								EventoDispositivoEntrada evento_tecla = control.leDados( new long[] { 1 } );
								
								if(evento_tecla instanceof EventoTeclado)
								{
									CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: "+(valorDigitado.subtract(valorVale)));
									
									// Pegando a tecla finalizadora lida
									EventoTeclado ev = (EventoTeclado) evento_tecla;
									// Verifica se eh para retornar com ESC
									if (ev.getTeclaFinalizadora().equals("VOLTA"))
									{
										CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
										return 2;
									}
									// Verifica se eh uma expecao operacao
									else if (	ev.getTeclaFinalizadora().equals("ENTRA")	)
									{
										CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado entra");
										// Refaz a autorizacao com o valor do vale
										valorDigitadoString = valorVale.toString();
										evento.setParam(valorDigitadoString);
										// ENTRA reruns processa with the balance as the new
										// amount, which opens a new connection; the inner result
										// is ignored and this call returns 0. The finally block
										// below still runs afterwards and reads acaoPDV as the
										// inner call left it.
										processa(componente, evento, macroOperacao);
										return 0;
									}
									
								}
							}
							catch(Exception ex)
							{
								
							}
							
						}
										
						/*
						 * Captura o Erro, mensagem de impedimento e Veririca conexao com a autorizadora
						 */
						try
						{
							CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (2)" );
							// Display or key failures in the retry prompt are swallowed and the
							// flow closes the connection with 2; if closing throws, the flow
							// continues to the finally block and can end with 0.
							conexao.fechaConexao();	
							return 2;
						}									
						catch (Throwable ex)
						{}
					}
		
					else if (e.getMessage().equalsIgnoreCase( "ArrayIndexOutOfBoundsException" ))
					{
						try
						{
							// The frame checks' marker message shows PDV801 and returns 2; any
							// other ExcecaoParametroInvalido code falls through to the finally
							// block and can end with 0.
							control.esperaVolta( MensagensPDV.getDescricao( "PDV801" ) , "" , "" );
						}
						catch (Exception e1)
						{
							// Erro no ControladorPerifericos/Terminal
						}
						// Fecha a conexao
						try
						{
							CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: Fechando conexao (3)" );
							conexao.fechaConexao();	
						}
						catch (Throwable ex)
						{}
		
						return 2;
					}
	
				}
			catch (Exception e)
			{
	
				// Any other failure closes the connection and shows PDV1050 on both displays; if
				// one of those steps throws, the return is skipped and the method may end with 0.
				CSIDebug.println( e );
	
				try
				{
					conexao.fechaConexao();
					control.limpaDisplay( "Ambos" );
					control.esperaVolta( MensagensPDV.getDescricao( "PDV1050" ) , "" , "" );
					return 2;
	
				}
				catch (Throwable ex)
				{}
			}
			finally
			{
				try
				{
					// Runs on every exit from the main try, including its returns; a return in
					// this block replaces any value already chosen.
					if (conexao.estabelecida())
						conexao.fechaConexao();
	
				}
				catch (ExcecaoConexaoNaoEstabelecida e)
				{
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao( "Erro de comunicação" , e , componente.getEstadoMacroOperacao() , new String[] { getClass().getName() } , getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transacaoErroUm , "ERRO28" );
					return 2;
				}
	
				CSIDebug.println( "MicEnviaAutorizacaoNovoCartaoPresente :: ACAO PDV - " + acaoPDV );
				// Action code parsed from the reply header: 1 runs
				// MicAutorizacaoFuncoesParametrizadas and turns a nonzero result into 2, and 2
				// forces 2; null or any other value leaves the earlier outcome in place.
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase( "1" ))
				{
					resposta = new MicAutorizacaoFuncoesParametrizadas().processa( componente , evento , macroOperacao );
					if (resposta != 0)
						return 2;
				}
				else if (acaoPDV != null && acaoPDV.equalsIgnoreCase( "2" ))
				{
					return 2;
				}
			}
			// Reached after a successful authorization, after ExcecaoAutorizadoraOffLine, and
			// after handlers that fall through without returning.
			return 0;
		}


	}
