package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/** 
 *    A caixa-preta de dados
 */
public class DadoByte extends Dado
{

	// atributos persistentes
	private byte valor;
	private String descricao;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoByte");


	/**
	 * Construtor padrão vazio
	 */
	public DadoByte()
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
		// Equal means altera and valor match. The descricao field is not compared.
		if (!(obj instanceof DadoByte))
			return false;
		else
		{
			DadoByte m = (DadoByte) obj;

			if (super.equals(obj))
			{
				// Bytes are compared as numbers, so -1 equals only -1.
				if (this.getValor() == m.getValor())
					return true;
			}
			return false;
		}
	}

	/** 
	 *    Recupera a descrição do Dado
	 *    @return Descrição deste Dado
	 */
	public String getDescricao()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return descricao;
	}

	/** 
	 *  Recupera o valor do Dado
	 *    @return Valor deste Dado
	 */
	public byte getValor()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return valor;
	}

	/** 
	 *    Atualiza a Descrição 
	 *    @param Nova descrição para este Dado
	 */
	public void setDescricao(String newDescricao)
	{
		// Changing the description marks the object dirty for the store, but it does not set
		// altera.
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.descricao = newDescricao;
	}

	/** 
	 *    Atualiza o valor
	 *    @param Novo valor para o Dado
	 */
	public void setValor(byte novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		// The full signed byte range from -128 to 127 is accepted.
		this.valor = novoValor;
		super.setAltera(true);
	}

	/** 
	 *    Recupera o valor Dado
	 *    @return Valor do Dado
	 */
	public String toString()
	{

		// The byte is printed as a decimal number, so (byte) -5 prints as "-5".
		return "" + this.getValor();
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoByte.myOdiClassInfoInstance;
		// Index 1 is valor and index 2 is descricao, in the order of DadoByteClassInfo.
		valor = object.getByteField(1, myOdiClassInfoInstance);
		descricao = object.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadoByte.myOdiClassInfoInstance;
		object.setByteField(1, valor, myOdiClassInfoInstance);
		object.setStringField(2, descricao, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		valor = 0;
		descricao = null;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
	 */
	public DadoByte(ClassInfo info)
	{
		super(info);
	}
}
