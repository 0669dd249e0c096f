package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.odi.imp.ObjectReference;

/**
 * <br> <br> <p> Classe que encapsula os parametros internos passados ao pacote CTF. </p>
 *
 * Os atributos da classe são: tipoCTF : 0 : single loja 1 : multiloja
 *                             timeOut : tempo de espera usado pelo CTF
 *                             numeroLoja : número da loja que estará operando com o CTF (no caso single loja
 *                                          esta é a única loja)
 *                             numeroComponente : número do componente usado com a loja no CTF
 *                             numeroEstabelecimento : número do estabelecimento relacionado a loja
 *
 *
 */
public class ParametrosInternosCTF implements java.io.Serializable, com.odi.IPersistent {

  /**
   * The hash code is drawn from a shared counter and is not derived from the fields.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  private CSIBigDecimal versaoAPI;
  private Data dataAbertura; // data de abertura da loja

  /**
   * Tipo CTF : 0 (SINGLE LOJA)
   *            1 (MULTI LOJA)
   */
  private int tipoCTF;

  /**
   * tempo de espera usado pelo CTF
   */
  private int timeOut;

  /**
   * número da loja (se single loja será o único número de loja).
   */
  private String numeroLoja;

  /**
   * número do componente usado com a loja no CTF.
   */
  private String numeroComponente;

  /**
   * número do estabelecimento ao qual a loja pertence.
   */
  private String numeroEstabelecimento;
  /**
   * Tipo CTF : MULTI LOJA
   */ 
  public static int CTF_MULTIPLAS_LOJAS = 1;
  
  /**
   * Tipo CTF : SINGLE LOJA
   */ 
  public static int CTF_UNICA_LOJA = 0;
  
  /**
   * Mensagem de erro : tipo Invalido CTF
   */ 
  public static String MSG_TIPO_CTF_INV = "TEF16";
	
	private static final long serialVersionUID = -4109132791525939019L;

    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParametrosInternosCTF");	

/**
 * Construtor default
 */
  private ParametrosInternosCTF(){
    // versaoAPI starts as zero rather than null for instances built by this constructor.
    versaoAPI = CSIBigDecimal.getZero();
  }
  
/**
 * Construtor com parâmetros
 * @param versao
 * @param tipo
 * @param timeOut
 * @param numEstabelecimento
 * @param numLoja
 * @param numComp
 * @param dataAbertura
 * @throws ExcecaoErroControle
 */
  public ParametrosInternosCTF (CSIBigDecimal versao, int tipo, int timeOut, String numEstabelecimento, String numLoja, 
                                String numComp, Data dataAbertura)
                       throws ExcecaoErroControle {

    versaoAPI = CSIBigDecimal.getZero();
    // Only 0 (single store) and 1 (multiple stores) are accepted; anything else throws before any
    // field is assigned.
    if ((tipo != ParametrosInternosCTF.CTF_MULTIPLAS_LOJAS) &&
        (tipo != ParametrosInternosCTF.CTF_UNICA_LOJA)){
      throw new ExcecaoErroControle (ParametrosInternosCTF.MSG_TIPO_CTF_INV); // rejeita tipo de CTF invalido
    }
    this.tipoCTF = tipo;
    // The version is stored as given, without the scale of 2 that setVersaoAPI applies, and null
    // is accepted here.
    this.versaoAPI = versao;
    this.timeOut = timeOut;
    this.numeroEstabelecimento = numEstabelecimento;
    this.numeroLoja = numLoja;
    this.numeroComponente = numComp;
    this.dataAbertura = dataAbertura;
  }

/**
 * Getter para o campo dataAbertura
 * @return Data 
 */
public com.fensaro.info.datas.Data getDataAbertura() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return dataAbertura;
}
/**
 * Getter para o campo numeroComponente
 * @return String 
 */
public java.lang.String getNumeroComponente() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return numeroComponente;
}
/**
 * Getter para o campo numeroEstabelecimento
 * @return String 
 */
public java.lang.String getNumeroEstabelecimento() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return numeroEstabelecimento;
}
/**
 * Getter para o campo numeroLoja
 * @return String 
 */
public java.lang.String getNumeroLoja() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return numeroLoja;
}
/**
 * Getter para o campo timeOut
 * @return int 
 */
public int getTimeOut() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return timeOut;
}
/**
 * Getter para o campo tipoCTF
 * @return int 
 */
public int getTipoCTF() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return tipoCTF;
}
/**
 * Getter para o campo versaoAPI
 * @return CSIBigDecimal 
 */
public com.fensaro.util.CSIBigDecimal getVersaoAPI() {
	if (ODIObjectState<0) { com.odi.ObjectStore.fetch(this); }
	return versaoAPI;
}
/**
 * Setter para o campo dataAbertura
 * @param data
 */
public void setDataAbertura(com.fensaro.info.datas.Data data) {
	// When bit 2 of the state is set, the instance is persistent and must be marked dirty before
	// the change so that it is written on commit. Every setter below does this.
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	dataAbertura = data;
}
/**
 * Setter para o campo numeroComponente
 * @param numComp
 */
public void setNumeroComponente(java.lang.String numComp) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	numeroComponente = numComp;
}
/**
 * Setter para o campo numeroEstabelecimento
 * @param n
 */
public void setNumeroEstabelecimento(java.lang.String n) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	numeroEstabelecimento = n;
}
/**
 * Setter para numeroLoja
 * @param numLoja
 */
public void setNumeroLoja(java.lang.String numLoja) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	numeroLoja = numLoja;
}
/**
 * Setter para timeOut
 * @param t
 */
public void setTimeout(int t) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	timeOut = t;
}
/**
 * Setter para tipo
 * @param t
 */
public void setTipoCTF(int t) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	// Unlike the constructor, this setter does not check that the value is CTF_UNICA_LOJA or
	// CTF_MULTIPLAS_LOJAS.
	tipoCTF = t;
}
/**
 * Setter para campo versaoAPI
 * @param v
 */
public void setVersaoAPI(com.fensaro.util.CSIBigDecimal v) {
	if ((ODIObjectState & 2) != 0x0000) { com.odi.ObjectStore.dirty(this); }
	// The version is rounded to two decimal places; rounding mode 4 is half-up in BigDecimal
	// terms, so 1.005 becomes 1.01. A null argument throws NullPointerException after the object
	// has already been marked dirty.
	versaoAPI = v.setScale(2, 4);
}


    /**
     * Constructor used by the store's ClassInfo.create(); it leaves versaoAPI null until
     * initializeContents runs.
     */
    public ParametrosInternosCTF(com.odi.ClassInfo octr) {}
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
	 * The clone gets a new hash code and no store reference, and is marked transient. versaoAPI
	 * and dataAbertura are shared with the original.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
		synchronized(this) {
			if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
			ParametrosInternosCTF oodOdiClone = (ParametrosInternosCTF) super.clone();
			oodOdiClone.ODITheHashCode = oodOdiClone.ODIComputeHashCode();
			oodOdiClone.ODIref         = null;
			oodOdiClone.ODIObjectState = 0;
			return oodOdiClone;
		}
	}
	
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
        // Field indices 1 to 8 must match the order of the fields array in
        // ParametrosInternosCTFClassInfo and the indices used in flushContents.
        ODITheHashCode = odiThisFetch.getIntField(1,oodClassInfo);
        versaoAPI = (CSIBigDecimal)odiThisFetch.getClassField(2,oodClassInfo);
        dataAbertura = (Data)odiThisFetch.getClassField(3,oodClassInfo);
        tipoCTF = odiThisFetch.getIntField(4,oodClassInfo);
        timeOut = odiThisFetch.getIntField(5,oodClassInfo);
        numeroLoja = odiThisFetch.getStringField(6,oodClassInfo);
        numeroComponente = odiThisFetch.getStringField(7,oodClassInfo);
        numeroEstabelecimento = odiThisFetch.getStringField(8,oodClassInfo);
  }
    
    // Write persistent state to Engine event object
    public void flushContents(com.odi.GenericObject odiThisFlush) {
   		com.odi.ClassInfo oodClassInfo = myOdiClassInfoInstance;
   		odiThisFlush.setIntField(1, ODITheHashCode, oodClassInfo);
   		odiThisFlush.setClassField(2, versaoAPI, oodClassInfo);
   		odiThisFlush.setClassField(3, dataAbertura, oodClassInfo);
   		odiThisFlush.setIntField(4, tipoCTF, oodClassInfo);
   		odiThisFlush.setIntField(5, timeOut, oodClassInfo);
   		odiThisFlush.setStringField(6, numeroLoja, oodClassInfo);
   		odiThisFlush.setStringField(7, numeroComponente, oodClassInfo);
   		odiThisFlush.setStringField(8, numeroEstabelecimento, oodClassInfo);
  }

    // Resets the persistent fields of this instance to their zero values
    public void clearContents() {
   		ODITheHashCode = 0;
   		versaoAPI = null;
   		dataAbertura = null;
   		tipoCTF = 0;
   		timeOut = 0;
   		numeroLoja = null;
   		numeroComponente = null;
   		numeroEstabelecimento = null;
    }

  
}
