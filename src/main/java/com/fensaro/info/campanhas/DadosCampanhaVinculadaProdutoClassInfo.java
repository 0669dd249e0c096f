/*
 * Declares to the ODI object store the persisted fields of DadosCampanhaVinculadaProduto and
 * creates its instances for loading.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCampanhaVinculadaProdutoClassInfo extends ClassInfo {

	/**
	 * Order matters: entries one to four are the slots that DadosCampanhaVinculadaProduto reads
	 * and writes by index in initializeContents and flushContents, so reordering here requires
	 * changing both.
	 */
	private static Field [] fields = {		
		// primeiro atributo : DadoCSIBigDecimal qtdeItensComoPremio
		Field.createClass("qtdeItensComoPremio",	"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		// segundo atributo : DadoCSIBigDecimal qtdeProdutosParaCriterio
		Field.createClass("qtdeProdutosParaCriterio",	"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		// terceiro atributo : DadoVetor premiacoesMercadologicos
		Field.createClass("premiacoesMercadologicos",	"com.fensaro.info.tiposGerais.DadoVetor"),
		// quarto atributo : DadoVetor premiacoesProdutos
		Field.createClass("premiacoesProdutos",	"com.fensaro.info.tiposGerais.DadoVetor"),
	};

	public DadosCampanhaVinculadaProdutoClassInfo() {
		
	}

	public Field[] getFields() {
		return fields;
	}

	/**
	 * Uses the ClassInfo constructor, which sets none of this class's fields until
	 * initializeContents fills them from the stored object.
	 */
	public IPersistent create() {
		return new DadosCampanhaVinculadaProduto(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.DadosCampanhaVinculadaProduto");
	}
}
