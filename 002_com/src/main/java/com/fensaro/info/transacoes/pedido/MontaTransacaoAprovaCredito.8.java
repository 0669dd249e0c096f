/*
 * Converts a DadosTransacaoAprovaCredito data holder into a TransacaoAprovaCredito object under
 * the IntManutencaoDados contract. monta first checks the required fields and throws
 * ExcecaoDadoInvalido with a code for the first one it finds missing. It then builds the
 * transaction through its constructor and applies required and optional fields through setters. A
 * field counts as supplied only when its wrapper is non-null and its getAltera flag is true.
 * Checked exceptions from the constructor and setters are rewrapped as ExcecaoDadoInvalido, so
 * callers see a single failure type.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;

/**
 * Declares no fields, so one instance can serve any number of monta calls.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados
{
	/**
	 * Returns the assembled transaction. An input that is null or not a
	 * DadosTransacaoAprovaCredito produces the TG40 error instead of a result.
	 */
	public ObjetoCadastro monta (DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Every other input type, null included, falls through to the TG40 branch at the end.
		if (dado != null && dado instanceof DadosTransacaoAprovaCredito)
		{
			DadosTransacaoAprovaCredito dadosTransacaoAprovaCredito = (DadosTransacaoAprovaCredito) dado;
			TransacaoAprovaCredito transacaoAprovaCredito = null;

			// Each required local is either overwritten below or an exception leaves monta. Only
			// chaveOperador can still be null when the constructor runs.
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			Chave chaveOperador = null;
			String codigoLoja = null;
			Data dataInicioValidade = null;
			PedidoVenda pedido = null;

			// Verifica se a data de inicio de vigencia foi passada
			if (((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade() != null && ((Dado) ((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade()).getAltera())
			{
				// The required checks run in a fixed order. For example, input missing both the
				// start date and the transaction number fails with TR102, not TR103.
				dataInicioValidade = ((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade().getValor();
			}
			else
			{
				// Unlike the later checks, this one passes an explicit message alongside the code.
				throw new ExcecaoDadoInvalido ("TR102", null, "Data de início de validade não informada.");
			}

			// Verifica se o numero de transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao()).getAltera())
			{
				numeroTransacao = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR103");
			}

			// Verifica se o numero do PDV foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR146");
			}

			// Verifica se a data da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getData()).getAltera())
			{
				data = ((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR148");
			}
			
			// Verifica se a chave do operador foi passado
			if (((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador()).getAltera())
			{
				// The operator key is optional. With no key supplied, chaveOperador stays null and
				// is passed to the constructor as null.
				chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor();
			}

			// Verifica se o codigo da loja foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()).getAltera())
			{
				codigoLoja = ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR145");
			}
			
			// Verifica se o Pedido foi passado
			if (((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido() != null)
			{
				//cria um objeto PedidoVenda, usando os dados do pedido
				pedido = montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido());
			}
			else
			{
				// The order uses a looser rule than the other required fields: TR194 is raised
				// only when getPedido returns null, and no getAltera flag is consulted.
				throw new ExcecaoDadoInvalido ("TR194");
			}
			
			try
			{
			// The constructor can reject a string or a date. Both checked failures are wrapped
			// here, so monta declares only ExcecaoErroCAD and ExcecaoDadoInvalido.
			transacaoAprovaCredito = new TransacaoAprovaCredito (
									numeroTransacao,
									numeroPDV,
									data,
									chaveOperador,
									codigoLoja,
									pedido);
			}
			catch(ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido (e);
			}

			// Verifica se o numero de transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao()).getAltera())
			{
				// Each value already passed to the constructor is read again here and applied
				// through its setter. The same presence rule and the same error codes apply as
				// before construction.
				numeroTransacao = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor();
				((Transacao) transacaoAprovaCredito).setNumero (numeroTransacao);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR103");
			}

			// Verifica se o numero do PDV foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor();
				((Transacao) transacaoAprovaCredito).setNumeroPDV(numeroPDV);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR146");
			}

			// Verifica se a data da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getData()).getAltera())
			{
				data = ((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor();
				((Transacao) transacaoAprovaCredito).setData(data);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR148");
			}
			
			// Verifica se a chave do operador foi passado
			if (((DadosTransacaoComOperador)dadosTransacaoAprovaCredito).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador()).getAltera())
			{
				// As before construction, a missing operator key is skipped silently rather than
				// raising an error.
				chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor();
				((TransacaoComOperador) transacaoAprovaCredito).setChaveOperador(chaveOperador);
			}

			// Verifica se o codigo da loja foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()).getAltera())
			{
				codigoLoja = ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor();
				// setCodigoLoja can reject the string, so its failure is rewrapped the same way as
				// the constructor's.
				try
				{
					((Transacao) transacaoAprovaCredito).setCodigoLoja (codigoLoja);
				}
				catch (ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR145");
			}
			
			try
			{
				// The start date is not a constructor argument, so this is the only place it
				// reaches the transaction. It was already verified as supplied at the top of
				// monta.
				transacaoAprovaCredito.setDataInicioValidade(dataInicioValidade);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			// Verifica se o usuario da autorizacao foi passado
			if (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao()).getAltera())
			{
				((TransacaoComAutorizacao) transacaoAprovaCredito).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getValor());
			}
			
			// Verifica se o evento da autorizacao foi passado
			if (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao()).getAltera())
			{
				((TransacaoComAutorizacao) transacaoAprovaCredito).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getValor());
			}
			
			// Verifica se o status da transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getStatus()).getAltera())
			{
				// From the authorization fields onward, every field is optional: an absent or
				// unflagged value skips its setter. Here setStatus may still reject the supplied
				// string.
				try
				{
					((Transacao) transacaoAprovaCredito).setStatus (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getValor());
				}
				catch (ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			
			// Verifica se a data de abertura da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura()).getAltera())
			{
				((Transacao) transacaoAprovaCredito).setDataAbertura (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getValor());
			}
			
			// Verifica se a informe excecao da transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getAltera())
			{
				// This wrapper is tested with getAltera directly, without the Dado cast the other
				// checks use. A new ConjuntoInformeExcecao is filled from the vector. An empty
				// vector still ends in setInformeExcecao being called with an empty set.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

				Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements())
				{
					// Each vector element must be a DadoOpcaoVetorInformeExcecao; any other type
					// makes this cast throw ClassCastException.
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

					InformeExcecao infoExcecao = null;

					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();

					// montaInformeExcecao turns each element's data into an InformeExcecao, and
					// the results are added to the set in enumeration order.
					infoExcecao = montaInformeExcecao (dadoInformeExcecao);
					informeExcecao.inclui (infoExcecao);
				}
				((Transacao) transacaoAprovaCredito).setInformeExcecao(informeExcecao);
			}
		
			// Verifica se a transacao foi processada na SP
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP()).getAltera())
			{
				((Transacao) transacaoAprovaCredito).setProcessadoSP (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getValor());
			}
			
			// Verifica se a origem da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao()).getAltera())
			{
				(transacaoAprovaCredito).setOrigemTransacao(((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getValor());
			}

			// Verifica se a data da alteracao foi passada
			if (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao()).getAltera())
			{
				// The last-change date is set through ObjetoCadastro and can fail on an invalid
				// date, which is rewrapped like the other failures.
				try
				{
					((ObjetoCadastro) transacaoAprovaCredito).setDataUltimaAlteracao (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getValor());
				}
				catch (ExcecaoDataInvalida e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}

			// The result is returned as ObjetoCadastro, so callers that need transaction methods
			// must cast it back to TransacaoAprovaCredito.
			return transacaoAprovaCredito;
		}
		else
		{
			// Passes the expected type name along with the TG40 code.
			throw new ExcecaoDadoInvalido ("TG40", "TransacaoAprovaCredito", null);
		}

	}

	/**
	 * Builds a CodigoInterno from the code alone, always with the calculation type "NENHUM". A
	 * null input returns null rather than throwing.
	 */
	private CodigoInterno montaCodigoInterno (DadoCodigoInterno dado)
		throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;

		if (dado != null)
		{
			codigo = new CodigoInterno (dado.getCodigo(), "NENHUM");
		}
		return codigo;
	}
}
