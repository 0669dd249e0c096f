/*
 * Prints a check on the check printer for a sold item whose product code matches the configured
 * gift-check product code. processa takes the previous transaction event from the CMOS and gets
 * the check value from the product. It looks up the print layout of a bank and the store record
 * inside data transactions, then fills a Dicionario with value, payee, city and date fields. After
 * a confirmation screen it prints in a retry loop. When check data was not read beforehand, the
 * printer reads the CMC7 while printing; if that fails, capturaDadosCheque gets the code from the
 * document reader or keyboard and buscaLayoutImpressao finds that bank's layout.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * processa returns 0 when the step finishes or is skipped because the check printer is off, 1 when
 * the current item is not a gift-check sale, and 2 after an error has been handed to
 * componente.trataExcecaoMic. The bank fields below are instance state, overwritten on each call
 * that has CMC7 data already read.
 */
public class MicImpressaoChequeVenda extends MicroOperacao {


	// -------------------------------------------------------------------
	//                    CONSTANTES - MENSAGENS
	// -------------------------------------------------------------------

	private static final String IMP_CHEQUE = "ENOP39";
	/**
	 * Message keys resolved through MensagensPDV.getDescricao before they are written to a
	 * display; ERRO_IMP is shown after a printer failure, and the key read then decides whether
	 * the loop retries or ends on VOLTA.
	 */
	private static final String ERRO_IMP = "PDV151";
	private static final String BANCO = "ENOP40";
	private static final String VALOR = "ENOP41";
	private static final String RETIRE_CHEQUE = "ENOP42";

	// -------------------------------------------------------------------
	//                        CHAVES DE CAMPOS
	// -------------------------------------------------------------------

	private static final String chaveValor = "VALOR_CHEQUE";
	private static final String chaveExtenso1 = "DETALH1";
	private static final String chaveExtenso2 = "DETALH2";
	/**
	 * Names of the CampoDisplay entries put into the Dicionario handed to the printer together
	 * with the bank Layout; the layout is expected to place each field by these names.
	 */
	private static final String chaveFavorecido = "DESTINATARIO";
	private static final String chaveLocal = "LOCAL";
	private static final String chaveDia = "DIA";
	private static final String chaveMes = "MES";
	private static final String chaveAno = "ANO";
	
	/**
	 * Shown by capturaDadosCheque when the bank registry cannot be queried; the operator
	 * acknowledges it and is asked for the check again.
	 */
	private static final String ERRO_ACESSO_BANCOS = "PDV163";

	// -------------------------------------------------------------------
	//                        ATRIBUTOS
	// -------------------------------------------------------------------
	private String numBanco = "";
	/**
	 * Filled in processa from fixed positions of the product's CMC7 string only when
	 * SOLICITA_DADOS_CHEQUE is not "false"; numBanco then becomes the key for the layout lookup.
	 */
	private String agencia = "";
	private String conta = "";
	private String cheque = "";
	private String compensacao = "";

	/** valor do cheque em questao. */
	private CSIBigDecimal valorCheque = CSIBigDecimal.getZero();
	
    /**
     * Shown on both customer and operator displays when a typed bank number is not in the bank
     * registry.
     */
    private static final String BANCO_INVALIDO = "ENOP28";
    private static final String COMPENSACAO = "PDV444";
    
    /**
     * Shown after a failed combined print-and-read, once the CMC7 was captured separately, to ask
     * for the check before printing with that bank's layout.
     */
    private static final String INSIRA_CHEQUE = "PDV339";
    
    private static final String PRACA_COMPENSACAO = "PRACA_COMPENSACAO";
    private static final String SOLICITA_COMPENSACAO = "SOLICITA_COMPENSACAO";
    /**
     * Parameter key; only the value "true", trimmed and in any case, makes capturaDadosCheque wait
     * for the document reader or keyboard.
     */
    private static final String USA_LEITOR_DOCUMENTOS = "USA_LEITOR_DOCUMENTOS";


	// -------------------------------------------------------------------
	//                        METODOS PRINCIPAIS
	// -------------------------------------------------------------------

	/**
	 * Metodo para processamento dos dados relativos ao numero do cheque com relacao a um componente especifico.
	 *
	 * @see                 GerenciadorCMOS
	 *
	 * @param componente    componente executando esta microoperacao.
	 * @param evento        evento em que esta microoperacao foi chamada para o componente.
	 * @param macroOperacao a macro-operacao sendo executada no componente.
	 * @return              retorna um valor representando o resultado da microoperacao para o componente.
	 */
	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){

		// The peripheral controller gives both the devices used below and the CMOS that holds the
		// transaction counter, the operation type and the payee typed for title payments.
		ControladorPerifericos	control	= componente.getPerifericos();
		GerenciadorCMOS			cmos	= (GerenciadorCMOS)control.getCmos();

		// Locale parameters used only to format the check value for the operator display.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	    
		String tecla = "";
		
		// With the check printer disabled the step counts as done and returns 0 without touching
		// any device.
		if(cmos.getImpressoraChequeHabilitada()==false) return 0;
		
		// Utiliza-se o evento anterior por causa da forma de contagem ,
		// que conta o atual posteriormente
		int contEvento = cmos.getContadorEventoTransacao();
		
		// Example: with the counter at 5, the item is looked up under key "4", the last event
		// already recorded.
		contEvento -= 1;

		// Defaults to true; only the parameter text "false", in any case, switches to the mode
		// where the printer reads the CMC7 during printing.
		boolean dadosChequeJaSolicitados = true;
		String indicador = ParametrosGeraisPDV.getDescricao("SOLICITA_DADOS_CHEQUE");
		if (indicador.toLowerCase().equalsIgnoreCase("false"))
		{
			dadosChequeJaSolicitados = false;
		}
		CSIDebug.println(
			"MicImpressaoCheque :: processa :: Dados do cheque já foram lidos? " + dadosChequeJaSolicitados);

		// Pegando o evento correspondente
		EventoTransacao eventoTrans = null;
		try{
			// Events are stored under the decimal string of their counter, so the key is built
			// with String.valueOf.
			eventoTrans = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(contEvento)));
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), 
				new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			// A missing event is reported with ERRO18 and ends the step with 2.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		// Any other event type, such as a non-item event, is left to other steps by returning 1.
		if(!(eventoTrans instanceof ItemRegistrado)) return 1;
	
		ProdutoTransacao		produto		= ((ItemRegistrado)eventoTrans).getItem().getProduto();
	
		// Only the product whose automation code equals the COD_PROD_CHEQUE_PRESENTE parameter is
		// printed; every other item returns 1.
		String hospitalidade =  ParametrosGeraisPDV.getDescricao("COD_PROD_CHEQUE_PRESENTE"); 
		
		if(!produto.getCodigoAutomacao().equals(hospitalidade))
		{
			return 1;
		}
	
		if (dadosChequeJaSolicitados)
		{
			CSIDebug.println("MicImpressaoChequeVenda :: Dados do cheque ja lidos...");
			// The CMC7 must be at least 32 characters, since conta reads up to index 31. Each
			// slice goes through zerosEsquerda; for example substring(1, 4) takes characters 1 to
			// 3, skipping character 0, as the three-character bank number.
			String codigoLeitorDocumento = produto.getCmc7();
			numBanco = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(1, 4));
			agencia = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(4, 8));
			conta = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(22, 32));
			cheque = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(13, 19));
			compensacao = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(10, 13));			
		}
		
	
	// The check is written for the item's sale price.
	valorCheque = produto.getPrecoVenda();

	CSIDebug.println("MicImpressaoChequeVenda :: Dados do cheque ja lidos... VOu buscar layout");

	
	//Se ja leu os dados do cheque, busca pelo layout do banco do cheque
	
	Layout layout;
	
	try {
			// The bank lookup runs inside a transaction on the bank-products registry; it is
			// committed only after the layout is found, and each failure path rolls back, ignores
			// any rollback error, reports ERRO17 and returns 2.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
	try {
				ChaveString chaveBusca = null;
				// Without a CMC7 yet there is no bank number, so the layout stored under key "1"
				// is used; otherwise the bank number from the CMC7 picks the layout.
				if (dadosChequeJaSolicitados == false)
				{	
					chaveBusca = new ChaveString("1");						
				}
				else 
				{
					chaveBusca = new ChaveString(numBanco);
				}
				
				// Because every catch below returns, layout is always assigned once this statement
				// completes.
				layout = componente.getConcentradorCadastros().getCadastroBanco().busca(chaveBusca).getLayout();
				
				CSIDebug.println("MicIMpressaoCheque.processa :: layout.getCodigo() = " + layout.getCodigo());			
	
	
			} catch (ExcecaoLocal e) {
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
				 
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
					new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO17");
				return 2;				
			} catch (ExcecaoNaoLocal e) {
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
				 
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
					new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO17");
				return 2;							
			}
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();		
					
	    } catch (ExcecaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal e2) {
			}
			 
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
				new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO17");
		return 2;				
		}

	// Both start empty and nothing in this method reassigns them; autorizacao feeds the payee text
	// below.
	String bit62 = "";
	String autorizacao = "";
	 
	CSIDebug.println("MicIMpressaoCheque.processa :: Bit62       = :" + bit62 + ":tamanho:" + bit62.length());
	CSIDebug.println("MicIMpressaoCheque.processa :: Autorizacao = :" + autorizacao+ ":");

	// Criando o dicionario com os campos do cheque
	// e enviando ao periferico que ira imprimir o cheque
	Dicionario						dic		= new Dicionario();
	ConjuntoCampo					campos	= dic.getConjuntoCampos();
	Campo							campo	= null;

	CampoDisplay campoValor = new CampoDisplay();

	//Acrescenta o nome do campo
	campoValor.setNome(chaveValor);
	
	// The value goes in as the plain string form of the CSIBigDecimal, unlike the display, which
	// uses the locale formatting.
	campoValor.setValorAtual("" + valorCheque);

	campos.inclui(campoValor);
	
	//CAMPO DO FAVORECIDO
	CampoDisplay campoFavorecido = new CampoDisplay();
	// The payee value is chosen below and the field is included only after that; for
	// PAGAMENTO_TITULO operations the value is set again after inclusion.
	campoFavorecido.setNome(chaveFavorecido);
	
	//---------------------------------DADOS DA LOJA
	//Busca o codigo da loja atraves do componente
	String codigoLoja = componente.getConfiguracao().getCodigoLoja();

	//Le os dados cadastrais da loja
	Loja loja = null;
	CADBancoLojas bancoLojas; CadastroLoja cadastro; 

	try {
		// Getting the store data objects can fail fatally; that case is reported with ERRO20 and
		// ends the step with 2.
		bancoLojas = componente.getConcentradorCadastros().getCadastroBancoLojas();
		cadastro = componente.getConcentradorCadastros().getCadastroLoja();
	} catch (ExcecaoCADFatal e) {
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
				new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO20");
		return 2;
	}

	try {
		// The store record is read inside its own transaction. Each of the six exception types
		// below rolls back, swallows any rollback error, reports ERRO20 and returns 2, so loja is
		// never null past this block unless busca itself returns null.
		bancoLojas.beginTransaction(6);
	
		loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
	   
		bancoLojas.commitTransaction();
	} catch (ExcecaoErroCAD e) {
		try {
			bancoLojas.rollbackTransaction();
		} catch (Exception e2) {
		}			
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
				new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO20");
		return 2;
	
	} catch (ExcecaoCADFatal e) {
		try {
			bancoLojas.rollbackTransaction();
		} catch (Exception e2) {
		}			
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
				new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO20");
		return 2;
	
		} catch (ExcecaoCADOpcaoInvalida e) {
				try {
					bancoLojas.rollbackTransaction();
				} catch (Exception e2) {
				}			
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO20");
				return 2;
			} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception e2) {
			}			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
			return 2;
	
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception e2) {
			}			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
			return 2;
			
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bancoLojas.rollbackTransaction();
			} catch (Exception e2) {
			}			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
			return 2;
			
	}	

	//Se tiver autorizacao...
	if (autorizacao != "")
	{
		CSIDebug.println("Tamanho loja:" + loja.getNome().length());
		CSIDebug.println("Tamanho Autoriz:" + autorizacao.length());
		// Pads so that name and authorization fill 40 columns before the parenthesized code.
		// Example: a 30-character name and the code "12345" give 40 - 30 - 5 = 5, so the name is
		// padded to 35 columns and "(12345)" follows.
		int espacos = (40 - loja.getNome().length() - autorizacao.trim().length());
		CSIDebug.println("espacos a serem acrescentados:" + espacos);

		String favorecido = StringUtil.completaString(loja.getNome(), (loja.getNome().length() + espacos), ' ', false) + "(" +  autorizacao.trim() + ")";

		// For PAGAMENTO_CARTAO_PROPRIO operations a parameterised payee name replaces the store
		// name; if the parameter lookup throws, the store-name payee built above is kept.
		if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
		{
		    try 
		    {
				String nomeParametrizado = ParametrosGeraisPDV.getDescricao("MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO");
				espacos = (40 - nomeParametrizado.length() - autorizacao.trim().length());
				
				favorecido = 
				    StringUtil.completaString(nomeParametrizado, (nomeParametrizado.length() + espacos), ' ', false) + "(" +  autorizacao.trim() + ")";	        
		    }
		    catch (Exception e)
		    {
		        CSIDebug.println("MicImpressaoCheque::Ocorreu erro na impressao cheque " + "CARTAO_PROPRIO");
		        CSIDebug.println("MicImpressaoCheque::Constante MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO nao encontrada no arquivo ParametrosGeraisPDV.properties");
		    }
		}
		
		CSIDebug.println("favorecido:" + favorecido);
		campoFavorecido.setValorAtual(favorecido);
	}
	else
	{
	    // With no authorization the card operation still gets the padded parameter name followed
	    // by "()". Example: a 20-character name gives 40 - 20 - 0 = 20 spaces, padded to 40
	    // columns, then "()".
	    if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
	    {
	        try 
	        {
				String nomeParametrizado = ParametrosGeraisPDV.getDescricao("MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO");
				int espacos = (40 - nomeParametrizado.length() - autorizacao.trim().length());
				
				String favorecido = StringUtil.completaString(nomeParametrizado, (nomeParametrizado.length() + espacos), ' ', false) + "(" +  autorizacao.trim() + ")";	
			    campoFavorecido.setValorAtual(favorecido);
	        }
	        catch (Exception e)
	        {
			    // If the parameter cannot be read, the payee falls back to the store name.
			    CSIDebug.println("favorecido:" + loja.getNome());
	        	campoFavorecido.setValorAtual(loja.getNome());
		        CSIDebug.println("MicImpressaoCheque::Ocorreu erro na impressao cheque " + "CARTAO_PROPRIO");
		        CSIDebug.println("MicImpressaoCheque::Constante MSG_FAVORECIDO_CHEQUE_CARTAO_PROPRIO nao encontrada no arquivo ParametrosGeraisPDV.properties");
	        }				
	    }
	    else
	    {
	        // Every other operation type prints the store name as payee.
	        CSIDebug.println("favorecido:" + loja.getNome());
	        campoFavorecido.setValorAtual(loja.getNome());
	    }
	}

	// The day, month and year fields are filled from this Data object as plain numbers through
	// string concatenation.
	Data dataAtual = new Data();
	
	campos.inclui(campoFavorecido);

	//CAMPO DO LOCAL
	campo = new CampoDisplay();
	campo.setNome(chaveLocal);
	((CampoDisplay)campo).setValorAtual(loja.getEndereco().getCidade());
	campos.inclui(campo);

	//CAMPO DO DIA
	campo = new CampoDisplay();
	campo.setNome(chaveDia);
	((CampoDisplay)campo).setValorAtual(""+dataAtual.getDia());
	campos.inclui(campo);

	//CAMPO DO MES
	campo = new CampoDisplay();
	campo.setNome(chaveMes);
	((CampoDisplay)campo).setValorAtual(""+dataAtual.getMes());
	campos.inclui(campo);

	//CAMPO DO ANO
	campo = new CampoDisplay();
	campo.setNome(chaveAno);
	((CampoDisplay)campo).setValorAtual(""+dataAtual.getAno());
	campos.inclui(campo);

	//Se for pagamento de um titulo, devera ser impresso o favorecido informado na tela
	if (cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO"))
	{
		// For title payments the payee typed on screen, kept in the CMOS, wins when it is not null
		// or blank; otherwise the store name is used. This test uses case-sensitive equals, unlike
		// the earlier operation checks.
		if (cmos.getFavorecido() != null && !cmos.getFavorecido().equalsIgnoreCase(""))
		{
			campoFavorecido.setValorAtual(cmos.getFavorecido());
		}
		else
		{
			campoFavorecido.setValorAtual(loja.getNome()); 		
		}
	}
	
	String valor = "";
	// The display always shows this "000"; the print-only branch replaces it with
	// NUM_BANCO_CHEQUE_PRESENTE, while the combined print-and-read branch passes it unchanged.
	String banco = "000";
	

	boolean teveErro; String msg;
	
	try {
		
		//Formatando 
		valor = inter.numeroToString(valorCheque);
		
		control.limpaDisplay("Operador");
		// The operator sees the print prompt, the bank and the formatted value, then presses a
		// finalizing key; that key decides on the first pass of the loop whether to print or
		// leave.
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMP_CHEQUE),"",new String[]{"ENTRA"});
		
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO) + banco,"",0,11);
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR) + valor,"",1,0);
		
		EventoTeclado et = (EventoTeclado)control.leDados(new long[]{1L});
		tecla = et.getTeclaFinalizadora();
				
		// teveErro and msg get values here so they are definitely assigned before the loop; any
		// display or keyboard failure instead reports ERRO9 and returns 2.
		teveErro = false;
		
		 msg =  "";
	} catch (ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao() , 
				new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO9");				
		return 2;
	}
	
	
	try {
		// The current display text is saved so that it can be restored after a printer error
		// message.
		msg = control.getDisplay().getTexto();
	} catch (ExcecaoPerifericos e1) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e1, 
			componente.getEstadoMacroOperacao() , new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO2");				
		return 2;
	}

	// Repeats while teveErro is true. Each pass either returns, prints, or sets teveErro, and
	// after a printer error a new key is read, so pressing VOLTA then ends the step on the next
	// pass.
	do
	{
		
	try 
	{
		if (tecla.equals("VOLTA"))
		{
			// Leaving with VOLTA in combined mode still captures the CMC7 from the reader or
			// keyboard and stores it on the product, which may be null if capture was cancelled;
			// the step then returns 0 without printing.
			if (dadosChequeJaSolicitados == false)
			{
				String cmc7 = capturaDadosCheque(componente);
				
				CSIDebug.println("MicImpressaoChequeVenda :: processa :: CMC7 retornado = " + cmc7);

				produto.setCmc7(cmc7);				
			}
			return 0;
		}
		
		if (dadosChequeJaSolicitados == false)
		{
			try
			{
				CSIDebug.println("MicImpressaoChequeVenda :: processa :: Leitura / Impressao simultaneas");
				// One printer call prints the check with the layout found under key "1" and
				// returns the CMC7 read from it, which is stored on the product.
				String retorno = control.getGerenciadorImpressoraCheque().imprimeChequeLeCMC7(banco, layout,dic);
				CSIDebug.println("MicImpressaoChequeVenda :: processa :: CMC7 retornado = " + retorno);
				produto.setCmc7(retorno);
				teveErro = false;
			}
			catch (Exception e)
			{
					// Any exception from the combined call shows ERRO23 and waits for a key; only
					// VOLTA starts the fallback, and any other key leaves teveErro with its
					// previous value.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO23"),"",new String[]{"VOLTA"});
					CSIDebug.println(e);
					EventoDispositivoEntrada ev = control.leDados(new long[]{1L});
					if (((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA"))
					{
							String cmc7 = capturaDadosCheque(componente);
							CSIDebug.println("MicImpressaoChequeVenda :: processa :: CMC7 retornado = " + cmc7);
							produto.setCmc7(cmc7);		
							// The bank number is taken from characters 1 to 3 of the captured
							// code, the same positions processa uses above, and its own layout is
							// looked up; buscaLayoutImpressao returns null after reporting a
							// database error.
							String codBanco = StringUtil.zerosEsquerda(cmc7.substring(1,4));
							Layout layoutBanco = buscaLayoutImpressao(componente, codBanco );
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(INSIRA_CHEQUE),"");
							ev = control.leDados(new long[]{1L});
							// Printing happens only on ENTRA and only with a bank number and a
							// layout; otherwise teveErro is set and the loop goes around again.
							if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
							{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
								
								if (codBanco == null || codBanco.equalsIgnoreCase("") || layoutBanco == null)
								{
									teveErro = true;
								}
								else
								{	
									control.imprimeCheque(codBanco, layoutBanco, dic);
									teveErro = false;
								}
							}
							else
							{
								teveErro = true;
							}
					}
			}
		}
		else //So imprime
		{			
			// In print-only mode the bank number printed comes from NUM_BANCO_CHEQUE_PRESENTE,
			// while the layout was chosen from the CMC7 bank number.
			banco = ParametrosGeraisPDV.getDescricao("NUM_BANCO_CHEQUE_PRESENTE");
			control.imprimeCheque(banco, layout, dic);
			teveErro = false;
		}
		
	} catch (ExcecaoNaoLocal e) {
		// A device failure in any branch clears the printer's pending error first, reports it,
		// shows ERRO_IMP, reads the next key into tecla and restores the saved display text before
		// retrying.
		control.getGerenciadorImpressoraCheque().limpaErroPendente();
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
			componente.getEstadoMacroOperacao() , new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro);

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_IMP),"");

			EventoTeclado et = (EventoTeclado)control.leDados(new long[]{1L});
			tecla = et.getTeclaFinalizadora();

			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(msg,"");
			
			teveErro = true;
		} catch (ExcecaoNaoLocal e1) {
			TransacaoErroPerifericos transacaoErroDois = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(), 
			new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroDois,"ERRO9");
			return 2;
		}		
		try
		{
			// A short pause of 100 ms before the next attempt; an interruption just skips the rest
			// of the wait.
			Thread.sleep(100);
		}catch(InterruptedException ee){}
	}
	}while (teveErro);

	try 
	{
		// After a successful print the operator display is cleared and the step returns 0; a
		// display failure here reports ERRO2 and returns 2.
		control.limpaDisplay("Operador");
		return 0;
	} catch (ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao() , 
			new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
			componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO2");				
		return 2;
	}		
	   
}
	// -------------------------------------------------------------------
	//                        METODOS AUXILIARES
	// -------------------------------------------------------------------

	/*
	 * Busca o layout de impressao de cheques para um banco
	 */
	private final Layout buscaLayoutImpressao (Componente componente, String chave){
	
		ControladorPerifericos	control	= componente.getPerifericos();
		GerenciadorCMOS			cmos	= (GerenciadorCMOS)control.getCmos();
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		// Returns the layout for the given bank key, or null after reporting ERRO17 when the
		// lookup or the transaction fails.
		Layout layout = null;
		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		try {
					// The lookup runs inside a transaction on the bank-products registry; commit
					// happens only when busca succeeds, and every failure path rolls back first,
					// ignoring errors from the rollback.
					layout = componente.getConcentradorCadastros().getCadastroBanco().busca(new ChaveString(chave)).getLayout();
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
					try {
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoLocal e2) {
					}
					 
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
						new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO17");
					return null;
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
					try {
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoLocal e2) {
					}
					 
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
						new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO17");
					return null;
				}
				componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();		
				return layout;		
		    } catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
				 
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao() , 
					new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO17");
				return null;
			}


	}
	
	/*
	 * Captura os dados do cheque pelo leitor de cheques ou pelo teclado
	 */
		
	private final String capturaDadosCheque (Componente componente){
		ControladorPerifericos	control	= componente.getPerifericos();
		GerenciadorCMOS			cmos	= (GerenciadorCMOS)control.getCmos();
		// Result starts empty, so when the document reader is not configured the method returns ""
		// without prompting.
		String codigoLeitorDocumento = "";
		String numBanco = "";
		String ultimoBanco = null;
		// situacao -2 means ask again, 4 marks a good reader event and 0 a validated keyed entry
		// or no reader at all; the loop ends on any value other than -2.
		int situacao = -2;		
		boolean usaLeitorDocumentos = false;
		
		
		try
		{
			// A missing or unreadable parameter only prints the stack trace and leaves the reader
			// turned off.
			usaLeitorDocumentos =
			    ParametrosGeraisPDV
				.getDescricao(USA_LEITOR_DOCUMENTOS).trim()
				.equalsIgnoreCase(
				    "true");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
		while (situacao == -2)
		{
		    CSIDebug.println("MicImpressaoChequeVenda:: Inicio do laco");
		    boolean resp = false;
			if (situacao == -2)
			{
				try
				{
					if (usaLeitorDocumentos)
					{
						control.limpaDisplay("Operador");
						// The prompt accepts ENTRA or VOLTA; the next event may come from the
						// keyboard or from the document reader, and the two are told apart by
						// their event class.
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV659"),"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
						//Espera algum tipo de evento
						CSIDebug.println("MicImpressaoChequeVenda:: Esperando evento...");
						EventoDispositivoEntrada ev = control.leDados(new long[]{1L,16L}); 
						CSIDebug.println("MicImpressaoChequeVenda:: Evento Ocorrido...");
						//Se foi leitura de cheque...
						if(ev instanceof EventoLeitorDocumento)
						{
							CSIDebug.println("MicImpressaoChequeVenda:: Usando leitor de Cheque");
							
							// Only an error-free reader event with code type 0 is accepted as is;
							// any other reader result ends capture with null.
							if(!((EventoLeitorDocumento)ev).getErro() && ((EventoLeitorDocumento)ev).getTipoCodigo()==0)
							{
								codigoLeitorDocumento = ((EventoLeitorDocumento)ev).getCodigo();
								situacao = 4;
							}
							else
							{
								CSIDebug.println( "MicImpressaoChequeVenda:: Leitura do Cheque com erro.");
								return null;
							}
						}
						//Senão foi leitura, foi digitado algo
						else
						{
							CSIDebug.println( "MicImpressaoChequeVenda:: Usando teclado");
							
							EventoTeclado et = ((EventoTeclado)ev);
							//Se voltou...
							if(et.getTeclaFinalizadora().equals("VOLTA")){
								control.getEntradaDeDados().limpaTodasFilasEventos();
								control.getTeclado().limpaFilaEventos();
								
								return null;
							}
							String strDig = et.getStringLida();
							codigoLeitorDocumento = strDig;
							CSIDebug.println("MicImpressaoChequeVendaLeitor - string lida pelo teclado " + strDig);	
							
							// An entry counts only if it has a non-zero digit: zeros become spaces
							// and are trimmed, so "000" becomes "" and the operator is asked
							// again.
							if (strDig != null && strDig.replace('0', ' ').trim().length() > 0)
							{
								// After dropping the first 18 characters, the first three are the
								// bank number, which is characters 18 to 20 of the typed string.
								strDig = strDig.substring(18);
								
								CSIDebug.println("MicImpressaoChequeVendaLeitor - string lida pelo teclado limpa " + strDig);	
								
								/*seleciona os 3 primeiros digitos como codigo do banco*/
								ultimoBanco = strDig.substring(0,3);
								numBanco = ultimoBanco;
								strDig.substring(3,7);
								strDig.substring(20, 29);
								strDig.substring(11, 17);
								strDig.substring(8, 11);							
								
								CSIDebug.println("MicImpressaoChequeVendaLeitor - Cod Antes" + codigoLeitorDocumento);		
								
								//formatando String do cmc7.
								codigoLeitorDocumento = 
								    codigoLeitorDocumento.substring(0, 26)+"A"+ 
								    codigoLeitorDocumento.substring(26, 36)+"B"+ 
								    codigoLeitorDocumento.substring(36, 48)+"C";
								
								codigoLeitorDocumento = codigoLeitorDocumento.substring(17);	
								CSIDebug.println("MicImpressaoChequeVendaLeitor - Cod depois" + codigoLeitorDocumento);
								
								 // A blank bank number goes back to the prompt without touching
								 // the registry.
								 if(numBanco.trim().equals(""))
							    {
							        continue;
							    }
								
								try
								{
									// The catch shows that zerosEsquerda can throw
									// NumberFormatException on a non-numeric bank; that ends
									// capture with null.
									numBanco = StringUtil.zerosEsquerda(numBanco);				
									ultimoBanco = numBanco;
								}
								catch (NumberFormatException e)
								{
									CSIDebug.println( "MicImpressaoChequeVenda:: Leitura do Cheque com "+"erro numerico.");
									return null;
								}
								
								try {
									componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
									// Only checks that the bank exists. On a database failure resp
									// stays false, so after the ERRO_ACESSO_BANCOS message the
									// invalid-bank message below also appears before the prompt
									// repeats.
									resp = componente.getConcentradorCadastros().getCadastroBanco().consulta(new ChaveString(numBanco));
									componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
								} catch (ExcecaoLocal e1) {
									try {
										componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
									} catch (ExcecaoLocal e2) {
									}
									 
									TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e1, componente.getEstadoMacroOperacao() , 
										new String[] {getClass().getName()},getNumeroTransacao(componente), 
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro,"ERRO17");

									try {
										control.limpaDisplay("Operador");
										control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS),"",new String[]{"VOLTA"});
										control.leDados(new long[]{1L});
										situacao = -2;										

									} catch (ExcecaoNaoLocal e2) {
										TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e2,
											componente.getEstadoMacroOperacao() , new String[] {getClass().getName()}, getNumeroTransacao(componente), 
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro2,"ERRO9");
										return null;
									}
									
								} catch (ExcecaoNaoLocal e1) {
									try {
										componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
									} catch (ExcecaoLocal e2) {
									}
									 
									TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e1, componente.getEstadoMacroOperacao() , 
										new String[] {getClass().getName()},getNumeroTransacao(componente), 
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro,"ERRO17");

									try {
										control.limpaDisplay("Operador");
										control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS),"",new String[]{"VOLTA"});
										control.leDados(new long[]{1L});
										situacao = -2;										

									} catch (ExcecaoNaoLocal e2) {
										TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e2,
											componente.getEstadoMacroOperacao() , new String[] {getClass().getName()}, getNumeroTransacao(componente), 
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro2,"ERRO9");
										return null;
									}
									
								}
									
								// A known bank ends the loop and the reformatted keyed code is
								// returned.
								if (resp) {
									situacao = 0;
								}
								else
								{
									try {
										// An unknown bank is shown on both displays and, after the
										// operator acknowledges it, the prompt starts over.
										control.limpaDisplay("Ambos");
										control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(BANCO_INVALIDO));
										control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO),"",new String[]{"VOLTA"});
										control.leDados(new long[]{1L});		
										situacao = -2;
									} catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, 
											componente.getEstadoMacroOperacao() , new String[] {getClass().getName()}, getNumeroTransacao(componente), 
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro,"ERRO9");
										return null;
									}
								}
							}							
							else situacao = -2;						
						}
					} else {
						// Without a document reader there is nothing to capture, so the loop ends
						// at once.
						situacao = 0;														
					}
				}
				catch (ExcecaoNaoLocal e)
					{
						// Any display or keyboard failure during capture is reported with ERRO9
						// and ends capture with null.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO9");
						return null;
					}
			}
		} 
        // The value returned is the raw reader code, the reformatted keyed code, or "" when no
        // reader is configured.
        CSIDebug.println("MicImpressaoChequeVenda :: capturaDadosCheque :: Retorno - " + codigoLeitorDocumento); 		
		return 	codigoLeitorDocumento;	
	}

			
}
