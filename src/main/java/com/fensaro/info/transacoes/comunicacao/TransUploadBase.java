/*
 * Persistent transaction record that adds an int base number and a remote-base flag to the common
 * Transacao fields and is kept in an ObjectStore database. The getters call ObjectStore.fetch when
 * the object is not loaded, and the setters call ObjectStore.dirty before a write, so the fields
 * should be reached through these methods. getDados copies the inherited fields and these two into
 * a DadosTransUploadBase transfer object. initializeContents, flushContents and clearContents move
 * the two fields to and from the store and then pass on to Transacao.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransUploadBase extends Transacao {
	/**
	 * Stored as field 1 in TransUploadBaseClassInfo, so its place in that fields array must match
	 * the index used in initializeContents and flushContents.
	 */
	private int baseEnviada;

	/**
	 * Starts false on new objects and is stored as field 2; clearContents sets it back to false.
	 */
	private boolean baseRemota = false;

	public TransUploadBase(
		int numero,
		String comp,
		Data data,
		int nBaseEnviada,
		String loja)
		throws ExcecaoLojaInvalida, ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, comp, data, loja);
		setBaseEnviada(nBaseEnviada);
		// Type code 49 is assigned after super, so it replaces whatever the parent constructor
		// left there; the private no-argument constructor sets the same value.
		tipoTransacao = 49;
	}
	public int getBaseEnviada() {
		// A negative ODIObjectState means the persistent contents are not loaded yet, so fetch
		// fills the fields before the value is read.
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		return baseEnviada;
	}
	public boolean getBaseRemota() {
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		return baseRemota;
	}

	/**
	 * Builds the transfer object field by field. Type, number, both booleans and both base values
	 * are always set, while status, PDV, store code and the dates are set only when non-null, so
	 * missing values stay unset instead of being wrapped as nulls.
	 */
	public DadosGerais getDados() {
		String[] ultimoDetalhesCarregados = null;
		String[] ultimoDetalheCarregado = null;
		DadosTransUploadBase dados = new DadosTransUploadBase();


		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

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
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in an option element, in the
		// order the enumeration returns them.
		if (getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();


				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();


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

				// A null detail array leaves informacoesDetalhe unset, while an empty array
				// produces an empty vector.
				if(arrayInfoDetalhe != null){
						DadoVetor infoDetalhes = new DadoVetor();
						Vector vetorDetalhes = new Vector();
						for(int i=0;i < arrayInfoDetalhe.length;i++){
								// The last fetched array reference is remembered, so within one
								// loop the fetch runs only at index 0 and is not repeated for
								// later elements.
								if(arrayInfoDetalhe != ultimoDetalhesCarregados){
										ObjectStore.fetch(arrayInfoDetalhe);
										ultimoDetalhesCarregados = arrayInfoDetalhe;
									}
								// Null entries are skipped, so the vector can be shorter than the
								// array: details {"a", null, "b"} give two elements, "a" and "b".
								if(arrayInfoDetalhe[i] != null){
										DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
										if(arrayInfoDetalhe != ultimoDetalheCarregado){
												ObjectStore.fetch(arrayInfoDetalhe);
												ultimoDetalheCarregado = arrayInfoDetalhe;
											}
										elementoDetalhe.setValor(arrayInfoDetalhe[i]);
										vetorDetalhes.add(elementoDetalhe);
									}
							}
						infoDetalhes.setValor(vetorDetalhes);
						dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);

			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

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
		DadoInt dadoBaseEnviada = new DadoInt();
		dadoBaseEnviada.setValor(getBaseEnviada());
        dados.setBaseEnviada(dadoBaseEnviada);
        
		DadoBoolean dadoBaseRemota = new DadoBoolean();
		dadoBaseRemota.setValor(getBaseRemota());
        dados.setBaseRemota(dadoBaseRemota);        
		return dados;
	}
  
	public void setBaseEnviada(int novoValor) {
		// Bit 2 of ODIObjectState decides whether the store must be told the object changed; dirty
		// is called before the assignment so that flushContents later writes the new value.
		if(( ODIObjectState & 2 ) != 0)
			ObjectStore.dirty(this);
		baseEnviada = novoValor;
	}
    public void setBaseRemota(boolean bool) {
        if(( ODIObjectState & 2 ) != 0)
            ObjectStore.dirty(this);
        baseRemota = bool;
    }         
	/**
	 * Private constructor that only sets type code 49; no other field gets a value here.
	 */
	private TransUploadBase() {
		tipoTransacao = 49;
	}
	/**
	 * Looked up once by full class name and passed to each GenericObject field accessor below.
	 */
	static  ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.comunicacao.TransUploadBase");

	public void initializeContents(GenericObject odiContents) {
		ClassInfo unodi_ci = myOdiClassInfoInstance;
		// Indices 1 and 2 follow the order of the fields array in TransUploadBaseClassInfo; this
		// class's own fields are read before super.initializeContents loads the inherited ones.
		baseEnviada = (int)odiContents.getIntField(1, unodi_ci);
        baseRemota = (boolean)odiContents.getBooleanField(2, unodi_ci);        
		super.initializeContents(odiContents);
	}
	public void flushContents(GenericObject odiContents) {
		ClassInfo unodi_ci = myOdiClassInfoInstance;
		// Writes the two fields under the same indices that initializeContents reads, then lets
		// Transacao write its own fields.
		odiContents.setIntField(1,baseEnviada,unodi_ci);
        odiContents.setBooleanField(2,baseRemota,unodi_ci);        
		super.flushContents(odiContents);
	}
	public void clearContents() {
		// Resets both fields to the Java defaults of a freshly allocated object before the parent
		// clears its fields.
		baseEnviada = 0;
        baseRemota = false;        
		super.clearContents();
	}
	/**
	 * Called from TransUploadBaseClassInfo.create to build an empty instance, whose fields
	 * initializeContents fills afterwards.
	 */
	public TransUploadBase(ClassInfo ci) {
		super(ci);
	}
}
