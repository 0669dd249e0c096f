/*
 * Holds a DadoChaveTransacao and a DadoEmissaoCupom on top of the operator data of
 * DadosTransacaoComOperador, as a persistent com.odi object. Getters fetch the object's contents
 * when ODIObjectState is negative. Setters call ObjectStore.dirty when bit 2 is set before
 * assigning. initializeContents and flushContents move the two fields to and from the store's
 * GenericObject, and only then let the superclass handle its own fields.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransCancPend extends DadosTransacaoComOperador
{
	private DadoChaveTransacao venda ;	
	private DadoEmissaoCupom   emissaoCupom ;		
	
	public DadosTransCancPend () 
	{
		super() ;
	}

	public DadoEmissaoCupom getEmissaoCupom () 
	{
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
		return emissaoCupom ;
	}
	
	public DadoChaveTransacao getVenda () 
	{
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
		return venda ;
	}

	/**
	 * On a DadosTransCancPend instance this visits venda, emissaoCupom and the static
	 * myOdiClassInfoInstance, which is not a Dado and is skipped. Each fetch of the Field array
	 * runs at most once per call because campos is never reassigned.
	 */
	public void resetAtualizaCampos()
	{
		Field [] buscados = null;
		Field [] buscadosDado = null;
		Field [] buscadosNaoNulo = null;
		try
		{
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

	public void setEmissaoCupom(DadoEmissaoCupom emissaoCupom) 
	{
        // dirty is called before the assignment so that the object is already marked modified when
        // the field changes; this setter does not call setAltera.
        if( (ODIObjectState & 2) != 0 )
            ObjectStore.dirty(this);
		this.emissaoCupom = emissaoCupom;
	}

	public void setVenda(DadoChaveTransacao venda) 
	{
        if( (ODIObjectState & 2) != 0 )
            ObjectStore.dirty(this);
		this.venda = venda;
	}	
	
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransCancPend");

	/**
	 * The indices follow the order of the fields array in DadosTransCancPendClassInfo, where 1 is
	 * venda and 2 is emissaoCupom. Changing one side without the other would load each value into
	 * the wrong field.
	 */
	public void initializeContents(GenericObject go) 
	{
        venda = (com.fensaro.info.transacoes.DadoChaveTransacao)go.getClassField(
        	1, myOdiClassInfoInstance );
        emissaoCupom = (com.fensaro.info.transacoes.venda.DadoEmissaoCupom)go.getClassField(
        	2, myOdiClassInfoInstance );
        super.initializeContents(go);        
	}

	public void flushContents( GenericObject go )
	{
		go.setClassField(1, venda, myOdiClassInfoInstance);
		go.setClassField(2, emissaoCupom, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	/**
	 * Nulls this class's references first, then lets the superclass clear its own.
	 */
	public void clearContents() {
        venda = null;
        emissaoCupom = null;
        super.clearContents();                
	}		

    public DadosTransCancPend (ClassInfo classinfo) 
    {
        super(classinfo);
    }		
}
