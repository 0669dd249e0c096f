package com.fensaro.services.installComponent.vt;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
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

public class InstaladorBaseOperacoesPDVVT extends InstaladorBaseOperacoesPDV {

	/**
	 * método responsavel pela instalacao dos estados do PDV
	 * 
	 * @throws ExcecaoErroCAD   -
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV estados = concentrador.getCadastroEstadosPDV();		
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				EstadoPDV estadoPDV[] = new EstadoPDV[] {
					new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), ""),
					new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), ""),
					new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), ""),
					new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), ""),
					new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara),
					new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), ""),
					new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), ""),
					new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara),// ConsultaDisponivel
					new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara), // ConsultaVenda
					new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara),
					new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ"),//Resgate Pedido
					new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), ""),//Subtotal Resgate
					new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ"),//Cancelar Pedido
					new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ"),//PagamentoConta
					new EstadoPDV("SUBTOTAL_PAGAMENTO_CONTA", MensagensPDV.getDescricao("SUB01"), ""),//Subtotal Conta
					new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), ""),//Recebimento Conta
					new EstadoPDV("CANCELAMENTO_PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ"),//CancelamentoPagamentoConta
				};

				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[12].setModoEdicaoTeclado(true);
				estadoPDV[16].setModoEdicaoTeclado(true);
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {					
					String descricao = ((Estado)estadoPDV[numEstado]).getEstado();			
					try {
						estados.inclui(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" criado").toString());
					} catch (ExcecaoObjetoJaExistente e) {
						estados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" alterado").toString());
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {				
				f.printStackTrace();
				throw new ExcecaoErroCAD(
						new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal | ExcecaoCADTransacaoEmAndamento | ExcecaoCADOpcaoInvalida | ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e); 
		}catch (ExcecaoObjetoInexistente e){
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();						
			} catch (Exception ee) {				
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}
	
	/**
	 * Método responsável por vincular as macros as formas de recebimento.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void insereMacForma() throws ExcecaoErroCAD {

		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();

			FormasRecebimento forma = null;
			MacroOperacao mac = null;
			PlanoPagamento plano = null;
			
			try {
				// iniciando transacoes
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

				CSIDebug.println("\tInserindo as macs as formas...");
				//insere MacForma 01
				CSIDebug.println("\tinsere MacForma -> 1");
				try {
					// vinculando dinheiro
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando dolar
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando euro
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando lira
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque vista
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque avista Pre-Datado
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(16));
					forma.incluiMacroOperacao(new ChaveString("041.1"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando cheque prazo
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// vinculando entrada credito
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					//CARTAO PREDATADO
					forma = (FormasRecebimento)formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente ee) {
				}
				try {
					// associando operacao de macro no plano de pagamento
					mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					plano = (PlanoPagamento) planos.busca(new ChaveInteira(1));
					
					CSIDebug.println("\tinsere MacForma -> a.1");
					// excluindo associacao a operacao 1
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01");

					plano = (PlanoPagamento)planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					// excluindo associacao a operacao 1
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos)mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente | ExcecaoObjetoJaExistente e) {
				} 
					getConcentrador().getCadastroBancoProdutos().commitTransaction();
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);		
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Método responsável pela chamada dos métodos instaladores para instalar toda a
	 * base de dados.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
	
		CSIDebug.println("\tVou Inserir as MacFormas ");
		insereMacForma();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
