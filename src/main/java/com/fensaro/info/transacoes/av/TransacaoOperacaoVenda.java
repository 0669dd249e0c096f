package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/** A classe TransacaoOperacaoVenda representa as operacoes de venda.
 *  Ela estende a classe TransacaoComOperador.
 */
public class TransacaoOperacaoVenda extends TransacaoComOperador {

	// Constante que define o tipo da venda (parcelamento, vista, etc).
	public static final int VENDA_VISTA_SIMPLIFICADA = 1;
	/**
	 * Only these three codes are accepted by the constructor; any other value is rejected.
	 */
	public static final int VENDA_VISTA = 2;
	public static final int VENDA_PRAZO = 3;
	
	// determina o tipo da venda: VISTA, PARCELADA, etc.
	private int tipoVenda;
	
	public TransacaoOperacaoVenda() {
		super();
	}

	/** Construtor da classe. Inicia o numero, o componente, o momento,
	*   o operador, o codigo da loja e o tipo da venda.
	*/
	public TransacaoOperacaoVenda(	int numero,
												String componente, 
												Data novaData, 
												Chave operador,
												String loja,
												int tipoVenda) throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoDadoInvalido  
	{
		super(numero,componente, novaData, operador, loja);
		
		// Type code 60 is set for every sale, whatever its tipoVenda.
		this.tipoTransacao = 60;
		if (tipoVenda == VENDA_VISTA_SIMPLIFICADA
				|| tipoVenda == VENDA_VISTA
				|| tipoVenda == VENDA_PRAZO)
			this.tipoVenda = tipoVenda;
		else
			throw new ExcecaoDadoInvalido();			
	}
	
	
	/** Retorna o tipo da venda.
	 */
	public int getTipoVenda() {
		// A negative state means the fields are not loaded yet, so fetch first or the default 0
		// would be returned.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoVenda;
	}


	/**
	 * intializeContents
	 */
	public void initializeContents(GenericObject go) {
		// Field index 1 must match the position of "tipoVenda" in
		// TransacaoOperacaoVendaClassInfo.fields.
		tipoVenda = go.getIntField(1, myOdiClassInfoInstance);
		super.initializeContents(go);
	}


	/**
	 * flushContents
	 */
	public void flushContents(GenericObject go) {
		ClassInfo cinfo = myOdiClassInfoInstance;
		go.setIntField(1, tipoVenda, cinfo);
		super.flushContents(go);
	}

	/**
	 * clearContents
	 */
	public void clearContents() {
		// Reset to 0, which is not a valid type, so a cleared object is easy to tell apart.
		tipoVenda = 0;
		super.clearContents();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.av.TransacaoOperacaoVenda");

	public TransacaoOperacaoVenda(ClassInfo info) {
		super(info);
	}
}
