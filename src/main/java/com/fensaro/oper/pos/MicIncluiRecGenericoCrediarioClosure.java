/*
 * Subclass of CalculoDataPrimeiroVencimento whose executar returns null for any purchase date and
 * day, and which accepts every day as valid.
 */
package com.fensaro.oper.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

class MicIncluiRecGenericoCrediarioClosure extends MicIncluiRecGenericoCrediario.CalculoDataPrimeiroVencimento {
		Data executar(Data dataCompra, int diaVencimento) throws ExcecaoParametroInvalido {
			return null;
		}

		boolean isDiaVencimentoValido(int dia) {
			return true;
		}
	}
