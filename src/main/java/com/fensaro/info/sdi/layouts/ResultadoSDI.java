package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.odi.ObjectStore;

/**
 * Persistent result of processing one source file; each getter fetches the object when its state
 * is negative, and each setter marks it dirty when bit 2 is set.
 */
public class ResultadoSDI extends com.fensaro.info.tiposGerais.ObjetoCadastro
{
	
	
	//Nome do layout de onde o arquivo fonte se origina
	private String nomeDoLayout;
	
	//Data do processamento
	private Data data;
	
	//Numero de erros do resultado
	private int sequencial;
	
	//Origem dos dados (arquivo/msg fila)  
	private AtributosEntradaSaida atributo;
	
	//Chave de processamento do arquivo fonte
	private ChaveTransacao processamentoArquivo;
	
	//Identificador do resultado
	private ChaveString chave;


public ResultadoSDI()
{
	super();
}


/**
 * The key is the decimal text of id, so an id of 42 gives the key "42".
 */
public ResultadoSDI(long id, ChaveTransacao chaveTransArquivo)
{
	super();
	this.chave = new ChaveString(String.valueOf(id));
	this.processamentoArquivo = chaveTransArquivo;
}


/**
 * Leaves chave null, so getChaveString fails until setId is called.
 */
public ResultadoSDI(ChaveTransacao chaveTransArquivo)
{
	super();
	this.processamentoArquivo = chaveTransArquivo;
}



public AtributosEntradaSaida getAtributosMovHost()
{
	// A negative state means the fields are not loaded yet, so fetch before reading.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return atributo;
}



	public com.fensaro.info.tiposGerais.Chave getChave() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return chave;
  }
  /**
   * @return java.lang.String
   */
	public String getChaveString() {
	// Throws NullPointerException while chave is still null.
	return getChave().toString();
  }
public DadoResultadoSDI getDado(){
	DadoResultadoSDI dado = new DadoResultadoSDI();
	dado.setChaveString(this.getChaveString());
	dado.setDataProcessamento(this.getDataProcessamento());
	dado.setNomeDoLayout(this.getNomeDoLayout());
	dado.setNumErros(this.getNumErros());
	// Type and file name are filled in only when origin attributes exist.
	if (this.getAtributosMovHost()!=null){
		dado.setTipo(this.getAtributosMovHost().getTipo());
		// tipo 1: origem em arquivo
		if (this.getAtributosMovHost().getTipo()==1){
			// The cast assumes type 1 always carries AtributosArquivo.
			AtributosArquivo atrib = (AtributosArquivo)this.getAtributosMovHost();
			// Path and name are joined as given, so the path must already end in a separator.
			dado.setNomeMovHost(atrib.getCaminho()+atrib.getFileName());	
		}
		
	}
	return dado;
}
public Data getDataProcessamento()
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return data;
}




// ainda precisa de trabalho !!!
public com.fensaro.info.lotes.InfoLote[] getinfoProcessamentoLote()
{
	return null;
}
/**
 * @return java.lang.String
 */
public String getNomeDoLayout() 
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.nomeDoLayout;
}
/**
 * The stored field is named sequencial but holds the error count.
 */
public int getNumErros()
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return sequencial;
}
/**
 * @return com.fensaro.info.transacoes.ChaveTransacao
 */
public ChaveTransacao getProcessamentoArquivo()
{  
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return processamentoArquivo;
}




/**
 * @return java.lang.String
 */
public String resultadoSDIToString()
{
     String resultado ="";

     return resultado;
}



public void setAtributosMovHost(AtributosEntradaSaida newAtributo)

{
	// Bit 2 set means the object is persistent, so the store must be told it changed before the
	// write.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.atributo = newAtributo;
}



public void setDataProcessamento(Data newData)
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.data = newData;
}

public void setNomeDoLayout(String newName) 
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.nomeDoLayout = newName;
}

public void setNumErros(int numErros)
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.sequencial = numErros;
}
public void setProcessamentoArquivo(ChaveTransacao chaveTransArquivo)
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.processamentoArquivo = chaveTransArquivo;
}

   // ainda precisa ser trabalhado !!!
public void setProcessamentoBD(InfoLote[] infoProcLote)
{
}
public void setId(long id)
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	// Replaces the whole key, so the object's identity changes.
	this.chave = new ChaveString(String.valueOf(id));
}
/**
 * Initializes the logical contents of this object from the short-term expression.
 *
 * @param odiStore The short-term expression.
 */

public void initializeContents(com.odi.GenericObject odiStore)
{
   // Field numbers 1 to 6 must match the order in ResultadoSDIClassInfo.fields.
   final com.odi.ClassInfo cachedClassInfo = myOdiClassInfoInstance;

   nomeDoLayout = (String)odiStore.getStringField(1, cachedClassInfo);

   data = (Data)odiStore.getClassField(2, cachedClassInfo);

   sequencial = odiStore.getIntField(3, cachedClassInfo);

   atributo = (AtributosEntradaSaida)odiStore.getClassField(4, cachedClassInfo);

   processamentoArquivo = (com.fensaro.info.transacoes.ChaveTransacao)odiStore.getClassField(5, cachedClassInfo);

   chave = (com.fensaro.info.tiposGerais.ChaveString)odiStore.getClassField(6, cachedClassInfo);

   // The superclass loads its own fields after this class's fields.
   super.initializeContents(odiStore);
}


/**
 * The instance of ClassInfo to be associated with instances of this class
 *
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.sdi.layouts.ResultadoSDI");

/**
 * Writes the contents of this object to its short-term expression.
 *
 * @param odiStore The short-term expression.
 */

public void flushContents(com.odi.GenericObject odiStore)
{
   final com.odi.ClassInfo cachedClassInfo = myOdiClassInfoInstance;

   odiStore.setStringField(1, nomeDoLayout, cachedClassInfo);

   odiStore.setClassField(2, data, cachedClassInfo);

   odiStore.setIntField(3, sequencial, cachedClassInfo);

   odiStore.setClassField(4, atributo, cachedClassInfo);

   odiStore.setClassField(5, processamentoArquivo, cachedClassInfo);

   odiStore.setClassField(6, chave, cachedClassInfo);

   // Same numbering and order as initializeContents.
   super.flushContents(odiStore);
}

/**
 * Clears all the logical fields of this object; used by SWizard to clear the contents of an object returned via an 'lvalue'.
 */

public void clearContents()
{
   nomeDoLayout = null;
   data = null;
   sequencial = 0;
   atributo = null;
   processamentoArquivo = null;
   // Resets the fields to their Java defaults, null or 0, so none keeps a value from earlier
   // contents.
   chave = null;

   super.clearContents();
}

/**
 * Constructs a new object with the specified ClassInfo instance. This constructor is used by ClassInfo.create().
 *
 */
public ResultadoSDI(com.odi.ClassInfo classInfo)
{
   super(classInfo);
}
}
