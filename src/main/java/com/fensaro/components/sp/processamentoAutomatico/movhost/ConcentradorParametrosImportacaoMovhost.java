package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.util.CSIDebug;

/**
 * Gathers the store server's import settings (parametrosGerais) that the movhost import
 * processes and MainServer read before and after an import.
 */
public class ConcentradorParametrosImportacaoMovhost {

	/** Maximum number of records that an import may bring and still go out as lots. */
	public static final String QTD_MAX_REGISTROS_LOTE_IMPORTACAO = "QTD_MAX_REGISTROS_LOTE_IMPORTACAO";

	/** S when the bases may be generated (base load) once an import has been released. */
	public static final String IND_GERA_BASES_APOS_IMPORTACAO = "IND_GERA_BASES_APOS_IMPORTACAO";

	private ConcentradorParametrosImportacaoMovhost() {
	}

	/**
	 * The most records per lot that the import preparation passes to its procedure; an import
	 * with more goes out as a base load. Without the setting (or with a non-numeric one) every
	 * import goes out as lots.
	 */
	public static int quantMaxRegistrosLoteImport() {
		try {
			if (ParametrosGerais.existeConstante(QTD_MAX_REGISTROS_LOTE_IMPORTACAO)) {
				return Integer.parseInt(ParametrosGerais.getDescricao(QTD_MAX_REGISTROS_LOTE_IMPORTACAO).trim());
			}
		} catch (Exception e) {
			CSIDebug.println("ConcentradorParametrosImportacaoMovhost::quantMaxRegistrosLoteImport -> " + e);
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * Whether the lot release after an import may also generate the bases; only S (case ignored)
	 * allows it.
	 */
	public static boolean podeGerarBasesAposImportacao() {
		try {
			if (ParametrosGerais.existeConstante(IND_GERA_BASES_APOS_IMPORTACAO)) {
				return ParametrosGerais.getDescricao(IND_GERA_BASES_APOS_IMPORTACAO).trim().equalsIgnoreCase("S");
			}
		} catch (Exception e) {
			CSIDebug.println("ConcentradorParametrosImportacaoMovhost::podeGerarBasesAposImportacao -> " + e);
		}
		return false;
	}
}
