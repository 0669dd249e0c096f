package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Vector;

/**
 * Both methods return a Vector whose element 0 is a String[] of descriptions and element 1 the
 * parallel String[] of codes.
 */
public interface IntEntradaTelaSelecaoGrupo extends InterfaceEntradaDadosTela {
	/**
	 * Este método retorna em um vector todos os grupos do Supermercado
	 * @return Vector todosGrupos todos os grupos existentes na rede no formato
	 * <CODE>[CAMPOS DESCRICAO][CODIGOS LOGICOS]</CODE>
	 * @throws ExcecaoTelaGenerica
	 */
	public Vector getListaGrupos() throws ExcecaoTelaGenerica;
	/**
	 * Este método retorna em um vector todos os subGrupos do Supermercado
	 * @param codGrupo o grupo do qual se deseja o subgrupo
	 * @return todosSubGrupos todos os subgrupos existentes na rede no formato
	 * <CODE>[CAMPOS DESCRICAO][CODIGOS LOGICOS]</CODE>
	 * @throws ExcecaoTelaGenerica
	 */
	public Vector getListaSubgrupos(String codGrupo) throws ExcecaoTelaGenerica;
}
