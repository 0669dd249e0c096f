/*
 * Error report for one process execution: an InformeExcecao that also carries the id of its
 * execution and persists that id in the ODI store. The id is part of the key: getChaveString
 * appends it to the inherited key string, and getChave wraps the result in a ChaveString. The
 * public constructors pass the report details up and then set the id. The ClassInfo constructor is
 * for the store, which fills the fields later through initializeContents.
 */
package com.fensaro.info.processos;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;

public class ErroExecucao extends InformeExcecao implements Serializable
{
	
	public ErroExecucao(
			String idExecucao,
			String nomeExcecao,
	        String codigoMensagem,
	        String[] informacoesDetalhe,
	        Hora horaOcorrencia)
	{
		super (nomeExcecao, codigoMensagem, informacoesDetalhe, horaOcorrencia);
		this.setIdExecucao (idExecucao);
	}	
	/**
	 * Construtor
	 * 
	 * @param nomeExcecao
	 * @param codigoMensagem
	 * @param informacoesDetalhe
	 * @param horaOcorrencia
	 * @param localErro
	 */
	public ErroExecucao (
			String idExecucao,
			String nomeExcecao,
	        String codigoMensagem,
	        String[] informacoesDetalhe,
	        Hora horaOcorrencia,
	        String localErro)
	{
	  super (nomeExcecao, codigoMensagem, informacoesDetalhe, horaOcorrencia, localErro);
	  this.setIdExecucao (idExecucao);
	}

	public Chave getChave()
	{
		return new ChaveString (this.getChaveString());
	}
	/*
	 * (non-Javadoc)
	 * @see com.fensaro.services.exceptions.manager.InformeExcecao#getChaveString()
	 */
    public String getChaveString()
    {
        // String.valueOf turns a null inherited key into "null", and StringBuffer.append does the
        // same for a null id. For example, an inherited key "K1" with id "E7" gives "K1E7".
        // getIdExecucao fetches the object first, so the id is loaded before it is appended.
        return new StringBuffer (String.valueOf (super.getChaveString()))
                    .append (this.getIdExecucao())
                    .toString();
    }


	/**
	 * Atributos da classe
     * String com a identificação da execução
	 */
	private String idExecucao;

    // Métodos de gerenciamento dos atributos da classe
	/**
	 * @return Identificação da execução
	 */
	public String getIdExecucao()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.idExecucao;
    }

    public void setIdExecucao (String idExecucao)
    {
    	// Null is accepted; such an id then shows up as "null" in the string built by
    	// getChaveString.
    	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.idExecucao = idExecucao;
    }

	/**
	 *  Construtor para uso do ODI...
	 */
    public ErroExecucao(ClassInfo ignore)
    {
       super(ignore);
    }

    // Field ids....
    final static int ErroExecucao_idExecucao = 1;


    /**
     *  Field Descriptor...
     */
    static ClassInfo myOdiClassInfoInstance =
            ClassInfo.get("com.fensaro.info.processos.ErroExecucao");

    /**
     * Métodos do ODI...
     **/

    public void initializeContents(GenericObject object)
    {

            // Id 1 matches the createString entry in ErroExecucaoClassInfo, so the id travels as a
            // plain string field rather than as a class reference, in both initializeContents and
            // flushContents.
            idExecucao       = object.getStringField(ErroExecucao_idExecucao,
                        ErroExecucao.myOdiClassInfoInstance);


            super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {

            object.setStringField(ErroExecucao_idExecucao,
                    idExecucao,
                    ErroExecucao.myOdiClassInfoInstance);

            super.flushContents(object);

    }

    public void clearContents()
    {
            idExecucao= null;
            super.clearContents();
    }


}
