/*
 * Transaction data for returned goods, adding one persistent reference, devolucao, to the fields
 * of DadosTransacao. getDevolucao fetches through ObjectStore when ODIObjectState is negative, and
 * setDevolucao marks the object dirty when bit 2 is set. initializeContents, flushContents and
 * clearContents handle devolucao at class field index 1 before delegating upward.
 * resetAtualizaCampos calls resetAltera by reflection on each Dado held in a field declared on the
 * runtime class.
 */
package com.fensaro.info.transacoes.devolucao;

import com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacao;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Dados de transacao de devolucao de mercadorias.
 * 
 */
public class DadosTransacaoDevolucao extends DadosTransacao {
	
	
	/**
	 * Persisted as class field 1, which matches entry 0 of the fields array in
	 * DadosTransacaoDevolucaoClassInfo.
	 */
	private DadosDevolucaoMercadorias devolucao;

    /**
     * getDeclaredFields reads the runtime class, so on a subclass instance this visits that
     * subclass's fields and not devolucao. campos stays the same array throughout, so each of the
     * three fetches fires at most once per call. Any exception stops the loop with no report.
     */
    public void resetAtualizaCampos()
    {
        Field[] ultimoCampos = null, ultimoCamposDado = null, ultimoCamposValor = null;
        try
        {
            Field[] campos = this.getClass().getDeclaredFields();
            for (int i = 0; i < campos.length; i++)
            {
                // garante que o array esteja carregado antes do acesso
                if (campos != ultimoCampos)
                {
                    ObjectStore.fetch((Object)campos);
                    ultimoCampos = campos;
                }
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos != ultimoCamposDado)
                    {
                        ObjectStore.fetch((Object)campos);
                        ultimoCamposDado = campos;
                    }
                    if(campos[i].get(this) != null)
                    {
                        if (campos != ultimoCamposValor)
                        {
                            ObjectStore.fetch((Object)campos);
                            ultimoCamposValor = campos;
                        }
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

	public DadosTransacaoDevolucao()
	{
		super();
	}
	
	/**
	 * @return Retorna o devolucao.
	 */
	public DadosDevolucaoMercadorias getDevolucao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch((Object)this);
		}
		return devolucao;
	}
	/**
	 * @param devolucao O devolucao a ser setado.
	 */
	public void setDevolucao(DadosDevolucaoMercadorias devolucao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty((Object)this);
		}
		this.devolucao = devolucao;
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.DadosTransacaoDevolucao");

	private static final long serialVersionUID = 1273345145113756729L;

	/**
	 * devolucao is read before DadosTransacao loads its part. flushContents keeps the same index
	 * and order.
	 */
	public void initializeContents(com.odi.GenericObject genericObject)
	{
		devolucao = (com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias)genericObject.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(genericObject);
	}
	
	public void flushContents(com.odi.GenericObject genericObject)
	{
		genericObject.setClassField(1, (com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias)devolucao, myOdiClassInfoInstance);
		super.flushContents(genericObject);
	}
	
	public void clearContents()
	{
		devolucao = null;
		super.clearContents();
	}
	
	/**
	 * Called by DadosTransacaoDevolucaoClassInfo.create for instances built by the store.
	 */
	public DadosTransacaoDevolucao(ClassInfo classInfo)
	{
		super(classInfo);
	}
	
}
