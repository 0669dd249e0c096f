/*
 * Holds the situation of one component of a store (component code, store code, component type,
 * situation and date) as an object kept in the com.odi object store. The constructor validates its
 * inputs through private setters, and the components of the key are set only there. Every accessor
 * first fetches the object's persistent state and, when it writes, marks the object dirty, so
 * reads and writes work on loaded objects. getChave builds a ChaveSituacaoComponente from code,
 * store and date on first use and caches it in a field that is stored with the object.
 * initializeContents, flushContents and clearContents move the six fields to and from the store
 * using the slot order set in SituacaoComponenteClassInfo.
 */
package com.fensaro.info.situacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class SituacaoComponente  extends ObjetoCadastro implements IntDados {


	private String codigoComponente;
	private String codigoLoja;
    private String tipoComponente;
    private String situacao;
    private Data data;
	/**
	 * Cached key, built lazily by getChave and persisted as slot 6, so a loaded object reuses the
	 * stored key instead of rebuilding it.
	 */
	private ChaveSituacaoComponente chave;
	
	
	/**
	 * The three allowed situation values; setSituacao rejects any other string, and a new object
	 * starts as VENDA.
	 */
	public static final String VENDA = "VENDA";
	public static final String INTERVENCAO_TECNICA = "INTERVENCAO_TECNICA";
	public static final String EXTERNO = "EXTERNO";

    /**
     * The checks run in this order, so the first bad input decides the exception: a null code
     * gives ExcecaoStringInvalido, a null or unknown type gives ExcecaoTipoComponenteInvalido, and
     * a null date gives ExcecaoDataInvalida. A null store code is not an error and becomes "".
     */
    public SituacaoComponente(String codigoComp,  String codigoLoja, String tipoComp, Data newData )
      	throws	ExcecaoTipoComponenteInvalido,
      			ExcecaoDataInvalida,
      			ExcecaoStringInvalido{

        this.codigoLoja = "";
        this.situacao = VENDA;
        this.setCodigoComponente(codigoComp);
        this.setTipoComponente(tipoComp);
        this.setData(newData);
    	this.setLojaComponente(codigoLoja);
    }


	/**
	 * The key combines component code, store code and date; the situation is not part of it. It is
	 * built once and then returned from the cache, so it stays in step with these fields only
	 * because they can be set only through private setters called from the constructor.
	 */
	public Chave getChave() {
		// persistent objects are fetched before reading and marked dirty before writing
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (this.chave == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.chave = new ChaveSituacaoComponente( this.getCodigoComponente(), this.getCodigoLoja(), this.getData());
		}
		return this.chave;
	}


	public String getChaveString() {
		return this.getChave().toString();
	}


    public String getCodigoComponente(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.codigoComponente;
    }



	public String getCodigoLoja() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoLoja;
	}


    /**
     * Builds a transfer object in which each non-null value, including the inherited
     * validity-start and last-change dates, is wrapped in a DadoString or DadoData. A null field
     * leaves its setter uncalled, so the result shows it as absent rather than as an empty
     * wrapper.
     */
    public DadosGerais getDados() {
        DadosGerais dados = new DadosSituacaoComponente();
        
        if( this.getCodigoComponente() != null ) {
	        DadoString dadoCodigoComponente = new DadoString();
	        dadoCodigoComponente.setValor( this.getCodigoComponente() );
	        ((DadosSituacaoComponente)dados).setCodigoComponente( dadoCodigoComponente );
        }
        
        if ( this.getCodigoLoja() != null ) {
        	DadoString dadoCodigoLoja = new DadoString();
        	dadoCodigoLoja.setValor( this.getCodigoLoja() );
        	((DadosSituacaoComponente)dados).setCodigoLoja( dadoCodigoLoja );
        }
        
        if( this.getTipoComponente() != null ) {
	        DadoString dadoTipoComponente = new DadoString();
	        dadoTipoComponente.setValor( this.getTipoComponente() );
        	((DadosSituacaoComponente)dados).setTipoComponente( dadoTipoComponente );
        }

        if( this.getSituacao() != null ) {
	        DadoString dadoSituacao  = new DadoString();
    	    dadoSituacao.setValor( this.getSituacao());
        	((DadosSituacaoComponente)dados).setSituacao( dadoSituacao );
        }
        if( this.getData() != null ) {
	        DadoData dadoData = new DadoData();
	        dadoData.setValor( this.getData() );
        	((DadosSituacaoComponente)dados).setData( dadoData );
        }
        
        if ( this.getDataInicioValidade() != null ) {
        	DadoData dadoDataInicioValidade = new DadoData();
        	dadoDataInicioValidade.setValor( this.getDataInicioValidade() );
        	((DadosSituacaoComponente)dados).setDataInicioValidade( dadoDataInicioValidade );        
        }
        
        if ( this.getDataUltimaAlteracao() != null ) {
        	DadoData dadoDataUltimaAlteracao = new DadoData();
        	dadoDataUltimaAlteracao.setValor( this.getDataUltimaAlteracao() );
        	((DadosSituacaoComponente)dados).setDataUltimaAlteracao( dadoDataUltimaAlteracao );        
        }
        return dados;
	}


    public Data getData(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.data;
    }


    public String getSituacao(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.situacao;
    }


    public String getTipoComponente(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.tipoComponente;
    }

	/**
	 * Manual check of key construction: sit1 has valid inputs and prints its key twice. sit2
	 * passes a null date, so the constructor throws ExcecaoDataInvalida and "Data invalida de
	 * sit2" is printed, unless the type check rejects "01" first.
	 */
	public static void main(String[] args) {
		String codigo1 = "pdv1";
		String tipo1   = "01";
		Data data1 = new Data();
        try {
			SituacaoComponente sit1 = new SituacaoComponente( codigo1, "001", tipo1, data1);
			CSIDebug.println( "Chave de sit1:"+sit1.getChave());
			CSIDebug.println( "ChaveString de sit1:"+sit1.getChaveString());
		}
		catch ( ExcecaoDataInvalida ex1) {
		    	CSIDebug.println( "Data invalida de sit1");
		}
		catch( ExcecaoTipoComponenteInvalido ex2) {
			CSIDebug.println( "Tipo do componente de sit1 invalido");
		}
		catch( ExcecaoStringInvalido ex3) {
			CSIDebug.println( "Codigo do componente de sit1 invalido");
		}
		String codigo2 = "pdv2";
		String tipo2   = "01";
		Data data2 = null;
      try{
			SituacaoComponente sit2 = new SituacaoComponente( codigo2, "001", tipo2, data2);
      CSIDebug.println( "Chave de sit2:"+sit2.getChave());
      CSIDebug.println( "ChaveString de sit2:"+sit2.getChaveString());
      }
      catch ( ExcecaoDataInvalida ex1) {
    	    CSIDebug.println( "Data invalida de sit2");
      }
      catch( ExcecaoTipoComponenteInvalido ex2) {
      	CSIDebug.println( "Tipo do componente de sit2 invalido");
      }
      catch( ExcecaoStringInvalido ex3) {
      	CSIDebug.println( "Codigo do componente de sit2 invalido");
      }
	}


    /**
     * Throws on null before the object is marked dirty, so a rejected value leaves the stored
     * state untouched.
     */
    private void setCodigoComponente(String novoCodigo)
		throws	ExcecaoStringInvalido{
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoCodigo == null) {
            throw new ExcecaoStringInvalido( "SIT001");
        }
        else {
        	if ((ODIObjectState & 2) != 0) {
        		ObjectStore.dirty(this);
        	}
        	this.codigoComponente = novoCodigo;
        }
    }


    private void setData(Data novaData)
		throws	ExcecaoDataInvalida
	{
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novaData == null) {
            throw new ExcecaoDataInvalida( "SIT002");
        }
        else {
        	if ((ODIObjectState & 2) != 0) {
        		ObjectStore.dirty(this);
        	}
            this.data = novaData;
        }
    }


	/**
	 * Never fails: null is turned into "", so codigoLoja, and with it the key, never holds a null
	 * store code after construction.
	 */
	private void setLojaComponente(String novoCodigo) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        if (novoCodigo == null) {
            this.codigoLoja="";
        }
        else {
            this.codigoLoja=novoCodigo;
        }
	}


    /**
     * The only public setter. It accepts exactly VENDA, INTERVENCAO_TECNICA or EXTERNO, compared
     * with equals, so the match is case-sensitive. Null or any other text throws
     * ExcecaoSituacaoInvalida and leaves the current value.
     */
    public void setSituacao(String novaSituacao)
		throws	ExcecaoSituacaoInvalida {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novaSituacao==null || (!novaSituacao.equals(VENDA) && !novaSituacao.equals(INTERVENCAO_TECNICA) && !novaSituacao.equals(EXTERNO))) {
            throw new ExcecaoSituacaoInvalida("SIT003");
        }
        else {    
        	if ((ODIObjectState & 2) != 0) {
        		ObjectStore.dirty(this);
        	}
            this.situacao = novaSituacao;
        }
    }


    /**
     * Validity of the type code is decided by IntTipoComponente.tipoValido; the null test runs
     * first so that call never receives null.
     */
    private void setTipoComponente(String novoTipo)
		throws	ExcecaoTipoComponenteInvalido{
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoTipo==null || !IntTipoComponente.tipoValido( novoTipo)) {
            throw new ExcecaoTipoComponenteInvalido("SIT009");
        }
        else {        
        	if ((ODIObjectState & 2) != 0) {
        		ObjectStore.dirty(this);
        	}
            this.tipoComponente = novoTipo;
        }
    }

	/**
	 * Descriptor looked up by class name and shared by the field copy methods below; its slot
	 * numbers must match the order of the field list in SituacaoComponenteClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.situacoes.SituacaoComponente");



	/**
	 * Loads slots 1 to 6 into the fields, then lets the superclass read its own fields.
	 */
	public void initializeContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		
		codigoComponente = genericObject.getStringField(1,info);
		codigoLoja = genericObject.getStringField(2,info);
		tipoComponente = genericObject.getStringField(3,info);
		situacao = genericObject.getStringField(4,info);
		data = (Data)genericObject.getClassField(5,info);
		chave = (ChaveSituacaoComponente)genericObject.getClassField(6,info);
		super.initializeContents(genericObject);
	}


	/**
	 * Mirror of initializeContents: it writes the same slots in the same order, including the
	 * cached key, so a stored object keeps its key.
	 */
	public void flushContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		
		genericObject.setStringField(1,codigoComponente,info);
		genericObject.setStringField(2,codigoLoja,info);
		genericObject.setStringField(3,tipoComponente,info);
		genericObject.setStringField(4,situacao,info);
		genericObject.setClassField(5,data,info);
		genericObject.setClassField(6,chave,info);
		super.flushContents(genericObject);
	}


	/**
	 * Drops every reference, including the cached key, so the next access has to fetch the state
	 * again.
	 */
	public void clearContents() {
		codigoComponente = null;
		codigoLoja = null;
		tipoComponente = null;
		situacao = null;
		data = null;
		chave = null;
		super.clearContents();
	}


	/**
	 * Used by SituacaoComponenteClassInfo.create to make an empty instance that the store then
	 * fills through initializeContents; it skips all validation.
	 */
	public SituacaoComponente(ClassInfo info){
		super(info);
	}
}
