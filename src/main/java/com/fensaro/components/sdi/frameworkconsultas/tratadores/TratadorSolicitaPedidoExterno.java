package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemSolicitaPedidoExterno;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Handles external order requests: clears this store and component's result rows, runs the
 * procedure chosen by the order status, then reads the generated rows back into a response.
 */
public class TratadorSolicitaPedidoExterno extends TratadorMensagemConsultaSDI {

	private static final String STATUS_LOTE_PEDIDO_VENDA = "9";
	private static final String STATUS_PEDIDO_VENDA = "0";
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de pedido externo";

	/**
	 * A registration failure is only logged, so the handler is still built but without its message
	 * type registered.
	 */
	public TratadorSolicitaPedidoExterno() {
		try {
			incluiTipoDeMensagem(MensagemSolicitaPedidoExterno.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	/**
	 * Always returns a response; every failure becomes an error response whose code tells the path
	 * apart: 001 no rows, 002 SQL error, 006 other processing error, 007 anything else.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		long timerTotal = System.currentTimeMillis();

		//Recebe a mensagem de solicitação de pedido externo e converte
		MensagemSolicitaPedidoExterno msgPedido =
			(MensagemSolicitaPedidoExterno) msg;

		//Variável referente à resposta do pedido externo
		MensagemRespostaConsultaSDI msgRespostaPedido = null;

		//Variáveis usadas no JDBC
		Connection conexao = null;
		// These are closed in the finally block, so each must stay null until it is actually
		// opened.
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String logSuc = null;
		// Starts empty so the error paths never build the description from null.
		String logErro = "";

		try {

			//Criação da conexão com o bd
			conexao = criaConexao();
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Criei conexao.");

			//Apaga os registros referentes à loja+componente+consulta na tabela RESULTADO_CONSULTA
			executaUpdate(
				msgPedido.getCodigoLoja(),
				msgPedido.getNumeroComponente(),
				"DELETE_RESULTADO_CONSULTA",
				conexao);
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Limpei tabela de consulta.");

			//Prepara o comando sql a ser executado no PreparedStatement
			stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - preparei o select.");

			//Timer utilizado para obtenção da ordem de toda a operação da procedure com a loja
			long timerProc = System.currentTimeMillis();

			//Verifica qual o status do pedido e prepara a procedure de acordo com o status  
			if (msgPedido.getStatusPedido().equals(STATUS_PEDIDO_VENDA)) {
				// The single-order procedure takes five parameters, including the order number.
				stmtProc = preparaProcedure(conexao, "SP_RESGATE_PEDIDO");
				CSIDebug.println(
					"TratadorSolicitaPedidoExterno.iniciaExportacao() - preparei a procedure.");
				//Executa a procedure para mandar mensagem do bd remoto para a loja
				executaProcedurePedido(
					msgPedido.getCodigoLoja(),
					msgPedido.getNumeroComponente(),
					msgPedido.getTipoPedido(),
					msgPedido.getNumeroPedido(),
					msgPedido.getStatusPedido(),
					stmtProc);

			} else if (msgPedido.getStatusPedido().equals(STATUS_LOTE_PEDIDO_VENDA)) {
				// The batch procedure takes four parameters and no order number, since it works on
				// the whole batch.
				stmtProc = preparaProcedure(conexao, "SP_RESGATE_LOTE_PEDIDO");
				CSIDebug.println(
					"TratadorSolicitaPedidoExterno.iniciaExportacao() - preparei a procedure.");
				//Executa a procedure para mandar mensagem do bd remoto para a loja
				executaProcedureLotePedido(
					msgPedido.getCodigoLoja(),
					msgPedido.getNumeroComponente(),
					msgPedido.getTipoPedido(),
					msgPedido.getStatusPedido(),
					stmtProc);
			}

			// The time printed here also covers preparing the procedure, because the timer starts
			// before the branch.
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Executei a procedure - Tempo (ms): "
					+ (System.currentTimeMillis() - timerProc));

			//Timer utilizado para obtenção da ordem de toda a operação da seleção dos dados na tabela
			long timerSel = System.currentTimeMillis();

			//Executa a seleção dos dados
			rs =
				executaSelect(
					msgPedido.getCodigoLoja(),
					msgPedido.getNumeroComponente(),
					stmt);
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Executei o select.");

			//Monta a mensagem resposta com os dados da resposta
			msgRespostaPedido =
				montaResposta(
					rs,
					msgPedido.getCodigoLoja(),
					msgPedido.getNumeroComponente());
			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): "
					+ (System.currentTimeMillis() - timerSel));

			//Se não houver resposta para a loja, sinaliza erro; senão trata a resposta
			if (msgRespostaPedido.getResposta().length == 0) {

				CSIDebug.println("TratadorSolicitaPedidoExterno.iniciaExportacao() - NO DATA FOUND.");

				msgRespostaPedido.setCodErroOcorrido("001");
				msgRespostaPedido.setOcorreuErro(true);
				msgRespostaPedido.setDescricaoErro(MSG_NO_DATA_FOUND);

			} else {

				// Only runs when there is at least one line, so tiraEnterReg102 never sees an
				// empty response from here.
				CSIDebug.println("TratadorSolicitaPedidoExterno.iniciaExportacao() - VOU CHAMAR TIRA ENTER.");
				//Retira os separadores de linha (line.separator) dos registros 102 da resposta
				tiraEnterReg102(msgRespostaPedido);

			}

			//Se deu tudo certo
			logSuc =
				ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgPedido);
			LogAsciiSDI.log(logSuc, "servconsultas.log");

			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Gerei log.");

			//Se aconteceu excecao, parte para aqui com erro

		} catch (ExcecaoProcessamentoConsulta e) {

			//Cria mensagem de resposta de pedido externo para uma mensagem que teve erro no processamento do pedido externo
			logErro = "";
			msgRespostaPedido = new MensagemRespostaConsultaSDI();
			msgRespostaPedido.setOcorreuErro(true);

			// SQL failures wrapped by the procedure helpers get code 002 and the database message;
			// the other wrapped causes get 006.
			if (e.getExcecaoOriginal() instanceof SQLException) {
				SQLException sqle = (SQLException) e.getExcecaoOriginal();
				msgRespostaPedido.setCodErroOcorrido("002");
				logErro =
					ConsultasSDIUtil.geraLog(
						"ERRO: " + sqle.getMessage(),
						msgPedido);
				e.printStackTrace();
				CSIDebug.println(e);

			} else {

				msgRespostaPedido.setCodErroOcorrido("006");
				logErro =
					ConsultasSDIUtil.geraLog(trataExcecao(e), msgPedido);
			}

			LogAsciiSDI.log(logErro, "servconsultas.log");
			msgRespostaPedido.setDescricaoErro(logErro);

			CSIDebug.println(
				"TratadorSolicitaPedidoExterno.iniciaExportacao() - Gerei log com erro.");

		} catch (Throwable e) {
			//Registra exceção e gera log de mensagem de erro.
			logErro =
				ConsultasSDIUtil.geraLog(
					"Erro no processamento da consulta.",
					msgPedido);
			LogAsciiSDI.log(logErro, "servconsultas.log");
			LogAsciiSDI.log(e, "servconsultas.log");

			//Informa qual o erro que ocorreu, seta descrição e código de erro
			msgRespostaPedido = new MensagemRespostaConsultaSDI();

			msgRespostaPedido.setOcorreuErro(true);
			msgRespostaPedido.setCodErroOcorrido("007");
			msgRespostaPedido.setDescricaoErro(logErro);

			e.printStackTrace();
			CSIDebug.println(e);

		} finally {
			// Each close has its own try so that a failure closing one resource does not leave the
			// ones after it open.
			if (rs != null)
				try {
					rs.close();
				} catch (Exception e2) {
				}
			if (stmt != null)
				try {
					stmt.close();
				} catch (Exception e2) {
				}
			if (stmtProc != null)
				try {
					stmtProc.close();
				} catch (Exception e2) {
				}
			if (conexao != null)
				try {
					conexao.close();
				} catch (Exception e2) {
				}

			// Runs on every path, so the time printed covers failures as well.
			CSIDebug.println(
				"O tempo decorrido para consulta da loja "
					+ msgPedido.getCodigoLoja()
					+ " foi (ms): "
					+ (System.currentTimeMillis() - timerTotal));

		}

		return msgRespostaPedido;
	}

	/** Executa Procedure de lote de pedido externo. */
	private void executaProcedureLotePedido(
		String codLoja, 
		String numComponente, 
		String tipoPedido,
		String statusPedido,
		CallableStatement stmtProc) throws ExcecaoProcessamentoConsulta {

		try {

			//Formata as informações que serão inseridas na procedure
			stmtProc.clearParameters();
			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, numComponente);
			stmtProc.setString(3, tipoPedido);
			stmtProc.setString(4, statusPedido);

			stmtProc.execute();

		} catch (SQLException e) {
			// SDIEXP04 marks a database failure and SDIEXP05 a number format failure; the caller
			// only tells SQLException apart by the wrapped cause.
			throw new ExcecaoProcessamentoConsulta(
				"SDIEXP04",
				e);
		} catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta(
				"SDIEXP05",
				e);
		}

	}

	/** Executa Procedure de pedido externo. */
	private void executaProcedurePedido(
		String codLoja, 
		String numComponente, 
		String tipoPedido, 
		String numPedido, 
		String statusPedido, 
		CallableStatement stmtProc) throws ExcecaoProcessamentoConsulta {

		try {

			//Formata as informações que serão inseridas na procedure
			stmtProc.clearParameters();
			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, numComponente);
			stmtProc.setString(3, tipoPedido);
			stmtProc.setString(4, numPedido);
			stmtProc.setString(5, statusPedido);

			stmtProc.execute();

		} catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta(
				"SDIEXP04",
				e);
		} catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta(
				"SDIEXP05",
				e);
		}

	}

	/**
	 * Separator of the platform running this code; rows built on another platform may use a
	 * different one.
	 */
	private static final String ENTER = System.getProperty("line.separator");
	private static final String TIPO_REG_IT_PED = "102";

	/**
	* Método responsável por retirar as quebras de linhas dos registros 102 da resposta,
	* trocando-as por brancos. Se a linha ficar menor que a original, ela é
	* completada com brancos à direita até o tamanho original.
	*/
	private void tiraEnterReg102(MensagemRespostaConsultaSDI mensResp) {

		String[] linhasResp = null;
		String linha = null;

		CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::1");

		linhasResp = mensResp.getResposta();

		CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::2");

		if (linhasResp != null && linhasResp.length > 0) {

			CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::linhasResp.length == " + linhasResp.length);

			// Lines are replaced in the array returned by getResposta, so the change reaches the
			// response only if that array is the one the response holds.
			for (int i = 0; i < linhasResp.length; i++) {
				
				linha = linhasResp[i];

				if (linha != null) {

					CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::linha != null");

					// A non-null line shorter than three characters throws
					// StringIndexOutOfBoundsException here, before the 102 check.
					CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::linha.substring(0,3) == " + linha.substring(0, 3));

					//Verifica se eh um reg 102
					if (linha.startsWith(TIPO_REG_IT_PED)) {

						CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::reg 102, vou trocar enter por branco, LINHA ORIGINAL = " + linha);

						int tamLinhaOri = linha.length();

						CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::reg 102, vou trocar enter por branco, TAM LINHA ORIGINAL = " + tamLinhaOri);

						String res = "";
						String enter = System.getProperty("line.separator");
						String branco = " ";
						// StringTokenizer treats each character of the separator as a delimiter,
						// so with "\r\n" a single "\r" or "\n" also splits, and consecutive
						// separators count as one.
						StringTokenizer st = new StringTokenizer(linha, enter);

						//Conta os tokens da string de resposta
						if (st.countTokens() > 1) {

							//Armazena toda a resposta em res até acabar,
							//trocando cada separador por branco
							while (st.hasMoreTokens()) {
								String token = st.nextToken();
								res = res + token + branco;
							}

							//Tira o último branco deixado por causa da substituição
							res = res.substring(0, res.length() - 1);

						} else {
							res = linha;
						}

						CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::reg 102, vou trocar enter por branco, TAM LINHA TROCADA = " + res.length());

						// Collapsed or edge separators make the result shorter; e.g. "AB\r\nCD" of
						// length 6 becomes "AB CD" and is padded back to 6 with a space on the
						// right, keeping the record width fixed.
						if (res.length() < tamLinhaOri) {
							CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::linha trocada ficou menor, vou completar com brancos a direita");
							res = StringUtil.completaString(res, tamLinhaOri, ' ', false);
						}

						CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::reg 102, vou trocar enter por branco, TAM LINHA FINAL = " + res.length());

						linhasResp[i] = res;

						CSIDebug.println("TratadorSolicitaPedidoExterno..tiraEnterReg102()::reg 102, enter por branco trocado, LINHA NOVA = " + linhasResp[i]);

					}

				}

			}
		}
	}

}
