package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.GenericObject;

/**
*  Representa uma transação de acesso a um pedido específico.
*/
public class TransacaoAcessoPedido extends TransacaoComOperador
{
	private Chave chavePedido;
	
	


//**********************************************************************************************************************
//
// Construtores
//
//**********************************************************************************************************************
	
	/**
	 * Construtor Padrão
	 */
	public TransacaoAcessoPedido(){}
	
	/**
	 * The pedidoAcessado key goes to the superclass as its operator key and is also stored as
	 * chavePedido.
	 */
	public TransacaoAcessoPedido(int numero, 
								  String caixa, 
								  Data data, 
								  Chave pedidoAcessado,
								  String loja) 
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super (numero, caixa, data, pedidoAcessado, loja);
		this.setChavePedido(pedidoAcessado);
	}


//**********************************************************************************************************************
//
// Métodos Get e Set
//
//**********************************************************************************************************************

	/**
	 * Método retorna o atributo chavePedido
	 * @return Chave - chavePedido
	 */
	public Chave getChavePedido()
	{
		// A negative ODIObjectState means the persistent fields are not loaded. They are fetched
		// before chavePedido is read.
		if (ODIObjectState < 0) {com.odi.ObjectStore.fetch(this);}
		return this.chavePedido;
	}



    /**
     * Método para setar o chavePedido
     * @param chave - A chave do pedido.
     */
	public void setChavePedido(Chave chave) 
	{
		// Unlike getChavePedido, this does not fetch first. It only marks the object dirty when
		// state bit 2 is set. Null is accepted.
		if ((ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this); }
		this.chavePedido = chave;
	}

	// Carrega os campos persistentes do objeto
	public void initializeContents(GenericObject dbExtGO) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
					// Index 1 is the only field in TransacaoAcessoPedidoClassInfo. Superclass
					// fields are loaded after it.
					chavePedido = (Chave)dbExtGO.getClassField(1, ci);
		super.initializeContents(dbExtGO);
	}

	// Grava os campos persistentes do objeto
	public void flushContents(GenericObject dbExtGO) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;		
					dbExtGO.setClassField(1, chavePedido, ci);
		super.flushContents(dbExtGO);
	}

	// Limpa os campos persistentes do objeto
	public void clearContents() {
			chavePedido = null;
		super.clearContents();
	}

	// Construtor usado pelo ObjectStore
	public TransacaoAcessoPedido(com.odi.ClassInfo info) {
		super(info);
	}

	/**
	 * Must match this class's fully qualified name, including its package.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.transacoes.av.TransacaoAcessoPedido");	


}
