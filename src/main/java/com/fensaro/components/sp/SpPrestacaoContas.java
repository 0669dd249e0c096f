/*
 * Changes the status of a sales movement and keeps the balance totals in step with that change.
 * For CANCELADO or DEVOLVIDO it first asks an integration process whether the order can be treated
 * as cancelled on SAP. It builds a request XML from a template file, dispatches it as an event
 * through ProcessListenerController, and aborts on any error flag in the reply. The status update
 * and both balance updates (saldo and detailed saldo) then run inside one bancoEP transaction,
 * which is rolled back on any failure. The class is a lazily created singleton wired to DAL
 * repositories obtained from FabricaDALEP.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP;
import com.fensaro.info.mensagens.pedido.MensagemRespostaRequisicaoOVSAP;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.consultasOnline.pedido.EventoRequisicaoPedido;
import com.fensaro.services.consultasOnline.pedido.ResponseProcessoRequisicaoPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class SpPrestacaoContas extends SP {

	private ConfSpServers confSpServers;

	private IntBancoEP bancoEP;
	
	private IntBancoGeral bancoGeral;

    private IntRepositorioLojas repositorioLojas;    
    
	private IntRepositorioMovimentos repositorioMovimentos;

	/**
	 * Single shared instance created by getInstance; it is not reset anywhere in this class.
	 */
	private static SpPrestacaoContas instance;

	private IntRepositorioSaldoMovimento repositorioSaldoMovimentos;

	private IntRepositorioDetalhamentoSaldo repositorioDetSaldo;

	/**
	 * Private so that callers go through getInstance; the repositories are fetched once here and
	 * reused by every later call.
	 */
	private SpPrestacaoContas(ConfComponente confComponente)
	throws ExcecaoCADFatal, ExcecaoConfiguracaoInvalida, ExcecaoDadoInvalido {

		super(confComponente);
		try {
		  bancoEP = FabricaDALEP.getBancoEP();
		  
		  repositorioMovimentos = FabricaDALEP.getCadastroMovimento();
		  
		  repositorioSaldoMovimentos = FabricaDALEP.getCadastroSaldoMovimento();
		  repositorioDetSaldo = FabricaDALEP.getCadastroDetalhamentoSaldo();
		} catch (Exception e) {
		    // Any exception from the factories is printed and not rethrown, so the fields assigned
		    // after the failing call remain null.
		    e.printStackTrace();
		}
	}

	/**
	 * Logs every filter at debug level and delegates the query to the movement repository
	 * unchanged, returning its collection as is.
	 */
	public Collection buscaMovimentos(String loja, String forma,
			Data dataInicioMovto, Data dataFimMovto, String numCupom,
			String ordemVenda, String status) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
	    CSIDebug.println("SpPrestacaoContas::buscaMovimentos-> buscaMovimentos -> BUSCA TITULOS", 3);

	    CSIDebug.println("SpPrestacaoContas::buscaMovimentos");
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : loja="+loja);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : forma="+forma);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : dataInicioMovto="+dataInicioMovto);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : dataFimMovto="+dataFimMovto);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : numCupom="+numCupom);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : ordemVenda="+ordemVenda);
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos : status="+status);
		
		// Always passes a one-element array holding "TELEVENDA" as the last argument, so callers
		// cannot widen or change that filter through this method.
		Collection col = repositorioMovimentos.buscaMovimentos(loja, forma,
				dataInicioMovto, dataFimMovto, numCupom, ordemVenda, status, new String[]{"TELEVENDA"});
		CSIDebug.println("SpPrestacaoContas::buscaMovimentos-> retorno");
		return col;
	}

	/**
	 * The ConfComponente is used only on the first call; later calls return the existing instance
	 * and ignore their argument.
	 */
	public static SpPrestacaoContas getInstance(ConfComponente confComponente)
	throws ExcecaoCADFatal, ExcecaoConfiguracaoInvalida, ExcecaoDadoInvalido {

		if (instance == null) {
			instance = new SpPrestacaoContas(confComponente);
		}

		return instance;
	}

	/**
	 * Applies a new status to one movement and updates the balances in one transaction, with the
	 * SAP check run first when the status is a cancellation or return.
	 */
	public void atualizaMovimentos(String idMovimento, String statusMovimento)
	throws ExcecaoLocal, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [INICIO]");

		try {
			// Everything up to commitTransaction shares this transaction, so a failure in the SAP
			// check, the status update or either balance update leaves no partial change.
			bancoEP.beginTransaction(7);

			CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [idMovimento=\""+idMovimento+"\" statusMovimento=\""+statusMovimento+"\"]");

			// This runs inside the try, so a null statusMovimento throws NullPointerException,
			// which the generic catch wraps in ExcecaoLocal after rollback.
			if (statusMovimento.equals("CANCELADO") || statusMovimento.equals("DEVOLVIDO")) {
				CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [verificando cancelamento no SAP]");
				
				// A non-numeric idMovimento throws NumberFormatException here, which reaches the
				// generic catch and is wrapped in ExcecaoLocal.
				Movimento movimento = repositorioMovimentos.buscaMovimentoPorIdMovimento(Long.parseLong(idMovimento));
				
				Televenda televenda = null;

				// A null movement also fails this instanceof test, so a missing lookup result
				// produces the same "not a Televenda" error.
				if (!(movimento instanceof Televenda)) {
					CSIDebug.println("SpPrestacaoContas.atualizaMovimentos ERRO[O movimento nao eh uma televenda]");
					throw new ExcecaoLocal(
						"PREST_CONTAS_MSG_ERR_001", "", 
						"O Id do movimento (" + idMovimento + ") não referencia uma 'Televenda'!");
				}

                televenda =  (Televenda) movimento;
                // chave no formato "<prefixo>;<codComponente>;..."
                StringTokenizer codComponente = new StringTokenizer(movimento.getChaveTransacaoOO(), ";");
                // Skips the first token so that the nextToken call in the argument list below
                // reads the second one; a key with fewer than two tokens throws
                // NoSuchElementException, which is wrapped as ExcecaoLocal.
                codComponente.nextToken();

				CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [televenda.getOrdemVenda()=\""+((Televenda) televenda).getOrdemVenda()+"\"]");
				
				String ordemVenda = ((Televenda) televenda).getOrdemVenda();

				if (ordemVenda == null || ordemVenda.length() == 0) {
					throw new ExcecaoLocal(
						"PREST_CONTAS_MSG_ERR_001", "", 
						"A ordem de venda está vazia ou nula!");
				}
				
				// The process id is passed as an empty string; if this call throws, the status
				// update below never runs and the transaction is rolled back.
				verificaCancelamentoSAP(
					"", 
					codComponente.nextToken(), 
					movimento.getLoja(), 
					ordemVenda);
			}
			
			// The status is written before the balances so that both changes commit or roll back
			// together.
			repositorioMovimentos.atualizaStatusMovimento(idMovimento,
					statusMovimento);
			
			atualizaSaldoFinanceiro(idMovimento, statusMovimento);
			
			bancoEP.commitTransaction();
			
			CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [OK]");
			
		} catch (ExcecaoObjetoInexistente e) {
			bancoEP.rollbackTransaction();
			e.printStackTrace();
			throw e;
		} catch (ExcecaoLocal e) {
			bancoEP.rollbackTransaction();
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			bancoEP.rollbackTransaction();
			e.printStackTrace();
			throw new ExcecaoLocal("PREST_CONTAS_MSG_ERR_001", "", e.getMessage(), e);
		}
		
		CSIDebug.println("SpPrestacaoContas.atualizaMovimentos [FIM]");
	}

	/**
	 * Updates the balance keyed by date, store, payment form and status, then the detailed
	 * balance, which adds plan, form detail and plan detail. Each one is either adjusted by the
	 * movement value when its key already exists, or inserted as a new row when it does not.
	 */
	private void atualizaSaldoFinanceiro(String idMovimento, String statusMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->INICIO.");
		
		long idMovimentoLong = Long.parseLong(idMovimento);
		// Reloads the movement to read date, store, form, value and receipt info; the new status
		// comes from the parameter, not from the reloaded object.
		Movimento movimento = repositorioMovimentos.buscaMovimentoPorIdMovimento(idMovimentoLong);
		ChaveSaldo chave = new ChaveSaldo(movimento.getDataMovimento(), movimento.getLoja(), movimento.getCodigoForma(), statusMovimento);
		SaldoMovimento novoSaldoMov = null;
		// Existing key: for PENDENTE the adjustment goes to the NAO_DEPOSITADO key instead of this
		// one. For example, a value of 100 sends -100 to the NAO_DEPOSITADO row. Any other status
		// sends +100 to the key built from that status.
		if(repositorioSaldoMovimentos.consultaSaldo(chave)){
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->já existe");
			
			CSIBigDecimal novoMov = CSIBigDecimal.ZERO;
			if (statusMovimento.equals("PENDENTE")){
			    novoMov = movimento.getValor().negative();
				// atualiza NAO DEPOSITADO
				ChaveSaldo novaChave = new ChaveSaldo(movimento.getDataMovimento(), movimento.getLoja(), movimento.getCodigoForma(), "NAO_DEPOSITADO");
				repositorioSaldoMovimentos.atualizaSaldo(novaChave, novoMov);
			} else {
			    novoMov = movimento.getValor();
				repositorioSaldoMovimentos.atualizaSaldo(chave, novoMov);
			}	

			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->Atualiza com o Valor = " + novoMov);
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->Status Chave = " + chave.getStatus());
		}else{
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->não existe.");
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->não existe." + "movimento.getDataMovimento() " + movimento.getDataMovimento());
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->não existe." + "movimento.getLoja() " + movimento.getLoja());
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->não existe." + "movimento.getCodigoForma() " + movimento.getCodigoForma());
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->não existe." + "movimento.getValor() " + movimento.getValor());
			novoSaldoMov = SpManutencaoSaldo.getMyInstance().criarNovoSaldoPendente(movimento.getDataMovimento(), movimento.getLoja(), movimento.getCodigoForma(), movimento.getValor());
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->antes de setar o ZERO");
			novoSaldoMov.setSaldoRemanescente(CSIBigDecimal.ZERO);
			novoSaldoMov.setStatus(statusMovimento);
			
			try {
				CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->antes de incluir");
				repositorioSaldoMovimentos.inclui(novoSaldoMov);
				CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->depois de incluir");
				
	        } catch (ExcecaoObjetoJaExistente eoje) {
	        	CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->ERRO.");
				eoje.printStackTrace();
	        }
		}
		

		ChaveDetalhamentoSaldo chaveDetSaldo = null;
		
		// The real form and plan details are used in the key only when both are present; if either
		// is null, both parts of the key become a single space.
		if (movimento.getInfoRecebimento().getDetForma() != null && movimento.getInfoRecebimento().getDetPlano() != null) {
			chaveDetSaldo = new ChaveDetalhamentoSaldo(
					movimento.getDataMovimento(), 
					movimento.getInfoRecebimento().getCodigoPlano(), 
					movimento.getInfoRecebimento().getDetForma(), 
					movimento.getInfoRecebimento().getDetPlano(), 
					movimento.getLoja(), 
					movimento.getCodigoForma(), statusMovimento);
		} else {
			chaveDetSaldo = new ChaveDetalhamentoSaldo(
					movimento.getDataMovimento(), 
					movimento.getInfoRecebimento().getCodigoPlano(), 
					" ", 
					" ", 
					movimento.getLoja(), 
					movimento.getCodigoForma(), statusMovimento);
		}
		
		// Mirrors the saldo logic above at the detailed level, with the same PENDENTE rule of a
		// negated value applied to NAO_DEPOSITADO.
		if(repositorioDetSaldo.consultaDetalhamentoSaldo(chaveDetSaldo)){
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->já existe");
			
			CSIBigDecimal novoMov = CSIBigDecimal.ZERO;
			if (statusMovimento.equals("PENDENTE")){
			    novoMov = movimento.getValor().negative();
				// atualiza NAO DEPOSITADO
				ChaveDetalhamentoSaldo novoChaveDetSaldo = new ChaveDetalhamentoSaldo(
						movimento.getDataMovimento(), 
						movimento.getInfoRecebimento().getCodigoPlano(), 
						" ", 
						" ", 
						movimento.getLoja(), 
						movimento.getCodigoForma(), 
						"NAO_DEPOSITADO");
				
				// The NAO_DEPOSITADO detail key always uses single spaces for form and plan
				// detail, whatever details the movement carries.
				repositorioDetSaldo.atualizaDetalhamentoSaldo(novoChaveDetSaldo, novoMov);
			} else {
			    novoMov = movimento.getValor();
				repositorioDetSaldo.atualizaDetalhamentoSaldo(chaveDetSaldo, novoMov);
			}	
		}else{
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->não existe.");
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->não existe.movimento.getDataMovimento() ["+ movimento.getDataMovimento()+"]");
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->não existe.movimento.getLoja() ["+ movimento.getLoja()+"]");
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->não existe.movimento.getCodigoForma() ["+ movimento.getCodigoForma()+"]");
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->não existe.movimento.getValor() ["+ movimento.getValor()+"]");
			
			DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
			detSaldo.setCodigoForma(movimento.getCodigoForma());
			detSaldo.setCodPlano(movimento.getInfoRecebimento().getCodigoPlano());
			detSaldo.setData(movimento.getDataMovimento());
			// Each null detail is stored as a single space, matching the placeholder used in the
			// keys above.
			if (movimento.getInfoRecebimento().getDetForma() != null) {
				detSaldo.setDetForma(movimento.getInfoRecebimento().getDetForma());
			} else {
				detSaldo.setDetForma(" ");
			}
			if (movimento.getInfoRecebimento().getDetPlano() != null) {
				detSaldo.setDetPlano(movimento.getInfoRecebimento().getDetPlano()); 
			} else {
				detSaldo.setDetPlano(" ");
			}
			detSaldo.setLoja(movimento.getLoja());
			detSaldo.setValor(movimento.getValor());
			
			CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->antes de setar o ZERO");
			detSaldo.setStatus(statusMovimento);
			
			try {
				CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->antes de incluir");
				repositorioDetSaldo.inclui(detSaldo);
				CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->depois de incluir");
	        } catch (ExcecaoObjetoJaExistente eoje) {
	        	// As with the saldo insert, a duplicate detail row is logged and ignored rather
	        	// than failing the transaction.
	        	CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro DETALHES->ERRO.");
				eoje.printStackTrace();
	        }
		}
		
		CSIDebug.println("SpPrestacaoContas::atualizaSaldoFinanceiro->FIM.");
	}

	/**
	 * Retorna o conteudo de um arquivo de texto.
	 * 
	 * @param dir diretorio do arquivo.
	 * @param fileName nome do arquivo a ser lido.
	 * 
	 * @return conteudo do arquivo.
	 * 
	 * @throws IOException em caso de problemas na leitura do arquivo.
	 */
	private static String readXML(File dir, String fileName) throws IOException {

		FileInputStream inputStream = new FileInputStream(new File(dir, fileName));
		InputStreamReader reader = new InputStreamReader(inputStream);

		// available() serves only as an initial capacity hint; the buffer grows as needed while
		// reading.
		StringBuffer conteudo = new StringBuffer(inputStream.available());
		char[] buffer = new char[1024];
		int lidos;
		// read returns -1 at end of stream, which ends the loop; each pass appends only the chars
		// actually read.
		while ((lidos = reader.read(buffer)) > 0) {
			conteudo.append(buffer, 0, lidos);
		}

		reader.close();
		inputStream.close();

		return conteudo.toString();
	}
    
	/**
	 * Substitui no template XML os parâmetros pelos dados fornecidos.
	 * 
	 * @param template template do XML a ser preenchido.
	 * @param map mapa que contem as chaves e os valores para preenchimento 
	 *            do template.
	 * 
	 * @return retorna o XML preenchido com os dados do mapa.
	 */
	private static String replace(String template, Map map) {
		StringBuffer buffer = new StringBuffer(template.length());
		
		// With returnDelims set to true, each '#' comes back as its own token, so a placeholder is
		// a non-'#' token between two '#' tokens; n tracks how many tokens remain.
		StringTokenizer strToken = new StringTokenizer(template, "#", true);
		int n = strToken.countTokens();
		String token = null;
		
		while (n > 0) {
			token = strToken.nextToken(); n--;
			if (!token.equals("#")) {
				buffer.append(token);				
			} else {
				if (n > 0) {
					token = strToken.nextToken(); n--;

					// Each extra '#' found right after the opening one is copied literally, so a
					// run of '#' before a key stays in the output.
					while (token.equals("#")) {
						buffer.append("#");
						if (n > 0) {
							token = strToken.nextToken(); n--;
						} else {
							break;
						}
					}

					if (n > 0) {
						// A known key replaces the whole #KEY# and the closing '#' is consumed.
						// For example, "a#X#b" with X mapped to 1 gives tokens a,#,X,#,b and the
						// output "a1b".
						if (map.containsKey(token)) {
							buffer.append(map.get(token));
							token = strToken.nextToken(); n--;
						} else {
							// An unknown key is written back with its opening '#'; the closing '#'
							// is handled on the next pass, so "a#Y#b" with Y unmapped stays
							// "a#Y#b".
							buffer.append("#").append(token);
						}
					} else {
						// If the key is the last token there is no closing '#', so "#" and the
						// token are copied as they are and "a#X" stays unchanged.
						buffer.append("#");
						if (!token.equals("#")) {
							buffer.append(token);
						}
					}				
				} else {
					buffer.append("#");
					break;
				}
			}
		}

		return buffer.toString();
	}
	
    /**
     * Verifica no EP integrador se este movimento foi cancelado no SAP.
     * 
     * @param idProcesso
     * @param codComponente
     * @param codLoja
     * @param codPedido
     * 
     * @throws ExcecaoLocal
     */
	private void verificaCancelamentoSAP(String idProcesso, String codComponente, String codLoja, String codPedido)
	throws ExcecaoLocal {
		CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [INICIO]");

		// The order data is carried twice: in the message fields, and as the XML built from the
		// template and the map below.
		MensagemRequisicaoOVSAP message = new MensagemRequisicaoOVSAP();
		message.setCodComponente(codComponente);
		message.setCodLoja(codLoja);
		message.setCodPedido(codPedido);
		
		CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [codComponente='"+codComponente+
			"'; codLoja='"+codLoja+"'; codPedido='"+codPedido+"']");
		
		// as chaves ficam sem '#', pois o replace separa os parametros pelos delimitadores '#'
		Map map = new HashMap();
		map.put("CODIGO_LOJA", codLoja);
		map.put("CODIGO_PEDIDO", codPedido);
		// The value "S" is fixed here and does not depend on any parameter.
		map.put("CODIGO_OPERACAO", "S");

		CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [map="+map+"]");

		MensagemRespostaRequisicaoOVSAP responseMessage = null;

		try {
			// The template path is relative to the process working directory, so the file must sit
			// where the JVM is started.
			String source = readXML(new File("./"), "templateSolicitaPedido.xml");
			String xml = replace(source, map);

			message.setXMLPedido(xml);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
			throw new ExcecaoLocal(
				"PREST_CONTAS_MSG_ERR_001", "", 
				"Arquivo 'templateSolicitaPedido.xml' não encontrado!", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoLocal(
				"PREST_CONTAS_MSG_ERR_001", "", 
				"Erro de lendo o arquivo 'templateSolicitaPedido.xml'!", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoLocal(
				"PREST_CONTAS_MSG_ERR_001", "", 
				"Erro preenchendo XML de pedido!", e);
		}

		try {
			CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [idProcesso='"+idProcesso+"']");
			
			ResponseProcessoRequisicaoPedido responsePedido = null;

			EventoRequisicaoPedido event = new EventoRequisicaoPedido(idProcesso);
			event.setMensagem(message);

			ResponseProcessExecution response = null;
            // Sends the request synchronously through the process listener and takes whatever
            // response object it returns.
            response = ProcessListenerController.getMyInstance().notifyProcessEvent(event);
			
			// A null response also fails this test and becomes the same error; the ExcecaoLocal
			// thrown here is then caught and rewrapped by the catch below.
			if (!(response instanceof ResponseProcessoRequisicaoPedido)) {
				throw new ExcecaoLocal(
					"PREST_CONTAS_MSG_ERR_001", "",
					"A resposta do 'ProcessListenerController' não é do tipo 'ResponseProcessoRequisicaoPedido'!");
			}

			responsePedido = (ResponseProcessoRequisicaoPedido) response;
			
			responseMessage = responsePedido.getMsgResposta();
			
		} catch (Exception e) {		    
			e.printStackTrace();
			throw new ExcecaoLocal("PREST_CONTAS_MSG_ERR_001", "", e.getMessage(), e);
		}

		// verificando o retorno da mensagem
		String detErro = null;
		
		// Only the first flag set, in this order, sets the message; the method reads no other
		// field of the response, so it returns normally whenever none of the four error flags is
		// set.
		if (responseMessage.isErroProcessamentoEP()) {
			detErro = "Erro de processamento no EP!";
		} else if (responseMessage.isErroComunicacaoSAP()) {
			detErro = "Erro de comunicação com o SAP!";
		} else if (responseMessage.isErroProcessamentoSAP()) {
			String codRetornoSap = responseMessage.getCodRetornoSAP();
			String descRetornoSap = responseMessage.getDescRetornoSAP();
			
			detErro = "Erro de processamento no SAP (" + codRetornoSap + " - " + descRetornoSap + ")!"; 
		} else if (responseMessage.isErroTimeoutSAP()) {
			detErro = "Erro de Timeout no SAP!";
		}
		
		if (detErro != null) {
			CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [ERRO]");
			throw new ExcecaoLocal("PREST_CONTAS_MSG_ERR_001", "", detErro);
		}

		CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [OK]");
		CSIDebug.println("SpPrestacaoContas.verificaCancelamentoSAP [FIM]");
	}
	
}
