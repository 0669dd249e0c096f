package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.ErroArquivoConfiguracaoInvalido;
import com.fensaro.services.exceptions.ErroArquivoConfiguracaoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

/**
 * Contem os dados da configuração dos PDVs
 */
public class ConfPDV extends ConfComponente{
	
	/**
	* Sinaliza se a impressora fiscal imprime o logo do cabeçalho do emitente em cupons não-fiscais
	*/
	private boolean imprCabEmpr;

	/**
	* Indica se a tecla FINALIZA continua grupo de telas para valores pagos menores que o valor total do recebimento
	*/
	private boolean checkGrupoTelas;
	
	/**
	* Indica o modo de funcionamento do PDV - tela somente em modo caractere, ou gráfico se aplicável?
	*/
	private String modoGrafico;
	
	/**
	* Indica como os dados de uma linha são enviados para impressora fiscal
	*/
	private String confDadosEntrada;

	/**
	* De acordo com as necessidades do lojista, permite (ou não) o uso do software chamado autoSkip.
	* Dessa forma, o lojista poderá ou não cancelar qualquer item presente em um determinado cupom fiscal 
	* através de um leitor de cartão magnético, contido em uma senha pessoal. Usada quando peso é confirmado com excesso.
	*/
	private boolean habilitaAutoskip;

	/**
	* Habilita tratamento de vasilhames em vendas
	*/
	private boolean habilitaVasilhames;
	
	/**
	* Se verdadeiro substitui o código da operadora quando um fiscal é autenticado
	*/
	private boolean substCartOperFiscal;
	
	/**
	* Se verdadeiro as mensagens do sistema sdc.log são colocadas em arquivo log e no console caso contrário
	*/
	 private boolean gravaLog;

	/**
	* Indica o regime fiscal do sistema
	*/
	private String regimeFiscal;

	/**
	* Tempo usado em Threads para dar "breathing" depois da atualização de telas
	*/
	private int tempoDescansoTela;
	
	/**
	* Indica se é necessário consistir a alíquota de imposto com a impressora
	*/
	private boolean consisteICMSImpressora;

	/**
	* Indica se é necessário acionar a rotina de débito/crédito diretamente quando do pagamento
	*/   
	private boolean acionaRotinaPlanoPagamento;
	
	/**
	* Indica como é tratada a proteção de tela no terminal PDV
	* { Nenhum / Ao iniciar venda / Ao iniciar o primeiro item }
	*/
	private String protecaoTela;

	/**
	* Nome da tela apresentada quando o caixa está livre
	*/
	private String telaCaixaLivre;

	/**
	* Nome da tela apresentada quando o caixa está fechado e o operador pode executar
	* a leitura X, RGT ou Sangria.
	*/
	private String telaCaixaFechadoX;
	
	/**
	* Nome da tela apresentada quando o caixa está fechado e o operador pode executar
	* a Redução Z ou Suprimento.
	*/
	private String telaCaixaFechadoZ;

	/**
	* ConfComponente Animacao
	* Usada para configurar a animação no PDV
	*/
	private Animacao animacao;

	/**
	* ConfComponente FitaDetalhe
	* Usada para configurar o as emissões de fita detalhada no PDV
	*/
	private FitaDetalhe paramFitaDetalhe;

	/**
	* ConfComponente Mensagens
	* Usada para configurar as mensagens a serem exibidas quando da perda de conexão com a rede
	*/
	private Mensagens msgRedeOffLine;
	
	/**
	* BIN do cartão proprietário
	* Se o BIN do cartão magnetizado for igual a algum dos BINs deste objeto, o cartão deve ser lido como fiscal
	**/
	private BinCartaoProprio binsCartoesProprios;

	/**
	* Cadastro dos Eventos do sistema
	*/
	private transient CadastroEventos operacoesSistema;
	
	/**
	* Indica o tipo de abertura de cupons
	* pode ser: InicioVenda
	* PrimeiroItem
	*/
	private String aberturaCupom;
	
	/**
	* Valor de uma venda que pode ser invertido por uma seqência de moedas
	*/
	private CSIBigDecimal valorFundoTroco; 
	
	/**
	* Indica o uso do fundo de troco
	* pode ser: AlteraFundoTroco
	* 			DigitaFundoTroco
	*			UsaFundoTroco
	*/
	private String usoFundoTroco;
	
	/**
	* Guarda uma sequencia de três moedas (codigoDinheiro) que invertidas poderão somar o valor de uma venda com outra sequencia
	*/
	private VetorString codigosMoedas;
	
	/**
	* Constante para tipo de configuração de abertura de cupom
	*/
	public static final String INICIO_VENDA = "InicioVenda";
	public static final String PRIMEIRO_ITEM = "PrimeiroItem";
	/**
	 * Error code thrown by setValorFundoTroco when the value is null or negative.
	 */
	public static final String ERRO_FUNDO_TROCO = "CADUS08";
	/**
	 * Error code thrown by setUsoFundoTroco when the text is not one of the three accepted modes.
	 */
	public static final String ERRO_USO_FUNDO_TROCO = "CADUS09";
	
	/**
	 * Error code thrown by setTempoDescansoTela when the time is outside 0 to 999.
	 */
	public static final String ERRO_DESCANSO_TELA_INVALIDO = "COM44";
	
	/**
	* Construtor auxiliar
	*/
	public ConfPDV(){
		// The default constructor passes type "01" straight to the superclass. The full
		// constructor instead calls setTipo("01") after super.
		super("01");
		// Grouped screens are on by default. Note that clearContents resets this to false, not to
		// this default.
		checkGrupoTelas = true;
		// The fund is set to zero twice, here and at the end of the constructor. After either
		// assignment the value is non-null and not negative, as setValorFundoTroco requires.
		valorFundoTroco = CSIBigDecimal.getZero();
		// This must be one of the three texts accepted by setUsoFundoTroco, or later validation of
		// the stored value would not match.
		usoFundoTroco = "AlteraFundoTroco";
		this.valorFundoTroco = new CSIBigDecimal("0");
	}

	 public ConfPDV(	String nome, 
	 			String numero, 
	 			int versao, 
	 			ConfComunicacao confComunicacao, 
	 			Loja loja,
	 			CadastroEventos repositorioEventos,
			Moeda moedaPadrao ) 
		throws ExcecaoNomeComponenteInvalido, 
			ExcecaoNumeroComponenteInvalido,
			 ExcecaoVersaoInvalida, 
			ExcecaoConfiguracaoInvalida,
			 ExcecaoLojaInvalida,
			 ExcecaoMoedaInvalida{

		// The superclass validates name, number, version, communication, store and currency. Any
		// of its checked exceptions propagates before the fields below are set.
		super (nome,numero,versao,confComunicacao,loja, moedaPadrao);
		checkGrupoTelas = true;
		valorFundoTroco = CSIBigDecimal.getZero();
		usoFundoTroco = "AlteraFundoTroco";
		
		CSIDebug.println("Construtor de Conf PDV - 1" , 2);

		// The event registry is kept only in memory, because the field is transient and is not
		// written by flushContents.
		this.operacoesSistema= repositorioEventos;
		
		CSIDebug.println("Construtor de Conf PDV - 2" , 2);
		
		this.valorFundoTroco = new CSIBigDecimal("0");
		
		CSIDebug.println("Construtor de Conf PDV - 3" , 2);
		// An ExcecaoTipoComponenteInvalido for "01" is ignored. The object is still returned with
		// whatever type the superclass left.
		try {
			setTipo("01");
		} catch (ExcecaoTipoComponenteInvalido e) {
		}
		
		CSIDebug.println("Construtor de Conf PDV - FIM" , 2);
	}

	/**
	* Sem efeito nesta configuração
	*/
	public void consultaParametro(String inChave) {
	}

	/**
	* Consulta o tipo de abertura de cupom
	* pode ser: InicioVenda
	* 			PrimeiroItem
	*/
	public String getAberturaCupom() {
		// A negative ODIObjectState means the persistent fields have not been loaded yet. Fetching
		// first keeps this getter from returning a cleared default. The same pattern appears in
		// every persistent getter.
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.aberturaCupom;		
	}

	/**
	* Método de acionamento da rotina de lançamento de planos de pagamento
	* @return boolean
	*/
	public boolean getAcionaPlanoPagamento() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.acionaRotinaPlanoPagamento;

	}

	/**
	* Retorna a configuração de animação no PDV
	* @return Animacao
	*/
	public Animacao getAnimacao() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.animacao;
	}

	/**
	* retorna o BIN do cartão proprietário
	* Se o BIN do cartão magnetizado for igual a algum dos BINs deste objeto, o cartão deve ser lido com um cartão fiscal
	*/
	public BinCartaoProprio getBinCartaoProprio() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return binsCartoesProprios;
	}

	/**
	* Método de retorno do checkGrupoTelas
	* @return boolean
	*/
	public boolean getCheckGrupoTelas() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return checkGrupoTelas;	
	}

	/**
	* retorna uma sequencia de três moedas (codigoDinheiro) que invertidas poderão somar o valor de uma venda com outra sequencia
	*/
   	public VetorString getCodigosMoedas() {
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return codigosMoedas; 	}

	/**
	* Método de obtenção de ConfDadosEntrada
	* @return String
	*/
	public String getConfDadosEntrada() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return confDadosEntrada;	
	}

	/**
	* Retorna se fiscal será consistida com impressora
	* @return true se deve
	*/
	public boolean getConsisteICMSImpressora() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return consisteICMSImpressora;
	}

	/**
	* Preenche DadosGerais
	* @return DadosPDV
	*/
	public DadosGerais getDados() {
		// getDadosComuns must return the same DadosConfPDV instance, or an instance of that class,
		// for the cast below to succeed.
		DadosConfPDV dadosPDV = new DadosConfPDV();
		// preenche dados comuns consultando ConfComponente
		dadosPDV = (DadosConfPDV)getDadosComuns(dadosPDV);
		
		// preenche o dadosPDV
		DadoBoolean chkTela = new DadoBoolean();
		chkTela.setValor(getCheckGrupoTelas());
		dadosPDV.setCheckGrupoTelas(chkTela);
		

		DadoCSIBigDecimal valorTroco = new DadoCSIBigDecimal();
		// The fund can be null after clearContents, or when the store holds no value. In that case
		// it is replaced with zero before copying, so the transfer object never carries null.
		if (this.getValorFundoTroco() == null) {
			CSIDebug.println("ConfComponente.getDados() -> valorFundoTroco eh null... inicializando como Zero");
			try{
				// Zero satisfies the non-negative rule, so this exception cannot occur with this
				// argument. It is caught only because the signature declares it.
				this.setValorFundoTroco(CSIBigDecimal.getZero());
			}catch(ExcecaoValorInvalido e){
			}
		}
		valorTroco.setValor(this.getValorFundoTroco());
		dadosPDV.setValorFundoTroco(valorTroco);

		DadoString usoTroco = new DadoString();
		usoTroco.setValor(this.getUsoFundoTroco());
		dadosPDV.setUsoFundoTroco(usoTroco);	

		DadoBoolean gravaLog = new DadoBoolean();
		gravaLog.setValor(this.getGravaLog()); 
		dadosPDV.setGravaLog(gravaLog);

		DadoInt tempoDescansoTela = new DadoInt();
		tempoDescansoTela.setValor(this.getTempoDescansoTela()); 
		dadosPDV.setTempoDescansoTela(tempoDescansoTela);

		return dadosPDV;
	}

	/**
	* Retorna a configuração de fita detalhe do PDV
	* @return FitaDetalhe
	*/
	public FitaDetalhe getFitaDetalhe() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return paramFitaDetalhe;
	}
	
	/**
	* Obtém o indicador para gravar log do sistema
	* 
	* @return boolean - true se gravará o log do sistema e false para não gravar
	*/
	public boolean getGravaLog()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.gravaLog;		
	}

	/**
	* Método de recuperação do habilita autoskip
	* @return boolean 
	* true - habilitado a usar autoskip 
	* false - não habilitado autoskip
	*/
	public boolean getHabilitaAutoSkip() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return habilitaAutoskip;
	}

	/**
	* Método retorna habilitaVasilhames
	* @return boolean - Indicador de habilitação do tratamento de vasilhames
	*/
	public boolean getHabilitaVasilhames() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.habilitaVasilhames;
	}

	/**
	* Método de obtenção de imprCabEmpre
	* @return boolean
	*/
	public boolean getImprCabEmpr() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return imprCabEmpr;	
	}
	
	/**
	* Método de retorno de mensangens
	*/
	 public Mensagens getMensagens() {
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return this.msgRedeOffLine; 	
	}
	
	/**
	* Obtém o modo de exibição (Gráfico ou ASCII)
	* 
	* @return String - modo de exibição úutilizado
	*/
	public String getModoGrafico()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.modoGrafico;		
	}
	
	/**
	* Retorna o objeto contendo os dados
	* de todas as operações (Eventos) do sistema
	* @return CadastroEventos
	*/
	public CadastroEventos getOperacoesSistema() 
	{
		// There is no fetch here because operacoesSistema is transient and never loaded from the
		// store. After deserialization or a store load it is null until setOperacoesSistema is
		// called.
		return this.operacoesSistema;
	}

	/**
	* Método de retorno da proteção de tela
	* @return String
	*/
	public String getProtecaoTela() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return protecaoTela;	
	}
	
	/**
	* Retorna regime fiscal
	* @return String
	*/
	public String getRegimeFiscal() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return regimeFiscal;
	}

	/**
	* Indica se deve substituir o número de uma operadora quando um cupom
	* fiscal for autenticado
	* 
	* @return boolean - true para substituir e false para não substituir
	*/
	public boolean getSubstCartOperFiscal() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.substCartOperFiscal;
	}

	/**
	* Retorna o nome da tela apresentada quando o caixa está fechado
	* (leitura X, RGT ou Sangria)
	*/
	public String getTelaCaixaFechadoX() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.telaCaixaFechadoX;
	}
	
	/**
	* Retorna o nome da tela apresentada quando o caixa está fechado
	* (Redução Z ou Suprimento)
	*/
	public String getTelaCaixaFechadoZ() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.telaCaixaFechadoZ;
	}

	/**
	* Retorna o nome da tela apresentada quando o caixa está livre
	*/
	public String getTelaCaixaLivre() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.telaCaixaLivre;
	}

	/**
	* 	Retorna tempo de descanso da tela para processo de centura de prese
	*
	* @return int Tempo em Milesegundos
	*/
	public int getTempoDescansoTela()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoDescansoTela;
	}
	
	/**
	* Retorna o tipo de uso do fundo de troco
	* pode ser: AlteraFundoTroco
	* 			DigitaFundoTroco
	*			UsaFundoTroco
	*/
	public String getUsoFundoTroco() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.usoFundoTroco;
	}

	/**
	* retorna o valor de uma venda que pode ser invertido por uma seqência de moedas
	*/
	public CSIBigDecimal getValorFundoTroco() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.valorFundoTroco;
	}

	/**
	* retorna conf do componente PDV
	*/
	public static ConfPDV readConfPDV(String pathArquivo) 
	throws ErroArquivoConfiguracaoInvalido, ErroArquivoConfiguracaoNaoEncontrado
	{
		 try {
			// The file name ends in .properties, but its content is a Java serialized object
			// written by writeSelf, not a key/value properties file.
			FileInputStream arqR = new FileInputStream(pathArquivo+File.separator+"ConfComponentePDV.properties");
			ObjectInputStream objR = new ObjectInputStream(arqR);
			// The cast requires the stream's first object to be a ConfPDV. The transient
			// operacoesSistema comes back null.
			ConfPDV confPDV = (ConfPDV) objR.readObject();
			// Only the file stream is closed. A failure in readObject leaves it to the exception
			// path.
			arqR.close();
			return confPDV;
		} catch (FileNotFoundException e) {
			ErroArquivoConfiguracaoNaoEncontrado erroNaoEncontrado = new ErroArquivoConfiguracaoNaoEncontrado("Arquivo de Configuração não encontrado");
			throw(erroNaoEncontrado);
		} catch (IOException e) {
			e.printStackTrace();
			ErroArquivoConfiguracaoInvalido erroInvalidoIO = new ErroArquivoConfiguracaoInvalido("Arquivo de Configuração Inválido");
			 throw(erroInvalidoIO);
		} catch (ClassNotFoundException e) {
			ErroArquivoConfiguracaoInvalido erroInvalidoClasse = new ErroArquivoConfiguracaoInvalido("Arquivo de Configuração Inválido");
			 throw(erroInvalidoClasse);
		}
	}

	/**
	* Seta indicador do tipo de abertura de cupons
	* @param tipoAbertura - indicador
	*/
	public void setAberturaCupom(String tipoAbertura) {
		// Bit 2 of ODIObjectState marks the object as persistent. dirty() flags it so the change
		// is written back by flushContents. Every persistent setter uses this before assigning.
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.aberturaCupom = tipoAbertura;
	}

	/**
	* Método para setagem no plano pagamento 
	* @param valor
	*/
	public void setAcionaPlanoPagamento(boolean valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.acionaRotinaPlanoPagamento = valor;
	}


	/**
	* Seta configuração de animação
	* @param nAnimacao
	*/
	public void setAnimacao(Animacao nAnimacao) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.animacao = nAnimacao;
	}

	/**
	* seta o BIN do cartão proprietário
	**/
	public void setBinCartaoProprio(BinCartaoProprio bin)
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.binsCartoesProprios = bin;
	}

	/**
	* Método para setagem de cheque na rotina de grupo de telas
	* @param valor
	*/
	public void setCheckGrupoTelas(boolean valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.checkGrupoTelas = valor;
	}

	/**
	* seta uma sequencia de três moedas (codigoDinheiro) que invertidas poderão somar o valor de uma venda com outra sequencia
	*/
   	public void setCodigosMoedas(VetorString codigos) {
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.codigosMoedas = codigos; 	}

	/**
	* seta mensagens de pedidos para servir de backup
	*/
	 public void setCodigosPedidos(Mensagens mensagens) 
	 {
	 	// This stores into the same msgRedeOffLine field as setMensagens, so both setters replace
	 	// the same configuration.
	 	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	 	this.msgRedeOffLine = mensagens;
	 }

	/**
	* Método de setagem de confDados Entrada
	* @param valor
	*/
	public void setConfDadosEntrada(String valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.confDadosEntrada = valor;
	}
	
	/**
	* Seta flag se a emissão fiscal será consistida com impressora fiscal
	*
	* @param valor 
	* true se deve
	*/
	public void setConsisteICMSImpressora(boolean valor) 
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.consisteICMSImpressora = valor;
	}

	/**
	* Seta a configuração de fita detalhe
	* @param fita
	*/
	public void setFitaDetalhe(FitaDetalhe fita) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.paramFitaDetalhe = fita;
	}
	
	/**
	* Seta o indicador para gravar log do sistema
	* 
	* @param valor - indicador para gravar log do sistema
	*/
	public void setGravaLog(boolean valor)
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.gravaLog = valor;		
	}

	/**
	* Método de setagem do habilita autoskip
	* @param valor
	* valor - valor de habilita ou não habilita 
	*/
	public void setHabilitaAutoSkip(boolean valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.habilitaAutoskip = valor;
	}

	/**
	* Método setar habilitaVasilhames
	* @param valor - Indicador de habilitação do tratamento de vasilhames
	*/
	public void setHabilitaVasilhames(boolean valor) {

		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.habilitaVasilhames = valor;
	}

	/**
	* Método de setagem de imprCabEmpre
	* @param valor
	*/
	public void setImprCabEmpr(boolean valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.imprCabEmpr = valor;
	}
	
	/**
	* Método de setagem de mensagens
	* @param mensagens
	*/
	 public void setMensagens(Mensagens mensagens) {
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	this.msgRedeOffLine = mensagens; 	
	}
	
	/**
	* Seta o modo de exibição (Gráfico ou ASCII)
	* 
	* @param valor - modo de exibição utilizado
	*/
	public void setModoGrafico(String valor)
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.modoGrafico = valor;		
	}
	
	/**
	* seta objeto contendo o cadastro de
	* operações do sistema (inclusive PDV)
	* @param oper 
	*/
	public void setOperacoesSistema(CadastroEventos oper) 
	{
		// No dirty() call is made, because this field is transient and is never persisted.
		this.operacoesSistema = oper;
	}

	/**
	* Define a proteção da tela do PDV
	* @param valor
	*/
	public void setProtecaoTela(String valor) {
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.protecaoTela = valor;
	}
	
	/**
	* seta regime fiscal
	* @param valor - Indica o regime fiscal do sistema
	*/
	public void setRegimeFiscal(String valor) 
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.regimeFiscal = valor;
	}

	/**
	* Seta a flag para substituição do
	* código da operadora na autenticação do 
	* cupom fiscal.
	*
	* @param valor - true para substituir e false para não substituir
	*/
	public void setSubstCartOperFiscal(boolean valor) {
		
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.substCartOperFiscal = valor;
	}

	/**
	* Define o nome da tela apresentada quando o caixa está fechado
	* (leitura X, RGT ou Sangria)
	* 
	* @param valor nome da tela
	*/
	public void setTelaCaixaFechadoX(String valor) 
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.telaCaixaFechadoX = valor;
	}
	
	/**
	* Define o nome da tela apresentada quando o caixa está fechado
	* (Redução Z ou Suprimento)
	* 
	* @param valor nome da tela
	*/
	public void setTelaCaixaFechadoZ(String valor) 
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.telaCaixaFechadoZ = valor;
	}

	/**
	* Define o nome da tela apresentada quando o caixa está livre
	* 
	* @param valor nome da tela
	*/
	public void setTelaCaixaLivre(String valor) 
	{
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.telaCaixaLivre = valor;
	}
	
	/**
	* 	Configura tempo de descanso da tela para processo de centura de prese
	*
	* @param tempo Tempo em Milesegundos (0 a 999)
	* @throws ExcecaoValorInvalido tempo fora da faixa permitida
	*/
	public void setTempoDescansoTela(int tempo) throws ExcecaoValorInvalido
	{
		// The object is fetched before validation, so a loaded object is in a consistent state
		// even when the new value is rejected.
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// The accepted range is 0 to 999 inclusive. For example, 999 is stored and 1000 throws.
		if ( tempo < 0 || tempo > 999 ) {
			throw new ExcecaoValorInvalido (ERRO_DESCANSO_TELA_INVALIDO);
		}		
		// The object is marked dirty only after validation passes, so a rejected value leaves the
		// object unflagged for write-back.
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		tempoDescansoTela = tempo;
	}
	
	/**
	* Seta o indicador de uso do fundo de troco
	* pode ser: AlteraFundoTroco
	* 			DigitaFundoTroco
	*			UsaFundoTroco
	* @param nUsoFundoTroco Inidicador de uso da tela de fundo de troco
	* @throws ExcecaoStringInvalido String utilizada invalida
	*/
	public void setUsoFundoTroco(String nUsoFundoTroco) throws ExcecaoStringInvalido
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// The comparison is exact and case-sensitive. "usaFundoTroco" is rejected. Calling equals
		// on a null argument throws NullPointerException before this check completes.
		if( (!nUsoFundoTroco.equals("AlteraFundoTroco")) &&
			(!nUsoFundoTroco.equals("DigitaFundoTroco")) &&
			(!nUsoFundoTroco.equals("UsaFundoTroco")) ) {
			throw new ExcecaoStringInvalido(ERRO_USO_FUNDO_TROCO);
		}
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		this.usoFundoTroco = nUsoFundoTroco;
	}

	/**
	* Métodos que guarda o valor de uma venda que pode ser invertido por uma seqência de moedas
	* @param nValorFundoTroco valor da venda que sera utilizada para se transformar em troco
	* @throws ExcecaoValorInvalido Valor Invalido
	*/
	public void setValorFundoTroco(CSIBigDecimal nValorFundoTroco) throws ExcecaoValorInvalido
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// Zero is accepted. Null and any negative value throw ERRO_FUNDO_TROCO, and the old value
		// is kept.
		if((nValorFundoTroco == null) || !nValorFundoTroco.greaterOrEquals(CSIBigDecimal.getZero()))
			throw new ExcecaoValorInvalido(ERRO_FUNDO_TROCO);
		if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		// The value is stored with two decimals, rounding half up. For example, 10.005 becomes
		// 10.01, 10.004 becomes 10.00, and 7 becomes 7.00.
		valorFundoTroco = nValorFundoTroco.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	* Carrega também o valor do fundo de troco
	*/
	@Override
	public void shallowTouch() {
		// The superclass loads its own fields first. The nested CSIBigDecimal is then touched so
		// its contents are loaded as well.
		super.shallowTouch();
		this.touchBigDecimal();
	}
	
	/**
	* Para forçar o carregamento dos objetos
	*/
	public void touch() {
		// These calls are made only for their fetch side effect, which forces the persistent
		// fields to load.
		this.getGravaLog();
		this.getTempoDescansoTela();
		this.touchBigDecimal();
		super.touch();		
	}

	/**
	 * The null check is needed because the fund is null after clearContents.
	 */
	public void touchBigDecimal() {
		// CSIBigDecimal is a separate stored object, so loading this object does not load its
		// contents. touch() does that.
		if( this.getValorFundoTroco() != null) {this.getValorFundoTroco().touch();}
	}

	/**
	* Escreve o conteúdo do próprio objeto em Arquivo
	*/
	public void writeSelf(String pathArquivo)
	{
		try {
			// This writes to the same file name that readConfPDV reads. An existing file is
			// overwritten.
			FileOutputStream arq = new FileOutputStream(pathArquivo + File.separator + "ConfComponentePDV.properties");
			ObjectOutputStream obj = new ObjectOutputStream(arq);
			obj.writeObject(this);
			obj.flush();
			arq.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inicializa o conteúdo desta instância a partir do banco de dados.
	 *
	 * @param object the database stub of the object whose contents need
	 * to be brought into memory
	 */
	public void initializeContents(GenericObject object) {
		// The ClassInfo is read once into a local variable and passed to every field accessor.
		ClassInfo myOdiClassInfoInstance = ConfPDV.myOdiClassInfoInstance;
		this.imprCabEmpr =
		    object.getBooleanField(ODIfield_imprCabEmpr,
		                           myOdiClassInfoInstance);
		this.checkGrupoTelas =
		    object.getBooleanField(ODIfield_checkGrupoTelas,
		                           myOdiClassInfoInstance);
		this.modoGrafico =
		    object.getStringField(ODIfield_modoGrafico,
		                          myOdiClassInfoInstance);
		this.confDadosEntrada =
		    object.getStringField(ODIfield_confDadosEntrada,
		                          myOdiClassInfoInstance);
		this.habilitaAutoskip =
		    object.getBooleanField(ODIfield_habilitaAutoskip,
		                           myOdiClassInfoInstance);
		this.habilitaVasilhames =
		    object.
		        getBooleanField(ODIfield_habilitaVasilhames,
		                        myOdiClassInfoInstance);
		this.substCartOperFiscal =
		    object.
		        getBooleanField(ODIfield_substCartOperFiscal,
		                        myOdiClassInfoInstance);
		this.gravaLog =
		    object.getBooleanField(ODIfield_gravaLog,
		                           myOdiClassInfoInstance);
		this.regimeFiscal =
		    object.getStringField(ODIfield_regimeFiscal,
		                          myOdiClassInfoInstance);
		this.tempoDescansoTela =
		    object.getIntField(ODIfield_tempoDescansoTela,
		                       myOdiClassInfoInstance);
		this.consisteICMSImpressora =
		    object.
		        getBooleanField(ODIfield_consisteICMSImpressora,
		                        myOdiClassInfoInstance);
		this.acionaRotinaPlanoPagamento =
		    object.
		        getBooleanField(ODIfield_acionaRotinaPlanoPagamento,
		                        myOdiClassInfoInstance);
		this.protecaoTela =
		    object.getStringField(ODIfield_protecaoTela,
		                          myOdiClassInfoInstance);
		this.telaCaixaLivre =
		    object.getStringField(ODIfield_telaCaixaLivre,
		                          myOdiClassInfoInstance);
		this.telaCaixaFechadoX =
		    object.getStringField(ODIfield_telaCaixaFechadoX,
		                          myOdiClassInfoInstance);
		this.telaCaixaFechadoZ =
		    object.getStringField(ODIfield_telaCaixaFechadoZ,
		                          myOdiClassInfoInstance);
		// Class fields are read as references to stored objects and cast to their declared types.
		// A cast fails if the stored object is of another class.
		this.animacao = 
			(Animacao)object.getClassField(
				ODIfield_animacao, 
				myOdiClassInfoInstance);
		this.paramFitaDetalhe = (FitaDetalhe)object.
				   getClassField(ODIfield_paramFitaDetalhe, 
						 myOdiClassInfoInstance);
		this.msgRedeOffLine = (Mensagens)object.getClassField(ODIfield_msgRedeOffLine, 
		myOdiClassInfoInstance);
		this.binsCartoesProprios =
		    (BinCartaoProprio)object.
		        getClassField(ODIfield_binsCartoesProprios,
		                      myOdiClassInfoInstance);
		this.aberturaCupom =
		    object.getStringField(ODIfield_aberturaCupom,
		                          myOdiClassInfoInstance);
		this.valorFundoTroco =
		    (CSIBigDecimal)object.
		        getClassField(ODIfield_valorFundoTroco,
		                      myOdiClassInfoInstance);
		this.usoFundoTroco =
		    object.getStringField(ODIfield_usoFundoTroco,
		                          myOdiClassInfoInstance);
		this.codigosMoedas =
		    (VetorString)object.
		        getClassField(ODIfield_codigosMoedas,
		                      myOdiClassInfoInstance);
		// This class's fields are read first and the superclass fields last. flushContents and
		// clearContents follow the same order.
		super.initializeContents(object);
	}

	/**
	 * Grava o conteúdo desta instância no banco de dados.
	 *
	 * @param object the database stub of the object whose contents need
	 * to be written to disk
	 */
	public void flushContents(GenericObject object) {
		// Every persistent field read in initializeContents must be written here under the same
		// ODIfield number. Otherwise it would not survive a round trip.
		ClassInfo myOdiClassInfoInstance = ConfPDV.myOdiClassInfoInstance;
		object.setBooleanField(ODIfield_imprCabEmpr, this.imprCabEmpr,
		                       myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_checkGrupoTelas,
		                       this.checkGrupoTelas,
		                       myOdiClassInfoInstance);
		object.setStringField(ODIfield_modoGrafico, this.modoGrafico,
		                      myOdiClassInfoInstance);
		object.setStringField(ODIfield_confDadosEntrada,
		                      this.confDadosEntrada,
		                      myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_habilitaAutoskip,
		                       this.habilitaAutoskip,
		                       myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_habilitaVasilhames,
		                       this.habilitaVasilhames,
		                       myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_substCartOperFiscal,
		                       this.substCartOperFiscal,
		                       myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_gravaLog, this.gravaLog,
		                       myOdiClassInfoInstance);
		object.setStringField(ODIfield_regimeFiscal, this.regimeFiscal,
		                      myOdiClassInfoInstance);
		object.setIntField(ODIfield_tempoDescansoTela,
		                   this.tempoDescansoTela,
		                   myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_consisteICMSImpressora,
		                       this.consisteICMSImpressora,
		                       myOdiClassInfoInstance);
		object.setBooleanField(ODIfield_acionaRotinaPlanoPagamento,
		                       this.acionaRotinaPlanoPagamento,
		                       myOdiClassInfoInstance);
		object.setStringField(ODIfield_protecaoTela, this.protecaoTela,
		                      myOdiClassInfoInstance);
		object.setStringField(ODIfield_telaCaixaLivre,
		                      this.telaCaixaLivre,
		                      myOdiClassInfoInstance);
		object.setStringField(ODIfield_telaCaixaFechadoX,
		                      this.telaCaixaFechadoX,
		                      myOdiClassInfoInstance);
		object.setStringField(ODIfield_telaCaixaFechadoZ,
		                      this.telaCaixaFechadoZ,
		                      myOdiClassInfoInstance);
		object.setClassField(ODIfield_animacao, this.animacao,
		                     myOdiClassInfoInstance);
		object.setClassField(ODIfield_paramFitaDetalhe,
		                     this.paramFitaDetalhe,
		                     myOdiClassInfoInstance);
		object.setClassField(ODIfield_msgRedeOffLine,
		                     this.msgRedeOffLine,
		                     myOdiClassInfoInstance);
		object.setClassField(ODIfield_binsCartoesProprios,
		                     this.binsCartoesProprios,
		                     myOdiClassInfoInstance);
		object.setStringField(ODIfield_aberturaCupom,
		                      this.aberturaCupom,
		                      myOdiClassInfoInstance);
		object.setClassField(ODIfield_valorFundoTroco,
		                     this.valorFundoTroco,
		                     myOdiClassInfoInstance);
		object.setStringField(ODIfield_usoFundoTroco,
		                      this.usoFundoTroco,
		                      myOdiClassInfoInstance);
		object.setClassField(ODIfield_codigosMoedas,
		                     this.codigosMoedas,
		                     myOdiClassInfoInstance);
		// The superclass is flushed after this class's fields, mirroring initializeContents.
		super.flushContents(object);
	}

	/**
	 * Limpa o conteúdo desta instância e das superclasses.
	 */
	public void clearContents() {
		// Every field goes to its Java default value, not to the constructor defaults. For
		// example, checkGrupoTelas becomes false and valorFundoTroco becomes null.
		this.imprCabEmpr = false;
		this.checkGrupoTelas = false;
		this.modoGrafico = null;
		this.confDadosEntrada = null;
		this.habilitaAutoskip = false;
		this.habilitaVasilhames = false;
		this.substCartOperFiscal = false;
		this.gravaLog = false;
		this.regimeFiscal = null;
		this.tempoDescansoTela = 0;
		this.consisteICMSImpressora = false;
		this.acionaRotinaPlanoPagamento = false;
		this.protecaoTela = null;
		this.telaCaixaLivre = null;
		this.telaCaixaFechadoX = null;
		this.telaCaixaFechadoZ = null;
		this.animacao = null;
		this.paramFitaDetalhe = null;
		this.msgRedeOffLine = null;
		this.binsCartoesProprios = null;
		this.aberturaCupom = null;
		// After this, getDados and touchBigDecimal must handle a null fund, which they both do.
		this.valorFundoTroco = null;
		this.usoFundoTroco = null;
		this.codigosMoedas = null;
		// The superclass is cleared last, matching the order of the other content methods.
		super.clearContents();
	}

	/**
	 * This is the class descriptor looked up by the fully qualified name of this class. Renaming
	 * or moving the class requires changing this string.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfPDV");

	/**
	 * The field numbers run 1 to 24, one per persistent field in declaration order.
	 * operacoesSistema has no number because it is transient. Changing a number breaks reading of
	 * data already stored.
	 */
	static final int ODIfield_imprCabEmpr = 1;
	static final int ODIfield_checkGrupoTelas = 2;
	static final int ODIfield_modoGrafico = 3;
	static final int ODIfield_confDadosEntrada = 4;
	static final int ODIfield_habilitaAutoskip = 5;
	static final int ODIfield_habilitaVasilhames = 6;
	static final int ODIfield_substCartOperFiscal = 7;
	static final int ODIfield_gravaLog = 8;
	static final int ODIfield_regimeFiscal = 9;
	static final int ODIfield_tempoDescansoTela = 10;
	static final int ODIfield_consisteICMSImpressora = 11;
	static final int ODIfield_acionaRotinaPlanoPagamento = 12;
	static final int ODIfield_protecaoTela = 13;
	static final int ODIfield_telaCaixaLivre = 14;
	static final int ODIfield_telaCaixaFechadoX = 15;
	static final int ODIfield_telaCaixaFechadoZ = 16;
	static final int ODIfield_animacao = 17;
	static final int ODIfield_paramFitaDetalhe = 18;
	static final int ODIfield_msgRedeOffLine = 19;
	static final int ODIfield_binsCartoesProprios = 20;
	static final int ODIfield_aberturaCupom = 21;
	static final int ODIfield_valorFundoTroco = 22;
	static final int ODIfield_usoFundoTroco = 23;
	static final int ODIfield_codigosMoedas = 24;

	/**
	 * the constructor used by the ODI infrastructure.  Users must not use this
	 * constructor.
	 */
	public ConfPDV(ClassInfo classInfo) {
		// This constructor only builds an empty stub. Fields stay at their defaults until the
		// store calls initializeContents.
		super(classInfo);
	}
	
}
