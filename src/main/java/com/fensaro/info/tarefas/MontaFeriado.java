/*
 * Checks and updates holidays against a CadastroFeriados, always looking them up by the key from
 * getChaveString. monta only confirms that the key is free and hands back the same object.
 * atualiza copies the incoming code, date and description onto the stored holiday and returns that
 * stored object.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaFeriado {

	CadastroFeriados cadFeriados;

	public MontaFeriado(CadastroFeriados cad) {
		cadFeriados = cad;
	}

	public Feriado atualiza(Feriado fer, boolean checaVersao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		Feriado ret;
		ret = (Feriado) cadFeriados.busca(new ChaveString(fer.getChaveString()));
		// With checaVersao set, a version mismatch aborts before any field is copied, so the
		// stored holiday stays unchanged. A missing holiday surfaces as ExcecaoObjetoInexistente
		// from busca.
		if (checaVersao
			&& (((ObjetoCadastro) ret).getNumeroVersao()
				!= ((ObjetoCadastro) fer).getNumeroVersao()))
			throw (new ExcecaoErroCAD(new ExcecaoVersaoIncorreta()));
		// An ExcecaoLocal from a setter becomes ExcecaoDadoInvalido with the same code, and fields
		// copied before it keep their new values.
		try {
			ret.setCodigo(fer.getCodigo());
			ret.setDataFeriado(fer.getDataFeriado());
			ret.setDescricaoFeriado(fer.getDescricaoFeriado());
		} catch (ExcecaoLocal e)
		{
			throw (new ExcecaoDadoInvalido(e.getCodigo()));
		}	
		return ret;
	}

	public Feriado monta(Feriado fer)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		try {
			// The lookup only tests the key: ExcecaoObjetoInexistente means the key is free and
			// the argument is returned unchanged, while a successful lookup throws
			// ExcecaoObjetoJaExistente.
			cadFeriados.busca(new ChaveString(fer.getChaveString()));
		} catch (ExcecaoObjetoInexistente e) {
			return fer;
		}
		throw (new ExcecaoObjetoJaExistente());
	}

}
