/*
 * Extends Cliente with a card number and a creation date, both held here and guarded by the same
 * fetch and dirty calls as Cliente. The three persistence methods handle these two slots before
 * delegating to Cliente for the rest.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ObjectStore;

/**
 * Uma pessoa que possui um cartão de crédito nesta empresa
 */
public class ClienteCartao extends Cliente
{
	private String numeroCartao;
	private Data dataCriacao;
	
	/**
	 * The card number is stored without checks; dataCriacao stays null until setDataCriacao is
	 * called.
	 */
	public ClienteCartao(Pessoa pessoa,String numCartao) throws ExcecaoIdentificacaoInvalida, ExcecaoStringInvalido{
		super(pessoa);
		this.numeroCartao=numCartao;
	}

	/**
	 * Equal only to another ClienteCartao that passes Cliente.equals and has an equal card number,
	 * so a plain Cliente never matches.
	 */
	public boolean equals(Object obj)
	{
		boolean retorno=false;
		if (obj instanceof ClienteCartao){
			ClienteCartao cc=(ClienteCartao) obj;
			retorno=super.equals(obj) && this.getNumeroCartao().equals(cc.getNumeroCartao());
		}
		return retorno;
	}

	public Data getDataCriacao() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return dataCriacao;
    }

	/*
	 * Atributos da classe ClienteCartao
	 */
	public String getNumeroCartao() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return numeroCartao;
    }

	/*
	 * Métodos implementados por default
	 */
	public int hashCode()
	{
		return super.hashCode();
	}

	
	public void setDataCriacao(Data novaDataCriacao) throws ExcecaoDadoInvalido {
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.dataCriacao = novaDataCriacao;
    }
     
    public void setNumeroCartao(String novoNumeroCartao) throws ExcecaoDadoInvalido {
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.numeroCartao = novoNumeroCartao;
    }

	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		// Wraps the full Cliente text, then adds the card number and the creation date.
		sb.append("ClienteCart\u00e3o[");
		sb.append(super.toString());
		sb.append(",");
		sb.append(this.getNumeroCartao());
		sb.append(",");
		sb.append(this.getDataCriacao());
		sb.append("]");
		return sb.toString();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.clientes.ClienteCartao");


	/**
	 * Slots 1 and 2 are read against this class's own ClassInfo, and super.initializeContents then
	 * reads the Cliente fields with its own.
	 */
	public void initializeContents(com.odi.GenericObject GOInstance) {

		com.odi.ClassInfo thisClassInfo = myOdiClassInfoInstance;

		numeroCartao = GOInstance.getStringField(1, thisClassInfo);
		dataCriacao = (Data)(GOInstance.getClassField(2, thisClassInfo));

		super.initializeContents(GOInstance);
	}

	/**
	 * Writes the same two slots in the same order as initializeContents, before the Cliente
	 * fields.
	 */
	public void flushContents(com.odi.GenericObject GOInstance) {

		com.odi.ClassInfo thisClassInfo = myOdiClassInfoInstance;

		GOInstance.setStringField(1, numeroCartao, thisClassInfo);
		GOInstance.setClassField(2, dataCriacao, thisClassInfo);

		super.flushContents(GOInstance);
	}

	public void clearContents() {

		numeroCartao = null;
		dataCriacao = null;

		super.clearContents();
	}

	/**
	 * As in Cliente, sets no field, leaving both null until initializeContents.
	 */
	public ClienteCartao(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}
}
