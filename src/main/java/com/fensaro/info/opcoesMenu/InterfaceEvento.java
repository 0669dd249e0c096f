/*
 * Lets an event action work with the screen that triggered it: refresh its menu tree, reach its
 * applet context, and read the selected components and groups. The constants name operation kinds
 * 0 to 3.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;

import java.applet.AppletContext;

/**
 * Padronizar a passagem parametro para os beans.
 */

public interface InterfaceEvento {
	public static final int NENHUMA = 0;
	public static final int ALTERACAO = 1;
	public static final int INCLUSAO = 2;
	public static final int CONSULTA = 3;

void atualizaArvore();
AppletContext getAppletContext();
DadosConfComponente[] getCompSelecionados();
DadosGrupoComponente[] getGruposSelecionados();
}
