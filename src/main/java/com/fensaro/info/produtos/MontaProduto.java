/*
 * Turns the generic DadosProduto records of the data layer into Produto objects of
 * CadastroProduto. Each code in the data (type, fiscal category, mercadologico, package unit, item
 * group, similar and complementary products, automakers) is looked up in its cadastro, and a
 * missing or malformed one becomes an ExcecaoDadoInvalido carrying a message code. monta and
 * altera only build or change the object; inclui and atualiza wrap them and hand the result to
 * cadProd. Both monta and altera end with the shared helpers setaAtributosBasicos and
 * setaPrecosSituacao, and the inclusao flag changes how absent prices and labels are defaulted.
 * exclui checks references first, then removes the product and clears the relation cadastros that
 * consideraRelacao enables.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposOrigensProduto;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantes.TiposUnidadesEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintenance of the products of the store base (Produto in CadastroProduto): monta builds a new
 * Produto from a DadosProduto, altera applies a DadosProduto to the stored one, and exclui removes
 * a product together with its rows in the product relations (multiple EAN per store, grouping,
 * supplier and reference) that parametrosGeraisP2K lists under CADASTROS_REL_PRODS_CONSIDERADOS.
 * The rules are those of MontaProdutoEP for the relational ProdutoEP; here the prices, situation,
 * labels and theoretical margin belong to the product itself instead of to per-store data.
 */
public class MontaProduto implements IntManutencaoDados
{
	/**
	 * Lookup cadastros that turn codes in the data into objects; cadProd is also the store that
	 * inclui, atualiza and exclui write to, and it checks external codes and automation codes.
	 */
	private CadastroProduto cadProd;
	private CadastroTipoProduto cadTipo;
	private CadastroItemGrupo cadItem;
	private CadastroCategoriasFiscais cadFiscais;
	private CadastroMercadologico cadMerc;
	private CadastroPlanoPagamento cadPlano;
	private CadastroConstanteBDUnidadeEmbalagem cadUE;
	private CadastroConstanteBDUnidadeQuantidadeProduto cadUQ;
	private CadastroNivelMercadologico cadNivel;
	private CadastroMontadora cadMontadora;
	private CadastroRelProdutoAgrupamento cadRelProdAgrup;
	private CadastroRelProdutoFornecedor cadRelProdForn;
	private CadastroRelProdutoReferencia cadRelProdRef;
	private CadastroMultiploEANPorLoja cadMultEANLoja;

	/**
	 * Key in the parametrosGeraisP2K configuration whose description holds the list of relation
	 * names that exclui and altera must keep in step with the product.
	 */
	private static final String CADASTROS_REL_PRODS_CONSIDERADOS =
		"CADASTROS_REL_PRODS_CONSIDERADOS";
	/**
	 * Relation names are found in that description with indexOf, so the list only needs to contain
	 * each name somewhere, in any order or separator.
	 */
	private static final String REL_AGRUPAMENTO = "REL_AGRUPAMENTO";
	private static final String REL_FORNECEDOR = "REL_FORNECEDOR";
	private static final String REL_MULT_EAN = "REL_MULT_EAN";
	private static final String REL_REFERENCIA = "REL_REFERENCIA";

	/**
	 * The relation cadastros are used only by exclui and, for REL_MULT_EAN, by the removal of a
	 * package in altera; where the configuration does not list a relation, its cadastro may be null.
	 */
	public MontaProduto(CadastroProduto novoProd, CadastroTipoProduto novoTipo, CadastroItemGrupo novoGrupo, CadastroCategoriasFiscais novoFiscal, CadastroMercadologico novoMerc, CadastroPlanoPagamento novoPlano,
		CadastroConstanteBDUnidadeEmbalagem novoCadE, CadastroConstanteBDUnidadeQuantidadeProduto novoCadUQ, CadastroNivelMercadologico novoNivel, CadastroMontadora novoCadMontadora,
		CadastroRelProdutoAgrupamento novoRelAgrup, CadastroRelProdutoFornecedor novoRelForn, CadastroRelProdutoReferencia novoRelRef, CadastroMultiploEANPorLoja novoMultEANLoja) {
		// The references are stored without checks; a null lookup cadastro only shows up when a
		// method uses it.
		cadProd = novoProd;
		cadTipo = novoTipo;
		cadItem = novoGrupo;
		cadFiscais = novoFiscal;
		cadMerc = novoMerc;
		cadPlano = novoPlano;
		cadUE = novoCadE;
		cadUQ = novoCadUQ;
		cadNivel = novoNivel;
		cadMontadora = novoCadMontadora;
		cadRelProdAgrup = novoRelAgrup;
		cadRelProdForn = novoRelForn;
		cadRelProdRef = novoRelRef;
		cadMultEANLoja = novoMultEANLoja;
	}

	/**
	 * Applies the data to the stored product, found by nscu or else by external code, and returns
	 * it without saving it. Fields that are absent keep their stored values.
	 */
	public ObjetoCadastro altera(DadosGerais dados, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Debug trace at level 8, matched by the one at the end of the method.
		CSIDebug.println("MontaProduto -> altera -> inicio", 8);
		CategoriaFiscalFrenteLoja cat = null;
		CodGeral nscu = null;
		ConjuntoMultiplaEmbalagem conjEmbalagens = null;
		DadoCodAutomacao dadoCodAut = null;
		DadoMultiplaEmbalagem dadosMultiplaEmbalagem = null;
		DadosEmbalagemQuantidade dadoEmbalagem = null;
		EmbalagemQuantidade emb = null;
		Mercadologico merc = null;
		Produto produto = null;
		String codExterno = null;
		String codMerc = null;
		Vector multiplasEmbalagens = null;

		// The cast below needs a DadosProduto; any other DadosGerais is refused with TG40 for
		// "Produto".
		if (!(dados instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProduto dadosProd = (DadosProduto) dados;
		// The nscu wins over the external code when both are sent. It is rebuilt through CodGeral,
		// so a malformed code or check digit becomes PR09 before any lookup.
		if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
			try {
				nscu = new CodGeral(((Codigo) dadosProd.getNscu().getValor()).getCodigo());
			} catch (ExcecaoCodigoInvalido e) {
				throw new ExcecaoDadoInvalido("PR09");
			} catch (ExcecaoDigitoInvalido e) {
				throw new ExcecaoDadoInvalido("PR09");
			}
		} else if (dadosProd.getCodigoExterno() != null
			&& dadosProd.getCodigoExterno().getValor() != null
			&& !dadosProd.getCodigoExterno().getValor().trim().equals("")) {
			// Only the blank test trims; the external code is searched exactly as sent.
			codExterno = dadosProd.getCodigoExterno().getValor();
		} else {
			// With neither key there is nothing to find.
			throw new ExcecaoObjetoInexistente();
		}
		// An ExcecaoObjetoInexistente that no inner handler catches, such as a product missing
		// from cadProd, leaves this block as PR53.
		try {
			if (nscu != null) {
				// Lookup by nscu; a missing product reaches the PR53 handler at the end of the
				// block.
				produto = cadProd.busca(nscu);
			} else {
				// Found by its external code only: the nscu goes back into the data, so that the
				// steps below work with the internal key.
				produto = cadProd.buscaPorCodigoExterno(codExterno);
				DadoCodGeral dadoNscu = new DadoCodGeral();
				dadoNscu.setValor(produto.getNscu());
				dadosProd.setNscu(dadoNscu);
				nscu = produto.getNscu();
			}
			// Optimistic check: the version the caller read must equal the stored one, otherwise
			// the product has been changed since and the data is refused.
			if (checaVersao && dadosProd.getNumeroVersao() != produto.getNumeroVersao()) {
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
			// An empty or absent compact description keeps the stored one.
			if (dadosProd.getDescricaoCompacta() != null && dadosProd.getDescricaoCompacta().getValor() != null && !dadosProd.getDescricaoCompacta().getValor().equals("")) {
				produto.setDescricaoCompacta(dadosProd.getDescricaoCompacta().getValor());
			}
			// Packages change only when a list is sent. The stored set is the base, so codes that
			// the list does not mention stay as they are.
			if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null) {
				conjEmbalagens = produto.getMultiplasEmbalagens();
				if (conjEmbalagens == null) {
					conjEmbalagens = new ConjuntoMultiplaEmbalagem();
				}
				multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
				// Each entry carries an operation: "exclusao" removes the code, "alteracao"
				// removes and adds it again, "inclusao" adds it.
				for (int i = 0; i < multiplasEmbalagens.size(); i++) {
					DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
					dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
					// Entries with no automation code or no sales unit are left out.
					if (dadosMultiplaEmbalagem == null
						|| dadosMultiplaEmbalagem.getCodigoAutomacao() == null || dadosMultiplaEmbalagem.getCodigoAutomacao().getCodigo() == null
						|| dadosMultiplaEmbalagem.getEmbalagemVenda() == null || dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade() == null
						|| dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade().getValor() == null) {
						continue;
					}
					dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
					// Turns the automation code of the data into a CodAutomacao, splitting off the
					// check digit when no type is given.
					CodAutomacao codAut = criaCodAutomacao(dadoCodAut);

					// A removed code leaves the multiple-EAN-per-store relation too, when the
					// configuration lists it.
					if (opcao.getTipoOperacao().equals("exclusao") && consideraRelacao(REL_MULT_EAN)) {
						// Throws ExcecaoErroCAD when the relation is enabled but no cadastro was
						// passed to the constructor.
						verificaCadastroRelacao(true, cadMultEANLoja);
						try {
							// A code with no rows in the relation is not an error.
							cadMultEANLoja.excluiPorCodAutomacao(codAut);
						} catch (ExcecaoObjetoInexistente e) {
						}
					}
					// An "alteracao" is a removal followed by the inclusion below.
					if (opcao.getTipoOperacao().equals("exclusao") || opcao.getTipoOperacao().equals("alteracao")) {
						try {
							// Removing a code that is not in the set is not an error.
							conjEmbalagens.deleta(codAut);
						} catch (ExcecaoObjetoInexistente x) {
						}
					}
					if (opcao.getTipoOperacao().equals("inclusao") || opcao.getTipoOperacao().equals("alteracao")) {
						// The code may belong to no other product (PR58).
						if (!cadProd.consultaPorCodAutomacaoNscu(codAut, nscu)) {
							throw new ExcecaoDadoInvalido("PR58");
						}
						dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
						try {
							// The product's current package for this code is reused when there is
							// one, so a quantity that is not sent keeps its stored value.
							emb = produto.getEmbalagemVenda(codAut);
						} catch (ExcecaoObjetoInexistente e) {
							emb = null;
						}
						try {
							// The unit code of the data is looked up in the unit cadastro; an
							// unknown unit is PR46.
							ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadoEmbalagem.getUnidade().getValor()));
							if (emb == null) {
								// A code the product does not have yet gets a fresh package built
								// from the unit found.
								emb = new EmbalagemQuantidade(cons);
							}
							// An existing package also takes the unit that was sent.
							emb.setUnidade(cons);
						} catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido("PR46");
						} catch (ExcecaoConstanteInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
						// Only a positive quantity replaces the one the package has.
						if (dadoEmbalagem.getQuantidade() != null && dadoEmbalagem.getQuantidade().getValor() != null
							&& dadoEmbalagem.getQuantidade().getValor().signum() == 1) {
							emb.setQuantidade(dadoEmbalagem.getQuantidade().getValor());
						}
						try {
							// An "inclusao" of a code the set already holds is ignored here. An
							// "alteracao" succeeds because the code was deleted just above.
							conjEmbalagens.inclui(new MultiplaEmbalagem(codAut, emb));
						} catch (ExcecaoObjetoJaExistente e) {
						}
					}
				}
				// A product is never left without a package: with none left it gets its own nscu
				// code with unit "UN".
				if (conjEmbalagens.tamanho() == 0) {
					// The fallback code is the nscu itself without a separate digit; errors
					// building it are ignored.
					try {
						conjEmbalagens.inclui(new MultiplaEmbalagem(new CodAutomacao(nscu.getCodigo()),
							new EmbalagemQuantidade(TiposUnidadesEmbalagem.getConstante("UN"))));
					} catch (ExcecaoObjetoJaExistente e) {
					} catch (ExcecaoConstanteInvalida e) {
					}
				}
				// Written back, which matters when a new set was created because the product had
				// none.
				produto.setMultiplasEmbalagens(conjEmbalagens);
			}
			// An empty type keeps the stored one; an unknown type is PR30.
			if (dadosProd.getTipoProduto() != null && dadosProd.getTipoProduto().getValor() != null && !dadosProd.getTipoProduto().getValor().equals("")) {
				try {
					produto.setTipoProduto((TipoProduto) cadTipo.busca(new ChaveString(dadosProd.getTipoProduto().getValor())));
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("PR30");
				}
			}
			// The category found is kept in cat, so the mercadologico step below knows a category
			// was sent.
			if (dadosProd.getCategoriaFrenteLoja() != null && dadosProd.getCategoriaFrenteLoja().getValor() != null) {
				try {
					cat = (CategoriaFiscalFrenteLoja) cadFiscais.busca(new ChaveString(dadosProd.getCategoriaFrenteLoja().getValor()));
					produto.setCategoriaFiscalFrenteLoja(cat);
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("PR31");
				}
			}
			if (dadosProd.getMercadologico() != null && dadosProd.getMercadologico().getValor() != null) {
				// Normalised to the dotted form the mercadologico cadastro is keyed by. For
				// example, "0102003" becomes "01.02.003" with levels of 2, 2 and 3 digits.
				codMerc = codigoMercadologico(dadosProd.getMercadologico().getValor().trim());
				try {
					merc = (Mercadologico) cadMerc.busca(new ChaveString(codMerc));
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("PR52");
				}
				produto.setMercadologico(merc);
				// With no category of its own in the data, the product takes the mercadologico's.
				if (cat == null && (dadosProd.getCategoriaFrenteLoja() == null || dadosProd.getCategoriaFrenteLoja().getValor() == null)) {
					// PR32 when neither the data nor the mercadologico gives a category.
					if (merc.getCategoriaFiscal() == null) {
						throw new ExcecaoDadoInvalido("PR32");
					}
					produto.setCategoriaFiscalFrenteLoja(merc.getCategoriaFiscal());
				}
			}
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoTipoProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoTipoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoMercadologicoInvalido e) {
			throw new ExcecaoDadoInvalido(e.getCodigo());
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("PR53");
		}
		// A new external code may not be another product's (PR84).
		if (dadosProd.getCodigoExterno() != null && ((Dado) dadosProd.getCodigoExterno()).getAltera()) {
			String codExtDado = dadosProd.getCodigoExterno().getValor();
			String codExtAntigo = produto.getCodigoExterno();
			// Codes that differ only by leading or trailing spaces count as the same and skip the
			// search.
			if (codExtDado != null && (codExtAntigo == null || !codExtAntigo.trim().equals(codExtDado.trim()))) {
				boolean jaExiste = true;
				try {
					// Only ExcecaoObjetoInexistente means the code is free; an ExcecaoErroCAD from
					// the search propagates.
					cadProd.buscaPorCodigoExterno(codExtDado);
				} catch (ExcecaoObjetoInexistente e) {
					jaExiste = false;
				}
				if (jaExiste) {
					throw new ExcecaoDadoInvalido("PR84");
				}
			}
		}
		setaAtributosBasicos(dadosProd, produto);
		// With inclusao false, only the prices, situation and labels that are sent replace the
		// stored ones.
		setaPrecosSituacao(dadosProd, produto, false);
		// The last-change date is applied only when it is marked as changed and has a value.
		if (dadosProd.getDataUltimaAlteracao() != null && dadosProd.getDataUltimaAlteracao().getAltera()
			&& dadosProd.getDataUltimaAlteracao().getValor() != null) {
			try {
				produto.setDataUltimaAlteracao(dadosProd.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		CSIDebug.println("MontaProduto -> altera -> fim", 8);
		// The product is returned unsaved; atualiza stores it, and other callers may work on it
		// first.
		return produto;
	}

	/**
	 * altera, then saves the result: a rejected field leaves the stored product as it was.
	 */
	public void atualiza(DadosGerais dados, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// The same type check altera makes, repeated so a wrong type fails before any lookup.
		if (!(dados instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		// altera returns the Produto it changed, so the cast holds; cadProd.atualiza is reached
		// only if every field was accepted.
		cadProd.atualiza((Produto) altera(dados, checaVersao));
	}

	/**
	 * True when the product of the data, by nscu or else by external code, is stored; false when
	 * the data carries neither.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (!(dado instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProduto dadosProd = (DadosProduto) dado;
		boolean retorno = false;
		if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
			// getChave rebuilds the nscu; a malformed code makes it throw TG35, not return false.
			retorno = cadProd.consulta((CodGeral) getChave(dado));
		} else if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null) {
			// An ExcecaoErroCAD from this search propagates; only a missing product means false.
			try {
				cadProd.buscaPorCodigoExterno(dadosProd.getCodigoExterno().getValor());
				retorno = true;
			} catch (ExcecaoObjetoInexistente e) {
				retorno = false;
			}
		}
		// Stays false when the data carries neither key.
		return retorno;
	}

	/**
	 * Removes the product unless a payment plan, an aggregate or a basket still refers to it
	 * (INTREF013, INTREF015); then its rows in the relations that the configuration lists.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (!(dado instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProduto dadosProd = (DadosProduto) dado;
		CodGeral chaveProduto = null;
		Produto prod = null;
		// Lookup by nscu; a missing product leaves as ExcecaoObjetoInexistente.
		if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
			chaveProduto = (CodGeral) getChave(dado);
			prod = cadProd.busca(chaveProduto);
		} else if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null) {
			// By external code, the nscu for the relation deletes is taken from the stored
			// product.
			prod = cadProd.buscaPorCodigoExterno(dadosProd.getCodigoExterno().getValor());
			chaveProduto = prod.getNscu();
		} else {
			throw new ExcecaoObjetoInexistente();
		}
		// All reference checks come before any deletion, so a refused product keeps its relation
		// rows too.
		if (prod.getLinkPlanoPagamento() != null && !prod.getLinkPlanoPagamento().vazio()) {
			throw new ExcecaoIntegridadeReferencial("INTREF013");
		}
		if (prod.getAgregados() != null && prod.getAgregados().tamanho() > 0) {
			throw new ExcecaoIntegridadeReferencial("INTREF015");
		}
		if (prod.getCesta() != null && prod.getCesta().tamanho() > 0) {
			throw new ExcecaoIntegridadeReferencial("INTREF015");
		}
		// Each call reads the configuration again, so the four flags reflect its content at the
		// moment of removal.
		boolean relAgrup = consideraRelacao(REL_AGRUPAMENTO);
		boolean relMultEAN = consideraRelacao(REL_MULT_EAN);
		boolean relForn = consideraRelacao(REL_FORNECEDOR);
		boolean relRef = consideraRelacao(REL_REFERENCIA);
		// Every enabled relation must have its cadastro before anything is removed, so a missing
		// cadastro aborts with the product still stored.
		verificaCadastroRelacao(relAgrup, cadRelProdAgrup);
		verificaCadastroRelacao(relMultEAN, cadMultEANLoja);
		verificaCadastroRelacao(relForn, cadRelProdForn);
		verificaCadastroRelacao(relRef, cadRelProdRef);
		// The product is removed first, and the relation rows keyed by its nscu afterwards.
		cadProd.exclui(chaveProduto);

		// Rows already missing from a relation are no error.
		if (relAgrup) {
			try {
				cadRelProdAgrup.excluiPorProduto(chaveProduto);
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		if (relMultEAN) {
			try {
				cadMultEANLoja.excluiPorProduto(chaveProduto);
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		if (relForn) {
			try {
				cadRelProdForn.excluiPorProduto(chaveProduto);
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		if (relRef) {
			try {
				cadRelProdRef.excluiPorProduto(chaveProduto);
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
	}

	/**
	 * The nscu of the data, or else the nscu of the product with its external code; an external
	 * code that no product has gives the key "999999999", which matches no product.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProduto dadosProd = (DadosProduto) dado;
		CodGeral chaveProduto = null;
		try {
			// The key is built from the code alone, with no digit passed to CodGeral.
			if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
				chaveProduto = new CodGeral(((Codigo) dadosProd.getNscu().getValor()).getCodigo());
			} else if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null) {
				try {
					chaveProduto = cadProd.buscaPorCodigoExterno(dadosProd.getCodigoExterno().getValor()).getNscu();
				} catch (ExcecaoObjetoInexistente e) {
					chaveProduto = new CodGeral("999999999");
				} catch (ExcecaoErroCAD e) {
					// A cadastro error during the search is reported as TG35, the same as a
					// malformed key.
					throw new ExcecaoDadoInvalido("TG35");
				}
			} else {
				// Without nscu or external code there is no key.
				throw new ExcecaoDadoInvalido("TG35");
			}
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido("TG35");
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido("TG35");
		}
		return chaveProduto;
	}

	/**
	 * monta, then stores the new product.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// The existence check is on by default.
		inclui(dado, true);
	}

	/**
	 * The same, with the store's check that the product is not there yet only when
	 * verificaExistencia is true (a base being loaded from nothing does without it).
	 */
	public void inclui(DadosGerais dado, boolean verificaExistencia)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		// monta may already have drawn an nscu through cadProd.getIdentificador before the product
		// is stored.
		cadProd.inclui((Produto) monta(dado), verificaExistencia);
	}

	/**
	 * Builds a new product. It needs a product type (PR13), a compact description (PR08), an nscu
	 * or an external code from which an nscu is drawn (PR09), a mercadologico (PR29) and a fiscal
	 * category, its own or the mercadologico's (PR32). Automation codes may belong to no other
	 * product (PR58); with none usable, the product gets its nscu code with unit "UN".
	 */
	public ObjetoCadastro monta(DadosGerais dados)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println("MontaProduto -> monta -> inicio", 8);
		CategoriaFiscalFrenteLoja cat = null;
		CodGeral nscu = null;
		ConjuntoMultiplaEmbalagem conjEmbalagens = new ConjuntoMultiplaEmbalagem();
		Mercadologico merc = null;
		Produto produto = null;
		String codTipo = null;
		TipoProduto tipo = null;

		if (!(dados instanceof DadosProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProduto dadosProd = (DadosProduto) dados;
		// The type is required first, since drawing an nscu for an external-code-only product is
		// done per type.
		if (dadosProd.getTipoProduto() == null || dadosProd.getTipoProduto().getValor() == null
			|| dadosProd.getTipoProduto().getValor().equals("")) {
			throw new ExcecaoDadoInvalido("PR13");
		}
		codTipo = dadosProd.getTipoProduto().getValor();
		try {
			// An unknown type is PR30.
			tipo = (TipoProduto) cadTipo.busca(new ChaveString(codTipo));
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoDadoInvalido("PR30");
		}
		try {
			if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
				// Rebuilt from code and check digit, so an inconsistent digit is refused.
				CodGeral dadoNscu = (CodGeral) dadosProd.getNscu().getValor();
				// The store's base file gives the code alone (ScLibera.montaDadosGeraisProduto): its
				// digit is calculated.
				String digito = dadoNscu.getDigitoVerificador() != null ? dadoNscu.getDigitoVerificador() : dadoNscu.calculaDigito(dadoNscu.getCodigo());
				nscu = new CodGeral(dadoNscu.getCodigo(), digito);
			} else if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null
				&& !dadosProd.getCodigoExterno().getValor().trim().equals("")) {
				// With only an external code, the nscu is drawn for the product type and goes back
				// into the data.
				nscu = new CodGeral(cadProd.getIdentificador(new ChaveString(codTipo)));
				DadoCodGeral dadoNscu = new DadoCodGeral();
				dadoNscu.setValor(nscu);
				dadosProd.setNscu(dadoNscu);
			} else {
				throw new ExcecaoDadoInvalido("PR09");
			}
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido("PR09");
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido("PR09");
		} catch (ExcecaoCodigoProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		// The compact description is required and must not be empty; it is checked after the nscu
		// is obtained.
		if (dadosProd.getDescricaoCompacta() == null || dadosProd.getDescricaoCompacta().getValor() == null
			|| dadosProd.getDescricaoCompacta().getValor().equals("")) {
			throw new ExcecaoDadoInvalido("PR08");
		}
		if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null) {
			Vector multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
			for (int i = 0; i < multiplasEmbalagens.size(); i++) {
				DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
				DadoMultiplaEmbalagem dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
				// A new product has nothing to remove: only "inclusao" and "alteracao" count, and
				// entries with no automation code or no sales unit are left out.
				if (opcao.getTipoOperacao() == null
					|| !(opcao.getTipoOperacao().equals("inclusao") || opcao.getTipoOperacao().equals("alteracao"))
					|| dadosMultiplaEmbalagem == null
					|| dadosMultiplaEmbalagem.getCodigoAutomacao() == null || dadosMultiplaEmbalagem.getCodigoAutomacao().getCodigo() == null
					|| dadosMultiplaEmbalagem.getEmbalagemVenda() == null || dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade() == null
					|| dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade().getValor() == null) {
					continue;
				}
				DadosEmbalagemQuantidade dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
				try {
					CodAutomacao codAut = criaCodAutomacao(dadosMultiplaEmbalagem.getCodigoAutomacao());
					// For a new product, nscu is the key just obtained, so the check is made
					// against that key.
					if (!cadProd.consultaPorCodAutomacaoNscu(codAut, nscu)) {
						throw new ExcecaoDadoInvalido("PR58");
					}
					EmbalagemQuantidade emb = null;
					try {
						// An unknown unit is PR46; an invalid constant is wrapped as it comes.
						emb = new EmbalagemQuantidade((ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadoEmbalagem.getUnidade().getValor())));
					} catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido("PR46");
					}
					// A quantity that is absent, zero or negative leaves the quantity the package
					// was built with.
					if (dadoEmbalagem.getQuantidade() != null && dadoEmbalagem.getQuantidade().getValor() != null
						&& dadoEmbalagem.getQuantidade().getValor().signum() == 1) {
						emb.setQuantidade(dadoEmbalagem.getQuantidade().getValor());
					}
					// Unlike altera, a code repeated within the data is refused:
					// ExcecaoObjetoJaExistente becomes ExcecaoDadoInvalido.
					conjEmbalagens.inclui(new MultiplaEmbalagem(codAut, emb));
				} catch (ExcecaoDigitoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTipoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		// The errors of this fallback are only logged, so the set passed to the constructor may
		// still be empty.
		if (conjEmbalagens.tamanho() == 0) {
			try {
				conjEmbalagens.inclui(new MultiplaEmbalagem(new CodAutomacao(nscu.getCodigo()),
					new EmbalagemQuantidade(TiposUnidadesEmbalagem.getConstante("UN"))));
			} catch (ExcecaoCodigoInvalido e) {
				CSIDebug.println(e);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoConstanteInvalida e) {
				CSIDebug.println(e);
			}
		}
		// The category is optional here; without one, the mercadologico's is used below.
		if (dadosProd.getCategoriaFrenteLoja() != null && dadosProd.getCategoriaFrenteLoja().getValor() != null) {
			try {
				cat = (CategoriaFiscalFrenteLoja) cadFiscais.busca(new ChaveString(dadosProd.getCategoriaFrenteLoja().getValor()));
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoDadoInvalido("PR31");
			}
		}
		// A mercadologico is required; a code that does not fit the levels is also PR29, from
		// codigoMercadologico.
		if (dadosProd.getMercadologico() == null || dadosProd.getMercadologico().getValor() == null) {
			throw new ExcecaoDadoInvalido("PR29");
		}
		try {
			// Trimmed and dotted before the lookup; an unknown mercadologico is PR52.
			merc = (Mercadologico) cadMerc.busca(new ChaveString(codigoMercadologico(dadosProd.getMercadologico().getValor().trim())));
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoDadoInvalido("PR52");
		}
		if (cat == null) {
			cat = merc.getCategoriaFiscal();
			if (cat == null) {
				throw new ExcecaoDadoInvalido("PR32");
			}
		}
		try {
			// The constructor takes the key fields together; its validation errors, including an
			// invalid automation code, are wrapped.
			produto = new Produto(nscu, dadosProd.getDescricaoCompacta().getValor(), conjEmbalagens, merc, tipo, cat);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoMercadologicoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoTipoProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoCodAutomacaoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		// The optional attributes are applied first, then prices with inclusao true, so absent
		// prices and labels get their defaults.
		setaAtributosBasicos(dadosProd, produto);
		setaPrecosSituacao(dadosProd, produto, true);
		try {
			// On inclusion these dates are taken whenever they have a value, with no getAltera
			// test. The start of validity is set only here, not in altera.
			if (dadosProd.getDataUltimaAlteracao() != null && dadosProd.getDataUltimaAlteracao().getValor() != null) {
				produto.setDataUltimaAlteracao(dadosProd.getDataUltimaAlteracao().getValor());
			}
			if (dadosProd.getDataInicioValidade() != null && dadosProd.getDataInicioValidade().getValor() != null) {
				produto.setDataInicioValidade(dadosProd.getDataInicioValidade().getValor());
			}
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		CSIDebug.println("MontaProduto -> monta -> fim", 8);
		return produto;
	}

	/**
	 * Operations 1, 2 and 3 write the product base (100) and the relation base (117) with type 7;
	 * operation 6 uses both with type 6, and 1005 to 1007 the product base alone with type 6.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno = null;
		// The operation code picks the base identifiers and the transaction type for each.
		switch (operacao) {
			case 1 :
			case 2 :
			case 3 :
				retorno = new TipoTransacaoBanco[] { new TipoTransacaoBanco(100, 7), new TipoTransacaoBanco(117, 7) };
				break;
			case 6 :
				retorno = new TipoTransacaoBanco[] { new TipoTransacaoBanco(100, 6), new TipoTransacaoBanco(117, 6) };
				break;
			case 1005 :
			case 1006 :
			case 1007 :
				retorno = new TipoTransacaoBanco[] { new TipoTransacaoBanco(100, 6) };
				break;
			default :
				// Any other operation code, 4 and 5 included, is refused.
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

	/**
	 * Inserts a dot after each level of the mercadologico code, with the digit count of each level
	 * in order: with levels of 2, 2 and 3 digits, "0102003" becomes "01.02.003". A code that ends
	 * inside a level is refused.
	 */
	public String colocaPontinhos(String codMerc) throws ExcecaoMercadologicoInvalido {
		int cont = 0;
		String result = "";
		try {
			// The level count and the digits of each level come from cadNivel; levels are looked
			// up by number from 1.
			int qtdeNiveis = cadNivel.qtdeNiveis();
			// The loop stops after the last level or once the code is used up. Digits beyond the
			// last level are dropped: with levels 2, 2 and 3, "01020030" gives "01.02.003".
			for (int i = 1; i <= qtdeNiveis && cont < codMerc.length(); i++) {
				NivelMercadologico nivel = (NivelMercadologico) cadNivel.busca(new ChaveInteira(i));
				int d = nivel.getQtdeDigitosCodigo();
				// A code ending inside a level is refused. With levels 2, 2 and 3, "01020" gives
				// "01." and "02.", then needs 3 digits where only 1 is left.
				if (cont + d > codMerc.length()) {
					throw new ExcecaoMercadologicoInvalido();
				}
				result += codMerc.substring(cont, cont + d) + ".";
				cont += d;
			}
		} catch (ExcecaoErroCAD e) {
		} catch (ExcecaoObjetoInexistente e) {
		}
		// Drops the dot after the last level; an empty code gives an empty result.
		if (result.length() > 0 && result.charAt(result.length() - 1) == '.') {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * True when the code is already split into levels by dots.
	 */
	public boolean verificaPontinhos(String codMerc) {
		// Any dot counts, so a partly dotted code such as "01.02003" is used as it stands.
		return codMerc.indexOf('.') != -1;
	}

	/**
	 * Used by monta and altera: a dotted code passes unchanged, any other is dotted, and a code
	 * that does not fit the levels becomes PR29.
	 */
	private String codigoMercadologico(String codMerc) throws ExcecaoDadoInvalido {
		if (verificaPontinhos(codMerc)) {
			return codMerc;
		}
		try {
			return colocaPontinhos(codMerc);
		} catch (ExcecaoMercadologicoInvalido e) {
			throw new ExcecaoDadoInvalido("PR29");
		}
	}

	/**
	 * The optional attributes that monta and altera share: each is applied when the data carries
	 * it marked as changed; lists are "inclusao" and "exclusao" operations.
	 */
	private void setaAtributosBasicos(DadosProduto dadosProd, Produto prod) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		try {
			// Similar products change only when the list is marked as changed. An inclusion must
			// find the product in cadProd (PR35).
			if (dadosProd.getSimilares() != null && dadosProd.getSimilares().getAltera()) {
				Vector codSimilar = dadosProd.getSimilares().getValor();
				for (int i = 0; i < codSimilar.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codSimilar.elementAt(i);
					try {
						// CodGeral built from the code alone; a malformed code leaves through the
						// outer handler as ExcecaoDadoInvalido and stops the whole update.
						CodGeral chave = new CodGeral(opcao.getCodigo());
						if (opcao.getTipoOperacao().equals("inclusao")) {
							prod.incluiSimilar(cadProd.busca(chave));
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaSimilar(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
						// A missing product is PR35, while an invalid digit or a similar already
						// present is ignored.
						throw new ExcecaoDadoInvalido("PR35");
					} catch (ExcecaoDigitoInvalido e) {
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// Same rules for complementary products, with PR36 for an unknown one.
			if (dadosProd.getComplementares() != null && dadosProd.getComplementares().getAltera()) {
				Vector codComp = dadosProd.getComplementares().getValor();
				for (int i = 0; i < codComp.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codComp.elementAt(i);
					try {
						CodGeral chave = new CodGeral(opcao.getCodigo());
						if (opcao.getTipoOperacao().equals("inclusao")) {
							prod.incluiComplementar(cadProd.busca(chave));
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaComplementar(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido("PR36");
					} catch (ExcecaoDigitoInvalido e) {
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// Fiscal categories are applied whenever a list is sent, with no getAltera test; an
			// unknown category is PR31 and a duplicate is ignored.
			if (dadosProd.getCategoriasFiscais() != null && dadosProd.getCategoriasFiscais().getValor() != null) {
				Vector codFiscais = dadosProd.getCategoriasFiscais().getValor();
				for (int i = 0; i < codFiscais.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codFiscais.elementAt(i);
					ChaveString chave = new ChaveString(opcao.getCodigo());
					try {
						if (opcao.getTipoOperacao().equals("inclusao")) {
							prod.incluiCategoriasFiscais((CategoriaFiscal) cadFiscais.busca(chave));
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaCategoriaFiscal(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido("PR31");
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// Each of these simple fields is copied as sent, null value included, once it is
			// marked as changed.
			if (dadosProd.getDescricaoCompleta() != null && dadosProd.getDescricaoCompleta().getAltera()) {
				prod.setDescricaoCompleta(dadosProd.getDescricaoCompleta().getValor());
			}
			if (dadosProd.getCustoUnitario() != null && dadosProd.getCustoUnitario().getAltera()) {
				prod.setCustoUnitario(dadosProd.getCustoUnitario().getValor());
			}
			if (dadosProd.getDataValidade() != null && dadosProd.getDataValidade().getAltera()) {
				prod.setDataValidade(dadosProd.getDataValidade().getValor());
			}
			// A new purchase package replaces the old one; its unit must be sent (PR44) and known
			// (PR47).
			if (dadosProd.getEmbalagemCompra() != null && dadosProd.getEmbalagemCompra().getAltera()) {
				// The unit of the purchase package must be marked as sent.
				if (!dadosProd.getEmbalagemCompra().getUnidade().getAltera()) {
					throw new ExcecaoDadoInvalido("PR44");
				}
				EmbalagemQuantidade emb = null;
				try {
					// Any failure of the unit lookup is reported as PR47.
					emb = new EmbalagemQuantidade((ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadosProd.getEmbalagemCompra().getUnidade().getValor())));
				} catch (Exception e) {
					throw new ExcecaoDadoInvalido("PR47");
				}
				// The quantity replaces the default only when marked and positive.
				if (dadosProd.getEmbalagemCompra().getQuantidade().getAltera()
					&& dadosProd.getEmbalagemCompra().getQuantidade().getValor().signum() == 1) {
					emb.setQuantidade(dadosProd.getEmbalagemCompra().getQuantidade().getValor());
				}
				prod.setEmbalagemCompra(emb);
			}
			if (dadosProd.getInformacoesAdicionais() != null && dadosProd.getInformacoesAdicionais().getAltera()) {
				prod.setInformacoesAdicionais(dadosProd.getInformacoesAdicionais().getInformacoes());
			}
			// An empty item group keeps the stored one; an unknown one is PR33.
			if (dadosProd.getItemGrupo() != null && dadosProd.getItemGrupo().getAltera() && dadosProd.getItemGrupo().getValor() != null && !dadosProd.getItemGrupo().getValor().equals("")) {
				try {
					prod.setItemGrupo((ItemGrupo) cadItem.busca(new ChaveString(dadosProd.getItemGrupo().getValor())));
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("PR33");
				}
			}
			// An absent PIS/COFINS indicator means not exempt.
			prod.setIndicadorIsencaoPisCofins(dadosProd.getIndicadorIsencaoPISCOFINS() != null
				&& dadosProd.getIndicadorIsencaoPISCOFINS().getValor());
			if (dadosProd.getUnidadeQtde() != null && dadosProd.getUnidadeQtde().getAltera()) {
				try {
					// Any failure looking up the quantity unit is reported as PR89.
					prod.setUnidadeQtde((ConstanteBDUnidadeQuantidadeProduto) cadUQ.busca(new ChaveString(dadosProd.getUnidadeQtde().getValor())));
				} catch (Exception e) {
					throw new ExcecaoDadoInvalido("PR89");
				}
			}
			if (dadosProd.getOrigemProduto() != null && dadosProd.getOrigemProduto().getAltera()) {
				try {
					// The origin is taken from the constant table; an unknown value is wrapped as
					// ExcecaoTiposOrigensProdutoInvalido.
					prod.setOrigemProduto(TiposOrigensProduto.getConstante(dadosProd.getOrigemProduto().getValor()));
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido(new ExcecaoTiposOrigensProdutoInvalido());
				}
			}
			// Delivery types replace the whole collection; a repeated code is refused.
			if (dadosProd.getTiposEntrega() != null && dadosProd.getTiposEntrega().getValor() != null) {
				// Each delivery code is used as both code and description of its constant; the new
				// collection replaces the old whole.
				ColecaoConstante colEntrega = new ColecaoConstante();
				try {
					for (Enumeration e = dadosProd.getTiposEntrega().getValor().elements(); e.hasMoreElements();) {
						String codigoEntrega = ((DadoOpcaoVetor) e.nextElement()).getCodigo();
						colEntrega.inclui(new Constante(codigoEntrega, codigoEntrega));
					}
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido("PR0D_ENTREGA_ERRO2");
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido("PROD_ENTREGA_ERRO1");
				}
				prod.setTiposEntrega(colEntrega);
			}
			if (dadosProd.getQtdeUnitariaLiquida() != null && dadosProd.getQtdeUnitariaLiquida().getAltera()) {
				prod.setQtdeUnitariaLiquida(dadosProd.getQtdeUnitariaLiquida().getValor());
			}
			if (dadosProd.getPesoLiquido() != null && dadosProd.getPesoLiquido().getAltera()) {
				prod.setPesoLiquido(dadosProd.getPesoLiquido().getValor());
			}
			if (dadosProd.getPesoBruto() != null && dadosProd.getPesoBruto().getAltera()) {
				prod.setPesoBruto(dadosProd.getPesoBruto().getValor());
			}
			if (dadosProd.getPaisFabricacao() != null && dadosProd.getPaisFabricacao().getAltera()) {
				prod.setPaisFabricacao(dadosProd.getPaisFabricacao().getValor());
			}
			if (dadosProd.getReferenciaImagem() != null && dadosProd.getReferenciaImagem().getAltera()) {
				prod.setReferenciaImagem(dadosProd.getReferenciaImagem().getValor());
			}
			// Automakers: an unknown one (MONT02), one already there (PR50), or the removal of
			// one that is not there (PR51) is refused.
			if (dadosProd.getMontadoras() != null && dadosProd.getMontadoras().getAltera()) {
				Vector codMontadoras = dadosProd.getMontadoras().getValor();
				for (int i = 0; i < codMontadoras.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codMontadoras.elementAt(i);
					// The automaker code must be numeric. Integer.parseInt throws
					// NumberFormatException otherwise, and no handler here catches it.
					ChaveInteira chave = new ChaveInteira(Integer.parseInt(opcao.getCodigo()));
					if (opcao.getTipoOperacao().equals("inclusao")) {
						try {
							prod.incluiMontadora((Montadora) cadMontadora.busca(chave));
						} catch (ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido("PR50");
						} catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido("MONT02");
						}
					} else if (opcao.getTipoOperacao().equals("exclusao")) {
						try {
							prod.deletaMontadora(chave);
						} catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido("PR51");
						}
					}
				}
			}
			// In altera the PR84 uniqueness check has already run against this value.
			if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getAltera()) {
				prod.setCodigoExterno(dadosProd.getCodigoExterno().getValor());
			}
		} catch (ExcecaoTiposOrigensProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
	}

	/**
	 * Prices, situation, labels and theoretical margin. Prices with no start date start today.
	 * On inclusion (monta) a price that is not sent is zero, a sale price that is zero or not sent
	 * takes the standard price, and label types that are not sent are "1"; on alteration only what
	 * is sent changes. An unknown shelf label type becomes "3"; an unknown situation is refused
	 * (PR45).
	 */
	private void setaPrecosSituacao(DadosProduto dadosProd, Produto prod, boolean inclusao) throws ExcecaoDadoInvalido {
		// A single date serves as the default start for every price and for the situation's update
		// date.
		Data hoje = new Data();
		try {
			// Cost price: on inclusion, a missing one becomes zero; on alteration, a missing one
			// keeps the stored price.
			Preco precoCusto = (dadosProd.getPrecoCusto() != null) ? (Preco) dadosProd.getPrecoCusto().getValor() : null;
			if (precoCusto == null && inclusao) {
				precoCusto = new Preco(CSIBigDecimal.ZERO);
			}
			if (precoCusto != null) {
				if (precoCusto.getDataInicio() == null) {
					precoCusto.setDataInicio(hoje);
				}
				prod.setPrecoCusto(precoCusto);
			}

			// Standard price follows the same rule and feeds the sale price default below.
			PrecoPadrao precoPadrao = (dadosProd.getPrecoPadrao() != null) ? (PrecoPadrao) dadosProd.getPrecoPadrao().getValor() : null;
			if (precoPadrao == null && inclusao) {
				precoPadrao = new PrecoPadrao();
				precoPadrao.setValor(CSIBigDecimal.ZERO);
			}
			if (precoPadrao != null) {
				if (precoPadrao.getDataInicio() == null) {
					precoPadrao.setDataInicio(hoje);
				}
				prod.setPrecoPadrao(precoPadrao);
			}

			// Transfer price follows the same rule as the cost price.
			Preco precoTransferencia = (dadosProd.getPrecoTransferencia() != null) ? (Preco) dadosProd.getPrecoTransferencia().getValor() : null;
			if (precoTransferencia == null && inclusao) {
				precoTransferencia = new Preco(CSIBigDecimal.ZERO);
			}
			if (precoTransferencia != null) {
				if (precoTransferencia.getDataInicio() == null) {
					precoTransferencia.setDataInicio(hoje);
				}
				prod.setPrecoTransferencia(precoTransferencia);
			}

			// A sale price that is missing, has no value or is zero is replaced by the standard
			// price when inclusao is set or a standard price was sent. For example, an alteration
			// with standard 12.00 and no sale price sets the sale price to 12.00. With neither
			// sent, the stored sale price stays.
			PrecoVenda precoVenda = (dadosProd.getPrecoPraticado() != null) ? (PrecoVenda) dadosProd.getPrecoPraticado().getValor() : null;
			if (precoVenda == null || precoVenda.getValor() == null || precoVenda.getValor().signum() == 0) {
				if (inclusao || precoPadrao != null) {
					precoVenda = new PrecoVenda();
					precoVenda.setValor((precoPadrao != null && precoPadrao.getValor() != null) ? precoPadrao.getValor() : CSIBigDecimal.ZERO);
				} else {
					precoVenda = null;
				}
			}
			if (precoVenda != null) {
				if (precoVenda.getDataInicio() == null) {
					precoVenda.setDataInicio(hoje);
				}
				prod.setPrecoVenda(precoVenda);
			}

			DadoSituacaoProduto dadoSit = dadosProd.getSituacao();
			// The situation is replaced only when a situation code is sent. The update date
			// defaults to today, and the effective date is optional.
			if (dadoSit != null && dadoSit.getSituacaoProduto() != null && dadoSit.getSituacaoProduto().getValor() != null) {
				SituacaoProduto situacao = null;
				try {
					Constante constSit = TiposSituacoesProduto.getConstante(dadoSit.getSituacaoProduto().getValor());
					Data dataAtualizacao = (dadoSit.getDataAtualizacao() != null && dadoSit.getDataAtualizacao().getValor() != null)
						? dadoSit.getDataAtualizacao().getValor() : hoje;
					situacao = new SituacaoProduto(constSit, dataAtualizacao);
					if (dadoSit.getDataEfetivacao() != null && dadoSit.getDataEfetivacao().getValor() != null) {
						situacao.setDataEfetivacao(dadoSit.getDataEfetivacao().getValor());
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("PR45");
				} catch (ExcecaoTiposSituacoesProdutoInvalido e) {
					throw new ExcecaoDadoInvalido("PR45");
				}
				prod.setSituacaoProduto(situacao);
			}

			// Product label type: "1" by default on inclusion. An unknown type is only logged,
			// leaving the product's value unchanged.
			String etiquetaProduto = (dadosProd.getTipoEtiquetasProduto() != null) ? dadosProd.getTipoEtiquetasProduto().getValor() : null;
			if (etiquetaProduto == null && inclusao) {
				etiquetaProduto = "1";
			}
			if (etiquetaProduto != null) {
				try {
					prod.setTipoEtiquetasProduto(TiposEtiquetasProduto.getConstante(etiquetaProduto));
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("MontaProduto -> tipo de etiqueta de produto inexistente: " + etiquetaProduto);
				}
			}

			// Shelf label type: "1" by default on inclusion. An unknown type falls back to "3",
			// and if that is missing too, nothing is set.
			String etiquetaGondola = (dadosProd.getTipoEtiquetasGondola() != null) ? dadosProd.getTipoEtiquetasGondola().getValor() : null;
			if (etiquetaGondola == null && inclusao) {
				etiquetaGondola = "1";
			}
			if (etiquetaGondola != null) {
				Constante tipoEtiquetaGondola = null;
				try {
					tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante(etiquetaGondola);
				} catch (ExcecaoObjetoInexistente e) {
					try {
						tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante("3");
					} catch (ExcecaoObjetoInexistente f) {
						CSIDebug.println("MontaProduto -> tipo de etiqueta de gondola inexistente: " + etiquetaGondola);
					}
				}
				if (tipoEtiquetaGondola != null) {
					prod.setTipoEtiquetaGondola(tipoEtiquetaGondola);
				}
			}

			// The theoretical margin is set only when a value is sent.
			if (dadosProd.getMargemTeorica() != null && dadosProd.getMargemTeorica().getValor() != null) {
				prod.setMargemTeorica(dadosProd.getMargemTeorica().getValor());
			}
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoPrecoCustoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoPrecoPadraoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoPrecoTransferenciaInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoPrecoVendaInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoTiposEtiquetaProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
	}

	/**
	 * True when parametrosGeraisP2K lists the relation under CADASTROS_REL_PRODS_CONSIDERADOS; the
	 * list is read on every call.
	 */
	private boolean consideraRelacao(String relacao) {
		String listaAtribs = null;
		try {
			// A missing configuration key leaves the list null, so every relation counts as not
			// enabled.
			listaAtribs = new ConstantesConfiguracao("parametrosGeraisP2K").getDescricao(CADASTROS_REL_PRODS_CONSIDERADOS);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return listaAtribs != null && listaAtribs.indexOf(relacao) != -1;
	}

	/**
	 * A relation that the configuration lists needs its cadastro: without it nothing is changed.
	 */
	private void verificaCadastroRelacao(boolean considerada, Object cadastro) throws ExcecaoErroCAD {
		// Lets exclui and altera fail with ExcecaoErroCAD before they change anything in that
		// relation.
		if (considerada && cadastro == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Cadastro de relacionamento de produtos nao informado"));
		}
	}

	/**
	 * With no type given, the last character of the code is its check digit: "78912345678905"
	 * is code "7891234567890" with digit "5".
	 */
	private CodAutomacao criaCodAutomacao(DadoCodAutomacao dadoCodAut) throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido, ExcecaoDigitoInvalido {
		// With a type, the code is passed whole and the type governs how CodAutomacao reads it.
		CodAutomacao codAut = null;
		if (dadoCodAut.getTipo() != null) {
			codAut = new CodAutomacao(dadoCodAut.getCodigo(), dadoCodAut.getTipo());
		} else {
			String codigo = dadoCodAut.getCodigo();
			// A code of length zero makes substring throw StringIndexOutOfBoundsException, which
			// is not caught here.
			codAut = new CodAutomacao(codigo.substring(0, codigo.length() - 1));
			codAut.setDigito(codigo.substring(codigo.length() - 1));
		}
		return codAut;
	}
}
