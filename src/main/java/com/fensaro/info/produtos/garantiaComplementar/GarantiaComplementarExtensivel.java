/*
 * Stores extra attributes of a complementary warranty in three persistent arrays of booleans,
 * longs and objects, each value at a fixed position constant, so a new attribute becomes a new
 * slot rather than a new field. Each accessor first loads the object through ObjectStore.fetch
 * when its state is negative, then fetches the array to read it or dirties the array to write it.
 * Getters for later slots check the array length and return a default, so objects stored with
 * shorter arrays can still be read. Some setters grow the arrays through recriaAtributosArray,
 * which rebuilds them at full size and keeps the old values. getDados and equals combine these
 * attributes with the superclass's, and initializeContents, flushContents and clearContents move
 * the arrays to and from the store's generic object.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class GarantiaComplementarExtensivel extends GarantiaComplementar {

	private static final long serialVersionUID = -4068252047559159704L;

	/**
	 * Holds the boolean attributes; its only slot is POS_BOOLEAN_UTILIZA_DESCONTO.
	 */
	private boolean[] atributosBoolean;

	private static final int POS_BOOLEAN_UTILIZA_DESCONTO = 0;

	/**
	 * Holds the numeric attributes at POS_LONG_INDICADOR_OFERTA, POS_PGVS, POS_LONG_CODIGO_GRUPO
	 * and POS_LONG_INDICE_OFERTA; int attributes are stored widened to long and cast back to int
	 * on read.
	 */
	private long[] atributosLong;

	private static final int POS_LONG_INDICADOR_OFERTA = 0;

	private static final int POS_PGVS = 1;

	private static final int POS_LONG_CODIGO_GRUPO = 2;

	private static final int POS_LONG_INDICE_OFERTA = 3;

	// INDICADOR DA OFERTA - CASO O ATRIBUTO SEJA 98, POSSUI ASSOCIACAO
	// COM ASSISTENCIA DE COMPUTADOR
	public static final int ASSISTENCIA_COMPUTADOR = 98;

	// INDICADOR DA OFERTA - CASO EXISTA POSSIBILIDADE DE REALIZAR A
	// INSTALA√á√ÉO DO BEM, DEVER√Å SER ATRIBUIDO 99
	public static final int INSTALA_BEM = 99;

	/**
	 * Holds String and CSIBigDecimal attributes as Object, so each getter casts its slot back to
	 * the expected type.
	 */
	private Object[] atributosObject;

	private static final int POS_DESC_MARCA = 0;

	private static final int POS_TIPO_PRODUTO = 1;

	private static final int POS_PAG_OBRIGATORIO = 2;

	private static final int POS_COD_TRANS_PFIN = 3;

	private static final int POS_VPG = 4;

	private static final int POS_VPP = 5;

	/**
	 * Replaces all three arrays with new ones sized for the current position constants (1, 4 and 6
	 * slots) and fills them with defaults: false, 0, empty strings and CSIBigDecimal.ZERO. The
	 * no-argument constructor and recriaAtributosArray both rely on these sizes, so a new position
	 * constant needs a matching larger array here.
	 */
	private void inicializaAtributos() {
		// Marks this object dirty when the state test passes, because assigning the array fields
		// changes the object itself and not only the arrays.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		atributosBoolean = new boolean[1];

		// Each new array is marked dirty before it is written, which is the same write order the
		// setters follow.
		ObjectStore.dirty(atributosBoolean);
		atributosBoolean[GarantiaComplementarExtensivel.POS_BOOLEAN_UTILIZA_DESCONTO] = false;

		atributosLong = new long[4];

		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICADOR_OFERTA] = 0;

		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_PGVS] = 0;

		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_CODIGO_GRUPO] = 0;

		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICE_OFERTA] = 0;

		atributosObject = new Object[6];

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_DESC_MARCA] = "";

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_TIPO_PRODUTO] = "";

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_PAG_OBRIGATORIO] = "";

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_COD_TRANS_PFIN] = "";

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_VPP] = CSIBigDecimal.ZERO;

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_VPG] = CSIBigDecimal.ZERO;
	}

	/**
	 * A new instance always starts with full-size arrays and default values, unlike the ClassInfo
	 * constructor at the end of the class.
	 */
	public GarantiaComplementarExtensivel() {
		inicializaAtributos();
	}

	public void setUtilizaDesconto(boolean utilizaDesconto) {
		// Fetches the object first when its state is negative so that the array fields are loaded
		// before use; every accessor here begins with this check.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosBoolean);
		atributosBoolean[GarantiaComplementarExtensivel.POS_BOOLEAN_UTILIZA_DESCONTO] = utilizaDesconto;
	}

	public boolean isUtilizaDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		// A null or too-short array reads as false instead of throwing; this covers the state
		// after clearContents and objects stored before the slot existed.
		if (atributosBoolean == null
				|| atributosBoolean.length - 1 < GarantiaComplementarExtensivel.POS_BOOLEAN_UTILIZA_DESCONTO) {
			return false;
		}

		ObjectStore.fetch(atributosBoolean);

		return atributosBoolean[GarantiaComplementarExtensivel.POS_BOOLEAN_UTILIZA_DESCONTO];
	}

	public void setDescricaoMarca(String descMarca) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_DESC_MARCA] = descMarca;
	}

	public String getDescricaoMarca() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Unlike most getters, this one has no null or length guard, so it needs atributosObject
		// to be loaded and non-null.
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[GarantiaComplementarExtensivel.POS_DESC_MARCA];
	}

	public void setTipoProduto(String tipoProduto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_TIPO_PRODUTO] = tipoProduto;
	}

	public String getTipoProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Example: an object stored with a 1-slot object array gives length - 1 = 0, which is less
		// than 1, so the getter returns the empty string instead of reading past the end.
		if (atributosObject == null
				|| atributosObject.length - 1 < GarantiaComplementarExtensivel.POS_TIPO_PRODUTO) {
			return "";
		}

		ObjectStore.fetch(atributosObject);

		return (String) atributosObject[GarantiaComplementarExtensivel.POS_TIPO_PRODUTO];
	}

	public void setPagObrigatorio(String pagObrigatorio) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_PAG_OBRIGATORIO] = pagObrigatorio;
	}

	public String getPagObrigatorio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
        if (atributosObject == null
                || atributosObject.length - 1 < GarantiaComplementarExtensivel.POS_PAG_OBRIGATORIO) {
            return "";
        }

        ObjectStore.fetch(atributosObject);

        return (String) atributosObject[GarantiaComplementarExtensivel.POS_PAG_OBRIGATORIO];
	}

	public void setCodTransacaoPfin(String codTrans) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_COD_TRANS_PFIN] = codTrans;
	}

	public String getCodTransacaoPfin() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		if (atributosObject == null
				|| atributosObject.length - 1 < GarantiaComplementarExtensivel.POS_COD_TRANS_PFIN) {
			return "";
		}
		ObjectStore.fetch(atributosObject);

		return (String) atributosObject[GarantiaComplementarExtensivel.POS_COD_TRANS_PFIN];
	}

	public int getIndicadorOferta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		// Reads slot 0 with no null guard and narrows the long to int; values written by
		// setIndicadorOferta always fit, because they arrive as int.
		ObjectStore.fetch(atributosLong);
		return (int) atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICADOR_OFERTA];
	}

	public void setIndicadorOferta(int indicadorOferta) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Only an empty array is rebuilt, because slot 0 exists in any array that is not empty.
		if (atributosLong.length <= 0){
			recriaAtributosArray();
		}
		
		
		
		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICADOR_OFERTA] = indicadorOferta;
	}

	public long getCodigoGrupo(){
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}

		if ( atributosLong == null || (atributosLong.length-1) < GarantiaComplementarExtensivel.POS_LONG_CODIGO_GRUPO){
			return 0;
		}
		
		ObjectStore.fetch(atributosLong);
		
		return atributosLong[GarantiaComplementarExtensivel.POS_LONG_CODIGO_GRUPO];
	}
	
	public void setCodigoGrupo(long codigoGrupo){
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		
		// Grows the arrays when the code group slot is missing. A stored long array of length 2
		// holds only positions 0 and 1, so it is rebuilt to length 4, those two values are kept,
		// and the new slots start at 0.
		if (atributosLong.length <= GarantiaComplementarExtensivel.POS_LONG_CODIGO_GRUPO){
			recriaAtributosArray();
		}
		
		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_CODIGO_GRUPO] = codigoGrupo;
	}

	
	public long getIndiceOferta(){
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}

		if ( atributosLong == null || (atributosLong.length-1) < GarantiaComplementarExtensivel.POS_LONG_INDICE_OFERTA){
			return 0;
		}
		
		ObjectStore.fetch(atributosLong);

		return atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICE_OFERTA];
	}
	
	public void setIndiceOferta(long indiceOferta){
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		
		// Same growth rule for the last long slot: an array of length 3 or less is rebuilt before
		// position 3 is written.
		if (atributosLong.length <= GarantiaComplementarExtensivel.POS_LONG_INDICE_OFERTA){
			recriaAtributosArray();
		}
		
		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_LONG_INDICE_OFERTA] = indiceOferta;
	}
	
	/**
	 * Recria os arrays de atributos com todas as posições, preservando os
	 * valores já existentes
	 */
	private void recriaAtributosArray() {

		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Keeps references to the current arrays, because inicializaAtributos replaces all three
		// fields with fresh arrays filled with defaults.
		Object[] atributosObjectOld = atributosObject;
		boolean[] atributosBooleanOld = atributosBoolean;
		long[] atributosLongOld = atributosLong;

		inicializaAtributos();

		if (atributosObjectOld != null) {

			// Copies by index, so each old array must be no longer than its new counterpart;
			// positions past the old length keep the defaults set by inicializaAtributos.
			for (int i = 0; i < atributosObjectOld.length; i++) {

				ObjectStore.dirty(atributosObject);
				// On every pass the old array is fetched before it is read and the new one is
				// dirtied before it is written.
				ObjectStore.fetch(atributosObjectOld);
				atributosObject[i] = atributosObjectOld[i];
			}
		}
		if (atributosBooleanOld != null) {
			for (int i = 0; i < atributosBooleanOld.length; i++) {
				ObjectStore.dirty(atributosBoolean);
				ObjectStore.fetch(atributosBooleanOld);
				atributosBoolean[i] = atributosBooleanOld[i];
			}
		}
		if (atributosLongOld != null) {
			for (int i = 0; i < atributosLongOld.length; i++) {
				ObjectStore.dirty(atributosLong);
				ObjectStore.fetch(atributosLongOld);
				atributosLong[i] = atributosLongOld[i];
			}
		}
	}

	public DadosGerais getDados() {
		// Starts from the superclass's data, which must be a DadosGarantiaComplementar for the
		// cast to succeed. It then adds the brand description, pro-labore percentage, warranty
		// premium and coverage term, each wrapped in a Dado holder.
		DadosGarantiaComplementar dados = (DadosGarantiaComplementar) super.getDados();

		DadoString descricaoMarca = new DadoString();
		String descMarca = getDescricaoMarca();
		descricaoMarca.setValor(descMarca);

		dados.setDescricaoMarca(descricaoMarca);

		DadoCSIBigDecimal valorPercentualProlabore = new DadoCSIBigDecimal();
		valorPercentualProlabore.setValor(getValorPercentualProlabore());

		dados.setValorPercentualProlabore(valorPercentualProlabore);

		DadoCSIBigDecimal valorPremioGarantia = new DadoCSIBigDecimal();
		valorPremioGarantia.setValor(getValorPremioGarantia());

		dados.setValorPremioGarantia(valorPremioGarantia);

		DadoInt prazoGarantiaVigenciaSeguro = new DadoInt();
		prazoGarantiaVigenciaSeguro.setValor(getPrazoGarantiaVigenciaSeguro());
		dados.setPrazoGarantiaVigenciaSeguro(prazoGarantiaVigenciaSeguro);

		return dados;

	}

	/**
	 * Verifica se dois objetos são iguais
	 * 
	 * @param object
	 * @return true - se os objetos são iguais <br>
	 *         false - se os objetos são diferentes
	 */
	public boolean equals(Object object) {
		// Only another GarantiaComplementarExtensivel can be equal; any other object, null
		// included, gives false.
		boolean eq = false;

		if (object instanceof GarantiaComplementarExtensivel) {
			GarantiaComplementarExtensivel objeto = (GarantiaComplementarExtensivel) object;
			int sequencial = objeto.getSequencial();
			String codigoProduto = objeto.getCodigoProduto();
			String codigoLoja = objeto.getCodigoLoja();
			String descricaoGarantia = objeto.getDescricaoGarantia();
			Data dataInicioVigencia = objeto.getDataInicioVigencia();
			Data dataFimVigencia = objeto.getDataFimVigencia();
			String tipoGarantia = objeto.getTipoGarantia();
			int tempoGarantia = objeto.getTempoGarantia();
			CSIBigDecimal valorGarantia = objeto.getValorGarantia();

			String descricaoMarca = objeto.getDescricaoMarca();
			int indicadoOferta = objeto.getIndicadorOferta();
			boolean utilizaDesconto = objeto.isUtilizaDesconto();
			long codigoGrupo = objeto.getCodigoGrupo();
			long indiceOferta = objeto.getIndiceOferta();

			int seq = this.getSequencial();
			String cod = this.getCodigoProduto();
			String codLoja = this.getCodigoLoja();
			String descricao = this.getDescricaoGarantia();
			Data dtInicio = this.getDataInicioVigencia();
			Data dtFim = this.getDataFimVigencia();
			String tipoGarant = this.getTipoGarantia();
			int tmpGarantia = this.getTempoGarantia();
			CSIBigDecimal vlrGarantia = this.getValorGarantia();

			String descrMarca = this.getDescricaoMarca();
			int indOferta = this.getIndicadorOferta();
			boolean utDesconto = this.isUtilizaDesconto();
			long codGrupo = this.getCodigoGrupo();
			long indOfer = this.getIndiceOferta();

			// Chains the comparisons with && so the result is true only when all fourteen checks
			// hold. The product type, mandatory payment, transaction code, premium, pro-labore and
			// coverage term do not affect equality.
			eq = true;
			eq = eq && seq == sequencial;
			eq = eq && Procedimentos.compara(cod, codigoProduto);
			eq = eq && Procedimentos.compara(codLoja, codigoLoja);
			eq = eq && Procedimentos.compara(descricao, descricaoGarantia);
			eq = eq && Procedimentos.compara(dtInicio, dataInicioVigencia);
			eq = eq && Procedimentos.compara(dtFim, dataFimVigencia);
			eq = eq && Procedimentos.compara(tipoGarant, tipoGarantia);
			eq = eq && tmpGarantia == tempoGarantia;
			eq = eq && Procedimentos.compara(vlrGarantia, valorGarantia);
			eq = eq && Procedimentos.compara(descrMarca, descricaoMarca);
			eq = eq && Procedimentos.compara(indOferta, indicadoOferta);
			eq = eq && utDesconto == utilizaDesconto;
			eq = eq && codGrupo == codigoGrupo;
			eq = eq && indOfer == indiceOferta;
		}

		return eq;
	}

	public int getPrazoGarantiaVigenciaSeguro() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		// Returns 0 when the long array has no POS_PGVS slot; for example, length 1 gives 1 - 1 =
		// 0, which is less than 1.
		if (atributosLong == null
				|| (atributosLong.length - 1) < GarantiaComplementarExtensivel.POS_PGVS) {
			return 0;
		}

		ObjectStore.fetch(atributosLong);
		return (int) atributosLong[GarantiaComplementarExtensivel.POS_PGVS];
	}

	public void setPrazoGarantiaVigenciaSeguro(int prazoGarantiaVigenciaSeguro) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Has no length check, so the write needs a long array with at least two slots.
		ObjectStore.dirty(atributosLong);
		atributosLong[GarantiaComplementarExtensivel.POS_PGVS] = prazoGarantiaVigenciaSeguro;
	}

	public CSIBigDecimal getValorPremioGarantia() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Objects stored before the premium slot existed read as CSIBigDecimal.ZERO, the same
		// default that inicializaAtributos assigns.
		if (atributosObject == null
				|| (atributosObject.length - 1) < GarantiaComplementarExtensivel.POS_VPG) {
			return CSIBigDecimal.ZERO;
		}

		ObjectStore.fetch(atributosObject);
		return (CSIBigDecimal) atributosObject[GarantiaComplementarExtensivel.POS_VPG];
	}

	public void setValorPremioGarantia(CSIBigDecimal valorPremioGarantia) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_VPG] = valorPremioGarantia;
	}

	public CSIBigDecimal getValorPercentualProlabore() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		if (atributosObject == null
				|| (atributosObject.length - 1) < GarantiaComplementarExtensivel.POS_VPP) {
			return CSIBigDecimal.ZERO;
		}

		ObjectStore.fetch(atributosObject);
		return (CSIBigDecimal) atributosObject[GarantiaComplementarExtensivel.POS_VPP];
	}

	public void setValorPercentualProlabore(CSIBigDecimal valorPercentualProlabore) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(atributosObject);
		atributosObject[GarantiaComplementarExtensivel.POS_VPP] = valorPercentualProlabore;
	}

	/**
	 * Metadata for this class, looked up by its name, and used as the key for the array field
	 * reads and writes in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel");

	/**
	 * Specialized method to copy field values into this object from the ODI
	 * GenericObject.
	 */
	public void initializeContents(GenericObject genObj) {
		// Loads the three arrays by field numbers 1 to 3, then lets the superclass load its own
		// fields.
		atributosBoolean = (boolean[]) genObj.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) genObj.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) genObj.getArrayField(3, myOdiClassInfoInstance);
		super.initializeContents(genObj);
	}

	/**
	 * Specialized method to copy field values from this object into the ODI
	 * GenericObject.
	 */
	public void flushContents(GenericObject genObj) {
		// Writes the arrays back under the same field numbers used for reading, so these numbers
		// must match initializeContents and the order of the fields declared in the ClassInfo
		// class.
		genObj.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		genObj.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		genObj.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		super.flushContents(genObj);
	}

	/**
	 * This method nulls all fields in this object.
	 */
	public void clearContents() {
		// After this, the guarded getters return their defaults, while the unguarded ones need the
		// arrays reloaded first.
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Used by the ClassInfo factory. It skips inicializaAtributos, so the arrays stay unset until
	 * initializeContents fills them.
	 */
	public GarantiaComplementarExtensivel(ClassInfo ci) {
		super(ci);
	}
}
