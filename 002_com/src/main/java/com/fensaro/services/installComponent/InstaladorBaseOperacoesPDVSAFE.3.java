/*
 * Installs base operation data: the states, through InstaladorEstados, and nine status events ES01
 * to ES09, written to the events register. Both methods reach the data layer through
 * getConcentrador(), inherited from InstaladorBaseOperacoesComponente. instalarEstados treats a
 * state that already exists as finished work, so it can run again. instalarEventosStatus builds
 * one accessibility set with three limited entries and attaches it to every event. It then writes
 * each event by trying an update and falling back to an insert, inside one transaction that is
 * committed only after the ninth write. Data-layer failures reach the caller as ExcecaoErroCAD.
 */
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

/**
 * Installer subclass that only adds state and status-event setup; the storage access it uses comes
 * from the superclass through getConcentrador().
 */
public class InstaladorBaseOperacoesPDVSAFE
        extends InstaladorBaseOperacoesComponente
{


        /**
	 * Instala os Estados.
	 */
	public void instalarEstados()
	throws ExcecaoErroCAD
        {

		// Catching only ExcecaoObjetoJaExistente makes a repeated install end quietly with a log
		// line, while any ExcecaoErroCAD thrown by instalarEstado still reaches the caller.
		try
		{
			// The state is identified only by the code "0" passed with the concentrator; which
			// state that is and how it is stored are decided inside InstaladorEstados.
			InstaladorEstados.instalarEstado
				(getConcentrador(),
				 "0");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                        // Reaching this line is treated as success: the method returns normally,
                        // so callers cannot tell a fresh install from one that was skipped.
                        CSIDebug.println(
                                "\tOs Estados ja foram instalados!!!");
                }
        }



        /**
         * Instala os Eventos de Status.
         */
        protected void instalarEventosStatus()
                throws ExcecaoErroCAD
        {

                // The outer try exists so that an ExcecaoCADFatal escaping the inner catches,
                // including one from fetching the events register, is rethrown as ExcecaoErroCAD,
                // the only checked exception this method declares.
                try
                {
                   // The register is fetched once, before the transaction opens, and reused for
                   // all nine update-or-insert calls below.
                   CadastroEventos cadEvento =
                        getConcentrador().getCadastroEventos();
                        System.out.println(
                                "Recuperei o cadastro de eventos...");

                        // The inner try converts ExcecaoStringInvalido and ExcecaoLocal raised
                        // while building or saving the events; when either occurs, control leaves
                        // before commitTransaction, so the transaction opened next is never
                        // committed here.
                        try
                        {
                           // Opens the transaction on the operations database with the argument 7,
                           // passed as is; every write below belongs to it until commitTransaction
                           // at the end.
                           getConcentrador().getCadastroBancoOperacoes().
                                beginTransaction
                                        (7);
                                // Montando as Acessibilidades.
                                System.out.println(
                                        "Recuperei as funcoes autorizadoras " +
                                        "dos eventos de status...");

                                // O valor que sera
                                // setado como limite do acessar servicos.
                                CSIBigDecimal valor_limite =
                                        new CSIBigDecimal("20000", 2);

                                // A single accessibility object is built and handed to all nine
                                // events, so every event gets the same three entries and the same
                                // limit.
                                AcessibilidadeEventos acessar_servicos =
                                   new AcessibilidadeEventos();
                                // Each AcessibilidadeComLimite pairs a code with the shared limit
                                // object; the three codes "2", "12" and "8" differ, and
                                // valor_limite is the same instance in all of them.
                                AcessibilidadeComLimite poderEmitente =
                                   new AcessibilidadeComLimite
                                        ("2",
                                         valor_limite);
                                AcessibilidadeComLimite poderMatriz =
                                        new AcessibilidadeComLimite
                                                ("12",
                                                 valor_limite);
                                AcessibilidadeComLimite poderSistema =
                                        new AcessibilidadeComLimite
                                                ("8",
                                                 valor_limite);

                                // Entries are added in the order "2", "12", "8"; nothing here
                                // checks for a repeated code, so calling incluiElemento again with
                                // one would rely on the list's own handling.
                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderEmitente);
                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderMatriz);
                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderSistema);

                                // Criar Eventos de Status
                                System.out.println(
                                                "Criando os eventos de status...");

                                // Events are built in memory first and saved only after all nine
                                // exist, so a failure while building any of them stops the method
                                // before a single write.
                                EventoDeStatus evt1 = new
                                        EventoDeStatus
                                                ("ES01");
                                // The description is the readable label stored with the event;
                                // ES01 to ES09 each get a different one.
                                evt1.setDescricao
                                        ("Valor Acumulado");
                                // Passing the shared acessar_servicos means a later change to that
                                // object before saving would affect every event that holds it.
                                evt1.setAcessibilidade
                                        (acessar_servicos);
                                // All nine events set precisaLimite to true, matching the limited
                                // entries in the shared accessibility set.
                                evt1.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 1o");

                                // ES02 repeats the ES01 pattern with the label for passages: same
                                // accessibility, limit flag set.
                                EventoDeStatus evt2 = new
                                        EventoDeStatus
                                                ("ES02");
                                evt2.setDescricao
                                        ("Passagens");
                                evt2.setAcessibilidade
                                        (acessar_servicos);
                                evt2.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 2o");

                                // ES03 uses the same accessibility and limit flag; only its code
                                // and description differ from the events before it.
                                EventoDeStatus evt3 = new
                                        EventoDeStatus
                                                ("ES03");
                                evt3.setDescricao(
                                        "Constam Ocorrências");
                                evt3.setAcessibilidade
                                        (acessar_servicos);
                                evt3.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 3o");

                                // ES04 through ES09 come in pairs: a number of passages
                                // authorization and an accumulated value authorization, first
                                // plain, then for cheque, then generic.
                                EventoDeStatus evt4 = new
                                        EventoDeStatus
                                                ("ES04");
                                evt4.setDescricao(
                                        "Autorização número passagens");
                                evt4.setAcessibilidade
                                        (acessar_servicos);
                                evt4.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 4o");

                                EventoDeStatus evt5 = new
                                        EventoDeStatus
                                                ("ES05");
                                evt5.setDescricao(
                                        "Autorização valor acumulado");
                                evt5.setAcessibilidade
                                        (acessar_servicos);
                                evt5.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 5o");

                                // ES06 and ES07 are the cheque pair, built the same way as ES04
                                // and ES05.
                                EventoDeStatus evt6 = new
                                        EventoDeStatus
                                                ("ES06");
                                evt6.setDescricao(
                                        "Autorização número " +
                                        "passagens - Cheque");
                                evt6.setAcessibilidade
                                        (acessar_servicos);
                                evt6.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 6o");

                                EventoDeStatus evt7 = new
                                        EventoDeStatus
                                                ("ES07");
                                evt7.setDescricao(
                                        "Autorização valor " +
                                        "acumulado - Cheque");
                                evt7.setAcessibilidade
                                        (acessar_servicos);
                                evt7.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 7o");

                                // ES08 and ES09 are the generic pair and close the set of nine
                                // codes.
                                EventoDeStatus evt8 = new
                                        EventoDeStatus
                                                ("ES08");
                                evt8.setDescricao(
                                        "Autorização número " +
                                        "passagens - Genérica");
                                evt8.setAcessibilidade
                                        (acessar_servicos);
                                evt8.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 8o");

                                EventoDeStatus evt9 = new
                                        EventoDeStatus
                                                ("ES09");
                                evt9.setDescricao(
                                        "Autorização valor " +
                                        "acumulado - Genérica");
                                evt9.setAcessibilidade
                                        (acessar_servicos);
                                evt9.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 9o");

                                System.out.println(
                                        "Agora vou incluir");
                                // Update-or-insert: atualiza is tried first, and an
                                // ExcecaoObjetoInexistente from it means the code is not stored
                                // yet, so inclui adds it; on a rerun, events already stored are
                                // overwritten with these values instead of failing.
                                try
                                {
                                        cadEvento.atualiza(
                                                evt1);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        // Only the missing-object case falls through to inclui;
                                        // any other exception from atualiza skips the insert and
                                        // leaves through the catches below.
                                        cadEvento.inclui(
                                                evt1);
                                }
                                // Progress lines are printed after each write, so the console
                                // shows the last event saved before a failure.
                                System.out.println(
                                        "Inclui o 1o");

                                // Same update-or-insert pattern for ES02; each event is handled
                                // independently, in code order ES01 to ES09.
                                try
                                {
                                        cadEvento.atualiza(
                                                evt2);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt2);
                                }
                                System.out.println(
                                        "Inclui o 2o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt3);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt3);
                                }
                                System.out.println(
                                        "Inclui o 3o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt4);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt4);
                                }
                                System.out.println(
                                        "Inclui o 4o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt5);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt5);
                                }
                                System.out.println(
                                        "Inclui o 5o");

                                // ES06 onward repeat the pattern unchanged; the order of writes
                                // matches the order the events were built.
                                try
                                {
                                        cadEvento.atualiza(
                                                evt6);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt6);
                                }
                                System.out.println(
                                        "Inclui o 6o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt7);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt7);
                                }
                                System.out.println(
                                        "Inclui o 7o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt8);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt8);
                                }
                                System.out.println(
                                        "Inclui o 8o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt9);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt9);
                                }
                                System.out.println(
                                        "Inclui o 9o");

                                // Commit comes last, after the ninth write, so all nine updates or
                                // inserts are committed together; an exception in any earlier step
                                // skips this line.
                                getConcentrador().getCadastroBancoOperacoes().
                                        commitTransaction();
                        }
                        catch (ExcecaoStringInvalido e)
                        {
                                // Wraps the cause instead of losing it, so the caller only has to
                                // handle ExcecaoErroCAD.
                                throw new ExcecaoErroCAD(
                                        e);
                        }
                        catch (ExcecaoLocal e)
                        {
                                // ExcecaoLocal gets the same wrapping as ExcecaoStringInvalido,
                                // keeping the declared throws clause to a single exception type.
                                throw new ExcecaoErroCAD(
                                        e);
                        }
                }
                catch (ExcecaoCADFatal e1)
                {
                    // Covers ExcecaoCADFatal thrown anywhere in the outer block that the inner
                    // catches did not already convert, including the call to getCadastroEventos.
                    throw new ExcecaoErroCAD(e1);
                }
                // Printed only when no exception left the blocks above, that is, after a
                // successful commit.
                System.out.println("Instalei Eventos de status com sucesso !!!");
        }

}
