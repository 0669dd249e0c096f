package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.imp.ObjectReference;

/**
 * <br> <br> <p> Encapsula os dados pertinentes aos parâmetros da Autorizadora. </p> 
 *
 */
 
public class ParametrosAutorizadora implements java.io.Serializable, com.odi.IPersistent{

  /**
   * The hash code is drawn once from a shared counter, not from field values, so equals and
   * hashCode do not agree: two instances that compare equal will normally hash differently.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  /**
   * Indicador de uso do cálculo do dígito verificador
   */	
  private boolean calcDigitoVer;

  /**
   * Uso do cálculo do dígito verificador
   */
  private byte  	algorDigitoVer;

  /**
   * Realiza teste de vencimento do cartao.
   */
  private boolean 	tstVenc;

  /**
   * Algoritmo escolhido para realizar o teste de vencimento do cartão.
   */
  private byte      algorVencCartao;

  /**
   * Provê dados pertinentes as transações de crédito e débito.
   */
  private ParamsDebitoCredito paramsDebitoCredito;

  /**
   * Valor máximo permitido para operações de débito.
   */
  private byte maxDeb;

  /**
   * Valor máximo permitido para operações de crédito.
   */
  private byte 	maxCred;

  /**
   * Vetor dos códigos de transação.
   */
  private java.lang.String[]	codTrans;

	/**
	 * Changing this breaks Java deserialization of instances already serialized with this class.
	 */
	private static final long serialVersionUID = 8533379856098702027L;

    /**
     * Both persistence fields are transient, so Java serialization drops the store link and state;
     * a deserialized copy behaves as a transient object.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParametrosAutorizadora");
        
/**
 * Construtor default
 */
  private ParametrosAutorizadora() { }
  
/**
 * Construtor com parâmetro
 * @param paramsDebCred
 */
  public ParametrosAutorizadora(ParamsDebitoCredito paramsDebCred){
    // Only the debit/credit parameters are set here; the flags and bytes stay false or 0 and
    // codTrans stays null.
    paramsDebitoCredito = paramsDebCred;
  }
  
/**
 * Construtor com parâmetros
 * @param calcDigVer
 * @param algorDigVer
 * @param calcVenc
 * @param algVencCartao
 * @param paramsDebCred
 * @param maxDebito
 * @param maxCredito
 */
  public ParametrosAutorizadora(boolean calcDigVer, byte algorDigVer,
                        boolean calcVenc, byte algVencCartao,
                        ParamsDebitoCredito paramsDebCred, byte maxDebito,
                        byte maxCredito){
    calcDigitoVer = calcDigVer;
    algorDigitoVer = algorDigVer;
    tstVenc = calcVenc;
    algorVencCartao = algVencCartao;
    paramsDebitoCredito = paramsDebCred;
    maxDeb = maxDebito;
    maxCred = maxCredito;
  }

  /**
   * Compares all eight persistent fields through the getters, so a hollow persistent instance is
   * fetched before comparing. The hash code is not compared, and each result is logged.
   */
  public boolean equals(Object obj){
    boolean retorno = false;
    boolean equalsCalcDigVer, equalsAlgorDigitoVer, equalsTstVenc, equalsAlgorVencCartao,
            equalsParamDebCred, equalsMaxDeb, equalsMaxCred, equalsCodTrans;
    ParametrosAutorizadora params;

    // A null or an object of another class gives false.
    if(obj instanceof ParametrosAutorizadora){
      params = (ParametrosAutorizadora)obj;
      equalsCalcDigVer = Procedimentos.compara(getCalcDigitoVer(),params.getCalcDigitoVer());
      equalsAlgorDigitoVer = Procedimentos.compara(getAlgorDigitoVer(),params.getAlgorDigitoVer());
      equalsTstVenc = Procedimentos.compara(getTstVenc(),params.getTstVenc());
      equalsAlgorVencCartao = Procedimentos.compara(getAlgorVencCartao(),params.getAlgorVencCartao());
      equalsParamDebCred = Procedimentos.compara(getParamsDebitoCredito(),params.getParamsDebitoCredito());
      equalsMaxDeb = Procedimentos.compara(getMaxDeb(),params.getMaxDeb());
      equalsMaxCred = Procedimentos.compara(getMaxCred(),params.getMaxCred());
      equalsCodTrans = Procedimentos.compara(getCodTrans(),params.getCodTrans());

      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsCalcDigVer = " + equalsCalcDigVer);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsAlgorDigitoVer = " + equalsAlgorDigitoVer);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsTstVenc = " + equalsTstVenc);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsAlgorVencCartao = " + equalsAlgorVencCartao);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsParamDebCred = " + equalsParamDebCred);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsMaxDeb = " + equalsMaxDeb);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsMaxCred = " + equalsMaxCred);
      com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> equalsCodTrans = " + equalsCodTrans);

      // The comparisons are all run first and combined afterwards, so every field result is logged
      // even when an early one already fails.
      retorno = (equalsCalcDigVer && equalsAlgorDigitoVer && equalsTstVenc &&
                 equalsAlgorVencCartao && equalsParamDebCred && equalsMaxDeb &&
                 equalsMaxCred && equalsCodTrans);
    }else com.fensaro.util.CSIDebug.println("ParametrosAutorizadora :: equals -> Nao eh ParametrosAutorizadora");

    return retorno;
  }

/**
 * Getter para o campo algorDigitoVer
 * @return byte 
 */
public byte getAlgorDigitoVer() {
	// A negative state marks a hollow instance whose fields have not been read yet; fetch loads
	// them before the field is read. Every getter below repeats this guard.
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return algorDigitoVer;
}
/**
 * Getter para o campo algorVencCartao
 * @return byte 
 */
public byte getAlgorVencCartao() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return algorVencCartao;
}
/**
 * Getter para o campo calcDigitoVer
 * @return boolean 
 */
public boolean getCalcDigitoVer() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return calcDigitoVer;
}
/**
 * Getter para o campo codTrans
 * @return String[] 
 */
public java.lang.String[] getCodTrans() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	// The stored array itself is returned, so changes made by the caller reach this object without
	// marking it dirty.
	return codTrans;
}
/**
 * Getter para o campo Dados dentro do campo parâmetro
 * @return DadoParametrosAutorizadora
 */
  public DadoParametrosAutorizadora getDado(){
    DadoParametrosAutorizadora dados;
    DadoBoolean dadoCalcDigitoVer;
    DadoByte dadoAlgorDigitoVer;
    DadoBoolean dadoTstVenc;
    DadoByte dadoAlgorVencCartao;
    DadoParamsDebitoCredito dadoParamsDebitoCredito;
    DadoByte dadoMaxDeb, dadoMaxCred;
    DadoVetor vCodTransDado;
    DadoOpcaoVetorValorString codTransDado;
    String[] cTrans;
    java.util.Vector vetorCod;
    
    dados = new DadoParametrosAutorizadora();

    dadoCalcDigitoVer = new DadoBoolean();
    dadoCalcDigitoVer.setValor(getCalcDigitoVer());
    dados.setCalcDigitoVer(dadoCalcDigitoVer);
    
    dadoAlgorDigitoVer = new DadoByte();
    dadoAlgorDigitoVer.setValor(getAlgorDigitoVer());
    dados.setAlgorDigitoVer(dadoAlgorDigitoVer);

    dadoTstVenc = new DadoBoolean();
    dadoTstVenc.setValor(getTstVenc());
    dados.setTstVenc(dadoTstVenc);

    dadoAlgorVencCartao = new DadoByte();
    dadoAlgorVencCartao.setValor(getAlgorVencCartao());
    dados.setAlgorVencCartao(dadoAlgorVencCartao);

    if(getParamsDebitoCredito()!=null){
      dadoParamsDebitoCredito = new DadoParamsDebitoCredito();
      dadoParamsDebitoCredito.setValor(getParamsDebitoCredito());
      dados.setParamsDebitoCredito(dadoParamsDebitoCredito);
    }
    
    dadoMaxDeb = new DadoByte();
    dadoMaxDeb.setValor(getMaxDeb());
    dados.setMaxDeb(dadoMaxDeb);
    
    dadoMaxCred = new DadoByte();
    dadoMaxCred.setValor(getMaxCred());
    dados.setMaxCred(dadoMaxCred);
    
    if(getCodTrans()!=null){
        cTrans = getCodTrans();
        vCodTransDado = new DadoVetor();
        vetorCod = new java.util.Vector();

        String[] ultimoVetor = null;
        String[] ultimoVetorCodigo = null;
        
        // The array is fetched from the store only when the reference changes, which happens once,
        // on the first pass.
        for(int i=0;i<cTrans.length;i++){
       		if (cTrans!=ultimoVetor) {
       			com.odi.ObjectStore.fetch(cTrans);
       			ultimoVetor = cTrans;
       		}

          // Null entries are skipped, so the resulting vector can be shorter than the array; an
          // empty or all-null array gives an empty vector.
          if(cTrans[i]!=null){
              codTransDado = new DadoOpcaoVetorValorString();
	       		if (cTrans!=ultimoVetorCodigo) {
	       			com.odi.ObjectStore.fetch(cTrans);
	       			ultimoVetorCodigo = cTrans;
	       		}

              codTransDado.setCodigo(cTrans[i]);
              vetorCod.add(codTransDado);
          }//fim do if
        }//fim do for
        
        vCodTransDado.setValor(vetorCod);
        dados.setCodTrans(vCodTransDado);
    }//fim do IF getCodTrans()!=null
    
    return dados;
  }//fim do metodo getDado

/**
 * Getter para o campo maxCred
 * @return byte 
 */
public byte getMaxCred() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return maxCred;
}
/**
 * Getter para o campo maxDeb
 * @return byte 
 */
public byte getMaxDeb() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return maxDeb;
}
/**
 * Getter para o campo paramsDebitoCredito
 * @return ParamsDebitoCredito 
 */
public com.fensaro.info.paramsCTF.ParamsDebitoCredito getParamsDebitoCredito() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return paramsDebitoCredito;
}
/**
 * Getter para o campo tstVenc
 * @return boolean 
 */
public boolean getTstVenc() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return tstVenc;
}
/**
 * Toca em todos os campos do objeto, carregando-os do banco
 */
  public void touch(){
    String  codTransZero;
    ParamsDebitoCredito paramsDebitoCred;
    String[] codTrans;
	String[] ultimoVetor = null;
    
    getAlgorDigitoVer();
    getAlgorVencCartao();
    getCalcDigitoVer();
    getMaxCred();
    getMaxDeb();
    if(getParamsDebitoCredito()!=null){
      paramsDebitoCred = getParamsDebitoCredito();
    }
    getTstVenc();
    if(getCodTrans()!=null){
      if(getCodTrans().length>0){
        for(int i=0;i<getCodTrans().length;i++){

        codTrans = getCodTrans();
			// The array is fetched only on the first pass, since the reference stays the same
			// across the loop.
			if (codTrans!=ultimoVetor) {
				com.odi.ObjectStore.fetch(codTrans);
				ultimoVetor = codTrans;
			}
          codTransZero = codTrans[i];
        }
      }
    }
  }




    /**
     * Constructor used by the store's ClassInfo.create(); fields are filled in later by
     * initializeContents.
     */
    public ParametrosAutorizadora(com.odi.ClassInfo octr) {}
      // Storable Objects need to satisfy a constructor protocol. This protocol
      // is SimpleClass ( pretty much any constuctor ) and HeavyClass (CompObject)
      // single parameter with a ClassInfo. The heavyweight is required for
      // Composite objects and is used in other cases for uniformicity.
    public ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(ObjectReference ref) {ODIref = ref;}
    // Returns the dynamic OdiObjectState of this instance
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte state) { ODIObjectState=state; }
   
	/**
	 * The clone gets a new hash code and no store reference, and state 0 marks it as a transient
	 * object. Fields are copied shallowly, so codTrans and paramsDebitoCredito are shared with the
	 * original.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
		synchronized(this) {
			if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
			ParametrosAutorizadora oodOdiClone = (ParametrosAutorizadora) super.clone();
			oodOdiClone.ODITheHashCode = oodOdiClone.ODIComputeHashCode();
			oodOdiClone.ODIref         = null;
			oodOdiClone.ODIObjectState = 0;
			return oodOdiClone;
		}
	}
	
	/**
	 * The hash code is persisted (field 1), so a fetch is needed before reading it from a hollow
	 * instance.
	 */
	public int hashCode(){
    	if (ODIObjectState <0) com.odi.ObjectStore.fetch(this); 
    	return ODITheHashCode;	
    } 
  	
  	private int ODIComputeHashCode(){
  		return com.odi.util.HashPersistent.getNextHashCode();
  	}
	
	
	
	// Reads persistent state from Engine event object
    public void initializeContents(com.odi.GenericObject odiThisFetch) {
        com.odi.ClassInfo oodClassInfo = myOdiClassInfoInstance;
        // Field indices 1 to 9 must match the order of the fields array in
        // ParametrosAutorizadoraClassInfo and the indices used in flushContents.
        ODITheHashCode = odiThisFetch.getIntField(1,oodClassInfo);
        calcDigitoVer = odiThisFetch.getBooleanField(2,oodClassInfo);
        algorDigitoVer = odiThisFetch.getByteField(3,oodClassInfo);
        tstVenc = odiThisFetch.getBooleanField(4,oodClassInfo);
        algorVencCartao = odiThisFetch.getByteField(5,oodClassInfo);
        paramsDebitoCredito = (ParamsDebitoCredito)odiThisFetch.getClassField(6,oodClassInfo);
        maxDeb = odiThisFetch.getByteField(7,oodClassInfo);
        maxCred = odiThisFetch.getByteField(8,oodClassInfo);
        codTrans = (java.lang.String[]) odiThisFetch.getArrayField(9,oodClassInfo);
    }
    
    // Write persistent state to Engine event object
    public void flushContents(com.odi.GenericObject odiThisFlush) {
        com.odi.ClassInfo oodClassInfo = myOdiClassInfoInstance;
        odiThisFlush.setIntField(1, ODITheHashCode, oodClassInfo);
        odiThisFlush.setBooleanField(2, calcDigitoVer, oodClassInfo);
        odiThisFlush.setByteField(3, algorDigitoVer, oodClassInfo);
        odiThisFlush.setBooleanField(4, tstVenc, oodClassInfo);
        odiThisFlush.setByteField(5, algorVencCartao, oodClassInfo);
        odiThisFlush.setClassField(6, paramsDebitoCredito, oodClassInfo);
        odiThisFlush.setByteField(7, maxDeb, oodClassInfo);
        odiThisFlush.setByteField(8, maxCred, oodClassInfo);
        odiThisFlush.setArrayField(9, codTrans, oodClassInfo);
    }

    // Resets the persistent fields of this instance to their zero values
    public void clearContents() {
        ODITheHashCode = 0;
        calcDigitoVer = false;
        algorDigitoVer = 0;
        tstVenc = false;
        algorVencCartao = 0;
        paramsDebitoCredito = null;
        maxDeb = 0;
        maxCred = 0;
        codTrans = null;
    }
}
