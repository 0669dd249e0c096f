package com.fensaro.info.situacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveSituacaoComponente extends Chave
{    
	private String codigoComponente;
	private String codigoLoja;
	private Data data;

	/**
	 * Copy constructor
	 * @param chave ChaveSituacaoComponente
	 */
	public ChaveSituacaoComponente(ChaveSituacaoComponente chave)
	{
		this(chave.getCodigoComponente(),chave.getCodigoLoja(),chave.getData());
	}

	public boolean equals(Object obj) 
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		if(obj instanceof ChaveSituacaoComponente)
		{
			ChaveSituacaoComponente outra=(ChaveSituacaoComponente)obj;
			if(outra.ODIObjectState<0) ObjectStore.fetch(outra);
			if((outra.data.equals(this.data))
					&&((outra.codigoLoja.equals(this.codigoLoja))
					&&(outra.codigoComponente.equals(this.codigoComponente))))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Constructor without store code
	 * @param codigoComp String
	 * @param data Data
	 */
	public ChaveSituacaoComponente(String codigoComp,Data data)
	{
		this.codigoComponente = codigoComp;		
		this.data = data;
	}

	/**
	 * Constructor
	 * @param codigoComp String
	 * @param codigoLoja String
	 * @param data Data
	 */
	public ChaveSituacaoComponente(String codigoComp,String codigoLoja,Data data)
	{
		this.codigoComponente = codigoComp;
		this.codigoLoja = codigoLoja;
		this.data = data;
	}

	/**
	 * Method getCodigoComponente
	 * @return String
	 */
	public String getCodigoComponente()
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return this.codigoComponente;
	}

	/**
	 * Method getCodigoLoja
	 * @return String
	 */
	public String getCodigoLoja()
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return this.codigoLoja;
	}

	/**
	 * Method getData
	 * @return Data
	 */
	public Data getData()
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return this.data;
	}

	public String toString() 
	{
		return 	this.getCodigoComponente() +
				this.getCodigoLoja() +
				this.getData().dataToString();
	}

	// ODMG -- Persistent Object Interface -- DO NOT EDIT -------------------

	// ODMG HasClassInfo Class Methods (IPersistent) -----------------

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.situacoes.ChaveSituacaoComponente");

	public ChaveSituacaoComponente(ClassInfo cl) {
		super(cl);
	}


	// ODMG Object Implementation Instance Methods -----------------

	public void touch( ) {
		getCodigoComponente(); getCodigoLoja();
		getData();
	}
	public void initializeContents(GenericObject ODIgo) {
		ClassInfo myClassInfo=myOdiClassInfoInstance;
		codigoComponente = ODIgo.getStringField(1,myClassInfo);
		codigoLoja = ODIgo.getStringField(2,myClassInfo);
		data = (Data)ODIgo.getClassField(3,myClassInfo);
		super.initializeContents(ODIgo);
	}

	public void flushContents(GenericObject ODIgo) {
		ClassInfo myClassInfo=myOdiClassInfoInstance;
		ODIgo.setStringField(1,codigoComponente,myClassInfo);
		ODIgo.setStringField(2,codigoLoja,myClassInfo);
		ODIgo.setClassField(3,data,myClassInfo);
		super.flushContents(ODIgo);
	}

	public void clearContents() {
		codigoComponente = null;
		codigoLoja = null;
		data = null;
		super.clearContents();
	}
	// End of ODMG Object Implementation -----------------

}
// ODMG -- Persistent Object Interface ----------------------------------
