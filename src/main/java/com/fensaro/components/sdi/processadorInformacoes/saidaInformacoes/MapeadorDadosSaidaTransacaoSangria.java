/*
 * Maps a withdrawal or resupply transaction to output records, but produces nothing: its one
 * method logs entry and returns null without reading the details, the transaction, the operation
 * code, the checksum fields or the sequence number.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoTransacaoVenda;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

/**
 * The Class MapeadorDadosSaidaTransacaoSangria.
 */
public class MapeadorDadosSaidaTransacaoSangria implements IntMapeamentoTransacaoVenda  {

	public static final int COMPLEMENTO_SANGRIA = 8;
	
	/**
	 * Mapeia os dados de saida da transacao de sangria; nao gera registros e retorna null.
	 */
	public String[] mapeaDadosSaidaTransacaoSangria(DetalheSDI[] detalhes, TransacaoSangriaRessuprimento objeto, int operacao, CampoCheckSum[] camposChSum, int sequencial) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
		CSIDebug.println("====> mapeaDadosSaidaTransacaoSangria()");
		// The result is null rather than an empty array, so no detail lines come from this mapper.
		return null;
	}
}
