package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCSIBigDecimal extends Dado
{

	private CSIBigDecimal valor;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoCSIBigDecimal");

	public DadoCSIBigDecimal()
	{
		// A new instance starts at zero, not null, so toString works before setValor is called.
		valor = CSIBigDecimal.getZero();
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

		if (!(obj instanceof DadoCSIBigDecimal))
			retorno = false;
		else
		{
			DadoCSIBigDecimal d = (DadoCSIBigDecimal) obj;

			// The values are compared only when the altera flags match.
			if (super.equals(obj))
				retorno = Procedimentos.compara(this.getValor(), d.getValor());
		}

		return retorno;
	}

	public CSIBigDecimal getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public static void main(String[] args)
	{
		DadoCSIBigDecimal dado3 = new DadoCSIBigDecimal();
		DadoCSIBigDecimal dado4 = new DadoCSIBigDecimal();
		dado3.setValor(CSIBigDecimal.getZero());
		// The values differ (zero and one), so the object compare returns false.
		dado4.setValor(CSIBigDecimal.getUm());

		if (dado3.equals(dado4))
		{
			System.out.println("São iguais como deveriam ser");
		}
		else
		{
			System.out.println("Não são iguais mas deveriam ser");
		}
	}

	public void setValor(CSIBigDecimal novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		// A null novoValor is stored as given. toString will then throw a NullPointerException.
		this.valor = novoValor;
		super.setAltera(true);
	}

	/** 
	 *    Recupera o valor do Dado
	 *    @return Valor do Dado
	 */
	public String toString()
	{
		// valor is null after clearContents until the object is fetched again.
		return this.getValor().toString();
	}

	public void initializeContents(GenericObject object)
	{
		// The stored object is cast to CSIBigDecimal. A stored value of any other type fails with
		// a ClassCastException.
		valor = (CSIBigDecimal) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoCSIBigDecimal.myOdiClassInfoInstance;
		object.setClassField(1, valor, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		valor = null;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoCSIBigDecimal(ClassInfo info)
	{
		super(info);
	}

}
