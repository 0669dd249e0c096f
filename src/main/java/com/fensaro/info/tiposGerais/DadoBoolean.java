package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/** 
 *    A caixa-preta de dados
 */
public class DadoBoolean extends Dado
{

	// atributos persistentes
	private boolean valor;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoBoolean");

	/**
	 * Construtor padrão vazio
	 */
	public DadoBoolean()
	{
	}

	/** 
	 *    Metodo equals. É utilizado através da hierarquia de Persistent Class.
	 *    Compara o indicador de alteração e o valor
	 *    @param    obj Objeto a ser comparado
	 *    @return   Boolean e true, se os Dados são iguais 
	 */
	public boolean equals(Object obj)
	{
		boolean retorno = false;

		if (!(obj instanceof DadoBoolean))
			retorno = false;
		else
		{
			DadoBoolean d = (DadoBoolean) obj;

			// The value is compared only when the altera flags match.
			if (super.equals(obj))
				retorno = Procedimentos.compara(this.getValor(), d.getValor());
		}

		return retorno;
	}

	public boolean getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public void setValor(boolean novoValor)
	{
		// The object is marked dirty before the write, so the store saves the new valor.
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valor = novoValor;
		// The flag is set on every call, even when the value does not change.
		super.setAltera(true);
	}

	public static void main(String[] args)
	{
		// Both objects have altera set by setValor, so only the values decide whether they are
		// equal.
		DadoBoolean dado3 = new DadoBoolean();
		DadoBoolean dado4 = new DadoBoolean();
		dado3.setValor(true);
		dado4.setValor(true);

		if (dado3.equals(dado4))
		{
			System.out.println("São iguais como deveriam ser");
		}
		else
		{
			System.out.println("Não são iguais mas deveriam ser");
		}
	}

	public void initializeContents(GenericObject object)
	{
		// Index 1 here refers to DadoBoolean's own field list. The base fields are read next by
		// the super call.
		valor = object.getBooleanField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoBoolean.myOdiClassInfoInstance;
		object.setBooleanField(1, valor, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * valor is cleared first, then the base fields.
	 */
	public void clearContents()
	{
		valor = false;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoBoolean(ClassInfo info)
	{
		super(info);
	}
}
