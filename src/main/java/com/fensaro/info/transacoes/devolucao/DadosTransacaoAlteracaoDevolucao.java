/*
 * Subclass of DadosTransacaoDevolucao that adds no persistent fields. Its store hooks only
 * delegate to the superclass. resetAtualizaCampos walks this object's declared fields by
 * reflection and calls resetAltera on each Dado value it finds.
 */
package com.fensaro.info.transacoes.devolucao;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Classe para alterar dados de Devolucao de mercadorias do PDV.
 * 
 */
public class DadosTransacaoAlteracaoDevolucao extends DadosTransacaoDevolucao
{
    /**
     * getDeclaredFields reads the runtime class only, so for an instance of this class inherited
     * fields such as devolucao are not visited. The three ultimo variables start null and campos
     * never changes, so each fetch runs at most once per call: at the first field, at the first
     * Dado field and at the first non-null Dado field. Any exception ends the walk with no report,
     * and later fields are not reset.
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

	public DadosTransacaoAlteracaoDevolucao()
	{
		super();
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.DadosTransacaoAlteracaoDevolucao");

	private static final long serialVersionUID = 1431366294760053878L;

	public void initializeContents(com.odi.GenericObject genericObject)
	{
		super.initializeContents(genericObject);
	}
	
	public void flushContents(com.odi.GenericObject genericObject)
	{
		super.flushContents(genericObject);
	}
	
	public void clearContents()
	{
		super.clearContents();
	}
	
	/**
	 * Store-side constructor called by DadosTransacaoAlteracaoDevolucaoClassInfo.create.
	 */
	public DadosTransacaoAlteracaoDevolucao(ClassInfo classInfo)
	{
		super(classInfo);
	}
	
}
