/*
 * Runs one point-of-sale step that asks an external authorizer over TCP/IP for a customer's
 * "previdente" insurance charge and, once the operator confirms, records it as a cash receipt in
 * the CMOS transaction state. processa reads the connection parameters and opens the socket. It
 * sends a fixed-layout request through enviaMensagemConsultaALTSA and reads the reply through
 * recebeRetornoConsultaALTSA, which in turn slices the reply body with
 * preencheDadosSeguroPrevidente into a RetornoConsultaALTSA holder. Shared state lives in the
 * inherited fields motivoImpedimento, acaoPDV, resultadoRequisicao and mensagemRecuperada, which
 * the receive step fills and processa then reads. processa returns 0 when the charge is recorded,
 * 1 on operator cancel or bad connection parameters, and 2 on every other failure path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MicConsultaAutorizacaoSeguroPrevidente extends MicConsultaAutorizadorExterno {

	/**
	 * Instance-level connector used only by recebeRetornoConsultaALTSA's error branches; processa
	 * declares and works with its own local connector of the same name.
	 */
	ConectorTCPIP conexao = null;

	/**
	 * Sequence is display prompt, parameter read, connect, send, receive, blocked-customer check,
	 * close, then the operator confirmation loop; each early exit reports through trataExcecaoMic
	 * with an error code before returning.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa :: INÍCIO");
		
		PDV pdv = (PDV) componente;

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		Host host = null;
		Servico servico = null;

		ConectorTCPIP conexao = null;

		// A display failure here aborts with 2 before any network work is attempted.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		// If the parameter is missing or not numeric, time_out_consulta keeps whatever value it
		// already holds and the failure is only logged.
		String time_out_consulta_aut_ext = "5000";
		try { // Tempo limite de operacao enviar-receber
			time_out_consulta_aut_ext = ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO");
			time_out_consulta =Integer.parseInt(time_out_consulta_aut_ext);
		} catch (Exception e) {
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: time_out = " + time_out_consulta);
		}

		String ip_aut_consulta_ext = "";
		String porta_aut_consulta_ext = "";

		// Only ExcecaoParametroInvalido from building Host, Servico or the connector is caught
		// here, and that path returns 1 rather than 2.
		try {
			ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: time_autorizador_externo = " + time_out_consulta);
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
		} catch (ExcecaoParametroInvalido e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
					"Erro de comunicação",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return 1;
		}

		// The same timeout value is used both for opening the socket and, via setTimeout above,
		// for the send/receive operations.
		try {
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa() :: Conexão iniciada");
		} catch (ExcecaoLocal e) {
			CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente::processa::Ocorreu erro na consulta");
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
					"Erro de comunicação",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}

		InputStream entrada;
		OutputStream saida;
		RetornoConsultaALTSA retornoConsultaALTSA = null;

		// If the streams cannot be obtained, the connection is closed on a best-effort basis
		// before reporting ERRO28; any close failure is only logged.
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
				CSIDebug.println(ex);
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
					"Erro de comunicação",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}

		try {

			// Monta a mensagem a ser submetida ao ALTSA
			enviaMensagemConsultaALTSA(componente, saida, cmos);
			// recebeRetornoConsultaALTSA sets motivoImpedimento from the last 40 characters of the
			// reply, so the check below depends on this call having completed.
			retornoConsultaALTSA = recebeRetornoConsultaALTSA(componente, entrada, saida);

			//só continuar se não tiver motivo impedimento
			if(!motivoImpedimento.trim().equals("")){
				return 2;
			}
			
			// The socket is closed before the operator prompt, so the confirmation loop never
			// holds the connection open.
			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
						"Erro de comunicação",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				return 2;
			}
			
			try {
				
				// The value comes from preencheDadosSeguroPrevidente and is CSIBigDecimal.ZERO
				// when the value field could not be parsed.
				CSIBigDecimal valorSeguroPrevidente = retornoConsultaALTSA.getValorSeguroPrevidente();
				
				// Loops until the operator presses ENTRA or VOLTA; any other finalizing key
				// redraws the prompt and reads again.
				while (true) {
					control.limpaDisplay("Operador");				
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1024"), "Z.ZZZ.ZZ9,99");
					String[] teclasFinalizadoras = new String[] { "ENTRA", "VOLTA" };
					
			        int numeroNoves = "Z.ZZZ.ZZ9,99".length();
			        
					// The amount is shown in cents under the mask, e.g. 123.45 becomes
					// movePointRight(2) = 12345, rendered as 123,45.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1024"), "Z.ZZZ.ZZ9,99", new StringBuffer().append(valorSeguroPrevidente.movePointRight(2).longValue()).append("").toString());
					// Peripheral failures while reading the keyboard surface as ExcecaoNaoLocal
					// and end in the ERRO10 handler below with return 2.
					EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1 });
					// ENTRA commits the charge: it builds a cash receipt, customer and payment
					// info, writes them into CMOS, and returns 0.
					if (ev.getTeclaFinalizadora().equals("ENTRA")) {

						// atualizar o cmos - forma de recebimento A VISTA tipo
						CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: processa :: FIM");
						Constante constante = null;
						// A missing status constant is ignored, leaving constante null and the
						// receipt's status set to null.
						try {
							constante = TiposStatusRecebimento.getConstante("1");
						} catch (ExcecaoObjetoInexistente e) {
						}

						// The cash receipt uses the PDV's default currency, payment form key 1 and
						// form type 1, with both gross amounts set to the insurance value.
						Moeda moedaAVista = ((PDV) componente).getConfiguracao().getMoedaPadrao();
						Recebimento recebimentoAVista = new RecebimentoAVista();
	                	recebimentoAVista.setMoedaUtilizada(moedaAVista.getMoedaTransacao());
	                	recebimentoAVista.setValorBruto(valorSeguroPrevidente);
						recebimentoAVista.setFormaRecebimentoAssociada(new ChaveInteira(1));
						recebimentoAVista.setIdFormaImpressora(Mensagens.getDescricao("INST001"));
						recebimentoAVista.setTipoForma(1);
						recebimentoAVista.setStatus(constante);
						recebimentoAVista.setValorBrutoMoedaUtilizada(valorSeguroPrevidente);
						

                        // The customer name, card, CPF and certificate number all come from the
                        // authorizer reply, already merged with any CMOS data by
                        // preencheDadosSeguroPrevidente.
                        Cliente cli = new Cliente(new PessoaFisica());
                        cli.setNome(retornoConsultaALTSA.getNomeCliente());
                        
						DadosClienteCrediario dados = new DadosClienteCrediario();
						dados.setCodCartao(retornoConsultaALTSA.getNumeroCartao());
						dados.setCpfCgc(retornoConsultaALTSA.getCpfCliente());
						dados.setNumeroContrato(retornoConsultaALTSA.getNumeroCertificado());

						// The certificate number doubles as the payment info's identifier and as
						// its document number.
						InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel(dados.getNumeroContrato());
						CSIBigDecimal valoresSeguro[] = new CSIBigDecimal[1];
						valoresSeguro[0] = valorSeguroPrevidente;
                                
						// Payment type 27 is fixed for this operation; the insurance due date is
						// set to the PDV movement date, and single-element arrays carry the one
						// insurance code and value.
						info.setTipoPagamento(27);
						info.setCliente(cli);
						info.setNumeroDoc(retornoConsultaALTSA.getNumeroCertificado());
						String codigoSeguro = retornoConsultaALTSA.getCodigoSeguro(); 
						String codigoVendedor = retornoConsultaALTSA.getCodigoVendedor(); 
						CSIBigDecimal valorSeguro = retornoConsultaALTSA.getValorSeguroPrevidente();
                                                
                        info.setCodigoSeguro(new String[]{codigoSeguro});
                        // The same movement date also supplies the hour for the transaction event
                        // built just below.
                        Data data = pdv.getDataMovimento(); 
                        info.setDataVencimentoSeguro(new Data[]{data});
                        info.setNumeroCliente(retornoConsultaALTSA.getNumeroCartao());
                        info.setValorPagamento(valorSeguro);
                        info.setValorSeguro(valoresSeguro);
                        
                        // obter a hora 
                        Hora hora =  data.getHora();

                        // criar um evento de transacao 
                        ItemPagamentoExtensivel itemPagamentoExtensivel =  new ItemPagamentoExtensivel("0",hora,recebimentoAVista);
                        itemPagamentoExtensivel.setCodigoSeguro(codigoSeguro);
                        itemPagamentoExtensivel.setVendedorSeguro(codigoVendedor);
                        itemPagamentoExtensivel.setValorSeguro(valorSeguro);
 
						// The info set holds exactly this one payment info entry.
						ConjuntoInformacoesPagamento conjuntoInformacoesPagamento = new ConjuntoInformacoesPagamento();
						conjuntoInformacoesPagamento.inclui(info);
	                    // Event slot 0 is overwritten and the counter set to 1, so this event
	                    // replaces any transaction events already in CMOS.
	                    cmos.setEventoTransacao(0,itemPagamentoExtensivel);	                                    
	                    cmos.setContadorEventoTransacao(1);
	                    
	                    cmos.setDadosClienteCrediario(dados);
						cmos.setValorPagamento(valorSeguroPrevidente);
						cmos.setValorTotal(valorSeguroPrevidente);
						cmos.setInformacoesPagamento(conjuntoInformacoesPagamento);
						
						// The receipt counter is incremented first and the receipt stored at the
						// new count, e.g. a count of 0 becomes 1 and the receipt goes to index 1.
						cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
						cmos.setRecebimento(cmos.getNumRecebimento(), recebimentoAVista);
						return 0;
					} 					
					else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						return 1;
					}
				} // fim while

				

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
		}
		catch(ExcecaoDadoInvalido ex){
			try{
				//Mostra a mensagem no display e sai
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			}catch (ExcecaoNaoLocal ef) {}
			return 2;
		}
		catch (Exception e) {
			CSIDebug.println(e);
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
				CSIDebug.println(ex);
			}
			// The error transaction is built from the exception message wrapped in an
			// ExcecaoLocal.
			TransacaoErroComunicacao.getTransacao(
					"Erro de comunicação",
					new ExcecaoLocal(e.getMessage()),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			return 2;
		}
	}

	/**
	 * Writes one request consisting of the header from montaCabecalhoALTSA followed by the body,
	 * as a single write to the socket. With every default in place the body is 45 characters:
	 * entry type 1, card 13, digit 1, branded card 19, insurance code 4, seller 7.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida,
			GerenciadorCMOS cmos) throws IOException {

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
 
		char ZERO = '0';
		char VAZIO = ' ';
		// Both parts are gathered in x so the socket receives header and body in one write call.
		byte[] msg = montaCabecalhoALTSA(componente, "09", 125);
		x.write(msg);

		String tipoDeEntrada = "0";
		String codigoCartao = "0000000000000";
		String digitoCartao = "0";
		String codCartaoBandeirado = "0000000000000000000";
		String codigoSeguro = "0000";
		String pagtoPrimeiraParcela = "0";
		String codigoVendedor = "0000000";

		// Entry type is "X" when the CMOS identification mode is "0" and "D" for any other value,
		// including null.
		if("0".equals(cmos.getModoIdentificacaoCliente())){
			tipoDeEntrada = "X";
		}
		else{
			tipoDeEntrada = "D";
		}
		//tipoDeEntrada
		resposta.append(tipoDeEntrada);

		//codigo cartao cliente
		if (dadosClienteCrediario != null && 
				dadosClienteCrediario.getCodCartao() != null && 
				!dadosClienteCrediario.getCodCartao().equalsIgnoreCase("")){
			// Card code and check digit fall back to all-zero defaults when CMOS has no crediario
			// data or the field is null or empty.
			codigoCartao = dadosClienteCrediario.getCodCartao();
		}
		resposta.append(codigoCartao);

		//digito cartao cliente
		if (dadosClienteCrediario != null && 
				dadosClienteCrediario.getDigitoCartao() != null && 
				!dadosClienteCrediario.getDigitoCartao().equalsIgnoreCase("")){
			digitoCartao = dadosClienteCrediario.getDigitoCartao();
		}
		resposta.append(digitoCartao); 
		
		//codigo de Barras bandeirado
		if (dadosClienteCrediario != null && 
				dadosClienteCrediario.isEhBandeirado()&& 
				dadosClienteCrediario.getCodigoCartaoBand() != null) 
				{
			// A branded card's code is zero-filled to 19 characters by completeStringZERO;
			// unbranded cards send nineteen zeros.
			resposta.append(StringUtil.completeStringZERO(
					dadosClienteCrediario.getCodigoCartaoBand(), 19));
		}
		else {
			resposta.append(codCartaoBandeirado);
		}
		
		//codigo do seguro
		String parametroSeguro = ParametrosGeraisPDV.getDescricao("CODIGO_SEGURO_PREVIDENTE");
		// A parameter that is empty or starts with "MsgNotFound" is treated as absent, leaving the
		// default "0000".
		if (!parametroSeguro.equalsIgnoreCase("") && !parametroSeguro.startsWith("MsgNotFound")){
			codigoSeguro = parametroSeguro;
		}
		resposta.append(codigoSeguro);
		
		//codigo do Vendedor
		Usuario vendedor = cmos.getVendedor();
		
		// The seller code is padded to 7 characters with '0'; without a seller or with an empty
		// code, "0000000" is sent.
		if(vendedor != null){
			if (vendedor.getCodigo() != null && !vendedor.getCodigo().equalsIgnoreCase("")){
				codigoVendedor = vendedor.getCodigo();
				codigoVendedor = StringUtil.completaString(vendedor.getCodigo(), 7, '0', true);
			}
		}
		resposta.append(codigoVendedor);
		
		// The trace records header and body together under transaction "009" with direction "in".
		String traceMsg = new StringBuffer().append(new String(msg)).append(resposta.toString()).toString();
		gerarTrace("009", "in", traceMsg);

		CSIDebug.println(
				"MicEnviaAutorizacaoSeguroPrevidente :: enviaMensagemConsultaALTSA :: mensagem enviada = "
				+ resposta.toString());
		
		CSIDebug.println(
				"MicEnviaAutorizacaoSeguroPrevidente :: enviaMensagemConsultaALTSA :: tamanho da mensagem enviada = "
				+ resposta.toString().length());

		// getBytes uses the platform default charset, so non-ASCII characters in the body can
		// change its byte length.
		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());
	}

	/**
	 * Parses the authorizer reply, records its header fields in inherited state and CMOS, runs the
	 * response validations, and then parses the body. The reply is read with a single read call
	 * into a 2054-byte buffer whose first two bytes are a little-endian length.
	 */
	private RetornoConsultaALTSA recebeRetornoConsultaALTSA(Componente componente, InputStream entrada,
			OutputStream saida) throws ExcecaoParametroInvalido, Exception {
		RetornoConsultaALTSA retorno = new RetornoConsultaALTSA();
		CSIBigDecimal valorSeguroPrevidente = null;
		ControladorPerifericos control = componente.getPerifericos();

		// Only one read is issued, so the reply is expected to arrive within this single call.
		byte[] msg2 = new byte[2054];
		try {
			entrada.read(msg2);
		} catch (IOException e) {
			CSIDebug.println(e);
			throw new Exception("Erro na manipulação de input stream", e);
		}

		//obtendo o tamanho da mensagem
		int tamanho = (byteToUnsignedInt(msg2[1]) * 256) + byteToUnsignedInt(msg2[0]);

		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: tamanho da resposta = " + tamanho);
		
		// Length is high byte times 256 plus low byte, e.g. bytes 0x2C,0x01 give 1*256+44 = 300;
		// the payload is then copied from offset 2, and copy errors are only logged.
		byte[] msg = new byte[tamanho];
		try {
			//corrigindo o vetor msg
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		// A mensagem recebida não deve conter estes dois primeiros caractes (que não são Display)
		String mensagem = new String(msg);
		// The blocked-customer reason is the final 40 characters of the payload, which processa
		// checks after this method returns.
		motivoImpedimento = mensagem.substring(mensagem.length()-40);

		
		
		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: mensagem recebida = " + mensagem);
		
		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: tamanho da mensagem recebida = " + mensagem.length());

		// The first 80 characters form the header; characters 54 to 55 hold the request result
		// code, and everything after character 80 is the body handed to
		// preencheDadosSeguroPrevidente.
		String cabecalho = mensagem.substring(0, 80);
		acaoPDV = recuperaAcaoPDV(cabecalho);
		resultadoRequisicao = cabecalho.substring(54, 56);
		retorno.setResultadoConsulta(resultadoRequisicao);
		retorno.setAcaoPDV(acaoPDV);

		mensagemRecuperada = mensagem.substring(80);

		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: acaoDoPDV = " + acaoPDV);		
		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: resultado da consulta = " + resultadoRequisicao);

		// Trace de Mensagem
		String traceMsg = new String(msg);
		gerarTrace("009", "out", traceMsg);
		// CMOS authorization fields are written from the header before validation, so they are set
		// even when validation fails.
		setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) componente.getPerifericos().getCmos());

		// Only ExcecaoParametroInvalido is handled here; for any code not matched below, execution
		// falls through and the body is still parsed.
		try {
			validaConsistenciaRespostaAutorizador(cabecalho);
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
		} catch (ExcecaoParametroInvalido e) {
			// A valid ping response shows its own message, waits for VOLTA, and closes the field
			// connection; parsing then continues.
			if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
				try {
					control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
				}
				catch (ExcecaoNaoLocal enl) {
				}
				try{
					CSIDebug.println("MicConsultaAutorizadorSeguroPrevidente :: Fechando conexao (1)");
					conexao.fechaConexao();
				}
				catch (Throwable ex) {}
			}
			else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
				
				// A blocked customer sees the 40-character reason from the end of the reply before
				// the connection is closed.
				try{
				CSIDebug.println("MicConsultaAutorizadorSeguroPrevidente :: Fechando conexao (1) Tam "+mensagemRecuperada.length());
				control.esperaVolta(motivoImpedimento, "", "");
			}catch (ExcecaoNaoLocal enl) {
			}
			
			try{
				CSIDebug.println("MicConsultaAutorizadorSeguroPrevidente :: Fechando conexao (2)");
				conexao.fechaConexao();
			}
			catch (Throwable ex) {}
			
			}
			else if (e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")) {
				// Index errors reported by the validators show message PDV801 before closing.
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
				} catch (Exception e1) {
				}
				try{
					CSIDebug.println("MicConsultaAutorizadorSeguroPrevidente :: Fechando conexao (3)");
					conexao.fechaConexao();
				}catch (Throwable ex) {}
			}
		}
		
		// preenche os dados do seguro previdente na transacao
		retorno = preencheDadosSeguroPrevidente((GerenciadorCMOS) componente.getPerifericos().getCmos(), mensagemRecuperada);
		
		// The reply is traced a second time with direction "out" after parsing.
		CSIDebug.println("MicEnviaAutorizacaoSeguroPrevidente :: recebeRetornoConsultaALTSA :: valorSeguroPrevidente = " + valorSeguroPrevidente);

		// Trace de Mensagem
		traceMsg = new String(msg);
		gerarTrace("009", "out", traceMsg);
		return retorno;

	}
	
	/**
	 * Holder for the parsed authorizer reply, passed from the receive step back to processa's
	 * confirmation loop.
	 */
	private class RetornoConsultaALTSA{
		private String resultadoConsulta = null;
		private String acaoPDV = null;
		private String numeroCertificado = null;
		private CSIBigDecimal valorSeguroPrevidente = null;
		private String nomeCliente = null;
		private String numeroCartao = null;
		private String cpfCliente = null;
		private String codigoSeguro = null;
		private String codigoVendedor = null;

		public String getResultadoConsulta() {
			return resultadoConsulta;
		}

		public void setResultadoConsulta(String resultadoConsulta) {
			this.resultadoConsulta = resultadoConsulta;
		}

		public String getAcaoPDV() {
			return acaoPDV;
		}

		public void setAcaoPDV(String acaoPDV) {
			this.acaoPDV = acaoPDV;
		}

		public CSIBigDecimal getValorSeguroPrevidente() {
			return valorSeguroPrevidente;
		}

		public void setValorSeguroPrevidente(CSIBigDecimal valorSeguroPrevidente) {
			this.valorSeguroPrevidente = valorSeguroPrevidente;
		}

		public String getNumeroCertificado() {
			return numeroCertificado;
		}

		public void setNumeroCertificado(String numeroCertificado) {
			this.numeroCertificado = numeroCertificado;
		}

		public String getCpfCliente() {
			return cpfCliente;
		}

		public void setCpfCliente(String cpfCliente) {
			this.cpfCliente = cpfCliente;
		}

		public String getNomeCliente() {
			return nomeCliente;
		}

		public void setNomeCliente(String nomeCliente) {
			this.nomeCliente = nomeCliente;
		}

		public String getNumeroCartao() {
			return numeroCartao;
		}

		public void setNumeroCartao(String numeroCartao) {
			this.numeroCartao = numeroCartao;
		}

		public String getCodigoSeguro() {
			return codigoSeguro;
		}

		public void setCodigoSeguro(String codigoSeguro) {
			this.codigoSeguro = codigoSeguro;
		}

		public String getCodigoVendedor() {
			return codigoVendedor;
		}

		public void setCodigoVendedor(String codigoVendedor) {
			this.codigoVendedor = codigoVendedor;
		}
		

	}
	
    /**
     * Slices the reply body by fixed widths: card 13, digit 1, branded code 19, insurance code 4,
     * seller name 40, customer name 25, CPF 14, certificate 10, adhesion date 6, value 10, seller
     * badge 7, badge name 25, filler 25, 199 characters in all. A body shorter than a field's end
     * makes substring throw, which propagates to processa's generic handler.
     */
    protected RetornoConsultaALTSA preencheDadosSeguroPrevidente(GerenciadorCMOS cmos, String mensagem) throws Exception 
    {
    	CSIBigDecimal valorSeguroPrevidente = null;
    	RetornoConsultaALTSA retorno = new RetornoConsultaALTSA();
		// The returned card number is code and digit joined, e.g. "1234567890123" plus "4" gives
		// 14 characters.
		String codCartao = mensagem.substring(0, 13);
		mensagem = mensagem.substring(13);
		String digitoCartao = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		retorno.setNumeroCartao(new StringBuffer().append(codCartao).append("").append(digitoCartao).toString());
		
		// The branded barcode, the seller name, and later the badge name and filler are consumed
		// only to advance the cursor.
		String codigoBarrasBandeirado = mensagem.substring(0, 19);
		mensagem = mensagem.substring(19);
		String codigoSeguro = mensagem.substring(0, 4);
		mensagem = mensagem.substring(4);
		retorno.setCodigoSeguro(codigoSeguro);
		
		String nomeVendedor = mensagem.substring(0, 40);
		mensagem = mensagem.substring(40);
		
		String nomeCliente = mensagem.substring(0, 25);
		mensagem = mensagem.substring(25);

        // CMOS crediario data must be non-null here; a non-blank CMOS name wins, otherwise the
        // reply's name is copied into CMOS.
        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
        // leva na montagem dos dados do cliente os dados que foram obtidos por outra forma.
        if (!dadosClienteCrediario.getNomeCliente().trim().equals("")) 
            nomeCliente = dadosClienteCrediario.getNomeCliente();
        else
            cmos.getDadosClienteCrediario().setNomeCliente(nomeCliente);
        retorno.setNomeCliente(nomeCliente);
        
		// The CPF follows the same rule, with "00000000000000" as the value meaning none is known
		// in CMOS.
		String cpfCliente = mensagem.substring(0, 14);
		mensagem = mensagem.substring(14);
        if (!dadosClienteCrediario.getCpfCgc().trim().equals("00000000000000")) 
        	cpfCliente = dadosClienteCrediario.getCpfCgc();
        else
        	cmos.getDadosClienteCrediario().setCpfCgc(cpfCliente);
        retorno.setCpfCliente(cpfCliente);
        
		String numeroCertificado = mensagem.substring(0, 10);
		mensagem = mensagem.substring(10);
		retorno.setNumeroCertificado(numeroCertificado);
		
		String dataAdesao;
		// The date parts are parsed only to check that they are numeric; a non-numeric or short
		// field aborts with an "invalid adhesion date" exception, and the parsed values are not
		// kept.
		try {
			dataAdesao = mensagem.substring(0, 6);
			int Ano = Integer.parseInt(dataAdesao.substring(0, 2));
			int Mes = Integer.parseInt(dataAdesao.substring(2, 4));
			int Dia = Integer.parseInt(dataAdesao.substring(5));
			
			mensagem = mensagem.substring(6);
		} catch (Exception e) {
			throw new Exception("Erro formatndo Data - Data da Adesão invalida", e);
		}
        
        //valor do seguro
        try {
			// The ten digits are split as 8 integer and 2 decimal, e.g. "0000012345" becomes
			// "00000123.45" = 123.45; any parse failure yields zero instead of an error.
			String valorSeguro = mensagem.substring(0, 10);
			mensagem = mensagem.substring(10);
            //monta o valor
            String valorSeguroFormatado = new StringBuffer().append(valorSeguro.substring(0, 8)).append(".").append(valorSeguro.substring(8)).toString();
			valorSeguroPrevidente = new CSIBigDecimal(valorSeguroFormatado);
        } catch(Exception e) {
        	valorSeguroPrevidente = CSIBigDecimal.ZERO;
        }
        retorno.setValorSeguroPrevidente(valorSeguroPrevidente);
        
        // The 7-character seller badge from the reply becomes the seller code later recorded on
        // the payment item.
        String chapaVendedor = mensagem.substring(0, 7);
        mensagem = mensagem.substring(7);
        retorno.setCodigoVendedor(chapaVendedor);

		// These last two fields are sliced only for length, so a body missing them still throws
		// before returning.
		String nomeCracha = mensagem.substring(0, 25);
		mensagem = mensagem.substring(25);
		String filler = mensagem.substring(0, 25);
		mensagem = mensagem.substring(25);
		return retorno;
    }

}
