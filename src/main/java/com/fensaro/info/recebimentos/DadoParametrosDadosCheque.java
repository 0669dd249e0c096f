package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dados dos parametros de dados do cheque
 * 
 */
public class DadoParametrosDadosCheque extends Dado
{
	/* utilizado pelo ODI */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.recebimentos.DadoParametrosDadosCheque");
	private ParametrosDadosCheque valor;

	/**
	 * Construtor
	 */
	public DadoParametrosDadosCheque()
	{
		super();
	}

	/**
	 * Verifica igualdade
	 * 
	 * @param obj
	 *            Objeto para comparar
	 */
	public boolean equals(Object obj)
	{
		// A null or a different type gives false; values are compared through
		// Procedimentos.compara.
		boolean retorno = false;
		if (!(obj instanceof DadoParametrosDadosCheque))
			retorno = false;
		else
		{
			DadoParametrosDadosCheque outro = (DadoParametrosDadosCheque) obj;
			// Getters are used so that both objects load their contents before the compare.
			retorno = Procedimentos.compara(this.getValor(), outro.getValor());
		}
		return retorno;
	}

	/**
	 * @return Retorna valor.
	 */
	public ParametrosDadosCheque getValor()
	{
		// A negative state means a hollow object, so it is fetched before the value is returned.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valor;
	}

	/**
	 * Seta valor
	 * 
	 * @param novoValor
	 *            valor a ser setado
	 */
	public void setValor(ParametrosDadosCheque novoValor)
	{
		// ObjectStore.dirty is called only when state bit 2 is set; setAltera is always called.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valor = novoValor;
		this.setAltera(true);
	}

	/**
	 * Utilizado pelo ODI para inicializar os atributos do objeto ao qual est
	 * associado com os dados recebidos do .Archive
	 * 
	 * @param pc
	 *            O <code>GenericObject</code> com os valores utilizados para
	 *            inicializar o objeto
	 */
	public void initializeContents(GenericObject pc)
	{
		// Number 1 matches the single entry in DadoParametrosDadosChequeClassInfo; this class's
		// own field is read before the superclass.
		this.valor = (ParametrosDadosCheque) pc.getClassField((short) 1,
				myOdiClassInfoInstance);
		super.initializeContents(pc);
	}

	/**
	 * Utilizado pelo ODI para salvar os dados do objeto no .Arhive.
	 * 
	 * @param pc
	 *            A conexo que ser usada para salvar os dados do objeto.
	 */
	public void flushContents(GenericObject pc)
	{
		// Uses this class's meta-object so that field 1 goes to this level and not the parent's.
		final ClassInfo myOdiClassInfoInstance = DadoParametrosDadosCheque.myOdiClassInfoInstance;
		pc.setClassField((short) 1, this.valor, myOdiClassInfoInstance);
		super.flushContents(pc);
	}

	/**
	 * Utilizado pelo ODI para limpar os valores dos atributos do objeto ao qual
	 * este ODI est invinculado.
	 */
	public void clearContents()
	{
		// Clears the reference; a later getValor fetches it again.
		this.valor = null;
		super.clearContents();
	}

	/**
	 * Sets up an instance of the ODI class DadoParametrosDadosCheque
	 * 
	 * @param myClassInfo
	 *            The ClassInfo object for this class
	 */
	public DadoParametrosDadosCheque(ClassInfo myClassInfo)
	{
		super(myClassInfo);
	}

}
