package com.fensaro.info.campanhas;

import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Campaign tied to a purchase value, which may be zero but never negative.
 */
public class CampanhaVinculadaValorCompra extends Campanha
{
    private CSIBigDecimal  valorCompra;
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaVinculadaValorCompra");
    
	
/**
 * CampanhaVinculadaValorCompra constructor comment.
 */
private CampanhaVinculadaValorCompra ()
{
	super ();
	
	// Starts at zero so the field is never null on this path.
	valorCompra  = CSIBigDecimal.getZero();
}
/**
 * CampanhaVinculadaValorCompra constructor comment.
 */
public CampanhaVinculadaValorCompra (CSIBigDecimal nValorCompra)
                         throws ExcecaoCSIBigDecimalInvalido
{
	super ();
	
	valorCompra  = CSIBigDecimal.getZero();
	// The setter enforces the range; a negative value throws and a null one fails on signum().
	setValorCompra(nValorCompra);
}
/**
 * Compara dois objetos por valor.
 * @param obj java.lang.Object
 * @return boolean
 */
public boolean equals (Object obj) 
{
	//Testa por identidade de Tipo.
	if (!(obj instanceof CampanhaVinculadaValorCompra)) return false;

	CampanhaVinculadaValorCompra aux = (CampanhaVinculadaValorCompra) obj;

	// Equal only when inherited fields and purchase value match.
	return super.equals (obj) &&
		   Procedimentos.compara (this.getValorCompra (), aux.getValorCompra ());
}
/**
 * Retorna o atributo (valorCompra).
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorCompra() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return valorCompra; 
}
/**
 * The start argument passed to this initial method is what you
 * get when you type: java CampanhaVinculadaValorCompra each string on
 * the command line becomes an array element
 * @param arg java.lang.String[]
 */
public static void main (String arg[]) 
{
}
/**
 * Altera o atributo (valorCompra).
 * @param novoValor CSIBigDecimal
 */
public void setValorCompra (CSIBigDecimal novoValor)
                     throws ExcecaoCSIBigDecimalInvalido
{ 
	// Load before checking so the object is not hollow when written.
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    //Teste de Faixa
    if (novoValor.signum() < 0) 
        throw new ExcecaoCSIBigDecimalInvalido(); 
    
	// Marks the tracked object dirty before the change so the store saves it.
	if ((this.ODIObjectState & 2) != 0) { 
		ObjectStore.dirty(this); 
	} 
	valorCompra = novoValor; 
}
/**
 * Carrega os atributos persistentes a partir do objeto generico.
 */
public void initializeContents (GenericObject o) 
{ 
	// Index 1 is the only field declared in CampanhaVinculadaValorCompraClassInfo.
	valorCompra = (CSIBigDecimal)o.getClassField(1,myOdiClassInfoInstance); 
	super.initializeContents(o); 
}
/**
 * Grava os atributos persistentes no objeto generico.
 */
public void flushContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	o.setClassField(1, valorCompra,cinfo); 
	super.flushContents(o); 
}
/**
 * Limpa os atributos persistentes.
 */
public void clearContents()
{ 
	valorCompra = null; 
	super.clearContents(); 
}
/**
 * constructor 
 * @param info
 */
public CampanhaVinculadaValorCompra(ClassInfo info){ 
	super(info); 
}
}
