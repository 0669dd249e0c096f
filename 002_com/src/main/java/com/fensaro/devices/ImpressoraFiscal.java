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

/**
 * Classe base para as impressoras fiscais suportadas.
 */
public abstract class ImpressoraFiscal extends Periferico implements
		EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra
{

	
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
	 * Marker string used to ask for every tax category at once rather than a single category.
	 */
	public static final String TODAS_TRIBUTACOES = "TodasTributacoes";

	/**
	 * Prefix that marks a returned string as an error message rather than data.
	 */
	public static final String ERROR = "ERROR:";

	/**
	 * Prefix that marks a returned string as referring to a file.
	 */
	public static final String FILE = "FILE:";

	// Possíveis Layouts para as vendas
	protected static final int LAYOUT_DEFAULT = 0; 

	/**
	 * The layout values 1, 2, 4 and 8 are distinct powers of two, so they can be combined as bit
	 * flags; LAYOUT_DEFAULT is 0, meaning no flag set.
	 */
	protected static final int LAYOUT_VENDA_LINHA_UNICA = 1; 

	protected static final int LAYOUT_VENDA_LINHA_CABECALHO = 2; 

	protected static final int LAYOUT_LASA = 4;

	protected static final int LAYOUT_PRIMEIRA_VENDA_PERNAMBUCANAS = 8;

	/**
	 * Both static fields are shared by every instance in the JVM, so only one fiscal printer
	 * configuration and current printer can exist at a time.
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
	
	private boolean suportaGravacaoMFDPorData;
	
	
	private boolean suportaLeituraQtdMFDLivre;

	
	private boolean suportaLeituraMFDUtilizada; 

	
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
	
	private boolean suportaCNV;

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
	 * Fixed 300-byte buffer shared by all commands of this instance; responses are written into
	 * the same array, so concurrent commands on one printer would overwrite each other.
	 */
	protected byte[] resposta = new byte[300]; // Armazena a resposta

	/**
	 * Cleared by default; read through the protected getter so subclasses can tell a resent print
	 * from a first attempt.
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

	/**
	 * Tax rates are truncated by default instead of rounded.
	 */
	private boolean truncaImposto = true; // Define se a alíquota de imposto
											// será truncada.

	protected boolean suportaCupomEcologico = false;

	/**
	 * Discarding an eco-friendly sale receipt is enabled by default, while support for such
	 * receipts starts disabled.
	 */
	protected boolean descartaCupomVendaEcologica = true;

	/**
	 * Static, so the table of rates per destination state is shared by all printer instances.
	 */
	static CSIHashMap mapAliquotaUF = new CSIHashMap(); // Armazena uma tabela
														// de aliquotas por UF
														// de destino.

	protected static String CANTO_SUPERIOR_ESQUERDO = "+";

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

	protected String numeroLoja = ""; 
	private PrivateKey privKey; 

	private boolean corteAutomatico; 

	private boolean alinhaSensorSuperior; 

	/**
	 * True by default; only the getter is here, so any other value must come from a subclass
	 * assignment.
	 */
	private boolean saidaPorBaixo = true; 

	private boolean suportaAutenticacao; 

	private boolean suportaRelatQuandoReducaoRequerida; 


	private boolean suportaAutenticacaoEmCNV;

	private int limiteAjusteHorario; 
	private boolean imprimeCodigoDeBarra; 

	private boolean permiteDesconto; 

	private boolean possuiMFD; 

	public void avancaLinhasCupom() throws ExcecaoErroImpressora
	{
		// Uses the configured default line count; its value is whatever a subclass assigned, and
		// the field defaults to 0 when none did.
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

	public abstract long getEstadoFiscal() throws ExcecaoErroImpressora;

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

	public abstract Map getLeituraTodosTotaisTributacao()
			throws ExcecaoErroImpressora;

	public abstract InfoTotaisTributacao getLeituraTotaisTributacao(
			String pTipoTributacao) throws ExcecaoErroImpressora;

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
	 * Protected setter: only subclasses decide this capability, and it starts as true, unlike the
	 * other capability flags, which start false.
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
	 * The parameter name differs from the field, but it sets the fiscal-information control
	 * capability returned by the getter above.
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
		// The line type is ignored here, so overriding classes that print some lines wider or
		// narrower must override this overload, not only the no-argument one.
		return tamanhoMaximoLinhaTexto;
	}

	public abstract void imprimeLinhaNaoFiscal(String pTextoNaoFiscal)
			throws ExcecaoErroImpressora;

	// Quebra o texto em linhas do tamanho máximo, preferindo quebrar em espaços.
	public void imprimeTexto(String pTextoOriginal)
			throws ExcecaoErroImpressora
	{
		String aux;
		// A zero or negative limit from a subclass would make substring calls with pos 0 print
		// empty lines without shortening the text, so implementations must report a positive
		// width.
		int tamLinha = getTamanhoMaximoLinhaTexto();
		// Each pass emits one chunk of at most tamLinha characters; the loop stops once the
		// remaining text fits, so the last line printed by the call after the loop is never longer
		// than the limit.
		while (pTextoOriginal.length() > tamLinha)
		{
			// lastIndexOf searches backwards from index tamLinha, so a space sitting exactly at
			// the limit still counts and yields a full-width line. With tamLinha 10 and "abcde
			// fghij klm", the space at index 5 gives "abcde" and leaves "fghij klm".
			int pos = pTextoOriginal.lastIndexOf(' ', tamLinha);
			// Without any space in the first tamLinha+1 characters the word is cut hard at the
			// limit, so a word longer than a line is split across lines instead of looping
			// forever.
			if (pos == -1)
			{
				aux = pTextoOriginal.substring(0, tamLinha);
				pTextoOriginal = pTextoOriginal.substring(tamLinha);
			}
			else
			{
				// The space itself is dropped: it is neither at the end of this line nor at the
				// start of the next, which keeps the following line from beginning with a blank.
				aux = pTextoOriginal.substring(0, pos);
				pTextoOriginal = pTextoOriginal.substring(pos + 1);
			}

			this.imprimeLinhaNaoFiscal(aux);

		}
		// Always runs, so an empty or short text still prints one line, possibly empty. A text
		// whose last break falls on its final character also ends with an empty line here.
		this.imprimeLinhaNaoFiscal(pTextoOriginal);
	}

	public void iniciaCNF() throws ExcecaoErroImpressora
	{
		try
		{
			// Delegates with no extra header data; an unsupported command is logged and swallowed,
			// so callers only see printer errors, not lack of support.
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
			// Same empty header data as the no-argument form, but for the variant with a
			// management report name; unsupported commands are dropped silently without any log.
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
		// An empty string is passed as the argument of the one-argument overload, so subclasses
		// must treat "" as the default when no negative-sale flag is given.
		iniciaCupomVenda("");
	}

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

}
