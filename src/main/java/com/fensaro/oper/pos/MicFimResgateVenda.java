/*
 * Finds the next sale item to handle in a resgate by scanning the event set kept in the CMOS,
 * starting just after the saved resgate counter, for the first item with status "processada" that
 * is not a complementary warranty item. When one is found, its position is written back as the new
 * counter and 1 is returned. 0 means the set is empty or no such item remains, and 2 means a CMOS
 * write failed or the component is not a PDV. Each call advances by at most one item, so repeated
 * calls walk the set in order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicFimResgateVenda extends MicroOperacao
{
	// <<<<< Constantes utilizadas

	private static final String ERRO_ACESSO_MERCADOLOGICO = "PDV155";

	private static final String SECAO_INVALIDA = "PDV49";

	// condição para o código do item poder ser qualquer um
	protected static final String STRING_CODIGO_QUALQUER = "01";
	// >>>>> Fim das constantes utilizadas	

	public MicFimResgateVenda()
	{
	}

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		if (componente instanceof PDV)
		{
			PDV pdv = (PDV) componente;
			pdv.getConfiguracao().getParametroInternacionalizacao();

			// Pegando o gerenciador da CMOS do componente
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			// The saved counter points at the last item already handed out, so the search resumes
			// one past it.
			int contador = cmos.getContadorEventosResgate() + 1;
			ConjuntoEventoTransacao conjEventos = cmos.getConjuntoEventosResgate();

			if ((conjEventos == null) || (conjEventos.tamanho() <= 0))
			{
				return 0;
			}
			// fim da caso não tenha eventos

			ItemLido item = null;

			// Keys are tried as the counter's decimal string, up to tamanho() minus one; for
			// example, with a saved counter of 2 and 5 events, only keys "3" and "4" are tried.
			while ((item == null) && (contador < conjEventos.tamanho()))
			{
				try
				{
					CSIDebug.println("peguando item " + contador);
					item = (ItemLido) conjEventos.busca(new ChaveString("" + contador));

					// Items with any other status are skipped and the search moves to the next
					// position.
					if (item.getStatus().equals("processada") == false)
					{
						CSIDebug.println("item " + contador + " esta cancelado");
						contador++;
						item = null;
					}
					else
					{
						/**
						 * @todo Analizar se vale a pena utilizar mensagens de
						 * transação de erro no POS
						 */
						if (item instanceof ItemGarantiaComplementar)
						{
							// Complementary warranty items are skipped without ending the search.
							contador++;
							item = null;
							continue;
						}
						break;
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					// é excessão mais não é preocupante
					CSIDebug.println("item " + contador + " nao existe");
					// A missing key, or an event that is not an ItemLido, just moves on to the
					// next position.
					contador++;
				}
				catch (ClassCastException e)
				{
					// é excessão mais não é preocupante
					CSIDebug.println("item " + contador + " nao é de venda");
					contador++;
				}
			}

			if (item != null)
			{
				try
				{
					// Storing the found position makes the next call start after this item; if the
					// write fails, the item is not reported as pending.
					cmos.setContadorEventosResgate(contador);
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}

				// tenho itens não processados
				return 1;
			}

			// todos itens foram processados
			return 0;
		}

		// Reached only when the component is not a PDV.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");

		return 2;
	}
}
