package com.fensaro.services.consultasOnlineSAP;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

/**
 * Parametros das consultas remotas ao SAP: o servico (ip:porta) que atende cada tipo de consulta
 * (EST estoque, ESN numero de serie, PED pedido, TRO cupom de troca / reembolso) de uma loja.
 * 
 * Lidos do arquivo de configuracao das consultas online (configConsultasOnline):
 *    IP_CONS_<tipo>_SAP_<loja> / PORTA_CONS_<tipo>_SAP_<loja> : servico da loja
 *    IP_CONS_<tipo>_SAP / PORTA_CONS_<tipo>_SAP               : servico das demais lojas
 */
public class ParametrosConsultasSAP
{
	private ParametrosConsultasSAP()
	{
	}

	/**
	 * Retorna o servico que atende a consulta do tipo informado para a loja.
	 * 
	 * @exception ExcecaoObjetoInexistente nao ha servico configurado para o tipo
	 * @exception ExcecaoParametroInvalido ip ou porta configurados invalidos
	 */
	public static Servico getServicoPorLojaTipo(String codLoja, String tipo)
	throws ExcecaoObjetoInexistente, ExcecaoParametroInvalido
	{
		String ip = getParametro("IP_CONS_" + tipo + "_SAP", codLoja);
		String porta = getParametro("PORTA_CONS_" + tipo + "_SAP", codLoja);
		return new Servico(new Host(ip), porta);
	}

	private static String getParametro(String codigo, String codLoja) throws ExcecaoObjetoInexistente
	{
		if (codLoja != null && ConfigConsultasOnline.existeConstante(codigo + "_" + codLoja.trim()))
		{
			return ConfigConsultasOnline.getDescricao(codigo + "_" + codLoja.trim()).trim();
		}
		return ConfigConsultasOnline.getDescricao(codigo).trim();
	}
}
