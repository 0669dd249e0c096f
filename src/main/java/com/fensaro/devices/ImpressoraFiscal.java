/*
 * Declares the printer commands that each fiscal printer subclass implements: sale coupons,
 * non-fiscal and linked coupons, counters and totals, and exports of fiscal memory and tape. This
 * class holds the capability flags and layout values that a subclass passes once to the
 * constructor, or later to defineCaracteristicas, and exposes them through getters. Shared helpers
 * built on those values wrap text to the line width, limit clock corrections using the difference
 * kept in the CMOS, pick a state-specific report command through the uf field, and check tax rates
 * against a per-state properties file cached in a static map. A static main doubles as a console
 * test tool: it creates a CMOS, loads a printer class by name through reflection, stores it in the
 * static imp field, and runs nested menus that call the abstract commands on that instance. The
 * menus rely on main having set imp first; each menu prints the errors it catches and redraws
 * itself.
 */
package com.fensaro.devices;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.security.PrivateKey;
import java.util.Map;
import com.fensaro.util.Console;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Classe base para as impressoras fiscais suportadas.
 */
public abstract class ImpressoraFiscal extends Periferico implements
		EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra
{

	
	/**
	 * State code that getComandoRFD reads to choose a state-specific report command. It starts
	 * empty, and while it is empty or null that lookup skips every state entry and returns the
	 * default command. It changes only through setUF or directly in subclasses.
	 */
	protected String uf = "";
	
	/**
	 * Indica se a impressora suporta cupom de sangria.
	 */
	private boolean suportaCupomSangria = false;
	
	/**
	 * Indica se a impressora suporta cupom de suprimento.
	 */
	private boolean suportaCupomSuprimento = false;
	
	
	// Constantes para executar parâmetros especiais na realização de diversas
	// tarefas.
	public static final int ULTIMO_ITEM = -1;

	/**
	 * Value that means all tax totals at once. The console menus put this same literal in place of
	 * a typed -1 before calling the tax and totals readers, so the constant and the menu literal
	 * must stay identical if either changes.
	 */
	public static final String TODAS_TRIBUTACOES = "TodasTributacoes";

	public static final String ERROR = "ERROR:";

	public static final String FILE = "FILE:";

	// Possíveis Layouts para as vendas
	protected static final int LAYOUT_DEFAULT = 0; 

	/**
	 * After the default 0, the layout values 1, 2, 4 and 8 are distinct powers of two, so each one
	 * occupies its own bit of the int. The sale menu forwards a typed layout number to
	 * vendeProduto unchanged.
	 */
	protected static final int LAYOUT_VENDA_LINHA_UNICA = 1; 

	protected static final int LAYOUT_VENDA_LINHA_CABECALHO = 2; 

	protected static final int LAYOUT_LASA = 4;

	protected static final int LAYOUT_PRIMEIRA_VENDA_PERNAMBUCANAS = 8;

	/**
	 * Set only by main, which gives it the CMOS class name and data file before building the CMOS
	 * that every printer constructor receives. The static imp declared next is the single printer
	 * instance that all console menus call through, so main must assign it before any menu runs.
	 */
	private static ConfPeriferico conf; // Estrutura de configuração
										// correspondente à Impressora
										// Fiscal.
	private static ImpressoraFiscal imp; // Referência a impressora fiscal
											// corrente.

	private boolean emiteLXEmGerencial;  // Define se a Impressora possui a
											// opção de realizar uma Leitura X a
											// partir do Modo Não Fiscal
											// Gerencial
	protected boolean habilitadoAjusteHorario = false; // Define se a
										// Impressora possui a opção de ajustar
										// seu horário de acordo com o sistema
										// (Horário de verão)
	private int numLinhasPromocionais; // Define a quantidade de linhas
											// consideradas promocionais

	// Armazena informações sobre as variáveis da impressora fiscal em
	// variáveis gerenciadas dinamicamente.
	protected CMOS cmos;

	private boolean suportaHorarioVerao; // suportarHorarioVerao - Define se a
											// impressora possui comandos que
											// permitem a alteração de horário
											// do relógio interno em função do
											// horário de verão.
	private boolean suportaDefHVInicioDia = true;
	
	// suportaRestauracaoInfoFiscais - Define que a impressora suporta o
	// registro de informações adicionais junto a sua memória fiscal, que
	// permitem restaurar suas informações fiscais.


	private boolean suportaControleInformacoesFiscais = false;
	
	/**
	 * Filled only by defineCaracteristicas and read back by getSuportaGravacaoMFDPorData; nothing
	 * else in this class changes it.
	 */
	private boolean suportaGravacaoMFDPorData;
	
	
	/**
	 * This flag and the next one gate options 12 to 14 of the ECF information menu. When the
	 * relevant flag is false, the menu prints that the reading is unsupported and does not call
	 * the printer. Option 14 is refused only when both flags are false.
	 */
	private boolean suportaLeituraQtdMFDLivre;

	
	private boolean suportaLeituraMFDUtilizada; 

	
	/**
	 * Cached daylight-saving state. getHorarioVeraoAtivo returns it without asking the printer,
	 * and only subclasses can change it through setHorarioVeraoAtivo, so it stays false until a
	 * subclass sets it.
	 */
	private boolean horarioVeraoAtivo = false; // Define se o horário de verão
												// está ativo

	
	private int densidadeVerticalCupom; // Densidade vertical para impressão da venda.

	
	private int densidadeHorizontalCupom; // Espaçamento entre os caracteres
											// da linha.

	
	private int densidadeVerticalDocumento; // Densidade vertical para impressão
												// de documentos não fiscais.

	
	private boolean cabecalhoAutoCNF; // Define se a impressora imprime
										// automaticamente o cabeçalho não
										// fiscal.

	
	private boolean autoEspacamento; // Define se a impressora possui
										// espaçamento automático entre os relatórios,
										// cupons fiscais, etc

	
	private boolean impressaoCabecalhoCNF = true; // Habilita ou Desabilita a
													// impressão do cabeçalho
													// nos comprovantes não
													// fiscais. Por default sua
													// impressão é habilitada.

	private boolean suportaCancelamentoAposTotal; // suportaCancelamentoAposTotal
													// - Define se a impressora
													// permite o cancelamento
													// após a totalização do
													// cupom
	private boolean suportaANF; // suportaANF - Define se a impressora possui o
								// conceito de anotação de natureza financeira
								// na venda
	private boolean requeridoAcumuloANF; // requeridoAcumuloANF - Define se a
											// ANF deve ser acumulada
	private boolean acumulaDiferentesANFs; // Acumula os valores de ANFs
											// diferentes, deve-se solicitar com
											// o comando do getInformacaoANF
											// cada identificação contida na
											// venda.

	protected static boolean libCarregada = false; // Indica se a biblioteca
													// já foi carregada.

	private boolean impressaoCodigoProduto = true;

	/**
	 * Line width that both imprimeTexto overloads use to split text, and it must be positive. With
	 * 0, a text that does not begin with a space never gets shorter, so the split loop keeps
	 * printing empty lines. A negative value makes substring throw.
	 */
	private int tamanhoMaximoLinhaTexto; 
	private boolean suportaDescontoTotal; // Define se a impressora suporta
											// desconto no total da venda.
	private int qtdCasasDecimais; // Armazena quantidade de casas decimais na
									// impressora

	private boolean suportaDescontoItem; // Define se a impressora permite a
											// realização de descontos item a
											// item.
	private boolean simulacaoDescontoItem = false; // simulacaoDescontoItem -
													// Define se os descontos
													// item a item são
													// controlados internamente.
													// Este campo por
													// default será sempre false.
	

	private int limiteCancelamentoItens; // Quantidade máxima de itens
											// cancelados permitidos por venda.

	private boolean suportaAcrescimoSobreTotal; // Define se a impressora
												// suporta acréscimos nos totais
												// do cupom.

	private boolean suportaModificacaoTabPagtos; // Informa se a tabela de
													// formas de pagamento pode
													// ser modificada
	
	private boolean suportaInclusaoPagamentos; // Define se a impressora suporta
												// a inclusão de pagamentos

	private boolean emiteTrocoAuto;
	
	/**
	 * Set by defineCaracteristicas and read only through getSuportaCNV. The console menus do not
	 * check it before calling iniciaCNV.
	 */
	private boolean suportaCNV;

	/**
	 * Besides defineCaracteristicas, subclasses can change this flag afterwards through the
	 * protected setSuportaCV.
	 */
	private boolean suportaCV;

	private int numeroMaximoItensCupom; // Informa quantos itens são possíveis de
										// serem armazenados na impressora

	private boolean requeridoImpostoTotalizacao; // Informa se é necessário
													// ratear o total do cupom
													// por alíquota.

	private boolean avancaCupomAutomaticamente; // Define se a impressora avança
												// o cupom automaticamente

	private int linhasAvancoPadrao;

	/**
	 * Per-instance 300-byte buffer that subclasses can use for printer replies; this class never
	 * reads or writes its contents.
	 */
	protected byte[] resposta = new byte[300]; // Armazena a resposta

	/**
	 * Starts false. The no-argument setFlagReenvio can only raise it; the boolean overload can
	 * also lower it and logs either change. Subclasses read it through the protected
	 * getFlagReenvio.
	 */
	private boolean flagReenvio = false; // Define se a impressão foi reiniciada.


	private boolean suportaCVAposCNV; // suportaCVAposCNV - Define se a
										// impressora permite a impressão de
										// comprovante vinculado após um
										// comprovante não vinculado.

	
	private boolean suportaCVParaCadaPagamento; // suportaCVParaCadaPagamento -
												// Define se a impressora
												// permite a impressão de um
												// comprovante vinculado para
												// cada pagamento

	
	private boolean suportaRelatorioGerencial; // suportaRelatorioGerencial -
												// Define se a impressora
												// suporta relatórios
												// gerenciais.

	private boolean suportaTabelaGerenciais; // suportaTabelaGerenciais - Define
												// se a impressora possui
												// tabela de relatórios
												// gerenciais

	private boolean requeridoInformacaoNumeroOperador; // Define se é
														// necessário informar o
														// número do operador à
														// impressora.

	private boolean suportaBufferizacaoImpressao = false; // Define se a
															// impressora e o
															// driver ao qual ela
															// está relacionada
															// suportam
															// bufferização dos
															// comandos.

	private int tamanhoMaximoDescricaoProduto; // Define o tamanho máximo
												// da descrição dos itens
												// que podem ser impressos via
												// impressora fiscal.
	private boolean imprimeLinhaNaoFiscalEmCV; 

	private boolean truncaImposto = true; // Define se a alíquota de imposto
											// será truncada.

	protected boolean suportaCupomEcologico = false;

	/**
	 * Defaults to true and, like suportaCupomEcologico above, has no setter here, so only subclass
	 * code can change it; isDescartaCupomVendaEcologica reads it.
	 */
	protected boolean descartaCupomVendaEcologica = true;

	/**
	 * Shared by all instances because it is static. validaInclusaoAliquota refills it from
	 * inclusaoAliquotas.properties whenever it is empty. Each entry maps a state key to that
	 * state's semicolon-separated list of rates.
	 */
	static CSIHashMap mapAliquotaUF = new CSIHashMap(); // Armazena uma tabela
														// de aliquotas por UF
														// de destino.

	protected static String CANTO_SUPERIOR_ESQUERDO = "+";

	/**
	 * These border strings default to plain ASCII characters and are not final, so a subclass can
	 * assign other characters. The matching getters near the end of the class return whatever
	 * value is current, and that value is shared by every instance.
	 */
	protected static String CANTO_SUPERIOR_DIREITO = "+";

	protected static String CANTO_INFERIOR_ESQUERDO = "+";

	protected static String CANTO_INFERIOR_DIREITO = "+";

	protected static String TRACO_HORIZONTAL = "-";

	protected static String TRACO_VERTICAL = "|";

	protected static String JUNCAO_SUPERIOR_FORMATO_T = "+"; 

	protected static String JUNCAO_INFERIOR_FORMATO_T = "+"; 

	protected static String JUNCAO_CENTRAL_FORMATO_T = "+"; 

	protected static String JUNCAO_LATERAL_ESQUERDA = "+"; 

	protected static String JUNCAO_LATERAL_DIREITA = "+"; 

	/**
	 * Store number kept for subclasses; it starts empty and changes only through setNumeroLoja or
	 * subclass code.
	 */
	protected String numeroLoja = ""; 
	/**
	 * Key passed in through setPrivateKey and handed back only to subclasses by the protected
	 * getPrivateKey; this class does nothing else with it.
	 */
	private PrivateKey privKey; 

	private boolean corteAutomatico; 

	private boolean alinhaSensorSuperior; 

	/**
	 * Defaults to true before the constructor runs and, unlike the neighbouring flags, is not set
	 * by defineCaracteristicas; here only setSaidaPorBaixo changes it.
	 */
	private boolean saidaPorBaixo = true; 

	private boolean suportaAutenticacao; 

	private boolean suportaRelatQuandoReducaoRequerida; 


	private boolean suportaAutenticacaoEmCNV;

	/**
	 * Cap, in seconds, on the shift that one call of calculaNovoHorarioECF can return. Values
	 * below 1 turn the correction off, and the usable shift is one second less than this value.
	 */
	private int limiteAjusteHorario; 
	/**
	 * Receives the constructor's suportaCodigoDeBarra argument and is read back through
	 * getImpressaoCodigoBarras, so the field, the parameter and the getter all have different
	 * names.
	 */
	private boolean imprimeCodigoDeBarra; 

	private boolean permiteDesconto; 

	private boolean possuiMFD; 

	/**
	 * Advances by the default line count given to the constructor or to defineCaracteristicas. A
	 * subclass must implement the int overload, which both this method and the console menus call.
	 */
	public void avancaLinhasCupom() throws ExcecaoErroImpressora
	{
		avancaLinhasCupom(linhasAvancoPadrao);
	}

	public abstract void avancaLinhasCupom(int pNumLinhas)
			throws ExcecaoErroImpressora;

	public abstract void cancelaCNF() throws ExcecaoErroImpressora;

	public abstract void cancelaCNFAnterior() throws ExcecaoErroImpressora;

	public abstract void cancelaCupomVenda() throws ExcecaoErroImpressora;

	public abstract void cancelaCupomVendaAnterior()
			throws ExcecaoErroImpressora;

	
	public abstract void cancelaVendaProduto(String pCodigo, String pNomeProd,
			String pUnidadeMedida, CSIBigDecimal pQuantidade,
			CSIBigDecimal pPrecoUnit, CSIBigDecimal pValorAcrescimo,
			String pAliquotaImposto, CSIBigDecimal pValorDesconto, CSIBigDecimal pSubTotal, String pTipoCancelamento, int pNumeroItem)  throws ExcecaoErroImpressora;

	public abstract void cortaCupom() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado;

	
	public abstract void emiteLeituraFiscalData(Data pDataInicial,
			Data pDataFinal, boolean pResumo) throws ExcecaoErroImpressora;

	public abstract void emiteLeituraFiscalReducao(int pReducaoInicial,
			int pReducaoFinal, boolean pResumo) throws ExcecaoErroImpressora;

	public abstract void emiteLeituraX() throws ExcecaoErroImpressora;

	public abstract void encerraDia() throws ExcecaoErroImpressora;

	public abstract void finalizaCNF() throws ExcecaoErroImpressora;

	public abstract void finalizaCNV() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado;

	public abstract void finalizaCNV(String[] pCamposExtras)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

	public abstract void finalizaCNV(String[] pCopiasCNV,
			CSIBigDecimal[] pValorNaoFiscal, String[] pFormaPagto)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

	public abstract void finalizaCV(boolean pImprimirComprovante)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

	public abstract void finalizaHorarioVerao() throws ExcecaoErroImpressora;

	public abstract void finalizaVenda(String pDadosTotal)
			throws ExcecaoErroImpressora;

	public boolean getAcumulaDiferentesANFs()
	{
		return acumulaDiferentesANFs;
	}

	public boolean getAutoEspacamento()
	{
		return autoEspacamento;
	}

	public boolean getAvancaCupomAutomaticamente()
	{
		return avancaCupomAutomaticamente;
	}

	public boolean getCabecalhoAutoCNF()
	{
		return cabecalhoAutoCNF;
	}

	public int getDensidadeHorizontalCupom()
	{
		return densidadeHorizontalCupom;
	}

	public int getDensidadeVerticalCupom()
	{
		return densidadeVerticalCupom;
	}

	public int getDensidadeVerticalDocumento()
	{
		return densidadeVerticalDocumento;
	}

	public boolean getEmiteTrocoAuto()
	{
		return emiteTrocoAuto;
	}

	/**
	 * Returns the fiscal state as a bit set. The console menus test each bit separately and print
	 * one label per set bit, so one value can show several labels together.
	 */
	public abstract long getEstadoFiscal() throws ExcecaoErroImpressora;

	/**
	 * Returns the physical printer status as a bit set and declares no checked exceptions. Option
	 * 20 of the information menu decodes it bit by bit, which is why that option calls it without
	 * a try block.
	 */
	public abstract long getEstadoImpressora();

	public abstract boolean getEstaProximoLimiteReducao()
			throws ExcecaoErroImpressora;

	protected boolean getFlagReenvio()
	{
		return flagReenvio;
	}

	/** Horario de Verao */
	public boolean getHorarioVeraoAtivo() throws ExcecaoErroImpressora
	{
		// Returns only the cached flag, so this base version never throws the declared exception.
		// Callers must still handle the exception, because subclasses may override the method.
		return horarioVeraoAtivo;
	}

	public boolean getImpressaoCabecalhoCNF()
	{
		return impressaoCabecalhoCNF;
	}

	public boolean getImpressaoCodigoProduto()
	{
		return impressaoCodigoProduto;
	}

	public boolean getImprimeLinhaNaoFiscalEmCV()
	{
		return imprimeLinhaNaoFiscalEmCV;
	}

	public abstract CSIBigDecimal getInformacaoANF(String pDadosIdentificacao)
			throws ExcecaoErroImpressora;

	public abstract CSIBigDecimal getInformacaoFormaPagamento(
			String pDadosIdentificacao) throws ExcecaoErroImpressora;

	public abstract Data getLeituraDataAtual() throws ExcecaoErroImpressora;

	public abstract Data getLeituraDataUltimaAbertura()
			throws ExcecaoErroImpressora;

	public abstract int getLeituraNumeroCaixa() throws ExcecaoErroImpressora;

	
	public abstract int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora;
	
	
	public abstract CSIBigDecimal getLeituraMFDUtilizada()
	throws ExcecaoErroImpressora; 

	public abstract int getLeituraNumeroCupom() throws ExcecaoErroImpressora;

	/**
	 * The menus sort the returned keys as Strings and cast each value to CSIBigDecimal, so keys or
	 * values of other types make that menu option fail.
	 */
	public abstract Map getLeituraTodosTotaisTributacao()
			throws ExcecaoErroImpressora;

	/**
	 * Receives either one tax code or TODAS_TRIBUTACOES; the menus pass the latter when the user
	 * types -1.
	 */
	public abstract InfoTotaisTributacao getLeituraTotaisTributacao(
			String pTipoTributacao) throws ExcecaoErroImpressora;

	/**
	 * The totals menu passes the same choice here as for getLeituraTotaisTributacao: one tax code,
	 * or the all-totals value when the user typed -1.
	 */
	public abstract InfoTotaisVenda getLeituraTotaisVenda(String pGoodOldName)
			throws ExcecaoErroImpressora;

	public abstract InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(
			String pDummy) throws ExcecaoErroImpressora;

	public abstract InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
			throws ExcecaoErroImpressora;

	public int getLimiteCancelamentoItens()
	{
		return limiteCancelamentoItens;
	}

	public int getNumeroMaximoItensCupom()
	{
		return numeroMaximoItensCupom;
	}

	public int getQtdCasasDecimais()
	{
		return qtdCasasDecimais;
	}

	public boolean getRequeridoAcumuloANF()
	{
		return requeridoAcumuloANF;
	}

	public boolean getRequeridoImpostoTotalizacao()
	{
		return requeridoImpostoTotalizacao;
	}

	public boolean getSimulacaoDescontoItem()
	{
		return simulacaoDescontoItem;
	}

	public boolean getSuportaAcrescimoSobreTotal()
	{
		return suportaAcrescimoSobreTotal;
	}

	public boolean getSuportaANF()
	{
		return suportaANF;
	}

	public boolean getSuportaCancelamentoAposTotal()
	{
		return suportaCancelamentoAposTotal;
	}

	public boolean getSuportaCNV()
	{
		return suportaCNV;
	}

	public boolean getSuportaCV()
	{
		return suportaCV;
	}

	public boolean getSuportaCVAposCNV()
	{
		return suportaCVAposCNV;
	}

	public boolean getSuportaCVParaCadaPagamento()
	{
		return suportaCVParaCadaPagamento;
	}

	public boolean getSuportaDescontoItem()
	{
		return suportaDescontoItem;
	}

	public boolean getSuportaDescontoTotal()
	{
		return suportaDescontoTotal;
	}

	public boolean getSuportaHorarioVerao()
	{
		return suportaHorarioVerao;
	}
	
	public boolean getSuportaDefHVInicioDia()
	{
		return suportaDefHVInicioDia;
	}
	
	/**
	 * The field starts as true, so this protected setter is the only shown way to turn the
	 * capability off.
	 */
	protected void setSuportaDefHVInicioDia(boolean suportaDefHVInicioDia)
	{
		this.suportaDefHVInicioDia = suportaDefHVInicioDia;
	}

	public boolean getSuportaControleInformacoesFiscais()
	{
		return suportaControleInformacoesFiscais;
	}
	
	/**
	 * The flag starts false, and only subclasses can change it, through this protected setter.
	 */
	protected void setSuportaControleInformacoesFiscais(boolean suportaRestauracaoInfoFiscais){
		this.suportaControleInformacoesFiscais = suportaRestauracaoInfoFiscais;
	}

	public boolean getSuportaInclusaoPagamentos()
	{
		return suportaInclusaoPagamentos;
	}

	public boolean getSuportaModificacaoTabPagtos()
	{
		return suportaModificacaoTabPagtos;
	}

	public boolean getSuportaRelatorioGerencial()
	{
		return suportaRelatorioGerencial;
	}

	public boolean getSuportaTabelaGerenciais()
	{
		return suportaTabelaGerenciais;
	}

	public int getTamanhoMaximoDescricaoProduto()
	{
		return tamanhoMaximoDescricaoProduto;
	}

	/**
	 * Obtém o tamanho máximo de uma linha de texto do cupom fiscal.
	 * 
	 * @return Tamanho máximo da linha do cupom
	 */
	public int getTamanhoMaximoLinhaTexto()
	{
		return tamanhoMaximoLinhaTexto;
	}

	/**
	 * Obtém o tamanho máximo de uma linha de texto do cupom fiscal; nesta
	 * classe o tipo de linha não altera o resultado.
	 * 
	 * @param pTipoLinha
	 *            Tipo de linha do cupom
	 * @return Tamanho máximo da linha do cupom
	 */
	public int getTamanhoMaximoLinhaTexto(int pTipoLinha)
	{
		return tamanhoMaximoLinhaTexto;
	}

	/**
	 * Single-line primitive that imprimeTexto(String) feeds. Each piece it sends is no longer than
	 * getTamanhoMaximoLinhaTexto() returns.
	 */
	public abstract void imprimeLinhaNaoFiscal(String pTextoNaoFiscal)
			throws ExcecaoErroImpressora;

	// Quebra o texto em linhas do tamanho máximo, preferindo quebrar em espaços.
	public void imprimeTexto(String pTextoOriginal)
			throws ExcecaoErroImpressora
	{
		String aux;
		// The width is read once through the overridable getter, so a subclass that overrides
		// getTamanhoMaximoLinhaTexto also changes the wrap width here. Example with width 10 and
		// the text "abc defghij klm": the loop prints "abc" and then "defghij", and the final call
		// prints "klm".
		int tamLinha = getTamanhoMaximoLinhaTexto();
		while (pTextoOriginal.length() > tamLinha)
		{
			// The search for a space runs backwards from index tamLinha. A space sitting exactly
			// at that index still counts and yields a full-width piece.
			int pos = pTextoOriginal.lastIndexOf(' ', tamLinha);
			// No space within reach, so the text is cut at the width. For example, "abcdefghijkl"
			// with width 10 prints "abcdefghij" and leaves "kl" for the next pass.
			if (pos == -1)
			{
				aux = pTextoOriginal.substring(0, tamLinha);
				pTextoOriginal = pTextoOriginal.substring(tamLinha);
			}
			else
			{
				aux = pTextoOriginal.substring(0, pos);
				// Starting at pos + 1 drops the space used for the break, so the next line does
				// not begin with it; any further spaces right after it are kept.
				pTextoOriginal = pTextoOriginal.substring(pos + 1);
			}

			this.imprimeLinhaNaoFiscal(aux);

		}
		// The remainder is at most the width long and is printed even when it is empty, so an
		// empty input still produces one empty line.
		this.imprimeLinhaNaoFiscal(pTextoOriginal);
	}

	/**
	 * Opens a non-fiscal coupon with no additional data. If the printer reports the command as
	 * unsupported, that is logged through CSIDebug and swallowed, so callers see only printer
	 * errors.
	 */
	public void iniciaCNF() throws ExcecaoErroImpressora
	{
		try
		{
			iniciaCNF(new String[0]);
		}
		catch (ExcecaoComandoNaoSuportado e)
		{
			CSIDebug.println("Erro no cabeçalho da impressora nao fiscal"+ "verificar se eh caixa recebimento->"+e);
		}
	}

	public void iniciaCNF(String relGer) throws ExcecaoErroImpressora
	{
		try
		{
			// Same as the method above, with the given text as the second argument. Here an
			// unsupported-command result is discarded silently, without even a log line.
			iniciaCNF(new String[0], relGer);
		}
		catch (ExcecaoComandoNaoSuportado e)
		{
			// comando não suportado é ignorado
		}
	}

	public abstract void iniciaCNF(String[] pDadosAdicionais)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

	public abstract void iniciaCNF(String[] pDadosAdicionais, String relGer)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

	public abstract void iniciaCNV(String pDummy) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado;

	public void iniciaCupomVenda() throws ExcecaoErroImpressora
	{
		// Delegates to the single-String overload with an empty string. Menu option 89 opens its
		// test coupon through this method.
		iniciaCupomVenda("");
	}

	/**
	 * Option 1 of the fiscal coupon menu passes the typed customer identification to this
	 * single-String overload.
	 */
	public abstract void iniciaCupomVenda(String pPermiteVendaNegativa)
			throws ExcecaoErroImpressora;

	public abstract void iniciaCupomVenda(String pIdentificacaoConsumidor,
			String pTodosTotaisTributacao) throws ExcecaoErroImpressora;

	public abstract void iniciaCupomVenda(String pArquivoConfiguracao, String pString, String pString2)
			throws ExcecaoErroImpressora;

	public abstract void iniciaCV(String pStringCNFDispensaAssinaturaCV,
			CSIBigDecimal pQtdCopiaCV) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado;

	public abstract void iniciaDia() throws ExcecaoErroImpressora;
	
	public abstract void iniciaHorarioVerao() throws ExcecaoErroImpressora;

	public abstract void limpaErroPendente();

	public boolean isRequeridoInformacaoNumeroOperador()
	{
		return requeridoInformacaoNumeroOperador;
	}

	public boolean isSaidaPorBaixo()
	{
		return saidaPorBaixo;
	}


    // Interactive console menu for opening and closing the fiscal day and for generating fiscal reports.
    private static void exibeMenuAbertFechRel() {

        // The loop ends through option 99, or when an exception escapes the per-option handlers
        // and reaches the outer catch; both paths return to main's menu.
        boolean sai = false;

        try {
            while (!sai) {

                // Thirty blank lines scroll the previous output away, acting as a simple screen
                // clear before the menu is redrawn.
                for (int i = 0; i < 30; i++) {
                    System.out.println();
                }

                System.out.println("ABERTURA, FECHAMENTO E RELATORIOS (MF/MFD)");
                System.out.println("==========================================");
                System.out.println();
                System.out.println("01. Inicia dia                     02. Encerra dia                    ");
                System.out.println("03. Leitura X                      04. (reservado)                    ");
                System.out.println("05. Imprime MF (data)              06. Imprime MF(reducao)            ");
                System.out.println("07. Grava arquivo MF (data)        08. Grava arquivo MF (reducao)     ");
                System.out.println("09. Grava espelho MFD (data)       10. Grava espelho MFD (COO)        ");
                System.out.println("11. Grava MF 17/04 (data)          12. Grava MF 17/04 (reducao)       ");
                System.out.println("13. Grava MFD 17/04 (data)         14. Grava MFD 17/04 (COO)          ");
                System.out.println("15. Grava RFD 17/04 (data)                                            ");
                System.out.println();
                System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
                System.out.println();

                // Numbers with no case, such as 4, fall through the switch without doing anything
                // and still reach the ENTER pause at the end of the loop.
                int opcao = Console.leInteiro("    Opcao: ");

                switch (opcao) {

                    case 1:

                        System.out.println();

                        // Each option catches fiscal errors first, printing their fiscal code, and
                        // then other printer errors, printing their text. In both cases the loop
                        // continues.
                        try {
                            imp.iniciaDia();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 2:

                        System.out.println();

                        try {
                            imp.encerraDia();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 3:

                        System.out.println();

                        try {
                            imp.emiteLeituraX();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 5:

                        System.out.println();

                        // Day, month and year are read as separate numbers and combined into Data
                        // objects; no range check is made in this method.
                        int diaIni = Console.leInteiro("    Dia inicial: ");
                        int mesIni = Console.leInteiro("    Mes inicial: ");
                        int anoIni = Console.leInteiro("    Ano inicial: ");
                        int diaFin = Console.leInteiro("    Dia final..: ");
                        int mesFin = Console.leInteiro("    Mes final..: ");
                        int anoFin = Console.leInteiro("    Ano final..: ");

                        Data d1 = new Data(diaIni, mesIni, anoIni);
                        Data d2 = new Data(diaFin, mesFin, anoFin);

                        String aux = Console.leString("    Relatorio resumido (S/N)? ");

                        // Only an answer whose first character is S or s selects the summary
                        // report. An empty answer, "n" or "yes" all give the full report.
                        boolean resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.emiteLeituraFiscalData(d1, d2, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 6:

                        System.out.println();

                        int redIni = Console.leInteiro("    Reducao inicial: ");
                        int redFin = Console.leInteiro("    Reducao final..: ");

                        aux = Console.leString("    Relatorio resumido (S/N)? ");

                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.emiteLeituraFiscalReducao(redIni, redFin, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 7:

                        System.out.println();

                        // Passes memfisc.txt as the second argument, which is the default shown in
                        // brackets in the prompt.
                        String arquivo = Console.leString("    Nome do arquivo [memfisc.txt]: ", "memfisc.txt");

                        diaIni = Console.leInteiro("    Dia inicial..................: ");
                        mesIni = Console.leInteiro("    Mes inicial..................: ");
                        anoIni = Console.leInteiro("    Ano inicial..................: ");
                        diaFin = Console.leInteiro("    Dia final....................: ");
                        mesFin = Console.leInteiro("    Mes final....................: ");
                        anoFin = Console.leInteiro("    Ano final....................: ");
                        aux = Console.leString("    Resumido (S/N)? .............:  ");
                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        // No file is created or checked here; the path goes to the printer
                        // implementation as typed.
                        File file = new File(arquivo);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // Calls the four-argument overload. In this base class that overload
                            // drops the summary flag and delegates to the three-argument abstract
                            // version, unless a subclass overrides it.
                            imp.salvaMemoriaFiscalArquivoData(file, d1, d2, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 8:

                        System.out.println();

                        arquivo = Console.leString("    Nome do arquivo [memfisc.txt]: ", "memfisc.txt");

                        redIni = Console.leInteiro("    Reducao inicial..............: ");
                        redFin = Console.leInteiro("    Reducao final................: ");
                        aux = Console.leString("    Resumido (S/N)? .............:  ");
                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        file = new File(arquivo);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFiscalArquivoReducao(file, redIni, redFin, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 9:

                        System.out.println();

                        String nomeArq = Console.leString("    Arquivo [espmfd.txt]: ", "espmfd.txt");

                        diaIni = Console.leInteiro("    Dia inicial..........: ");
                        mesIni = Console.leInteiro("    Mes inicial..........: ");
                        anoIni = Console.leInteiro("    Ano inicial..........: ");

                        diaFin = Console.leInteiro("    Dia final............: ");
                        mesFin = Console.leInteiro("    Mes final............: ");
                        anoFin = Console.leInteiro("    Ano final............: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // The tape-detail export takes the dates first and the file last,
                            // unlike the fiscal-memory save above, which takes the file first.
                            imp.salvaMemoriaFitaDetalheData(d1, d2, new File(nomeArq));
                        } catch (ExcecaoErroFiscal e) {
                            // This handler prints e.getCodigo() as well as the fiscal code, as the
                            // export options from here on also do.
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 10:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [espmfd.txt]: ", "espmfd.txt");

                        int cooIni = Console.leInteiro("    COO inicial..........: ");
                        int cooFim = Console.leInteiro("    COO final............: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFitaDetalheCOO(cooIni, cooFim, new File(nomeArq));
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 11:

                        System.out.println();

                        arquivo = Console.leString("    Arquivo [mf_cat52.txt]..: ", "mf_cat52.txt");

                        diaIni = Console.leInteiro("    Dia inicial.....................: ");
                        mesIni = Console.leInteiro("    Mes inicial.....................: ");
                        anoIni = Console.leInteiro("    Ano inicial.....................: ");

                        diaFin = Console.leInteiro("    Dia final.......................: ");
                        mesFin = Console.leInteiro("    Mes final.......................: ");
                        anoFin = Console.leInteiro("    Ano final.......................: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // The returned boolean only changes the wording of the debug message:
                            // true reports that the file is already signed, false that it is not.
                            boolean ret = imp.gerarArquivoMF(d1, d2, new File(arquivo));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 12:

                        System.out.println();

                        arquivo = Console.leString("    Arquivo [mf_cat52.txt]..: ", "mf_cat52.txt");

                        // Reads a reduction-counter range for the int overload of gerarArquivoMF;
                        // the final value is kept in the cooFim variable declared for option 10.
                        int crzIni = Console.leInteiro("    CRZ inicial.....................: ");
                        cooFim = Console.leInteiro("    CRZ final.......................: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            boolean ret = imp.gerarArquivoMF(crzIni, cooFim, new File(arquivo));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 13:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [mfd_cat52.txt]..: ", "mfd_cat52.txt");

                        diaIni = Console.leInteiro("    Dia inicial..............: ");
                        mesIni = Console.leInteiro("    Mes inicial..............: ");
                        anoIni = Console.leInteiro("    Ano inicial..............: ");

                        diaFin = Console.leInteiro("    Dia final................: ");
                        mesFin = Console.leInteiro("    Mes final................: ");
                        anoFin = Console.leInteiro("    Ano final................: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            boolean ret = imp.gerarArquivoMFD(d1, d2, new File(nomeArq));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 14:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [mfd_cat52.txt]..: ", "mfd_cat52.txt");

                        cooIni = Console.leInteiro("    COO inicial.....................: ");
                        cooFim = Console.leInteiro("    COO final.......................: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            boolean ret = imp.gerarArquivoMFD(cooIni, cooFim, new File(nomeArq));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 15:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [rfd_cat52.txt]..: ", "rfd_cat52.txt");
                        String dataIni = Console.leString("    Data inicial (DDMMAAAA)..: ");
                        String dataFim = Console.leString("    Data final (DDMMAAAA)....: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // The dates are passed as raw DDMMAAAA strings with no validation, and
                            // detalhado is fixed at false. The String returned is printed as the
                            // generated file.
                            String ret = imp.gerarArquivoRFD(dataIni, dataFim, new File(nomeArq), false);
                            CSIDebug.println("Arquivo gerado: " + ret);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 98:

                        // Starts at -1 so the variable is assigned before the try. On either
                        // error, the break leaves the switch before any bit is decoded.
                        long estado = -1;

                        System.out.println();

                        try {
                            estado = imp.getEstadoFiscal();
                        }
                        catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());

                            System.out.println("Codigo do erro: "+e.getCodigoMensagem());

                            break;
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);

                            break;
                        }

                        System.out.println("    Estado: " + estado);
                        System.out.print("            ");

                        // Each bit is tested on its own, so one state can print several labels.
                        // For example, a state of 6 (bits 2 and 4) prints Aberto/Disponivel and
                        // EmVenda.
                        if ((estado & 2L) != 0) System.out.print("Aberto/Disponivel ");
                        if ((estado & 0x10000L) != 0) System.out.print("Cabecalho ");
                        if ((estado & 0x200L) != 0) System.out.print("Cancelando ");
                        if ((estado & 8L) != 0) System.out.print("CupomNaoFiscal ");
                        if ((estado & 0x40L) != 0) System.out.print("CupomNaoVinculado ");
                        if ((estado & 0x80L) != 0) System.out.print("CupomVinculado ");
                        if ((estado & 4L) != 0) System.out.print("EmVenda ");
                        if ((estado & 1L) != 0) System.out.print("Fechado/Reduzido ");
                        if ((estado & 0x10L) != 0) System.out.print("ImprimindoDocumentos ");
                        // The L suffix keeps this mask at bit 31 alone. The int literal 0x80000000
                        // would be negative and would widen to a mask covering bits 31 to 63.
                        if ((estado & 0x80000000L) != 0) System.out.print("Invalido ");
                        if ((estado & 0x20L) != 0) System.out.print("NotaFiscal ");
                        if ((estado & 0x80000L) != 0) System.out.print("Pagamento ");
                        if ((estado & 0x100L) != 0) System.out.print("PeriodoCritico ");
                        if ((estado & 0x40000L) != 0) System.out.print("Totalizado ");
                        if ((estado & 0x20000L) != 0) System.out.print("Vendendo ");
                        if ((estado & 0x100000L) != 0) System.out.print("PagamentoRecebido ");

                        System.out.println();

                        break;

                    case 99:

                        sai = true;

                        break;
                }

                // Every option except 99 pauses for ENTER, so its output stays visible until the
                // next 30-line clear.
                if (opcao != 99) {
                    System.out.println();
                    Console.leString("    Pressione [ENTER] para o menu...\n");
                }
            }
        } catch (Exception e) {
            // Reached only by exceptions that the option handlers do not catch. It ends this
            // submenu, and control returns to main's loop.
            System.out.println("    Erro: " + e);

            // An exception thrown inside a method called through reflection arrives wrapped, so
            // the wrapped cause is printed with its own stack trace as well.
            if (e instanceof InvocationTargetException) {
                Throwable ee = ((InvocationTargetException) e).getTargetException();
                System.out.println("    Excecao: " + ee);
                ee.printStackTrace();
            }

            e.printStackTrace();
        }
    }

    // Console menu that reads assorted information from the ECF
    private static void exibeMenuInfDiversasEcf() {
        // Same loop shape as the other submenus: a 30-line clear, the menu, a switch on the typed
        // number, and an ENTER pause for every option except 99.
        boolean sai = false;
        try {
            while(!sai) {
                for(int i=0; i<30; i++) System.out.println();
                System.out.println("LEITURA DE INFORMACOES DIVERSAS DO ECF");
                System.out.println("======================================");
                System.out.println();
                System.out.println("01. Le marca ECF                   02. Le modelo ECF                  ");
                System.out.println("03. Le tipo ECF                    04. Le numero de ordem usuario     ");
                System.out.println("05. Le CNPJ usuario                06. Le IE usuario                  ");
                System.out.println("07. Le versao software basico      08. Le num. de serie.              ");
                System.out.println("09. Le numero do caixa             10. Le data atual                  ");
                System.out.println("11. Le data da ultima abertura     12. Le quantidade MFD livre        ");
                System.out.println("13. Le percentual MFD utilizada    14. Le indicador limite reducoes   ");
                System.out.println("15. Le numero sequencial da imp.   16. Le nome cliente ECF            ");
                System.out.println("17. Le endereco cliente ECF        18. Le indicador MF adicional      ");
                System.out.println("19. Le indicador desconto ISSQN    20. Le estado fisico               ");
                System.out.println();
                System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
                System.out.println();
                int opcao = Console.leInteiro("    Opcao: ");
                switch(opcao) {
                    case 1 : //getMarcaECF
                        // The options in this menu that catch Exception also print the stack trace
                        // and then continue the loop, so no error from those readers ends the
                        // submenu.
                        try {
                            String result = imp.getMarcaECF();
                            System.out.println();
                            System.out.println("    Marca do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 2 : //getModeloECF
                        try {
                            String result = imp.getModeloECF();
                            System.out.println();
                            System.out.println("    Modelo do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 3 : //getTipoECF
                        try {
                            String result = imp.getTipoECF();
                            System.out.println();
                            System.out.println("    Tipo do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 4 : //getNumeroOrdemUsuario
                        try {
                            int result = imp.getNumeroOrdemUsuario();
                            System.out.println();
                            System.out.println("    Numero de ordem do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 5 : //getCNPJUsuario
                        try {
                            String result = imp.getCNPJUsuario();
                            System.out.println();
                            System.out.println("    CNPJ do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 6 : //getIEUsuario
                        try {
                            String result = imp.getIEUsuario();
                            System.out.println();
                            System.out.println("    IE do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 7 : //getVersaoSoftwareBasico
                        try {
                            String result = imp.getVersaoSoftwareBasico();
                            System.out.println();
                            System.out.println("    Versao do software basico: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 8 : //getLeituraNumeroSerie
                        try {
                            String result = imp.getLeituraNumeroSerie();
                            System.out.println();
                            System.out.println("    Numero de serie: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 9 : //getLeituraNumeroCaixa
                        try {
                            int result = imp.getLeituraNumeroCaixa();
                            System.out.println();
                            System.out.println("    Numero do caixa: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 10 : //getLeituraDataAtual
                        try {
                            Data dataAtual = imp.getLeituraDataAtual();
                            System.out.println();
                            System.out.println("    Data atual............: "+dataAtual.toString()+".");
                            // The daylight-saving line shows the cached flag returned by
                            // getHorarioVeraoAtivo, not a value read from the printer in this
                            // call.
                            System.out.println("    Horario de verao ativo: "+(imp.getHorarioVeraoAtivo() ? "SIM" : "NAO")+".");
                        }
                        catch(ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: '"+e.getCodigoErroFiscal()+"'.");
                        }
                        catch(ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: "+e);
                        }
                        break;
                    case 11 : //getLeituraDataUltimaAbertura
                        try {
                            // Only fiscal errors are caught here; any other printer error goes to
                            // the outer catch and ends this submenu.
                            Data dataAbert = imp.getLeituraDataUltimaAbertura();
                            System.out.println();
                            System.out.println("    Data da ultima abertura: "+dataAbert.toString()+".");
                        }
                        catch(ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
                        }
                        break;
                    case 12 : //getLeituraQtdMFDLivre
                        // The capability flag is checked first, so a model without this reading
                        // reports it as unsupported instead of being called.
                        if (!imp.getSuportaLeituraQtdMFDLivre()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            int result = imp.getLeituraQtdMFDLivre();
                            System.out.println();
                            System.out.println("    MFD livre: "+result+" bytes.");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 13 : //getLeituraMFDUtilizada
                        if (!imp.getSuportaLeituraMFDUtilizada()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            CSIBigDecimal result = imp.getLeituraMFDUtilizada();
                            System.out.println();
                            System.out.println("    MFD utilizada: "+result+"%.");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 14 : //getEstaProximoLimiteReducao
                        // The limit check is offered when the printer supports at least one of the
                        // two MFD readings, and refused only when both flags are false.
                        if (!imp.getSuportaLeituraMFDUtilizada() && !imp.getSuportaLeituraQtdMFDLivre()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            boolean result = imp.getEstaProximoLimiteReducao();
                            System.out.println();
                            System.out.println("    Esta' proximo do limite de reducoes? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 15 : //getNumeroSequecialImp
                        try {
                            String result = imp.getNumeroSequecialImp();
                            System.out.println();
                            System.out.println("    Numero sequencial da impressora: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 16 : //getNomeClienteECF
                        try {
                            String result = imp.getNomeClienteECF();
                            System.out.println();
                            System.out.println("    Nome cliente ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 17 : //getEnderecoClienteECF
                        try {
                            String result = imp.getEnderecoClienteECF();
                            System.out.println();
                            System.out.println("    Endereco cliente ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 18 : //getMemoriaFiscalAdicional
                        try {
                            String result = imp.getMemoriaFiscalAdicional();
                            System.out.println();
                            System.out.println("    Memoria fiscal adicional? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 19 : //getDescontoISSQN
                        try {
                            String result = imp.getDescontoISSQN();
                            System.out.println();
                            System.out.println("    Suporta desconto ISSQN? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 20 : //getEstadoImpressora
                        {
                        long estado = -1;
                        System.out.println();
                        // getEstadoImpressora declares no checked exception, so this option has no
                        // try block; any runtime exception reaches the outer catch.
                        estado = imp.getEstadoImpressora();
                        System.out.println("    Estado fisico: "+estado);
                        System.out.print("            ");
                        // Physical status bits, each tested on its own. A value of 5 (bits 1 and
                        // 4) prints Tampa aberta and Sem papel.
                        if (((estado & 1L) != 0L)) System.out.print("Tampa aberta ");
                        if (((estado & 2L) != 0L)) System.out.print("Problema cabeca impressao ");
                        if (((estado & 4L) != 0L)) System.out.print("Sem papel ");
                        if (((estado & 8L) != 0L)) System.out.print("Documento inserido na frente ");
                        if (((estado & 0x10L) != 0L)) System.out.print("Documento inserido no topo ");
                        if (((estado & 0x20L) != 0L)) System.out.print("Documento pronto ");
                        if (((estado & 0x40L) != 0L)) System.out.print("Documento pronto para impressao no topo ");
                        if (((estado & 0x80L) != 0L)) System.out.print("Documento pronto para impressao na frente ");
                        if (((estado & 0x100L) != 0L)) System.out.print("Erro pendente ");
                        if (((estado & 0x200L) != 0L)) System.out.print("Documento presente ");
                        if (((estado & 0x10000L) != 0L)) System.out.print("Impressora ocupada ");
                        if (((estado & 0x20000L) != 0L)) System.out.print("Pouco papel ");
                        if (((estado & 0x40000L) != 0L)) System.out.print("Fora de linha ");
                        System.out.println();
                        }
                        break;
                    case 98 : //getEstadoFiscal
                        {
                        long estado = -1;
                        System.out.println();
                        try {
                            estado = imp.getEstadoFiscal();
                        } catch(ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: "+e.getCodigoMensagem());
                            break;
                        } catch(ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: "+e);
                            break;
                        }
                        System.out.println("    Estado: "+estado);
                        System.out.print("            ");
                        if (((estado & 2L) != 0L)) System.out.print("Aberto/Disponivel ");
                        if (((estado & 0x10000L) != 0L)) System.out.print("Cabecalho ");
                        if (((estado & 0x200L) != 0L)) System.out.print("Cancelando ");
                        if (((estado & 8L) != 0L)) System.out.print("CupomNaoFiscal ");
                        if (((estado & 0x40L) != 0L)) System.out.print("CupomNaoVinculado ");
                        if (((estado & 0x80L) != 0L)) System.out.print("CupomVinculado ");
                        if (((estado & 4L) != 0L)) System.out.print("EmVenda ");
                        if (((estado & 1L) != 0L)) System.out.print("Fechado/Reduzido ");
                        if (((estado & 0x10L) != 0L)) System.out.print("ImprimindoDocumentos ");
                        if (((estado & 0x80000000L) != 0L)) System.out.print("Invalido ");
                        if (((estado & 0x20L) != 0L)) System.out.print("NotaFiscal ");
                        if (((estado & 0x80000L) != 0L)) System.out.print("Pagamento ");
                        if (((estado & 0x100L) != 0L)) System.out.print("PeriodoCritico ");
                        if (((estado & 0x40000L) != 0L)) System.out.print("Totalizado ");
                        if (((estado & 0x20000L) != 0L)) System.out.print("Vendendo ");
                        if (((estado & 0x100000L) != 0L)) System.out.print("PagamentoRecebido ");
                        System.out.println();
                        }
                        break;
                    case 99 : //Sair
                        sai = true;
                        break;
                }
                if (opcao != 99) {
                    System.out.println();
                    Console.leString("    Pressione [ENTER] para o menu...");
                }
            }
        } catch(Exception e) {
            System.out.println("    Erro: "+e);
            if (e instanceof InvocationTargetException) {
                Throwable ee = ((InvocationTargetException)e).getTargetException();
                System.out.println("    Excecao: "+ee);
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

/** Exibe o menu para leitura de acumuladores e contadores. */
  private static void exibeMenuLeitAcumCont() {
    boolean sai = false;
    try {

      while (! sai) {

        // Exibe o menu (limpando a tela).
        for (int i = 0; i < 30; i++) {
          System.out.println();
        }
        System.out.println("LEITURA DE ACUMULADORES E CONTADORES");
        System.out.println("====================================");
        System.out.println();
        System.out.println(
            "01. Informacoes de pagamento       02. Informacoes de ANF's           ");
        System.out.println(
            "03. Informacoes de totais de trib. 04. Informacoes de totais de venda ");
        System.out.println(
            "05. Informacoes de totaliz. glob.  06. Informacoes de totaliz. diarios");
        System.out.println(
            "07. Contador diario de CCD's       08. GNF (cont. geral oper. NF)     ");
        System.out.println(
            "09. GRG (cont. geral relat. ger.)  10. CCF (cont. geral cup. fiscal)  ");
        System.out.println(
            "11. COO (cont. de ordem operacao)  12. Acumul. diario acrescimo ICMS  ");
        System.out.println(
            "13. Acumul. diario acrescimo ISS   14. Acumul. diario desconto ICMS   ");
        System.out.println(
            "15. Acumul. diario desconto ISS    16. Acumul. diario cancelam. ICMS  ");
        System.out.println(
            "17. Acumul. diario cancelam. ISS   18. Info. totais acrescimo ICMS    ");
        System.out.println(
            "19. Info. totais acrescimo ISS     20. Info. totais cancelam. item    ");
        System.out.println(
            "21. Info. totais desconto          22. Info. totais troco             ");
        System.out.println(
            "23. Venda liquida diaria           24. Todos totais acum. nao fiscais ");
        System.out.println(
            "25. Todos totais formas pgto.      26. Todos totais de tributacao     ");
        System.out.println();
        System.out.println(
            "98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
        int opcao = Console.leInteiro("    Opcao: ");

        // Trata a opcao escolhida.
        switch (opcao) {

          // Informacoes de pagamento.
          case 1:
            try {
              System.out.println();
              // The payment code goes to the printer exactly as typed, with no trimming or
              // validation.
              String codPagto = Console.leString(
                  "    Codigo da forma de pagamento: ");
              CSIBigDecimal result = imp.getInformacaoFormaPagamento(
                  codPagto);
              System.out.println(
                  "    Total recebido no dia.......: " + result + ".");
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;

          // Informacoes de ANF's.
          case 2:
            try {
              System.out.println();
              String codANF = Console.leString(
                  "    Codigo do ANF.........: ");
              CSIBigDecimal result = imp.getInformacaoANF(
                  codANF);
              System.out.println(
                  "    Total acumulado no dia: " + result + ".");
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;

          // Informacoes de totais de tributacao.
          case 3: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            // Typing -1 selects all tax totals by putting in the same text as TODAS_TRIBUTACOES;
            // any other entry is passed unchanged.
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              InfoTotaisTributacao info =
                  imp.getLeituraTotaisTributacao(codTributacao);
              System.out.println(
                  "    Total de imposto do cupom...........: " +
                  info.getTotalImpostoCupom() + ".");
              System.out.println(
                  "    Total de imposto do dia.............: " +
                  info.getTotalImpostoDia() + ".");
              System.out.println(
                  "    Total de vendas do cupom............: " +
                  info.getTotalVendasCupom() + ".");
              System.out.println(
                  "    Total de vendas do dia..............: " +
                  info.getTotalVendasDia() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Informacoes de totais de venda.
          case 4: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              InfoTotaisVenda info = imp.getLeituraTotaisVenda(codTributacao);
              System.out.println(
                  "    Desconto em subtotal................: " +
                  info.getDescontoSubtotal() + ".");
              System.out.println(
                  "    Total de cancelamentos..............: " +
                  info.getTotalCancelamentos() + ".");
              System.out.println(
                  "    Total de descontos..................: " +
                  info.getTotalDescontos() + ".");
              System.out.println(
                  "    Total de imposto....................: " +
                  info.getTotalImposto() + ".");
              System.out.println(
                  "    Total de vendas.....................: " +
                  info.getTotalVendas() + ".");
              System.out.println(
                  "    Valor a receber.....................: " +
                  info.getValorReceber() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Informacoes de totalizadores globais.
          case 5:
            // Only ExcecaoErroFiscal is caught for this option, so other printer errors from
            // getLeituraTotalizadoresGlobais go to the outer catch and close this submenu.
            try {
              System.out.println();
              InfoTotalizadoresGlobais info =
                  imp.getLeituraTotalizadoresGlobais();
              System.out.println(
                  "    Grande total (GT)...........: " +
                  info.getGrandeTotal() + ".");
              System.out.println(
                  "    Grande total (GT) anterior..: " +
                  info.getGrandeTotalAnterior() + ".");
              System.out.println(
                  "    Numero de doc. cancelados...: " +
                  info.getNumeroDocumentosCancelados() + ".");
              System.out.println(
                  "    Numero de reducoes..........: " +
                  info.getNumeroReducoes() + ".");
              System.out.println(
                  "    Contador reinic. oper. (CRO): " +
                  info.getCtReinicioOperacao() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            break;

          // Informacoes de totalizadores diarios.
          case 6: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              InfoTotalizadoresDiarios info =
                  imp.getLeituraTotalizadoresDiarios(codTributacao);
              System.out.println(
                  "    Numero de doc. cancelados.........: " +
                  info.getNumeroDocumentosCancelados() + ".");
              System.out.println(
                  "    Total de cancelamentos cup. itens.: " +
                  info.getTotalCancelamentoCuponsItens() + ".");
              System.out.println(
                  "    Total de cancelamentos itens......: " +
                  info.getTotalCancelamentoItens() + ".");
              System.out.println(
                  "    Total de descontos................: " +
                  info.getTotalDescontos() + ".");
              System.out.println(
                  "    Total de imposto..................: " +
                  info.getTotalImposto() + ".");
              System.out.println(
                  "    Total de vendas...................: " +
                  info.getTotalVendas() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Contador diario de CCD's.
          case 7: {
            // The initial value is never printed. A printer error breaks out of the switch before
            // the print, and the ENTER pause still follows.
            int numCCD = 0;
            System.out.println();
            try {
              numCCD = imp.getContadorCCD();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador de CCD's: " + numCCD + ".");
            break;
          }

          // Contador geral de operacoes nao-fiscais (GNF).
          case 8: {
            String numGNF = null;
            System.out.println();
            try {
              numGNF = imp.getGNF();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de operacao nao fiscal (GNF): " + numGNF + ".");
            break;
          }

          // Contador geral de relatorios gereciais (GRG).
          case 9: {
            String numGRG = null;
            System.out.println();
            try {
              numGRG = imp.getGRG();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de relatorio gerencial (GRG): " + numGRG + ".");
            break;
          }

          // Contador geral de cupom fiscal (CCF).
          case 10: {
            int numCCF = -1;
            System.out.println();
            try {
              numCCF = imp.getLeituraContadorCupomFiscal();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de cupom fiscal (CCF): " + numCCF + ".");
            break;
          }

          // Contador de ordem de operacao (COO).
          case 11: {
            int numCOO = -1;
            System.out.println();
            try {
              numCOO = imp.getLeituraNumeroCupom();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador de ordem de operacao (COO): " + numCOO + ".");
            break;
          }

          // Acumulador diario de acrescimo ICMS.
          case 12: {
            String acumAcrescICMS = null;
            System.out.println();
            try {
              acumAcrescICMS = imp.getICMSAcrecimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de acrescimo ICMS: " + acumAcrescICMS + ".");
            break;
          }

          // Acumulador diario de acrescimo ISS.
          case 13: {
            String acumAcrescISS = null;
            System.out.println();
            try {
              acumAcrescISS = imp.getISSAcrecimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de acrescimo ISS: " + acumAcrescISS + ".");
            break;
          }

          // Acumulador diario de desconto ICMS.
          case 14: {
            String acumAcrescICMS = null;
            System.out.println();
            try {
              acumAcrescICMS = imp.getICMSDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de desconto ICMS: " + acumAcrescICMS + ".");
            break;
          }

          // Acumulador diario de desconto ISS.
          case 15: {
            String acumAcrescISS = null;
            System.out.println();
            try {
              acumAcrescISS = imp.getISSDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de desconto ISS: " + acumAcrescISS + ".");
            break;
          }

          // Acumulador diario de cancelamento ICMS.
          case 16: {
            // Options 16 and 17 only print that they are unsupported; no printer call is made.
            System.out.println();
            System.out.println("    Nao suportado!");
            break;
          }

          // Acumulador diario de cancelamento ISS.
          case 17: {
            System.out.println();
            System.out.println("    Nao suportado!");
            break;
          }

          // Informacoes totais acrescimo ICMS.
          case 18: {
            InfoTotalAcumulador infoTotAcrescICMS = null;
            System.out.println();
            try {
              // If the reader throws, the break skips the two getters below, so infoTotAcrescICMS
              // is never used while it is still null.
              infoTotAcrescICMS = imp.getLeituraTotalAcrescimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de acrescimos ICMS..: " + infoTotAcrescICMS.getQuantidade() + ".");
            System.out.println(
                "    Valor total de acrescimos ICMS.: " + infoTotAcrescICMS.getValor() + ".");
            break;
          }

          // Informacoes totais acrescimo ISS.
          case 19: {
            InfoTotalAcumulador infoTotAcrescICSS = null;
            System.out.println();
            try {
              infoTotAcrescICSS = imp.getLeituraTotalAcrescimoISS();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de acrescimos ISS..: " + infoTotAcrescICSS.getQuantidade() + ".");
            System.out.println(
                "    Valor total de acrescimos ISS.: " + infoTotAcrescICSS.getValor() + ".");
            break;
          }

          // Informacoes totais cancelamento item.
          case 20: {
            InfoTotalAcumulador infoTotCancItem = null;
            System.out.println();
            try {
              infoTotCancItem = imp.getLeituraTotalCancelamentoItem();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de cancelamentos de item..: " + infoTotCancItem.getQuantidade() + ".");
            System.out.println(
                "    Valor total de cancelamentos de item.: " + infoTotCancItem.getValor() + ".");
            break;
          }

          // Informacoes totais desconto.
          case 21: {
            InfoTotalAcumulador infoTotDesc = null;
            System.out.println();
            try {
              infoTotDesc = imp.getLeituraTotalDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de desconto..: " + infoTotDesc.getQuantidade() + ".");
            System.out.println(
                "    Valor total de desconto.: " + infoTotDesc.getValor() + ".");
            break;
          }

          // Informacoes totais troco.
          case 22: {
            InfoTotalAcumulador infoTotTroco = null;
            System.out.println();
            try {
              infoTotTroco = imp.getLeituraTotalTroco();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de troco..: " + infoTotTroco.getQuantidade() + ".");
            System.out.println(
                "    Valor total de troco.: " + infoTotTroco.getValor() + ".");
            break;
          }


          // Venda liquida diaria.
          case 23: {
            CSIBigDecimal vendaLiqDia = null;
            System.out.println();
            try {
              vendaLiqDia = imp.getLeituraTotalVendaLiquida();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Venda liquida diaria: " + vendaLiqDia + ".");
            break;
          }

          // Le todos totais de acumuladores nao fiscais.
          case 24: {
            try {
              Map result = imp.getLeituraTodosTotaisNaoFiscais();
              // The keys are copied into a Vector and sorted, so the listing comes out in natural
              // order. Collections.sort needs mutually comparable keys, which holds for the String
              // keys cast below.
              Vector v = new Vector(result.keySet());
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println(
                  "    Todos os totais de acumuladores nao fiscais:");
              System.out.println();
              while (it.hasNext()) {
                String anf = (String)it.next();
                // Values are expected to be Double. Any other type throws ClassCastException,
                // which the catch (Exception) below reports without leaving the menu.
                double valor = ((Double)result.get(anf)).doubleValue();
                System.out.println(
                    "    . ANF '" + anf + "' = $" + valor + ".");
              }
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;
          }

          // Le todos totais de formas de pagamento.
          case 25: {
            try {
              Map result = imp.getLeituraTodosTotaisFormasPagamento();
              Vector v = new Vector(result.keySet());
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println(
                  "    Todos os totais de formas de pagamento:");
              System.out.println();
              while (it.hasNext()) {
                String formaPgto = (String)it.next();
                double valor = ((Double)result.get(formaPgto)).doubleValue();
                System.out.println(
                    "    . Forma pgto '" + formaPgto + "' = $" + valor + ".");
              }
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;
          }

          // Le todos totais de tributacao.
          case 26: {
            System.out.println();
            try {
              Map result = imp.getLeituraTodosTotaisTributacao();
              Vector v = new Vector(result.keySet());
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println("    Todos os totais de tributacao:");
              System.out.println();
              while (it.hasNext()) {
                String trib = (String)it.next();
                // Here values are expected to be CSIBigDecimal, and only fiscal and printer errors
                // are caught. A ClassCastException therefore ends this submenu through the outer
                // catch.
                CSIBigDecimal valor = (CSIBigDecimal)result.get(trib);
                System.out.println(
                    "    . Tributacao '" + trib + "' = $" + valor + ".");
              }
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Estado fiscal da impressora.
          case 98: {
            // Same state dump as option 98 in the other menus: on an error it stops before
            // decoding, otherwise it prints one label per set bit.
            long estado = -1;
            System.out.println();
            try {
              estado = imp.getEstadoFiscal();
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              System.out.println(
                  "Codigo do erro: " + e.getCodigoMensagem());
              break;
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println("    Estado: " + estado);
            System.out.print("            ");
            // Exibe o nome de cada bit de estado ativo.
            if ((estado & 2L) != 0)
              System.out.print("Aberto/Disponivel ");
            if ((estado & 0x10000L) != 0)
              System.out.print("Cabecalho ");
            if ((estado & 0x200L) != 0)
              System.out.print("Cancelando ");
            if ((estado & 8L) != 0)
              System.out.print("CupomNaoFiscal ");
            if ((estado & 0x40L) != 0)
              System.out.print("CupomNaoVinculado ");
            if ((estado & 0x80L) != 0)
              System.out.print("CupomVinculado ");
            if ((estado & 4L) != 0)
              System.out.print("EmVenda ");
            if ((estado & 1L) != 0)
              System.out.print("Fechado/Reduzido ");
            if ((estado & 0x10L) != 0)
              System.out.print("ImprimindoDocumentos ");
            if ((estado & 0x80000000L) != 0)
              System.out.print("Invalido ");
            if ((estado & 0x20L) != 0)
              System.out.print("NotaFiscal ");
            if ((estado & 0x80000L) != 0)
              System.out.print("Pagamento ");
            if ((estado & 0x100L) != 0)
              System.out.print("PeriodoCritico ");
            if ((estado & 0x40000L) != 0)
              System.out.print("Totalizado ");
            if ((estado & 0x20000L) != 0)
              System.out.print("Vendendo ");
            if ((estado & 0x100000L) != 0)
              System.out.print("PagamentoRecebido ");
            System.out.println();
            break;
          }

          // Sai do menu.
          case 99:
            sai = true;
            break;
        }


        // Aguarda a leitura de uma linha para retornar ao menu.
        if (opcao != 99) {
          System.out.println();
          Console.leString(
              "    Pressione [ENTER] para o menu...\n");
        }

      }

    }
    catch (Exception e) {
      System.out.println("    Erro: " + e);
      if (e instanceof InvocationTargetException) {
        Throwable ee = ((InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }
      e.printStackTrace();
    }
  }

  /** Exibe o menu de opções de teste de CNF, CV e CNV. */
  private static void exibeMenuOpCnfCvCnv() {
    boolean sai = false;
    try {
      while(!sai) {
        for(int i = 0; i < 30; i++) System.out.println();
        System.out.println("OPERACOES COM CNF, CV E CNV");
        System.out.println("===========================");
        System.out.println();
        System.out.println("01. Inicia cupom nao fiscal        02. Imprime linha nao fiscal       ");
        System.out.println("03. Finaliza cupom nao fiscal      04. Cancela cupom nao fiscal       ");
        System.out.println("05. Cancela CNF anterior           06. Inicia cupom vinculado         ");
        System.out.println("07. Finaliza cupom vinculado       08. Inicia cupom nao vinculado     ");
        System.out.println("09. Soma em ANF                    10. Finaliza cupom nao vinculado   ");
        System.out.println("11. Avanca linhas no cupom                                            ");
        System.out.println();
        System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
        int opcao = Console.leInteiro("    Opcao: ");
        switch(opcao) {
          case 1:
            /* Inicia um CNF. */
            try {
              // The no-argument iniciaCNF swallows an unsupported-command result itself, so only
              // fiscal and printer errors can reach these handlers.
              imp.iniciaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 2:
            /* Imprime uma linha não fiscal. */
            {
              String texto = null;
              String format = null;

              System.out.println();
              texto  = Console.leString("    Linha nao fiscal [LNF]: ", "LNF");
              // The format is read as text and parsed when the call is made. A non-numeric entry
              // throws NumberFormatException, which no inner catch handles, so it ends this
              // submenu through the outer catch.
              format = Console.leString("    Formatacao [0]........:   ", "0");

              try {
                imp.imprimeLinhaNaoFiscal(texto, Integer.parseInt(format));
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 3:
            /* Finaliza um CNF. */
            try {
              imp.finalizaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 4:
            /* Cancela um CNF. */
            try {
              imp.cancelaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 5:
            /* Cancela um CNF anterior. */
            try {
              imp.cancelaCNFAnterior();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 6: 
            /* Inicia um CV. */
            {
              System.out.println();
              String codPagamento = Console.leString(  "    Codigo da forma de pagamento: ");
              CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor.......................: ");
              try {
                // The typed payment code and value go to iniciaCV's first and second parameters,
                // in that order.
                imp.iniciaCV(codPagamento, valor);
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 7:
            /* Finaliza um CV. */
            try {
              System.out.println();
              String aux = Console.leString("    Ultimo cupom vinculado (S/N)? ");
              // S or s as the first character means this is the last linked coupon; anything else,
              // including an empty answer, passes false.
              boolean ultimo = aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's');
              imp.finalizaCV(ultimo);
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 8:
            /* Inicia um CNV. */
            {
              System.out.println();
              String codPagamento = Console.leString(  "    Codigo da forma de pagamento: ");
              try {
                imp.iniciaCNV(codPagamento);
              } catch (ExcecaoErroFiscal e) {
                // Fiscal errors in this option print the error's code as well as its fiscal code.
                System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 9:
            /* Soma em ANF. */
            {
              System.out.println();
              String codANF = Console.leString(  "    Codigo do ANF: ");
              CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor........: ");
              try {
                imp.somaEmANF(codANF, valor);
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
            case 10:
              /* Finaliza um CNV. */
              try {
                // Calls the no-argument finalizaCNV overload; the overloads that take extra fields
                // or per-copy values cannot be reached from this menu.
                imp.finalizaCNV();
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            case 11:
              /* Avança linhas no cupom. */
              {
                System.out.println();
                int quant = Console.leInteiro("    Numero de linhas: ");
                try {
                  imp.avancaLinhasCupom(quant);
                } catch (ExcecaoErroFiscal e) {
                  System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                } catch (ExcecaoErroImpressora e) {
                  System.out.println("\r\n    Erro da impressora: " + e);
                }
                break;
              }
          case 98:
            /* Lê o estado fiscal. */
            {
              long estado = -1;
              System.out.println();
              try {
                estado = imp.getEstadoFiscal();
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                System.out.println("Codigo do erro: " + e.getCodigoMensagem());
                break;
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
                break;
              }
              System.out.println("    Estado: " + estado);
              System.out.print("            ");
              // Plain int masks widen to long with the same value because each one is positive.
              // Only the bit-31 mask below needs the L suffix.
              if((estado & 0x00000002) != 0) System.out.print("Aberto/Disponivel ");
              if((estado & 0x00010000) != 0) System.out.print("Cabecalho ");
              if((estado & 0x00000200) != 0) System.out.print("Cancelando ");
              if((estado & 0x00000008) != 0) System.out.print("CupomNaoFiscal ");
              if((estado & 0x00000040) != 0) System.out.print("CupomNaoVinculado ");
              if((estado & 0x00000080) != 0) System.out.print("CupomVinculado ");
              if((estado & 0x00000004) != 0) System.out.print("EmVenda ");
              if((estado & 0x00000001) != 0) System.out.print("Fechado/Reduzido ");
              if((estado & 0x00000010) != 0) System.out.print("ImprimindoDocumentos ");
              if((estado & 0x80000000L) != 0) System.out.print("Invalido ");
              if((estado & 0x00000020) != 0) System.out.print("NotaFiscal ");
              if((estado & 0x00080000) != 0) System.out.print("Pagamento ");
              if((estado & 0x00000100) != 0) System.out.print("PeriodoCritico ");
              if((estado & 0x00040000) != 0) System.out.print("Totalizado ");
              if((estado & 0x00020000) != 0) System.out.print("Vendendo ");
              if((estado & 0x00100000) != 0) System.out.print("PagamentoRecebido ");
              System.out.println();
              break;
            }
          case 99:
            sai = true;
            // continue skips the ENTER pause and rechecks the loop condition, which is now false,
            // so the submenu returns at once. The other menus reach the same result through break
            // and the opcao check.
            continue;
          // Unknown numbers do nothing and fall through to the ENTER pause.
          default:
          }
        if(opcao != 99) {
          System.out.println();
          Console.leString("    Pressione [ENTER] para o menu...");
        }
      }
    } catch (Exception e) {
      System.out.println("    Erro: " + e);
      if(e instanceof java.lang.reflect.InvocationTargetException) {
        Throwable ee = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }
      e.printStackTrace();
    }
  }

  /**
   * Console test menu for a complete fiscal sale: open the coupon, sell items, give discounts or
   * cancel items, totalize, pay, close or cancel. Option 89 also runs a ten-item sale from start
   * to end and prints how long each stage took. Each option maps directly to one abstract sale
   * command, so the operator can drive a subclass's sale sequence by hand in any order.
   */
  private static void exibeMenuOpCupomFiscal() 
  {
    // opcao and i are declared once for the whole method; option 89 reuses i as its item counter.
    int opcao, i;
    
    boolean sai = false;

    try
    {
      while (sai == false)
      {
        for (i=0; i<30; i++)
          System.out.println();
    
        System.out.println("OPERACOES COM CUPOM FISCAL");
        System.out.println("==========================");
        System.out.println();
        System.out.println("01. Inicia cupom de venda          02. Vende produto                  ");
        System.out.println("03. Efetua desconto em produto     04. Cancela venda de produto       ");
        System.out.println("05. Totaliza cupom                 06. Efetua pagamento               ");
        System.out.println("07. Finaliza venda                 08. Cancela cupom de venda         ");
        System.out.println("09. Cancela cupom venda anterior   10. Avanca linhas no cupom         ");
        System.out.println("11. Imprime linha nao fiscal                                          ");
        System.out.println("                                   89. Venda completa (10 items)      ");
        System.out.println();
        System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
  
        opcao = Console.leInteiro("    Opcao: ");
    
        switch (opcao) 
        {
          case 1 :
            System.out.println();
            String ident = Console.leString("    Identificacao do cliente: ");
            try
            {
              imp.iniciaCupomVenda(ident);
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 2 :
            System.out.println();
            // Each value shown in brackets in these prompts is passed to Console as the second
            // argument, the default offered to the operator.
            String cod = Console.leString("    Codigo do produto [7891000142202]....: ", "7891000142202");
            String desc = Console.leString("    Descricao [Leite Ninho Nestle].......: ", "Leite Ninho Nestle");
            String linhaExtra = Console.leString("    Linha extra [].......................: ");
            String total = Console.leString("    Totalizador (2 caracteres) [08]......: ", "08");
            CSIBigDecimal unit = Console.leCSIBigDecimal("    Valor unitario [4.00]................: ", new CSIBigDecimal("4.0"));
            CSIBigDecimal quant = Console.leCSIBigDecimal("    Quantidade [2.00]....................: ", new CSIBigDecimal("2.0"));
            CSIBigDecimal valorTotal = Console.leCSIBigDecimal("    Valor total [8.00]...................: ", new CSIBigDecimal("8.0"));
            String unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]: ", "lt");
            CSIBigDecimal red = Console.leCSIBigDecimal("    Perc. reducao base de calculo [0.00].: ", new CSIBigDecimal("0.0"));
            CSIBigDecimal valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]..............: ", new CSIBigDecimal("0.0"));
            String descDesc  = Console.leString("    Descricao do desconto [].............: ");
            // The layout number is read with no default and passed to vendeProduto as its int
            // argument.
            int numLayout = Console.leInteiro("    Layout de venda [0]..................: ");
            try
            { 
              // Uses the twelve-argument vendeProduto, whose last argument carries the extra line
              // typed above; option 89 uses the eleven-argument overload instead.
              imp.vendeProduto(cod, desc, total, unit, quant, valorTotal, unid, 
                               red, valDesc, descDesc, numLayout, linhaExtra); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 3 :
            System.out.println();
            cod = Console.leString("    Codigo do produto [7891000142202]..............: ", "7891000142202");
            desc = Console.leString("    Descricao [Leite Ninho Nestle].................: ", "Leite Ninho Nestle");
            total = Console.leString("    Totalizador (2 caracteres) [08]................: ", "08");
            unit = Console.leCSIBigDecimal("    Valor unitario [4.00]..........................: ", new CSIBigDecimal("4.0"));
            quant = Console.leCSIBigDecimal("    Quantidade [2.00]..............................: ", new CSIBigDecimal("2.0"));
            valorTotal = Console.leCSIBigDecimal("    Valor total [8.00].............................: ", new CSIBigDecimal("8.0"));
            unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]..........: ", "lt");
            red = Console.leCSIBigDecimal("    Percentual de reducao na base de calculo [0.00]: ", new CSIBigDecimal("0.0"));
            valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]........................: ", new CSIBigDecimal("0.0"));
            descDesc  = Console.leString("    Descricao do desconto [].......................: ");
            // A typed -1 is passed through as is, the same value as the ULTIMO_ITEM constant.
            int numProd = Console.leInteiro("    Numero do item p/ desconto (-1 para ultimo)....: ");
            if (numProd == -1)
              numProd = -1;
            try
            { 
              // Same prompts as option 2, minus the extra line and layout, followed by the number
              // of the target item.
              imp.descontoVendaProduto(cod, desc, total, unit, quant, valorTotal, 
                                     unid, red, valDesc, descDesc, numProd); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 4 :
            System.out.println();
            cod = Console.leString("    Codigo do produto [7891000142202]..............: ", "7891000142202");
            desc = Console.leString("    Descricao [Leite Ninho Nestle].................: ", "Leite Ninho Nestle");
            total = Console.leString("    Totalizador (2 caracteres) [08]................: ", "08");
            unit = Console.leCSIBigDecimal("    Valor unitario [4.00]..........................: ", new CSIBigDecimal("4.0"));
            quant = Console.leCSIBigDecimal("    Quantidade [2.00]..............................: ", new CSIBigDecimal("2.0"));
            valorTotal = Console.leCSIBigDecimal("    Valor total [8.00].............................: ", new CSIBigDecimal("8.0"));
            unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]..........: ", "lt");
            red = Console.leCSIBigDecimal("    Percentual de reducao na base de calculo [0.00]: ", new CSIBigDecimal("0.0"));
            valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]........................: ", new CSIBigDecimal("0.0"));
            descDesc  = Console.leString("    Descricao do desconto [].......................: ");
            numProd = Console.leInteiro("    Numero do item cancelado (-1 para ultimo)......: ");
            if (numProd == -1)
              numProd = -1;
            try
            { 
              imp.cancelaVendaProduto(cod, desc, total, unit, quant, valorTotal, 
                                     unid, red, valDesc, descDesc, numProd); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 5 :
            System.out.println();
            // The total of sales has no default; the discount and the tax default to 0.0.
            CSIBigDecimal totalCSIB = Console.leCSIBigDecimal("    Total das vendas.......: ");
            CSIBigDecimal totalDesc = Console.leCSIBigDecimal("    Total do desconto [0.0]: ", new CSIBigDecimal("0.0"));
            descDesc = Console.leString("    Descricao do desconto..: ");
            CSIBigDecimal totalImp = Console.leCSIBigDecimal("    Total do imposto [0.0].: ", new CSIBigDecimal("0.0"));
            try
            {
              // Arguments are passed in this order: total of sales, discount, discount
              // description, tax total.
              imp.totalizaCupom(totalCSIB, totalDesc, descDesc, totalImp); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 6 :
            System.out.println();
            // Option 6 uses the three-argument recebePagamento, which takes a description; option
            // 89 uses the two-argument overload.
            cod = Console.leString("    Codigo do pagamento: ");
            CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor..............: ");
            desc = Console.leString("    Descricao..........: ");
            try
            { imp.recebePagamento(cod, valor, desc); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 7 :
            System.out.println();
            String msg  = Console.leString("    Mensagem promocional: ");
            // A reply of s or S is replaced by a fixed built-in message; any other reply,
            // including an empty one, is sent as typed.
            if (msg.equalsIgnoreCase("s"))
              msg = new String(new char[] {'S','p','o','r','t',',',' ','H','e','p','t','a',
                                 'C','a','m','p','e','a','o',' ',
                                 'P','e','r','n','a','m','b','u','a','n','o',' ',
                                 '2','0','0','2'});
            try
            { imp.finalizaVenda(msg); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 8 :
            try
            { imp.cancelaCupomVenda(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 9 :
            try
            { imp.cancelaCupomVendaAnterior(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 10 :
            System.out.println();
            int quant2 = Console.leInteiro("    Numero de linhas: ");
            try
            { imp.avancaLinhasCupom(quant2); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 11 :
            String format = null;
            System.out.println();
            format  = Console.leString("    Formatacao [0]..: ", "0");
  
            // Prints 255 lines, one for each byte value from 0 to 254, each decoded into a String
            // with the platform default charset, to show how the printer renders every code. The
            // first printer error stops the loop.
            try
            { 
              // prints one line for each byte value 0..254
              for (int sh=0; sh < 255; sh++)
                imp.imprimeLinhaNaoFiscal(new String(new byte[] {(byte)sh}), Integer.parseInt(format)); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 98 :
            long estado = -1;
            System.out.println();
            try
            { estado = imp.getEstadoFiscal(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { 
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); 
              System.out.println("Codigo do erro: "+e.getCodigoMensagem());
              break;
            }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); break; }
    
            System.out.println("    Estado: " + estado);
            System.out.print("            ");
            // each bit of the fiscal state is one flag
            if ((estado&2L)!=0) System.out.print("Aberto/Disponivel ");
            if ((estado&0x10000L)!=0) System.out.print("Cabecalho ");
            if ((estado&0x200L)!=0) System.out.print("Cancelando ");
            if ((estado&8L)!=0) System.out.print("CupomNaoFiscal ");
            if ((estado&0x40L)!=0) System.out.print("CupomNaoVinculado ");
            if ((estado&0x80L)!=0) System.out.print("CupomVinculado ");
            if ((estado&4L)!=0) System.out.print("EmVenda ");
            if ((estado&1L)!=0) System.out.print("Fechado/Reduzido ");
            if ((estado&0x10L)!=0) System.out.print("ImprimindoDocumentos ");
            if ((estado&0x80000000L)!=0) System.out.print("Invalido ");
            if ((estado&0x20L)!=0) System.out.print("NotaFiscal ");
            if ((estado&0x80000L)!=0) System.out.print("Pagamento ");
            if ((estado&0x100L)!=0) System.out.print("PeriodoCritico ");
            if ((estado&0x40000L)!=0) System.out.print("Totalizado ");
            if ((estado&0x20000L)!=0) System.out.print("Vendendo ");
            if ((estado&0x100000L)!=0) System.out.print("PagamentoRecebido ");
            System.out.println();
            break;
    
          case 89 :
            try
            {
              System.out.println();
              // The tax code defaults to T01 and the payment code to 01; every other sale value
              // below is fixed.
              String codTrib = Console.leString("    Codigo tributacao ECF: ", "T01");
              String codPgto = Console.leString("    Codigo pagamento [01]: ", "01");
              cod       = "7891000142202";
              desc      = "Item de venda";
              unid      = "UN";
              unit      = new CSIBigDecimal("0.01");
              quant     = new CSIBigDecimal("1.000");
              CSIBigDecimal totalItem  = new CSIBigDecimal("0.01");
              // Ten items of 0.01 each add up to this 0.10 total, so the totalization matches the
              // items sold.
              CSIBigDecimal totalCupom = new CSIBigDecimal("0.10");
              red       = new CSIBigDecimal("0.00");
              valDesc   = new CSIBigDecimal("0.00");
              CSIBigDecimal valDescTot = new CSIBigDecimal("0.00");
              String descDescTot = "";
              totalImp  = new CSIBigDecimal("0.00");
              descDesc  = "";
              numLayout = 0;
              // The payment of 0.15 is 0.05 more than the 0.10 total.
              valor     = new CSIBigDecimal("0.15");
              msg       = "Este eh um cupom de teste";
              long t1, t2, t3, t4, t5;
  
              System.out.println("    Abrindo cupom...");
              // Timestamps t1 to t5 bracket four stages: opening, the ten sales, totalization plus
              // payment, and closing. Each difference divided by 1000.0 is printed in seconds; for
              // example, t2 - t1 = 1250 ms shows as 1.25 seg.
              t1 = System.currentTimeMillis();
              imp.iniciaCupomVenda();
              t2 = System.currentTimeMillis();
              // Items are numbered 1 to 10 and the number is appended to the description, so each
              // line on the coupon is different.
              for (i=1; i<=10; i++)
              {
                System.out.println("    Vendendo item "+i);
                imp.vendeProduto(cod, desc+" "+i, codTrib, unit, quant, totalItem, 
                                 unid, red, valDesc, descDesc, numLayout);
              }
              t3 = System.currentTimeMillis();
  
              System.out.println("    Totalizando a venda...");
              // Runs totalization, payment and closing in that order, the same sequence that menu
              // options 5, 6 and 7 perform by hand.
              imp.totalizaCupom(totalCupom, valDescTot, descDescTot, totalImp);
              System.out.println("    Efetuando pagamento...");
              imp.recebePagamento(codPgto, valor);
              t4 = System.currentTimeMillis();
  
              System.out.println("    Fechando o cupom...");
              imp.finalizaVenda(msg);
              t5 = System.currentTimeMillis();
  
              System.out.println();
              System.out.println();
              System.out.println();
              System.out.println("    TEMPOS");
              System.out.println("    ======");
              System.out.println();
              System.out.println("    Abertura do cupom       : " + ((double)(t2-t1)/1000.0) + " seg");
              System.out.println("    Venda dos items         : " + ((double)(t3-t2)/1000.0) + " seg");
              System.out.println("    Totalizacao + pagamento : " + ((double)(t4-t3)/1000.0) + " seg");
              System.out.println("    Fechamento de cupom     : " + ((double)(t5-t4)/1000.0) + " seg");
              System.out.println("    Total                   : " + ((double)(t5-t1)/1000.0) + " seg");
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal ("+e.getCodigo()+"): " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 99:
            sai = true;
            break;
    
          default:
            break;
        }
    
        if (opcao != 99)
        {
          System.out.println();
          Console.leString("    Pressione [ENTER] para o menu...");
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("    Erro: " + e);

      if (e instanceof java.lang.reflect.InvocationTargetException)
      {
        Throwable ee = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }

      e.printStackTrace();
    }

  }

    /**
     * Entry point of the console test tool. It builds the CMOS, instantiates the printer class
     * named on the command line or in a typed line, and enables it. It then loops over the main
     * menu until option 99, disables and releases the printer and then the CMOS, and exits the
     * JVM.
     */
    public static void main(String[] args)
	{
		// The CMOS configuration is fixed: the virtual CMOS class, with cmos.dat as its only
		// parameter.
		conf = new ConfPeriferico("CMOS");
		conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
		conf.setParametros(new String[] {"cmos.dat"});

		try
		{
			CMOS cmos = InstanciadorPerifericos.getCMOS(conf);
			// The CMOS is enabled before any printer exists, because every printer constructor
			// receives it as its first argument.
			cmos.habilita();

			Class classeParams[], classe;
			Object params[];
			String impName;

			// O construtor da impressora recebe a CMOS seguida de parametros String
			if(args.length==0)
			{
				// The typed line is split on whitespace. The first token is the printer class name
				// and the remaining tokens become String constructor arguments; for example,
				// "pkg.Impressora COM1 9600" gives class pkg.Impressora with arguments (cmos,
				// "COM1", "9600").
				String aux = com.fensaro.util.Console.leString("Nome completo da impressora fiscal e parametros: ");
				StringTokenizer st = new StringTokenizer(aux);

				// The array size equals the token count because slot 0 holds the CMOS in place of
				// the class-name token, so n tokens give one CMOS and n - 1 Strings.
				classeParams = new Class[st.countTokens()];
				params = new Object[classeParams.length];

				classeParams[0] = CMOS.class;
				params[0] = (Object)cmos;

				impName = (String)st.nextToken();

				for(int i=1; st.hasMoreTokens(); i++)
				{
					classeParams[i] = String.class;
					params[i] = (Object)st.nextToken();
				}
			} else
			{
				// Same layout from the command line: args[0] is the class name and args[1..] are
				// the String arguments, so three args call a constructor taking (CMOS, String,
				// String).
				classeParams = new Class[args.length];
				params = new Object[args.length];
				int i;

				impName = args[0];

				classeParams[0] = CMOS.class;
				params[0] = (Object)cmos;

				for(i=1 ; i<args.length ; i++)
				{
					classeParams[i] = String.class;
					params[i] = (Object)args[i];
				}
			}

			classe = Class.forName(impName);

			// getConstructor needs a public constructor whose declared parameter types are exactly
			// CMOS followed by that many Strings; otherwise NoSuchMethodException reaches the
			// catch below.
			Constructor c = classe.getConstructor(classeParams);
			// Assigning the static imp is what makes every submenu work, because they all call
			// through it. Exceptions thrown by the constructor itself arrive wrapped in
			// InvocationTargetException.
			imp = (ImpressoraFiscal)c.newInstance(params);

			// The printer is enabled once here and stays enabled for the whole menu session.
			imp.habilita();

			boolean fim = false;
			while(!fim)
			{
				for(int i=0; i<30; i++) System.out.println();

				System.out.println("MENU PRINCIPAL");
				System.out.println("==============");
				System.out.println();
				System.out.println("01. Operacoes com cupom fiscal");
				System.out.println("02. Operacoes com CNF, CV e CNV");
				System.out.println("03. Leitura de acumuladores e contadores");
				System.out.println("04. Leitura de informacoes diversas do ECF");
				System.out.println("05. Abertura, fechamento e relatorios (MF/MFD)");
				System.out.println("06. Sincronizacao e operacoes diversas");
				System.out.println();
				System.out.println("98. Estado fiscal do ECF");
				System.out.println("99. Finaliza");
				System.out.println();

				int opcao = com.fensaro.util.Console.leInteiro("    Opcao: ");
				// Each submenu runs its own loop and returns here on 99 or on an error it does not
				// catch.
				switch(opcao)
				{
					case 1:
						exibeMenuOpCupomFiscal();
						break;

					case 2:
						exibeMenuOpCnfCvCnv();
						break;

					case 3:
						exibeMenuLeitAcumCont();
						break;

					case 4:
						exibeMenuInfDiversasEcf();
						break;

					case 5:
						exibeMenuAbertFechRel();
						break;

					case 6:
						exibeMenuSincOperDiv();
						break;

					case 98: 
						long estado =-1;

						System.out.println();

						try{
							estado = imp.getEstadoFiscal();
						}
						catch(ExcecaoErroFiscal e){
							System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: " + e.getCodigoMensagem());
						}
	                    catch(ExcecaoErroImpressora e){
		                    System.out.println("\r\n    Erro da impressora: " + e);
			            }
                                            System.out.println("    Estado: " + estado);
						System.out.print("            ");
	                                                if((estado&2L)!=0L) System.out.print("Aberto/Disponivel ");
							if((estado&0x10000L)!=0L) System.out.print("Cabecalho ");
							if((estado&0x200L)!=0L) System.out.print("Cancelando ");
							if((estado&8L)!=0L) System.out.print("CupomNaoFiscal ");
							if((estado&0x40L)!=0L) System.out.print("CupomNaoVinculado ");
							if((estado&0x80L)!=0L) System.out.print("CupomVinculado ");
							if((estado&4L)!=0L) System.out.print("EmVenda ");
							if((estado&1L)!=0L) System.out.print("Fechado/Reduzido ");
   							if((estado&0x10L)!=0L) System.out.print("ImprimindoDocumentos ");
                                                        if((estado&0x80000000L)!=0L) System.out.print("Invalido ");
 							if((estado&0x20L)!=0L) System.out.print("NotaFiscal ");
    							if((estado&0x80000L)!=0L) System.out.print("Pagamento ");
      							if((estado&0x100L)!=0L) System.out.print("PeriodoCritico ");  
							if((estado&0x40000L)!=0L) System.out.print("Totalizado ");
							if((estado&0x20000L)!=0L) System.out.print("Vendendo ");
                                                        if((estado&0x100000L)!=0L) System.out.print("PagamentoRecebido ");
					 		System.out.println();
						break;

					case 99:
						// Three blank lines separate the menu from the final output before the
						// program exits.
						for(int i=0; i<3; i++) System.out.println();
						fim = true;
						break;
				}

				// Only option 98 pauses for ENTER here, because each submenu already pauses after
				// its own options.
				if(opcao==98)
				{
					System.out.println();
					com.fensaro.util.Console.leString("    Pressione [ENTER] para o menu...");
				}
			}


			// The printer is disabled and released before the CMOS it was built with, the reverse
			// of the creation order.
			imp.desabilita();
			imp.liberaRecursos();

			cmos.desabilita();
			cmos.liberaRecursos();

			// Ends the JVM with status 0. This line is not reached when an exception goes to the
			// catch below.
			System.exit(0);
		}
		catch(Exception e)
		{
			// Covers failures during setup, such as an unknown class name or a missing
			// constructor, and anything else thrown before System.exit.
			System.out.println("\r\n    Erro: "+e);

			if(e instanceof InvocationTargetException)
			{
				Throwable ee = ((InvocationTargetException)e).getTargetException();
				System.out.println("Excecao: "+ee);

				ee.printStackTrace();
			}

			e.printStackTrace();
		}
	}

	/** Exibe o menu de "Sincronizacao e operacoes diversas". */
	private static void exibeMenuSincOperDiv()
	{
		boolean sai = false;
		try
		{
			while(!sai)
			{
				for(int i=0; i<30; i++) System.out.println();

				System.out.println("SINCRONIZACAO E OPERACOES DIVERSAS");
				System.out.println("==================================");
				System.out.println();
				System.out.println("01. Sincroniza tabela de ANFs      02. Sincroniza tabela de pagamentos");
				System.out.println("03. Sincroniza tabela de tribut.   04.");
				System.out.println("05. Inicia horario de verao        06. Finaliza horario de verao      ");
				System.out.println("07. Troca operador                 08. Seta o flag de reenvio         ");
				System.out.println("09. Autentica documento            10. Imprime codigo de barras       ");
				System.out.println();
				System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
				System.out.println();

				int opcao = com.fensaro.util.Console.leInteiro("    Opcao: ");
 
				switch(opcao)
				{
					case 1:	System.out.println();
						try
						{
							Vector vTemp = new Vector();
							int nANFs=0;
							String sTemp;
							do
							{
								// Descriptions are collected until an empty line is typed. The
								// counter grows only for non-empty entries, so nANFs equals the
								// number of stored descriptions.
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao da ANF "+(nANFs+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp.addElement(sTemp);
									nANFs++;
								}
							}
							while(!sTemp.equals(""));

							String tabela[] = new String[nANFs];
							// codImp starts full of nulls and is handed to the printer to fill in.
							// The listing below calls trim on every slot, so sincronizaTabelaANFs
							// must set each one.
							String codImp[] = new String[nANFs];
							for(int i=0; i<nANFs; i++)
								tabela[i] = (String)vTemp.get(i);

							// The returned array lists the descriptions the printer did not match;
							// entries whose code slot is non-blank are listed as recognised.
							String result[] = imp.sincronizaTabelaANFs(tabela, codImp);

							System.out.println("    ----- Acumuladores reconhecidos -----");
							for(int i=0; i<nANFs; i++)
								if(!codImp[i].trim().equals(""))
									System.out.println("    '" + tabela[i] + "' = '" +  codImp[i]+"'.");

							System.out.println("    --- Acumuladores nao reconhecidos ---");
							for(int i=0; i<result.length; i++)
								System.out.println("    '" + result[i] +"'.");

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 2:	System.out.println();
						try
						{
							Vector vTemp = new Vector();
							int nPgtos=0;
							String sTemp;
							do
							{
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao do pgto "+(nPgtos+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp.addElement(sTemp);
									nPgtos++;
								}
							}
							while(!sTemp.equals(""));

							String tabela[] = new String[nPgtos];
							boolean emiteComp[] = new boolean[nPgtos];
							String codImp[] = new String[nPgtos];
							for(int i=0; i<nPgtos; i++)
							{
								tabela[i] = (String)vTemp.get(i);
								// Every payment is passed with true in the per-payment flag array.
								emiteComp[i] = true;
							}

							String result[] = imp.sincronizaTabelaPagamentos(tabela, emiteComp, codImp);

							System.out.println("    ------ Pagamentos reconhecidos ------");
							for(int i=0; i<nPgtos; i++)
								if(!codImp[i].trim().equals(""))
									System.out.println("    '" + tabela[i] + "' = '" +  codImp[i]+"'.");

							System.out.println("    ---- Pagamentos nao reconhecidos ----");
							for(int i=0; i<result.length; i++)
								System.out.println("    '" + result[i] +"'.");

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 3:	System.out.println();
						try
						{
							Vector vTemp1 = new Vector(), vTemp2 = new Vector();
							int nTribs=0;
							String sTemp;
							do
							{
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao da tributação "+(nTribs+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp1.addElement(sTemp);
									sTemp = com.fensaro.util.Console.leString("    Entre com alíquota da tributação "+(nTribs+1)+": ");
									// A blank rate becomes 0.00. Because sTemp now holds the rate
									// text, which is never empty after this line, only an empty
									// description ends the do-while loop.
									if(sTemp.equals("")) sTemp="0.00";
									vTemp2.addElement(sTemp);
									nTribs++;
								}
							}
							while(!sTemp.equals(""));

							String codigos[] = new String[nTribs];
							com.fensaro.util.CSIBigDecimal aliquotas[] = new com.fensaro.util.CSIBigDecimal[nTribs];
							String codImp[] = new String[nTribs];
							for(int i=0; i<nTribs; i++)
							{
								codigos[i] = (String)vTemp1.get(i);
								// Rates are converted to CSIBigDecimal only after all input has
								// been collected.
								aliquotas[i] = new com.fensaro.util.CSIBigDecimal((String)vTemp2.get(i));
							}

							// Passes, by position, the codes, the parsed rates and the array the
							// printer fills with its own codes.
							String result[] = imp.sincronizaTabelaTributacoes(codigos, aliquotas, codImp);

							System.out.println("    ------ Tributações reconhecidas ------");
							for(int i=0; i<nTribs; i++)
							{
								if(!codImp[i].trim().equals(""))
								{
									System.out.println("    '" + codigos[i] + "' = '" +  codImp[i]+"'  ("+aliquotas[i]+"%).");
								}
							}

							System.out.println("    ---- Tributações não reconhecidas ----");
							for(int i=0; i<result.length; i++)
							{
								System.out.print("    "+result[i]);
								// For each unrecognised code, the first description that matches
								// supplies the rate shown; break stops at that first match.
								for(int j=0; j<nTribs; j++)
									if(result[i].equals(codigos[j]))
									{
										System.out.print(" ("+aliquotas[j]+"%)");
										break;
									}
								System.out.println(".");
							}

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 5:	System.out.println();
						try
						{
							// Starts daylight-saving time on the printer. This menu does not touch
							// the cached horarioVeraoAtivo flag, which only subclasses change.
							imp.iniciaHorarioVerao();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 6:	System.out.println();
						try
						{
							imp.finalizaHorarioVerao();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;


					case 7:	System.out.println();
						try
						{
							String codOperador = com.fensaro.util.Console.leString("    Codigo do operador: ");
							// The operator code is passed as typed; any exception is printed with
							// its stack trace and the menu continues.
							imp.trocaOperador(codOperador);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

						break;

					case 8:	System.out.println();

						try
						{
							// Uses the no-argument setter, which raises the flag without logging.
							imp.setFlagReenvio();
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

						break;

					case 9:	System.out.println();

						// Waits for the operator to insert the document before aligning it.
						com.fensaro.util.Console.leString("    Insira o documento e tecle [ENTER]...");
						System.out.println("    Aguarde...");

						try
						{
							imp.alinhaDocumento();
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro alinhando documento: " + e);
							e.printStackTrace();
							// A failed alignment breaks out before autenticaDocumento, so no
							// authentication is attempted.
							break;
						}

						// Two 38-character test lines, a column ruler and a digit sequence. The x
						// values {0, 0} and y values {0, 0.5} are passed as the second and third
						// arguments.
						String linhas[] = {".........1.........2.........3........","12345678901234567890123456789012345678"};
						double x[] = {0, 0};
						double y[] = {0, 0.5};

						try
						{
							imp.autenticaDocumento(linhas, x, y);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro autenticando o documento: " + e);
							e.printStackTrace();
							break;
						}

						break;

					case 10:
						System.out.println();

						try {
							// Prints a fixed test barcode through the four-argument overload: code
							// 00006400, type 8, width 1 and height 5, in that parameter order.
							imp.imprimeCodigoBarra("00006400", 8, 1, 5);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

                    break;

					case 98: long estado=-1;

						System.out.println();

						try
						{
							estado = imp.getEstadoFiscal();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: " + e.getCodigoMensagem());
							break;
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: " + e);
							break;
						}

						System.out.println("    Estado: " + estado);
						System.out.print(  "            ");
						if((estado&2L)!=0L) System.out.print("Aberto/Disponivel ");
						if((estado&0x10000L)!=0L) System.out.print("Cabecalho ");
						if((estado&0x200L)!=0L) System.out.print("Cancelando ");
						if((estado&8L)!=0L) System.out.print("CupomNaoFiscal ");
						if((estado&0x40L)!=0L) System.out.print("CupomNaoVinculado ");
						if((estado&0x80L)!=0L) System.out.print("CupomVinculado ");
						if((estado&4L)!=0L) System.out.print("EmVenda ");
						if((estado&1L)!=0L) System.out.print("Fechado/Reduzido ");
						if((estado&0x10L)!=0L) System.out.print("ImprimindoDocumentos ");
                                                if((estado&0x80000000L)!=0L) System.out.print("Invalido ");
						if((estado&0x20L)!=0L) System.out.print("NotaFiscal ");
						if((estado&0x80000L)!=0L) System.out.print("Pagamento ");
						if((estado&0x100L)!=0L) System.out.print("PeriodoCritico ");  
						if((estado&0x40000L)!=0L) System.out.print("Totalizado ");
						if((estado&0x20000L)!=0L) System.out.print("Vendendo ");
                                                if((estado&0x100000L)!=0L) System.out.print("PagamentoRecebido ");
						System.out.println();

						break;

					case 99: sai = true;
						break;
				}

				if(opcao!=99)
				{
					System.out.println();
					com.fensaro.util.Console.leString("    Pressione [ENTER] para o menu...\n");
				}

			}
		}
		catch(Exception e)
		{
			System.out.println("    Erro: "+e);
			if(e instanceof InvocationTargetException)
			{
				Throwable ex = ((InvocationTargetException)e).getTargetException();
	   			System.out.println("    Excecao: "+ex);
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
	}

  	/**
  	 * Two-argument payment. Option 89 calls this one, while option 6 of the sale menu uses the
  	 * three-argument overload declared further down.
  	 */
  	public abstract void recebePagamento(String estBuilderMeioPagamento,CSIBigDecimal calcularVlParcela) throws ExcecaoErroImpressora;

    public abstract void reset() throws ExcecaoErroImpressora;

    /**
     * recebe o valor da densidade vertical do cupom
     * @param i
     * @uml.property name="densidadeVerticalCupom"
     */
    public void setDensidadeVerticalCupom(int i) {
        this.densidadeVerticalCupom = i;
    }

    /**
     * recebe o valor da densidade vertical na emissão de documentos
     * @param i
     * @uml.property name="densidadeVerticalDocumento"
     */
    public void setDensidadeVerticalDocumento(int i) {
        this.densidadeVerticalDocumento = i;
    }

    /**
     * sinaliza que o Estado está em modo de re-emissão
     */
    public void setFlagReenvio() {
        // Raises the flag without the debug log that the boolean overload below writes.
        this.flagReenvio = true;
    }

    /**
     * Seta o valor da flagReenvio
     */
    public void setFlagReenvio(boolean valor) {
      // Logs whether the flag is being set or reset before storing it, so resets also show up in
      // the debug output.
      if (valor) {
        CSIDebug.println("ImpressoraFiscal::setFlagReenvio() -> flag setado");
      } else {
        CSIDebug.println("ImpressoraFiscal::setFlagReenvio() -> flag resetado");
      }
      this.flagReenvio = valor;
    }

    /** Serve para acertar a flag de horarioVerao
     * @uml.property name="horarioVeraoAtivo"
     */

    protected void setHorarioVeraoAtivo(boolean valor) {
        this.horarioVeraoAtivo = valor;
    }

    /**
     * só altera a impressão do cabeçalho quando a ECF não o imprime automaticamente
     * @param imprimir
     */
    public void setImpressaoCabecalhoCNF(boolean imprimir) {
        // When the printer prints the non-fiscal header by itself (cabecalhoAutoCNF is true), the
        // request is ignored and impressaoCabecalhoCNF keeps its current value, which is true by
        // default.
        if (cabecalhoAutoCNF == false)
            this.impressaoCabecalhoCNF = imprimir;
    }

    public void setImpressaoCodigoProduto(boolean imprimir) {
        this.impressaoCodigoProduto = imprimir;
    }

    public void setSimulacaoDescontoItem(boolean valor) {
        this.simulacaoDescontoItem = valor;
    }

    /**
     * As the menus use it, the second array arrives empty and is filled with the printer's code
     * for each description, and the returned array names the descriptions left unmatched.
     */
    public abstract String[] sincronizaTabelaANFs(String[] s, String[] t)
        throws ExcecaoErroImpressora;

    /**
     * sincroniza a tabela de relatórios gerenciais
     * @throws ExcecaoErroImpressora
     * @return String[]
     */
  public abstract String[] sincronizaTabelaGerenciais(String[] descricoes, String[] codigos) throws ExcecaoErroImpressora;

/**
 * Same contract as sincronizaTabelaANFs, with a per-payment flag array in the middle; the menu
 * passes true for every entry.
 */
public abstract String[] sincronizaTabelaPagamentos(String[] descricoes,
                                                        boolean[] possuiVinculado,String[] codigos)
    throws ExcecaoErroImpressora;

/**
 * Same shape again: codes, rates, and an array to fill with the printer's own codes, returning the
 * codes left unmatched.
 */
public abstract String[] sincronizaTabelaTributacoes(String[] aliquotas,
                                                         CSIBigDecimal[] valores,
                                                         String[] descricoes)
    throws ExcecaoErroImpressora;

    public abstract void somaEmANF(String s, CSIBigDecimal c)
        throws ExcecaoErroImpressora;

    public abstract void totalizaCupom(CSIBigDecimal c, CSIBigDecimal c2,
    									String s, CSIBigDecimal c3)
        throws ExcecaoErroImpressora;

    public abstract void trocaOperador(String s) throws ExcecaoErroImpressora;

    public abstract int getLeituraContadorCupomFiscal()
        throws ExcecaoErroImpressora;

    public abstract int getLeituraContadorCupomNaoFiscal()
        throws ExcecaoErroImpressora;

    public abstract InfoTotalAcumulador getLeituraTotalTroco()
        throws ExcecaoErroImpressora;

    public abstract InfoTotalAcumulador getLeituraTotalAcrescimo()
        throws ExcecaoErroImpressora;

    public abstract InfoTotalAcumulador getLeituraTotalAcrescimoISS()
        throws ExcecaoErroImpressora;

    public abstract InfoTotalAcumulador getLeituraTotalDesconto()
        throws ExcecaoErroImpressora;

    public abstract InfoTotalAcumulador getLeituraTotalCancelamentoItem()
        throws ExcecaoErroImpressora;

    public abstract String getModeloECF() throws ExcecaoErroImpressora;

    public abstract CSIBigDecimal getLeituraTotalVendaLiquida()
        throws ExcecaoErroImpressora;

    public abstract Map getLeituraTodosTotaisNaoFiscais()
        throws ExcecaoErroImpressora;

    public abstract Map getLeituraTodosTotaisFormasPagamento()
        throws ExcecaoErroImpressora;

    /**
     * gera o arquivo RFD
     * @param inicio
     * @param fim
     * @param arq
     * @param detalhado
     * @return String
     */
    public abstract String gerarArquivoRFD(String inicio, String fim, File arq, boolean detalhado)
    	throws ExcecaoErroImpressora;

    public abstract boolean gerarArquivoMFD( File arq )
        throws ExcecaoErroImpressora;

    /**
     * The menus report the boolean returned by these export methods as whether the written file is
     * already signed.
     */
    public abstract boolean gerarArquivoMFD( Data data1, Data data2, File arq )
        throws ExcecaoErroImpressora;

    public abstract boolean gerarArquivoMF( Data data1, Data data2, File arq )
        throws ExcecaoErroImpressora;

    public abstract boolean gerarArquivoMF(File arq)
    	throws ExcecaoErroImpressora;

    public abstract boolean gerarArquivoMF( int REI, int REF, File arq )
        throws ExcecaoErroImpressora;

    /**
     * indica o o COO inicial e fina para gerar o arquivo de MFD
     * @param COOI
     * @param COOF
     * @param arq
     * @return boolean
     * @throws ExcecaoErroImpressora
     */
    public abstract boolean gerarArquivoMFD( int COOI, int COOF, File arq )
        throws ExcecaoErroImpressora;

    public abstract boolean gerarArquivoMFDTotal( File arq )
        throws ExcecaoErroImpressora;

    public abstract String getMarcaECF() throws ExcecaoErroImpressora;

    /**
     * Retorna o tipo de ECF
     * @return String
     */
    public abstract String getTipoECF() throws ExcecaoErroImpressora;

    public abstract String getMemoriaFiscalAdicional()
        throws ExcecaoErroImpressora;

    public abstract Data getDataHoraSoftwareBasico()
        throws ExcecaoErroImpressora;

    public abstract String getDescontoISSQN() throws ExcecaoErroImpressora;

    public abstract int getNumeroOrdemUsuario() throws ExcecaoErroImpressora;

    public boolean getCorteAutomatico() {
        return corteAutomatico;
    }

    public abstract void alinhaDocumento() throws ExcecaoErroImpressora;

    public abstract void autenticaDocumento( String[] texto, double[] maximoEspacos, double[] margens )
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

    public boolean getAlinhaSensorSuperior() {
        return alinhaSensorSuperior;
    }

    public boolean getSuportaAutenticacao() {
        return suportaAutenticacao;
    }

    public void setAlinhaSensorSuperior( boolean b ) {
        this.alinhaSensorSuperior = b;
    }

    public void setSaidaPorBaixo( boolean valor ) {
        this.saidaPorBaixo = valor;
    }

    public boolean getSuportaRelatQuandoReducaoRequerida() {
        return suportaRelatQuandoReducaoRequerida;
    }

    public abstract String getLeituraNumeroSerie()
        throws ExcecaoErroImpressora;

    public abstract void recebePagamento(String cf, CSIBigDecimal valor, String nomePagamento)
    	throws ExcecaoErroImpressora;

    public long getTipoPeriferico() {
        // Returns the same fixed type code for every printer unless a subclass overrides the
        // method.
        return 32L;
    }

    public boolean getSuportaAutenticacaoEmCNV() {
        return suportaAutenticacaoEmCNV;
    }

    /**
     * Salva (grava) memória fiscal da data x a data y em um arquivo
     * @param file
     * @param data1
     * @param data2
     */
    public abstract void salvaMemoriaFiscalArquivoData(File file, Data data1, Data data2)
        throws ExcecaoErroImpressora;

    /**
     * Salva (grava) uma memória fiscal da redução inicial até a redução final.
     * @param arquivo
     * @param reducaoInicial
     * @param reducaoFinal
     * @throws ExcecaoErroImpressora
     */
    public abstract void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal)
        throws ExcecaoErroImpressora;

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal, boolean relatResumido)
    	throws ExcecaoErroImpressora{
    	// The summary flag is ignored here: the call delegates to the three-argument abstract
    	// version, so a summary request gets whatever that version writes unless a subclass
    	// overrides this method.
    	salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial, reducaoFinal);
    }

    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal, boolean relatResumido)
    	throws ExcecaoErroImpressora{
    	// Same delegation for a date range: relatResumido is dropped.
    	salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
    }

    /**
     * recebe os parametros do produto e os envia para a ECF
     * @throws ExcecaoErroImpressora
     */
    public abstract void vendeProduto( String codigo,
                                       String descricao,
                                       String aliquota,
                                       CSIBigDecimal quantidade,
                                       CSIBigDecimal precoUnitario,
                                       CSIBigDecimal acrescimo,
                                       String percentualISQN,
                                       CSIBigDecimal acrescimoISS,
                                       CSIBigDecimal acrescimoISQN,
                                       String desconto,
                                       int casasDec)
        throws ExcecaoErroImpressora;

    /**
     * Twelve-argument variant with a trailing text, which the sale menu uses to pass the extra
     * line.
     */
    public abstract void vendeProduto( String codigo, String descricao,
                                       String aliquota, CSIBigDecimal quantidade,
                                       CSIBigDecimal precoUnitario, CSIBigDecimal acrescimo,
                                       String arranjoProduto, CSIBigDecimal acrescimoISS,
                                       CSIBigDecimal acrescimoISQN, String desconto,
                                       int casasDec, String complementoDesc )
        throws ExcecaoErroImpressora;

    public int getLimiteAjusteHorario() {
        return limiteAjusteHorario;
    }

    public boolean getImpressaoCodigoBarras() {
        return imprimeCodigoDeBarra;
    }

    /*
     * imprime um codigo de barra
     */
    public abstract void imprimeCodigoBarra( String cod, int tipo, int larg, int altura )
        throws ExcecaoErroImpressora;

    /**
     * Salva as informacoes de fita detalhe entre os COOs
     * @param COOI
     * @param COOF
     * @param arq
     * @throws ExcecaoErroImpressora
     */
    public abstract void salvaMemoriaFitaDetalheCOO( int COOI, int COOF, File arq )
        throws ExcecaoErroImpressora;

    /**
     * Salva as informacoes de fita detalhe entre as datas
     * @param dataI
     * @param dataF
     * @param arq
     * @throws ExcecaoErroImpressora
     */
    public abstract void salvaMemoriaFitaDetalheData( Data dataI, Data dataF, File arq )
        throws ExcecaoErroImpressora;

    /**
     * Salva as informacoes de fita detalhe de todo o periodo
     * @param arq
     * @throws ExcecaoErroImpressora
     */
    public abstract void salvaMemoriaFitaDetalheTotal( File arq )
        throws ExcecaoErroImpressora;

    /**
     * seta o suportaCV da impressora
     */
    protected void setSuportaCV(boolean valor) {
        this.suportaCV = valor;
    }

  public abstract void descontoVendaProduto( String codigo, String descricao,String aliquota, CSIBigDecimal quantidade,
                                      CSIBigDecimal precoUnitario, CSIBigDecimal acrescimo,
                                      String arranjoProduto, CSIBigDecimal acrescimoISS,
                                      CSIBigDecimal acrescimoISQN, String desconto, int casasDec )
    throws ExcecaoErroImpressora;

    public boolean getPermiteDesconto() {
        return permiteDesconto;
    }

    public boolean getPossuiMFD() {
        return possuiMFD;
    }

  //	===============================================================================================================
	// BASICOS
	//	===============================================================================================================
	protected ImpressoraFiscal(CMOS cmos, boolean suportaHorarioVerao,
			int densidadeVerticalCupom, int densidadeHorizontalCupom,
            int densidadeVerticalDocumento, boolean cabecalhoAutoCNF,
            boolean autoEspacamento, boolean suportaCancelamentoAposTotal,
            boolean suportaANF, boolean requeridoAcumuloANF,
            boolean acumulaDiferentesANFs, int tamanhoMaximoLinhaTexto,
            boolean suportaDescontoTotal, int qtdCasasDecimais,
            boolean suportaDescontoItem, int limiteCancelamentoItens,
            boolean suportaAcrescimoSobreTotal,
            boolean suportaModificacaoTabPagtos,
            boolean suportaInclusaoPagamentos, boolean emiteTrocoAuto,
            boolean suportaCNV, boolean suportaCV, int numeroMaximoItensCupom,
            boolean requeridoImpostoTotalizacao,
            boolean avancaCupomAutomaticamente, int linhasAvancoPadrao,
            boolean suportaCVAposCNV, boolean suportaCVParaCadaPagamento,
            boolean suportaRelatorioGerencial,
            boolean requeridoInformacaoNumeroOperador, int tamanhoMaximoDescricaoProduto,
            boolean imprimeLinhaNaoFiscalEmCV, boolean corteAutomatico, boolean suportaAutenticacao,
            boolean suportaAutenticacaoEmCNV, boolean alinhaSensorSuperior,
            boolean suportaRelatQuandoReducaoRequerida, boolean suportaCodigoDeBarra,
            int limiteAjusteHorario, boolean possuiMFD, boolean permiteDesconto,
            boolean emiteLXEmGerencial, int numLinhasPromocionais,
            boolean suportaLeituraQtdMFDLivre, boolean suportaLeituraMFDUtilizada,
            boolean suportaGravacaoMFDPorData, boolean suportaTabelaGerenciais) {
		// propriedades
		this.cmos = cmos;
		// All capability values go through defineCaracteristicas, so the constructor and a later
		// call to that method leave the object in the same state. Fields it does not list, such as
		// suportaDefHVInicioDia or saidaPorBaixo, keep their declared defaults.
		defineCaracteristicas(suportaHorarioVerao, densidadeVerticalCupom, densidadeHorizontalCupom, densidadeVerticalDocumento,
								cabecalhoAutoCNF, autoEspacamento, suportaCancelamentoAposTotal, suportaANF,
								requeridoAcumuloANF, acumulaDiferentesANFs, tamanhoMaximoLinhaTexto, suportaDescontoTotal,
								qtdCasasDecimais, suportaDescontoItem, limiteCancelamentoItens, suportaAcrescimoSobreTotal,
								suportaModificacaoTabPagtos, suportaInclusaoPagamentos, emiteTrocoAuto, suportaCNV,
								suportaCV, numeroMaximoItensCupom, requeridoImpostoTotalizacao, avancaCupomAutomaticamente,
								linhasAvancoPadrao, suportaCVAposCNV, suportaCVParaCadaPagamento, suportaRelatorioGerencial,
								requeridoInformacaoNumeroOperador, tamanhoMaximoDescricaoProduto, imprimeLinhaNaoFiscalEmCV,
								corteAutomatico, suportaAutenticacao, suportaAutenticacaoEmCNV, alinhaSensorSuperior,
								suportaRelatQuandoReducaoRequerida, suportaCodigoDeBarra, limiteAjusteHorario, possuiMFD,
								permiteDesconto, emiteLXEmGerencial, numLinhasPromocionais, suportaLeituraQtdMFDLivre,
								suportaLeituraMFDUtilizada, suportaGravacaoMFDPorData, suportaTabelaGerenciais);
	}

	/**
	 * Alterando as caracteristicas da impressora;
	 * também usado pelo construtor ImpressoraFiscal(...)
	 */
	protected void defineCaracteristicas(boolean suportaHorarioVerao,
			int densidadeVerticalCupom, int densidadeHorizontalCupom,
            int densidadeVerticalDocumento, boolean cabecalhoAutoCNF,
            boolean autoEspacamento, boolean suportaCancelamentoAposTotal,
            boolean suportaANF, boolean requeridoAcumuloANF,
            boolean acumulaDiferentesANFs, int tamMaxLinhaTexto,
            boolean suportaDescontoTotal, int qtdCasasDecimais,
            boolean suportaDescontoItem, int limiteCancelamentoItens,
            boolean suportaAcrescimoSobreTotal,
            boolean suportaModificacaoTabPagtos,
            boolean suportaInclusaoPagamentos, boolean emiteTrocoAuto,
            boolean suportaCNV, boolean suportaCV, int numeroMaximoItensCupom,
            boolean requeridoImpostoTotalizacao,
            boolean avancaCupomAutomaticamente, int linhasAvancoPadrao,
            boolean suportaCVAposCNV, boolean suportaCVParaCadaPagamento,
            boolean suportaRelatorioGerencial,
            boolean requeridoInformacaoNumeroOperador, int tamanhoMaximoDescricaoProduto,
            boolean imprimeLinhaNaoFiscalEmCV, boolean corteAutomatico, boolean suportaAutenticacao,
            boolean suportaAutenticacaoEmCNV, boolean alinhaSensorSuperior,
            boolean suportaRelatQuandoReducaoRequerida, boolean suportaCodigoDeBarra,
            int limiteAjusteHorario, boolean possuiMFD, boolean permiteDesconto,
            boolean emiteLXEmGerencial, int numLinhasPromocionais,
            boolean suportaLeituraQtdMFDLivre, boolean suportaLeituraMFDUtilizada,
            boolean suportaGravacaoMFDPorData, boolean suportaTabelaGerenciais) {

		// Every assignment overwrites the previous value, so a subclass that calls this after
		// construction must pass the full set again. uf, numeroLoja, the sangria and suprimento
		// flags and the buffering flag are left untouched.
		this.suportaHorarioVerao = suportaHorarioVerao;
		this.densidadeVerticalCupom = densidadeVerticalCupom;
		this.densidadeHorizontalCupom = densidadeHorizontalCupom;
		this.densidadeVerticalDocumento = densidadeVerticalDocumento;
		this.cabecalhoAutoCNF = cabecalhoAutoCNF;
		this.autoEspacamento = autoEspacamento;
		this.suportaCancelamentoAposTotal = suportaCancelamentoAposTotal;
		this.suportaANF = suportaANF;
		this.requeridoAcumuloANF = requeridoAcumuloANF;
		this.acumulaDiferentesANFs = acumulaDiferentesANFs;
		// The parameter is named tamMaxLinhaTexto here, but it sets the same width that both
		// imprimeTexto methods use in their wrap loops.
		this.tamanhoMaximoLinhaTexto = tamMaxLinhaTexto;
		this.suportaDescontoTotal = suportaDescontoTotal;
		this.qtdCasasDecimais = qtdCasasDecimais;
		this.suportaDescontoItem = suportaDescontoItem;
		this.limiteCancelamentoItens = limiteCancelamentoItens;
		this.suportaAcrescimoSobreTotal = suportaAcrescimoSobreTotal;
		this.suportaModificacaoTabPagtos = suportaModificacaoTabPagtos;
		this.suportaInclusaoPagamentos = suportaInclusaoPagamentos;
		this.emiteTrocoAuto = emiteTrocoAuto;
		this.suportaCNV = suportaCNV;
		this.suportaCV = suportaCV;
		this.numeroMaximoItensCupom = numeroMaximoItensCupom;
		this.requeridoImpostoTotalizacao = requeridoImpostoTotalizacao;
		this.avancaCupomAutomaticamente = avancaCupomAutomaticamente;
		this.linhasAvancoPadrao = linhasAvancoPadrao;
		this.suportaCVAposCNV = suportaCVAposCNV;
		this.suportaCVParaCadaPagamento = suportaCVParaCadaPagamento;
		this.suportaRelatorioGerencial = suportaRelatorioGerencial;
		this.requeridoInformacaoNumeroOperador = requeridoInformacaoNumeroOperador;
		this.tamanhoMaximoDescricaoProduto = tamanhoMaximoDescricaoProduto;
		this.imprimeLinhaNaoFiscalEmCV = imprimeLinhaNaoFiscalEmCV;
		this.corteAutomatico = corteAutomatico;
		this.suportaAutenticacao = suportaAutenticacao;
		this.suportaAutenticacaoEmCNV = suportaAutenticacaoEmCNV;
		this.alinhaSensorSuperior = alinhaSensorSuperior;
		this.suportaRelatQuandoReducaoRequerida = suportaRelatQuandoReducaoRequerida;
		// Stored under a different name: suportaCodigoDeBarra becomes imprimeCodigoDeBarra, which
		// getImpressaoCodigoBarras reads.
		this.imprimeCodigoDeBarra = suportaCodigoDeBarra;
		this.limiteAjusteHorario = limiteAjusteHorario;
		this.possuiMFD = possuiMFD;
		this.permiteDesconto = permiteDesconto;
		this.emiteLXEmGerencial = emiteLXEmGerencial;
		this.numLinhasPromocionais = numLinhasPromocionais;
		this.suportaLeituraQtdMFDLivre = suportaLeituraQtdMFDLivre;
		this.suportaLeituraMFDUtilizada = suportaLeituraMFDUtilizada;
		this.suportaGravacaoMFDPorData = suportaGravacaoMFDPorData;
		this.suportaTabelaGerenciais = suportaTabelaGerenciais;
    }

	public boolean getEmiteLXEmGerencial() {
		return emiteLXEmGerencial;
	}

	public int getNumeroLinhasPromocionais() {
		return numLinhasPromocionais;
	}

	/**
	 * @param valor
	 */
	public void setEmiteLXEmGerencial(boolean valor) {
		this.emiteLXEmGerencial = valor;
	}

	/**
	 * Verifica se a impressora suporta leitura da quantidade de memoria fiscal livre
	 * @return se suporta, retorna true
	 */
	public boolean getSuportaLeituraQtdMFDLivre() {
		return suportaLeituraQtdMFDLivre;
	}

	/**
	 * Verifica se a impressora suporta leitura da quantidade de memoria fiscal utilizada
	 * @return se suporta, retorna true
	 */
	public boolean getSuportaLeituraMFDUtilizada() {
		return suportaLeituraMFDUtilizada;
	}

	public boolean getSuportaGravacaoMFDPorData()
	{
		return this.suportaGravacaoMFDPorData;
	}

	/**
	 * Same wrapping as imprimeTexto(String) above, but every piece is sent with the given
	 * attribute through the two-argument imprimeLinhaNaoFiscal. For example, width 10 and "abc
	 * defghij klm" produce three calls, each with the same atributo.
	 */
	public void imprimeTexto(String texto, int atributo) throws ExcecaoErroImpressora {
		
		// The local variable hides the field and is read once through the getter, so a subclass
		// override of getTamanhoMaximoLinhaTexto decides the width.
		int tamanhoMaximoLinhaTexto = this.getTamanhoMaximoLinhaTexto();

        while(texto.length() > tamanhoMaximoLinhaTexto) {
            int pos = texto.lastIndexOf(' ', tamanhoMaximoLinhaTexto);
            String aux;
            if(pos == -1) {
                aux = texto.substring(0, tamanhoMaximoLinhaTexto);
                texto = texto.substring(tamanhoMaximoLinhaTexto);
            }
            else {
                aux = texto.substring(0, pos);
                texto = texto.substring(pos+1);
            }
            
            this.imprimeLinhaNaoFiscal(aux, atributo);
        }
        this.imprimeLinhaNaoFiscal(texto, atributo);
    }

    public abstract void imprimeLinhaNaoFiscal(String linha, int atributo)throws ExcecaoErroImpressora;

    public abstract void imprimeCodigoBarra(String codigo, int tipo,
            int altura, int largura, int margemEsquerda,
            int cor, int posicaoTexto)throws ExcecaoErroImpressora;

    public abstract String getGNF()throws ExcecaoErroImpressora;

    public abstract String getGRG()throws ExcecaoErroImpressora;

    public abstract String getICMSDesconto()throws ExcecaoErroImpressora;

    public abstract String getICMSAcrecimo()throws ExcecaoErroImpressora;

    public abstract String getISSDesconto()throws ExcecaoErroImpressora;

    public abstract String getISSAcrecimo()throws ExcecaoErroImpressora;

    public abstract int getContadorCCD()throws ExcecaoErroImpressora;

    public abstract String getVersaoSoftwareBasico()throws ExcecaoErroImpressora;

    public abstract String getNumeroSequecialImp()throws ExcecaoErroImpressora;

    public abstract String getCNPJUsuario()throws ExcecaoErroImpressora;

    public abstract String getIEUsuario()throws ExcecaoErroImpressora;

    public abstract Data getDataHoraGravacaoUsuario()throws ExcecaoErroImpressora;

    public abstract String getDataHoraGravacaoMF()throws ExcecaoErroImpressora;

    /**
     * Recupera o nome do cliente. Se existir...
     *
     * @return String
     */
    public abstract String getNomeClienteECF()throws ExcecaoErroImpressora;

    public abstract String getEnderecoClienteECF()throws ExcecaoErroImpressora;

    //	Ajuste de horario
	/**
	 * Define a diferenca entre a data atual e a da cmos.
	 * @param diferenca long
	 * @throws ExcecaoNaoLocal
	 */
	 public void setDiferencaHorarios(long diferenca)
		throws ExcecaoNaoLocal
	{
		// The difference is stored in the CMOS, not in this object, so it is the value
		// calculaNovoHorarioECF later reads through cmos.getDiferencaDatas.
		cmos.setDiferencaDatas(diferenca);
	}

		/**
	 * Retorna um long com a diferença entre data atual e cmos.
	 * @return diferenca long
	 */
	public long getDiferencaHorarios()
	{
		return cmos.getDiferencaDatas();
	}

 	/**
	 * Verifica se o ajuste de horario eh habilitado
	 * @return habilitadoAjusteHorario boolean
	 */
	public boolean isHabilitadoAjusteHorario()
	{
		return habilitadoAjusteHorario;
	}

	/**
	 * Autoriza ajuste de horario
	 */
	public void habilitaAjusteHorario()
	{
		// Nothing in this class turns the adjustment back off; only subclass code can clear the
		// protected field.
		habilitadoAjusteHorario = true;
	}

	/**
	 * Calcula a nova data/hora do ECF, limitada ao ajuste diario permitido.
	 * @return Data nova data, ou null se nao houver ajuste a fazer
	 */
	protected Data calculaNovoHorarioECF(Data dtEcf)
	{

		// The limit is read through the getter, so subclasses can override it. Its unit is
		// seconds, matching the log text and the multiplication by 1000 below.
		int limite = getLimiteAjusteHorario();

		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> limite de ajuste diario = " + limite + "s");
		// Pending difference, in seconds, kept in the CMOS; its sign gives the direction of the
		// shift.
		long tempo = cmos.getDiferencaDatas();

		// Returns null, meaning no change, when adjustment was never enabled, when nothing is
		// pending, or when the limit is below 1.
		if (!isHabilitadoAjusteHorario() || tempo == 0 || limite < 1)
		{
			return null;
		}
		// A null ECF date also yields null, after a log line, so a caller sees the same result as
		// for no adjustment.
		if(dtEcf == null)
		{
			CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> erro! data atual esta' nula!");
			return null;
		}

		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> data/hora atuais do ECF = " + dtEcf.toString());
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> tempo a ser ajustado (total) = " + tempo + "s");
		// Lowering the limit by one keeps the applied shift strictly below the configured limit;
		// with a limit of 30, at most 29 seconds are applied in one call.
		limite--;
		// Garante que não vai ser ajustado mais do que o limite permitido
		int tempoAbs = Math.abs((int) tempo);
		// Clamps the magnitude: a pending -45 s with a limit of 30 becomes 29 here, and the next
		// line restores the sign to give -29.
		tempoAbs = tempoAbs > limite ? limite : tempoAbs;
		// Restores the original sign, so the clock moves back when the pending difference is
		// negative.
		tempo = tempoAbs * (tempo < 0 ? -1 : 1 );
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> tempo a ser ajustado (hoje) = " + tempo + "s");
		// Builds the new date by adding the clamped seconds as milliseconds; in the example, -29 s
		// subtracts 29000 ms from the ECF time. The difference stored in the CMOS is only read
		// here, never reduced.
		Data retorno = new Data(dtEcf.valorMilissegundos() + (tempo * 1000L) );
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> nova data/hora para o ECF = " + retorno.toString());

		return retorno;
	}

	protected void setTruncaImposto(boolean truncaImp){
	    this.truncaImposto = truncaImp;
	}

	public boolean isTruncaImposto(){
	    return this.truncaImposto;
	}

	public void setUF(String uf) {
		
		// Sets the state code that getComandoRFD consults; null or empty makes that method return
		// the default command.
		this.uf = uf;
	}

	protected String getComandoMF() {
		
		String retorno;
		
		// Looks up a fixed key in GeraRFD; the command text comes from that configuration, not
		// from this class.
		retorno = GeraRFD.getDescricao("COMANDO_EXEC_MF_EPSON");

		return retorno;
	}

	/**
	 * Recupera o comando referente ao Relatorio Fiscal Diario especifico do estado.
	 * 
	 * O comando difere de um estado para outro e eh composto de um prefixo padrao 
	 * juntamente com um indice (COMANDO_RFD_1) e pelo estado a qual esse comando se
	 * refere (SP) separados por um caracter (;).
	 * 
	 * Se nao houver comando para o estado, retorna o comando Default (COMANDO_RFD_DEFAULT).
	 * 
	 * Ex:
	 * 
	 * COMANDO_RFD_ = "SP;108\n".
	 * 
	 * @return String
	 */
	protected String getComandoRFD(String prefixoComandoRFD) {
		
		String msgDbg = "ImpressoraFiscal::getComandoRFD() -> ";
		String chave = "";
		String comandoStr = "";
		// The default command is fetched first and is returned unchanged when no indexed entry
		// matches the state.
		String comando = GeraRFD.getDescricao(prefixoComandoRFD+"DEFAULT");
		String estado = "";
		String separadorAtributo = ";";
		
		//Percorre os comandos indexados a partir de 0 enquanto existirem
		for (int cont = 0; true; cont++) {
			
			// Keys are the prefix followed by 0, 1, 2 and so on. The first missing index ends the
			// search, so a gap in the numbering hides every later entry.
			chave = prefixoComandoRFD + cont;
			if (!GeraRFD.existeConstante(chave)) {
				break;
			}
			
			comandoStr = GeraRFD.getDescricao(chave);
			CSIDebug.println(msgDbg + "comandoStr = '" + comandoStr + "'.");
			
			// Blank entries are skipped without ending the search.
			if (comandoStr == null || comandoStr.trim().equals("")) {
				//Se nao ha comando para aquele indice continua...
				continue;
			}
			
			// Each entry has the form state;command. For "SP;108", the index is 2 and the state is
			// "SP", so when uf is "sp" in any letter case the method returns "108".
			int indice = comandoStr.indexOf(separadorAtributo);
			estado = comandoStr.substring(0, indice);
			CSIDebug.println(msgDbg + "Estado = '" + estado + "'.");
			
			// With no uf set, every entry is skipped until the first missing index, and then the
			// default is returned.
			if (uf == null || uf.equalsIgnoreCase("") || 
					estado == null || estado.equalsIgnoreCase("")) {
				//Se o estado eh nulo ou vazio continua
				continue;
			}
			
			// The comparison ignores letter case, and the first matching index wins even if later
			// entries name the same state.
			if (estado.equalsIgnoreCase(uf)) {
				comando = comandoStr.substring(indice + 1);
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				return comando;
				
			}
			
		}
		
		return comando;
		
		
	}

	protected void setTamanhoMaximoLinhaTexto(int tamanhoMaximoLinhaTexto) {
		
		// Lets a subclass change the width after construction; imprimeTexto picks up the new value
		// on its next call because it reads the width each time.
		this.tamanhoMaximoLinhaTexto = tamanhoMaximoLinhaTexto;
	}

	/**
	 * Verifica se a impressora eh ecologica
	 * @return
	 */
	public boolean isSuportaCupomEcologico()
	{
		return suportaCupomEcologico;
	}

	/**
	 * Verifica se o parametro Descarte de cupom de venda eh definido
	 * @return
	 */
	public boolean isDescartaCupomVendaEcologica()
	{
		return descartaCupomVendaEcologica;
	}

	/**
	 * Verifica se o modo ecologico eh habilitado
	 * 
	 * @return
	 */
	protected boolean isHabilitaModoEcologico()
	{
		// This base version reports the ecological mode as off, and the setter below has no
		// effect, so only a subclass that overrides both methods can change that.
		return false;
	}

	/**
	 * Define se o modo ecologico eh habilitado. Sem efeito nesta classe.
	 * @param habilitaModoEcologico
	 */
	protected void setHabilitaModoEcologico(final boolean habilitaModoEcologico)
	{
	}

	/**
	 * Does nothing in this class and throws nothing, despite the declared exception.
	 */
	public void aplicaInformacoesFiscais(InformacoesFiscais infoRecuperada)
		throws ExcecaoComandoNaoSuportado
	{
	}

	public InformacoesFiscais obterInformacoesFiscais() throws ExcecaoComandoNaoSuportado
	{
		// The base version returns null, so callers must handle a null result from printers that
		// do not override it.
		return null;
	}

	public String getCantoSuperiorEsquerdo()
	{
		// Returns the current static value, which is shared by all instances and is "+" by
		// default.
		return CANTO_SUPERIOR_ESQUERDO;
	}

	public String getCantoSuperiorDireito()
	{
		return CANTO_SUPERIOR_DIREITO;
	}

	public String getCantoInferiorEsquerdo()
	{
		return CANTO_INFERIOR_ESQUERDO;
	}

	public String getCantoInferiorDireito()
	{
		return CANTO_INFERIOR_DIREITO;
	}

	public String getTracoHorizontal()
	{
		return TRACO_HORIZONTAL;
	}

	public String getTracoVertical()
	{
		return TRACO_VERTICAL;
	}

	public String getJuncaoSuperiorFormatoT()
	{
		return JUNCAO_SUPERIOR_FORMATO_T;
	}

	public String getJuncaoInferiorFormatoT()
	{
		return JUNCAO_INFERIOR_FORMATO_T;
	}

	public String getJuncaoCentralFormatoT()
	{
		return JUNCAO_CENTRAL_FORMATO_T;
	}

	public String getJuncaoLateralEsquerda()
	{
		return JUNCAO_LATERAL_ESQUERDA;
	}

	public String getJuncaoLateralDireita()
	{
		return JUNCAO_LATERAL_DIREITA;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public void setPrivateKey(PrivateKey privKey) {
		this.privKey = privKey; 
	}

	protected PrivateKey getPrivateKey() {
		return this.privKey;
	}

	public boolean getSuportaCupomSangria() {
		return this.suportaCupomSangria;
	}

	public boolean getSuportaCupomSuprimento() {
		return this.suportaCupomSuprimento;
	}

	protected void setSuportaCupomSuprimento(boolean suportaCupomSuprimento) {
		this.suportaCupomSuprimento = suportaCupomSuprimento;
	}

	protected void setSuportaCupomSangria(boolean suportaCupomSangria) {
		this.suportaCupomSangria = suportaCupomSangria;
	}

	public boolean getSuportaBufferizacaoImpressao () {
		return this.suportaBufferizacaoImpressao;
	}

	/**
	 * Only subclasses can mark buffering as supported; the flag starts false.
	 */
	protected void  setSuportaBufferizacaoImpressao(boolean suportaBufferizacaoImpressao){
		this.suportaBufferizacaoImpressao = suportaBufferizacaoImpressao;
	}

	public void ativarCancelamentoBufferizacaoImpressao () throws ExcecaoComandoNaoSuportado {
		// The base version always throws ExcecaoComandoNaoSuportado, whatever
		// getSuportaBufferizacaoImpressao returns; the sangria and suprimento printers below do
		// the same.
		throw new ExcecaoComandoNaoSuportado ();
	}

	public void  imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora,
	ExcecaoComandoNaoSuportado {
		// Always throws here, whatever suportaCupomSangria holds; a subclass that prints this
		// coupon must override the method.
		throw new ExcecaoComandoNaoSuportado ();
	}

	public void  imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora,
	ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado ();
	}

	/**
	 * Recupera um mapa com todas as aliquotas válidas
	 * 
	 * @return CSIHashMap
	 */
	private static CSIHashMap recuperaAliquotasValidas () throws ExcecaoLocal
	{
		// Builds a new map instead of filling the static one, so the caller replaces its cache
		// only when this method returns normally.
		CSIHashMap map =  new CSIHashMap ();
        final String nomeArquivo = "inclusaoAliquotas";
        // The file is looked up relative to the working directory. A missing path or a directory
        // is logged and reported as ExcecaoLocal.
        File file = new File (nomeArquivo+".properties");
        if (!file.exists ()){
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO: ARQUIVO NAO EXISTE");
        	throw new ExcecaoLocal("Arquivo inexistente");
        }
        if (!file.isFile()){
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
			throw new ExcecaoLocal("Arquivo Inválido");
        }
        try	{
        	// Loads the keys through ConstantesConfiguracao under the same base name; each key is
        	// a state code and its value is that state's list of rates.
        	final ResourceBundle bundle = new ConstantesConfiguracao (nomeArquivo).getBundle ();
        	final Enumeration lista = bundle.getKeys();
        	if (lista != null)
        	{
        		while(lista.hasMoreElements())
        		{
        			String chaveUF = (String)lista.nextElement();
        			String valorAliquotas = bundle.getString(chaveUF);
        			// Null or blank values are left out, so a state with an empty line gets no
        			// entry and every rate check for it fails.
        			if ((valorAliquotas != null) && (!valorAliquotas.trim().equals("")))
        			{
        				map.put(chaveUF, valorAliquotas);
        			}
        		}
        	}			
        	return map;
        }
        catch (final Exception e) {
        	// Any failure while reading is logged and rethrown as ExcecaoLocal with the original
        	// message, so callers deal with a single exception type.
        	CSIDebug.println("ImpressoraFiscal :: "+"carregaMapAliquotaUF :: e--> "+e);
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO GERAL: CONTACTE O SUPORTE");
			throw new ExcecaoLocal(e.getMessage());
        }		
	}	

	/**
	 * Verifica se a aliquuota eh valida para aquela UF. Se nao estiver no Mapa, nao incluira
	 * Dessas maneira, se a leitura do mapa (novas aliquotas) nao tiver sido feita com sucesso ira bloquear
	 * @param uf
	 * @param aliquota
	 * @return
	 */
	public boolean validaInclusaoAliquota (String uf, CSIBigDecimal aliquota)
	{
		// Starts as false, so every path that finds no match or fails to load ends by refusing the
		// rate.
		boolean retorno = false;
		try
		{
			/** se o mapa estiver vazio tenta reler */
			if (mapAliquotaUF.size() == 0){
				// The reload is attempted on every call while the map is empty; if
				// recuperaAliquotasValidas throws, the cache stays empty and the next call tries
				// again.
				mapAliquotaUF = recuperaAliquotasValidas ();
			}
			if (mapAliquotaUF.size() > 0)
			{
				// Looks up the rate list by the given state code; a state missing from the file
				// leaves the result false.
				final String todasAliquotas = (String)mapAliquotaUF.get(uf);
				if (todasAliquotas!=null)
				{
					// Rates are separated by semicolons; for example, "7;12;18" gives three
					// candidates.
					String [] aliquotasdaUf = todasAliquotas.split(";");
					for (int i=0 ;i<aliquotasdaUf.length ;i++ )
					{
						CSIBigDecimal aliq = new CSIBigDecimal(aliquotasdaUf[i]);
						// Each candidate is scaled to two decimals with half-up rounding before
						// the comparison, so 18 becomes 18.00 and 7.005 becomes 7.01. The aliquota
						// argument is compared as given, through CSIBigDecimal.equals.
						aliq = aliq.setScale(2, BigDecimal.ROUND_HALF_UP);
						if (aliq.equals(aliquota))
						{
							// The first match ends the search.
							retorno = true;	
							break;
						}	
					}					
				}			
			}		
		}
		catch (final ExcecaoLocal e) {
        	// Only an ExcecaoLocal from the reload is caught here; it is logged and the method
        	// returns false.
        	CSIDebug.println("ImpressoraFiscal :: "+"execute :: e--> "+e);
        	e.printStackTrace();
        }			
		return retorno;			
	}

	public String getChaveCupomFiscalEletronico(String modoBusca, String coo) throws ExcecaoErroImpressora{
	    // The base version ignores both arguments and returns the fixed text "0".
	    return "0";
	}

	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora{
		// The base version returns a fixed version string instead of asking the printer.
		return "01.00.00";
	}

	public abstract boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivoCDF)
		throws ExcecaoErroImpressora;

	public abstract boolean gerarArquivoMFDBinarioIntervaloCOO(int cooInicio, int cooFim, File arquivoCDF)
		throws ExcecaoErroImpressora;
}
