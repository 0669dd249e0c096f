/*
 * Extends TransacaoPedido with type code 54 and flattens its state into a
 * DadosTransacaoLiberaCheque for persistence. getDados copies each inherited value into the
 * matching Dado holder, skipping nulls and any key that is not a ChaveString. It also copies every
 * exception report, with its non-null detail strings, into nested vectors and delegates the order
 * to the order's own getDados. Detail arrays are read directly, with no ObjectStore fetch.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoLiberaCheque extends TransacaoPedido
{
	/**
	 * Construtor
	 * @param numeroTransacao
	 * @param numeroPDV
	 * @param dataTransacao
	 * @param chaveOperador
	 * @param codigoLoja
	 * @param pedido
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDataInvalida
	 */
	public TransacaoLiberaCheque(int numeroTransacao, String numeroPDV,
		Data dataTransacao, Chave chaveOperador, String codigoLoja,
		PedidoVenda pedido) throws ExcecaoStringInvalido,
		ExcecaoDadoInvalido, ExcecaoDataInvalida
	{
		// The type code is assigned after the superclass constructor, so 54 replaces any value set
		// there. No constructor here accepts a custom code.
		super(numeroTransacao, numeroPDV, dataTransacao, chaveOperador,
			codigoLoja, pedido);
		tipoTransacao = 54;
	}

	/**
	 * Construtor
	 * @param pedido
	 * @throws ExcecaoDadoInvalido
	 */
	public TransacaoLiberaCheque(PedidoVenda pedido)
		throws ExcecaoDadoInvalido
	{
		// Only the order is passed to the superclass; the type code is still 54.
		super(pedido);
		tipoTransacao = 54;
	}

	/**
	 * Retorna no objeto DadosTransacaoLiberaCheque os atributos necessários
	 * para persistência da classe TransacaoLiberaCheque.
	 */
	public DadosGerais getDados()
	{
		// Each optional field is set only when its source is non-null, so absent values stay unset
		// on the returned object.
		DadosTransacaoLiberaCheque dados = new DadosTransacaoLiberaCheque();

		// Type code and number are written unconditionally.
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if(getStatus() != null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if(getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if(getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if(getData() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}

		if(getDataAbertura() != null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// A null report list leaves informeExcecao unset, while an empty one yields an empty
		// DadoVetor. Each report keeps its enumeration order.
		if(getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			for(Enumeration enumerationInformeExcecao =
					getInformeExcecao().elementos();
				enumerationInformeExcecao.hasMoreElements(); )
			{
				InformeExcecao informeExcecao = (InformeExcecao)
					enumerationInformeExcecao.nextElement();

				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
					new DadoOpcaoVetorInformeExcecao();

				DadoInformeExcecao dadoInformeExcecao =
					new DadoInformeExcecao();

				// Name, message code, complement and hour are copied with no null check in this
				// method, so a holder is created for each of them on every report.
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(
					informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

// incluido dados para LOG de exceção

				String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();

				// Without a detail array, informacoesDetalhe is left unset on this report's
				// holder.
				if(arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransacaoComOperador::getDados - " +
						"arrayInfoDetalhe.length = "+arrayInfoDetalhe.length);

					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for(int i = 0; i<arrayInfoDetalhe.length; i++)
					{
						// Null entries are skipped. An array {"x", null} shows length 2 in the
						// first debug line and size 1 in the second.
						if(arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe =
								new DadoOpcaoVetorValorString();
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);

					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransacaoComOperador::getDados - " +
						"dadoInformeExcecao.getInformacoesDetalhe().getValor()"+
							".size() = "+dadoInformeExcecao.
							getInformacoesDetalhe().getValor().size());
				}

// fim - incluido dados para LOG de exceção

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}

			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// Both flags are written unconditionally.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if(getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if(getDataUltimaAlteracao() != null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// A null key, or a key of another Chave type, fails instanceof, so the field is omitted.
		// The same rule applies to the event and operator keys.
		if(getUsuarioAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoUsuarioAutorizacao =
				new DadoChaveString();
			dadoUsuarioAutorizacao.setValor(
				(ChaveString)getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}

		if(getEventoAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoEventoAutorizacao =
				new DadoChaveString();
			dadoEventoAutorizacao.setValor(
				(ChaveString)getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}

		if(getChaveOperador() instanceof ChaveString)
		{
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		if(getPedido() != null)
		{
			// The cast assumes the order's getDados returns a DadosPedidoVenda and throws
			// ClassCastException otherwise.
			dados.setPedido((DadosPedidoVenda)getPedido().getDados());
		}

		return dados;
	}

	/**
	 * Constructor for Second-Class Object.
	 */
	private TransacaoLiberaCheque()
	{
		// Private and reachable only from inside this class; it still fixes the type code to 54.
		super();
		tipoTransacao = 54;
	}
}
