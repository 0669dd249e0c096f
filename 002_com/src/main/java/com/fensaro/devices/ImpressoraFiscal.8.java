package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Map;

/**
 * classe de abstração de uma impressora fiscal
 *
 */
public abstract class ImpressoraFiscal extends Periferico
        implements EstadosFisicosImpressora,EstadosFiscaisImpressora,TiposCodigoBarra{

    /**
     * The CMOS object is kept for subclasses; this class only stores the reference given to the
     * constructor and never reads it.
     */
    protected CMOS cmos;

    /** indica se suporta horário de verão */
    private boolean suportaHorarioVerao;

    /** variavel indicativa do suporte a gravacao da MFD por intervalo de datas */
    private boolean suportaGravacaoMFDPorData;

    /** variavel indicativa do suporte a leitura de quantidade de memoria fiscal livre na impressora */
    private boolean suportaLeituraQtdMFDLivre;

    /** variavel indicativa do suporte a leitura de quantidade de memoria fiscal utilizada na impressora */
    private boolean suportaLeituraMFDUtilizada;

    /** flag determinando se a impressora está em horário de verão (true/false)
     * @uml.property name="horarioVeraoAtivo"
     */
    private boolean horarioVeraoAtivo = false;


    /** especifica o numero de linhas por polegada do cupom
     * @uml.property name="densidadeVerticalCupom"
     */
    private int densidadeVerticalCupom;


    /** especifica o numero de caracteres por polegada do cupom
     * @uml.property name="densidadeHorizontalCupom"
     */
    private int densidadeHorizontalCupom;


    /** especifica o numero de linhas por polegada do documento
     * @uml.property name="densidadeVerticalDocumento"
     */
    private int densidadeVerticalDocumento;



    /** indica se a ECF imprime automaticamente o cabeçalho de uso não fiscal
     * @uml.property name="cabecalhoAutoCNF"
     */
    private boolean cabecalhoAutoCNF;



    /** indica se possui auto espacamento vertical
     * @uml.property name="autoEspacamento"
     */
    private boolean autoEspacamento;


    /** atributo que indica se deve imprimir o cabeçalho ou não quando for
     * da emissão de uso não fiscal */
    private boolean impressaoCabecalhoCNF = true;

    /** indica se a ECF supoe cancelamento apos emissao de um total */
    private boolean suportaCancelamentoAposTotal;


    /** indica se emite acumuladores nao-fiscais */
    private boolean suportaANF;


    /** indica se a ECF requer que todos os acumuladores sejam somados
     * @uml.property name="requeridoAcumuloANF"
     */
    private boolean requeridoAcumuloANF;


    /** Indica se a ECF aceita diferentes ANFs por item
     * @uml.property name="acumulaDiferentesANFs"
     */
    private boolean acumulaDiferentesANFs;


    /** indica se o codigo do produto deve ou não ser impresso
     * @uml.property name="impressaoCodigoProduto"
     */
    private boolean impressaoCodigoProduto = true;


    /** especifica o tamanho máximo por linha de texto a ser utilizada
     * @uml.property name="tamanhoMaximoLinhaTexto"
     */
    private int tamanhoMaximoLinhaTexto;

    /** indica se suporta desconto total sobre cupom
     * @uml.property name="suportaDescontoTotal"
     */
    private boolean suportaDescontoTotal;


    /** indica quantas casas decimais a ECF usa nos campos de valor/quantidade
     * @uml.property name="qtdCasasDecimais"
     */
    private int qtdCasasDecimais;


    /** indica se suporta desconto total por item
     * @uml.property name="suportaDescontoItem"
     */
    private boolean suportaDescontoItem;

    /** indica se o desconto por item deve ser simulado
     */
    private boolean simulacaoDescontoItem = false;

    /** indica qual o limite de cancelamentos de ítens dentro de um CF
     * @uml.property name="limiteCancelamentoItens"
     */
    private int limiteCancelamentoItens;


    /** indica se suporta acrescimo sobre o total do cupom
     * @uml.property name="suportaAcrescimoSobreTotal"
     */
    private boolean suportaAcrescimoSobreTotal;


    /** indica se a ECF suporta a alteração da tabela de pagamentos
     * @uml.property name="suportaModificacaoTabPagtos"
     */
    private boolean suportaModificacaoTabPagtos;


    /** indica se a ECF suporta a inclusão de pagamentos no cupom
     * @uml.property name="suportaInclusaoPagamentos"
     */
    private boolean suportaInclusaoPagamentos;

    /** indica se a ECF emite Troco com pagamento em dinheiro, automaticamente */
    private boolean emiteTrocoAuto;

    /** indica se a ECF suporta cupom não vinculado */
    private boolean suportaCNV;


    /** indica se a ECF suporta cupom vinculado de crédito/débito
     * @uml.property name="suportaCV"
     */
    private boolean suportaCV;



    /** indica o numero máximo de items em um cupom
     * @uml.property name="numeroMaximoItensCupom"
     */
    private int numeroMaximoItensCupom;



    /** indica que a ECF requer que o atributo de imposto do total seja
     * passado na chamada ao metodo totaliza(...)
     *
     */
    private boolean requeridoImpostoTotalizacao;



    /** indica se a ECF avança cupom automaticamente apo o término da transação
     * @uml.property name="avancaCupomAutomaticamente"
     */
    private boolean avancaCupomAutomaticamente;

    /** indica, quando a ECF avança cupom automaticamente, quantas linhas serão avançadas
     */
    private int linhasAvancoPadrao;

    /** Indica se a ECF suporta cupom vinculado após a emissão do CNV */
    private boolean suportaCVAposCNV;

    /** Indica se a ECF suporta um cupom vinculado para cada pagamento feito */
    private boolean suportaCVParaCadaPagamento;


    /** indica que a ECF suporta relatório gerencial
     */
    private boolean suportaRelatorioGerencial;

    /** indica se suporta tabela de gerenciais
    */
    private boolean suportaTabelaGerenciais;

    /** indica que a ECF espera o número do operador
     */
    private boolean requeridoInformacaoNumeroOperador;

    /** indica o tamanho máximo da descrição do produto
     */
    private int tamanhoMaximoDescricaoProduto;


    /** Indica se a ECF imprime as linhas não fiscais em um CV */
    private boolean imprimeLinhaNaoFiscalEmCV;


    /** indica se a ECF já vem configurada para o corte de papel ser
     * automático após o término de uma transação
     * @uml.property name="corteAutomatico"
     */
    private boolean corteAutomatico;


    /** indica se a ECF alinha o documento no sensor superior (true) ou
     * avança uma determinada quantidade de linhas (false)
     * @uml.property name="alinhaSensorSuperior"
     */
    private boolean alinhaSensorSuperior;


    /** indica se a saída do papel é por baixo */
    private boolean saidaPorBaixo = true;

    /** indica se a ECF possui suporta autenticação de documento
     * @uml.property name="suportaAutenticacao"
     */
    private boolean suportaAutenticacao;


    /** indica se a ECF suporta relatórios quando os flags são requeridos por uma redução Z
     * @uml.property name="suportaRelatQuandoReducaoRequerida"
     */
    private boolean suportaRelatQuandoReducaoRequerida;


    /** indica se a ECF suporta autenticação de documento dentro de um cupom
     * não vinculado
     * @uml.property name="suportaAutenticacaoEmCNV"
     */
    private boolean suportaAutenticacaoEmCNV;


    /**
     * indica o limite para o ajuste de horário
     * @uml.property name="limiteAjusteHorario"
     */
    private int limiteAjusteHorario;



    /** indica se a impressora suporta impressão de código de barras
     * @uml.property name="imprimeCodigoDeBarra"
     */
    private boolean imprimeCodigoDeBarra;


    /** indica se a ECF aceita emissão de descontos
     * @uml.property name="permiteDesconto"
     */
    private boolean permiteDesconto;

    /** indica se possui memória fiscal detalhada (MFD)
     * @uml.property name="possuiMFD"
     */
    private boolean possuiMFD;

    /** Informa se a impressora emite a leitura X dentro de um relatório gerencial */
    private boolean emiteLXEmGerencial;

    /** Numero de linhas promocionais */
    private int numLinhasPromocionais;
    
  	/**
  	 * This is an overload of the three-argument recebePagamento; each model implements both.
  	 */
  	public abstract void recebePagamento(String estBuilderMeioPagamento,CSIBigDecimal calcularVlParcela) throws ExcecaoErroImpressora;
    public abstract void reset() throws ExcecaoErroImpressora;


    /**
     * recebe o valor da densidade vertical do cupom
     * @param i
     * @uml.property name="densidadeVerticalCupom"
     */
    public void setDensidadeVerticalCupom(int i) {
        // No range check is done; the value is stored as given, so zero or negative densities pass
        // through to whatever uses them.
        this.densidadeVerticalCupom = i;
    }

    /**
     * recebe o valor da densidade vertical na emissão de documentos
     * @param i
     * @uml.property name="densidadeVerticalDocumento"
     */
    public void setDensidadeVerticalDocumento(int i) {
        // No range check is done here either; the value replaces the one set by the constructor or
        // defineCaracteristicas.
        this.densidadeVerticalDocumento = i;
    }


    /** indica se a impressora está em modo de re-envio
     * @uml.property name="flagReenvio"
     */
    private boolean flagReenvio = false;

    /**
     * sinaliza que o Estado está em modo de re-emissão
     */
    public void setFlagReenvio() {
        // The no-argument form always sets the resend flag and writes no debug line, unlike
        // setFlagReenvio(boolean).
        this.flagReenvio = true;
    }

    /**
     * Seta o valor da flagReenvio
     */
    public void setFlagReenvio(boolean valor) {
      // Both set and reset are logged so the resend state changes can be traced in the debug
      // output.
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
        // This is protected so only the class and its subclasses, which read the printer state,
        // can change the daylight saving flag; outside callers cannot switch it directly.
        this.horarioVeraoAtivo = valor;
    }

    /**
     * só altera a impressão do cabeçalho quando a ECF não o imprime automaticamente
     * @param imprimir
     */
    public void setImpressaoCabecalhoCNF(boolean imprimir) {
        // The CNF header flag only changes when the ECF does not print the header by itself. When
        // cabecalhoAutoCNF is true the call is silently ignored and impressaoCabecalhoCNF keeps
        // its previous value, which is true by default.
        if (cabecalhoAutoCNF == false)
            this.impressaoCabecalhoCNF = imprimir;
    }


    /**
     * There is no capability guard here, unlike setImpressaoCabecalhoCNF; the value is always
     * stored.
     */
    public void setImpressaoCodigoProduto(boolean imprimir) {
        this.impressaoCodigoProduto = imprimir;
    }

    /**
     * Enabling simulation is independent of suportaDescontoItem; both flags are stored separately
     * and this class does not relate them.
     */
    public void setSimulacaoDescontoItem(boolean valor) {
        this.simulacaoDescontoItem = valor;
    }


    public abstract String[] sincronizaTabelaANFs(String[] s, String[] t)
        throws ExcecaoErroImpressora;


    /**
     * sincroniza a tabela de relatórios gerenciais
     * @throws ExcecaoErroImpressora
     * @return String[]
     */
  public abstract String[] sincronizaTabelaGerenciais(String[] descricoes, String[] codigos) throws ExcecaoErroImpressora;


/**
 * The descriptions, possuiVinculado and codigos arrays are passed side by side, so they are
 * expected to be index-aligned.
 */
public abstract String[] sincronizaTabelaPagamentos(String[] descricoes,
                                                        boolean[] possuiVinculado,String[] codigos)
    throws ExcecaoErroImpressora;



/**
 * aliquotas, valores and descricoes are passed as parallel arrays, so they are expected to be
 * index-aligned.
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
    
    /**
     * The overloads differ only in their range: all data, a date interval, a COO interval, or the
     * whole MFD through gerarArquivoMFDTotal.
     */
    public abstract boolean gerarArquivoMFD( File arq )
        throws ExcecaoErroImpressora;


    public abstract boolean gerarArquivoMFD( Data data1, Data data2, File arq )
        throws ExcecaoErroImpressora;


    public abstract boolean gerarArquivoMF( Data data1, Data data2, File arq )
        throws ExcecaoErroImpressora;


    public abstract boolean gerarArquivoMF(File arq)
    	throws ExcecaoErroImpressora;
    
    
    /**
     * The MF range given by reduction numbers REI to REF is a separate overload from the date
     * range and whole-file forms.
     */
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


    /**
     * This returns the value set at construction; no setter exists for it in this class.
     */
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


    /**
     * This overrides the alignment mode set at construction, so a later call to
     * defineCaracteristicas will reset it again.
     */
    public void setAlinhaSensorSuperior( boolean b ) {
        this.alinhaSensorSuperior = b;
    }


    /**
     * saidaPorBaixo has no getter in this class and is not set by defineCaracteristicas, so it
     * keeps this value or its default of true.
     */
    public void setSaidaPorBaixo( boolean valor ) {
        this.saidaPorBaixo = valor;
    }


    public boolean getSuportaRelatQuandoReducaoRequerida() {
        return suportaRelatQuandoReducaoRequerida;
    }


    public abstract String getLeituraNumeroSerie()
        throws ExcecaoErroImpressora;




    /**
     * The form with a payment name is separate from the two-argument form, and subclasses must
     * implement both.
     */
    public abstract void recebePagamento(String cf, CSIBigDecimal valor, String nomePagamento)
    	throws ExcecaoErroImpressora;


    /**
     * The peripheral type code for a fiscal printer is fixed at 32 for every subclass. Callers
     * that test or combine type codes depend on this constant not changing.
     */
    public long getTipoPeriferico() {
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

    /**
     * The relatResumido flag is accepted but not used here; the default just delegates to the
     * three-argument abstract version. A subclass that can emit a summarized report overrides this
     * method to honour the flag.
     */
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal, boolean relatResumido)
    	throws ExcecaoErroImpressora{
    	// Delegating keeps a single abstract implementation per model, so a model without a
    	// summarized form still works through the four-argument call.
    	salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial, reducaoFinal);
    }

    /**
     * Same as for reductions: relatResumido is dropped and the date-range version does the work
     * unless a subclass overrides this method.
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal, boolean relatResumido)
    	throws ExcecaoErroImpressora{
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
     * This variant adds arranjoProduto in the place of percentualISQN and an extra
     * complementoDesc, so call sites must pick the overload by these argument positions.
     */
    public abstract void vendeProduto( String codigo, String descricao,
                                       String aliquota, CSIBigDecimal quantidade,
                                       CSIBigDecimal precoUnitario, CSIBigDecimal acrescimo,
                                       String arranjoProduto, CSIBigDecimal acrescimoISS,
                                       CSIBigDecimal acrescimoISQN, String desconto,
                                       int casasDec, String complementoDesc )
        throws ExcecaoErroImpressora;


    /**
     * This returns the limit stored as given; the unit is not fixed by this class.
     */
    public int getLimiteAjusteHorario() {
        return limiteAjusteHorario;
    }


    /**
     * This reads imprimeCodigoDeBarra, which comes from the suportaCodigoDeBarra argument.
     */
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
        // This is protected for the same reason: support for the linked receipt is a printer
        // capability set by the model implementation, not by the application.
        this.suportaCV = valor;
    }


  /**
   * This takes the same arguments as the eleven-parameter vendeProduto variant with
   * arranjoProduto, so a call to it reads like a sale call.
   */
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
		// Every capability flag is set in one place, defineCaracteristicas, so a subclass that
		// reconfigures the printer later goes through the same assignments as construction.
		// Because it is an overridable protected method called from the constructor, an override
		// runs before the subclass's own field initializers and constructor body, so it must not
		// depend on subclass state.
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

		// The order of parameters here must match the constructor's argument list exactly. Most
		// are adjacent booleans or ints, so a swapped argument still compiles and silently assigns
		// one capability to another field.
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
		// The parameter is tamMaxLinhaTexto here and tamanhoMaximoLinhaTexto in the constructor;
		// only the position links them.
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
		// The parameter is named suportaCodigoDeBarra but it fills imprimeCodigoDeBarra, which
		// getImpressaoCodigoBarras returns; renaming either side must keep this pairing.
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


	/**
	 * This returns the current value, which may have been changed by setEmiteLXEmGerencial after
	 * construction.
	 */
	public boolean getEmiteLXEmGerencial() {
		return emiteLXEmGerencial;
	}

	/**
	 * The getter's name spells the field out in full, but it returns numLinhasPromocionais
	 * unchanged.
	 */
	public int getNumeroLinhasPromocionais() {
		return numLinhasPromocionais;
	}


	/**
	 * @param valor
	 */
	public void setEmiteLXEmGerencial(boolean valor) {
		// This changes only the X reading flag; a later call to defineCaracteristicas overwrites
		// it with the value passed there.
		this.emiteLXEmGerencial = valor;
	}

	/**
	 * Verifica se a impressora suporta leitura da quantidade de memoria fiscal livre
	 * @return se suporta, retorna true
	 */
	public boolean getSuportaLeituraQtdMFDLivre() {
		// The flag is only set through the constructor or defineCaracteristicas; there is no
		// separate setter.
		return suportaLeituraQtdMFDLivre;
	}

	/**
	 * Verifica se a impressora suporta leitura da quantidade de memoria fiscal utilizada
	 * @return se suporta, retorna true
	 */
	public boolean getSuportaLeituraMFDUtilizada() {
		// This is only set by the constructor or defineCaracteristicas.
		return suportaLeituraMFDUtilizada;
	}

}
