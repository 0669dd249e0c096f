/*
 * Fills a ConstanteBDUnidadeQuantidadeProduto from a DadosConstanteUnidadeQuantidadeProduto,
 * through a single lazily created instance. The start-of-validity date is required. The code is
 * either taken from the input or generated by the quantity-unit registry in the DAL. The
 * description is copied only when marked as changed, and the optional last-change date is set
 * last. Validation failures from the built object come back as ExcecaoDadoInvalido.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class MontadorValidadorUnidadeQtdProduto {
	
	private static MontadorValidadorUnidadeQtdProduto myInstance;
	private static final String CODIGO_INVALIDO = "RE03";
		
	private MontadorValidadorUnidadeQtdProduto() {
	}

	/**
	 * Synchronized lazy creation, so all callers share one instance.
	 */
	public synchronized static MontadorValidadorUnidadeQtdProduto getMyInstance(){
		if (myInstance == null) {
			myInstance = new MontadorValidadorUnidadeQtdProduto();
		}
		return myInstance;
	}

	public ConstanteBDUnidadeQuantidadeProduto montaUnidadeQtdProduto(DadosConstanteUnidadeQuantidadeProduto aDadosConstanteBD)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		String lDescricao = null;
		Data lDataInicioValidade = null;
		String lCodigo = null;
		// Fails with CT23 before any identifier is generated if the date wrapper or its value is
		// null.
		if (aDadosConstanteBD.getDataInicioValidade() != null &&
			aDadosConstanteBD.getDataInicioValidade().getValor() != null) {
			lDataInicioValidade = aDadosConstanteBD.getDataInicioValidade().getValor();
		} else {
			throw new ExcecaoDadoInvalido("CT23", null, "Data de in\u00edcio de validade nula.");
		}
		// Sem codigo informado, gera um novo identificador
		if (aDadosConstanteBD.getCodigo() != null && !"".equals(aDadosConstanteBD.getCodigo().getValor())) {
			// Taken whenever the wrapper exists and its value is not ""; a null value passes this
			// test and becomes a null code.
			lCodigo = aDadosConstanteBD.getCodigo().getValor();
		} else {
			// A missing wrapper or an empty code gets a fresh identifier from the registry.
			lCodigo = FabricaDALGeral.getCadastroUnidadeQtdProduto().getIdentificador();
		}
		// Unless getAltera() is true, the constructor receives a null description.
		if (aDadosConstanteBD.getDescricao() != null && aDadosConstanteBD.getDescricao().getAltera()) {
			lDescricao = aDadosConstanteBD.getDescricao().getValor();
		}
		try {
			ConstanteBDUnidadeQuantidadeProduto lConstBDUnidadeQtdProduto =
				new ConstanteBDUnidadeQuantidadeProduto(lCodigo, lDescricao);
			// An invalid start date escapes the inner try and is wrapped by the outer date
			// handler.
			lConstBDUnidadeQtdProduto.setDataInicioValidade(lDataInicioValidade);
			try {
				// The last-change date is optional; when present but rejected, the inner handler
				// reports it with a fixed message.
				if (aDadosConstanteBD.getDataUltimaAlteracao() != null) {
					lConstBDUnidadeQtdProduto.setDataUltimaAlteracao(
						aDadosConstanteBD.getDataUltimaAlteracao().getValor());
				}
				return lConstBDUnidadeQtdProduto;
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido("dataUltimaAlteracao invalida.");
			}
		} catch (ExcecaoStringInvalido e1) {
			// The string failure is rethrown with its message text.
			throw new ExcecaoDadoInvalido(e1.getMessage());
		} catch (ExcecaoDataInvalida e2) {
			throw new ExcecaoDadoInvalido(e2);
		}
	}
	
}
