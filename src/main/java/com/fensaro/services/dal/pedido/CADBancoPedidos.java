package com.fensaro.services.dal.pedido;

import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Modela o acesso ao banco de dados dos pedidos.
 */
public class CADBancoPedidos extends BancoDAL {

	/**
	 * Cria uma nova instancia do CADBancoPedidos.
	 * 
	 * @exception ExcecaoCADFatal
	 *                Lancada em caso de algum erro.
	 */
	public CADBancoPedidos() throws ExcecaoCADFatal {
	}

	/**
	 * Cria uma nova instancia do CADBancoPedidos.
	 * 
	 * @exception ExcecaoCADFatal
	 *                Lancada em caso de algum erro.
	 */
	public CADBancoPedidos(boolean dg) throws ExcecaoCADFatal {
		// The flag is passed unchanged to the BancoDAL constructor. Its meaning is set there.
		super(dg);
	}
	
	/**
	 * Dado o c&oacute;digo da constante retorna a mensagem correspondente.
	 *
	 * @param codigoMensagem
	 *            String, com o c&oacute;digo da mensagem.
	 * @return String contendo a mensagem.
	 * @throws ExcecaoObjetoInexistente
	 *             na impossibilidade de encontrar a constante.
	 */
	public String getDescricaoConstante(String codigoMensagem) throws ExcecaoObjetoInexistente {
		// Message descriptions come from the pedidos configuration constants. A code that is not
		// found surfaces as ExcecaoObjetoInexistente.
		return CADConfigBdPedidos.getDescricao(codigoMensagem);
	}	
}
