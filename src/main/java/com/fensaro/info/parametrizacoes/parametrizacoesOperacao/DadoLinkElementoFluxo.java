/*
 * A persistent flow link entry that pairs a code with a micOperacao class name string and up to
 * three DadoLink targets: a default and two alternatives. initializeContents and flushContents
 * move the six fields by index, in the order the companion ClassInfo lists them, and then delegate
 * to the parent. Getters call ObjectStore.fetch first when ODIObjectState is negative, so reading
 * a field never sees an unloaded value. Setters call ObjectStore.dirty depending on bit 0x0002 of
 * that state and then assign the field.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoLink;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class DadoLinkElementoFluxo extends DadoOpcaoVetorGeral
{

	/**
	 * Included in persistence and in toString, but ignored by equals.
	 */
	private int iD;
	
	private String codigo;
	
	private String micOperacao;

	private DadoLink opcaoDefault;
	
	private DadoLink alternativaUm;
	
	private DadoLink alternativaDois;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoLinkElementoFluxo");
	
public DadoLinkElementoFluxo() 
{
	super();
}

public DadoLinkElementoFluxo(ClassInfo classInfo) 
{
	super(classInfo);
}
/**
 * Returns false for any object that is not a DadoLinkElementoFluxo. Otherwise the parent check
 * runs first, followed by codigo, micOperacao, the two alternatives and the default, and the
 * method stops at the first mismatch. Two entries that differ only in iD therefore compare equal.
 * Fields are read through the getters, so both objects are fetched if needed.
 */
public boolean equals( Object obj )
{
    if( obj instanceof DadoLinkElementoFluxo)
    {
        DadoLinkElementoFluxo dado = (DadoLinkElementoFluxo)obj;

        if( !super.equals( dado ) )
            return false;
                
        if( !Procedimentos.compara( dado.getCodigo(), this.getCodigo() ) )
             return false;
        
        if( !Procedimentos.compara( dado.getMicOperacao(), this.getMicOperacao() ) )
             return false;      
 
        if( !Procedimentos.compara( dado.getAlternativaUm(), this.getAlternativaUm() ) )
             return false;      

        if( !Procedimentos.compara( dado.getAlternativaDois(), this.getAlternativaDois() ) )
             return false;      

        if( !Procedimentos.compara( dado.getOpcaoDefault(), this.getOpcaoDefault() ) )
             return false;      

        return true;        
    }
    else
        return false;    
}

public com.fensaro.info.tiposGerais.DadoLink getAlternativaDois()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return alternativaDois;
}

public com.fensaro.info.tiposGerais.DadoLink getAlternativaUm()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return alternativaUm;

}

public java.lang.String getCodigo()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return codigo;
}

public int getID()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return iD;
}

public java.lang.String getMicOperacao()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return micOperacao;
}

public com.fensaro.info.tiposGerais.DadoLink getOpcaoDefault()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return opcaoDefault;
}

/**
 * The indices 1 to 6 must follow the order of the fields array in DadoLinkElementoFluxoClassInfo,
 * with iD last. flushContents must use the same indices, or values load into the wrong fields.
 */
public void initializeContents(com.odi.GenericObject odiGenericObject  ) 
{
	codigo = odiGenericObject.getStringField( 1, myOdiClassInfoInstance );
	micOperacao = odiGenericObject.getStringField( 2, myOdiClassInfoInstance );
	opcaoDefault = (DadoLink)odiGenericObject.getClassField( 3, myOdiClassInfoInstance );
	alternativaUm = (DadoLink)odiGenericObject.getClassField( 4, myOdiClassInfoInstance );
	alternativaDois = (DadoLink)odiGenericObject.getClassField( 5, myOdiClassInfoInstance );
	iD = odiGenericObject.getIntField( 6, myOdiClassInfoInstance );
	super.initializeContents(odiGenericObject);
}

/**
 * Unlike DadoElementoFluxo.setValor, these setters do not call setAltera.
 */
public void setAlternativaDois(com.fensaro.info.tiposGerais.DadoLink  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	alternativaDois = newValor;
}

public void setAlternativaUm(com.fensaro.info.tiposGerais.DadoLink  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	alternativaUm = newValor;
}

public void setCodigo(java.lang.String  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	codigo = newValor;
}

public void setID(int newID) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	iD = newID;
}

public void setMicOperacao(java.lang.String  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	micOperacao = newValor;
}

public void setOpcaoDefault(com.fensaro.info.tiposGerais.DadoLink  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	opcaoDefault = newValor;
}

/**
 * Builds one line from all six fields, with nulls printed as "null". For example, iD 3, codigo A1,
 * micOperacao M and no links give "ID=3 COD=A1 MIC=M opDef=null alt1=null alt2=null".
 */
public String toString()
{
    if ( ODIObjectState < 0 )
        ObjectStore.fetch(this);
    StringBuffer s = new StringBuffer();
    
    s.append("ID="+ iD+" COD="+codigo+" MIC="+micOperacao+" opDef="+opcaoDefault+" alt1="+alternativaUm+" alt2="+alternativaDois);
    return s.toString();
}
	public void flushContents(com.odi.GenericObject odiGenericObject) 
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		odiGenericObject.setStringField( 1, codigo, myClassInfo );
		odiGenericObject.setStringField( 2, micOperacao, myClassInfo );
		odiGenericObject.setClassField( 3, opcaoDefault, myClassInfo );
		odiGenericObject.setClassField( 4, alternativaUm, myClassInfo );
		odiGenericObject.setClassField( 5, alternativaDois, myClassInfo );
		odiGenericObject.setIntField( 6, iD, myClassInfo );
		super.flushContents(odiGenericObject);
	}
	

	/**
	 * Sets iD back to 0 as well as nulling the references, then clears the parent's fields.
	 */
	public void clearContents() 
	{

		codigo = null;
		micOperacao = null;
		opcaoDefault = null;
		alternativaUm = null;
		alternativaDois = null;
		iD = 0;

		super.clearContents();
	}

}
