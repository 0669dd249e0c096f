/*
 * Rewrites each incoming record from a relational source before it is mapped onto internal product
 * and category data, choosing the rewrite by the record's external name. Attribute records become
 * new single-purpose records, except two label-type codes, which are held in instance fields
 * instead of returned. Classification and product records have their type, class and subclass
 * codes merged into one category code. Price-table records gain a zero margin, an operation field
 * and the held label-type fields. Because of those held fields, one instance must see records in
 * order: a product record, then its label-type attributes, then its price-table record.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Holds state between calls through the two label-type fields, so the order in which records reach
 * processaAdicional changes the output.
 */
public class ProcessamentoAdicionalBDRelacional implements IntProcessamentoPortaEntradaAdicional
{
    // Guardados entre registros e inseridos no registro TI_PROD_TAB_PRECOS
    private CampoTexto campoTipoEtqProduto = null;
    /**
     * Both fields are set by attribute codes 208 and 209, cleared when a TI_PRODUTO record arrives
     * and read only by the TI_PROD_TAB_PRECOS branch; each stays null until its attribute is seen.
     */
    private CampoTexto campoTipoEtqGondola = null;

    //=======================================================

	private static String TI_CLASSIFICACAO_PRODUTO = "TI_CLASSIFICACAO_PRODUTO";
	private static String TI_PRODUTO = "TI_PRODUTO";
	private static String TI_VALOR_ATRIB_PROD = "TI_VALOR_ATRIB_PROD";
	private static String TI_PROD_TAB_PRECOS = "TI_PROD_TAB_PRECOS";

	// COD_ATRIBUTO
	private static String COD_DESCRICAO_COMPACTA = "201";
	private static String COD_TIPO_PRODUTO = "202";
	private static String COD_CATEGORIA_FISCAL = "203";
	private static String COD_PAIS_FABRICACAO = "204";
	private static String COD_ORIGEM_PRODUTO = "205";
	private static String COD_CODIGO_AUTOMACAO = "206";
	private static String COD_DIGITO_AUTOMACAO = "207";
	private static String COD_TIPO_ETIQUETA_PRODUTO = "208";
	private static String COD_TIPO_ETIQUETA_GONDOLA = "209";

	/**
	 * Positions in a TI_VALOR_ATRIB_PROD record: the code at 1 and, at 3, the value copied into
	 * each new field, so such a record needs at least four fields.
	 */
	private static int INDICE_COD_ATRIBUTO = 1;
	private static int INDICE_DSC_ATRIBUTO = 3;
	private static int INDICE_NUM_ATRIBUTO = 4;

	/**
	 * Positions in a TI_CLASSIFICACAO_PRODUTO record: three codes at 0 to 2, then their three
	 * descriptions at 3 to 5, so at least six fields are read.
	 */
	private static int INDICE_TIPO = 0;
	private static int INDICE_CLASSE = 1;
	private static int INDICE_SUBCLASSE = 2;
	private static int INDICE_DSC_TIPO = 3;
	private static int INDICE_DSC_CLASSE = 4;
	private static int INDICE_DSC_SUBCLASSE = 5;

	/**
	 * In a TI_PRODUTO record the three category codes sit at 2 to 4 instead, so at least five
	 * fields are read.
	 */
	private static int INDICE_TIPO_PRODUTO = 2;
	private static int INDICE_CLASSE_PRODUTO = 3;
	private static int INDICE_SUBCLASSE_PRODUTO = 4;

	/**
	 * Compared as text with each trimmed description, so only a description that reads exactly
	 * null is blanked; this is a string, not the null reference.
	 */
	private static String NULL = "null";
	/**
	 * A class or subclass code equal to this after trim is dropped from the combined category
	 * code; other zero forms such as "0" or "00" are kept.
	 */
	private static String CODIGO_ZERO = "000";


    //=======================================================

     public DetalheSDI processaAdicional(DetalheSDI detalhe) throws
        ExcecaoValorCampoInvalido, ExcecaoDadoInvalido {

		CSIDebug.println(
		    "ProcessamentoAdicionalViaTextil -> processaAdicional -> inicio"
		);

		// Stays null for attribute codes 208 and 209, which build no record, so the method returns
		// null for those inputs.
		DetalheSDI detReturn = null;

        if (detalhe.getNomeExterno().equals(TI_VALOR_ATRIB_PROD)) {
        	// Only the code is trimmed; the value at index 3 is copied below with any spaces it
        	// has.
        	String codAtributo =
				detalhe.getListaCampo()[INDICE_COD_ATRIBUTO].toString().trim();

			CSIDebug.println(
			    "ProcessamentoAdicionalViaTextil -> processaAdicional -> ATRIBUTO DINAMICO = " + codAtributo
			);

			// Each of the branches for codes 201 to 205 and 207 builds a fresh record holding one
			// text field named after the attribute, whose value is the attribute value from index
			// 3; the mask, position and alignment arguments are the same in each.
			if (codAtributo.equals(COD_DESCRICAO_COMPACTA)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.descricaoCompacta";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("DESCRICAO_COMPACTA");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("DESCRICAO_COMPACTA", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA DESC"
				);
			} else if (codAtributo.equals(COD_TIPO_PRODUTO)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.tipoProduto";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("TIPO_PRODUTO");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("TIPO_PRODUTO", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA TIPO"
				);
			} else if (codAtributo.equals(COD_CATEGORIA_FISCAL)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.categoriaFrenteLoja";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("CATEGORIA_FISCAL");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("CATEGORIA_FISCAL", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA CATEGORIA"
				);
			} else if (codAtributo.equals(COD_PAIS_FABRICACAO)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.paisFabricacao";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("PAIS_FABRICACAO");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("PAIS_FABRICACAO", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA PAIS"
				);
			} else if (codAtributo.equals(COD_ORIGEM_PRODUTO)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.origemProduto";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("ORIGEM_PRODUTO");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("ORIGEM_PRODUTO", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA ORIGEM"
				);
			} else if (codAtributo.equals(COD_CODIGO_AUTOMACAO)) {
    			// Code 206 yields a four-field record: an operation field fixed to "alteracao",
    			// the automation code taken from the attribute value, a code type fixed to
    			// "EAN13", and a field mapped to embalagemVenda.unidade fixed to "UN".
    			String nomeInternoOper = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.tipoOperacao";
				MascaraAtributos mascaraAtrOper = new MascaraAtributos(
					nomeInternoOper, 3
				);
				Posicao posicaoOper = new Posicao(9);
				CampoTexto campoOper = new CampoTexto(nomeInternoOper, mascaraAtrOper, posicaoOper);
				campoOper.setNomeExterno("OPERACAO_CODIGO_AUTOMACAO");
				campoOper.setMascaraAtributo(mascaraAtrOper);

				campoOper.setValor("alteracao");
				campoOper.setAlinhamento(new Alinhamento(0));

    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.codigoAutomacao.codigo";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("CODIGO_AUTOMACAO");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));

				String nomeInterno1 = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.codigoAutomacao.tipo";
				MascaraAtributos mascaraAtr1 = new MascaraAtributos(
					nomeInterno1, 3
				);
				Posicao posicao1 = new Posicao(35);
				CampoTexto campo1 = new CampoTexto(nomeInterno1, mascaraAtr1, posicao1);
				campo1.setNomeExterno("TIPO_CODIGO");
				campo1.setMascaraAtributo(mascaraAtr1);

				campo1.setValorString("EAN13");
				campo1.setAlinhamento(new Alinhamento(0));

				String nomeInterno2 = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.embalagemVenda.unidade";
				MascaraAtributos mascaraAtr2 = new MascaraAtributos(
					nomeInterno2, 3
				);
				Posicao posicao2 = new Posicao(35);
				CampoTexto campo2 = new CampoTexto(nomeInterno2, mascaraAtr2, posicao2);
				campo2.setNomeExterno("EMBALAGEM");
				campo2.setMascaraAtributo(mascaraAtr2);

				campo2.setValorString("UN");
				campo2.setAlinhamento(new Alinhamento(0));

				CampoArquivo[] arrayCampo = {campoOper, campo, campo1, campo2};
				detReturn = new DetalheSDI("CODIGO_AUTOMACAO", arrayCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA CODIGO"
				);
			} else if (codAtributo.equals(COD_DIGITO_AUTOMACAO)) {
    			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.codigoAutomacao.digito";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				CampoTexto campo = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campo.setNomeExterno("DIGITO_AUTOMACAO");
				campo.setMascaraAtributo(mascaraAtr);

				campo.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campo.setAlinhamento(new Alinhamento(0));
				CampoArquivo[] listaCampo = {campo};
				detReturn = new DetalheSDI("DIGITO_AUTOMACAO", listaCampo);

				CSIDebug.println(
					"ProcessamentoAdicionalViaTextil -> processaAdicional -> RETORNA DIGITO"
				);
			} else if (codAtributo.equals(COD_TIPO_ETIQUETA_PRODUTO)) {

				// Codes 208 and 209 return nothing at once: the field is stored in an instance
				// field and reaches output only when a later TI_PROD_TAB_PRECOS record inserts it.
				// A second 208 before that record replaces the first.
				String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaProduto";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				campoTipoEtqProduto = new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campoTipoEtqProduto.setNomeExterno("TIPO_ETIQUETA_PRODUTO");
				campoTipoEtqProduto.setMascaraAtributo(mascaraAtr);

				campoTipoEtqProduto.setValor(detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString());
				campoTipoEtqProduto.setAlinhamento(new Alinhamento(0));

			} else if (codAtributo.equals(COD_TIPO_ETIQUETA_GONDOLA)) {

				// Same as code 208, but the field is kept in campoTipoEtqGondola.
				String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaGondola";
				MascaraAtributos mascaraAtr = new MascaraAtributos(
					nomeInterno, 3
				);
				Posicao posicao = new Posicao(35);
				campoTipoEtqGondola =
					new CampoTexto(nomeInterno, mascaraAtr, posicao);
				campoTipoEtqGondola.setNomeExterno("TIPO_ETIQUETA_GONDOLA");
				campoTipoEtqGondola.setMascaraAtributo(mascaraAtr);

				campoTipoEtqGondola.setValor(
					detalhe.getListaCampo()[INDICE_DSC_ATRIBUTO].toString()
				);
				campoTipoEtqGondola.setAlinhamento(
					new Alinhamento(0)
				);

			} else {
				// Unknown attribute codes pass through as the same object, unchanged.
				detReturn = detalhe;
			}
        } else if (detalhe.getNomeExterno().equals(TI_CLASSIFICACAO_PRODUTO)) {

			// All six values are read into strings before any field is removed, so the removals
			// below cannot change what was read.
			CampoArquivo[] listaCampo = detalhe.getListaCampo();

			String tipo = listaCampo[INDICE_TIPO].toString().trim();

			String clazz = listaCampo[INDICE_CLASSE].toString().trim();
			if (clazz.equals(CODIGO_ZERO)) {
				clazz = "";
			}

			String subClasse = listaCampo[INDICE_SUBCLASSE].toString().trim();
			if (subClasse.equals(CODIGO_ZERO)) {
				subClasse = "";
			}

			// Parts are joined without separators, and blanked codes leave no gap. Example: tipo
			// "12", classe "034", subclasse "000" give "12034". With classe "000" and subclasse
			// "005" the result is "12005".
			String mercadologic = tipo + clazz + subClasse;

			CSIDebug.println(
				"ProcessamentoAdicionalViaTextil -> processaAdicional -> mercadologico: " +
				mercadologic
			);

    		String nomeInterno = "com.fensaro.info.mercadologicos.DadosMercadologico.codMercadologico";
			MascaraAtributos mascaraAtr = new MascaraAtributos(
				nomeInterno, 3
			);
			Posicao posicao = new Posicao(35);
			CampoTexto campoMeca =
				new CampoTexto(nomeInterno, mascaraAtr, posicao);
			campoMeca.setNomeExterno("COD_MERCADOLOGICO");
			campoMeca.setMascaraAtributo(mascaraAtr);

			campoMeca.setValorString(mercadologic);
			campoMeca.setAlinhamento(new Alinhamento(0));


			String dscTipo = listaCampo[INDICE_DSC_TIPO].toString().trim();
			if (dscTipo.equals(NULL)) {
				dscTipo = "";
			}

			String dscClasse = listaCampo[INDICE_DSC_CLASSE].toString().trim();
			if (dscClasse.equals(NULL)) {
				dscClasse = "";
			}

			String dscSubClasse =
				listaCampo[INDICE_DSC_SUBCLASSE].toString().trim();
			if (dscSubClasse.equals(NULL)) {
				dscSubClasse = "";
			}

			// Descriptions are joined directly with no space between them; for example "MODA",
			// "null" and "INFANTIL" give "MODAINFANTIL".
			String dscMercadologic = dscTipo + dscClasse + dscSubClasse;

			CSIDebug.println(
				"ProcessamentoAdicionalViaTextil -> processaAdicional -> descricao: " +
				dscMercadologic
			);

    		String nomeInterno1 = "com.fensaro.info.mercadologicos.DadosMercadologico.descricaoCompacta";
			MascaraAtributos mascaraAtr1 = new MascaraAtributos(
				nomeInterno1, 3
			);
			Posicao posicao1 = new Posicao(35);
			CampoTexto campoDesc =
				new CampoTexto(nomeInterno1, mascaraAtr1, posicao1);
			campoDesc.setNomeExterno("DSC_MERCADOLOGICO");
			campoDesc.setMascaraAtributo(mascaraAtr1);

			campoDesc.setValorString(dscMercadologic);
			campoDesc.setAlinhamento(new Alinhamento(0));

			// Removal runs from the highest index down: descriptions 5 to 3 first, then codes 2 to
			// 0. If removeCampo shifts later fields left, each index then still names the field it
			// was meant for.
			detalhe.removeCampo(INDICE_DSC_SUBCLASSE);
			detalhe.removeCampo(INDICE_DSC_CLASSE);
			detalhe.removeCampo(INDICE_DSC_TIPO);

			detalhe.removeCampo(INDICE_SUBCLASSE);
			detalhe.removeCampo(INDICE_CLASSE);
			detalhe.removeCampo(INDICE_TIPO);

			// The two new fields take the place of the six removed ones, with the description
			// inserted before the code.
			detalhe.insereCampo(campoDesc);
			detalhe.insereCampo(campoMeca);

			detReturn = detalhe;

        } else if (detalhe.getNomeExterno().equals(TI_PRODUTO)) {

			CampoArquivo[] listaCampo = detalhe.getListaCampo();

			// A new product starts here, so label types held from the previous product are
			// dropped. A price-table record that arrives before any 208 or 209 for this product
			// gets null for them.
			campoTipoEtqGondola = null;
			campoTipoEtqProduto = null;

			// Same merge as for classification records, but from indices 2 to 4; for example "05",
			// "000", "000" give "05".
			String tipo = listaCampo[INDICE_TIPO_PRODUTO].toString().trim();

			String clazz = listaCampo[INDICE_CLASSE_PRODUTO].toString().trim();
			if (clazz.equals(CODIGO_ZERO)) {
				clazz = "";
			}

			String subClasse = listaCampo[INDICE_SUBCLASSE_PRODUTO].toString().trim();
			if (subClasse.equals(CODIGO_ZERO)) {
				subClasse = "";
			}

			String mercadologic = tipo + clazz + subClasse;

			CSIDebug.println(
				"ProcessamentoAdicionalViaTextil -> processaAdicional -> mercadologico: " +
				mercadologic
			);

    		String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.mercadologico";
			MascaraAtributos mascaraAtr = new MascaraAtributos(
				nomeInterno, 3
			);
			Posicao posicao = new Posicao(35);
			CampoTexto campoMeca =
				new CampoTexto(nomeInterno, mascaraAtr, posicao);
			campoMeca.setNomeExterno("COD_MERCADOLOGICO");
			campoMeca.setMascaraAtributo(mascaraAtr);

			campoMeca.setValorString(mercadologic);
			campoMeca.setAlinhamento(new Alinhamento(0));

			// Removed highest index first, for the same reason as in the classification branch;
			// fields 0 and 1 are not touched.
			detalhe.removeCampo(INDICE_SUBCLASSE_PRODUTO);
			detalhe.removeCampo(INDICE_CLASSE_PRODUTO);
			detalhe.removeCampo(INDICE_TIPO_PRODUTO);

			// Only the merged code is added back; product records get no category description.
			detalhe.insereCampo(campoMeca);

			detReturn = detalhe;

        } else if (detalhe.getNomeExterno().equals(TI_PROD_TAB_PRECOS)) {

            // Price-table records are enriched, not rebuilt: a margin, the two held label types
            // and an operation field fixed to "alteracao" are added to the incoming record.
            String nomeInternoOper = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.tipoOperacao";
			MascaraAtributos mascaraAtrOper = new MascaraAtributos(
				nomeInternoOper, 3
			);
			Posicao posicaoOper = new Posicao(9);
			CampoTexto campoOper = new CampoTexto(nomeInternoOper, mascaraAtrOper, posicaoOper);
			campoOper.setNomeExterno("OPERACAO_INF_PROD_DEP_LOJA");
			campoOper.setMascaraAtributo(mascaraAtrOper);

			campoOper.setValor("alteracao");
			campoOper.setAlinhamento(new Alinhamento(0));

			String nomeInterno = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.margemTeorica";
			MascaraAtributos mascaraAtr = new MascaraAtributos(nomeInterno, 3);
			Posicao posicao = new Posicao(35);
			CampoNumericoSimples margem =
				new CampoNumericoSimples(nomeInterno, mascaraAtr, posicao, 2, true);
			margem.setNomeExterno("MARGEM_TEORICA");
			margem.setMascaraAtributo(mascaraAtr);

			// The margin is always zero; nothing in the incoming record feeds it.
			margem.setValor(CSIBigDecimal.ZERO);
			margem.setAlinhamento(new Alinhamento(0));

			detalhe.insereCampo(margem);

			// INSERE OS CAMPOS DE TIPO DA ETIQUETA (GONDOLA E PRODUTO)
			detalhe.insereCampo(campoTipoEtqGondola);
			// The stored field objects themselves are passed here and are not cleared afterwards,
			// so a second price-table record before the next TI_PRODUTO receives the same objects.
			detalhe.insereCampo(campoTipoEtqProduto);

			detalhe.insereCampo(campoOper);

			detReturn = detalhe;

        } else {
			// Record types not handled above are returned as they came.
			detReturn = detalhe;
		}

    	CSIDebug.println(
    	    "ProcessamentoAdicionalViaTextil -> processaAdicional -> fim"
    	);

        // Except for codes 208 and 209, the result is either a new record or the input object
        // itself, possibly modified in place.
        return detReturn;
    }
}
