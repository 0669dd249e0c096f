/*
 * Seeds one operations base with install data. instalarEstados registers a single state through
 * InstaladorEstados and ignores a duplicate. instalarEventosStatus writes nine status events, ES01
 * to ES09, inside one transaction. All nine share one accessibility list of three function codes,
 * each with the same limit. Checked errors from the string, local and fatal layers are rethrown
 * wrapped in ExcecaoErroCAD, so callers declare only that type.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;
import com.fensaro.services.installComponent.InstaladorEstados;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Uses the concentrator inherited through getConcentrador() to reach the event registry and the
 * operations bank that owns the transaction.
 */
public class InstaladorBaseOperacoesAVBCP extends InstaladorBaseOperacoesAV {

	/**
	 * Metodos para instalar dados em bases especificas de alguns APS's.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		try {
			// A state that is already present raises ExcecaoObjetoJaExistente, which is caught and
			// only logged. Any other failure propagates, so running the installer again does not
			// abort here.
			InstaladorEstados.instalarEstado(getConcentrador(), "0");
		} catch (ExcecaoObjetoJaExistente existente) {
			//Tratar, nao daria excecao se fossem atualizados
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
	}
	
	/**
	 * Metodos para instalar dados em bases especificas de alguns APS's.
	 */
	protected void instalarEventosStatus() throws ExcecaoErroCAD {
		try {
			//Recupera o cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			System.out.println("Recuperei o cadastro de eventos...");
			//Inicia a transacao
			try {
				// The transaction opens after the registry is fetched and before any write. The
				// commit further down runs only if all nine writes succeed without throwing.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
			//Define algumas funcoes teste
			CSIBigDecimal limite = new CSIBigDecimal("20000", 2); // R$200,00 para o limite
			// A single AcessibilidadeEventos instance is handed to every event. Any change to its
			// list after these three inclusions would be seen by all nine event objects that are
			// written afterwards.
			AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
			acessibilidade.getAcessibilidade().incluiElemento(acesso1);
			acessibilidade.getAcessibilidade().incluiElemento(acesso2);
			acessibilidade.getAcessibilidade().incluiElemento(acesso3);
			System.out.println("Criando os eventos de status...");
			//Define os eventos de status
			EventoDeStatus ev1 = new EventoDeStatus("ES01");
			ev1.setDescricao("Valor Acumulado");
			ev1.setAcessibilidade(acessibilidade); 
			ev1.setPrecisaLimite(true);
			System.out.println("Criei o 1o");
			EventoDeStatus ev2 = new EventoDeStatus("ES02");
			ev2.setDescricao("Passagens");
			ev2.setAcessibilidade(acessibilidade);
			ev2.setPrecisaLimite(true);
			System.out.println("Criei o 2o");
			EventoDeStatus ev3 = new EventoDeStatus("ES03");
			ev3.setDescricao("Constam Ocorrências");
			ev3.setAcessibilidade(acessibilidade);
			ev3.setPrecisaLimite(true);
			System.out.println("Criei o 3o");
			EventoDeStatus ev4 = new EventoDeStatus("ES04");
			ev4.setDescricao("Autorização número passagens");
			ev4.setAcessibilidade(acessibilidade); 
			ev4.setPrecisaLimite(true);
			System.out.println("Criei o 4o");
			EventoDeStatus ev5 = new EventoDeStatus("ES05");
			ev5.setDescricao("Autorização valor acumulado");
			ev5.setAcessibilidade(acessibilidade); 
			ev5.setPrecisaLimite(true);
			System.out.println("Criei o 5o");
			EventoDeStatus ev6 = new EventoDeStatus("ES06");
			ev6.setDescricao("Autorização número passagens - Cheque");
			ev6.setAcessibilidade(acessibilidade); 
			ev6.setPrecisaLimite(true);
			System.out.println("Criei o 6o");
			EventoDeStatus ev7 = new EventoDeStatus("ES07");
			ev7.setDescricao("Autorização valor acumulado - Cheque");
			ev7.setAcessibilidade(acessibilidade); 
			ev7.setPrecisaLimite(true);
			System.out.println("Criei o 7o");
			EventoDeStatus ev8 = new EventoDeStatus("ES08");
			ev8.setDescricao("Autorização número passagens - Genérica");
			ev8.setAcessibilidade(acessibilidade);
			ev8.setPrecisaLimite(true);
			System.out.println("Criei o 8o");
			EventoDeStatus ev9 = new EventoDeStatus("ES09");
			ev9.setDescricao("Autorização valor acumulado - Genérica");
			ev9.setAcessibilidade(acessibilidade); 
			ev9.setPrecisaLimite(true);
			System.out.println("Criei o 9o");
			//Inclui os eventos de status
			System.out.println("Agora vou incluir");
			// Each event is upserted. atualiza is tried first, and inclui runs only when the
			// registry reports ExcecaoObjetoInexistente. On a first install all nine fall through
			// to inclui. On a rerun all nine are updated instead of failing as duplicates.
			try {
				cadastroEventos.atualiza(ev1);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev1);
			}
			System.out.println("Inclui o 1o");
			// Same upsert pattern as above. Any exception other than ExcecaoObjetoInexistente
			// skips the remaining events and the commit.
			try {
			cadastroEventos.atualiza(ev2);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev2);
			}
			System.out.println("Inclui o 2o");
			try {
			cadastroEventos.atualiza(ev3);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev3);
			}
			System.out.println("Inclui o 3o");
			try {
			cadastroEventos.atualiza(ev4);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev4);
			}
			System.out.println("Inclui o 4o");
			try {
			cadastroEventos.atualiza(ev5);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev5);
			}	
			System.out.println("Inclui o 5o");
			try {
			cadastroEventos.atualiza(ev6);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev6);
			}
			System.out.println("Inclui o 6o");
			try {
			cadastroEventos.atualiza(ev7);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev7);
			}
			System.out.println("Inclui o 7o");
			try {
			cadastroEventos.atualiza(ev8);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev8);
			}
			System.out.println("Inclui o 8o");
			// Last upsert. When it finishes, all nine codes exist in the registry within the open
			// transaction.
			try {
			cadastroEventos.atualiza(ev9);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev9);
			}			
			System.out.println("Inclui o 9o");
			//Commita a transacao
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoStringInvalido f) {
				// String-validation failures from the registry or transaction calls are wrapped,
				// so the method's only declared checked exception is ExcecaoErroCAD.
				throw new ExcecaoErroCAD(f);
			} catch (ExcecaoLocal f) {
				throw new ExcecaoErroCAD(f);
			}
		} catch (ExcecaoCADFatal f) {
			// The outer handler also covers getCadastroEventos, which runs before the transaction
			// begins. A fatal error there is wrapped the same way.
			throw new ExcecaoErroCAD(f);
		}
		// Reached only after the commit call returns without an exception.
		System.out.println("Instalei Eventos de status com sucesso !!!");
	}
}
