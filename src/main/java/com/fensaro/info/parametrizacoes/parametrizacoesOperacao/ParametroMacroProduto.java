package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ObjectStore;

/**
 * 
 * <p>
 * ObjectType:<code>ParametroMacroProduto</code>
 * </p>
 * 
 * <p>
 * Description: Parametros para ser associados a produtos quando for montada a
 * macro com regras para eles.
 * </p>
 * 
 */
public class ParametroMacroProduto extends ParametroMacroOperacao {

	private Chave produto;

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -3998891724305980233L;

	public ParametroMacroProduto(boolean precisa, java.lang.String desc,
			Chave novoProduto) {
		super(precisa, desc);
		// A null product leaves the field null because the setter ignores null.
		setProduto(novoProduto);
	}

	/**
	 * Atualiza os atributos temporarios, e faz refetch dos persistentes.
	 * Importante: Essa carga garante que todas as modificacoes futuras sejam
	 * corretamente tratadas, pela nova sessao/transacao.
	 */
	public void touch() {
		super.touch();

		// The product key is touched only when set so it is loaded in the current transaction.
		if (getProduto() != null)
			getProduto().touch();
	}

	/**
	 * 
	 * <p>
	 * Property:<code>produto</code>
	 * </p>
	 * 
	 * <p>
	 * Description: Produto associado ao parametro.
	 * </p>
	 * 
	 * <p>
	 * Multiplicity: 1
	 * </p>
	 * 
	 * 
	 * <p>
	 * IsOverridable: false
	 * </p>
	 * 
	 * @directed <{com.fensaro.info.tiposGerais.Chave}>
	 */
	public Chave getProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produto;
	}

	public void setProduto(Chave novoProduto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null product is ignored and the previous key is kept.
		if (novoProduto != null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			produto = novoProduto;
		}
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProduto");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		// Index 1 must match produto in ParametroMacroProdutoClassInfo.
		produto = (Chave) odiObj.getClassField(1, odiClassInfo);
		super.initializeContents(odiObj);
	}

	//
	// Flushes persistent fields to odiObj.
	//
	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setClassField(1, produto, odiClassInfo);
		super.flushContents(odiObj);
	}

	//
	// Calls to this contructor are created by the ClassInfo factory.
	//
	public ParametroMacroProduto(com.odi.ClassInfo ci) {
		super(ci);
	}

	public void clearContents() {
		produto = null;
		super.clearContents();
	}
}
