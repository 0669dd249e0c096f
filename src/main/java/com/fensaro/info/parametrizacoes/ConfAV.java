package com.fensaro.info.parametrizacoes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ImpressaoCSI;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.pedido.FormatacaoRelatorioPedido;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import java.math.BigDecimal;

/**
 * Representa as configurações de um AV.
 * @stereotype persistent
 */
@SuppressWarnings({ "unchecked", "serial" })
public class ConfAV extends ConfComponente {
    
    // Amounts are stored at scale 2 when set through the setters; the constructors assign the
    // arguments as given, without rounding.
    private CSIBigDecimal valorLimiteVendaExpressa;
    private CSIBigDecimal valorLimitePendenteLiberacao;
    private CSIBigDecimal valorMinimoAcatamentoCheque;
    private boolean impressaoChequeHabilitada;    
    private boolean leitorChequeHabilitado;    
    private boolean acatamentoChequeHabilitado;    
    private boolean leitorCartaoHabilitado;    
    private SessaoComponente sessaoComponente;
    private String urlImagens;
    private String codigoDefaultVendedor;
    
    // Plan codes for this configuration. They are never read inside this class.
    public static final int COD_PLANO_VENDA_EXPRESSA = 200;
    public static final int COD_PLANO_VENDA_A_VISTA = 201;
    public static final int COD_PLANO_ENTRADA = 202;    
    public static final int COD_PLANO_VENDA_GARANTIA = 203;    
    public static final int COD_FORMA_DINHEIRO = 1;    
    public static final int COD_FORMA_BONUS = 8; 
    // A negative code, so it cannot clash with the positive payment form codes above.
    public static final int COD_FORMA_AUT_FATURAMENTO = -1;   
    
    private FormatacaoRelatorioPedido formatacaoRelatorioPedido;
    private ImpressaoCSI impressora;
    private int tamanhoPaginaRelatorios;
    private boolean selecaoMultiplaPlanosAPrazo;
    
    // Public constant that is never read inside this class.
    public static final int qtdAnos = 10;
    
    /**     
     * Construtor padrão.
     */
    public ConfAV(){
        // "05" is the component type code; the parameter constructors set it again through
        // setTipo.
        super("05");
        valorLimiteVendaExpressa = CSIBigDecimal.getZero();
        valorLimitePendenteLiberacao = CSIBigDecimal.getZero();
        valorMinimoAcatamentoCheque = CSIBigDecimal.getZero();
        impressaoChequeHabilitada = false;
        leitorChequeHabilitado = false;
        // Cheque acceptance starts enabled, while every other device flag starts disabled.
        // clearContents resets it to false instead.
        acatamentoChequeHabilitado = true;
        leitorCartaoHabilitado = false;
        sessaoComponente = null;
        urlImagens = null;
        // Starts as an empty string, not null, so getDados can pass it on without a null check.
        codigoDefaultVendedor = "";
    }
    
   
    /**     
     *
     * Construtor com parâmetros.
     * @param nome String.
     * @param numero String
     * @param versao int.
     * @param info ConfComunicacao.     
     * @param loja Loja
     * @param vendaExpressa CSIBigDecimal
     * @param liberacao CSIBigDecimal
     * @param minCheque CSIBigDecimal
     * @param sessao SessaoComponente
     * @param url String
     * @param moedaPadrao Moeda
     * @throws ExcecaoLojaInvalida
     * @throws ExcecaoNomeComponenteInvalido
     * @throws ExcecaoNumeroComponenteInvalido     
     * @throws ExcecaoVersaoInvalida
     * @throws ExcecaoConfiguracaoInvalida
     * @throws ExcecaoMoedaInvalida
     */
    public ConfAV(String nome,String numero, int versao, ConfComunicacao info, Loja loja, CSIBigDecimal vendaExpressa, CSIBigDecimal liberacao, CSIBigDecimal minCheque, SessaoComponente sessao, String url, Moeda moedaPadrao) throws ExcecaoLojaInvalida, ExcecaoNomeComponenteInvalido, ExcecaoNumeroComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoVersaoInvalida, ExcecaoMoedaInvalida {
        // The defaults below are overwritten at once by the arguments. A null amount argument
        // stays null until getDados replaces it with zero.
        super(nome,numero,versao,info,loja,moedaPadrao);
        valorLimiteVendaExpressa = CSIBigDecimal.getZero();
        valorLimitePendenteLiberacao = CSIBigDecimal.getZero();
        valorMinimoAcatamentoCheque = CSIBigDecimal.getZero();
        impressaoChequeHabilitada = false;
        leitorChequeHabilitado = false;
        acatamentoChequeHabilitado = true;
        leitorCartaoHabilitado = false;
        sessaoComponente = null;
        urlImagens = null;
        codigoDefaultVendedor = "";
        valorLimiteVendaExpressa  = vendaExpressa;
        valorLimitePendenteLiberacao = liberacao;
        valorMinimoAcatamentoCheque = minCheque;
        sessaoComponente = sessao;
        urlImagens = url;
        // setTipo's failure is ignored, so the object is still built if the type code is rejected.
        try{
            this.setTipo("05");
        }catch(ExcecaoTipoComponenteInvalido ex){}
        
    }

    
    /**     
     *
     * Construtor com parâmetros.
     * @param nome String.
     * @param numero String
     * @param versao int.
     * @param info ConfComunicacao.     
     * @param loja Loja
     * @param vendaExpressa CSIBigDecimal
     * @param liberacao CSIBigDecimal
     * @param minCheque CSIBigDecimal
     * @param sessao SessaoComponente
     * @param url String
     * @param moedaPadrao Moeda
     * @param habilitaCheque boolean
     * @param habilitaCartao boolean
     * @param habilitaLeitorCheque boolean
     * @param habilitaAcatamento boolean
     * @throws ExcecaoLojaInvalida
     * @throws ExcecaoNomeComponenteInvalido
     * @throws ExcecaoNumeroComponenteInvalido     
     * @throws ExcecaoVersaoInvalida
     * @throws ExcecaoConfiguracaoInvalida
     * @throws ExcecaoMoedaInvalida
     */
    public ConfAV(String nome,String numero, int versao, ConfComunicacao info, Loja loja, CSIBigDecimal vendaExpressa, CSIBigDecimal liberacao, CSIBigDecimal minCheque, SessaoComponente sessao, String url, Moeda moedaPadrao, boolean habilitaCheque, boolean habilitaCartao, boolean habilitaLeitorCheque, boolean habilitaAcatamento) throws ExcecaoLojaInvalida, ExcecaoNomeComponenteInvalido, ExcecaoNumeroComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoVersaoInvalida, ExcecaoMoedaInvalida {
        // Same as the shorter constructor, except that the four device flags also come from the
        // arguments.
        super(nome,numero,versao,info,loja,moedaPadrao);
        valorLimiteVendaExpressa = CSIBigDecimal.getZero();
        valorLimitePendenteLiberacao = CSIBigDecimal.getZero();
        valorMinimoAcatamentoCheque = CSIBigDecimal.getZero();
        impressaoChequeHabilitada = false;
        leitorChequeHabilitado = false;
        acatamentoChequeHabilitado = true;
        leitorCartaoHabilitado = false;
        sessaoComponente = null;
        urlImagens = null;
        codigoDefaultVendedor = "";
        valorLimiteVendaExpressa  = vendaExpressa;
        valorLimitePendenteLiberacao = liberacao;
        valorMinimoAcatamentoCheque = minCheque;
        sessaoComponente = sessao;
        urlImagens = url;
        impressaoChequeHabilitada = habilitaCheque;
        leitorCartaoHabilitado = habilitaCartao;
        leitorChequeHabilitado = habilitaLeitorCheque;
        acatamentoChequeHabilitado = habilitaAcatamento;
        // A rejected type code is ignored here, as in the other constructor.
        try{
            this.setTipo("05");
        }catch(ExcecaoTipoComponenteInvalido ex){}
    }
    
    /**     
     * Retorna true se o acatamento de cheque está habilitado.
     * @return boolean
     */
    public boolean getAcatamentoChequeHabilitado() {
        // A negative state means the persistent fields are not loaded yet. fetch loads them before
        // the field is read.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return acatamentoChequeHabilitado;
    }
    
    /**     
     * Retorna o codigo do Vendedor padrão.
     * @return String
     */    
    public String getCodigoDefaultVendedor(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoDefaultVendedor;
    }
    
    /**     
     * Retorna os dados desta configuração em um DadosConfAV.
     * @return DadosGerais
     */
    public DadosGerais getDados(){
        // getDadosComuns fills the fields shared with the parent configuration. Its result is cast
        // back, so it must return the object it was given.
        DadosConfAV dadosAV = new DadosConfAV();
        dadosAV = (DadosConfAV)this.getDadosComuns(dadosAV);
        
        CSIDebug.println("ConfAV.getDados() -> Eh um AV - Setando valorLimiteVendaExpressa");     
        DadoCSIBigDecimal valorVenda = new DadoCSIBigDecimal();  
        CSIDebug.println("ConfAV.getDados() -> Eh um AV - Instanciou DadoCSIBigDecimal");
        // Any exception here is only logged. The returned data then has no express sale limit, but
        // the other fields are still filled.
        try{
            if(this.getValorLimiteVendaExpressa() == null){
                CSIDebug.println("ConfAV.getDados() -> valorLimiteVendaExpressa eh null... inicializando como Zero");
                // Calling the setter turns a null limit into zero in the stored object as well,
                // and can mark it dirty. So building the data can change persistent state.
                this.setValorLimiteVendaExpressa(CSIBigDecimal.getZero());
            }else{
                CSIDebug.println("ConfAV.getDados() -> valorLimiteVendaExpressa nao eh null...");
            }
            CSIDebug.println("ConfAV.getDados() -> Setando a 'valorVenda'");
            valorVenda.setValor(this.getValorLimiteVendaExpressa());
            CSIDebug.println("ConfAV.getDados() -> Setando a 'valorVenda'... ok");
            CSIDebug.println("ConfAV.getDados() -> Setando o valorLimiteVendaExpressa do DadosConfAV");
            dadosAV.setValorLimiteVendaExpressa(valorVenda);
        }catch(Exception e){
            e.printStackTrace();
            CSIDebug.println("ConfAV.getDados() -> Eh um AV - Setando valorLimiteVendaExpressa (Exception)");
            CSIDebug.println(e);
        }
        CSIDebug.println("ConfAV.getDados() -> Eh um AV - Setando valorLimitePendenteLiberacao");     
        DadoCSIBigDecimal valorLiberacao = new DadoCSIBigDecimal();
        // This zero default is always replaced below, because a null limit is first turned into
        // zero.
        valorLiberacao.setValor(CSIBigDecimal.getZero());
        if(this.getValorLimitePendenteLiberacao() == null){
            CSIDebug.println("ConfAV.getDados() -> valorLimitePendenteLiberacao eh null... inicializando como Zero");
            // Unlike the express sale limit, a failure here is not caught and propagates to the
            // caller.
            this.setValorLimitePendenteLiberacao(CSIBigDecimal.getZero());
        }
        valorLiberacao.setValor(this.getValorLimitePendenteLiberacao());
        dadosAV.setValorLimitePendenteLiberacao(valorLiberacao);
        CSIDebug.println("ConfAV.getDados() -> Eh um AV - Setando valorMinimoAcatamentoCheque");  
        DadoCSIBigDecimal valorCheque = new DadoCSIBigDecimal();
        valorCheque.setValor(CSIBigDecimal.getZero());
        if(this.getValorMinimoAcatamentoCheque() == null){
            CSIDebug.println("ConfAV.getDados() -> valorMinimoAcatamentoCheque eh null... inicializando como Zero");
            // A null minimum is stored as zero, so every later read sees zero rather than null.
            this.setValorMinimoAcatamentoCheque(CSIBigDecimal.getZero());
        }
        valorCheque.setValor(this.getValorMinimoAcatamentoCheque());
        dadosAV.setValorMinimoAcatamentoCheque(valorCheque);
        DadoBoolean impCheque = new DadoBoolean();
        impCheque.setValor(this.getImpressasoChequeHabilitada());
        dadosAV.setImpressaoChequeHabilitada(impCheque);
        DadoBoolean leitorCheque = new DadoBoolean();
        leitorCheque.setValor(this.getLeitorChequeHabilitado());
        dadosAV.setLeitorChequeHabilitado(leitorCheque);
        DadoBoolean acatCheque = new DadoBoolean();
        acatCheque.setValor(this.getAcatamentoChequeHabilitado());
        dadosAV.setAcatamentoChequeHabilitado(acatCheque);
        DadoString vendedor = new DadoString();
        // Passed on as stored. It is "" when the setter received null, and null only after
        // clearContents.
        vendedor.setValor(this.getCodigoDefaultVendedor());
        dadosAV.setCodigoDefaultVendedor(vendedor);
        return dadosAV;
    }
    
    
    /**     
     * Retorna a formatação do relatório de pedido.
     * @return FormatacaoRelatorioPedido
     */
    public FormatacaoRelatorioPedido getFormatacaoRelatorioPedido(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return formatacaoRelatorioPedido;
    }
    
    /**     
     * Retorna true se a impressao de cheque está habilitada.
     * @return boolean
     */
    public boolean getImpressasoChequeHabilitada() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return impressaoChequeHabilitada;
    }
    
    /**     
     * Retorna um objeto da classe Impressora que deverá ser usado para enviar os dados para a impressora.
     * @return ImpressaoCSI
     */
    public ImpressaoCSI getImpressora(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return impressora;
    }
    
    /**     
     * Retorna true se o leitor de cartao está habilitado.
     * @return boolean
     */
    public boolean getLeitorCartaoHabilitado() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return leitorCartaoHabilitado;
    }   
    
    /**     
     * Retorna true se o leitor de cheque está habilitado.
     * @return boolean
     */
    public boolean getLeitorChequeHabilitado() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return leitorChequeHabilitado;
    }
    
    /**     
     * Retorna true se a selecao multipla de planos a prazo eh permitida.
     * @return boolean
     */
    public boolean getSelecaoMultiplaPlanosAPrazo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return selecaoMultiplaPlanosAPrazo;
    }
    
    /**     
     * Retorna um objeto da classe SessaoComponente.
     * @return SessaoComponente
     */
    public SessaoComponente getSessaoComponente() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return sessaoComponente;
    }
    
    /**     
     * Retorna o tamanho da pagina usado nos relatorios.
     * @return int
     */
    public int getTamanhoPaginaRelatorios() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tamanhoPaginaRelatorios;
    }
    
    
    /**     
     * Retorna a URL das imagens.
     * @return String
     */
    public String getUrlImagens() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return urlImagens;
    }    
    
    /**     
     * Retorna o valor do limite para liberação.
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorLimitePendenteLiberacao() {
        // Can be null when it was never set or was built from a null argument. Its scale is 2 only
        // if it went through the setter.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valorLimitePendenteLiberacao;
    }
    
    /**     
     * Retorna o valor do limite para venda expressa.
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorLimiteVendaExpressa() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valorLimiteVendaExpressa;
    }
    
    /**     
     * Retorna o valor mínimo do cheque.
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorMinimoAcatamentoCheque() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valorMinimoAcatamentoCheque;
    }
    
    
    public static void main(String[] args) {}
    
    /**     
     * Habilita ou desabilita o acatamento de cheque.
     * @param habilita boolean
     */
    public void setAcatamentoChequeHabilitado(boolean habilita) {
        // Bit 2 of the state shows the object is persistent and tracked. dirty marks it so the new
        // value is written back; transient instances skip this.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        acatamentoChequeHabilitado = habilita;
    }
    
    /**     
     * Seta o código padrão do vendedor; null é gravado como string vazia.
     * @param newCodigoDefaultVendedor String
     */
    public void setCodigoDefaultVendedor(String newCodigoDefaultVendedor){
        // Only this setter fetches before writing. The other setters mark the object dirty without
        // loading it first.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // null is stored as "" so the getter returns a non-null value after any call to this
        // setter.
        if (newCodigoDefaultVendedor != null) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            codigoDefaultVendedor = newCodigoDefaultVendedor;
        } else {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            codigoDefaultVendedor = "";
        }
    }
    
    /**     
     * Método assessor de escrita para o objeto formatacaoRelatorioPedido
     * @param newFormatacaoRelatorioPedido FormatacaoRelatorioPedido
     */
    public void setFormatacaoRelatorioPedido(FormatacaoRelatorioPedido newFormatacaoRelatorioPedido){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        formatacaoRelatorioPedido = newFormatacaoRelatorioPedido;
    }

    /**     
     * Seta a impressao de cheque.
     * @param habilita boolean
     */
    public void setImpressaoChequeHabilitada(boolean habilita) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        impressaoChequeHabilitada = habilita;
    }
    
    /**     
     * Método assessor de escrita para o objeto impressora
     * @param newImpressora ImpressaoCSI
     */
    public void setImpressora(ImpressaoCSI newImpressora){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        impressora = newImpressora;
    }

    /**     
     * Habilita ou desabilita o leitor de cartao.
     * @param habilita boolean
     */
    public void setLeitorCartaoHabilitado(boolean habilita) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        leitorCartaoHabilitado = habilita;
    }
    
    /**     
     * Habilita ou desabilita o leitor de cheque.
     * @param habilita boolean
     */
    public void setLeitorChequeHabilitado(boolean habilita) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        leitorChequeHabilitado = habilita;
    }
    
    /**     
     * Seta true se a selecao multipla de planos a prazo eh permitida.
     * @param selecao boolean
     */
    public void setSelecaoMultiplaPlanosAPrazo(boolean selecao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        selecaoMultiplaPlanosAPrazo = selecao;
    }
    
    /**     
     * Método assessor de escrita para o objeto sessaoComponente
     * @param novaSessao SessaoComponente
     */
    public void setSessaoComponente(SessaoComponente novaSessao){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        sessaoComponente = novaSessao;
    }
    
    /**     
     * Seta o tamanho da pagina usado nos relatorios.
     * @param newTamanhoPaginaRelatorios int
     */
    public void setTamanhoPaginaRelatorios(int newTamanhoPaginaRelatorios) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        tamanhoPaginaRelatorios = newTamanhoPaginaRelatorios;
    }
    
    
    /**     
     * Método assessor de escrita para a url das imagens
     * @param novaUrl String
     */
    public void setUrlImagens(String novaUrl){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        urlImagens = novaUrl;
    }
    
    /**     
     * Seta o valor do limite para liberação.
     * @param novoValor CSIBigDecimal
     */
    public void setValorLimitePendenteLiberacao(CSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // A null argument throws NullPointerException before anything is assigned. Rounding is
        // half up to 2 places, for example 10.005 becomes 10.01 and 10.004 becomes 10.00.
        valorLimitePendenteLiberacao = novoValor.setScale(2,BigDecimal.ROUND_HALF_UP);
    }
    
    /**     
     * Seta o valor do limite para a venda expressa.
     * @param novoValor CSIBigDecimal
     */
    public void setValorLimiteVendaExpressa(CSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Same rule as the release limit: a null argument fails, and 99.995 is stored as 100.00.
        valorLimiteVendaExpressa = novoValor.setScale(2,BigDecimal.ROUND_HALF_UP);
    }
    
    /**     
     * Seta o valor mínimo do cheque.
     * @param novoValor CSIBigDecimal
     */
    public void setValorMinimoAcatamentoCheque(CSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Same rule: a null argument fails, and 0.125 is stored as 0.13.
        valorMinimoAcatamentoCheque = novoValor.setScale(2,BigDecimal.ROUND_HALF_UP);
    }
    
    /**     
     * Chama o shallowTouch da superclasse e também toca os atributos do tipo CSIBigDecimal.
     */
    public void shallowTouch() {
        // The superclass is touched first, then the three amount objects, which are separate
        // persistent objects.
        super.shallowTouch();
        this.touchBigDecimal();
    }
    
    
    /**     
     * Carrega este objeto persistente, tocando os objetos associados e lendo todos os atributos.
     */
    public void touch() 
    {
        // The amounts and the session are separate objects, so each is touched on its own, and
        // only when it is not null.
        if ( getValorLimitePendenteLiberacao() != null )
            getValorLimitePendenteLiberacao() .touch();
        if ( getValorLimiteVendaExpressa() != null )
            getValorLimiteVendaExpressa() .touch();
        if ( getValorMinimoAcatamentoCheque() != null )
            getValorMinimoAcatamentoCheque() .touch();
        if ( getSessaoComponente() != null )
            getSessaoComponente() .touch();
        if ( getImpressora() != null ) getImpressora();
        // These getter calls only trigger the fetch that loads the simple fields. Their return
        // values are not used.
        getAcatamentoChequeHabilitado();
        getCodigoDefaultVendedor();
        getFormatacaoRelatorioPedido();
        getImpressasoChequeHabilitada();
        getLeitorCartaoHabilitado();
        getLeitorChequeHabilitado();
        getSelecaoMultiplaPlanosAPrazo();
        getTamanhoPaginaRelatorios();
        getUrlImagens();
        // The superclass is touched last, after this class's own fields are loaded.
        super.touch();
    }
    
    /**     
     * Toca todos os atributos da classe que são do tipo CSIBigDecimal.
     */
    public void touchBigDecimal() {
        if ( getValorLimitePendenteLiberacao() != null )
            getValorLimitePendenteLiberacao() .touch();
        if ( getValorLimiteVendaExpressa() != null )
            getValorLimiteVendaExpressa() .touch();
        if ( getValorMinimoAcatamentoCheque() != null )
            getValorMinimoAcatamentoCheque() .touch();
    }

  // Set in the static block at the end of the class, and used by initializeContents and
  // flushContents to find the field layout.
  static ClassInfo myOdiClassInfoInstance;

  // Used by ConfAVClassInfo.create to make an empty instance that the store then fills through
  // initializeContents.
  public ConfAV(ClassInfo classinfo)
  {
    super(classinfo);
  }

  // Field numbers 1 to 14 must follow the order of the array in ConfAVClassInfo, which starts at
  // index 0. Reordering either side loads values into the wrong fields.
  public void initializeContents(GenericObject genericobject)
  {
    // The casts assume the stored class matches the field type declared in ConfAVClassInfo.
    valorLimiteVendaExpressa = (CSIBigDecimal)genericobject.getClassField(1, myOdiClassInfoInstance);
    valorLimitePendenteLiberacao = (CSIBigDecimal)genericobject.getClassField(2, myOdiClassInfoInstance);
    valorMinimoAcatamentoCheque = (CSIBigDecimal)genericobject.getClassField(3, myOdiClassInfoInstance);
    impressaoChequeHabilitada = genericobject.getBooleanField(4, myOdiClassInfoInstance);
    leitorChequeHabilitado = genericobject.getBooleanField(5, myOdiClassInfoInstance);
    acatamentoChequeHabilitado = genericobject.getBooleanField(6, myOdiClassInfoInstance);
    leitorCartaoHabilitado = genericobject.getBooleanField(7, myOdiClassInfoInstance);
    sessaoComponente = (SessaoComponente)genericobject.getClassField(8, myOdiClassInfoInstance);
    urlImagens = genericobject.getStringField(9, myOdiClassInfoInstance);
    codigoDefaultVendedor = genericobject.getStringField(10, myOdiClassInfoInstance);
    formatacaoRelatorioPedido = (FormatacaoRelatorioPedido)genericobject.getClassField(11, myOdiClassInfoInstance);
    impressora = (ImpressaoCSI)genericobject.getClassField(12, myOdiClassInfoInstance);
    tamanhoPaginaRelatorios = genericobject.getIntField(13, myOdiClassInfoInstance);
    selecaoMultiplaPlanosAPrazo = genericobject.getBooleanField(14, myOdiClassInfoInstance);
    // This class's fields are read first, then the superclass fields.
    super.initializeContents(genericobject);
  }

  public void flushContents(GenericObject genericobject)
  {
    // Numbers and order must match initializeContents and ConfAVClassInfo. A change in one place
    // alone corrupts stored objects.
    genericobject.setClassField(1, valorLimiteVendaExpressa, myOdiClassInfoInstance);
    genericobject.setClassField(2, valorLimitePendenteLiberacao, myOdiClassInfoInstance);
    genericobject.setClassField(3, valorMinimoAcatamentoCheque, myOdiClassInfoInstance);
    genericobject.setBooleanField(4, impressaoChequeHabilitada, myOdiClassInfoInstance);
    genericobject.setBooleanField(5, leitorChequeHabilitado, myOdiClassInfoInstance);
    genericobject.setBooleanField(6, acatamentoChequeHabilitado, myOdiClassInfoInstance);
    genericobject.setBooleanField(7, leitorCartaoHabilitado, myOdiClassInfoInstance);
    genericobject.setClassField(8, sessaoComponente, myOdiClassInfoInstance);
    genericobject.setStringField(9, urlImagens, myOdiClassInfoInstance);
    genericobject.setStringField(10, codigoDefaultVendedor, myOdiClassInfoInstance);
    genericobject.setClassField(11, formatacaoRelatorioPedido, myOdiClassInfoInstance);
    genericobject.setClassField(12, impressora, myOdiClassInfoInstance);
    genericobject.setIntField(13, tamanhoPaginaRelatorios, myOdiClassInfoInstance);
    genericobject.setBooleanField(14, selecaoMultiplaPlanosAPrazo, myOdiClassInfoInstance);
    super.flushContents(genericobject);
  }

  // Resets everything to Java defaults. This differs from the constructors: cheque acceptance
  // becomes false and the seller code becomes null.
  public void clearContents()
  {
    valorLimiteVendaExpressa = null;
    valorLimitePendenteLiberacao = null;
    valorMinimoAcatamentoCheque = null;
    impressaoChequeHabilitada = false;
    leitorChequeHabilitado = false;
    acatamentoChequeHabilitado = false;
    leitorCartaoHabilitado = false;
    sessaoComponente = null;
    urlImagens = null;
    codigoDefaultVendedor = null;
    formatacaoRelatorioPedido = null;
    impressora = null;
    tamanhoPaginaRelatorios = 0;
    selecaoMultiplaPlanosAPrazo = false;
    super.clearContents();
  }

  static 
  {
    // The class name is given as a string, so renaming or moving the class requires changing it
    // here and in ConfAVClassInfo.
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfAV");
  }
    
}
