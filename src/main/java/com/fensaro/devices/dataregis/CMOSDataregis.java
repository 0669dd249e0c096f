/*
 * Keeps the fiscal printer state across runs as named objects in the file "dataregis.dat" through
 * ArquivoDeObjetos. A single lazily created instance comes from getInstanciaCMOS. The first
 * construction on an empty file seeds default values inside one transaction. Each getter casts the
 * stored object to its expected type and turns any failure into ExcecaoLocal "PER45". Each setter
 * calls atualizaObjeto directly and lets its exceptions through. Callers can group several setters
 * between beginTransaction and commitTransaction or rollbackTransaction.
 */
package com.fensaro.devices.dataregis;

import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;

import java.util.Vector;

final class CMOSDataregis implements EstadosFiscaisImpressora
{
	private CMOSDataregis() throws ExcecaoLocal
	{
		// arqObj is already set at this point, because instance field initializers run before the
		// constructor body even though the field is declared below. Defaults are written only when
		// the file is empty, so existing state is never overwritten here.
		if (arqObj.estaVazia())
		{
			// Valores default - utilizar estes valores somente caso seja
			// necessario inicializar o cmos!!
			int i;
			int[] array = new int[18];
			String[] lncupfisc = new String[6];
			
			// The receipt lines start as six empty strings rather than nulls.
			for(i = 0; i < 6; i++)
				lncupfisc[i] = "";
			// All default inserts are grouped in one transaction and committed together at the
			// end.
			beginTransaction();
			// Each default is stored with the wrapper type its getter casts to (Long, Integer,
			// String[], Vector, CSIBigDecimal, Data, Boolean); a different type would make that
			// getter fail with PER45.
			arqObj.insereObjeto(SITUACAO_FISCAL, new Long(0));
			arqObj.insereObjeto(COD_CNV, "00");
			arqObj.insereObjeto(COD_COMPROV_CV, "00");
			arqObj.insereObjeto(CANC_INICIO, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(DESC_INICIO, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(IMPOSTO_INICIO, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(BRUTO_INICIO, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(VAL_DESC_SUB, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(QT_LINHAS_CUPOM, new Integer(0));
			arqObj.insereObjeto(LINHAS_CUP_FISC, lncupfisc);
			arqObj.insereObjeto(PGTO_COD, new Vector());
			arqObj.insereObjeto(PGTO_DESC, new Vector());
			arqObj.insereObjeto(PGTO_VAL, new Vector());
			arqObj.insereObjeto(INFO_TRIB, new Vector());
			arqObj.insereObjeto(CANC_ITEM_INICIO, new Long(0));
			arqObj.insereObjeto(NUM_DOC_CANC, new Integer(0));
			arqObj.insereObjeto(TAB_PGT, new Vector());
			arqObj.insereObjeto(TAB_COMPROV, new Vector());
			// The opening date defaults to 1 January 1900.
			arqObj.insereObjeto(DT_ABER, new Data(1, 1, 1900));
			arqObj.insereObjeto(FORCADO_CNF, new Boolean(false));
			commitTransaction();
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// Identificadores dos itens no arquivo de CMOS
	private ArquivoDeObjetos arqObj = new ArquivoDeObjetos("dataregis.dat");
	/**
	 * These strings are the keys the values are stored under in the file, so they must stay the
	 * same for every run that reads the same file.
	 */
	private static final String COD_CNV = "CodCNV";
	private static final String COD_COMPROV_CV = "CompCV";
	private static final String CANC_INICIO = "CancIn";
	private static final String CANC_ITEM_INICIO = "CIInic";
	private static final String DESC_INICIO = "DescIn";
	private static final String SITUACAO_FISCAL = "SitFis";
	private static final String TAB_PGT = "TbPgto";
	private static final String DT_ABER = "DtAber";
	private static final String VAL_DESC_SUB = "VDSub";
	private static final String LINHAS_CUP_FISC = "LnCpF";
	private static final String PGTO_COD = "PgtCod";
	private static final String PGTO_VAL = "PgtVal";
	private static final String QT_LINHAS_CUPOM = "QtLCpF";
	private static final String BRUTO_INICIO = "BrtIn";
	private static final String IMPOSTO_INICIO = "ImpIn";
	private static final String INFO_TRIB = "InfTrb";
	private static final String NUM_DOC_CANC = "NDocCa";
	/**
	 * Stays null until the first getInstanciaCMOS call, and is reused after that.
	 */
	private static CMOSDataregis instancia = null;
	private static final String PGTO_DESC = "PgtDes";
	private static final String TAB_COMPROV = "TabCvt";
	private static final String FORCADO_CNF = "FrcCNF";
	/////////////////////////////////////////////////////////////////////////////
	
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	MÉTODOS DE UTILIDADE DO ARQUIVO INTERNO
	//
	/////////////////////////////////////////////////////////////////////////////
	public void beginTransaction() throws ExcecaoLocal
	{
		arqObj.beginTransaction();
	}

	public void commitTransaction() throws ExcecaoLocal
	{
		arqObj.commitTransaction();
	}

	public void rollbackTransaction() throws ExcecaoLocal
	{
		arqObj.rollbackTransaction();
	}

	public long getCancItemInicio() throws ExcecaoLocal
	{
		try
		{
			// The catch on Throwable covers a wrong stored type (ClassCastException) and a null
			// value (NullPointerException on unboxing), and reports both as PER45 without the
			// original cause.
			return ((Long)arqObj.recuperaObjeto(CANC_ITEM_INICIO)).longValue();
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}
	}

	public long getSituacao() throws ExcecaoLocal
	{
		try
		{
			return ((Long)arqObj.recuperaObjeto(SITUACAO_FISCAL)).longValue();
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}
	}

	public void setCancItemInicio(long valor) throws ExcecaoLocal
	{
		// Setters wrap primitives in Long, Integer or Boolean so the casts in the matching getters
		// succeed on the next read.
		arqObj.atualizaObjeto(CANC_ITEM_INICIO, new Long(valor));
	}

	public void setSituacao(long situacao) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(SITUACAO_FISCAL, new Long(situacao));
	}

	public Data getDataAbertura() throws ExcecaoLocal
	{
		try
		{
			// For getters that return objects, a stored null is returned as null because a cast of
			// null succeeds; only the getters that unbox a primitive turn a null into PER45.
			return (Data)arqObj.recuperaObjeto(DT_ABER);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}	
	}

	public void setDataAbertura(Data data) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(DT_ABER, data);
	}
	
	/**
	 * The returned Vector is whatever recuperaObjeto hands back; to persist changes to it, pass it
	 * back through setCodPgtos.
	 */
	public Vector getCodPgtos() throws ExcecaoLocal
	{
		try
		{
			return (Vector)arqObj.recuperaObjeto(PGTO_COD);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}	
	}
	
	public String[] getLinhasCupomFiscal() throws ExcecaoLocal
	{
		try
		{
			return (String[])arqObj.recuperaObjeto(LINHAS_CUP_FISC);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}			
	}

	public int getQtdLnCupFisc() throws ExcecaoLocal
	{
		try
		{
			// The count is stored separately from the LINHAS_CUP_FISC array, so callers must keep
			// the two consistent themselves.
			return ((Integer)arqObj.recuperaObjeto(QT_LINHAS_CUPOM)).intValue();
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}		
	}
	
	public Vector getValPgtos() throws ExcecaoLocal
	{
		try
		{
			return (Vector)arqObj.recuperaObjeto(PGTO_VAL);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}			
	}


	public void setCodPgtos(Vector cod) throws ExcecaoLocal 
	{
		arqObj.atualizaObjeto(PGTO_COD, cod);
	}

	public void setLinhasCupomFiscal(String[] lnf) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(LINHAS_CUP_FISC, lnf);
	}

	public void setQtdLnCupFisc(int valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(QT_LINHAS_CUPOM, new Integer(valor));
	}

	public void setValPgtos(Vector val) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(PGTO_VAL, val);
	}
	
	public CSIBigDecimal getBrutoInicio() throws ExcecaoLocal
	{
		try
		{
			return (CSIBigDecimal)arqObj.recuperaObjeto(BRUTO_INICIO);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}		
	}
	
	public CSIBigDecimal getCancInicio() throws ExcecaoLocal
	{
		try
		{
			return (CSIBigDecimal)arqObj.recuperaObjeto(CANC_INICIO);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}		
	}

	public CSIBigDecimal getDescInicio() throws ExcecaoLocal
	{
		try
		{
			return (CSIBigDecimal)arqObj.recuperaObjeto(DESC_INICIO);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}		
	}

	public CSIBigDecimal getImpostoInicio() throws ExcecaoLocal
	{
		try
		{
			return (CSIBigDecimal)arqObj.recuperaObjeto(IMPOSTO_INICIO);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}
	}

	public Vector getInfoTributacoes() throws ExcecaoLocal
	{
		try
		{
			return (Vector)arqObj.recuperaObjeto(INFO_TRIB);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}
	}

	public int getNDocCancID() throws ExcecaoLocal
	{
		try
		{
			return ((Integer)arqObj.recuperaObjeto(NUM_DOC_CANC)).intValue();
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}		
	}
	
	public void setBrutoInicio(CSIBigDecimal valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(BRUTO_INICIO, valor);
	}
	
	public void setCancInicio(CSIBigDecimal valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(CANC_INICIO, valor);
	}

	public void setDescInicio(CSIBigDecimal valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(DESC_INICIO, valor);
	}
	
	public void setImpostoInicio(CSIBigDecimal valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(IMPOSTO_INICIO, valor);
	}	

	public void setInfoTributacoes(Vector infoTrib) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(INFO_TRIB, infoTrib);
	}
	
	public void setNDocCancID(int nDocCanc) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(NUM_DOC_CANC, new Integer(nDocCanc));
	}	
				
	public void setValDescSubtotal(CSIBigDecimal valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(VAL_DESC_SUB, valor);
	}
	
	public CSIBigDecimal getValDescSubtotal() throws ExcecaoLocal
	{
		try
		{
			return (CSIBigDecimal)arqObj.recuperaObjeto(VAL_DESC_SUB);
		}
		catch (Throwable e)
		{
			throw new ExcecaoLocal("PER45");
		}
	}	
	public Vector getDescPgtos() throws ExcecaoLocal
	{
		try
		{
			return (Vector)arqObj.recuperaObjeto(PGTO_DESC);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45");
		}	
	}
	
	/**
	 * The first call may write defaults to the file through the constructor; any ExcecaoLocal from
	 * that leaves instancia null, so the next call tries again.
	 */
	public static CMOSDataregis getInstanciaCMOS() throws ExcecaoLocal 
	{
		if (instancia == null)  instancia = new CMOSDataregis();
		
		return instancia;
	}		


	public void setDescPgtos(Vector desc) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(PGTO_DESC, desc);
	}
	
	
	public Vector getTabComprov() throws ExcecaoLocal
	{
		try
		{
			return (Vector)arqObj.recuperaObjeto(TAB_COMPROV);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}			
	}	


	public void setTabComprov(Vector valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(TAB_COMPROV, valor);
	}
			
	public String getCodCNV() throws ExcecaoLocal
	{
		try
		{
			return (String)arqObj.recuperaObjeto(COD_CNV);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}			
	}

	public String getCodComprovCV() throws ExcecaoLocal
	{
		try
		{
			return (String)arqObj.recuperaObjeto(COD_COMPROV_CV);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45") ;
		}
	}
	
	public Vector getTabPagamentos() throws ExcecaoLocal
	{
		try
		{
			return(Vector)arqObj.recuperaObjeto(TAB_PGT);
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45");
		}
	}
	
	
	public void setCodCNV(String valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(COD_CNV, valor);
	}
	
	public void setCodComprovCV(String valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(COD_COMPROV_CV, valor);
	}
	
	public void setTabPagamentos(Vector valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(TAB_PGT, valor);
	}
	
	/**
	 * Stored as a Boolean that starts as false in the defaults; setForcadoCNF wraps the value the
	 * same way.
	 */
	public boolean getForcadoCNF() throws ExcecaoLocal
	{
		try
		{
			return ((Boolean)arqObj.recuperaObjeto(FORCADO_CNF)).booleanValue();
		}
		catch(Throwable e)
		{
			throw new ExcecaoLocal("PER45");
		}	
	}

	public void setForcadoCNF(boolean valor) throws ExcecaoLocal
	{
		arqObj.atualizaObjeto(FORCADO_CNF, new Boolean(valor));
	}
	
}
