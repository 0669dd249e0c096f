/*
 * Persistent entity holding a file name, a Data, a non-negative sequencialDia, caminhoOrigem and
 * caminhoDestino, a temporary name, an optional compressed name with its indicadorCompactado flag,
 * a Chave and a version number. The two validating constructors check their string arguments and
 * build the key. The compressed form keys by name alone, and the other keys by name plus date.
 * Every getter calls ObjectStore.fetch when ODIObjectState is negative, and every setter calls
 * ObjectStore.dirty when ODIObjectState & 2 is non-zero, which keeps reads and writes in step with
 * the store. initializeContents, flushContents and clearContents move the fields to and from a
 * GenericObject using the slot order fixed in ArquivoClassInfo.
 */
package com.fensaro.services.files;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoNomeArquivoTMPInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoNumeroInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoCompactadoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public final class Arquivo extends ObjetoCadastro
{	

	/**
	 * Fixed so that serialized instances stay compatible across recompiles while the field layout
	 * stays compatible.
	 */
	static final long serialVersionUID = -394228744029157341L;
	
	private String nomeArquivo;
	private Data data;
	private int sequencialDia;
	private String nomeArquivoCompactado;
	private boolean indicadorCompactado ;
	private String caminhoOrigem,caminhoDestino;
	private String nomeArquivoTemporario;
	/**
	 * Built only by the two validating constructors, with no setter. Afterwards only
	 * initializeContents and clearContents replace it.
	 */
	private Chave chave;
	/**
	 * No constructor sets versao, so it is 0 until setNumeroVersao or initializeContents runs.
	 */
	private int versao;
	


	/**
	 * Uncompressed form. Checks run in a fixed order: origin CG02, destination CG03, temp name
	 * FTP07, then name FTP07, sequence CG01 and date CG06 through the setters. The exception
	 * therefore reports the first failing argument.
	 */
	public Arquivo(String nomeArquivo,int sequencialDia,String caminhoOrigem, String caminhoDestino,
	 									  String nomeTMP,Data data)throws ExcecaoNomeArquivoInvalido,ExcecaoNumeroInvalido,
										  					ExcecaoNomeArquivoTMPInvalido,ExcecaoDiretorioInvalido, ExcecaoDataInvalida {
	
		
		if(caminhoOrigem == null || caminhoOrigem.equals(""))
			throw new ExcecaoDiretorioInvalido("CG02");
		
		if(caminhoDestino == null ||caminhoDestino.equals(""))
			throw new ExcecaoDiretorioInvalido("CG03");

		if(nomeTMP == null || nomeTMP.equals(""))
		   throw new ExcecaoNomeArquivoTMPInvalido("FTP07");
			
		setNomeArquivo(nomeArquivo);
		setSequencialDia(sequencialDia);		
		this.caminhoOrigem = caminhoOrigem;
		this.caminhoDestino = caminhoDestino;
		this.nomeArquivoTemporario = nomeTMP;
		setData(data);
		nomeArquivoCompactado = "";
		indicadorCompactado = false;
		// This uses the parameter data, which setData has already rejected if null. For example,
		// the name "x.txt" gives a key of "x.txt" followed by the date's toString text.
		chave = new ChaveString(this.nomeArquivo+data);
	}
	

	/**
	 * Compressed form: the same checks, plus a non-empty compressed name. It sets
	 * indicadorCompactado to true and keys by nomeArquivo alone, so two compressed entries with
	 * the same name but different dates get equal keys.
	 */
	public Arquivo(String nomeArquivo,int sequencialDia,String caminhoOrigem, String caminhoDestino,
	 									  String nomeTMP,String nomeArquivoCompactado,Data data)
																	throws ExcecaoNomeArquivoInvalido,ExcecaoNumeroInvalido,
										  					 ExcecaoNomeArquivoTMPInvalido,ExcecaoNomeArquivoCompactadoInvalido,
																	ExcecaoDiretorioInvalido, ExcecaoDataInvalida{
	
		
		if(caminhoOrigem == null || caminhoOrigem.equals(""))
			throw new ExcecaoDiretorioInvalido("CG02");
		
		if(caminhoDestino == null ||caminhoDestino.equals(""))
			throw new ExcecaoDiretorioInvalido("CG03");

		if(nomeTMP == null || nomeTMP.equals(""))
		   throw new ExcecaoNomeArquivoTMPInvalido("FTP07");
			
		if(nomeArquivoCompactado == null || nomeArquivoCompactado.equals(""))
			throw new ExcecaoNomeArquivoCompactadoInvalido("FTP07");
			
		setNomeArquivo(nomeArquivo);
		setSequencialDia(sequencialDia);
		this.caminhoOrigem = caminhoOrigem;
		this.caminhoDestino = caminhoDestino;
		this.nomeArquivoTemporario = nomeTMP;
		setData(data);
		this.nomeArquivoCompactado = nomeArquivoCompactado;
		indicadorCompactado = true;
		chave = new ChaveString(this.nomeArquivo);
	}
	

	
	/**
	 * Builds an empty record with no checks. chave stays null, and any exception thrown inside the
	 * try is swallowed, leaving the fields assigned before it in place.
	 */
	public Arquivo(){
	 try{
	nomeArquivo = "";
	sequencialDia = 0;
	this.caminhoOrigem = "";
	this.caminhoDestino = "";
	this.nomeArquivoTemporario = "";
	setData(new Data());
	nomeArquivoCompactado = "";
	indicadorCompactado = false;
	   }catch (Exception e) {
	   }
	}
	


	public String getCaminhoDestino(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return caminhoDestino;
	}

	public String getCaminhoOrigem(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return caminhoOrigem;
	}


	public Chave getChave(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return chave;
	}


	/**
	 * Calls toString on chave, so it needs a non-null key; a record from the no-argument
	 * constructor that was never loaded has none.
	 */
	public String getChaveString(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return chave.toString();
	}

	public Data getData(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return data;
	}


	public boolean getIndicadorCompactado(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return indicadorCompactado;
	}

	public String getNomeArquivo(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return nomeArquivo;
	}

	public String getNomeArquivoCompactado(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return nomeArquivoCompactado;
	}


	public String getNomeArquivoTMP(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return nomeArquivoTemporario;
	}
	
	public int getNumeroVersao(){
	
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return versao;
	}
	

	public int getSequencialDia(){
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return sequencialDia;
	}

	/**
	 * No fetch and no validation, so null or empty paths are accepted here even though the
	 * constructors reject them.
	 */
	public void setCaminhoDestino(String novoCaminho){
		
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		caminhoDestino = novoCaminho;
	}

	public void setCaminhoOrigem(String novoCaminho){
		
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		caminhoOrigem = novoCaminho;
	}

	/**
	 * The fetch runs first and the null check comes before dirty, so a rejected date leaves both
	 * the field and the dirty state unchanged.
	 */
	public void setData(Data novaData) throws ExcecaoDataInvalida {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if (novaData == null)
		throw new ExcecaoDataInvalida("CG06");
		
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		data = novaData;
	}

	/**
	 * Throws FTP07 on a null or empty name before marking the record dirty. The else covers only
	 * the dirty call; the assignment runs on every path that does not throw.
	 */
	public void setNomeArquivo(String novoNome) throws ExcecaoNomeArquivoInvalido{
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		if (novoNome == null || novoNome.equals(""))
			throw new ExcecaoNomeArquivoInvalido("FTP07");
		
		else 
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
				
		nomeArquivo = novoNome;
	}

	/**
	 * Same rule as setNomeArquivo, but it does not touch indicadorCompactado, so an uncompressed
	 * record keeps the flag false.
	 */
	public void setNomeArquivoCompactado(String novoNome)throws ExcecaoNomeArquivoInvalido{
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		if (novoNome == null||novoNome.equals(""))
			throw new ExcecaoNomeArquivoInvalido("FTP07");
		
		else if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
				
		nomeArquivoCompactado = novoNome;
		return;
	}
	
	/**
	 * Accepts any int, including negatives, and does no fetch first.
	 */
	public void setNumeroVersao(int versao){
	
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
	
		this.versao = versao;
	}


	/**
	 * Zero is allowed. Only negative values throw CG01, and they throw before the record is marked
	 * dirty.
	 */
	public void setSequencialDia(int novoSequencial) throws ExcecaoNumeroInvalido{
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
			
		if (novoSequencial < 0)
		throw new ExcecaoNumeroInvalido("CG01");

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		sequencialDia = novoSequencial;
	}

	/**
	 * Looked up once by fully qualified name and passed as the layout argument by all three
	 * content methods.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.files.Arquivo");

	/**
	 * Slots 1 to 10 follow the order of ArquivoClassInfo's fields array. Adding, removing or
	 * reordering a field means updating that array, this method, flushContents and clearContents
	 * together. The superclass call handles the fields of ObjetoCadastro.
	 */
	public void initializeContents(GenericObject odiObject) {

		ClassInfo self = myOdiClassInfoInstance;
		nomeArquivo = odiObject.getStringField(1, self);
		data = (Data) odiObject.getClassField(2, self);
		sequencialDia = odiObject.getIntField(3, self);
		nomeArquivoCompactado = odiObject.getStringField(4, self);
		indicadorCompactado = odiObject.getBooleanField(5, self);
		caminhoOrigem = odiObject.getStringField(6, self);
		caminhoDestino = odiObject.getStringField(7, self);
		nomeArquivoTemporario = odiObject.getStringField(8, self);
		chave = (Chave) odiObject.getClassField(9, self);
		versao = odiObject.getIntField(10, self);
		super.initializeContents(odiObject);
	}

	/**
	 * Mirrors initializeContents slot for slot. Any slot mismatch between the two would put values
	 * into the wrong fields on the next load.
	 */
	public void flushContents(GenericObject odiObject) {

		ClassInfo self = myOdiClassInfoInstance;
		odiObject.setStringField(1, nomeArquivo, self);
		odiObject.setClassField(2, data, self);
		odiObject.setIntField(3, sequencialDia, self);
		odiObject.setStringField(4, nomeArquivoCompactado, self);
		odiObject.setBooleanField(5, indicadorCompactado, self);
		odiObject.setStringField(6, caminhoOrigem, self);
		odiObject.setStringField(7, caminhoDestino, self);
		odiObject.setStringField(8, nomeArquivoTemporario, self);
		odiObject.setClassField(9, chave, self);
		odiObject.setIntField(10, versao, self);
		super.flushContents(odiObject);
	}

	/**
	 * Resets every field, chave included, to null, false or 0, then lets ObjetoCadastro clear its
	 * own fields.
	 */
	public void clearContents() {
		nomeArquivo = null;
		data = null;
		sequencialDia = 0;
		nomeArquivoCompactado = null;
		indicadorCompactado = false;
		caminhoOrigem = null;
		caminhoDestino = null;
		nomeArquivoTemporario = null;
		chave = null;
		versao = 0;
		super.clearContents();
	}

	/**
	 * Called by ArquivoClassInfo.create to make a blank instance; it bypasses all argument
	 * validation.
	 */
	public Arquivo(ClassInfo theClass) {
		super(theClass);
	}

}
