package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Extende o AtributosEntradaSaida visando conter o que for necessário para
 * recuperar e inserir objetos no ProcessadorArquivoSincronizado.
 */
public class AtributoArquivoSincronizado extends AtributosEntradaSaida
{
	private String nomeArquivo;
	private String caminho;
	private String nomeArquivoControle;
	private String caminhoArquivoControle;
	private boolean reloadHeader;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributoArquivoSincronizado");

	/**
	 * Devolve o path em que o arquivo referente aos atributos deve ser
	 * localizado.
	 * 
	 * @return
	 */
	public java.lang.String getCaminho()
	{
		// A negative state means the persistent fields are not loaded yet, so they are fetched
		// before the field is read.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return caminho;
	}

	/**
	 * Devolve o path em que o arquivo de controle deve ser localizado.
	 * 
	 * @return
	 */
	public java.lang.String getCaminhoArquivoControle()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return caminhoArquivoControle;
	}

	/**
	 * Devolve o nome do arquivo que contém o conteúdo de entrada ou saída.
	 * 
	 * @return
	 */
	public String getNomeArquivo()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeArquivo;
	}

	/**
	 * Devolve o nome do arquivo de controle.
	 * 
	 * @return
	 */
	public java.lang.String getNomeArquivoControle()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeArquivoControle;
	}

	/**
	 * Devolve o processador correspondente ao tipo de entrada / saída definida
	 * pelos atributos. O parametro sentido não tem nenhuma utilidade para essa
	 * especialização
	 * 
	 * @param sentido
	 * @return
	 * @throws ExcecaoDadosIncompletos
	 */
	public InterfaceEntradaSaida getProcessador(int sentido) throws com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// An empty or null path or file name, main or control, throws before any processor is
		// built. The control path itself is not checked.
		if ((this.getCaminho() == null) || this.getCaminho().equalsIgnoreCase("") || (this.getNomeArquivo() == null)
				|| this.getNomeArquivo().equalsIgnoreCase("") || (this.getNomeArquivoControle() == null)
				|| this.getNomeArquivoControle().equalsIgnoreCase(""))
			throw new ExcecaoDadosIncompletos("");
		else
		{
			// Path and name are joined with no separator, so caminho must already end in one;
			// "c:\dados\" plus "a.txt" gives "c:\dados\a.txt". Only caminho is checked, so a null
			// caminhoArquivoControle becomes the text "null" in front of the control file name.
			String arquivoPrincipal = new StringBuffer(String.valueOf(this.getCaminho())).append(this.getNomeArquivo()).toString();
			String arquivoControle = new StringBuffer(String.valueOf(this.getCaminhoArquivoControle())).append(this.getNomeArquivoControle()).toString();
			// The direction is always passed as 1 and the sentido argument is ignored.
			InterfaceEntradaSaida ies = new ProcessadorArquivoSincronizado(arquivoPrincipal, 1, arquivoControle, reloadHeader);
			return ies;
		}
	}

	/**
	 * Seta o path em que o arquivo referente aos atributos deve ser localizado.
	 * 
	 * @param novoCaminho
	 */
	public void setCaminho(java.lang.String novoCaminho)
	{
		// When state bit 2 is set the object is marked dirty before the change, so the new value
		// is written back on flush.
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		caminho = novoCaminho;
	}

	/**
	 * Seta o path em que o arquivo de controle deve ser localizado.
	 * 
	 * @param novoCaminho
	 */
	public void setCaminhoArquivoControle(java.lang.String novoCaminho)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		caminhoArquivoControle = novoCaminho;
	}

	/**
	 * Seta o nome do conteúdo de entrada ou saída.
	 * 
	 * @param novoNome
	 */
	public void setNomeArquivo(String novoNome)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		nomeArquivo = novoNome;
	}

	/**
	 * Seta o nome do arquivo de controle.
	 * 
	 * @param novoNome
	 */
	public void setNomeArquivoControle(java.lang.String novoNome)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		nomeArquivoControle = novoNome;
	}

	/**
	 * Seta o atributo booleano que define se o cabeçalho deve ser atualizado em
	 * cada execução
	 * 
	 * @param valor
	 */
	public void setReloadHeader(boolean valor)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		reloadHeader = valor;
	}

	/**
	 * Devolve o atributo booleano que define se o cabeçalho deve ser
	 * atualizado em cada execução.
	 * 
	 * @return
	 */
	public boolean isReloadHeader()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return reloadHeader;
	}

	public AtributoArquivoSincronizado()
	{
	}

	public AtributoArquivoSincronizado(com.odi.ClassInfo info)
	{
		super(info);
	}

	/**
	 * Field numbers 1 to 5 follow the order of the fields array in
	 * AtributoArquivoSincronizadoClassInfo; both must change together.
	 */
	public void initializeContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		nomeArquivo = object.getStringField(1, classInfo);
		caminho = object.getStringField(2, classInfo);
		nomeArquivoControle = object.getStringField(3, classInfo);
		caminhoArquivoControle = object.getStringField(4, classInfo);
		reloadHeader = object.getBooleanField(5, classInfo);
		super.initializeContents(object);
	}

	/**
	 * Must write the same numbers and order that initializeContents reads, then hand over to the
	 * superclass for hash code and tipo.
	 */
	public void flushContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, nomeArquivo, classInfo);
		object.setStringField(2, caminho, classInfo);
		object.setStringField(3, nomeArquivoControle, classInfo);
		object.setStringField(4, caminhoArquivoControle, classInfo);
		object.setBooleanField(5, reloadHeader, classInfo);
		super.flushContents(object);
	}

	/**
	 * Resets every field to its default, with reloadHeader set to false.
	 */
	public void clearContents()
	{

		nomeArquivo = null;
		caminho = null;
		nomeArquivoControle = null;
		caminhoArquivoControle = null;
		reloadHeader = false;
		super.clearContents();
	}

}
