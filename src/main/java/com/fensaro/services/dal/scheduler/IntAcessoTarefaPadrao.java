/*
 * Marker accessor type for standard tasks; it declares no option codes.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoTarefaPadrao	extends IntAcessoCadastroGenerico {
}
