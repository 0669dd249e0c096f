/*
 * Works out which stores each incoming registration change applies to, so that a stored record is
 * sent on with every one of its stores tagged with the operation. The public entry points take one
 * entry or a block of entries. They open a read transaction (begin code 6) on the database that
 * IntGerenciadorDados reports for the cadastro. They then dispatch on the operation code: 1
 * inclusion, 2 exclusion, 3 alteration, 5 inclusion-or-alteration. Each operation handler fetches
 * the stored record, or checks that a product relationship exists. It folds the entry's store list
 * into the stored store list through mergeLojasOperacoes and puts the resulting record back into
 * the EntradaProcessamento. Exclusions run apart from the other operations, and the transaction is
 * committed after the work or rolled back when a wrapped exception leaves the method.
 */
package com.fensaro.services.gerenciadorEntradas.identificadorLojas;

import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.DadosPlanoAVista;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.DadosPlanosAPrazo;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 *Para cada Entrada para o GerenciadorDados, este pega todas as lojas que estao
 * no BD e acrescenta as lojas que estao na entrada, incluindo a operacao....
 * 
 */
public class IdentificadorLojas implements IntIdentificadorLojas {
	/**
	 * Referencia para o Gerenciador de Dados que instanciou o IdentificadorLojas
	 */

	private IntGerenciadorDados gerenciadorBasePrincipal;

	/**
	 * Construtor
	 */
	public IdentificadorLojas(IntGerenciadorDados intGerenciadorBasePrincipal) {
		// The held IntGerenciadorDados supplies, through its montas instantiator, both the
		// cadastro objects used for lookups and the database whose transaction brackets them.
		gerenciadorBasePrincipal = intGerenciadorBasePrincipal;
	}

	/**
	 * Handles operation 2 (exclusion). For a multi-store entry it loads the stored record for the
	 * cadastro and merges its stores with operation 2, so that every store ends up marked
	 * "exclusao". It then swaps that stored record into the entry in place of the incoming data.
	 * Lookup failures and invalid codes become ExcecaoEntradaInvalida, and ExcecaoCADFatal becomes
	 * ExcecaoErroCAD. The caller is expected to hold the read transaction already.
	 */
	private ResultadoIdentificacao identificaLojasOperExclusao(
			EntradaProcessamento entrada) throws ExcecaoEntradaInvalida,
			ExcecaoErroCAD {
		System.out
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperExclusao(entrada):: INICIO");
		DadosGerais dados = null;
		int operacao;
		int cadastro;
		ResultadoIdentificacao resultado = null;

		// A null entry yields a null result rather than an exception, and the callers pass that
		// null straight on.
		if (entrada != null) {
			dados = entrada.getDados();
			operacao = entrada.getOperacao();
			cadastro = entrada.getCadastro();
			// Merging only happens when the data carries a store-operation array; data without one
			// is treated as single-store further down.
			if (dados != null && dados.getLojasOperacoes() != null) {
				try {
					// operacao 2 = exclusao
					switch (cadastro) {
					// Users: the stored user is found by its internal code, rebuilt with the mask
					// "NENHUM" and turned into a string key for ChaveString.
					case 5: { // usuarios
						CadastroUsuarios cadUsuarios = (CadastroUsuarios) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						CodigoInterno codigoInterno = new CodigoInterno(
								((DadosUsuario) dados).getCodigoInterno()
										.getCodigo(), "NENHUM");
						// Define Codigo (mascara) com NENHUM
						DadosUsuario dadosUsuario = (DadosUsuario) cadUsuarios
								.busca(new ChaveString(codigoInterno.toString()))
								.getDados();
						// Passing 2 marks every store of the stored record as "exclusao", whether
						// or not the entry listed it.
						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosUsuario.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										2);
						// The stored record, now carrying the merged stores, replaces the incoming
						// data, so later steps see the full stored user rather than the partial
						// entry.
						dadosUsuario.setLojaOperacao(lojasOperacao);
						entrada.setDados(dadosUsuario);
					}
						break;
					// Products EP: there are two lookup paths, and which one runs depends on
					// whether the entry carries an nscu.
					case 9: { // produtos EP
						CadastroProdutoEP cadProdutoEP = (CadastroProdutoEP) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						CodGeral codGeral = null;
						// busca o produto pelo nscu
						if (((DadosProdutoEP) dados).getNscu() != null) {
							// The nscu value is cast to Codigo to get its raw code, which becomes
							// the CodGeral key for busca.
							codGeral = new CodGeral(((Codigo) ((DadosProdutoEP) dados)
									.getNscu().getValor()).getCodigo());
							DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) cadProdutoEP
									.busca(codGeral).getDados();
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosProdutoEP
											.getLojas(), (DadoOpcaoVetor[]) dados
											.getLojasOperacoes(),
											2);
							dadosProdutoEP.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosProdutoEP);
						} else {
							// sem nscu, busca pelo codigo externo
							String codExterno = ((DadosProdutoEP) dados)
									.getCodigoExterno().getValor();
							// Without an nscu the product must have an external code, because
							// getCodigoExterno() is dereferenced with no null check.
							DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) cadProdutoEP
									.buscaPorCodigoExterno(codExterno)
									.getDados();
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosProdutoEP
											.getLojas(), (DadoOpcaoVetor[]) dados
											.getLojasOperacoes(),
											2);
							dadosProdutoEP.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosProdutoEP);
						}
					}
						break;
					// planos de pagamento
					case 13:
					case 26:
					case 27:
					case 28:
					// Cadastros 13 and 26 to 29 are all payment plans. They share one path keyed
					// by the plan's integer code through ChaveInteira.
					case 29: {
						CadastroPlanoPagamento cadPlanoPagamento = (CadastroPlanoPagamento) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						ChaveInteira chavePlano = new ChaveInteira(
								((DadosPlanoPagamento) dados).getCodigo()
										.getValor());
						DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) cadPlanoPagamento
								.busca(chavePlano).getDados();
						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosPlanoPagamento
										.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										2);
						dadosPlanoPagamento.setLojaOperacao(lojasOperacao);
						entrada.setDados(dadosPlanoPagamento);
					}
						break;
					// Product–supplier relationship: existence is checked through FabricaDALGeral
					// with a key of product internal code plus supplier code. If the key is
					// missing, ExcecaoObjetoInexistente is thrown, which the catch below turns
					// into ExcecaoEntradaInvalida. The merge reads the stores from the entry's own
					// data, not from a stored copy.
					case 151: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_REL_PRODUTO_FORNECEDOR");
						// The relationship object is the entry's own data, so setLojaOperacao
						// changes the incoming object in place.
						DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdFornec.getCodigoInternoProduto()
										.getValor(), dadosRelProdFornec
										.getCodFornecedor().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoFornecedor()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdFornec
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											2);
							dadosRelProdFornec.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdFornec);
						}
					}
						break;
					// Product–reference relationship, keyed by product internal code and reference
					// id; it works like 151.
					case 152: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_REFERENCIA");
						DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdRef.getCodigoInternoProduto()
										.getValor(), dadosRelProdRef
										.getIdfReferencia().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoReferencia()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdRef
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											2);
							dadosRelProdRef.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdRef);
						}
					}
						break;

					// Product–grouping relationship, keyed by product internal code and grouping
					// code; it works like 151.
					case 153:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
						DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdAgrup.getCodigoInternoProduto()
										.getValor(), dadosRelProdAgrup
										.getCodAgrupamento().getValor());
						if (!FabricaDALGeral
								.getCadastroRelProdutoAgrupamento()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdAgrup
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											2);
							dadosRelProdAgrup.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdAgrup);
						}

						break;
					// Multiple EAN per store: the key pairs the automation code built from the
					// product EAN with the store code. So one EAN can exist separately for each
					// store.
					case 154:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_MULTIPLO_EAN_POR_LOJA");
						DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja) dados;
						CodAutomacao codAutomacao = new CodAutomacao(
								dadosMultEANLoja.getCodEANProd().getCodigo());
						String codLoja = dadosMultEANLoja.getCodLoja()
								.getValor();
						Chave chave2 = new ChaveRelProdCodAutomacao(
								codAutomacao, codLoja);
						if (!FabricaDALGeral.getCadastroMultiploEANPorLoja()
								.consulta(chave2)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosMultEANLoja
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											2);
							dadosMultEANLoja.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosMultEANLoja);
						}
						break;

					// Any other cadastro leaves the entry's data untouched, but it is still
					// wrapped in a result below.
					default:
						break;
					}

					// Reached only when no exception fired, so a result always wraps the entry in
					// its current state, merged or not.
					resultado = new ResultadoIdentificacao(entrada);

				} catch (ExcecaoDigitoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCadastroInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoTipoCalculoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoEntradaInvalida(e);
				}

			} else if (dados != null) {
				// --> aqui eh quando NAO EH multiLoja: nao chama merge de
				// lojas, mas cria o resultado
				System.out
						.println("IdentificadorLojas :: identificaLojas(entrada) Operacoes veio null, nao eh multiLoja");
				// Single-store data passes through unchanged. When the data itself is null, no
				// result is built and null is returned.
				resultado = new ResultadoIdentificacao(entrada);
			}
		} else {
			System.out
					.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperExclusao(entrada):: Entrada é NULL");
		}
		System.out
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperExclusao(entrada):: FIM");

		// The result is null when the entry or its data is null.
		return resultado;

	}

	/**
	 * Inclusion needs no stored record, so it wraps the entry as is. It throws nothing and returns
	 * null only for a null entry.
	 */
	private ResultadoIdentificacao identificaLojasOperInclusao(
			EntradaProcessamento entrada) {
		CSIDebug
				.println("IdentificadorLojas :: identificaLojas(entrada) :: identificaLojasOperInclusao (entrada):: INICIO");

		ResultadoIdentificacao resultado = null;
		if (entrada != null) {

			/**
			 * Na inclusao simplesmente repassa a entrada, sem merge de lojas.
			 */

			resultado = new ResultadoIdentificacao(entrada);

		}
		CSIDebug
				.println("IdentificadorLojas :: identificaLojas(entrada) :: identificaLojasOperInclusao (entrada):: FIM");
		return resultado;
	}

	
    /**
     * Handles a block of non-exclusion entries under one shared read transaction. The transaction
     * is opened by the first entry whose cadastro needs it, on that entry's database, and reused
     * for the rest. Each slot of the returned array matches the entry at the same index. Exclusion
     * entries (operation 2) and null entries leave their slot null. A failure to open the
     * transaction, or invalid input, is stored in that entry's result instead of stopping the
     * block. A null block returns null.
     */
    public ResultadoIdentificacao[] identificaLojasBloco(EntradaProcessamento[] bloco) {
        CSIDebug
                .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INICIO");

        ResultadoIdentificacao[] resultados = null;
        ResultadoIdentificacao resultado = null;

        int operacao;
        int cadastro;
        EntradaProcessamento entrada = null;
        IntBanco bd = null;
        boolean haTransacao = false;

        // The result array has exactly the block's length, so callers can pair results with
        // entries by index.
        if (bloco != null) {
            resultados = new ResultadoIdentificacao[bloco.length];

            for (int i = 0; i < bloco.length; i++)
                try {
                    // The entry is kept outside the try so the catch blocks can wrap the same
                    // entry that failed.
                    entrada = bloco[i];
                    if (entrada != null) {
                        // operacao 2 = exclusao, tratada em identificaLojasBlocoExclusao
                        if ( entrada.getOperacao() != 2 ) {

                            operacao = entrada.getOperacao();
                            cadastro = entrada.getCadastro();
                            // planos de pagamento, produtos EP, usuarios e relacionamentos de produto
                            if (!haTransacao
                                    && (cadastro == 13
                                            || cadastro == 27
                                            || cadastro == 28
                                            || cadastro == 29
                                            || cadastro == 26
                                            || cadastro == 9
                                            || cadastro == 5 
                                            || isEntradaRelProduto(entrada))) {
                                // The transaction setup is skipped for relationship cadastros (151
                                // to 154), whose checks go through FabricaDALGeral. So a block
                                // made only of those runs with no transaction and no commit.
                                try {
                                    
                                    // isEntradaRelProduto is checked again here because the outer
                                    // condition also lets relationship entries in.
                                    if ( !isEntradaRelProduto(entrada))
                                    {
                                        // The database id comes from the cadastro of whichever
                                        // entry reaches this first. Later entries in the block
                                        // reuse that database even if their cadastro maps
                                        // elsewhere.
                                        int idBanco = gerenciadorBasePrincipal
                                            .getInstanciadorMontas().getBanco(cadastro);
                                    bd = gerenciadorBasePrincipal
                                            .getInstanciadorMontas().getIntBanco(
                                                    idBanco, null);
                                    // transacao de leitura
                                    bd
                                            .beginTransaction(6);
                                    // Set only after beginTransaction succeeds, so the commit
                                    // after the loop runs only for a transaction that was really
                                    // opened.
                                    haTransacao = true;
                                    CSIDebug
                                            .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: bd.beginTransaction(BancoDeDados.TRANS_LEITURA)");
                                    }
                                } catch (ExcecaoCADFatal e) {
                                    // Each setup failure is wrapped in ExcecaoNaoLocal. The catch
                                    // at the end of the loop body unwraps it into this entry's
                                    // result, so one failed begin does not abort the rest of the
                                    // block.
                                    throw new ExcecaoNaoLocal(e);
                                } catch (ExcecaoCadastroInvalido e) {
                                    throw new ExcecaoNaoLocal(e);
                                } catch (ExcecaoBancoInvalido e) {
                                    throw new ExcecaoNaoLocal(e);
                                } catch (ExcecaoCADTransacaoEmAndamento e) {
                                    throw new ExcecaoNaoLocal(e);
                                } catch (ExcecaoCADOpcaoInvalida e) {
                                    throw new ExcecaoNaoLocal(e);
                                }
    
                            }
                            // The true flag tells alteration and inclusion-or-alteration that this
                            // is block mode. For products EP that means only the entry's first
                            // store is used, with no merge against stored stores.
                            switch (operacao) {
                            case 1:
                                CSIDebug
                                        .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INCLUSAO");
                                resultado = this.identificaLojasOperInclusao(entrada);
                                break;
                            case 3:
                                CSIDebug
                                        .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: ALTERACAO");
                                resultado = this.identificaLojasOperAlteracao(entrada, true);
                                break;
                            case 5:
                                CSIDebug
                                        .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INCALT");
                                resultado = this.identificaLojasOperIncAlt(entrada, true);
                                break;
                            default:
                                break;
                            }
    
                            // For an operation outside 1, 3 and 5 the switch leaves resultado as
                            // it was, and that value is stored here.
                            resultados[i] = resultado;
                        }
                    }
                } catch (ExcecaoNaoLocal e) {
                    // The stored exception is the original one from the transaction setup, not the
                    // ExcecaoNaoLocal wrapper.
                    CSIDebug
                            .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: guardando excecao (nao conseguiu dar o BeginTransaction)");
                    // The failed entry is still wrapped, so the caller gets the entry back
                    // together with its exception via setExcecaoGerada.
                    resultados[i] = new ResultadoIdentificacao(entrada);
                    resultados[i].setExcecaoGerada(e.getExcecaoOriginal());
                } catch (ExcecaoEntradaInvalida e) {
                    CSIDebug
                            .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: guardando excecao ocorrida durante a identificacao");
                    resultados[i] = new ResultadoIdentificacao(entrada);
                    resultados[i].setExcecaoGerada(e);
                }

            // fim do loop
            if (haTransacao) {
                // The block commits once after all entries. If the commit reports no running
                // transaction or a fatal error, a rollback is tried, and any error from that
                // rollback is only printed.
                try {
                    bd.commitTransaction();
                    CSIDebug
                            .println("IdentificadorLojas :: identificaLojasBloco(entrada) :: bd.commitTransaction()");
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    try {
                        bd.rollbackTransaction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (ExcecaoCADFatal e) {
                    try {
                        bd.rollbackTransaction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: FIM");
        return resultados;
    }

    /**
     * Block form for exclusions: every operation-2 entry goes through identificaLojasOperExclusao
     * under one shared read transaction, opened by the first entry that needs one. Other entries,
     * and null entries, are wrapped unchanged in a result, so unlike identificaLojasBloco every
     * slot gets a result. Failures are stored per entry in the same way.
     */
    public ResultadoIdentificacao[] identificaLojasBlocoExclusao(EntradaProcessamento[] bloco) {
        System.out
                .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: INICIO");
        int operacao;
        ResultadoIdentificacao[] resultados = null;
        EntradaProcessamento entrada = null;
        IntBanco bd = null;
        boolean haTransacao = false;
        int cadastro;

        if (bloco != null) {
            resultados = new ResultadoIdentificacao[bloco.length];

            for (int i = 0; i < bloco.length; i++)
                try {
                    entrada = bloco[i];
                    // operacao 2 = exclusao
                    if (entrada != null && entrada.getOperacao() == 2) {
                        
                        // operacao is read here but not used later in this method; the dispatch
                        // goes straight to the exclusion handler.
                        operacao = entrada.getOperacao();
                        cadastro = entrada.getCadastro();
                        // planos de pagamento, produtos EP, usuarios e relacionamentos de produto
                        if (!haTransacao
                                && (cadastro == 13
                                        || cadastro == 27
                                        || cadastro == 28
                                        || cadastro == 29
                                        || cadastro == 26
                                        || cadastro == 9
                                        || cadastro == 5
                                        || isEntradaRelProduto(entrada))) {
                            // Uses the same rule as identificaLojasBloco: relationship cadastros
                            // skip the transaction, and the first qualifying entry fixes the
                            // database for the whole block.
                            try {
                                //verifica se eh uma das entradas de relacionamento de produtos

                                if ( !isEntradaRelProduto(entrada) )
                                {
                                    int idBanco = gerenciadorBasePrincipal
                                    .getInstanciadorMontas().getBanco(cadastro);
                            bd = gerenciadorBasePrincipal
                                    .getInstanciadorMontas().getIntBanco(
                                            idBanco, null);
                            // transacao de leitura
                            bd.beginTransaction(6);
                            haTransacao = true;
                            System.out
                                    .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: bd.beginTransaction(BancoDeDados.TRANS_LEITURA)");
                                }
                            } catch (ExcecaoCADFatal e) {
                                throw new ExcecaoNaoLocal(e);
                            } catch (ExcecaoCadastroInvalido e) {
                                throw new ExcecaoNaoLocal(e);
                            } catch (ExcecaoBancoInvalido e) {
                                throw new ExcecaoNaoLocal(e);
                            } catch (ExcecaoCADTransacaoEmAndamento e) {
                                throw new ExcecaoNaoLocal(e);
                            } catch (ExcecaoCADOpcaoInvalida e) {
                                throw new ExcecaoNaoLocal(e);
                            }

                        }
                        System.out
                                .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: vai fazer identificacao");
                        // identificaLojasOperExclusao returns null when the entry has null data,
                        // so this slot can still be null.
                        resultados[i] = this.identificaLojasOperExclusao(entrada);
                    } else {
                        System.out
                                .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: nao eh uma exclusao");
                        // A null entry also reaches this branch, producing a result that wraps
                        // null.
                        resultados[i] = new ResultadoIdentificacao(entrada);
                    }
                } catch (ExcecaoNaoLocal e) {
                    System.out
                            .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: guardando excecao (nao conseguiu dar o BeginTransaction)");
                    // Setup failures are unwrapped to the original exception before being stored,
                    // as in identificaLojasBloco.
                    resultados[i] = new ResultadoIdentificacao(entrada);
                    resultados[i].setExcecaoGerada(e.getExcecaoOriginal());
                } catch (ExcecaoEntradaInvalida e) {
                    System.out
                            .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: guardando excecao na identificacao");
                    resultados[i] = new ResultadoIdentificacao(entrada);
                    resultados[i].setExcecaoGerada(e);

                }
            // fim do loop
            if (haTransacao) {
                // Commits once after the loop; a failed commit is followed by a rollback whose
                // errors are only printed.
                try {
                    bd.commitTransaction();
                    System.out
                            .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: bd.commitTransaction();");
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    try {
                        bd.rollbackTransaction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (ExcecaoCADFatal e) {
                    try {
                        bd.rollbackTransaction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        System.out
                .println("IdentificadorLojas :: identificaLojasBlocoExclusao(entrada) :: FIM");
        return resultados;
    }


	
	/**
	 * A manual run against a real database. It reads payment plan 208 under a read transaction and
	 * prints its stores. It then replaces those stores with two hand-built ones, "9999" marked
	 * "alteracao" and "20000" marked "inclusao". Next it wires up an InstanciadorMontasP2k,
	 * ManipuladorEntradasDAL and GerenciadorDados, runs identificaLojas as alteration (3) on
	 * cadastro 13, and prints the resulting store operations. Any exception prints its stack trace
	 * and tries to roll back the product database transaction.
	 */
	public static void main(String[] args) {
		ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
		DadoOpcaoVetorGeral[] vetor = null;
		try {
			// transacao de leitura
			concentrador.getCadastroBancoProdutos().beginTransaction(
					6);

			DadosPlanoPagamento dadosPlano = (DadosPlanoPagamento) concentrador
			.getCadastroPlanoPagamento().busca(new ChaveInteira(208))
					.getDados();
			
			concentrador.getCadastroBancoProdutos().commitTransaction();

			Enumeration lojas = dadosPlano.getLojas().getValor().elements();
			
			System.out.println("Numero de lojas : "
					+ dadosPlano.getLojas().getValor().size());
			while (lojas.hasMoreElements()) {
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) lojas.nextElement();
				String codLoja = dadoOp.getCodigo();
				System.out.println("Lojas : " + codLoja);

			}

			// The first DadoVetor built here is discarded straight away when the variable is
			// reassigned further down; only the second one receives the store vector.
			DadoVetor dadoVetorLojas = null;
			dadoVetorLojas = new DadoVetor();
			DadoOpcaoVetor lojaOpcaoVetor = new DadoOpcaoVetor();
			lojaOpcaoVetor.setCodigo("9999");
			((DadoOpcaoVetorGeral)lojaOpcaoVetor).setTipoOperacao("alteracao");
			
			dadoVetorLojas = new DadoVetor();
			DadoOpcaoVetor lojaOpcaoVetor2 = new DadoOpcaoVetor();
			lojaOpcaoVetor2.setCodigo("20000");
			((DadoOpcaoVetorGeral)lojaOpcaoVetor2).setTipoOperacao("inclusao");
			
			java.util.Vector vetorDeLojas = new Vector();
			vetorDeLojas.add(lojaOpcaoVetor);
			vetorDeLojas.add(lojaOpcaoVetor2);
			dadoVetorLojas.setValor(vetorDeLojas);
			
			dadosPlano.setLojas(dadoVetorLojas);

			// getLojasOperacoes is expected to return the two hand-built stores with their
			// operations, and they are printed before identification for comparison.
			vetor = dadosPlano.getLojasOperacoes();

			for (int i = 0; i < vetor.length; i++)
				System.out.println("(Loja : "
						+ ((DadoOpcaoVetor) vetor[i]).getCodigo()
						+ ", Operacao : "
						+ ((DadoOpcaoVetor) vetor[i]).getTipoOperacao() + ")");

			System.out.println("@@@@@@@@@@@@ Vou criar um instanciador montas p2k");
			InstanciadorMontasP2k instanciador = new InstanciadorMontasP2k();
			System.out.println("@@@@@@@@@@@@ criei, vou instanciar um maipulador");
			IntManipuladorEntradas manipulador = ManipuladorEntradasDAL.getManipuladorEntradas();
			System.out.println("@@@@@@@@@@@@ criei, vou instanciar um gerenciador");
			IntGerenciadorDados gerenciador = new GerenciadorDados(instanciador,true, manipulador);
			System.out.println("@@@@@@@@@@@@ criei, vou instanciar um identificador");
			
			IdentificadorLojas identificador = new IdentificadorLojas(gerenciador);
			System.out.println("@@@@@@@@@@@@ criei !!!!!!!!!! ");
			// operacao 3 (alteracao) no cadastro 13 (plano de pagamento)
			EntradaProcessamento entrada = new EntradaProcessamento(
					3,
					13,dadosPlano,false,false

			);
			System.out.println("@@@@@@@@@@@@ criei EntradaProcessamento");

			EntradaProcessamento resultado = identificador.identificaLojas(entrada);
			if ( resultado.getDados() != null )
			{
				System.out.println("@@@@@@@@@@@@ Identificacao com sucesso");
				// The entry's own data is printed, since identificaLojas replaces it in place with
				// the stored plan carrying the merged stores.
				vetor = entrada.getDados().getLojasOperacoes();
	
				for (int i = 0; i < vetor.length; i++)
					System.out.println("(Loja : "
							+ ((DadoOpcaoVetor) vetor[i]).getCodigo()
							+ ", Operacao : "
							+ ((DadoOpcaoVetor) vetor[i]).getTipoOperacao() + ")");
			}
			else
				System.out.println("@@@@@@@@@@@@ o Dado veio null !!!! Não deveria");
				
		} catch (Exception e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
				}
		}

	}

	/**
	 * Single-entry form for operations other than exclusion. For payment plans, products EP and
	 * users, it opens a read transaction on the cadastro's database before dispatching, and
	 * commits after the handler returns. Relationship cadastros run without a transaction. If
	 * ExcecaoEntradaInvalida or ExcecaoErroCAD leaves the handler or the setup, an open
	 * transaction is rolled back and the same exception is thrown again. The caller gets back the
	 * entry whose data may have been swapped for the stored record.
	 */
	public EntradaProcessamento identificaLojas(EntradaProcessamento entrada)
			throws ExcecaoErroCAD, ExcecaoEntradaInvalida {
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: INICIO");
		int operacao;
		int cadastro;
		ResultadoIdentificacao resultadoIdent = null;
		IntBanco bd = null;
		boolean haTransacao = false;
		// The outer try exists so that both exception types can roll back the transaction opened
		// inside before they propagate.
		try {
			if (entrada != null) {
				// operacao 2 = exclusao, tratada em identificaLojasExclusao
				if (entrada.getOperacao() != 2) {
					CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: entrada => " + entrada);

					operacao = entrada.getOperacao();
					cadastro = entrada.getCadastro();
					// planos de pagamento, produtos EP, usuarios e relacionamentos de produto
					if (cadastro == 13
							|| cadastro == 27
							|| cadastro == 28
							|| cadastro == 29
							|| cadastro == 26
							|| cadastro == 9
							|| cadastro == 5
							|| isEntradaRelProduto(entrada)) {
						// Setup failures are sorted by cause. A bad cadastro or database mapping
						// means the input is wrong, so it becomes ExcecaoEntradaInvalida. A
						// storage failure, a transaction already running, or an invalid option
						// becomes ExcecaoErroCAD.
						try {
						    if ( !isEntradaRelProduto(entrada))
						    {
								CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: Vai pegar o ID do Banco    CADASTRO => " + cadastro);
								// getBanco maps the cadastro number to a database id, and
								// getIntBanco turns that id into the IntBanco that takes the
								// transaction calls.
								int idBanco = gerenciadorBasePrincipal
										.getInstanciadorMontas().getBanco(cadastro);
								CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: Vai pegar a referencia do Banco");
								bd = gerenciadorBasePrincipal.getInstanciadorMontas()
										.getIntBanco(idBanco, null);
								CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: Vai dar o beginTransaction");
								// transacao de leitura
								bd.beginTransaction(6);
								
								// The flag is set only after a successful begin; both the commit
								// and the rollback branches depend on it.
								haTransacao = true;
								CSIDebug
										.println("IdentificadorLojas :: identificaLojas(entrada) :: bd.beginTransaction(BancoDeDados.TRANS_LEITURA)");
						    }
						} catch (ExcecaoCADFatal e) {
							throw new ExcecaoErroCAD(e);
						} catch (ExcecaoCadastroInvalido e) {
							throw new ExcecaoEntradaInvalida(e);
						} catch (ExcecaoBancoInvalido e) {
							throw new ExcecaoEntradaInvalida(e);
						} catch (ExcecaoCADTransacaoEmAndamento e) {
							throw new ExcecaoErroCAD(e);
						} catch (ExcecaoCADOpcaoInvalida e) {
							throw new ExcecaoErroCAD(e);
						}

					}
					// The false flag selects single-entry mode, in which products EP merge the
					// entry's stores with the stored stores instead of taking only the first
					// store.
					switch (operacao) {
					case 1:
						CSIDebug
								.println("IdentificadorLojas :: identificaLojas(entrada) :: INCLUSAO");
						resultadoIdent = this.identificaLojasOperInclusao(entrada);
						break;
					case 3:
						CSIDebug
								.println("IdentificadorLojas :: identificaLojas(entrada) :: ALTERACAO");
						
						resultadoIdent = this
								.identificaLojasOperAlteracao(entrada, false);
						break;
					case 5:
						CSIDebug
								.println("IdentificadorLojas :: identificaLojas(entrada) :: INCALT");
						resultadoIdent = this.identificaLojasOperIncAlt(entrada, false);
						break;

					default:
						break;
					}
					// A commit failure does not reach the caller: it triggers a rollback attempt,
					// and the method still returns the entry.
					if (haTransacao) {
						try {
							bd.commitTransaction();
							CSIDebug
									.println("IdentificadorLojas :: identificaLojas(entrada) :: bd.commitTransaction()");
						} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
							try {
								bd.rollbackTransaction();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} catch (ExcecaoCADFatal e) {
							try {
								bd.rollbackTransaction();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		} catch (ExcecaoEntradaInvalida e) {
			// The rollback runs only when a transaction was opened, and the original exception is
			// thrown again unchanged.
			CSIDebug
					.println("IdentificadorLojas :: identificaLojas(entrada) :: ExcecaoEntradaInvalida");
			try {
				if (haTransacao)
					bd.rollbackTransaction();
				CSIDebug
						.println("IdentificadorLojas :: identificaLojas(entrada) :: bd.rollbackTransaction()");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoErroCAD e) {
			CSIDebug
					.println("IdentificadorLojas :: identificaLojas(entrada) :: ExcecaoErroCAD");
			try {
				if (haTransacao)
					bd.rollbackTransaction();
				CSIDebug
						.println("IdentificadorLojas :: identificaLojas(entrada) :: bd.rollbackTransaction()");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			throw e;
		}

		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: FIM");
		// The result's entry is returned; with operation 1, 3 or 5 this is the same object that
		// was passed in, possibly with new data.
		return resultadoIdent.getEntrada();
	}
	
	/**
	 * Single-entry form for exclusion. A non-exclusion entry, or a null entry, comes back as it
	 * was, because the result is built up front. For an exclusion it opens a read transaction when
	 * the cadastro needs one and runs identificaLojasOperExclusao. It then commits, or rolls back
	 * and throws the exception again on failure.
	 */
	public EntradaProcessamento identificaLojasExclusao(
			EntradaProcessamento entrada) throws ExcecaoErroCAD,
			ExcecaoEntradaInvalida {
		CSIDebug
				.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: INICIO");
		int operacao;
		int cadastro;
		// Built before any checks so that the early-exit paths still return the original entry
		// through getEntrada.
		ResultadoIdentificacao resultadoIdent = new ResultadoIdentificacao(
				entrada);
		IntBanco bd = null;
		boolean haTransacao = false;
		try {
			if (entrada != null) {
				// operacao 2 = exclusao
				if (entrada.getOperacao() == 2) {
					CSIDebug
							.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: entrada => "
									+ entrada);

					operacao = entrada.getOperacao();
					cadastro = entrada.getCadastro();
					// planos de pagamento, produtos EP, usuarios e relacionamentos de produto
					if (cadastro == 13
							|| cadastro == 27
							|| cadastro == 28
							|| cadastro == 29
							|| cadastro == 26
							|| cadastro == 9
							|| cadastro == 5
						    || isEntradaRelProduto(entrada)) {
						try {
						    // Relationship cadastros skip the transaction; their existence checks
						    // go through FabricaDALGeral.
						    if ( ! isEntradaRelProduto(entrada) )
						    {
								int idBanco = gerenciadorBasePrincipal
										.getInstanciadorMontas().getBanco(cadastro);
								bd = gerenciadorBasePrincipal.getInstanciadorMontas()
										.getIntBanco(idBanco, null);
								// transacao de leitura
								bd.beginTransaction(6);
								haTransacao = true;
								CSIDebug
										.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: bd.beginTransaction(BancoDeDados.TRANS_LEITURA)");
						    }
						} catch (ExcecaoCADFatal e) {
							throw new ExcecaoErroCAD(e);
						} catch (ExcecaoCadastroInvalido e) {
							throw new ExcecaoEntradaInvalida(e);
						} catch (ExcecaoBancoInvalido e) {
							throw new ExcecaoEntradaInvalida(e);
						} catch (ExcecaoCADTransacaoEmAndamento e) {
							throw new ExcecaoErroCAD(e);
						} catch (ExcecaoCADOpcaoInvalida e) {
							throw new ExcecaoErroCAD(e);
						}

					}
					CSIDebug
							.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: vai identificar para operacao de exclusao");
					// This replaces the up-front result, and it is null when the entry has null
					// data.
					resultadoIdent = this.identificaLojasOperExclusao(entrada);

					// Commit problems are handled locally with a rollback attempt and do not stop
					// the method from returning.
					if (haTransacao) {
						try {
							bd.commitTransaction();
							CSIDebug
									.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: bd.commitTransaction()");
						} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
							try {
								bd.rollbackTransaction();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} catch (ExcecaoCADFatal e) {
							try {
								bd.rollbackTransaction();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		} catch (ExcecaoEntradaInvalida e) {
			// Rolls back only a transaction this call opened, then throws the caught exception
			// again so callers see the original error type.
			try {
				if (haTransacao)
					bd.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			CSIDebug
					.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: ExcecaoEntradaInvalida");

			throw e;
		} catch (ExcecaoErroCAD e) {
			try {
				if (haTransacao)
					bd.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			CSIDebug
					.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: ExcecaoErroCAD");

			throw e;
		}

		CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: FIM");
		return resultadoIdent.getEntrada();
	}

	/**
	 * Folds the entry's store list into the stored store list, tagging each store with the
	 * operation. Only stores in lojasBanco appear in the result. A stored store that the entry
	 * names is reused as the same object, while one the entry leaves out is rebuilt as a new
	 * DadoOpcaoVetor holding only its code. Stores that appear only in the entry are dropped.
	 * Example with operation 3, stored [A, B] and entry [B, C]: A comes back as a new "alteracao"
	 * object, B as the stored B set to "alteracao", and C is left out.
	 */
	private DadoOpcaoVetorGeral[] mergeLojasOperacoes(DadoVetor lojasBanco,
			DadoOpcaoVetor[] dadoEntrada, int operacao) {
		DadoOpcaoVetor dadoOpVetorEntrada = null;
		DadoOpcaoVetor dadoOpVetor = null;
		String codLoja = null;
		// When there are no stored stores, or the entry array is null, the entry array is returned
		// unchanged, so the entry's own store operations stand.
		DadoOpcaoVetorGeral[] retorno = dadoEntrada;

		ArrayList novasLojas = new ArrayList();
		Enumeration lojas = null;
		boolean estaNoArray = false;
		// A stored list that is null, empty, or has a null inner vector skips the merge entirely.
		if (lojasBanco != null && lojasBanco.getValor() != null
				&& !lojasBanco.getValor().isEmpty() && dadoEntrada != null) {
			lojas = lojasBanco.getValor().elements();

			// itera em todas as lojas do banco, ou seja, lojas q estavam no
			// cadastro e estão no parametro lojasBanco (bd)
			while (lojas.hasMoreElements()) {
				// The flag is reset for each stored store, so a match on an earlier store does not
				// carry over.
				estaNoArray = false;
				dadoOpVetor = (DadoOpcaoVetor) lojas.nextElement();
				codLoja = dadoOpVetor.getCodigo();

				// itera em todas as lojas da entrada, ou seja, lojas que estao
				// na entrada e quer alterar algo
				for (int i = 0; i < dadoEntrada.length; i++) {
					// Every entry element is compared by its code string; each must have a
					// non-null code, or equals throws NullPointerException.
					dadoOpVetorEntrada = dadoEntrada[i];
					// The loop does not stop at the first match, so duplicate codes in the entry
					// still count as one match.
					if (dadoOpVetorEntrada.getCodigo().equals(codLoja)) {
						estaNoArray = true;

					}
				}
				if (!estaNoArray) {
					// se nao esta coloca pra ser inserida
					dadoOpVetorEntrada = new DadoOpcaoVetor();
					// The new object copies only the store code from the stored entry; any other
					// fields on the stored DadoOpcaoVetor are not carried over.
					dadoOpVetorEntrada.setCodigo(codLoja);
					// Operation 1 gives "inclusao", 2 gives "exclusao", and any other code,
					// including 3 and 5, gives "alteracao".
					switch (operacao) {
					case 1: // inclusao
						((DadoOpcaoVetorGeral)dadoOpVetorEntrada).setTipoOperacao("inclusao");
						CSIDebug.println("Codigo : " + codLoja
								+ " nao esta no array de lojasOperacao, inclui com operacao (INCLUSAO)");
						break;
					case 2: // exclusao
						((DadoOpcaoVetorGeral)dadoOpVetorEntrada).setTipoOperacao("exclusao");
						CSIDebug.println("Codigo : " + codLoja
								+ " nao esta no array de lojasOperacao, inclui com operacao (EXCLUSAO)");						
						break;
					default:
						((DadoOpcaoVetorGeral)dadoOpVetorEntrada).setTipoOperacao("alteracao");
						CSIDebug.println("Codigo : " + codLoja
								+ " nao esta no array de lojasOperacao, inclui com operacao (ALTERACAO)");
						break;
					}
					
					novasLojas.add(dadoOpVetorEntrada);	

				} else {
					// se esta coloca pra ser alterada ou excluida...
					switch (operacao) {
					// The matched branch maps the operation code to a tag the same way; it differs
					// only in changing the stored object itself instead of making a new one.
					case 1: // inclusao
						((DadoOpcaoVetorGeral)dadoOpVetor).setTipoOperacao("inclusao");
						CSIDebug.println("Codigo : " + codLoja
								+ " esta no array de lojasOperacao, altera operacao (INCLUSAO)");
						break;
					case 2: // exclusao
						((DadoOpcaoVetorGeral)dadoOpVetor).setTipoOperacao("exclusao");
						CSIDebug.println("Codigo : " + codLoja
								+ " esta no array de lojasOperacao, altera operacao (EXCLUSAO)");
						break;
						
					default:
						((DadoOpcaoVetorGeral)dadoOpVetor).setTipoOperacao("alteracao");
						CSIDebug.println("Codigo : " + codLoja
								+ " esta no array de lojasOperacao, altera operacao (ALTERACAO)");
						break;
					}
					// Result order follows the stored list's enumeration order, not the entry's
					// order.
					novasLojas.add(dadoOpVetor);
				}
			}
			// The ArrayList is copied into a new array of the same size, each element cast back to
			// DadoOpcaoVetor.
			retorno = new DadoOpcaoVetorGeral[novasLojas.size()];
			for (int i = 0; i < retorno.length; i++)
				retorno[i] = (DadoOpcaoVetor) novasLojas.get(i);
		}
		return retorno;
	}

	/**
	 * Handles operation 3 (alteration), and runs only when the data has a store-operation array.
	 * It loads the stored record for the cadastro, merges its stores with operation 3 so every
	 * store is tagged "alteracao", and swaps the stored record into the entry. For products EP and
	 * payment plans it also copies one-to-many collections from the incoming data onto the stored
	 * record. With bloco true, products EP skip the merge and take only the entry's first store.
	 * The exception mapping matches identificaLojasOperExclusao.
	 */
	private ResultadoIdentificacao identificaLojasOperAlteracao(
			EntradaProcessamento entrada,boolean bloco) throws ExcecaoEntradaInvalida, ExcecaoErroCAD {
		System.out
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperAlteracao(entrada):: INICIO");
		DadosGerais dados = null;
		int operacao;
		int cadastro;
		ResultadoIdentificacao resultado = null;

		if (entrada != null) {
			dados = entrada.getDados();
			operacao = entrada.getOperacao();
			cadastro = entrada.getCadastro();
			
			System.out
					.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperAlteracao(entrada):: Entrada na eh null");
			if (dados != null && dados.getLojasOperacoes() != null) {

				System.out
						.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperAlteracao(entrada):: Faz o merge de lojas");
				try {
					// operacao 3 = alteracao
					switch (cadastro) {
					// Users use the same key as in exclusion: the internal code wrapped in a
					// CodigoInterno with mask "NENHUM", then turned into a string.
					case 5: { // usuarios
						CadastroUsuarios cadUsuarios = (CadastroUsuarios) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						CodigoInterno codigoInterno = new CodigoInterno(
								((DadosUsuario) dados).getCodigoInterno()
										.getCodigo(), "NENHUM");
						// Define Codigo (mascara) com NENHUM
						DadosUsuario dadosUsuario = (DadosUsuario) cadUsuarios
								.busca(new ChaveString(codigoInterno.toString()))
								.getDados();
						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosUsuario.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										3);
						dadosUsuario.setLojaOperacao(lojasOperacao);
						entrada.setDados(dadosUsuario);

					}
						break;
					case 9: { // produtos EP
						CadastroProdutoEP cadProdutoEP = (CadastroProdutoEP) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						
						// codigo do produto que fez o merge ( dados)
						// ir ao bd e pegar o codigo interno dele (dadosProdutoEP)
						CodGeral codGeral = null;
						// Each step of the nscu chain is checked; if any part is missing, codGeral
						// stays null and that null is what busca receives.
						if (dados instanceof DadosProdutoEP				
							&& ((DadosProdutoEP) dados).getNscu() != null
							&& ((DadosProdutoEP) dados).getNscu().getValor() != null
							&& ((Codigo) ((DadosProdutoEP) dados).getNscu().getValor()).getCodigo() != null) {
							codGeral = new CodGeral(((Codigo) ((DadosProdutoEP) dados).getNscu()
									.getValor()).getCodigo());
						}
						
						DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) cadProdutoEP
								.busca(codGeral).getDados();
						// In single-entry mode the merge runs against the stored product's stores;
						// block mode takes the branch below instead.
						if ( !bloco )
						{
							DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosProdutoEP.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										3);
						dadosProdutoEP.setLojaOperacao(lojasOperacao);
						}
						else
						{
						    // em bloco, usa so a primeira loja da entrada, com operacao de alteracao
						    if ( dados.getLojasOperacoes() != null && dados.getLojasOperacoes().length > 0 )
						    {
						        // Block mode uses only element 0 of the entry's stores, changes
						        // its operation to "alteracao" in place, and makes it the
						        // product's sole store. A null first element leaves the stored
						        // product's store operations as they were loaded.
						        DadoOpcaoVetor dado = ((DadoOpcaoVetor[]) dados.getLojasOperacoes())[0];
						        if ( dado != null )
						        {
						            ((DadoOpcaoVetorGeral)dado).setTipoOperacao("alteracao");
						            DadoOpcaoVetorGeral[] lojasOperacao = new DadoOpcaoVetor[1];
						            lojasOperacao[0] = dado;
						            dadosProdutoEP.setLojaOperacao(lojasOperacao);
						        }
						    }
						}
						
						//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
						this.mergeProdutoRelacao1paraN((DadosProdutoEP) dados,dadosProdutoEP);						
						
						// By this point the stored product has its store operations and the
						// collections copied from the entry, so the entry carries the combined
						// record.
						entrada.setDados(dadosProdutoEP);
					}
						break;
					// planos de pagamento
					case 13:
					case 26:
					case 27:
					case 28:
					case 29: {
						// Payment plans: the plan is loaded by its integer code, its stores are
						// merged, and then the incoming plan's non-null collections overwrite the
						// stored ones through mergePlanoPagamentoRelacao1paraN.
						CadastroPlanoPagamento cadPlanoPagamento = (CadastroPlanoPagamento) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						ChaveInteira chavePlano = new ChaveInteira(
								((DadosPlanoPagamento) dados).getCodigo()
										.getValor());
						DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) cadPlanoPagamento
								.busca(chavePlano).getDados();
						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosPlanoPagamento
										.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										3);
						dadosPlanoPagamento.setLojaOperacao(lojasOperacao);
						//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
						this.mergePlanoPagamentoRelacao1paraN((DadosPlanoPagamento) dados,dadosPlanoPagamento);						
						entrada.setDados(dadosPlanoPagamento);
					}
						break;
					case 151: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_FORNECEDOR");
						// The relationship branches (151 to 154) work like the exclusion ones, but
						// tag stores with 3. They use the entry's own data as the base, after
						// confirming the key exists.
						DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdFornec.getCodigoInternoProduto()
										.getValor(), dadosRelProdFornec
										.getCodFornecedor().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoFornecedor()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdFornec
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdFornec.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdFornec);
						}
					}
						break;
					case 152: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_REFERENCIA");
						DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdRef.getCodigoInternoProduto()
										.getValor(), dadosRelProdRef
										.getIdfReferencia().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoReferencia()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdRef
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdRef.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdRef);
						}
					}
						break;

					case 153:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
						DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdAgrup.getCodigoInternoProduto()
										.getValor(), dadosRelProdAgrup
										.getCodAgrupamento().getValor());
						if (!FabricaDALGeral
								.getCadastroRelProdutoAgrupamento()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdAgrup
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdAgrup.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdAgrup);
						}

						break;
					case 154:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_MULTIPLO_EAN_POR_LOJA");
						DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja) dados;
						CodAutomacao codAutomacao = new CodAutomacao(
								dadosMultEANLoja.getCodEANProd().getCodigo());
						String codLoja = dadosMultEANLoja.getCodLoja()
								.getValor();
						Chave chave2 = new ChaveRelProdCodAutomacao(
								codAutomacao, codLoja);
						if (!FabricaDALGeral.getCadastroMultiploEANPorLoja()
								.consulta(chave2)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosMultEANLoja
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosMultEANLoja.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosMultEANLoja);
						}
						break;

					default:
						break;
					}

					// As in exclusion, a result is built only when the switch ends without an
					// exception.
					resultado = new ResultadoIdentificacao(entrada);

				} catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCadastroInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoTipoCalculoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoDigitoInvalido e) {
					// Only ExcecaoDigitoInvalido prints its stack trace before it is wrapped; the
					// other failures are wrapped silently.
					e.printStackTrace();
					throw new ExcecaoEntradaInvalida(e);
				}

			} else {
				// --> aqui eh quando NAO EH multiLoja: nao chama merge de
				// lojas, mas cria o resultado
				System.out
						.println("IdentificadorLojas :: identificaLojas(entrada) Operacoes veio null, nao eh multiLoja");
				// Data with no store-operation array, including null data, is passed through
				// wrapped as is.
				resultado = new ResultadoIdentificacao(entrada);
			}
		} else {
			System.out
					.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperAlteracao(entrada):: Entrada é NULL");
		}
		System.out
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperAlteracao(entrada):: FIM");
		return resultado;

	}


	/**
	 * Handles operation 5 (inclusion-or-alteration). It follows the alteration path and tags
	 * stores with 3, but a missing record (ExcecaoObjetoInexistente) is not treated as an error.
	 * In that case the entry is wrapped unchanged, so that it can go on as an inclusion. It
	 * differs from alteration in its user lookup, in reading the product nscu without guards, and
	 * in having no handler for ExcecaoDigitoInvalido or ExcecaoTipoCalculoInvalido.
	 */
	private ResultadoIdentificacao identificaLojasOperIncAlt(
			EntradaProcessamento entrada,boolean bloco) throws ExcecaoEntradaInvalida, ExcecaoErroCAD {
		CSIDebug
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperIncAlt(entrada):: INICIO");
		DadosGerais dados = null;
		int operacao;
		int cadastro;
		ResultadoIdentificacao resultado = null;

		if (entrada != null) {
			dados = entrada.getDados();
			operacao = entrada.getOperacao();
			cadastro = entrada.getCadastro();
			CSIDebug
					.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperIncAlt(entrada):: Entrada na eh null");
			if (dados != null && dados.getLojasOperacoes() != null) {

				CSIDebug
						.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperIncAlt(entrada):: Faz o merge de lojas");
				try {
					// as lojas sao marcadas com operacao 3 (alteracao)
					switch (cadastro) {
					case 5: { // usuarios
						CadastroUsuarios cadUsuarios = (CadastroUsuarios) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						// Stays null when the user has neither an internal code nor a login.
						DadosUsuario dadosUsuario = null;
						// With an internal code, the key is the raw code turned into a string,
						// with no "NENHUM" mask as used in alteration and exclusion.
						if (((DadosUsuario) dados).getCodigoInterno() != null) {
							// busca pelo codigo interno
							ChaveString chaveUsuario = new ChaveString(
									String.valueOf(((DadosUsuario) dados)
											.getCodigoInterno().getCodigo())
											+ "");
							dadosUsuario = (DadosUsuario) cadUsuarios.busca(
									chaveUsuario).getDados();
						} else if (dados instanceof DadosUsuarioFuncionario &&
								  ((DadosUsuarioFuncionario) dados).getLoginUsuario() != null &&
								  ((DadosUsuarioFuncionario) dados).getLoginUsuario().getValor() != null){
							// sem codigo interno, busca pelo login
							String chaveUsuario = ((DadosUsuarioFuncionario) dados).getLoginUsuario().getValor();
							// Without an internal code, only a DadosUsuarioFuncionario with a
							// non-null login can be found, using buscaPorLogin.
							dadosUsuario = (DadosUsuario) cadUsuarios.buscaPorLogin(
									chaveUsuario).getDados();
						}

						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosUsuario.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										3);
						dadosUsuario.setLojaOperacao(lojasOperacao);
						entrada.setDados(dadosUsuario);

					}
						break;
					case 9: { // produtos EP
						CadastroProdutoEP cadProdutoEP = (CadastroProdutoEP) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);

						// codigo do produto que fez o merge ( dados)
						// ir ao bd e pegar o codigo interno dele (dadosProdutoEP)
						CodGeral codGeral = ((DadosProdutoEP) dados).getNscu().getValor();
						DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) cadProdutoEP
								.busca(codGeral).getDados();
						// The block and single-entry branches behave as in
						// identificaLojasOperAlteracao.
						if ( !bloco )
						{
							DadoOpcaoVetorGeral[] lojasOperacao = this
							.mergeLojasOperacoes(dadosProdutoEP.getLojas(),
									(DadoOpcaoVetor[]) dados
											.getLojasOperacoes(),
									3);
							dadosProdutoEP.setLojaOperacao(lojasOperacao);
						}
						else
						{
						    // em bloco, usa so a primeira loja da entrada, com operacao de alteracao
						    if ( dados.getLojasOperacoes() != null && dados.getLojasOperacoes().length > 0 )
						    {
						        DadoOpcaoVetor dado = ((DadoOpcaoVetor[]) dados.getLojasOperacoes())[0];
						        if ( dado != null )
						        {
						            ((DadoOpcaoVetorGeral)dado).setTipoOperacao("alteracao");
						            DadoOpcaoVetorGeral[] lojasOperacao = new DadoOpcaoVetor[1];
						            lojasOperacao[0] = dado;
						            dadosProdutoEP.setLojaOperacao(lojasOperacao);
						        }
						    }
						}
						//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
						this.mergeProdutoRelacao1paraN((DadosProdutoEP) dados,dadosProdutoEP);						
						
						entrada.setDados(dadosProdutoEP);

					}
						break;
					// planos de pagamento
					case 13:
					case 26:
					case 27:
					case 28:
					case 29: {
						// Payment plans merge their stores with 3 and then receive the incoming
						// non-null collections, as in alteration.
						CadastroPlanoPagamento cadPlanoPagamento = (CadastroPlanoPagamento) gerenciadorBasePrincipal
								.getInstanciadorMontas().getIntCadastro(
										cadastro, null);
						ChaveInteira chavePlano = new ChaveInteira(
								((DadosPlanoPagamento) dados).getCodigo()
										.getValor());
						DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) cadPlanoPagamento
								.busca(chavePlano).getDados();
						DadoOpcaoVetorGeral[] lojasOperacao = this
								.mergeLojasOperacoes(dadosPlanoPagamento
										.getLojas(),
										(DadoOpcaoVetor[]) dados
												.getLojasOperacoes(),
										3);
						dadosPlanoPagamento.setLojaOperacao(lojasOperacao);
						
						//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
						this.mergePlanoPagamentoRelacao1paraN((DadosPlanoPagamento) dados,dadosPlanoPagamento);
						
						entrada.setDados(dadosPlanoPagamento);
					}
						break;
					// For relationships, a missing key throws ExcecaoObjetoInexistente, which here
					// turns into an unchanged pass-through instead of an error.
					case 151: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_FORNECEDOR");
						DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdFornec.getCodigoInternoProduto()
										.getValor(), dadosRelProdFornec
										.getCodFornecedor().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoFornecedor()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdFornec
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdFornec.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdFornec);
						}
					}
						break;
					case 152: {
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_REFERENCIA");
						DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdRef.getCodigoInternoProduto()
										.getValor(), dadosRelProdRef
										.getIdfReferencia().getValor());
						if (!FabricaDALGeral.getCadastroRelProdutoReferencia()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdRef
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdRef.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdRef);
						}
					}
						break;

					case 153:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
						DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento) dados;
						Chave chave = new ChaveRelProd(
								dadosRelProdAgrup.getCodigoInternoProduto()
										.getValor(), dadosRelProdAgrup
										.getCodAgrupamento().getValor());
						if (!FabricaDALGeral
								.getCadastroRelProdutoAgrupamento()
								.consulta(chave)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosRelProdAgrup
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosRelProdAgrup.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosRelProdAgrup);
						}

						break;
					case 154:
						CSIDebug
								.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_MULTIPLO_EAN_POR_LOJA");
						DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja) dados;
						CodAutomacao codAutomacao = new CodAutomacao(
								dadosMultEANLoja.getCodEANProd().getCodigo());
						String codLoja = dadosMultEANLoja.getCodLoja()
								.getValor();
						Chave chave2 = new ChaveRelProdCodAutomacao(
								codAutomacao, codLoja);
						if (!FabricaDALGeral.getCadastroMultiploEANPorLoja()
								.consulta(chave2)) {
							// chave nao encontrada
							throw new ExcecaoObjetoInexistente();
						} else {
							DadoOpcaoVetorGeral[] lojasOperacao = this
									.mergeLojasOperacoes(dadosMultEANLoja
											.getLojas(),
											(DadoOpcaoVetor[]) dados
													.getLojasOperacoes(),
											3);
							dadosMultEANLoja.setLojaOperacao(lojasOperacao);
							entrada.setDados(dadosMultEANLoja);
						}
						break;

					default:
						break;
					}

					resultado = new ResultadoIdentificacao(entrada);

				} catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCadastroInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoEntradaInvalida(e);
				} catch (ExcecaoObjetoInexistente e) {
					// A record that does not exist yet is not a failure for
					// inclusion-or-alteration. Because the throw comes before setDados, the entry
					// keeps its original incoming data.
					resultado = new ResultadoIdentificacao(entrada);
				}

			} else {
				// --> aqui eh quando NAO EH multiLoja: nao chama merge de
				// lojas, mas cria o resultado
				CSIDebug
						.println("IdentificadorLojas :: identificaLojasOperIncAlt(entrada) Operacoes veio null, nao eh multiLoja");
				// Data with no store-operation array is passed through unchanged.
				resultado = new ResultadoIdentificacao(entrada);
			}
		} else {
			CSIDebug
					.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperIncAlt(entrada):: Entrada é NULL");
		}
		CSIDebug
				.println("IdentificadorLojas :: identificaLojas(entrada) identificaLojasOperIncAlt(entrada):: FIM");
		return resultado;
	}


	//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
	private void mergePlanoPagamentoRelacao1paraN(DadosPlanoPagamento dados,
			DadosPlanoPagamento dadosBanco) 
	{
		// Copies the one-to-many collections the incoming plan carries onto the stored plan, and
		// leaves any null collection out, so a collection the entry omits keeps its stored value.
		// The branches follow the runtime type of the incoming plan. The stored plan must be of
		// the same concrete type, otherwise the cast throws ClassCastException.
		if ( dados != null && dadosBanco != null)
		{
			// Cash plans carry only their forms of receipt.
			if ( dados instanceof DadosPlanoAVista )
			{
				DadosPlanoAVista dadosTela = (DadosPlanoAVista) dados;
				DadosPlanoAVista dadosBancoMerge = (DadosPlanoAVista) dadosBanco;
				//formas de recebimento do comprovante
				new Vector();
				if ( dadosTela.getFormaRecebimento() != null && dadosTela.getFormaRecebimento().getValor() != null )
					dadosBancoMerge.setFormaRecebimento(dadosTela.getFormaRecebimento());
			}
			else if ( dados instanceof DadosPlanosAPrazo )
			{
				DadosPlanosAPrazo dadosTela = (DadosPlanosAPrazo) dados;
				DadosPlanosAPrazo dadosBancoMerge = (DadosPlanosAPrazo) dadosBanco;
				//formas de recebimento do comprovante
				new Vector();
				// Instalment plans always receive the forms of receipt for the voucher. The three
				// checks below are separate if statements rather than else-if, so a subtype that
				// matches more than one of them gets each matching copy.
				if ( dadosTela.getFormasRecebimentoComprovante() != null &&	dadosTela.getFormasRecebimentoComprovante().getValor() != null )
					dadosBancoMerge.setFormasRecebimentoComprovante(dadosTela.getFormasRecebimentoComprovante());
				
				// Fixed number of instalments: the instalment list is copied.
				if ( dados instanceof DadosPlanoNumeroParcelasFixas )
				{
					DadosPlanoNumeroParcelasFixas dadosTelaNPF = (DadosPlanoNumeroParcelasFixas) dados;
					DadosPlanoNumeroParcelasFixas dadosBancoMergeNPF = (DadosPlanoNumeroParcelasFixas) dadosBanco;
					
					if ( dadosTelaNPF.getParcelas() != null && dadosTelaNPF.getParcelas().getValor() != null )
						dadosBancoMergeNPF.setParcelas(dadosTelaNPF.getParcelas());
					
				}
				// Fixed instalments by range: the ranges are copied.
				if ( dados instanceof DadosPlanoNumeroParcelasFixasPorFaixa )
				{
					DadosPlanoNumeroParcelasFixasPorFaixa dadosTelaNPFF = (DadosPlanoNumeroParcelasFixasPorFaixa) dados;
					DadosPlanoNumeroParcelasFixasPorFaixa dadosBancoMergeNPFF = (DadosPlanoNumeroParcelasFixasPorFaixa) dadosBanco;
					if ( dadosTelaNPFF.getFaixas() != null && dadosTelaNPFF.getFaixas().getValor() != null )
						dadosBancoMergeNPFF.setFaixas(dadosTelaNPFF.getFaixas());
				}
				// Variable instalments: the ranges are copied.
				if ( dados instanceof DadosPlanoNumeroParcelasVariaveis )
				{
					DadosPlanoNumeroParcelasVariaveis dadosTelaNPV = (DadosPlanoNumeroParcelasVariaveis) dados;
					DadosPlanoNumeroParcelasVariaveis dadosBancoMergeNPV = (DadosPlanoNumeroParcelasVariaveis) dadosBanco;
					if ( dadosTelaNPV.getFaixas() != null && dadosTelaNPV.getFaixas().getValor() != null )
						dadosBancoMergeNPV.setFaixas(dadosTelaNPV.getFaixas());
				}
			}
		}		
	}

	//caso haja no dados objetos de relacionamento (1pN), colocar nos dados do banco
	private void mergeProdutoRelacao1paraN(DadosProdutoEP dados,
			DadosProdutoEP dadosBanco) 
	{
		// Copies the incoming product's assemblers, tax categories and multiple packagings onto
		// the stored product, each only when both the wrapper and its value are non-null. A null
		// collection in the entry keeps the stored collection.
		if ( dados != null && dadosBanco != null )
		{
			new Vector();
			if ( dados.getMontadoras() != null && dados.getMontadoras().getValor() != null )
				dadosBanco.setMontadoras(dados.getMontadoras());
			if ( dados.getCategoriasFiscais() != null && dados.getCategoriasFiscais().getValor() != null)
				dadosBanco.setCategoriasFiscais(dados.getCategoriasFiscais());
			if ( dados.getMultiplasEmbalagens() != null && dados.getMultiplasEmbalagens().getValor() != null)
				dadosBanco.setMultiplasEmbalagens(dados.getMultiplasEmbalagens());
		}
		
	}

	private ConcentradorCadastrosP2K concentradorCadP2k = new ConcentradorCadastrosP2K();
	
	// cadastros de relacionamento de produto: 151 fornecedor, 152 referencia,
	// 153 agrupamento, 154 multiplo EAN por loja
	private boolean isEntradaRelProduto(EntradaProcessamento entrada) {
		// The entry must be non-null, since its cadastro is read with no check. The four codes are
		// the relationship cadastros that are checked through FabricaDALGeral and run without a
		// transaction of their own.
		int cadastro = entrada.getCadastro();
		if ( cadastro == 154 || 
				cadastro == 153 ||
				cadastro == 151 ||
				cadastro == 152 )
			return true;
		else return false;
	}

	

}
