package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;

public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {

	/**
	 * Builds a TransacaoAlteracaoPedido from DadosTransacaoAlteracaoPedido. A field counts as
	 * given only when its wrapper is non-null and getAltera() is true. Required fields are checked
	 * in a fixed order, and the first one missing decides the error: dataInicioValidade TR102,
	 * numeroTransacao TR103, numeroPDV TR146, data TR148, codigoLoja TR145, pedido TR194.
	 * chaveOperador and every field after codigoLoja are optional.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		// Any other DadosGerais subtype is rejected with TG40 before the cast below.
		if (dado == null || !(dado instanceof DadosTransacaoAlteracaoPedido))
			throw new ExcecaoDadoInvalido("TG40",
				"TransacaoAlteracaoPedido", null);

		DadosTransacaoAlteracaoPedido dadosTransacaoAlteracaoPedido =
			(DadosTransacaoAlteracaoPedido) dado;

		TransacaoAlteracaoPedido transacaoAlteracaoPedido = null;
		PedidoVenda pedido = null;
		Data dataInicioValidade = null;

		// These locals keep their defaults until the nested checks fill them, and the constructor
		// only runs once all required ones are set.
		int numeroTransacao_transacao = 0;
		String numeroPDV_transacao = null;
		Data data_transacao = null;
		Chave chaveOperador_transacao = null;
		String codigoLoja_transacao = null;

		int tipoTransacao = dadosTransacaoAlteracaoPedido.getTipoTransacao().getValor();

		// This is the outermost check, so a request missing several fields reports TR102 rather
		// than a later code.
		if (dadosTransacaoAlteracaoPedido.getDataInicioValidade() != null
			&& dadosTransacaoAlteracaoPedido.getDataInicioValidade().getAltera()) {
			dataInicioValidade = dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor();

			if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null
				&& dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {

				numeroTransacao_transacao =
					dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor();

				if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null
					&& dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {

					numeroPDV_transacao = dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor();

					if (dadosTransacaoAlteracaoPedido.getData() != null
						&& dadosTransacaoAlteracaoPedido.getData().getAltera()) {

						data_transacao = dadosTransacaoAlteracaoPedido.getData().getValor();

						// The operator key is optional; if it is absent, the constructor gets
						// null.
						if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null
							&& dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {

							chaveOperador_transacao = dadosTransacaoAlteracaoPedido.getChaveOperador().getValor();
						}

						if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null
							&& dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {

							codigoLoja_transacao = dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor();

							// pedido is only checked for null, not getAltera(), unlike the other
							// fields.
							if (dadosTransacaoAlteracaoPedido.getPedido() != null) {

								pedido =
									montaPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido());

								try {
									transacaoAlteracaoPedido =
										new TransacaoAlteracaoPedido(
											numeroTransacao_transacao,
											numeroPDV_transacao,
											data_transacao,
											chaveOperador_transacao,
											codigoLoja_transacao,
											pedido,
											tipoTransacao);
								} catch (ExcecaoStringInvalido excecaoStringInvalido) {
									// Constructor errors are rewrapped as ExcecaoDadoInvalido, so
									// callers only see the two exceptions monta declares.
									throw new ExcecaoDadoInvalido(excecaoStringInvalido);
								} catch (ExcecaoDataInvalida excecaoDataInvalida) {
									throw new ExcecaoDadoInvalido(excecaoDataInvalida);
								}
							} else {
								throw new ExcecaoDadoInvalido("TR194");
							}

						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}

						// Os dados sao conferidos de novo ao preencher a transacao ja criada
						if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null
							&& dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {

							numeroTransacao_transacao =
								dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor();

							transacaoAlteracaoPedido.setNumero(numeroTransacao_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR103");
						}

						if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null
							&& dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {

							numeroPDV_transacao = dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor();

							transacaoAlteracaoPedido.setNumeroPDV(numeroPDV_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR146");
						}

						if (dadosTransacaoAlteracaoPedido.getData() != null
							&& dadosTransacaoAlteracaoPedido.getData().getAltera()) {

							data_transacao = dadosTransacaoAlteracaoPedido.getData().getValor();

							transacaoAlteracaoPedido.setData(data_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR148");
						}

						if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null
							&& dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {

							chaveOperador_transacao = dadosTransacaoAlteracaoPedido.getChaveOperador().getValor();

							transacaoAlteracaoPedido.setChaveOperador(chaveOperador_transacao);
						}

						if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null
							&& dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {

							codigoLoja_transacao = dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor();

							try {
								transacaoAlteracaoPedido.setCodigoLoja(codigoLoja_transacao);
							} catch (ExcecaoStringInvalido excecaoStringInvalido) {
								throw new ExcecaoDadoInvalido(excecaoStringInvalido);
							}
						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}

						try {
							// This runs unconditionally, because the outer guard already required
							// dataInicioValidade.
							transacaoAlteracaoPedido.setDataInicioValidade(dataInicioValidade);
						} catch (ExcecaoDataInvalida excecaoDataInvalida) {
							throw new ExcecaoDadoInvalido(excecaoDataInvalida);
						}

						// The authorization user and event are read through the
						// DadosTransacaoComAutorizacao type.
						if (dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao() != null
							&& dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getAltera()) {

							transacaoAlteracaoPedido.setUsuarioAutorizacao(
								((DadosTransacaoComAutorizacao) dadosTransacaoAlteracaoPedido).getUsuarioAutorizacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getEventoAutorizacao() != null
							&& dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getAltera()) {

							transacaoAlteracaoPedido.setEventoAutorizacao(
								((DadosTransacaoComAutorizacao) dadosTransacaoAlteracaoPedido).getEventoAutorizacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getStatus() != null
							&& dadosTransacaoAlteracaoPedido.getStatus().getAltera()) {

							try {
								transacaoAlteracaoPedido.setStatus(dadosTransacaoAlteracaoPedido.getStatus().getValor());
							} catch (ExcecaoStringInvalido excecaoStringInvalido) {
								throw new ExcecaoDadoInvalido(excecaoStringInvalido);
							}
						}

						if (dadosTransacaoAlteracaoPedido.getDataAbertura() != null
							&& dadosTransacaoAlteracaoPedido.getDataAbertura().getAltera()) {

							transacaoAlteracaoPedido.setDataAbertura(dadosTransacaoAlteracaoPedido.getDataAbertura().getValor());
						}

						// When informeExcecao is flagged, a fresh ConjuntoInformeExcecao replaces
						// whatever the transaction held. An empty vector therefore sets an empty
						// set rather than leaving it unset.
						if (dadosTransacaoAlteracaoPedido.getInformeExcecao() != null
							&& dadosTransacaoAlteracaoPedido.getInformeExcecao().getAltera()) {

							Enumeration enumInformeExcecao;
							InformeExcecao infoExcecao;
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
							DadoInformeExcecao dadoInformeExcecao;
							ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
							enumInformeExcecao = dadosTransacaoAlteracaoPedido.getInformeExcecao().getValor().elements();

							// Elements are converted one by one and included in enumeration order.
							// Each element must be a DadoOpcaoVetorInformeExcecao, or the cast
							// throws ClassCastException.
							while (enumInformeExcecao.hasMoreElements()) {

								elementoInformeExcecao =
									(DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

								infoExcecao = null;

								dadoInformeExcecao = elementoInformeExcecao.getValor();

								infoExcecao = montaInformeExcecao(dadoInformeExcecao);

								informeExcecao.inclui(infoExcecao);
							}

							transacaoAlteracaoPedido.setInformeExcecao(informeExcecao);
						}


						if (dadosTransacaoAlteracaoPedido.getProcessadoSP() != null
							&& dadosTransacaoAlteracaoPedido.getProcessadoSP().getAltera()) {

							transacaoAlteracaoPedido.setProcessadoSP(dadosTransacaoAlteracaoPedido.getProcessadoSP().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getOrigemTransacao() != null
							&& dadosTransacaoAlteracaoPedido.getOrigemTransacao().getAltera()) {

							transacaoAlteracaoPedido.setOrigemTransacao(dadosTransacaoAlteracaoPedido.getOrigemTransacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao() != null
							&& dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getAltera()) {

							try {
								transacaoAlteracaoPedido.setDataUltimaAlteracao(
									dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getValor());
							} catch (ExcecaoDataInvalida excecaoDataInvalida) {
								throw new ExcecaoDadoInvalido(excecaoDataInvalida);
							}
						}

						// This is the only normal exit; every other path through monta throws
						// ExcecaoDadoInvalido.
						return transacaoAlteracaoPedido;
					} else {
						throw new ExcecaoDadoInvalido("TR148");
					}
				} else {
					throw new ExcecaoDadoInvalido("TR146");
				}
			} else {
				throw new ExcecaoDadoInvalido("TR103");
			}
		} else {
			throw new ExcecaoDadoInvalido(
					"TR102", null, "Data de início de validade não informada.");
		}

	}

	/**
	 * A null DadoCodigoInterno yields null instead of throwing; otherwise its code is passed on
	 * with the fixed second argument "NENHUM".
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado)
		throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido {
		CodigoInterno codigo = null;

		if (dado != null) {
			codigo = new CodigoInterno(dado.getCodigo(), "NENHUM");
		}

		return codigo;
	}



}
