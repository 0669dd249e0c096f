/*
 * Holds seven DadoString fields in an object persisted through the com.odi layer. Every getter
 * first calls ObjectStore.fetch when ODIObjectState is negative, and every setter first calls
 * ObjectStore.dirty when bit 2 of that state is set. initializeContents and flushContents copy the
 * fields from and to a GenericObject in the order listed by
 * DadosParametrosInternacionalizacaoClassInfo, and clearContents nulls them. equals compares field
 * by field.
 */
package com.fensaro.services.internationalization;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;

import java.lang.reflect.Field;

public class DadosParametrosInternacionalizacao extends com.fensaro.info.tiposGerais.DadosGerais
{
    private DadoString localidade;
    private DadoString lingua;
    private DadoString padraoHora;
    private DadoString padraoData;
    private DadoString padraoNumero;
    private DadoString separadorDecimal;
    private DadoString separadorGrupo;
    /**
     * Looked up once by fully qualified class name when the class loads; initializeContents and
     * flushContents pass it to every field access.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.internationalization.DadosParametrosInternacionalizacao");

	/**
	 * Sets lingua to a new DadoString or null on one or both instances and prints equals after
	 * each change; the printed results depend on Procedimentos.compara.
	 */
	public static void main(String args[])
	{
		DadosParametrosInternacionalizacao param1 = null;
		DadosParametrosInternacionalizacao param2 = null;
		param1 = new DadosParametrosInternacionalizacao();
		param2 = new DadosParametrosInternacionalizacao();
		
		System.out.println("Sao iguais:" + param1.equals(param2));
		param1.setLingua(new DadoString());
		System.out.println("Sao iguais:" + param1.equals(param2));
		param2.setLingua(new DadoString());
		System.out.println("Sao iguais:" + param1.equals(param2));
		param1.setLingua(null);
		param2.setLingua(null);
		System.out.println("Sao iguais:" + param1.equals(param2));
		param1.setLingua(new DadoString());
		System.out.println("Sao iguais:" + param1.equals(param2));
	}

	/**
	 * Returns false for null or any other type, since instanceof fails on both; otherwise compares
	 * the seven pairs through Procedimentos.compara, starting with lingua, and stops at the first
	 * mismatch.
	 */
	public boolean equals(Object obj)
	{
		boolean resultado = false;
		DadosParametrosInternacionalizacao dado = null;

		if (!(obj instanceof DadosParametrosInternacionalizacao))
		{
			resultado = false;
			return resultado;
		}
		dado = (DadosParametrosInternacionalizacao) obj;

		if (!Procedimentos.compara(dado.getLingua(), this.getLingua())) return false;
		if (!Procedimentos.compara(dado.getLocalidade(), this.getLocalidade())) return false;
		if (!Procedimentos.compara(dado.getPadraoData(), this.getPadraoData())) return false;
		if (!Procedimentos.compara(dado.getPadraoHora(), this.getPadraoHora())) return false;
		if (!Procedimentos.compara(dado.getPadraoNumero(), this.getPadraoNumero())) return false;
		if (!Procedimentos.compara(dado.getSeparadorDecimal(), this.getSeparadorDecimal())) return false;
		if (!Procedimentos.compara(dado.getSeparadorGrupo(), this.getSeparadorGrupo())) return false;
		return true;
	}

    /**
     * A negative ODIObjectState triggers ObjectStore.fetch before the field is read; the same
     * guard opens every getter below.
     */
    public DadoString getLingua()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return lingua;
    }

    public DadoString getLocalidade()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return localidade;
    }

    public DadoString getPadraoData()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return padraoData;
    }

    public DadoString getPadraoHora()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return padraoHora;
    }

    public DadoString getPadraoNumero()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return padraoNumero;
    }

    public DadoString getSeparadorDecimal()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return separadorDecimal;
    }

    public DadoString getSeparadorGrupo()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return separadorGrupo;
    }

    /**
     * Marks the object dirty when bit 2 is set, then gives all seven fields new DadoString
     * instances; the no-argument constructor does not call it, so a new instance starts with null
     * fields.
     */
    private void inicializa()
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        localidade = new DadoString();
        lingua = new DadoString();
        padraoHora = new DadoString();
        padraoData = new DadoString();
        padraoNumero = new DadoString();
        separadorDecimal = new DadoString();
        separadorGrupo = new DadoString();
    }
	
	/**
	 * Reflects over this class's declared fields and calls resetAltera on each whose value is a
	 * non-null Dado; other values, such as myOdiClassInfoInstance, fail the instanceof test. Any
	 * exception ends the walk with nothing reported.
	 */
	public void resetAtualizaCampos()
	{
		Field [] dados = null;
		Field [] campoCache = null;
		Field [] campoCacheAltera = null;
		Field [] campoCacheReset = null;
		Object valor;

		try
		{
			dados = this.getClass().getDeclaredFields();

			for (int i = 0; i < dados.length; i ++)
			{
				// dados is the same array on every pass, so each of the three cache checks passes
				// only the first time it is reached and ObjectStore.fetch runs on the array at
				// most three times.
				if (dados != campoCache)
				{
					com.odi.ObjectStore.fetch(dados);
					campoCache = dados;
				}
				valor = dados[i].get(this);
				if (valor instanceof Dado)
				{
					if (dados != campoCacheAltera)
					{
						com.odi.ObjectStore.fetch(dados);
						campoCacheAltera = dados;
					}
					if (dados[i].get(this) != null)
					{
						if (dados != campoCacheReset)
						{
							com.odi.ObjectStore.fetch(dados);
							campoCacheReset = dados;
						}
						
						((Dado) dados[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}


    /**
     * Calls ObjectStore.dirty before the assignment when bit 2 of ODIObjectState is set; null is
     * stored as given. The other six setters follow this pattern.
     */
    public void setLingua(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        lingua = novoValor;
    }

    public void setLocalidade(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        localidade = novoValor;
    }

    public void setPadraoData(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        padraoData = novoValor;
    }

    public void setPadraoHora(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        padraoHora = novoValor;
    }

    public void setPadraoNumero(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        padraoNumero = novoValor;
    }

    public void setSeparadorDecimal(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        separadorDecimal = novoValor;
    }

    public void setSeparadorGrupo(final DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        separadorGrupo = novoValor;
    }

    /**
     * Reads indexes 1 to 7 in the field order of DadosParametrosInternacionalizacaoClassInfo, then
     * lets the superclass load its part; changing one order without the other would swap values
     * between fields.
     */
    public void initializeContents(final com.odi.GenericObject object)
    {
        com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
        localidade = (DadoString) object.getClassField(1, classInfo);
        lingua = (DadoString) object.getClassField(2, classInfo);
        padraoHora = (DadoString) object.getClassField(3, classInfo);
        padraoData = (DadoString) object.getClassField(4, classInfo);
        padraoNumero = (DadoString) object.getClassField(5, classInfo);
        separadorDecimal = (DadoString) object.getClassField(6, classInfo);
        separadorGrupo = (DadoString) object.getClassField(7, classInfo);
        super.initializeContents(object);
    }

    /**
     * Writes the same indexes initializeContents reads, so both methods must keep matching
     * assignments.
     */
    public void flushContents(final com.odi.GenericObject object)
    {
        com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
        object.setClassField(1, localidade, classInfo);
        object.setClassField(2, lingua, classInfo);
        object.setClassField(3, padraoHora, classInfo);
        object.setClassField(4, padraoData, classInfo);
        object.setClassField(5, padraoNumero, classInfo);
        object.setClassField(6, separadorDecimal, classInfo);
        object.setClassField(7, separadorGrupo, classInfo);
        super.flushContents(object);
    }

    public void clearContents()
    {
        localidade = null;
        lingua = null;
        padraoHora = null;
        padraoData = null;
        padraoNumero = null;
        separadorDecimal = null;
        separadorGrupo = null;
        super.clearContents();
    }

    public DadosParametrosInternacionalizacao()
    {
    }

    /**
     * Called by DadosParametrosInternacionalizacaoClassInfo.create, which passes itself as the
     * descriptor.
     */
    public DadosParametrosInternacionalizacao(final com.odi.ClassInfo CI)
    {
        super(CI);
    }
}
