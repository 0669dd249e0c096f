/*
 * Adds derived and default fields to a record detail, choosing the work by the record's external
 * name. For a "TBMAT" record it inserts product fields: a type code, a fiscal category built from
 * two existing fields, four prices, a situation, two label types and a margin. It also rewrites
 * the EMPRESA value through StringUtil.completeStringZERO with width 4. For a "TBMATEQ" record it
 * inserts a promotion flag computed from the promotion end date and rewrites EMPRESA the same way.
 * Any other record passes through unchanged, and the given DetalheSDI is edited in place and
 * returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Implements the additional-processing hook for an input port and keeps no per-call state in
 * fields.
 */
public class ProcessamentoAdicionalBDRelacionalAdapta implements IntProcessamentoPortaEntradaAdicional {
	private static String TBMAT = "TBMAT";
	private static String TBMATEQ = "TBMATEQ";
	/**
	 * Values written into the inserted fields: the four prices and the margin all start at
	 * CSIBigDecimal.ZERO, and the text fields get fixed codes.
	 */
	private static final String SITUACAO_PRODUTO_DEFAULT = "N";
	private static final CSIBigDecimal PRECO_CUSTO_DEFAULT = CSIBigDecimal.ZERO;
	private static final CSIBigDecimal PRECO_PADRAO_DEFAULT = CSIBigDecimal.ZERO;
	private static final CSIBigDecimal PRECO_TRANSFERENCIA_DEFAULT = CSIBigDecimal.ZERO;
	private static final CSIBigDecimal PRECO_VENDA_DEFAULT = CSIBigDecimal.ZERO;
	private static final String TIPO_PRODUTO_DEFAULT = "01";
	private static final String TIPO_ETIQUETA_PRODUTO_DEFAULT = "1";
	private static final String TIPO_ETIQUETA_GONDOLA_DEFAULT = "1";
	private static final CSIBigDecimal MARGEM_TEORICA_DEFAULT = CSIBigDecimal.ZERO;
	
	/**
	 * Branches on the exact, case-sensitive external name of the detail, while field names inside
	 * it are matched ignoring case.
	 */
	public DetalheSDI processaAdicional(DetalheSDI detalhe) throws ExcecaoValorCampoInvalido,
			ExcecaoDadoInvalido {
		CSIDebug
				.println("ProcessamentoAdicionalBDRelacionalAdapta -> processaAdicional -> inicio");
		if (detalhe.getNomeExterno().equals(ProcessamentoAdicionalBDRelacionalAdapta.TBMAT)) {
			// Fetched before any insertion, and a Java array cannot grow, so every loop over
			// campos below sees only the fields the detail had on entry, never the ones added
			// here.
			CampoArquivo[] campos = detalhe.getListaCampo();
			String campo = "com.fensaro.info.produtosEP.DadosProdutoEP.tipoProduto";
			// Each new field is built in the same order: a mask for the target attribute path, a
			// position, the field itself, then its external name, mask, value and an
			// Alinhamento(0).
			MascaraAtributos mascara = new MascaraAtributos(campo, 3);
			Posicao posicao = new Posicao(2);
			CampoTexto novoCampoTexto = new CampoTexto(campo, mascara, posicao);
			((CampoArquivo) novoCampoTexto).setNomeExterno("TIPO_PRODUTO");
			((CampoClasse) novoCampoTexto).setMascaraAtributo(mascara);
			novoCampoTexto.setValor(TIPO_PRODUTO_DEFAULT);
			((CampoArquivo) novoCampoTexto).setAlinhamento(new Alinhamento(0));
			detalhe.insereCampo(novoCampoTexto);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.categoriaFrenteLoja";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(2);
			novoCampoTexto = new CampoTexto(campo, mascara, posicao);
			((CampoArquivo) novoCampoTexto).setNomeExterno("CATEGORIA_FISCAL");
			((CampoClasse) novoCampoTexto).setMascaraAtributo(mascara);
			// A categoria fiscal e a concatenacao da situacao tributaria com o percentual de isencao
			String valorCampoCategoriaFiscal = "";
			// Values are joined in the order the fields appear in the detail, so SITTRIB does not
			// always come first. For SITTRIB "T" followed by PERCISEN "18" the category is "T18".
			// If neither field exists the category stays empty, and a repeated name is appended
			// again. Both fields must be CampoTexto or the cast throws ClassCastException, and a
			// null value is appended as the text "null".
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].getNomeExterno().equalsIgnoreCase("SITTRIB")
						|| campos[i].getNomeExterno().equalsIgnoreCase("PERCISEN"))
					valorCampoCategoriaFiscal += ((CampoTexto) campos[i]).getValor(); 
			}
			novoCampoTexto.setValor(valorCampoCategoriaFiscal);
			((CampoArquivo) novoCampoTexto).setAlinhamento(new Alinhamento(0));
			detalhe.insereCampo(novoCampoTexto);
			// Only the first EMPRESA field is rewritten: its value is trimmed, passed with width 4
			// to StringUtil.completeStringZERO, and the result replaces it in place. A null value
			// throws NullPointerException at trim.
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].getNomeExterno().equalsIgnoreCase("EMPRESA")) {
					String codigoLojaFormatado = ((CampoTexto) campos[i]).getValor().trim();
					codigoLojaFormatado = StringUtil.completeStringZERO(codigoLojaFormatado, 4);
					((CampoTexto) campos[i]).setValor(codigoLojaFormatado);
					break;
				}
			}
			// The prices and the margin use CampoNumericoSimples instead of CampoTexto, each with
			// position 3 and the same constructor arguments 2 and true.
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoCusto";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(3);
			CampoNumericoSimples novoCampoNumerico = new CampoNumericoSimples(campo, mascara,
					posicao, 2, true);
			((CampoArquivo) novoCampoNumerico).setNomeExterno("PRECO_CUSTO");
			((CampoClasse) novoCampoNumerico).setMascaraAtributo(mascara);
			novoCampoNumerico.setValor(PRECO_CUSTO_DEFAULT);
			((CampoArquivo) novoCampoNumerico).setAlinhamento(new Alinhamento(
					0));
			detalhe.insereCampo(novoCampoNumerico);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoPadrao";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(3);
			novoCampoNumerico = new CampoNumericoSimples(campo, mascara, posicao, 2, true);
			((CampoArquivo) novoCampoNumerico).setNomeExterno("PRECO_PADRAO");
			((CampoClasse) novoCampoNumerico).setMascaraAtributo(mascara);
			novoCampoNumerico.setValor(PRECO_PADRAO_DEFAULT);
			((CampoArquivo) novoCampoNumerico).setAlinhamento(new Alinhamento(
					0));
			detalhe.insereCampo(novoCampoNumerico);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoTransferencia";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(3);
			novoCampoNumerico = new CampoNumericoSimples(campo, mascara, posicao, 2, true);
			((CampoArquivo) novoCampoNumerico).setNomeExterno("PRECO_TRANSFERENCIA");
			((CampoClasse) novoCampoNumerico).setMascaraAtributo(mascara);
			novoCampoNumerico.setValor(ProcessamentoAdicionalBDRelacionalAdapta.PRECO_TRANSFERENCIA_DEFAULT);
			((CampoArquivo) novoCampoNumerico).setAlinhamento(new Alinhamento(
					0));
			detalhe.insereCampo(novoCampoNumerico);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoVenda";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(3);
			novoCampoNumerico = new CampoNumericoSimples(campo, mascara, posicao, 2, true);
			((CampoArquivo) novoCampoNumerico).setNomeExterno("PRECO_VENDA");
			((CampoClasse) novoCampoNumerico).setMascaraAtributo(mascara);
			novoCampoNumerico.setValor(PRECO_VENDA_DEFAULT);
			((CampoArquivo) novoCampoNumerico).setAlinhamento(new Alinhamento(
					0));
			detalhe.insereCampo(novoCampoNumerico);
			// The situation and both label types are text fields with position 1 holding fixed
			// codes.
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.situacaoProduto.situacaoProduto";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(1);
			novoCampoTexto = new CampoTexto(campo, mascara, posicao);
			((CampoArquivo) novoCampoTexto).setNomeExterno("SITUACAO_PRODUTO");
			((CampoClasse) novoCampoTexto).setMascaraAtributo(mascara);
			novoCampoTexto.setValor(SITUACAO_PRODUTO_DEFAULT);
			((CampoArquivo) novoCampoTexto).setAlinhamento(new Alinhamento(0));
			detalhe.insereCampo(novoCampoTexto);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaProduto";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(1);
			novoCampoTexto = new CampoTexto(campo, mascara, posicao);
			((CampoArquivo) novoCampoTexto).setNomeExterno("TIPO_ETIQUETA_PRODUTO");
			((CampoClasse) novoCampoTexto).setMascaraAtributo(mascara);
			novoCampoTexto.setValor(TIPO_ETIQUETA_PRODUTO_DEFAULT);
			((CampoArquivo) novoCampoTexto).setAlinhamento(new Alinhamento(0));
			detalhe.insereCampo(novoCampoTexto);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaGondola";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(1);
			novoCampoTexto = new CampoTexto(campo, mascara, posicao);
			((CampoArquivo) novoCampoTexto).setNomeExterno("TIPO_ETIQUETA_GONDOLA");
			((CampoClasse) novoCampoTexto).setMascaraAtributo(mascara);
			novoCampoTexto.setValor(TIPO_ETIQUETA_GONDOLA_DEFAULT);
			((CampoArquivo) novoCampoTexto).setAlinhamento(new Alinhamento(0));
			detalhe.insereCampo(novoCampoTexto);
			campo = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.margemTeorica";
			mascara = new MascaraAtributos(campo, 3);
			posicao = new Posicao(3);
			novoCampoNumerico = new CampoNumericoSimples(campo, mascara, posicao, 2, true);
			((CampoArquivo) novoCampoNumerico).setNomeExterno("MARGEM_TEORICA");
			((CampoClasse) novoCampoNumerico).setMascaraAtributo(mascara);
			novoCampoNumerico.setValor(ProcessamentoAdicionalBDRelacionalAdapta.MARGEM_TEORICA_DEFAULT);
			((CampoArquivo) novoCampoNumerico).setAlinhamento(new Alinhamento(
					0));
			detalhe.insereCampo(novoCampoNumerico);
		} else if (detalhe.getNomeExterno().equals(ProcessamentoAdicionalBDRelacionalAdapta.TBMATEQ)) {
			CampoArquivo[] campos = detalhe.getListaCampo();

			CSIDebug
					.println("ProcessamentoAdicionalBDRelacionalAdapta -> processaAdicional -> Mult ean por loja.");
			String campo = "com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja.emPromocao";
			MascaraAtributos mascara = new MascaraAtributos(campo, 5);
			Posicao posicao = new Posicao(1);
			// The flag is inserted even when no DTFPROM field exists. In that case this method
			// never calls setValor, so the flag keeps whatever CampoBoolean holds after
			// construction.
			CampoBoolean novoCampoBoolean = new CampoBoolean(campo, mascara, posicao);
			((CampoArquivo) novoCampoBoolean).setNomeExterno("FLAG_PROMOCAO");
			((CampoClasse) novoCampoBoolean).setMascaraAtributo(mascara);
			((CampoArquivo) novoCampoBoolean).setAlinhamento(new Alinhamento(
					0));
			// Em promocao quando a data atual nao e anterior a data de fim da promocao
			for (int i = 0; i < campos.length; i++) {
				// Only the first DTFPROM field counts, and it must be a CampoData or the cast
				// throws ClassCastException.
				if (campos[i].getNomeExterno().equalsIgnoreCase("DTFPROM")) {
					Data dataFimPromocao = ((CampoData) campos[i]).getValor();
					Data dataAtual = new Data();
					// A missing end date sets the flag to false.
					if (dataFimPromocao != null) {
						// The flag is true when antesSemHora, called on today's date with the end
						// date as argument, returns false, and false otherwise. Today's date comes
						// from a new Data built on each call.
						if (!dataAtual.antesSemHora(dataFimPromocao)) {
							CSIDebug.println("CAMPO FLAG_PROMOCAO = true");
							novoCampoBoolean.setValor(true);
						} else {
							CSIDebug.println("1. CAMPO FLAG_PROMOCAO = false");
							novoCampoBoolean.setValor(false);
						}
					} else {
						CSIDebug.println("2. CAMPO FLAG_PROMOCAO = false");
						novoCampoBoolean.setValor(false);
					}
					break;
				}
			}
			detalhe.insereCampo(novoCampoBoolean);
			// Same EMPRESA rewrite as in the TBMAT branch, needed here as well because only one
			// branch runs per call.
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].getNomeExterno().equalsIgnoreCase("EMPRESA")) {
					String codigoLojaFormatado = ((CampoTexto) campos[i]).getValor().trim();
					codigoLojaFormatado = StringUtil.completeStringZERO(codigoLojaFormatado, 4);
					((CampoTexto) campos[i]).setValor(codigoLojaFormatado);
					break;
				}
			}
		}
		CSIDebug.println("ProcessamentoAdicionalBDRelacionalAdapta -> processaAdicional -> fim");
		// The caller gets back the same instance it passed in, now carrying the inserted fields.
		return detalhe;
	}
}
