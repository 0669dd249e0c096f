package com.fensaro.devices.itautec;

import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;

/**
 * Implementa o protocolo de acesso aos dados da CMOS do ECF, usando um arquivo
 * como mecanismo de persistência.
**/

class CMOSItautec implements EstadosFiscaisImpressora {

	/**
	 * Objeto utilizado para manter o arquivo de objetos que contém a CMOS.
	**/
	private ArquivoDeObjetos arqObj = new ArquivoDeObjetos(
		"itautec.dat");

	/**
	 * These strings are the keys under which each value is stored in itautec.dat. Renaming a key
	 * means an existing file has no entry under the new name.
	 */
	private static final String ANF_VAL = "ANFTot";
	private static final String BUFFER_LNF = "BufLNF";
	public static final String CMOS_INICIALIZADA = "IniCMS";
	private static final String CNV_PGT = "PgtCNV";
	private static final String COO = "COO";
	private static final String DT_ABER = "DtAber";
	private static final String ID_CLIENTE = "IdCli";
	private static final String NUM_CASAS_DEC_QTDE = "decQtd";
	private static final String NUM_CASAS_DEC_VAL_UN = "decVUn";
	private static final String NUM_SERIE = "NumSer";
	private static final String QTDE_LNF = "qtLNF";
	private static final String QTDE_PGTO = "qtPgto";
	private static final String SITUACAO_FISCAL = "SitFis";
	private static final String TAB_ANF = "TabANF";
	private static final String TAB_PGT = "TabPgt";
	private static final String TRIBUT_ALIQ = "TrAliq";
	private static final String TRIBUT_DESC = "TrIdnt";
	private static final String TRIBUT_IND = "TrInd";
	private static final String TRIBUT_VAL_ATUAL = "TrVAtu";
	private static final String TRIBUT_VAL_INICIO = "TrVIni";
	private static final String VINC_NUM = "vincNm";
	private static final String VINC_IND = "VincCd";
	private static final String VINC_SEQ = "VincSq";

	/**
	 * Cria a CMOS com os valores iniciais se o arquivo estiver vazio; caso
	 * contrário, ajusta o buffer de linhas da DANFC ao tamanho atual.
	**/
	public CMOSItautec() throws ExcecaoLocal {
		// Defaults are written only when the file is empty, so an existing file keeps its stored
		// values. The else branch brings older files up to date, but only for BUFFER_LNF.
		if (arqObj.estaVazia()) {
			// All default inserts go into one transaction, which is committed after the last
			// insert.
			beginTransaction();

			// The stored wrapper type must match the cast in its getter. Boolean, Long and Integer
			// are read back with exactly these types.
			arqObj.insereObjeto(CMOS_INICIALIZADA, new Boolean(false));

			arqObj.insereObjeto(SITUACAO_FISCAL, new Long(0));
			arqObj.insereObjeto(COO, "000000");
			arqObj.insereObjeto(ID_CLIENTE, "");

			// There are 30 tax slots here, and CacheLeituraItautec uses the same size. Every slot
			// starts with the same fill values: rate 9999, a three-space description, code -1, and
			// zero totals.
			int[] tabTribAliq = new int[30];
			String[] tabTribDesc = new String[30];
			int[] tabTribCod = new int[30];
			long[] valor = new long[30];
			long[] inicio = new long[30];
			for (int i = 0; i < 30; ++i) {
				tabTribAliq[i] = 9999;
				tabTribDesc[i] = "   ";
				tabTribCod[i] = -1;
				valor[i] = 0;
				inicio[i] = 0;
			}

			arqObj.insereObjeto(TRIBUT_ALIQ, tabTribAliq);
			arqObj.insereObjeto(TRIBUT_DESC, tabTribDesc);
			arqObj.insereObjeto(TRIBUT_IND, tabTribCod);
			arqObj.insereObjeto(TRIBUT_VAL_INICIO, inicio);
			arqObj.insereObjeto(TRIBUT_VAL_ATUAL, valor);

			// There are 15 vinculada slots. getVincSeq and addToVincTab also hard-code 15, so all
			// three must change together.
			String[] vincInd = new String[15];
			int[] vincSeq = new int[15];
			for (int i = 0; i < 15; ++i) {
				vincInd[i] = "";
				vincSeq[i] = 0;
			}
			// VINC_NUM counts the filled slots in VINC_IND/VINC_SEQ. addToVincTab uses it as the
			// next free index.
			arqObj.insereObjeto(VINC_NUM, new Integer(0));
			arqObj.insereObjeto(VINC_IND, vincInd);
			arqObj.insereObjeto(VINC_SEQ, vincSeq);

			arqObj.insereObjeto(QTDE_LNF, new Integer(0));
			arqObj.insereObjeto(QTDE_PGTO, new Integer(0));

			// The line buffer holds 8 entries, and the else branch pads older files to the same 8.
			// Change both sizes together.
			String[] linhasNF = new String[8];
			for (int i = 0; i < 8; ++i) {
				linhasNF[i] = "";
			}
			arqObj.insereObjeto(BUFFER_LNF, linhasNF);

			// There are 19 payment codes and 15 ANF entries, matching tabPgto and tabANF in
			// CacheLeituraItautec.
			String[] tabPgto = new String[19];
			for (int i = 0; i < tabPgto.length; ++i) {
				tabPgto[i] = "";
			}
			arqObj.insereObjeto(TAB_PGT, tabPgto);

			String[] tabANF = new String[15];
			for (int i = 0; i < tabANF.length; ++i) {
				tabANF[i] = "";
			}
			arqObj.insereObjeto(TAB_ANF, tabANF);

			arqObj.insereObjeto(NUM_SERIE, "              ");
			// This date stays in place until setDataAbertura stores a real one.
			arqObj.insereObjeto(DT_ABER, new Data(1, 1, 1900));
			// These are stored as Integer but read back with byteValue. The setters take a byte,
			// so the stored value always fits.
			arqObj.insereObjeto(NUM_CASAS_DEC_QTDE, new Integer(0));
			arqObj.insereObjeto(NUM_CASAS_DEC_VAL_UN, new Integer(0));

			String cnvPgto = new String();
			CSIBigDecimal anfVal = CSIBigDecimal.ZERO;
			arqObj.insereObjeto(CNV_PGT, cnvPgto);
			arqObj.insereObjeto(ANF_VAL, anfVal);

			commitTransaction();
		} else {
			// Situação em que já existe a CMOS: verifica se o buffer de linhas
			// da DANFC tem o tamanho esperado. Caso contrário, amplia-o.

			// Se não conseguir fazer estas verificações, ignora o erro.
			try {
				// A shorter stored buffer is padded to 8 entries and its existing lines keep their
				// positions. For example, 5 stored lines become positions 0-4, and positions 5-7
				// are set to "". A buffer of 8 or more is left untouched.
				String[] linhas = (String[]) arqObj.recuperaObjeto(BUFFER_LNF);
				int tamBufLinhas = linhas.length;
				if (tamBufLinhas < 8) {
					// criar
					String[] linhasNF = new String[8];
					for (int i = 0; i < 8; ++i) {
						if (i < tamBufLinhas)
							linhasNF[i] = linhas[i];
						else
							linhasNF[i] = "";
					}
					arqObj.atualizaObjeto(BUFFER_LNF, linhasNF);
				}
			}
			catch (Exception e) {

			}

		}
	}

	/**
	 * Inicia uma transação na CMOS.
	**/
	public void beginTransaction() throws ExcecaoLocal {
		arqObj.beginTransaction();
	}

	/**
	 * Encerra e confirma a transação aberta na CMOS.
	**/
	public void commitTransaction() throws ExcecaoLocal {
		arqObj.commitTransaction();
	}

	/**
   * Retorna 'true' se a CMOS foi inicializada, caso contrário retorna
   * 'false'.
  **/
	public boolean getCMOSInicializada() throws ExcecaoLocal {
		return ((Boolean) arqObj.recuperaObjeto(CMOS_INICIALIZADA)).booleanValue();
	}

	public CSIBigDecimal getANFVal() throws ExcecaoLocal {
		return (CSIBigDecimal) arqObj.recuperaObjeto(ANF_VAL);
	}

	public String getCNVPgt() throws ExcecaoLocal {
		return (String) arqObj.recuperaObjeto(CNV_PGT);
	}

	/**
	 * Retorna o COO.
	**/
	public String getCOO() throws ExcecaoLocal {
		return (String) arqObj.recuperaObjeto(COO);
	}

	/**
	 * Retorna a data de abertura do ECF.
	**/
	public Data getDataAbertura() throws ExcecaoLocal {
		return (Data) arqObj.recuperaObjeto(DT_ABER);
	}

	/**
	 * Retorna a identifica'cao do cliente.
	**/
	public String getIdentCli() throws ExcecaoLocal {
		return (String) arqObj.recuperaObjeto(ID_CLIENTE);
	}

	/** 
	 * Retorna todas as linhas da DANFC em ordem.
	**/
	public String[] getLinhasNF() throws ExcecaoLocal {
		return (String[]) arqObj.recuperaObjeto(BUFFER_LNF);
	}

	/**
	 * Retorna o número de casas decimais utilizadas nas quantidades.
	**/
	public byte getNumCasasDecQtde() throws ExcecaoLocal {
		// This narrows the stored Integer back to the byte that setNumCasasDecQtde widened.
		return ((Integer) arqObj.recuperaObjeto(NUM_CASAS_DEC_QTDE)).byteValue();
	}

	/**
	 * Retorna o número de casas decimais utilizadas nos valores unitários.
	**/
	public byte getNumCasasDecValUn() throws ExcecaoLocal {
		return ((Integer) arqObj.recuperaObjeto(NUM_CASAS_DEC_VAL_UN)).byteValue();
	}

	/**
	 * Retorna o número de série do ECF.
	**/
	public String getNumSerie() throws ExcecaoLocal {
		return (String) arqObj.recuperaObjeto(NUM_SERIE);
	}

	/**
   * Retorna a quantidade corrente de linhas da DANFC.
  **/
	public int getQtdLNF() throws ExcecaoLocal {
		return ((Integer) arqObj.recuperaObjeto(QTDE_LNF)).intValue();
	}

	/**
   * Retorna a quantidade corrente de formas de pagamento.
  **/
	public int getQtdPgto() throws ExcecaoLocal {
		return ((Integer) arqObj.recuperaObjeto(QTDE_PGTO)).intValue();
	}

	/**
	 * Retorna a situação fiscal corrente.
	**/
	public long getSituacao() throws ExcecaoLocal {
		return ((Long) arqObj.recuperaObjeto(SITUACAO_FISCAL)).longValue();
	}

	/**
	 * Retorna a tabela de acréscimos e descontos nos itens.
	**/
	public String[] getTabANF() throws ExcecaoLocal {
		return (String[]) arqObj.recuperaObjeto(TAB_ANF);
	}

	/**
	 * Retorna o array com os códigos dos pagamentos autorizados.
	**/
	public String[] getTabPagtos() throws ExcecaoLocal {
		return (String[]) arqObj.recuperaObjeto(TAB_PGT);
	}

	/**
	 * Retorna a tabela de alíquotas de tributos.
	**/
	public int[] getTabTribAliquota() throws ExcecaoLocal {
		return (int[]) arqObj.recuperaObjeto(TRIBUT_ALIQ);
	}

	/**
	 * Retorna a tabela de identifica'coes (descri'coes) dos tributos.
	**/
	public String[] getTabTribIdent() throws ExcecaoLocal {
		return (String[]) arqObj.recuperaObjeto(TRIBUT_DESC);
	}

	/**
	 * Retorna a tabela de códigos dos totalizadores associados aos tipos
	 * de tributos.
	**/
	public int[] getTabTribCod() throws ExcecaoLocal {
		return (int[]) arqObj.recuperaObjeto(TRIBUT_IND);
	}

	/**
	 * Retorna a tabela de valores acumulados atuais dos tributos.
	**/
	public long[] getTabTribValAtual() throws ExcecaoLocal {
		return (long[]) arqObj.recuperaObjeto(TRIBUT_VAL_ATUAL);
	}

	/**
	 * Retorna a tabela de valores acumulados iniciais dos tributos.
	**/
	public long[] getTabTribValInic() throws ExcecaoLocal {
		return (long[]) arqObj.recuperaObjeto(TRIBUT_VAL_INICIO);
	}

	/**
	 * Retorna o número de formas de pagamento vinculadas.
	**/
	public int getVincNum() throws ExcecaoLocal {
		return ((Integer) arqObj.recuperaObjeto(VINC_NUM)).intValue();
	}

	/**
    * Retorna o numero sequencial de uma dada vinculada, ou -1
    * se a vinculada nao existe.
  **/
	public int getVincSeq(String codFormaPgto) throws ExcecaoLocal {
		// Every one of the 15 slots is scanned, not only the first VINC_NUM. If a code was added
		// twice, the first match wins.
		String[] tabInd = (String[]) arqObj.recuperaObjeto(VINC_IND);
		int[] tabSeq = (int[]) arqObj.recuperaObjeto(VINC_SEQ);

		for (int ct = 0; ct < 15; ++ct) {
			// Unused slots hold "", so looking up an empty code returns 0 rather than -1 while the
			// table is not full. A null code throws NullPointerException.
			if (codFormaPgto.equals(tabInd[ct]))
				return tabSeq[ct];
		}
		return -1;
	}

	/**
	 * Desfaz uma transação aberta na CMOS.
	**/
	public void rollbackTransaction() throws ExcecaoLocal {
		arqObj.rollbackTransaction();
	}

	public void setANFVal(CSIBigDecimal valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(ANF_VAL, valor);
	}

	/**
   * Seta a propriedade que indica se a CMOS foi inicializada.
  **/
	public void setCMOSInicializada(boolean valor) throws ExcecaoLocal {
		// The value is wrapped in Boolean because getCMOSInicializada casts the stored object to
		// Boolean.
		arqObj.atualizaObjeto(CMOS_INICIALIZADA, new Boolean(valor));
	}

	public void setCNVPgt(String valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(CNV_PGT, valor);
	}

	/**
	 * Altera o contador de operação.
	**/
	public void setCOO(String coo) throws ExcecaoLocal {
		arqObj.atualizaObjeto(COO, coo);
	}

	/**
	 * Altera a data de abertura do ECF.
	**/
	public void setDataAbertura(Data data) throws ExcecaoLocal {
		arqObj.atualizaObjeto(DT_ABER, data);
	}

	/**
	 * Altera a identifica'cao do cliente (CPF ou CNPJ).
	**/
	public void setIdentCli(String idCli) throws ExcecaoLocal {
		arqObj.atualizaObjeto(ID_CLIENTE, idCli);
	}

	/**
	 * Altera o número de casas decimais usadas nas quantidades.
	**/
	public void setNumCasasDecQtde(byte valor) throws ExcecaoLocal {
		// The byte is widened to Integer to match the cast in getNumCasasDecQtde.
		arqObj.atualizaObjeto(NUM_CASAS_DEC_QTDE, new Integer(valor));
	}

	/**
	 * Altera o número de casas decimais usadas nos valores unitários.
	**/
	public void setNumCasasDecValUn(byte valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(NUM_CASAS_DEC_VAL_UN, new Integer(valor));
	}

	/**
	 * Altera o número de série do ECF.
	**/
	public void setNumSerie(String valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(NUM_SERIE, valor);
	}

	/**
   * Configura o array de linhas atualmente impressas da DANFC.
  **/
	public void setLinhasNF(String[] valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(BUFFER_LNF, valor);
	}

	/**
   * Configura o número atual de linhas da DANFC.
  **/
	public void setQtdLNF(int valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(QTDE_LNF, new Integer(valor));
	}

	/**
   * Configura o número atual de formas de pagamento.
  **/
	public void setQtdPgto(int valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(QTDE_PGTO, new Integer(valor));
	}

	/**
	 * Altera a situação fiscal atual.
	**/
	public void setSituacao(long situacao) throws ExcecaoLocal {
		arqObj.atualizaObjeto(SITUACAO_FISCAL, new Long(situacao));
	}

	/**
	 * Configura a tabela de acréscimos e descontos nos itens.
	**/
	public void setTabANF(String[] valor) throws ExcecaoLocal {
		arqObj.atualizaObjeto(TAB_ANF, valor);
	}

	/**
	 * Copia o array com os códigos dos pagamentos autorizados.
	**/
	public void setTabPagtos(String[] valor) throws ExcecaoLocal {
		// The array is stored as given; its length is not checked against the 19 slots created at
		// initialisation.
		arqObj.atualizaObjeto(TAB_PGT, valor);
	}

	/**
	 * Altera a configuração da tabela de tributos.
	**/
	public void setTabTrib(int[] tabTribAliq, String[] tabTribDesc, int[] tabTribInd)
		throws ExcecaoLocal {
		// No transaction is opened here. Callers that need the three tables to change together
		// wrap this call in beginTransaction/commitTransaction.
		arqObj.atualizaObjeto(TRIBUT_ALIQ, tabTribAliq);
		arqObj.atualizaObjeto(TRIBUT_DESC, tabTribDesc);
		arqObj.atualizaObjeto(TRIBUT_IND, tabTribInd);
	}

	/**
	 * Altera a tabela de valores acumulados atuais dos tributos.
	**/
	public void setTabTribValAtual(long[] tabTribVAtual) throws ExcecaoLocal {
		arqObj.atualizaObjeto(TRIBUT_VAL_ATUAL, tabTribVAtual);
	}

	/**
	 * Altera a tabela de valores acumulados iniciais dos tributos.
	**/
	public void setTabTribValInic(long[] tabTribVInic) throws ExcecaoLocal {
		arqObj.atualizaObjeto(TRIBUT_VAL_INICIO, tabTribVInic);
	}

	/**
	 * Altera o número de formas de pagamento vinculadas.
	**/
	public void setVincNum(int num) throws ExcecaoLocal {
		arqObj.atualizaObjeto(VINC_NUM, new Integer(num));
	}

	/**
    * Adiciona uma forma de pagamento vinculada no array, e faz também
    * todo o tratamento necessário para incrementar o número de vinculadas.
  **/
	public void addToVincTab(String ind) throws ExcecaoLocal {
		final String msgDbg = "CMOSItautec::setVincTab() -> ";

		int num = getVincNum();
		// When the table is full, the new code is dropped with only a debug message and no
		// exception.
		if (num == 15) {
			CSIDebug.println(msgDbg + "ERRO! A tabela de indices/sequenciais esta' cheia.");
			return;
		}

		String[] tabInd = (String[]) arqObj.recuperaObjeto(VINC_IND);
		int[] tabSeq = (int[]) arqObj.recuperaObjeto(VINC_SEQ);

		// acrescenta o código ao final da tabela, com a quantidade atual
		// de pagamentos como sequencial.
		tabInd[num] = ind;
		// The sequence number is the current payment count. For example, with 3 payments
		// registered, this vinculada gets 3. Duplicate codes are not checked.
		tabSeq[num] = getQtdPgto();
		++num;

		arqObj.atualizaObjeto(VINC_IND, tabInd);
		arqObj.atualizaObjeto(VINC_SEQ, tabSeq);
		// The count is written last, after both tables, and all three writes happen outside any
		// transaction opened here.
		arqObj.atualizaObjeto(VINC_NUM, new Integer(num));
	}

}
