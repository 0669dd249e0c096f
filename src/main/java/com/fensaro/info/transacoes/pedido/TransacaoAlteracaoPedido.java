/*
 * Models an order-change transaction whose type code defaults to 50 and which is stored through
 * com.odi using a descriptor looked up once into a static field. getDados turns the live object
 * into a DadosTransacaoAlteracaoPedido, wrapping inherited values in Dado holders, copying each
 * recorded InformeExcecao with its detail strings and delegating the order to its own getDados.
 * The persistence hooks pass straight through to TransacaoPedido, and the matching ClassInfo lists
 * no fields.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class TransacaoAlteracaoPedido extends TransacaoPedido
{
	/**
	 * Fetched from the com.odi registry by fully qualified class name when the class is
	 * initialised.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido");

	private static final long serialVersionUID = -4012926208355363097L;
	
	/**
	 * The type code is assigned after TransacaoPedido(p) returns, so 50 replaces any value the
	 * superclass constructor may set.
	 */
	public TransacaoAlteracaoPedido(
			PedidoVenda p) throws ExcecaoDadoInvalido
	{
		super(p);
		this.tipoTransacao = 50;
	}

	/**
	 * Same inputs as the next constructor plus a caller-chosen type code instead of the default
	 * 50; the declared exceptions can only come from the superclass constructor, since the body
	 * just assigns an int.
	 */
	public TransacaoAlteracaoPedido(
		int numero,
		String numeroPDV,
		Data data,
		Chave operador,
		String codigoLoja,
		PedidoVenda pedido,
		int tipoTransacao)
		throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
	{
		super(numero, numeroPDV, data, operador, codigoLoja, pedido);
		this.tipoTransacao = tipoTransacao;
	}

	public TransacaoAlteracaoPedido(
		int numero,
		String numeroPDV,
		Data data,
		Chave operador,
		String codigoLoja,
		PedidoVenda pedido)
		throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
	{
		super(numero, numeroPDV, data, operador, codigoLoja, pedido);
		this.tipoTransacao = 50;
	}

	/**
	 * Private no-argument form that leaves the inherited state to TransacaoPedido's no-argument
	 * constructor and only fixes the type code.
	 */
	private TransacaoAlteracaoPedido()
	{
		this.tipoTransacao = 50;
	}

	/**
	 * Builds a separate snapshot: the type code, number and both boolean flags are always set,
	 * while strings, dates, keys, exception reports and the order are set only when present, so a
	 * null getter leaves that slot unset on the returned object.
	 */
	public DadosGerais getDados()
	{
		DadosTransacaoAlteracaoPedido dados = new DadosTransacaoAlteracaoPedido();
		// These trackers live outside the report loop and let each fetch run once per distinct
		// array instead of on every element; for a three-element array with no nulls both fetches
		// happen at i=0 and neither again at i=1 or i=2.
		String[] ultimoArrayInfoDetalhe    = null;
		String[] ultimoArrayElementoDetalhe = null;

		com.fensaro.info.tiposGerais.DadoInt dadoInt;
		com.fensaro.info.tiposGerais.DadoString dadoString;

		dadoInt = new com.fensaro.info.tiposGerais.DadoInt();
		dadoInt.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoInt);

		dadoInt = new com.fensaro.info.tiposGerais.DadoInt();
		dadoInt.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoInt);

		// Null status, PDV number and store code are skipped rather than wrapped.
		if (this.getStatus() != null)
		{
			dadoString = new com.fensaro.info.tiposGerais.DadoString();
			dadoString.setValor(this.getStatus());
			dados.setStatus(dadoString);
		}

		if (this.getNumeroPDV() != null)
		{
			dadoString = new com.fensaro.info.tiposGerais.DadoString();
			dadoString.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoString);
		}

		if (this.getCodigoLoja() != null)
		{
			dadoString = new com.fensaro.info.tiposGerais.DadoString();
			dadoString.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoString);
		}

		if (this.getData() != null)
		{
			com.fensaro.info.tiposGerais.DadoData dadoData = new com.fensaro.info.tiposGerais.DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}

		if (this.getDataAbertura() != null)
		{
			com.fensaro.info.tiposGerais.DadoData dadoDataAbertura = new com.fensaro.info.tiposGerais.DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// Each InformeExcecao becomes a DadoInformeExcecao inside a DadoOpcaoVetorInformeExcecao,
		// kept in enumeration order within one DadoVetor.
		if (this.getInformeExcecao() != null)
		{
			com.fensaro.info.tiposGerais.DadoVetor dadoVetorInformeExcecao = new com.fensaro.info.tiposGerais.DadoVetor();
			java.util.Vector vectorInformeExcecao = new java.util.Vector();
			java.util.Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements())
			{
				InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

				// Name, message code, complement and hour are wrapped without any null check,
				// unlike the top-level values above.
				dadoString = new com.fensaro.info.tiposGerais.DadoString();
				dadoString.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoString);

				dadoString = new com.fensaro.info.tiposGerais.DadoString();
				dadoString.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoString);

				dadoString = new com.fensaro.info.tiposGerais.DadoString();
				dadoString.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoString);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();
				// A report with no detail array gets no informacoesDetalhe at all, while an empty
				// array yields an empty vector.
				if (arrayInfoDetalhe != null)
				{
					com.fensaro.util.CSIDebug.println("TransacaoComOperador::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					com.fensaro.info.tiposGerais.DadoVetor infoDetalhes = new com.fensaro.info.tiposGerais.DadoVetor();
					java.util.Vector vetorDetalhes = new java.util.Vector();

					for (int i=0; i < arrayInfoDetalhe.length; i++)
					{
						// Loads the array through com.odi.ObjectStore.fetch before its elements
						// are read, only when it differs from the last array fetched here.
						if (arrayInfoDetalhe != ultimoArrayInfoDetalhe)
						{
							com.odi.ObjectStore.fetch(arrayInfoDetalhe);
							ultimoArrayInfoDetalhe = arrayInfoDetalhe;
						}
						// Null entries are dropped, so the vector can be shorter than the array:
						// three entries with the middle one null give two elements.
						if (arrayInfoDetalhe[i] != null)
						{
							com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString elementoDetalhe = new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != ultimoArrayElementoDetalhe)
							{
								com.odi.ObjectStore.fetch(arrayInfoDetalhe);
								ultimoArrayElementoDetalhe = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					com.fensaro.util.CSIDebug.println("TransacaoComOperador::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		com.fensaro.info.tiposGerais.DadoBoolean dadoBoolean;

		dadoBoolean = new com.fensaro.info.tiposGerais.DadoBoolean();
		// Both flags are copied unconditionally, as primitives they have no null case.
		dadoBoolean.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoBoolean);

		dadoBoolean = new com.fensaro.info.tiposGerais.DadoBoolean();
		dadoBoolean.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoBoolean);

		if (this.getDataInicioValidade() != null)
		{
			com.fensaro.info.tiposGerais.DadoData dadoData = new com.fensaro.info.tiposGerais.DadoData();
			dadoData.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoData);
		}

		if (this.getDataUltimaAlteracao() != null)
		{
			com.fensaro.info.tiposGerais.DadoData dadoData = new com.fensaro.info.tiposGerais.DadoData();
			dadoData.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoData);
		}

		// Keys are copied only when they are ChaveString instances; null or any other Chave
		// subtype leaves the slot unset.
		if (this.getUsuarioAutorizacao() instanceof ChaveString)
		{
			com.fensaro.info.tiposGerais.DadoChaveString dadoChaveString = new com.fensaro.info.tiposGerais.DadoChaveString();
			dadoChaveString.setValor((ChaveString)this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoChaveString);
		}

		if (this.getEventoAutorizacao() instanceof ChaveString)
		{
			com.fensaro.info.tiposGerais.DadoChaveString dadoChaveString = new com.fensaro.info.tiposGerais.DadoChaveString();
			dadoChaveString.setValor((ChaveString)this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoChaveString);
	   }

		if (this.getChaveOperador() instanceof ChaveString)
		{
			com.fensaro.info.tiposGerais.DadoChaveString dadoChaveString = new com.fensaro.info.tiposGerais.DadoChaveString();
			dadoChaveString.setValor((ChaveString)this.getChaveOperador());
			dados.setChaveOperador(dadoChaveString);
		}

		// The order is converted by its own getDados and cast to DadosPedidoVenda, so that call
		// must return that type or the cast throws ClassCastException.
		if (this.getPedido() != null)
		{
			dados.setPedido((DadosPedidoVenda)getPedido().getDados());
		}

		return dados;
	}

	/**
	 * Persistence hook that loads nothing of its own and relies on TransacaoPedido for all
	 * inherited state.
	 */
	public void initializeContents(com.odi.GenericObject object)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	/**
	 * Writes back through TransacaoPedido only; no state of this class is written here.
	 */
	public void flushContents(com.odi.GenericObject object)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	/**
	 * Clearing is likewise left entirely to TransacaoPedido.
	 */
	public void clearContents() {
		super.clearContents();
	}

	/**
	 * Used by TransacaoAlteracaoPedidoClassInfo.create to build an instance bound to a descriptor;
	 * unlike the other constructors its body does not assign the type code.
	 */
	public TransacaoAlteracaoPedido(com.odi.ClassInfo oci){
		super(oci);
	}

}
