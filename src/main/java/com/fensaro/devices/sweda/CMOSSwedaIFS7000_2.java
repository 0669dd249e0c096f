/*
 * Keeps the fiscal printer's working state in an ArquivoDeObjetos store named "sweda.dat", with
 * each value held under a short string key. The constructor seeds every key with a default, inside
 * one transaction, when the store reports it is empty. After that, each getter or setter reads or
 * replaces the single object stored under its key. Getters cast the stored object back to the type
 * the constructor seeded, so a setter must keep storing that same type or the matching getter
 * fails with a ClassCastException. Callers that change several values together can wrap them in
 * beginTransaction and commitTransaction, or end with rollbackTransaction instead.
 */
package com.fensaro.devices.sweda;

import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;

/**
 * To add a stored value, define a new key, seed it in the constructor's empty-store branch, and
 * add a getter and setter pair that use the same wrapper or array type. A key that is never seeded
 * has nothing stored for its getter to read.
 */
class CMOSSwedaIFS7000_2 implements EstadosFiscaisImpressora
{
	// Definição do arquivo de CMOS e seus objetos
	private ArquivoDeObjetos arqObj = new ArquivoDeObjetos("sweda.dat");
	
	// Constantes
	private static final String DT_ABER = "DtAber";
	/**
	 * Every key is at most six characters long, and each one is distinct. Two constants sharing a
	 * value would make their getters and setters read and write the same stored object.
	 */
	private static final String BRUTO_28 = "Brut28";
	private static final String BRUTO_ANTES = "BrtAnt";
	private static final String BRUTO_DEPOIS = "BrtDep";
	private static final String BUFFER_LNF = "BufLNF";
	private static final String CANC_INICIO = "CancIn";
	private static final String CANC_ITEM_INICIO = "CIInic";
	/**
	 * This is the only public key. Its stored flag starts false and changes only through
	 * setCMOSInicializada.
	 */
	public static final String CMOS_INICIALIZADA = "IniCMS";
	private static final String CODIGO_ANF = "CodANF";
	private static final String CONTADOR_LNF = "CtLNF";
	private static final String COO = "COO";
	private static final String DESC_INICIO = "DescIn";
	private static final String FALTA_28 = "Falt28";
	private static final String FALTA_ANTES = "FltAnt";
	private static final String FALTA_DEPOIS = "FltDep";
	private static final String FLAG_POSIT = "PosCmd";
	private static final String ID_CLIENTE = "IdCli";
	private static final String ITEM_CODIGO = "ItCod";
	private static final String ITEM_DESCONTO = "ItDesc";
	private static final String ITEM_PTOTAL = "ItPTot";
	private static final String ITEM_PUNIT = "ItPUn";
	private static final String ITEM_QUANT = "ItQtd";
	private static final String ITEM_TRIBUT = "ItTrib";
	private static final String LIQUIDO_28 = "Liq28";
	private static final String LIQUIDO_ANTES = "LiqAnt";
	private static final String LIQUIDO_DEPOIS = "LiqDep";
	private static final String PGTO_CNF = "PgtCNF";
	private static final String QUANT_VINC_ABERTOS = "QtdVnc";
	private static final String REENVIO_AUT = "ReAut";
	private static final String SITUACAO_FISCAL = "SitFis";
	private static final String TAB_ANF = "TabANF";
	private static final String TAB_PGT = "TabPgt";
	private static final String TIPO_ANF = "TipANF";
	private static final String TRIBUT_ALIQ = "TrAliq";
	private static final String TRIBUT_IDENT = "TrIdnt";
	private static final String TRIBUT_VAL_ATUAL = "TrVAtu";
	private static final String TRIBUT_VAL_INICIO = "TrVIni";
	private static final String FORCA_CNF = "FrcCNF";
	private static final String NUM_SERIE = "NumSer";
	
	/**
	 * Construtor de CMOSSwedaIFS7000_2, que, se necessário, inicializa os objetos.
	 */
	public CMOSSwedaIFS7000_2() throws ExcecaoLocal
	{
		// Verifica se a CMOS/arquivo precisa ser inicializada.
		if (arqObj.estaVazia())
		{
			// Inicia uma transação
			beginTransaction();
			
			// Insere os objetos
			arqObj.insereObjeto(CMOS_INICIALIZADA, new Boolean(false));
			// The fiscal situation is stored as a Long, so getSituacao unboxes it with longValue.
			// Storing an Integer here would break that cast.
			arqObj.insereObjeto(SITUACAO_FISCAL, new Long(0));
			// The four item amounts start at CSIBigDecimal.ZERO. Their getters return the
			// CSIBigDecimal object exactly as it was stored.
			arqObj.insereObjeto(ITEM_QUANT, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(ITEM_PUNIT, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(ITEM_PTOTAL, CSIBigDecimal.ZERO);
			arqObj.insereObjeto(ITEM_DESCONTO, CSIBigDecimal.ZERO);
			// These are fixed-width text defaults: thirteen zero digits for the item code, three
			// spaces for the item tax field and four zeros for COO. The client identifier starts
			// as an empty string.
			arqObj.insereObjeto(ITEM_CODIGO, "0000000000000");
			arqObj.insereObjeto(ITEM_TRIBUT, "   ");
			arqObj.insereObjeto(COO, "0000");
			arqObj.insereObjeto(ID_CLIENTE, "");
			// The four tax tables are built as parallel arrays of 18 entries, one index per slot.
			// Each slot starts with a rate of 9999, an identifier of three spaces and two zero
			// amounts.
			int []aliq = new int[18];
			String []ident = new String[18];
			long []valor = new long[18];
			long []inicio = new long[18];
			for(int i=0;i<18;i++)
			{
				aliq[i] = 9999;
				ident[i] = "   ";
				valor[i] = 0;
				inicio[i] = 0;
			}
			// The rate table is stored as int[] and the value tables as long[]. getTabTribAliquota
			// and getTabTribValAtual/getTabTribValInic cast back to exactly those array types.
			arqObj.insereObjeto(TRIBUT_ALIQ, aliq);
			arqObj.insereObjeto(TRIBUT_IDENT, ident);
			// Both value tables start as all zeros, so at this point the two keys hold identical
			// contents in separate arrays.
			arqObj.insereObjeto(TRIBUT_VAL_INICIO, valor);
			arqObj.insereObjeto(TRIBUT_VAL_ATUAL, inicio);
			// The counters and codes from here to CONTADOR_LNF are Integer, while the starting
			// markers are Long. Their setters box int and long respectively, so each key keeps the
			// type seeded here.
			arqObj.insereObjeto(FLAG_POSIT, new Integer(0));
			arqObj.insereObjeto(CANC_ITEM_INICIO, new Long(0));
			arqObj.insereObjeto(CANC_INICIO, new Long(0));
			arqObj.insereObjeto(DESC_INICIO, new Long(0));
			arqObj.insereObjeto(TIPO_ANF, new Integer(0));
			arqObj.insereObjeto(CODIGO_ANF, new Integer(0));
			arqObj.insereObjeto(QUANT_VINC_ABERTOS, new Integer(0));
			arqObj.insereObjeto(PGTO_CNF, new Integer(0));
			arqObj.insereObjeto(CONTADOR_LNF, new Integer(0));
			// The two flags start false and are read back through getReenvioAut and getForcaCNF.
			arqObj.insereObjeto(REENVIO_AUT, new Boolean(false));
			arqObj.insereObjeto(FORCA_CNF, new Boolean(false));
			
			// The line buffer holds six empty strings. Its count is kept separately under
			// CONTADOR_LNF, which starts at 0.
			String []bufNF = new String[6];
			for(int i=0;i<6;i++)
				bufNF[i] = "";
			arqObj.insereObjeto(BUFFER_LNF, bufNF);
			// These nine totals are Long values seeded to zero in three groups (28, before,
			// after), each group with gross, net and shortfall.
			arqObj.insereObjeto(BRUTO_28, new Long(0));
			arqObj.insereObjeto(LIQUIDO_28, new Long(0));
			arqObj.insereObjeto(FALTA_28, new Long(0));
			arqObj.insereObjeto(BRUTO_ANTES, new Long(0));
			arqObj.insereObjeto(LIQUIDO_ANTES, new Long(0));
			arqObj.insereObjeto(FALTA_ANTES, new Long(0));
			arqObj.insereObjeto(BRUTO_DEPOIS, new Long(0));
			arqObj.insereObjeto(LIQUIDO_DEPOIS, new Long(0));
			arqObj.insereObjeto(FALTA_DEPOIS, new Long(0));
			// Ten payment slots, each starting as an empty string.
			String []tabPgto = new String[10];
			for(int i=0;i<10;i++)
				tabPgto[i] = "";
			arqObj.insereObjeto(TAB_PGT, tabPgto);
			// Fifty empty slots for the ANF table.
			String []tanf = new String[50];
			for(int i=0;i<50;i++)
				tanf[i] = "";
			arqObj.insereObjeto(TAB_ANF, tanf);
			// The serial number starts as a string of spaces instead of an empty string, and the
			// opening date starts as 1/1/1900. Both are replaced through their setters.
			arqObj.insereObjeto(NUM_SERIE, "              ");
			arqObj.insereObjeto(DT_ABER, new Data(1,1,1900));
			
			// Fecha a transação
			commitTransaction();
		}
	}

	// Controle de transações no arquivo de objetos do CMOS
	public void beginTransaction() throws ExcecaoLocal { arqObj.beginTransaction(); }
	/**
	 * Each of these delegates directly to the store's own transaction call. The constructor uses
	 * begin and commit so that its whole seeding runs as a single transaction.
	 */
	public void commitTransaction() throws ExcecaoLocal { arqObj.commitTransaction(); }
	/**
	 * This is delegated unchanged to the store. What it restores is decided by ArquivoDeObjetos,
	 * not by this class.
	 */
	public void rollbackTransaction() throws ExcecaoLocal { arqObj.rollbackTransaction(); }

	/**
	 * Retorna valor guardado.
	 */
	public int getANFCodigo() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(CODIGO_ANF)).intValue(); }
	/**
	 * Each getter fetches the object under its key and casts it to the type seeded in the
	 * constructor. Primitive values are unboxed with intValue, longValue or booleanValue.
	 */
	public int getANFTipo() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(TIPO_ANF)).intValue(); }
	public long getBrutoAntes() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(BRUTO_ANTES)).longValue(); }
	public long getBrutoDepois() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(BRUTO_DEPOIS)).longValue(); }
	public long getCancInicio() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(CANC_INICIO)).longValue(); }
	public long getCancItemInicio() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(CANC_ITEM_INICIO)).longValue(); }
	public boolean getCMOSInicializada() throws ExcecaoLocal { return ((Boolean)arqObj.recuperaObjeto(CMOS_INICIALIZADA)).booleanValue(); }
	public String getCOO() throws ExcecaoLocal { return (String)arqObj.recuperaObjeto(COO); }
	public long getDescInicio() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(DESC_INICIO)).longValue(); }
	public long getFaltaAntes() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(FALTA_ANTES)).longValue(); }
	public long getFaltaDepois() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(FALTA_DEPOIS)).longValue(); }
	public String getIdentCli() throws ExcecaoLocal { return (String)arqObj.recuperaObjeto(ID_CLIENTE); }
	public String getItemCodigo() throws ExcecaoLocal { return (String)arqObj.recuperaObjeto(ITEM_CODIGO); }
	public CSIBigDecimal getItemDesconto() throws ExcecaoLocal { return (CSIBigDecimal)arqObj.recuperaObjeto(ITEM_DESCONTO); }
	public CSIBigDecimal getItemPTotal() throws ExcecaoLocal { return (CSIBigDecimal)arqObj.recuperaObjeto(ITEM_PTOTAL); }
	public CSIBigDecimal getItemPUnit() throws ExcecaoLocal { return (CSIBigDecimal)arqObj.recuperaObjeto(ITEM_PUNIT); }
	public CSIBigDecimal getItemQuant() throws ExcecaoLocal { return (CSIBigDecimal)arqObj.recuperaObjeto(ITEM_QUANT); }
	public String getItemTribut() throws ExcecaoLocal { return (String)arqObj.recuperaObjeto(ITEM_TRIBUT); }
	/**
	 * This returns the String[] object held under BUFFER_LNF as the store hands it back. To record
	 * a change, pass the array to setLinhasNF.
	 */
	public String [] getLinhasNF() throws ExcecaoLocal { return (String[])arqObj.recuperaObjeto(BUFFER_LNF); }
	public long getLiquidoAntes() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(LIQUIDO_ANTES)).longValue(); }
	public long getLiquidoDepois() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(LIQUIDO_DEPOIS)).longValue(); }
	public int getPgtoCNF() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(PGTO_CNF)).intValue(); }
	public int getPosCmd() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(FLAG_POSIT)).intValue(); }
	public int getQtdLNF() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(CONTADOR_LNF)).intValue(); }
	public int getQtdVinc() throws ExcecaoLocal { return ((Integer)arqObj.recuperaObjeto(QUANT_VINC_ABERTOS)).intValue(); }
	/**
	 * The situation is returned as a long, matching the Long that the constructor and setSituacao
	 * store.
	 */
	public long getSituacao() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(SITUACAO_FISCAL)).longValue(); }
	public long getSw28Bruto() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(BRUTO_28)).longValue(); }
	public long getSw28Falta() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(FALTA_28)).longValue(); }
	public long getSw28Liquido() throws ExcecaoLocal { return ((Long)arqObj.recuperaObjeto(LIQUIDO_28)).longValue(); }
	/**
	 * The table getters cast to String[], int[] or long[], so only setters with those array types
	 * keep them readable.
	 */
	public String [] getTabANF() throws ExcecaoLocal { return (String[])arqObj.recuperaObjeto(TAB_ANF); }
	public String [] getTabPagtos() throws ExcecaoLocal { return (String[])arqObj.recuperaObjeto(TAB_PGT); }
	public int [] getTabTribAliquota() throws ExcecaoLocal { return (int[])arqObj.recuperaObjeto(TRIBUT_ALIQ); }
	public String [] getTabTribIdent() throws ExcecaoLocal { return (String[])arqObj.recuperaObjeto(TRIBUT_IDENT); }
	public long [] getTabTribValAtual() throws ExcecaoLocal { return (long[])arqObj.recuperaObjeto(TRIBUT_VAL_ATUAL); }
	public long [] getTabTribValInic() throws ExcecaoLocal { return (long[])arqObj.recuperaObjeto(TRIBUT_VAL_INICIO); }
	/**
	 * Fim dos metodos de get/recuperaObjeto.
	 */

	/**
	 * Atualiza valor a ser guardado.
	 */
	public void setANFCodigo(int valor) throws ExcecaoLocal { arqObj.atualizaObjeto(CODIGO_ANF, new Integer(valor)); }
	/**
	 * Each setter replaces the object under its key through atualizaObjeto. Primitives are boxed
	 * into the same wrapper the constructor seeded, for example setBrutoAntes(5) stores Long 5,
	 * which getBrutoAntes then reads back as 5.
	 */
	public void setANFTipo(int valor) throws ExcecaoLocal { arqObj.atualizaObjeto(TIPO_ANF, new Integer(valor)); }
	public void setBrutoAntes(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(BRUTO_ANTES, new Long(valor)); }
	public void setBrutoDepois(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(BRUTO_DEPOIS, new Long(valor)); }
	public void setCancInicio(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(CANC_INICIO, new Long(valor)); }
	public void setCancItemInicio(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(CANC_ITEM_INICIO, new Long(valor)); }
	public void setCMOSInicializada(boolean valor) throws ExcecaoLocal { arqObj.atualizaObjeto(CMOS_INICIALIZADA, new Boolean(valor)); }
	/**
	 * Text values are stored as given, with no padding or length check. A COO shorter than the
	 * seeded four characters is kept at its shorter length.
	 */
	public void setCOO(String coo) throws ExcecaoLocal { arqObj.atualizaObjeto(COO, coo); }
	public void setDescInicio(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(DESC_INICIO, new Long(valor)); }
	public void setFaltaAntes(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(FALTA_ANTES, new Long(valor)); }
	public void setFaltaDepois(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(FALTA_DEPOIS, new Long(valor)); }
	public void setIdentCli(String idCli) throws ExcecaoLocal { arqObj.atualizaObjeto(ID_CLIENTE, idCli); }
	public void setItemCodigo(String codigo) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_CODIGO, codigo); }
	public void setItemDesconto(CSIBigDecimal desconto) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_DESCONTO, desconto); }
	public void setItemPTotal(CSIBigDecimal pTotal) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_PTOTAL, pTotal); }
	public void setItemPUnit(CSIBigDecimal pUnit) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_PUNIT, pUnit); }
	public void setItemQuant(CSIBigDecimal quant) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_QUANT, quant); }
	public void setItemTribut(String tribut) throws ExcecaoLocal { arqObj.atualizaObjeto(ITEM_TRIBUT, tribut); }
	/**
	 * The array length is not checked here. The seeded buffer has six entries, so code that
	 * indexes it by the CONTADOR_LNF count should keep that size.
	 */
	public void setLinhasNF(String [] valor) throws ExcecaoLocal { arqObj.atualizaObjeto(BUFFER_LNF, valor); }
	public void setLiquidoAntes(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(LIQUIDO_ANTES, new Long(valor)); }
	public void setLiquidoDepois(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(LIQUIDO_DEPOIS, new Long(valor)); }
	public void setPagtoCNF(int valor) throws ExcecaoLocal { arqObj.atualizaObjeto(PGTO_CNF, new Integer(valor)); }
	public void setPosCmd(int posit) throws ExcecaoLocal { arqObj.atualizaObjeto(FLAG_POSIT, new Integer(posit)); }
	public void setQtdLNF(int valor) throws ExcecaoLocal { arqObj.atualizaObjeto(CONTADOR_LNF, new Integer(valor)); }
	public void setQtdVinc(int valor) throws ExcecaoLocal { arqObj.atualizaObjeto(QUANT_VINC_ABERTOS, new Integer(valor)); }
	/**
	 * The situation is boxed as a Long, the type getSituacao casts back to.
	 */
	public void setSituacao(long situacao) throws ExcecaoLocal { arqObj.atualizaObjeto(SITUACAO_FISCAL, new Long(situacao)); }
	public void setSw28Bruto(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(BRUTO_28, new Long(valor)); }
	public void setSw28Falta(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(FALTA_28, new Long(valor)); }
	public void setSw28Liquido(long valor) throws ExcecaoLocal { arqObj.atualizaObjeto(LIQUIDO_28, new Long(valor)); }
	public void setTabANF(String [] valor) throws ExcecaoLocal { arqObj.atualizaObjeto(TAB_ANF, valor); }
	public void setTabPagtos(String [] valor) throws ExcecaoLocal { arqObj.atualizaObjeto(TAB_PGT, valor); }
	/**
	 * The four tax tables are replaced one at a time. Code that changes a slot should write all
	 * four with the same length, 18 as seeded, so the indexes stay aligned.
	 */
	public void setTabTribAliquota(int [] tabTribAliq) throws ExcecaoLocal { arqObj.atualizaObjeto(TRIBUT_ALIQ, tabTribAliq); }
	public void setTabTribIdent(String [] tabTribIdent) throws ExcecaoLocal { arqObj.atualizaObjeto(TRIBUT_IDENT, tabTribIdent); }
	public void setTabTribValAtual(long [] tabTribVAtual) throws ExcecaoLocal { arqObj.atualizaObjeto(TRIBUT_VAL_ATUAL, tabTribVAtual); }
	public void setTabTribValInic(long [] tabTribVInic) throws ExcecaoLocal { arqObj.atualizaObjeto(TRIBUT_VAL_INICIO, tabTribVInic); }
	/**
	 * Fim dos metodos de set/atualizaObjeto.
	 */

	public boolean getForcaCNF() throws ExcecaoLocal { return ((Boolean)arqObj.recuperaObjeto(FORCA_CNF)).booleanValue(); }
	/**
	 * These keys follow the same pattern as the rest: Boolean for the two flags and String for the
	 * serial number, all seeded in the constructor's empty-store branch.
	 */
	public String getNumSerie() throws ExcecaoLocal { return (String)arqObj.recuperaObjeto(NUM_SERIE); }
	public boolean getReenvioAut() throws ExcecaoLocal { return ((Boolean)arqObj.recuperaObjeto(REENVIO_AUT)).booleanValue(); }
	/**
	 * Booleans are boxed with new Boolean, matching the cast in getForcaCNF and getReenvioAut.
	 */
	public void setForcaCNF(boolean valor) throws ExcecaoLocal { arqObj.atualizaObjeto(FORCA_CNF, new Boolean(valor)); }
	public void setNumSerie(String valor) throws ExcecaoLocal { arqObj.atualizaObjeto(NUM_SERIE, valor); }
	public void setReenvioAut(boolean valor) throws ExcecaoLocal { arqObj.atualizaObjeto(REENVIO_AUT, new Boolean(valor)); }

	/**
	 * The opening date is stored and returned as a Data object, seeded as 1/1/1900 until
	 * setDataAbertura replaces it.
	 */
	public Data getDataAbertura() throws ExcecaoLocal { return (Data)arqObj.recuperaObjeto(DT_ABER); }
	public void setDataAbertura(Data data) throws ExcecaoLocal { arqObj.atualizaObjeto(DT_ABER, data); }

}
