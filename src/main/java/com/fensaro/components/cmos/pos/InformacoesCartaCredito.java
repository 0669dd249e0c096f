package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

/**
 * @aggregation com.odi.util.HashPersistent
 */
public class InformacoesCartaCredito implements java.io.Serializable, com.odi.IPersistent {
/**
 * Persistent holder for a credit letter's data. Every accessor loads the object from the store
 * when its state is negative and marks it dirty before a write when bit 2 is set, so new fields
 * must follow the same pattern.
 */
;
	
	/** ATRIBUTOS **/
	
	/** 
     * @directed true
	 */
	private com.fensaro.info.identificacoes.CodigoPessoa CPFCNPJCartaCredito;	
	private String numeroGrupoCartaCredito;
	private String numeroCotaCartaCredito;
	private String nomeCliente;
	private String idCartaCredito;
	private CSIBigDecimal valor;
	private String mensagemAlienacao;
	private String mensagemRetorno;
	private String codigoADMCartaCredito;
	private String codigoProdutoFinanceiro;
	private String codigoDocumento;
	private String nsuAutorizador;
    /**
     * @aggregation
     * @aggregationType com.odi.util.HashPersistent
     */    
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	
	/**
	 * Percentage of the letter's value that may go to services; with 10, a value of 749.00 allows
	 * at most 74.90.
	 */
	private static final CSIBigDecimal PERCENTUAL_SERVICOS = CSIBigDecimal.DEZ;
	


	private static final long serialVersionUID = 6607075406210023712L;

    private transient ObjectReference ODIref;

    /**
     * A negative value means the fields are not yet loaded; bit 2 means a write must first be
     * reported to the store.
     */
    public transient byte ODIObjectState;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.components.cmos.pos.InformacoesCartaCredito");


    public String getNsuAutorizador()
    {
        // Fetch before reading, or a not-yet-loaded object returns null fields.
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return nsuAutorizador;
    }


    public void setNsuAutorizador( String newValue )
    {
        // Report the change before assigning, or the new value is not written back to the store.
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        nsuAutorizador = newValue;
    }


    public String getCodigoProdutoFinanceiro()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return codigoProdutoFinanceiro;
    }


    public void setCodigoProdutoFinanceiro( String newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        codigoProdutoFinanceiro = newValue;
    }


    public String getIdCartaCredito()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return idCartaCredito;
    }


    public void setIdCartaCredito( String newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        idCartaCredito = newValue;
    }


    public String getMensagemAlienacao()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return mensagemAlienacao;
    }


    public void setMensagemAlienacao( String newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        mensagemAlienacao = newValue;
    }


    public String getMensagemRetorno()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return mensagemRetorno;
    }


    public void setMensagemRetorno( String newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        mensagemRetorno = newValue;
    }


    public String getNomeCliente() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return nomeCliente;
	}


	/**
	 * @param nomeClinete The nomeClinete to set.
	 */
	public void setNomeCliente(String nomeClinete) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.nomeCliente = nomeClinete;
	}


	public CSIBigDecimal getValor() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return valor;
	}
	
	/**
	 * @param valor The valor to set.
	 */
	public void setValor(CSIBigDecimal valor) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.valor = valor;
	}
	
	public InformacoesCartaCredito(){}
	
	/**
	 * @return Returns the codigoADMCartaCredito.
	 */
	public String getCodigoADMCartaCredito() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return codigoADMCartaCredito;
	}
	/**
	 * @param codigoADMCartaCredito The codigoADMCartaCredito to set.
	 */
	public void setCodigoADMCartaCredito(String codigoADMCartaCredito) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.codigoADMCartaCredito = codigoADMCartaCredito;
	}
	/**
	 * @return Returns the CPFCNPJCartaCredito.
	 */
	public com.fensaro.info.identificacoes.CodigoPessoa getCPFCNPJCartaCredito() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return CPFCNPJCartaCredito;
	}
	/**
	 * @param cpfcnpjCartaCredito The CPFCNPJCartaCredito to set.
	 */
	public void setCPFCNPJCartaCredito(com.fensaro.info.identificacoes.CodigoPessoa cpfcnpjCartaCredito) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.CPFCNPJCartaCredito = cpfcnpjCartaCredito;
	}
	/**
	 * @return Returns the numeroCotaCartaCredito.
	 */
	public String getNumeroCotaCartaCredito() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return numeroCotaCartaCredito;
	}
	/**
	 * @param numeroCotaCartaCredito The numeroCotaCartaCredito to set.
	 */
	public void setNumeroCotaCartaCredito(String numeroCotaCartaCredito) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.numeroCotaCartaCredito = numeroCotaCartaCredito;
	}
	/**
	 * @return Returns the numeroGrupoCartaCredito.
	 */
	public String getNumeroGrupoCartaCredito() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return numeroGrupoCartaCredito;
	}
	/**
	 * @param numeroGrupoCartaCredito The numeroGrupoCartaCredito to set.
	 */
	public void setNumeroGrupoCartaCredito(String numeroGrupoCartaCredito) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.numeroGrupoCartaCredito = numeroGrupoCartaCredito;
	}    
    
    /**
     * Loads the object first so the printed values are the stored ones, not empty fields.
     */
    public void imprimeAtributo(){
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
    	CSIDebug.println("==================================================================");
    	CSIDebug.println("=         ATRIBUTOS DA CLASSE InformacoesCartaCredito            =");
    	CSIDebug.println("==================================================================");
    	CSIDebug.println("codigoADMCartaCredito   =  "+codigoADMCartaCredito);
		CSIDebug.println("CPFCNPJCartaCredito     =  "+CPFCNPJCartaCredito);
    	CSIDebug.println("numeroGrupoCartaCredito =  "+numeroGrupoCartaCredito);
		CSIDebug.println("numeroCotaCartaCredito  =  "+numeroCotaCartaCredito);
		CSIDebug.println("nomeCliente             =  "+nomeCliente);
		CSIDebug.println("codigoProdutoFinanceiro =  "+codigoProdutoFinanceiro);
		CSIDebug.println("idCartaCredito          =  "+idCartaCredito);
		CSIDebug.println("valor                   =  "+valor);
		CSIDebug.println("mensagemAlienacao       =  "+mensagemAlienacao);
		CSIDebug.println("mensagemRetorno         =  "+mensagemRetorno);
		CSIDebug.println("==================================================================");

    }

	/**
	 * @return Returns the codigoDocumento.
	 */
	public String getCodigoDocumento() {
    	if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return codigoDocumento;
	}
	/**
	 * @param numeroDocumento The codigoDocumento to set.
	 */
	public void setCodigoDocumento(String numeroDocumento) {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
		this.codigoDocumento = numeroDocumento;
	}


	/**
	 * Services cap: value times PERCENTUAL_SERVICOS over CEM, for example 749.00 × 10 / 100 =
	 * 74.90. Fails if valor is null.
	 */
	public CSIBigDecimal getValorMaximoServico() {
		return getValor().multiply(PERCENTUAL_SERVICOS,2,1).divide(CSIBigDecimal.CEM,1);
	}
	
	
	/**
	 * Part of the products total the letter can cover: the smaller of totalProdutos and the
	 * letter's value. With 650.00 against 749.00 it returns 650.00; with 800.00 it returns 749.00.
	 */
	public CSIBigDecimal calculaValorDisponivelProdutos (CSIBigDecimal totalProdutos) {
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		
		if (totalProdutos.greater(getValor()))
			retorno = getValor();
		else
			retorno = totalProdutos;
		
		return retorno;
	}
	

	/**
	 * Services get only what is left after products, limited by the services cap and by
	 * totalServicos. It returns zero when products use up the whole value.
	 */
	public CSIBigDecimal calculaValorDisponivelServicos (CSIBigDecimal totalProdutos, CSIBigDecimal totalServicos) {
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		
		// Products are always served first, so services only use the balance.
		CSIBigDecimal totalProdCalc = this.calculaValorDisponivelProdutos(totalProdutos);
		
		CSIBigDecimal valorRestante = this.getValor().subtract(totalProdCalc);
		if (valorRestante.greater(CSIBigDecimal.ZERO)) 
		{
			CSIBigDecimal valorMaxServ = getValorMaximoServico();
			// Example: 749.00 − 650.00 = 99.00 is above the 74.90 cap, so it drops to 74.90; with
			// 108.00 of services the result is 74.90.
			if (valorRestante.greater(valorMaxServ))
				valorRestante = valorMaxServ;

			if (totalServicos.greater(valorRestante))
				retorno = valorRestante;
			else
				retorno = totalServicos;
		}
		
		
		return retorno;
	}

	
	/**
	 * Manual check of the split with 749.00 of credit, 650.00 of products and 108.00 of services;
	 * it gives 650.00 plus 74.90.
	 */
	public static void main(String args[]){	

		InformacoesCartaCredito info = new InformacoesCartaCredito();
		info.setValor(new CSIBigDecimal("749.00"));
		
		CSIBigDecimal valorTotalProdutos = new CSIBigDecimal("650.00");
		System.out.println("VALOR TOTAL GERAL::   "+ valorTotalProdutos);
		
		CSIBigDecimal valorProdutos = info.calculaValorDisponivelProdutos(valorTotalProdutos);
		System.out.println("Teste 0:: valor carta de credito::   "+ info.getValor());
		System.out.println("Teste 1:: valor produtos para usar na carta de credito::          "+ valorProdutos);
		
		CSIBigDecimal valServicos = new CSIBigDecimal("108.00");
		System.out.println("Teste 1.1:: valor servicos ::        "+ valServicos);

		CSIBigDecimal valTemp = info.calculaValorDisponivelServicos(valorProdutos, valServicos);
		System.out.println("Teste 2:: valor disponivel servico:: "+ valTemp);
		
		CSIBigDecimal valGeral = valTemp.add(valorProdutos);
		System.out.println("Teste 3:: valor total geral::        "+ valGeral);
		
		if(valorTotalProdutos.greater(info.getValor())) {
			System.out.println("Teste 4:: valor a receber 1::         "+ valorTotalProdutos.subtract(info.getValor()));
		} else if (valorProdutos.add(valServicos).greater(info.getValor())){
			System.out.println("Teste 4:: valor a receber 2::         "+ valorProdutos.add(valServicos).subtract(info.getValor()));
		}

	}
	
    /**
     * Grants access to the {@link com.odi.imp.ObjectReference ObjectReference}
     * for this object.
     *
     * @return The {@link com.odi.imp.ObjectReference ObjectReference} for this
     *         object.
     */
    public com.odi.imp.ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    /**
     * Sets the {@link com.odi.imp.ObjectReference ObjectReference} for this
     * object.
     *
     * @param ref The new {@link com.odi.imp.ObjectReference ObjectReference}
     *            for this object.
     */
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        this.ODIref = ref;
    }

    /**
     * Gets the ODI state of this object, which is divided into the persistence
     * state and the modification state.
     *
     * @return The internal ODI state of this object.
     */
    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    /**
     * Sets the ODI state of this object, which is divided into the
     * persistence state and the modification state.
     *
     * @param state The new ODI state of this object.
     */
    public void ODIsetState(byte state) {
        this.ODIObjectState = state;
    }

    /**
     * Creates a shallow copy of the current object.
     *
     * @return A shallow copy of the current object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        // Ensure that the object is loaded.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Create the new object.
        InformacoesCartaCredito cartaCredito =
                                 (InformacoesCartaCredito) super.clone();
        // A clone needs its own persistent hash code and starts detached from the store, with no
        // reference and state 0.
        cartaCredito.ODITheHashCode = cartaCredito.ODIComputeHashCode();
        cartaCredito.ODIref = null;
        cartaCredito.ODIObjectState = 0;

        return cartaCredito;
    }


    /**
     * Computes a hash code for this object.
     *
     * @return A hash code value for this object.
     */
    public int hashCode() {
        // Ensure that the object is loaded.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // The hash code is a stored value given at creation, not derived from the fields, so equal
        // contents can hash differently.
        return this.ODITheHashCode;
    }


    /**
     * Initializes a persistent hash code.
     *
     * @return A new, persistently unique hash code value.
     */
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Uses {@link com.odi.GenericObject GenericObject} to initialize the values
     * of the fields from the ODI database.
     *
     * @param genericObject The GenericObject used to initialize this object
     */
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = InformacoesCartaCredito.myOdiClassInfoInstance;
        // Field numbers must match the order of the fields array in
        // InformacoesCartaCreditoClassInfo; adding or moving a field means changing both.
        ODITheHashCode = genericObject.getIntField(1, classInfo);
        codigoADMCartaCredito = genericObject.getStringField(2, classInfo);
        CPFCNPJCartaCredito =
            (com.fensaro.info.identificacoes.CodigoPessoa)genericObject.getClassField(3, classInfo);
        numeroGrupoCartaCredito = genericObject.getStringField(4, classInfo);
        numeroCotaCartaCredito = genericObject.getStringField(5, classInfo);
        nomeCliente = genericObject.getStringField(6, classInfo);
        idCartaCredito = genericObject.getStringField(7, classInfo);
        valor = (com.fensaro.util.CSIBigDecimal)genericObject.getClassField(8, classInfo);
        mensagemAlienacao = genericObject.getStringField(9, classInfo);
        mensagemRetorno = genericObject.getStringField(10, classInfo);
        codigoProdutoFinanceiro = genericObject.getStringField(11, classInfo);
        codigoDocumento = genericObject.getStringField(12, classInfo);
        nsuAutorizador = genericObject.getStringField(13, classInfo);
    }

    /**
     * Uses {@link com.odi.GenericObject GenericObject} to flush the values of
     * the fields into the ODI database.
     *
     * @param genericObject The GenericObject used to flush the values of this
     *                      object into ODI.
     */
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = InformacoesCartaCredito.myOdiClassInfoInstance;
        // Same numbering as initializeContents and the ClassInfo fields array.
        genericObject.setIntField(1, ODITheHashCode, classInfo);
        genericObject.setStringField(2, codigoADMCartaCredito, classInfo);
        genericObject.setClassField(3, CPFCNPJCartaCredito, classInfo);
        genericObject.setStringField(4, numeroGrupoCartaCredito, classInfo);
        genericObject.setStringField(5, numeroCotaCartaCredito, classInfo);
        genericObject.setStringField(6, nomeCliente, classInfo);
        genericObject.setStringField(7, idCartaCredito, classInfo);
        genericObject.setClassField(8, valor, classInfo);
        genericObject.setStringField(9, mensagemAlienacao, classInfo);
        genericObject.setStringField(10, mensagemRetorno, classInfo);
        genericObject.setStringField(11, codigoProdutoFinanceiro, classInfo);
        genericObject.setStringField(12, codigoDocumento, classInfo);
        genericObject.setStringField(13, nsuAutorizador, classInfo);
    }

    /**
     * Clears all fields of the object, resetting all values in the object to
     * their default state.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        codigoADMCartaCredito = null;
        CPFCNPJCartaCredito = null;
        numeroGrupoCartaCredito = null;
        numeroCotaCartaCredito = null;
        nomeCliente = null;
        idCartaCredito = null;
        valor = null;
        mensagemAlienacao = null;
        mensagemRetorno = null;
        codigoProdutoFinanceiro = null;
        codigoDocumento = null;
        nsuAutorizador = null;
    }


    /**
     * Creates an InformacoesCartaCredito of the class described by
     * {@link InformacoesCartaCreditoClassInfo InformacoesCartaCreditoClassInfo}.
     *
     * @param classInfo  The ClassInfo describing the contents of the object.
     */
    public InformacoesCartaCredito(ClassInfo classInfo) {
        // Used only by the store, which fills the fields later through initializeContents.
        super();
    }
}
