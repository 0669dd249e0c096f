package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/***************************************************************************************************
 INFO CLASS
***************************************************************************************************/
public class DadosFormaCancTEF extends DadosFormasRecebimento	
{	
	/**************************************************************************************************/
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaCancTEF");
	/*####################################################################################################*/
	/* Construtores [ INICIO ]
	/*==================================================================================================*/
	public DadosFormaCancTEF ()
	{
		super ();
	}
	/* Construtor usado pelo create() do ClassInfo
	/*==================================================================================================*/
	public DadosFormaCancTEF (ClassInfo info)
	{
		super (info);
	}
	/*
	* Fim : Construtores
	************************************************************************************************/	
	/*####################################################################################################*/
	/* DadosManager [ INICIO ]
	/*--------------------------------------------------------------------------------------------------*/
	/*
	* All fetch as well as the fetch methods for container type
	* relationship field should be placed here.
	***************************************************************************************************/
	public void initializeContents (GenericObject newContents)
	{
		// The locals are unused; loading is delegated to DadosFormasRecebimento.
		ClassInfo myClassInfo = this.myOdiClassInfoInstance;
		DadosFormaCancTEF odiObject = (DadosFormaCancTEF) this;
		super.initializeContents(newContents);
	}
	/*
	* All flush as well as the flush methods for container type
	* relationship field should be placed here. 
	***************************************************************************************************/
	public void flushContents (GenericObject newContents)
	{
		ClassInfo myClassInfo = this.myOdiClassInfoInstance;
		DadosFormaCancTEF odiObject = (DadosFormaCancTEF) this;
		super.flushContents(newContents);
	}
	/*
	* Clears the persistent fields.
	***************************************************************************************************/
	public void  clearContents ()
	{
		super.clearContents();
	}
	/*--------------------------------------------------------------------------------------------------
	* DadosManager [ FIM ]
	####################################################################################################*/
	/* Retorna o tipo da forma de cancelamento
	/*==================================================================================================*/
	public int getTipo()
	{
		// A fixed type code; each form subclass returns its own value (1 for cash, 2 for cheque).
		return 7;
	}
	/* Reseta os indicadores não persistentes
	/*==================================================================================================*/
	public void resetAtualizaCampos ()
	{
		Field[] campos;
		try
		{
			// getDeclaredFields sees only the fields declared in this class, not the inherited
			// ones. Since this class declares none, the loop finds no Dado fields to reset.
			campos = this.getClass().getDeclaredFields();
			
			for (int i = 0; i < campos.length; i++)
			{
				// A null value fails instanceof, so the null test below can never be the deciding
				// check.
				if (campos[i].get(this) instanceof Dado) 
				{					
					if(campos[i].get(this) != null)
						((Dado)campos[i].get(this)).resetAltera();
				}					
			}
		}
		catch (Exception e) {}
	}
} //Fim classe DadosFormaCancTEF
