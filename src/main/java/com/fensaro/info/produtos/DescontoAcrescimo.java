package com.fensaro.info.produtos;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/** Classe para controle de descontos e acréscimos em itens.
 * Esta classe representa descontos e accrescimos de duas formas:
 * Uma o valor percentual do acréscimo e outro o valor em reais de
 * um acréscimo.
 */
public class DescontoAcrescimo 
implements
    Serializable
  , IPersistent
{
  /**
   * The hash code is set once when the object is created and is stored with it, so it stays the
   * same after reload. It does not depend on the values, so two equal objects can have different
   * hash codes.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

	private CSIBigDecimal valor;
	private CSIBigDecimal valorPercentual;

	/** Método de comparação de objetos do tipo desconto.
	 * @param obj  Objeto do tipo desconto a ser comparado com o atual.
	 * @return valor "true" caso sejam iguais e "false" se forem diferentes.
	 * */
	public boolean equals(Object obj)
	{
		if (obj instanceof DescontoAcrescimo)
		{
			DescontoAcrescimo des = (DescontoAcrescimo) obj;
			if( Procedimentos.compara(des.getValorPercentual(),this.getValorPercentual()) && Procedimentos.compara(des.getValor(), this.getValor()) )
			{
				return true;
			}
			else return false;
		}

		return false;
	}
	/** Gera o valor do desconto/acréscimo.
	 * @return Retorna o valor do desconto/acréscimo
	 */
	public CSIBigDecimal getValor()
	{
		if( this.ODIObjectState < 0 ) ObjectStore.fetch(this);
		return valor;
		}	
	/** Gera o valor percentual do desconto/acréscimo.
	 * @return Retorna o valor percentual
	 */
	public CSIBigDecimal getValorPercentual()
	{
		if( this.ODIObjectState < 0 ) ObjectStore.fetch(this);
		return valorPercentual;
	}		
	/**  Insere o valor do desconto
	 * @param  desconto valor do desconto
	*/
	public void setValor(CSIBigDecimal desconto)
	{
		if( (this.ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		// Rounds to two decimal places with half-up rounding, e.g. 1.005 becomes 1.01. Setting a
		// fixed value always resets the percentage to zero.
		this.valor = desconto.setScale(2,CSIBigDecimal.ARREDONDA);
		// Only one form is in effect at a time: when a fixed value is set, the percentage is zero.
		this.valorPercentual = CSIBigDecimal.getZero().setScale(2,CSIBigDecimal.ARREDONDA);
	}

	/**  Insere o valor do desconto
	 * @param  percentual valor percentual
	 */
	public void setValorPercentual(CSIBigDecimal percentual)
	{
		if( (this.ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
		// Setting a percentage resets the fixed value to zero. Unlike setValor, this zero is not
		// given a scale of 2.
		this.valorPercentual = percentual.setScale(2,CSIBigDecimal.ARREDONDA);
		this.valor = CSIBigDecimal.getZero();
	}
	
  private transient ObjectReference ODIref;
  public ObjectReference ODIgetRef(){ return ODIref; }
  public void   ODIsetRef(ObjectReference r){ ODIref = r; }

  /** This variable describes the state of this object. */
  public transient byte ODIObjectState;
  public byte ODIgetState(){ return ODIObjectState; }
  public void ODIsetState( byte s ){ ODIObjectState = s; }
/**
 * The clone gets a new hash code and no store reference or state, so it is a separate object that
 * is not yet persistent.
 */
protected synchronized Object clone()throws CloneNotSupportedException
{
	if( this.ODIObjectState < 0 )
	{
		ObjectStore.fetch(this);
	}
	DescontoAcrescimo clonedObject=(DescontoAcrescimo) super.clone();
		clonedObject.ODITheHashCode = clonedObject.ODIComputeHashCode();
		clonedObject.ODIref = null;
		clonedObject.ODIObjectState = (byte) 0;
	return (Object) clonedObject;
}
public int hashCode(){
   if( ODIObjectState < 0 ) ObjectStore.fetch( this );
    return ODITheHashCode; }
private int ODIComputeHashCode() { return HashPersistent.getNextHashCode(); }
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DescontoAcrescimo");
public DescontoAcrescimo() {
  super();
  // Starts with both values at zero, so equals and the getters never see null on a new object.
  valor = CSIBigDecimal.getZero();
  valorPercentual =CSIBigDecimal.getZero();
}
/**
 * Store shell: the fields stay null until initializeContents runs.
 */
public DescontoAcrescimo(ClassInfo info) { }

public void initializeContents(GenericObject news) {
  // Slot 1 holds the saved hash code, so hashCode returns the same value after the object is
  // reloaded.
  ODITheHashCode = news.getIntField(1, myOdiClassInfoInstance);
  valor = (CSIBigDecimal)(news.getClassField(2, myOdiClassInfoInstance));
  valorPercentual = (CSIBigDecimal)(news.getClassField(3, myOdiClassInfoInstance));
 }
public void flushContents(GenericObject news) {
  news.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
  news.setClassField(2, valor, myOdiClassInfoInstance);
  news.setClassField(3, valorPercentual, myOdiClassInfoInstance);
   }
public void clearContents() {
  ODITheHashCode = 0;
  valor = null;
  valorPercentual = null;
   }
}
