package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * <b>Descrição:</b> O objeto herda os campos do objeto ParamsTransPagamento e adiciona mais dois campos:<br>
 * - diferença<br>
 * - detalhes<br>
 * <br>
 * @see ParamsTransCTF
 * @see ParamsTransPagamento
 */
public class ParamsTransPagamentoDetalhes extends ParamsTransPagamento {

	/**
	 * Persisted as field 1 of this class's ODI layout; it must match the position of "diferenca"
	 * in ParamsTransPagamentoDetalhesClassInfo.
	 */
	private CSIBigDecimal diferenca;
	/**
	 * Persisted as field 2 of this class's ODI layout (a string array); it must match the position
	 * of "detalhes" in ParamsTransPagamentoDetalhesClassInfo.
	 */
	private String[] detalhes;

	private static final long serialVersionUID = 807968938964966529L;

	/**
	 * Construtor para uso interno no banco.
	 * 
	 * @see ParamsTransCTF
	 * 
	 * @see ParamsTransPagamento
	 */
	protected ParamsTransPagamentoDetalhes() {
	}

	/**
	 * Construtor para uso externo no banco.
	 * 
	 * @see ParamsTransCTF
	 * 
	 * @param numTransacao
	 *            O número da transação.
	 * @param operacao
	 *            A operação.
	 * @param numDocumento
	 *            O documento.
	 * @param codigoMoeda
	 *            A moeda.
	 * @param valor
	 *            O valor.
	 * @param paramsInternos
	 *            Os parâmetros internos do CTF.
	 * @param tipoCpf_Cgc
	 *            O tipo de CPF/CNPJ.
	 * @param cpfCgc
	 *            O CPF/CNPJ.
	 * @param encargos
	 *            Os encargos.
	 * @param descontoEncargos
	 *            O desconto dos encargos.
	 * @param numTitulo
	 *            O número do título.
	 * @param baixaForcada
	 *            A baixa forçada.
	 * @param identificadorFiscal
	 *            O identificador fiscal.
	 * @param tipoOrigem
	 *            O tipo de origem.
	 */
	public ParamsTransPagamentoDetalhes(int numTransacao, String operacao, String numDocumento, int codigoMoeda,
			CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, byte tipoCpf_Cgc, String cpfCgc,
			CSIBigDecimal encargos, CSIBigDecimal descontoEncargos, String numTitulo, String baixaForcada,
			String identificadorFiscal, String tipoOrigem) {
		// Adds nothing of its own: diferenca and detalhes start as null and are filled only
		// through the setters.
		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos, tipoCpf_Cgc, cpfCgc, encargos,
				descontoEncargos, numTitulo, baixaForcada, identificadorFiscal, tipoOrigem);
	}

	/**
	 * Método que recupera o campo detalhes do objeto.
	 * 
	 * @return detalhes
	 */
	public String[] getDetalhes() {
		// A negative ODIObjectState means the persistent contents are not loaded yet, so the
		// fields are fetched before they are read. Without this the getter could return null for a
		// stored value.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return detalhes;
	}

	/**
	 * Método que recupera o campo diferenca do objeto.
	 * 
	 * @return diferenca
	 */
	public CSIBigDecimal getDiferenca() {
		// Same lazy load as getDetalhes: the field is read only after ObjectStore.fetch has filled
		// it.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return diferenca;
	}

	/**
	 * Método que seta o campo detalhes do objeto.
	 * 
	 * @param detalhes
	 */
	public void setDetalhes(String[] detalhes) {
		// When bit 2 of ODIObjectState is set, the object is marked dirty before the change.
		// Without that call the new value would not be written back to the store.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.detalhes = detalhes;
	}

	/**
	 * Método que seta o campo diferenca do objeto.
	 * 
	 * @param diferenca
	 */
	public void setDiferenca(CSIBigDecimal diferenca) {
		// Same rule as setDetalhes: mark the object dirty first, then assign, so the change is
		// flushed.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.diferenca = diferenca;
	}

	/* Método e variável de implementação do objeto na base */
	/**
	 * @undocumented
	 */
	public void initializeContents(GenericObject gohdr) {
		// Field indexes 1 and 2 must match the order in the ClassInfo field table. This class's
		// fields are read first, then the superclass loads its own.
		diferenca = (CSIBigDecimal) gohdr.getClassField(1, myOdiClassInfoInstance);
		detalhes = (String[]) gohdr.getArrayField(2, myOdiClassInfoInstance);
		super.initializeContents(gohdr);
	}

	/**
	 * @undocumented
	 */
	public void flushContents(GenericObject gohdr) {
		// Writes back using the same indexes 1 and 2 as initializeContents; the two methods must
		// stay in step or values land in the wrong slots.
		gohdr.setClassField(1, diferenca, myOdiClassInfoInstance);
		gohdr.setArrayField(2, detalhes, myOdiClassInfoInstance);
		super.flushContents(gohdr);
	}

	/**
	 * @undocumented
	 */
	public void clearContents() {
		// Drops the loaded values so that the next getter call goes through ObjectStore.fetch
		// again; the superclass clears its own fields.
		diferenca = null;
		detalhes = null;
		super.clearContents();
	}

	/**
	 * @undocumented
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes");

	/**
	 * @undocumented
	 */
	public ParamsTransPagamentoDetalhes(ClassInfo odiClassInfoArg) {
		super(odiClassInfoArg);
	}
}
