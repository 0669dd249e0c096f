package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * This transaction adds no persistent fields of its own; its class info declares an empty field
 * list.
 */
public class TransacaoAberturaGaveta extends TransacaoComOperador {
	/**
	 * The class info is looked up by its fully qualified name, so renaming or moving the class
	 * breaks this lookup.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoAberturaGaveta");
	private static final long serialVersionUID = 3257281452726040376L;
	
	public TransacaoAberturaGaveta() 
	{
		super();
		// Both application constructors set type 89; the constructor that takes a ClassInfo does
		// not, and relies on the stored state.
		tipoTransacao = 89;
	}
	
	/**
	 * Construtor de Transacao de Abertura de Gaveta de Valores
	 * 
	 * @param numero
	 * @param pdv
	 * @param data
	 * @param operador
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
	public TransacaoAberturaGaveta(int numero, String pdv, Data data, Chave operador, String loja)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, pdv, data, operador, loja);
		this.tipoTransacao = 89;
	}
	
	public DadosGerais getDados()
	{
		// The cast is expected to succeed because the base class builds its data as
		// DadosTransacaoComOperador; otherwise a ClassCastException is thrown.
		DadosTransacaoComOperador dados = (DadosTransacaoComOperador)super.getDados();
		
		return dados;
	}	

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void initializeContents(com.odi.GenericObject odiGenericObject) {
		com.odi.ClassInfo myOdiClassInfoInstance = TransacaoAberturaGaveta.myOdiClassInfoInstance;
		// With no fields of its own, loading only delegates to the superclass.
		super.initializeContents(odiGenericObject);
	}

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
        public void flushContents(com.odi.GenericObject odiGenericObject)
        {
                com.odi.ClassInfo myOdiClassInfoInstance = TransacaoAberturaGaveta.myOdiClassInfoInstance;
                // Flushing likewise only delegates, since the class adds no fields.
                super.flushContents(odiGenericObject);
        }

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void clearContents() {
		super.clearContents();
	}

	/**
	 * This constructor is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public TransacaoAberturaGaveta(com.odi.ClassInfo odiClassInfo) {
		// Objects built through this constructor get their fields from initializeContents, not
		// from the application constructors.
		super(odiClassInfo);
	}

}
