/*
 * Bare ExcecaoTEF subtype that Java's implicit no-argument constructor alone builds.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoTEFCartaoInvalido extends ExcecaoTEF {

}
