/*
 * Copies edits from a transaction's receipt data objects onto an existing Recebimento model. Each
 * field is written only when its wrapper is present and flagged by getAltera(), so unflagged
 * fields keep their current values. Up-front receipts also update or create their nested
 * DadosRecebimento. Installment receipts update or create their down payment by recursing into
 * alteraRecebimento, and apply a list of inclusion, exclusion and alteration operations to their
 * receipt collection. Checked exceptions from the model setters and collections are rethrown as
 * ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import java.util.Vector;

/**
 * Implements IntManutencaoDados. The method below passes each exception it catches into a new
 * ExcecaoDadoInvalido, so its callers handle a single exception type.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados
{
	/**
	 * Applies the changed fields of a transaction data object onto an existing Recebimento,
	 * recursing into up-front and installment receipts and their lists.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido
	{
		// A null dado skips every step, and the recebimento passed in is returned untouched.
		if (dado != null)
		{
			// Each field uses the same pattern: a null wrapper or getAltera() == false leaves the
			// model value alone. For example, a valorBruto wrapper holding 150 with altera false
			// leaves the old gross value in place.
			if (dado.getPlanoUtilizado() != null && ((Dado)dado.getPlanoUtilizado()).getAltera())
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());

			// The currency setter can raise ExcecaoMoedaInvalida, and this catch converts it to
			// the method's declared ExcecaoDadoInvalido.
			try
			{
				if (dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}
			catch (ExcecaoMoedaInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			// Each checked setter below is wrapped separately, so a bad value stops the method at
			// that field and later fields are not applied.
			if (dado.getStatus() != null && ((Dado)dado.getStatus()).getAltera())
			{
				try
				{
					recebimento.setStatus(dado.getStatus().getValor());
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getValorBruto() != null && ((Dado)dado.getValorBruto()).getAltera())
			{
				try
				{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}
				catch (ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getEncargo() != null && ((Dado)dado.getEncargo()).getAltera())
			{
				try
				{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}
				catch (ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getDesconto() != null && ((Dado)dado.getDesconto()).getAltera())
			{
				try
				{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}
				catch (ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The gross value in the chosen currency is applied independently of valorBruto, and
			// nothing here reconciles the two.
			if (dado.getValorBrutoMoedaUtilizada() != null && ((Dado)dado.getValorBrutoMoedaUtilizada()).getAltera())
			{
				try
				{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}
				catch (ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The associated payment form is cast to ChaveInteira before it is set.
			if (dado.getFormaRecebimentoAssociada() != null && ((Dado)dado.getFormaRecebimentoAssociada()).getAltera())
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());

			// The idForma value is stored through setIdFormaImpressora.
			if (dado.getIdForma() != null && ((Dado)dado.getIdForma()).getAltera())
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());

			if (dado.getTipoForma() != null && ((Dado)dado.getTipoForma()).getAltera())
				recebimento.setTipoForma(dado.getTipoForma().getValor());

			// The subtype of dado chooses the branch, and the cast below assumes recebimento has
			// the matching model subtype. A mismatched pair fails with ClassCastException.
			if (dado instanceof DadoRecebimentoAVista)
			{
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;

				// The nested receipt details are touched only when their own wrapper is flagged as
				// changed.
				if (((DadoRecebimentoAVista)dado).getRecebimento() != null && ((Dado)((DadoRecebimentoAVista)dado).getRecebimento()).getAltera())
				{
					try
					{
						// An existing nested DadosRecebimento is edited in place. When the model
						// has none yet, a new one is built from the same data with
						// montaDadosRecebimento.
						if (recAVista.getRecebimento() != null)
						{
							recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(), recAVista.getRecebimento()));
						}
						else
						{
							recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
					}
					catch (ExcecaoDadosRecebimentoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// recAVista and recebimento refer to the same object, so this assignment only
				// restores the declared type.
				recebimento = (Recebimento)recAVista;
			}
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;

				// The down payment is handled by a recursive call on the entrada data, or by
				// montaRecebimento when the model has no entrada yet. In both cases the result is
				// cast to RecebimentoAVista.
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEntrada()).getAltera())
				{
					if (recAPrazo.getEntrada() != null)
					{
						recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(), recAPrazo.getEntrada()));
					}
					else
					{
						recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}

				// The financing charge has no checked exception here, so it is set directly.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()).getAltera())
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

				// The list is processed only when its wrapper exists, is flagged as changed, and
				// holds a non-null Vector. An empty Vector runs no iterations.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera() && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();

					// Operations are applied in Vector order. For example, [inclusao of a new
					// cheque, exclusao of code 7] adds the cheque first and then removes entry 7.
					for (int i=0;i<vRecebimentos.size();i++)
					{
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);

						// tipoOperacao is compared exactly against "inclusao", "exclusao" and
						// "alteracao". Any other string leaves that entry without effect.
						if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
						{
							try
							{
								// The five option types are checked one after another. Each builds
								// the new entry from its own getValor() payload.
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							}
							catch (ExcecaoObjetoJaExistente e)
							{
								// Adding an entry the collection already holds raises
								// ExcecaoObjetoJaExistente, which is rethrown here as invalid
								// data.
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
						{
							try
							{
								// For exclusion, the key is the payload's codigo wrapped in a
								// ChaveInteira. For example, a payload with codigo 7 deletes the
								// entry stored under key 7.
								ChaveInteira chaveRecebimento = null;

								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
								}

								recAPrazo.getRecebimentos().deleta(chaveRecebimento);
							}
							catch (ExcecaoObjetoInexistente e)
							{
								// Deleting a key absent from the collection raises
								// ExcecaoObjetoInexistente, which is rethrown here as invalid
								// data.
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
						{
							// Alteration builds its key in the same way as exclusion, then uses
							// the key to look up the stored entry.
							ChaveInteira chaveRecebimento = null;

							if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
							}

							try
							{
								// busca returns the stored DadosRecebimento. The calls below pass
								// it to alteraDadosRecebimento and do not put their return value
								// back into the collection.
								DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);

								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(), dRecebimento);
								}
							}
							catch (ExcecaoObjetoInexistente e)
							{
								// A missing entry for the given code aborts the whole update, and
								// any operations already applied remain applied.
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}

					return recebimento;
				}
			}
		}

		// Reached for up-front receipts, for installment receipts with no flagged list, and for
		// other DadoRecebimento subtypes, which get only the common fields above.
		return recebimento;
	}
}
