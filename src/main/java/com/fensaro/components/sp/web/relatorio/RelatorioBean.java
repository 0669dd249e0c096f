package com.fensaro.components.sp.web.relatorio;

/**
 * interface do relatorio bean do SP
 *
 */
public interface RelatorioBean {
}
