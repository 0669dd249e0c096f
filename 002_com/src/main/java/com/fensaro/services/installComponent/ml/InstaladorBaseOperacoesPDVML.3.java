package com.fensaro.services.installComponent.ml;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVML extends InstaladorBaseOperacoesPDV {

	/**
	 * Grava os estados do Servidor de Operações PDV.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {

		String mascara = "@@@@@@@@@@@@@@@@@@";

		ConcentradorCadastrosComponente concentrador = getConcentrador();

		try {
			CadastroEstadosPDV cadastroEstados = concentrador
					.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				concentrador.getCadastroBancoOperacoes()
						.beginTransaction(7);
				// ---------- Criar os estados ----------------------------
				EstadoPDV[] estadoPDV = new EstadoPDV[28];

				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV
						.getDescricao("PDV18"), "");

				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV
						.getDescricao("PDV17"), "");

				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV
						.getDescricao("PDV16"), "");

				estadoPDV[3] = new EstadoPDV("PAUSA",
						MensagensPDV.getDescricao("PDV33"), "");

				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV
						.getDescricao("PDV07"), mascara);
				estadoPDV[4].setModoEdicaoTeclado(true);

				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);

				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV
						.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);

				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV
						.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);

				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
						.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);

				estadoPDV[11] = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV
						.getDescricao("ENVRP16"), "ZZZZZZZZ");

				estadoPDV[12] = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",
						MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[13].setModoEdicaoTeclado(true);

				estadoPDV[14] = new EstadoPDV("RESGATE_PEDIDO_SDI", MensagensPDV
						.getDescricao("ENVRP16"), "ZZZZZZZZ");

				estadoPDV[15] = new EstadoPDV("SUBTOTAL_PEDIDOS_SDI", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[16] = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[17] = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");

				estadoPDV[18] = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[19] = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");

				estadoPDV[20] = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[21] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO" , MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[22] = new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[22].setModoEdicaoTeclado(true);

				estadoPDV[23] = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV
						.getDescricao("PDV378"), "");

				estadoPDV[24] = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[25] = new EstadoPDV(
						"PAGAMENTO_TITULO_MT",
						MensagensPDV.getDescricao("PDV309"),
						"ZZZZZZZZZZ");

				estadoPDV[26] = new EstadoPDV(
						"SUBTOT_PAGTO_TITULO_MT",
						MensagensPDV.getDescricao("SUB01"),
						"");

				estadoPDV[27] = new EstadoPDV(
						"RECEBIMENTO_PAGTO_TITULO_MT",
						MensagensPDV.getDescricao("ENOP08"),
						"");

				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					String descricao = estadoPDV[numEstado].getEstado();
					// ---------------------Tenta incluir o estado do terminal-
					try {
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente naoCriar) {
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " alterado");
					}
				}

				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} // transacao em andamento
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} // opcao invalida em transacao
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}// nao ha transacao em andamento
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception ignorar) {
			}
			CSIDebug.println("	Os Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}
}
