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

public class InstaladorBaseOperacoesPDV
	extends InstaladorBaseOperacoesComponente {
	

/**
 * Installs the default state "0". If it already exists, this is treated as a previous install and
 * only logged, so the method can be run repeatedly.
 */
public void instalarEstados() 
	throws ExcecaoErroCAD {

	// Instala Estado Padrão
	try {
		InstaladorEstados.instalarEstado(getConcentrador(),"0");
	} catch (ExcecaoObjetoJaExistente e) {
	CSIDebug.println("\tOs Estados ja foram instalados!!!");
	}
}
/**
 * Método para criação e inclusão dos eventos de status para acesso aos limites de crédito
 */
protected void instalarEventosStatus() 
	throws ExcecaoErroCAD {
	try {
		
		CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
		
		System.out.println("Recuperei o cadastro de eventos...");

		try {
				// All nine saves run inside one transaction, and the commit is only reached after
				// the ninth event is saved.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
				// The same limit instance is given to all three accesses.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				
				// All nine events share this one accessibility object with the same three limited
				// accesses, so any change to it before saving reaches every event.
				AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
				
				acessibilidade.getAcessibilidade().incluiElemento(acesso1);
				acessibilidade.getAcessibilidade().incluiElemento(acesso2);
				acessibilidade.getAcessibilidade().incluiElemento(acesso3);
				
				System.out.println("Criando os eventos de status...");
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

				System.out.println("Agora vou incluir");

				// Each event is updated first and inserted only when the update reports it
				// missing, so rerunning the installer refreshes the nine events instead of
				// duplicating them.
				try {
					cadastroEventos.atualiza(ev1);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev1);					
				}
				System.out.println("Inclui o 1o");

				try {
					cadastroEventos.atualiza(ev2);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev2);					
				}
				System.out.println("Inclui o 2o");

				try {
					cadastroEventos.atualiza(ev3);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev3);					
				}
				System.out.println("Inclui o 3o");

				try {
					cadastroEventos.atualiza(ev4);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev4);					
				}
				System.out.println("Inclui o 4o");

				try {
					cadastroEventos.atualiza(ev5);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev5);					
				}
				System.out.println("Inclui o 5o");

				try {
					cadastroEventos.atualiza(ev6);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev6);					
				}
				System.out.println("Inclui o 6o");

				try {
					cadastroEventos.atualiza(ev7);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev7);					
				}
				System.out.println("Inclui o 7o");

				try {
					cadastroEventos.atualiza(ev8);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev8);					
				}
				System.out.println("Inclui o 8o");

				try {
					cadastroEventos.atualiza(ev9);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev9);					
				}
				System.out.println("Inclui o 9o");

				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoStringInvalido f) {
			throw new ExcecaoErroCAD(f);
		}
		catch (ExcecaoLocal f) {
			throw new ExcecaoErroCAD(f);
		}
		
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD (e);
	}  
	// Reached only when no exception left the blocks above.
	System.out.println("Instalei Eventos de status com sucesso !!!");
}
}
