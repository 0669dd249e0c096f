/*
 * Marks the sale order stored in CMOS as paid at the remote order service. Two things are done in
 * order. First, an update message with status PAGO is sent to the order query server. Second, the
 * order's file is renamed on that server over FTP, from the .csi extension to .pag. Nothing is
 * done, and the result is 0, when the order-retrieval type parameter selects resgatePedidoSDI or
 * when CMOS holds no order. A component that is not a PDV, invalid parameters, or any local
 * failure during the two steps report an error and return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * <p>Title: Operação que recupera PedidoVenda na FTP Remoto e altera o status.</p>
 *
 */
 public class MicAlteraPedidoAV extends MicroOperacao {

	private static final String PEDIDO_INVALIDO = "TRVE13";
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15";
	private static final String PEDIDO_CANCELADO = "TRVE16";
	private static final String PEDIDO_PAGO = "TRVE17";
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166";

	//#####################################################################
	//  Métodos de MicAlteraPedidoAV
	//#####################################################################
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		 PDV pdv = null;
		 PedidoVenda pedidoVenda = null;

		 // Only a PDV can run this operation. Any other component is reported as invalid data with
		 // code EX13 and gets result 1, not the 2 used by the CMOS micro-operations.
		 if (componente instanceof PDV) {
			pdv = (PDV) componente;
	 	 }else{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido("EX13"),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
															getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		 }

		 ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		 String valor;

		 //Componente - PDV
		 ControladorPerifericos control = pdv.getPerifericos();
		 GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		 pedidoVenda = cmos.getPedidoVenda();

		// The parameter is compared after trimming and without regard to case. When it selects
		// resgatePedidoSDI, the method returns success before any network call, even though the
		// order has already been read from CMOS.
		if (ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim().equalsIgnoreCase("resgatePedidoSDI")){
			return 0;
		}


		// With no order in CMOS, the method skips both remote steps and still returns 0.
		if(pedidoVenda != null) {
			String localOrigem = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_REMOTOS");
			String endServidor = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");
			// Integer.parseInt runs outside the try block below. A non-numeric parameter value
			// throws NumberFormatException straight out of processa.
			int timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO"));
			GerenciadorConsultasInfoPedidos gerenciador = null;

			CSIDebug.println("AV::getGerenciadorConsultaPedido() -> "
															+"endServidor = <" + endServidor+">  "
															+"porta = <" + porta +">");

			try {
				gerenciador = new GerenciadorConsultasInfoPedidos(endServidor, porta);
				Data data = pedidoVenda.getData();
				String dataStr = inter.dataToString(data);
				CSIBigDecimal valorTotal = pedidoVenda.getTotalPedido();
				valor = inter.numeroToString(valorTotal);

				// The date and the total are formatted with the store's internationalization
				// settings. The order number becomes text through string concatenation.
				InfoPedido infoPedido = new InfoPedido(
													pedidoVenda.getClientePedido().getNome(),
													"PAGO",
													localOrigem,
													pedidoVenda.getNumeroPedido()+"",
													pedidoVenda.getCodigoOperador(),
													dataStr,
													valor);
				MensagemAtualizacaoInfoPedidos mensagem = new MensagemAtualizacaoInfoPedidos(infoPedido);
				// The paid-status update is sent before the FTP rename. If the rename later fails,
				// the update has already gone out, and the method still returns 1.
				gerenciador.atualizaInfoPedidos(mensagem);

				//Editando nome do pedido
				String nomePedido = StringUtil.completaString(pedidoVenda.getCodigoLoja(),4,'0',true) + StringUtil.completaString(pedidoVenda.getNumeroPedido()+"",8,'0',true);

				// The remote file name is the store code padded with '0' to 4 characters, followed
				// by the order number padded with '0' to 8 characters.
				alteraPedido(componente.getConfComunicacao(),
								localOrigem, nomePedido,timeout);

			}catch(ExcecaoParametroInvalido invalido){
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",new ExcecaoObjetoInvalido("EX13"),componente.getEstadoMacroOperacao(),
																new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}catch(ExcecaoLocal local){
				// Any ExcecaoLocal from the update or the rename is reported as an invalid-order
				// business error. The user message sent with it is the not-released code.
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inválido",new ExcecaoPedidoInvalido("EX38"),componente.getEstadoMacroOperacao(),
																					new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				String msg = PEDIDO_NAO_LIBERADO;
				componente.trataExcecaoMic(transacaoErro, msg);
				return 1;
			}
		}
		return 0;
	}

	//#####################################################################
	// Métodos de MicAlteraPedidoAV
	//#####################################################################
	private void alteraPedido(ConfComunicacao confcom,
							String localOrigem,
							String pedido,
							int timeout) throws ExcecaoLocal {

		// The FTP host is read again from the same server parameter used for the order update. The
		// FTP port and credentials come from the communication configuration.
		ClienteFtpComTimeout clienteftpsinc = null;
		String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
		int porta = confcom.getPortaFTP();

		// A separator is appended so the directory can be joined with the file names.
		// File.separator is the local platform's separator, whatever the remote server uses.
		if(!localOrigem.endsWith(File.separator))
			localOrigem = localOrigem + File.separator;

		try {

			CSIDebug.println("MicBuscaPedidoAV :: maquina = " + maquina, 3);
			CSIDebug.println("MicBuscaPedidoAV :: porta = " + porta, 3);
			CSIDebug.println("MicBuscaPedidoAV :: confcom.getLoginFTP() = " + confcom.getLoginFTP(), 3);
			CSIDebug.println("MicBuscaPedidoAV :: pedido       = " + pedido, 3);
			CSIDebug.println("MicBuscaPedidoAV :: timeout       = " + timeout, 3);

			clienteftpsinc = new ClienteFtpComTimeout(maquina, porta, timeout);

			CSIDebug.println("MicBuscaPedidoAV :: apos instanciar= ", 3);

			clienteftpsinc.login(confcom.getLoginFTP(),confcom.getSenhaFTP(), timeout);

			CSIDebug.println("MicBuscaPedidoAV :: apos logar       = ", 3);

			// The same timeout value applies to the connect, login, rename and close calls.
			clienteftpsinc.rename(localOrigem, pedido + ".csi",pedido + ".pag" ,timeout);

			clienteftpsinc.close(timeout);

			CSIDebug.println("MicBuscaPedidoAV :: apos rename       = " + timeout, 3);

		} catch (IOException ex) {
			ex.printStackTrace();
			// IO failures are wrapped in ExcecaoLocal with their message, so the caller needs to
			// handle only that one type.
			throw new ExcecaoLocal(ex.getMessage(),ex);
		} catch (ExcecaoLocal ex) {
			ex.printStackTrace();
			// An ExcecaoLocal is rethrown unchanged, so it is not wrapped twice.
			throw ex;
		} catch (Throwable t) {
			t.printStackTrace();
			// Every other Throwable, errors included, is also converted to ExcecaoLocal. The
			// caller therefore maps any failure here to result 1.
			throw new ExcecaoLocal(t.getMessage(),t);
		}
	}
}
