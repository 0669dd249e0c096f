/*
 * Persistent transaction that records one batch run: bank, entry count, batch id, batch number,
 * and end date and time. Each getter calls ObjectStore.fetch when ODIObjectState is negative
 * before reading its field. Setters call ObjectStore.dirty when bit 2 of that state is set, before
 * changing the field. getDados copies these values and the inherited transaction values into a
 * DadosTransProcessamentoLote. initializeContents, flushContents and clearContents move the six
 * fields to and from the store's slots 1 to 6, in the order given by
 * TransProcessamentoLoteClassInfo.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransProcessamentoLote extends Transacao {
	private String banco;
	private long numEntradas;
	private String idLote;
	private Data dataTermino;
	private Hora horaTermino;
	private long numeroLote;

	/**
	 * Public and not final, so changing it at run time changes the width of the number in every
	 * later getNumeroLoteData result.
	 */
	public static  int QTD_DIGITOS = 7;

	/**
	 * numEntradas starts at -1 here and in the public constructor, while clearContents and the
	 * ClassInfo constructor leave it at 0.
	 */
	private TransProcessamentoLote() {
		super();
		numEntradas = -1;
	}

	public String getBanco() {
		// A negative ODIObjectState makes the getter call fetch before reading, so it never
		// returns a field that has not been loaded; the other getters follow the same pattern.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return banco;
	}

	public DadosGerais getDados() {
		// Each value is wrapped in its own Dado holder. Object values that are null are skipped,
		// so their setters on dados are never called. The boolean and long values are always set.
		DadosTransProcessamentoLote dados = new DadosTransProcessamentoLote();
		String[] arrayInfoDetalhe = null;
		String[] arrayInfoDetalhe_Fetched = null;
		String[] arrayElemento_Fetched = null;
		
		//	Tipo padrão de transacao
		DadoInt dTipoTransacao = new DadoInt();
		dTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dTipoTransacao);
		
		DadoInt dNumeroTransacao = new DadoInt();
		dNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dNumeroTransacao);
		
		if(getStatus() != null) {
			DadoString dStatus = new DadoString();
			dStatus.setValor(getStatus());
			dados.setStatus(dStatus);
		}
		
		if(getNumeroPDV() != null) {
			DadoString dNumeroPDV = new DadoString();
			dNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dNumeroPDV);
		}

		if(getCodigoLoja() != null) {
			DadoString dCodigoLoja = new DadoString();
			dCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dCodigoLoja);
		}
		
		if(getData() != null) {
			DadoData dData = new DadoData();
			dData.setValor(getData());
			dados.setData(dData);
		}
		
		if(getDataAbertura() != null) {
			DadoData dDataAbertura = new DadoData();
			dDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dDataAbertura);
		}
		
		// Each InformeExcecao returned by elementos() becomes a DadoInformeExcecao inside a
		// DadoOpcaoVetorInformeExcecao. They are added to the vector in the order of the
		// enumeration.
		if(getInformeExcecao() != null) {
			DadoVetor dIE = new DadoVetor();
			Vector ie = new Vector();
			for(Enumeration iterator = getInformeExcecao().elementos(); iterator.hasMoreElements(); ) {
				InformeExcecao ieRemoto = 
					(InformeExcecao)iterator.nextElement();
					
				arrayInfoDetalhe = ieRemoto.getInformacoesDetalhe(); 
					
				DadoOpcaoVetorInformeExcecao dOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dInformeExcecao = new DadoInformeExcecao();
				
				DadoString dNomeExcecao = new DadoString();
				dNomeExcecao.setValor(ieRemoto.getNomeExcecao());
				dInformeExcecao.setNomeExcecao(dNomeExcecao);
				
				DadoString dCodigoMensagem = new DadoString();
				dCodigoMensagem.setValor(ieRemoto.getCodigoMensagem());
				dInformeExcecao.setCodigoMensagem(dCodigoMensagem);
				
				DadoString dComplemento = new DadoString();
				dComplemento.setValor(ieRemoto.getComplemento());
				dInformeExcecao.setComplemento(dComplemento);
				
				DadoHora dHora = new DadoHora();
				dHora.setValor(ieRemoto.getHora());
				dInformeExcecao.setHora(dHora);
				
				// When a report has no detail array, setInformacoesDetalhe is not called. An empty
				// array still sets an empty vector.
				if ( arrayInfoDetalhe != null ) {
					DadoVetor dAtchEntidade = new DadoVetor();
					Vector vAtchEntidade = new Vector();
						
					for (int i = 0; i < arrayInfoDetalhe.length; i++ ) {
						// arrayInfoDetalhe_Fetched keeps the last array fetched here. For a
						// three-element array, fetch runs only when i is 0, and again only when
						// the next report brings a different array.
						if ( arrayInfoDetalhe != arrayInfoDetalhe_Fetched ) {
							ObjectStore.fetch(arrayInfoDetalhe);
							arrayInfoDetalhe_Fetched = arrayInfoDetalhe;
						}
						// Null entries are skipped, so the detail vector can be shorter than the
						// array: ["a", null, "b"] gives two elements.
						if ( arrayInfoDetalhe[i] != null ) {
							DadoOpcaoVetorValorString dOpcaoVetorValor = new DadoOpcaoVetorValorString();
							// A second marker guards the element read. For a new array, this fetch
							// runs at its first non-null element, and later elements skip it.
							if ( arrayInfoDetalhe != arrayElemento_Fetched ) {
								ObjectStore.fetch(arrayInfoDetalhe);
								arrayElemento_Fetched = arrayInfoDetalhe;
							}
							dOpcaoVetorValor.setValor(arrayInfoDetalhe[i]);
							vAtchEntidade.add(dOpcaoVetorValor);
						}
					}
						
					dAtchEntidade.setValor(vAtchEntidade);
					dInformeExcecao.setInformacoesDetalhe(dAtchEntidade);
				}
				
				dOpcaoVetorInformeExcecao.setValor(dInformeExcecao);
				ie.add(dOpcaoVetorInformeExcecao);
			}
			dIE.setValor(ie);
			dados.setInformeExcecao(dIE);
		}
	
		// Both flags are set even when false, unlike the optional object values above.
		DadoBoolean dProcessadoSP = new DadoBoolean();
		dProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dProcessadoSP);
		
		DadoBoolean dOrigemTransacao = new DadoBoolean();
		dOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dOrigemTransacao);	
		
		// Atributos de dataInicioValidade e dataUltimaAlteracao
		if(getDataInicioValidade() != null) {
			DadoData dDataInicioValidade = new DadoData();
			dDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dDataInicioValidade);
		}
		
		if(getDataUltimaAlteracao() != null) {
			DadoData dDataUltimaAlter = new DadoData();
			dDataUltimaAlter.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dDataUltimaAlter);
		}

		//	Transação Processamento Lote

		if(getBanco() != null) {
			DadoString dBanco = new DadoString();
			dBanco.setValor(getBanco());
			dados.setBanco(dBanco);
		}
		
		// Always set, so a transaction whose entry count was never given reports -1.
		DadoLong dNumEntradas = new DadoLong();
		dNumEntradas.setValor(getNumEntradas());
		dados.setNumEntradas(dNumEntradas);
		
		if(getIdLote() != null) {
			DadoString dIdLote = new DadoString();
			dIdLote.setValor(getIdLote());
			dados.setIdLote(dIdLote);
		}
		
		if(getDataTermino() != null) {
			DadoData dDataTermino = new DadoData();
			dDataTermino.setValor(getDataTermino());
			dados.setDataTermino(dDataTermino);
		}
		
		if(getHoraTermino() != null) {
			DadoHora dHoraTermino = new DadoHora();
			dHoraTermino.setValor(getHoraTermino());
			dados.setHoraTermino(dHoraTermino);
		}
		
		// Always set, and 0 for an object reset by clearContents.
		DadoLong dNumLote = new DadoLong();
		dNumLote.setValor(getNumeroLote());
		dados.setNumeroLote(dNumLote);			
		
		return dados;
	}

	public Data getDataTermino() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataTermino;
	}

	public Hora getHoraTermino() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return horaTermino;
	}

	public String getIdLote() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return idLote;
	}

	public long getNumEntradas() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return numEntradas;
	}

	public long getNumeroLote() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return numeroLote;
	}

	public void setBanco(String newBanco) {
		// When bit 2 of ODIObjectState is set, dirty is called before the assignment so the store
		// sees the object as modified. The setters below repeat this order.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		banco = newBanco;
	}

	public void setDataTermino(Data newDataTermino) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataTermino = newDataTermino;
	}

	public void setHoraTermino(Hora newHoraTermino) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		horaTermino = newHoraTermino;
	}

	public void setIdLote(String newIdLote) throws ExcecaoStringInvalido {
		// Unlike the other setters, this one fetches first. Null and "" throw
		// ExcecaoStringInvalido and keep the previous idLote, while a string of spaces is
		// accepted.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if(newIdLote != null && !newIdLote.equals("")) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			idLote = newIdLote;
		} else
			throw new ExcecaoStringInvalido();
	}

	public void setNumEntradas(long newNumEntradas) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numEntradas = newNumEntradas;
	}

	/**
	 * Private, and called only by the constructor. After construction the batch number changes
	 * only when initializeContents loads it from the store.
	 */
	private void setNumeroLote(long newNumeroLote) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroLote = newNumeroLote;
	}

	/**
	 * If idLote is null or empty, setIdLote throws ExcecaoStringInvalido and the object is never
	 * built. banco is stored without any check.
	 */
	public TransProcessamentoLote(int numero,String componente,Data data,String codigoLoja,
					String idLote, String banco, long numeroLote) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
		super(numero,componente,data,codigoLoja);
		numEntradas = -1;
		setIdLote(idLote);
		setBanco(banco);
		tipoTransacao = 63;
		setNumeroLote(numeroLote);
	}

	/**
	 * Returns the batch number, left-padded with zeros to QTD_DIGITOS digits,
	 * followed by "-" and the transaction date.
	 */
	public String getNumeroLoteData() {
		// With numeroLote 42 and QTD_DIGITOS 7, the prefix is "0000042", and then "-" and the date
		// text are appended. getData() must not be null, or dataToString throws
		// NullPointerException.
		StringBuffer numeroLote = new StringBuffer(StringUtil.completaString("" + getNumeroLote(), QTD_DIGITOS, '0', 3));
		numeroLote.append("-");
		numeroLote.append(getData().dataToString());
		return numeroLote.toString();
	}
	/**
	 * Descriptor looked up by the class's full name. initializeContents and flushContents pass it
	 * with every slot number they read or write.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.TransProcessamentoLote");
	/**
	 * Used by TransProcessamentoLoteClassInfo.create. No fields are set, so numEntradas is 0 until
	 * initializeContents runs.
	 */
	public TransProcessamentoLote(ClassInfo ci) {
		super(ci);
	}
	/**
	 * Slots 1 to 6 follow the order of the fields array in TransProcessamentoLoteClassInfo. A
	 * field added or moved must change that array, this method, flushContents and clearContents
	 * together. The superclass reads its own fields after these.
	 */
	public void initializeContents(GenericObject odiPrivateXptr) {
		ClassInfo odiPrivateCi = myOdiClassInfoInstance;
		banco = odiPrivateXptr.getStringField(1, odiPrivateCi);
		numEntradas = odiPrivateXptr.getLongField(2, odiPrivateCi);
		idLote = odiPrivateXptr.getStringField(3, odiPrivateCi);
		dataTermino = (Data)odiPrivateXptr.getClassField(4, odiPrivateCi);
		horaTermino = (Hora)odiPrivateXptr.getClassField(5, odiPrivateCi);
		numeroLote = odiPrivateXptr.getLongField(6, odiPrivateCi);
		super.initializeContents(odiPrivateXptr);
	}
	/**
	 * Writes the same six slots in the same order as initializeContents, then lets the superclass
	 * write its fields.
	 */
	public void flushContents(GenericObject odiPrivateXptr) {
		ClassInfo odiPrivateCi = myOdiClassInfoInstance;
		odiPrivateXptr.setStringField(1, banco, odiPrivateCi);
		odiPrivateXptr.setLongField(2, numEntradas, odiPrivateCi);
		odiPrivateXptr.setStringField(3, idLote, odiPrivateCi);
		odiPrivateXptr.setClassField(4, dataTermino, odiPrivateCi);
		odiPrivateXptr.setClassField(5, horaTermino, odiPrivateCi);
		odiPrivateXptr.setLongField(6, numeroLote, odiPrivateCi);
		super.flushContents(odiPrivateXptr);
	}
	/**
	 * Sets every field back to its Java default; numEntradas becomes 0 here, not -1 as in the
	 * constructors.
	 */
	public void clearContents() {
		banco = null;
		numEntradas = 0;
		idLote = null;
		dataTermino = null;
		horaTermino = null;
		numeroLote = 0;
		super.clearContents();
	}
}
