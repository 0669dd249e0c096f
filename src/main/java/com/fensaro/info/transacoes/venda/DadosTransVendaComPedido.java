/*
 * Extends the sale transaction data with a DadoVetor of processed orders. The field is read after
 * a fetch when ODIObjectState is negative and written after ObjectStore.dirty when bit 2 is set.
 * It is copied to and from the store's GenericObject at index 1 of this class's ClassInfo before
 * the superclass handles its own fields. clearContents drops the reference and then clears the
 * superclass.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransVendaComPedido extends DadosTransacaoVenda
{
	private DadoVetor pedidosProcessados ;
	
	public DadosTransVendaComPedido() {}

	public DadoVetor getPedidosProcessados() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
		return pedidosProcessados;
	}
	/**
	 * Only fields declared by the runtime class are visited, and the static ClassInfo field is
	 * skipped because it is not a Dado. The three trackers make each fetch of the Field array
	 * happen at most once per call, since campos is assigned once. Any exception ends the loop
	 * silently.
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

	public void setPedidosProcessados(DadoVetor vetor) {
        if( (ODIObjectState & 2) != 0 )
            ObjectStore.dirty(this);
    	this.pedidosProcessados = vetor;
	}

    static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido");
    public void initializeContents(GenericObject go)
    {
        pedidosProcessados = (com.fensaro.info.tiposGerais.DadoVetor)
        			go.getClassField(1, myOdiClassInfoInstance );
		super.initializeContents(go);    	
    }
    public void flushContents(GenericObject go)
    {
        go.setClassField(1, pedidosProcessados, myOdiClassInfoInstance);
		super.flushContents(go);    	    
    }
    public void clearContents()
    {
        pedidosProcessados = null;
        super.clearContents();    	    
    }
    public DadosTransVendaComPedido(ClassInfo classinfo) {
        super(classinfo);
    }

}
