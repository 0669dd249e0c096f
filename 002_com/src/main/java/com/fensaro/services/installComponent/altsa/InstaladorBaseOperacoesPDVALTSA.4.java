package com.fensaro.services.installComponent.altsa;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVALTSA extends InstaladorBaseOperacoesPDV {

	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			FormasRecebimento forma;
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				int chave = 0;
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(1));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TROCA_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(25));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CUPOM_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(4));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(6));
						forma.incluiMacroOperacao(new ChaveString("069"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(9));
						forma.incluiMacroOperacao(new ChaveString("041"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(11));
						forma.incluiMacroOperacao(new ChaveString("042"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
				} catch (ExcecaoObjetoInexistente e) {
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(2));
						forma.incluiMacroOperacao(new ChaveString("029"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(7));
						forma.incluiMacroOperacao(new ChaveString("029"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(6));
						forma.incluiMacroOperacao(new ChaveString("069"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("045"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(10));
						forma.incluiMacroOperacao(new ChaveString("045"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(), "01");
					try {
						chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PLANO_RECEBIMENTO").trim());
						plano = planos.busca(new ChaveInteira(chave));
						CSIDebug.println("\tinsere MacForma -> a.3");
						plano.excluiMacroOperacao(new ChaveString("01"));
						plano.incluiMacroOperacao(mac.getChave(), "01");
					} catch (Exception e) {
						CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
					}
					
					try {
						chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PLANO_RECEBIMENTO").trim());
						plano = planos.busca(new ChaveInteira(chave));
						CSIDebug.println("\tinsere MacForma -> a.4");
						plano.excluiMacroOperacao(new ChaveString("01"));
						plano.incluiMacroOperacao(mac.getChave(), "01");
					} catch (Exception e) {
						CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
					}
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoObjetoJaExistente e) {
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
		
		
		
		CSIDebug.println("  instalando macro operacoes 02");
		instalarMacroOperacoes_02();
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

	private int setFormaPlanoRecebimento(String constante) throws ExcecaoObjetoInexistente {
		int retorno = 0;
		try {
			String resposta = ParametrosGeraisPDV.getDescricao(constante).trim();
			if (resposta.equalsIgnoreCase("null")) {
				retorno = -1;
			} else {
				retorno = Integer.parseInt(resposta);
			}
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::CODIGO: " + constante + " -> VALOR: " + retorno);
			return retorno;
		} catch (Exception e) {
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Constante: " + constante + " nao encontrada!");
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Valor default do P2K sera utilizado!");
			throw new ExcecaoObjetoInexistente();
		}
	}


}
