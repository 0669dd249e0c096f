/*
 * Checked exception with no members, so only its type tells cases apart.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoBDRelacionalSemPermissaoEscrita 
		extends Exception  {
}
