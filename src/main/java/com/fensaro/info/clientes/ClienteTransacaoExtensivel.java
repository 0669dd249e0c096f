package com.fensaro.info.clientes;

import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dados do cliente associados a uma transacao, guardados em arrays
 * extensiveis.
 */
public class ClienteTransacaoExtensivel extends ClienteTransacao {
    
    /**
     * Identifica univocamente a classe durante a serializacao.
     */
    private static final long serialVersionUID = 3546638823984674355L;
    
    /**
     * Array para informacoes de tipo Objeto.
     */
    private Object[] atributosObject;    
    /**
     * Array para informacoes de tipo Long.
     */
    private long[] atributosLong;
    /**
     * Array para informacoes de tipo Boolean.
     */
    private boolean[] atributosBollean;
    
    /**
     * Posicões de atributos dentro dos arrays
     */
    private static final int POS_IDENTIFICACAO_CLIENTE 		= 0;
    /**
     * Each index must stay below 13, the length given to atributosObject in inicializaAtributos; a
     * new slot needs a larger array there.
     */
    private static final int POS_VALOR_AUTONOMIA_VENDA 		= 1;
    private static final int POS_VALOR_LIMITE_DISPONIVEL 	= 2;
    private static final int POS_NUM_CONTRATO 				= 3;
    private static final int POS_NUM_CARTAO_PROPRIO 		= 4;
    private static final int POS_NOME_CLIENTE_ENTREGA       = 5;
    private static final int POS_COD_PROMOCAO_PREMIADA		= 6;
    private static final int POS_CPF_CLIENTE_FIDELIZACAO	= 7;
    private static final int POS_ID_PESSOA_FIDELIZACAO		= 8;
    private static final int POS_RG							= 9;
    /**
     * Slot 11 follows POS_MODO_IDENTIFICACAO_CLIENTE (10) in array order, not in declaration
     * order; inicializaAtributos fills slots by position, so the defaults line up with index, not
     * with this listing.
     */
    private static final int POS_CPF_CGC_FISCO				= 11;
    private static final int POS_LOJA_ORIGEM				= 12;
    /**
     * Slot 10 holds a Long, not a String; getModoIdentificacaoCliente casts it, so a String stored
     * here would throw ClassCastException.
     */
    private static final int POS_MODO_IDENTIFICACAO_CLIENTE = 10;
    
	/** 
	 * Modos de identificacao do cliente.
	 */
	public final static long MODO_ID_CLIENTE_CODIGO_CARTAO   =  0; 
	public final static long MODO_ID_CLIENTE_CPF_CNPJ        =  1; 
	public final static long MODO_ID_CLIENTE_RG_DATA         =  2; 
	public final static long MODO_ID_CLIENTE_VOUCHER         =  5; 	
	/**
	 * Default mode written into slot 10 by inicializaAtributos, so a new object reads as not
	 * identified until the mode is set.
	 */
	public final static long MODO_ID_CLIENTE_NAO_IDENTIFICADO = 9; 	
    
    
    /**
     * Construtor.
     * @param nomeCliente - pessoa do cliente.
     * @throws ExcecaoStringInvalido - lanca caso nome seja invalido.
     * @throws ExcecaoIdentificacaoInvalida - caso a identificacao seja invalida.
     */
    public ClienteTransacaoExtensivel(Pessoa nomeCliente)
    						throws ExcecaoStringInvalido, ExcecaoIdentificacaoInvalida {
        
        // The superclass is built first, then the arrays are created, so the arrays exist before
        // any getter runs.
        super (nomeCliente);
        inicializaAtributos();
    }

    /***
     * costrutor padrao.
     *
     */
    public ClienteTransacaoExtensivel() {
    	// The no-argument constructor also fills all 13 slots, so getters never see null defaults
    	// on a new object.
    	inicializaAtributos();
    } 
    
    /***
     * Inicializa os arrys e coloca valores padrao em seus campos.
     *
     */
    private void inicializaAtributos(){
    	// bit 2 do estado ODI: objeto carregado
    	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
//       	AtributosLong   	Array Reservado.
//       	AtributosBollena 	Array Reservado
//       	AtributosObject 	Array Reservado
    	
        atributosObject = new Object[13];
//     	Recebendo os valores defaults, no  AtributosObject, e tendo seus efeitos marcados em disco  .
        Object objetoTemp[] = atributosObject;
        // The counter starts at slot 0 and moves up by one per default, so each default below
        // lands in the slot whose index matches its order.
        int i = POS_IDENTIFICACAO_CLIENTE ;
        
        // The array is marked dirty before each write so the store saves the change to the
        // persistent array.
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        // Slots 1 and 2 start at CSIBigDecimal.ZERO, so the value getters return zero rather than
        // null on a new object.
        objetoTemp[i++] = CSIBigDecimal.ZERO;
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = CSIBigDecimal.ZERO;
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";        
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        // Slot 8 starts as a Long of 0, because getIdPessoaFidelizacao unboxes it with longValue()
        // and would fail on an empty String.
        objetoTemp[i++] = new Long(0);
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        // Slot 10 starts as a Long holding mode 9, the not-identified mode, for the same unboxing
        // reason.
        objetoTemp[i++] = new Long(MODO_ID_CLIENTE_NAO_IDENTIFICADO);
        ObjectStore.dirty(objetoTemp);        
        objetoTemp[i++] = "";
        ObjectStore.dirty(objetoTemp);        
        // The last write uses i without incrementing, so i ends at 12, the last valid index of the
        // 13-slot array.
        objetoTemp[i] = "";
    }
    
	/**
	 * Obtém CPF/CNPJ para aproveitamento de pontos do cliente do Cartão Fidelidade quando o CPF/CNPJ
	 *            do cliente não foi informado e Cartão Fidelidade não é próprio.
     */     
    public String getCpfClienteFidelizacao(){
        // A negative ODIObjectState means the fields are not yet loaded, so the object is fetched
        // before atributosObject is read.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        // The array is a separate persistent object and must be fetched before its elements are
        // read.
        ObjectStore.fetch(temp);
        return (String)temp[POS_CPF_CLIENTE_FIDELIZACAO];
    }
    
    /**
	 * Define CPF/CNPJ para aproveitamento de pontos do cliente do Cartão Fidelidade quando o CPF/CNPJ
	 *            do cliente não foi informado e Cartão Fidelidade não é próprio.
     * @param novoValor - novo valor.
     */     
    public void setCpfClienteFidelizacao(String novoValor){
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        // Setters mark the array dirty, not this object, because only the array contents change.
        ObjectStore.dirty(temp);
        temp[POS_CPF_CLIENTE_FIDELIZACAO] = novoValor;
    }
    
    /**
	 * Obtém o ID da pessoa retornada pelo serviço de consulta de pontos do cliente.
     */     
    public long getIdPessoaFidelizacao(){
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        // This unboxes without a null check; it relies on slot 8 always holding a Long, which the
        // constructors and the setter keep.
        return ((Long)temp[POS_ID_PESSOA_FIDELIZACAO]).longValue();
    }
    
    /**
	 * Define o ID da pessoa retornada pelo serviço de consulta de pontos do cliente.
     * @param novoValor - novo valor.
     */     
    public void setIdPessoaFidelizacao(long novoValor){
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        // The long is boxed because the slot lives in the Object array.
        temp[POS_ID_PESSOA_FIDELIZACAO] = new Long(novoValor);
    }    
    
	/**
	 * Obtém a identificacao do cliente para a transacao.
     * @return  identificacao do cliente.
     */     
    public String getIdentificacaoCliente(){
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_IDENTIFICACAO_CLIENTE];
    }
    
    /**
	 * Define a identificacao do cliente para a transacao.
     * @param valor - novo valor.
     */     
    public void setIdentificacaoCliente(String valor){
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_IDENTIFICACAO_CLIENTE] = valor;
    }
    
    
    /**
     * Obtem valor da autonomia de venda.
     * @return valor de autonomia de venda disponivel para o cliente.
     */
    public CSIBigDecimal getValorAutonomiaVenda () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (CSIBigDecimal)temp[POS_VALOR_AUTONOMIA_VENDA];
    }
    
    /**
     * Seta valor da autonomia de venda.
     * @param newVal - novo valor da autonomia de venda.
     */
    public void setValorAutonomiaVenda (CSIBigDecimal newVal) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_VALOR_AUTONOMIA_VENDA] = newVal;
    }
    
    /**
     * Obtem valor disponivel do cliente para CARTEIRA ou LIMITE FIXO.
	 * Variavel auxiliar no TIPO DE PAGAMENTO
     * @return valor do limite disponivel de venda.
     */
    public CSIBigDecimal getValorLimiteVenda () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (CSIBigDecimal)temp[POS_VALOR_LIMITE_DISPONIVEL];
    }
    
    /**
     * Seta valor disponivel do cliente para CARTEIRA ou LIMITE FIXO.
	 * Variavel auxiliar no TIPO DE PAGAMENTO
     * @param newVal - novo valor do limite de venda.
     */
    public void setValorLimiteVenda (CSIBigDecimal newVal) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_VALOR_LIMITE_DISPONIVEL] = newVal;
    }
    
    /**
     * Obtem numero do contrato para ordens feitas na modalidade de CRDIARIO.
     * @return numero do contrato.
     */
    public String getNumContrato () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_NUM_CONTRATO];
    }
    
    /**
     * Seta numero do contrato para ordens feitas na modalidade CRDIARIO
     * @param newNum - novo numero de contrato.
     */
    public void setNumContrato (String newNum) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_NUM_CONTRATO] = newNum;
    }
    
    /**
     * Obtem numero do cartao crediario proprio.
     * @return numero do cartao proprio.
     */
    public String getNumCartaoProprio () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_NUM_CARTAO_PROPRIO];
    }
    
    /**
     * Seta numero do cartao crediario proprio.
     * @param newNum - novo numero do cartao proprio.
     */
    public void setNumCartaoProprio (String newNum) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_NUM_CARTAO_PROPRIO] = newNum;
    }
    
    /**
     * Obtem nome do cliente para entrega do produto
     * @return nome do cliente para entrega do produto
     */
    public String getNomeClienteEntrega () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_NOME_CLIENTE_ENTREGA];
    }
    
    /**
     * Seta nome do cliente para entrega do produto
     * @param newNome -  nome do cliente para entrega do produto
     */
    public void setNomeClienteEntrega (String newNome) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_NOME_CLIENTE_ENTREGA] = newNome;
    }
    
    /**
     * Obtem o codigo da Promocao premiada.
     * @return codigo da Promocao premiada.
     */
    public String getCodigoPromocaoPremiada () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_COD_PROMOCAO_PREMIADA];
    }
    
    /**
     * Seta o codigo da Promocao premiada.
     * @param newCod - novo codigo da Promocao premiada.
     */
    public void setCodigoPromocaoPremiada (String newCod) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_COD_PROMOCAO_PREMIADA] = newCod;
    }
    /**
	 * Obtem RG
     * @return RG.
     */
    public String getRg () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_RG];
    }
    
    /**
	 * Seta o rg.
     * @param newRg - novo rg.
     */
    public void setRg (String newRg) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_RG] = newRg;
    }
	    
	    
	/**
	 * Obtem Modo da Identificacao do Cliente.
     * @return modo da identificacao do cliente
     * @see #MODO_ID_CLIENTE_CODIGO_CARTAO
     * @see #MODO_ID_CLIENTE_CPF_CNPJ
     * @see #MODO_ID_CLIENTE_RG_DATA
     */
    public long getModoIdentificacaoCliente () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        // This relies on slot 10 always holding a Long, set by inicializaAtributos or
        // setModoIdentificacaoCliente.
        return ((Long)temp[POS_MODO_IDENTIFICACAO_CLIENTE]).longValue();
    }
    
    /**
	 * Seta Modo da Identificacao do Cliente.
     * @param newModoIdentificacaoCliente - modo da identificacao do cliente
     * @see #MODO_ID_CLIENTE_CODIGO_CARTAO
     * @see #MODO_ID_CLIENTE_CPF_CNPJ
     * @see #MODO_ID_CLIENTE_RG_DATA
     */
    public void setModoIdentificacaoCliente (long newModoIdentificacaoCliente) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        // Any long is accepted here; there is no check against the MODO_ID_CLIENTE_* constants.
        temp[POS_MODO_IDENTIFICACAO_CLIENTE] = new Long(newModoIdentificacaoCliente);
    }
    
    
	/**
	 * Obtem CPF/CNPJ para o Fisco.
     * @return cpf ou cnpj do cliente..
     */
    public String getCpfCgcFisco () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_CPF_CGC_FISCO];
    }
    
	/**
	 * Seta CPF/CNPJ para o Fisco
     * @param newCpfCgcFisco - novo cpf ou cnpj ou ambos do cliente.
     */
    public void setCpfCgcFisco (String newCpfCgcFisco) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_CPF_CGC_FISCO] = newCpfCgcFisco;
    }
    
    
	/**
	 * Obtem nome do cartao loja de origem.
     * @return numero do cartao loja de origem.
     */
    public String getLojaOrigem () {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.fetch(temp);
        return (String)temp[POS_LOJA_ORIGEM];
    }
    
	/**
	 * Seta nome do cartao loja de origem.
     * @param newLojaOrigem  - novo numero da loja num formato de cartao.
     */
    
    public void setLojaOrigem (String newLojaOrigem) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[POS_LOJA_ORIGEM] = newLojaOrigem;
    }
    
        
    /**
     * Metodo que inicializa os array de long's , object's e de boolean's.
     *
     * @param go
     */
    public void initializeContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
       // Field numbers 1 to 3 follow the order of the fields array in
       // ClienteTransacaoExtensivelClassInfo; they must stay in step with it.
       atributosObject = (Object[])go.getArrayField(1, ci);
       atributosLong   = (long[])go.getArrayField(2, ci);
       atributosBollean = (boolean[])go.getArrayField(3, ci);
        // The subclass arrays are read first, then the superclass loads its own fields.
        super.initializeContents(go);
        
    }
      
    /**
     * Metodo que seta os valores nas propriedades dos array de long's , array object e de boolean.
     *
     * @param go
     */
    public void flushContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
       // Writes use the same numbers 1 to 3 as initializeContents, so a round trip restores each
       // array to its own field.
       go.setArrayField(1, atributosObject,ci);
       go.setArrayField(2, atributosLong, ci);
       go.setArrayField(3, atributosBollean, ci);
        super.flushContents(go);
    }
    
    /**
     * Limpa as referencias aos arrays de atributos.
     */
    public void clearContents() {
       // References are dropped here so that later access goes through the fetch checks above.
       atributosObject = null;
       atributosLong   = null;
       atributosBollean = null;
        super.clearContents();
        
    }
    
    /**
     * Looked up by class name; the name must match the ClassInfo registered for this class.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.clientes.ClienteTransacaoExtensivel"
            );; 
    
    /**
     * Used by ClienteTransacaoExtensivelClassInfo.create to build an empty instance that is then
     * filled by initializeContents, so inicializaAtributos is not called here.
     */
    public ClienteTransacaoExtensivel(ClassInfo c) { 
        super(c); 
    } 
    
    
}
