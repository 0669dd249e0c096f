/*
 * Persists an SP transaction that adds an execution id, an automatic flag and an execution status
 * to the inherited transaction state, and copies all of it into a DadosTransRotinasOperacionais
 * transfer object in getDados. Field access follows the ObjectStore pattern. Getters fetch the
 * object when ODIObjectState is negative. Setters mark it dirty when bit 0x02 is set, before
 * writing. initializeContents, flushContents and clearContents move the three own fields through
 * GenericObject slots 1 to 3 and then delegate to the superclass, so inherited state is handled
 * there.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.sp.TransacaoSP;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransRotinasOperacionais extends TransacaoSP {
	private String idExecucao;
	private boolean automatico;

	public static final String SUCESSO = "sucesso";
	public static final String INSUCESSO = "insucesso";
	public static final String EM_ANDAMENTO = "emAndamento";
	/**
	 * The setter accepts only SUCESSO, INSUCESSO or EM_ANDAMENTO. The field is null after
	 * construction or clearContents until it is set or loaded.
	 */
	private String statusExecucao;
	public static final String SUCESSO_COM_RESTRICAO = "sucesso_com_restricao";
	/**
	 * Optional reference values are copied only when non-null, so absent values leave the matching
	 * setter on dados uncalled. Type, number, processadoSP, origem and automatico are always set,
	 * since they come from primitives.
	 */
	public com.fensaro.info.tiposGerais.DadosGerais getDados() {

		// These remember the last array passed to ObjectStore.fetch, compared by reference. The
		// same detail array is then fetched once per tracker instead of once per element.
		String ultimoArrayBuscado[]=null;
		String ultimoArrayBuscadoElemento[] = null;

		DadosTransRotinasOperacionais dados = new DadosTransRotinasOperacionais();
		DadoInt dTipoTransacao = new DadoInt();
		dTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dTipoTransacao);
		DadoInt dNumeroTransacao = new DadoInt();
		dNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dNumeroTransacao);
		if(this.getStatus()!=null) {
			DadoString dStatus = new DadoString();
			dStatus.setValor(this.getStatus());
			dados.setStatus(dStatus);
		}
		if(this.getNumeroPDV()!=null) {
			DadoString dNumeroPDV = new DadoString();
			dNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dNumeroPDV);
		}
		if(this.getCodigoLoja()!=null){
			DadoString dCodigoLoja = new DadoString();
			dCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dCodigoLoja);
		}
		if(this.getData()!=null){
			DadoData dData = new DadoData();
			dData.setValor(this.getData());
			dados.setData(dData);
		}
		if(this.getDataAbertura()!=null) {
			DadoData dDataAbertura = new DadoData();
			dDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dDataAbertura);
		}
		if(this.getInformeExcecao()!=null) {
			DadoVetor dvInformeExcecao = new DadoVetor();
			Vector vInformeExcecao = new Vector();
			InformeExcecao noInformeExcecao;
			DadoOpcaoVetorInformeExcecao dOVInformeExcecao;
			DadoInformeExcecao dInformeExcecao;
			DadoString dString;
			DadoHora dHora;
			// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
			// DadoOpcaoVetorInformeExcecao, in the order the enumeration yields them.
			Enumeration eInformeExcecao = this.getInformeExcecao().elementos();
			while(eInformeExcecao.hasMoreElements()) {
				noInformeExcecao = (InformeExcecao) eInformeExcecao.nextElement();
				dOVInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				dInformeExcecao = new DadoInformeExcecao();
				dString = new DadoString();
				dString.setValor(noInformeExcecao.getNomeExcecao());
				dInformeExcecao.setNomeExcecao(dString);
				dString = new DadoString();
				dString.setValor(noInformeExcecao.getCodigoMensagem());
				dInformeExcecao.setCodigoMensagem(dString);
				dString = new DadoString();
				dString.setValor(noInformeExcecao.getComplemento());
				dInformeExcecao.setComplemento(dString);
				dHora = new DadoHora();
				dHora.setValor(noInformeExcecao.getHora());
				dInformeExcecao.setHora(dHora);

				// InformacoesDetalhe
				String arrayInfoDetalhe[] = noInformeExcecao.getInformacoesDetalhe();
				// A null detail array leaves informacoesDetalhe unset on dInformeExcecao rather
				// than setting an empty vector.
				if (arrayInfoDetalhe != null) {
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					DadoOpcaoVetorValorString elementoDetalhe;
					// Null entries are skipped. For example, an array [a, null, b] produces a
					// vector of size 2, while the first debug line reports length 3.
					for (int i=0; i < arrayInfoDetalhe.length; i++) {
						// The array is fetched before any element is read, because elements of a
						// persistent array may not be loaded yet.
						if (arrayInfoDetalhe != ultimoArrayBuscado) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoArrayBuscado = arrayInfoDetalhe;
						}
						if (arrayInfoDetalhe[i] != null) {
							elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != ultimoArrayBuscadoElemento) {
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoArrayBuscadoElemento = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dInformeExcecao.getInformacoesDetalhe().getValor().size());
				}

				dOVInformeExcecao.setValor(dInformeExcecao);
				vInformeExcecao.add(dOVInformeExcecao);
			}
			dvInformeExcecao.setValor(vInformeExcecao);
			dados.setInformeExcecao(dvInformeExcecao);
		}
		// processadoSP and origemTransacao are wrapped unconditionally, so dados always carries
		// them.
		DadoBoolean dbProcessadoSP = new DadoBoolean();
		dbProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dbProcessadoSP);
		DadoBoolean dbOrigemTransacao = new DadoBoolean();
		dbOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dbOrigemTransacao);
		if (getDataInicioValidade() != null) {
			DadoData dDataInicioValidade =  new DadoData();
			dDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dDataInicioValidade);
		}
		if(this.getDataUltimaAlteracao()!=null){
			DadoData dDataUltimaAlteracao = new DadoData();
			dDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dDataUltimaAlteracao);
		}
		if (getDataInicioValidade() != null) {
			DadoData dDataInicioValidade =  new DadoData();
			dDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dDataInicioValidade);
		}
		if(this.getDataUltimaAlteracao()!=null){
			DadoData dDataUltimaAlteracao = new DadoData();
			dDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dDataUltimaAlteracao);
		}
		if(this.getStatusExecucao()!=null) {
			DadoString dStatusExecucao = new DadoString();
			dStatusExecucao.setValor(this.getStatusExecucao());
			dados.setStatusExecucao(dStatusExecucao);
		}
		if (this.getIdExecucao() != null) {
			DadoString dString = new DadoString();
			dString.setValor(this.getIdExecucao());
			dados.setIdExecucao(dString);
		}
		// automatico is always copied. It is false unless it has been set or loaded from the
		// store.
		DadoBoolean dAutomatico = new DadoBoolean();
		dAutomatico.setValor(this.isAutomatico());
		dados.setAutomatico(dAutomatico);
		if (getDataInicioValidade() != null) {
			DadoData dDataInicioValidade =  new DadoData();
			dDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dDataInicioValidade);
		}
		if(this.getDataUltimaAlteracao()!=null){
			DadoData dDataUltimaAlteracao = new DadoData();
			dDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dDataUltimaAlteracao);
		}
		return dados;
	}

	/**
	 * Fetches before reading so a hollow (not yet loaded) persistent instance returns its stored
	 * value rather than the default.
	 */
	public String getIdExecucao() { if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }  return idExecucao; }
	public boolean isAutomatico() { if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }  return automatico; }
	/**
	 * Marking dirty before the write makes ObjectStore save the new value when the object is
	 * persistent.
	 */
	public void setAutomatico(boolean newAutomatico) { if ((this.ODIObjectState&0x02) != 0) { ObjectStore.dirty(this); };
	this.automatico = newAutomatico; return; }
	public void setIdExecucao(String newIdExecucao) { if ((this.ODIObjectState&0x02) != 0) { ObjectStore.dirty(this); };
	this.idExecucao = newIdExecucao; return; }
	/**
	 * The superclass constructor may throw for an invalid date or store code, and then automatico
	 * is never initialised.
	 */
	public TransRotinasOperacionais(int numero, com.fensaro.info.datas.Data novaData, String loja) throws ExcecaoDataInvalida,ExcecaoStringInvalido {
		super(numero, novaData, loja);
		automatico = false;
	}
	public String getStatusExecucao() { if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }  return statusExecucao; }
	/**
	 * The object is fetched before validation. A null argument throws NullPointerException from
	 * equals, and any other value outside the three constants throws ExcecaoStringInvalido with
	 * code TRROP001. In both cases the field is left unchanged.
	 */
	public void setStatusExecucao(String newStatusExecucao) throws ExcecaoStringInvalido { if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
	if( !newStatusExecucao.equals(SUCESSO) && !newStatusExecucao.equals(INSUCESSO) && !newStatusExecucao.equals(EM_ANDAMENTO)) throw new ExcecaoStringInvalido("TRROP001"); if ((this.ODIObjectState&0x02) != 0) { ObjectStore.dirty(this); };
	this.statusExecucao = newStatusExecucao; return; }
	/**
	 * No-argument constructor, leaving all fields at their Java defaults.
	 */
	protected TransRotinasOperacionais() {}
	/**
	 * Schema handle looked up by class name. initializeContents and flushContents use it to
	 * address the numbered field slots.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais" );

	/**
	 * Slot numbers 1 to 3 must match the order of the fields array in
	 * TransRotinasOperacionaisClassInfo. Reordering either side would load values into the wrong
	 * fields.
	 */
	public void initializeContents(com.odi.GenericObject genericObject) {
		idExecucao = genericObject.getStringField(1,myOdiClassInfoInstance);
		automatico = genericObject.getBooleanField(2,myOdiClassInfoInstance);
		statusExecucao = genericObject.getStringField(3,myOdiClassInfoInstance);

		super.initializeContents(genericObject);
	}

	/**
	 * Writes the same three slots back in the same numbering before the superclass flushes its own
	 * fields.
	 */
	public void flushContents(com.odi.GenericObject genericObject) {
		genericObject.setStringField(1, idExecucao,myOdiClassInfoInstance);
		genericObject.setBooleanField(2, automatico,myOdiClassInfoInstance);
		genericObject.setStringField(3, statusExecucao,myOdiClassInfoInstance);

		super.flushContents(genericObject);
	}

	/**
	 * Resets the own fields to their defaults before the superclass clears inherited state.
	 */
	public void clearContents() {
		idExecucao = null;
		automatico = false;;
		statusExecucao = null;

		super.clearContents();
	}

	/**
	 * Used by TransRotinasOperacionaisClassInfo.create to build an empty instance, which
	 * initializeContents then fills.
	 */
	public TransRotinasOperacionais(com.odi.ClassInfo classInfo) 

	{ super(classInfo); }


}
