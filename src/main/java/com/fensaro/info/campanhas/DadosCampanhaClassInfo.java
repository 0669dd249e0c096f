/*
 * Describes DadosCampanha to the ObjectStore layer. Its static list gives forty-nine persistent
 * fields by name, with the fully qualified class of each value drawn from DadoString, DadoInt,
 * DadoBoolean, DadoChar, DadoVetor, DadoCSIBigDecimal, DadoHora, DadoPeriodo and
 * DadoInformacoesEtiqueta. create() builds an instance through the constructor that takes a
 * ClassInfo, and getClassDescriptor resolves DadosCampanha from its name string.
 */
package com.fensaro.info.campanhas;

public final class DadosCampanhaClassInfo extends com.odi.ClassInfo {
/**
 * The order of the entries matters. In the persistent classes shown alongside, getClassField and
 * setClassField address fields by their place in such a list, with 1 for the first entry, so
 * inserting, removing or moving an entry shifts every later position. Types are given as strings,
 * so the compiler does not check them against the field declarations. The names tipoAcionamento
 * and qtdeMaximaPremios also appear in DadosCampanhaAleatoriaClassInfo, whose list is separate and
 * numbered from 1 on its own.
 */
private static com.odi.Field[] fields = {
	com.odi.Field.createClass("validade", "com.fensaro.info.datas.DadoPeriodo"),
	com.odi.Field.createClass("diasValidos", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("mensagemTela", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("fatorMultiplicidade", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("habilitacao", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("horaInicio", "com.fensaro.info.datas.DadoHora"),
	com.odi.Field.createClass("horaFim", "com.fensaro.info.datas.DadoHora"),
	com.odi.Field.createClass("linhasCupom", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("qtdeMinimaProdutos", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("requisitoParticipacao", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("tipo", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("tipoPremio", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("valorMinimoCompra", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("codigosLojas", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("desconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("descricaoCompacta", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("infEtiqueta", "com.fensaro.info.campanhas.DadoInformacoesEtiqueta"),
	com.odi.Field.createClass("tipoDesconto", "com.fensaro.info.tiposGerais.DadoChar"),
	com.odi.Field.createClass("tipoQtdeMinima", "com.fensaro.info.tiposGerais.DadoChar"),
	com.odi.Field.createClass("produtosGatilho", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("produtosPremio", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("mercadologicosGatilho", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("mercadologicosPremio", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("descontoPDV", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("valorLimiteDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("formaPagamento", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("autorizadora", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("recebeDesconto", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("bonusCartaoPernambucanas", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("valorMinimoCartao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("tipoBonus", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("fatorBonus", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("imprimePincode", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("produtoMercadologico", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("criterio", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("mercadologicos", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("produtos", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("percentualDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("qtdeMaximaProdutos", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("tipoAcionamento", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("qtdeMaximaPremios", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("obrigatoria", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("clienteCartaoPernamb", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("pagaCartaoPernamb", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("conversao", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("valorLimiteParcela", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	com.odi.Field.createClass("valorLimiteAutonomia", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};
public DadosCampanhaClassInfo() {
	super();
	}
/**
 * Returns a DadosCampanha built with this ClassInfo, not through its no-argument constructor. The
 * subclass shown with a ClassInfo has its own create(), so this method yields only the base class.
 */
public com.odi.IPersistent create() {
	return new DadosCampanha(this);
	}
/**
 * The string must stay equal to the class's fully qualified name. After a rename or move, this
 * method throws ClassNotFoundException.
 */
public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	return java.lang.Class.forName("com.fensaro.info.campanhas.DadosCampanha");
	}
/**
 * Hands out the shared static array itself, not a copy. A caller that writes into it changes the
 * description for every later caller.
 */
public com.odi.Field[] getFields() {
	return fields;
	}
}
