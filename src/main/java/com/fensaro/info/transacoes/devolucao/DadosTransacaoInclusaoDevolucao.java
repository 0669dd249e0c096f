/*
 * Subclass of DadosTransacaoDevolucao for including a return, with no persistent fields of its
 * own. Its store hooks only delegate upward. resetAtualizaCampos calls resetAltera on the Dado
 * values held in the fields declared on the runtime class.
 */
package com.fensaro.info.transacoes.devolucao;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Classe para incluir dados de Devolucao de mercadorias no PDV. Responsavel por caregar informacoes
 * para incluir devolucao no PDV.
 * 
 */
public class DadosTransacaoInclusaoDevolucao extends DadosTransacaoDevolucao
{
    /**
     * Reflection sees only the fields declared on the runtime class, so inherited data such as
     * devolucao is not reset here. The ultimo variables start null and campos is fixed, so each
     * fetch fires at most once per call: at index 0, at the first Dado field and at the first
     * non-null Dado. An exception ends the loop quietly, and later fields keep their state.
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

	public DadosTransacaoInclusaoDevolucao()
	{
		super();
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.DadosTransacaoInclusaoDevolucao");

	private static final long serialVersionUID = 5490193385916902495L;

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
	 * Store-side constructor called by DadosTransacaoInclusaoDevolucaoClassInfo.create.
	 */
	public DadosTransacaoInclusaoDevolucao(ClassInfo classInfo)
	{
		super(classInfo);
	}
	
}
