/*
 * Runs one point-of-sale terminal on top of Componente and receives printed-text events,
 * registering itself as their listener. The constructors build the query managers and the TEF API,
 * then call powerOn. powerOn restores the dictionary, displays and screens from the CMOS, syncs
 * the fiscal printer's tables, enables peripherals and sets inicializado. After that, function
 * keys go through the daily-functions menu in getEstadoMacroOperacao. Printed text reaches
 * trataEventoTextoImpressao, which saves it in the CMOS and draws the last 16 lines on screen; the
 * poweroff flag stops saved text from being stored again when it is replayed.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.TextoImpressao;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoFilaInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoInterfaceInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.Sistema;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFFatal;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoLogTransacaoInvalido;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A component that is also an IntOuvinteTextoImpressao. The constructor passes this object to
 * getPerifericos().addListener, so text the printer side reports arrives in
 * trataEventoTextoImpressao.
 */
public class PDV extends Componente implements IntOuvinteTextoImpressao
{
	/**
	 * Stays null when the CxTef constructor throws one of the exceptions the constructor catches;
	 * getCxTef then returns null.
	 */
	private CxTef apiTEF;
	private GerenciadorFramesCSI gerenciadorFrames;
	private Sistema informacoesSistema;
	private Fidelizacao fidelizacao;
	private Dicionario dicionario;
	/**
	 * Set through the synchronized setters further down and read back by getFechamentoZRemoto;
	 * aberturaRemota follows the same pattern.
	 */
	private boolean fechamentoZRemoto = false;
	private boolean aberturaRemota = false;
	private boolean threadCommOn;
	private boolean threadCommOff;
	private MacroOperacao macFechamentoZRemoto;
	private MacroOperacao macAberturaRemota;
	/**
	 * Message keys resolved through MensagensPDV or Mensagens, and dictionary field names such as
	 * NOME_OPER, NUM_LOJA and MSG_AGUARDO that are looked up in the dictionary's field set.
	 */
	public static final String MENSAGEM_DESC_CUPOM = "PDV08";
	private static final String NOME_OPER = "NOME_OPER";
	private static final String NOME_OPERADOR = "NOME_OPERADOR";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String EM_LACRACAO_TELA = "EM_LACRACAO_TELA";
	private static final String MSG_FECHADO = "PDV11";

	private AnalisadorPlanos analisadorPlanos;
	private static final String ERRO_DEFINE_ACUMULADORES = "PDV67";
	private static final String ALIQ_N_ENCONTRADA = "PDV66";
	private static final String FORMA_N_ENCONTRADA = "PDV68";
	private static final String ERRO_SINC_IMPR = "PDV81";
	private static final String CAIXA_FECHADO = "PDV10";

	private static final String LIBERADO_PARA_USO_TELA = "LIBERADO_PARA_USO_TELA";
	private static final String ARQUIVO_INEXISTENTE = "TEF18"; 

	private static final String OBJETO_INEXISTENTE = "PDV86";
	private static final String PEDE_FUNCAO = "PDV22";
	private static final String FUNCAO_ERRADA = "PDV23";
	private static final String NUM_LOJA = "NUM_LOJA";
	private static final String NUM_PDV = "NUM_PDV";
	
	/**
	 * Sale-type codes: self-service here, delivery below and assisted further down, valued 0, 1
	 * and 2.
	 */
	public static final byte TIPO_VENDA_AUTOSERVICO = 0;
	
	public static final byte TIPO_VENDA_DELIVERY = 1;
	
	private String nomeArqConfig;
	/**
	 * Cache from ChaveInteira to form id, filled lazily by buscaIdForma so each form is read from
	 * the products database only once.
	 */
	private Hashtable cashForma = new Hashtable();
	
	/**
	 * Conversion values for the alternate currencies, matched by position with simbolosMoedas and
	 * the configured currency codes in atualizaValoresMoedas.
	 */
	private ListaCSIBigDecimal valoresConversaoMoedas;
	private VetorString simbolosMoedas;
	/**
	 * Set to true in powerOn just before super.powerOn; until then trataFuncao returns false for
	 * every event.
	 */
	private boolean inicializado = false;
	private static final String VAL_TOTAL = "VAL_TOTAL";
	private static final String ERRO_ACESSO_MACRO_OPERACOES = "PDV158";
	/**
	 * Rate code to percentage for every nonzero rate, filled in sincronizaImpressora; codes the
	 * fiscal printer rejects are removed again, so only accepted codes remain.
	 */
	private Hashtable hashAliquotasCodigosValidas;
	/**
	 * Snapshot of the last sold item (product, item info, quantity, debt, item total) taken from
	 * the CMOS in preparaTelaPowerOn and used by consultaDadosTelaVenda to redraw the sale screen.
	 */
	private Produto prod;
	private InformacoesProduto info;
	private CSIBigDecimal qtde = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDivida = CSIBigDecimal.getZero();
	private CSIBigDecimal totalItem = CSIBigDecimal.getZero();

	/**
	 * Load indicator passed to GerenciadorParametros.processa during powerOn.
	 */
	private String indicadorCarga = "I";

	/**
	 * Function keys for the daily-functions menu, reached by options 1 to 8 in
	 * getEstadoMacroOperacao.
	 */
	private static final String ENTRADA_OPERADOR = "REABERTURA";
	private static final String ABRIR_GAVETA = "ABERTURA_GAVETA";
	private static final String SUPRIMENTO = "TECLA_RESSUPRIMENTO";
	private static final String PAUSA = "PAUSA";
	private static final String MENU_LEITURA = "EMITE_LEITURA";
	private static final String FECHAMENTO_X = "FX";
	private static final String FECHAMENTO_Z = "FZ";
	private static final String CARREGA_ARQUIVO = "CARREGA_ARQUIVO";

	/**
	 * Convenience constructor: same as the full one with mudouEmLacracao false, so powerOn only
	 * shows the waiting message when the CMOS itself is in lacração.
	 */
	public PDV(Estado estado, ConfPDV conf, ControladorPerifericos perifericos,
			   Dicionario dic, GerenciadorFramesCSI gerFrame,
			   ConcentradorCadastrosPDV concentrador, String arqConfig, ConfComunicacao configF, 
			   ImplIntComponenteSP impInt)
			    	throws ExcecaoEstadoInvalido, 
			    	ExcecaoConfiguracaoInvalida, ExcecaoFilaInvalida, ExcecaoLogTransacaoInvalido, 
			    	ExcecaoInterfaceInvalida, ExcecaoNaoLocal {
		this(estado, conf, perifericos, dic, gerFrame, concentrador, arqConfig, configF, impInt, false);
	}
	
	/**
	 * Startup order is super, listener and managers, operator message, query managers, TEF API,
	 * config, and powerOn last. Failures in the middle steps are logged through trataExcecaoMic or
	 * shown to the operator and do not stop construction. mudouEmLacracao only changes the
	 * MSG_AGUARDO text chosen in powerOn.
	 */
	public PDV(Estado estado, ConfPDV conf, ControladorPerifericos perifericos,
   			   Dicionario dic, GerenciadorFramesCSI gerFrame,
			   ConcentradorCadastrosPDV concentrador, String arqConfig, ConfComunicacao configF,
			   ImplIntComponenteSP impInt, boolean mudouEmLacracao) 
								throws ExcecaoEstadoInvalido, 
				    			ExcecaoConfiguracaoInvalida, ExcecaoFilaInvalida, ExcecaoLogTransacaoInvalido, 
				    			ExcecaoInterfaceInvalida, ExcecaoNaoLocal {
		// The superclass gets the date of the last opening as read from the fiscal printer, so the
		// printer must answer before anything else here runs.
		super(estado, conf, perifericos, concentrador, perifericos.getGerenciadorImpressora().getLeituraDataUltimaAbertura(), impInt);
		hashAliquotasCodigosValidas = new Hashtable();
		dicionario = dic;
		gerenciadorFrames = gerFrame;
		// Registering here is what makes printed text reach trataEventoTextoImpressao and the
		// receipt mirror.
		getPerifericos().addListener(this);
		setGerenciadorAutorizacoes(new GerenciadorAutorizacoesPDV());
		setGerenciadorUsuario(new GerenciadorUsuarioPDV());

		try
		{
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");		    	
		}
		catch(ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							ex, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try
		{
			CSIDebug.println("\n\n\n\n\nVou iniciar o gerenciador de consultas...\n\n\n\n\n");
			// Two endpoints are built. The EP host and port become this component's service and
			// feed the serial-number and stock managers. The transaction host and port feed only
			// the transaction manager. All three managers share the timeout read from
			// TIMEOUT_CONSULTA.
			String ipEp = ParametrosGeraisPDV.getDescricao(IP_EP);
			String portaEp = ParametrosGeraisPDV.getDescricao(PORTA_EP);
			
			String ipTransacoes = ParametrosUploadTransacao.getDescricao(IP_TRANSACOES);
			String portaTransacoes = ParametrosUploadTransacao.getDescricao(PORTA_TRANSACOES);
			Servico servTransacoes = new Servico(new Host(ipTransacoes), portaTransacoes);
			
			this.setServico(new Servico(new Host(ipEp), portaEp));

			// The timeout is parsed with Long.parseLong and the port with Integer.parseInt. A
			// non-numeric parameter throws NumberFormatException, which lands in the generic catch
			// below, leaving that manager and any later ones null; the consulta methods then
			// return null.
			gerConsSN = new GerenciadorConsultaSerialNumber(Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)), 
			                                                getServico().getHost().getEndereco(), 
			                                                Integer.parseInt(getServico().getIdentificadorServico()));
			gerConsEstoque = new GerenciadorConsultaEstoque(Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)),
			                                                getServico().getHost().getEndereco(), 
			                                                Integer.parseInt(getServico().getIdentificadorServico()));
			gerConsTransacao = new GerenciadorConsultaTransacao(Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)),
			                                                	servTransacoes.getHost().getEndereco(), 
			                                                	Integer.parseInt(servTransacoes.getIdentificadorServico()));
			
			CSIDebug.println("\n\n\n\n\n Iniciei o gerenciador de consultas com sucess!!!\n\n\n\n\n");
		}
		catch(ExcecaoP2k e)
		{
			CSIDebug.println("\n\n\n\n\n ERRO na inicializacao do gerenciador de consultas \n\n\n\n\n");
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
																			 				  getEstadoMacroOperacao(), 
																			 				  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		catch(Exception e)
		{
			CSIDebug.println("\n\n\n\n\n ERRO na inicializacao do gerenciador de consultas \n\n\n\n\n");
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoDadoInvalido(), 
																			 				  getEstadoMacroOperacao(), 
																			 				  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		// Componente.pb is moved forward at each startup stage: 400 and 500 here, then 600 and 900
		// in powerOn.
		Componente.pb.setValor(400);

		analisadorPlanos = new AnalisadorPlanos();
		try
		{
			CSIDebug.println("Vou iniciar a APITEF");
			// Each inner catch shows an error on the operator display and blocks on one read so
			// the operator acknowledges it before startup goes on. apiTEF is left null in these
			// cases.
			try
			{
				apiTEF = new CxTef();
			}
			catch(ExcecaoErroControle e)
			{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(ARQUIVO_INEXISTENTE), "", new String[]{"VOLTA"}, 0, 0);
				perifericos.imprimeDisplayOperador(e.getComplemento(), "", new String[]{"VOLTA"}, 1, 0);
				perifericos.leDados(new long[]{1});
				perifericos.limpaDisplay("Operador");
			} 
			catch(ExcecaoObjetoInexistente e)
			{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(OBJETO_INEXISTENTE), "", new String[]{"VOLTA"}, 0, 0);
				perifericos.imprimeDisplayOperador(e.getComplemento(), "", new String[]{"VOLTA"}, 1, 0);
				perifericos.leDados(new long[]{1});
				perifericos.limpaDisplay("Operador");
			}
			catch (RuntimeException e)
			{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(ARQUIVO_INEXISTENTE), "", new String[]{"VOLTA"}, 0, 0);
				perifericos.leDados(new long[]{1});
				perifericos.limpaDisplay("Operador");
			}
			CSIDebug.println("Iniciei!");
		}
		catch (ErroP2k e)
		{
			CSIDebug.println("Capturei o erro...");
			String codMsg = new ExcecaoTEFFatal().getCodigoMensagem();
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(Mensagens.getDescricao(codMsg), "", new String[]{"ENTRA"}, 0, 0);
			perifericos.leDados(new long[]{1});
			perifericos.limpaDisplay("Operador");
		}
		catch (ExcecaoTEF e)
		{
			CSIDebug.println("Capturei a excecao...");
			String codMsg = new ExcecaoTEFFatal().getCodigoMensagem();
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(Mensagens.getDescricao(codMsg), "", new String[]{"ENTRA"}, 0, 0);
			perifericos.leDados(new long[]{1});
			perifericos.limpaDisplay("Operador");
		}

		// These are set before powerOn, which runs last so that everything assigned above is
		// already in place when the terminal is restored.
		nomeArqConfig = arqConfig;
		setConfComunicacao(configF);
		this.setTipoComponente("01");
		Componente.pb.setValor(500);
		powerOn(mudouEmLacracao);
		CSIDebug.println("PDV iniciado");
	}
	
	
	/**
	 * Returns the live table, not a copy; sincronizaImpressora writes to it every time it runs.
	 */
	public Hashtable getHashAliquotasCodigosValidos() {
		return hashAliquotasCodigosValidas;
	}
	
	/**
	 * Cache first; on a miss, reads the form inside a products-database transaction, stores its id
	 * in cashForma and commits. On failure it rolls back, ignores any rollback error and rethrows,
	 * ExcecaoLocal wrapped as ExcecaoNaoLocal.
	 */
	public String buscaIdForma(int chave) throws ExcecaoNaoLocal  {
		ChaveInteira chaveInt = new ChaveInteira(chave);
		String id = (String)cashForma.get(chaveInt);
		
		if (id == null) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				FormasRecebimento forma = getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInt);
				id = forma.getIdForma();
				cashForma.put(chaveInt, id);
				getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			} catch (ExcecaoLocal e) {
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoLocal g){}
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoNaoLocal e) {
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoLocal g){}
				throw e;
			}
		}

		return id;
	}

	@Override
	public void enviaStatusSP() {
		super.enviaStatusSP();
	}



	/**
	 * After a state change, rewrites the keyboard edit parameters with every current value kept
	 * except the message, which becomes empty, and the accepted keys, which become TODAS_TECLAS.
	 * Nothing happens without a controller or keyboard. A local error is rethrown as the unchecked
	 * ErroP2k with its code.
	 */
	@Override
	public void fimMudancaEstado() {
		try {
			ControladorPerifericos control = getPerifericos();
			ParametrosEdicaoTeclado par = null;

			if (control != null && control.getTeclado() != null) {
				par = control.getTeclado().getParametros();
				par.setParametros(par.getAceitaZerosEsquerda(),
								  par.getSeparadorDecimalObrigatorio(),
								  par.getModoNumerico(),
								  par.getMascara(), par.getLinhaEdicao(),
								  par.getColunaEdicao(),
								  par.getSeparadorDecimal(),
								  par.getSeparadorMilhares(), par.getAutoSkip(),
								  "", par.getLinhaMensagem(),
								  par.getColunaMensagem(),
								  par.getValorDefaultString(),
								  ConstantesComponentes.TODAS_TECLAS,
								  par.getLimparDisplayAoDefinir());
				control.getTeclado().defineParametros(par);
			}
			
		} catch (ExcecaoLocal e) {
			throw new ErroP2k(e.getCodigo());
		}
	}


	public boolean getAberturaRemota() {
		return aberturaRemota;
	}


	public AnalisadorPlanos getAnalisadorPlanos() {
		return analisadorPlanos;
	}


	public CxTef getCxTef() {
		return apiTEF;
	}


	public Dicionario getDicionario() {
		return dicionario;
	}


	/**
	 * Only a TeclaFuncao whose event parameter is a String opens the daily-functions menu; other
	 * keys go to the superclass, and a function key with any other parameter gives null. In the
	 * menu, VOLTA restores the previous display and screen and returns null. Options 1 to 8 are
	 * mapped to function keys and resolved again through this method, and larger numbers are
	 * looked up as a state/operation pair in the database. Any ExcecaoP2k makes the result null.
	 */
	public EstadoMacroOperacao getEstadoMacroOperacao(EventoTransicaoEstado evento) {
		try {
			Tecla tecla = conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));
			Estado estado = getStatus().getEstadoAtual();
			EstadoMacroOperacao op = null;
			ControladorPerifericos control = getPerifericos();
			// The price check (ESTADO_DISPONIVEL_TIRA_TEIMA) runs without a display, as without a keyboard
			String ultimoDisplay = control.getDisplay() == null ? "" : control.getDisplay().getTexto();
			String masc = "";

			if (control.getTeclado() != null) {
				masc = control.getTeclado().getParametros().getMascara();
			}

			if (tecla instanceof TeclaFuncao) {
				if (evento.getParam() instanceof String) {
					GerenciadorFramesCSI gerFrame = getGerenciadorFrames();
					String ultimaTela = ((GerenciadorCMOS) getPerifericos().getCmos()).getUltimaTela();


					// In these receiving states, a display that starts with the ENOP08 text holds
					// an amount, so the mask used to redraw it after the menu closes is switched
					// to the monetary mask.
					if ((estado.getChaveString().equals("RECEBIMENTO") ||
							estado.getChaveString().equals("REC_COMPRA_VALE") ||
							estado.getChaveString().equals("RECEBIMENTO_GARANTIA") ||
							estado.getChaveString().equals("RECEBIMENTO_OPERACAO_AVULSA") ||
							estado.getChaveString().equals("REC_PAGTO_CREDIARIO") ||
							estado.getChaveString().equals("RECEBIMENTO_PAGTO_PENDENTE") || 
							estado.getChaveString().equals("RECEBIMENTO_PAGTO_TITULO"))
							&& ultimoDisplay.startsWith(MensagensPDV.getDescricao("ENOP08"))) {
						masc = "Z.ZZZ.ZZ9,99";
					}

					// The menu screen is rebuilt each time from the options file named by
					// NOME_ARQUIVO_OPCOES_FUNCOES_DIARIAS.
					DadosMenu.limpaItensMenu(this);
					String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_FUNCOES_DIARIAS");
					CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
					DadosMenu.carregaTela(this, hashMap, "funcaoMenu", "FUNCOES_DIARIAS");
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_FUNCAO), "ZZZZ");
					ajustaTituloFrame(null);
					boolean continua = true;

					while (continua) {
						// Each pass blocks until one keyboard event arrives and then looks at its
						// ending key.
						EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1 });

						if (ev.getTeclaFinalizadora().equals("VOLTA")) {
							continua = false;
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(ultimoDisplay, masc, ConstantesComponentes.TODAS_TECLAS);
							gerFrame.exibeTela(ultimaTela, dicionario);
							ajustaTituloFrame(null);
							return null;
						}

						// The option is the tail of the read string, as long as the number of
						// characters typed. For example, a read string "  12" with 2 characters
						// typed gives "12". An empty entry just loops again.
						String chave = ev.getStringLida().substring(ev.getStringLida().length() - ev.getNumCaracteresDigitados());

						if ((chave != null) && chave.equals("")) {
							continue;
						}

						int valorDigitado = Integer.parseInt(chave);

						// Converte a opcao numerica do menu na chave da funcao correspondente
						switch (valorDigitado) {
							case 1:
								chave = ENTRADA_OPERADOR;
								break;
							case 2:
								chave = ABRIR_GAVETA;
								break;
							case 3:
								chave = SUPRIMENTO;
								break;
							case 4:
								chave = PAUSA;
								break;
							case 5:
								chave = MENU_LEITURA;
								break;
							case 6:
								chave = FECHAMENTO_X;
								break;
							case 7:
								chave = FECHAMENTO_Z;
								break;
							case 8:
								chave = CARREGA_ARQUIVO;
								break;
							// Any other number leaves chave as the digits typed; for 9 or more
							// those digits become the operation key in the database lookup further
							// down.
							default:
								break;
						}

						// While paused, only the pause option can go on; any other choice restores
						// the previous display and screen and leaves with null.
						if (estado.getChaveString().equals("PAUSA") && !chave.equals(PAUSA)) {
							continua = false;
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(ultimoDisplay, masc, ConstantesComponentes.TODAS_TECLAS);

							if (estado.getChaveString().equals("RECEBIMENTO")) {
								control.imprimeDisplayOperador(ultimoDisplay, masc, ConstantesComponentes.TODAS_TECLAS);
								gerFrame.exibeTela("totalizacaoComCupom", dicionario);
								return null;
							} else {
								gerFrame.exibeTela("funcao", dicionario);
								return null;
							}
						}

						// The mapped key is wrapped in a new event and resolved through this same
						// method, which passes it to the superclass unless that key is itself a
						// function key.
						if (valorDigitado < 9) {
							EntradaDeDados entrada = new EntradaDeDados(control.getTeclado());
							EventoTransicaoEstado eventoTransicao =
										new EventoTransicaoEstado(entrada, chave, "");
							continua = false;

							op = getEstadoMacroOperacao(eventoTransicao);

							// An unknown function shows FUNCAO_ERRADA, waits for VOLTA and
							// restores the screen that was showing before the menu.
							if (op == null) {
								control.limpaDisplay("Operador");
								control.esperaVolta(MensagensPDV.getDescricao(FUNCAO_ERRADA),ultimoDisplay, masc);
								gerFrame.exibeTela(ultimaTela, getDicionario());
								return null;
							}

							if ((op != null) &&
									op.getEstadoAtual().getEstado().equals("RECEBIMENTO") &&
									valorDigitado == 10)
							{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(FUNCAO_ERRADA),
										"ZZZZ");
								gerFrame.exibeTela(ultimaTela, getDicionario());
								return null;
							}

							gerFrame.exibeTela("funcao", dicionario);
						} 
						else {
							// For option numbers of 9 or more, the typed digits plus the current
							// state form the lookup key. When nothing is found the read-only
							// transaction is committed and the operator may try again. Other
							// database errors show ERRO_ACESSO_MACRO_OPERACOES, roll back and also
							// loop.
							try{
								getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
								op = getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca( new ChaveEstadoMacroOperacao(estado, chave));
								getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
								continua = false;
							}
							catch (ExcecaoObjetoInexistente e) {
								getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
								continua = true;
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(FUNCAO_ERRADA), "ZZZZ");
							}
							catch(ExcecaoLocal e)
							{
								continua = true;
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MACRO_OPERACOES), "ZZZZ");
								try
								{
									getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
								}
								catch (ExcecaoLocal g){}
							}
						}

						// Showing the function screen here covers the database branch; the loop
						// ends because continua was set to false there.
						if (op != null) {
							gerFrame.exibeTela("funcao", dicionario);
						}
					}

					return op;
				} 
				else {
					return null;
				}
			} 
			else {
				op = super.getEstadoMacroOperacao(evento);

				return op;
			}
		} catch (ExcecaoP2k e) {
			return null;
		}
	}


	public boolean getFechamentoZRemoto() {
		return fechamentoZRemoto;
	}


	public Fidelizacao getFidelizacao() {
		return fidelizacao;
	}


	public GerenciadorFramesCSI getGerenciadorFrames() {
		return gerenciadorFrames;
	}


	public Sistema getInformacoesSistema() {
		return informacoesSistema;
	}


	public MacroOperacao getMacAberturaRemota() {
		return macAberturaRemota;
	}


	public MacroOperacao getMacFechamentoZRemoto() {
		return macFechamentoZRemoto;
	}


	public String getNomeArqConfig() {
		return nomeArqConfig;
	}


	public VetorString getSimbolosMoedas() {
		return simbolosMoedas;
	}


	public boolean getThreadCommOff() {
		return threadCommOff;
	}


	public boolean getThreadCommOn() {
		return threadCommOn;
	}


	public ListaCSIBigDecimal getValoresConversaoMoedas() {
		return valoresConversaoMoedas;
	}

	/**
	 * Always writes the text to the customer display. The operator display gets it through the
	 * plain or the monetary call, chosen by the type saved in the CMOS at power-off; any other
	 * type leaves the operator display untouched. Afterwards, a state in keyboard edit mode with
	 * no active flow gets edit parameters built from its mask.
	 */
	private void imprimeDisplays(String codigo, String mascara) {
		ControladorPerifericos control = getPerifericos();

		try {
			control.imprimeDisplay("Cliente", codigo);

			String tipo =
				((GerenciadorCMOS) control.getCmos()).getTipoMsgDisplayPowerOff();

			if (tipo.equals("")) {
				control.imprimeDisplayOperador(
					codigo, mascara, ConstantesComponentes.TODAS_TECLAS);
			} else if (tipo.equals("monetário")) {
				control.imprimeDisplayOperMonet(
					codigo, mascara, ConstantesComponentes.TODAS_TECLAS);
			}

			if (getStatus().getEstadoAtual() instanceof EstadoPDV &&
					getFluxo() == null &&
					((EstadoPDV) getStatus().getEstadoAtual()).getModoEdicaoTeclado()
					&& (getPerifericos().getTeclado() != null) &&
					(getPerifericos().getTeclado().getParametros() != null)) {
				ParametrosEdicaoTeclado par = null;
				par = getPerifericos().getTeclado().getParametros();

				try{
					par.setParametros(false, false, 
										false, 
										((EstadoPDV)getStatus().getEstadoAtual()).getMascaraDisplay(),
										1, 0, "", "", false, "", 1, 0, 
										null, 
										ConstantesComponentes.TODAS_TECLAS, false);
				}
				catch(ExcecaoMascaraInvalida e){
					throw new ExcecaoNaoLocal(e);
				}

				// A keyboard that refuses the parameters is ignored here, so the display keeps its
				// text even if the edit settings did not change.
				try {
					getPerifericos().getTeclado().defineParametros(par);
				} 
				catch (ExcecaoPerifericos e) {
				}
			}
			
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()},
																							getNumeroTransacao(),
																							getConfiguracao().getNumeroComponente(),
																							getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
	}

	
	/**
	 * Sets ON_LINE to "0" when the service answers and to "1" when it does not; any exception from
	 * the check counts as inactive. The field update, screen redraw and setStatusUploadServer only
	 * happen when the result differs from the stored status, so repeated calls with the same
	 * result change nothing.
	 */
	public final void indicaOnLine() throws ExcecaoNaoLocal {
		String onLine = "0";
		
		try {
			NetUtil net = GerenciadorDeAcesso.getInstanciaNetUtil("TCP/IP");
			boolean ativo = false;

			try {
				ativo = net.servicoAtivo(getServico());
			} catch (Exception e) {
			}

			if (ativo) {
				onLine = "0";
			} else {
				onLine = "1";
			}

			CSIDebug.println("PDV :: indicaOnLine -> Ativo=" + ativo + " StatusServer=" + getStatusUploadServer());

			if ((getDicionario() != null) && (ativo != getStatusUploadServer())) {
				((CampoCompleto) getDicionario().getConjuntoCampos().getCampo(
					"ON_LINE")).setValorAtual(onLine);
			}

			if (ativo != getStatusUploadServer()) {
				GerenciadorFramesCSI gerFrames = getGerenciadorFrames();

				if (gerFrames != null) {
					String ultimaTela =
						((GerenciadorCMOS) getPerifericos().getCmos())
							.getUltimaTela();
					gerFrames.exibeTela(ultimaTela, getDicionario());
				}

				setStatusUploadServer(ativo);
			}
		
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
	}



	@Override
	protected void inicializaDadosCmosBD() throws ExcecaoNaoLocal {
		super.inicializaDadosCmosBD();
		ControladorPerifericos perif = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) perif.getCmos();
		
		try {
			if (cmos.getConjuntoTotalOperador() == null) {
				cmos.setConjuntoTotalOperador(new ConjuntoTotalOperador());
			}
		} catch (ExcecaoNaoLocal e) {
			if (!(e.getExcecaoOriginal()
							instanceof ExcecaoObjetoInexistente)) {
				throw e;
			}
			cmos.setConjuntoTotalOperador(new ConjuntoTotalOperador());
		}
		setOperadorAtual(cmos.getOperador());
	}

	/**
	 * Redraws the displays after a recovered start. A message saved in the CMOS at power-off wins.
	 * Without one, a FECHADO state shows the closed message or PDV550 depending on
	 * verificaEstadoEData, and other states show their own message and mask. A saved message with
	 * an empty saved mask uses the state's mask.
	 */
	private void inicializaDisplay() {
		ControladorPerifericos control = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		EstadoPDV estado = (EstadoPDV) cmos.getEstado();

		try {
			control.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		String msg = ((GerenciadorCMOS) getPerifericos().getCmos()).getMsgDisplayPowerOff();
		String mascara =
		   ((GerenciadorCMOS) getPerifericos().getCmos()).getMascaraDisplayPowerOff();

		if (msg.equals("")) {
			if (estado.getEstado().equals("FECHADO")) {
				if (!verificaEstadoEData()) {
					imprimeDisplays(MensagensPDV.getDescricao(MSG_FECHADO), "");
				} 
				else {
					imprimeDisplays(MensagensPDV.getDescricao("PDV550"), "");
				}
			} 
			else {
				imprimeDisplays(estado.getMensagemDisplay(),estado.getMascaraDisplay());
			}
		} 
		else {
			if (mascara.equals("")) {
				imprimeDisplays(msg, estado.getMascaraDisplay());
			} 
			else {
				imprimeDisplays(msg, mascara);
			}
		}
	}


	/**
	 * Returns a new card object on each call; nothing is read from a device here.
	 */
	public CartaoFidelizacao leCartaoFidelizacao() {
		return new CartaoFidelizacao();
	}


	/**
	 * Restores the terminal. The steps run in order: online flag, printer setup and table sync,
	 * dictionary restore, enabling peripherals, recovery of an interrupted TEF start or payment,
	 * parameter processing, and super.powerOn. After that, a clean CMOS starts fresh and a dirty
	 * one redraws its saved displays. Nearly every failure is logged through trataExcecaoMic, so
	 * the sequence always runs to the end.
	 */
	public void powerOn(boolean mudouEmLacracao) {
		String msg = "";
		ControladorPerifericos control = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			// Starting as offline with the upload status false means the first indicaOnLine that
			// finds the service active sees a change and redraws the screen.
			if (getDicionario() != null) {
				((CampoCompleto) getDicionario().getConjuntoCampos().getCampo(
					"ON_LINE")).setValorAtual("1");
				setStatusUploadServer(false);
			}
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, 
																							  getEstadoMacroOperacao(), 
																							  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try {
			// The printer manager learns its component, and the component number is then replaced
			// by the printer's cash-register number, so the printer decides which terminal number
			// is used.
			control.getGerenciadorImpressora().setComponente(this);
			getConfiguracao().setNumeroComponente("" +
				control.getGerenciadorImpressora().getLeituraNumeroCaixa());
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
																						 	 getEstadoMacroOperacao(), 
																							 new String[]{getClass().getName()}, getNumeroTransacao(), 
																							 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(Mensagens.getDescricao(
						e.getCodigo()), "", new String[]{"VOLTA"}, 0, 0); 
				control.leDados(new long[] { 1 });
				control.limpaDisplay("Operador");
			} 
			catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									 ex, getEstadoMacroOperacao(), 
																									 new String[]{getClass().getName()}, getNumeroTransacao(), 
																									 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro2);
			}
		} 
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							    e, getEstadoMacroOperacao(), 
																							    new String[]{getClass().getName()}, getNumeroTransacao(), 
																							    getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
			
		// The table sync runs before the dictionary is restored and before any peripheral is
		// enabled.
		sincronizaImpressora();

		if (getDicionario() != null) {
			try {
				// Puts the dictionary field values saved in the CMOS back in place before
				// individual fields are overwritten below.
				cmos.inicializaDicionario(getDicionario().getConjuntoCampos());
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
																									e, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}

			try
			{
				CampoCompleto cNumLoja = (CampoCompleto)getDicionario().getConjuntoCampos().getCampo(NUM_LOJA);
				CampoCompleto cNumPdv = (CampoCompleto)getDicionario().getConjuntoCampos().getCampo(NUM_PDV);
				cNumLoja.setValorAtual(getConfiguracao().getCodigoLoja());
				cNumPdv.setValorAtual(getConfiguracao().getNumeroComponente());
				((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(CAIXA_FECHADO));
				// The CMOS lacração flag "S" takes precedence; the LIBERADO_PARA_USO_TELA message
				// is only shown when the flag is not set and the constructor reported that
				// lacração just changed.
				if (cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S"))
				{
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(EM_LACRACAO_TELA));
				}
				else if (mudouEmLacracao)
				{
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(LIBERADO_PARA_USO_TELA));
				}
			}
			catch (ExcecaoCampoNaoEncontrado e)
			{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, 
																									  getEstadoMacroOperacao(), 
																									  new String[]{getClass().getName()}, getNumeroTransacao(), 
																									  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro);
					try {
						control.limpaDisplay("Operador");
						msg = e.getMessage();
						control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"}, 0, 0);
						msg = e.getComplemento();
						control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"}, 1, 0);
						control.leDados(new long[] { 1 });
						control.limpaDisplay("Operador");
					} 
					catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																											 ex, getEstadoMacroOperacao(), 
																											 new String[]{getClass().getName()}, getNumeroTransacao(), 
																											 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
						trataExcecaoMic(transacaoErro2);
					}
			}
		}

		// Each optional peripheral is enabled only when it exists and the CMOS marks it as
		// enabled. Each has its own try, so a failure in one still lets the rest be enabled.
		try {
			if ((control.getScanner() != null) &&
					cmos.getScannerHabilitado())
				control.getScanner().habilita();
		} 
		catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Scanner", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try {
			if ((control.getPin() != null)
					&& cmos.getPinHabilitado()) {
				control.getPin().habilita();
			}
		} 
		catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Pin", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try {
			if ((control.getImpressoraCheque() != null) && cmos.getImpressoraChequeHabilitada()) {
				control.getImpressoraCheque().habilita();
			}
		}
		catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora de cheques", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try {
			if ((control.getLeitorDocumento() != null) && cmos.getLeitorDocumentoHabilitado()) {
				control.getLeitorDocumento().habilita();
			}
		} 
		catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de Documento", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		try {
			if ((control.getLeitorCartao() != null) && cmos.getLeitorCartaoHabilitado()) {
				// The card reader is left with only track 2 active: tracks 1 and 3 are disabled
				// before track 2 is enabled.
				control.getLeitorCartao().habilita();
				control.getLeitorCartao().desabilitaTrilha(1);
				control.getLeitorCartao().desabilitaTrilha(3);
				control.getLeitorCartao().habilitaTrilha(2);
			}
		} 
		catch (ExcecaoInteiroInvalido e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
																							  getEstadoMacroOperacao(), 
																							  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		CSIDebug.println("PDV.powerOn - getCmosLimpa() = "+(getCmosLimpa()?"true":"false"));
		CSIDebug.println("PDV.powerOn - dicionario "+(getDicionario() == null?"= null":"!= null"));
		// A CMOS that is not clean means an interrupted session is being recovered. If the TEF day
		// start was pending, it is redone with store, terminal and movement date, and the API
		// version is shown for 1.5 seconds.
		if (!getCmosLimpa()) {
			if (cmos.getInicioDiaTEF())
			{
				try {
					getCxTef().inicializaTEF(getConfiguracao().getCodigoLoja(), 
											 getConfiguracao().getNumeroComponente(), 
											 getDataMovimento());              
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(new StringBuffer().append(MensagensPDV.getDescricao("VER_API"))
					                                                 .append(" ")
					                                                 .append(getCxTef().getVersaoAPI()).toString(), "");
					} 
					catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																											e, getEstadoMacroOperacao(), 
																											new String[]{getClass().getName()}, getNumeroTransacao(), 
																											getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
						trataExcecaoMic(transacaoErro);
					}
					
					try 
					{
						Thread.currentThread().sleep(1500);
					} 
					catch (InterruptedException e) {}
				}
				catch (ExcecaoTEF e) {
					TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, getEstadoMacroOperacao(), 
										   										   new String[]{getClass().getName()}, getNumeroTransacao(), 
										   										   getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro);
					try	{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(Mensagens.getDescricao(e.getCodigoMensagem()), "", new String[]{"ENTRA"}, 0, 0);
						control.leDados(new long[] { 1 });
					}
					catch (ExcecaoNaoLocal ex) { 
						TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									     ex, getEstadoMacroOperacao(), 
																									     new String[]{getClass().getName()}, getNumeroTransacao(), 
																									     getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
						trataExcecaoMic(transacaoErro2);
					}
				}
			}
		  	String estAtual = ((EstadoPDV)cmos.getEstado()).getEstado();
		  	try {
				// A payment that was interrupted before any transaction key or receipt existed is
				// rebuilt. The flow is cleared, the debt is set back to the payment value, change
				// is zeroed and the totalization screen is prepared, so the operator starts that
				// payment over.
				if ((estAtual.equals("RECEB_PAGAMENTO_CONTA") || 
					    estAtual.equals("RECEB_PAGAMENTO_CONTA_NEGOCIADA") ||
					    estAtual.equals("RECEBIMENTO")) && 
					   cmos.operacaoDePagamento() && cmos.getChaveTransacao() == null && 
					   !cmos.getComprovanteAberto()) {
					cmos.setElementoFluxo(null);
					cmos.setTotalDivida(cmos.getValorPagamento());
				 	cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
					telaTotalizacaoParaPagamento();
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
																									e, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
			catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, 
																								  getEstadoMacroOperacao(), 
																								  new String[]{getClass().getName()}, getNumeroTransacao(), 
																								  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
				try {
					control.limpaDisplay("Operador");
					msg = e.getMessage();
					control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"}, 0, 0);
					msg = e.getComplemento();
					control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"}, 1, 0);
					control.leDados(new long[] { 1 });
					control.limpaDisplay("Operador");
				} 
				catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																										 ex, getEstadoMacroOperacao(), 
																										 new String[]{getClass().getName()}, getNumeroTransacao(), 
																										 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro2);
				}
			}
		}
		
		// Parameters are processed with indicadorCarga before inicializado is set and before the
		// superclass power-on.
		GerenciadorParametros.getMyInstance().processa(this, cmos, indicadorCarga);
		Componente.pb.setValor(600);
		// trataFuncao returns false until this flag is true, and the flag is set before
		// super.powerOn runs.
		inicializado = true;
		super.powerOn();
		Componente.pb.setValor(900);

		if (control.getTeclado() != null) {
			control.getTeclado().inicializar();
		}

		// A clean CMOS means a fresh start. The operator name is blanked, the operation screen is
		// shown, and both displays show either the closed message or PDV550 depending on
		// verificaEstadoEData.
		if (getCmosLimpa() && (getDicionario() != null)) {
			try {
				if ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPERADOR) != null) {
					((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPERADOR)).setValorAtual(" ");
				}
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
																								  e, getEstadoMacroOperacao(), 
																								  new String[]{getClass().getName()}, getNumeroTransacao(), 
																								  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
		   	}
 	
			try {
				getGerenciadorFrames().exibeTela("operacao", dicionario);
				getGerenciadorFrames().refreshTextos();
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
																								  e, getEstadoMacroOperacao(), 
																								  new String[]{getClass().getName()}, getNumeroTransacao(), 
																								  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}

			try {
				if (!verificaEstadoEData()) {
					CSIDebug.println("PDV.powerOn() - verificaEstadoEData() = false");
					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(MSG_FECHADO));
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_FECHADO), "", ConstantesComponentes.TODAS_TECLAS);
					control.posicionaCursorDisplay("Ambos", 1, 0);
				} 
				else {
					CSIDebug.println("PDV.powerOn() - verificaEstadoEData() = true");
					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV550"));
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV550"), "", ConstantesComponentes.TODAS_TECLAS);
					control.posicionaCursorDisplay("Ambos", 1, 0);
				}
			} 
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																									e, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		} else {
                // For a recovered session whose printer reports a reduction, the Bloco X files are
                // generated when the movement date is not after the last opening date. For
                // example, an estadoFiscal of 3 has the bit set and 2 does not. Printer errors
                // here are only printed, and the displays are redrawn either way.
                try {
                    long estadoFiscal = control.getGerenciadorImpressora().getEstadoFiscal();
                    // Bit 0 do estado fiscal indica ECF com reducao Z emitida
                    boolean ecfReduzido = (estadoFiscal & 1L) != 0;

                    if(ecfReduzido) {
    					Data dataMov = this.getDataMovimento();                        
    					Data dataUltAbertura;                
                        dataUltAbertura = control.getGerenciadorImpressora().getLeituraDataUltimaAbertura();
                        if(dataMov != null && (dataMov.antesSemHora(dataUltAbertura) || dataMov.equalsSemHora(dataUltAbertura)))
                            AnalisadorPAFECF.geraArquivosBlocoX(this);
                    }
                }
                catch (ExcecaoNaoLocal e) {
                    e.printStackTrace();
                }
                
			inicializaDisplay();
		}

		// The frame is placed at the origin with a fixed 804 by 610 size and made visible at the
		// end of power-on.
		if (getGerenciadorFrames() != null) {
			getGerenciadorFrames().getFrame().setBounds(0, 0, 804, 610);
			getGerenciadorFrames().getFrame().setVisible(true);

		}
	}


	/**
	 * Rebuilds the last screen after power-on. The dictionary comes from the CMOS. Receipt-mirror
	 * mode applies only when EXIBE_ESPELHO_CUPOM_VENDA is true, the state is VENDA or RECEBIMENTO,
	 * there is no order, the operation is VENDA_CUPOM_FISCAL and no order cancellation is running.
	 * Otherwise the saved screen is just shown again.
	 */
	protected final void preparaTelaPowerOn() {
		if (getDicionario() != null) {
			ControladorPerifericos control = getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

			if (cmos.getDicionario() != null) {
				dicionario.setConjuntoCampos(cmos.getDicionario());
			}

			String path = cmos.getUltimaTela();
			CSIBigDecimal total = cmos.getTotalDivida();
			boolean ehEspelhoCupom = false;
			
			String param =
			ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
			// new Boolean(String) is true only for "true" in any case; a null or any other text
			// disables the mirror.
			if (new Boolean(param).booleanValue() &&
					(cmos.getEstado() != null) &&
					(cmos.getEstado().getEstado().equals("VENDA") ||
					 cmos.getEstado().getEstado().equals("RECEBIMENTO")) 
					 && cmos.getPedidoVenda() == null &&
					(cmos.getTipoDeOperacao() != null) &&
					cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") &&
					!cmos.getEmCancPedido()
				) {
					ehEspelhoCupom = true;
			}
			ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();
			String sTotal = inter.numeroToString(total);
			String sValorTotal = "";
			
			try {
				if (ehEspelhoCupom) {
					if (cmos.getEstado().getEstado().equals("RECEBIMENTO"))
					{
						if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))
						{
							// The receiving screen shows the gross total less the sale discount,
							// e.g. a total of 100,00 with a discount of 10,00 gives 90,00 in
							// VALR_TOTAL. VAL_TOTAL shows the outstanding debt.
							sValorTotal = inter.numeroToString(cmos.getValorTotal().subtract(cmos.getDescontoVenda()));
						}
						else
						{
							sValorTotal = inter.numeroToString(cmos.getValorTotal());
						}
						
						((CampoCompleto)getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(
							getConfiguracao().getMoedaPadrao().getSimbolo()+
							StringUtil.completaString(sTotal, 15, ' ', true));
						
						((CampoCompleto)getDicionario().getConjuntoCampos().getCampo("VALR_TOTAL")).setValorAtual(
							getConfiguracao().getMoedaPadrao().getSimbolo()+
							StringUtil.completaString(sValorTotal, 15, ' ', true));

						Vector evtList = cmos.getTextoImpressao();
		
						TextoImpressao evt = null;
						EventoTextoImpressao evento = null;
		
						// poweroff makes trataEventoTextoImpressao redraw the saved text without
						// appending it to the CMOS again; it is cleared once the replay ends.
						poweroff = true;
						for(int i =0 ; i< evtList.size() ; i++){
							evt = (TextoImpressao)evtList.get(i);
		
							evento = new EventoTextoImpressao(evt.getTexto(), evt.getTipo());
							trataEventoTextoImpressao(evento);
						}
		
						poweroff = false;
					}
					else if (cmos.getEstado().getEstado().equals("VENDA"))
					{
						// The field snapshot is taken from the CMOS here so that
						// consultaDadosTelaVenda can redraw the last item.
						prod = cmos.getProduto();
						info = cmos.getInformacoesUltimoProduto();
						qtde = cmos.getQuantidade();
						totalDivida = cmos.getTotalDivida();
						desconto = cmos.getDescontoVenda();
						if (info != null)
						{
							// With procedenciaVendaAV and a positive discount, the saved item
							// total is used as it is. Otherwise the unit discount times the
							// quantity is subtracted, e.g. 30,00 for 3 units with 1,00 off each
							// gives 27,00.
							if (procedenciaVendaAV && desconto != null && desconto.greater(CSIBigDecimal.getZero()))
							{
								totalItem = info.getPrecoTotal();
							}
							else
							{
								totalItem = info.getPrecoTotal().subtract(cmos.getDescontoVenda().multiply(qtde));
							}
						}
						consultaDadosTelaVenda(cmos);
						
						// Move o conteudo da ultima linha centralizada para a sua posicao final no espelho
						int cnt  = 0;
						String cmp = "";
						try
						{
							// Every type-7 line among LINHA_1 to LINHA_16 is cleared, and only the
							// last one found is written back at its own index. When none exists
							// cnt stays 0, and any exception from that lookup is swallowed.
							for (int i = 1; i<=16; i++)
							{
								CampoCompleto campo = (CampoCompleto)getDicionario().getConjuntoCampos().getCampo("LINHA_" + i);
								if (Integer.parseInt(campo.getTipo()) == 7)
								{
									cnt =  i;
									cmp = campo.getValorAtual();
									campo.setValorAtual("");
								}
							}
							CampoCompleto campo = (CampoCompleto)getDicionario().getConjuntoCampos().getCampo("LINHA_" + cnt);
							campo.setValorAtual(cmp);
						}
						catch (Exception e)
						{
						}
					}
				}

				getGerenciadorFrames().exibeTela(path, dicionario);
				getGerenciadorFrames().getFrame().setVisible(true);
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
																								  e, getEstadoMacroOperacao(), 
																								  new String[]{getClass().getName()}, getNumeroTransacao(), 
																								  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
	}
	   
	/**
	 * Reloads the configuration for this store and terminal number and keeps the current system
	 * operations on it. All keys are loaded into a new key set, both are swapped in and the
	 * keyboard is reconfigured. A failure on the first read throws. Later failures, including a
	 * duplicate key, return 1, and success returns 0.
	 */
	public int recarregaConfiguracao() throws ExcecaoNaoLocal {
		ConcentradorCadastrosComponente concentrador = getConcentradorCadastros();
		ConfPDV novaConfiguracao = null;
		
		try {
			concentrador.getCadastroBancoConfComponente().beginTransaction(6);
			novaConfiguracao = (ConfPDV)concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(getConfiguracao().getCodigoLoja(), 
																											getConfiguracao().getNumeroComponente());
			concentrador.getCadastroBancoConfComponente().commitTransaction();
		}
		catch(ExcecaoLocal e) { 
			try {
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(ExcecaoLocal g) {}
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			ConfPDV configAtual = (ConfPDV)getConfiguracao();
			novaConfiguracao.setOperacoesSistema(configAtual.getOperacoesSistema());
			ConjuntoTecla novoConjuntoTeclas = new ConjuntoTecla();
			Collection colecaoTeclas;
			 
			try {
				getConcentradorCadastros().getCadastroBancoProdutos();
				getConcentradorCadastros().getCadastroTecla();
				getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
				colecaoTeclas = getConcentradorCadastros().getCadastroTecla().busca();
				
				getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
				}
				catch (ExcecaoLocal g){}
				throw new ExcecaoNaoLocal(e);
			}
			
			// Each key is included once; a duplicate raises ExcecaoObjetoJaExistente, which
			// becomes ExcecaoNaoLocal and ends in a return of 1.
			Object[]objetos = colecaoTeclas.toArray();
			
			for (int i=0; i < objetos.length; i++) {    
				try {
					novoConjuntoTeclas.inclui((Tecla) objetos[i]);
				} 
				catch (ExcecaoObjetoJaExistente e) {
					System.out.println("inicCmosBD erro em conjuntoTeclas.inclui");
					throw new ExcecaoNaoLocal(e);
				}
			}
			
			CSIDebug.println("___ RecarregaConfiguracao::recarregou teclas");

			CSIDebug.println("___ RecarregaConfiguracao::reinicializou os perifericos");

			// The new key set and configuration are installed before the keyboard is reconfigured,
			// so a return of 1 from the keyboard step leaves them in place.
			setConjuntoTeclas(novoConjuntoTeclas);
			setConfiguracao(novaConfiguracao);
			
			CSIDebug.println("_________nova conf: "+ novaConfiguracao.getConfPeriferico("TECLADO_PRINCIPAL"));
			getPerifericos().getTeclado().carregaConfiguracao((ConfiguracaoTeclado)novaConfiguracao.getConfPeriferico("TECLADO_PRINCIPAL"));
			CSIDebug.println("___Recarregou as configuracoes de teclas OK___");
			// Clears the operator display once the keyboard has its new configuration.
			getPerifericos().imprimeDisplayOperador("", "");
			CSIDebug.println("___Recarregou as configuracoes de teclas OK___222222222");
			return 0;
		}
		catch(ExcecaoConfiguracaoInvalida e)
		{
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		} 
		catch (ExcecaoObjetoInexistente e) {
			return 1;
		}
	}


	public synchronized void setAberturaRemota(boolean newAberturaRemota) {
		aberturaRemota = newAberturaRemota;
	}


	public synchronized void setFechamentoZRemoto(boolean newFechamentoZRemoto) {
		fechamentoZRemoto = newFechamentoZRemoto;
	}


	public void setFidelizacao(Fidelizacao novaFidelizacao) {
		fidelizacao = novaFidelizacao;
	}


	public void setInformacoesSistema(Sistema sistema) {
		informacoesSistema = sistema;
	}


	public void setSimbolosMoedas(VetorString novosSimbolos) {
		simbolosMoedas = novosSimbolos;
	}


	/**
	 * The thread flags and the remote flags are written through synchronized setters.
	 */
	public synchronized void setThreadCommOff(boolean newThreadCommOff) {
		threadCommOff = newThreadCommOff;
	}


	public synchronized void setThreadCommOn(boolean newThreadCommOn) {
		threadCommOn = newThreadCommOn;
	}


	public void setValoresConversaoMoedas(
			ListaCSIBigDecimal novosValores) {
		valoresConversaoMoedas = novosValores;
	}

	/**
	 * Syncs four printer tables: tax rates, management reports, non-fiscal accumulators and
	 * payment forms. Each sync returns the entries the printer rejected, and the valid list is the
	 * requested list minus those entries. The results are stored in the CMOS for later use.
	 * Rejected rates and forms are shown one by one and need VOLTA, unless OPCAO_PDV_MENSAGEM is
	 * "0".
	 */
	public final void sincronizaImpressora() {
		ControladorPerifericos control = getPerifericos();
		Collection colecaoPercs = null;
		Collection colecaoFormas = null;
		String mensagem = null;
		String tributacaoValida = "";
		
		// Rates and payment forms are read together in one products-database transaction.
		try{
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			colecaoPercs = getConcentradorCadastros().getCadastroPercentuais().busca();
			colecaoFormas = getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
	
		} 
		catch (ExcecaoP2k e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, getEstadoMacroOperacao(), 
																		 				  new String[]{getClass().getName()}, getNumeroTransacao(), 
																					 	  getConfiguracao().getNumeroComponente(), 
																					 	  getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal e1)
			{
				TransacaoErroBd transacaoErro1 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, getEstadoMacroOperacao(), 
																		  				  new String[]{getClass().getName()}, getNumeroTransacao(), 
																						  getConfiguracao().getNumeroComponente(), 
																						  getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);

				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_SINC_IMPR), "");
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																										 ex, getEstadoMacroOperacao(), 
																										 new String[]{getClass().getName()}, getNumeroTransacao(), 
																										 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro2);
			    }
			}

			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_SINC_IMPR), "");
			}
			catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																									 ex, getEstadoMacroOperacao(), 
																									 new String[]{getClass().getName()}, getNumeroTransacao(), 
																									 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro2);
			}
		}

		// Messages to the operator are turned off only when the parameter is exactly "0"; a
		// missing parameter keeps them on.
		boolean log_Usuario = true;
		String log_Usuario_str = ParametrosGeraisPDV.getDescricao("OPCAO_PDV_MENSAGEM");
		if (log_Usuario_str!= null && log_Usuario_str.equals("0")) log_Usuario = false;
		
		// Zero-rate entries are removed from the returned collection itself, so the sizes below
		// count only nonzero rates; this relies on the collection's iterator supporting remove.
		Iterator iterator = colecaoPercs.iterator();
		while(iterator.hasNext()){
			PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo)iterator.next();
			if (perc.getPercentual().getPercentual().equals(CSIBigDecimal.ZERO))
				iterator.remove();
		}
		
		iterator = colecaoPercs.iterator();
		// The arrays hold the nonzero rates first, then every fixed printer situation with a zero
		// value. With 3 rates and 4 situations the printer receives 7 entries.
		int tam = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length;
		String[] descTributacoes = new String[colecaoPercs.size() + tam];
		CSIBigDecimal [] valTributacoes = new CSIBigDecimal[colecaoPercs.size() + tam];
		int cont=0;		
		
		while(iterator.hasNext())
		{
			PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo)iterator.next();

			if (perc.getPercentual().getPercentual() == CSIBigDecimal.ZERO)
				continue;
				
			descTributacoes[cont] = perc.getChaveString();
			
			valTributacoes[cont] = perc.getPercentual().getPercentual();
			
			cont++;
			CSIDebug.println("PDV :: sincronizando impressora :: Descrição - " + perc.getChaveString());
			CSIDebug.println("PDV :: sincronizando impressora :: Tributação - " + perc.getPercentual().getPercentual());

			// Every rate sent is added to the table, and the codes the printer rejects are removed
			// from it after the sync.
			hashAliquotasCodigosValidas.put(perc.getChaveString(), perc.getPercentual().getPercentual());
		}
		
		for(int i=0; i<tam; i++)
		{
			descTributacoes[cont] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i];
			valTributacoes[cont] = CSIBigDecimal.getZero();
			cont++;
		}
		
		String [] tributacoes = new String[0];
		
		try {
			// The store's UF is handed to the printer manager right before the rate table is
			// synced.
			control.getGerenciadorImpressora().setUF(getConfiguracao().getLoja().getEndereco().getUF());

			tributacoes = control.getGerenciadorImpressora().
					sincronizaTabelaTributacoes(	descTributacoes,
													valTributacoes);

			for(int i = 0; i < tributacoes.length; i++){
				CSIDebug.println("PDV :: sincronizando impressora :: Resposta impressora - " + tributacoes[i]);
				hashAliquotasCodigosValidas.remove(tributacoes[i]);
			}
		}
		catch (ExcecaoErroFiscal e)
		{
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",  e, getEstadoMacroOperacao(), 
																							  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);

			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_TRIBUTOS"));
			} 
			catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																								     ex, getEstadoMacroOperacao(), 
																								     new String[]{getClass().getName()}, getNumeroTransacao(), 
																								     getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro2);
			}
		} 
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",  e, getEstadoMacroOperacao(), 
																							  new String[]{getClass().getName()}, getNumeroTransacao(), 
																							  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
		}


		// Accepted rate codes are the sent codes minus the rejected ones; for example, 7 sent with
		// 2 rejected leaves an array of 5. With nothing rejected, the sent array is used as it is.
		String[] codigosAliquotas = 
		new String[descTributacoes.length - tributacoes.length];
		int m = 0;
		boolean pertence = false;
        if(tributacoes.length > 0)
        {
			for (int j = 0; j < descTributacoes.length; j++)
			{
				pertence = false;
				for (int l = 0; l < tributacoes.length; l++)
				{
					if(descTributacoes[j].equals(tributacoes[l]))
					{
						pertence = true;
						break;
					}
				}
				if (!pertence)
				{
					codigosAliquotas[m] = descTributacoes[j];
					m++;
					pertence = false;
				}
			}
		
			
			// Each rejected code is shown cut to the display width minus 9 characters, e.g. 11
			// characters on a 20-column display, followed by ", [VOLTA]", and the loop waits until
			// VOLTA is pressed.
			if (log_Usuario)
				for(int i = 0 ; i < tributacoes.length ; i++)
				{
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ALIQ_N_ENCONTRADA), "" ,0,0);
						if (tributacoes[i].length() < (control.getDisplay().getNumColunas() - 9)) {
							mensagem = tributacoes[i];
						} else {
							mensagem = tributacoes[i].substring(0,(control.getDisplay().getNumColunas() - 9));
						}
			
						control.imprimeDisplayOperador(mensagem + ", [VOLTA]", "" ,1,0);
						EventoTeclado ev = null;
						String tecla = "";
						while (!tecla.equals("VOLTA"))
						{
							try {
								ev = (EventoTeclado)control.leDados(new long[] {1});
							} catch ( ExcecaoNaoLocal e ) {
								TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado", 
																													e, getEstadoMacroOperacao(), 
																													new String[]{getClass().getName()}, getNumeroTransacao(), 
																													getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
								trataExcecaoMic(transacaoErro1);
							}
							tecla = ev.getTeclaFinalizadora();
						}
		
					} catch ( ExcecaoNaoLocal e ) {
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																											e, getEstadoMacroOperacao(), 
																											new String[]{getClass().getName()}, getNumeroTransacao(), 
																											getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
						trataExcecaoMic(transacaoErro1);						
					}
				}

			
			if (log_Usuario)
				try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				} catch ( ExcecaoNaoLocal e ) {
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																											e, getEstadoMacroOperacao(), 
																											new String[]{getClass().getName()}, getNumeroTransacao(), 
																											getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
						trataExcecaoMic(transacaoErro1);
				}

		
			// The valid tax code is the first sent code that the printer did not reject; with
			// nothing rejected it is the first element.
			boolean tributacaoInvalida = false;
			
			for(int i=0; i<descTributacoes.length; i++)
			{
				tributacaoInvalida = false;
				
				for(int j=0; j<tributacoes.length; j++)
				{
					tributacaoInvalida = tributacaoInvalida || descTributacoes[i].equals(tributacoes[j]);
				}
				
				if(!tributacaoInvalida)
				{
					tributacaoValida = descTributacoes[i];
					break;
				}
			}
		}
		else
		{
			tributacaoValida = descTributacoes[0];
			codigosAliquotas = descTributacoes;
		}
		
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) getPerifericos().getCmos();
		String[] rgs = new String[0];
		// Management reports are synced only when the printer reports support for them; otherwise
		// the list of rejected reports stays empty and every report counts as valid.
		String[] relatoriosGerenciais = RelatoriosGerenciais.getDescricoes();

		try {
			if (control.getGerenciadorImpressora().getSuportaTabelaGerenciais()) {
				rgs = control.getGerenciadorImpressora().sincronizaTabelaGerenciais(relatoriosGerenciais);
				CSIDebug.println("A impressora suporta a passagem de parâmetros gerenciais");
			}
			else 
				CSIDebug.println("A impressora não suporta a passagem de parâmetros gerenciais, logo não irá sincronizar as tabelas gerenciais");
		} 
		catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LIBERACAO_IMPR"));  
			} 
			catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																								    e, getEstadoMacroOperacao(), 
																								    new String[]{getClass().getName()}, getNumeroTransacao(), 
																								    getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
		}

		String[] relatoriosGerenciaisValidos =
		new String[relatoriosGerenciais.length - rgs.length];

		if(rgs.length > 0)
		{
			int o = 0;

			for (int j = 0; j < relatoriosGerenciais.length; j++)
			{
				pertence = false;

				for (int l = 0; l < rgs.length; l++)
				{
					if (relatoriosGerenciais[j].equals(rgs[l]))
					{
						CSIDebug.println("PDV :: sincronizaImpresora() :: Relatório gerencial = "+rgs[l],
										  3);
						pertence = true;

						break;
					}
				}

				if (!pertence)
				{
					CSIDebug.println(
						"PDV :: sincronizaImpresora() :: Relatório gerencial valido = " +
						relatoriosGerenciais[j],
						3);
					relatoriosGerenciaisValidos[o] = relatoriosGerenciais[j];
					o++;
					pertence = false;
				}
			}
			try {
				control.limpaDisplay("Operador");
			} 
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																								e, getEstadoMacroOperacao(), 
																								new String[]{getClass().getName()}, getNumeroTransacao(), 
																								getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} 
		else relatoriosGerenciaisValidos = relatoriosGerenciais;

		// The accumulator table is always synced. When the printer rejects any entry,
		// ERRO_DEFINE_ACUMULADORES is shown but no key is awaited.
		String[] anfs = new String[0];
		String[] acumuladores = AcumuladoresNaoFiscais.getDescricoes();

		try {
			anfs =
			control.getGerenciadorImpressora()
				.sincronizaTabelaANFs(acumuladores);
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);

			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_ANF"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									ex, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
		}

		String[] acumuladoresValidos =
		new String[acumuladores.length - anfs.length];

		if (anfs.length > 0) {
			int o = 0;

			for (int j = 0; j < acumuladores.length; j++) {
				pertence = false;

				for (int l = 0; l < anfs.length; l++) {
					if (acumuladores[j].equals(anfs[l])) {
						CSIDebug.println(
							"PDV :: sincronizaImpresora() :: Acumulador fiscal invalido = "
								+ anfs[l],
							3);
						pertence = true;

						break;
					}
				}

				if (!pertence) {
					CSIDebug.println(
						"PDV :: sincronizaImpresora() :: Acumulador fiscal valido = "
							+ acumuladores[j],
						3);
					acumuladoresValidos[o] = acumuladores[j];
					o++;
					pertence = false;
				}
			}
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(ERRO_DEFINE_ACUMULADORES), "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
																								e, getEstadoMacroOperacao(), 
																								new String[]{getClass().getName()}, getNumeroTransacao(), 
																								getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} else
			acumuladoresValidos = acumuladores;

		String[] pagamentos = new String[0];

		// One slot per form, plus one for the COMPROVANTE text when that message is not empty. The
		// comprovante flag is true for every form whose id is not DINHEIRO, ignoring case, and
		// false for the extra slot. For example, DINHEIRO, CARTAO and COMPROVANTE give false,
		// true, false.
		Iterator iterator2 = colecaoFormas.iterator();
		int tamanhoFormaRec = colecaoFormas.size();
		String formaComprovante =
			MensagensPDV.getDescricao("COMPROVANTE");
		if (!formaComprovante.equals("")) {
			++tamanhoFormaRec;
		}
		String[] formaRec = new String[tamanhoFormaRec];
		boolean[] emiteComprovante = new boolean[formaRec.length];
		int cont1 = 0;

		while (iterator2.hasNext()) {
			FormasRecebimento forma =
				(FormasRecebimento)iterator2.next();
			if (!forma.getIdForma().equalsIgnoreCase("DINHEIRO")) {
				emiteComprovante[cont1] = true;
			}
			formaRec[cont1++] = forma.getIdForma();
		}
		if (!formaComprovante.equals("")) {
			formaRec[cont1] = formaComprovante;
		}

		try {
			pagamentos =
			control.getGerenciadorImpressora()
				.sincronizaTabelaPagamentos(formaRec, emiteComprovante);
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);

			try {
				control.trataErroFiscal(MensagensPDV.getDescricao(
				"ERRO_SINC_PAGTOS"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									ex, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
		}

		String[] formasValidas =
		new String[formaRec.length - pagamentos.length];

		if (pagamentos.length > 0) {
			try {
				int n = 0;

				for (int j = 0; j < formaRec.length; j++) {
					pertence = false;

					for (int l = 0; l < pagamentos.length; l++) {
						// Form ids are compared ignoring case, unlike the rate, report and
						// accumulator comparisons, which use equals.
						if (formaRec[j].equalsIgnoreCase(pagamentos[l])) {
							CSIDebug.println(
								"PDV :: sincronizaImpresora() :: ID da forma invalida = "
									+ pagamentos[l],
								3);
							pertence = true;

							break;
						}
					}

					if (!pertence) {
						CSIDebug.println(
							"PDV :: sincronizaImpresora() :: ID da forma valida = "
								+ formaRec[j],
							3);
						formasValidas[n] = formaRec[j];
						n++;
						pertence = false;
					}
				}
				if (log_Usuario)
					for (int i = 0; i < pagamentos.length; i++) {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(FORMA_N_ENCONTRADA), "", 0, 0);

						if (pagamentos[i].length()
							< (control.getDisplay().getNumColunas()
								- 9)) {
							mensagem = pagamentos[i];
						} else {
							mensagem =
								pagamentos[i].substring(
									0,
									(control.getDisplay().getNumColunas()
										- 9));
						}

						// VOLTA is the message key constant declared below, so the text appended
						// comes from MensagensPDV, not the key name.
						control.imprimeDisplayOperador(
							mensagem
								+ MensagensPDV.getDescricao(VOLTA), "", 1,
							0);

						EventoTeclado ev = null;
						String tecla = "";

						while (!tecla.equals("VOLTA")) {
							ev =
								(EventoTeclado) control.leDados(
								new long[] { 1 });
							tecla = ev.getTeclaFinalizadora();
						}
					}
				if (log_Usuario) {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				}
				
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									e, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} else
			formasValidas = formaRec;

		// The four valid lists are saved to the CMOS together; a CMOS error is logged and leaves
		// them unsaved.
		try {
			cmos.setCodigosAliquotas(codigosAliquotas);
			cmos.setTributacaoValida(tributacaoValida);
			cmos.setFormasValidas(formasValidas);
			cmos.setAcumuladoresValidos(acumuladoresValidos);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
																							e, getEstadoMacroOperacao(), 
																							new String[]{getClass().getName()}, getNumeroTransacao(), 
																							getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro1);
		}
	}


	/**
	 * A null code falls back to ERRO18. With a keyboard present, the message is shown and VOLTA is
	 * awaited, after which the current state's message and mask are restored. The error
	 * transaction is then logged through the single-argument overload, even if the display step
	 * failed.
	 */
	public final void trataExcecaoMic(TransacaoErro trans, String codigo) {
		try {
			if (codigo == null) {
				CSIDebug.println("Componente :: trataExcecaoMic() :: codigo de mensagem nulo ", 1);
				codigo = "ERRO18";
			}
			EstadoPDV est = null;
			String mensagemDisplay = "";
			String mascaraDisplay = "";
			
			if (getEstadoMacroOperacao() != null) {
				est = (EstadoPDV)getEstadoMacroOperacao().getEstadoAtual();
				mensagemDisplay = est.getMensagemDisplay();
				mascaraDisplay = est.getMascaraDisplay();
			}
			else  {
				CSIDebug.println("Componente :: trataExcecaoMic() :: EstadoMacroOperacao nulo ",1);
			}
			
			if (getPerifericos().getTeclado() != null) {
				getPerifericos().esperaVolta(MensagensPDV.getDescricao(codigo), mensagemDisplay, mascaraDisplay);
			}
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																								e, getEstadoMacroOperacao(), 
																								new String[]{getClass().getName()}, getNumeroTransacao(), 
																								getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		
		trataExcecaoMic(trans);
	}
	
	
	/**
	 * Shows the text for an ExcecaoP2k's message key, followed by ": " and its complement when
	 * there is one. For example, a complement of "123" gives "<text>: 123". Other throwables show
	 * MSG_EXC_RUNTIME. It waits for VOLTA, clears the display and always returns -1.
	 */
	@Override
	protected final int trataExcecaoProcessamentoOperacao(Throwable e) throws ExcecaoNaoLocal {
		System.out.println("Excecao:" + e.getClass().getName());
		getPerifericos().limpaDisplay("Operador");

		if (e instanceof ExcecaoP2k) {
			String msgDisplay = "";

			if ((((ExcecaoP2k) e).getComplemento() != null) &&
				!((ExcecaoP2k) e).getComplemento().equals("")) {
				String complemento = ((ExcecaoP2k) e).getComplemento();
				msgDisplay = ": " + complemento;
			}

			msgDisplay =
					Mensagens.getDescricao(((ExcecaoP2k) e).getMessage()) +
					msgDisplay;
			getPerifericos().imprimeDisplayOperador(msgDisplay, "", 0, 0);
		} 
		else {
			getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_EXC_RUNTIME"), "", 0, 0);
		}

		EventoTeclado ev = null;
		
		String tecla = "";

		while (!tecla.equals("VOLTA")) {
			ev = (EventoTeclado)getPerifericos().leDados(new long[] { 1 });

			tecla = ev.getTeclaFinalizadora();
		}

		getPerifericos().limpaDisplay("Operador");

		return -1;
	}


	/**
	 * Does nothing before power-on has finished. When the superclass handled the event and a
	 * keyboard exists in an EstadoPDV state with no active flow, the keyboard is reset for that
	 * state: edit-mode states get the full edit parameters, and other states only get their mask
	 * and message.
	 */
	protected final boolean trataFuncao(EventoTransicaoEstado evento) throws ExcecaoPerifericos, ExcecaoNaoLocal {
		boolean retornoSuper = false;

		if (!inicializado)
			return false;
		
		retornoSuper = super.trataFuncao(evento);

		ParametrosEdicaoTeclado par = null;

		if ((getPerifericos() != null) &&
				(getPerifericos().getTeclado() != null))
		{
			par = getPerifericos().getTeclado().getParametros();
		}
		
		Estado estadoAtual = getStatus().getEstadoAtual();

		if (retornoSuper && 
				(par != null) &&
		            (estadoAtual instanceof EstadoPDV) && (getFluxo() == null)) {
			if (((EstadoPDV) getStatus().getEstadoAtual()).getModoEdicaoTeclado()) {
				par = getPerifericos().getTeclado().getParametros();

				try{
					par.setParametros(false, false, 
												false, 
												((EstadoPDV)getStatus().getEstadoAtual()).getMascaraDisplay(),
												1, 0, "", "", false, "", 1, 0, 
												null, 
												ConstantesComponentes.TODAS_TECLAS, false);
				}
				catch(ExcecaoMascaraInvalida e){
					throw new ExcecaoNaoLocal(e);
				}
				getPerifericos().getTeclado().defineParametros(par);
			} 
			else {
				CSIDebug.println("PDV :: trataFuncao :: Vou setar a mascara e a mensagem padrao do estado!!!",3);

				try {
					par.setParametros(((EstadoPDV) estadoAtual).getMascaraDisplay(), 
					    			  ((EstadoPDV) estadoAtual).getMensagemDisplay(),
					      			  ConstantesComponentes.TODAS_TECLAS);
				}
				catch(ExcecaoP2k e){
					e.printStackTrace();
				}
				
			}
		}

		return retornoSuper;
	}


	/**
	 * Same as the two-argument version without an error transaction, except that it waits for
	 * VOLTA even when there is no keyboard.
	 */
	public final void trataExcecaoMic(String codigo) {
		try
		{
			if (codigo == null) {
				CSIDebug.println("Componente :: trataExcecaoMic() :: codigo de mensagem nulo ", 1);
				codigo = "ERRO18";
			}
			EstadoPDV est = null;
			String mensagemDisplay = "";
			String mascaraDisplay = "";
			
			if (getEstadoMacroOperacao() != null) {
				est = (EstadoPDV)getEstadoMacroOperacao().getEstadoAtual();
				mensagemDisplay = est.getMensagemDisplay();
				mascaraDisplay = est.getMascaraDisplay();
			}
			else  {
				CSIDebug.println("Componente :: trataExcecaoMic() :: EstadoMacroOperacao nulo ",1);
			}
			
			getPerifericos().esperaVolta(MensagensPDV.getDescricao(codigo), mensagemDisplay, mascaraDisplay);
			} catch ( ExcecaoNaoLocal e ) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																									e, getEstadoMacroOperacao(), 
																									new String[]{getClass().getName()}, getNumeroTransacao(), 
																									getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
		}
	}


	/**
	 * Fills one display line with the ENOP08 text on the left and the payment value at the right
	 * edge. For example, with 40 columns, a 10-character message and "150,00", the loop adds 23
	 * spaces to the first one, giving 10 + 24 + 6 = 40. A message too long for that keeps a single
	 * space. The line is saved as the power-off message so inicializaDisplay shows it, and CMOS
	 * errors are ignored.
	 */
	private final void telaTotalizacaoParaPagamento() throws ExcecaoCampoNaoEncontrado {
		GerenciadorCMOS cmos = (GerenciadorCMOS) getPerifericos().getCmos();
		String sValorPagto = getConfiguracao().getParametroInternacionalizacao().numeroToString(cmos.getValorPagamento());
		int numCol = getPerifericos().getDisplay().getNumColunas();
		String msg = MensagensPDV.getDescricao("ENOP08");
		String espacos = " ";
		for (int i = msg.length(); i<numCol - sValorPagto.length() - 1; i++)
			espacos += " ";
		
		String res = msg + espacos + sValorPagto;
		
		try {
			cmos.setMsgDiplayPowerOff(res);

			((CampoCompleto)(CampoCompleto)getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(
			 	getConfiguracao().getMoedaPadrao().getSimbolo()+" "+sValorPagto);

			// The totalization screen and the fields it uses become the saved last screen.
			cmos.setUltimaTela("totalizacao", getGerenciadorFrames().getCodigoCamposUsados(), getDicionario().getConjuntoCampos());
		} catch (ExcecaoNaoLocal e) {
		}
	}

	
	/**
	 * Cache from form key to description, filled by buscaDescricaoForma.
	 */
	private Hashtable cashFormaDescricao = new Hashtable();
	private static final String VOLTA = "PDV264";
	private GerenciadorConsultaSerialNumber gerConsSN; 
	private static final String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";
	private static final String IP_EP = "IP_EP";
	private static final String PORTA_EP = "PORTA_EP";

	public static final byte TIPO_VENDA_ASSISTIDA = 2;

	private GerenciadorConsultaEstoque gerConsEstoque;
	private GerenciadorConsultaTransacao gerConsTransacao;
	private static final String IP_TRANSACOES = "IP";
	private static final String PORTA_TRANSACOES = "PORTA";

	/**
	 * Positions of the NSU, operator and authoriser in the array returned by getNsuOperAut.
	 */
	public static final int PDV_NSU = 0;
	public static final int PDV_OPERADOR = 1;
	public static final int PDV_AUTORIZADOR = 2;
	
	/**
	 * Field names and screen paths used by exibeItemTela and atualizaValoresMoedas; PATH plus
	 * "ComCupom" gives the mirror version of the item screen.
	 */
	protected static final String DESC_COMP = "DESCR_COMP" ;
	protected static final String DESC_PAR = "DESCR_PAR" ;
	protected static final String PATH = "vendaItem";
	protected static final String PATH2 = "funcoesPDV";
	protected static final String PATH3 = "funcao";
	
	protected static final String QUANT = "QUANTIDADE";
	protected static final String UNITARIO = "VAL_UNIT";
	protected static final String TOTAL = "VAL_TOTAL";

	protected static final String SUB_TOTAL = "SUB_TOTAL";
	
	protected static final String VALS_UNITS_MOEDAS = "VALS_UNITS_MOEDAS";
	protected static final String VAL_UNIT_MOEDA = "VAL_UNIT_MOEDA";
	protected static final String SUBTOTAIS_MOEDAS = "SUBTOTAIS_MOEDAS";
	protected static final String SUBTOTAL_MOEDA = "SUBTOTAL_MOEDA";

	protected static final String TOTAIS_MOEDAS = "TOTAIS_MOEDAS";
	protected static final String TOTAL_MOEDA = "TOTAL_MOEDA";
	
	
	/**
	 * Same cache-then-database pattern as buscaIdForma. On a miss the key is cast to ChaveInteira,
	 * so callers must pass one.
	 */
	public String buscaDescricaoForma(Chave chave) throws ExcecaoNaoLocal  {
		String descricao = (String) cashFormaDescricao.get(chave);

		if (descricao == null) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				FormasRecebimento forma = getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira) chave);
				descricao = forma.getDescricao();
				cashFormaDescricao.put(chave, descricao);
				getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			} 
			catch (ExcecaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoLocal g){}
				throw new ExcecaoNaoLocal(e);
			} 
			catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoLocal g) {
				}
				
				throw e;
			}
		}

		return descricao;
	}

	/**
	 * Returns null when the manager was not built in the constructor; the estoque and transacao
	 * queries below follow the same rule.
	 */
	public MensagemRespostaSerialNumber consultaSerialNumber(MensagemSerialNumber msg) throws 
			BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		if (gerConsSN != null) {
			return gerConsSN.consultaSerialNumber(msg);
		}
		CSIDebug.println("PDV :: consultaSerialNumber -> GerenciadorConsultaSerialNumber == null");
		return null;
	}

	public GerenciadorConsultaSerialNumber getGerenciadorConsultaSerialNumber(){
		return gerConsSN;
	}

	public MensagemRespostaEstoque consultaEstoque(MensagemEstoque msg) throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		if (gerConsEstoque != null)
			return gerConsEstoque.consultaEstoque(msg);
		else
			return null;
	}

	public GerenciadorConsultaEstoque getGerenciadorConsultaEstoque(){
		return gerConsEstoque;
	}

	public GerenciadorConsultaTransacao getGerenciadorConsultaTransacao() {
		return gerConsTransacao;
	}

	public MensagemRespostaTransacaoVenda consultaTransacaoVenda(MensagemTransacaoVenda msg) throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		if (gerConsTransacao != null)
			return gerConsTransacao.consultaTransacaoVenda(msg);
		else
			return null;
	}

	/**
	 * Exceptions from the manager are passed on unchanged; without a manager the result is null.
	 */
	public MensagemRespostaTransacaoVendaNumeroNFCe consultaUltimoNumeroNFCe( MensagemTransacaoVendaNumeroNFCe msg ) throws Exception {
		if (gerConsTransacao != null)
			try {
				return gerConsTransacao.consultaUltimoNumeroNFCe( msg );
			} catch( Exception e ) {
				throw e;
			}
		else
			return null;
	}
	
	public MensagemRespostaBuscaTransacao consultaTransacao(MensagemBuscaTransacao msg) throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		if (gerConsTransacao != null)
			return gerConsTransacao.consultaTransacao(msg);
		else
			return null;
	}
	
	/**
	 * Seconds before the error screen closes; a null or non-numeric parameter gives 10.
	 */
	public int getTempoEsperaFecharTelaMensagem(){
		String strTempoEsperaFecharTelaMensagem = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
		int tempoEsperaFecharTelaMensagem = 0;
		try{
			if( strTempoEsperaFecharTelaMensagem != null ){
				tempoEsperaFecharTelaMensagem = Integer.parseInt( strTempoEsperaFecharTelaMensagem );
			  }else{
				  tempoEsperaFecharTelaMensagem = 10;
			  }
		}catch( NumberFormatException nfe ){
			tempoEsperaFecharTelaMensagem = 10;
		}
		
		return tempoEsperaFecharTelaMensagem;
	}

	/**
	 * True unless the parameter, trimmed, equals "false" ignoring case.
	 */
	public boolean telaMensagemFechaComEntra(){
		String strTelaMensagemFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao().trim();
		boolean telaMensagemFechaComEntra = true;
		
		if( strTelaMensagemFechaComEntra.equalsIgnoreCase("false") ){
			telaMensagemFechaComEntra = false; 
		}
		
		return telaMensagemFechaComEntra;
	}
	
	/**
	 * True when TIPO_VENDA_ENCARGO_FINANCIAMENTO in parametrosGeraisP2K is "1" or "2"; a missing
	 * constant gives false.
	 */
	public boolean vendeEncargoFinanciamento() {
		
		ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
		boolean retorno = false;
		try{
			
			String vendeEnc = constConf.getDescricao("TIPO_VENDA_ENCARGO_FINANCIAMENTO").trim();
			retorno =  vendeEnc.equals("2") || vendeEnc.equals("1");
		}
		
		catch(ExcecaoObjetoInexistente e){}
		return retorno;
	}
	
	/**
	 * Resets the campaign list cache inside a campaign-database transaction; any failure is rolled
	 * back and only logged.
	 */
	public final void carregaCacheCampanhas()
	{
		try
		{
			getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
			getConcentradorCadastros().getCadastroCampanha().resetCashListaCampanha();
			getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
		}
		catch(Exception e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
			}
			catch (ExcecaoLocal ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	
	/**
	 * Runs only when USA_CAMPANHAS is true. It loads the product and merchandise campaign maps for
	 * the movement date and store. The CMOS always receives two tables, empty ones when the lookup
	 * fails or finds nothing, and a not-found result is not reported.
	 */
	public final void carregaTabelasItensEmCampanha()
	{
		boolean usaCampanhas = (new Boolean(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim())).booleanValue();
		if (!usaCampanhas)
			return;
		Hashtable tabProd = new Hashtable();
		Hashtable tabMerc = new Hashtable();
		Hashtable [] retornoBusca = null;
		
		CSIDebug.println("PDV.carregaTabelasItensEmCampanha - vai buscar campanhas no banco");
		try
		{
			getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
		    retornoBusca = getConcentradorCadastros().getCadastroCampanha().buscaMapsProdMercCampanha(getDataMovimento(), getConfiguracao().getLoja().getChaveString());
			getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
		    if (retornoBusca != null)
		    {
				  // The lookup's first element is the product table and the second the merchandise
				  // table.
				  tabProd = retornoBusca[0];
				  tabMerc = retornoBusca[1];
				  CSIDebug.println("PDV.carregaTabelasItensEmCampanha - tamanho tabela produtos = " + (tabProd == null ? "vazia" : tabProd.size() + ""));
				  CSIDebug.println("PDV.carregaTabelasItensEmCampanha - tamanho tabela mercadologicos = " + (tabMerc == null ? "vazia" : tabMerc.size() + ""));
		    }
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
			}
			catch (ExcecaoLocal ex)
			{
			}
			if (!(e instanceof ExcecaoObjetoInexistente))
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, getEstadoMacroOperacao(), 
																			 new String[]{getClass().getName()}, getNumeroTransacao(), 
																			 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
		try
		{
			GerenciadorCMOS cmos = (GerenciadorCMOS)getPerifericos().getCmos();
			cmos.setProdutosEmCampanhas(tabProd);
			cmos.setMercadologicosEmCampanhas(tabMerc);
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), 
																							  getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
																							  getNumeroTransacao(), getConfiguracao().getNumeroComponente(), 
																							  getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, getEstadoMacroOperacao(), 
																						   new String[]{getClass().getName()}, getNumeroTransacao(), 
																						   getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
	}
	
	
	/**
	 * Linear search for an exact match; a null name or list gives false.
	 */
	public final boolean validaANF(String anf, String[] anfs){
		boolean isValido = false; 
		
		if (anf != null && anfs != null){
			for (int i = 0; i < anfs.length; i++) {
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}	
		}
		
		return isValido; 
	}
	
	/**
	 * A stored transaction that is not a sale raises ClassCastException, which is logged with
	 * ERRO18 and rethrown. Database errors are logged with ERRO13 and rethrown, each after a
	 * rollback.
	 */
	public final TransacaoVenda recuperaTransacaoVenda(ChaveTransacao chaveTrans) throws ExcecaoP2k
	 {
		TransacaoVenda transVenda = null;
		
		try {
			getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);

			CSIDebug.println("MicVerificaPagtoEmValePresente.recuperaTransacaoVenda - chaveTrans = "+chaveTrans.toString());
			transVenda = (TransacaoVenda)getConcentradorCadastros().getCadastroTransacoesVenda().busca(chaveTrans);			

			getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();

			return transVenda;
		}
		catch(ClassCastException e) {
			try {
				getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch(Exception ex) {}

			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
																			 getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
																			 getNumeroTransacao(), getConfiguracao().getNumeroComponente(), 
																			 getConfiguracao().getCodigoLoja());

			trataExcecaoMic(transacaoErro, "ERRO18");

			throw e;
		}
		catch (ExcecaoP2k e) {
		  CSIDebug.println(e);
		  try {
			  getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
		  }
		  catch(Exception ex) {}

		  TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, getEstadoMacroOperacao(), 
																		 new String[]{getClass().getName()}, getNumeroTransacao(), 
																		 getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

		  trataExcecaoMic(transacaoErro, "ERRO13");

		  throw e;
		}	
	 }
	
	/**
	 * Used to choose between the closed message and PDV550 when the state is FECHADO; in every
	 * other state it returns false. A read failure from the printer shows ERRO4 and gives false.
	 */
	public final boolean verificaEstadoEData() {
	 	PDV pdv = this;
		ControladorPerifericos control = pdv.getPerifericos();
	 	GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	 	CSIDebug.println("PDV.verificaEstadoEData() - "+"INICIO");
	 	if ((cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null) && cmos.getEstado().getEstado().equals("FECHADO")) {
	 		Data dataMov;
	 		CSIDebug.println("PDV.verificaEstadoEData() - "+"estado = "+getStatus().getEstadoAtual().getEstado());
	 		
	 		try {
	 			dataMov = control.getGerenciadorImpressora().getLeituraDataAtual();
	 		} 
			catch (ExcecaoNaoLocal e){
				pdv.trataExcecaoMic("ERRO4");
	 			return false;
	 		}
	
	 		long estado;
	 		Data dataUltAbertura;
	 		try {
	 			estado = control.getGerenciadorImpressora().getEstadoFiscal();
	 			dataUltAbertura = control.getGerenciadorImpressora().getLeituraDataUltimaAbertura();
	 		} 
	 		catch (ExcecaoNaoLocal e) {
	 			pdv.trataExcecaoMic("ERRO4");
	 			return false;
	 		} 
	 		
	 		// After a reduction, the result is true only when there is no last opening date or the
	 		// movement date is strictly before it. A virtual printer always gives true, and a real
	 		// one gives true when subtraiDatas returns zero or less.
	 		if((estado & 1L) != 0){
	 			if((dataUltAbertura != null) && (dataMov == null || !dataMov.antesSemHora(dataUltAbertura))) {
	 				return false;
	 			}
	 			return true;
	 		} 
	 		else if( !(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual) ){
		 		if(dataUltAbertura.subtraiDatas(dataMov) <= 0)
		 		{
		 			CSIDebug.println("PDV.verificaEstadoEData() - "+"vai retornar true;");
		 			return true;
		 		}
	 		}
	 		else{
	 			return true;
	 		}
	 	}
	
	 	return false;
	}
	   

	/**
	 * Lays NSU, operator and authoriser side by side, each centred in a third of the line. For
	 * example, a 48-character line gives three 16-character fields, and a 40-character line gives
	 * three 13-character fields.
	 */
	public final String getNsuOperAut(int nsu, int tamanhoLinha) {
		String[] valores = getNsuOperAut(nsu);
		StringBuffer retorno = new StringBuffer();
		if (valores!=null && valores.length == 3) {
			int qtdCaracteresPorInformacao = tamanhoLinha/3;
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("LB_NSU") + ' ' +  valores[PDV_NSU], qtdCaracteresPorInformacao));
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("LB_OPER") + ' ' + valores[PDV_OPERADOR], qtdCaracteresPorInformacao));
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("LB_AUT")  + ' ' + valores[PDV_AUTORIZADOR], qtdCaracteresPorInformacao));			
		}
		return retorno.toString();
	}

	
	/**
	 * The NSU is formatted with a six-character mask. The authoriser comes from the CMOS
	 * authorisation when the current operation needs one, otherwise from the operator-entry
	 * authorisation, and defaults to "0". Without an operator in the CMOS, the operator position
	 * repeats the authoriser.
	 */
	public final String[] getNsuOperAut(int nsu) {
		ControladorPerifericos control = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();
		
		String numTrans = "";
		try {
			numTrans = inter.numeroToString(Integer.toString(nsu), "ZZZZZZ");
		} 
		catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, getEstadoMacroOperacao(), 
																								new String[]{getClass().getName()}, getNumeroTransacao(), 
																								getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro, "ERRO18");
		}
		
		String autorizador = "0";
		if (getEstadoMacroOperacao().isPrecisaAutorizar()) {
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}  
		else {
			if ((cmos.getAutorizacaoUsuarioEntradaOperador() != null) && (cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador() != null)) {
				autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
			}
		}
		
		String operador = " ";
		
		if (cmos.getOperador() != null){
			operador = cmos.getOperador().getCodigo();
		} else {
			operador = autorizador;
		}

		return new String[] {numTrans, operador, autorizador};
	}	
	
	/**
	 * Outside a replay, each event is appended to the text list saved in the CMOS. With the mirror
	 * enabled, the lines on screen, the new lines and the spacing for types 7, 2 and 8 are
	 * gathered, and the last 16 go into LINHA_1 to LINHA_16. For example, 14 existing lines plus 4
	 * new ones give 18, so entries 2 to 17 are shown.
	 */
	public void trataEventoTextoImpressao(EventoTextoImpressao evento) {
		ControladorPerifericos control = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		if(!poweroff){
		  Vector evtList = cmos.getTextoImpressao();
		  
		  // A CMOS with no list yet starts a new vector, which is stored back right after.
		  if(evtList == null)
			  evtList = new Vector(1,1);
		  
		  TextoImpressao txtImp = new TextoImpressao(evento.getTexto(), evento.getTipo());
		  evtList.add(txtImp);
		
		  try {
			  cmos.setTextoImpressao(evtList);
		  }
		  catch (ExcecaoNaoLocal e) {
			  e.printStackTrace();
		  }
		}
		
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		if (!new Boolean(param).booleanValue()) return;
		
			Vector vetorLinhasImpressas = new Vector();
		try{
	
				for (int i = 1; i <= 16; i++) {
					CampoCompleto campo = (CampoCompleto)
					getDicionario().getConjuntoCampos().
					getCampo("LINHA_" + i);
					
					// Only non-blank lines are kept, and each type-7 line gets a blank line before
					// it.
					if(campo.getValorAtual() != null && !campo.getValorAtual().trim().equalsIgnoreCase("")){
						if(Integer.parseInt(campo.getTipo()) == 7){
							vetorLinhasImpressas.add(criaCampo(Integer.parseInt(campo.getTipo()), " "));
						}
						
						vetorLinhasImpressas.add(campo);		
					}
					
				}
				
		  }
		  catch(Exception e){
		  	CSIDebug.println("PDV :: trataEventoTextoImpressao :: Exception :: " + e);
		  }
			
		String[] linhas = evento.getTexto();
		
		// Type 7 adds a blank line before the new text, and type 2 adds a blank line followed by a
		// dashed separator.
		if(evento.getTipo() == 7)
			vetorLinhasImpressas.add(criaCampo(evento.getTipo(), " "));
		else if (evento.getTipo() == 2)
		{
		  vetorLinhasImpressas.add(criaCampo(evento.getTipo(), " "));
		  vetorLinhasImpressas.add(criaCampo(evento.getTipo(), "-----------------------------------------"));
		}
		
		for (int i = 0; i < evento.getTexto().length; i++) {
			CampoCompleto campo = new CampoCompleto();

			campo.setValorAtual(linhas[i]);
			campo.setTipo(evento.getTipo() + "");
			vetorLinhasImpressas.add(campo);
			
		}

		try {
			if (vetorLinhasImpressas != null && !vetorLinhasImpressas.isEmpty()) {
				if(evento.getTipo() == 8 || evento.getTipo() == 7)
					vetorLinhasImpressas.add(criaCampo(evento.getTipo(), " "));
				
				getGerenciadorFrames().limpaTela();

				// Exibe apenas as ultimas 16 linhas do espelho do cupom
				int temp = 0;
				if (vetorLinhasImpressas.size() > 16)
					temp = vetorLinhasImpressas.size() - 16;

				int linha = 1;
				for (int i = temp; i < vetorLinhasImpressas.size(); i++) {
					try {
						((CampoCompleto) getDicionario().getConjuntoCampos().getCampo("LINHA" + "_" + linha)).setValorAtual(((CampoCompleto) vetorLinhasImpressas.get(i)).getValorAtual());
						((CampoCompleto) getDicionario().getConjuntoCampos().getCampo("LINHA" + "_" + linha)).setTipo(((CampoCompleto) vetorLinhasImpressas.get(i)).getTipo());	
					}
					catch(Exception e){
						CSIDebug.println("PDV :: trataEventoTextoImpressao :: Exception :: " + e);
					}
					linha++;
				}
			}
			
			getGerenciadorFrames().atualizaTela(getDicionario());
		}
		catch(Exception e){
			CSIDebug.println("PDV :: trataEventoTextoImpressao :: Exception :: " + e);
		}
	}
	
	/**
	 * Builds a dictionary field that only carries a value and a type for the mirror list.
	 */
	private CampoCompleto criaCampo(int tipo, String valor){
		CampoCompleto campo = new CampoCompleto();
		campo.setValorAtual(valor);
		campo.setTipo(tipo+"");		
		
		return campo;
	}


	/**
	 * Any exception is rolled back and gives null, so callers cannot tell a missing transaction
	 * from a database error.
	 */
	public final Transacao recuperaTransacao(ChaveTransacao chaveTrans) {
		  Transacao trans = null;
		  try {
				getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
				trans = getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);
				getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		  } 
		  catch (Exception e) {
				try
				{
					getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
				}
				catch(Exception ex) { }
		  }
		  return trans;
	}


  /**
   * Fills the item fields of the sale screen. Mirror mode applies when EXIBE_ESPELHO_CUPOM_VENDA
   * is true, there is no order cancellation, the state is VENDA or RESGATE_VENDA and the operation
   * is VENDA_CUPOM_FISCAL. It uses fixed-width fields and the ComCupom screen. Otherwise values
   * are prefixed with the currency symbol.
   */
  public final void exibeItemTela(CSIBigDecimal prUnitario, CSIBigDecimal precoTotal, CSIBigDecimal descontoUnitario, CSIBigDecimal qtde,
                                  String descPar, String descComp, String simbMoeda, CSIBigDecimal totalDivida,
                                  Dicionario dic, ControladorPerifericos control, ConjuntoCampo conj, ParametrosInternacionalizacao inter) 
    throws ExcecaoNaoLocal {
    GerenciadorFramesCSI gerFrame = getGerenciadorFrames();
    GerenciadorCMOS cmos = (GerenciadorCMOS)getPerifericos().getCmos();
		
    String mascaraDefault = inter.getPadraoNumero();	
    String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
    String tela = PATH;
    boolean ehEspelhoCupom = false;
    
		if(new Boolean(param).booleanValue() && !cmos.getEmCancPedido() && 
                ((cmos.getEstado() != null) && (cmos.getEstado().getEstado().equals("VENDA") 
                        || cmos.getEstado().getEstado().equals("RESGATE_VENDA")))		
		    && (cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL"))
		{
			tela = PATH + "ComCupom";
			ehEspelhoCupom = true;
		}
		
    // Quantity uses a three-decimal mask, and the previous mask is put back before the prices are
    // formatted.
    inter.setPadraoNumero("Z.ZZ9,999");
    String sQuant = inter.numeroToString(qtde);
    inter.setPadraoNumero(mascaraDefault);
    String sPrecoUnitario = inter.numeroToString(prUnitario);
		if (ehEspelhoCupom)
		{
			// In mirror mode the unit price shown is the gross price, unit price plus unit
			// discount.
			sPrecoUnitario = inter.numeroToString(prUnitario.add(descontoUnitario));
		}
    String sPrecoTotal = inter.numeroToString(precoTotal);
		
    // An all-zero item, as consultaDadosTelaVenda passes when there is no item, shows blank
    // quantity and prices.
    if(prUnitario.equals(CSIBigDecimal.getZero()) && qtde.equals(CSIBigDecimal.getZero()) && precoTotal.equals(CSIBigDecimal.getZero()))
    {
      sQuant = "";
      sPrecoUnitario = "";
      sPrecoTotal = "";
		}
		
    CampoCompleto cQuant = null, cDescComp = null, cDescPar = null, cUni = null, cTotal = null, cSubTotal = null, lbDesconto = null,
                  vlDesconto = null; 
    
    try {
      cQuant = (CampoCompleto)conj.getCampo(QUANT);
      cDescComp = (CampoCompleto)conj.getCampo(DESC_COMP);
      cDescPar = (CampoCompleto)conj.getCampo(DESC_PAR);
      cUni = (CampoCompleto)conj.getCampo(UNITARIO);
      cTotal = (CampoCompleto)conj.getCampo(TOTAL);
      cSubTotal = (CampoCompleto)conj.getCampo(SUB_TOTAL);
			vlDesconto = (CampoCompleto)conj.getCampo("VR_DESCONTO");
			lbDesconto = (CampoCompleto)conj.getCampo("LABEL_DESCONTO");
    }
    catch(ExcecaoLocal e){} 
    cDescPar.setValorAtual(descPar);
    cQuant.setValorAtual(sQuant);
		
    if(ehEspelhoCupom)
    {
			cDescComp.setValorAtual(StringUtil.completeStringCHAR(descComp, 28));
			cUni.setValorAtual(StringUtil.completaString(sPrecoUnitario, 11, ' ', true));
			cTotal.setValorAtual(StringUtil.completaString(sPrecoTotal, 11, ' ', true));
			cSubTotal.setValorAtual(simbMoeda +
									 StringUtil.completaString(inter.numeroToString(totalDivida), 13, ' ', true));
			lbDesconto.setValorDefault(StringUtil.completeStringCHAR(MensagensPDV.getDescricao("PDV279"), 13));

    }
    else 
    {
      cDescComp.setValorAtual(descComp);
			cUni.setValorAtual(simbMoeda + " " + sPrecoUnitario);
			cTotal.setValorAtual(simbMoeda + " " + sPrecoTotal);
			cSubTotal.setValorAtual(simbMoeda + " " + inter.numeroToString(totalDivida));
		}

		// In mirror mode the discount shown is for the whole line, e.g. 0,50 off each of 4 units
		// gives 2,00. Otherwise the unit discount is shown with the symbol. With no discount both
		// discount fields are hidden.
		if (descontoUnitario.greater(CSIBigDecimal.getZero()))
		{
			vlDesconto.setVisivel(true);
			lbDesconto.setVisivel(true);
			CSIDebug.println("descontoUnitario "+ descontoUnitario);
			if (ehEspelhoCupom)
			{
				descontoUnitario = descontoUnitario.multiply(qtde);
				vlDesconto.setValorAtual(StringUtil.completaString(inter.numeroToString(descontoUnitario), 8, ' ', true));
			}
			else
			{
				vlDesconto.setValorAtual(simbMoeda + " " + inter.numeroToString(descontoUnitario));
			}
		}
		else
		{
			lbDesconto.setVisivel(false);
			vlDesconto.setVisivel(false);
		}
		
    try {
      atualizaValoresMoedas(this, prUnitario, totalDivida, precoTotal);
    }
    catch(ExcecaoLocal e){} 
    try {
      gerFrame.exibeTela(tela, dic);
      }
    catch(ExcecaoLocal e){} 
  }
  
 /**
  * Sale discount taken from the CMOS in preparaTelaPowerOn and passed as the unit discount in
  * consultaDadosTelaVenda.
  */
 private CSIBigDecimal desconto = CSIBigDecimal.getZero();
 private boolean procedenciaVendaAV;
 

  protected ConcentradorCadastrosComponente concentradorCadastros;

  /**
   * For each configured currency code, one field is built in each of three arrays (unit price,
   * subtotal and total). Each field copies the array's template and holds the value converted with
   * the rate at the same position, prefixed with that position's symbol. Nothing is done when the
   * codes or rates are null, and a field only gets a value when the template name matches the
   * expected one.
   */
  public final void atualizaValoresMoedas(PDV pdv, CSIBigDecimal valUnit, CSIBigDecimal subTotal,CSIBigDecimal valTotal) 
    throws ExcecaoCampoNaoEncontrado {
    VetorString codigos = ((ConfPDV)pdv.getConfiguracao()).getCodigosMoedas();
    ListaCSIBigDecimal valoresConversao = pdv.getValoresConversaoMoedas();
   
    if(codigos == null || valoresConversao == null)
      return;
		
    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    Dicionario dic = pdv.getDicionario();
    
    CampoArray arrayValsUnits = (CampoArray)dic.getConjuntoCampos().getCampo(VALS_UNITS_MOEDAS);
    Campo estrutura = arrayValsUnits.getEstrutura();
    ConjuntoCampo valores  = new ConjuntoCampo();
    if(estrutura != null && estrutura instanceof CampoCompleto)
    {
      CampoCompleto cpCompleto = null;
      CampoCompleto campo = (CampoCompleto)estrutura;
      VetorString simbolos = pdv.getSimbolosMoedas();
			
			for(int ind = 0; ind < codigos.tamanho(); ind++)
      {
        cpCompleto = new CampoCompleto();
        cpCompleto.setNome(campo.getNome());
        cpCompleto.setDescricao(campo.getDescricao());
        cpCompleto.setCategoria(campo.getCategoria());
				
        String simbolo = (String)simbolos.buscaEm(ind);
				
        if(simbolo == null)
          simbolo = "";
        else 
          simbolo = simbolo + " ";
				
        if(cpCompleto.getNome().equals(VAL_UNIT_MOEDA))
          cpCompleto.setValorAtual(simbolo + inter.numeroToString(Moeda.converteCotacao(valUnit, (CSIBigDecimal)valoresConversao.elementAt(ind))));
        valores.inclui(cpCompleto);
      }
    }
    
    arrayValsUnits.setConjuntoDeCampos(valores);
    CampoArray arraySubtotais = (CampoArray)dic.getConjuntoCampos().getCampo(SUBTOTAIS_MOEDAS);
    estrutura = arraySubtotais.getEstrutura();
    valores  = new ConjuntoCampo();
    if(estrutura != null && estrutura instanceof CampoCompleto)
    {
      CampoCompleto cpCompleto = null;
      CampoCompleto campo = (CampoCompleto)estrutura;
      VetorString simbolos = pdv.getSimbolosMoedas();
			
			for(int ind = 0; ind < codigos.tamanho(); ind++)
      {
        cpCompleto = new CampoCompleto();
        cpCompleto.setNome(campo.getNome());
        cpCompleto.setDescricao(campo.getDescricao());
        cpCompleto.setCategoria(campo.getCategoria());
				
        String simbolo = (String)simbolos.buscaEm(ind);
				
        if(simbolo == null)
          simbolo = "";
        else 
          simbolo = simbolo + " ";
				
        if(cpCompleto.getNome().equals(SUBTOTAL_MOEDA))
          cpCompleto.setValorAtual(simbolo + inter.numeroToString(Moeda.converteCotacao(subTotal, (CSIBigDecimal)valoresConversao.elementAt(ind))));
        valores.inclui(cpCompleto);
      }
    }
		
    arraySubtotais.setConjuntoDeCampos(valores);
		
		CampoArray arrayTotais = (CampoArray)dic.getConjuntoCampos().getCampo(TOTAIS_MOEDAS);
		estrutura = arrayTotais.getEstrutura();
		valores  = new ConjuntoCampo();
		
	    if(estrutura != null && estrutura instanceof CampoCompleto)
	    {
	      CampoCompleto cpCompleto = null;
	      CampoCompleto campo = (CampoCompleto)estrutura;
	      VetorString simbolos = pdv.getSimbolosMoedas();
				
				for(int ind = 0; ind < codigos.tamanho(); ind++)
	      {
	        cpCompleto = new CampoCompleto();
	        cpCompleto.setNome(campo.getNome());
	        cpCompleto.setDescricao(campo.getDescricao());
	        cpCompleto.setCategoria(campo.getCategoria());
					
	        String simbolo = (String)simbolos.buscaEm(ind);
					
	        if(simbolo == null)
	          simbolo = "";
	        else 
	          simbolo = simbolo + " ";
					
	        if(cpCompleto.getNome().equals(TOTAL_MOEDA))
	          cpCompleto.setValorAtual(simbolo + inter.numeroToString(Moeda.converteCotacao(valTotal, (CSIBigDecimal)valoresConversao.elementAt(ind))));
	        valores.inclui(cpCompleto);
	      }
	    }
	    
	    arrayTotais.setConjuntoDeCampos(valores);
  }


  /**
   * Redraws the last sold item from the snapshot fields. Without item info, a blank item line is
   * shown with the debt. With item info and a product, the item is shown and the saved printed
   * text is replayed with poweroff set so it is not stored twice. With item info but no product,
   * nothing is shown.
   */
  public void consultaDadosTelaVenda(GerenciadorCMOS cmos)
  	    {
  	      ControladorPerifericos control = getPerifericos();

  		  String simbMoeda = getConfiguracao().getMoedaPadrao().getSimbolo();

  	      ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();
  	      
  	      String descPar = "";
  		  String descComp = "";
  	      
  	      CSIBigDecimal prUnitario = CSIBigDecimal.getZero();
  	      CSIBigDecimal quant = CSIBigDecimal.getZero();
  	      CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
  	      
  	      Dicionario dic = getDicionario();
  	      ConjuntoCampo conj = dic.getConjuntoCampos();
  		    
      if(info == null) {
        try {
          exibeItemTela(CSIBigDecimal.getZero(), 
                        CSIBigDecimal.getZero(), 
                        CSIBigDecimal.getZero(), 
                        CSIBigDecimal.getZero(),
                              "",
                              "",
                              "",
              totalDivida, 
              dic,
              control,
              conj,
                        inter);
  	    }
        catch(ExcecaoNaoLocal e){}
	  }
      else { 
        if( prod != null){
        descComp = prod.getDescricaoCompleta();
        descPar = prod.getDescricaoCompacta();
        prUnitario = info.getPrecoUnitario();
        precoTotal = totalItem;       
		  
  		  try {
  		      CSIDebug.println("MicExiberVenda::descComp 22"+descComp);
  		      CSIDebug.println("MicExiberVenda::descPar"+descPar);
  		      CSIDebug.println("MicExiberVenda::qtde"+qtde);
  		      CSIDebug.println("MicExiberVenda::prUnitario"+prUnitario);
  		      CSIDebug.println("MicExiberVenda::precoTotal"+precoTotal);
  		      CSIDebug.println("MicExiberVenda::desconto"+desconto);
  		      CSIDebug.println("MicExiberVenda::quant"+quant);

  		      exibeItemTela(prUnitario, precoTotal, desconto, quant = qtde, descPar, descComp, simbMoeda, totalDivida, 
						  dic,control,conj, inter);
  		  }
    catch(ExcecaoNaoLocal e){}
  		
  		Vector evtList = cmos.getTextoImpressao();
      
  		TextoImpressao evt = null;
  		EventoTextoImpressao evento = null;
      
  		poweroff = true;
  		
		if (evtList != null && evtList.size() > 0)
		{
    	    for(int i =0 ; i< evtList.size() ; i++){
    	        evt = (TextoImpressao)evtList.get(i);
    	        evento = new EventoTextoImpressao(evt.getTexto(), evt.getTipo());
    	        
    	        trataEventoTextoImpressao(evento);
    	    }
		}
  	    
  	    poweroff = false;
          }
        }
    }

      /**
       * Builds the printed item lines and queues them as one event. linhaExtra is empty, so the
       * first line holds counter, code and description, the next holds quantity and price, and a
       * discount adds a third. The unit's first two characters become e.g. "Un" from "UN", so the
       * unit needs at least two characters. The event is type 6 with a discount and 1 without.
       */
      public void ajustaImpressoraDados( String codigo, String descricao, GerenciadorCMOS cmos,
                                        CSIBigDecimal valorTotal,
                                        CSIBigDecimal valorDesconto,
                                        CSIBigDecimal quantidade,
                                        CSIBigDecimal valorUnitario,
                                        String        unidade,
                                        String        tributacao)        
      {  
  		String linhaExtra = "";

  		int tamanhoMax = 4;
  		int max = 0;
  		
        if (linhaExtra.length()<2 && valorDesconto.equals(CSIBigDecimal.ZERO))
  			tamanhoMax = 2;
  		else if ( linhaExtra.length()<2 )
  			tamanhoMax = 3;
  		else if ( valorDesconto.equals(CSIBigDecimal.ZERO) )
  			tamanhoMax = 3;
  		
  		// The item counter comes from the CMOS and is padded to three characters with '0'.
  		String contadorItem = Integer.toString(cmos.getContadorEventoRecebimento());
  		contadorItem = StringUtil.completaString(contadorItem, 3, '0', true);
  		
  		String [] linhasTexto = new String[tamanhoMax];
  		
  		String descricaoAux = descricao;
  		String linhaExtraAux = linhaExtra;
  		if(linhaExtraAux!=null && linhaExtraAux.length()>=2)
  			descricaoAux = Formatador.justificarTexto(codigo+" "+descricaoAux, 41, true, ' ');
  		linhasTexto[0] =  contadorItem + " "+linhaExtraAux;
  		if(linhaExtraAux.length()<2) {
  			linhasTexto[0] =  contadorItem + " " + codigo + "    " + descricaoAux;
  			max=1;
  		}
  		else
  		{
  			linhasTexto[1] =  descricaoAux;
  			max=2;
  		}
  		
  		String auxQuantAlinha = null;
  		String auxValorAlinha = null;
  		
  		int controleTipoEvento = 0;
  			       
  		// Quantity is printed with ',' in place of '.', and the total is aligned so that the whole
  		// line is 41 characters.
  		auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(), '.', ',')
  								   + unidade.substring(0, 1) + unidade.substring(1, 2).toLowerCase() + 
  								   " x"+"      "+
  								   StringUtil.numeroToString(valorUnitario, 2, 0, ",", ".", false) +
  								   " " + tributacao + "%";
  		
  		auxValorAlinha = Formatador.justificarTexto
  			(StringUtil.numeroToString(valorTotal, 2, 0, ",", ".", false), 41 - auxQuantAlinha.length(), false, ' ');
  		
  		linhasTexto[max] = auxQuantAlinha + auxValorAlinha;
  		
  		if (valorDesconto.greater(CSIBigDecimal.ZERO)) 
  		{
  			controleTipoEvento = 6;
  			
  			CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
  			CSIBigDecimal auxValor = CSIBigDecimal.CEM;
  		
  			auxValor = auxValor.multiply(valorDesconto);
  			
  			// The discount percentage is 100 times the discount divided by the item total, to 4
  			// decimals; a discount of 5 on a total of 50 gives 10.0000.
  			porcentagem = auxValor.divide(valorTotal, 4);
  			
  			max++;
  			
  			auxQuantAlinha = "desconto item " + contadorItem + 
  							"   " +  porcentagem.toString() + "%";
  			
  			auxValorAlinha = Formatador.justificarTexto
  			                 ("-"+StringUtil.numeroToString(valorDesconto, 2, 0, ",", ".", false), 41 - auxQuantAlinha.length(), false, ' ');
  			
  			linhasTexto[max] = auxQuantAlinha + auxValorAlinha;
  		}
  		else
  		{			
  			controleTipoEvento = 1;
  		}
      
        EventoTextoImpressao evento = new EventoTextoImpressao(linhasTexto, controleTipoEvento);
      
        // The event is added while holding the list's monitor, and notify wakes one thread waiting
        // on that same monitor.
        synchronized (listaDeEventos) {
          listaDeEventos.add(evento);
          listaDeEventos.notify();        
        }  
      }

        /**
         * Queue of printed-text events shared through its own monitor with whatever waits on it.
         */
        private Vector listaDeEventos = new Vector();

    /**
     * True only while saved printed text is being replayed; trataEventoTextoImpressao then skips
     * appending to the CMOS.
     */
    private boolean poweroff = false;
    	
	/**
	 * Same as the other transaction queries: exceptions pass through and a missing manager gives
	 * null.
	 */
	public MensagemRespostaContadorRequisicaoExterna consultarUltimoNumeroCRE( MensagemContadorRequisicaoExterna msg ) throws Exception {
		if (gerConsTransacao != null)
			try {
				return gerConsTransacao.consultarUltimoNumeroCRE( msg );
			} catch( Exception e ) {
				throw e;
			}
		else
			return null;
	}

  	}
