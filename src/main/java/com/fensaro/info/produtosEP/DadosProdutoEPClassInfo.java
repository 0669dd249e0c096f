/*
 * Describes the stored layout of DadosProdutoEP to the com.odi object store, in the same shape as
 * the DadosInfProdDepLoja descriptor. It holds a static table of 32 fields built once at class
 * load, a factory that passes this descriptor to the DadosProdutoEP constructor, and a lookup of
 * the class by its name. Thirty-one entries name an object type by its fully qualified string, and
 * the last one is a primitive boolean.
 */
package com.fensaro.info.produtosEP;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosProdutoEPClassInfo extends ClassInfo
{
	private static Field[] fields = null;
	static
	{
		// The array length must equal the number of assignments below, because a slot left
		// unassigned stays null in the table that getFields returns.
		fields = new Field[32];
		fields[0] =
			Field.createClass("qtdeUnitariaLiquida", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[1] = Field.createClass("custoUnitario", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[2] = Field.createClass("marcaPropria", "com.fensaro.info.tiposGerais.DadoBoolean");
		fields[3] = Field.createClass("pesoBruto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[4] = Field.createClass("pesoLiquido", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[5] = Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString");
		fields[6] = Field.createClass("descricaoCompacta", "com.fensaro.info.tiposGerais.DadoString");
		fields[7] = Field.createClass("paisFabricacao", "com.fensaro.info.tiposGerais.DadoString");
		fields[8] = Field.createClass("referenciaImagem", "com.fensaro.info.tiposGerais.DadoString");
		fields[9] =
			Field.createClass("embalagemCompra", "com.fensaro.info.produtos.DadosEmbalagemQuantidade");
		fields[10] = Field.createClass("mercadologico", "com.fensaro.info.tiposGerais.DadoString");
		fields[11] = Field.createClass("nscu", "com.fensaro.info.identificacoes.DadoCodGeral");
		// Vector fields record only DadoVetor as their type, so nothing here limits what a vector
		// may hold.
		fields[12] = Field.createClass("similares", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[13] = Field.createClass("complementares", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[14] = Field.createClass("unidadeQtde", "com.fensaro.info.tiposGerais.DadoString");
		fields[15] = Field.createClass("origemProduto", "com.fensaro.info.tiposGerais.DadoString");
		fields[16] = Field.createClass("itemGrupo", "com.fensaro.info.tiposGerais.DadoString");
		fields[17] = Field.createClass("tipoProduto", "com.fensaro.info.tiposGerais.DadoString");
		fields[18] = Field.createClass("categoriasFiscais", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[19] = Field.createClass("categoriaFrenteLoja", "com.fensaro.info.tiposGerais.DadoString");
		fields[20] = Field.createClass("dataCadastro", "com.fensaro.info.tiposGerais.DadoData");
		fields[21] = Field.createClass("dataValidade", "com.fensaro.info.tiposGerais.DadoData");
		fields[22] = Field.createClass("montadoras", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[23] = Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[24] =
			Field.createClass(
				"informacoesAdicionais",
				"com.fensaro.info.produtos.DadoInformacoesEspecificasProduto");
		fields[25] = Field.createClass("quantidadeEstoque", "com.fensaro.info.tiposGerais.DadoInt");
		fields[26] = Field.createClass("quantidadeReservado", "com.fensaro.info.tiposGerais.DadoInt");
		fields[27] = Field.createClass("multiplasEmbalagens", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[28] = Field.createClass("referenciaProduto", "com.fensaro.info.tiposGerais.DadoString");
		fields[29] =
			Field.createClass("conjuntoInfProdDepLoja", "com.fensaro.info.tiposGerais.DadoVetor");
		fields[30] = Field.createClass("codigoExterno", "com.fensaro.info.tiposGerais.DadoString");
		// Uses createBoolean because infBasicaAlt is stored as a primitive boolean, not as a
		// reference to a class type.
		fields[31] = Field.createBoolean("infBasicaAlt");
	}

	public DadosProdutoEPClassInfo()
	{
		// Does no setup for each instance, since the field table is static and already filled.
		super();
	}
	public IPersistent create()
	{
		return new DadosProdutoEP(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// The string must be the exact fully qualified name, and forName throws
		// ClassNotFoundException if the class is moved or renamed.
		return Class.forName("com.fensaro.info.produtosEP.DadosProdutoEP");
	}

	public Field[] getFields()
	{
		// Returns the shared static array itself, so a caller that writes into it changes the
		// table for every instance.
		return fields;
	}
}
