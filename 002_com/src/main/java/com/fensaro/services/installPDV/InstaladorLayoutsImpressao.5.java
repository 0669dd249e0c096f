/*
 * Builds a fixed sequence of print layouts and stores each one in the layout registry, all inside
 * one database transaction that is opened and committed through the product database registry.
 * Every entry follows the same pattern: a factory method builds the Layout, the registry is asked
 * to insert it, and if the registry throws ExcecaoObjetoJaExistente the same built object is
 * passed to the update call instead. Running the installer again therefore resends every
 * definition instead of stopping at the first stored one. Cheque layouts get an extra enrichment
 * step before they reach the registry, and authentication layouts arrive as an array that is
 * handled in a loop. Any other exception ends the sequence before the commit and is only printed.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Keeps no state between calls in the code shown: the registry handle, the transaction and every
 * layout are obtained inside the one method.
 */
public class InstaladorLayoutsImpressao {

    /*
     * Instala os layouts de impressao numa unica transacao: cada layout e
     * incluido, ou atualizado quando ja existe.
     */
    private void instalarLayouts() {
	// The outer try handles ExcecaoCADFatal raised while fetching the registry, before the inner
	// handler is in scope. Once control is inside the inner block, any Exception is caught there
	// first.
	try{
		// Fetched once, before the transaction starts, and reused for every insert and update
		// below, so all registry calls go through the same object.
		CadastroLayout layouts = getConcentrador().getCadastroLayout();
		
		// Declared outside every per-layout try so that each catch block can reach it. Each try
		// reassigns it first, so at the moment an insert fails it refers to the layout that block
		// has just built.
		Layout layout = null;
		
		// Covers the whole transaction. If any factory method, insert, update or the commit throws
		// something other than the duplicate exception, control jumps to the generic catch at the
		// end. The layouts after that point are not processed and the commit is not reached.
		try{
			//Inicia contexto transacional
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
			
			// Cria o Layout 1
			try{
				// The assignment must stay before inclui because the catch passes this same
				// variable to atualiza. For example, on a second run inclui throws the duplicate
				// exception for layout 1. Control goes to the catch with the variable still
				// referring to the object from criaLayout1, and that object is sent to atualiza.
				layout = criaLayout1();
				// The registry reports a duplicate by throwing ExcecaoObjetoJaExistente, not by
				// returning a value. That exception is the only thing that chooses between the
				// insert path and the update path in every block of this method.
				layouts.inclui(layout);
				// Logged only when the insert returned normally. When inclui throws, this line is
				// skipped and the update message is logged instead.
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 1");
			}catch(ExcecaoObjetoJaExistente e){
				// The object sent here is the current definition built by the factory method, not
				// a copy read back from the registry. If atualiza itself throws, the exception
				// leaves this block and reaches the generic handler, which ends the run before the
				// commit.
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 1");
			}
			
			// Cria o Layout 2
			try{
				// Same insert-or-update pattern as layout 1. Each block has its own try, so a
				// duplicate in one block does not affect whether the next block inserts or
				// updates.
				layout = criaLayout2();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 2");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 2");
			}
			
			// Cria o Layout 3
			try{
				layout = criaLayout3();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 3");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 3");
			}
			
			// Cria o Layout 4
			try{
				// Only the duplicate exception is handled per layout. Any other failure while
				// building or inserting layout 4 also skips layouts 5 onward and the commit.
				layout = criaLayout4();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 4");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 4");
			}
			
			// Cria o Layout 5
			try{
				layout = criaLayout5();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 5");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 5");
			}
			
			// Cria o Layout 6
			try{
				layout = criaLayout6();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 6");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 6");
			}
			
			// Cria o Layout 7
			try{
				layout = criaLayout7();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 7");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 7");
			}
			
			// Cria o Layout 8
			try{
				layout = criaLayout8();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 8");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 8");
			}
			
			// Cria o Layout 8_1 
			try{
				// The 8_1 layout is a separate entry between layouts 8 and 9, with its own factory
				// method and the same insert-or-update handling as the numbered ones.
				layout = criaLayout8_1();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 8_1");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 8_1");
			}
			
			// Cria o Layout 9
			try{
				// Insertion or update is decided again for each layout, so on one run some entries
				// can take the include path and others the update path. The debug output shows
				// which path each entry took.
				layout = criaLayout9();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 9");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 9");
			}
			
			// Cria o Layout 10
			try{
				layout = criaLayout10();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 10");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 10");
			}
			
			// Cria o Layout 11
			try{
				layout = criaLayout11();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 11");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 11");
			}
			
			//Cria o Layout 12
			try{
				// Layouts 12 to 31 repeat the same pattern. The debug prefix is identical in every
				// message, so the label at the end of each message is what identifies the entry in
				// the output.
				layout = criaLayout12();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 12");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 12");
			}
			
			//Cria o Layout 13
			try{
				layout = criaLayout13();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 13");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 13");
			}
			
			//Cria o Layout 14
			try{
				layout = criaLayout14();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 14");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 14");
			}
			
			//Cria o Layout 15
			try{
				layout = criaLayout15();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 15");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 15");
			}
			
			//Cria o Layout 16
			try{
				layout = criaLayout16();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 16");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 16");
			}
			
			//Cria o Layout 17
			try{
				layout = criaLayout17();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 17");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 17");
			}
			
			//Cria o Layout 18
			try{
				layout = criaLayout18();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 18");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 18");
			}
			
			//Cria o Layout 19
			try{
				layout = criaLayout19();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 19");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 19");
			}
			
			//Cria o Layout 20
			try{
				layout = criaLayout20();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 20");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 20");
			}
			
			//Cria o Layout 21
			try{
				layout = criaLayout21();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 21");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 21");
			}
			
			//Cria o Layout 22
			try{
				layout = criaLayout22();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 22");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 22");
			}
			
			//Cria o Layout 23
			try{
				layout = criaLayout23();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 23");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 23");
			}
			
			//Cria o Layout 24
			try{
				layout = criaLayout24();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 24");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 24");
			}
			
			//Cria o Layout 25
			try{
				layout = criaLayout25();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 25");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 25");
			}
			
			//Cria o Layout 26
			try{
				layout = criaLayout26();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 26");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 26");
			}
			
			//Cria o Layout 27
			try{
				layout = criaLayout27();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 27");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 27");
			}
			
			//Cria o Layout 28
			try{
				layout = criaLayout28();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 28");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 28");
			}
			
			//Cria o Layout 29
			try{
				layout = criaLayout29();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 29");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 29");
			}
			
			//Cria o Layout 30
			try{
				layout = criaLayout30();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 30");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 30");
			}
			
			//Cria o Layout 31
			try{
				layout = criaLayout31();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 31");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 31");
			}
			
			//Cria o Layout do cupom de campanha
			try{
				// Where a block sits in this sequence decides when its registry calls run within
				// the transaction. A failure here leaves every layout after it unprocessed.
				layout = criaLayoutCupomCampanha();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cupom campanha");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cupom campanha");
			}
			
		    // Cria o Layout de Autenticacao de Documentos
			try{
				// The document authentication layout is a single object from its factory method.
				// It goes straight to the registry, without the cheque enrichment used further
				// down.
				layout = criaLayoutAutenticacaoDocumentos();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao de documentos");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao de documentos");
			}
		    
		    // Layout cheque 101
			try{
				layout = criaLayoutCheque101();
				// Each cheque layout passes through incluiInfoAdicionaisCheque after it is built
				// and before it is inserted. Both the insert and, on a duplicate, the update
				// therefore receive the enriched object. Calling it after inclui would send the
				// layout without that extra information.
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 101");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 101");
			}

			// Layout cheque 102
			try{
				layout = criaLayoutCheque102();
				// Same enrichment step as cheque 101. Every cheque layout from 101 through 113
				// goes through it before reaching the registry.
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 102");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 102");
			}

			// Layout cheque 103
			try{
				layout = criaLayoutCheque103();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 103");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 103");
			}

			// Layout cheque 104
			try{
				layout = criaLayoutCheque104();
				incluiInfoAdicionaisCheque(layout);
	// Although indented differently, this statement belongs to the same try block as the lines
	// around it, so a duplicate here still leads to the update below.
	layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 104");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 104");
			}

			// Layout cheque 105
			try{
				// If the enrichment call throws for this cheque, the exception is not the
				// duplicate type. It therefore skips this cheque's insert and update and ends the
				// run in the generic handler.
				layout = criaLayoutCheque105();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 105");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 105");
			}

			// Layout cheque 106
			try{
				layout = criaLayoutCheque106();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 106");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 106");
			}

			// Layout cheque 107
			try{
				layout = criaLayoutCheque107();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 107");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 107");
			}

			// Layout cheque 108
			try{
				layout = criaLayoutCheque108();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 108");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 108");
			}

			// Cria layout para cheque 109
			try{
				// Cheques 109 through 113 use the same build, enrich, then insert-or-update order
				// as 101 through 108.
				layout = criaLayoutCheque109();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 109");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 109");
			}

			// Cria layout para cheque 110
			try{
				layout = criaLayoutCheque110();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 110");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 110");
			}

			// Cria layout para cheque 111
			try{
				layout = criaLayoutCheque111();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 111");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 111");
			}

			// Cria layout para cheque 112
			try{
				layout = criaLayoutCheque112();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 112");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 112");
			}

			// Cria layout para cheque 113
			try{
				layout = criaLayoutCheque113();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 113");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 113");
			}
			
			// Layout de recibo de pagamento
			try{
				// Payment receipt layouts are not passed through the cheque enrichment; each goes
				// directly from its factory method to the registry.
				layout = criaLayoutPagamentoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Crediario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Crediario");
			}
			
			// Layout de recibo de pagamento Vale Presente
			try{
				// The gift voucher receipt layout has its own factory method but the same
				// duplicate handling as the other receipts.
				layout = criaLayoutPagamentoValePresente();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Vale presente");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Vale Presente");
			}
			
			// Layout de recibo de pagamento Correspondente Bancario
			try{
				layout = criaLayoutPagamentoCorrespBancario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Corresp Bancario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Corresp Bancario");
			}
			
			//Layout de recebimento de cobrança de Crédiario Especial
			try{
				// The two boolean arguments select the variant of the receivable layout. The calls
				// in this method use (true, false), (false, false) and later (true, true), which
				// gives three stored layouts; no call passes (false, true).
				layout = criaLayoutRecebimentoCrediario(true, false);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ESPECIAL)");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ESPECIAL)");
			}
			
			//Layout de recebimento de cobrança de Crédiario Rotativo
			try{
				// This call differs from the previous one only in the first argument, false here,
				// which the surrounding comments link to the revolving credit plan.
				layout = criaLayoutRecebimentoCrediario(false, false);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ROTATIVO)");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ROTATIVO)");
			}
			
			// Layout de Cupom de entrega na loja
			try{
				// The delivery and order cancellation layouts below each come from their own
				// factory method and are stored without enrichment.
				layout = criaLayoutCupomPedidoEntregaLoja();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Loja");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Loja");
			}
			
			// Layout de Cupom de entrega via depósito
			try{
				layout = criaLayoutCupomPedidoEntregaDeposito();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Deposito");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Deposito");
			}
			
			// Layout de Cupom de entrega via depósito com Lista de Casamento
			try{
				// The wedding list delivery variant is built by a separate factory method rather
				// than by a flag, so it is stored as an entry distinct from the plain deposit
				// delivery layout.
				layout = criaLayoutCupomPedidoEntregaDepositoComListaCasamento();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Deposito com Lista de Casamento");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Deposito com Lista de Casamento");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos
			try{
				layout = criaLayoutCupomCancelamentoPedido();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos de OFF-LINE
			try{
				// The offline cancellation layout is a separate entry from the online one. A
				// duplicate of one does not affect whether the other is inserted or updated.
				layout = criaLayoutCupomCancelamentoPedidoOff();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido Off");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido Off");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos com Lista de Casamento
			try{
				layout = criaLayoutCupomCancelamentoPedidoComListaCasamento();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido com lista de casamento");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido com lista de casamento");
			}
			
			// Layout de Autenticação de Pagamentos de Crediário 
			try{
				// The payment authentication layout is stored here, independently of the
				// authentication array processed later in the loop.
				layout = criaLayoutAutenticacaoPagtoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao de pagamento crediario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao de pagamento crediario");
			}
			
			// Layout de EXTRATO de Crediário PARCELADO
			try{
				// The instalment statement and the revolving statement that follows come from
				// separate factory methods rather than one method with a flag.
				layout = criaLayoutExtratoCrediarioParcelado();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de extrato parcelado");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout extrato parcelado");
			}
			
			// Layout de EXTRATO de Crediário ROTATIVO
			try{
				layout = criaLayoutExtratoCrediarioRotativo();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de extrato rotativo");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout extrato rotativo");
			}
			
			//Layout de ANULAÇÃO/DEVOLUÇÃO de venda (true)
			try{
				// The boolean argument produces one of two variants of the cancellation or return
				// layout. Both are built and stored, true here and false in the next block.
				layout = criaLayoutAnulacaoDevolucaoVenda(true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de anulação-devolução venda");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de anulação-devolução venda");
			}
			
			//Layout de ANULAÇÃO/DEVOLUÇÃO de venda (false)
            try{
                // This is the false variant. If it already exists it is updated with this
                // false-variant object, whatever happened to the true variant in the previous
                // block.
                layout = criaLayoutAnulacaoDevolucaoVenda(false);
                layouts.inclui(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de anulação-devolução venda");
            }catch(ExcecaoObjetoJaExistente e){
                layouts.atualiza(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de anulação-devolução venda");
            }
			
			//Layout de recebimento de cobrança de Crédiario Especial COM COMPRA PROTEGIDA
			try{
				// This is the third combination of the receivable factory, with both flags true.
				// It runs after the return layouts, so an earlier failure in the sequence leaves
				// it unstored.
				layout = criaLayoutRecebimentoCrediario(true, true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ESPECIAL) com compra protegida");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ESPECIAL) com compra protegida");
			}
			
			// Layouts de autenticacao
			Layout[] layoutsAut = criaLayoutsAutenticacao();
			// The authentication layouts come as an array built before the loop, and the elements
			// are inserted or updated in index order. The index i appears in the log text. An
			// empty array makes the loop do nothing; a null array throws on length and lands in
			// the generic handler.
			for (int i = 0; i < layoutsAut.length; i++)
			{
				try{
					// Copying the element into the shared variable keeps the catch pointed at the
					// current element. For example, when i is 2 and its insert reports a
					// duplicate, atualiza receives layoutsAut[2].
					layout = layoutsAut[i];
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao " + i);
				}catch(ExcecaoObjetoJaExistente e){
					// Handling the duplicate inside the loop body means one existing element does
					// not stop the loop from processing the next index.
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao " + i);
				}
			}
			
			// Layout do Cupom de Cancelamento de Crediário
			try{
				// After the loop, each remaining layout again comes from a single factory call.
				layout = criaLayoutCancelamentoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento crediário");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento crediário");
			}
			
			// Layout do Cupom de SEM SEGURO - Empréstimo Pessoal 
			try{
				// The personal loan layouts without and with insurance come from two separate
				// factory methods, so each is its own registry entry.
				layout = criaLayoutCreditoPessoalSemSeguro();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal SEM Seguro");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal SEM Seguro");
			}
			
			// Layout do Cupom de COM SEGURO - Empréstimo Pessoal 
			try{
				layout = criaLayoutCreditoPessoalComSeguro();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal COM Seguro");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal COM Seguro");
			}
			
			// Layout do Cupom de ESTORNO da tranzação - Empréstimo Pessoal (true)
			try{
				// The boolean argument yields two reversal layout variants, built with true here
				// and false in the next block. Each variant is inserted or updated on its own.
				layout = criaLayoutEstornoCreditoPessoal(true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}
			
			// Layout do Cupom de ESTORNO da tranzação - Empréstimo Pessoal (false)
            try{
                // This is the false variant of the reversal layout. It is processed even if the
                // true variant took the update path.
                layout = criaLayoutEstornoCreditoPessoal(false);
                layouts.inclui(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
            }catch(ExcecaoObjetoJaExistente e){
                layouts.atualiza(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
            }
            
            
			// Layout do cupom de autenticação no verso do cheque
			try{
				// The cheque-back authentication layout is not passed through
				// incluiInfoAdicionaisCheque, unlike cheques 101 through 113.
				layout = criaLayoutAutenticacaoVersoCheque();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Autentica no verso do cheque");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}
			
			//Layout do seguro de perda e roubo
			try{
				// Last layout before the commit. A layout added later must be placed above the
				// commit call to be part of this transaction.
				layout = criaLayoutSeguroPerdaRouboViaCliente();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de seguro de perda e roubo");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Atualiza o layout de seguro de perda e roubo");
			}

			// Realiza um commit na transacao com o banco
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
			// Reached only when every block above and the commit completed without an exception
			// reaching the handler below.
			System.out.println("Comitei a transacao...");
	
		}catch(Exception f){
			// Catches any Exception from the transaction block, including those from the factory
			// methods, inclui, atualiza, the enrichment step and the commit. It prints the trace,
			// and the method then continues to its final message.
			f.printStackTrace();
		}
	}catch(ExcecaoCADFatal e){
		// Handles ExcecaoCADFatal raised outside the inner block. When it comes from fetching the
		// registry, no transaction has been started yet.
		e.printStackTrace();
	}
	// Printed on every path that ends normally: after the commit, after the inner handler and
	// after the outer handler, since both catches fall through to it. Only the earlier commit
	// message is specific to the full path.
	System.out.println("Instalei Layouts com sucesso !!!");
    }
}
