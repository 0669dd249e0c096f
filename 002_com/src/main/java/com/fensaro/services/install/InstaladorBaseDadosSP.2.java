/*
 * Seeds fixed base data through two private routines that follow one pattern: take a registry from
 * getConcentrador(), open a transaction with beginTransaction(7), include fixed records one by
 * one, then commit. instalarEventosSP builds 128 OperacaoSP entries, four per cadastro code across
 * 32 codes, and includes them in the events registry under the operations bank transaction.
 * instalarItemGrupo includes the three records returned by getItemGrupo1 to getItemGrupo3 under a
 * transaction on the products bank instead. Commit is called only after every inclusion in a
 * routine has returned, because any exception jumps straight to a catch. The checked failures
 * caught here leave as ExcecaoErroCAD, wrapping the cause for events and a fixed message for item
 * groups.
 */
package com.fensaro.services.install;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Instala os dados base do SP: eventos e itens de grupo.
 */
public class InstaladorBaseDadosSP{

	/**
	 * Instala os eventos do SP
	 *
	 */
	private void instalarEventosSP()throws ExcecaoErroCAD{
		// Start marker for the debug log. The matching FIM line is printed only when the method
		// returns normally, so a log showing INICIO without FIM means an exception left the
		// method.
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarEventosSP() ##INICIO##");
		// The outer try turns an ExcecaoCADFatal that the inner catches do not take, such as one
		// from the registry lookup on the next lines, into ExcecaoErroCAD.
		try {

			/**
			 * Pega o cadastro de eventos do concentrador.
			 */
			CadastroEventos eventos = getConcentrador().getCadastroEventos();
			{
				try {
					// The transaction is opened before the first event is built, and all 128
					// inclusions run between this call and the commit below.
					getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

					// montaEvento(componente, grupo, operacao, cadastro): operacao 1 incluir, 2 excluir, 3 alterar, 4 busca
					CSIDebug.println("\t"+"incluindo eventos dos usuarios");
					// Each block of four registers operation codes 1 to 4 for one cadastro code,
					// always with component "00" and group "01". The label given to OperacaoSP is
					// typed by hand beside the code, and nothing here checks that they agree. For
					// example, this line pairs operation 1 and cadastro 5 with Incluir, and the
					// third line of the block pairs 2 and 5 with Excluir.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,5),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,5), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,5), "Excluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,5), 	"Busca"));

					CSIDebug.println("\t"+"incluindo eventos dos grupos usuarios");
					// Within this block Busca comes before Excluir, unlike the block above. Each
					// entry has its own inclui call, so the order sets only the sequence of calls,
					// and every block still covers all four codes.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,6),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,6), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,6), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,6), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos produtos");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,9),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,9), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,9), "Excluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,9), 	"Busca"));

					CSIDebug.println("\t"+"incluindo eventos dos mercadologicos");
					// Cadastro codes appear out of numeric order and skip values. The full set is
					// 5 to 12, 16, 19 to 23, 25 to 35, 39, 40, 42 to 44, 53 and 54, one block each
					// with no code repeated.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,7),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,7), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,7), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,7), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos niveis ");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,8),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,8), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,8), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,8), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos unidade da embalagem");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,23),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,23), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,23), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,23), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos das unidades das quantidades");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,22),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,22), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,22), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,22), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do recebimento generico");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,30),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,30), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,30), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,30),"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do recebimento em cheque");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,31),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,31), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,31), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,31), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do item grupo");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,11),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,11), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,11), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,11), 	"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos layouts de impressao");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,19),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,19), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,19), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,19), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos da lista branca de cheque");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,16),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,16), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,16), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,16), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos da lista restritiva de cheques");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,20),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,20), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,20), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,20), 	"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos das telas de pdv");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,25),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,25), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,25), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,25),  "Excluir"));

					// From here to the end of the list no debug line comes before a block, so log
					// output stops at the pdv message. A failure in one of the later codes shows
					// up only through the exception.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,26),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,26), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,26), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,26),  "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,29),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,29), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,29),	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,29), "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,27),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,27), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,27), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,27), "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,28),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,28), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,28), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,28),  "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,10),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,10), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,10), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,10),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,33),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,33), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,33), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,33),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,34),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,34), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,34), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,34),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,39),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,39), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,39), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,39),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,40),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,40), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,40), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,40),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,35),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,35), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,35), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,35),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,42),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,42), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,42), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,42),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,43),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,43), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,43), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,43),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,44),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,44), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,44), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,44),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,12),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,12), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,12), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,12),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,32),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,32), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,32), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,32),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,21),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,21), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,21), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,21),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,54),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,54), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,54), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,54),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,53),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,53), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,53), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,53),"Excluir"));

					// Reached only when all 128 inclusions returned without throwing. Any
					// exception skips this call and goes to a catch, so this method never commits
					// part of the list.
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				} catch (ExcecaoStringInvalido e) {
					// An invalid-string failure from building or including an event is wrapped
					// with the original passed to the constructor, so callers deal with a single
					// exception type.
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoLocal e) {
					// ExcecaoLocal is wrapped the same way. Unchecked exceptions are not caught
					// here and leave the method unchanged.
					throw new ExcecaoErroCAD(e);
				}
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarEventosSP() ##FIM##");
	}

	/**
	 * Instala os itens de grupo padrao
	 *
	 */
	private void instalarItemGrupo()throws ExcecaoErroCAD{
		// Same shape as the events routine. The registry lookup sits outside the inner try, so
		// only its failures can reach the outer catch.
		try {
			CadastroItemGrupo cadastroItem = getConcentrador().getCadastroItemGrupo();
			try {
				// The transaction is opened on the products bank, not the operations bank used for
				// events, before the three inclusions.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				// The three records are included in order. If the second one throws, the first has
				// already been passed to inclui, and the commit is skipped.
				cadastroItem.inclui(getItemGrupo1());
				cadastroItem.inclui(getItemGrupo2());
				cadastroItem.inclui(getItemGrupo3());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			} catch (Exception e) {
				// Every Exception from the getters, inclui or the transaction calls is replaced by
				// the same fixed message. The caught exception is not passed on, so callers cannot
				// tell which step failed or why.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Dados do Item grupo Invalidos"));
			}
		} catch (ExcecaoCADFatal e) {
			// The inner catch takes every Exception, so this handles a fatal failure of the
			// registry lookup above it.
			throw new ExcecaoErroCAD(e);
		}
		// Printed only after the commit has returned, so it marks that all three records were
		// included.
		CSIDebug.println("InstaladorBaseDadosSP: instalarItemGrupo() -> Instalei ItemGrupo com sucesso !!!");
	}

	private void instalarOpcoesMenuEP()throws ExcecaoErroCAD{}

}
