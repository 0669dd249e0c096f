/*
 * Holds the PIS and COFINS tax data of a registered sale item: rates, amounts, message codes, an
 * item mark, the product value and a return reason, each wrapped in a Dado type. The object is
 * stored through the com.odi library. Every getter calls ObjectStore.fetch when ODIObjectState is
 * negative, and every setter calls ObjectStore.dirty when bit 2 of the state is set.
 * initializeContents and flushContents move the nine fields to and from numbered slots of a
 * GenericObject, then hand over to the superclass. The slot numbers must line up with the Field
 * array in DadoItemRegistradoPisCofinsClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoString;

public class DadoItemRegistradoPisCofins extends DadoItemRegistrado {

/**
 * Java serialization compares this value when reading an object, so changing it makes instances
 * serialized earlier fail to deserialize.
 */
private static final long serialVersionUID = 1342701747490435144L;

	/**
	 * Each field below maps to one slot, 1 to 9 in declaration order. Adding, removing or moving a
	 * field means changing initializeContents, flushContents, clearContents and the ClassInfo
	 * Field array together.
	 */
	private DadoCSIBigDecimal aliquotaCofins;
	private DadoCSIBigDecimal aliquotaPis;
	private DadoString codigoMensagemCofins;
	private DadoString codigoMensagemPis;
	private DadoString marcaItem;
	private DadoCSIBigDecimal valorCofins;
	private DadoCSIBigDecimal valorPis;
	private DadoCSIBigDecimal valorProduto;
	private DadoChar motivoDevolucao;

public DadoItemRegistradoPisCofins() {
             super();
            }
/** Returns the value of 'aliquotaCofins'.
* aliquotaCofins
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getAliquotaCofins()
{
    // A negative ODIObjectState makes the getter call ObjectStore.fetch before it reads the field.
    // Every getter in this class repeats this guard, so a new getter should copy it to read its
    // field the same way.
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return aliquotaCofins;
}

/** Returns the value of 'aliquotaPis'.
* aliquotaPis
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getAliquotaPis()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return aliquotaPis;
}

/** Returns the value of 'codigoMensagemCofins'.
* codigoMensagemCofins
 */
public com.fensaro.info.tiposGerais.DadoString getCodigoMensagemCofins()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return codigoMensagemCofins;
}

/** Returns the value of 'codigoMensagemPis'.
* codigoMensagemPis
 */
public com.fensaro.info.tiposGerais.DadoString getCodigoMensagemPis()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return codigoMensagemPis;
}

/** Returns the value of 'marcaItem'.
* marcaItem
 */
public com.fensaro.info.tiposGerais.DadoString getMarcaItem()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return marcaItem;
}

/** Returns the value of 'valorCofins'.
* valorCofins
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorCofins()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return valorCofins;
}

/** Returns the value of 'valorPis'.
* valorPis
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorPis()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return valorPis;
}

/** Returns the value of 'valorProduto'.
* valorProduto
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorProduto()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return valorProduto;
}

/** Defines the value 'aliquotaCofins'.
* aliquotaCofins
 */
public void setAliquotaCofins(com.fensaro.info.tiposGerais.DadoCSIBigDecimal newAliquotaCofins)
{
   // Bit 2 of ODIObjectState decides whether ObjectStore.dirty runs before the write. A state of 3
   // gives 3 & 2 = 2 and calls it, and a state of 1 gives 0 and skips it. A negative state such as
   // -1 also has bit 2 set, so it calls it too. None of these setters calls setAltera, unlike the
   // single-value Dado classes in this package.
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   aliquotaCofins = newAliquotaCofins;
}

/** Defines the value 'aliquotaPis'.
* aliquotaPis
 */
public void setAliquotaPis(com.fensaro.info.tiposGerais.DadoCSIBigDecimal newAliquotaPis)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   aliquotaPis = newAliquotaPis;
}

/** Defines the value 'codigoMensagemCofins'.
* codigoMensagemCofins
 */
public void setCodigoMensagemCofins(com.fensaro.info.tiposGerais.DadoString newCodigoMensagemCofins)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   codigoMensagemCofins = newCodigoMensagemCofins;
}

/** Defines the value 'codigoMensagemPis'.
* codigoMensagemPis
 */
public void setCodigoMensagemPis(com.fensaro.info.tiposGerais.DadoString newCodigoMensagemPis)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   codigoMensagemPis = newCodigoMensagemPis;
}

/** Defines the value 'marcaItem'.
* marcaItem
 */
public void setMarcaItem(com.fensaro.info.tiposGerais.DadoString newMarcaItem)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   marcaItem = newMarcaItem;
}

/** Defines the value 'valorCofins'.
* valorCofins
 */
public void setValorCofins(com.fensaro.info.tiposGerais.DadoCSIBigDecimal newValorCofins)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   valorCofins = newValorCofins;
}

/** Defines the value 'valorPis'.
* valorPis
 */
public void setValorPis(com.fensaro.info.tiposGerais.DadoCSIBigDecimal newValorPis)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   valorPis = newValorPis;
}

/** Defines the value 'valorProduto'.
* valorProduto
 */
public void setValorProduto(com.fensaro.info.tiposGerais.DadoCSIBigDecimal newValorProduto)
{
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   valorProduto = newValorProduto;
}

/**
 * Retorna o valor de <code>motivoDevolucao</code>
 * @return motivo da devolução
 */
public DadoChar getMotivoDevolucao() {
	if( super.ODIObjectState < 0 ){
		com.odi.ObjectStore.fetch(this);
	}
	return motivoDevolucao;
}

/**
 * Seta o valor de <code>motivoDevolucao</code>
*  @param motivo motivo da devolução
 */
public void setMotivoDevolucao(DadoChar motivo) {
	if( ( super.ODIObjectState & 2 ) != 0 ){
		com.odi.ObjectStore.dirty(this);
	}
	this.motivoDevolucao = motivo;
}

/**
 * Reads slots 1 to 9 into the fields with casts, then lets the superclass read its own slots. A
 * slot holding a type other than its cast throws ClassCastException.
 */
public void initializeContents(com.odi.GenericObject anArg)
{
  aliquotaCofins  = (DadoCSIBigDecimal)anArg.getClassField(1, myOdiClassInfoInstance);
  aliquotaPis  = (DadoCSIBigDecimal)anArg.getClassField(2, myOdiClassInfoInstance);
  codigoMensagemCofins  = (DadoString)anArg.getClassField(3, myOdiClassInfoInstance);
  codigoMensagemPis  = (DadoString)anArg.getClassField(4, myOdiClassInfoInstance);
  marcaItem  = (DadoString)anArg.getClassField(5, myOdiClassInfoInstance);
  valorCofins  = (DadoCSIBigDecimal)anArg.getClassField(6, myOdiClassInfoInstance);
  valorPis  = (DadoCSIBigDecimal)anArg.getClassField(7, myOdiClassInfoInstance);
  valorProduto  = (DadoCSIBigDecimal)anArg.getClassField(8, myOdiClassInfoInstance);
  this.motivoDevolucao  = (DadoChar)anArg.getClassField(9, myOdiClassInfoInstance);
  super.initializeContents(anArg);
}

/**
 * Mirrors initializeContents: it writes the same nine fields to the same slot numbers, and this
 * class's fields go before the superclass's.
 */
public void flushContents(com.odi.GenericObject anArg)
{
  anArg.setClassField(1, aliquotaCofins, myOdiClassInfoInstance);
  anArg.setClassField(2, aliquotaPis, myOdiClassInfoInstance);
  anArg.setClassField(3, codigoMensagemCofins, myOdiClassInfoInstance);
  anArg.setClassField(4, codigoMensagemPis, myOdiClassInfoInstance);
  anArg.setClassField(5, marcaItem, myOdiClassInfoInstance);
  anArg.setClassField(6, valorCofins, myOdiClassInfoInstance);
  anArg.setClassField(7, valorPis, myOdiClassInfoInstance);
  anArg.setClassField(8, valorProduto, myOdiClassInfoInstance);
  anArg.setClassField(9, this.motivoDevolucao, myOdiClassInfoInstance);
  super.flushContents(anArg);
}

/**
 * Nulls the nine references and then the superclass's, so each getter returns null until a setter
 * or initializeContents fills the field again.
 */
public void clearContents()
{
  aliquotaCofins  = null;
  aliquotaPis  = null;
  codigoMensagemCofins  = null;
  codigoMensagemPis  = null;
  marcaItem  = null;
  valorCofins  = null;
  valorPis  = null;
  valorProduto  = null;
  this.motivoDevolucao = null;
  super.clearContents();
}
  /**
   * Looked up once by this class's full name. Every class in this hierarchy numbers its own slots
   * from 1, so this descriptor, passed with each slot number, tells which class's slot 1 to 9 is
   * meant.
   */
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemRegistradoPisCofins");

/**
 * DadoItemRegistradoPisCofinsClassInfo.create builds instances through this constructor and passes
 * itself up the constructor chain.
 */
public DadoItemRegistradoPisCofins(com.odi.ClassInfo anArg)
{
   super(anArg);
}
}
