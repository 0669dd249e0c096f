/*
 * Looks up a customer's discount coupons with an external authorizer and stores the campaigns the
 * customer picks on the CMOS for a reprint. `processa` casts the component, opens a TCP connection
 * and optionally pings the authorizer when the CMOS is flagged offline. It then sends a type "098"
 * request built by `enviaMensagemConsultaALTSA` and reads the reply through
 * `recebeRetornoConsultaALTSA`, which cuts the coupon records out in `preencheDadosCampanhas`.
 * Each record's campaign is checked and its store is resolved via `buscaLoja`, and the surviving
 * list is shown in `TelaExibeCampanhas`. The `finally` block closes the connection and acts on the
 * inherited `acaoPDV` set from the reply header.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosInfoCampanhasAutorizadorExterno;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeCampanhas;
import com.fensaro.components.pointOfSale.screens.TelaExibeCampanhas;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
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
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Returns 0 once campaigns are accepted on screen, 1 when the screen is cancelled, and 2 on every
 * error or empty result, subject to the `finally` rules in `processa`.
 */
public class MicConsultaDadosCampanha extends MicConsultaAutorizadorExterno
{
	public final static int BUTTON_OK = 0;
	public final static int BUTTON_CANCEL = 1;
	private String valorValeString = "";
	private CSIBigDecimal valorDigitado = CSIBigDecimal.ZERO;
	/**
	 * Filled by `recebeRetornoConsultaALTSA` from the whole reply and shown only by the
	 * `ERRO_CLIENTE_IMPEDIDO` handler, so the receive step must run before that handler reads it.
	 */
	private String motivoImpedimento = "";
	/**
	 * Only when this is true can a 16-character customer identification go out as the 19-wide
	 * "bandeirado" field instead of as a card number.
	 */
	private boolean usarBandeirado = true; 
	
	/**
	 * Version passed to `montaCabecalhoVersaoAutorizador` for every "098" header this class
	 * builds.
	 */
	private final static String VERSAO_MENSAGEM = "0003";

	/**
	 * The body is six fixed-width fields: card number (13), check digit (1), bandeirado code (19),
	 * a document flag "0" or "1", document (20) and UF (2). When each field is at its width that
	 * is 56 characters, so the header length becomes 80 + 56 = 136. The header bytes, then the
	 * body bytes, are written to `saida` in a single write.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException
	{
		StringBuffer resposta = new StringBuffer();

		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

		String numeroCartao = "0000000000000";
		String codigoBandeirado = "0000000000000000000";
		String digitoCartao = "0";
		String numDocumento = "00000000000000000000";
		String UF = "00";

		int pos;
		boolean ehBandeirado = false;

		// A 16-character identification is taken as a bandeirado code and left out of the card
		// fields, which then keep their zero defaults.
		if(cmos.getIdentificacaoCliente() != null && cmos.getIdentificacaoCliente().length() == 16 && usarBandeirado)
		{
			ehBandeirado = true;
			codigoBandeirado = cmos.getIdentificacaoCliente();
		}

		String modoIdCliente = cmos.getModoIdentificacaoCliente();

		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    098 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));


		// Modes "0" and "5" send the identification as a card and set the document flag to "0".
		// Every other mode sends it as a document with the flag set to "1".
		if (modoIdCliente.equalsIgnoreCase("0") || modoIdCliente.equalsIgnoreCase("5"))
		{
			// The last character is split off as the check digit. For example, "12345678" gives
			// digit "8" and number "1234567", which is then padded to 13.
			if(!ehBandeirado)
			{
				numeroCartao = cmos.getIdentificacaoCliente().trim();
				digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
				numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
			}

			resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
			resposta.append(digitoCartao);
			resposta.append(StringUtil.completaString(codigoBandeirado, 19, '0', true));
			resposta.append("0");
			resposta.append(StringUtil.completaString(numDocumento, 20, '0', false));
			resposta.append(UF);
		}
		else
		{
			// In document mode the card, digit and bandeirado fields are all zeros, whatever the
			// identification length.
			resposta.append(numeroCartao);          
			resposta.append(digitoCartao);        
			resposta.append("0000000000000000000"); 
			pos = -1;

			resposta.append("1");
			numDocumento = cmos.getIdentificacaoCliente();

			if (pos != -1)
				numDocumento = numDocumento.substring(0, pos);

			// The document is stripped of spaces, passed through `zerosEsquerda`, fitted to 11
			// with '0', and finally filled to 20 with spaces, so the field keeps its fixed width.
			numDocumento = StringUtil.removeChar(numDocumento, ' ');
			numDocumento = StringUtil.zerosEsquerda(numDocumento);
			numDocumento = StringUtil.completaString(numDocumento, 11, '0', true); 

			resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
			resposta.append(UF);
		}

		CSIDebug.println("MicConsultaDadosCamapanha :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicConsultaDadosCamapanha :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

		// The length passed is the full message size, an 80-character header plus the body.
		byte msg[] = montaCabecalhoVersaoAutorizador(componente, "098", (80 + resposta.length()), VERSAO_MENSAGEM);

		byteOutputStream.write(msg);

		// The trace records the header and body together, in the same order they are sent.
		String traceMsg = new String(msg) + resposta.toString();
		gerarTrace("098", "in", traceMsg);
		byteOutputStream.write(resposta.toString().getBytes());
		
		saida.write(byteOutputStream.toByteArray());
	}

	/**
	 * The reply is a two-byte length followed by an 80-character header and a body. The method
	 * stores `motivoImpedimento`, `acaoPDV`, `resultadoRequisicao` and `mensagemRecuperada` on the
	 * instance before the validations run. This means `processa` can still read them after a
	 * validation throws.
	 */
	private DadosInfoCampanhasAutorizadorExterno recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida,
			GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception
	{
		int tamanho;
		byte[] msg;
		// A single `read` into a 32768-byte buffer is used, so the whole reply is expected to
		// arrive in one read.
		byte[] msg2 = new byte[32768];
		entrada.read(msg2);
		// The length is little-endian: byte 0 is the low byte. For example, bytes 0x88 and 0x00
		// give 0 * 256 + 136 = 136.
		tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicConsultaDadosCampanha::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		
		msg = new byte[tamanho];
		
		try
		{
			// The loop skips the two length bytes. If it runs past the buffer, the exception is
			// only logged and the bytes not copied stay zero.
			for(int indice = 0; indice < tamanho; indice++)
			{
				msg[indice] = msg2[indice + 2];
			}
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		
		String mensagem = new String(msg);
		
		gerarTrace("098", "out", mensagem);

		DadosInfoCampanhasAutorizadorExterno dados = new DadosInfoCampanhasAutorizadorExterno();
		CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());
		CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: dados = " + dados);

		try
		{
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
			
			String cabecalho = mensagem.substring(0, 80);
			
			acaoPDV = recuperaAcaoPDV(cabecalho);
			
			// Characters 54–55 of the header hold the request result code.
			resultadoRequisicao = cabecalho.substring(54, 56);
			
			CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: acaoDoPDV = " + acaoPDV);
			CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: resultado da consulta = " + resultadoRequisicao);
			
			// Everything after the 80-character header is the body that `preencheDadosCampanhas`
			// parses.
			mensagemRecuperada = mensagem.substring(80);
			
			validaConsistenciaRespostaAutorizador(cabecalho);
						
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			
			dados = preencheDadosCampanhas(dados, mensagemRecuperada);
			return dados;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// The message text "ArrayIndexOutOfBoundsException" is exactly what `processa`
			// compares `getMessage()` against to show PDV801.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}

	/**
	 * A `return` inside `finally` replaces any value returned by the `try` or `catch` blocks. With
	 * `acaoPDV` "2", the result is 2 even after a successful selection, and with "1", a nonzero
	 * result from the chained micro also yields 2.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		int resposta = 0;
		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		ConfPDV configuracao;
		GerenciadorCMOS cmos = null;
		ParametrosInternacionalizacao inter;
		TelaExibeCampanhas tela;
		RetornoTelaExibeCampanhas retornoTela = null;
		CSIBigDecimal valorVale;
		DadosInfoCampanhasAutorizadorExterno dados;

		CSIDebug.println("MicConsultaDadosCamapanha :: processa() :: INICIO");
		
		// `PDV`, its `ConfPDV` and the CMOS manager are required. Any other type is reported as
		// ERRO18 before anything is shown or connected.
		try
		{
			pdv = (PDV)componente;
			configuracao = (ConfPDV)pdv.getConfiguracao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ( "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass ().getName ()}, getNumeroTransacao(componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja () );
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
			
		}
		
		inter = configuracao.getParametroInternacionalizacao();
		
		
		try
		{
			// PDV83 stays on the operator display while the authorizer is queried.
			control.limpaDisplay ("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass ().getName ()}, getNumeroTransacao(componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja () );
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		
		ConectorTCPIP conexao = null;
		
		// Timeout in milliseconds passed to `abreConexao`.
		int time_out_consulta = 5000;
		
		conexao = inicializaConexao(componente);

		try
		{
			CSIDebug.println("MicConsultaDadosCamapanha :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicConsultaDadosCamapanha :: processa() :: Conexão iniciada");
		}
		catch(Exception e)
		{
			// When the connection fails, the operator gets VOLTA or ENTRA. Any key returns 2, but
			// ENTRA first marks the CMOS as offline. Both card-length branches do the same thing.
			try
			{
				control.limpaDisplay ("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF11"), "", new String[] { "VOLTA", "ENTRA" });
				EventoDispositivoEntrada eventoEntrada = control.leDados(new long[] { 1L });

				EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;

				if (evTeclado.getTeclaFinalizadora().equals("VOLTA"))
				{
					return 2;
				}
				else if (!evTeclado.getTeclaFinalizadora().equals("ENTRA"))
				{
					return 2;
				}
				else
				{
					String numeroCartao = cmos.getNumeroCartaoConveniado();

					if (numeroCartao.length() < 25)
					{
						cmos.setOperacaoOff(true);
						return 2;
					}
					else
					{
						cmos.setOperacaoOff(true);
						return 2;
					}
				}
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass ().getName ()}, getNumeroTransacao(componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja () );
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				return 2;
			}
		}

		InputStream entrada;
		OutputStream saida;
		
		// If the streams cannot be obtained, the connection is closed quietly and the failure is
		// reported as ERRO28 "Off line".
		try
		{
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
			try
			{
				conexao.fechaConexao();
			}
			catch (Throwable e1)
			{
			}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Off line", e, componente.getEstadoMacroOperacao(), new String[]
			{ this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
		
		// When the CMOS is flagged offline, a ping must succeed before the query is sent. If the
		// authorizer is still off, the method returns 2 here.
		if (cmos.getOperacaoOff())
		{
			try
			{
				enviaMensagemPing(componente, entrada, saida);
			}
			catch (ExcecaoAutorizadorExternoOff e)
			{
				return 2;
			}
		}
		
		try
		{
			// The send must come before the receive because the reply is read from the same
			// connection.
			enviaMensagemConsultaALTSA(componente, saida, cmos);
			
			dados = recebeRetornoConsultaALTSA(componente, entrada, saida, cmos);
			
			String mac;
			String codigoCampanha = "";
			Vector vetorCampanhas = new Vector();
			Vector vetorNomeLoja = new Vector();
			Campanha campanha = null;
			ChaveCampanha chaveCampanha;
			Loja loja = null;
			
			// An empty coupon list shows the "no coupon" dialog and ends with 2. A null `dados` or
			// coupon list skips this check and goes to the filtering loop.
			if(dados != null && dados.getInfoCupomDesconto() != null && dados.getInfoCupomDesconto().size() == 0)
			{
				CSIDebug.println("MicConsultaDadosCamapanha::processa:: pop Cliente sem cupom -----");
				
				JOptionPane.showMessageDialog(componente.getGerenciadorFrames().getFrame(), 
						MensagensPDV.getDescricao("REIMPRESSAO_CLIENTE_SEM_CUPOM"),
						"Atencao", JOptionPane.INFORMATION_MESSAGE);
				
				return 2;
			}
			else
			{
				// o indice so avanca quando o cupom e mantido; ao remover, o proximo ocupa a mesma posicao
				for(int indiceCupom = 0; indiceCupom < dados.getInfoCupomDesconto().size(); )
				{
					// Each record is 33 characters. Characters 19–28 hold the campaign code and
					// 6–9 hold the store code.
					mac = (String) dados.getInfoCupomDesconto().get(indiceCupom);	
					// Parsing drops leading zeros, so "0000001234" becomes "1234" before the key
					// of type 7 is built.
					codigoCampanha = String.valueOf(Integer.parseInt(mac.substring(19, 29)));
					chaveCampanha = new ChaveCampanha(codigoCampanha, 7);
					campanha = AnalisadorCampanhas.buscaCampanha(componente, chaveCampanha);
					
					// A campaign is kept only when it exists, passes `validaCampanhaSemCriterio`,
					// and is not a `CampanhaExtensivel` whose `getClienteCartaoPernamb` is "N".
					if(campanha != null && ((campanha == null || AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente)) && (campanha == null || !(campanha instanceof CampanhaExtensivel) || !((CampanhaExtensivel)campanha).getClienteCartaoPernamb().equals("N"))))
					{
						loja = buscaLoja(componente, mac.substring(6, 10));
						vetorCampanhas.add(campanha);
						vetorNomeLoja.add(loja);
						indiceCupom++;
					}
					else
					{
						if(campanha != null)
							CSIDebug.println("MicConsultaDadosCamapanha :: processa() :: Campanha " + campanha.getCodigo() + " será descartada.");
							
						campanha = null;
						// Removing rejected records keeps the coupon list aligned index for index
						// with `vetorCampanhas`. The coupon-building loop below relies on that
						// pairing.
						dados.getInfoCupomDesconto().remove(indiceCupom);
					}
				}
				
				dados.setVetorCampanhas(vetorCampanhas);
				dados.setVectorNomeLoja(vetorNomeLoja);
				
				if(vetorCampanhas != null && vetorCampanhas.size() > 0)
				{
					CSIDebug.println("MicConsultaDadosCamapanha::processa:: abre tela campanhas");
					tela = new TelaExibeCampanhas(componente.getGerenciadorFrames().getFrame(), true, dados, componente);
					retornoTela = tela.play();

					
					// On OK with a chosen campaign, every kept campaign, not only the chosen one,
					// is stored as used on the CMOS, each paired with its own 33-character record.
					if(retornoTela != null && retornoTela.getCampanha() != null && retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_OK)
					{
						cmos.setCampanhasUtilizadas(vetorCampanhas);
						
						CupomCampanha cupom = new CupomCampanha();
						Vector cupoms = new Vector(0);
						
						// Each `CupomCampanha` takes the code of campaign i, type 7 and record i.
						// This works only because the filtering loop removed every rejected
						// record.
						for(int indiceCampanha = 0; indiceCampanha < vetorCampanhas.size(); indiceCampanha++)
						{
							cupom = new CupomCampanha();
							mac = (String) dados.getInfoCupomDesconto().get(indiceCampanha);
							campanha = (Campanha) vetorCampanhas.get(indiceCampanha);
							cupom.setCodigoCampanha(campanha.getCodigo());							
							cupom.setTipoCampanha(7);							
							cupom.setCodMac(mac);
							cupoms.add(cupom);
						}
						
						cmos.setCuponsCampanhas(cupoms);
						
						CSIDebug.println("MicConsultaDadosCamapanha::processa:: se preparando para reimpressão");
						return 0;
						
					}
					else if(retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_CANCEL)
					{
						CSIDebug.println("MicConsultaDadosCamapanha::processa::  Cancelou a tela que exibe as campanhas -----");
						
						return 1;
					}
				}
				else
				{
					CSIDebug.println("MicConsultaDadosCamapanha::processa:: pop Cliente não possui cupom desconto ativo -----");
					
					JOptionPane.showMessageDialog(componente.getGerenciadorFrames().getFrame(), 
							MensagensPDV.getDescricao("REIMPRESSAO_CLIENTE_NAO_POSSUI_CUPOM"),
							"Atencao", JOptionPane.INFORMATION_MESSAGE);
					
					return 2;
				}
			}
			
			
		}
		catch (ExcecaoDadoInvalido e)
		{
			// Invalid data clears both displays, waits for VOLTA with PDV1052, and returns 2.
			// Display errors here are ignored.
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			}
			catch (ExcecaoNaoLocal ef)
			{
			}
			
			return 2;
		}
		catch (ExcecaoAutorizadoraOffLine aeo)
		{
		}
		catch(ExcecaoParametroInvalido e)
		{
			// Handlers are chosen by the exception code. A code equal to the "valid ping response"
			// text shows that text, closes the connection and returns 2.
			if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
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
					CSIDebug.println("MicConsultaDadosCamapanha :: Fechando conexao (1)");
					conexao.fechaConexao();
				}
				catch (Throwable e1)
				{
				}
				
				return 2;
			}
			else if(e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
			{
				try
				{
					control.esperaVolta(motivoImpedimento, "", "");
				}
				catch (ExcecaoNaoLocal enl)
				{
				}
				
				// `valorValeString` and `valorDigitado` are not assigned anywhere in this class.
				// The comparison below therefore uses whatever they hold.
				valorVale = new CSIBigDecimal(valorValeString);
				
				// The value offer is made only when the value is nonzero and the typed value
				// exceeds it. Otherwise the method closes the connection and returns 2.
				if(!valorVale.equals(CSIBigDecimal.ZERO) && valorDigitado.greater(valorVale))
				{
					try
					{
						// The value is divided by `CSIBigDecimal.CEM` to 2 decimal places and
						// formatted with the mask "Z.ZZZ.ZZ9,99" for display.
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1084") + " " + inter.numeroToString(valorVale.divide(CSIBigDecimal.CEM, 2, 4), "Z.ZZZ.ZZ9,99"), "", 0, 0);
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1085") + " ", "", new String[] { "ENTRA", "VOLTA" }, 1, 0);
						EventoDispositivoEntrada evento_tecla = control.leDados(new long[] { 1L });
						if(evento_tecla instanceof EventoTeclado)
						{
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: " + valorDigitado.subtract(valorVale));
							EventoTeclado ev = (EventoTeclado) evento_tecla;
							if(ev.getTeclaFinalizadora().equals("VOLTA"))
							{
								CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
								return 2;
							}
							else if(ev.getTeclaFinalizadora().equals("ENTRA"))
							{
								// ENTRA runs the whole query again recursively and discards its
								// result, returning 0 from this call. Any exception in this block
								// is ignored.
								processa(componente, evento, macroOperacao);
								return 0;
							}
						}
					}
					catch (Exception ex)
					{
					}

				}
				
				try
				{
					CSIDebug.println("MicConsultaDadosCamapanha :: Fechando conexao (2)");
					conexao.fechaConexao();
					return 2;
				}
				catch (Throwable e1)
				{
				}
			}
			else if(e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException"))
			{
				// The response was too short for the fields read from it. PDV801 is shown, the
				// connection is closed and the method returns 2.
				try
				{
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
				}
				catch (Exception e1)
				{
				}
				
				try
				{
					CSIDebug.println("MicConsultaDadosCamapanha :: Fechando conexao (3)");
					conexao.fechaConexao();
				}
				catch (Throwable e1)
				{
				}
				
				return 2;
			}
		}
		catch(Exception e)
		{
			// Every other failure closes the connection, clears both displays, shows PDV1050 and
			// returns 2. If any of those steps throws, control falls through to the `finally`
			// block.
			CSIDebug.println(e);
			try
			{
				conexao.fechaConexao();
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1050"), "", "");
				return 2;
			}
			catch (Throwable e1)
			{
			}
		}
		finally
		{
			try
			{
				// The connection is closed only if it is still open, because the error handlers
				// may already have closed it.
				if(conexao.estabelecida()) conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e)
			{
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]
				{ this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

				return 2;
			}

			// `acaoPDV` is the inherited field set from the reply header. Value "1" chains
			// `MicAutorizacaoFuncoesParametrizadas`, and value "2" forces 2.
			CSIDebug.println("MicConsultaDadosCamapanha :: ACAO PDV - "+ acaoPDV);
			if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1"))
			{
				MicAutorizacaoFuncoesParametrizadas micCupom = new MicAutorizacaoFuncoesParametrizadas();
				resposta = micCupom.processa(componente, evento, macroOperacao);
				
				if (resposta != 0)
					return 2;
				
			}
			else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2"))
			{
				return 2;
			}
		}
		
		return resposta;
	}

	
	/**
	 * The body layout is a 40-character reason, a 2-digit count, and then count × 33-character
	 * records. For example, a count of "03" consumes 40 + 2 + 99 = 141 characters.
	 */
	private DadosInfoCampanhasAutorizadorExterno preencheDadosCampanhas(DadosInfoCampanhasAutorizadorExterno dados, String mensagem)
			throws ExcecaoDataInvalida
	{
		String motivoImp = mensagem.substring(0, 40);
		
		CSIDebug.println(motivoImp);
		
		mensagem = mensagem.substring(40);
		dados.setMotivoImp(motivoImp);
		String qtdCupom = mensagem.substring(0, 2);
		
		CSIDebug.println("MicConsultaDadosCampanha :: recebeMensagem() :: qtd cupom = " + qtdCupom);
		
		mensagem = mensagem.substring(2);
		dados.setQtdCupom(Integer.parseInt(qtdCupom));
		
		int quantidade = Integer.parseInt(qtdCupom);
		Vector vectorCupomsDesconto = new Vector();
		String mac;
		
		// The records are stored unparsed. `processa` later slices the campaign and store codes
		// out of them.
		for (int indice = 0; indice < quantidade; indice++)
		{
			mac = mensagem.substring(0, 33);
			mensagem = mensagem.substring(33);
			vectorCupomsDesconto.add(mac);
		}
		
		dados.setInfoCupomDesconto(vectorCupomsDesconto);
		
		return dados;
	}
	
	/**
	 * Returns the store for a code such as the 4-character slice of a coupon record. If the lookup
	 * fails, the transaction is rolled back and `null` is returned.
	 */
	public Loja buscaLoja(Componente componente, String codigoLoja)
	throws ExcecaoP2k
	{
		Loja loja = null;
		
		try
		{
			CADBancoLojas banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
			CadastroLoja cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			// The lookup runs inside a transaction of type 6 on the stores database, which is
			// committed right after the read.
			banco.beginTransaction(6);
			loja = cadastro.busca(new ChaveString(codigoLoja));
			banco.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			CSIDebug.println("AnalisadorCampanhas :: buscaLoja :: ExcecaoLocal :: " + e);
			e.printStackTrace();
			
			try
			{
				// A failure during rollback is ignored, so the caller only ever sees a `null`
				// store.
				componente.getConcentradorCadastros().getCadastroBancoLojas().rollbackTransaction();
			}
			catch (ExcecaoLocal e1)
			{
			}
		}
		
		CSIDebug.println("MicConsultaDadosCampanha :: buscaLoja() :: loja = " + loja, 3);
		
		return loja;
	}
}
