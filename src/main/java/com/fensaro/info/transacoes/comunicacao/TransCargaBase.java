/*
 * Persistent base-load transaction of type 45 that keeps a received base number and a remote flag
 * in an ODI object store. The getters fetch the object before reading when its state is negative.
 * The setters mark it dirty when state bit 0x2 is set, so once the object is persistent, field
 * access should go through them. initializeContents and flushContents move both fields to and from
 * the stored record by index. getDados converts the whole transaction, exception reports included,
 * into a DadosTransCargaBase.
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
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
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

public class TransCargaBase  extends Transacao {
    /**
     * Stored as record field 1, matching the first entry in TransCargaBaseClassInfo's field list.
     */
    private int baseRecebida;
    /**
     * Stored as record field 2. The public data constructor and the private one both start it as
     * false.
     */
    private boolean baseRemota;

    public int getBaseRecebida(){
        // When ODIObjectState is negative, the object is fetched from the store before the field
        // is read.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return baseRecebida;
    }

    public boolean getBaseRemota(){
	 if(ODIObjectState < 0) ObjectStore.fetch(this);
	 return baseRemota;
    }

    /**
     * Builds a new DadosTransCargaBase on each call. Type, number, processadoSP, origin and both
     * base fields are always copied. Status, PDV, store code, dates and exception reports are
     * copied only when non-null; otherwise the matching data fields stay unset.
     */
    public DadosGerais getDados() {
    	// ultimos vetores de detalhe ja carregados do ObjectStore
    	String infoDetalhe[] = null;
		String infoDetalheItem[] = null;
		DadosTransCargaBase deLocal = new DadosTransCargaBase();
   		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		deLocal.setTipoTransacao(dadoTipoTransacao);
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		deLocal.setNumeroTransacao( dadoNumeroTransacao);
		
		if ( getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			deLocal.setStatus( dadoStatus);
		}
		if ( getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			deLocal.setNumeroPDV( dadoNumeroPDV);
		}
		if ( getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			deLocal.setCodigoLoja( dadoCodigoLoja);
		}
		if ( getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			deLocal.setData( dadoData);
		}
		if ( getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			deLocal.setDataAbertura( dadoDataAbertura);
		}
		// Each InformeExcecao becomes a DadoInformeExcecao holding name, message code, complement
		// and time. It is wrapped in a DadoOpcaoVetorInformeExcecao and kept in enumeration order
		// inside one DadoVetor.
		if ( getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
			InformeExcecao informeExcecao;
			String arrayInfoDetalhes[];
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao;
			DadoInformeExcecao dadoInformeExcecao;
			DadoVetor infoDetalhes;
			DadoString dadoNomeExcecao;
			DadoString dadoCodigoMensagem;
			DadoString dadoComplemento;
			DadoHora dadoHora;
			while (enumerationInformeExcecao.hasMoreElements()) {
				informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				arrayInfoDetalhes = informeExcecao.getInformacoesDetalhe();				
				dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				dadoInformeExcecao = new DadoInformeExcecao();
				dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao( dadoNomeExcecao);
				dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem( dadoCodigoMensagem);
				dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento( dadoComplemento);
				dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora( dadoHora);				
				// A report without a detail array gets no detail vector at all, rather than an
				// empty one.
				if ( arrayInfoDetalhes != null) {
					infoDetalhes = new DadoVetor();
					Vector vetorInfoDetalhes = new Vector();
					DadoOpcaoVetorValorString dadoValorString = null; 
					for (int i = 0; i < arrayInfoDetalhes.length; i++ ) {
						// The array is fetched only when it differs from the last one fetched, so
						// a report's detail array is fetched once, not on every loop pass.
						if (arrayInfoDetalhes != infoDetalhe) {
							ObjectStore.fetch( arrayInfoDetalhes);
							infoDetalhe = arrayInfoDetalhes;
						}
						// Null entries are dropped, so {"a", null, "b"} yields a detail vector of
						// two strings in that order.
						if ( arrayInfoDetalhes[i] != null) {
							dadoValorString = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhes != infoDetalheItem) {
								ObjectStore.fetch( arrayInfoDetalhes);
								infoDetalheItem = arrayInfoDetalhes;
							}
							dadoValorString.setValor(arrayInfoDetalhes[i]);
							vetorInfoDetalhes.add( dadoValorString);
						}
					}
					infoDetalhes.setValor(vetorInfoDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe( infoDetalhes);
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			deLocal.setInformeExcecao(dadoVetorInformeExcecao);
		}
		DadoBoolean dadoProcessadoSP  = new DadoBoolean();		
		dadoProcessadoSP.setValor(isProcessadoSP());
		deLocal.setProcessadoSP( dadoProcessadoSP);
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();		
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		deLocal.setOrigemTransacao( dadoOrigemTransacao);
		if ( getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			deLocal.setDataInicioValidade( dadoDataInicioValidade);
		}
		if ( getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			deLocal.setDataUltimaAlteracao( dadoDataUltimaAlteracao);
		}
		
		DadoInt dadoBaseRecebida = new DadoInt();
		dadoBaseRecebida.setValor(getBaseRecebida());
		deLocal.setBaseRecebida( dadoBaseRecebida);
		
		DadoBoolean dadoBaseRemota = new DadoBoolean();
		dadoBaseRemota.setValor(getBaseRemota());
		deLocal.setBaseRemota( dadoBaseRemota);
    	return deLocal;
    }

    public void setBaseRecebida(int novoValor){ 
        // The store is told of the change only when state bit 0x2 is set; otherwise the value is
        // simply assigned.
        if ((ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        baseRecebida = novoValor;
    }

    public void setBaseRemota(boolean bool){ 
        if ((ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        baseRemota = bool;
    }

   /*void touchBrowsers()
   
    Descricao :   Forca a carga dos campos persistentes do objeto
    */

    public void touchBrowsers(){
        // Calling the getter triggers the fetch when the object's state is negative.
        super.touchBrowsers();
        getBaseRecebida();
    }

	/**
	 * The inherited constructor may throw ExcecaoLojaInvalida, ExcecaoStringInvalido or
	 * ExcecaoDataInvalida before either base field is set.
	 */
	public  TransCargaBase (int numero, String comp, Data data , int nBaseRecebida, String loja)
	    throws ExcecaoLojaInvalida, ExcecaoStringInvalido, ExcecaoDataInvalida
	/*
		Descricao :	   Construtor de TransCargaBase.
		Retorno : Nao retorna.
		Excecoes : ExcecaoLojaInvalida
							ExcecaoStringInvalido
							ExcecaoDataInvalida

		Auxilios :	1. Transacao()
								2. setBaseRecebida()
	*/
	{ super(numero, comp, data, loja);
  // Assigned directly, while the received base goes through its setter, which marks the object
  // dirty only if state bit 0x2 is set.
  baseRemota = false;
  setBaseRecebida(nBaseRecebida);
  // Assigned after super, so 45 is the type code that remains.
  super.tipoTransacao = 45;
	}

	 /**
	  * No-argument form with no number, date or store. Only the remote flag and the type code are
	  * set.
	  */
	 private TransCargaBase()
	 //Construtor
	 {super(); baseRemota = false; super.tipoTransacao = 45;}

/**
 * Used by TransCargaBaseClassInfo.create to make an instance whose contents initializeContents can
 * then fill.
 */
public TransCargaBase(ClassInfo info){
       super(info);
    }
// ClassInfo instance of this class in the ODI system.
static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.transacoes.comunicacao.TransCargaBase");

    /**
    * Loads the contents of the object from the darwin record.
    * @param passedObject Darwin record that holds the contents.
    **/
    public void initializeContents(GenericObject passedObject) {
	// Indices 1 and 2 follow the field order in TransCargaBaseClassInfo; reordering either list
	// would swap values between the fields. This class's fields are read before the inherited
	// ones.
	ClassInfo classInfo = myOdiClassInfoInstance;
        baseRecebida = passedObject.getIntField(1, classInfo);
        baseRemota = passedObject.getBooleanField(2, classInfo);

        super.initializeContents(passedObject);
    }

    /**
    * Flushes the contents of the object to the darwin record.
    * @param passedObject Darwin record that will receive the  contents.
    **/
    public void flushContents(GenericObject passedObject) {

	ClassInfo classInfo = myOdiClassInfoInstance;
        // Writes with the same indices as initializeContents, then lets the superclass write its
        // own fields.
        passedObject.setIntField(1, baseRecebida, classInfo);
        passedObject.setBooleanField(2, baseRemota, classInfo);

	super.flushContents(passedObject);
    }

    /**
    * Clears the contents of the object.
    **/
    public void clearContents(){
        // Restores Java defaults for both fields before the superclass clears its own.
        baseRecebida = 0;
        baseRemota = false;
        super.clearContents();
    }



}
