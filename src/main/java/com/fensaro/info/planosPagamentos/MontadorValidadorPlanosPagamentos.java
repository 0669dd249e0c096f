/*
 * Builds payment plan domain objects from the data objects passed in, and checks that data along
 * the way. The public montaPlanoPagamento picks the plan kind from the runtime type of the data:
 * cash, fixed instalments, external charges, variable instalments, or fixed instalments by band.
 * Each branch follows the same steps. It builds the main receipt form from the first element of
 * the forms vector, adds any further forms with montaRecebimentos, and fills the down payment. It
 * then applies montaInformacoesComuns, the branch's own fields and montaLojas. Every failure that
 * reaches the public method comes out as ExcecaoDadoInvalido.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormaRecebimentoDeRelacionamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe responsavel por montar Planos de Pagamento.
 */
public class MontadorValidadorPlanosPagamentos {

	/**
	 * Lazily created single instance. The class holds no other state, so every caller shares a
	 * stateless builder.
	 */
	private static MontadorValidadorPlanosPagamentos myInstance;

	/**
	 * Cria um novo <code>MontadorValidadorPlanosPagamentos</code> vazio.
	 */
	private MontadorValidadorPlanosPagamentos() {
	}

	/**
	 * @return A instancia unica desta classe.
	 */
	public synchronized static MontadorValidadorPlanosPagamentos getMyInstance() {
		// The method is synchronized, so two threads calling it at the same time cannot each
		// create an instance.
		if (myInstance == null) {
			myInstance = new MontadorValidadorPlanosPagamentos();
		}
		return myInstance;
	}

	/**
	 * Returns null when dadoEntrada is null or when its list of plan codes is null or empty. A
	 * present dadoEntrada without a value fails with PERCENTUAL_ENTRADA_NAO_INFORMADO. With codes
	 * "3" and "5", the first becomes the plan given to the Entrada constructor and the second is
	 * added through incluiPlanos.
	 */
	private Entrada montaEntrada(final DadoEntrada dadoEntrada) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoLocal {

		Entrada entrada = null;

		if (dadoEntrada != null) {
			CSIBigDecimal val = new CSIBigDecimal("-1");
			if (dadoEntrada.getValor() == null) {
				throw new ExcecaoDadoInvalido("PERCENTUAL_ENTRADA_NAO_INFORMADO");
			} else {
				val = dadoEntrada.getValor().getValor();
			}

			final DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();

			if (dadoVetor != null) {
				final Vector vetor = dadoVetor.getValor();

				// The first code has to go to the Entrada constructor, so the loop below starts at
				// index 1 to avoid adding that plan twice.
				if (vetor != null && vetor.size() > 0) {
					DadoOpcaoVetorValorString item = (DadoOpcaoVetorValorString) vetor.elementAt(0);
					String codPlanoAVista = item.getCodigo();
					// A code that is not numeric throws NumberFormatException, which
					// montaPlanoPagamento turns into ExcecaoDadoInvalido carrying the exception
					// message.
					PlanoAVista planoAVista = new PlanoAVista(Integer.parseInt(codPlanoAVista));

					entrada = new Entrada(val, planoAVista);

					for (int i = 1; i < vetor.size(); i++) {
						item = (DadoOpcaoVetorValorString) vetor.elementAt(i);
						codPlanoAVista = item.getCodigo();
						planoAVista = new PlanoAVista(Integer.parseInt(codPlanoAVista));
						entrada.incluiPlanos(planoAVista);
					}
				}
			}
		}

		return entrada;
	}

	/**
	 * Builds the plan's main receipt form from element 0 only, so the caller must pass a non-empty
	 * vector. The other elements are handled by montaRecebimentos. The two string values of the
	 * element are the customer layout and the store layout, and an empty or null string means that
	 * layout is absent.
	 */
	private FormaComprovante montaFormaComprovante(final Vector vetor) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		FormasRecebimento forma = null;
		FormaComprovante formaComp = null;
		Layout cliente = null;
		Layout loja = null;
		final DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) vetor.elementAt(0);

		try {
			// This form is built directly from the numeric code and not looked up in the receipts
			// register. It is always marked as payable in instalments.
			forma = new FormaRecebimentoDeRelacionamento(Integer.parseInt(d.getCodigo()));
			forma.setParcelavel(true);

			final ComponentesLayout compsLayout = new ComponenteLayoutComposto("01", "01");

			if (d.getValor() != null && !d.getValor().equals("")) {
				cliente = new Layout(compsLayout, d.getValor());
			}

			if (d.getValor2() != null && !d.getValor2().equals("")) {
				loja = new Layout(compsLayout, d.getValor2());
			}
		} catch (final ExcecaoLocal e) {
			// Layout and form construction errors come back as ExcecaoDadoInvalido carrying the
			// same error code.
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}

		try {
			// The constructor is chosen by which layouts exist. With only a store layout, the form
			// is built bare and the store layout is set afterwards. With only a customer layout,
			// the two-argument constructor is used. With both, the three-argument one is used.
			if (cliente == null) {
				formaComp = new FormaComprovante(forma);

				if (loja != null) {
					formaComp.setLayoutLoja(loja);
				}
			} else if (loja == null) {
				formaComp = new FormaComprovante(forma, cliente);
			} else {
				formaComp = new FormaComprovante(forma, cliente, loja);
			}

			return formaComp;
		} catch (final ExcecaoLayoutInvalido e) {
			throw new ExcecaoDadoInvalido(e.getCodigo());
		} catch (final ExcecaoFormasRecebimentoInvalida e) {
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
	}

	/**
	 * Copies the fields shared by all plan kinds onto plano and returns the same object. Optional
	 * fields are set only when their data wrapper is non-null, so an absent field keeps whatever
	 * the plan already holds. Any ExcecaoLocal raised inside is printed and rethrown as
	 * ExcecaoDadoInvalido with its code.
	 */
	private PlanoPagamento montaInformacoesComuns(final DadosPlanoPagamento dados, final PlanoPagamento plano) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		try {
			if (dados.getDataUltimaAlteracao() != null) {
				plano.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
			}
			if (dados.getValidade() != null) {
				plano.setValidade(dados.getValidade().getValor());
			}

			if (dados.getDesconto() != null) {
				plano.setDesconto(dados.getDesconto().getValor());
			}

			if (dados.getEncargo() != null) {
				plano.setEncargo(dados.getEncargo().getValor());
			}

			if (dados.getHabilitado() != null) {
				plano.setHabilitado(dados.getHabilitado().getValor());
			}

			if (dados.getPeso() != null) {
				plano.setPeso(dados.getPeso().getValor());
			}

			if (dados.getTipoDesconto() != null) {
				plano.setTipoDesconto(dados.getTipoDesconto().getValor());
			}

			if (dados.getTipoEncargo() != null) {
				plano.setTipoEncargo(dados.getTipoEncargo().getValor());
			}

			if (dados.getValorMinimoUtilizacao() != null) {
				plano.setValorMinimoUtilizacao(dados.getValorMinimoUtilizacao().getValor());
			}

			if (dados.getValorMaximoUtilizacao() != null) {
				plano.setValorMaximoUtilizacao(dados.getValorMaximoUtilizacao().getValor());
			}

			plano.setNumeroVersao(dados.getNumeroVersao());

			// The start-of-validity date is the only mandatory common field. If it is missing,
			// either as the wrapper or as its value, the plan is rejected with PL62.
			if (dados.getDataInicioValidade() == null || dados.getDataInicioValidade().getValor() == null) {
				throw new ExcecaoDadoInvalido("PL62", null, "Data de início de validade não informada.");
			}

			plano.setDataInicioValidade(dados.getDataInicioValidade().getValor());
			if (dados.getDataUltimaAlteracao() != null) {
				plano.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
			}

			if (dados.getDiasValidos() != null && dados.getDiasValidos().getValor() != null) {
				final Vector vetor = dados.getDiasValidos().getValor();
				// Builds a fresh set of weekdays and replaces the plan's set as a whole, so an
				// empty vector leaves the plan with no valid weekdays.
				final ConjuntoDiaDaSemana cjDiaSemana = new ConjuntoDiaDaSemana();

				for (int i = 0; i < vetor.size(); i++) {
					final DadoOpcaoVetorDiaDaSemana dov = (DadoOpcaoVetorDiaDaSemana) vetor.elementAt(i);
					cjDiaSemana.inclui(dov.getValor());
				}
				plano.setDiasValidos(cjDiaSemana);
			}

			if (dados.getIntervalosDiasMesValido() != null && dados.getIntervalosDiasMesValido().getValor() != null) {
				final Vector vetor = dados.getIntervalosDiasMesValido().getValor();

				for (int i = 0; i < vetor.size(); i++) {
					final DadoOpcaoVetorIntervaloDias dov = (DadoOpcaoVetorIntervaloDias) vetor.elementAt(i);
					// Day-of-month ranges are added one at a time onto what the plan already has;
					// nothing is cleared first.
					plano.incluiIntervalosDias(dov.getValor());
				}
			}

			// Macro operations are filled here, in the middle of the common data, before the
			// access rules.
			montaMacros(dados, plano);

			final DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();

			if (dadoAcesso != null) {

				// The all-products flag is applied whenever it is present. The all-merchandise,
				// all-functions and all-users flags below also require getAltera to be true.
				if (dadoAcesso.getTodosProdutos() != null) {
					plano.getAcessibilidade().setTodosProdutos(dadoAcesso.getTodosProdutos().getValor());
				}

				if (dadoAcesso.getProdutos() != null && dadoAcesso.getProdutos().getValor() != null) {
					final Vector v = dadoAcesso.getProdutos().getValor();
					for (int i = 0; i < v.size(); i++) {
						final DadoOpcaoVetorAcesso dvaProd = (DadoOpcaoVetorAcesso) v.elementAt(i);
						final String codProd = dvaProd.getCodigo();
						final String desc = dvaProd.getDescricao();
						final boolean acesso = dvaProd.getAcesso();
						try {
							// Going over the access list limit rejects the plan with PL43. A
							// product that is already listed is only printed and skipped, so the
							// entry it already has keeps its access value.
							plano.getAcessibilidade().incluiProduto(new AcessoProduto(codProd, desc, acesso));
						} catch (final ExcecaoLimiteAcessibilidadeExcedido e) {
							throw new ExcecaoDadoInvalido("PL43");
						} catch (final ExcecaoObjetoJaExistente e) {
							e.printStackTrace();
						}
					}
				}

				if (dadoAcesso.getTodosMercadologicos() != null && dadoAcesso.getTodosMercadologicos().getAltera()) {
					plano.getAcessibilidade().setTodosMercadologicos(dadoAcesso.getTodosMercadologicos().getValor());
				}

				if (dadoAcesso.getMercadologicos() != null && dadoAcesso.getMercadologicos().getValor() != null) {
					final Vector v = dadoAcesso.getMercadologicos().getValor();
					for (int i = 0; i < v.size(); i++) {
						final DadoOpcaoVetorAcesso dvaMerc = (DadoOpcaoVetorAcesso) v.elementAt(i);
						Mercadologico merc = null;
						// The merchandise code is trimmed before the key is built, so " 12 " and
						// "12" refer to the same entry.
						merc = new Mercadologico(dvaMerc.getCodigo().trim());
						try {
							plano.getAcessibilidade().incluiMercadologico(new AcessoMercadologico(merc, dvaMerc.getAcesso()));
						} catch (final ExcecaoLimiteAcessibilidadeExcedido e) {
							throw new ExcecaoDadoInvalido("PL43");
						} catch (final ExcecaoObjetoJaExistente e) {
							// For a duplicate, the existing entry is updated with the new access
							// value instead of failing. If that entry then cannot be found, the
							// error is MERCADOLOGICO_INEXISTENTE.
							try {
								plano.getAcessibilidade().buscaMercadologico(merc.getChave()).setAcesso(dvaMerc.getAcesso());
							} catch (final ExcecaoObjetoInexistente ex) {
								throw new ExcecaoDadoInvalido("MERCADOLOGICO_INEXISTENTE", ex);
							}
						}
					}
				}

				if (dadoAcesso.getTodasFuncoes() != null && dadoAcesso.getTodasFuncoes().getAltera()) {
					plano.getAcessibilidade().setTodasFuncoes(dadoAcesso.getTodasFuncoes().getValor());
				}

				// Function entries are processed only when the vector is flagged as changed. A
				// present but unchanged list is ignored.
				if (dadoAcesso.getFuncoes() != null && dadoAcesso.getFuncoes().getValor() != null && dadoAcesso.getFuncoes().getAltera()) {
					final Vector v = dadoAcesso.getFuncoes().getValor();
					for (int i = 0; i < v.size(); i++) {
						final DadoOpcaoVetorAcesso dvaFuncao = (DadoOpcaoVetorAcesso) v.elementAt(i);
						Funcao func = null;
						// Only the trimmed code is filled in; the first argument of Funcao is left
						// as an empty string.
						func = new Funcao("", dvaFuncao.getCodigo().trim());
						try {
							plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func, dvaFuncao.getAcesso()));
						} catch (final ExcecaoLimiteAcessibilidadeExcedido e) {
							// Going over the limit for functions uses code PL45. Duplicates update
							// the existing function's access, as is done for merchandise.
							throw new ExcecaoDadoInvalido("PL45");
						} catch (final ExcecaoObjetoJaExistente e) {
							try {
								plano.getAcessibilidade().buscaFuncao(func.getChave()).setAcesso(dvaFuncao.getAcesso());
							} catch (final ExcecaoObjetoInexistente ex) {
								throw new ExcecaoDadoInvalido("FUNCAO_INEXISTENTE", ex);
							}
						}
					}
				}

				if (dadoAcesso.getTodosUsuarios() != null && dadoAcesso.getTodosUsuarios().getAltera()) {
					plano.getAcessibilidade().setTodosUsuarios(dadoAcesso.getTodosUsuarios().getValor());
				}

				if (dadoAcesso.getUsuarios() != null && dadoAcesso.getUsuarios().getValor() != null) {
					final Vector v = dadoAcesso.getUsuarios().getValor();
					for (int i = 0; i < v.size(); i++) {
						final DadoOpcaoVetorAcesso dvaUsuario = (DadoOpcaoVetorAcesso) v.elementAt(i);
						final String cod = dvaUsuario.getCodigo().trim();
						// The code is trimmed, parsed and turned back into text, which removes
						// leading zeros: " 007" becomes 7 and then "7". A non-numeric code throws
						// NumberFormatException, which is not an ExcecaoLocal and so passes
						// through the catch below.
						final int codigo = Integer.parseInt(cod);
						final boolean acesso = dvaUsuario.getAcesso();
						// This Usuario is built only so its key can be used to insert or look up
						// the access entry.
						final Usuario usuario = new Usuario("Usuario de Ligacao", String.valueOf(codigo), "abc");
						try {
							plano.getAcessibilidade().incluiUsuario(new AcessoUsuario(usuario, acesso));
						} catch (final ExcecaoLimiteAcessibilidadeExcedido e) {
							// Going over the limit for users uses code PL46. A duplicate user gets
							// its existing entry's access updated.
							throw new ExcecaoDadoInvalido("PL46");
						} catch (final ExcecaoObjetoJaExistente e) {
							try {
								plano.getAcessibilidade().buscaUsuario(usuario.getChave()).setAcesso(acesso);
							} catch (final ExcecaoObjetoInexistente ex) {
								throw new ExcecaoDadoInvalido("USUARIO_INEXISTENTE", ex);
							}
						}
					}
				}
			}

			return plano;
		} catch (final ExcecaoLocal e) {
			CSIDebug.println("MontValPlanPag::ERRO: ");
			e.printStackTrace();
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
	}

	/**
	 * Adds each store code from the data to the plan. Codes that are null or blank after trimming
	 * are skipped. If the plan, the data or the store list is null, nothing happens.
	 */
	private void montaLojas(final DadosPlanoPagamento dados, final PlanoPagamento planoPagamento) throws ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		CSIDebug.println("MontadorPlanoPag::montaLojas(" + dados + "," + planoPagamento + ")-INICIO");
		if (planoPagamento != null && dados != null && dados.getLojas() != null && dados.getLojas().getValor() != null) {
			Enumeration enumeration = dados.getLojas().getValor().elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) enumeration.nextElement();
				String codLoja = dadoOp.getCodigo();
				if (codLoja != null && !codLoja.trim().equals("")) {
					planoPagamento.insereLoja(codLoja);
				}
			}
		}
	}

	/**
	 * Copies the yearly and monthly interest rates when present. A rate that is absent leaves the
	 * plan's current value untouched.
	 */
	private void montaPlanoAPrazo(final DadosPlanosAPrazo dados, final PlanosAPrazo plano) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		System.out.println("#### MontaPlanoPagamento.montaPlanoAPrazo(...) ##INICIO##");
		if (dados.getTaxaJurosAno() != null) {
			plano.setTaxaJurosAno(dados.getTaxaJurosAno().getValor());
		}

		if (dados.getTaxaJurosMes() != null) {
			plano.setTaxaJurosMes(dados.getTaxaJurosMes().getValor());
		}
		System.out.println("#### MontaPlanoPagamento.montaPlanoAPrazo(...) ##FIM##");
	}

	/**
	 * Monta um plano de pagamento a partir dos dados informados.
	 * 
	 * @param dados Dados do plano de pagamento.
	 * @return Um plano de pagamento montado a partir dos dados.
	 * @throws ExcecaoDadoInvalido
	 *             Quando os dados forem nulos ou invalidos.
	 */
	public PlanoPagamento montaPlanoPagamento(final DadosPlanoPagamento dados) throws ExcecaoDadoInvalido {
		// The runtime type of dados decides the branch. Any type that is not one of the first
		// three falls into the last branch, which casts to DadosPlanoNumeroParcelasFixasPorFaixa.
		System.out.println("MontadorValidadorPlanosPagamentos :: montaPlanoPagamento() :: INICIO !!!");
		PlanoPagamento plano;
		Entrada entrada = null;
		FormaComprovante formaComp = null;
		DadoEntrada dadoEntrada = null;
		System.out.println("MontadorValidadorPlanosPagamentos :: montaPlanoPagamento() :: dados = " + dados);
		// Null data is rejected before the try block, so this message is passed on as it is and
		// not rewrapped.
		if (dados == null) {
			throw new ExcecaoDadoInvalido("Null value for dado");
		}

		try {
			if (dados instanceof DadosPlanoAVista) {
				plano = montaPlanoPagamentoAVista((DadosPlanoAVista) dados);
				return plano;
			} else if (dados instanceof DadosPlanoNumeroParcelasFixas) {
				final DadosPlanoNumeroParcelasFixas dadosFix = (DadosPlanoNumeroParcelasFixas) dados;
				System.out.println("MontadorValidadorPlanosPagamentos :: montaPlanoPagamento() :: dadosFix.getFormasRecebimentoComprovante() = " + dadosFix.getFormasRecebimentoComprovante());

				// The fixed-instalment branch needs both the receipt forms and the instalment
				// list. An empty forms vector is also rejected, because montaFormaComprovante
				// reads element 0.
				if (dadosFix.getFormasRecebimentoComprovante() == null) {
					throw new ExcecaoDadoInvalido("FORMA_COMP_INVALIDA");
				}

				if (dadosFix.getParcelas() == null) {
					throw new ExcecaoDadoInvalido("PARC_NULA");
				}

				final Vector vetor = dadosFix.getFormasRecebimentoComprovante().getValor();

				if (vetor.isEmpty()) {
					throw new ExcecaoDadoInvalido("FORMA_COMP_INVALIDA");
				}

				formaComp = montaFormaComprovante(vetor);

				dadoEntrada = dadosFix.getPercentualValorAVista();

				// Returns null when no down payment was given, and the plan then keeps no Entrada.
				entrada = montaEntrada(dadoEntrada);

				Constante cteTipoJuros = null;

				try {
					cteTipoJuros = new Constante(dadosFix.getTipoJuros().getCodigo().getValor(), dadosFix.getTipoJuros().getDescricao().getValor());
				} catch (final ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido("CONSTANTE_TIPO_JUROS_INVALIDA");
				}

				final Vector vp = dadosFix.getParcelas().getValor();

				DadoOpcaoVetorParcela dovp = null;

				// The first instalment is required by the constructor below. With instalments a, b
				// and c, a goes to the constructor and b and c are added by the loop further down.
				if (vp.size() > 0) {
					dovp = (DadoOpcaoVetorParcela) vp.elementAt(0);
				} else {
					throw new ExcecaoDadoInvalido("PARC_NAO_INFORMADA");
				}

				final PlanoNumeroParcelasFixasExtensivel plano2 = new PlanoNumeroParcelasFixasExtensivel(dadosFix.getNome().getValor(), dadosFix.getCodigo().getValor(), dadosFix.getValidade().getValor(), formaComp, dadosFix.getBaseCalculoAcrescimo().getValor(), cteTipoJuros, dadosFix.getCarenciaJuros().getValor(), dovp.getValor());

				// Element 0 is already the main form, so montaRecebimentos is called only when
				// additional forms exist and it starts at index 1.
				if (vetor.size() > 1) {
					montaRecebimentos(plano2, vetor);
				}

				if (entrada != null) {
					plano2.setPercentualValorAVista(entrada);
				}

				if (dadosFix.getAdiaData() != null) {
					plano2.setAdiaData(dadosFix.getAdiaData().getValor());
				}

				for (int i = 1; i < vp.size(); i++) {
					final DadoOpcaoVetorParcela dovc = (DadoOpcaoVetorParcela) vp.elementAt(i);
					plano2.incluiParcelas(dovc.getValor());
				}
				// The common fields are applied after the instalments and before the term-plan
				// rates and the remaining fixed-plan fields.
				montaInformacoesComuns(dados, plano2);

				if (dadosFix.getEncargosDentroFora() != null) {
					plano2.setEncargosDentroFora(dadosFix.getEncargosDentroFora().getValor());
				}

				montaPlanoAPrazo(dadosFix, plano2);

				if (dadosFix.getDataVencimentoFixo() != null) {
					plano2.setDataVencimentoFixo(dadosFix.getDataVencimentoFixo().getValor());
				}
				if (dadosFix.getTac() != null) {
					plano2.setTac(dadosFix.getTac().getValor());
				}

				if (dadosFix.getFator() != null) {
					plano2.setFator(dadosFix.getFator().getValor());
				}

				if (dadosFix.getTotalParcelas() != null) {
					plano2.setTotalParcelas(dadosFix.getTotalParcelas().getValor());
				}

				if (dadosFix.getEntradaIgualParcelas() != null) {
					plano2.setEntradaIgualParcelas(dadosFix.getEntradaIgualParcelas().getValor());
				}

				if (dadosFix.getNumeroCiclos() != null) {
					plano2.setNumeroCiclos(dadosFix.getNumeroCiclos().getValor());
				}

				montaLojas(dados, plano2);

				final Class refAplicacao = plano2.getClass();
				// plano2 was just created with exactly this class, so the check holds and the
				// extensible data is always applied. montaPlanoParcelasFixas changes plano2
				// itself, so returning plano2 carries those changes.
				if (refAplicacao == PlanoNumeroParcelasFixasExtensivel.class) {
					plano = montaPlanoParcelasFixas(plano2, dadosFix);
				}
				return plano2;
			} else if (dados instanceof DadosPlanosAPrazoEncargosExternos) {
				final DadosPlanosAPrazoEncargosExternos dadosFix = (DadosPlanosAPrazoEncargosExternos) dados;

				if (dadosFix.getFormasRecebimentoComprovante() == null) {
					throw new ExcecaoDadoInvalido("FORMA_COMP_INVALIDA");
				}

				// This branch does not check for an empty vector. An empty one fails in
				// montaFormaComprovante with an index exception, which the generic catch turns
				// into ExcecaoDadoInvalido.
				final Vector vetor = dadosFix.getFormasRecebimentoComprovante().getValor();

				formaComp = montaFormaComprovante(vetor);

				dadoEntrada = dadosFix.getPercentualValorAVista();

				entrada = montaEntrada(dadoEntrada);

				// Plans with external charges take only name, code, main form and maximum number
				// of instalments. Validity and the other common fields come from
				// montaInformacoesComuns.
				final PlanosAPrazoEncargosExternos plano2 = new PlanosAPrazoEncargosExternos(dadosFix.getNome().getValor(), dadosFix.getCodigo().getValor(), formaComp, dadosFix.getNumeroMaximoParcelas().getValor());

				if (vetor.size() > 1) {
					montaRecebimentos(plano2, vetor);
				}

				if (entrada != null) {
					plano2.setPercentualValorAVista(entrada);
				}

				montaInformacoesComuns(dados, plano2);
				montaPlanoAPrazo(dadosFix, plano2);

				montaLojas(dados, plano2);

				return plano2;
			} else if (dados instanceof DadosPlanoNumeroParcelasVariaveis) {
				final DadosPlanoNumeroParcelasVariaveis dadosVar = (DadosPlanoNumeroParcelasVariaveis) dados;
				if (dadosVar.getFormasRecebimentoComprovante() == null) {
					throw new ExcecaoDadoInvalido("FORMA_COMP_INVALIDA");
				}

				dadoEntrada = dadosVar.getPercentualValorAVista();

				// a entrada e apenas validada; o plano de parcelas variaveis nao a recebe
				montaEntrada(dadoEntrada);

				// The forms vector is read only after the down payment check, so a missing down
				// payment percentage is reported before any form error.
				final Vector vetor = dadosVar.getFormasRecebimentoComprovante().getValor();

				formaComp = montaFormaComprovante(vetor);

				Constante cteTipoJuros = null;

				try {
					cteTipoJuros = new Constante(dadosVar.getTipoJuros().getCodigo().getValor(), dadosVar.getTipoJuros().getDescricao().getValor());
				} catch (final ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido("CONSTANTE_TIPO_JUROS_INVALIDA");
				}

				final PlanoNumeroParcelasVariaveis plano2 = new PlanoNumeroParcelasVariaveis(dadosVar.getNome().getValor(), dadosVar.getCodigo().getValor(), dadosVar.getValidade().getValor(), formaComp, dadosVar.getBaseCalculoAcrescimo().getValor(), cteTipoJuros, dadosVar.getCarenciaJuros().getValor(), dadosVar.getNumeroMaxParcelas().getValor(), dadosVar.getNumeroMinParcelas().getValor());

				if (vetor.size() > 1) {
					montaRecebimentos(plano2, vetor);
				}

				if (entrada != null) {
					plano2.setPercentualValorAVista(entrada);
				}

				// The monthly rate is mandatory and must be strictly greater than zero; zero or a
				// negative rate is rejected with PL72. A missing rate wrapper throws
				// NullPointerException, which the generic catch converts.
				if (dadosVar.getTaxaJurosMes().getValor().greater(CSIBigDecimal.getZero())) {
					plano2.setTaxaJurosMes(dadosVar.getTaxaJurosMes().getValor());
				} else {
					throw new ExcecaoDadoInvalido("PL72");
				}

				montaInformacoesComuns(dados, plano2);

				montaPlanoAPrazo(dadosVar, plano2);

				if (dadosVar.getFaixas() != null) {
					if (dadosVar.getFaixas().getValor() != null) {
						final Vector faixas = dadosVar.getFaixas().getValor();
						for (int i = 0; i < faixas.size(); i++) {
							final DadoOpcaoVetorFaixaDias dovf = (DadoOpcaoVetorFaixaDias) faixas.elementAt(i);
							final FaixaDias fd = dovf.getValor();
							// Each day band must not end before it starts. A band from day 5 to
							// day 5 is accepted, while one from day 10 to day 3 is rejected with
							// FAIN02.
							if (fd.getDiaFim() < fd.getDiaInicio()) {
								throw new ExcecaoDadoInvalido("FAIN02");
							}
							plano2.incluiFaixas(dovf.getValor());
						}
					}
				}

				montaLojas(dados, plano2);

				return plano2;
			} else {
				final DadosPlanoNumeroParcelasFixasPorFaixa dadosFaixa = (DadosPlanoNumeroParcelasFixasPorFaixa) dados;
				if (dadosFaixa.getFormasRecebimentoComprovante() == null) {
					throw new ExcecaoDadoInvalido("FORMA_COMP_INVALIDA");
				}

				// The band list is required. After the bands marked for removal are filtered out,
				// at least one must remain; if none does, elementAt(0) throws and the generic
				// catch turns that into ExcecaoDadoInvalido.
				if (dadosFaixa.getFaixas() == null) {
					throw new ExcecaoDadoInvalido("PARC_NULA");
				}

				final Vector vetor = dadosFaixa.getFormasRecebimentoComprovante().getValor();

				formaComp = montaFormaComprovante(vetor);

				dadoEntrada = dadosFaixa.getPercentualValorAVista();

				entrada = montaEntrada(dadoEntrada);

				Constante cteTipoJuros = null;

				try {
					cteTipoJuros = new Constante(dadosFaixa.getTipoJuros().getCodigo().getValor(), dadosFaixa.getTipoJuros().getDescricao().getValor());
				} catch (final ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido("CONSTANTE_TIPO_JUROS_INVALIDA");
				}

				// a band removed on the screen comes as "exclusao": the plan keeps the others
				Vector vp = new Vector();
				for (final Object faixa : dadosFaixa.getFaixas().getValor())
					if (!"exclusao".equals(((DadoOpcaoVetorFaixaFator) faixa).getTipoOperacao()))
						vp.addElement(faixa);

				// The first remaining band goes to the constructor, and the loop below adds the
				// rest.
				final DadoOpcaoVetorFaixaFator dovp = (DadoOpcaoVetorFaixaFator) vp.elementAt(0);

				final PlanoNumeroParcelasFixasPorFaixa plano2 = new PlanoNumeroParcelasFixasPorFaixa(dadosFaixa.getNome().getValor(), dadosFaixa.getCodigo().getValor(), formaComp, dadosFaixa.getBaseCalculoAcrescimo().getValor(), cteTipoJuros, dadosFaixa.getCarenciaJuros().getValor(), dovp.getValor());
				// Unlike the other constructors, this one takes no validity, so validity is set
				// right after construction and before montaInformacoesComuns may set it again.
				plano2.setValidade(dadosFaixa.getValidade().getValor());

				if (vetor.size() > 1) {
					montaRecebimentos(plano2, vetor);
				}

				if (entrada != null) {
					plano2.setPercentualValorAVista(entrada);
				}

				if (dadosFaixa.getAdiaData() != null) {
					plano2.setAdiaData(dadosFaixa.getAdiaData().getValor());
				}

				for (int i = 1; i < vp.size(); i++) {
					final DadoOpcaoVetorFaixaFator dovff = (DadoOpcaoVetorFaixaFator) vp.elementAt(i);
					try {
						// A failure while adding a band is only printed and the loop goes on, so
						// that band is left out of the plan while the others are kept.
						plano2.incluiFaixa(dovff.getValor());
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
				montaInformacoesComuns(dados, plano2);

				if (dadosFaixa.getEncargosDentroFora() != null) {
					plano2.setEncargosDentroFora(dadosFaixa.getEncargosDentroFora().getValor());
				}

				montaPlanoAPrazo(dadosFaixa, plano2);

				if (dadosFaixa.getDataVencimentoFixo() != null) {
					plano2.setDataVencimentoFixo(dadosFaixa.getDataVencimentoFixo().getValor());
				}

				if (dadosFaixa.getTac() != null) {
					plano2.setTac(dadosFaixa.getTac().getValor());
				}

				if (dadosFaixa.getQtdeParcelas() != null) {
					plano2.setQtdParcelas(dadosFaixa.getQtdeParcelas().getValor());
				}

				if (dadosFaixa.getPrimeiraParcelaDiaZero() != null) {
					plano2.setPrimeiraParcelaDiaZero(dadosFaixa.getPrimeiraParcelaDiaZero().getValor());
				}
				System.out.println("#### MontaPlanoPagamento.monta(...) ##FIM##");

				montaLojas(dados, plano2);
				return plano2;
			}
		} catch (final ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido(e.getCodigo());
		} catch (final Exception e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido(e.getMessage());
		}
	}

	/**
	 * Adds every form after element 0 as an extra receipt form of the plan, which must be a
	 * PlanosAPrazo for the cast below to succeed. Each form is looked up in the receipts register,
	 * and a missing one becomes FORMA_COMPROVANTE_INEXISTENTE.
	 */
	private PlanoPagamento montaRecebimentos(final PlanoPagamento planoPagamento, final Vector vetor) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		FormasRecebimento forma = null;
		FormaComprovante formaComp = null;
		Layout cliente = null;
		Layout loja = null;

		System.out.println("::::::: MontaRecebimentos :::::::");

		for (int i = 1; i < vetor.size(); i++) {
			final DadoOpcaoVetorStringDuplo ds = (DadoOpcaoVetorStringDuplo) vetor.elementAt(i);
			// Both layouts are reset on each pass so that one element's layouts do not carry over
			// to the next one.
			cliente = null;
			loja = null;
			try {
				try {
					forma = FabricaDALGeral.getCadastroRecebimentos().busca(new ChaveInteira(Integer.parseInt(ds.getCodigo())));
				} catch (final ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("FORMA_COMPROVANTE_INEXISTENTE");
				} catch (final ExcecaoErroCAD e) {
					throw new ExcecaoDadoInvalido("FORMA_COMPROVANTE_INEXISTENTE");
				}

				if (ds.getValor() != null && !ds.getValor().equals("")) {
					// Extra forms build their layouts with the one-argument constructor, while the
					// main form in montaFormaComprovante passes a composite of layout components.
					cliente = new Layout(ds.getValor());
				}

				if (ds.getValor2() != null && !ds.getValor2().equals("")) {
					loja = new Layout(ds.getValor2());
				}

				try {
					if (cliente == null) {
						formaComp = new FormaComprovante(forma);
						if (loja != null) {
							formaComp.setLayoutLoja(loja);
						}
					} else if (loja == null) {
						formaComp = new FormaComprovante(forma, cliente);
					} else {
						formaComp = new FormaComprovante(forma, cliente, loja);
					}
				} catch (final ExcecaoLayoutInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch (final ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}

				((PlanosAPrazo) planoPagamento).incluiFormaRecebimento(formaComp);
			} catch (final ExcecaoObjetoJaExistente eoje) {
				// A form that is already on the plan is rejected with its own error code. Other
				// local errors are wrapped as a whole.
				throw new ExcecaoDadoInvalido(eoje.getCodigo());
			} catch (final ExcecaoLocal ex) {
				throw new ExcecaoDadoInvalido(ex);
			}
		}

		return planoPagamento;
	}

	/**
	 * Each item's second value becomes the string key of the macro operation, and its first value
	 * is passed along with that key. A duplicate key is logged and skipped, so the first entry
	 * with that key stays.
	 */
	private void montaMacros(final DadosPlanoPagamento dados, final PlanoPagamento planoPagamento) throws ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dados.getMacroOperacoes() != null && dados.getMacroOperacoes().getValor() != null) {
			final Vector macros = dados.getMacroOperacoes().getValor();
			for (int i = 0; i < macros.size(); i++) {
				final DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt(i);
				try {
					planoPagamento.incluiMacroOperacao(new ChaveString(dadoMac.getValor2()), dadoMac.getValor());
				} catch (final ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Cash plans need the receipt forms vector. If the vector or its wrapper is null, the plan
	 * fails with FORMA_NAO_INFORMADA. An empty vector is accepted and gives a plan with no forms.
	 */
	private PlanoAVista montaPlanoPagamentoAVista(final DadosPlanoAVista dadosPlanoAVista) throws ExcecaoLocal {
		PlanoAVista plano;

		final Periodo periodo = dadosPlanoAVista.getValidade().getValor();

		final ConjuntoFormasRecebimento formas = new ConjuntoFormasRecebimento();

		if (dadosPlanoAVista.getFormaRecebimento() != null && dadosPlanoAVista.getFormaRecebimento().getValor() != null) {
			final Vector vetor = dadosPlanoAVista.getFormaRecebimento().getValor();

			final int tamVetor = vetor.size();

			FormasRecebimento forma;

			for (int i = 0; i < tamVetor; i++) {
				final DadoOpcaoVetorValorString dov = (DadoOpcaoVetorValorString) vetor.elementAt(i);

				// Entries with a null or empty code are skipped and are not added to the set.
				if (dov.getCodigo() == null || dov.getCodigo().equals("")) {
					forma = null;
				} else {
					forma = new FormaRecebimentoDeRelacionamento(Integer.parseInt(dov.getCodigo()));
					formas.inclui(forma);

				}
			}

			plano = new PlanoAVista(dadosPlanoAVista.getNome().getValor(), dadosPlanoAVista.getCodigo().getValor(), periodo, formas);

			// montaInformacoesComuns returns the same object it was given, so the cast back to
			// PlanoAVista always succeeds.
			plano = (PlanoAVista) montaInformacoesComuns(dadosPlanoAVista, plano);

			montaLojas(dadosPlanoAVista, plano);

			return plano;
		}

		throw new ExcecaoDadoInvalido("FORMA_NAO_INFORMADA");
	}

	/*
	 * Completa o plano de parcelas fixas com os dados de vencimento variavel, IOF, vencimentos fixos e modalidade de
	 * juros.
	 */
	private PlanoNumeroParcelasFixasExtensivel montaPlanoParcelasFixas(PlanoPagamento plano, DadosPlanoPagamento dados) throws ExcecaoObjetoInvalido {
		PlanoNumeroParcelasFixasExtensivel extensivel = null;
		try {
			extensivel = (PlanoNumeroParcelasFixasExtensivel) plano;
			DadosPlanoNumeroParcelasFixas dadosExtensivel = (DadosPlanoNumeroParcelasFixas) dados;

			if (dadosExtensivel.getVctoVariavel() != null) {
				extensivel.setVctoVariavel(dadosExtensivel.getVctoVariavel().getValor());
			}

			DadoLong vctoVariavelDiasMin = dadosExtensivel.getVctoVariavelDiasMin();
			if (vctoVariavelDiasMin != null) {
				// The long is narrowed to int, which keeps only its low 32 bits, so values outside
				// the int range would wrap.
				extensivel.setVctoVariavelDiasMin((int) vctoVariavelDiasMin.getValor());
			} else {
				extensivel.setVctoVariavelDiasMin(0);
			}
			DadoLong vctoVariavelDiasMax = dadosExtensivel.getVctoVariavelDiasMax();
			if (vctoVariavelDiasMax != null) {
				extensivel.setVctoVariavelDiasMax((int) vctoVariavelDiasMax.getValor());
			} else {
				extensivel.setVctoVariavelDiasMax(0);
			}
			DadoLong vctoVariavelDiasPadrao = dadosExtensivel.getVctoVariavelDiasPadrao();
			if (vctoVariavelDiasPadrao != null) {
				extensivel.setVctoVariavelDiasPadrao((int) vctoVariavelDiasPadrao.getValor());
			} else {
				extensivel.setVctoVariavelDiasPadrao(0);
			}

			if (dadosExtensivel.getVctoVariavelIOF() != null && dadosExtensivel.getVctoVariavelIOF().getValor() != null) {
				Vector vetor = dadosExtensivel.getVctoVariavelIOF().getValor();
				for (int posicao = 0; posicao < vetor.size(); posicao++) {
					CSIDebug.println("MontaPlanoPagamento::monta::Processando informação " + posicao + " de IOF");
					DadoOpcaoVetorStringDuplo item = (DadoOpcaoVetorStringDuplo) vetor.elementAt(posicao);
					// For each IOF item, the first value is parsed as an integer grace-period key
					// and the second as a decimal rate. Text that cannot be parsed aborts the
					// method through the catch below.
					ChaveInteira carencia = new ChaveInteira(Integer.parseInt(item.getValor()));
					CSIBigDecimal IOF = new CSIBigDecimal(item.getValor2());
					VencimentoVariavelIOF vencVarIOF = new VencimentoVariavelIOF(carencia, IOF);
					extensivel.incluiVencimentoIOF(vencVarIOF);
				}

			}

			if (dadosExtensivel.getVctoFixo() != null && dadosExtensivel.getVctoFixo().getValor() != null) {
				// Fixed due dates are taken directly from the data objects and added in the order
				// the vector holds them.
				Enumeration eVencFixos = dadosExtensivel.getVctoFixo().getValor().elements();
				while (eVencFixos.hasMoreElements()) {
					DadoOpcaoVetorVencimentoFixo dadoVetorVencFixo = (DadoOpcaoVetorVencimentoFixo) eVencFixos.nextElement();
					VencimentoFixo vencFixo = dadoVetorVencFixo.getValor();
					extensivel.incluiVencimentoFixo(vencFixo);
				}
			}

			DadoInt modalidadeJuros = dadosExtensivel.getModalidadeJuros();
			if (modalidadeJuros != null) {
				extensivel.setModalidadeJuros(modalidadeJuros.getValor());
			} else {
				extensivel.setModalidadeJuros(0);
			}
		} catch (Exception erro) {
			CSIDebug.println(erro);
			throw new ExcecaoObjetoInvalido(erro.getMessage());
		}
		return extensivel;
	}

}
