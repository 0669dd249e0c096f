/*
 * Runs the credit-store payment query for a point-of-sale component against an external authorizer
 * over TCP, then drives the operator screens that let the payment be taken. processa builds the
 * connection from IP, port and timeout parameters, sends a fixed-width request built by
 * enviaMensagemConsultaALTSA from the client identification kept in the GerenciadorCMOS, and
 * parses the length-prefixed reply through recebeRetornoConsultaALTSA and
 * preencheDadosPagamentoCrediario. Connection and I/O failures fall back to the inherited
 * realizaConsultaOnOff. A second connection may carry phone message 079, and the component state
 * then picks between filling payment data directly or showing campaign, insurance, message,
 * queue-order and payment screens, with results passed on through the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeTelefoneCliente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaPagamentoCrediario;
import com.fensaro.components.pointOfSale.screens.TelaExibeCampanhas;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.components.pointOfSale.screens.TelaPagamentoCrediario;
import com.fensaro.components.pointOfSale.screens.TelaSegurosAPropor;
import com.fensaro.components.pointOfSale.screens.TelaSolicitaTelefoneCliente;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaPedidoPapaFila;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;
import com.fensaro.util.regrasConversao.ExcecaoArquivoNaoEncontrado;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Builds on MicConsultaAutorizadorExterno, which supplies what this class calls but does not
 * declare: header building, tracing, reply validation, the ping, inicializaConexao,
 * realizaConsultaOnOff, atualizaDadosCMOS and the fields motivoImpedimento, acaoPDV,
 * resultadoRequisicao and mensagemRecuperada that both reply readers overwrite on every parse.
 */
public class MicConsultaDadosPagtoCrediario extends MicConsultaAutorizadorExterno{
	
	/**
	 * Version passed to montaCabecalhoVersaoAutorizador for both the payment query and message
	 * 079, so both requests share the same header version.
	 */
	private static final String VERSAO_MENSAGEM = "0003";
	
	/**
	 * Starts at 2 and is set to 0 in processa only after the query was both sent and read without
	 * an exception; its value is copied into the DadosClienteCrediario stored in the CMOS when a
	 * payment is confirmed.
	 */
	private int statusConsulta = 2;
	
	/**
	 * Key passed to MensagensPDV for the text the operator must confirm with ENTRA when a proposed
	 * insurance has transaction code 63.
	 */
	private static final String MSG_OFERECE_SEGURO_PROT_MAIS = "MSG_OFERECE_SEGURO_PROT_MAIS";
	
	/**
	 * Key of the ParametrosGeraisPDV entry compared with the product code, with leading zeros
	 * dropped, when obterSegurosAPorpor looks at products with transaction code 63.
	 */
	private static final String CODIGOS_PROTECAO_MAIS = "CODIGOS_PROTECAO_MAIS";
	
	/**
	 * Compared with the PFIN transaction code of CMOS products in obterSegurosAPorpor and with the
	 * numeric value of proposed insurance codes in isOfereceSeguroPorCodTransPFIN.
	 */
	private static final String COD_TRANSACAO_SEG_PROTECAO_MAIS = "63";
	
	/**
	 * Checked before code 63 in processa, so a proposal holding both codes takes the adhesion-flag
	 * branch and never shows the code-63 confirmation loop.
	 */
	private static final String COD_TRANSACAO_OUTROS_SEGUROS = "28";
	
	/**
	 * Used only in obterSegurosAPorpor, where it is compared as raw text, so the product code must
	 * be exactly two zeros there.
	 */
	private static final String COD_TRANSACAO_APRESENTA_SEGUROS = "00";

	/**
	* Monta a mensagem e envia para o autorizador
	* 
	* @param componente
	*            objeto componente
	* @param saida
	*            saida da conexao
	* @param cmos
	*            Cmos do componente
	* @param numTransacao
	*            numero da transacao enviada no cabecalho
	* @param ehEmissaoExtrato
	*            indica se a consulta eh para emissao de extrato
	* @throws IOException
	*             falha comunicando-se entre cliente e servidor
	*/
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos, String numTransacao, boolean ehEmissaoExtrato) throws IOException{
		// The body is gathered in resposta and the header in the byte stream; both are joined and
		// written to the socket in one call at the end.
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		
		// The third argument is the total message length; 171 is the 80-byte header plus a 91-byte
		// body: 13+1+9+1+1+20+2+6 = 53 for the identification block and 19+19 for the two trailing
		// card fields, assuming every field has its default width.
		byte[] msg = montaCabecalhoVersaoAutorizador(componente,numTransacao , 171, VERSAO_MENSAGEM);
		byteOutputStream.write(msg);
		// Zero-filled defaults stand for every field the chosen identification mode does not
		// supply, so each branch appends the same eight fields in the same order.
		String numeroCartao = "0000000000000";
		String digitoCartao = "0";
		String numeroContrato = "000000000";
		String digitoContrato = "0";
		String codDocumento = "0";
		String numDocumento = "00000000000000000000";
		String UF = "00";
		String data = "000000";
		boolean ehBandeirado = false;
		
		// usarBandeirado is assigned in processa before this method is called, so the check sees
		// the parameter read in the current call; a 16-character identification is the only length
		// treated as a flag card.
		if(cmos.getIdentificacaoCliente() != null && cmos.getIdentificacaoCliente().length() == 16 && usarBandeirado){
			ehBandeirado = true;
		}
		
		boolean ehChipras = false;
		
		// A null mode makes the equalsIgnoreCase calls below throw NullPointerException, which
		// reaches the general Throwable handler in processa and ends with message PDV801 and
		// return 2.
		String modoIdCliente = cmos.getModoIdentificacaoCliente();
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    033 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));
		
		//se eh digitado o CPF ou o CNPJ, usa o PAN = zeros
		//se eh cartao fisico, coloca o numero do cartao no PAN
		if(modoIdCliente.equalsIgnoreCase("0") || modoIdCliente.equalsIgnoreCase("5")){
			// The last character of the trimmed identification becomes the card check digit:
			// "12345678901234" gives card "1234567890123" and digit "4". For a flag card the zero
			// defaults stay and the identification goes into the first trailing 19-character field
			// instead.
			if(!ehBandeirado){
				numeroCartao = cmos.getIdentificacaoCliente().trim();
				digitoCartao  = numeroCartao.substring(numeroCartao.length()-1);
				numeroCartao  = numeroCartao.substring(0, numeroCartao.length()-1);
			}
			// The card number is appended as taken from the identification, without padding, so an
			// identification that is not 14 characters changes the body length while the header
			// still declares 171.
			resposta.append(numeroCartao);
			resposta.append(digitoCartao);
			resposta.append(numeroContrato);
			resposta.append(digitoContrato);
			resposta.append(codDocumento);
			resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
			resposta.append(UF);
			resposta.append(data);			
		}
		else if (modoIdCliente.equalsIgnoreCase("7")) {
			
			//Número do Cartão e Dígito = ZERO;
			resposta.append(numeroCartao);
			resposta.append(digitoCartao);

			// Mode 7 carries a contract: "1234567" becomes contract "123456", padded with '0' to 9
			// characters, and check digit "7", while card and digit stay zero.
			numeroContrato = cmos.getIdentificacaoCliente().trim();

			digitoContrato = numeroContrato.substring(numeroContrato.length() - 1);
			numeroContrato = numeroContrato.substring(0, numeroContrato.length() - 1);
			resposta.append(StringUtil.completaString(numeroContrato, 9, '0', true));
			resposta.append(digitoContrato);

			//Outros documentos
			resposta.append(codDocumento);
			resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
			resposta.append(UF);
			resposta.append(data);

		}
		/**Parametros necessarios para a consulta na CHIPRAS*/
		else if (modoIdCliente.equalsIgnoreCase("8")) {
			
			// Mode 8 sends an all-zero identification block; setting ehChipras routes the
			// identification into the second trailing 19-character field and keeps it out of the
			// first.
			ehChipras = true;
			
			resposta.append(numeroCartao);
			resposta.append(digitoCartao);

			resposta.append(numeroContrato);
			resposta.append(digitoContrato);

			resposta.append(codDocumento);
			resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
			resposta.append(UF);
			resposta.append(data);
		} 
		else{
			resposta.append(numeroCartao);
			resposta.append(digitoCartao);
			resposta.append(numeroContrato);
			resposta.append(digitoContrato);		
			
			// The mode itself selects the document code sent: mode 3 sends "1", mode 4 sends "2",
			// mode 2 sends "3" and any other mode sends "0".
			codDocumento = modoIdCliente;
			int pos = -1;
			if(codDocumento.equalsIgnoreCase("3")){
				resposta.append("1");
			}
			else if(codDocumento.equalsIgnoreCase("4")){
				resposta.append("2");
			}
			else if(codDocumento.equalsIgnoreCase("2")){
				resposta.append("3");
				// For mode 2 the identification holds a document, a space and then a date; the
				// text after the first space loses its fifth and sixth characters, so "123
				// 01021990" sends date "010290". Without a space pos is -1 and the whole
				// identification is used.
				data = new String();
				data = cmos.getIdentificacaoCliente();
				if(data != null){
					pos = data.indexOf(" ");
					data = data.substring(pos+1);
					data = data.substring(0,4) + data.substring(6);
				}
			}
			else{
				resposta.append("0");
			}
			
			numDocumento = cmos.getIdentificacaoCliente();
			// pos is set only in the mode-2 branch, so only there is the document cut at the first
			// space; other modes keep the whole identification.
			if(pos != -1){
				numDocumento = numDocumento.substring(0, pos);
			}
			// Spaces are removed and the text goes through StringUtil.zerosEsquerda; mode 3 is
			// then padded with '0' to 11 characters and mode 4 to 14, before the common padding
			// with spaces to 20.
			numDocumento = StringUtil.removeChar(numDocumento, (char)' ');
			numDocumento = StringUtil.zerosEsquerda(numDocumento);
			if(codDocumento.equalsIgnoreCase("3")){
				numDocumento = StringUtil.completaString(numDocumento, 11, '0', true);
			}
			else if(codDocumento.equalsIgnoreCase("4")){
				numDocumento = StringUtil.completaString(numDocumento, 14, '0', true);
			}
			
			resposta.append(StringUtil.completaString(numDocumento, 20, ' ', false));
			
			resposta.append(UF);
			resposta.append(data);
		}
		
		// First trailing field: the flag card number padded with '0' to 19 characters, or 19
		// zeros. Because it requires !ehChipras and the next field requires ehChipras, at most one
		// of the two carries the identification.
		if(ehBandeirado && !ehChipras && cmos.getIdentificacaoCliente() != null){
			resposta.append(StringUtil.completaString(cmos.getIdentificacaoCliente(), 19, '0', true));
		}else{
			resposta.append(StringUtil.completaString("0", 19, '0', true));
		}
		
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagem() :: cmos.getCodigoCorrespondenteDigitado() = " + cmos.getCodigoCorrespondenteDigitado());
		
		// Second trailing field: the mode-8 identification padded to 19 characters, otherwise 19
		// zeros.
		if(ehChipras && cmos.getIdentificacaoCliente() != null){
			resposta.append(StringUtil.completaString(cmos.getIdentificacaoCliente(), 19, '0', true));
		}else{
			resposta.append(StringUtil.completaString("0", 19, '0', true));
		}
		
		// The trace shows header and body together under code 032 for statement issue and 033
		// otherwise, matching the transaction number chosen in processa.
		String traceMsg = new String(msg)+resposta.toString();
		
		if(ehEmissaoExtrato){
			gerarTrace("032", "in", traceMsg);
		}else{
			gerarTrace("033", "in", traceMsg);
		}
		
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagem() :: mensagem enviada = "+resposta.toString());
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagem() :: tamanho da mensagem enviada = "+resposta.toString().length());		
		
		// getBytes uses the platform default charset, so non-ASCII characters in the
		// identification can change the byte count sent.
		byteOutputStream.write(resposta.toString().getBytes());			
		
		saida.write(byteOutputStream.toByteArray());
		
	}
	
	/**
	 * Instance field rewritten at the start of each processa from USA_CARTAO_BANDEIRADO; when
	 * reading or parsing the parameter throws, the value from the previous call stays, false on
	 * first use.
	 */
	private boolean usarBandeirado = false;
	/**
	 * Phone lengths accepted by validaCampoTelefone: 10 digits, or 11 when the extra digit is
	 * present.
	 */
	private static final int TAM_TELEFONE = 10;
	private static final int TAM_TELEFONE_NONO_DIGITO = 11;
	
	/**
	 * Returns 0 when the flow should go on (query answered in DISPONIVEL state, fallback data
	 * stored, or payment confirmed), 1 when the operator goes back or rejects messages, and 2 on
	 * errors or when nothing was confirmed; most failures are reported to the operator before
	 * returning.
	 */
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = null;
		control = componente.getPerifericos();
		// The CMOS is the shared store this method reads the client identification from and writes
		// consultation results, flags and payment data into for later steps.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();		
		try {
			// The waiting message is shown before any network work; a display error stops the
			// method with ERRO9 before a connection is attempted.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");	
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}		
		//esse parametro identifica se o componente utilizara o numero do cartao bandeirado
		try {
			// Boolean parsing is true only for "true" in any letter case; any other text gives
			// false.
			usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();	
		} catch (Exception e) {
		}
		CSIDebug.println(getClass().getName()+ " :: processa :: Eh pra usar cartao bandeirado ? "+ usarBandeirado);
		
		//verifica se no momento da identificacao foi utilizado um cartao bandeirado
		boolean ehBandeirado = false;
		//indice para recepcao dos dados extras
		try {
	    	// The receive index for flag-card extra data is reset to 0 for every consultation; a
	    	// failure to set it is ignored.
	    	cmos.setIndiceMensagemRecebimentoBandeirado(0);
		} catch (ExcecaoNaoLocal e3) {
		}
		// Same flag-card rule as in enviaMensagemConsultaALTSA; here it decides whether fallback
		// data carrying a flag-card code must be refused.
		if(cmos.getIdentificacaoCliente() != null && cmos.getIdentificacaoCliente().length() == 16 && usarBandeirado){
			ehBandeirado = true;
		}
		
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		// 5000 is kept when the parameter is missing or not an integer; the same value is used as
		// socket timeout, connect timeout and fallback query timeout.
		int time_out_consulta = 5000;
		try {
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO")); 
		} catch (Exception e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = "+time_out_consulta);
		}
		try {
			String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO"); 
			String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO"); 
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = "+ip_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = "+porta_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = "+time_out_consulta);
			// Only ExcecaoParametroInvalido is handled here, reported as ERRO18; the connection is
			// only configured, it is opened below.
			host =new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);			
			conexao.setTimeout(time_out_consulta);
		} catch (ExcecaoParametroInvalido e) {
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return 2;
		}
		
		
		
		try{
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Ultima consulta ON? - "+cmos.isAutorizadorOn());
			// When the CMOS says the last query reached the authorizer, the connection is opened
			// directly; otherwise verificaConexaoComAutorizador is asked first and a false answer
			// throws a plain Exception so the fallback below runs. A successful open sets the
			// flag, so the next call skips the check.
			if(cmos.isAutorizadorOn()){
				CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				cmos.setAutorizadorOn(true);
				CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");
			}else{
				if(verificaConexaoComAutorizador(componente)){
					CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
					conexao.abreConexao(time_out_consulta);
					cmos.setAutorizadorOn(true);
					CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");
				}else{
					throw new Exception();
				}
			}
		}catch (Exception ex){
			// Any failure to reach the authorizer marks it offline in the CMOS and tries the
			// inherited on/off query with the same timeout instead of failing outright.
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    033 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Erro de comunicacao com o servidor");
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e) {
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/On");
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta On/Off");
			
			DadosClienteCrediario dadosCli = realizaConsultaOnOff(componente, time_out_consulta);
			
			// Fallback data is refused with MSG_CARTAO_BAND_3 when the client was not identified
			// by a 16-character flag card, the fallback returned a non-empty flag-card code, and
			// the mode is 0 or 5. Otherwise non-null data is stored through atualizaDadosCMOS with
			// return 0, and null gives 2.
			if(!ehBandeirado && dadosCli != null && dadosCli.getCodigoCartaoBand() != null && !dadosCli.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))){//Se estiver usando cartao bandeirado
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("MSG_CARTAO_BAND_3"), "", "");
				} catch (ExcecaoNaoLocal ef) {
				}
				return 2;
			}
			
			if(dadosCli != null){
				atualizaDadosCMOS(componente, dadosCli);			
								
				return 0;
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/Off");	
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta Off/Off");
			return 2;
		}
		
		DataInputStream entrada;
		DataOutputStream saida;
		try { 
			// Streams already of the Data type are reused; others are wrapped, so reads and writes
			// below work on DataInputStream and DataOutputStream.
			if (conexao.getFluxoEntrada() instanceof DataInputStream ) {
				entrada = (DataInputStream) conexao.getFluxoEntrada();
			} else {
				entrada = new DataInputStream(conexao.getFluxoEntrada());
			}	
			
			if (conexao.getFluxoSaida() instanceof DataOutputStream ) {
				saida = (DataOutputStream) conexao.getFluxoSaida();
			} else {
				saida = new DataOutputStream(conexao.getFluxoSaida());
			}					

		} catch (ExcecaoConexaoNaoEstabelecida e) {
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    033 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Erro de comunicacao com o servidor :: Conexao nao estabelecida");
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e2) {
			}
			try{
				conexao.fechaConexao();
			}catch (Throwable f){
				
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;			
		}		
		//Variaveis para o trace da mensagem
		String numTransacao = "33";
		DadosInfoCrediarioAutorizadorExterno dados = null;
		try{
			boolean ehEmissaoExtrato = false;
			
			if(cmos.getEventoTransicaoEstado() != null && cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("TECLA_EMISSAO_EXTRATO")){
				numTransacao = "32";
				ehEmissaoExtrato = true;
			}
			
			// Send and receive run on the same open connection; statusConsulta becomes 0 only when
			// both finish without an exception.
			enviaMensagemConsultaALTSA(componente, saida, cmos, numTransacao, ehEmissaoExtrato);			
			dados = recebeRetornoConsultaALTSA(componente, entrada,saida, cmos, ehEmissaoExtrato);
			statusConsulta = 0;
		} catch (ExcecaoDadoInvalido e){
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef) {
			}
			return 2;
		} catch (ExcecaoAutorizadoraOffLine eao){
				// próximo caso realizar consulta ON-OFF
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e2) {
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/On");
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta On/Off");
			DadosClienteCrediario dadosCli = realizaConsultaOnOff(componente, time_out_consulta);
			
			if(!ehBandeirado && dadosCli != null && dadosCli.getCodigoCartaoBand() != null && !dadosCli.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))){//Se estiver usando cartao bandeirado
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("MSG_CARTAO_BAND_3"), "", "");
				} catch (ExcecaoNaoLocal ef) {
				}
				return 2;
			}
			
			if(dadosCli != null){
				atualizaDadosCMOS(componente, dadosCli);				
				return 0;
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/Off");	
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta Off/Off");
			return 2;
		} catch (IOException eao){
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e2) {
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/On");
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta On/Off");
			
			if(eao instanceof SocketException){
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Erro de socket");
			}else if (eao instanceof SocketTimeoutException){	
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Time out");
			}
			
			DadosClienteCrediario dadosCli = realizaConsultaOnOff(componente, time_out_consulta);
			
			if(!ehBandeirado && dadosCli != null && dadosCli.getCodigoCartaoBand() != null && !dadosCli.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))){//Se estiver usando cartao bandeirado
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("MSG_CARTAO_BAND_3"), "", "");
				} catch (ExcecaoNaoLocal ef) {
				}
				return 2;
			}
			
			if(dadosCli != null){				
				atualizaDadosCMOS(componente, dadosCli);				
				return 0;
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Ocorreu erro na consulta On/Off");	
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::Vou realizar consulta Off/Off");
			return 2;
		} catch (ExcecaoParametroInvalido e){
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("Erro de Parametro invalido");
			CSIDebug.println(e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
			} catch (Exception e1) {
			}
			return 2;			
		}catch (Throwable e){
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: Erro Throwable "+e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
				conexao.fechaConexao();
			}catch (Throwable f){
				
			}
			return 2;
		}
		try{
			// The query connection is closed here, so the phone step below works on a new
			// connection from inicializaConexao.
			conexao.fechaConexao();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;			
		}
		
		conexao = inicializaConexao(componente);
		
		try{
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: carregaTelaSolicitaTelefoneCliente :: Iniciando conexão");
			// If the new connection cannot be opened, TEF11 is shown with VOLTA and ENTRA; ENTRA
			// sets the offline-operation flag in the CMOS, and every key ends with 2, so the
			// payment screens are not reached in that case.
			conexao.abreConexao(time_out_consulta);			
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: carregaTelaSolicitaTelefoneCliente() :: Conexão iniciada");
		}catch (Exception e){
			try {
				control.limpaDisplay("Operador");					
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF11"), "", new String[]{"VOLTA", "ENTRA"} );						
				EventoDispositivoEntrada eventoEntrada = control.leDados(new long[]{1L});
				EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;
				if (evTeclado.getTeclaFinalizadora().equals("VOLTA")){
					return 2;							
				}else if(evTeclado.getTeclaFinalizadora().equals("ENTRA")){
					String numeroCartao = cmos.getNumeroCartaoConveniado();
					if(numeroCartao.length()<25){
						cmos.setOperacaoOff(true);
						return 2;
					}
					cmos.setOperacaoOff(true);
					return 2;
				}else{					
					return 2;
				}
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				return 2;
			}
		}		
		// A stream failure on the second connection closes it quietly and reports ERRO28 with the
		// text "Off line".
		try {
			if (conexao.getFluxoEntrada() instanceof DataInputStream ) {
				entrada = (DataInputStream) conexao.getFluxoEntrada();
			} else {
				entrada = new DataInputStream(conexao.getFluxoEntrada());
			}	
			
			if (conexao.getFluxoSaida() instanceof DataOutputStream ) {
				saida = (DataOutputStream) conexao.getFluxoSaida();
			} else {
				saida = new DataOutputStream(conexao.getFluxoSaida());
			}				
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try{
				conexao.fechaConexao();
			}catch (Throwable g){
				//do nothing
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Off line", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;			
		}
		
		// When an earlier step left the offline-operation flag set, a ping goes first, and an
		// offline answer ends with 2 before the phone screen.
		if(cmos.getOperacaoOff()){
			try {
				
				enviaMensagemPing(componente, entrada, saida);					
			} catch (ExcecaoAutorizadorExternoOff e) {				
				return 2;
			}
		}
		
		//Verificar se deve solicitar o telefone
		//Enquanto o operador voltar, a solicitacao do telefone eh repetida
		int retornoTelaCliente = 1;
		// solicitaTelefoneCliente returns 1 when the operator presses VOLTA on its confirmations,
		// so the phone screen opens again until 0 or 2 comes back.
		while(retornoTelaCliente == 1){
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: solicitaTelefoneCliente()");
			retornoTelaCliente =  solicitaTelefoneCliente(componente, cmos);
		}
		
		try{ 
					
			// The popup flag is cleared after solicitaTelefoneCliente has read it, so the next
			// consultation shows the phone screen only if its reply again carries "S" in the
			// enrichment field.
			cmos.setFlagPopUpTelefone(false);
			// Message 079 is sent only when the phone step returned 0; errors in this block are
			// shown to the operator but do not stop the flow, which goes on to the state check
			// below.
			if(retornoTelaCliente == 0){
				CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagemTelefoneClienteALTSA()");
				enviaMensagemTelefoneClienteALTSA(componente, saida, cmos, dados);				
				CSIDebug.println("MicConsultaDadosPagtoCrediario :: recebeRetornoTelefoneCLienteALTSA()");
				recebeRetornoTelefoneCLienteALTSA(componente, entrada, saida, cmos);				
			}		
		} catch (ExcecaoDadoInvalido e){
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef) {
			}
		} catch (ExcecaoParametroInvalido e){
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("Erro de Parametro invalido");
			CSIDebug.println(e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
			} catch (Exception e1) {
			}
			
		}catch (Throwable e){
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: Erro Throwable "+e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
				conexao.fechaConexao();
			}catch (Throwable f){
				
			}
		}
		
		// In state DISPONIVEL no screen is shown: preencheInformacoesPagamento stores the payment
		// set from the reply in the CMOS and 0 is returned. The two payment states go to the
		// interactive branch; any other state ends with 2.
		if (componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && componente.getStatus().getEstadoAtual().getEstado() != null && componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL")) {
			try {
				preencheInformacoesPagamento(componente, dados);
				return 0;
			} catch (ExcecaoP2k e) {
				CSIDebug.println(e);
				return 2;
			}
		} else if (componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && componente.getStatus().getEstadoAtual().getEstado() != null && (componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO") || componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO"))) {
			// Exibe o seguro a propor
			// O seguro a propor sera exibido independente dele ser vendido ou
			// nao
			if(dados.getQtdeCampanhas() != 0 && dados.getCampanhas() != null && !dados.getCampanhas().isEmpty()){
				Collection colecao = AnalisadorCampanhas.buscaTiposChaves(dados.getCampanhas(), 5);
				Vector vetorCampanhas = AnalisadorCampanhas.buscaCampanhasBeneficio(colecao, componente, 7);				
				dados.setQtdeCampanhas(vetorCampanhas.size());
				if(!vetorCampanhas.isEmpty()){					
					for(int i=0;i<vetorCampanhas.size();i++){
						Campanha campanha = (Campanha) vetorCampanhas.get(i);
						Vector mensagensTela = AnalisadorCampanhas.formataMensagemTela(campanha);
						if(mensagensTela != null && !mensagensTela.isEmpty()){
							TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(), true, mensagensTela, componente, null,true);
							tela.play();
							
							ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha, dados.getCodigoCartao()+""+dados.getDigitoCartao(), StringUtil.completeStringZERO("", 19),MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
							
							AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
						}
					}					
				}				
			}
			
			// The proposed insurances come from obterSegurosAPorpor, that is from CMOS products,
			// not from the reply. Code 28 marks adhesion and shows PDV1008; code 63 repeats a
			// message until ENTRA; in every case with at least one proposal the list screen is
			// shown afterwards.
			if(dados!=null && dados.getInfoSegurosAPropor()!=null && dados.getInfoSegurosAPropor().size() >0){					
				if (isOfereceSeguroPorCodTransPFIN(dados.getInfoSegurosAPropor(), COD_TRANSACAO_OUTROS_SEGUROS)) {
					try {
						dados.setIndAdesaoSeguroPerdaRoubo(true);
						CSIDebug.println("MicConsultaDadosPagtoCrediario::processa:: Seguro oferecido");
						control.limpaDisplay("Operador");
						control.esperaVolta(MensagensPDV.getDescricao("PDV1008"), "", "");
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}				
				}else if (isOfereceSeguroPorCodTransPFIN(dados.getInfoSegurosAPropor(), COD_TRANSACAO_SEG_PROTECAO_MAIS)) {
					// The display is cleared and rewritten on each pass, and keys other than ENTRA
					// simply repeat the message, so the operator cannot leave this loop with
					// VOLTA.
					EventoTeclado ev = null;
					try {
						do{
							control.limpaDisplay("Operador");

							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_OFERECE_SEGURO_PROT_MAIS), "", 0, 0);

							ev = (EventoTeclado) control.leDados(new long[] { 1L });

						} while (!ev.getTeclaFinalizadora().equals("ENTRA"));

					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
				}
				
				TelaSegurosAPropor tela = new TelaSegurosAPropor(componente.getGerenciadorFrames().getFrame(), true, dados.getInfoSegurosAPropor());
				tela.play(); 
			}
			
			
			//Propaganda para a loja atual
			boolean retornoTelaMensagens = false;
			if(dados.getQtdeMsgTela() != 0 && dados.getMsgTela() != null && !dados.getMsgTela().isEmpty()){
				
				// A temporary client object only carries the keypad messages and their count into
				// the message screen together with the screen messages.
				DadosClienteCrediario dadosTemporario = new DadosClienteCrediario();				
				dadosTemporario.setMsgTeclado(dados.getMsgTeclado());
				dadosTemporario.setQtdeMsgTeclado(dados.getQtdeMsgTeclado());
				
				TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(), true, dados.getMsgTela(), componente, dadosTemporario);
				retornoTelaMensagens = tela.play();					
			}else if(dados.getQtdeMsgTeclado() != 0 && dados.getMsgTeclado() != null && !dados.getMsgTeclado().isEmpty()){
				// Keypad messages are shown one at a time: ENTRA sets true, VOLTA sets false and
				// stops; other keys and display errors leave the previous value, so ENTRA on one
				// message followed by another key on the next still gives true.
				for(int i=0;i<dados.getMsgTeclado().size();i++){
					EventoDispositivoEntrada ev = null;
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador((String)dados.getMsgTeclado().get(i), "");
						ev = control.leDados(new long[]{1L});
						control.limpaDisplay("Ambos");
					} catch (Exception e) {
					}
					
					if(ev instanceof EventoTeclado){
						if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")){
							retornoTelaMensagens = true;
						}else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA")){
							retornoTelaMensagens = false;
							break;
						}						
					}
				}
				
			}else{
				retornoTelaMensagens = true;
			}		
			// The waiting message is restored before deciding; a display error here ends with 2.
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");				
			} catch (ExcecaoNaoLocal ex) {				
				return 2;
			}					
			
			// Rejecting the messages clears the client and flag-card data from the CMOS; limpaCMOS
			// returns 1, or 2 when clearing fails.
			if(!retornoTelaMensagens){				
				return limpaCMOS(cmos);
			}			
						
				
			PedidoPapaFila pedidoPapaFila = null;
			
			
			// The queue order is looked up only when the parameter is "S", using card plus check
			// digit as the client code; the listed exceptions are only logged and leave the order
			// null.
			String utilizaPapaFila = GerenciadorParametros.getMyInstance().getUtilizaPapaFila();
			
			if(utilizaPapaFila != null && utilizaPapaFila.equals("S")){
				try {
					pedidoPapaFila = consultarPedidoPapaFila(control, componente, cmos, ""+dados.getCodigoCartao()+""+dados.getDigitoCartao(), pedidoPapaFila);
				} catch (ExcecaoErroInstanciacaoControlador e1) {
					CSIDebug.println(e1);
				} catch (ExcecaoParametroInvalido e1) {
					CSIDebug.println(e1);
				} catch (ExcecaoDadoInvalido e1) {
					CSIDebug.println(e1);			
				} catch (ExcecaoArquivoNaoEncontrado e1) {
					CSIDebug.println(e1);
				} catch (TimeoutException e1) {
					CSIDebug.println(e1);
				}
			}		
			
			try {
				// The order is written to the CMOS even when null, replacing any order from an
				// earlier consultation.
				cmos.setPedidoPapaFila(pedidoPapaFila);
			} catch (ExcecaoNaoLocal e) {

				CSIDebug.println("MicConsultaDadosPagtoCrediario:: ERRO :: "+e);
				
				CSIDebug.println(e);
			}
				

			if (dados != null) {

				Hashtable hashTeclas = null;

				try {
					// buscaTeclasEdicaoTelaPagamentoCrediario returns a map, possibly empty,
					// unless the configuration lookup throws; only then is the screen built
					// without edit keys.
					hashTeclas = buscaTeclasEdicaoTelaPagamentoCrediario(componente);
				} catch (ExcecaoObjetoInexistente e) {
				}

				// Orders of type 1 are not handed to the payment screen; other orders are passed
				// as PedidoPapaFilaRecebimento.
				if(pedidoPapaFila != null && pedidoPapaFila.getTipoPedidoPapaFila() == 1){
					pedidoPapaFila = null;
				}				
				
				TelaPagamentoCrediario tela = null;
				RetornoTelaPagamentoCrediario retorno;

				if (hashTeclas != null) {
					tela = new TelaPagamentoCrediario(componente.getGerenciadorFrames().getFrame(), true, dados, hashTeclas, (PedidoPapaFilaRecebimento)pedidoPapaFila, GerenciadorParametros.getMyInstance().getPercentualMinimoPagamentoNovoRotativo(),GerenciadorParametros.getMyInstance().getPercentualMaximoPagamentoNovoRotativo(), componente.getConfiguracao().getParametroInternacionalizacao());
					retorno = tela.play();
				} else {
					tela = new TelaPagamentoCrediario(componente.getGerenciadorFrames().getFrame(), true, dados, (PedidoPapaFilaRecebimento)pedidoPapaFila, GerenciadorParametros.getMyInstance().getPercentualMinimoPagamentoNovoRotativo(),GerenciadorParametros.getMyInstance().getPercentualMaximoPagamentoNovoRotativo(), componente.getConfiguracao().getParametroInternacionalizacao());
					retorno = tela.play();
				}
				// Only logging: the chosen total and every payment line with its key, amount and
				// fee.
				if(retorno!=null){
					CSIDebug.println("MicConsultaDadosPagtoCrediario::Retorno tela - "+retorno.getTipoRetorno());
					if(retorno != null && retorno.getValor() != null && retorno.getValor() != null){
						CSIDebug.println("MicConsultaDadosPagtoCrediario::Retorno tela - "+retorno.getValor().getTotalPagamento());
						Enumeration enumeration = retorno.getValor().elementos();
						InformacoesPagamento infoPagamento = null;
						while(enumeration.hasMoreElements()){
							infoPagamento = (InformacoesPagamento)enumeration.nextElement();
							CSIDebug.println("MicConsultaDadosPagtoCrediario::Retorno tela - "+infoPagamento.getChaveString()+" :: "+infoPagamento.getValorPagamento()+" :: "+infoPagamento.getValorTarifa());	
						}
					}
				}
				// Return type 1 drops the client data, voucher and operation type from the CMOS
				// and returns 1; a CMOS failure is reported as ERRO9.
				if (retorno != null && retorno.getTipoRetorno() == 1) {
					try {
						cmos.setDadosClienteCrediario(null);
						cmos.setNumeroVoucher(null);
						cmos.setTipoDeOperacao(null);
						return 1;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						return 2;
					}
				}				

				// O operador efetuou o recebimento
				if (retorno != null && retorno.getTipoRetorno() == 0 && retorno.getValor() != null) {
					try{
						//Indica que houve alteracao de valores; exige autorizacao
						if(retorno.isHouveAlteracaoValores()){
							int resposta = new MicAutorizacao().processa(componente, evento, macroOperacao);
							if(resposta!=0){
								return 1;
							}									
						}
						// The payment set gets sex and birth date from the CMOS financial-product
						// data; the screen total is stored as debt, total value and payment value
						// alike.
						cmos.setInformacoesPagamento(atualizaClienteInfoPagamento(cmos, retorno.getValor()));
						cmos.setContadorPagamentos(retorno.getValor().tamanho());
						cmos.setTotalDivida(retorno.getValorTotal());
						cmos.setValorTotal(retorno.getValorTotal());
						cmos.setValorPagamento(retorno.getValorTotal());
						cmos.setFlagBandeirado(retorno.isEhBandeirado());						
						if(dados.getLojaOrigem() != null){
							cmos.setLojaOrigem(dados.getLojaOrigem());
						}
						// A summary DadosClienteCrediario built from the reply and the screen
						// result is what later steps read from the CMOS; null fields of the reply
						// are left unset.
						DadosClienteCrediario dadosCli = new DadosClienteCrediario();						
						if(dados.getCodigoCartao()!= null){
							dadosCli.setCodCartao(dados.getCodigoCartao());
						}
						
						if(retorno.isHouveAlteracaoValores()){
							dadosCli.setHouveAlteracaoValores(true);
						}
						
						if(dados.getDigitoCartao()!= null){
							dadosCli.setDigitoCartao(dados.getDigitoCartao());
						}
						if(dados.getNomeCliente()!= null){
							dadosCli.setNomeCliente(dados.getNomeCliente());
						}
						if(dados.getLojaOrigem()!= null){
							dadosCli.setLoja(dados.getLojaOrigem());
						}
						
						dadosCli.setStatusConsula(statusConsulta);
						if(dados!=null && dados.getIndAdesaoSeguroPerdaRoubo()){
							dadosCli.setIndAdesaoSeguroPerdaRoubo(true);
						}else{
							dadosCli.setIndAdesaoSeguroPerdaRoubo(false);
						}
						
						//É Negociacao ?
						if(dados != null && dados.getCodigoAprovador() != null && !dados.getCodigoAprovador().equalsIgnoreCase("0000000")){
							dadosCli.setEhClienteNegociado(true);
							dadosCli.setCodigoAprovador(dados.getCodigoAprovador());
							CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: O Recebimento eh Negociado");
						}
						
						// With a flag card the whole screen total is recorded as the flag-card
						// receipt amount.
						if(retorno.isEhBandeirado()){
							dadosCli.setValorRecebBand(retorno.getValorTotal());
						}
						
						if(dados != null){
							
							dadosCli.setQtdeCampanhas(dados.getQtdeCampanhas());
							if(dados.getCampanhas() != null){
								dadosCli.setCampanhas(dados.getCampanhas());
							}
							
							dadosCli.setQtdeEventoFocoCliente(dados.getQtdeEventoFocoCliente());
							if(dados.getEventoFocoCliente()!= null){
								dadosCli.setEventoFocoCliente(dados.getEventoFocoCliente());
							}							
						}
						
						cmos.setDadosClienteCrediario(dadosCli);
						// Retorna para continuar a subsequência
						return 0;
					}catch (ExcecaoNaoLocal e){
						// Any CMOS failure while storing the results ends with 2, leaving whatever
						// was set before it in place.
						return 2;
					}
					
				}

			}// Fim do If dados != null

		}
		// Reached when the state is neither DISPONIVEL nor a payment state, or when the screen
		// returned no value or a type other than 0 and 1.
		return 2;
	}
	
	/**
	 * Recalcula os dados do produto financeiro do AE para os valores de pagamento.
	 * 
	 * @param infosPagto
	 * @return
	 */
	private ConjuntoInformacoesPagamento atualizaClienteInfoPagamento(GerenciadorCMOS cmos, ConjuntoInformacoesPagamento infosPagto){
		// Without CMOS financial-product data, or with a null set, the set is returned untouched;
		// otherwise entries are changed in place and the same set returned.
		DadosClienteProdutoFinanceiro dados = (DadosClienteProdutoFinanceiro)cmos.getDadosClienteProdutoFinanceiro();
		
		if(infosPagto != null && dados != null){
			
			Enumeration enumeration = infosPagto.elementos();
		
			while(enumeration.hasMoreElements()){
				try{
					// Each entry is handled on its own: an entry that is not
					// InformacoesPagamentoExtensivel, has no client, or has an empty sex string
					// throws, is logged and skipped, and the loop goes on.
					InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel)enumeration.nextElement();
					Cliente cliente = infoPagamento.getCliente();
					if(cliente.getPessoa() instanceof PessoaFisica){
						PessoaFisica pessoa = (PessoaFisica)cliente.getPessoa();
						if(dados.getSexo() != null){
							pessoa.setSexo(dados.getSexo().charAt(0));
						}
						// Only clients whose person is a PessoaFisica are changed; the birth date
						// is copied even when null, replacing any earlier value.
						pessoa.setDataNascimento(dados.getDataNascimento());
					}
					infoPagamento.setCliente(cliente);
				}catch(Exception esi){
					CSIDebug.println("MicConsultaDadosPagtoCrediario::atualizaClienteInfoPagamento -> InformacoesPagamentoExtensivel::Não foi possivel atualizar o cliente");
				}
			}
		}
		return infosPagto;
	}
	
	/**
	 * Indica se a proposta contem seguros com o codigo de transacao do PFIN dedicado
	 * @param infoSegurosAPropor
	 * @param codTransPFIN
	 * @return
	 */
	private boolean isOfereceSeguroPorCodTransPFIN(Vector infoSegurosAPropor, String codTransPFIN){
		// Returns true as soon as one proposal of type InfoSegurosApropor has the given code;
		// other objects in the vector are ignored, and null or empty input gives false.
		Iterator iterator = null;
		boolean isOferece = false;
		
		if(infoSegurosAPropor != null){
			iterator = infoSegurosAPropor.iterator();
			
			while (iterator.hasNext()) {
				Object object = iterator.next();
				if (object instanceof DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor) {

					DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor info = (DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor) object;
					// Parsing drops leading zeros, so "028" matches "28"; a non-numeric code
					// throws NumberFormatException to the caller.
					String codigoTransPFIN = String.valueOf(Integer.parseInt(info.getCodTransSeguro()));

					if (codigoTransPFIN.equals(codTransPFIN)) {
						isOferece = true;
						break;
					}

				}
			}
		}
		
		return isOferece;
	}

	/**
	 * Asks the order service for a pending queue order of this card; the returned order, or the
	 * value passed in when a handled error occurs, goes back to processa. Declared exceptions not
	 * caught here reach processa, which logs them.
	 */
	private PedidoPapaFila consultarPedidoPapaFila(ControladorPerifericos control, Componente componente, GerenciadorCMOS cmos, String codigoCartao, PedidoPapaFila pedidoPapaFila) throws ExcecaoErroInstanciacaoControlador, ExcecaoParametroInvalido, TimeoutException, ExcecaoDadoInvalido, ExcecaoArquivoNaoEncontrado{
		
		MensagemRespostaPedidoPapaFila retorno;
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComponente = componente.getConfiguracao().getNumeroComponente();
		
		try {
			String ipServicoPedido = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String portaServicoPedido = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			
			// Service address comes from IP_SERVIDOR_CONSULTA and PORTA_SERVIDOR_CONSULTA; the
			// card code is passed twice together with component and store.
			GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido,portaServicoPedido);
			retorno = service.resgataPedidoPapaFila(numComponente, loja, codigoCartao, 2,codigoCartao);
			pedidoPapaFila = retorno.getPedidoPapaFila();
			
			// verificar se existe outro recebimento papafila para o mesmo cliente
			try{
				// When another receipt order exists, the current identification and its mode are
				// copied into the PFRec fields of the CMOS and the operator is warned with a
				// dialog; errors here are only logged so the order itself is still kept.
				cmos.setExisteOutroPedidoPapaFilaRecebimento(retorno.isExistePedidoPapaFilaRecebimento());
				if(cmos.isExisteOutroPedidoPapaFilaRecebimento()){
					cmos.setIdentificacaoClientePFRec(cmos.getIdentificacaoCliente());
					cmos.setModoIdentificacaoClientePFRec(cmos.getModoIdentificacaoCliente());
					JOptionPane.showMessageDialog(null,MensagensPDV.getDescricao("MSG_EXISTE_OUTRO_PAPAFILA_REC"),"",JOptionPane.INFORMATION_MESSAGE);
				}
			}catch(Exception e){
				CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: Erro verificação outro papafila :: "+e);
			}		
			
			cmos.setPedidoPapaFila(pedidoPapaFila);
		} catch (ExcecaoErroEnvioMensagem ecom025) {
			// A send failure shows two lines until the operator presses VOLTA; the order stays as
			// passed in.
			try {
				control.limpaDisplay("Operador");
				exibeMensagemDisplayVoltaDuasLinhas(componente,MensagensPDV.getDescricao("PDV1132"),	MensagensPDV.getDescricao("PDV1133"));	
			} catch (ExcecaoNaoLocal ex) {
			}			
		} catch (ExcecaoPedidoInvalido e) {
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV1030"), "","ZZZZZZZZZZZZZZ");
			} catch (ExcecaoNaoLocal ex) {
			}
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		
		return pedidoPapaFila;
		
	}
	
	private DadosInfoCrediarioAutorizadorExterno recebeRetornoConsultaALTSA(Componente componente, DataInputStream entrada, OutputStream saida, GerenciadorCMOS cmos, boolean ehEmissaoExtrato) throws ExcecaoParametroInvalido, Exception{		
		byte[] tamanhoMsg = new byte[2];		
		entrada.read(tamanhoMsg);

		// The reply starts with a two-byte length, low byte first: bytes 44 and 1 give 44 + 1*256
		// = 300 message bytes.
		int tamanho = (byteToUnsignedInt(tamanhoMsg[1]) * 256) + byteToUnsignedInt(tamanhoMsg[0]);
		byte[] msg2 = new byte[tamanho];
		// readFully blocks until exactly tamanho bytes arrive, or throws EOFException when the
		// stream ends first.
		entrada.readFully(msg2);
		
		String mensagem = new String(msg2);
		if(ehEmissaoExtrato){
			gerarTrace("032", "out", mensagem);
		}else{
			gerarTrace("033", "out", mensagem);
		}
		DadosInfoCrediarioAutorizadorExterno dados = new DadosInfoCrediarioAutorizadorExterno();	
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: mensagem recebida = "+mensagem);
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: tamanho da mensagem recebida = "+mensagem.length());
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: dados = "+dados);
		
		try{	
			
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
			// The first 80 characters are the header, whose characters 54 and 55 hold the request
			// result; a reply shorter than 80 characters makes substring throw, which reaches the
			// general handler in processa.
			String cabecalho = mensagem.substring(0,80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			resultadoRequisicao = cabecalho.substring(54,56);
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: acaoDoPDV = "+acaoPDV);
			CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: resultado da consulta = "+resultadoRequisicao);
			
			mensagemRecuperada = mensagem.substring(80);
			
			// Both validations run before the body is parsed, so a rejected reply never fills the
			// client data.
			validaConsistenciaRespostaAutorizador(cabecalho);
			
			validaRespostaAutorizadorExterno(componente, entrada, saida,cabecalho);
			
			dados = preencheDadosPagamentoCrediario(dados, mensagemRecuperada, cmos);		
			return dados;
		}catch (ArrayIndexOutOfBoundsException e){			
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}	

	
	/**
	 * Inserts slashes after the second and fourth characters, so six characters abcdef become
	 * "ab/cd/ef", the form the dd/mm/yy pattern expects; input shorter than four characters
	 * throws.
	 */
	private String ajustaStringFormatoData(String data){
		return data.substring(0,2)+"/"+data.substring(2,4)+"/"+data.substring(4);
		
	}
	
	/**
	 * Collects the keyboard keys DESCONTO, TOTAL, TECLA_SEGURO and VOLTA keyed by their numeric
	 * code as text; when keys share a code the later one replaces the earlier.
	 */
	private Hashtable buscaTeclasEdicaoTelaPagamentoCrediario(Componente componente) throws ExcecaoObjetoInexistente{
		Hashtable hash = new Hashtable();
		
		ConfPeriferico confPeriferico = componente.getConfiguracao().getConfPeriferico("TECLADO_PRINCIPAL");
		// A missing TECLADO_PRINCIPAL configuration, or one that is not a ConfTeclado, yields an
		// empty map.
		if (confPeriferico != null && confPeriferico instanceof ConfTeclado) {
			ConfTeclado confTeclado = (ConfTeclado)confPeriferico;
			Enumeration e = confTeclado.getConfiguracaoTeclas().elementos();
			while (e.hasMoreElements()) {
				Tecla tecla = (Tecla)e.nextElement();
				if(tecla.getCodigoAlfanumerico().equalsIgnoreCase("DESCONTO") 
						|| tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")
						|| tecla.getCodigoAlfanumerico().equalsIgnoreCase("TECLA_SEGURO")
						|| tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")) {
					hash.put(tecla.getCodigo()+"",tecla);
				}
			}

		}
		
		return hash;
	}
	
	/**
	 * Converts the reply into a payment set without screens: one entry per special contract and at
	 * most one revolving entry, all with payment type 7; the set replaces the payment information
	 * in the CMOS.
	 */
	private void preencheInformacoesPagamento(Componente componente, DadosInfoCrediarioAutorizadorExterno dados) throws ExcecaoP2k {
		CSIDebug.println("MisCOnsultaDadosPagtoCrediario :: preencheInformacoesPagamento - INICIO");
		
		ConjuntoInformacoesPagamento cj = new ConjuntoInformacoesPagamento();
		
		boolean utilizaValoresNegociados = false;
			
		if(dados != null && dados.getCodigoAprovador() != null && !dados.getCodigoAprovador().equalsIgnoreCase("0000000")){
			//É Negociacao !
			utilizaValoresNegociados = true;
		}
		
		if (dados != null && dados.getInfoPagamentoEspecial() != null && dados.getInfoPagamentoEspecial().size() > 0) {
			for (int j = 0; j < dados.getInfoPagamentoEspecial().size(); j++) {
				DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoPagamentos = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) dados.getInfoPagamentoEspecial().get(j);
				// The contract entry's document is contract, hyphen and check digit, for example
				// "000012345-6"; the card number and check digit become the client number.
				InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel(infoPagamentos.getNumeroContrato() + "-" + infoPagamentos.getDigitoContrato());
				info.setDataVencimento(infoPagamentos.getDataVencimento());
				info.setQtdParcela(infoPagamentos.getNumeroDaParcela());
				info.setNumParcelas(infoPagamentos.getNumeroParcelas());
				
				info.setEmpresaCreditada(dados.getLojaOrigem());
				info.setNumeroCliente(dados.getCodigoCartao() + "" + dados.getDigitoCartao());
				Cliente cliente = new Cliente(new PessoaFisica());
				cliente.setNome(dados.getNomeCliente());
				info.setCliente(cliente);
				info.setTipoPagamento(7);

				info.setValorParcelas(infoPagamentos.getValorParcela());

				// Cliente negociado usa os valores negociados retornados pelo autorizador
				if (utilizaValoresNegociados) {
					info.setValorDesconto(infoPagamentos.getValorDescontoNegociado());
					info.setValorJuros(infoPagamentos.getValorMultaNegociado());
					info.setValorTarifa(infoPagamentos.getValorAcrescimoNegociado());
					info.setValorTaxaCobranca(infoPagamentos.getValorTaxaCobrancaNegociado());
				}

				else {
					info.setValorDesconto(infoPagamentos.getValorDesconto());
					info.setValorJuros(infoPagamentos.getValorMulta());
					info.setValorTarifa(infoPagamentos.getValorAcrescimo());
					info.setValorTaxaCobranca(infoPagamentos.getValorTaxaCobranca());
				}
				
				CSIDebug.println("MicConsultaDadosPagtoCrediario::preencheInformacoesPagamento - "+info.getNumeroDoc());
				
				cj.inclui(info);
				
			}
		}
		
		// Verifica se há valores do rotativo (valor saldo , vencimento, etc.)
		//Se o cliente esta negociando o rotativo nao havera as informacoes
		if (!dados.getValorMinimo().equals(CSIBigDecimal.ZERO) || !dados.getValorMultaRotativo().equals(CSIBigDecimal.ZERO)
				|| !dados.getValorDescontoRotativo().equals(CSIBigDecimal.ZERO) || !dados.getValorSaldo().equals(CSIBigDecimal.ZERO)
				|| !dados.getValorDescontoRotativo().equals(CSIBigDecimal.ZERO) || !dados.getValorSaldoFuturo().equals(CSIBigDecimal.ZERO)
				|| !dados.getTaxaCobrancaRotativo().equals(CSIBigDecimal.ZERO)) {

			InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel("0");
			info.setNumeroCliente(dados.getCodigoCartao() + "" + dados.getDigitoCartao());
			Cliente cliente = new Cliente(new PessoaFisica());
			cliente.setNome(dados.getNomeCliente());
			info.setCliente(cliente);
			info.setTipoPagamento(7);
			info.setDataPagamento(dados.getVencimentoNaoPago());
			info.setEmpresaCreditada(dados.getLojaOrigem());
			info.setDataVencimento(dados.getVencimento());

			// The overdue balance is preferred; only when it equals zero is the future balance
			// used as the payment amount.
			if (!dados.getValorSaldo().equals(CSIBigDecimal.ZERO)) {//primeiro considera valor vencido
				info.setValorPagamento(dados.getValorSaldo());
			} else {
				info.setValorPagamento(dados.getValorSaldoFuturo());//depois o futuro
			}

			// Insere um array de seguros para o rotativo
			CSIBigDecimal[] arrayValorSeguro = new CSIBigDecimal[dados.getInfoSeguros().size()];
			Data[] arrayDataSeguro = new Data[dados.getInfoSeguros().size()];
			String[] arrayTipoPagamentoSeguro = new String[dados.getInfoSeguros().size()];
			String[] arrayIdentificadorApoliceSeguro = new String[dados.getInfoSeguros().size()];

			for (int k = 0; k < dados.getInfoSeguros().size(); k++) {
				DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguros = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) dados.getInfoSeguros().get(k);
				CSIDebug.println("MicConsultaDadosPagtoCrediario::preencheInformacoesPagamento::valorSeguro - " + infoSeguros.getValorParcela());
				arrayValorSeguro[k] = infoSeguros.getValorParcela();
				arrayDataSeguro[k] = infoSeguros.getDataVencimento();
				arrayTipoPagamentoSeguro[k] = infoSeguros.getTipoPagto();
				arrayIdentificadorApoliceSeguro[k] = infoSeguros.getIdentificadorApoliceSeguro();
			}

			info.setValorSeguro(arrayValorSeguro);

			info.setDataVencimentoSeguro(arrayDataSeguro);

			info.setTipoPagamentoSeguro(arrayTipoPagamentoSeguro);

			info.setIdentificadorApoliceSeguro(arrayIdentificadorApoliceSeguro);

			// The minimum amount is stored in the interest field, the revolving collection fee in
			// the collection fee field and the revolving surcharge in the fee field.
			info.setValorJuros(dados.getValorMinimo());
			info.setValorTaxaCobranca(dados.getTaxaCobrancaRotativo());

			CSIDebug.println("MicConsultaDadosPagtoCrediario::preencheInformacoesPagamento - " + dados.getValorMinimo() + " - " + dados.getValorMultaRotativo() + " - " + dados.getValorDescontoRotativo() + " - " + dados.getValorSaldo() + " - " + dados.getValorDescontoRotativo());

			info.setValorTarifa(dados.getValorAcresRotativo());

			cj.inclui(info);
		}

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The CMOS is read through the component's peripherals, the same store processa uses, so
		// the set is visible to the next step.
		cmos.setInformacoesPagamento(cj);
		
		CSIDebug.println("MisCOnsultaDadosPagtoCrediario :: preencheInformacoesPagamento - FIM");
	}
	
	
	/**
	 * Preenche o objeto DadosInfoCrediarioAutorizadorExterno a partir da mensagem recebida do autorizador
	 * 
	 * @param dados Objeto contendo as informacoes de cliente de crediario
	 * @param mensagem Mensagem recebida 
	 * @param cmos 
	 * 
	 * @return Objeto contendo as informacoes de cliente de crediario
	 * @throws ExcecaoDataInvalida
	 */
	private DadosInfoCrediarioAutorizadorExterno preencheDadosPagamentoCrediario(DadosInfoCrediarioAutorizadorExterno dados, String mensagem, GerenciadorCMOS cmos) throws ExcecaoDataInvalida{
		// Reads the body strictly left to right, cutting each field from the front; every width
		// must match the reply, because one wrong width shifts all later fields. Index errors here
		// are StringIndexOutOfBoundsException.
		String codCartao = mensagem.substring(0, 13);	
		CSIDebug.println(codCartao);
		mensagem = mensagem.substring(13);
		
		dados.setCodigoCartao(codCartao);		
		String digitoCartao = mensagem.substring(0,1);
		CSIDebug.println(digitoCartao);
		mensagem = mensagem.substring(1);
		
		dados.setDigitoCartao(digitoCartao);
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta da Mensagem 033 :: " +  StringUtil.completeStringCHAR(codCartao + digitoCartao, 25));		
		
		String nomeCliente = mensagem.substring(0,25);
		CSIDebug.println(nomeCliente);
		mensagem = mensagem.substring(25);
		
		dados.setNomeCliente(nomeCliente);
		String loja = mensagem.substring(0,3);
		CSIDebug.println(loja);
		mensagem = mensagem.substring(3);
		
		dados.setLojaOrigem(loja);
		String codAprovacao = mensagem.substring(0,7);
		CSIDebug.println(codAprovacao);
		mensagem = mensagem.substring(7);
		
		dados.setCodigoAprovador(codAprovacao);		
		String numDiasAntecipacao = mensagem.substring(0,2);
		CSIDebug.println(numDiasAntecipacao);
		mensagem = mensagem.substring(2);
		
		// Two-digit day count of the discount approval; a non-numeric value throws
		// NumberFormatException out of the parse.
		dados.setDiasAprovacaoDesconto(Integer.parseInt(numDiasAntecipacao));
		String codAcresRotativo = mensagem.substring(0,12);
		CSIDebug.println(codAcresRotativo);
		mensagem = mensagem.substring(12);
		
		dados.setCoefAcrescimoRotativo(codAcresRotativo);
		String dataVencNaoPago = mensagem.substring(0,6);
		CSIDebug.println(dataVencNaoPago);
		mensagem = mensagem.substring(6);
		// A date of "000000" is skipped and leaves the field unset; any other value must form a
		// valid dd/mm/yy date or ExcecaoDataInvalida is thrown.
		if(Integer.parseInt(dataVencNaoPago) != 0){
			dados.setVencimentoNaoPago(Data.recuperaData(ajustaStringFormatoData(dataVencNaoPago), "dd/mm/yy"));
		}		
		
		String dataVencimento = mensagem.substring(0,6);
		CSIDebug.println(dataVencimento);
		mensagem = mensagem.substring(6);
		if(Integer.parseInt(dataVencimento) != 0){
			dados.setVencimento(Data.recuperaData(ajustaStringFormatoData(dataVencimento), "dd/mm/yy"));
		}	
		
		String valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			// Amounts are ten digits with two implied decimals: "0000012345" becomes
			// "00000123.45"; text that does not parse stores 0.
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
			dados.setValorSaldo(new CSIBigDecimal(valor));			
		} catch (Exception e) {
			dados.setValorSaldo(new CSIBigDecimal("0"));
		}	
		
		valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
			dados.setValorMinimo(new CSIBigDecimal(valor));
		} catch (Exception e) {
			dados.setValorMinimo(new CSIBigDecimal("0"));
		}	
		
		valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
			dados.setValorAcresRotativo(new CSIBigDecimal(valor));			
		} catch (Exception e) {
			dados.setValorAcresRotativo(new CSIBigDecimal("0"));
		}			
		
		valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
			dados.setValorMultaRotativo(new CSIBigDecimal(valor));		
		} catch (Exception e) {
			dados.setValorMultaRotativo(new CSIBigDecimal("0"));
		}
		
		valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);
			dados.setValorDescontoRotativo(new CSIBigDecimal(valor));		
		} catch (Exception e) {
			dados.setValorDescontoRotativo(new CSIBigDecimal("0"));
		}
		
		String dataVencimentoFuturo = mensagem.substring(0,6);
		CSIDebug.println(dataVencimentoFuturo);
		mensagem = mensagem.substring(6);
		if(Integer.parseInt(dataVencimentoFuturo) != 0){
			dados.setVencimentoFuturo(Data.recuperaData(ajustaStringFormatoData(dataVencimentoFuturo), "dd/mm/yy"));
		}	
		
		valorStr = mensagem.substring(0,10);
		CSIDebug.println(valorStr);
		mensagem = mensagem.substring(10);
		try{
			String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
			dados.setValorSaldoFuturo(new CSIBigDecimal(valor));		
		} catch (Exception e) {
			dados.setValorSaldoFuturo(new CSIBigDecimal("0"));
		}	
		
		//Taxa Cobranca
		String sTaxaCobrancaRotativo = mensagem.substring(0,10);
		CSIDebug.println(sTaxaCobrancaRotativo);
		mensagem = mensagem.substring(10);
		try{
			String valor = sTaxaCobrancaRotativo.substring(0, 8)+"."+sTaxaCobrancaRotativo.substring(8);		
			dados.setTaxaCobrancaRotativo(new CSIBigDecimal(valor));		
		} catch (Exception e) {
			dados.setTaxaCobrancaRotativo(new CSIBigDecimal("0"));
		}
		
		String qtdContratosEsp = mensagem.substring(0,3);
		CSIDebug.println("Quantidade - "+qtdContratosEsp);
		mensagem = mensagem.substring(3);
		
		// Three-digit count of special contracts; each contract takes 9+1 characters, eight
		// ten-character amounts and 3+3+6 more, 102 characters in all.
		dados.setQtdContratosEspeciais(Integer.parseInt(qtdContratosEsp));
		int quantidade = Integer.parseInt(qtdContratosEsp);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: quantidade especial = "+quantidade);
		
		Vector vetor = new Vector();
		for(int i=0;i<quantidade;i++){
			CSIDebug.println("Quantidade (iteração) - "+i);			
			// Each inner object is created through a new outer instance, as non-static inner
			// classes require.
			DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial info = new DadosInfoCrediarioAutorizadorExterno().new InfoPagamentosCrediarioEspecial();
			
			String numeroContrato = mensagem.substring(0,9);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+numeroContrato);
			mensagem = mensagem.substring(9);
			info.setNumeroContrato(numeroContrato);
			String digitoContrato = mensagem.substring(0,1);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+digitoContrato);
			mensagem = mensagem.substring(1);
			info.setDigitoContrato(digitoContrato);				
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorParcela(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorParcela(new CSIBigDecimal("0"));
			}
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorAcrescimo(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorAcrescimo(new CSIBigDecimal("0"));
			}
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorMulta(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorMulta(new CSIBigDecimal("0"));
			}
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorDesconto(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorDesconto(new CSIBigDecimal("0"));
			}
			
			//Taxa Cobranca
			String sTaxaCobrancaEspecial = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+sTaxaCobrancaEspecial);
			mensagem = mensagem.substring(10);
						
			try{
				String valor = sTaxaCobrancaEspecial.substring(0, 8)+"."+sTaxaCobrancaEspecial.substring(8);		
				info.setValorTaxaCobranca(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorTaxaCobranca(new CSIBigDecimal("0"));
			}
			
			
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorAcrescimoNegociado(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorAcrescimoNegociado(new CSIBigDecimal("0"));
			}
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorMultaNegociado(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorMultaNegociado(new CSIBigDecimal("0"));
			}
			valorStr = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+valorStr);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				info.setValorDescontoNegociado(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorDescontoNegociado(new CSIBigDecimal("0"));
			}
						
			String sTaxaCobrancaNegociado = mensagem.substring(0,10);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+sTaxaCobrancaNegociado);
			mensagem = mensagem.substring(10);
			try{
				String valor = sTaxaCobrancaNegociado.substring(0, 8)+"."+sTaxaCobrancaNegociado.substring(8);		
				info.setValorTaxaCobrancaNegociado(new CSIBigDecimal(valor));
			} catch (Exception e) {
				info.setValorTaxaCobrancaNegociado(new CSIBigDecimal("0"));
			}
						
			String codPlano = mensagem.substring(0,3);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+codPlano);
			mensagem = mensagem.substring(3);
			// The first three-digit field is stored with setNumeroParcelas and the second with
			// setNumeroDaParcela.
			info.setNumeroParcelas(Integer.parseInt(codPlano));			
			String numParcelas = mensagem.substring(0,3);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+numParcelas);
			mensagem = mensagem.substring(3);
			info.setNumeroDaParcela(Integer.parseInt(numParcelas));			
			String dataVencAberto = mensagem.substring(0,6);
			CSIDebug.println("Quantidade (iteração) - "+i+" "+dataVencAberto);
			mensagem = mensagem.substring(6);
			// Unlike the header dates, a contract due date of zeros is not skipped and must parse.
			info.setDataVencimento(Data.recuperaData(ajustaStringFormatoData(dataVencAberto), "dd/mm/yy"));	
			
			vetor.add(info);
		}
		
		dados.setInfoPagamentoEspecial(vetor);	
		
		// Two-digit count of regular insurances, each 4+15+6+10+9 = 44 characters, stored with
		// insurance type 0.
		String qtdSeguros = mensagem.substring(0,2);
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: quantidade seguros = "+qtdSeguros);
		mensagem = mensagem.substring(2);
		
		dados.setQtdSeguros(Integer.parseInt(qtdSeguros));
		quantidade = Integer.parseInt(qtdSeguros);
		
		Vector vetorSeguros = new Vector();
		for(int i=0;i<quantidade;i++){
			DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguro = new DadosInfoCrediarioAutorizadorExterno().new InfoSeguros();
						
			String numeroSeguro = mensagem.substring(0,4);
			mensagem = mensagem.substring(4);
			infoSeguro.setCodigoSeguro(numeroSeguro);
			String descricao = mensagem.substring(0,15);
			mensagem = mensagem.substring(15);
			infoSeguro.setDescricaoSeguro(descricao);
			String dataVenc = mensagem.substring(0,6);
			mensagem = mensagem.substring(6);
			infoSeguro.setDataVencimento(Data.recuperaData(ajustaStringFormatoData(dataVenc), "dd/mm/yy"));
			valorStr = mensagem.substring(0,10);
			mensagem = mensagem.substring(10);
			try{
				String valor = valorStr.substring(0, 8)+"."+valorStr.substring(8);		
				infoSeguro.setValorParcela(new CSIBigDecimal(valor));
			} catch (Exception e) {
				infoSeguro.setValorParcela(new CSIBigDecimal("0"));
			}
			String numeroContratoNegociado = mensagem.substring(0,9);
			mensagem = mensagem.substring(9);
			infoSeguro.setNumeroContratoNegociado(numeroContratoNegociado);
			infoSeguro.setTipoSeguro(0);
			
			vetorSeguros.add(infoSeguro);
		}		
		
		// The proposed insurances come from the CMOS financial products; the reply only supplies
		// the logged count.
		Vector vetorSegurosAPropor = obterSegurosAPorpor(cmos);
		dados.setQtdSegurosApropor(vetorSegurosAPropor.size());
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: preencheDadosPagamentoCrediario() :: quantidade seguros a propor = "+vetorSegurosAPropor.size());
		
		// A quantidade de seguros a propor da mensagem eh apenas registrada; os seguros vem do CMOS
		String qtdSegurosAPropor = mensagem.substring(0,2);
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: quantidade seguros a propor = "+qtdSegurosAPropor);
		dados.setInfoSegurosAPropor(vetorSegurosAPropor);
		
		// The three-digit dental count is read with the cut done before parsing, so text that does
		// not parse still consumes three characters and leaves the count at 0.
		int qtdSegOdontologicos = 0;
		try{
		String quantidadeSegurosOdontologicos = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		qtdSegOdontologicos = Integer.parseInt(quantidadeSegurosOdontologicos);
		}catch (Exception e) {
			CSIDebug.println(e);
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: quantidade seguros odontológicos = "+qtdSegOdontologicos);
		
		// Each dental entry takes 6+15+1+19+25+6+10 = 82 characters and is stored with type 1 in
		// the same vector as regular insurances.
		for(int i=0; i < qtdSegOdontologicos; i++){
			DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguroOdontologico = new DadosInfoCrediarioAutorizadorExterno().new InfoSeguros();
			
			String codigoProdutoFinanceiro = mensagem.substring(0, 6);
			mensagem = mensagem.substring(6);
			infoSeguroOdontologico.setCodigoSeguro(StringUtil.zerosEsquerda(codigoProdutoFinanceiro));
			
//			Nome do Produto Financeiro
			String descricaoProdutoFinanceiro = mensagem.substring(0, 15);
			mensagem = mensagem.substring(15);
			infoSeguroOdontologico.setDescricaoSeguro(descricaoProdutoFinanceiro);
			
//			Tipo de Pagamento
			String tipoPagamento = mensagem.substring(0, 1);
			mensagem = mensagem.substring(1);
			infoSeguroOdontologico.setTipoPagto(tipoPagamento);
			
//			Identificador da Apólice
			String indApoliceProduto = mensagem.substring(0, 19);
			mensagem = mensagem.substring(19);
			infoSeguroOdontologico.setIdentificadorApoliceSeguro(indApoliceProduto);
			
//			Nome do Beneficiario
			String nomeBeneficiario = mensagem.substring(0, 25);
			mensagem = mensagem.substring(25);
			infoSeguroOdontologico.setNomeBeneficiario(nomeBeneficiario);

//			Data de Vencimento da Parcela
			String dataVencimentoParcela = mensagem.substring(0, 6);
			mensagem = mensagem.substring(6);			
			
			Data dataVenctoParc = null;
			try{
				// The year is the last two digits as an integer; an invalid day or month leaves
				// the due date null instead of stopping the parse.
				int dia = Integer.parseInt(dataVencimentoParcela.substring(0, 2));
				int mes = Integer.parseInt(dataVencimentoParcela.substring(2, 4));
				int ano = Integer.parseInt(dataVencimentoParcela.substring(4));
				
				dataVenctoParc = new Data(dia, mes, ano);

				infoSeguroOdontologico.setDataVencimento(dataVenctoParc);
			}
			catch (Exception e) {

				/* uma possivel causa de erro pode ser o fato da data não possuir dados válidos.
				 * uma data como "00/00/00", gera um erro pois ela não é válida
				 * A classe Data não aceita.
				 * 
				 * caso essa data não seja uma data válida o sistema continuara com valor nulo */
				
				infoSeguroOdontologico.setDataVencimento(null);
			}
			
//			Valor da Parcela
			String valorParcela = mensagem.substring(0, 10);
			mensagem = mensagem.substring(10);
			
			CSIBigDecimal valorParc = CSIBigDecimal.ZERO;
			try{
				String valorDaParcelaFormatado = valorParcela.substring(0, 8) + "." + valorParcela.substring(8);		
				valorParc = new CSIBigDecimal(valorDaParcelaFormatado); 
				infoSeguroOdontologico.setValorParcela(valorParc);
			}catch(Exception e){
				infoSeguroOdontologico.setValorParcela(CSIBigDecimal.ZERO);
			}
			
			
			infoSeguroOdontologico.setTipoSeguro(1);
			
			vetorSeguros.add(infoSeguroOdontologico);
		}
		

		dados.setInfoSeguros(vetorSeguros);
		
		// The sections from here on are read leniently: a count that cannot be read is logged or
		// ignored and leaves 0, so the section is skipped.
		int qtdMsgTeclado = 0;
		try {
			qtdMsgTeclado = Integer.parseInt(mensagem.substring(0, 3));
			mensagem = mensagem.substring(3);			
			dados.setQtdeMsgTeclado(qtdMsgTeclado);
		} catch (Exception e) {
		}
		
		try {
			if(qtdMsgTeclado != 0){
				String temp = "";
				Vector vetorTemp = new Vector();
				for(int i=0;i<qtdMsgTeclado;i++){
					temp = mensagem.substring(0, 40);
					// Each keypad message is 40 characters followed by 3 characters that are
					// skipped, 43 per entry; if the reply ends early the list is not stored.
					mensagem = mensagem.substring(40+3);
					vetorTemp.add(temp);
				}
				dados.setMsgTeclado(vetorTemp);
			}
		} catch (Exception e) {
		}
		
		int qtdMsgTela = 0;
		try {
			qtdMsgTela = Integer.parseInt(mensagem.substring(0, 3));
			mensagem = mensagem.substring(3);			
			dados.setQtdeMsgTela(qtdMsgTela);
		} catch (Exception e) {
		}
		
		try {
			if(qtdMsgTela != 0){
				String msgTeclado = "";
				Vector vetorTemp = new Vector();
				for(int i=0;i<qtdMsgTela;i++){
					msgTeclado = mensagem.substring(0, 50);
					vetorTemp.add(msgTeclado);
					// Screen messages use 50 characters plus 3 skipped, 53 per entry, and follow
					// the same rule for a short reply.
					mensagem = mensagem.substring(50+3);
				}
				dados.setMsgTela(vetorTemp);
			}
		} catch (Exception e) {
		}

		//RECEBE DADOS DE CAMPANHAS DO CAIXA - INICIO
		int qtdCampanhasCaixa = 0;
		try {
			qtdCampanhasCaixa = Integer.parseInt(mensagem.substring(0, 2));
			mensagem = mensagem.substring(2);			
			dados.setQtdeCampanhas(qtdCampanhasCaixa);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		if(qtdCampanhasCaixa > 0){
			String cp1 = "";
			String cp2 = "";
			Vector vetorCampanhas = new Vector();
			for(int i=0;i<qtdCampanhasCaixa;i++){
				// Each campaign is a ten-character identifier, passed through
				// StringUtil.zerosEsquerda, plus a two-digit discount balance; a non-numeric
				// balance throws out of the parse.
				cp1 = mensagem.substring(0, 10);
				mensagem = mensagem.substring(10);
				cp2 = mensagem.substring(0, 2);
				mensagem = mensagem.substring(2);
				
				CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Campanha que cliente esta participando :: "+cp1);
				CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Valor de saldo de desconto na campanha :: "+cp2);
				ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(cp1), Integer.parseInt(cp2));
				vetorCampanhas.add(chave);
			}
			dados.setCampanhas(vetorCampanhas);
		}
		//RECEBE DADOS DE CAMPANHAS DO CAIXA - FIM
		
		
		//RECEBE DADOS DE EVENTO FOCO DO CLIENTE - INICIO
		int qtdEventoFocoCliente = 0;
		try {
			qtdEventoFocoCliente = Integer.parseInt(mensagem.substring(0, 2));
			mensagem = mensagem.substring(2);			
			dados.setQtdeEventoFocoCliente(qtdEventoFocoCliente);
		} catch (Exception e) {
			CSIDebug.println(e);
		}			
		if(qtdEventoFocoCliente > 0){
			String evento = "";
			Vector vetorFocoCliente = new Vector();
			for(int i=0;i<qtdEventoFocoCliente;i++){
				// Each client focus event is kept as a raw seven-character string.
				evento = mensagem.substring(0, 7);
				mensagem = mensagem.substring(7);				
				vetorFocoCliente.add(evento);
			}
			dados.setEventoFocoCliente(vetorFocoCliente);
		}
		//RECEBE DADOS DE EVENTO FOCO DO CLIENTE - FIM
		//RECEBE DADOS DE ENRIQUECIMENTO DE CADASTRO - INICIO
		String flagEnriquecimento = "N";
		try {
			// Only "S" sets the phone popup flag; any other character leaves the flag as processa
			// last set it, and a reply without this character leaves the text unchanged.
			flagEnriquecimento = mensagem.substring(0, 1);
			if(flagEnriquecimento.equals("S")){
				cmos.setFlagPopUpTelefone(true);
			}
			
			mensagem = mensagem.substring(1);			
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		//RECEBE DADOS DE ENRIQUECIMENTO DE CADASTRO - FIM

		// recebe dados das contas
		int qtdFaturaCliente = 0;
		
		try {
			qtdFaturaCliente = Integer.parseInt(mensagem.substring(0, 2));
			mensagem = mensagem.substring(2);			
			dados.setQtdeFaturasClientes(qtdFaturaCliente);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		if (qtdFaturaCliente > 0) {
			Vector vetorFaturaCliente = new Vector();

			for (int i = 0; i < qtdFaturaCliente; i++) {
				DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente = new DadosInfoCrediarioAutorizadorExterno().new InfoFaturasClientes();
				
				// Each invoice takes 19+40+8+10+10+10+4+4+2 = 107 characters, plus 13 for each
				// installment plan.
				String codigoCartaoFatura = mensagem.substring(0, 19);				
				infoFaturaCliente.setCodigoCartaoFatura(codigoCartaoFatura);
				mensagem = mensagem.substring(19);
				
				String descricaoTipoCartao = mensagem.substring(0, 40);
				infoFaturaCliente.setDescricaoTipoCartao(descricaoTipoCartao);
				mensagem = mensagem.substring(40);
				
				String dataVencimentoFatura = mensagem.substring(0, 8);				
				Data dataVenctoFaturaData = null;
				try{
					int dia = Integer.parseInt(dataVencimentoFatura.substring(0, 2));
					int mes = Integer.parseInt(dataVencimentoFatura.substring(2, 4));
					// This date has eight characters, so the year is read from four digits; an
					// invalid date leaves the due date null, and the cut below happens either way.
					int ano = Integer.parseInt(dataVencimentoFatura.substring(4));
					
					dataVenctoFaturaData = new Data(dia, mes, ano);

					infoFaturaCliente.setDataVencimentoFatura(dataVenctoFaturaData);
				}
				catch (Exception e) {

					/* uma possivel causa de erro pode ser o fato da data não possuir dados válidos.
					 * uma data como "00/00/00", gera um erro pois ela não é válida
					 * A classe Data não aceita.
					 * 
					 * caso essa data não seja uma data válida o sistema continuara com valor nulo */
					
					infoFaturaCliente.setDataVencimentoFatura(null);
				}
				
				mensagem = mensagem.substring(8);
				
				String valorFaturaString = mensagem.substring(0, 10);
				// Unlike the other amounts, these are parsed directly and shifted two places, so
				// "0000012345" becomes 123.45; a non-numeric amount throws out of the parse.
				CSIBigDecimal valorFatura = new CSIBigDecimal(valorFaturaString).movePointLeft(2);				
				infoFaturaCliente.setValorFatura(valorFatura);
				mensagem = mensagem.substring(10);
				
				
				String valorSaldoAtualString = mensagem.substring(0, 10);
				CSIBigDecimal valorSaldoAtual = new CSIBigDecimal(valorSaldoAtualString).movePointLeft(2);				
				infoFaturaCliente.setValorSaldoAtual(valorSaldoAtual);
				mensagem = mensagem.substring(10);
				
				
				String valorPagamentoMinimoString = mensagem.substring(0, 10);
				CSIBigDecimal valorPagamentoMinimo = new CSIBigDecimal(valorPagamentoMinimoString).movePointLeft(2);				
				infoFaturaCliente.setValorPagamentoMinimo(valorPagamentoMinimo);
				mensagem = mensagem.substring(10);
				
				String codigoTipoVenda = mensagem.substring(0, 4);
				infoFaturaCliente.setCodigoTipoVenda(Integer.parseInt(codigoTipoVenda));
				mensagem = mensagem.substring(4);
				
				String tipoCartao = mensagem.substring(0, 4);
				infoFaturaCliente.setTipoCartao(Integer.parseInt(tipoCartao));
				mensagem = mensagem.substring(4);
				
				int qtdPlanosParcelamento = 0;
				try 
				{
					qtdPlanosParcelamento = Integer.parseInt(mensagem.substring(0, 2));
					mensagem = mensagem.substring(2);
				} catch (Exception e) 
				{
					CSIDebug.println(e);
					
				}
				
				Vector vetorCodigoPlanoParcelamento = new Vector();
				
				// With at least one plan, two entries with code 0 and indicator "0" come first,
				// one for the full invoice and one for the minimum payment, followed by one entry
				// per plan of 2+10+1 characters.
				if(qtdPlanosParcelamento > 0)
				{					
					vetorCodigoPlanoParcelamento.add(new DadosInfoCrediarioAutorizadorExterno().new InfoCalculoParcelamento(0, infoFaturaCliente.getValorFatura(), "0"));			
					vetorCodigoPlanoParcelamento.add(new DadosInfoCrediarioAutorizadorExterno().new InfoCalculoParcelamento(0, infoFaturaCliente.getValorPagamentoMinimo(), "0"));
					for (int n = 0 ; n < qtdPlanosParcelamento; n++)
					{
						String codigoPlanoParcelamentoString = mensagem.substring(0, 2);
						int codigoPlanoParcelamento = (new Integer(codigoPlanoParcelamentoString)).intValue();
						mensagem = mensagem.substring(2);
						
						String valorParcelaString = mensagem.substring(0, 10);
						CSIBigDecimal valorParcela = new CSIBigDecimal(valorParcelaString).movePointLeft(2);				
						mensagem = mensagem.substring(10);
						
						String indicadorCompulsorio = mensagem.substring(0, 1);
						mensagem = mensagem.substring(1);
						
						vetorCodigoPlanoParcelamento.add(new DadosInfoCrediarioAutorizadorExterno().new InfoCalculoParcelamento(codigoPlanoParcelamento, valorParcela, indicadorCompulsorio));			
					}					
				}		
				infoFaturaCliente.setColecaoCalculoParcelamento(vetorCodigoPlanoParcelamento);				
				vetorFaturaCliente.add(infoFaturaCliente);				
			}
			dados.setFaturasClientes(vetorFaturaCliente);
		}		
		
		return dados;
	}
	
	/**
	 * Collects proposed insurances from the CMOS financial products; only
	 * DadosGarantiaComplementar items whose guarantee is a GarantiaComplementarExtensivel are
	 * considered.
	 */
	private Vector obterSegurosAPorpor(GerenciadorCMOS cmos){
		Vector vetorSegurosAPropor = new Vector();
		try{
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: obterSegurosAPorpor() :: inicio");
			
			DadosClienteProdutoFinanceiro dados = (DadosClienteProdutoFinanceiro)cmos.getDadosClienteProdutoFinanceiro();
			
			
			if(dados != null && dados.getProdutosFinanceiros() != null){
				for(int i=0;i<dados.getProdutosFinanceiros().size();i++){
					if(dados.getProdutosFinanceiros().get(i) instanceof DadosGarantiaComplementar){
						DadosGarantiaComplementar item = (DadosGarantiaComplementar)dados.getProdutosFinanceiros().get(i);
						if(item.getGarantiaComplementar() != null && item.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel){
							GarantiaComplementarExtensivel produto = (GarantiaComplementarExtensivel)item.getGarantiaComplementar();
							
							// A non-numeric product code throws here; the catch below then returns
							// the proposals collected so far.
							String codigoProduto = String.valueOf(Integer.parseInt(produto.getCodigoProduto()));
									
							// A product qualifies with PFIN code 28 or 00 for any product code, or
							// with code 63 when its code without leading zeros equals the
							// CODIGOS_PROTECAO_MAIS parameter, since && binds tighter than ||.
							if(produto.getCodTransacaoPfin().equals(COD_TRANSACAO_OUTROS_SEGUROS)
							|| produto.getCodTransacaoPfin().equals(COD_TRANSACAO_APRESENTA_SEGUROS)
							|| produto.getCodTransacaoPfin().equals(COD_TRANSACAO_SEG_PROTECAO_MAIS) 
							&& codigoProduto.equals(ParametrosGeraisPDV.getDescricao(CODIGOS_PROTECAO_MAIS))){
								
								DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor infoSeguroAPropor = new DadosInfoCrediarioAutorizadorExterno().new InfoSegurosApropor();
								
								// The product code is stored as delivered, leading zeros kept;
								// only the comparison above drops them.
								infoSeguroAPropor.setCodigoSeguro(produto.getCodigoProduto());
								CSIDebug.println("MicConsultaDadosPagtoCrediario :: obterSegurosAPorpor() :: CodigoSeguro = "+produto.getCodigoProduto());
								infoSeguroAPropor.setDescricaoSeguro(produto.getDescricaoGarantia());
								CSIDebug.println("MicConsultaDadosPagtoCrediario :: obterSegurosAPorpor() :: DescricaoSeguro = "+produto.getDescricaoGarantia());
								infoSeguroAPropor.setCodTransSeguro(produto.getCodTransacaoPfin());
								CSIDebug.println("MicConsultaDadosPagtoCrediario :: obterSegurosAPorpor() :: CodTransSeguro = "+produto.getCodTransacaoPfin());
								
								vetorSegurosAPropor.add(infoSeguroAPropor);
								
							}							
						}
					}
				}
			} 
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: obterSegurosAPorpor() :: fim");			
		}catch (Exception e) {
			CSIDebug.println(e);
		}
		return vetorSegurosAPropor;
	}
	
	/**
	 * Limpa CMOS 
	 */
	private int limpaCMOS(GerenciadorCMOS cmos){
		// Clears the client and flag-card data so the rejected consultation leaves nothing for
		// later steps; returns 1 on success and 2 when a setter throws.
		try {
			cmos.setDadosClienteCrediario(null);
			cmos.setFlagBandeirado(false);			
			cmos.setDtVenctoBand(null);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setCodCartaoBand(null);	
			return 1;
		} catch (Exception ex) {						
			return 2;
		}			
	}
	
	/**
	 * Exibe a tela de solicitação de telefone
	 */
	private int solicitaTelefoneCliente(Componente componente, GerenciadorCMOS cmos){
		// Returns 0 when message 079 should be sent, 1 when the operator pressed VOLTA and the
		// screen must open again, and 2 when the phone step is skipped or failed.
		RetornoTelaExibeTelefoneCliente retornoTela = null;
		ControladorPerifericos control = null;
		control = componente.getPerifericos();
		try {	
			
			if (!cmos.getFlagPopUpTelefone()) {
				CSIDebug.println("MicConsultaDadosPagtoCrediario :: flagPopUpTelefone :: FALSE");
				return 2;
			}
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: flagPopUpTelefone :: TRUE");
			CSIDebug.println("MicConsultaDadosPagtoCrediario::processa:: abre tela solicitaTelefone");

			TelaSolicitaTelefoneCliente tela = new TelaSolicitaTelefoneCliente(componente.getGerenciadorFrames().getFrame(), true);
			retornoTela = (RetornoTelaExibeTelefoneCliente) tela.play();
			// The typed phone is stored before the return type is checked, so a cancel also leaves
			// it in the CMOS and the cancel branch returns 0, letting processa send it in message
			// 079.
			cmos.setTelefone(retornoTela.getTelefone());
			if (retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_CANCEL) {
				//executa continua					
				CSIDebug.println("MicConsultaDadosPagtoCrediario::processa::  Cancelou a tela que solicita o telefone -----");
				return 0;
			} 
			else{
				
				// An empty or invalid phone shows PDV1100 and PDV1101 with VOLTA; VOLTA returns 1
				// so the loop in processa reopens the screen, and any other key returns 2.
				if(retornoTela.getTelefone().equals("") || !validaCampoTelefone(retornoTela.getTelefone())){
					try {
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1100"), "", 0, 0);
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1101"), "", new String[] { "VOLTA" }, 1, 0);
						EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
						String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
							return 2;
						}

						if (teclaFinalizadora.equalsIgnoreCase("VOLTA")) {
							CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: TECLA_VOLTA");
							return 1;
						} else {
							return 2;
						}
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
				}
				
				// A valid phone confirmed with OK asks for ENTRA or VOLTA: ENTRA returns 0, VOLTA
				// returns 1, any other key returns 2.
				if(retornoTela != null && retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_OK){
					// executa continua			
					CSIDebug.println("MicConsultaDadosPagtoCrediario::processa:: BUTTON OK");
					try {
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1098"), "", 0, 0);
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1099"), "", new String[] { "ENTRA", "VOLTA" }, 1, 0);
						EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
						String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
							return 2;
						}

						if (teclaFinalizadora.equalsIgnoreCase("ENTRA")) {
							CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: TECLA_ENTRA");
							return 0;
						} else if (teclaFinalizadora.equalsIgnoreCase("VOLTA")) {
							CSIDebug.println("MicConsultaDadosPagtoCrediario :: processa :: TECLA_VOLTA");
							return 1;

						} else {
							return 2;
						}
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
					
				}
			}
			return 2;
		} catch (Exception e) {
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef) {
			}
			return 2;
		}		

	}
	
	/**
	 * Envia mensagem ao autorizador 079
	 * 
	 * @param componente 
	 * @param saida 
	 * @param cmos 
	 * @param dados
	 * @throws IOException
	 */
	private void enviaMensagemTelefoneClienteALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos, DadosInfoCrediarioAutorizadorExterno dados) throws IOException{
		// Builds message 079 with card number, check digit, phone and operator code; the header is
		// built after the body because its length argument is 80 plus the body length.
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		
		String numeroCartao = "0000000000000";
		String digitoCartao = "0";		
		String telefone = "0000000000";
		String chapaVendedor = "0000000000";		
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    079 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(), 25));		
		
		//Se não existe o cliente, o número = 0
		if(dados.getCodigoCartao() != null){
			numeroCartao = dados.getCodigoCartao();
		}
		if(dados.getDigitoCartao() != null){
			digitoCartao = dados.getDigitoCartao();
		}
				
		if(cmos.getTelefone() != null && cmos.getTelefone().length() > 0){
			telefone = cmos.getTelefone();	
		}
		
		
		// The operator code replaces the zero default only when an operator is present and its
		// code is not empty.
		if(cmos.getOperador() != null && cmos.getOperador().getCodigo().length() > 0){
			chapaVendedor = cmos.getOperador().getCodigo();
		}
		
		//Número do cartao sem o dígito verificador
		resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));	
		resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
		//formato do telefone: DDD com 3 posicoes + numero com 10 posicoes
		if(telefone != null && telefone.length() > 2){
			telefone = StringUtil.completaString(telefone.substring(0,2),3,'0',true)+StringUtil.completaString(telefone.substring(2), 10, '0', true);
		}
		
		resposta.append(telefone); 
		resposta.append(StringUtil.completaString(chapaVendedor, 10, '0', true));
		
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagem() :: mensagem enviada = "+resposta.toString());
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: enviaMensagem() :: tamanho da mensagem enviada = "+resposta.toString().length());
		
		byte[] msg = montaCabecalhoVersaoAutorizador(componente,"079" , 80+resposta.length(), VERSAO_MENSAGEM);
		byteOutputStream.write(msg);
		
		
		String traceMsg = new String(msg)+resposta.toString();
		
		gerarTrace("079", "in", traceMsg);
		byteOutputStream.write(resposta.toString().getBytes());			
		saida.write(byteOutputStream.toByteArray());	
	}
	
	
	/**
	 * Recebe a resposta a confirmacao do telefone
	 * @param componente
	 * @param entrada
	 * @param cmos
	 * @return
	 * @throws ExcecaoParametroInvalido
	 * @throws Exception
	 */
	private String recebeRetornoTelefoneCLienteALTSA(Componente componente, InputStream entrada, OutputStream saida, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {		
				
		// A single read into a 32768-byte buffer; the first two bytes give the length, low byte
		// first, and that many bytes after them are copied into msg.
		byte[] msg2 = new byte[32768];		
		entrada.read(msg2);
		int tamanho = (byteToUnsignedInt(msg2[1]) * 256) + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("MicConsultaDadosPagtoCrediario::recebeRetornoConsultaALTSA::tamnho da resposta = "+tamanho);
		byte[] msg = new byte[tamanho];
		
		// A length beyond the buffer makes the copy stop with a logged exception, leaving the rest
		// of msg as zero bytes.
		try{
			for(int i=0;i<tamanho;i++){
				msg[i] = msg2[i+2];
			}
		}catch (Exception e){
			CSIDebug.println(e);		
		}		
		
		String mensagem = new String(msg);		
		
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: recebeMensagem() :: mensagem recebida = "+mensagem);
		CSIDebug.println("MicConsultaDadosPagtoCrediario :: recebeMensagem() :: tamanho da mensagem recebida = "+mensagem.length());		
		
		String traceMsg = new String(msg);
		gerarTrace("079", "out", traceMsg);
		// Header parsing and validation are the same as for the query reply; the whole reply text
		// is returned, and processa does not use it.
		try{	
			
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
			String cabecalho = mensagem.substring(0,80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			resultadoRequisicao = cabecalho.substring(54,56);
			
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: recebeMensagem() :: acaoDoPDV = "+acaoPDV);
			CSIDebug.println("MicConsultaDadosPagtoCrediario :: recebeMensagem() :: resultado da consulta = "+resultadoRequisicao);
			
			mensagemRecuperada = mensagem.substring(80);
			
			validaConsistenciaRespostaAutorizador(cabecalho);
			
			validaRespostaAutorizadorExterno(componente, entrada, saida,cabecalho);			
						
			return mensagem;
		}catch (ArrayIndexOutOfBoundsException e){			
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}
	
	
	/**
	 * Exibe mensagem
	 * @param msg1
	 * @param msg2
	 * @return true : se voltar -- false : se ocorrer erro no display ou teclado
	 */
	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente,
			String msg1, String msg2) {
		// Repeats the two lines until the operator presses VOLTA; on a display error it reports
		// ERRO9, sets the result to false, and the loop runs again.
		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		boolean continua = true;
		EventoTeclado ev = null;
		while (continua) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg1, "", 0, 0);
				control.imprimeDisplayOperador(msg2, "", 1, 0);
				ev = (EventoTeclado) control
						.leDados(new long[] { 1L });
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					continua = false;
					control.limpaDisplay("Operador");
				}
			}

			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				retorno = false;

			}
		}
		return retorno;
	}
	
	/**
	 * Testa o campo do telefone
	 * @param telefone
	 * @return true => telefone válido
	 */
	public boolean validaCampoTelefone(String telefone) {
		// Spaces are removed after trimming; the pattern needs digits only, at least three, and
		// the length must then be 10 or 11, so "12 34567 8901" becomes "12345678901" and is
		// accepted while "(12)34567890" is not.
		telefone = StringUtil.removeChar(telefone.trim(), ' ');
		return Pattern.matches("[0-9][0-9][0-9][0-9]*", telefone)
				&& (telefone.length() == TAM_TELEFONE || telefone.length() == TAM_TELEFONE_NONO_DIGITO);		
	}

}
