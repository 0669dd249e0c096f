/*
 * Turns incoming product data records (DadosProdutoEP) into ProdutoEP objects and carries out
 * their creation, update, lookup and deletion through the product catalogue and the lookup
 * catalogues passed to the constructor. monta builds a new product and inclui stores it. altera
 * loads an existing product by its nscu or external code, applies the requested changes, and
 * atualiza stores the result. Both builders pass through setaAtributosBasicos for the optional
 * attributes, which calls montaInfProdDepLoja for per-store data. exclui checks references,
 * deletes the product and then clears the related rows of the relational repositories named in the
 * parametrosGeraisP2K configuration, while a static initialiser can start a persistent queue that
 * receives description changes.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantes.TiposUnidadesEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoProdutoInvalido;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.util.ThreadAtualizaDescProd;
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
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaGondolaInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.queue.PersistentMonitorQueue;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the injected catalogues as instance state and the description-update queue as static state
 * shared by every instance. consulta, exclui, getChave, inclui and atualiza reject any record that
 * is not a DadosProdutoEP with error TG40, and checked lookup failures are usually rethrown as
 * ExcecaoDadoInvalido carrying a PR-prefixed code.
 */
public class MontaProdutoEP implements IntManutencaoDados
{
	/**
	 * Applies a change request to a stored product and returns the modified object without
	 * persisting it; atualiza does the storing. Order matters: identify the product, check the
	 * version, rebuild the multiple packagings, set type, fiscal category and merchandise node,
	 * check that a new external code is unique, and only then apply the optional attributes.
	 * Validation errors raised part-way leave the loaded product partly changed, so callers should
	 * discard it when an exception escapes.
	 */
	public ObjetoCadastro altera(DadosGerais dados, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaProdutoEP::altera - INICIO");
		CategoriaFiscalFrenteLoja cat = null;
		CodGeral nscu = null;
		new ConjuntoCodAutomacao();
		ConjuntoMultiplaEmbalagem conjEmbalagens = null;
		DadoCodAutomacao dadoCodAut = null;
		DadoMultiplaEmbalagem dadosMultiplaEmbalagem = null;
		DadosEmbalagemQuantidade dadoEmbalagem = null;
		DadosProdutoEP dadosProd = null;
		EmbalagemQuantidade emb = null;
		Mercadologico merc = null;
		MultiplaEmbalagem multiplaEmbalagem = null;
		ProdutoEP produto = null;
		String codExterno = null;
		String catFrente = null;
		String codMerc = null;
		String codTipo = null;
		TipoProduto tipo = null;
		Vector multiplasEmbalagens = null;
		

		// atualiza checks the type before calling, so on that path the record always arrives here
		// as a DadosProdutoEP.
		if (dados instanceof DadosProdutoEP) {
			CSIDebug.println("MontaProduto -> altera -> alteracao de produto normal", 8);
			dadosProd = (DadosProdutoEP) dados;
		}
		// The nscu takes priority over the external code. It is rebuilt from its code string, so a
		// bad code or check digit surfaces here as PR09 before any catalogue access.
		if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
			CSIDebug.println("MontaProduto -> altera -> codigo interno Ok");
			try {
				nscu =
					new CodGeral(
						((Codigo) dadosProd.getNscu().getValor()).getCodigo());
			} catch (ExcecaoCodigoInvalido e) {
				throw new ExcecaoDadoInvalido("PR09");
			} catch (ExcecaoDigitoInvalido e) {
				throw new ExcecaoDadoInvalido("PR09");
			}
			CSIDebug.println("MontaProduto -> altera -> peguei codigo interno");
		} else {
			// The external code is used only when it is non-blank after trimming. A request with
			// neither key ends with a plain ExcecaoObjetoInexistente that carries no error code.
			if (dadosProd.getCodigoExterno() != null
				&& dadosProd.getCodigoExterno().getValor() != null
				&& !dadosProd.getCodigoExterno().getValor().trim().equals("")) {
				CSIDebug.println("MontaProduto -> altera -> codigo externo Ok");
				codExterno = dadosProd.getCodigoExterno().getValor();
			} else {
			CSIDebug.println("MontaProdutoEP::altera - ExcecaoObjetoInexistente.1");
				throw new ExcecaoObjetoInexistente();
			}
		}
		try {
			if(nscu != null) {
				// A fresh CodGeral is built from the code string to serve as the lookup key,
				// rather than passing the local object itself.
				produto = (ProdutoEP) cadProd.busca(new CodGeral(nscu.getCodigo()));
			}
			else {
				if (codExterno != null) {
					// When the product is found by its external code, the resolved nscu is written
					// back into dadosProd and into the local used below. The code-ownership check
					// and the default packaging depend on it, and the caller's record carries the
					// key afterwards.
					produto = (ProdutoEP) cadProd.buscaPorCodigoExterno(codExterno);
					DadoCodGeral dadoNscu = new DadoCodGeral();
					dadoNscu.setValor(produto.getNscu());
					dadosProd.setNscu(dadoNscu);
					nscu = produto.getNscu();
				}
				else {
				CSIDebug.println("MontaProdutoEP::altera - ExcecaoObjetoInexistente.2");
					throw new ExcecaoObjetoInexistente();
				}
			}
			// The change proceeds when the version numbers match, or unconditionally when
			// checaVersao is false. A mismatch is reported through ExcecaoVersaoIncorreta, wrapped
			// in ExcecaoDadoInvalido.
			if (dadosProd.getNumeroVersao() == ((ObjetoCadastro)produto).getNumeroVersao() || !checaVersao) 
			{	
				// An empty compact description is treated as "no change", so the stored
				// description can't be blanked through this path.
				if (dadosProd.getDescricaoCompacta() != null && dadosProd.getDescricaoCompacta().getValor() != null && !dadosProd.getDescricaoCompacta().getValor().equals(""))
				{
					produto.setDescricaoCompacta(dadosProd.getDescricaoCompacta().getValor());
				}
				CSIDebug.println("MontaProduto -> altera -> descricao compacta Ok", 8);
				CSIDebug.println("MontaProduto -> altera -> vou atualizar multiplas embalagens: " + dadosProd.getMultiplasEmbalagens(), 8);
				CSIDebug.println("MontaProduto -> altera -> tamanho do multiplas Embalagens = " + dadosProd.getMultiplasEmbalagens().getValor().size());
				// First pass: drops entries whose automation code or sale-packaging unit is
				// missing, so the operation loop below never sees them. Entries whose packaging
				// object itself is null are kept here, and the loop below skips them.
				if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null && dadosProd.getMultiplasEmbalagens().getValor().size() > 0) {
					multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
					for(int i=0; i<multiplasEmbalagens.size(); i++) {
						DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
						dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
						if (dadosMultiplaEmbalagem != null) {
							dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
							dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
							if ( ( dadoCodAut == null || dadoCodAut.getCodigo() == null ) || ( dadoEmbalagem == null || dadoEmbalagem.getUnidade() == null || dadoEmbalagem.getUnidade().getValor() == null ) ) {
								CSIDebug.println("MontaProduto -> altera -> Produto com CA ou EV null");
								// After removing index i the next element shifts into i, so the
								// counter is stepped back. For example, with [bad, good], removing
								// index 0 and setting i to -1 means the loop's i++ visits "good"
								// at index 0.
								multiplasEmbalagens.remove(i);
								i--;
							}
						}
					}
					// The filtered vector is placed back into dadosProd inside a new DadoVetor, so
					// later reads of getMultiplasEmbalagens see the cleaned list.
					DadoVetor dadoVetor = new DadoVetor();
					dadoVetor.setValor(multiplasEmbalagens);
					dadosProd.setMultiplasEmbalagens(dadoVetor);
				}
				if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null) {
					CSIDebug.println("MontaProduto -> altera -> vou atualizar multiplas embalagens", 8);
					// Starts from the product's current packaging set, so entries not mentioned in
					// the request are kept. A product without a set gets an empty one.
					conjEmbalagens = (ConjuntoMultiplaEmbalagem) produto.getMultiplasEmbalagens();
					if (conjEmbalagens == null) {
						conjEmbalagens = new ConjuntoMultiplaEmbalagem();
					}
					multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
					CSIDebug.println("MontaProduto -> altera -> vou atualizar multiplas embalagens: " + multiplasEmbalagens.size(), 8);
					int numExcluidos=0;
					for(int i=0; i<multiplasEmbalagens.size(); i++) {
						DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
						CSIDebug.println("MontaProduto -> altera -> vou atualizar multiplas embalagens: " + opcao.getTipoOperacao(), 8);
						dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
						

						// When the configuration lists REL_MULT_EAN, removing a packaging also
						// removes its per-store multiple-EAN rows, one per store code the product
						// reports.
						if(consideraMultiploEAN() && opcao.getTipoOperacao().equals("exclusao")) {
							String[] codsLoja = produto.getCodigoLojas();
							if(codsLoja != null && codsLoja.length > 0) {
								for(int j=0; j<codsLoja.length; j++) {
									try {
										// A missing relation row or a referential-integrity
										// refusal for one store is ignored, so the remaining
										// stores are still processed.
										repMultEANLojaRel.exclui(new ChaveRelProdCodAutomacao(criaCodAutomacao(dadosMultiplaEmbalagem.getCodigoAutomacao()), codsLoja[j]));
									}
									catch(ExcecaoObjetoInexistente e) {
									}
									catch(ExcecaoIntegridadeReferencial e) {
									}
								}
							}
						}

						// "alteracao" is carried out as delete-then-insert. Removing the old entry
						// here lets the insert below add the new version without hitting the
						// duplicate check. A code absent from the set is ignored.
						if (opcao.getTipoOperacao().equals("exclusao") || opcao.getTipoOperacao().equals("alteracao")) {
							if (dadosMultiplaEmbalagem != null) {
								dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
								try {
									CodAutomacao codAut = criaCodAutomacao(dadoCodAut);
									conjEmbalagens.deleta(codAut);
									if(opcao.getTipoOperacao().equals("exclusao")) {
										numExcluidos++;
									}
								}
								catch(ExcecaoObjetoInexistente x) {
								}
								CSIDebug.println("MontaProduto -> altera -> vou excluir Ok", 8);
							}
						}

						// Inserts for "inclusao" and for the second half of "alteracao".
						if ((opcao.getTipoOperacao().equals("inclusao") || opcao.getTipoOperacao().equals("alteracao")) && dadosMultiplaEmbalagem != null) {
							dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
							try
							{
								CodAutomacao codAut;
								// With a type, the code is passed whole. Without one, the last
								// character is split off as the check digit: for "78912345", the
								// body becomes "7891234" and the digit "5".
								if ( dadoCodAut != null && dadoCodAut.getTipo() != null) {
									codAut = new CodAutomacao(
										dadoCodAut.getCodigo(),
										dadoCodAut.getTipo());
								}
								else {
									codAut =
										new CodAutomacao(
											dadoCodAut.getCodigo().substring(
												0,
												dadoCodAut.getCodigo().length() - 1));
									codAut.setDigito(
										dadoCodAut.getCodigo().substring(
											dadoCodAut.getCodigo().length() - 1,
											dadoCodAut.getCodigo().length()));
								}
								
								// The automation code must already be registered to this same
								// nscu; otherwise PR58 is raised. This keeps a packaging from
								// claiming a code that belongs to another product.
								boolean existeProd = cadProd.consultaPorCodAutomacaoNscu(codAut, nscu);
								if (!existeProd) {
									throw new ExcecaoDadoInvalido("PR58");
								}
								dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
								// Reuses the product's existing sale packaging for this code so
								// its current quantity survives. When none exists, emb is null and
								// is created from the unit below.
								try {
									emb = produto.getEmbalagemVenda(codAut);
								}
								catch(ExcecaoObjetoInexistente e) {
									emb = null;
								}
								// Entries that reach this point passed the first-pass filter, so a
								// unit value is present and emb is set before the quantity step.
								// An unknown unit code becomes PR46.
								if ( dadoEmbalagem != null && dadoEmbalagem.getUnidade() != null ) {
									try {
										ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadoEmbalagem.getUnidade().getValor()));
										if(emb == null) {
											emb = new EmbalagemQuantidade(cons);
										}
										emb.setUnidade(cons);
									} catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido("PR46");
									} catch (ExcecaoConstanteInvalida e1) {
										e1.printStackTrace();
										throw new ExcecaoDadoInvalido(e1);
									}
								}
								if ( dadoEmbalagem != null && dadoEmbalagem.getQuantidade() != null && dadoEmbalagem.getQuantidade().getValor() != null ) {
									// Only a strictly positive quantity (signum 1) is applied.
									// Zero or negative input leaves the quantity of the reused or
									// new packaging as it is.
									if (dadoEmbalagem.getQuantidade().getValor().signum() == 1) {
										emb.setQuantidade(dadoEmbalagem.getQuantidade().getValor());
									}
								}
								multiplaEmbalagem = new MultiplaEmbalagem(codAut, emb);
								conjEmbalagens.inclui(multiplaEmbalagem);
							} catch (ExcecaoObjetoJaExistente e) {
							}
						}
					}

					// A product can't be left without packagings. If every entry was deleted, one
					// default entry is added, keyed by the nscu code with the "UN" unit constant.
					// Failures building it are ignored, so the set may stay empty.
					if (conjEmbalagens.tamanho() == 0) {
						try {
							CodAutomacao codAut =
								new CodAutomacao(nscu.getCodigo());
							EmbalagemQuantidade embQuant =
								new EmbalagemQuantidade(
									TiposUnidadesEmbalagem.getConstante("UN"));
							multiplaEmbalagem =
								new MultiplaEmbalagem(codAut, embQuant);
							conjEmbalagens.inclui(multiplaEmbalagem);
						} catch (ExcecaoObjetoJaExistente e) {
						} catch (ExcecaoConstanteInvalida e) {
						}
					}
					produto.setMultiplasEmbalagens(conjEmbalagens);
				}
				CSIDebug.println("MontaProduto -> altera -> multiplas embalagens Ok", 8);
				// The product type changes only for a non-empty code. An unknown code becomes
				// PR30.
				if (dadosProd.getTipoProduto() != null && dadosProd.getTipoProduto().getValor() != null && !dadosProd.getTipoProduto().getValor().equals("")) {
					codTipo = dadosProd.getTipoProduto().getValor();
					try {
						tipo = (TipoProduto) cadTipo.busca(new ChaveString(codTipo));
						produto.setTipoProduto(tipo);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("MontaProdutoEP::altera - ExcecaoObjetoInexistente.3");
						throw new ExcecaoDadoInvalido("PR30");
					}
				}
				CSIDebug.println("MontaProduto -> altera -> tipo de produto Ok", 8);
				// A fiscal category given in the request wins over the one derived from the
				// merchandise node below. An unknown code becomes PR31.
				if (dadosProd.getCategoriaFrenteLoja() != null && dadosProd.getCategoriaFrenteLoja().getValor() != null) {
					catFrente = dadosProd.getCategoriaFrenteLoja().getValor();
					try {
						cat =
							(CategoriaFiscalFrenteLoja) cadFiscais.busca(
								new ChaveString(catFrente));
						produto.setCategoriaFiscalFrenteLoja(cat);
					} catch (ExcecaoObjetoInexistente e1) {
						CSIDebug.println("MontaProdutoEP::altera - ExcecaoObjetoInexistente.4");
						throw new ExcecaoDadoInvalido("PR31");
					}
				}
				CSIDebug.println("MontaProduto -> altera -> categoria fiscal Ok", 8);
				if (dadosProd.getMercadologico() != null && dadosProd.getMercadologico().getValor() != null) {
					codMerc = dadosProd.getMercadologico().getValor();
					// Merchandise codes without dots are first split into levels by
					// colocaPontinhos. A code that does not fit the levels becomes PR29, and an
					// unknown node becomes PR52.
					if (!verificaPontinhos(codMerc)) {
						try {
							codMerc = colocaPontinhos(codMerc);
						} catch (ExcecaoMercadologicoInvalido e) {
							throw new ExcecaoDadoInvalido("PR29");
						}
					}
					try {
						merc = (Mercadologico) cadMerc.busca(new ChaveString(codMerc));
						produto.setMercadologico(merc);
						// Only when the request carries no fiscal category is the merchandise
						// node's category copied onto the product. A node without a category then
						// fails with PR32.
						if ((dadosProd.getCategoriaFrenteLoja() == null || dadosProd.getCategoriaFrenteLoja().getValor() == null)) {
							cat = merc.getCategoriaFiscal();
							if (cat == null) {
								throw new ExcecaoDadoInvalido("PR32");
							}
							produto.setCategoriaFiscalFrenteLoja(cat);
						}
					} catch (ExcecaoObjetoInexistente e2) {
						CSIDebug.println("MontaProdutoEP::altera - ExcecaoObjetoInexistente.5");
						throw new ExcecaoDadoInvalido("PR52");
					} catch (ExcecaoMercadologicoInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
				CSIDebug.println("MontaProduto -> altera -> mercadologico Ok", 8);
			}
			else {
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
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
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("PR53");
		}
		// A changed external code must not already belong to any product. If trimmed old and new
		// values are equal, the lookup is skipped.
		if (dadosProd.getCodigoExterno() != null && ((Dado)dadosProd.getCodigoExterno()).getAltera()) {
			String codExtDado = dadosProd.getCodigoExterno().getValor();
			CSIDebug.println("MontaProduto -> altera -> CodigoExternoDado->" + codExtDado);
			String codExtAntigo = produto.getCodigoExterno();
			CSIDebug.println("MontaProduto -> altera -> codExtAntigo->" + codExtAntigo);
			if(!codExtAntigo.trim().equals(codExtDado.trim())) {

				boolean jaExiste = true;
				try {
					CSIDebug.println("MontaProduto -> altera -> vai procurar");
					cadProd.buscaPorCodigoExterno(codExtDado);
				} catch (ExcecaoObjetoInexistente e) {
					jaExiste = false;
				}
				CSIDebug.println("MontaProduto -> altera -> jaExiste="+jaExiste);
				if(jaExiste) {
					throw new ExcecaoDadoInvalido("PR84");
				}
			}
		}
		// Optional attributes are applied after the core fields, so they work on the product with
		// its final packagings, type and category.
		setaAtributosBasicos(dadosProd, produto);
		// The last-alteration date is copied only when it is present, flagged as altered and
		// non-null. An invalid date is wrapped in ExcecaoDadoInvalido.
		if(((DadosGerais)dadosProd).getDataUltimaAlteracao() != null &&
			((Dado)(((DadosGerais)dadosProd).getDataUltimaAlteracao())).getAltera() &&
			((DadosGerais)dadosProd).getDataUltimaAlteracao().getValor() != null) {
			try {
				((ObjetoCadastro)produto).setDataUltimaAlteracao(((DadosGerais)dadosProd).getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		CSIDebug.println("MontaProdutoEP::altera - FIM");
		return produto;
	}

	/**
	 * Builds the changed product through altera and then persists it through the product
	 * catalogue. Any validation error from altera stops the call before anything is written.
	 */
	public void atualiza(DadosGerais dados, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if (dados instanceof DadosProdutoEP) {
			ProdutoEP produto = (ProdutoEP) altera(dados, checaVersao);
				cadProd.atualiza(produto);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
	}

	/**
	 * Inserts a dot after each merchandise level, taking each level's digit count from the level
	 * catalogue in order from level 1. With levels of 2, 2 and 3 digits, "0102003" becomes
	 * "01.02.003", while "0102" stops after two levels as "01.02". "010" fails, because the second
	 * level needs positions 2 to 4 of a 3-character code.
	 */
	public String colocaPontinhos(String codMerc) throws ExcecaoMercadologicoInvalido {
		CSIDebug.println("MontaProduto -> colocaPontinhos -> inicio", 8);
		int d, cont = 0, qtdeNiveis;
		String result = "";
		try {
			qtdeNiveis = cadNivel.qtdeNiveis();
			for (int i = 1; i <= qtdeNiveis; i++) {
				NivelMercadologico nivel =
					(NivelMercadologico) cadNivel.busca(new ChaveInteira(i));
				d = nivel.getQtdeDigitosCodigo();
				// Levels that start beyond the end of the code are skipped but still advance cont,
				// so a shorter code yields only its upper levels.
				if (cont < codMerc.length()) {
					if (cont + d > codMerc.length()) {
						throw new ExcecaoMercadologicoInvalido();
					}
					result += codMerc.substring(cont, cont + d) + ".";
				}
				cont += d;
			}
		} catch (ExcecaoErroCAD e) {
		} catch (ExcecaoObjetoInexistente e) {
		}
		// Each level appends a trailing dot, so the final one is stripped.
		if (result.charAt(result.length() - 1) == '.') {
			result = result.substring(0, result.length() - 1);
		}
		CSIDebug.println("MontaProduto -> colocaPontinhos -> fim", 8);
		return result;
	}

	/**
	 * Checks existence by nscu when present, otherwise by external code. Returns false without any
	 * lookup when neither is given.
	 */
	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		boolean retorno = false;
		if (!(dado instanceof DadosProdutoEP)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		if(dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
			retorno =cadProd.consulta((CodGeral) this.getChave(dado));
		}
		else if(dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null) {
			retorno = cadProd.consultaPorCodigoExterno(dadosProd.getCodigoExterno().getValor());
		}
		return retorno;
	}

	/**
	 * Deletes a product and its relation rows, after checking referential integrity. The
	 * relational repositories must have been created successfully by the constructor, so a stored
	 * initialisation failure is reported before anything else.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		CodGeral chaveProduto = null;
		ProdutoEP prod = null;
		if (!(dado instanceof DadosProdutoEP)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		
		if(excecaoInicRel != null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na inicializacao dos cadastros relacionais", excecaoInicRel));
		}
		
		// The key comes from the nscu when present. Otherwise the product is found by external
		// code and its nscu is used, so the relation cleanup below always works with an nscu.
		if(((DadosProdutoEP) dado).getNscu() != null && ((DadosProdutoEP) dado).getNscu().getValor() != null) {
			chaveProduto = (CodGeral) this.getChave(dado);
			prod = (ProdutoEP) cadProd.busca(chaveProduto);
		}
		else if(((DadosProdutoEP) dado).getCodigoExterno() != null && ((DadosProdutoEP) dado).getCodigoExterno().getValor() != null) {
			prod = (ProdutoEP) cadProd.buscaPorCodigoExterno(((DadosProdutoEP) dado).getCodigoExterno().getValor());
			chaveProduto = (CodGeral) prod.getNscu();
		}
		else {
			throw new ExcecaoObjetoInexistente();
		}
		
		// A product linked to a payment plan (INTREF013), or one that has aggregates or belongs to
		// a basket (both INTREF015), can't be deleted.
		if (((ProdutoEP) prod).getLinkPlanoPagamento() != null && ! ((ProdutoEP) prod).getLinkPlanoPagamento().vazio()) {
			throw new ExcecaoIntegridadeReferencial("INTREF013");
		}
		
		if (((ProdutoEP) prod).getAgregados() != null && ((ProdutoEP) prod).getAgregados().tamanho() > 0 ) {
			throw new ExcecaoIntegridadeReferencial("INTREF015");
		}
		if (((ProdutoEP) prod).getCesta() != null && ((ProdutoEP) prod).getCesta().tamanho() > 0 ) {
			throw new ExcecaoIntegridadeReferencial("INTREF015");
		}
		
		
		CSIDebug.println("MontaProdutoEP::exclui(" + chaveProduto + ")::excluindo produto");
		// The product row is removed before the relation rows. Only a missing relation row is
		// ignored below, so any other failure there surfaces after the product is already gone.
		cadProd.exclui((CodGeral) chaveProduto);
		
		CSIDebug.println("MontaProdutoEP::exclui(" + chaveProduto + ")::verificando cadastros rel prods");
		String listaAtribs = null;
		CSIDebug.println(
			"MontaProdutoEP::exclui("
				+ chaveProduto
				+ ")::vai buscar "
				+ CADASTROS_REL_PRODS_CONSIDERADOS
				+ " em : parametrosGeraisP2K.properties");
		// The configuration is read again on every deletion. A missing entry leaves listaAtribs
		// null, and no relation repository is touched.
		try {
			ConstantesConfiguracao constConfigParamsP2k =
				new ConstantesConfiguracao("parametrosGeraisP2K");
			listaAtribs =
				constConfigParamsP2k.getDescricao(CADASTROS_REL_PRODS_CONSIDERADOS);
		} catch (ExcecaoObjetoInexistente e1) {
		}
		CSIDebug.println(
			"MontaProdutoEP::exclui("
				+ chaveProduto
				+ ")::listaAtribs: "
				+ listaAtribs);
		if (listaAtribs != null && listaAtribs.trim().length() > 0) {
			CSIDebug.println(
				"MontaProdutoEP::exclui("
					+ chaveProduto
					+ ")::listaAtribs.indexOf(REL_AGRUPAMENTO): "
					+ listaAtribs.indexOf(REL_AGRUPAMENTO));
			// Tokens are matched as substrings of the configured value. With a list such as
			// "REL_AGRUPAMENTO,REL_FORNECEDOR", only the grouping and supplier relations are
			// cleared.
			if (listaAtribs.indexOf(REL_AGRUPAMENTO) != -1) {
				try {
					repRelProdAgrupRel.excluiPorProduto(chaveProduto);
				} catch (ExcecaoObjetoInexistente e) {
				}
			}
			
			CSIDebug.println(
				"MontaProdutoEP::exclui("
					+ chaveProduto
					+ ")::listaAtribs.indexOf(REL_MULT_EAN): "
					+ listaAtribs.indexOf(REL_MULT_EAN));
			if (listaAtribs.indexOf(REL_MULT_EAN) != -1) {
				try {
					repMultEANLojaRel.excluiPorProduto(chaveProduto);
				} catch (ExcecaoObjetoInexistente e) {
				}
			}
			
			CSIDebug.println(
				"MontaProdutoEP::exclui("
					+ chaveProduto
					+ ")::listaAtribs.indexOf(REL_FORNECEDOR): "
					+ listaAtribs.indexOf(REL_FORNECEDOR));
			if (listaAtribs.indexOf(REL_FORNECEDOR) != -1) {
				try {
					repRelProdFornRel.excluiPorProduto(chaveProduto);
				} catch (ExcecaoObjetoInexistente e) {
				}
			}
			
			CSIDebug.println(
				"MontaProdutoEP::exclui("
					+ chaveProduto
					+ ")::listaAtribs.indexOf(REL_REFERENCIA): "
					+ listaAtribs.indexOf(REL_REFERENCIA));
			if (listaAtribs.indexOf(REL_REFERENCIA) != -1) {
				try {
					repRelProdRefRel.excluiPorProduto(chaveProduto);
				} catch (ExcecaoObjetoInexistente e) {
				}
			}
			
		}
		
	}
	
	/**
	 * Derives the catalogue key. The nscu is preferred and is validated by rebuilding it, with
	 * errors reported as TG35. Otherwise the product is looked up by its external code.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		CodGeral chaveProduto = null;
		if (!(dado instanceof DadosProdutoEP)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		if (
			dadosProd.getNscu() != null &&
			dadosProd.getNscu().getValor() != null){
			try {
				chaveProduto =
					new CodGeral(((Codigo) dadosProd.getNscu().getValor()).getCodigo());
			} catch (ExcecaoDigitoInvalido e) {
				throw new ExcecaoDadoInvalido("TG35");
			} catch (ExcecaoCodigoInvalido e) {
				throw new ExcecaoDadoInvalido("TG35");
			}
		}
		else if(dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null) {
			try {
				chaveProduto = (cadProd.buscaPorCodigoExterno(dadosProd.getCodigoExterno().getValor())).getNscu();
			} catch (ExcecaoObjetoInexistente e) {
				try {
					chaveProduto =
						new CodGeral("999999999");
				} catch (ExcecaoDigitoInvalido f) {
					throw new ExcecaoDadoInvalido("TG35");
				} catch (ExcecaoCodigoInvalido f) {
					throw new ExcecaoDadoInvalido("TG35");
				}
			} catch (ExcecaoErroCAD e) {
				throw new ExcecaoDadoInvalido("TG35");
			}
		}
		else {
			throw new ExcecaoDadoInvalido("TG35");
		}
		return chaveProduto;
	}

	/**
	 * Builds the product through monta and stores it. The catalogue's inclui reports an already
	 * existing product as ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado instanceof DadosProdutoEP) {
			ProdutoEP produto = (ProdutoEP) this.monta(dado);
			cadProd.inclui(produto);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Returns true as soon as a '.' (character 46) is found. An empty code returns false, which
	 * sends it to colocaPontinhos.
	 */
	public boolean verificaPontinhos(String codMerc) {
		int tam;
		boolean achou = false;
		tam = codMerc.length();
		char[] temp = codMerc.toCharArray();
		for (int i = 0; i < tam; i++) {
			if (temp[i] == (char) 46) {
				achou = true;
				break;
			}
		}
		return achou;
	}

	/**
	 * Builds a new product from a creation request. Required fields are checked in a fixed order,
	 * each with its own error: type (PR13, PR30), nscu or external code (PR09), compact
	 * description (PR08), fiscal category (PR32, PR31), and merchandise node (PR29, PR52).
	 * Optional attributes and the date follow after construction.
	 */
	public ObjetoCadastro monta(DadosGerais dados)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println("MontaProduto -> monta -> inicio", 8);
		CategoriaFiscalFrenteLoja cat = null;
		CodGeral nscu = null;
		new ConjuntoCodAutomacao();
		ConjuntoMultiplaEmbalagem conjEmbalagens = null;
		DadoCodAutomacao dadoCodAut = null;
		DadoMultiplaEmbalagem dadosMultiplaEmbalagem = null;
		DadosEmbalagemQuantidade dadoEmbalagem = null;
		DadosProdutoEP dadosProd = null;
		EmbalagemQuantidade emb = null;
		Mercadologico merc = null;
		MultiplaEmbalagem multiplaEmbalagem = null;
		ProdutoEP produto = null;
		String catFrente = null;
		String codMerc = null;
		String codTipo = null;
		String descCompacta = null;
		String codigoExterno = null;
		TipoProduto tipo = null;
		Vector multiplasEmbalagens = null;
		if (dados instanceof DadosProdutoEP) {
			CSIDebug.println("MontaProduto -> monta -> tipo normal", 8);
			dadosProd = (DadosProdutoEP) dados;
		}
		if (dadosProd.getTipoProduto() != null) {
			if (dadosProd.getTipoProduto().getValor() != null
				&& !dadosProd.getTipoProduto().getValor().equals("")) {
				codTipo = dadosProd.getTipoProduto().getValor();
				try {
					tipo = (TipoProduto) cadTipo.busca(new ChaveString(codTipo));
				} catch (ExcecaoObjetoInexistente e1) {
					throw new ExcecaoDadoInvalido("PR30");
				}
				// The external code counts only when non-blank after trimming. It matters only
				// when no nscu is supplied.
				if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null && ! dadosProd.getCodigoExterno().getValor().trim().equals("")) {
					codigoExterno = dadosProd.getCodigoExterno().getValor();
				}
				// A supplied nscu is rebuilt from its code and check digit, so a wrong digit is
				// rejected here as PR09.
				if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null) {
					CSIDebug.println("MontaProdutoEP::monta - o dado veio com nscu!");
					nscu = (CodGeral) dadosProd.getNscu().getValor();
					String codigoCodGeral = nscu.getCodigo();
					String digCodGeral = nscu.getDigitoVerificador();
					try {
						nscu =
							new CodGeral(
								codigoCodGeral, digCodGeral);
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido("PR09");
					} catch (ExcecaoDigitoInvalido e) {
						throw new ExcecaoDadoInvalido("PR09");
					}
				}
				else {
					// Without an nscu, the catalogue generates one keyed by the product type code.
					// It is written back into dadosProd so the caller can see the key assigned to
					// the new product.
					if(codigoExterno != null) {
						CSIDebug.println("MontaProdutoEP::monta - o dado veio com codigoExterno!");
						try {
							CSIDebug.println("MontaProdutoEP::monta - vamos gerar um Nscu");
							nscu =
								new CodGeral(
									cadProd.getIdentificador(
										new ChaveString(codTipo)));
							DadoCodGeral dadoNscu = new DadoCodGeral();
							dadoNscu.setValor(nscu);
							CSIDebug.println("MontaProdutoEP::monta - vamos setar o Nscu do Dado");
							dadosProd.setNscu(dadoNscu);
							CSIDebug.println("MontaProdutoEP::monta - dadosProd.getNscu() = " + dadosProd.getNscu());
							CSIDebug.println("MontaProdutoEP::monta - dadosProd.getNscu().getValor() = " + dadosProd.getNscu().getValor());
						} catch (ExcecaoDigitoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} catch (ExcecaoCodigoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} catch (ExcecaoCodigoProdutoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					else {
						throw new ExcecaoDadoInvalido("PR09");
					}
				}
				if (dadosProd.getDescricaoCompacta() != null
					&& dadosProd.getDescricaoCompacta().getValor() != null
					&& !dadosProd.getDescricaoCompacta().getValor().equals("")) {
					descCompacta = dadosProd.getDescricaoCompacta().getValor();
					CSIDebug.println(
						"MontaProdutoEP:: monta():: tamanho do multiplas Embalagens = "
							+ dadosProd.getMultiplasEmbalagens().getValor().size());
					// Same filtering as in altera: entries missing an automation code or a
					// sale-packaging unit are removed, with the index stepped back after each
					// removal.
					if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null && dadosProd.getMultiplasEmbalagens().getValor().size() > 0) {
						multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
						for(int i=0; i<multiplasEmbalagens.size(); i++) {
							DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
							dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
							if (dadosMultiplaEmbalagem != null) {
								dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
								dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
								if (( dadoCodAut == null || dadoCodAut.getCodigo() == null) || (dadoEmbalagem == null || dadoEmbalagem.getUnidade() == null || dadoEmbalagem.getUnidade().getValor() == null)) {
									CSIDebug.println("MontaProdutoEP:: monta():: Produto com CA ou EV null");
									multiplasEmbalagens.remove(i);
									i--;
								}
							}
						}
						DadoVetor dadoVetor = new DadoVetor();
						dadoVetor.setValor(multiplasEmbalagens);
						dadosProd.setMultiplasEmbalagens(dadoVetor);
					}
					if (dadosProd.getMultiplasEmbalagens() != null && dadosProd.getMultiplasEmbalagens().getValor() != null && dadosProd.getMultiplasEmbalagens().getValor().size() > 0) {
						conjEmbalagens = new ConjuntoMultiplaEmbalagem();
						multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
						for(int i=0; i<multiplasEmbalagens.size(); i++) {
							DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
							// When creating, only "inclusao" and "alteracao" entries add
							// packagings. "exclusao" entries and entries with no operation are
							// ignored.
							if (opcao.getTipoOperacao() != null && (opcao.getTipoOperacao().equals("inclusao") || opcao.getTipoOperacao().equals("alteracao"))) {
								dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
								if (dadosMultiplaEmbalagem != null) {
									try {
										dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
										CodAutomacao codAut = null;
										if (dadoCodAut.getTipo() != null) {
											codAut =
												new CodAutomacao(
													dadoCodAut.getCodigo(),
													dadoCodAut.getTipo());
										} else {
											codAut =
												new CodAutomacao(
													dadoCodAut.getCodigo().substring(
														0,
														dadoCodAut.getCodigo().length() - 1));
											codAut.setDigito(
												dadoCodAut.getCodigo().substring(
													dadoCodAut.getCodigo().length() - 1,
													dadoCodAut.getCodigo().length()));
										}
										// Unlike altera, which requires the code to belong to this
										// nscu, a new product's automation code must not be known
										// to the catalogue at all; otherwise PR58 is raised.
										boolean retorno =
											cadProd.consultaPorCodigoAutomacao(codAut);
										if (retorno) {
											throw new ExcecaoDadoInvalido("PR58");
										}
										dadoEmbalagem = dadosMultiplaEmbalagem.getEmbalagemVenda();
										// The unit must be flagged as altered (PR43) and must
										// exist in the packaging-unit catalogue (PR46).
										if (((Dado) dadoEmbalagem.getUnidade()).getAltera() == false) {
											throw new ExcecaoDadoInvalido("PR43");
										}
										try {
											ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadoEmbalagem.getUnidade().getValor()));
											emb = new EmbalagemQuantidade(cons);
										} catch (ExcecaoConstanteInvalida e2) {
											throw new ExcecaoDadoInvalido(e2);
										} catch (ExcecaoObjetoInexistente e3) {
											throw new ExcecaoDadoInvalido("PR46");
										}
										// The quantity is applied only when flagged and strictly
										// positive. Otherwise the packaging keeps whatever
										// quantity its constructor gave it.
										if (((Dado) dadoEmbalagem.getQuantidade()).getAltera()) {
											if (dadoEmbalagem.getQuantidade().getValor().signum() == 1) {
												emb.setQuantidade(dadoEmbalagem.getQuantidade().getValor());
											}
										}
										multiplaEmbalagem =	new MultiplaEmbalagem(codAut, emb);
										// A code repeated within the same request raises
										// ExcecaoObjetoJaExistente, which is wrapped and rejects
										// the whole creation.
										conjEmbalagens.inclui(multiplaEmbalagem);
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
						} 
					}
					else {
						// With no usable entries, the product gets one default packaging keyed by
						// its nscu code with the "UN" unit. Errors are only logged, so the set may
						// reach the constructor empty.
						try {
							conjEmbalagens = new ConjuntoMultiplaEmbalagem();
							CodAutomacao codAut =	new CodAutomacao(nscu.getCodigo());
							EmbalagemQuantidade embQuant =
								new EmbalagemQuantidade(
									TiposUnidadesEmbalagem.getConstante("UN"));
							multiplaEmbalagem =
								new MultiplaEmbalagem(codAut, embQuant);
							conjEmbalagens.inclui(multiplaEmbalagem);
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
					if (dadosProd.getCategoriaFrenteLoja() != null) {
						if (dadosProd.getCategoriaFrenteLoja().getValor() != null) {
							catFrente = dadosProd.getCategoriaFrenteLoja().getValor();
							try {
								cat = (CategoriaFiscalFrenteLoja) cadFiscais.busca(new ChaveString(catFrente));
							} catch (ExcecaoObjetoInexistente e1) {
								throw new ExcecaoDadoInvalido("PR31");
							}
							if (dadosProd.getMercadologico() != null) {
								if (dadosProd.getMercadologico().getValor() != null) {
									CSIDebug.println("MontaProduto -> monta -> pegando o mercadologico", 8);
									// The merchandise code is trimmed before the dot check, so
									// surrounding spaces don't break the level split.
									codMerc = (dadosProd.getMercadologico().getValor()).trim();
									if (!verificaPontinhos(codMerc)) {
										CSIDebug.println("MontaProduto -> monta -> nao tem pontinhos", 8);
										try {
											codMerc = colocaPontinhos(codMerc);
											CSIDebug.println("MontaProduto -> monta -> codigo com pontinhos: " + codMerc, 8);
										} catch (ExcecaoMercadologicoInvalido e) {
											throw new ExcecaoDadoInvalido("PR29");
										}
									}
									try {
										merc = (Mercadologico) cadMerc.busca(new ChaveString(codMerc));
										if ((dadosProd.getCategoriaFrenteLoja() == null && dadosProd.getCategoriaFrenteLoja().getValor() == null)) {
											cat = merc.getCategoriaFiscal();
											if (cat == null) {
												throw new ExcecaoDadoInvalido("PR32");
											}
										}
									} catch (ExcecaoObjetoInexistente e2) {
										throw new ExcecaoDadoInvalido("PR52");
									}
								} else {
									throw new ExcecaoDadoInvalido("PR29");
								}
							} else {
								throw new ExcecaoDadoInvalido("PR29");
							}
						} else {
							throw new ExcecaoDadoInvalido("PR32");
						}
					} else {
						throw new ExcecaoDadoInvalido("PR32");
					}
				} else {
					throw new ExcecaoDadoInvalido("PR08");
				}
			} else {
				throw new ExcecaoDadoInvalido("PR13");
			}
		} else {
			throw new ExcecaoDadoInvalido("PR13");
		}
		// The core fields gathered above go into the constructor. Its validation exceptions are
		// all reported as ExcecaoDadoInvalido.
		try {
			if (dados instanceof DadosProdutoEP) {
				produto =
					new ProdutoEP(
						nscu,
						descCompacta,
						conjEmbalagens,
						merc,
						tipo,
						cat);
			}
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
		} catch (ExcecaoProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		// Optional attributes are applied only once the product exists, because several of them
		// work on the product's collections.
		setaAtributosBasicos(dadosProd, produto);
		CSIDebug.println(
			"MontaProduto -> monta -> vou retornar produto: "
				+ produto.getDescricaoCompacta(),
			8);
		// Unlike altera, the date is copied whenever the field object exists, without checking its
		// altered flag.
		if(((DadosGerais)dadosProd).getDataUltimaAlteracao() != null) {
			try {
				CSIDebug.println("MontaProduto -> monta -> data ultima alteracao: " + ((DadosGerais)dadosProd).getDataUltimaAlteracao().getValor(), 8);
				((ObjetoCadastro)produto).setDataUltimaAlteracao(((DadosGerais)dadosProd).getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		CSIDebug.println("MontaProduto -> monta -> fim", 8);
		return produto;
	}
	/**
	 * Applies the optional attributes to a product for both monta and altera. Most scalar fields
	 * change only when their Dado is flagged as altered. Collection fields are driven by per-entry
	 * "inclusao"/"exclusao"/"alteracao" operations, so entries not mentioned in the request are
	 * left alone.
	 */
	private void setaAtributosBasicos(DadosProdutoEP dadosProd, ProdutoEP prod) throws ExcecaoErroCAD,	ExcecaoDadoInvalido {
		CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - INICIO");
		ColecaoConstante colEntrega = new ColecaoConstante();
		new ConjuntoCategoriaFiscal();
		Constante origemProduto = null;
		Constante tipoEntrega = null;
		CSIBigDecimal.getZero();
		DadoOpcaoVetorInfProdDepLoja opcaoInfo = null;
		DadosInfProdDepLoja dadoInfo = null;
		Enumeration enumInfo = null;
		String codigoLoja = null;
		Vector vetorInfo = new Vector<>();
		try {
			// Similar products are resolved through the product catalogue before being linked. An
			// unknown product aborts with PR35, while invalid check digits and duplicate links are
			// skipped.
			if (dadosProd.getSimilares() != null && dadosProd.getSimilares().getAltera()) {
				Vector codSimilar = (Vector) dadosProd.getSimilares().getValor();
				CSIDebug.println(
					"MontaProduto -> setaAtributosBasicos -> similares",
					8);
				for (int i = 0; i < codSimilar.size(); i++) {
					DadoOpcaoVetor opcao =
						(DadoOpcaoVetor) codSimilar.elementAt(i);
					try {
						CodGeral chave = new CodGeral(opcao.getCodigo());
						if (opcao.getTipoOperacao().equals("inclusao")) {
							ProdutoEP p = (ProdutoEP) cadProd.busca(chave);
							prod.incluiSimilar(p.getProduto());
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaSimilar(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.1");
						throw new ExcecaoDadoInvalido("PR35");
					} catch (ExcecaoDigitoInvalido e1) {
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// Same pattern for complementary products. An unknown product becomes PR36.
			if (dadosProd.getComplementares() != null && dadosProd.getComplementares().getAltera()) {
				Vector codComp = (Vector) dadosProd.getComplementares().getValor();
				CSIDebug.println("MontaProduto -> setaAtributosBasicos -> complementares", 8);
				for (int i = 0; i < codComp.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codComp.elementAt(i);
					try {
						CodGeral chave = new CodGeral(opcao.getCodigo());
						if (opcao.getTipoOperacao().equals("inclusao")) {
							ProdutoEP p = (ProdutoEP) cadProd.busca(chave);
							prod.incluiComplementar(p.getProduto());
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaComplementar(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.2");
						throw new ExcecaoDadoInvalido("PR36");
					} catch (ExcecaoDigitoInvalido e1) {
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// Fiscal categories are processed whenever the vector is present, with no altered-flag
			// check. An unknown category becomes PR31, and adding one already linked is ignored.
			if (dadosProd.getCategoriasFiscais() != null && dadosProd.getCategoriasFiscais().getValor() != null) {
				Vector codFiscais = (Vector)dadosProd.getCategoriasFiscais().getValor();
				CSIDebug.println("MontaProduto -> setaAtributosBasicos -> categorias fiscais", 8);
				for (int i = 0; i < codFiscais.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codFiscais.elementAt(i);
					ChaveString chave = new ChaveString(opcao.getCodigo());
					try
					{
						if (opcao.getTipoOperacao().equals("inclusao")) {
							CategoriaFiscal catFisc = (CategoriaFiscal) cadFiscais.busca(chave);
							prod.incluiCategoriasFiscais(catFisc);
						}
						else if (opcao.getTipoOperacao().equals("exclusao")) {
							prod.deletaCategoriaFiscal(chave);
						}
					} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.3");
						throw new ExcecaoDadoInvalido("PR31");
					} catch (ExcecaoObjetoJaExistente e) {
					}
				}
			}
			// A changed full description is also queued for the relational description update when
			// that feature is enabled.
			if (dadosProd.getDescricaoCompleta() != null && ((Dado)dadosProd.getDescricaoCompleta()).getAltera()) {
				prod.setDescricaoCompleta(dadosProd.getDescricaoCompleta().getValor());
				atualizaRelProdDesc(prod);
			}
			if (dadosProd.getCustoUnitario() != null && ((Dado)dadosProd.getCustoUnitario()).getAltera()) {
				prod.setCustoUnitario(dadosProd.getCustoUnitario().getValor());
			}
			if (dadosProd.getDataValidade() != null && ((Dado)dadosProd.getDataValidade()).getAltera()) {
				prod.setDataValidade(dadosProd.getDataValidade().getValor());
			}
			// A purchase packaging is always rebuilt from the unit, which must be flagged as
			// altered (PR44). Any failure looking up the unit, whatever its cause, is reported as
			// PR47.
			if (dadosProd.getEmbalagemCompra() != null && dadosProd.getEmbalagemCompra().getAltera())
			{
				EmbalagemQuantidade emb = prod.getEmbalagemCompra();
				if (((Dado)dadosProd.getEmbalagemCompra().getUnidade()).getAltera() == false) {
					throw new ExcecaoDadoInvalido("PR44");
				}
				try {
					ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem) cadUE.busca(new ChaveString(dadosProd.getEmbalagemCompra().getUnidade().getValor()));
					emb = new EmbalagemQuantidade(cons);
				} catch (Exception e) {
					throw new ExcecaoDadoInvalido("PR47");
				}
				if (((Dado)dadosProd.getEmbalagemCompra().getQuantidade()).getAltera())
				{
					// As with sale packagings, only a strictly positive quantity is applied.
					if (dadosProd.getEmbalagemCompra().getQuantidade().getValor().signum() == 1) {
						emb.setQuantidade(dadosProd.getEmbalagemCompra().getQuantidade().getValor());
					}
				}
				prod.setEmbalagemCompra(emb);
			}
			if (dadosProd.getInformacoesAdicionais() != null && ((Dado)dadosProd.getInformacoesAdicionais()).getAltera()) {
				prod.setInformacoesAdicionais(dadosProd.getInformacoesAdicionais().getInformacoes());
			}
			// The group item is only checked for existence (PR33); this method stores nothing from
			// it.
			if (dadosProd.getItemGrupo() != null && ((Dado)dadosProd.getItemGrupo()).getAltera() && dadosProd.getItemGrupo().getValor() != null && !dadosProd.getItemGrupo().getValor().equals("")) {
				try {
					cadItem.busca(new ChaveString(dadosProd.getItemGrupo().getValor()));
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.4");
					throw new ExcecaoDadoInvalido("PR33");
				}
			}
			// The PIS/COFINS indicator is set from the field when the field is present, and reset
			// to false when it is absent, so leaving it out of a change request clears it.
			if (dadosProd.getIndicadorIsencaoPISCOFINS() != null) {
				CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Alterando PIS COFINS");
				prod.setIndicadorIsencaoPISCOFINS(dadosProd.getIndicadorIsencaoPISCOFINS().getValor());
			}
			if(dadosProd.getIndicadorIsencaoPISCOFINS() == null) {
				prod.setIndicadorIsencaoPISCOFINS(false);
			}
			
			if (dadosProd.getUnidadeQtde() != null && ((Dado)dadosProd.getUnidadeQtde()).getAltera()) {
				try {
					// Any failure resolving the quantity unit, not only an unknown code, becomes
					// PR89.
					ConstanteBDUnidadeQuantidadeProduto cons = (ConstanteBDUnidadeQuantidadeProduto) cadUQ.busca(new ChaveString(dadosProd.getUnidadeQtde().getValor()));
					prod.setUnidadeQtde(cons);
				} catch (Exception e) {
					throw new ExcecaoDadoInvalido("PR89");	
				}
			}
				
			CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Teste conjuntoInfProdDepLoja");
			CSIDebug.println("dadosProd.getConjuntoInfProdDepLoja() = " + dadosProd.getConjuntoInfProdDepLoja());
			if (
				dadosProd.getConjuntoInfProdDepLoja() != null &&
				dadosProd.getConjuntoInfProdDepLoja().getValor() != null &&
				dadosProd.getConjuntoInfProdDepLoja().getValor().size() > 0){
				CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Teste conjuntoInfProdDepLoja .1");
				vetorInfo = dadosProd.getConjuntoInfProdDepLoja().getValor();
				for (
					enumInfo = vetorInfo.elements(); 
					enumInfo.hasMoreElements();
					){
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Teste conjuntoInfProdDepLoja (inicio do loop de infProdDepLoja)");
					opcaoInfo = (DadoOpcaoVetorInfProdDepLoja) enumInfo.nextElement();
					dadoInfo = opcaoInfo.getInfProdDepLoja();
					// Per-store data is keyed by store code. "alteracao" deletes the old record
					// here and then rebuilds it below, and deleting a record that does not exist
					// is ignored.
					if ((opcaoInfo.getTipoOperacao().equals("exclusao") || opcaoInfo.getTipoOperacao().equals("alteracao"))&&
						dadoInfo != null &&
						dadoInfo.getCodigoLoja() != null &&
						dadoInfo.getCodigoLoja().getValor() != null){
						try {
							prod.deletaInfProdDepLoja(new ChaveString(dadoInfo.getCodigoLoja().getValor()));
						} catch (ExcecaoObjetoInexistente e) {
						}
					}
					if (opcaoInfo.getTipoOperacao().equals("inclusao") || opcaoInfo.getTipoOperacao().equals("alteracao"))
					{
						CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Teste conjuntoInfProdDepLoja (inclusao de infProdDepLoja do loop)");
						if (dadoInfo != null)	{
							codigoLoja = dadoInfo.getCodigoLoja().getValor();
							// The store must exist in the store repository (PR86) before its
							// record is built through montaInfProdDepLoja.
							if (!repositorioLojas.consulta(new ChaveString(codigoLoja))) {
								throw new ExcecaoDadoInvalido("PR86");
							}
							InfProdDepLoja infProd = this.montaInfProdDepLoja(dadoInfo, prod);
							try {
								// An insert for a store that already has a record is ignored, so
								// "inclusao" does not overwrite existing data; only "alteracao"
								// replaces it.
								prod.incluiInfProdDepLoja(infProd);
							} catch (ExcecaoObjetoJaExistente e) {
							}
						}
					}
					CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - Teste conjuntoInfProdDepLoja (fim do loop de infProdDepLoja)");
				} 
			} 
			if (dadosProd.getOrigemProduto() != null && ((Dado)dadosProd.getOrigemProduto()).getAltera()) {
				prod.setOrigemProduto(origemProduto);
			}
			// Delivery types are rebuilt as a fresh collection that replaces the product's whole
			// set. Each code becomes a Constante whose code and description are both the code. A
			// repeated code fails the request.
			if (dadosProd.getTiposEntrega() != null && dadosProd.getTiposEntrega().getValor() != null) {
				try {
					for (Enumeration enumeration = dadosProd.getTiposEntrega().getValor().elements(); enumeration.hasMoreElements();) {
						DadoOpcaoVetor dadoOpcaoVetor =
							(DadoOpcaoVetor) enumeration.nextElement();
						String codigoEntrega = dadoOpcaoVetor.getCodigo();
						tipoEntrega =
							new Constante(codigoEntrega, codigoEntrega);
						colEntrega.inclui(tipoEntrega);
					}
					prod.setTiposEntrega(colEntrega);
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido("PR0D_ENTREGA_ERRO2");
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido("PROD_ENTREGA_ERRO1");
				}
			}
			if (dadosProd.getQtdeUnitariaLiquida() != null && ((Dado)dadosProd.getQtdeUnitariaLiquida()).getAltera()) {
				prod.setQtdeUnitariaLiquida(dadosProd.getQtdeUnitariaLiquida().getValor());
			}
			if (dadosProd.getPesoLiquido() != null && ((Dado)dadosProd.getPesoLiquido()).getAltera()) {
				prod.setPesoLiquido(dadosProd.getPesoLiquido().getValor());
			}
			if (dadosProd.getPesoBruto() != null && ((Dado)dadosProd.getPesoBruto()).getAltera()) {
				prod.setPesoBruto(dadosProd.getPesoBruto().getValor());
			}
			if (dadosProd.getPaisFabricacao() != null && ((Dado)dadosProd.getPaisFabricacao()).getAltera()) {
				prod.setPaisFabricacao(dadosProd.getPaisFabricacao().getValor());
			}
			if (dadosProd.getReferenciaImagem() != null && ((Dado)dadosProd.getReferenciaImagem()).getAltera()) {
				prod.setReferenciaImagem(dadosProd.getReferenciaImagem().getValor());
			}
			if (dadosProd.getMontadoras() != null && dadosProd.getMontadoras().getAltera()) {
				Vector codMontadoras = (Vector)dadosProd.getMontadoras().getValor();
				ChaveInteira chave;
				
				for (int i = 0; i < codMontadoras.size(); i++) {
					DadoOpcaoVetor opcao = (DadoOpcaoVetor) codMontadoras.elementAt(i);
					
					// Carmaker codes are parsed with Integer.parseInt. A non-numeric code raises
					// NumberFormatException, which this method does not catch.
					chave = new ChaveInteira(Integer.parseInt(opcao.getCodigo()));
					
					// Adding a carmaker that is already linked gives PR50, and an unknown one
					// gives MONT02. Removing one that is not linked gives PR51.
					if (opcao.getTipoOperacao().equals("inclusao")) {
						try {
							Montadora mont = (Montadora) cadMontadora.busca(chave);
							prod.incluiMontadora(mont);
						}
						catch (ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido("PR50");
						}
						catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.6");
							throw new ExcecaoDadoInvalido("MONT02");
						}
					}
					else if (opcao.getTipoOperacao().equals("exclusao")) {
						try {
							prod.deletaMontadora(chave);
						}
						catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - ExcecaoObjetoInexistente.7");
							throw new ExcecaoDadoInvalido("PR51");
						}
					}
				}
			}
			
			// The external code is set last. altera has already rejected a code held by another
			// product before calling here.
			if (dadosProd.getCodigoExterno() != null && ((Dado)dadosProd.getCodigoExterno()).getAltera()) {
				prod.setCodigoExterno(dadosProd.getCodigoExterno().getValor());
			}
		} catch (ExcecaoTiposOrigensProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		CSIDebug.println("MontaProdutoEP::setaAtributosBasicos - FIM");
	}

	/**
	 * Builds one per-store record. Missing prices default to zero, a sale price that is missing or
	 * zero falls back to the standard price, and label types fall back to default constants. Every
	 * component, including the situation and the theoretical margin, must end up non-null, or PR87
	 * is raised.
	 */
	private InfProdDepLoja montaInfProdDepLoja(DadosInfProdDepLoja dado, ProdutoEP linkInvProd) throws ExcecaoDadoInvalido{
		CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - INICIO");
		InfProdDepLoja retorno = null;
		String codigoLoja = null;
		Preco precoCusto = null;
		PrecoPadrao precoPadrao = null;
		Preco precoTransferencia = null;
		PrecoVenda precoVenda = null;
		SituacaoProduto situacao = null;
		Constante tipoEtiquetaProduto = null;
		Constante tipoEtiquetaGondola = null;
		CSIBigDecimal margemTeorica = null;
		// One timestamp is shared as the start date of every price that lacks one, so all
		// defaulted prices of the record carry the same date.
		Data dataMovSp = new Data();

		if (dado.getCodigoLoja() != null && dado.getCodigoLoja().getValor() != null) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - codigoLoja");
			codigoLoja = dado.getCodigoLoja().getValor();
		}
		
		// A missing cost price becomes a zero Preco. The same applies to the transfer price below.
		if (dado.getPrecoCusto() != null && dado.getPrecoCusto().getValor() != null) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoCusto");
			precoCusto = (Preco) dado.getPrecoCusto().getValor();
		}
		else {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoCusto.ZERO");
			precoCusto = new Preco(CSIBigDecimal.ZERO);
		}
		try {
			// A start date is set only when the price has none. A date rejected with
			// ExcecaoDataInvalida leaves the price without one.
			if(precoCusto != null && precoCusto.getDataInicio() == null) {
				precoCusto.setDataInicio(dataMovSp);
			}
		} catch (ExcecaoDataInvalida e1) {
		}
		
		if (dado.getPrecoPadrao() != null && dado.getPrecoPadrao().getValor() != null) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoPadrao");
			precoPadrao = (PrecoPadrao) dado.getPrecoPadrao().getValor();
		}
		else {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoPadrao.ZERO");
			precoPadrao = new PrecoPadrao();
			precoPadrao.setValor(CSIBigDecimal.ZERO);
		}
		try {
			if(precoPadrao != null && precoPadrao.getDataInicio() == null) {
				precoPadrao.setDataInicio(dataMovSp);
			}
		} catch (ExcecaoDataInvalida e1) {
		}
		
		if (dado.getPrecoTransferencia() != null && dado.getPrecoTransferencia().getValor() != null) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoTransferencia");
			precoTransferencia = (Preco) dado.getPrecoTransferencia().getValor();
		}
		else {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoTransferencia.ZERO");
			precoTransferencia = new Preco(CSIBigDecimal.ZERO);
		}
		try {
			if(precoTransferencia != null && precoTransferencia.getDataInicio() == null) {
				precoTransferencia.setDataInicio(dataMovSp);
			}
		} catch (ExcecaoDataInvalida e1) {
		}
		
		// The supplied sale price is used only when its value is non-null and not equal to zero.
		// For example, a sale price of 0 with a standard price of 12.50 yields a sale price of
		// 12.50.
		if (dado.getPrecoVenda() != null && dado.getPrecoVenda().getValor() != null && ((Preco) dado.getPrecoVenda().getValor()).getValor() != null && (! CSIBigDecimal.ZERO.equals(((Preco) dado.getPrecoVenda().getValor()).getValor()))) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoVenda");
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoVenda = " + ((Preco) dado.getPrecoVenda().getValor()).getValor());
			precoVenda = (PrecoVenda) dado.getPrecoVenda().getValor();
		}
		else {
			if(precoPadrao != null && precoPadrao.getValor() != null) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoVenda recebendo valor do precoPadrao");
				precoVenda = new PrecoVenda();
				precoVenda.setValor(precoPadrao.getValor());
			}
			else {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - precoVenda.ZERO");
				precoVenda = new PrecoVenda();
				precoVenda.setValor(CSIBigDecimal.ZERO);
			}
		}
		try {
			if(precoVenda != null && precoVenda.getDataInicio() == null) {
				precoVenda.setDataInicio(dataMovSp);
			}
		} catch (ExcecaoDataInvalida e1) {
		}
		
		// The situation is resolved from its constant. Its update date defaults to the current
		// date, and the effective date is set only when supplied. Any failure is only logged,
		// which leaves situacao null and leads to PR87 below.
		if (dado.getSituacaoProduto() != null && dado.getSituacaoProduto().getSituacaoProduto() != null && dado.getSituacaoProduto().getSituacaoProduto().getValor() != null) {
			try {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - consSit");
				Constante constSit = TiposSituacoesProduto.getConstante(dado.getSituacaoProduto().getSituacaoProduto().getValor());
				
				
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao");
				
				if(dado.getSituacaoProduto().getDataAtualizacao() != null && dado.getSituacaoProduto().getDataAtualizacao().getValor() != null) {
					CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao (ok)");
					situacao = new SituacaoProduto(constSit, (Data) dado.getSituacaoProduto().getDataAtualizacao().getValor());
				}
				else {
					CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao (com new Data()) - solucao temporaria");
					situacao = new SituacaoProduto(constSit, new Data());
				}
				if(dado.getSituacaoProduto().getDataEfetivacao() != null && dado.getSituacaoProduto().getDataEfetivacao().getValor() != null) {
					CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao.dataEfetivacao");
					situacao.setDataEfetivacao((Data) dado.getSituacaoProduto().getDataEfetivacao().getValor());
				}
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao - ExcecaoObjetoInexistente");
			} catch (ExcecaoDataInvalida e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao - ExcecaoDataInvalida");
			} catch (ExcecaoTiposSituacoesProdutoInvalido e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - situacao - ExcecaoTiposSituacoesProdutoInvalido");
			}
		}
		
		// A missing product label type falls back to the constant with code "1". A lookup failure
		// is only logged and leaves the value null.
		if (dado.getTipoEtiquetaProduto() != null && dado.getTipoEtiquetaProduto().getValor() != null) {
			try {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaProduto");
				tipoEtiquetaProduto = TiposEtiquetasProduto.getConstante(dado.getTipoEtiquetaProduto().getValor());
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaProduto - ExcecaoObjetoInexistente.1");
			}
		}
		else {
			try {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaProduto (etiqueta DEFAULT)");
				tipoEtiquetaProduto = TiposEtiquetasProduto.getConstante("1");
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaProduto - ExcecaoObjetoInexistente.2");
			}
		}
		
		if (dado.getTipoEtiquetaGondola() != null && dado.getTipoEtiquetaGondola().getValor() != null) {
			try {
				Constante [] ctes = TiposEtiquetasGondola.getConstantes();
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - MOSTRA ETIQUETAS");
				for (int i=0; i< ctes.length; i++) {
					CSIDebug.println(
						"MontaProdutoEP::montaInfProdDepLoja - ETIQUETAS = #" + 
							ctes[i].getCodigo() + "#" +
							ctes[i].getDescricao() + "#");
					// The first gondola constant is kept as a preliminary value. It is overwritten
					// by the requested code, or by the constant "3" when that lookup fails, and
					// stays only if both lookups fail.
					if (i == 0) {
						tipoEtiquetaGondola = ctes[i];
					}
				}
				CSIDebug.println(
					"MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaGondola = #" + 
						dado.getTipoEtiquetaGondola().getValor() + "#");
				tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante(dado.getTipoEtiquetaGondola().getValor());
			
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaGondola - ExcecaoObjetoInexistente.1 NOVO");
				try {
					tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante("3");
				} catch (ExcecaoObjetoInexistente f) {
					CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaGondola - ExcecaoObjetoInexistente.2");
				}
			}
		}
		else {
			// A missing gondola label type falls back to the constant with code "1".
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaGondola (etiqueta DEFAULT)");
			try {
				tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante("1");
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - tipoEtiquetaGondola - ExcecaoObjetoInexistente.2");
			}
		}
		
		// The theoretical margin has no default. A record without one always ends in PR87.
		if (dado.getMargemTeorica() != null && dado.getMargemTeorica().getValor() != null) {
			CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - margemTeorica");
			margemTeorica = dado.getMargemTeorica().getValor();
		}
		if (
			codigoLoja != null &&
			precoCusto != null &&
			precoPadrao != null &&
			precoTransferencia != null &&
			precoVenda != null &&
			situacao != null &&
			tipoEtiquetaProduto != null &&
			tipoEtiquetaGondola != null &&
			margemTeorica != null){
				// Precos takes the cost, transfer, sale and standard prices in that order.
				Precos precos = new Precos(precoCusto, precoTransferencia, precoVenda, precoPadrao);
				try {
					retorno = new InfProdDepLoja(codigoLoja, precos, situacao, tipoEtiquetaProduto, tipoEtiquetaGondola, margemTeorica);
					// The record is linked back to the product it is built for before being
					// returned.
					retorno.setProduto(linkInvProd);
				} catch (ExcecaoTiposEtiquetaGondolaInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposEtiquetaProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposSituacoesProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		else {
			throw new ExcecaoDadoInvalido("PR87");
		}
		CSIDebug.println("MontaProdutoEP::montaInfProdDepLoja - FIM");
		return retorno;
	}

	/**
	 * Maps an operation number to the database transactions it uses; the data argument is not
	 * read. Operations 1, 2 and 3 give (100, 7) and (999, 7), operation 6 gives (100, 6) and (999,
	 * 6), and operations 1005 to 1007 give only (100, 6). Any other number raises
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido { 
		TipoTransacaoBanco[] retorno = null;
		switch (operacao) {
			case 1 :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						7);
				retorno[1] =
					new TipoTransacaoBanco(
						999,
						7);
				break;
			case 2 :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						7);
				retorno[1] =
					new TipoTransacaoBanco(
						999,
						7);
				break;
			case 3 :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						7);
				retorno[1] =
					new TipoTransacaoBanco(
						999,
						7);
				break;
			case 6 :
				retorno = new TipoTransacaoBanco[2];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						6);
				retorno[1] =
					new TipoTransacaoBanco(
						999,
						6);
				break;
			case 1005 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] =
					new TipoTransacaoBanco(
						100,
						6);
				break;
			default :
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

	/**
	 * Stores the injected catalogues and fetches the four relational repositories from
	 * FabricaDALGeral. A failure there does not stop construction; the exception is kept so that
	 * exclui can report it.
	 */
	public MontaProdutoEP(CadastroProdutoEP novoProd, CadastroTipoProduto novoTipo, CadastroItemGrupo novoGrupo, CadastroCategoriasFiscais novoFiscal, CadastroMercadologico novoMerc, CadastroPlanoPagamento novoPlano, 
		CadastroConstanteBDUnidadeEmbalagem novoCadE, CadastroConstanteBDUnidadeQuantidadeProduto novoCadUQ, CadastroNivelMercadologico novoNivel, CadastroMontadora novoCadMontadora, IntRepositorioLojas repLojas
		) {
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
		repositorioLojas = repLojas;
		try {
			repMultEANLojaRel = FabricaDALGeral.getCadastroMultiploEANPorLoja();
			repRelProdAgrupRel =
				FabricaDALGeral.getCadastroRelProdutoAgrupamento();
			repRelProdFornRel =
				FabricaDALGeral.getCadastroRelProdutoFornecedor();
			repRelProdRefRel = FabricaDALGeral.getCadastroRelProdutoReferencia();
		} catch (Exception e) {
			excecaoInicRel = e;
		}
	}
	
	/**
	 * Non-null only when the relational repositories could not be created. In that case exclui
	 * refuses to run.
	 */
	private Exception excecaoInicRel = null;
	
	/**
	 * Relational repositories cleared by exclui. The multiple-EAN one is also used by altera when
	 * packagings are removed.
	 */
	private IntRepositorioMultiploEANPorLoja repMultEANLojaRel;
	private IntRepositorioRelProdutoAgrupamento repRelProdAgrupRel;
	private IntRepositorioRelProdutoFornecedor repRelProdFornRel;
	private IntRepositorioRelProdutoReferencia repRelProdRefRel;
	
	/**
	 * Product catalogue used for every lookup, existence check, identifier generation and write in
	 * this class.
	 */
	private CadastroProdutoEP cadProd;
	private CadastroTipoPrecoVenda cadVenda;
	private CadastroTipoProduto cadTipo;
	private CadastroItemGrupo cadItem;
	private CadastroMercadologico cadMerc;
	/**
	 * Provides the merchandise levels and their digit counts for colocaPontinhos.
	 */
	private CadastroNivelMercadologico cadNivel;
	private CadastroCategoriasFiscais cadFiscais;
	private CadastroPlanoPagamento cadPlano;
	/**
	 * Packaging-unit constants, used for both sale and purchase packagings.
	 */
	private CadastroConstanteBDUnidadeEmbalagem cadUE;
	private CadastroConstanteBDUnidadeQuantidadeProduto cadUQ;
	private CadastroMontadora cadMontadora;
	
	/**
	 * Used only to confirm that a store exists before building its per-store record.
	 */
	private IntRepositorioLojas repositorioLojas;
	
	/**
	 * Configuration key whose value lists, as substrings, which relation tokens below are active.
	 */
	private static final String CADASTROS_REL_PRODS_CONSIDERADOS =
		"CADASTROS_REL_PRODS_CONSIDERADOS";
	/**
	 * Tokens searched for in that configuration value by exclui, consideraAlgumCadRelProduto and
	 * consideraMultiploEAN.
	 */
	private static final String REL_AGRUPAMENTO = "REL_AGRUPAMENTO";
	private static final String REL_FORNECEDOR = "REL_FORNECEDOR";
	private static final String REL_MULT_EAN = "REL_MULT_EAN";
	private static final String REL_REFERENCIA = "REL_REFERENCIA";
	
	/**
	 * General parameter whose description must equal "S" to turn on queued description updates.
	 */
	private static final String ATUALIZA_REL_DESC	= "ATUALIZA_REL_DESC";
	/**
	 * Set once by the static initialiser and shared by every instance.
	 */
	private static boolean atualizaRelDesc = false;
	/**
	 * Remains null when the feature is off or the queue could not be created, and
	 * atualizaRelProdDesc checks for that.
	 */
	private static PersistentMonitorQueue bufferAtuDesc = null;
	/**
	 * Directory name given to the persistent queue, ending with the platform separator.
	 */
	private static final String NOME_DIR_ATU_DESC_REL = "filaAtuDescRelProd" + File.separator;
	
	
	
	static {
		// Any Throwable while reading the parameter, including a missing constant, turns the
		// feature off.
		try {
			atualizaRelDesc = (ParametrosGerais.getConstante(ATUALIZA_REL_DESC).getDescricao().equals("S"));
		}
		catch(Throwable t) {
			atualizaRelDesc = false;
		}
		
		if(atualizaRelDesc) {
			try {
				// Creates the queue with a second argument of 1000L*60, which is 60000, and starts
				// one ThreadAtualizaDescProd that takes entries from it. This runs once per class
				// load, not once per instance.
				bufferAtuDesc = new PersistentMonitorQueue(NOME_DIR_ATU_DESC_REL, 1000L*60);
				ThreadAtualizaDescProd ta = new ThreadAtualizaDescProd(bufferAtuDesc, 1);
				ta.start();
			}
			catch(Exception e) {
				// On failure the feature flag stays true but the queue stays null, so description
				// updates are skipped.
				System.out.println(new StringBuffer("MontaProdutoEP::MontaProdutoEP()::EXCECAO NA INICIALIZACAO DO BUFFER DE DESCRICOES DE PRODUTOS: ").append(e).toString());
			}
		}
	}
	
	/**
	 * Returns true when the configured list contains at least one of the four relation tokens. A
	 * missing configuration entry gives false.
	 */
	private boolean consideraAlgumCadRelProduto() {
		boolean result;
		String listaAtribs = null;
		CSIDebug.println("MontaProdutoEP::consideraAlgumCadRelProduto");
		try {
			ConstantesConfiguracao constConfigParamsP2k =
				new ConstantesConfiguracao("parametrosGeraisP2K");
			listaAtribs =
				constConfigParamsP2k.getDescricao(CADASTROS_REL_PRODS_CONSIDERADOS);
		} catch (ExcecaoObjetoInexistente e) {
		}
		CSIDebug.println("MontaProdutoEP::consideraAlgumCadRelProduto()::listaAtribs: " + listaAtribs);
		
		if(listaAtribs == null || 
			(	listaAtribs.indexOf(REL_MULT_EAN) == -1 && 
				listaAtribs.indexOf(REL_AGRUPAMENTO) == -1 && 
				listaAtribs.indexOf(REL_FORNECEDOR) == -1 && 
				listaAtribs.indexOf(REL_REFERENCIA) == -1)) 
		{
			result = false;
		}
		else {
			result = true;
		}
		CSIDebug.println("MontaProdutoEP::consideraAlgumCadRelProduto()::result: " + result);
		
		return result;
	}
	
	/**
	 * Reads the configuration on every call and returns true only when REL_MULT_EAN appears in the
	 * list. altera calls it once per packaging entry.
	 */
	private boolean consideraMultiploEAN() {
		boolean result;
		String listaAtribs = null;
		CSIDebug.println("MontaProdutoEP::consideraMultiploEAN");
		try {
			ConstantesConfiguracao constConfigParamsP2k =
				new ConstantesConfiguracao("parametrosGeraisP2K");
			listaAtribs =
				constConfigParamsP2k.getDescricao(CADASTROS_REL_PRODS_CONSIDERADOS);
		} catch (ExcecaoObjetoInexistente e) {
		}
		CSIDebug.println("MontaProdutoEP::consideraMultiploEAN()::listaAtribs: " + listaAtribs);
		
		if(listaAtribs == null || listaAtribs.indexOf(REL_MULT_EAN) == -1) {
			result = false;
		}
		else {
			result = true;
		}
		CSIDebug.println("MontaProdutoEP::consideraMultiploEAN()::result: " + result);
		
		return result;
	}
	
	/**
	 * Same code-building rule as the inline blocks in altera and monta. With a type, the code is
	 * used whole; otherwise its last character becomes the check digit.
	 */
	private CodAutomacao criaCodAutomacao(DadoCodAutomacao dadoCodAut) throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido, ExcecaoDigitoInvalido {
		CodAutomacao codAut = null;
		if (dadoCodAut != null && dadoCodAut.getTipo() != null) {
			codAut =
				new CodAutomacao(dadoCodAut.getCodigo(), dadoCodAut.getTipo());
		} else {
			codAut =
				new CodAutomacao(
					dadoCodAut.getCodigo().substring(
						0,
						dadoCodAut.getCodigo().length() - 1));
			codAut.setDigito(
				dadoCodAut.getCodigo().substring(
					dadoCodAut.getCodigo().length() - 1,
					dadoCodAut.getCodigo().length()));
		}
		return codAut;
	}
	
	/**
	 * Queues a pair holding the nscu code and the full description for the worker thread. It does
	 * nothing when the feature is off or the queue is missing, and insert failures are only
	 * logged.
	 */
	private void atualizaRelProdDesc(ProdutoEP produto) {
		if(atualizaRelDesc && bufferAtuDesc != null) {
			String [] codDesc = new String[2];
			codDesc[0] = ((Codigo) produto.getNscu()).getCodigo();
			codDesc[1] = produto.getDescricaoCompleta();
			try {
				bufferAtuDesc.insert(codDesc);
			}
			catch(Exception e) {
				CSIDebug.println("MontaProdutoEP::atualizaRelProdDesc(): ERRO NA ATUALIZACAO");
				CSIDebug.println(e);
				e.printStackTrace();
			}
		}
	}
}
