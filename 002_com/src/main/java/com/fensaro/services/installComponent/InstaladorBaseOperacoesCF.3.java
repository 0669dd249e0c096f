package com.fensaro.services.installComponent;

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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesCF extends InstaladorBaseOperacoesComponente {

/**
 * Installs the states through InstaladorEstados. If they already exist, it prints a message and
 * returns normally, so a repeated installation does not fail here.
 */
public void instalarEstados() throws ExcecaoErroCAD {

	try {
		InstaladorEstados.instalarEstado (getConcentrador(), "0");
	} catch (ExcecaoObjetoJaExistente e) {
		CSIDebug.println ("\tOs Estados ja foram instalados!!!");
	}
}

/**
 * Creates or refreshes the nine status events, all with the same accessibility and limit settings.
 */
private void instalarEventosStatus() throws ExcecaoErroCAD {

	try {

		// Cadastro de eventos
		CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
		System.out.println("Recuperei o cadastro de eventos...");
		// Instala eventos de status
		try {
			// All nine updates or inclusions run inside one transaction that is committed only
			// after the ninth. Any exception before the commit skips it and is rethrown as
			// ExcecaoErroCAD.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
			// One limit object is shared by the three accessibility entries below, so all three
			// get the same limit.
			CSIBigDecimal limitePadrao = new CSIBigDecimal("20000", 2);
			// One AcessibilidadeEventos instance is handed to all nine events. Changing it before
			// they are saved changes every one of them.
			AcessibilidadeEventos acessibilidadePadrao = new AcessibilidadeEventos();
			AcessibilidadeComLimite acessibilidade1 = new AcessibilidadeComLimite("2", limitePadrao);
			AcessibilidadeComLimite acessibilidade2 = new AcessibilidadeComLimite("12", limitePadrao);
			AcessibilidadeComLimite acessibilidade3 = new AcessibilidadeComLimite("8", limitePadrao);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade1);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade2);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade3);
			System.out.println("Criando os eventos de status...");
			// The codes ES01 to ES09 are what the database operations below use to match each
			// event. Keep them stable, or a rerun will add new events instead of updating the old
			// ones.
			EventoDeStatus eventoStatus1 = new EventoDeStatus ("ES01");
			eventoStatus1.setDescricao ("Valor Acumulado");
			eventoStatus1.setAcessibilidade(acessibilidadePadrao);
			// Every event is marked as needing a limit, which matches the limited accessibility
			// entries they share.
			eventoStatus1.setPrecisaLimite(true);
			System.out.println("Criei o 1o");
			EventoDeStatus eventoStatus2 = new EventoDeStatus ("ES02");
			eventoStatus2.setDescricao ("Passagens");
			eventoStatus2.setAcessibilidade(acessibilidadePadrao);
			eventoStatus2.setPrecisaLimite(true);
			System.out.println("Criei o 2o");
			EventoDeStatus eventoStatus3 = new EventoDeStatus ("ES03");
			eventoStatus3.setDescricao ("Constam Ocorrências");
			eventoStatus3.setAcessibilidade(acessibilidadePadrao);
			eventoStatus3.setPrecisaLimite(true);
			System.out.println("Criei o 3o");
			EventoDeStatus eventoStatus4 = new EventoDeStatus ("ES04");
			eventoStatus4.setDescricao ("Autorização número passagens");
			eventoStatus4.setAcessibilidade(acessibilidadePadrao);
			eventoStatus4.setPrecisaLimite(true);
			System.out.println("Criei o 4o");
			EventoDeStatus eventoStatus5 = new EventoDeStatus ("ES05");
			eventoStatus5.setDescricao ("Autorização valor acumulado");
			eventoStatus5.setAcessibilidade(acessibilidadePadrao);
			eventoStatus5.setPrecisaLimite(true);
			System.out.println("Criei o 5o");
			EventoDeStatus eventoStatus6 = new EventoDeStatus ("ES06");
			eventoStatus6.setDescricao ("Autorização número passagens - Cheque");
			eventoStatus6.setAcessibilidade(acessibilidadePadrao);
			eventoStatus6.setPrecisaLimite(true);
			System.out.println("Criei o 6o");
			EventoDeStatus eventoStatus7 = new EventoDeStatus ("ES07");
			eventoStatus7.setDescricao ("Autorização valor acumulado - Cheque");
			eventoStatus7.setAcessibilidade(acessibilidadePadrao);
			eventoStatus7.setPrecisaLimite(true);
			System.out.println("Criei o 7o");
			EventoDeStatus eventoStatus8 = new EventoDeStatus ("ES08");
			eventoStatus8.setDescricao ("Autorização número passagens - Genérica");
			eventoStatus8.setAcessibilidade(acessibilidadePadrao);
			eventoStatus8.setPrecisaLimite(true);
			System.out.println("Criei o 8o");
			EventoDeStatus eventoStatus9 = new EventoDeStatus ("ES09");
			eventoStatus9.setDescricao ("Autorização valor acumulado - Genérica");
			eventoStatus9.setAcessibilidade(acessibilidadePadrao);
			eventoStatus9.setPrecisaLimite(true);
			System.out.println("Criei o 9o");

			// Atualiza cada evento; se ainda nao existir, inclui
			System.out.println("Agora vou incluir");
			// Each event is first updated and only included when atualiza reports it missing, so
			// running the installer again refreshes existing events instead of failing on
			// duplicates.
			try {
				cadastroEventos.atualiza (eventoStatus1);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus1);
			}
			System.out.println("Inclui o 1o");
			try {
				cadastroEventos.atualiza (eventoStatus2);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus2);
			}
			System.out.println("Inclui o 2o");
			try {
				cadastroEventos.atualiza (eventoStatus3);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus3);
			}
			System.out.println("Inclui o 3o");
			try {
				cadastroEventos.atualiza (eventoStatus4);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus4);
			}
			System.out.println("Inclui o 4o");
			try {
				cadastroEventos.atualiza (eventoStatus5);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus5);
			}
			System.out.println("Inclui o 5o");
			try {
				cadastroEventos.atualiza (eventoStatus6);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus6);
			}
			System.out.println("Inclui o 6o");
			try {
				cadastroEventos.atualiza (eventoStatus7);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus7);
			}
			System.out.println("Inclui o 7o");
			try {
				cadastroEventos.atualiza (eventoStatus8);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus8);
			}
			System.out.println("Inclui o 8o");
			try {
				cadastroEventos.atualiza (eventoStatus9);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus9);
			}
			System.out.println("Inclui o 9o");

			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoStringInvalido f) {
			throw new ExcecaoErroCAD (f);
		} catch (ExcecaoLocal f) {
			throw new ExcecaoErroCAD (f);
		}
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD (e);
	}

	// Reached only when the commit succeeded, because every failure above leaves the method by
	// throwing.
	System.out.println("Instalei Eventos de status com sucesso !!!");
}

}
