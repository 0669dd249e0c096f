/*
 * Builds a ConstanteBDUnidadeEmbalagem from a DadosConstanteUnidadeEmbalagem, through one shared,
 * lazily created instance. montaUnidadeEmbalagem checks the start-of-validity date first, then
 * takes the given code or asks the DAL registry for a new identifier, and copies the description
 * only when it is flagged as changed. String and date errors raised while filling the new object
 * are rethrown as ExcecaoDadoInvalido.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class MontadorValidadorUnidadeEmbalagem {
	
	private static MontadorValidadorUnidadeEmbalagem myInstance;
	private static final String CODIGO_INVALIDO = "RE03";
		
	private MontadorValidadorUnidadeEmbalagem() {
	}

	/**
	 * Synchronized so that two threads making the first call at once cannot each create an
	 * instance; every later call returns the same object.
	 */
	public synchronized static MontadorValidadorUnidadeEmbalagem getMyInstance(){
		if (myInstance == null) {
			myInstance = new MontadorValidadorUnidadeEmbalagem();
		}
		return myInstance;
	}

	public ConstanteBDUnidadeEmbalagem montaUnidadeEmbalagem(DadosConstanteUnidadeEmbalagem aDadosConstanteBD)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		String lDescricao = null;
		Data lDataInicioValidade = null;
		String lCodigo = null;
		// The date is checked before the code, so a missing date fails with CT20 before any
		// identifier is drawn from the registry; a wrapper that is present but holds a null value
		// fails the same way.
		if (aDadosConstanteBD.getDataInicioValidade() != null &&
			aDadosConstanteBD.getDataInicioValidade().getValor() != null) {
			lDataInicioValidade = aDadosConstanteBD.getDataInicioValidade().getValor();
		} else {
			throw new ExcecaoDadoInvalido("CT20", null, "Data de in\u00edcio de validade nula.");
		}
		// Sem codigo informado, gera um novo identificador
		if (aDadosConstanteBD.getCodigo() != null && !"".equals(aDadosConstanteBD.getCodigo().getValor())) {
			// Only "" counts as no code: a wrapper whose value is null passes this test, so null
			// is passed on as the code.
			lCodigo = aDadosConstanteBD.getCodigo().getValor();
		} else {
			// Reached when the code wrapper is absent or its value is "".
			lCodigo = FabricaDALGeral.getCadastroUnidadeEmbalagem().getIdentificador();
		}
		// When the changed flag is false, the description stays null when it reaches the
		// constructor.
		if (aDadosConstanteBD.getDescricao() != null && aDadosConstanteBD.getDescricao().getAltera()) {
			lDescricao = aDadosConstanteBD.getDescricao().getValor();
		}
		try {
			ConstanteBDUnidadeEmbalagem lConstBDUnidadeEmbalagem =
				new ConstanteBDUnidadeEmbalagem(lCodigo, lDescricao);
			// A date rejected here is caught by the outer ExcecaoDataInvalida handler, which wraps
			// the cause.
			lConstBDUnidadeEmbalagem.setDataInicioValidade(lDataInicioValidade);
			try {
				if (aDadosConstanteBD.getDataUltimaAlteracao() != null) {
					lConstBDUnidadeEmbalagem.setDataUltimaAlteracao(
						aDadosConstanteBD.getDataUltimaAlteracao().getValor());
				}
				return lConstBDUnidadeEmbalagem;
			} catch (ExcecaoDataInvalida e) {
				// The inner handler catches last-change date failures first, so they carry this
				// fixed message rather than the cause.
				throw new ExcecaoDadoInvalido("dataUltimaAlteracao invalida.");
			}
		} catch (ExcecaoStringInvalido e1) {
			// Only the error code of the string failure is passed on, not its message.
			throw new ExcecaoDadoInvalido(e1.getCodigo());
		} catch (ExcecaoDataInvalida e2) {
			throw new ExcecaoDadoInvalido(e2);
		}
	}
	
}
