/*
 * Persistent operator transaction that keeps an order key in the com.odi object store and copies
 * itself into a DadosTransacaoAbendAcessoPedido through getDados. Reading chavePedido first
 * fetches the object when its ODI state is negative, and writing it marks the object dirty when
 * state bit 2 is set, so the store loads and saves the field. initializeContents, flushContents
 * and clearContents move chavePedido between the object and a GenericObject, then pass the
 * inherited fields to the superclass. TransacaoAbendAcessoPedidoClassInfo declares the stored
 * field.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoAbendAcessoPedido extends TransacaoComOperador {
	Chave chavePedido;
	/**
	 * Looked up by class name. It addresses this class's own stored slot in initializeContents and
	 * flushContents, apart from the superclass slots handled by the super calls.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.av.TransacaoAbendAcessoPedido");

	public TransacaoAbendAcessoPedido() {
		super();
	}

	public TransacaoAbendAcessoPedido(ClassInfo classInfo) {
		super(classInfo);
	}

	/**
	 * The key goes both to the superclass constructor and to this class's own chavePedido field,
	 * so both levels hold it.
	 */
	public TransacaoAbendAcessoPedido(int numero, String numeroPDV, Data data, Chave chavePedido, String codigoLoja) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
		super(numero, numeroPDV, data, chavePedido, codigoLoja);

		this.chavePedido = chavePedido;
		// Set after super returns, so it replaces any type code the superclass constructor
		// assigned; getDados copies it through getTipoTransacao.
		this.tipoTransacao = 61;
	}

	public Chave getChavePedido() {
		// A negative state means the field contents may not be loaded yet, so the object is
		// fetched before chavePedido is returned.
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return chavePedido;
	}

	// redefinição do metodo getDados() das superclasses... encapsula todos
	// elementos da classe com a classe DadoXXX...
	public DadosGerais getDados() {
		// These two variables remember the last detail array passed to ObjectStore.fetch. Each
		// array is fetched once, not once per index, and an array from the next InformeExcecao is
		// fetched again because its reference differs.
		Object fetchedDetalhes[] = null;
		Object fetchedElementos[] = null;
		DadosTransacaoAbendAcessoPedido dados = new DadosTransacaoAbendAcessoPedido();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		// Reference-typed values are wrapped only when non-null; a null one leaves the matching
		// field of dados unset rather than holding an empty Dado.
		if (getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if (getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if (getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}

		if (getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		if (getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();

			Vector vectorInformeExcecao = new Vector();
			// Each InformeExcecao becomes a DadoInformeExcecao with its name, message code,
			// complement and hour. It is then wrapped in a DadoOpcaoVetorInformeExcecao, keeping
			// the source order.
			for (Enumeration enumerationInformeExcecao = getInformeExcecao().elementos(); enumerationInformeExcecao.hasMoreElements();) {
				InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

				// With no detail array, informacoesDetalhe is not set at all. An empty array
				// yields an empty DadoVetor and triggers no fetch, since the fetch sits inside the
				// loop.
				if (arrayInfoDetalhe != null) {
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++) {
						if (arrayInfoDetalhe != fetchedDetalhes) {
							ObjectStore.fetch(arrayInfoDetalhe);
							fetchedDetalhes = arrayInfoDetalhe;
						}
						// Null entries are skipped, so for details {"a", null, "b"} the first log
						// line reports length 3 and the second reports size 2.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != fetchedElementos) {
								ObjectStore.fetch(arrayInfoDetalhe);
								fetchedElementos = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// The processed flag and the origin are copied unconditionally, with no null check.
		if (true) {
			DadoBoolean dadoProcessadoSP = new DadoBoolean();
			dadoProcessadoSP.setValor(isProcessadoSP());
			dados.setProcessadoSP(dadoProcessadoSP);
		}

		if (true) {
			DadoBoolean dadoOrigemTransacao = new DadoBoolean();
			dadoOrigemTransacao.setValor(getOrigemTransacao());
			dados.setOrigemTransacao(dadoOrigemTransacao);
		}

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// instanceof is false for null and for any other Chave kind, so such keys are left unset
		// in dados.
		if (getUsuarioAutorizacao() instanceof ChaveString) {

			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString) getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}

		if (getEventoAutorizacao() instanceof ChaveString) {

			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString) getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}

		if (getChaveOperador() instanceof ChaveString) {

			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString) getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		// Only the order key accepts either a ChaveString or a ChaveInteira; each is wrapped in
		// the matching DadoChave type.
		if (getChavePedido() instanceof ChaveString) {

			DadoChaveString dadoChavePedido = new DadoChaveString();
			dadoChavePedido.setValor((ChaveString) getChavePedido());
			dados.setChavePedido(dadoChavePedido);
		} else if (getChavePedido() instanceof ChaveInteira) {

			DadoChaveInteira dadoChavePedido = new DadoChaveInteira();
			dadoChavePedido.setValor((ChaveInteira) getChavePedido());
			dados.setChavePedido(dadoChavePedido);
		}

		return dados;
	}

	public void setChavePedido(Chave chavePedido) {
		// Bit 2 of the state is tested before writing so the store is told the object changed and
		// saves the new key.
		if ((this.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.chavePedido = chavePedido;
	}

	public void initializeContents(GenericObject gObject) {
		// This class's slot is read first, then the superclass fills its own fields from the same
		// GenericObject.
		chavePedido = (Chave) gObject.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(gObject);
	}

	public void flushContents(GenericObject gObject) {
		// Mirrors initializeContents: it writes this class's slot and then lets the superclass
		// write the inherited ones.
		gObject.setClassField(1, chavePedido, TransacaoAbendAcessoPedido.myOdiClassInfoInstance);
		super.flushContents(gObject);
	}

	public void clearContents() {
		// The reference is dropped before the superclass clears its own fields.
		chavePedido = null;
		super.clearContents();
	}

}
