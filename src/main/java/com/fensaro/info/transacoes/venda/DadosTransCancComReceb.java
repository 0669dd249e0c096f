/*
 * Adds a coupon number, held as a DadoInt, to the persistent data of DadosTransCancPend. The field
 * follows the com.odi pattern: fetch on read when ODIObjectState is negative, and
 * ObjectStore.dirty on write when bit 2 is set. initializeContents and flushContents copy it at
 * index 1 of this class's own ClassInfo and then delegate to the superclass, so its index 1 does
 * not clash with the parent's.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransCancComReceb extends DadosTransCancPend
{
	private  DadoInt numeroCupom;
	/**
	 * This override never calls the parent version, and getDeclaredFields returns no inherited
	 * fields. Only numeroCupom and the static myOdiClassInfoInstance are visited, and the latter
	 * is not a Dado, so it is skipped.
	 */
	public void resetAtualizaCampos()
	{
		Field [] buscados = null;
		Field [] buscadosDado = null;
		Field [] buscadosNaoNulo = null;
		try
		{
			// campos is assigned only here, so each of the three fetches runs at most once per
			// call: on the first iteration, at the first Dado field and at the first non-null one.
			Field[] campos = getClass().getDeclaredFields();
			for (int i = 0 ; i < campos.length ; i++)
			{
				// o array de campos e buscado no ObjectStore antes de cada acesso
				if (campos != buscados)
				{
					com.odi.ObjectStore.fetch(campos);
					buscados = campos;
				}
			    if(campos[i].get(this) instanceof Dado)
			    	{
			    	if(campos != buscadosDado)
			    	{
				    	com.odi.ObjectStore.fetch(campos);
			    		buscadosDado = campos;
			    	}
			    	if(campos[i].get(this) != null)
			    		{
			    		if(campos != buscadosNaoNulo)
			    		{
			    			com.odi.ObjectStore.fetch(campos);
			    			buscadosNaoNulo = campos;
			    		}
			    		((Dado)campos[i].get(this)).resetAltera();
			    		}
			    	}
			}
		}catch(Exception e)
		{
		}
    }
    public DadoInt getNumeroCupom() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
        return numeroCupom;
    }
    public void setNumeroCupom( DadoInt _numeroCupom) {
        if( (ODIObjectState & 2) != 0 )
            ObjectStore.dirty(this);
        this.numeroCupom = _numeroCupom;
    }
    static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransCancComReceb");
    public void initializeContents(GenericObject go) {
        numeroCupom = (com.fensaro.info.tiposGerais.DadoInt)
        			go.getClassField(1, myOdiClassInfoInstance );
        super.initializeContents(go);
    }
    public void flushContents(GenericObject go) {
        go.setClassField(1, numeroCupom, myOdiClassInfoInstance);
        super.flushContents(go);
    }
    public void clearContents() {
        numeroCupom = null;
        super.clearContents();
    }
    public DadosTransCancComReceb(ClassInfo classinfo) {
        super(classinfo);
    }
	public DadosTransCancComReceb() {
		super();
	}
}
