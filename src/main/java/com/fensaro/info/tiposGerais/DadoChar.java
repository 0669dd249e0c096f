package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoChar extends Dado
{

	/**
	 * The default value is '\0' until setValor is called.
	 */
	private char valor;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoChar");

	/**
	 * Construtor padrão vazio
	 */
	public DadoChar()
	{
	}

	public char getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public void setValor(char novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valor = novoValor;
		super.setAltera(true);
	}

	/** 
	 *    Recupera o valor do Dado
	 *    @return Valor do Dado
	 */
	public String toString()
	{
		// Returns a one-character string.
		return "" + this.getValor();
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

		if (!(obj instanceof DadoChar))
		{
			retorno = false;
		}
		else
		{
			DadoChar d = (DadoChar) obj;

			// valor is compared only when altera matches. Otherwise the result is false.
			if (super.equals(obj))
			{
				retorno = Procedimentos.compara(this.getValor(), d.getValor());
			}
			else
				retorno = false;
		}

		return retorno;
	}

	public static void main(String[] args)
	{
		DadoChar dado3 = new DadoChar();
		DadoChar dado4 = new DadoChar();
		// Both objects get the same value and altera is set on both, so equals returns true.
		dado3.setValor('a');
		dado4.setValor('a');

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
		// Index 1 is valor, per DadoCharClassInfo. The base fields follow in the super call.
		valor = object.getCharField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoChar.myOdiClassInfoInstance;
		object.setCharField(1, valor, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		// valor is reset to the same default a new instance has.
		valor = '\0';
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoChar(ClassInfo info)
	{
		super(info);
	}
}
