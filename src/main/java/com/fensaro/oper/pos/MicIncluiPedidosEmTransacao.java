/*
 * Records which order numbers took part in the current sale on its TransVendaComPedido log record.
 * It acts only when the CMOS holds a non-empty order vector or an offline order number; otherwise
 * it returns 0 without touching the database. Inside a transaction opened with
 * beginTransaction(7), it gathers every order number and then the offline number, each formatted
 * by StringUtil.completaString to width 10 with fill '0', into a ConjuntoString. It sets that set
 * on the record, updates the record and commits. ExcecaoLocal and ExcecaoNaoLocal are handled the
 * same way: a debug line, a rollback that ignores its own errors, an ERRO13 report and a return of
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicIncluiPedidosEmTransacao extends MicroOperacao{
    public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao hardware) {

		// Obtencao do CMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// The vector may be null, so each use below checks for null before reading its size.
		VetorPedidosVenda vPedidos = cmos.getPedidosVenda();
		CSIDebug.println("MicIncluiPedidoEmTransacao :: processa :: Inicio");
		// Either source alone is enough. A sale with no vector but an offline number still gets
		// its record updated with that single number.
		if ((vPedidos != null && vPedidos.tamanho() > 0) || cmos.getNumeroPedidoOff() != null) {
			CADBancoTransacoes cadBanco = null;
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(7);
				TLogVenda cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				// The record found under the CMOS transaction key is cast straight to
				// TransVendaComPedido, so only sales of that kind can pass through here.
				TransVendaComPedido trans = (TransVendaComPedido) (cad.busca(cmos.getChaveTransacao()));
				// The set is built fresh on each call from the CMOS data alone. What the record
				// receives is therefore the current vector followed by the offline number.
				ConjuntoString cPedidos = new ConjuntoString();
				if (vPedidos != null && vPedidos.tamanho() > 0) {
					for (int i = 0; i < vPedidos.tamanho(); i++) {
						// Numbers are longs turned to decimal text before formatting. Order 1234
						// enters completaString as "1234".
						String numeroFormatado = Long.toString(vPedidos.buscaPelaPosicao(i).getNumeroPedido());
						numeroFormatado = StringUtil.completaString(numeroFormatado, 10, '0', true);
						cPedidos.inclui(numeroFormatado);
					}
				}
				CSIDebug.println("MicIncluiPedidoEmTransacao :: processa :: Chegou AQUI 1");
				if (cmos.getNumeroPedidoOff() != null) {
					CSIDebug.println(new StringBuffer("MicIncluiPedidoEmTransacao :: processa :: ")
											.append("NumeroPedidoOFF:: ")
											.append(cmos.getNumeroPedidoOff()).toString());
					String numeroFormatado = StringUtil.completaString(cmos.getNumeroPedidoOff(),10,'0',true);
					cPedidos.inclui(numeroFormatado);				
				}
				// The set is stored on the record object first and reaches the database only
				// through the atualiza call that follows.
				trans.setPedidosProcessados(cPedidos);
				CSIDebug.println("MicIncluiPedidoEmTransacao :: processa :: Chegou AQUI 2");
				cad.atualiza(trans);
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				CSIDebug.println(new StringBuffer("MicIncluiPedidoEmTransacao :: processa :: Chegou AQUI 3 Excecao")
										.append(e).toString());
				try {
					// If the failure happened before cadBanco was assigned, the resulting
					// exception is absorbed by this inner catch.
					cadBanco.rollbackTransaction();
				} catch(Exception err){
					// não tratar
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(new StringBuffer("MicIncluiPedidoEmTransacao :: processa :: Chegou AQUI 4 Excecao")
										.append(e).toString());
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception err){
					// não tratar
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} 
		}
		CSIDebug.println("MicIncluiPedidoEmTransacao :: processa :: Final");
		return 0;
    }
}
