/*
 * Drives one step of cheque handling at the point of sale for the cheque receipt that the CMOS
 * state manager currently points at. processa looks up the bank's print layout and the store, then
 * builds a Dicionario of display fields: value, payee, city, date and optional extra text. It then
 * does one of three things: prints the cheque while reading its CMC7 line, prints it after the
 * operator confirms, or, for a DEVOLUCAO event, only reads the cheque. capturaDadosCheque reads
 * bank, agency, account and cheque number from the document reader or the keyboard into static
 * fields, and atualizaRecebimentosTransAtual later writes them into the stored transaction, so
 * capture must run before the update. The enable and disable helpers keep each device and its CMOS
 * flag in step, and finally blocks call them again after each attempt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoCMC7;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;

// micro operação de impressão e leitura de dados de cheques
public class MicImpressaoCheque extends MicroOperacao {
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao for operator prompts: the numbered
	 * print prompt, the printer error shown before a retry, the bank and value labels, and the
	 * prompt shown while waiting at the end of processa.
	 */
	private static final String IMP_CHEQUE = "ENOP39";
	private static final String ERRO_IMP = "PDV151";
	private static final String BANCO = "ENOP40";
	private static final String VALOR = "ENOP41";
	private static final String RETIRE_CHEQUE = "ENOP42";
	
	/**
	 * Name of the dictionary field that preencheInfoAdicionaisCheque adds, holding either the
	 * assembled extra text or a single space.
	 */
	private static final String autenticaCheque = "INFO_ADIC_CHEQUE_1";
	
	/**
	 * Names of the CampoDisplay entries that processa puts into the Dicionario; that dictionary is
	 * handed with the layout to the cheque printer calls, so these names label each value the
	 * printer side receives.
	 */
	private static final String chaveValor      = "VALOR_CHEQUE";
	private static final String chaveExtenso1   = "DETALH1";
	private static final String chaveExtenso2   = "DETALH2";
	private static final String chaveFavorecido = "DESTINATARIO";
	private static final String chaveLocal      = "LOCAL";
	private static final String chaveDia        = "DIA";
	private static final String chaveMes        = "MES";
	private static final String chaveAno        = "ANO";
	/**
	 * ERRO_ACESSO_BANCOS is shown when the bank lookup in capturaDadosCheque fails.
	 * IMPRIMIR_IDENTIFICACAO_CHEQUE names the parameter that must parse to 1 before the payee line
	 * gets an identification suffix. ENTRA is appended after the value in the confirmation prompt.
	 */
	private static final String ERRO_ACESSO_BANCOS  = "PDV163";
	private static final String IMPRIMIR_IDENTIFICACAO_CHEQUE  = "IMPRIMIR_IDENTIFICACAO_CHEQUE";
	private static final String ENTRA = "PDV317";

	/**
	 * Returns 0 when the step is finished or skipped, 1 when every cheque receipt has already been
	 * handled, and 2 after an error has been handed to trataExcecaoMic. The order is fixed: layout
	 * lookup, store lookup, field building, then the read or print loop, and last the wait on the
	 * printer state. The read-only loop ends only through a return or an uncaught exception; the
	 * print loop also ends when a print without CMC7 reading completes.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		Layout layout = null;
		String tecla = "";
		// Clears the static layout that capturaDadosCheque fills, so a layout found during an
		// earlier call is not carried into this one; the local layout variable is separate from
		// it.
		layoutImpressao = null;
		// The counter is a zero-based index into the cheque receipts. With two receipts, counters
		// 0 and 1 go on to print, while counter 2 meets the size and returns 1 before any device
		// or database access.
		int atual = cmos.getNumRecebimentoCheque();
		int tamanho = cmos.getRecebimentosCheque().tamanho();
		
		if (atual >= tamanho) {
			return 1; // Last
		}
		
		// With the cheque printer flag off in the CMOS state, nothing is printed or read and the
		// step reports normal completion.
		if (!cmos.getImpressoraChequeHabilitada()) {
			return 0;
		}

		// Only an event id equal to DEVOLUCAO, ignoring case, selects the read-only path; a null
		// id leaves printing enabled.
		String codEvento = evento.getIdEvento();
		boolean ehChequePresente = false;		
		if (codEvento!=null && codEvento.equalsIgnoreCase("DEVOLUCAO")){
			ehChequePresente = true;
		}
		
		CSIDebug.println("MicImpressaoCheque :: codEevntoTransacao :: " + codEvento);		
		CSIDebug.println("MicImpressaoCheque :: ehChequePresente :: " + ehChequePresente);
		
		// Only the text false, in any case, turns this flag off; any other value keeps it true.
		// The flag chooses the bank key for the layout lookup and which print path runs below.
		boolean dadosChequeJaSolicitados = true;
		String indicador = ParametrosGeraisPDV.getDescricao("SOLICITA_DADOS_CHEQUE");
		if (indicador.toLowerCase().equalsIgnoreCase("false")){
			dadosChequeJaSolicitados = false;
		}
		
		CSIDebug.println("MicImpressaoCheque :: processa :: Dados do cheque já foram lidos? " + dadosChequeJaSolicitados);
		// Fetched by the index checked above. The value, bank, date and CTF response used later
		// all come from this receipt, and atualizaRecebimentosTransAtual receives it as the
		// fallback target.
		RecebimentoCheque recCheque = (RecebimentoCheque) cmos
				.getRecebimentosCheque().buscaEm(
						cmos.getNumRecebimentoCheque());
		CSIDebug.println("MicImpressaoCheque :: processa :: RECEBIMENTO CHEQUE Nº => " + cmos.getNumRecebimentoCheque());
				
		try {
			// Both register reads below run inside one transaction on the products bank, committed
			// after them. Every failure path returns 2 after reporting, and the ExcecaoLocal and
			// ExcecaoNaoLocal paths roll back first.
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			ChaveString chaveBusca = null;
			
			// Without requested cheque data, the bank record is fetched under the fixed key 1.
			// Otherwise it is fetched under the bank code stored in the receipt, so a receipt
			// whose bank has no record ends in the not-found branch and returns 2.
			if(!dadosChequeJaSolicitados){
				chaveBusca = new ChaveString("1");
			}else{
				chaveBusca = new ChaveString(recCheque.getBanco());	
			}
			
			try {
				// Two lookups happen here. The bank record supplies a layout whose key is turned
				// into a string, and that key then loads the full layout from the layout register.
				// A missing bank or a missing layout both report PDV1606 and return 2.
				layout = componente.getConcentradorCadastros()
										.getCadastroBanco().busca(chaveBusca)
										.getLayout();
				try {
					layout = componente.getConcentradorCadastros()
												.getCadastroLayout().busca(new ChaveString(layout.getChave().toString()));
				} catch (ExcecaoObjetoInexistente e) {
					TransacaoErroBd transacaoErro =
											TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
												componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												componente.getNumeroTransacao(),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,
												MensagensPDV.getDescricao("PDV1606"));

					return 2;
				}
			} catch (ExcecaoObjetoInexistente e) {
				TransacaoErroBd transacaoErro =
										TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,
											MensagensPDV.getDescricao("PDV1606"));

				return 2;
			} catch (ExcecaoLocal e) {
				try {
					componente.getConcentradorCadastros()
								.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro =
										TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO17");

				return 2;
			} catch (ExcecaoNaoLocal e) {
				try {
					componente.getConcentradorCadastros()
									.getCadastroBancoProdutos()
									.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro =
										TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO17");

				return 2;
			}
			componente.getConcentradorCadastros()
								.getCadastroBancoProdutos()
								.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				componente.getConcentradorCadastros()
								.getCadastroBancoProdutos()
								.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO17");

			return 2;
		}
		//Pegando parametro bit62 para impressão do Nsu na autenticacao do cheque
		String bit62 = "";
		String NSUCTF = "";
		String autorizacao = "";
		
		// Only an online cheque receipt with a CTF response can supply bit62 and the NSU; for any
		// other receipt both stay empty, and so does the authorization.
		if ( recCheque instanceof RecebimentoChequeOnLine ) {
			if ( ((RecebimentoChequeOnLine)recCheque).getRespostaCTF() != null && 
					((RecebimentoChequeOnLine)recCheque).getRespostaCTF().getBit62() != null ) 
			{
				 bit62 = ((RecebimentoChequeOnLine)recCheque).getRespostaCTF().getBit62();
			}		
			if ( ((RecebimentoChequeOnLine)recCheque).getRespostaCTF() != null && 
					((RecebimentoChequeOnLine)recCheque).getRespostaCTF().getNsuCTF() != null )
			{
				NSUCTF = ((RecebimentoChequeOnLine)recCheque).getRespostaCTF().getNsuCTF();
			}
		}
		
		// The authorization is the 10 characters at positions 207 to 216 of bit62. It is used only
		// when bit62 has at least 217 characters and that slice is not blank. For a 250-character
		// bit62 holding 0001234567 there, autorizacao becomes 0001234567; for a 200-character one
		// it stays empty.
		if (bit62.length() >= 217){
			if(!bit62.substring(207, 217).trim().equals("")){
				autorizacao = bit62.substring(207, 217);
			}
		}
		
		// A blank authorization is replaced by the NSU, which may itself be empty, so the payee
		// branch below can still see an empty value.
		if (autorizacao.trim().equals("") ){		
			CSIDebug.println("MicIMpressaoCheque.processa :: Autorizacao esta vazia, sera utilizado o NSUCTF para impressao do cheque= :"+autorizacao+":");
			autorizacao = NSUCTF;			
		}
		
		CSIDebug.println("MicIMpressaoCheque.processa :: Bit62       = :"+bit62+":"+"tamanho:"+bit62.length());
		CSIDebug.println("MicIMpressaoCheque.processa :: Autorizacao = :"+autorizacao+":");
		CSIDebug.println("MicIMpressaoCheque.processa :: NSUCTF = :"+NSUCTF+":");
	
		// Every CampoDisplay built from here on goes into this one field set, which is later
		// passed to the printer together with the layout.
		Dicionario dic = new Dicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();
		CampoDisplay campoValor = new CampoDisplay();

		// CampoDisplay : VALOR
		campoValor.setNome(chaveValor);
		// The value is converted with plain string concatenation, not with the internationalized
		// formatting used for the display prompt.
		campoValor.setValorAtual(recCheque.getValor() + "");
		campos.inclui(campoValor);

		// CampoDisplay: Favorecido
		CampoDisplay campoFavorecido = new CampoDisplay();
		campoFavorecido.setNome(chaveFavorecido);

		// The store record supplies the payee name and the city; later lines read both the name
		// and the address from loja.
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();

		Loja loja = null;
		CADBancoLojas bancoLojas = null;
		CadastroLoja cadastro = null;
		// Obtaining the two registers can fail fatally before any transaction is open, so this
		// handler reports ERRO20 and returns 2 without a rollback.
		try {
			bancoLojas = componente.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = componente.getConcentradorCadastros()
							.getCadastroLoja();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		}

		// The store is read inside a transaction on the stores bank. Each of the six handlers
		// below does the same thing: roll back, ignoring any rollback failure, report ERRO20 and
		// return 2. No field is built without a store.
		try {
			bancoLojas.beginTransaction(6);
			loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
			bancoLojas.commitTransaction();
		} catch (ExcecaoErroCAD e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		} catch (ExcecaoCADFatal e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception el) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO20");

			return 2;
		}
				
				
		// Boolean parsing gives true only for the text true, ignoring case. Any other value,
		// including a misspelled one, keeps the authorization text in the payee line.
		String param = ParametrosGeraisPDV.getDescricao("NAO_IMPRIMIR_NSU_CTF_CHEQUE");
		
		boolean naoImprimirAutorizacao = false;
		
		if ( new Boolean(param).booleanValue() )
			naoImprimirAutorizacao = true;
			
		CSIDebug.println("#autorizacao->"+autorizacao);
		// With an authorization, the payee line is the store name widened and followed by the
		// authorization in parentheses. The width asked of completaString is the name length plus
		// espacos, which is 40 minus the trimmed authorization length. For authorization 123456
		// the name part is asked for width 34, and (123456) adds 8 characters. When the parameter
		// suppresses the authorization, the same width is still requested but nothing follows it.
		if(!autorizacao.equals("")){
			CSIDebug.println("Tamanho loja:"+loja.getNome().length());
			CSIDebug.println("Tamanho Autoriz:"+autorizacao.length());
								
			int espacos=40-loja.getNome().length()-autorizacao.trim().length();
			
			CSIDebug.println("espacos a serem acrescentados:"+espacos);
			
			String campo = "";
			
			if ( !naoImprimirAutorizacao )
				campo = "(" + autorizacao.trim() + ")";
			
			String favorecido=StringUtil.completaString(loja.getNome(), (loja.getNome().length()+espacos), ' ', false)+
								campo;
			
			// For own-card payments, the parameterized text takes the store name's place under the
			// same width rule. If anything in that block throws, favorecido keeps the store-name
			// version built just above.
			if ( cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO") )
			{
				try
				{
					String nomeParametrizado = ParametrosGeraisPDV.getDescricao("MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO"); 
					espacos = 40 - nomeParametrizado.length() - autorizacao.trim().length(); 								   
					favorecido =  StringUtil.completaString(nomeParametrizado, (nomeParametrizado.length()+espacos), ' ', false) +  
								  campo;
				}
				catch(Exception e)
				{
					CSIDebug.println("MicImpressaoCheque::Ocorreu erro na impressao cheque CARTAO_PROPRIO");
					CSIDebug.println("MicImpressaoCheque::Constante MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO nao encontrada no arquivo ParametrosGeraisPDV.properties");
				}
			}
			
			CSIDebug.println("favorecido:"+favorecido);
			
			campoFavorecido.setValorAtual(favorecido);
		}else{
			CSIDebug.println("#autorizacao :: vazio ->"+autorizacao);
			
			if ( cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO") )
			{
				// Here autorizacao is empty, so unless it is suppressed, campo is the two
				// characters () and espacos is 40 minus the text length. If reading or widening
				// the parameter throws, the plain store name is used instead.
				String campo = "";
				
				if ( !naoImprimirAutorizacao )
					campo = "(" + autorizacao.trim() + ")";
										
				try
				{
					CSIDebug.println ( "#opercao = Pagamento de Cartao Proprio, o nome do favorecido é parametrizado" );
					String nomeParametrizado = 
						ParametrosGeraisPDV.getDescricao("MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO");
															
					int espacos = 40 - nomeParametrizado.length() - autorizacao.trim().length();
					
					String favorecido =
						StringUtil.completaString(nomeParametrizado, (nomeParametrizado.length()+espacos), ' ', false) +
						campo;
						
					campoFavorecido.setValorAtual(favorecido);
				}
				catch(Exception e)
				{
					CSIDebug.println(":Exception:favorecido:"+loja.getNome());
					campoFavorecido.setValorAtual(loja.getNome());
					CSIDebug.println("MicImpressaoCheque::Ocorreu erro na impressao cheque CARTAO_PROPRIO");
					CSIDebug.println("MicImpressaoCheque::Constante MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO nao encontrada no arquivo ParametrosGeraisPDV.properties");
				}
			}
			else
			{
				CSIDebug.println("#opercao != Pagamento de Cartao Proprio, o nome do favorecido nao é parametrizado");
				// The store name is cut to its first 30 characters before any suffix is added: a
				// 35-character name keeps 30, and a shorter one is unchanged. A null store leaves
				// the line empty.
				String terceiraLinha = "";					
				
				if(loja!=null){
					terceiraLinha = loja.getNome();
				}
				
				if(terceiraLinha.length() >= 30) 
					terceiraLinha = terceiraLinha.substring(0,30);
												   
				String tipoOp = cmos.getTipoDeOperacao();
				CSIDebug.println("tipoOp = " + tipoOp);
				
				// A suffix identifying the payment is added only when
				// IMPRIMIR_IDENTIFICACAO_CHEQUE parses to 1. A non-numeric value throws
				// NumberFormatException, which the handler below reports as invalid data while
				// processing continues with the unsuffixed line.
				try {
					if ( tipoOp != null && 
						((tipoOp.equals("MULTIPLAS_TRANSACOES")) || (tipoOp.equals("TROCA_FORMA_RECEBTO"))) )
					{
						if ((Integer.parseInt(ParametrosGeraisPDV.getDescricao(IMPRIMIR_IDENTIFICACAO_CHEQUE))) == 1) {
							ArrayList listaPagamentos = (ArrayList) cmos.getListaPagamentos();
							
							CSIDebug.println("###*** MicImpressaoCheque:: processa:: Pagamento Multiplas Transacoes");
							
							// Only the first entry of the payment list decides the suffix. Type 1
							// appends store, note and installment; types 2, 3 and 5 append the
							// document number; type 4 appends the description; any other type
							// appends nothing. For type 1 with store 12, note 3456 and installment
							// 2, a name NAME becomes NAME-12-3456-2.
							if ( listaPagamentos != null && listaPagamentos.size() > 0 ) {	
								DadosPagamentoCrediario dadosPagamento = (DadosPagamentoCrediario)listaPagamentos.get(0);
								if( dadosPagamento.getTipoPagamento() == 1 ) {
									terceiraLinha = terceiraLinha + "-" + 
											dadosPagamento.getNumLoja() + "-" + 
											dadosPagamento.getNumNota()+ "-" + 
											dadosPagamento.getNumParcela();
								} else if( dadosPagamento.getTipoPagamento() == 3 ) {
									terceiraLinha = terceiraLinha + "-" + dadosPagamento.getNumeroDocumento();
								} else if( dadosPagamento.getTipoPagamento() == 2 ) {
									terceiraLinha = terceiraLinha + "-" + dadosPagamento.getNumeroDocumento();
								} else if( dadosPagamento.getTipoPagamento() == 4 ) {
									terceiraLinha = terceiraLinha + "-" + dadosPagamento.getDescricao();
								} else if( dadosPagamento.getTipoPagamento() == 5 ) {
									terceiraLinha = terceiraLinha + "-" + dadosPagamento.getNumeroDocumento();
								}							
							}										
						}
					} 
					else if ( tipoOp != null &&           			
						(tipoOp.equals("PAGAMENTO_CREDIARIO"))) {
						if ((Integer.parseInt(ParametrosGeraisPDV.getDescricao(IMPRIMIR_IDENTIFICACAO_CHEQUE))) == 1) {
							CSIDebug.println ( "### MicImpressaoCheque:: EH PAGAMENTO_CREDIARIO" );
							
							CSIDebug.println ( "###*** MicImpressaoCheque:: ANTES  :: ChaveString chave1 = new ChaveString(" + cmos.getContadorEventoTransacao() + ")" );
							ChaveString chave1 = new ChaveString("" + cmos.getContadorEventoTransacao());
							CSIDebug.println ( "###*** MicImpressaoCheque:: DEPOIS  :: ChaveString ultimoRecebimento = new ChaveString(" + cmos.getContadorEventoTransacao() + ")" );
							
							InformacoesPagamento info = null;
							
							// The payment information is looked up under the smallest numeric key
							// found by buscarPrimeiroRecebimento; with no entries that key is
							// 999999999. A key with no entry ends in ExcecaoObjetoInexistente,
							// which is only logged and leaves info null, so no suffix is added.
							int ultimoRecebimento = buscarPrimeiroRecebimento(cmos);
							
							try {
								CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS ::while(iterator.hasNext())" );
				 
								CSIDebug.println ( "### MicImpressaoCheque:: ANTES  :: ChaveString chave = new ChaveString(" + ultimoRecebimento + ")" );
								ChaveString chave = new ChaveString("" + ultimoRecebimento);
								CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS  :: ChaveString chave = new ChaveString(" + ultimoRecebimento + ")" );
								
								CSIDebug.println ( "### MicImpressaoCheque:: ANTES  :: info = cmos.getInformacoesPagamento().busca(" + chave + ")" );

								if ( cmos.getInformacoesPagamento() != null )
								{
									info = (InformacoesPagamento)cmos.getInformacoesPagamento().busca(chave);
								}
								CSIDebug.println ( "### MicImpressaoCheque:: BUSCA InformacoesParametros OK!!!!");
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println ( "### MicImpressaoCheque::cmos.getInformacoesPagamento().busca(chave)::ExcecaoObjetoInexistente");
							}
							
							// Type 7 appends the credited company, the client number and the
							// collecting agency. Types 12 and 6 append only the credited company.
							// Any other type, or a null info, adds nothing.
							if ( info != null && info.getTipoPagamento() == 7 ) {
								CSIDebug.println ( "### MicImpressaoCheque:: EH PAGAMENTO_CREDIARIO_CARNE" );

								terceiraLinha = terceiraLinha +	"-"+ 
										info.getEmpresaCreditada()+	"-" + 
										info.getNumeroCliente() + "-" + 
										info.getAgArrecadadora();
							
								CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);
							}
							else if ( info != null && info.getTipoPagamento() == 12 ) {
								CSIDebug.println ( "### MicImpressaoCheque:: EH PAGAMENTO_CREDIARIO_CONSORCIO" );	
								terceiraLinha = terceiraLinha + "-" + info.getEmpresaCreditada();
							
								CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);
							}
							else if ( info != null && info.getTipoPagamento() == 6 ) {
								CSIDebug.println ( "### MicImpressaoCheque:: EH PAGAMENTO_CREDIARIO_LUIZA_CRED" );
								terceiraLinha = terceiraLinha +	"-"+ info.getEmpresaCreditada();									
							
								CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);
							}		 
						}
					} 
					else if ( tipoOp != null && 
								 (tipoOp.equals("VENDA_CUPOM_FISCAL") ||
								  tipoOp.equals("VENDA_CUPOM_NAO_FISCAL"))) {
					
						if((Integer.parseInt(ParametrosGeraisPDV.getDescricao(IMPRIMIR_IDENTIFICACAO_CHEQUE))) == 1) { 							
							CSIDebug.println ( "### MicImpressaoCheque:: EH PAGAMENTO_VENDA" );
							// Sales append the order number when the CMOS state holds a sales
							// order; without one, the line stays as the store name.
							PedidoVenda pedidoVenda = cmos.getPedidoVenda();
							String numeroPedido = "";
							if(pedidoVenda != null) {
								numeroPedido = pedidoVenda.getNumeroPedido() + "";
								terceiraLinha = terceiraLinha + "-" + numeroPedido;								
							}
							CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);								
						}
					}
					else {
						if((Integer.parseInt(ParametrosGeraisPDV.getDescricao(IMPRIMIR_IDENTIFICACAO_CHEQUE))) == 1) {							
							CSIDebug.println ( "### MicImpressaoCheque:: Outro tipo de pagamento. Nao eh pagamento de crediario nem pagamento de um venda" );
							
							// Other operation types use the same smallest-key lookup and append
							// the credited company whenever an entry is found, whatever its
							// payment type. The key built from the event counter only appears in
							// the debug log.
							ChaveString chave = new ChaveString("" + cmos.getContadorEventoTransacao());
							
							InformacoesPagamento info = null;
							
							int ultimoRecebimento = buscarPrimeiroRecebimento(cmos);
							
							try {										
								CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS ::while(iterator.hasNext())" );
					
								CSIDebug.println ( "### MicImpressaoCheque:: ANTES  :: ChaveString chave = new ChaveString(" + ultimoRecebimento + ")" );
								ChaveString chave1 = new ChaveString("" + ultimoRecebimento);
								CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS  :: ChaveString chave = new ChaveString(" + ultimoRecebimento + ")" );
								
								CSIDebug.println ( "### MicImpressaoCheque:: ANTES  :: info = cmos.getInformacoesPagamento().busca(" + chave + ")" );
								if ( cmos.getInformacoesPagamento() != null )
								{
									info = (InformacoesPagamento)cmos.getInformacoesPagamento().busca(chave1);
								}
								CSIDebug.println ( "### MicImpressaoCheque:: BUSCA InformacoesParametros OK!!!!");
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println ( "### MicImpressaoCheque:OutroTipoPagamento:cmos.getInformacoesPagamento().busca(chave)::ExcecaoObjetoInexistente");
							}
							
							if ( info != null ) {	
								terceiraLinha = terceiraLinha + "-" + 
										info.getEmpresaCreditada();
							}
							CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);		
						}
					}
				}
				catch (NumberFormatException e) {
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao("Dado inválido - " +
								IMPRIMIR_IDENTIFICACAO_CHEQUE,
							new ExcecaoParametroInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
										.getNumeroComponente(),
							componente.getConfiguracao()
										.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro);
				}
				CSIDebug.println("### MicImpressaoCheque:: terceiraLinha->"+terceiraLinha);	
				CSIDebug.println("### MicImpressaoCheque:: loja.getNome()->"+loja.getNome());	
				
				campoFavorecido.setValorAtual(terceiraLinha);
			}
			
		}			
				
		// The payee field joins the set here, but the PAGAMENTO_TITULO and additional-data checks
		// further down can still change its value, because they call setValorAtual on this same
		// CampoDisplay.
		campos.inclui(campoFavorecido);

		// CampoDisplay: Local
		CampoDisplay campoLocal = new CampoDisplay();
		campoLocal.setNome(chaveLocal);
		// The place field is the city of the store's address.
		campoLocal.setValorAtual(loja.getEndereco().getCidade());
		campos.inclui(campoLocal);

		// CampoDisplay: Dia
		CampoDisplay campoDia = new CampoDisplay();
		campoDia.setNome(chaveDia);
		// Day, month and year each come from the cheque receipt's own date, not from the current
		// date, and are turned into text by concatenation.
		campoDia.setValorAtual(recCheque.getData().getDia() + "");
		campos.inclui(campoDia);

		// CampoDisplay: Mes
		CampoDisplay campoMes = new CampoDisplay();
		campoMes.setNome(chaveMes);
		campoMes.setValorAtual(recCheque.getData().getMes() + "");
		campos.inclui(campoMes);

		// CampoDisplay: Ano
		CampoDisplay campoAno = new CampoDisplay();
		campoAno.setNome(chaveAno);
		campoAno.setValorAtual(recCheque.getData().getAno() + "");
		campos.inclui(campoAno);
		
		
		String parametro = "";
		boolean imprimirDadosAdicionais = true; 
		
		// When IMPRIMIR_DADOS_ADICIONAIS_CHEQUE exists, it replaces param. When it does not, param
		// still holds the NAO_IMPRIMIR_NSU_CTF_CHEQUE value read earlier, and that value then
		// decides the last branch below.
		if(ParametrosGeraisPDV.existeConstante ( "IMPRIMIR_DADOS_ADICIONAIS_CHEQUE" )){
			param = ParametrosGeraisPDV.getDescricao ( "IMPRIMIR_DADOS_ADICIONAIS_CHEQUE" );
		}
		
		// Final payee rule: a title payment uses the CMOS payee when it is non-blank, and the
		// store name otherwise. Any other operation falls back to the plain store name unless
		// param is true; in that fallback, the authorization and identification text built above
		// is discarded.
		if ( cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO") && cmos.getFavorecido() != null && !cmos.getFavorecido().equalsIgnoreCase("") ) {
			campoFavorecido.setValorAtual(cmos.getFavorecido());
		} else if ( cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO") ) {
			campoFavorecido.setValorAtual(loja.getNome());			
		} else if ( !new Boolean(param).booleanValue() ) {
			campoFavorecido.setValorAtual(loja.getNome());
		}	
	
		
		// Imprime tela de solicitacao
		String valor = "";
		String banco = recCheque.getBanco();
		String msg = "";
		try {
			// The current operator display text is saved so the error prompts in the loops can put
			// it back after the operator answers.
			msg = control.getDisplay().getTexto();
		} catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO2");

			return 2;
		}

		// Se banco for null ou ""...
		if ((banco == null) || (banco.equalsIgnoreCase(""))) {
			banco = "-1";
		}

		// teveErro is set on every failed attempt and keeps the do-while loops below repeating.
		boolean teveErro = false;

		// Cheque presente: apenas le os dados do cheque, sem imprimir
		if(ehChequePresente){
			//do repete se teve erro
			do {
				try {
					CSIDebug.println("MicImpressaoCheque :: Não vou imprimir cheque :: CHQ PRESENTE");
					
					// Habilitar o leitor de Documento
					habilitaLeitorDocumento(componente);
		
					String codBanco = capturaDadosCheque(componente);
					CSIDebug.println("MicSolicitaDadosCheques :: Recebeu todos os dados do Cheque");
		
					// Desabilitar o leitor de Documento
					desabilitaLeitorDocumento(componente);
		
					if ((codBanco == null) || (codBanco.equalsIgnoreCase(""))) {
						teveErro = true;
					} else {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		
						// Passing empty data with the error flag set makes
						// atualizaRecebimentosTransAtual take the bank, agency, account and number
						// from the static fields that capturaDadosCheque just filled.
						int retorno = atualizaRecebimentosTransAtual(componente,
								"", recCheque, true);
		
						if (retorno == 1) { // Last
							teveErro = true;
						} else if (retorno == 2) { // Erro
							teveErro = true;
						} else { // normal
							return 0;
						}
					}
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												componente.getNumeroTransacao(),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					// A peripheral error is reported, then the operator sees the print error
					// message and must press a key. The saved display text is restored and the
					// pass repeats; if that prompt fails too, processa returns 2.
					componente.trataExcecaoMic(transacaoErro);

					// Escreve no Display - ERRO
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_IMP),
														"");
						tecla = ((EventoTeclado) control
													.leDados(new long[] {1L}))
										.getTeclaFinalizadora();
						
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(msg,"");	

						teveErro = true;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm =
												TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
													ex, componente.getEstadoMacroOperacao(),
													new String[] {getClass().getName() },
													componente.getNumeroTransacao(),
													componente.getConfiguracao()
																.getNumeroComponente(),
													componente.getConfiguracao()
																.getCodigoLoja());
	
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						return 2;
					}
					
					try {
						// A short pause before the next attempt; an interrupt just ends the pause.
						Thread.sleep(100);
					}catch(InterruptedException e1){
					}
		
				} finally {
					// Runs after every pass, including one that returns. Any pending error on the
					// cheque printer manager is cleared, and both the reader and the cheque
					// printer are disabled, which also updates their CMOS flags.
					if (control.getGerenciadorImpressoraCheque() != null) {
						control.getGerenciadorImpressoraCheque().limpaErroPendente();
					}
					// Desabilitar os coletores de Dados
					desabilitaLeitorDocumento(componente);
					// Desabilitar a Impressora de Cheque
					desabilitaImpressoraCheque(componente);
				}
			} while (teveErro);
		}

		// Impressao do cheque e atualizacao dos recebimentos
		if (((banco.equalsIgnoreCase("-1")) && (!dadosChequeJaSolicitados)) || (Integer.parseInt(banco) != 0)) {

			//do repete se teve erro
			do {
				try {
					// Without requested cheque data, the operator is shown the cheque position and
					// value and chooses. VOLTA reads the cheque with the document reader only; any
					// other finishing key prints it while reading the CMC7 line.
					if(!dadosChequeJaSolicitados){
						
						try {
							// The position is shown one-based against the total: with counter 0
							// and three receipts, the prompt ends in 1/3.
							int chequeDaVez = cmos.getNumRecebimentoCheque() + 1; 
							int qtdChqTotal = cmos.getRecebimentosCheque().tamanho();
							valor = inter.numeroToString(recCheque.getValor());
							banco = inter.numeroToString(banco, "ZZZ");
							
							control.limpaDisplay("Operador");
							
							control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(IMP_CHEQUE)
											+ " "
											+ chequeDaVez	
											+ "/"
											+ qtdChqTotal,
											"",
										new String[] {"ENTRA", "VOLTA"});
													
							if (dadosChequeJaSolicitados){
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO)
																+ banco, "", 0, 11);
							}
							
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR)
											+ valor, "", 1, 0);
							
							// Blocks until the operator presses a finishing key; the key is tested
							// both here and after the finally block below.
							tecla = ((EventoTeclado) control.leDados(new long[] {1L}))
																		.getTeclaFinalizadora();									
							
							// VOLTA path: capture from the reader, then update with empty data so
							// the captured static fields are stored. A result of 0 returns 0;
							// anything else sets teveErro and the outer loop repeats.
							if (tecla.equals("VOLTA")) {
								//Leitura pelo leitor de Documento	
								habilitaLeitorDocumento(componente);
							
								String codBanco = capturaDadosCheque(componente);
								
								CSIDebug.println("MicSolicitaDadosCheques :: Recebeu todos os dados do Cheque");
								
								// Desabilitar o leitor de Documento
								desabilitaLeitorDocumento(componente);
								
								if ((codBanco == null) || (codBanco.equalsIgnoreCase(""))) {
									teveErro = true;
									
									CSIDebug.println("P11");
								} else {
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
									
									int retorno = atualizaRecebimentosTransAtual(componente,
											"", recCheque, true);
							
									CSIDebug.println("P7");

									if (retorno == 1) { // Last
										teveErro = true;
									} else if (retorno == 2) { // Erro
										teveErro = true;
									} else { // normal
										CSIDebug.println("P8");
										return 0;
									}
									
									CSIDebug.println("P9");
								}
							}
						} catch (ExcecaoLocal e) {
							TransacaoErroDadoInvalido transacaoErro =
																	TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String[] {getClass().getName() },
																		componente.getNumeroTransacao(),
																		componente.getConfiguracao()
																					.getNumeroComponente(),
																		componente.getConfiguracao()
																					.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
																	"ERRO18");

							return 2;
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro =
																	TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String[] {getClass().getName() },
																		componente.getNumeroTransacao(),
																		componente.getConfiguracao()
																					.getNumeroComponente(),
																		componente.getConfiguracao()
																					.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
																	"ERRO9");

							return 2;
						} finally {
							if (control.getGerenciadorImpressoraCheque() != null) {
								control.getGerenciadorImpressoraCheque().limpaErroPendente();
							}
							// Desabilitar a Impressora de Cheque
							desabilitaImpressoraCheque(componente);
							// Desabilitar o leitor de Documento
							desabilitaLeitorDocumento(componente);
						}
						
						// Sem VOLTA: imprime o cheque lendo o CMC7
						if (!tecla.equals("VOLTA")) {
							try {
								msg = control.getDisplay().getTexto();
							} catch (ExcecaoPerifericos e) {
								TransacaoErroPerifericos transacaoErro =
																		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																			e,
																			componente.getEstadoMacroOperacao(),
																			new String[] {getClass().getName() },
																			componente.getNumeroTransacao(),
																			componente.getConfiguracao()
																						.getNumeroComponente(),
																			componente.getConfiguracao()
																						.getCodigoLoja());
	
								componente.trataExcecaoMic(transacaoErro,
																		"ERRO2");
	
								return 2;
							}
					
							try {
															
								CSIDebug.println("MicImpressaoCheque :: processa :: Leitura / Impressao simultaneas");
								
								String retorno = "";
								try
								{
									habilitaImpressoraCheque(componente);
									
									preencheInfoAdicionaisCheque(dic, componente, recCheque);
									
									retorno = control.getGerenciadorImpressoraCheque().
											imprimeChequeLeCMC7(banco, (Layout)layout, dic); 
									
									teveErro = false;
								}
								catch(Exception e)
								{
									//Houve erro na impressao do cheque. 
									//Pedindo para o usuario se desja tentar novamente...
									control.esperaVolta(MensagensPDV.getDescricao("ERRO23"), "", "");
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV663"), "");
									
									EventoDispositivoEntrada ev = control.leDados(new long[] {1L});
									
									teveErro = true;
									if(((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA"))
									{
										// This Exception is caught by the handler after the update
										// step, which switches to capturing the data with the
										// document reader.
										throw new Exception();                                                                        
									}
								} finally {
									if (control.getGerenciadorImpressoraCheque() != null) {
										control.getGerenciadorImpressoraCheque().limpaErroPendente();
									}
									// Desabilitar a Impressora de Cheque
									desabilitaImpressoraCheque(componente);
									// Desabilitar o leitor de Documento
									desabilitaLeitorDocumento(componente);
								}
								
								// After a successful print, atualizaRecebimentosTransAtual parses
								// the returned CMC7 string with the error flag false. A result of
								// 1 retries the print loop, a result of 2 throws into the reader
								// fallback, and 0 ends processa.
								if (!teveErro) {
									CSIDebug.println("MicImpressaoCheque :: processa :: CMC7 retornado = " + retorno);
									
									int ret = atualizaRecebimentosTransAtual(componente, retorno, recCheque, teveErro);
									
									if (ret == 1) { // Last
										teveErro = true;
									} else if (ret == 2) { // Erro
										teveErro = true;
										throw new Exception();
									} else { // normal
										return 0;
									}
								}
							}
							catch(Exception e)
							{
								//Leitura pelo leitor de Documento	
								habilitaLeitorDocumento(componente);
							
								String codBanco = capturaDadosCheque(componente);
								
								CSIDebug.println("MicSolicitaDadosCheques :: Recebeu todos os dados do Cheque");
								
								// Desabilitar o leitor de Documento
								desabilitaLeitorDocumento(componente);
								
								CSIDebug.println("P13");
								
								if ((codBanco == null) || (codBanco.equalsIgnoreCase(""))) {
									teveErro = true;											
									CSIDebug.println("P26");
								} else {
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
									
									int retorno = atualizaRecebimentosTransAtual(componente,
											"", recCheque, true);
							
									CSIDebug.println("P21");

									if (retorno == 1) { // Last
										CSIDebug.println("P22");
										teveErro = true;
									} else if (retorno == 2) { // Erro
										CSIDebug.println("P23");
										teveErro = true;
									} else { // normal
										CSIDebug.println("P24");
										return 0;
									}
								}
							}
						}
					} else {
						// With cheque data already requested, the operator confirms a prompt
						// showing the value and the receipt's bank, formatted by numeroToString
						// with the ZZZ pattern.
						try {

							valor = inter.numeroToString(recCheque.getValor());
							banco = inter.numeroToString(recCheque.getBanco(), "ZZZ");
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV
												.getDescricao(IMP_CHEQUE),
											"", new String[] {"ENTRA", "VOLTA"});
							control.imprimeDisplayOperador(MensagensPDV
												.getDescricao(BANCO)
											+ banco, "", 0, 11);
							control.imprimeDisplayOperador(MensagensPDV
												.getDescricao(VALOR)
											+ valor + " " + MensagensPDV.getDescricao(ENTRA), "", 1, 0);
							tecla = ((EventoTeclado) control
												.leDados(new long[] {1L}))
								.getTeclaFinalizadora();

							// Setta como "", para indicar o teclado
							evento.setParam("");

							if (tecla.equals("VOLTA")) {
								// VOLTA skips printing: processa returns 0 with the event
								// parameter set to VOLTA instead of the empty string.
								evento.setParam("VOLTA");
								return 0;
							}
						} catch (ExcecaoLocal e) {
							TransacaoErroDadoInvalido transacaoErro =
																	TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String[] {getClass().getName() },
																		componente.getNumeroTransacao(),
																		componente.getConfiguracao()
																					.getNumeroComponente(),
																		componente.getConfiguracao()
																					.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
																	"ERRO18");

							return 2;
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String[] {getClass().getName() },
																	componente.getNumeroTransacao(),
																	componente.getConfiguracao()
																				.getNumeroComponente(),
																	componente.getConfiguracao()
																				.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
																	"ERRO9");

							return 2;
						}
						// Imprimir
						habilitaImpressoraCheque(componente);																		
						preencheInfoAdicionaisCheque(dic, componente, recCheque);
						control.imprimeCheque(banco, (Layout) layout, dic);

						// Desabilitar a Impressora de Cheque
						desabilitaImpressoraCheque(componente);

						// Setta o ultimo cheque como impresso
						teveErro = false;						
					}
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												componente.getNumeroTransacao(),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro);

					// Escreve no Display - ERRO
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_IMP),
														"");
						tecla = ((EventoTeclado) control
													.leDados(new long[] {1L}))
										.getTeclaFinalizadora();
																				
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(msg,"");	
						
						teveErro = true;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm =
												TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
													ex, componente.getEstadoMacroOperacao(),
													new String[] {getClass().getName() },
													componente.getNumeroTransacao(),
													componente.getConfiguracao()
																.getNumeroComponente(),
													componente.getConfiguracao()
																.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

						return 2;
					}
					try {
						Thread.sleep(100);
					}catch(InterruptedException e1){
					}
				} finally {
					CSIDebug.println("P27");
					if (control.getGerenciadorImpressoraCheque() != null) {
						control.getGerenciadorImpressoraCheque().limpaErroPendente();
					}
					// Desabilitar o leitor de Documento
					desabilitaLeitorDocumento(componente);
					// Desabilitar a Impressora de Cheque
					desabilitaImpressoraCheque(componente);
				}
			} while (teveErro);

			// After the loop the operator display is cleared; a failure here returns 2.
			try {
				control.limpaDisplay("Operador");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");

				return 2;
			}
		} 

		// Escreve no Display - RETIRE CHEQUE IMPRESSO
		try {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(RETIRE_CHEQUE),
													"", "");

			long sensor = 0;
			do {
				sensor = control.getGerenciadorImpressoraCheque().getEstadoImpressora();

				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){
				}
			} while (sensor != 0);

			control.limpaDisplay("Ambos");
		} catch (Exception e) {
		}

		return 0;
	}
	
	/**
	 * Adds the extra text field according to IMPRIME_INFO_ADIC_CHEQUE. The value true builds the
	 * full text; false, or a value starting with MsgNotFound, sets a single space. Any other value
	 * adds nothing, so the field is left out of the dictionary.
	 */
	private void preencheInfoAdicionaisCheque(Dicionario dic, Componente componente, RecebimentoCheque recCheque){
		String autenticaFrente = ParametrosGeraisPDV.getDescricao("IMPRIME_INFO_ADIC_CHEQUE").trim(); 
		if (autenticaFrente.toUpperCase().equals("TRUE")) {			
			String autenticacao = null;
			String numeroCupom = null;
			String numeroPDV   = null;
			String valorCheque = null;
			String telefone = null;
			String indicadorTEF = null;
			String codigoCliente = null;
			
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS        cmos    = (GerenciadorCMOS)control.getCmos();
			PDV                    pdv     = (PDV)componente;

			// Each part is a one-letter tag after a space, asked of completaString at a fixed
			// width: component number at 4, coupon number at 7, value at 11, phone at 11, then the
			// two-character TEF flag, then the client code at 15. Component 7 gives a space, C and
			// 7 before widening.
			numeroPDV = " C" + pdv.getConfiguracao().getNumeroComponente();
			numeroPDV = StringUtil.completaString(numeroPDV, 4, ' ', false);
			try {
				// If reading the coupon number throws, the value part is skipped too; both stay
				// null and appear as the text null when the parts are concatenated.
				numeroCupom = " S" + control.getGerenciadorImpressora().getLeituraNumeroCupom();
				numeroCupom = StringUtil.completaString(numeroCupom, 7, ' ', false);
			
				//VALOR
				valorCheque = " $" + recCheque.getValor();
				valorCheque = StringUtil.completaString(valorCheque, 11, ' ', false);
			
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			//TELEFONE
			telefone = cmos.getTelefone();
			// A missing or empty phone is replaced by ten zeros before the F tag is added.
			if(telefone == null || telefone.equals("")){
				telefone = "0000000000";
			}
			
			telefone = " F" + telefone;
			telefone = StringUtil.completaString(telefone, 11, ' ', false);
			
			//TEF
			RecebimentoChequeOnLine recChequeOn = (RecebimentoChequeOnLine)recCheque;
			if (recChequeOn.isEfetuadoOnLine()){
				indicadorTEF = " T";
			} else {
				indicadorTEF = " S";
			}
			
			//Codigo Cliente
			if (cmos.getDadosClienteCrediario() != null){
				codigoCliente = "C" + cmos.getDadosClienteCrediario().getCodCartao() + cmos.getDadosClienteCrediario().getDigitoCartao();
			} else if ((cmos.getIdentificacaoCliente() != null) && (cmos.getModoIdentificacaoCliente() != null)) {
				if ((cmos.getModoIdentificacaoCliente().equals("5")) || (cmos.getModoIdentificacaoCliente().equals("0")) || (cmos.getModoIdentificacaoCliente().equals("1"))){
					codigoCliente = "C" + cmos.getIdentificacaoCliente();		
				}else{
					codigoCliente = "C ";	
				}
			} else {
				codigoCliente = "C ";
			}
			codigoCliente = StringUtil.completaString(codigoCliente, 15, ' ', false);
			
			//Montagem Completa
			autenticacao = numeroPDV +
								numeroCupom + 
									valorCheque + 
										telefone +
											indicadorTEF +
											  codigoCliente;
			
			// Any error while adding the field is only logged, so the cheque can still print
			// without it.
			try {
				CampoCompleto campoAutenticaCheque = new CampoCompleto();
				campoAutenticaCheque.setNome(autenticaCheque);
				campoAutenticaCheque.setValorAtual(autenticacao);				
				dic.getConjuntoCampos().inclui(campoAutenticaCheque);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
	    } else if ((autenticaFrente.startsWith("MsgNotFound")) || 
	    		       (autenticaFrente.toUpperCase().equals("FALSE"))				   
	    			){
	    	try {
	    		CampoCompleto campoAutenticaCheque = new CampoCompleto();
	    		campoAutenticaCheque.setNome(autenticaCheque);
	    		campoAutenticaCheque.setValorAtual(" ");	    		
				dic.getConjuntoCampos().inclui(campoAutenticaCheque);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
				
	    }
		
		
	}
	
	/**
	 * Returns the smallest numeric key among the CMOS payment information entries, or 999999999
	 * when there are none or the collection is unavailable. Keys 12, 7 and 30 give 7. A key that
	 * is not an integer throws NumberFormatException to the caller.
	 */
	private int buscarPrimeiroRecebimento (GerenciadorCMOS cmos)
		throws NumberFormatException {
			
		int menorValor = 999999999;
		
		CSIDebug.println ( "### MicImpressaoCheque:: ANTES ::Iterator iterator = cmos.getInformacoesPagamento().collection().iterator(); " );
		
		if ( cmos != null && 
				 cmos.getInformacoesPagamento() != null && 
				 cmos.getInformacoesPagamento().collection() != null && 
				 cmos.getInformacoesPagamento().collection().iterator() != null) {
								
			Iterator iterator = cmos.getInformacoesPagamento().collection().iterator();
								
			CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS ::Iterator iterator = cmos.getInformacoesPagamento().collection().iterator(); " );
									
			CSIDebug.println ( "### MicImpressaoCheque:: ANTES ::while(iterator.hasNext())" );
									
			while(iterator.hasNext()) {	
											
				CSIDebug.println ( "### MicImpressaoCheque:: DENTRO ::while(iterator.hasNext())" );
				
				InformacoesPagamento infoPed = null;
				
				CSIDebug.println ( "### MicImpressaoCheque:: ANTES ::infoPed = (InformacoesPagamento) iterator.next();" );
 
				infoPed = (InformacoesPagamento) iterator.next();

				CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS ::infoPed = (InformacoesPagamento) iterator.next();" );
							
				CSIDebug.println ( "### MicImpressaoCheque:: ANTES ::id = " + infoPed.getChaveString() );
			
				int id = Integer.parseInt(infoPed.getChaveString());
								
				CSIDebug.println ( "### MicImpressaoCheque:: DEPOIS ::id = " + infoPed.getChaveString() );
							
				if( id < menorValor) {

					CSIDebug.println ( "### MicImpressaoCheque:: DENTRO  :: if(" + id + " < " + menorValor + " ){" );
										
					menorValor = id;
					
					CSIDebug.println ( "### MicImpressaoCheque:: DENTRO  :: if(" + id + " < " + menorValor + " ){" + "menorValor->"+ menorValor  );
															
				}
			}
		}
		return menorValor;
	} 
	
	/**
	 * Cheque data shared between capturaDadosCheque, which clears and fills it, and
	 * atualizaRecebimentosTransAtual, which stores it. Being static, the values are shared by
	 * every instance and survive between calls until the next capture.
	 */
	private static String agencia = "",
						  conta = "",
						  cheque = "",
						  numBanco = "",
						  codigoLeitorDocumento = "";

	/**
	 * Message keys for the capture prompts and for the invalid bank and invalid cheque messages.
	 */
	private static final String BANCO_INVALIDO    = "ENOP28";
	private static final String CHEQUE_INVALIDO   = "ENOP73";
	private static final String DATA_CHEQUE       = "ENOP32";
	private static final String NUMERO_AGENCIA    = "ENOP29";
	private static final String NUMERO_BANCO      = "ENOP27";
	private static final String NUMERO_CHEQUE     = "ENOP31";
	private static final String NUMERO_CONTA      = "ENOP30";

	/**
	 * Layout found by capturaDadosCheque for the bank it read. It is null after a failed lookup,
	 * and processa resets it at its start.
	 */
	private static Layout layoutImpressao = null;

	/**
	 * Writes the cheque data into the stored transaction. Returns 0 on success, 1 when the cheque
	 * is rejected (invalid CMC7, duplicate or unexpected error), and 2 after a database or display
	 * error. dadosDoCheque is the CMC7 string returned by the printer; when it is empty or
	 * ocorreuErroImpressora is true, the static fields filled by capturaDadosCheque are stored
	 * instead. The target is the first cheque receipt without an agency in the transaction, or the
	 * passed receipt when none is found.
	 */
	public int atualizaRecebimentosTransAtual(Componente componente,
			String dadosDoCheque, RecebimentoCheque recebimento,
			boolean ocorreuErroImpressora) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
				
		Transacao trans = null;
		ArrayList arrayRecebimentos = new ArrayList();
		// The check-digit test runs only when VALIDA_DIGITO_CMC7 reads true after trimming, in any
		// case.
		boolean validaDigito = ParametrosGeraisPDV.getDescricao("VALIDA_DIGITO_CMC7").trim().toLowerCase().equals("true"); 
		
		// Non-empty printer data clears the reader code, so only the printer string is validated.
		// Empty data forces the error flag, so the captured fields are used.
		if (dadosDoCheque.length() > 0) {
			codigoLeitorDocumento = "";
		} else {
			ocorreuErroImpressora = true;
		}
		
		// Whichever of the printer string or the reader code is non-empty is tested. One that
		// fails AlgoritmoValidacaoCMC7 shows the invalid cheque message, waits for a key and
		// returns 1 before any database work.
		if ((validaDigito) && 
				( ((dadosDoCheque != null) && (dadosDoCheque.length() > 0) && (!AlgoritmoValidacaoCMC7.valida(dadosDoCheque))) ||
				((codigoLeitorDocumento != null) && (codigoLeitorDocumento.length() > 0) && (!AlgoritmoValidacaoCMC7.valida(codigoLeitorDocumento))) ) ) {				
				try {
					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV359"), "", new String[] {"VOLTA"});							
					control.leDados(new long[] {1L});			
					return 1;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
			 				.getNumeroComponente(),
							componente.getConfiguracao()
			 				.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return 2;
                 }    
		}			
							
		// Normally one transaction is updated. In the TROCA_FORMA_RECEBTO state, a second pass
		// also updates the original transaction found through getChaveTransOri.
		int cont = 1;
		int qtdTransARecuperar = 1;
				
		if (cmos.getEstado().getEstado().equals("TROCA_FORMA_RECEBTO")) {
			qtdTransARecuperar = 2;
		}
		
		CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentosTransAtual - qtdTransARecuperar = " + qtdTransARecuperar);
		
		ChaveTransacao chaveTrans = null;
		
		try {
			while(cont <= qtdTransARecuperar) {
			
				RecebimentoCheque recebimentoCheque = null;

				if (cont > 1){
					chaveTrans = cmos.getChaveTransOri();
				} else{ 
					chaveTrans = cmos.getChaveTransacao();
				}                
				
                // Each pass opens its own transaction on the transactions bank and commits it
                // after atualiza; the handlers at the end roll back the open one.
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(7);
                
                CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentosTransAtual - Chave : " + cmos.getChaveTransacao());
                CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentosTransAtual - Valor : " + recebimento.getValor());
                
				trans = (Transacao) componente.getConcentradorCadastros()
								 		.getCadastroTransacoes()
										.busca(chaveTrans);

				CSIDebug.println("MicImpressaoCheque :: chaveTransacao :: " + chaveTrans.toString());
                
				// Verificar o tipo de transacao...
				if (trans instanceof TransVendaComPedido) {
					TransVendaComPedido transVendPedido = (TransVendaComPedido) trans;
					ConjuntoEventoTransacao eventos = transVendPedido
							.getConjuntoEventoTransacoes();
					Enumeration enumeration = eventos.elementos();
					Object[] itensArray = Procedimentos.toArray(enumeration, eventos
							.tamanho());

					// Ordena os eventos de transacao por NSU
					Arrays.sort(itensArray, new ComparadorEventoTransacao());

					loop_1: for (int i = 0; i < itensArray.length; i++) {
						EventoTransacao eTrans = (EventoTransacao) itensArray[i];
						
						if (eTrans instanceof ItemPagamento) {
							ItemPagamento itemPag = (ItemPagamento) eTrans;
                              
							if (itemPag.getRecebimento() instanceof RecebimentoAVista) {
								RecebimentoAVista recAVista = (RecebimentoAVista) itemPag.getRecebimento();
								
								if (recAVista.getRecebimento() instanceof RecebimentoCheque) {
									RecebimentoCheque recCheque = (RecebimentoCheque) recAVista.getRecebimento();
								    
									// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
									if((recCheque.getAgencia() == null) || 
										(recCheque.getAgencia()!=null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										recebimentoCheque = recCheque;
									
										break loop_1;
									 } else {
										 arrayRecebimentos.add(recCheque);
									 }
								}
							} else if (itemPag.getRecebimento() instanceof RecebimentoAPrazo){

								RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) itemPag.getRecebimento();
								// For a deferred receipt, the down payment is examined first, with
								// its value cast to RecebimentoAVista; the installments come after
								// it.
								RecebimentoAVista entAVista = (RecebimentoAVista) recAPrazo.getEntrada();
								
								if (entAVista.getRecebimento() instanceof RecebimentoCheque) {
									RecebimentoCheque recCheque = (RecebimentoCheque) entAVista.getRecebimento();
									
									// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
									if((recCheque.getAgencia() == null) || 
										(recCheque.getAgencia()!=null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										recebimentoCheque = recCheque;
									
										break loop_1;
									} else {
										 arrayRecebimentos.add(recCheque);
									}
								}

								// Installment cheques follow the same rule.
								// ComparadorDadosRecebimento puts the latest date first, so among
								// several installment cheques without an agency, the one dated
								// last is chosen.
								Enumeration parcs = recAPrazo.getRecebimentos().elementos();
								int tamanho = recAPrazo.getRecebimentos().tamanho();
								Object[] dadosArray = Procedimentos.toArray(parcs, tamanho);
								int numParc = 0;
									
								// Ordena as parcelas por data.
								Arrays.sort(dadosArray, new ComparadorDadosRecebimento());
									
                           
								loop_2: 
								while (numParc < tamanho) {                               
									DadosRecebimento dadosRec = (DadosRecebimento) dadosArray[numParc];
                                 
									if (dadosRec instanceof RecebimentoCheque) {
                                    
										RecebimentoCheque recCheque = (RecebimentoCheque) dadosRec;
										
										// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
										if((recCheque.getAgencia() == null) || 
											(recCheque.getAgencia()!=null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										    recebimentoCheque = recCheque;
											
											break loop_2;
										} else {
											 arrayRecebimentos.add(recCheque);
										}
									}
									
									numParc++;
								}

								// An installment match ends the event loop as well, so later
								// payment items are neither chosen nor collected.
								if (recebimentoCheque != null) {									
									break loop_1;
                                }
							}
						}
					}
				} else if (trans instanceof TransacaoPagamento) {
					TransacaoPagamento transPag = (TransacaoPagamento) trans;
					ConjuntoEventoTransacao eventos = transPag
							.getConjuntoEventoTransacoes();
					Enumeration enumeration = eventos.elementos();
					Object[] itensArray = Procedimentos.toArray(enumeration, eventos
							.tamanho());

					// Ordena os eventos de transacao por NSU
					Arrays.sort(itensArray, new ComparadorEventoTransacao());

					loop_3: for (int i = 0; i < itensArray.length; i++) {
						EventoTransacao eTrans = (EventoTransacao) itensArray[i];

						if (eTrans instanceof ItemPagamento) {
							ItemPagamento itemPag = (ItemPagamento) eTrans;

							if (itemPag.getRecebimento() instanceof RecebimentoAVista) {
								RecebimentoAVista recAVista = (RecebimentoAVista) itemPag.getRecebimento();
								
								if (recAVista.getRecebimento() instanceof RecebimentoCheque) {
									RecebimentoCheque recCheque = (RecebimentoCheque) recAVista.getRecebimento();

									// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
									if((recCheque.getAgencia() == null) || 
										(recCheque.getAgencia()!=null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										recebimentoCheque = recCheque;
										
										CSIDebug.println("&&& Teste 1 ");
										
										break loop_3;
									} else {
										 arrayRecebimentos.add(recCheque);
									}
								}
							} 
							else if (itemPag.getRecebimento() instanceof RecebimentoAPrazo) {
								RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) itemPag.getRecebimento();
								RecebimentoAVista entAVista = (RecebimentoAVista) recAPrazo.getEntrada();
								
								if (entAVista.getRecebimento() instanceof RecebimentoCheque) {
									RecebimentoCheque recCheque = (RecebimentoCheque) entAVista.getRecebimento();																				
			
									// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
									if((recCheque.getAgencia() == null) || 
										(recCheque.getAgencia() != null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										recebimentoCheque = recCheque;
									
										CSIDebug.println("&&& Teste 2 ");
										
										break loop_3;
									} else {
										 arrayRecebimentos.add(recCheque);
									}
								}

								Enumeration parcs = recAPrazo.getRecebimentos().elementos();
								int tamanho = recAPrazo.getRecebimentos().tamanho();
								Object[] dadosArray = Procedimentos.toArray(parcs, tamanho);
   								int numParc = 0;

								// Ordena as parcelas por data.
								Arrays.sort(dadosArray, new ComparadorDadosRecebimento());

								loop_4: 
								while (numParc < tamanho) {
									DadosRecebimento dadosRec = (DadosRecebimento) dadosArray[numParc];
   
									if (dadosRec instanceof RecebimentoCheque) {
                                   
										RecebimentoCheque recCheque = (RecebimentoCheque) dadosRec;
										
										// usa o primeiro cheque ainda sem agencia; os demais ficam para comparacao
										if((recCheque.getAgencia() == null) || 
											(recCheque.getAgencia() != null && recCheque.getAgencia().equalsIgnoreCase(""))) {
										    recebimentoCheque = recCheque;
										    
										    CSIDebug.println("&&& Teste 3 ");
										    
										    break loop_4;
										   } else {
											arrayRecebimentos.add(recCheque);
										   }
									}
									
									numParc++;
								}
								
								if (recebimentoCheque != null) {
                                	CSIDebug.println("NSU do Recebimento " + itemPag.getNsu() );
									break loop_3;
								}
							}
						}
					}
				}																

			    CSIDebug.println("16");
				
				CSIDebug.println("Recebimento = "  + recebimentoCheque);
				CSIDebug.println("ocorreuErroImpressora = "  + ocorreuErroImpressora);
				
				// Target found after a good print: bank, agency, cheque and account come from
				// characters 1 to 3, 4 to 7, 13 to 18 and 22 to 31 of dadosDoCheque, each passed
				// through zerosEsquerda. The whole string is stored as the client name. A string
				// shorter than 32 characters throws and ends in the Throwable handler, which
				// rejects the cheque with 1.
				if ((recebimentoCheque != null) && (ocorreuErroImpressora == false)) {

					agencia = StringUtil.zerosEsquerda(dadosDoCheque.substring(4,8));
					numBanco = StringUtil.zerosEsquerda(dadosDoCheque.substring(1,4));
					conta = StringUtil.zerosEsquerda(dadosDoCheque.substring(22,32));
					cheque = StringUtil.zerosEsquerda(dadosDoCheque.substring(13,19));

					recebimentoCheque.setAgencia(agencia);
					recebimentoCheque.setBanco(numBanco);
					recebimentoCheque.setConta(conta);
					recebimentoCheque.setNumCheque(cheque);
					recebimentoCheque.setNomeCliente(dadosDoCheque);

					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Agencia - " + agencia);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Conta   - " + conta);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: NCheque - " + cheque);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Banco   - " + numBanco);

				} else if ((recebimentoCheque != null) && (ocorreuErroImpressora == true)) {
					agencia = StringUtil.zerosEsquerda(agencia);
					recebimentoCheque.setAgencia(agencia);
					
					numBanco = StringUtil.zerosEsquerda(numBanco);
					recebimentoCheque.setBanco(numBanco);
					
					conta = StringUtil.zerosEsquerda(conta);
					recebimentoCheque.setConta(conta);
					
					cheque = StringUtil.zerosEsquerda(cheque);
					recebimentoCheque.setNumCheque(cheque);
					
					recebimentoCheque.setNomeCliente(codigoLeitorDocumento);

					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Agencia - " + agencia);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Conta   - " + conta);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: NCheque - " + cheque);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Banco   - " + numBanco);
 
				} else if (recebimentoCheque == null) {
					
					agencia = StringUtil.zerosEsquerda(agencia);
					recebimento.setAgencia(agencia);
					
					numBanco = StringUtil.zerosEsquerda(numBanco);
					recebimento.setBanco(numBanco);
					
					conta = StringUtil.zerosEsquerda(conta);
					recebimento.setConta(conta);
					
					cheque = StringUtil.zerosEsquerda(cheque);
					recebimento.setNumCheque(cheque);

					recebimento.setNomeCliente(codigoLeitorDocumento);

					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Agencia Atual- " + agencia);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Conta   Atual- " + conta);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: NCheque Atual- " + cheque);
					CSIDebug.println("MicImpressaoCheque :: atualizaRecebimentoTransAtual :: Banco  Atual - " + numBanco);
				}
				
				//Compara com todos os outros recebimentos de Cheques
				Recebimento rec = null;			
				RecebimentoCheque recAnterior = null;                                             
                boolean chequeUnico = true;                     
                
                // Duplicate check: any collected cheque that has a bank and matches the new bank,
                // agency, account and number after zerosEsquerda marks the cheque as not unique.
                // The list is created once before the passes, so on the second pass it also holds
                // the cheques collected in the first.
                for(int i = 0; i < arrayRecebimentos.size(); i++ ) {
                               recAnterior = (RecebimentoCheque)arrayRecebimentos.get(i);
							
                                if ((recAnterior != null) && (recAnterior.getBanco() != null) && (!recAnterior.getBanco().equals(""))) {                                                                                                      
                                	if ((StringUtil.zerosEsquerda(recAnterior.getBanco())).equals(StringUtil.zerosEsquerda(numBanco))    && 
													            (StringUtil.zerosEsquerda(recAnterior.getAgencia())).equals(StringUtil.zerosEsquerda(agencia)) && 
													            (StringUtil.zerosEsquerda(recAnterior.getConta())).equals(StringUtil.zerosEsquerda(conta)) && 
													            (StringUtil.zerosEsquerda(recAnterior.getNumCheque())).equals(StringUtil.zerosEsquerda(cheque))) {
						     chequeUnico = false;
							 break;
						    }	
                	}
                } 
			
                // A duplicate shows the invalid cheque message, rolls back and returns 1 whether
                // or not the rollback succeeds; a display failure here returns 2.
                if (!chequeUnico) {

        		       	try {
                              control.limpaDisplay("Ambos");
                              control.esperaVolta(MensagensPDV.getDescricao(CHEQUE_INVALIDO),"",""); 
                              try {
                            	  componente.getConcentradorCadastros()
                        		  .getCadastroBancoTransacoes()
                        		  .rollbackTransaction();
                              
                            	  return 1;
                          
                         	  } catch (ExcecaoLocal g) {
                            	  return 1;
                              }
												
                        } catch (ExcecaoNaoLocal e) {
	                         try {
								 componente.getConcentradorCadastros()
								     	   .getCadastroBancoTransacoes()
										   .rollbackTransaction();	
	                         } catch (ExcecaoLocal g) {
                             } 
						     TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao()
					 				.getNumeroComponente(),
									componente.getConfiguracao()
					 				.getCodigoLoja());

						     componente.trataExcecaoMic(transacaoErro, "ERRO9");

					         return 2;
                        }    
                }
                // The transaction is written back and committed, and only then does the next pass
                // start.
                CSIDebug.println("Numero da Transacao Atual = " + trans.getNumero());
				componente.getConcentradorCadastros().getCadastroTransacoes()
																		.atualiza(trans);
				componente.getConcentradorCadastros()
				  .getCadastroBancoTransacoes()
				  .commitTransaction();
	 	
				cont++;
			}
			return 0;
		   
  		} catch (ExcecaoErroCAD e) {
 		  	   try {
                  componente.getConcentradorCadastros()
								  .getCadastroBancoTransacoes()
								  .rollbackTransaction();
               } catch (ExcecaoLocal g) {
               }
               TransacaoErroBd transacaoErro =
				                         TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
										 componente.getEstadoMacroOperacao(),
										 new String[] {getClass().getName() },
										 componente.getNumeroTransacao(),
										 componente.getConfiguracao()
													.getNumeroComponente(),
										 componente.getConfiguracao()
													.getCodigoLoja());

			   componente.trataExcecaoMic(transacaoErro, "ERRO17");
 
               return 2;
		} catch (ExcecaoLocal d) {
			CSIDebug.println(d);
			try {
				componente.getConcentradorCadastros()
									.getCadastroBancoTransacoes()
									.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			TransacaoErroBd transacaoErro =
				                         TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", d,
										 componente.getEstadoMacroOperacao(),
										 new String[] {getClass().getName() },
										 componente.getNumeroTransacao(),
										 componente.getConfiguracao()
													.getNumeroComponente(),
										 componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO17");

			return 2;

		} catch (Throwable d) {
			CSIDebug.println(d);
			try {
				componente.getConcentradorCadastros()
									.getCadastroBancoTransacoes()
									.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV359"), "", new String[] {"VOLTA"});							
				control.leDados(new long[] {1L});			
				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao()
	 				.getNumeroComponente(),
					componente.getConfiguracao()
	 				.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				return 2;
            }    
		}
	}

	/**
	 * Returns the layout attached to the bank record under chave, read in its own products-bank
	 * transaction, or null after reporting ERRO17 on any error. Unlike processa, it does not
	 * reload the layout from the layout register.
	 */
	public final Layout buscaLayoutImpressao(Componente componente,
			String chave) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		Layout layout = null;
		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			try {
				layout = componente.getConcentradorCadastros()
												.getCadastroBanco()
												.busca(new ChaveString(chave))
												.getLayout();
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				try {
					componente.getConcentradorCadastros()
								.getCadastroBancoProdutos()
								.rollbackTransaction();
				} catch (ExcecaoLocal ex) {
				}
				TransacaoErroBd transacaoErro =
										TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO17");

				return null;
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
				try {
					componente.getConcentradorCadastros()
										.getCadastroBancoProdutos()
										.rollbackTransaction();
				} catch (ExcecaoLocal ex) {
				}
				TransacaoErroBd transacaoErro =
										TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
														.getNumeroComponente(),
											componente.getConfiguracao()
														.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO17");

				return null;
			}
			componente.getConcentradorCadastros()
								.getCadastroBancoProdutos()
								.commitTransaction();
			return layout;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			try {
				componente.getConcentradorCadastros()
									.getCadastroBancoProdutos()
									.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			TransacaoErroBd transacaoErro =
									TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO17");

			return null;
		}
	}

	/**
	 * Reads one cheque's bank, agency, account and number into the static fields. Returns the
	 * zero-filled bank code, or null when a step fails or no print layout exists for that bank.
	 * situacao is the step: 0 waits for reader or keyboard input, 1 to 3 prompt for agency,
	 * account and cheque number, and 4 finishes from the reader code. The loop ends once situacao
	 * reaches 4 or more.
	 */
	public final String capturaDadosCheque(Componente componente) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
				
		LeitorDocumento leitor = control.getLeitorDocumento();
		EventoDispositivoEntrada ev = null;
		// Every call starts from empty values, so nothing from an earlier cheque is stored if this
		// read fails.
		numBanco = "";
		agencia = "";
		conta = "";
		cheque = ""; 
		codigoLeitorDocumento = "";
		int situacao = 0;
		int numDig = 0;
		boolean resp = false;
		String prefixo = "";
		
		String ultimoBanco = null;
		String ultimoNumeroAgencia = null;
		String ultimoNumeroConta = null;
		String ultimoNumeroCheque = null;
		String ultimaCompensacao = null;
        boolean usandoTeclado = true;

		boolean numValido = false;
		boolean atualizaDisplay = true;

		while (situacao < 4) {
			CSIDebug.println("RRR situacao > " + situacao);
			// Informar banco
			if (situacao == 0) {
				ev = null;			
				try {
					// The last values serve as defaults for the prompts. An unparseable value,
					// including null, or one equal to 0 is cleared. The same pattern repeats for
					// agency, account and cheque number.
					long tmp = Long.parseLong(ultimoBanco);
					if (tmp == 0){
						ultimoBanco = "";
					}
				}catch (Throwable e){	
					ultimoBanco = "";
				}					
				try {
			
					// The prompt is redrawn except right after a PER78 reader event.
					if (atualizaDisplay) {
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(prefixo + MensagensPDV.getDescricao("PDV662"),
														"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", "");
					}
					// The result is treated as a document-reader event when it is one, and
					// otherwise as a keyboard event.
					ev = control.leDados(new long[] {1L, 16L});
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												getNumeroTransacao(componente),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return null;
				}
				CSIDebug.println("RRR Evento = " + ev);
				CSIDebug.println("leitor= " + leitor); 
				
				if (ev instanceof EventoLeitorDocumento) {
					CSIDebug.println("MicSolicitaDadosCheques:: Usando leitor de Cheque");
					
					CSIDebug.println("MicImpressaoCheque :: Erro Leitor de Docto. = " + ((EventoLeitorDocumento) ev).getErroCodigo());
					CSIDebug.println("MicImpressaoCheque :: numValido = " + numValido);
					
					// A PER78 error from the reader is not treated as a bad read: the loop pauses
					// 100 ms and waits again without redrawing.
					if (((EventoLeitorDocumento) ev).getErro()
							&& (((EventoLeitorDocumento) ev).getErroCodigo()
									.equalsIgnoreCase("PER78"))) {
						try{
							Thread.sleep(100);
						}catch(InterruptedException e){
						}
						atualizaDisplay = false;						
						continue;
					}

					atualizaDisplay = true;
					usandoTeclado = false;
			
					// Testa o Codigo
					if (((EventoLeitorDocumento) ev).getErro()
							|| (((EventoLeitorDocumento) ev).getTipoCodigo() != 0)) {
						
						CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
						
						try {
							control.esperaVolta(MensagensPDV.getDescricao("PDV436"), "", "");
						}catch(Exception e){
							CSIDebug.println(e);
						}
						
						situacao = 0;
						desabilitaLeitorDocumento(componente);
						habilitaLeitorDocumento(componente);
						try{
							Thread.sleep(100);
						}catch(InterruptedException e){
						}
						continue;
					}
												  			  
					codigoLeitorDocumento = ((EventoLeitorDocumento) ev).getCodigo();
					
					// A reader code longer than 4 characters gives the bank from characters 1 to 3
					// and moves to step 4. Shorter codes show PDV436 and restart the reader.
					if ((codigoLeitorDocumento != null) && (codigoLeitorDocumento.length() > 4)) {
						numBanco = codigoLeitorDocumento.substring(1, 4);
						situacao = 4;
																																												
						boolean validaDigito = ParametrosGeraisPDV.getDescricao("VALIDA_DIGITO_CMC7").trim().toLowerCase().equals("true"); 										
						// An invalid check digit shows the invalid cheque message. The finally
						// block then sends the step back to 0 and restarts the reader, whether or
						// not the message could be shown.
						if ((validaDigito) && ((codigoLeitorDocumento != null) && (codigoLeitorDocumento.length() > 0) && (!AlgoritmoValidacaoCMC7.valida(codigoLeitorDocumento)))){
							
							try {
								control.limpaDisplay("Ambos");
								control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV359"), "", new String[] {"VOLTA"});							
								control.leDados(new long[] {1L});		
							} catch (ExcecaoNaoLocal e) {
			                    	TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
						 				.getNumeroComponente(),
										componente.getConfiguracao()
						 				.getCodigoLoja());

			              	    componente.trataExcecaoMic(transacaoErro, "ERRO9");
			                } finally {
			                	situacao = 0;
								desabilitaLeitorDocumento(componente);
								habilitaLeitorDocumento(componente);
								try{
									Thread.sleep(100);
								}catch(InterruptedException e){
								}
			                }															
						} 
					} else {	
						try {
							control.esperaVolta(MensagensPDV.getDescricao("PDV436"), "", "");	
						}catch(Exception e){
							CSIDebug.println(e);
						}
						
						situacao = 0;
						desabilitaLeitorDocumento(componente);
						habilitaLeitorDocumento(componente);
						try{
							Thread.sleep(100);
						}catch(InterruptedException e){
						}
					}
				} else {
					CSIDebug.println("MicSolicitaDadosCheques:: Usando teclado");
										
					usandoTeclado = true;
					atualizaDisplay = true;
					// Keyboard input with more than 4 characters is taken as a typed CMC7 line.
					// After its first 18 characters are dropped, the bank is characters 0 to 2 of
					// the remainder, the agency 3 to 6, the compensation 8 to 10, the cheque 11 to
					// 16 and the account 19 to 28.
					String strDig  = ((EventoTeclado) ev).getStringLida();
					numDig = ((EventoTeclado) ev).getNumCaracteresDigitados();										
											
					CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado " + strDig);
					
					if (numDig > 4) {
						codigoLeitorDocumento = strDig;
						strDig = strDig.substring(18);
						
						CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado limpa " + strDig);
						
						ultimoBanco = strDig.substring(0,3);
						numBanco = ultimoBanco;

						ultimoNumeroAgencia = agencia = strDig.substring(3,7);
						ultimoNumeroConta = conta = strDig.substring(19,29);									
						ultimoNumeroCheque = cheque = strDig.substring(11,17);
						ultimaCompensacao = strDig.substring(8,11);
						
						CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod Antes" + codigoLeitorDocumento);
						
						// The full typed code gets A inserted after its first 26 characters, B
						// after the next 10 and C after the next 12, and its first 17 characters
						// are then dropped. This rebuilt string is what the check-digit test and
						// later the client name use.
						codigoLeitorDocumento = codigoLeitorDocumento.substring(0,26) + "A" +
																				codigoLeitorDocumento.substring(26,36) + "B" +
																					codigoLeitorDocumento.substring(36,48) + "C";
						codigoLeitorDocumento = codigoLeitorDocumento.substring(17);
												
						CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod depois" + codigoLeitorDocumento);
						
						boolean validaDigito = ParametrosGeraisPDV.getDescricao("VALIDA_DIGITO_CMC7").trim().toLowerCase().equals("true"); 
						if ((validaDigito) && ((codigoLeitorDocumento != null) && (codigoLeitorDocumento.length() > 0) && (!AlgoritmoValidacaoCMC7.valida(codigoLeitorDocumento)))){
							
							try {
								control.limpaDisplay("Ambos");
								control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV359"), "", new String[] {"VOLTA"});							
								control.leDados(new long[] {1L});		
							} catch (ExcecaoNaoLocal e) {
			                    	TransacaoErroPerifericos transacaoErro =
				    					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
				    					componente.getEstadoMacroOperacao(),
				    					new String[] {getClass().getName() },
				    					getNumeroTransacao(componente),
				    					componente.getConfiguracao()
				     					.getNumeroComponente(),
				    					componente.getConfiguracao()
			     					   .getCodigoLoja());
				  	    
			    	    		    componente.trataExcecaoMic(transacaoErro, "ERRO9");
			                } finally {
			                	situacao = 0;
								desabilitaLeitorDocumento(componente);
								habilitaLeitorDocumento(componente);
								try{
									Thread.sleep(100);
								}catch(InterruptedException e){
								}
			                }															
						} 
						// Step 5 ends the loop even after a failed check-digit test, because this
						// assignment comes after that finally block. Only fewer than 30 typed
						// characters send the step back to 0.
						situacao = 5;
						
						if (numDig < 30) {
								
							CSIDebug.println("MicSolicitaDadosChequesLeitor - CMC7 invalido... Solicitando cheque novamente");
								
							situacao = 0; //tenta nova leitura								
							desabilitaLeitorDocumento(componente);
							habilitaLeitorDocumento(componente);		
							try{
								Thread.sleep(100);
							}catch(InterruptedException e){
							}
						}
					} else {
						// With four or fewer characters, both event queues are emptied and the
						// reader is restarted before asking again.
						control.getEntradaDeDados().limpaTodasFilasEventos();						
						control.getTeclado().limpaFilaEventos();

						situacao = 0;
					    desabilitaLeitorDocumento(componente);
					    habilitaLeitorDocumento(componente);					
						try{
							Thread.sleep(100);
						}catch(InterruptedException e){
						}
					}
				}

				// Verifica se o banco lido esta cadastrado
				resp = false;
				// A non-empty bank is zero-filled and checked against the bank register in a
				// products-bank transaction. If zerosEsquerda throws NumberFormatException, the
				// method returns null. Register errors report ERRO17, show ERRO_ACESSO_BANCOS and
				// return null.
				if (!numBanco.trim().equals("")) {
					CSIDebug.println("MicSolicitaDadosCheques :: numBanco antes =" + numBanco);
					try {
						numBanco = StringUtil.zerosEsquerda(numBanco);
					} catch (NumberFormatException e) {
						CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro numerico.");
						return null;
					}
					CSIDebug.println("MicSolicitaDadosCheques :: numBanco depois =" + numBanco);
					ultimoBanco = numBanco;

					try {
						componente.getConcentradorCadastros().getCadastroBancoProdutos()
								.beginTransaction(6);
						resp = componente.getConcentradorCadastros().getCadastroBanco()
								.consulta(new ChaveString(numBanco));
						componente.getConcentradorCadastros().getCadastroBancoProdutos()
								.commitTransaction();
					} catch (ExcecaoLocal e) {
						try {
							componente.getConcentradorCadastros()
										.getCadastroBancoProdutos()
										.rollbackTransaction();
						} catch (ExcecaoLocal f) {
						}
						TransacaoErroBd transacaoErro =
												TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
													e, componente.getEstadoMacroOperacao(),
													new String[] {getClass().getName() },
													getNumeroTransacao(componente),
													componente.getConfiguracao()
																.getNumeroComponente(),
													componente.getConfiguracao()
																.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO17");

						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "",
															new String[] {"VOLTA"});
							control.leDados(new long[] {1L});
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro1 =
													TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
														ex, componente.getEstadoMacroOperacao(),
														new String[] {getClass().getName() },
														getNumeroTransacao(componente),
														componente.getConfiguracao()
																	.getNumeroComponente(),
														componente.getConfiguracao()
																	.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro1, "ERRO9");
						}
						return null;
					} catch (ExcecaoNaoLocal e) {
						try {
							componente.getConcentradorCadastros()
										.getCadastroBancoProdutos()
										.rollbackTransaction();
						} catch (ExcecaoLocal f) {
						}
						TransacaoErroBd transacaoErro =
												TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
													e, componente.getEstadoMacroOperacao(),
													new String[] {getClass().getName() },
													getNumeroTransacao(componente),
													componente.getConfiguracao()
																.getNumeroComponente(),
													componente.getConfiguracao()
																.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO17");

						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "",
															new String[] {"VOLTA"});
							control.leDados(new long[] {1L});
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro1 =
													TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
														ex, componente.getEstadoMacroOperacao(),
														new String[] {getClass().getName() },
														getNumeroTransacao(componente),
														componente.getConfiguracao()
																	.getNumeroComponente(),
														componente.getConfiguracao()
																	.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro1, "ERRO9");
						}
						return null;
					}

					// An unregistered bank is shown on both displays. Keyboard input goes back to
					// step 0, while reader input keeps its step and continues.
					if (!resp) {
						try {
							control.limpaDisplay("Ambos");
							control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(BANCO_INVALIDO));
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO), "",
															new String[] {"VOLTA"});
							control.leDados(new long[] {1L});
							if (usandoTeclado) {
								situacao = 0;
							}
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro =
													TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
														e, componente.getEstadoMacroOperacao(),
														new String[] {getClass().getName() },
														getNumeroTransacao(componente),
														componente.getConfiguracao()
																	.getNumeroComponente(),
														componente.getConfiguracao()
																	.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO9");

							return null;
						}
					}
				} else if (usandoTeclado) {
					situacao = 0;
				} else {
					CSIDebug.println("P0");
				}
			}

			// Informar agencia
			if (situacao == 1) {					
				try {
					long tmp = Long.parseLong(ultimoNumeroAgencia);
    				if (tmp == 0){
    					ultimoNumeroAgencia = "";
    				}
				}catch (Throwable e){
					ultimoNumeroAgencia = "";
				}						
				ev = null;
				
				try {
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(prefixo + MensagensPDV.getDescricao(NUMERO_AGENCIA), "ZZZZ", ultimoNumeroAgencia);
					ev = control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												getNumeroTransacao(componente),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return null;
				}

				// Testa tecla Retorna
				if (((EventoTeclado) ev).getTeclaFinalizadora()
						.equals("VOLTA")) {
					situacao = 0;
				} else {

					numDig = ((EventoTeclado) ev).getNumCaracteresDigitados();
					agencia = ((EventoTeclado) ev).getStringLida().substring(
							((EventoTeclado) ev).getStringLida().length()
									- numDig);

					if (agencia.replace('0', ' ').trim().equals("")) {
						situacao = 1;
					} else {
						ultimoNumeroAgencia = agencia;
						situacao = 2;
					}
				}
			}

			// Informar conta
			if (situacao == 2) {					
				try {
					long tmp = Long.parseLong(ultimoNumeroConta);
    				if (tmp == 0){
    					ultimoNumeroConta = "";
    				}
				}catch (Throwable e){
					ultimoNumeroConta = "";
				}												
				ev = null;
				
				try {
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(prefixo + MensagensPDV.getDescricao(NUMERO_CONTA), "ZZZZZZZZZZ", ultimoNumeroConta);
					ev = control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												getNumeroTransacao(componente),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return null;
				}

				// Testa tecla Retorna
				if (((EventoTeclado) ev).getTeclaFinalizadora()
						.equals("VOLTA")) {
					situacao = 1;
				} else {

					numDig = ((EventoTeclado) ev).getNumCaracteresDigitados();
					conta = ((EventoTeclado) ev).getStringLida().substring(
							((EventoTeclado) ev).getStringLida().length()
									- numDig);

					if (conta.replace('0', ' ').trim().equals("")) {
						situacao = 2;
					} else {
						ultimoNumeroConta = conta;
						situacao = 3;
					}
				}
			}

			// Informar numero do Cheque
			if (situacao == 3) {					

				try {
					long tmp = Long.parseLong(ultimoNumeroCheque);
    				if (tmp == 0){
    					ultimoNumeroCheque = "";
    				}
				}catch (Throwable e){
					ultimoNumeroCheque = "";
				}										
				ev = null;
				
				try {
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(prefixo + MensagensPDV.getDescricao(NUMERO_CHEQUE), "ZZZZZZZZZZ", ultimoNumeroCheque);
					ev = control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
												e, componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName() },
												getNumeroTransacao(componente),
												componente.getConfiguracao()
															.getNumeroComponente(),
												componente.getConfiguracao()
															.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return null;
				}

				// Testa tecla Retorna
				if (((EventoTeclado) ev).getTeclaFinalizadora()
						.equals("VOLTA")) {
					situacao = 2;
				} else {
					numDig = ((EventoTeclado) ev).getNumCaracteresDigitados();
					cheque = ((EventoTeclado) ev).getStringLida().substring(
							((EventoTeclado) ev).getStringLida().length()
									- numDig);

					if (cheque.replace('0', ' ').trim().equals("")) {
						situacao = 3;
					} else {
						situacao = 5;
					}
				}
			}

			// Conclui a informacao a partir do leitor de Documento
			if (situacao == 4) {
				try {
					agencia = StringUtil.zerosEsquerda(codigoLeitorDocumento
							.substring(4, 8));
					conta = StringUtil.zerosEsquerda(codigoLeitorDocumento
							.substring(22, 32));
					cheque = StringUtil.zerosEsquerda(codigoLeitorDocumento
							.substring(13, 19));

					if (!agencia.replace('0', ' ').trim().equals("")
							&& !conta.replace('0', ' ').trim().equals("")
							&& !cheque.replace('0', ' ').trim().equals("")) {
						situacao = 5;
					}else{
					    CSIDebug.println("P1");
					}
				} catch (Exception e) {
					CSIDebug.println("MicSolicitaDadosCheques :: Erro na String retornada pelo leitor");						
					return null;
				}
			}

		}

		// Buscar o layout de impressao para o banco
		layoutImpressao = buscaLayoutImpressao(componente, numBanco);

		if (layoutImpressao == null) {
			return null;
		}

		return numBanco;
	}

	/**
	 * Returns true when there is no document reader, or when both the device and its CMOS flag
	 * were switched off. Returns false after reporting when the CMOS state cannot be cast
	 * (ERRO18), the device fails (ERRO31) or the flag cannot be written (ERRO3).
	 */
	private boolean desabilitaLeitorDocumento(Componente componente) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null; 

		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
									TransacaoErroDadoInvalido.getTransacao("Cast inválido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
												.getNumeroComponente(),
									componente.getConfiguracao()
												.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return false;
		}
		
		try {
			if (control.getLeitorDocumento() == null){
				return true;
			}
			
			CSIDebug.println("MicImpressaoCheque :: desabilitaLeitorDocumento :: Vai desabilitar Periferico");
			
			control.getLeitorDocumento().desabilita();
			
			try {
				CSIDebug.println("MicImpressaoCheque :: desabilitaLeitorDocumento :: Vai desabilitar na CMOS");
				cmos.setLeitorDocumentoHabilitado(false);				
				return true;
			} catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										e, componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			}
							
			return false;
		} catch (ExcecaoPerifericos e) {
			// Erro ao acessar o leitor de Documento
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no leitor de Documento", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO31");
			return false;
		}
	}

	/**
	 * Mirror of desabilitaLeitorDocumento: enables the device first and only then sets the CMOS
	 * flag, returning true also when no reader is present.
	 */
	private boolean habilitaLeitorDocumento(Componente componente) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return false;
		}

		try {	
			if (control.getLeitorDocumento() != null){

				System.out.println("MicImpressaoCheque :: habilitaLeitorDocumento :: Habilita Periferico");
								
				control.getLeitorDocumento().habilita();
				System.out.println("MicImpressaoCheque :: habilitaLeitorDocumento :: Habilita na CMOS");
				cmos.setLeitorDocumentoHabilitado(true);				
			}
			
			return true;
			
		} catch (ExcecaoPerifericos e) {
			// Erro ao acessar o leitor de Documento
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no leitor de Documento", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO31");
			return false;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return false;
		}
	}

	// Classe privada para ordenar recebimentos por data
	private class ComparadorDadosRecebimento implements Comparator {
		public int compare(Object dados1, Object dados2) {
			Data data1 = ((DadosRecebimento) dados1).getData();
			Data data2 = ((DadosRecebimento) dados2).getData();

			if (data2.antesSemHora(data1)) {
				return -1;
			} else if (data2.depoisSemHora(data1)) {
				return 1;
			} else {
				return 0;
			}
		}

		public boolean equals(DadosRecebimento dados2) {
			return equals(dados2);
		}
	}

	/**
	 * Classe para controlar a ORDENACAO dos eventos de transacao por NSU.
	 */
	class ComparadorEventoTransacao implements Comparator {
		public int compare(Object evento1, Object evento2) {
			int nsu1 = Integer.parseInt(((EventoTransacao) evento1).getNsu());
			int nsu2 = Integer.parseInt(((EventoTransacao) evento2).getNsu());

			if (nsu1 < nsu2) {
				return -1;
			} else if (nsu1 == nsu2) {
				return 0;
			} else {
				return 1;
			}
		}

		public boolean equals(EventoTransacao evento2) {
			return equals(evento2);
		}
	}

	/**
	 * Same pattern for the cheque printer: with no printer it returns true; otherwise the device
	 * is disabled and then the CMOS flag is cleared, with ERRO31 or ERRO3 reported on failure.
	 */
	private boolean desabilitaImpressoraCheque(Componente componente) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null; 

		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
									TransacaoErroDadoInvalido.getTransacao("Cast inválido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
												.getNumeroComponente(),
									componente.getConfiguracao()
												.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return false;
		}
		
		try {
			if (control.getImpressoraCheque() == null){
				return true;
			}
			
			CSIDebug.println("MicImpressaoCheque :: desabilitaImpressoraCheque :: Vai desabilitar Periferico");
			
			control.getImpressoraCheque().desabilita();
			
			try {
				CSIDebug.println("MicImpressaoCheque :: desabilitaImpressoraCheque :: Vai desabilitar na CMOS");
				cmos.setImpressoraChequeHabilitada(false);				
				return true;
			} catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										e, componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			}
							
			return false;
		} catch (ExcecaoPerifericos e) {
			// Erro ao acessar a impressora de cheque
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no leitor de Documento", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO31");
			return false;
		}
	}

	/**
	 * Enables the cheque printer and then sets its CMOS flag. Device failures report ERRO23 and
	 * flag failures report ERRO3, each returning false.
	 */
	private boolean habilitaImpressoraCheque(Componente componente) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return false;
		}

		try {
			if (control.getImpressoraCheque() == null){
				return true;
			}
			
			CSIDebug.println("MicImpressaoCheque :: habilitaImpressoraCheque :: Vai habilitar Periferico");
			
			control.getImpressoraCheque().habilita();
			try {
				CSIDebug.println("MicImpressaoCheque :: habilitaImpressoraCheque :: Vai habilitar na CMOS");
				cmos.setImpressoraChequeHabilitada(true);				
				return true;
			} catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										e, componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao()
													.getNumeroComponente(),
										componente.getConfiguracao()
													.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			}
			
			return false;
		} catch (ExcecaoPerifericos e) {
			// Erro ao acessar a impressora de cheque
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora de cheques", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO23");
			return false;
		}
	}
}
