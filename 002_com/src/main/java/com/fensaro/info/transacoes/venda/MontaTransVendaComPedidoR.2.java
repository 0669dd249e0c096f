package com.fensaro.info.transacoes.venda;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedidoR implements IntManutencaoDados {

	/**
	 * This method applies only the fields whose wrapper is non-null and has altera set; every
	 * other field keeps its current value. With a null dado, the recebimento is returned
	 * unchanged. The subtype of recebimento must match the subtype of dado, or the casts below
	 * throw ClassCastException.
	 */
	private DadosRecebimento alteraDadosRecebimento(
		DadoDadosRecebimento dado,
		DadosRecebimento recebimento)
		throws ExcecaoDadoInvalido {
		// The common fields are applied first, then the fields specific to the subtype.
		if (dado != null) {
			if (dado.getValor() != null && dado.getValor().getAltera()) {
				recebimento.setValor(dado.getValor().getValor());
			}

			if (dado.getCodigo() != null && dado.getCodigo().getAltera()) {
				recebimento.setCodigo(dado.getCodigo().getValor());
			}

			if (dado.getData() != null && dado.getData().getAltera()) {
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					// A date error is passed on as ExcecaoDadoInvalido, so callers only have to
					// handle that one exception type.
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera()) {
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			}

			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor() != null) {
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				for (int i = 0; i < vAut.size(); i++) {
					DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
					// "alteracao" is handled as a delete by key followed by an insert of the new
					// value. Both branches run for it, in that order, so the key must already
					// exist, and it is then replaced.
					if (opAut.getTipoOperacao().equals("exclusao")
					|| opAut.getTipoOperacao().equals("alteracao")) {
						try {
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}
						catch(ExcecaoObjetoInexistente e)
						{
							// A missing key on delete becomes ExcecaoDadoInvalido, which aborts
							// the remaining operations in the list. Operations already applied
							// stay in place.
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if (opAut.getTipoOperacao().equals("inclusao")
					|| opAut.getTipoOperacao().equals("alteracao")) {
						try {
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}
						catch(ExcecaoObjetoJaExistente e)
						{
							// Inserting a key that already exists fails the same way. "inclusao"
							// only adds new keys.
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}

			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera()) {
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				}

				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					for (int i = 0; i < vAutent.size(); i++) {
						DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
						// Entries that are null or have no code are skipped without raising an
						// error.
						if (opAutent != null && opAutent.getCodigo() != null) {
							if (opAutent.getTipoOperacao().equals("inclusao")) {
								// Inclusion always appends at the end, in an array one slot longer
								// than before. Example: ["A"] plus "B" gives ["A","B"]. A null
								// current array produces a one-element array.
								String[] arrayAtual = recCheque.getAutenticacao();
								String[] novoArray = null;
								if (arrayAtual == null) {
									novoArray = new String[1];
								}
								else {
									novoArray = new String[arrayAtual.length+1];
									// Null slots in the current array stay null in the copy. They
									// are not compacted here.
									for (int j = 0; j < arrayAtual.length; j++) {
										if (arrayAtual[j] != null) {
											novoArray[j] = arrayAtual[j];
										}
									}
								}
								novoArray[novoArray.length-1] = opAutent.getCodigo();
								recCheque.setAutenticacao(novoArray);
							}
							else if (opAutent.getTipoOperacao().equals("exclusao")) {
								// Exclusion removes every entry equal to the code, not just the
								// first one. The remaining entries are then packed into an array
								// of exactly the survivor count.
								String[] arrayAtual = recCheque.getAutenticacao();
								String[] novoArray = null;
								int novoTamanho = 0;
								if (arrayAtual != null) {
									novoArray = new String[arrayAtual.length];
									for (int j = 0; j < arrayAtual.length; j++) {
										if (arrayAtual[j] != null &&
										!arrayAtual[j].equals(opAutent.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}
								// When nothing survives, including when the array was null to
								// begin with, setAutenticacao is not called, so the stored array
								// stays unchanged.
								if (novoTamanho != 0) {
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for (int j = 0; j < novoArray.length; j++) {
										if (novoArray[j] != null) {
											arrayFinal[cont] = novoArray[j];
											cont ++;
										}
									}
									recCheque.setAutenticacao(arrayFinal);
								}
							}
						}
					}
				}

				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getAltera()) {
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());
				}

				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getAltera()) {
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				}

				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getAltera()) {
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
				}

				if (dadoRecCheque.getConfirmacaoTelefone() != null && dadoRecCheque.getConfirmacaoTelefone().getAltera()) {
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
				}

				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getAltera()) {
					recCheque.setConta(dadoRecCheque.getConta().getValor());
				}

				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getAltera()) {
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				}

				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getAltera()) {
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());
				}

				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getAltera()) {
					recCheque.setFone(dadoRecCheque.getFone().getValor());
				}

				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getAltera()) {
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				}

				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getAltera()) {
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				}

				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getAltera()) {
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
				}

				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getAltera()) {
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				}

				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getAltera()) {
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				}

				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getAltera()) {
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}

				recebimento = recCheque;
			}
			else if (dado instanceof DadoRecebimentoDinheiro) {
			}
			else if (dado instanceof DadoRecebimentoGenerico) {
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
				RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;

				if (dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera()) {
					recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}

				if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					for (int i = 0; i < vDados.size(); i++) {
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
							// This follows the same delete-then-insert rule as for authorizations.
							// Null entries in the list are skipped.
							if (opDadoGenerico.getTipoOperacao().equals("exclusao")
							|| opDadoGenerico.getTipoOperacao().equals("alteracao")) {
								try {
									recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
								}
								catch(ExcecaoObjetoInexistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
							}
							if (opDadoGenerico.getTipoOperacao().equals("inclusao")
							|| opDadoGenerico.getTipoOperacao().equals("alteracao")) {
								try {
									recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
								}
								catch(ExcecaoObjetoJaExistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}

				recebimento = recGenerico;
			}
			else if (dado instanceof DadoRecebimentoTEF) {
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;

				if (dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera()) {
					// The current parameters are passed in so that only the flagged fields are
					// changed.
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));
				}

				if (dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera()) {
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
				}

				recebimento = recTEF;
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					DadoRecebimentoTEFCreditoMagnetico dadoRecCredMag = (DadoRecebimentoTEFCreditoMagnetico)dado;
					
					if(dadoRecCredMag.getNumParcelas() != null)
						dadoRecCredMag.getNumParcelas().getValor();
			
				}

				else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}

				// This runs whatever the altera flag is. Any non-null paramTrans is rebuilt
				// through montaParamsTransCTF and replaces the value that may have been set just
				// above, unless the result is null.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}

			}
		}
		return recebimento;
	}



	private void alteraEventoTransacao(
		DadoEventoTransacao dadoEv,
		EventoTransacao eventoTransacao)
		throws ExcecaoDadoInvalido {

		// The subtype of dadoEv decides which cast is applied to eventoTransacao, so the two must
		// match. An unknown subtype changes nothing.
		if (dadoEv instanceof DadoEmissaoCupom) {
			DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom)dadoEv;
			if (dadoEmissCupom.getNumeroCupom() != null && dadoEmissCupom.getNumeroCupom().getAltera()) {
				((EmissaoCupom)eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
			}
		}
		else if (dadoEv instanceof DadoItemPagamento) {
			DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
			// A payment item is the only event for which a missing or unflagged recebimento is
			// rejected with ExcecaoDadoInvalido rather than ignored.
			if (dadoItemPag.getRecebimento() != null && dadoItemPag.getRecebimento().getAltera()) {
				ItemPagamento itemPag = (ItemPagamento)eventoTransacao;

				alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
			}
			else {
				throw new ExcecaoDadoInvalido();
			}
		}
		else if (dadoEv instanceof DadoItemNaoCadastrado) {
			DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dadoEv;
			if (dadoItNaoCad.getEntrada() != null && dadoItNaoCad.getEntrada().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
			}

			if (dadoItNaoCad.getFormaEntrega() != null && dadoItNaoCad.getFormaEntrega().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
			}

			if (dadoItNaoCad.getValorComissao() != null && dadoItNaoCad.getValorComissao().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
			}

			if (dadoItNaoCad.getVendedor() != null && dadoItNaoCad.getVendedor().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());
				}
				catch(ExcecaoUsuarioInvalido exc) {
					// The error code of the original exception is kept in the wrapped
					// ExcecaoDadoInvalido.
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}

			if (dadoItNaoCad.getStatus() != null && dadoItNaoCad.getStatus().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
				}
				catch(ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		else if (dadoEv instanceof DadoItemRegistrado) {
			DadoItemRegistrado dadoItReg = (DadoItemRegistrado)dadoEv;
			if (dadoItReg.getValorComissao() != null && dadoItReg.getValorComissao().getAltera()) {
				((ItemRegistrado) eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());
			}

			if (dadoItReg.getVendedor() != null && dadoItReg.getVendedor().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());
				}
				catch(ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}

			if (dadoItReg.getStatus() != null && dadoItReg.getStatus().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
				}
				catch(ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		else if (dadoEv instanceof DadoInformacoesEntrega) {
			InformacoesEntrega infoEntrega = (InformacoesEntrega)eventoTransacao;
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;

			if (dadoInfoEntrega.getEnderecoEntrega() != null && dadoInfoEntrega.getEnderecoEntrega().getAltera()) {
				Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				infoEntrega.setEnderecoEntrega(endereco);
			}

			if (dadoInfoEntrega.getNomeRecebedor() != null && dadoInfoEntrega.getNomeRecebedor().getAltera()) {
				infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
			}

			if (dadoInfoEntrega.getReferencia() != null && dadoInfoEntrega.getReferencia().getAltera()) {
				infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
			}
		}
		else if (dadoEv instanceof DadoObservacoesTransacao) {
			ObservacoesTransacao obsTrans = (ObservacoesTransacao)eventoTransacao;
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao)dadoEv;
			if (dadoObsTrans.getObservacoes() != null && dadoObsTrans.getObservacoes().getAltera()) {
				obsTrans.setObservacoes(dadoObsTrans.getObservacoes().getValor());
			}
		}
	}

	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		// The complemento is overwritten only when the altera flag is set and the new value is
		// non-null. A null value leaves the current complemento as it is.
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}

		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");

			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;

			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = "+detalhes.size());
			for(int i = 0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+i);
				// Only "inclusao" entries with a non-null value are applied here. Other operation
				// types, and null entries, are skipped.
				if(detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

					// A single-slot array whose only entry is null counts as empty. The first
					// inclusion then writes into that slot instead of growing the array, so ["x"]
					// results rather than [null,"x"].
					if(newDetalhes.length == 1 && newDetalhes[0] == null) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					else {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						newDetalhes = new String[newDetalhes.length+1];
					}

					// Only slots 0..length-2 are copied from the previous array. Example: with
					// ["a","b"] plus one inclusion, the new array has length 3, "a" and "b" are
					// copied, and the new value goes into slot 2.
					for(int j = 0; j < (newDetalhes.length-1); j++) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "+j+" do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = "+detalhe.getValor());
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// The array just built becomes the copy source for the next inclusion, so
					// several inclusions in one call add up in list order.
					detalhesOriginal = newDetalhes;
				}
			}

			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = "+newDetalhes.length);
			for(int i = 0; i < newDetalhes.length; i++)
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes["+i+"] = "+newDetalhes[i]);

			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

}
