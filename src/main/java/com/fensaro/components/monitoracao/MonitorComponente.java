/*
 * Adds nothing to GerenciadorMonitoracao; it only gives it a type in this package.
 */
package com.fensaro.components.monitoracao;

import com.fensaro.monitoracao.GerenciadorMonitoracao;

public class MonitorComponente extends GerenciadorMonitoracao {

	
}
