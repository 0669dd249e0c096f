package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Este objeto jï¿½ tem reservado um EndereÃ§o e uma data de entrega.
 * 
 */
public class DepositoEntrega extends FormaEntrega {

private com.fensaro.info.datas.Data dataEntrega;
private com.fensaro.info.tiposGerais.Endereco enderecoEntrega;
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.DepositoEntrega");

	/**
	 * Construtor; o codigo da loja nao e utilizado.
	 * @throws ExcecaoDadoInvalido
	 */
	public DepositoEntrega(String codLoja) throws ExcecaoDadoInvalido {
		// The shop code argument is ignored and the delivery kind is always fixed to
		// DEPOSITO_ENTREGA, so this constructor never throws for an unknown code.
		super(DEPOSITO_ENTREGA);
	}
	
	
	/**
	 * Busca o a Data da Entrega
	 * 
	 * @return A Data da entrega
	 */
	public Data getDataEntrega() {
	// A negative state means the persistent fields are not loaded yet, so the object is fetched
	// from the store before the field is read.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataEntrega;
	}

	/**
	 * Busca o endereco de entrega
	 * 
	 * @return O endereco de entrega
	 */
	public Endereco getEnderecoEntrega() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return enderecoEntrega;
	}

	/**
	 * Altera a data de entrega do pedido
	 * 
	 * @param novaDataEntrega
	 * A nova data que ser definida
	 */
	public void setDataEntrega(Data novaDataEntrega) {
		// Bit 2 of the state marks a persistent object whose change must be recorded, so it is
		// marked dirty before the field changes and the new value is written back.
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		dataEntrega = novaDataEntrega;
	}

	/**
	 * Altera o endereco de entrega
	 * 
	 * @param novoEnderecoEntrega
	 */
	public void setEnderecoEntrega(Endereco novoEnderecoEntrega) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		enderecoEntrega = novoEnderecoEntrega;
	}

	/**
	 * Retorna o equals definido entre dois objetos do tipo DepositoEntrega
	 * A unica diferencia entre esses dois tipos de objetos é o objeto endereço e data de entrega.
	 * 
	 * @return retorno true se forem iguais false se forem diferentes
	 */
	@Override
	public boolean equals(Object outroDepositoEntrega) {
		// Equality uses only address and date; the delivery code and the shop and depot strings
		// are not compared.
		boolean retorno = false;
		
		if( !( outroDepositoEntrega instanceof DepositoEntrega) ){
			retorno = false;
		}
		else{
			DepositoEntrega outro = (DepositoEntrega) outroDepositoEntrega;
			
			// Both sides must have a non-null address and date, otherwise this throws
			// NullPointerException rather than returning false.
			if ( outro.getEnderecoEntrega().equals(this.getEnderecoEntrega()) &&
				 outro.getDataEntrega().equals(this.getDataEntrega()) )
			retorno = true ;
			
		}

		return retorno;
	}
	
	/**
	 * Implementacao do hashCode, isso permite inclusao de elementos em HashMap por exemplo.
	 * @return Valor do hashCode
	 */
	public int hashCode() {
		// The hash comes from the text built by toString, which also includes the delivery code,
		// so two objects equal by address and date but with different codes can hash differently.
		return this.toString().hashCode();
	}
	
	/**
	 * Retorna a string que representa o objeto.
	 * @return
	 */
	@Override
	public String toString(){
		// The getters used here fetch the object if it is not loaded, so printing a stub still
		// shows the stored values.
		StringBuffer sb = new StringBuffer();
		
		sb.append("DepositoEntrega[");
		sb.append(this.getCodForma());
		sb.append(",");
		sb.append(this.getEnderecoEntrega());
		sb.append(",");
		sb.append(this.getDataEntrega());
		sb.append("]");
		
		return sb.toString();
	}
	/**
	 * Used by the class descriptor to build an empty instance that the store fills through
	 * initializeContents.
	 */
	public DepositoEntrega(ClassInfo odiType)
	{super(odiType);
	}

	/**
	 * Field numbers 1 and 2 follow the order in DepositoEntregaClassInfo; the parent's fields are
	 * read after this class's own.
	 */
	public void initializeContents(GenericObject odiThis) {
			ClassInfo odiType = myOdiClassInfoInstance;
			dataEntrega = (Data) odiThis.getClassField(1,odiType);
			enderecoEntrega = (Endereco) odiThis.getClassField(2,odiType);
		super.initializeContents(odiThis);
	}
	/**
	 * Writes the fields with the same numbering as initializeContents, then lets the parent write
	 * its own fields.
	 */
	public void flushContents(GenericObject odiThis) {
			ClassInfo odiType = myOdiClassInfoInstance;
			odiThis.setClassField(1, dataEntrega, odiType);
			odiThis.setClassField(2, enderecoEntrega, odiType);
		super.flushContents(odiThis);
	}
	/**
	 * Drops the references so the store can reload the object later; the parent clears its fields
	 * too.
	 */
	public void clearContents() {
				dataEntrega = null;
				enderecoEntrega = null;
		super.clearContents();
	}
}
