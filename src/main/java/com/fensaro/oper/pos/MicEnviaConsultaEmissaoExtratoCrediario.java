package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorComunicacao.GerenciadorComunicacao;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Mensagem032;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Resposta032;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Vector;

public class MicEnviaConsultaEmissaoExtratoCrediario extends MicConsultaAutorizadorExterno {

	private static final String CODIGOS_PROTECAO_MAIS = "CODIGOS_PROTECAO_MAIS";
	private static final String COD_TRANSACAO_SEG_PROTECAO_MAIS = "63";
	private static final String COD_TRANSACAO_OUTROS_SEGUROS = "28";
	private static final String COD_TRANSACAO_APRESENTA_SEGUROS = "00";
	
	private boolean usarBandeirado = false;

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		/* Obtem o controlador de periféricos */
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			/* limpa display */
			control.limpaDisplay("Operador");
			/* informa que a conexao sera realizada */
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal err) {

			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
					err, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

			return 2;
		}
		
		try{
			// Any failure reading or parsing the parameter, including a null description, is
			// swallowed and leaves the previous value of the field, which starts false; the field
			// is kept between calls on the same instance.
			usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();
		} catch (Exception e) {
			
		}
		CSIDebug.println(getClass().getName() + " :: processa :: Eh pra usar cartao bandeirado ? " + usarBandeirado);
		
		boolean ehBandeirado = false;
		try {
			// Resets the branded-card receive index before each query so a previous transaction's
			// position is not reused; a failure here is ignored.
			cmos.setIndiceMensagemRecebimentoBandeirado(0);
		} catch (ExcecaoNaoLocal e2) {
		}
		// A 16-character identification counts as a branded card only when USA_CARTAO_BANDEIRADO
		// is true; any other length, or a null identification, keeps the regular crediario flow.
		if ((cmos.getIdentificacaoCliente() != null) && (cmos.getIdentificacaoCliente().length()== 16) && usarBandeirado){
			ehBandeirado = true;
		}

		/* Constroi a mensagem de consulta a ser enviada */
		DadosInfoCrediarioAutorizadorExterno dados = null;
		try {			
			// preenche classe Mensagem032
			Mensagem032 mensagem032 = new Mensagem032();			
			preencherMensagem032(cmos, mensagem032);						
			// envia/recebe a mensagem
			mensagem032 = (Mensagem032) GerenciadorComunicacao.getInstancia().enviaMensagem(componente, mensagem032);

			// Only runs when the send returned normally; communication failures go to the catch
			// blocks below and fall back to the On/Off query.
			dados = recebeRetornoConsultaALTSA(cmos, mensagem032);
		} catch (ExcecaoDadoInvalido err) {
			try {
				control.limpaDisplay("Ambos");
				/* Houve erro na comunicacao, entao voltamos para o INICIO */
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef) {
				// N&atilde;o faz nada
			}
			return 2;
		} catch (ExcecaoAutorizadoraOffLine eao) { 
			
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e5) {
			}
			
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Ocorreu erro na consulta On/On");
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Vou realizar consulta On/Off");
			
			DadosClienteCrediario dadosCli = realizaConsultaOnOff(componente, time_out_consulta);
			
			// A branded card code returned by the On/Off query is refused for a customer
			// identified by whitelist or crediario card ("0" or "5") unless this query already
			// treated the identification as branded.
			if (!ehBandeirado && dadosCli != null && dadosCli.getCodigoCartaoBand() != null && 
					!dadosCli.getCodigoCartaoBand().equals("")){
				if (cmos.getModoIdentificacaoCliente() != null && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))){
					try {
						control.limpaDisplay("Ambos");
						control.esperaVolta(MensagensPDV.getDescricao("MSG_CARTAO_BAND_3"), "", "");
					} catch (ExcecaoNaoLocal ef) {
						// N&atilde;o faz nada
					}
					return 2;
				}
			}
			
			// A null On/Off result ends with code 2; the Off/Off query named in the log line is
			// not started here.
			if (dadosCli != null){
			    atualizaDadosCMOS(componente, dadosCli);
				return 0;
			}else{
				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Ocorreu erro na consulta On/Off");
				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Vou realizar consulta Off/Off");
				return 2;
			}
			
		} catch (IOException eao) { 
			
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e5) {
			}
			
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Ocorreu erro na consulta On/On");
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Vou realizar consulta On/Off");
			
            if (eao instanceof SocketException) {
                LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Erro de socket");               
        	} else if (eao instanceof SocketTimeoutException) {
                LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Time out");
        	}
			
			DadosClienteCrediario dadosCli = realizaConsultaOnOff(componente, time_out_consulta);
			
			if (!ehBandeirado && dadosCli != null && dadosCli.getCodigoCartaoBand() != null && 
					!dadosCli.getCodigoCartaoBand().equals("")){
				if (cmos.getModoIdentificacaoCliente() != null && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))){
					try {
						control.limpaDisplay("Ambos");
						control.esperaVolta(MensagensPDV.getDescricao("MSG_CARTAO_BAND_3"), "", "");
					} catch (ExcecaoNaoLocal ef) {
						// N&atilde;o faz nada
					}
					return 2;
				}
			}
			
			if (dadosCli != null){
			    atualizaDadosCMOS(componente, dadosCli);
				return 0;
			}else{
				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Ocorreu erro na consulta On/Off");
				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::processa::Vou realizar consulta Off/Off");
				return 2;	
			}

		} catch (ExcecaoParametroInvalido err) {
        
			/*SE AUTORIZADORA ENVIAR RESPOSTA COM PARAMETROS INVALIDOS, INFORMAMOS AO OPERADOR QUE A CONSULTA PREJUDICOU*/
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("Erro de Parametro invalido");
			CSIDebug.println(err);
			
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
			} catch (Exception e) {
			}
			
			return 2;
			
		} catch (Throwable err) {
			
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta autorizador inconsistente");
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: processa :: Erro Throwable " + err);
			
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
			} catch (Throwable e) {
			} 
			
			return 2;
		}
		
		// Payment information is loaded into CMOS only while the component state is DISPONIVEL;
		// any other or missing state returns 2 without touching CMOS.
		if (componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null
				&& componente.getStatus().getEstadoAtual().getEstado() != null
				&& componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL")){
			try {
				preencheInformacoesPagamento(componente, dados);
			} catch (ExcecaoP2k e) {
				CSIDebug.println(e);
				return 2;
			}
		}else{
			return 2;
		}
		
		return 0;
	}
	
	
	/**
	 * Builds the 032 request from the identification stored in CMOS; modes "0" and "5" send card
	 * number and digit, "7" sends the contract, "8" sends the Chipras code, and all others send a
	 * document number.
	 */
	private Mensagem032 preencherMensagem032(GerenciadorCMOS cmos, Mensagem032 mensagem032){
		
		/* Armazena o tipo de identificacao do cliente */
		String modoIdCliente = cmos.getModoIdentificacaoCliente();
		
		boolean ehBandeirado = false;
		// This repeats the test made in processa; both must agree, because processa uses its own
		// copy to decide whether the branded-card warning applies after the On/Off fallback.
		if ((cmos.getIdentificacaoCliente() != null) && (cmos.getIdentificacaoCliente().length()== 16) && usarBandeirado){
			ehBandeirado = true;
		}
		boolean ehChipras = false;

		/* Quando o cartao foi identificado por Lista Branca ou Cartao Crediario */
		if ((modoIdCliente.equalsIgnoreCase("0")) || (modoIdCliente.equalsIgnoreCase("5"))) {

			String numeroCartao = "";
			String digitoCartao = "";
			
			if (!ehBandeirado){
				/* Separa o numero do cartao */
				numeroCartao = cmos.getIdentificacaoCliente().trim(); /* pega todo o numero do cartao do cliente */
				// The last character is taken as the check digit and the rest as the card number,
				// so an empty identification makes length() - 1 equal -1 and substring throws; a
				// 16-character identification with the flag on skips this split and leaves both
				// fields empty.
				digitoCartao = numeroCartao.substring((numeroCartao.length() - 1)); /* pega o digito verificador do cartao */
				numeroCartao = numeroCartao.substring(0, (numeroCartao.length() - 1)); /* ignora o digito verificador */				
			}			

			/* Armazena o codigo do cartao */
			mensagem032.setCodigoCartao(numeroCartao);

			/* Armazena o digito verificador do cartao */
			mensagem032.setDigitoCartao(digitoCartao);
		}
		/* Quando o cartao foi identificado por Contrato */
		else if (modoIdCliente.equalsIgnoreCase("7")) {

			/* Separa o numero do contrato */
			String numeroContrato = cmos.getIdentificacaoCliente().trim(); /* pega todo o numero do contrato do cliente */
			// Same split as for cards: the last character is the contract check digit, and an
			// empty contract number throws StringIndexOutOfBoundsException here.
			String digitoContrato = numeroContrato.substring((numeroContrato.length() - 1)); /* pega o digito verificador do contrato */
			numeroContrato = numeroContrato.substring(0, (numeroContrato.length() - 1)); /* ignora o digito verificador */

			/* Armazena o numero do contrato */
			mensagem032.setNumeroContrato(numeroContrato);

			/* Armazena o digito verificador do contrato */
			mensagem032.setDigitoContrato(digitoContrato);
		}
		/* Quando o cartao foi identificado por Cartao Chipras */
		else if (modoIdCliente.equalsIgnoreCase("8")) {
			ehChipras = true;
		}
		/* Quando o cartao foi identificado por CPF, RG ou DATA NASCIMENTO */
		else {

			int pos = -1; /* posicao util nos trabalhos com strings */

			/* Quando o cartao foi identificado por CPF */
			if (modoIdCliente.equalsIgnoreCase("3")) {

				/* Armazena o tipo de cadastro do cliente */
				mensagem032.setCodigoDocumento("1");
			}
			/* Quando o cartao foi identificado por CGC */
			else if (modoIdCliente.equalsIgnoreCase("4")) {

				/* Armazena o tipo de cadastro do cliente */
				mensagem032.setCodigoDocumento("2");
			}
			/* Quando o cartao foi identificado por RG ou DATA NASCIMENTO */
			else if (modoIdCliente.equalsIgnoreCase("2")) {

				/* Armazena o tipo de cadastro do cliente */
				mensagem032.setCodigoDocumento("3");

				String data = new String(); /* variavel auxiliar */

				data = cmos.getIdentificacaoCliente(); /* peca a identificacao do cliente que contem a data de nascimento juntamente com o RG depois dessa data */

				if (data != null) {

					/* Recupera o inicio subnumero - que eh uma cadeia de numeros */
					pos = data.indexOf(" ");
					// If the identification has no space, indexOf returns -1 and pos + 1 is 0, so
					// the full string is taken as the date part, and the substring calls that
					// follow need at least 6 characters there or they throw
					// StringIndexOutOfBoundsException.
					data = data.substring(pos + 1);

					/* Separa somente o dia, o mes e o ano */
					data = data.substring(0, 4) + data.substring(6);
				}

				mensagem032.setDataNascimento(data);
			}

			/* Recupera o numero do documento do cliente */
			String numDocumento = cmos.getIdentificacaoCliente();
			// Only the "2" mode moves pos, so only there the document number is cut at the space
			// before the birth date; for "3" and "4" the whole identification, with spaces
			// removed, is the document number.
			if (pos != -1) {

				/* Realiza a quebra de dos dados da data de nascimento */
				numDocumento = numDocumento.substring(0, pos);
			}

			/* Retira a mascara */
			numDocumento = StringUtil.removeChar(numDocumento, ' ');

			/* Dado informado pelo operador inicie com zeros, nao esteja dentro da lista branca nem seja cartao crediario */
			numDocumento = StringUtil.zerosEsquerda(numDocumento);
			
			/* Quando o cartao foi identificado por CPF */
			if (modoIdCliente.equalsIgnoreCase("3")) {
				// A CPF is left-padded with zeros to 11 digits, so "123456789" becomes
				// "00123456789".
				numDocumento = StringUtil.completaString(numDocumento, 11, '0', true);
			} else {
				/* Quando foi identificado por CNPJ */
				if (modoIdCliente.equalsIgnoreCase("4")) {
					// A CNPJ is left-padded with zeros to 14 digits.
					numDocumento = StringUtil.completaString(numDocumento, 14, '0', true);
				}
			}

			/* Armazena o numero do documento do cliente */
			mensagem032.setNumeroDocumento(numDocumento);
		}
		
		// The branded code goes into its own field, so card number and digit stay empty and are
		// zero-filled below.
		if (ehBandeirado){
			if (!ehChipras){
				if (cmos.getIdentificacaoCliente() != null){	   
					mensagem032.setCodigoCartaoBandeirado(cmos.getIdentificacaoCliente());
				}	
			}
		}
		
		CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: enviaMensagem() :: cmos.getCodigoCorrespondenteDigitado() = " + cmos.getCodigoCorrespondenteDigitado());
		if (ehChipras){
			if (cmos.getIdentificacaoCliente() != null){	   
				mensagem032.setCodigoChipras(cmos.getIdentificacaoCliente());
			}
		}
		
		/* Completa com ZEROS o codido do cartao */
		mensagem032.setCodigoCartao(StringUtil.completaString(mensagem032.getCodigoCartao(), 13, '0', true));
		/* Completa com ZEROS o digito do cartao */
		mensagem032.setDigitoCartao(StringUtil.completaString(mensagem032.getDigitoCartao(), 1, '0', true));
		/* Completa com ZEROS o numero do contrato */
		mensagem032.setNumeroContrato(StringUtil.completaString(mensagem032.getNumeroContrato(), 9, '0', true));
		/* Completa com ZEROS o digito do contrato */
		mensagem032.setDigitoContrato(StringUtil.completaString(mensagem032.getDigitoContrato(), 1, '0', true));
		/* Completa com ZEROS o tipo de documento */
		mensagem032.setCodigoDocumento(StringUtil.completaString(mensagem032.getCodigoDocumento(), 1, '0', true));
		/* Completa com ESPACO o numero do documento */
		mensagem032.setNumeroDocumento(StringUtil.completaString(mensagem032.getNumeroDocumento(), 20, ' ', false));
		/* Completa com ZEROS o UF */
		mensagem032.setUfDocumento(StringUtil.completaString(mensagem032.getUfDocumento(), 2, '0', true));
		/* Completa com ZEROS */
		mensagem032.setDataNascimento(StringUtil.completaString(mensagem032.getDataNascimento(), 6, '0', true));
		/* Completa com ZEROS */
		mensagem032.setCodigoCartaoBandeirado(StringUtil.completaString(mensagem032.getCodigoCartaoBandeirado(), 19, '0', true));
		/* Completa com ZEROS */
		mensagem032.setCodigoChipras(StringUtil.completaString(mensagem032.getCodigoChipras(), 19, '0', true));
		
		return mensagem032;
	}
	
	/**
	 * Converts an out-of-range index while reading the reply into ExcecaoParametroInvalido so
	 * processa reports it as an inconsistent reply.
	 */
	private DadosInfoCrediarioAutorizadorExterno recebeRetornoConsultaALTSA(GerenciadorCMOS cmos, Mensagem032 mensagem032) throws Exception{
		
		DadosInfoCrediarioAutorizadorExterno dados = new DadosInfoCrediarioAutorizadorExterno();
		
	    try {	
            // preenche classe DadosInfoCrediarioAutorizadorExterno
			dados = (DadosInfoCrediarioAutorizadorExterno)preencheDadosPagamentoCrediario(dados, mensagem032, cmos);
	    } catch (ArrayIndexOutOfBoundsException e) {
	    	throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
        }
	    
	    return dados;
	}
	
	private void preencheInformacoesPagamento(Componente componente, DadosInfoCrediarioAutorizadorExterno dados) throws ExcecaoP2k{

		CSIDebug.println("MisCOnsultaDadosPagtoCrediario :: preencheInformacoesPagamento - INICIO");
		ConjuntoInformacoesPagamento cj = new ConjuntoInformacoesPagamento();
		
		boolean utilizaValoresNegociados = false;
		
		// Negotiated values replace the regular ones for every special contract whenever the
		// approver code is present and not "0000000".
		if (dados != null && dados.getCodigoAprovador() != null && 
				!dados.getCodigoAprovador().equalsIgnoreCase("0000000")){
		
			utilizaValoresNegociados = true;
		}
		
		if (dados != null && dados.getInfoPagamentoEspecial() != null && dados.getInfoPagamentoEspecial().size() > 0){
			
			for (int j = 0; j < dados.getInfoPagamentoEspecial().size(); j++) {
				
				DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoPagamentos = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial)dados.getInfoPagamentoEspecial().get(j);

				// The document number of each special installment is contract and digit joined by
				// a hyphen, for example "123456789" and "5" give "123456789-5".
				InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel(infoPagamentos.getNumeroContrato()+"-"+infoPagamentos.getDigitoContrato());
				info.setDataVencimento(infoPagamentos.getDataVencimento());
				info.setQtdParcela(infoPagamentos.getNumeroDaParcela());
				info.setNumParcelas(infoPagamentos.getNumeroParcelas());
				
				info.setEmpresaCreditada(dados.getLojaOrigem());
				info.setNumeroCliente(dados.getCodigoCartao() + dados.getDigitoCartao());
				
				Cliente cliente = new Cliente(new PessoaFisica());
				cliente.setNome(dados.getNomeCliente());
				info.setCliente(cliente);
				info.setTipoPagamento(7);
				info.setValorParcelas(infoPagamentos.getValorParcela());
				
				if (utilizaValoresNegociados){
					info.setValorDesconto(infoPagamentos.getValorDescontoNegociado());
					// Fine maps to juros and increase maps to tarifa; the other branch must keep
					// the same mapping.
					info.setValorJuros(infoPagamentos.getValorMultaNegociado());
					info.setValorTarifa(infoPagamentos.getValorAcrescimoNegociado());
					info.setValorTaxaCobranca(infoPagamentos.getValorTaxaCobrancaNegociado());
				}else{
					info.setValorDesconto(infoPagamentos.getValorDesconto());
					info.setValorJuros(infoPagamentos.getValorMulta());
					info.setValorTarifa(infoPagamentos.getValorAcrescimo());
					info.setValorTaxaCobranca(infoPagamentos.getValorTaxaCobranca());
				}

				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::preencheInformacoesPagamento - "
								+ info.getNumeroDoc());
				/* adiciona informacoes no conjunto */
				cj.inclui(info);

			}
		}
		
		/*
		 * Verifica os campos de informacao para ver se tem a informacao do total a pagar
		 * ou tem informacao sobre multa ou sobre saldo futuro, ou sobre qualquer valor de acresicmo,
		 * se houver preenche as informacoes de pagamento relativa a esses valores.
		 */
		if (!dados.getValorMinimo().equals(CSIBigDecimal.ZERO) || !dados.getValorMultaRotativo().equals(CSIBigDecimal.ZERO) || 
				!dados.getValorDescontoRotativo().equals(CSIBigDecimal.ZERO) || !dados.getValorSaldo().equals(CSIBigDecimal.ZERO) || 
				!dados.getValorDescontoRotativo().equals(CSIBigDecimal.ZERO) || !dados.getValorSaldoFuturo().equals(CSIBigDecimal.ZERO) ||
				!dados.getTaxaCobrancaRotativo().equals(CSIBigDecimal.ZERO)){

			// The revolving entry uses "0" as document number, which keeps it apart from the
			// contract-based special installments.
			InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel("0");
			info.setNumeroCliente(dados.getCodigoCartao() + dados.getDigitoCartao());
			Cliente cliente = new Cliente(new PessoaFisica());
			cliente.setNome(dados.getNomeCliente());
			info.setCliente(cliente);
			info.setTipoPagamento(7);
			
			//Informa os dados da data de pagamento
			info.setDataPagamento(dados.getVencimentoNaoPago());
			
			info.setEmpresaCreditada(dados.getLojaOrigem());

			//informa a data de vencimento para verificar se a
			//data do sistema tiver alem deste dia deve-se somar o
			//valor do total. Filtra o que foi informado acima
			//para colocar no numero de documento o campo valor total a pagar ou
			//saldo futuro
			info.setDataVencimento(dados.getVencimento());
			
			// The balance is paid when non-zero; otherwise the future balance is used.
			if (!dados.getValorSaldo().equals(CSIBigDecimal.ZERO)){
				info.setValorPagamento(dados.getValorSaldo());
			}else{
				info.setValorPagamento(dados.getValorSaldoFuturo());
			}
			
			//VAlor seguro
			CSIBigDecimal[] arrayValorSeguro = new CSIBigDecimal[dados.getInfoSeguros().size()];
			
			//Data seguro
			Data[] arrayDataSeguro = new Data[dados.getInfoSeguros().size()];
           
			//Tipo pagameno
			String[] arrayTipoPagamentoSeguro = new String[dados.getInfoSeguros().size()];
			
			//Identificador da apolice
			String[] arrayIdentificadorApoliceSeguro = new String[dados.getInfoSeguros().size()];
			for (int k = 0; k < dados.getInfoSeguros().size(); k++) {

				DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguros = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros)dados.getInfoSeguros().get(k);
				CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::preencheInformacoesPagamento::valorSeguro - " + infoSeguros.getValorParcela());
				arrayValorSeguro[k] = infoSeguros.getValorParcela();
				arrayDataSeguro[k] = infoSeguros.getDataVencimento();
				arrayTipoPagamentoSeguro[k] = infoSeguros.getTipoPagto();
				arrayIdentificadorApoliceSeguro[k] = infoSeguros.getIdentificadorApoliceSeguro();
			}
			info.setValorSeguro(arrayValorSeguro);
			
			info.setDataVencimentoSeguro(arrayDataSeguro);
			
			info.setTipoPagamentoSeguro(arrayTipoPagamentoSeguro);
			
			info.setIdentificadorApoliceSeguro(arrayIdentificadorApoliceSeguro);
			
			// The minimum payment is stored in the juros field of this entry.
			info.setValorJuros(dados.getValorMinimo());
			//Valor da taxa de cobranca
			info.setValorTaxaCobranca(dados.getTaxaCobrancaRotativo());
			
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario::preencheInformacoesPagamento - " 
					+ dados.getValorMinimo()
					+ " - " + dados.getValorMultaRotativo()
					+ " - " + dados.getValorDescontoRotativo()
					+ " - " + dados.getValorSaldo()
					+ " - " + dados.getValorDescontoRotativo());
			
			info.setValorTarifa(dados.getValorAcresRotativo());
			
			/* adiciona informacoes no conjunto */
			cj.inclui(info);
		}		
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		cmos.setInformacoesPagamento(cj);

		CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: preencheInformacoesPagamento - FIM");
	
	}
	
	/**
	 * Copies the 032 reply into the data object; contract installments, client insurances (type 0)
	 * and financial products (type 1) are built in that order.
	 */
	private DadosInfoCrediarioAutorizadorExterno preencheDadosPagamentoCrediario(DadosInfoCrediarioAutorizadorExterno dados, Mensagem032 mensagem032, GerenciadorCMOS cmos) throws ExcecaoDataInvalida{		
		Resposta032 resposta032 = (Resposta032)mensagem032.getRespostaComunicacao();
		
		dados.setCodigoCartao(resposta032.getCodigoCartao());
		dados.setDigitoCartao(resposta032.getDigitoCartao());
		dados.setNomeCliente(resposta032.getNomeCliente());
		dados.setLojaOrigem(resposta032.getLojaOrigem());
		dados.setCodigoAprovador(resposta032.getCodigoAprovador());
		dados.setDiasAprovacaoDesconto(resposta032.getNumeroDiasAntecipacao());
		dados.setCoefAcrescimoRotativo(resposta032.getCoeficienteAcrecismoRotativo());
		dados.setVencimentoNaoPago(resposta032.getDataVencimentoNaoPagoRotativo());
		dados.setVencimento(resposta032.getDataVencimentoRotativo());
		// Both the balance and the future balance are read from the same future-balance field of
		// the reply, so the balance check in preencheInformacoesPagamento sees identical values.
		dados.setValorSaldo(resposta032.getValorSaldoFuturoRotativo());
		dados.setValorMinimo(resposta032.getValorMinimoAPagarRotativo());
		dados.setValorAcresRotativo(resposta032.getValorAcrescimoRotativo());
		dados.setValorMultaRotativo(resposta032.getValorMultaRotativo());
		dados.setValorDescontoRotativo(resposta032.getValorDescontoRotativo());
		dados.setVencimentoFuturo(resposta032.getDataVencimentoFuturoRotativo());
		dados.setValorSaldoFuturo(resposta032.getValorSaldoFuturoRotativo());
		dados.setTaxaCobrancaRotativo(resposta032.getValorTaxaCobrancaRotativo());
		dados.setQtdContratosEspeciais(resposta032.getColecaoContratosEspeciais().size());
		
		int quantidade = resposta032.getColecaoContratosEspeciais().size();
		
		CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: recebeMensagem() :: quantidade especial = " + quantidade);
		
		DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial info;
		Resposta032.ContratoEspecial contratoEspecial;
		Vector vetor = new Vector();
		ArrayList colecaoContratosEspeciais = resposta032.getColecaoContratosEspeciais();
		
		/* Loop para preencher a colecao de parcelas dos contratos especiais */
		for (int i = 0; i < quantidade; i++) {
			
			CSIDebug.println("Quantidade (iteração) - " + i);
				
			info = (new DadosInfoCrediarioAutorizadorExterno()).new InfoPagamentosCrediarioEspecial();

			contratoEspecial = (Resposta032.ContratoEspecial)colecaoContratosEspeciais.get(i);
			
			info.setNumeroContrato(contratoEspecial.getNumeroContrato());				
			info.setDigitoContrato(contratoEspecial.getDigitoContrato());				
			info.setValorParcela(contratoEspecial.getValorParcela());
			info.setValorAcrescimo(contratoEspecial.getValorAcrescimo());
			info.setValorMulta(contratoEspecial.getValorMulta());
			info.setValorDesconto(contratoEspecial.getValorDesconto());				
			info.setValorTaxaCobranca(contratoEspecial.getValorTaxaCobranca());
			info.setValorAcrescimoNegociado(contratoEspecial.getValorAcrescimoNegociado());
			info.setValorMultaNegociado(contratoEspecial.getValorMultaNegaociado());
			info.setValorDescontoNegociado(contratoEspecial.getValorDescontoNegociado());
			info.setValorTaxaCobrancaNegociado(contratoEspecial.getValorTaxaCobrancaNegociado());				
			// The plan code is stored as the number of installments and the reply's installment
			// count as the installment number.
			info.setNumeroParcelas(contratoEspecial.getCodigoPlano());				
			info.setNumeroDaParcela(contratoEspecial.getNumeroParcelas());				
			info.setDataVencimento(contratoEspecial.getDataVencimentoAberto());
				
			vetor.add(info); // adiciona a entrada no vetor
		}					
		
		dados.setInfoPagamentoEspecial(vetor); //	preenche para retornar				
		dados.setQtdSeguros(resposta032.getColecaoSeguros().size());
		
		quantidade = resposta032.getColecaoSeguros().size();
		Vector vetorSeguros = new Vector();
		DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguro;
		Resposta032.SeguroCliente seguroCliente;
		ArrayList colecaoSegurosCliente = resposta032.getColecaoSeguros();
		
		for (int i = 0; i < quantidade; i++) {
			infoSeguro = (new DadosInfoCrediarioAutorizadorExterno()).new InfoSeguros();
		
			seguroCliente = (Resposta032.SeguroCliente)colecaoSegurosCliente.get(i);
			
			infoSeguro.setCodigoSeguro(seguroCliente.getCodigoSeguro());
			infoSeguro.setDescricaoSeguro(seguroCliente.getDescricaoSeguro());
			infoSeguro.setDataVencimento(seguroCliente.getDataVencimento());
			infoSeguro.setValorParcela(seguroCliente.getValorParcela());
			infoSeguro.setNumeroContratoNegociado(seguroCliente.getNumeroContrato());
			// tipo 0: seguros do cliente
			infoSeguro.setTipoSeguro(0);
			
			vetorSeguros.add(infoSeguro);
		}
		
		// Insurances to propose come from the products already loaded in CMOS, not from this
		// reply.
		Vector vetorSegurosAPropor = obterSegurosAPorpor(cmos);
		
		dados.setQtdSegurosApropor(vetorSegurosAPropor.size());
		CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: preencheDadosPagamentoCrediario() :: quantidade seguros a propor = " + vetorSegurosAPropor.size());
		
		dados.setInfoSegurosAPropor(vetorSegurosAPropor);

		int qtdSegOdontologicos = resposta032.getColecaoProdutosFinanceiros().size();
		CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: recebeMensagem() :: quantidade de produtos financeiros = " + qtdSegOdontologicos);
		
		//Tabela de seguros odontologicos
		DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguroOdontologico;
		Resposta032.ProdutoFinanceiro produtoFinanceiro;
		ArrayList colecaoProdutosFinanceiros = resposta032.getColecaoProdutosFinanceiros();
		
		for (int i = 0; i < qtdSegOdontologicos; i++) {
			infoSeguroOdontologico = (new DadosInfoCrediarioAutorizadorExterno()).new InfoSeguros();

			produtoFinanceiro = (Resposta032.ProdutoFinanceiro)colecaoProdutosFinanceiros.get(i);
			
			infoSeguroOdontologico.setCodigoSeguro(produtoFinanceiro.getCodigoProdutoFinanceiro());
			infoSeguroOdontologico.setDescricaoSeguro(produtoFinanceiro.getDescricaoProdutoFinanceiro());
			infoSeguroOdontologico.setTipoPagto(produtoFinanceiro.getTipoPagamento());
			infoSeguroOdontologico.setIdentificadorApoliceSeguro(produtoFinanceiro.getIdApolice());
			infoSeguroOdontologico.setNomeBeneficiario(produtoFinanceiro.getNomeBeneficiario());				
			infoSeguroOdontologico.setDataVencimento(produtoFinanceiro.getDataVencimento());				
			infoSeguroOdontologico.setValorParcela(produtoFinanceiro.getValorParcela());				
			// tipo 1: seguros odontologicos
			infoSeguroOdontologico.setTipoSeguro(1);	

			// Financial products are appended to the same list as client insurances and told apart
			// only by tipoSeguro 1.
			vetorSeguros.add(infoSeguroOdontologico);
		}
		
		dados.setInfoSeguros(vetorSeguros);

		return dados;		
	}
	
	/**
	 * Returns an empty vector when there are no products, and any error while scanning, such as a
	 * non-numeric product code, also ends with the items found so far.
	 */
	private Vector obterSegurosAPorpor(GerenciadorCMOS cmos){
		
		Vector vetorSegurosAPropor = new Vector();
		try{
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: obterSegurosAPorpor() :: inicio");

			DadosClienteProdutoFinanceiro dados = (DadosClienteProdutoFinanceiro) cmos.getDadosClienteProdutoFinanceiro();
			
			/*Obtermos o codigo do produto e a transacao para submeter */
			/*Procuramos na lista de produtos as Garantias Comlementares */
			/* Percorremos todos os produtos */
			DadosGarantiaComplementar item;
			
			if (dados != null && dados.getProdutosFinanceiros() != null){
		      for (int i = 0; i < dados.getProdutosFinanceiros().size(); i++) {
		         if (dados.getProdutosFinanceiros().get(i) instanceof DadosGarantiaComplementar) {
		             item = (DadosGarantiaComplementar) dados.getProdutosFinanceiros().get(i);
		             if (item.getGarantiaComplementar() != null && item.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel) {
		                GarantiaComplementarExtensivel produto = (GarantiaComplementarExtensivel) item.getGarantiaComplementar();
		                // Parsing and printing again strips leading zeros, so "007" compares as
		                // "7" with the CODIGOS_PROTECAO_MAIS parameter.
		                String codigoProduto = String.valueOf(Integer.parseInt(produto.getCodigoProduto()));
		                
		                // Filtra as transacoes de outros seguros e de apresentacao de seguros,
		                // e a de Protecao Mais somente para o codigo parametrizado
		                if (produto.getCodTransacaoPfin().equals(COD_TRANSACAO_OUTROS_SEGUROS) || produto.getCodTransacaoPfin().equals(COD_TRANSACAO_APRESENTA_SEGUROS) ||
		                    (produto.getCodTransacaoPfin().equals(COD_TRANSACAO_SEG_PROTECAO_MAIS) && 
		                     codigoProduto.equals(ParametrosGeraisPDV.getDescricao(CODIGOS_PROTECAO_MAIS)))) {
		                   
		                	/* Dados do Seguro a ser propor*/
		                	DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor infoSeguroAPropor = (new DadosInfoCrediarioAutorizadorExterno()).new InfoSegurosApropor();
		                	infoSeguroAPropor.setCodigoSeguro(produto.getCodigoProduto());
		                	CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: obterSegurosAPorpor() :: CodigoSeguro = " + produto.getCodigoProduto());

		                	infoSeguroAPropor.setDescricaoSeguro(produto.getDescricaoGarantia());
							CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: obterSegurosAPorpor() :: DescricaoSeguro = " + produto.getDescricaoGarantia());
							
		                	infoSeguroAPropor.setCodTransSeguro(produto.getCodTransacaoPfin());
							CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: obterSegurosAPorpor() :: CodTransSeguro = " + produto.getCodTransacaoPfin());

							vetorSegurosAPropor.addElement(infoSeguroAPropor);
		                }
		             }
		         }
		      }
			}
			CSIDebug.println("MicEnviaConsultaEmissaoExtratoCrediario :: obterSegurosAPorpor() :: fim");

	    } catch (Exception e5) {
	    	CSIDebug.println(e5);
	    	
	    }	
	    
	    return vetorSegurosAPropor;
	}

}
