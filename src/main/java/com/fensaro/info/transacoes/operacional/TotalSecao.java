/*
 * Holds a total tied to a MercadologicoTransacao section and persists both, with its hash code,
 * through the com.odi store. getChave reuses the section's own key, so totals are looked up per
 * section, and getDado hands the object to a DadoTotalSecao. Getters call ObjectStore.fetch when
 * the state byte is negative and setters call ObjectStore.dirty when bit 2 of it is set.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.math.BigDecimal;

public class TotalSecao implements Persistente, com.odi.IPersistent {

  /**
   * Saved as field 1 and restored on load, so hashCode does not change across reloads; only clone
   * draws a new one.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  private	CSIBigDecimal	total;  
  private	MercadologicoTransacao	secao;
  private static final String MENSAGEM1 = "TROP04";  
  public TotalSecao(){ total=CSIBigDecimal.getZero();}
  
  /**
   * A null section throws with code TROP04 before anything is stored; a null total then fails in
   * setTotal when setScale is called on it.
   */
  public TotalSecao(MercadologicoTransacao secao, CSIBigDecimal total) throws ExcecaoMercadologicoInvalido {
  	this.total = CSIBigDecimal.getZero();
  	if (secao==null)
  		throw new ExcecaoMercadologicoInvalido(MENSAGEM1);
  	this.setTotal(total);
  	this.secao = secao;
  }

	/**
	 * Compares the total first, then the section, each through Procedimentos.compara.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalSecao)) return false;
		
		TotalSecao tr = (TotalSecao)obj;
		if (!Procedimentos.compara(this.getTotal(),tr.getTotal()))
			return false;
		if (!Procedimentos.compara(this.getSecao(),tr.getSecao()))
			return false;  
			
		return true;
	}
	
	/**
	 * <p>Retorna a chave usada na hash table.</p>  
	 * @return chave da seção
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(){
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// Throws NullPointerException when no section is set, as after the no-argument
		// constructor.
		return secao.getChave();		 
	}	
	public String getChaveString() {
    return getChave().toString();
  }
  /**
   * Passes this object to a new DadoTotalSecao through setValor.
   */
  public DadoTotalSecao getDado() {
    DadoTotalSecao dados = new DadoTotalSecao();
    dados.setValor(this);
    return dados;
  }

   	public MercadologicoTransacao getSecao(){
      if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
   		return secao;
   	}
   	
	public CSIBigDecimal getTotal(){
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return total;
	}
	
   	public static void main(String[] args) { 	}
   	
   	public void setSecao(MercadologicoTransacao novaSecao){
      if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
   		secao = novaSecao;
   	}
   	
   	public void setTotal(CSIBigDecimal valorTotal){
      if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
   		valorTotal.setScale(2,BigDecimal.ROUND_HALF_UP);
   		total = valorTotal;
   	}
   	  transient private com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  public com.odi.imp.ObjectReference ODIgetRef(){return ODIref;} 
  public void ODIsetRef(com.odi.imp.ObjectReference ref){ODIref=ref;}
  public byte ODIgetState(){return ODIObjectState;}
  public void ODIsetState(byte state){ODIObjectState=state;}
  protected synchronized Object clone()throws CloneNotSupportedException
  {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    Object ODICloneObject=super.clone();
    ((TotalSecao)ODICloneObject).ODITheHashCode=((TotalSecao)ODICloneObject).ODIComputeHashCode();
    ((TotalSecao)ODICloneObject).ODIref=null;
    ((TotalSecao)ODICloneObject).ODIObjectState=0;
    return ODICloneObject;
  }

  public int hashCode()
  {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return com.odi.util.HashPersistent.getNextHashCode();
  }

  /**
   * Reads fields in the index order declared by TotalSecaoClassInfo: hash code, total, section.
   */
  public void initializeContents(com.odi.GenericObject gen)
  {
    com.odi.ClassInfo clInfo=myOdiClassInfoInstance;
    ODITheHashCode=gen.getIntField(1,clInfo);
    total=(CSIBigDecimal) gen.getClassField(2,clInfo);
    secao=(MercadologicoTransacao) gen.getClassField(3,clInfo);
  }

  public void flushContents(com.odi.GenericObject gen)
  {
    com.odi.ClassInfo clInfo=myOdiClassInfoInstance;
    gen.setIntField(1,ODITheHashCode,clInfo);
    gen.setClassField(2,total,clInfo);
    gen.setClassField(3,secao,clInfo);
  }

  /**
   * Resets every persistent field to zero or null.
   */
  public void clearContents()
  {
    ODITheHashCode=0;
    total=null;
    secao=null;
  }

  /**
   * Leaves the fields unset; initializeContents loads them from the store.
   */
  public TotalSecao(com.odi.ClassInfo clInfo)
  {

  }

  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalSecao");


}
