package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;

/**
 * Atributos de Entrada e Saída que permitem acesso a uma fila de mensagens
 * Armazena um buffer de memória por meio das instancias dos processadores de
 * entrada e saída de informação nele contidas.
 * 
 * 
 */

public class AtributosBufferMemoria extends AtributosEntradaSaida
{

	static final long serialVersionUID = -980098859404376812L;

	/**
	 * Transient and not among the persistent fields, so after a load from the store both buffers
	 * are null until they are set.
	 */
	private transient ProcessadorBufferMemoria bufferMemoriaEntrada;

	private transient ProcessadorBufferMemoria bufferMemoriaSaida;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria");

	public final static int BUFFER_PROC_SAIDA = 0;

	public final static int BUFFER_PROC_ENTRADA = 1;

	public AtributosBufferMemoria()
	{
		this(null, null);
	}

	public ProcessadorBufferMemoria getBufferMemoriaEntrada()
	{
		return bufferMemoriaEntrada;
	}

	public ProcessadorBufferMemoria getBufferMemoriaSaida()
	{
		return bufferMemoriaSaida;
	}

	/**
	 * Usada para obter os objetos que contem informações de acesso a fila de
	 * mensagens.
	 * 
	 * 
	 */

	public InterfaceEntradaSaida getProcessador(int sentido) throws com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos
	{
		// Any value other than BUFFER_PROC_ENTRADA returns the output buffer.
		if (sentido == BUFFER_PROC_ENTRADA)
			return bufferMemoriaEntrada;
		else
			return bufferMemoriaSaida;
	}

	public void setBufferMemoriaEntrada(ProcessadorBufferMemoria value)
	{
		// A null argument is replaced by a new buffer for that direction, so the constructors
		// never leave either buffer null.
		if (value == null)
			value = new ProcessadorBufferMemoria(BUFFER_PROC_ENTRADA);
		bufferMemoriaEntrada = value;
	}

	public void setBufferMemoriaSaida(ProcessadorBufferMemoria value)
	{
		if (value == null)
			value = new ProcessadorBufferMemoria(BUFFER_PROC_SAIDA);
		bufferMemoriaSaida = value;
	}

	/**
	 * Construtor.
	 * 
	 * @param bufferEnt
	 * @param bufferSai
	 */

	public AtributosBufferMemoria(ProcessadorBufferMemoria bufferEnt, ProcessadorBufferMemoria bufferSai)
	{
		this.setTipo(BUFFER);
		this.setBufferMemoriaEntrada(bufferEnt);
		this.setBufferMemoriaSaida(bufferSai);
	}

	public AtributosBufferMemoria(com.odi.ClassInfo info)
	{
		super(info);
	}

	/**
	 * There are no fields of its own to read; only the superclass state is stored.
	 */
	public void initializeContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		super.flushContents(object);
	}

	public void clearContents()
	{

		super.clearContents();
	}

}
